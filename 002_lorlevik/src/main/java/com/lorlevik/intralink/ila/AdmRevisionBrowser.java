package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin browser class to browse Part Revision Assignments
 */

public class AdmRevisionBrowser extends AdmBrowser {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs a new AdmRevisionBrowser object and lists Part Revision Assignments
     */
    public AdmRevisionBrowser() {
        // The native constructor builds the assignment listing, and only its handle reaches the
        // superclass.
        super(ccall_AdmRevisionBrowser());
    }

    /*----------------------- Public inherited functions ---------------------------------*/

    /**
     * Imports the Part Revision Assignments from given string array
     * @param string string array with revision details
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public void importFromStringArray(String[] string)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The whole array goes to native code in one call under the lock, so an import cannot
            // interleave with other locked native calls.
            ccall_import(Handle, string);
        }
    }

    /**
     * Exports the Part Revision Assignments to String Array. 
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public String[] exportToStringArray()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Returning from inside the synchronized block still releases the lock. The array
            // comes straight from native code on each call.
            return ccall_exportToStringArray(Handle);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    AdmRevisionBrowser(long handle) {
        super(handle);
    }

    static native long ccall_AdmRevisionBrowser();

    static native void ccall_import(long handle, String[] string)
            throws ILAppException;

    static native String[] ccall_exportToStringArray(long handle) throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
