/*
 * Defines the selection operations shared by table components. The int-range methods take row
 * indices, while the key overloads take object keys after an extra leading int. getSelectionState
 * returns one of the three constants below. Listener notification can be switched off as a whole.
 */
package com.lorlevik.intralink.component.table;

import javax.swing.event.ListSelectionListener;

public interface ILTableSelectionModel
{
  public static final int EMPTY_SELECTION = 0;
  public static final int SINGLE_ROW_SELECTED = 1;
  public static final int MULTIPLE_ROWS_SELECTED = 2;

  public void addListSelectionListener(ListSelectionListener lsl);
  public void removeListSelectionListener(ListSelectionListener lsl);

  public boolean isSelectionEmpty();
  public void selectAll();
  public void clearSelection();
  public void invertSelection();

  public void addSelectionInterval(int min, int max);
  public void removeSelectionInterval(int min, int max);

  public void addSelectionInterval(int stub,String minKey, String maxKey);
  public void removeSelectionInterval(int stub,String minKey, String maxKey);

  public int[] buildSelectionList();
  public int getTableRowCount();
  public int getSelectionState();

  public void setNotifyListeners(boolean bNotifyListeners);
  public boolean isNotifyListeners();
}
