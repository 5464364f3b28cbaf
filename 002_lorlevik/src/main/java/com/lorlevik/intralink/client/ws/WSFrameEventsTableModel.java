/*
 * Loads every event of a frame log into memory up front and presents them as table rows. Column 0
 * is the event type; the remaining columns take their titles from the log header and their values
 * from each event. With a null header only the type column exists.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.ila.FrameLogIterator;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Vector;

public class WSFrameEventsTableModel extends ILTableModel {
    private Vector m_vEvents= new Vector();

    public WSFrameEventsTableModel(String sFrameLog)
        throws ILAppException {
        FrameLogIterator it= new FrameLogIterator(sFrameLog);
        while(it.hasMoreElements())
            m_vEvents.add(it.nextElement());

        addColumn(ResourceManager.getString("lblType"));
        String[] asHdr= it.getHeader();
        if(asHdr != null) {
            for(int i= 0;i < asHdr.length;i++)
                addColumn(asHdr[i]);
        }
    }

    protected FrameLogIterator.FrameLogEvent getEvent(int iRow) {
        return (FrameLogIterator.FrameLogEvent)m_vEvents.elementAt(iRow);
    }

    public Object getValueAt(int iRow, int iCol) {
        FrameLogIterator.FrameLogEvent evt= getEvent(iRow);
        // Column k above 0 maps to value k-1 of the event: column 2 reads getValues()[1].
        return iCol == 0 ? String.valueOf(evt.getType()) : evt.getValues()[iCol - 1];
    }

    public int getRowCount() {
        return m_vEvents.size();
    }
}
