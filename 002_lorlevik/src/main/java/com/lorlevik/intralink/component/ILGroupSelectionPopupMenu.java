package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 *  Popup-Menu for controlling the selection of a table.
 *  Provides items for selecting all items, clearing the selection, for inverting the seletion and for printing the table.
 *  The menu items are enabled or disabled depending on the selection mode of the table's
 *  <code>ListSelectionModel</code>.
 *  The menu item to print the table is disabled when the table model does not support the
 *  <code>ILReportAdapterInterface</code>
 *
 */
public class ILGroupSelectionPopupMenu extends ILPopupMenu
{
  protected JTable m_table;
  protected ILMenuItem menuItemAll, menuItemPrint, menuItemClr, menuItemInv;
  private int m_iSelectionMode = ListSelectionModel.SINGLE_SELECTION;

  /**
   *  Creates a new <code>ILGroupSelectionPopupMenu</code> for the specified table.
   *
   *@param  table  The table to handle group selection for.
   *@exception IllegalArgumentException if <code>table</code> is <code>null</code>
   */
  public ILGroupSelectionPopupMenu(JTable table)
  {
    super();
    if (null != table)
    {
      ILMenuSupport mnuSupport = new ILMenuSupport();
      m_table = table;

      // The select-all, clear and invert items exist only when rows are selectable and the mode is
      // not single selection. Otherwise menuItemAll, menuItemClr and menuItemInv stay null, and
      // updateState skips them.
      if (table.getRowSelectionAllowed()
          && (ListSelectionModel.SINGLE_SELECTION != table.getSelectionModel().getSelectionMode()))
      {
        mnuSupport.addMenuItem(this, menuItemAll = new ILMenuItem(), ResourceManager.getString("mnCSBEditSelectAll"));
        mnuSupport.addMenuItem(this, menuItemClr = new ILMenuItem(), ResourceManager.getString("mnCSBEditDeselectAll"));
        mnuSupport.addMenuItem(this, menuItemInv = new ILMenuItem(), ResourceManager.getString("mnCSBEditInvertSelection"));

        menuItemAll.addActionListener(
            new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            m_table.setRowSelectionInterval(0, m_table.getRowCount() - 1);
          } // actionPerformed()
        } // ActionListener()
            );

        menuItemInv.addActionListener(
            new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            ListSelectionModel lsmTableSelectionModel = m_table.getSelectionModel();

            // An ILTableSelectionModel inverts itself. Any other model is inverted below, row by
            // row.
            if (lsmTableSelectionModel instanceof ILTableSelectionModel)
            {
              ( (ILTableSelectionModel) lsmTableSelectionModel).invertSelection();
            }
            else if (lsmTableSelectionModel.isSelectionEmpty())
            {
              m_table.selectAll();
            }
            else
            {
              // This is the last valid row index, not the row count.
              final int iCount = m_table.getRowCount() - 1;
              final int iStart = lsmTableSelectionModel.getMinSelectionIndex();

              // If the lowest selected index lies past the last row, no existing row is selected,
              // so the inversion selects every row.
              if (iStart > iCount)
              {
                lsmTableSelectionModel.setSelectionInterval(0, iCount);
              }
              else
              {
                int iEnd = lsmTableSelectionModel.getMaxSelectionIndex();

                // Clamp to the last row so that indexes beyond the table are never toggled.
                if (iEnd > iCount)
                {
                  iEnd = iCount;
                }

                // The additions and removals below form one adjusting sequence, closed by
                // setValueIsAdjusting(false).
                lsmTableSelectionModel.setValueIsAdjusting(true);
                // Rows outside [iStart, iEnd] are unselected by definition of min and max, so they
                // are simply added. Only the span between needs toggling per row. Example: 6 rows
                // with {2,4} selected gives 0-1 added, 2..4 toggled to {3}, 5 added, so {0,1,3,5}.
                if (0 < iStart) // invert first subrange
                {
                  lsmTableSelectionModel.addSelectionInterval(0, iStart - 1);
                }
                for (int iRow = iStart; iRow <= iEnd; ++iRow) // invert overlapping range
                {
                  if (lsmTableSelectionModel.isSelectedIndex(iRow))
                  {
                    lsmTableSelectionModel.removeSelectionInterval(iRow, iRow);
                  }
                  else
                  {
                    lsmTableSelectionModel.addSelectionInterval(iRow, iRow);
                  }
                } // for iRow
                if (iEnd < iCount) // invert last subrange
                {
                  lsmTableSelectionModel.addSelectionInterval(iEnd + 1, iCount);
                }
                lsmTableSelectionModel.setValueIsAdjusting(false);
              } // if (iStart > iCount) ... else ...
            } // if (lsmTableSelectionModel instanceof ILTableSelectionModel) ... else
          } // actionPerformed()
        } // ActionListener()
            );

        menuItemClr.addActionListener(
            new ActionListener()
        {
          public void actionPerformed(ActionEvent evt)
          {
            m_table.clearSelection();
          } // actionPerformed()
        } // ActionListener()
            );

        // Sets the initial enabled states from the current mode and selection counts.
        updateState();

        // Overrides what updateState just set, so Invert starts enabled whatever the mode.
        menuItemInv.setEnabled(true);
      }

      if (table.getModel() instanceof ILReportAdapterInterface)
      {
        // A separator is added only when the selection items sit above the print item.
        if (null != menuItemAll)
        {
          this.addSeparator();
        }
        mnuSupport.addMenuItem(this, menuItemPrint = new ILMenuItem(), ResourceManager.getString("mnCSBPrint"));

        menuItemPrint.addActionListener(
            new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            final ILEventManager evtManActive = ILEventManager.getActiveEventManager();

            // Without an active event manager the print action does nothing.
            if (null != evtManActive)
            {
              evtManActive.onPrintWindowToReportAdapter();
            }
          }
        } // ActionListener()
            );
      }
    } //  if (null != table) {
    else
    {
      String strErrorTag = null == table ? "errNullObjectArgument" : "errUnapplicableTableSelectionMode";
      throw new IllegalArgumentException(ResourceManager.getString(strErrorTag));
    }
  } // ILGroupSelectionPopupMenu()

  /**
   * Sets the selection mode used when the table's selection model reports
   * a negative selection mode.
   *
   * @param iSelectionMode local selectionmode
   */
  public void setSelectionMode(int iSelectionMode)
  {
    // Consulted only by updateState, and only when the selection model reports a negative mode.
    m_iSelectionMode = iSelectionMode;
  }

  /**
   *  Updates the state of the menu.
   */
  public void updateState()
  {
    if (null != m_table)
    {
      if (null != menuItemAll)
      {
        int iSelectionMode = m_table.getSelectionModel().getSelectionMode();

        // A negative mode falls back to the locally set mode, which defaults to SINGLE_SELECTION.
        if (0 > iSelectionMode)
        {
          iSelectionMode = m_iSelectionMode;
        }
        // 0 is SINGLE_SELECTION. Select-all needs a multi-row mode and at least one row still
        // unselected.
        menuItemAll.setEnabled((0 != iSelectionMode) && (m_table.getSelectedRowCount() < m_table.getRowCount()) );
        // Clearing is offered only in multiple-interval mode with at least one row selected.
        menuItemClr.setEnabled((ListSelectionModel.MULTIPLE_INTERVAL_SELECTION == iSelectionMode) && (0 < m_table.getSelectedRowCount()));
        menuItemInv.setEnabled(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION == iSelectionMode);
      }
      if (null != menuItemPrint)
      {
        TableModel tmdModel = m_table.getModel();

        menuItemPrint.setEnabled((tmdModel instanceof ILReportAdapterInterface));
      }
    }
  } // updateState()

} // ILGroupSelectionPopupMenu
