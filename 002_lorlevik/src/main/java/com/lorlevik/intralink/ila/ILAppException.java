/*
 * Checked error for ILApp calls with an optional numeric code that is 0 when not given; only the
 * no-argument constructor also calls ILSystemFlags.setExitCode(1).
 */
package com.lorlevik.intralink.ila;

// Exceptions.
public class ILAppException extends Exception
{
    protected int errCode = 0;

    public ILAppException()
    {
        super();
        errCode = 0;
        ILSystemFlags.setExitCode(1);
    }

    public ILAppException(String m) {
        super(m);
        errCode = 0;
    }

    public ILAppException(String m, int c) {
        super(m);
        errCode = c;
    }

    public int Code() {
        return errCode;
    }
}
