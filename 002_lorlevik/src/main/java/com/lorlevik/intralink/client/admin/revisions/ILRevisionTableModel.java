/*
 * Backs the revision browser table with an AdmRevisionBrowser under the "REVISION" name, and adds
 * file import, file export and in-place cell editing. Import and cell edits follow the same
 * pattern: open a browser transaction if none is open, apply the change, commit, refresh, and in a
 * finally block abort any transaction still open. Export writes the browser's string array to a
 * text file, one entry per line.
 */
package com.lorlevik.intralink.client.admin.revisions;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmRevisionBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implement table model for Revision Browser.
 *
 * @see com.lorlevik.intralink.ila.AdmRevisionBrowser
 */
public class ILRevisionTableModel extends ILBrowserTableModel {
    public ILRevisionTableModel() throws ILTableModelException, ILAppException {
        super(new AdmRevisionBrowser(), "REVISION");
    }


    public void importRevisions(String aFileName) throws ILTableModelException, ILAppException, IOException
    {
        File aFile = new File(aFileName);
        BufferedReader aReader = new BufferedReader( new FileReader(aFile) );
        Vector aVector = new Vector();
        String aLine = null;
        int count;
        String list[] = null;
        Enumeration elem = null;

        try {
            // Every line is collected, empty ones included, and the finally block closes the
            // reader even when reading fails.
            while ( null != (aLine = aReader.readLine() ) ) {
                aVector.addElement(aLine);
            }
        } finally {
            aReader.close();
        }

        elem = aVector.elements();
        count = aVector.size();

        // An empty file imports nothing, opens no transaction and triggers no refresh.
        if (count > 0) {
            list = new String[count];
            int i = 0;

            // The Vector keeps insertion order, so the array holds the entries in file line order.
            while (elem.hasMoreElements()) {
                list[i++] = (String)(elem.nextElement());
            }

            try {
                if (!m_browserObject.isXOpen()) {
                    m_browserObject.xOpen();
                }

                ((AdmRevisionBrowser)m_browserObject).importFromStringArray(list);

                m_browserObject.xCommit();
                refresh();
            } finally {
                if (m_browserObject.isXOpen()) {
                    m_browserObject.xAbort();
                }
            }
        }
    }

    public void exportRevisions(String aFileName) throws ILTableModelException, ILAppException, IOException
    {
        File aFile = new File(aFileName);
        // The array is fetched before the file is opened, so if the export throws, the target file
        // is neither created nor truncated.
        String list[] = ((AdmRevisionBrowser)m_browserObject).exportToStringArray();
        BufferedWriter aWriter = new BufferedWriter( new FileWriter(aFile) );

        try {
            for (int i=0; i<list.length; i++) {
                // Each entry, the last one included, ends with a bare "\n" on every platform.
                String aLine = list[i] + "\n";
                aWriter.write(aLine);
            }
        } finally {
            aWriter.close();
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int column)
    {
        ILBrowserColumnDefinition aColDef = (ILBrowserColumnDefinition)getColumnDefinition(column);
        // An unknown column, with a null definition, is treated as not editable.
        return ((null != aColDef) && (!aColDef.isReadOnly()));
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object aValue, int row, int column)
    {
        try {
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            m_browserObject.setCellValue(row, column, aValue);
            m_browserObject.xCommit();
            refreshData(false);
        }
        catch (Exception e) {
            // setValueAt cannot throw checked exceptions, so failures are only posted as a global
            // error and the edit is dropped.
            ILAuditTrail.postGlobalError("Exception:"+e.getMessage());
        }
        finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

}
