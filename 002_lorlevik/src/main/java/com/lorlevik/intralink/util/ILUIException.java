package com.lorlevik.intralink.util;

import com.lorlevik.intralink.ila.Browser;

/**
 * This class wraps all UI specific exception classes that inherit from
 * <code>ILException</code>.
 *
 * @see com.lorlevik.intralink.util.ILException
 */
public class ILUIException
    {
    /**
     * Thrown when a browser conflicts with another browser.
     */
    public static class ConflictBrowserException extends ILException
        {
        /**
         * Holds whatever browser the constructor received, possibly null. getConflictBrowser
         * returns that same reference.
         */
        Browser m_conflictBrowser=null;
        /**
         * Constructs a ConflictBrowserException with no detail message.
         */
        public ConflictBrowserException(Browser element)
            {
            // No detail message is passed up here; only the browser is recorded.
            m_conflictBrowser = element;
            }

        /**
         * Constructs a ConflictBrowserException with the specified detail message.
         * A detail message is a String that describes this particular
         * exception.
         *
         * @param s  the detail message
         */
        public ConflictBrowserException(Browser element, String s)
            {
            super(s);
            m_conflictBrowser = element;
            }
        public Browser getConflictBrowser(){
            return m_conflictBrowser;
        }
        }

    /**
     * Thrown when an object is not found.
     */
    public static class NotFoundObjectException extends ILException
        {
        /**
         * Constructs a NotFoundObjectException with the specified detail message.
         * A detail message is a String that describes this particular
         * exception.
         *
         * @param s  the detail message
         */
        public NotFoundObjectException(String s)
            {
            super(s);
            }
        }

}
