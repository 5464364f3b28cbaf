package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.ila.AttrValInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Table model listing the attributes and values of an object.
 */
public class ILObjectInfoTableModel extends DefaultTableModel implements ILGenTableModel, ILReportAdapterInterface {
    /**
     * Resolved once, when the class loads; later resource changes do not reach these names.
     */
    protected static String columnNames[] = 
    { 
        ResourceManager.getString("lblAttribute"),  //$NON-NLS-1$
        ResourceManager.getString("lblValue")  //$NON-NLS-1$
    };
    protected ObjectInfo m_info = null;

    public ILObjectInfoTableModel() {
        this(columnNames);
    }
    public ILObjectInfoTableModel(ObjectInfo objectInfo) {
        this(columnNames);
        
        this.setSource(objectInfo);
    }
    
    /**
     * One column definition per name, with the column index passed as its last argument.
     */
    protected ILObjectInfoTableModel(String columnNames[]) {
        for(int nC=0; nC < columnNames.length; ++nC) {
            columnIdentifiers.addElement(
                new ILColumnDefinition(
                    columnNames[nC], 1,
                    3, nC));
        }
    }
    
    
    public void setSource(ObjectInfo objectInfo) {
        this.m_info = objectInfo;
        this.initValues();
    }
    
    public ObjectInfo getSource() {
        return m_info;
    }
    
    /**
     * A null array gives zero rows. A null m_info, or any other failure, is posted as a global
     * error, and the rows stay as they were.
     */
    protected void initValues() {
        try {
            AttrValInfo[] aInfo = m_info.attrValues();
            if(aInfo != null) {
                setNumRows(aInfo.length);
                for(int nA=0; nA < aInfo.length; ++nA) {
                    AttrValInfo avi = aInfo[nA];
                
                    this.setValueAt(avi.name(), nA, 0);
                    this.setValueAt(avi.attrValue(), nA, 1);
                }
            } else {
                setNumRows(0);
            }
            // A single event for the whole table, after all rows are set.
            this.fireTableChanged(new TableModelEvent(this));
        } catch(Exception ex) {
            ILAuditTrail.postGlobalError("Error while getting attribute valuies: "+ex.getMessage());
        }
    }

    /**
     * Read-only: no cell can be edited.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String getObjectTypeName(){
    	return "NONE";
    }
    
    public ILPopupMenu getPopupMenu(){
    	return null;
    }

    /**
     * Get the column definition of a col
     * @param col the column
     * @return a column definition for this column, null if column number is out of bounds
     */
    public ILColumnDefinition getColumnDefinition(int col)
    {
        // Out-of-range columns give null instead of throwing.
        if ((col >= 0) && (col < columnIdentifiers.size()))
        {
            return (ILColumnDefinition)columnIdentifiers.elementAt(col);
        }
        return null;
    }
    
    /**
     * Get the table column model
     * @return table column model
     */
    public ExcelColumnModel getTableColumnModel()
    {
        return null;
    }
    
    /**
     * write the contents in html format: a title row with the
     * column names followed by one row per attribute.
     *
     * @param rptDocName the name of the report document (can be null)
     * @param reportAdapter a report adapter
     */
    public void writeObjectToReportAdapter(
        String rptDocName,
        ILReportAdapter reportAdapter)
            throws ILAppException, IOException
    {
        // write a HTML comment with the name of the current table view
        if (rptDocName != null)
        {
            reportAdapter.writeHtmlResourceTag(
                rptDocName,
                64, null);
        }
        //Write table start tag
        reportAdapter.writeHtmlTag(
            16,
            "border=\"1\" cellspacing=\"1\"");


        // Starting at -1 makes the first pass write the title row, so the header is written even
        // when there are no rows. With 3 rows the loop runs 4 times.
        int row = -1;
        boolean isTitleRow = true;
        do {
            //Write row
            reportAdapter.writeHtmlTag(
                32, null);
              for (int col = 0;
                 col < getColumnCount();
                 col++)
            {
                Object cellValue = null;
                if (isTitleRow)
                {
                    cellValue = getColumnName(col);
                }
                else
                {
                    cellValue = getValueAt(row, col);
                }

                //Write cell
                reportAdapter.writeHtmlTag(
                    cellValue,
                    128, null);
            }
            isTitleRow = false;

            //Write end row
            reportAdapter.writeHtmlTag(
                32800, null);

            row++;
        }
        while (row < getRowCount());


        //Write end table
        reportAdapter.writeHtmlTag(
            32784, null);
    }
    
    /**
     * Header line, then one tab-separated line per index given, always ending in a newline. An
     * empty array copies the header only. A null value appears as "null", and a bad index throws
     * from getValueAt.
     */
    public void copyToClipboard(int [] rows) {
        // Headers
        String sb = columnNames[0]+"\t"+columnNames[1]; //$NON-NLS-1$
        for(int nC= 0; nC < rows.length; ++nC) {
        	sb = sb+"\n"+getValueAt(rows[nC], 0)+"\t"+ //$NON-NLS-1$ //$NON-NLS-2$
            	getValueAt(rows[nC], 1);
        }
        sb = sb+"\n"; //$NON-NLS-1$
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        StringSelection stringSelection = new StringSelection(sb);
        clipboard.setContents(stringSelection, null);
    }
}
