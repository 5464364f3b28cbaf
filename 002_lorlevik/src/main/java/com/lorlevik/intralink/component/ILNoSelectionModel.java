/*
 * Implements ListSelectionModel so that nothing is ever selected. Every mutator and listener
 * method is empty, and every query reports an empty selection. Listeners are never stored, so no
 * selection events are fired.
 */
package com.lorlevik.intralink.component;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class ILNoSelectionModel implements ListSelectionModel
{

  public ILNoSelectionModel()
  {
  }

  public void setValueIsAdjusting(boolean flag)
  {
  }

  public void setSelectionMode(int i)
  {
  }

  public void setSelectionInterval(int i, int j)
  {
  }

  public void setLeadSelectionIndex(int i)
  {
  }

  public void setAnchorSelectionIndex(int i)
  {
  }

  public void removeSelectionInterval(int i, int j)
  {
  }

  public void removeListSelectionListener(ListSelectionListener listselectionlistener)
  {
  }

  public void removeIndexInterval(int i, int j)
  {
  }


  public boolean isSelectionEmpty()
  {
    return true;
  }

  public boolean isSelectedIndex(int i)
  {
    return false;
  }

  public void insertIndexInterval(int i, int j, boolean flag)
  {
  }

  public boolean getValueIsAdjusting()
  {
    return false;
  }

  public int getSelectionMode()
  {
    // 0 is the value of ListSelectionModel.SINGLE_SELECTION.
    return 0;
  }

  public int getMinSelectionIndex()
  {
    // -1 is Swing's value for "no index", and this and the next three getters all return it.
    return -1;
  }

  public int getMaxSelectionIndex()
  {
    return -1;
  }

  public int getLeadSelectionIndex()
  {
    return -1;
  }

  public int getAnchorSelectionIndex()
  {
    return -1;
  }

  public void clearSelection()
  {
  }

  public void addSelectionInterval(int i, int j)
  {
  }

  public void addListSelectionListener(ListSelectionListener listselectionlistener)
  {
  }

}
