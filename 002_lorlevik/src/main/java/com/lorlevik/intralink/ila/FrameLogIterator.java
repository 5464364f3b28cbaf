/*
 * Enumerates the frame log entries of one workspace, read once by the constructor from LDBInfo
 * together with the column header names. Each nextElement call fetches the type and parsed fields
 * of the entry at m_curIndex and wraps them in a FrameLogEvent. If either lookup throws, an error
 * row sized to the header is built instead, and the index still advances, so iteration moves past
 * a failing entry.
 */
package com.lorlevik.intralink.ila;

import java.util.Enumeration;

public class FrameLogIterator implements Enumeration
{
    static public class FrameLogEvent
    {
        int m_type;
        String[] m_fields;

        FrameLogEvent(String[] fields,int type)
        {
            m_fields = fields;
            m_type = type;
        }

        public int getType() { return m_type; }
        public String[] getValues() { return m_fields; }
    }

    /**
     * Event type codes; NONE marks a row built from a failed lookup.
     */
    public static final int NONE = 0;
    public static final int CURRENT = 1;
    public static final int REDO = 2;
    public static final int UNDO = 3;

    private LDBInfo m_ldbinfo = new LDBInfo();
    private String m_wsname;
    private String[] m_frameLogs;
    private String[] m_frameCols;
    private int m_curIndex;
    private int m_maxIndex;

    public FrameLogIterator(String wsname) throws ILAppException
    {
        m_wsname = wsname;
        m_frameLogs = m_ldbinfo.getFramesFromLog(m_wsname);
        m_frameCols = m_ldbinfo.getFrameInfoCols();
        m_curIndex = 0;
        // An empty log gives -1, so hasMoreElements is false from the start.
        m_maxIndex = m_frameLogs.length-1;
    }

    public String[] getHeader()
    {
        return m_frameCols;
    }

    public boolean hasMoreElements()
    {
        return ( m_curIndex<=m_maxIndex );
    }

    public Object nextElement()
    {
        String[] fields;
        int type;

        try
        {
            type = m_ldbinfo.getFrameType(m_wsname,m_curIndex);
            fields = m_ldbinfo.getFrameLogFields(m_frameLogs[m_curIndex]);
        }
        catch(ILAppException e)
        {
            // last column gets the message, the one before it the exception class, the rest a placeholder
            type = NONE;
            fields = new String[getHeader().length];
            // With a three-column header the row becomes {"###", exception class name, message}; a
            // one-column header gets only the message, and an empty header gives an empty array.
            int i = fields.length;
            if (--i>=0)
            {
                fields[i] = e.getMessage();
                if (--i>=0)
                {
                    fields[i] = e.getClass().getName();
                    while(--i>=0)
                        fields[i] = "###";
                }
            }
        }
        finally
        {
            m_curIndex++;
        }

        return new FrameLogEvent(fields,type);
    }
}
