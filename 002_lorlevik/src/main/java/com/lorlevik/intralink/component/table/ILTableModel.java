/*
 * Provides an abstract Swing table model that keeps its columns in an ExcelColumnModel created at
 * construction, with row count and cell values left to subclasses. Column names, counts and
 * definitions are all read from that column model. Adding or removing a column fires a header-row
 * change event. Selected rows can be copied to the clipboard as tab-separated text, and the whole
 * table can be written as an HTML table through a report adapter.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.component.table.renderer.ILDefaultTableCellRenderer;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class ILTableModel extends AbstractTableModel
                                   implements ILGenTableModel, ILReportAdapterInterface
{
  protected String m_strTypeName;
  protected ExcelColumnModel m_tableColumnModel;
  protected ILPopupMenu m_mnuPopup;
  
    public ILTableModel()
    {
        this("unknown");
    }

    public ILTableModel(String strTypeName)
    {
        super();
        m_strTypeName = strTypeName;

        // This overridable hook runs before any subclass constructor body, so an override must not
        // rely on subclass fields.
        createTableColumnModel();
    }

  protected void createTableColumnModel() {
    m_tableColumnModel = new ExcelColumnModel();
  }

  public ExcelColumnModel getTableColumnModel() {
    return m_tableColumnModel;
  }

  public void addColumn(String name)
      throws IllegalArgumentException
  {
    // The new column takes the current model column count as its index, so three columns give
    // index 3.
    addColumn(new ILColumnDefinition(
        name, getModelColumnCount()));
  }

  public void addColumn(ILColumnDefinition cd)
      throws IllegalArgumentException
  {
    TableColumnModel tm = getTableColumnModel();
    // The event names the header row and the last column with INSERT, letting a listening table
    // rebuild its header.
    tm.addColumn(cd);

    // notify listeners
    fireTableChanged(new TableModelEvent(this,
        TableModelEvent.HEADER_ROW,
        TableModelEvent.HEADER_ROW, tm.getColumnCount() - 1,
        TableModelEvent.INSERT));
  }

  public void removeColumn(String s)
  {
    ExcelColumnModel tm = getTableColumnModel();
    tm.removeColumn(tm.getColumn(s));

    // notify listeners
    fireTableChanged(new TableModelEvent(this,
        TableModelEvent.HEADER_ROW,
        TableModelEvent.HEADER_ROW, tm.getColumnCount() - 1,
        TableModelEvent.DELETE));
  }

  //
  // Popup menu interface
  //
  public void setPopupMenu(ILPopupMenu mnu)
  {
    this.m_mnuPopup = mnu;
  }

  public ILPopupMenu getPopupMenu()
  {
    return m_mnuPopup;
  }

  //
  // Copy the given rows with a header line to the clipboard
  //
  public void copyToClipboard(int[] sel)
  {
    // Builds a header line and then one line per given row index, with columns in model order and
    // tabs between cells, ending in a newline. For two columns and rows [4], this gives "A\tB\n"
    // followed by the texts of row 4.
    int cntCol    = getModelColumnCount();
    String data   = getColumnName(0);
    for (int j = 1; j < cntCol; j++)
        data += "\t"+getColumnName(j);
    for (int i = 0; i < sel.length; i++)
    {
        data += "\n"+ILDefaultTableCellRenderer.getValueAsText(getValueAt(sel[i],0));
        for (int j = 1; j < cntCol; j++)
            data += "\t"+ILDefaultTableCellRenderer.getValueAsText(getValueAt(sel[i],j));
    }
    data += "\n";
    StringSelection ssel = new StringSelection(data);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ssel, null);
  }

  public String getObjectTypeName()
  {
      return m_strTypeName;
  }

  public int getColumnIndex(String columnName)
  {
      TableColumn tc = getTableColumnModel().getModelColumn(columnName);
      // Returns -1 when no column matches.
      return tc!=null?tc.getModelIndex():-1;
  }

  public int getColumnIndex(int modelIndex)
  {
      TableColumn tc = getTableColumnModel().getModelColumn(modelIndex);
      return tc!=null?tc.getModelIndex():-1;
  }

  public ILColumnDefinition getColumnDefinition(int columnIndex)
  {
    return (ILColumnDefinition) getTableColumnModel().getModelColumn(columnIndex);
  }

  public ILColumnDefinition getColumnDefinition(String name)
  {
    return (ILColumnDefinition) getTableColumnModel().getModelColumn(name);
  }

  public String getColumnName(int columnIndex)
  {
    // columnIndex refers to model column index
    // not TableColumn index
    ILColumnDefinition tc = getColumnDefinition(columnIndex);

    return tc == null ? null : tc.getColumnName();
  }

  public int getColumnCount()
  {
    return getTableColumnModel().getColumnCount();
  }

  public int getModelColumnCount()
  {
    return getTableColumnModel().getModelColumnCount();
  }

  //
  // ILReportAdapterInterface interface
  //
  public void writeObjectToReportAdapter(String reportName,
      ILReportAdapter adapter) throws ILAppException, IOException
  {
    // report name
    if (reportName != null)
      adapter.writeHtmlResourceTag(reportName, ILReportAdapter.HTML_ENUM_TEXT, null);

    // table
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"1\"");
    // Row -1 produces the header of column names, and the flag turns later rows into value cells.
    boolean first = true;
    // row -1 is the header line with the column names
    for (int rowIdx = -1; rowIdx < getRowCount(); rowIdx++)
    {
      adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
      ExcelColumnModel tcm = getTableColumnModel();
      for (int colPosIdx = 0; colPosIdx < getColumnCount(); colPosIdx++)
      {
        int      style = ILReportAdapter.HTML_ENUM_HR_CELL;
        // Cells follow the column model's position order and are mapped back to model indices for
        // names and values.
        int      colModIdx = tcm.getColumn(colPosIdx).getModelIndex();
        Object   value = getColumnName(colModIdx);

        // A column with a null or empty name is skipped in the header and in every data row.
        if (value != null && value.toString().length() > 0)
        {
          if (!first)
          {
            style = ILReportAdapter.HTML_ENUM_CEIL;
            value = getValueAt(rowIdx, colModIdx);
          }

          adapter.writeHtmlTag(value, style, null);
        }
      }
      first = false;
      adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
    }
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
  }

}
