/*
 * Base value for native objects, identified by a handle plus a type code; handle 0 counts as null.
 */
package com.lorlevik.intralink.ila;

public class ILAppObject
{
    protected long Handle = 0;
    protected int Type = 0;

    protected ILAppObject(long h,int t)
    {
        Handle = h;
        Type = t;
    }

    public boolean isNull()
    {
        return (Handle==0);
    }

    public int getType()
    {
        return Type;
    }

    public boolean equals(Object o)
    {
        return (o instanceof ILAppObject) &&
               (Type==((ILAppObject)o).Type) &&
               (Handle==((ILAppObject)o).Handle);
    }

    public String toString()
    {
        return String.valueOf(Handle) + " #" + String.valueOf(Type);
    }

    /**
     * Keeps only the low 32 bits of the handle, so equal objects hash alike; handle 0x100000002
     * hashes to 2.
     */
    public int hashCode()
    {
        return (int)Handle;
    }
}
