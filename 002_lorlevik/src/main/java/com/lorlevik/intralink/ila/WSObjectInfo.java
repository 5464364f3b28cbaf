/*
 * Abstract base that only passes a native handle up to ObjectInfo.
 */
package com.lorlevik.intralink.ila;

public abstract class WSObjectInfo extends ObjectInfo
{
  WSObjectInfo(long h)
  {
    super(h);
  }
}
