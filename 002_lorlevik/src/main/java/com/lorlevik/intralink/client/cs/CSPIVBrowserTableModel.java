package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSPIVDependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

 /**
  * Table model for the PIV dependency browser. The branch level column works as an expand/collapse
  * toggle rather than as editable data.
  */
 public class CSPIVBrowserTableModel extends ILBrowserTableModel
{
  //-------------------------------------------------------
  //--------------------- ctors ---------------------------
  //-------------------------------------------------------
  public CSPIVBrowserTableModel (CSPIVDependencyBrowser p_browser)
    throws ILTableModelException, ILAppException
  {
    // Uses the "PIV" table configuration.
    this(p_browser, "PIV");
  } // ctor

  public CSPIVBrowserTableModel (CSPIVDependencyBrowser p_browser, String p_strTableConfig)
  throws ILTableModelException, ILAppException
{
    super(p_browser, p_strTableConfig);
  } // ctor

  /** Tests if the column at columnIndex 
  *  is Display Branch Level column
  */
protected boolean isDisplayLevelColumn(int columnIndex)
{
  return isDisplayLevelColumn(getColumnDefinition(columnIndex));
} // isDisplayLevelColumn

  /** Tests if the column with given definition is Display Branch Level column
  */
public static boolean isDisplayLevelColumn(ILColumnDefinition columnDef)
{
  // column type 7 marks the branch level column
  return columnDef.getColumnType() == 7;
} // isDisplayLevelColumn

/**
* Returns whether the given cell can be edited.
* @param   row             the row whose value is to be queried
* @param   column          the column whose value is to be queried
* @return  true if the cell is editable.   
 * @see #setValueAt
 */
public boolean isCellEditable(int row, int column)
{
  // Columns outside the model range are never editable. The level column is always editable, so a
  // click reaches setValueAt and toggles the tree. Other columns ask the browser.
  boolean isEditable = (0 <= column) && (column < getModelColumnCount());	
  if (isEditable && !isDisplayLevelColumn(column))
    isEditable = m_browserObject.isCellModifiable(row, column);
  return isEditable;
} // isCellEditable

  /**
   * @see #getValueAt
   * @see #isCellEditable
   */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
    // A write to the level column ignores aValue and expands or collapses the tree instead.
    if (isDisplayLevelColumn(columnIndex))
      expandSelection(rowIndex, columnIndex);
    else
		  super.setValueAt(aValue, rowIndex, columnIndex);
	}

  /** Expand/Collapse tree using selected element at the cell
  *  @param nodeRow Row at which the selected element is
  *  @param columnIndex Branch level column
  */
  private void expandSelection(int nodeRow, int columnIndex)
  {
    try
    {
      // Any icon other than the two below leaves the tree unchanged.
      int indentSymbolID = m_browserObject.getCellValue(nodeRow, columnIndex).getIcon().getIconId();

      // icon 54 is the plus sign, icon 53 the minus sign
      if (indentSymbolID == 54)
      {
        fireTableRowsInserted(nodeRow, -1);
        //calculate all rows which need to be updated
        expandSelectedRows(true);
      }
      else if (indentSymbolID == 53)
      {
        fireTableRowsDeleted(nodeRow, -1);
        expandSelectedRows(false);
      }
    }
    catch (Exception excThrown)
    {
      ILAuditTrail.postGlobalError(m_browserObject.getClass().getName() + ".expandSelection(" + 
        nodeRow + ", " + columnIndex + "): " + excThrown.getMessage());

      // The failure is posted to the audit trail, then rethrown unchecked, since setValueAt cannot
      // declare checked exceptions.
      throw new IllegalArgumentException(excThrown.getMessage()); 
    }
  }
  
  /**
   * Expands or collapses in the browser, then refreshes so the rows match it.
   */
  public void expandSelectedRows(boolean p_bExpand)
  throws ILAppException, ILTableModelException
  {
    ((CSPIVDependencyBrowser)getBrowser()).Expand(p_bExpand);
     // synchronize
     refresh();
  }//expandSelectedRows

}//class CSPIVBrowserTableModel
