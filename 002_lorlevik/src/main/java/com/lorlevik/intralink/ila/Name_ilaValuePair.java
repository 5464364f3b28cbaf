package com.lorlevik.intralink.ila;

/**
 * A simple value pairing that keeps track of a name (internal) and value pairing.
 * 
 */
public class Name_ilaValuePair
{
    protected String m_confName;
    protected Object m_confValue;

    /**
     * Constructs a Name/ILAValuePair object.
     * 
     * 
     * @param name Name of the configuration item.
     * @param value Value.
     */
    protected Name_ilaValuePair(String name, Object value)
    {
        // Copying with new String throws NullPointerException for a null name. The value is stored
        // as given, not copied.
        m_confName = new String(name);
        m_confValue = value;

    }

    public String getConfName()
    {
        return m_confName;
    }

    public Object getConfValue()
    {
        return m_confValue;
    }

}
