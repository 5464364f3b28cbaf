/*
 * Walks the selected indices of a list selection model in ascending order, while subclasses turn
 * the current index into an item. An empty selection starts at -1, so more() is false at once.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.ListSelectionModel;

public abstract class ILTableSelectionIterator
{
  private int m_nIndex;
  ListSelectionModel m_lsm;

  public ILTableSelectionIterator(ListSelectionModel lsm)
  {
      m_lsm = lsm;
      
      reset();
  }

  public void reset()
  {
    m_nIndex  = m_lsm.getMinSelectionIndex();
  }

  /**
   * Selected indices {2,5} give 2, then 5, then 6, which is past the maximum, so more() turns
   * false.
   */
  public void next()
  {
    if (m_nIndex>=0)
    {
      int max = m_lsm.getMaxSelectionIndex();      
      while (++m_nIndex<=max && !m_lsm.isSelectedIndex(m_nIndex));
    }
  }

  public boolean more()
  {
    return 0 <= m_nIndex && m_nIndex <= m_lsm.getMaxSelectionIndex();
  }
  
  protected int getCurrentIndex()
  {
    return m_nIndex;
  }

  public abstract Object currentItem() throws ILAppException;
}
