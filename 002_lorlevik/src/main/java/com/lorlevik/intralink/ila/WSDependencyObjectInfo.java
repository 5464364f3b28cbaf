/*
 * Gives read access to one dependency link between a parent object and a child object. An info is
 * built either from an ILAppObject through native code or from an existing handle. Each getter
 * passes the inherited Handle to a static native method and returns the result unchanged, except
 * getProEQuantity, which casts it.
 */
package com.lorlevik.intralink.ila;

public class WSDependencyObjectInfo extends WSObjectInfo
{
  public WSDependencyObjectInfo(ILAppObject o)
  {
    super(ccall_WSDependencyObjectInfo(o));
  }
  WSDependencyObjectInfo(long h)
  {
    super(h);
  }
  public String getChildName()
  {
    return ccall_getChildName(Handle);
  }
  public boolean IsChildInWS()
  {
    return ccall_IsChildInWS(Handle);
  }
  public ILAppObject getChild()
  {
    return ccall_getChild(Handle);
  }
  public ILAppObject getParent()
  {
    return ccall_getParent(Handle);
  }
  public int getDepType()
  {
    return ccall_getDepType(Handle);
  }
  public String getDepClass()
  {
    return ccall_getDepClass(Handle);
  }
  /**
   * The native result is an Object cast to Integer: a null result passes through as null, and any
   * other type throws ClassCastException.
   */
  public Integer getProEQuantity()
  {
    return (Integer)ccall_getProEQuantity(Handle);
  }
  public int getDepGroup()
  {
    return ccall_getDepGroup(Handle);
  }
  /**
   * Static and needs no handle; it delegates to PIVDependencyObjectInfo, so both classes turn
   * group numbers into the same text.
   */
  public static String getDepGroupString(int depgroup)
  {
    return PIVDependencyObjectInfo.getDepGroupString(depgroup);
  }

  static native long ccall_WSDependencyObjectInfo(ILAppObject o);
  static native String ccall_getChildName(long h);
  static native ILAppObject ccall_getChild(long h);
  static native ILAppObject ccall_getParent(long h);
  static native int ccall_getDepType(long h);
  static native String ccall_getDepClass(long h);
  static native boolean ccall_IsChildInWS(long h);
  static native Object ccall_getProEQuantity(long h);
  static native int ccall_getDepGroup(long h);
}
