/*
 * Pairs an attribute definition with a value and tracks whether setValue has been called since
 * construction or since the last saved call.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.ila.AttrDefObjectInfo;

public class ElementAttribute 
{    
  private AttrDefObjectInfo im_defn;
  private Object im_value;
  private boolean im_modified;
  
  public ElementAttribute( AttrDefObjectInfo defn, Object value )
  {
    im_defn = defn;
    im_value = value;
    im_modified = false;
  }
  
  public AttrDefObjectInfo getDefinition() { return im_defn; }
  
  public Object getValue() { return im_value; }
  public void setValue( Object value )
  {
    im_value = value;
    // Setting a value equal to the current one still marks the attribute modified.
    im_modified = true;
  }
  
  /**
   * Call this after the value is stored, so that isModified returns false until the next setValue.
   */
  public void saved() { im_modified = false; }
  
  public boolean isModified() { return im_modified; }
  
}//eo
