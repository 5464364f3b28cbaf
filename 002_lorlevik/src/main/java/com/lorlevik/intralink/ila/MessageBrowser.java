package com.lorlevik.intralink.ila;

/**
 * The MessageBrowser object can be used to display messages to the user.
 * 
 * 
 */
public class MessageBrowser extends Browser
{
    /**
     * Constructs MessageBrowser object with no message and no title.
     */
    public MessageBrowser()
    {
        super(ccall_MessageBrowser());
    }

    /**
     * Constructs MessageBrowser object with title and message strings.
     * 
     * 
     * @param title
     * @param messages
     */
    public MessageBrowser(String title, String messages[])
    {
        // The title and message array go straight to native code, with no Java-side check for null
        // or empty input.
        super(ccall_MessageBrowser(title, messages));
    }

    /**
     * Adds another set of strings to the message browser.
     * 
     * @param title
     * @param messages
     */
    public void addMessages(String title, String messages[])
    {
        ccall_addMessages(Handle, title, messages);
    }

    /**
     * Wraps an existing native pointer instead of creating a new browser.
     */
    MessageBrowser(long ptr)
    {
        super(ptr);
    }

    /**
     * Checks if the message is overridable.
     * 
     * 
     * @return Returns true if it is overridable and returns false if not.
     */
    public boolean isOverridable() throws ILAppException
    {
        boolean temp;
        
        // The query is serialized with other database calls through DBSynch.synch.
        synchronized (DBSynch.synch)
        {
            temp = ccall_isOverridable(Handle);
        }
        
        return temp;
    }

    static native long ccall_MessageBrowser();

    static native long ccall_MessageBrowser(String title, String messages[]);

    static native void ccall_addMessages(long ptr, String title, String messages[]);
    
    static native boolean ccall_isOverridable(long ptr) throws ILAppException;
}
