/*
 * Fixed set of icon identifiers, each a shared ILIcon instance holding an int id from 0 to 28. The
 * protected constructor and setter leave room for subclasses to define further ids. Icons compare
 * by id through equals(ILIcon), and isNotNone tells whether an icon's id differs from that of
 * ICON_NONE, which is 0.
 */
package com.lorlevik.intralink.ila;

public class ILIcon
{
    /**
     * Each constant is built once when the class loads and shared by all callers; ids stay
     * distinct only while no two constants are given the same number.
     */
    public static final ILIcon ICON_NONE                            = new ILIcon(0);
    public static final ILIcon ICON_LOCK                            = new ILIcon(1);
    public static final ILIcon ICON_INTENT_TO_MODIFY                = new ILIcon(2);
    public static final ILIcon ICON_REQUEST_TO_PROMOTE              = new ILIcon(3);
    public static final ILIcon ICON_LOCK_INTENT_TO_MODIFY           = new ILIcon(4);
    public static final ILIcon ICON_LOCK_REQUEST_TO_PROMOTE         = new ILIcon(5);
    public static final ILIcon ICON_LOCK_ITM_RTP                    = new ILIcon(6);
    public static final ILIcon ICON_ITM_RTP                         = new ILIcon(7);
    public static final ILIcon ICON_WS_OUT_OF_DATE                  = new ILIcon(8);
    public static final ILIcon ICON_WS_CONFLICT                     = new ILIcon(9);
    public static final ILIcon ICON_WS_NEW                          = new ILIcon(10);
    public static final ILIcon ICON_WS_MODIFY                       = new ILIcon(11);
    public static final ILIcon ICON_WS_READONLY                     = new ILIcon(12);
    public static final ILIcon ICON_WS_MODWWARNING                  = new ILIcon(13);
    public static final ILIcon ICON_WS_NEW_RO                       = new ILIcon(14);
    public static final ILIcon ICON_WS_NEW_MODWW                    = new ILIcon(15);
    public static final ILIcon ICON_WS_MOD_MODWW                    = new ILIcon(16);
    public static final ILIcon ICON_WS_MOD_RO                       = new ILIcon(17);

    public static final ILIcon ICON_PART                            = new ILIcon(18);
    public static final ILIcon ICON_ASSEMBLY                        = new ILIcon(19);
    public static final ILIcon ICON_DRAWING                         = new ILIcon(20);
    public static final ILIcon ICON_MANUFACTURING                   = new ILIcon(21);
    public static final ILIcon ICON_PROE                            = new ILIcon(22);
        
    public static final ILIcon ICON_DEFAULT                         = new ILIcon(23);
    public static final ILIcon ICON_USER                            = new ILIcon(24);
    public static final ILIcon ICON_USERGROUP                       = new ILIcon(25);
    public static final ILIcon ICON_CURRENTUSER                     = new ILIcon(26);
    
    //gets used when a user Attrbute Value is set to the DefaultValue
    public static final ILIcon ICON_DEFAULTATTRVALUE                = new ILIcon(27);
    //gets used when a user Attrbute Value is NOT  set
    public static final ILIcon ICON_ATTRVALUENOTSET                 = new ILIcon(28);
    
    /**
     * Starts at 0, the id of ICON_NONE, and the constructor overwrites it.
     */
    private int m_iIconId = 0;

    protected ILIcon(int i)
    {
        setIconId(i);
    }
    
    /**
     *  @return iconId
     */
    public int getIconId()
    {
        return m_iIconId;
    }
    
    public String toString()
    {
        return String.valueOf(m_iIconId);
    }
    
    /**
     *  @param icon
     *  @return true, if icon.m_iIconId == m_iIconId
     */
    public boolean equals(ILIcon icon)
    {
        // Matches any icon with the same id, even a different instance; a null argument throws
        // NullPointerException. Because the parameter type is ILIcon, a call made through an
        // Object-typed reference resolves to Object.equals instead.
        return icon.m_iIconId == m_iIconId;
    }
    
    /**
     *  @param i
     */
    protected void setIconId(int i)
    {
        m_iIconId = i;
    }
    
    /**
     *  @return false, if icon corresponds to ICON_NONE
     */
    public boolean isNotNone()
    {
        // Compares ids rather than references, so a subclass instance built with id 0 also counts
        // as none.
        return m_iIconId != ICON_NONE.m_iIconId;
    }
}
