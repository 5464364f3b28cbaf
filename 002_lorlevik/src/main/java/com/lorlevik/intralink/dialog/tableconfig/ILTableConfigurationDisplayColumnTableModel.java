/*
 * Backs a two-column table of column definitions: column 0 shows each definition's name and column
 * 1 its size, and only the size cells can be edited. Rows are ILBrowserColumnDefinition objects
 * held in the inherited vector. A size edit is parsed, turned into -1 when it is missing or not
 * positive, checked against a settable maximum and written back to the row's definition. The
 * ILCellInitializer methods give cell editors a type per column, the current cell value, a fixed
 * option list and a key-value store for supporting data.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Dictionary;
import java.util.Hashtable;

public class ILTableConfigurationDisplayColumnTableModel extends ILAbstractVectorTableModel
implements ILCellInitializer
{

  /**
   * Supporting values for cell editors; being a Hashtable, it throws NullPointerException on a
   * null key or value.
   */
  protected Dictionary m_CellEditDictionary = new Hashtable(); 

  /**
   * Upper bound for sizes typed into column 1; with the default of Integer.MAX_VALUE every
   * positive size is accepted until setMaxColDefSize lowers it.
   */
  private int MAX_COLDEF_SIZE = Integer.MAX_VALUE;

  protected static final int STM_COLDEF_ATTRIBUTE = 0;
  protected static final int STM_COLDEF_SIZE = 1;

  /**
   * Column header labels, shared by all instances and loaded on the first initializeColumns call.
   */
  protected static String strAttribute = null;
  protected static String strSize = null;

  public static String strNone = null;

  public ILTableConfigurationDisplayColumnTableModel()
  {
    super();
  }
  
  /**
   * Returns the cell type for the referenced cell.
   * @return 1 for table columns after the first one, 0 otherwise
   */
  public int getCellType(ILCellReference cellReference) {
    if (cellReference instanceof ILTableCellReference) {
      int col = ((ILTableCellReference)cellReference).getColumn();
      if (col > 0)
        //for columns other than 0
        return 1;
    }
    return 0;
  }
  
   //always 0, for every column
   public int getCellRestrictionsType(ILCellReference cellReference) {
    if (cellReference instanceof ILTableCellReference) {
      int col = ((ILTableCellReference)cellReference).getColumn();
      if (col > 0)
        return 0;
    }
    return 0;
  }

  /**
   * Looks up the row before removing, so the deletion notice carries the index the definition had;
   * returns false without firing when the definition is not in the model.
   */
  public boolean removeElement(ILColumnDefinition colDef) {
    int row = getRowOf(colDef);
    if (row < 0)
      return false;
    else {
      this.m_vData.removeElement(colDef);
      fireTableRowsDeleted(row, row);
      return true;
    }
  }

  public Object getCellInitialValue(ILCellReference cellReference) {
    Object obj = null;
    if (cellReference instanceof ILTableCellReference) {
      ILTableCellReference ilTableCellReference = (ILTableCellReference)cellReference;
      obj = getValueAt(ilTableCellReference.getRow(), ilTableCellReference.getColumn());
    }
    return obj;
  }
  
  /**
   * Every cell gets the same four choices, whatever the reference.
   */
  public Object[] getCellOptionList(ILCellReference cellReference) {
    return new Object[] { "1", "2", "3", "4" };
  }

  public void putSupportingValue(String strKey, Object oSupport) {
    m_CellEditDictionary.put(strKey, oSupport);
  }

  public Object getSupportingValue(String strKey) {
    return m_CellEditDictionary.get(strKey);
  }

  @Override
  public Object getValueAt(int iRow, int iCol) {
    String sReturn = null;
    ILBrowserColumnDefinition browserCol = (ILBrowserColumnDefinition)getElementAt(iRow);
    // Columns other than 0 and 1 yield null.
    switch (iCol) {
    case STM_COLDEF_ATTRIBUTE:
      sReturn = browserCol.getColumnName();
      break;
    case STM_COLDEF_SIZE:
      int s = browserCol.getSize();
      // A size of zero or less, such as the -1 stored for no size, shows as an empty cell rather
      // than a number.
      if (s > 0) {
        sReturn = Integer.toString(s);
      } else {
        sReturn = "";
      }
      break;
    }

    return sReturn;
  }

  @Override
  public void setValueAt(Object obj, int iRow, int iCol) {
    // Only the size column is written; values for any other column are ignored.
    switch (iCol) {
    case STM_COLDEF_SIZE:
      ILBrowserColumnDefinition browserCol = (ILBrowserColumnDefinition)getElementAt(iRow);
      // -1 means no size and is kept for null input; "abc" fails parsing and "0" is not positive,
      // so both also store -1, while "8" stores 8.
      int s = -1;
      if (obj != null) {
        if (obj instanceof Integer) {
          s = ((Integer)obj).intValue();
        } else {
          try {
            s = Integer.parseInt(obj.toString());
          } catch (NumberFormatException e) {
            s = -1;
          }
        }
        if (s <= 0) {
          s = -1;
        }
      }

      // -1 always passes this check; a value above the cap, such as 500 with a cap of 200, leaves
      // the definition unchanged and throws with the cap in the message.
      if (s <= MAX_COLDEF_SIZE) {
        browserCol.setSize(s);
        fireTableCellUpdated(iRow, iCol);
      } else {
        throw new IllegalArgumentException(ResourceManager.getFormatString("errTCOWrongColumnSize", 
            Integer.toString(MAX_COLDEF_SIZE)));
      }
    }
  }
  public int getRowOf(ILColumnDefinition colDef) {
    return this.m_vData.indexOf(colDef);
  }
  public boolean isCellEditable(int iRow, int iColumn) {
    // Matches setValueAt, which writes only the size column.
    return (iColumn == 1) && (iRow >= 0);
  }

  public void setMaxColDefSize(int newMax) {
    MAX_COLDEF_SIZE = newMax;
  }
  public int getMaxColDefSize() {
    return MAX_COLDEF_SIZE;
  }

  protected void initializeColumns()
  {
    // strNone doubles as the marker that all three labels have been loaded.
    if (strNone == null) {
      strNone = ResourceManager.getString("lblNone");
      strSize = ResourceManager.getString("lblSize");
      strAttribute = ResourceManager.getString("lblTCFOPAttribute");
    }

    ILColumnDefinition attributeCol = new ILColumnDefinition(strAttribute, 0, 
      0, 0);
    attributeCol.setSize(12);
    addColumn(attributeCol);

    ILColumnDefinition sizeCol = new ILColumnDefinition(strSize, 0, 1, 1);
    sizeCol.setSize(5);
    addColumn(sizeCol);
  }
}
