/*
 * Wraps a native browser of attribute authorizations, using a handle that a static native
 * constructor creates and passes to the superclass. Each public method forwards to a matching
 * native call while holding the DBSynch.synch lock. The attribute definition is cached in
 * m_objOrigin: setAttrDef stores it after the native update, and getAttrDef fetches it from native
 * code only while that cache is null. setOrigin and getOrigin go through these two methods, so the
 * generic origin accessors and the attribute accessors share one cached value.
 */
package com.lorlevik.intralink.ila;

public class AdmAttrAuthBrowser extends AdmBrowser
{
    static native long ccall_AdmAttrAuthBrowser();

    static native long ccall_AdmAttrAuthBrowser(ILAppObject attr);

    static native void ccall_setAttrDef(long Handle, ILAppObject attr) throws ILAppException;

    static native ILAppObject ccall_getAttrDef(long Handle) throws ILAppException;

    static native void ccall_changeAccessLevel(long Handle, String access) throws ILAppException;

    static native String[] ccall_getAvailableUsersAndGroups(long Handle) throws ILAppException;

    static native void ccall_changeUser(long Handle, String username) throws ILAppException;

    static native void ccall_createNewAttrAuth(long Handle, String level, String username) throws ILAppException;


    public AdmAttrAuthBrowser()
    {
        super(ccall_AdmAttrAuthBrowser());
    }

    public AdmAttrAuthBrowser(ILAppObject attr)
    {
        super(ccall_AdmAttrAuthBrowser(attr));
    }

    public void setOrigin(ILAppObject obj) throws ILAppException
    {
        setAttrDef(obj);
    }

    public ILAppObject getOrigin() throws ILAppException
    {
        return getAttrDef();
    }

    public void setAttrDef(ILAppObject aAttrDef) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setAttrDef(Handle, aAttrDef);
        }

        // The cache is written only after the native call returns, so if ccall_setAttrDef throws,
        // m_objOrigin keeps its previous value.
        m_objOrigin = aAttrDef;
    }

    public ILAppObject getAttrDef() throws ILAppException
    {
        ILAppObject attr = m_objOrigin;

        // The native lookup runs only on a cache miss. A null result is stored as null, so the
        // next call asks native code again.
        if (attr == null) {
            synchronized(DBSynch.synch) {
                attr = ccall_getAttrDef(Handle);
            }

            m_objOrigin = attr;
        }

        return attr;
    }

    public void changeAccessLevel(String access) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_changeAccessLevel(Handle, access);
        }
    }

    public void changeUser(String username) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_changeUser(Handle, username);
        }
    }

    public String[] getAvailableUsersAndGroups() throws ILAppException
    {
        String[] names;

        synchronized(DBSynch.synch) {
            names = ccall_getAvailableUsersAndGroups(Handle);
        }

        return names;
    }

    public void createNewAttrAuth(String level, String username) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewAttrAuth(Handle, level, username);
        }
    }

    /**
     * This package-private constructor adopts a handle that native code has already created
     * instead of making a new one.
     */
    AdmAttrAuthBrowser(long Handle)
    {
        super(Handle);
    }
}
