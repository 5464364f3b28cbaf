/*
 * Combo box model offering a fixed list of five attribute value types (string, integer, float,
 * date, boolean) with display names from ResourceManager. Callers can select by value-type code
 * and read back the selected code.
 */
package com.lorlevik.intralink.client.admin.attribdef;

import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ILAttributeTypeComboBoxModel extends AbstractListModel implements ComboBoxModel {
	private ILAttributeType[] m_attributeTypes = null;
 	/**
 	 * Starts null, so nothing is selected until setSelectedItem or setValueType is called.
 	 */
 	private ILAttributeType m_selectedObject = null; 	
	/** Creates a new instance of ILAttributeTypeComboBoxModel */
	public ILAttributeTypeComboBoxModel() {
		  m_attributeTypes = new ILAttributeType[] {
                     new ILAttributeType(ValueType.VTString, ResourceManager.getString("lblAAPString")),
                     new ILAttributeType(ValueType.VTInteger, ResourceManager.getString("lblAAPInteger")),                     
                     new ILAttributeType(ValueType.VTFloat, ResourceManager.getString("lblAAPFloat")),
                     new ILAttributeType(ValueType.VTDate, ResourceManager.getString("lblAAPDate")),
                     new ILAttributeType(ValueType.VTBoolean, ResourceManager.getString("lblAAPBoolean"))
							    };
	}
  	public Object getSelectedItem() {
  		return m_selectedObject;
  	}  	

  	public void setSelectedItem(Object item) {
  		// Items of other types, including null, are ignored and the selection stays as it was.
  		if(item instanceof ILAttributeType) {
  			m_selectedObject = (ILAttributeType)item;
  			// The index pair -1, -1 is the Swing convention telling the combo box that the
  			// selection changed.
  			fireContentsChanged(this, -1, -1);
  		}  		
  	}

  	public int getSize() {
  		return m_attributeTypes.length;
  	}

  	public Object getElementAt(int index) {
  		if(index>=0 && index<m_attributeTypes.length) {
  			return m_attributeTypes[index];
  		}
  		return null;
  	}
  	/**
  	 * A code matching no entry leaves the selection unchanged.
  	 */
  	public void setValueType(int selValueType) {
  		for(int i=0; i<m_attributeTypes.length; i++) {
  			if(selValueType==m_attributeTypes[i].getValueType()) {
  				setSelectedItem(m_attributeTypes[i]);
  			}
  		}
  	}

  	public int getValueType() {
  		// 0 is returned when nothing is selected.
  		int valueType = 0;
  		if(m_selectedObject!=null) {
  			valueType = m_selectedObject.getValueType();
  		}
  		return valueType;
  	}  	
}
