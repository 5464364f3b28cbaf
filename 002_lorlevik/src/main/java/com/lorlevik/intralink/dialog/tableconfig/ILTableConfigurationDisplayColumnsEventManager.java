/*
 * Drives a dialog page where columns are moved between a list of hidden columns (the source) and a
 * table of visible columns (the target), reordered and given sizes. Each mutating method changes
 * the shared ILMutableTableConfiguration, repositions the two selection models and sets the
 * modified flag. When its pulse argument is true, it also passes an ILTableConfigEvent naming the
 * operation to eventPerformed, and scriptAllElements emits the whole current state as such events.
 * Selection listeners enable or disable named actions and load the spin model with the selected
 * column's size, while spin changes write that size back to every selected row. Column names are
 * resolved through a hash of definitions built in initModels, which runs again whenever the
 * configuration is replaced.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILSpinPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.event.ILTableConfigEvent;

import java.util.Hashtable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ILTableConfigurationDisplayColumnsEventManager extends ILLocalEventManager
{
  /**
   * Hidden columns; selection here drives the Add action.
   */
  protected TableConfigListModel m_lstModelDisplaySource;
  protected DefaultListSelectionModel m_lsmDisplaySource;

  protected ILTableConfigurationDisplayColumnTableModel m_tblModelDisplayTarget;
  /**
   * Visible columns; kept to one contiguous block so that min..max describes the whole selection.
   */
  protected icDefaultListSelectionModel m_lsmDisplayTarget;

  protected ILMutableTableConfiguration m_mutableTableConfiguration;
  /**
   * Maps each column name to its definition across both lists as of the last initModels call; null
   * when the configuration has no columns.
   */
  protected Hashtable m_allColumnNameHash;
  /**
   * Spin model for column size; its maximum also caps sizes typed into the table.
   */
  protected ILSpinPanel.SpinPanelModel m_colSizeMdl;
  private icSpinModelChangeListener m_sizeChangeListener;

  protected ILActionComponentModel m_acm;

  /**
   * Set by every successful change, cleared when the models are rebuilt.
   */
  protected boolean m_bFilterModified = false;         

  public ILTableConfigurationDisplayColumnsEventManager(ILMutableTableConfiguration mutableTableConfiguration, ILTableConfigurationEventManager master, ILActionComponentModel acm)
  {

    super("ColumnDisplay", master);

    m_mutableTableConfiguration = mutableTableConfiguration;

    m_acm = acm; 
    // initModels disables actions, so m_acm must be assigned before it runs; the spin model does
    // not exist yet, so the size cap is copied further down instead.
    initModels();

    m_lsmDisplaySource = new DefaultListSelectionModel();
    m_lsmDisplaySource.addListSelectionListener(new DisplaySourceListSelectionListener());

    m_lsmDisplayTarget = new icDefaultListSelectionModel(this);
    // The methods that read min..max as one contiguous block
    // depend on it.
    m_lsmDisplayTarget.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION); 
    m_lsmDisplayTarget.addListSelectionListener(new DisplayTargetListSelectionListener());
        
    m_colSizeMdl = new ILSpinPanel.SpinPanelModel(0);
    m_sizeChangeListener = new icSpinModelChangeListener();
    m_colSizeMdl.addChangeListener(m_sizeChangeListener);

    // Sizes typed into the table and sizes set by the spin share one upper limit.
    m_tblModelDisplayTarget.setMaxColDefSize(m_colSizeMdl.getMaximum());
  }

  protected void initModels()
  {
    int iNumBrowserColumns = m_mutableTableConfiguration.getAllColumns().getSize();
    ILTableConfigurationDisplayColumnTableModel oldTarget = m_tblModelDisplayTarget;
    m_tblModelDisplayTarget = m_mutableTableConfiguration.getVisibleColumns();
    // A listener is added only when the visible model is a new instance, so rebuilding with the
    // same model does not register it twice.
    if ((m_tblModelDisplayTarget != null) && (!m_tblModelDisplayTarget.equals(oldTarget))) {
      m_tblModelDisplayTarget.addTableModelListener(new icTableModelListener());
      if (m_colSizeMdl != null) {
        m_tblModelDisplayTarget.setMaxColDefSize(m_colSizeMdl.getMaximum());
      }
    }

    m_lstModelDisplaySource = m_mutableTableConfiguration.getHiddenColumns();

    // All four move actions start disabled; the selection listeners enable them as rows get
    // selected.
    m_acm.setEnabled("ATabConfigAddDisp", false);
    m_acm.setEnabled("ATabConfigRemDisp", false);
    m_acm.setEnabled("ATabConfigUpDisp", false);
    m_acm.setEnabled("ATabConfigDownDisp", false);

    m_allColumnNameHash = null;
    if (0 < iNumBrowserColumns)
    {
      m_allColumnNameHash = new Hashtable(iNumBrowserColumns);
      int iNumColumnsToHash = this.m_tblModelDisplayTarget.getNumElements();

      // Both lists are hashed by name; a name present in both ends up mapped to the hidden list's
      // definition, since that loop runs second.
      while (--iNumColumnsToHash >= 0) {
        ILColumnDefinition pair = (ILColumnDefinition)this.m_tblModelDisplayTarget.getElementAt(iNumColumnsToHash);
        m_allColumnNameHash.put(pair.getColumnName(), pair);
      }

      iNumColumnsToHash = m_lstModelDisplaySource.getSize();
      while (--iNumColumnsToHash >= 0) {
        ILColumnDefinition pair = (ILColumnDefinition)m_lstModelDisplaySource.elementAt(iNumColumnsToHash);
        m_allColumnNameHash.put(pair.getColumnName(), pair);
      }
    }

    clrModified();
  }

  public void setMutableTableConfiguration(ILMutableTableConfiguration mutableTableConfiguration)
  {
    m_mutableTableConfiguration = mutableTableConfiguration;
    initModels();
  }

  public TableConfigListModel getAllColumns() {
    return m_mutableTableConfiguration.getAllColumns();
  }

  public ILTableConfigurationDisplayColumnTableModel getDisplayColumns() {
    return m_mutableTableConfiguration.getVisibleColumns();
  }

  /**
   * Walks the source selection from its lowest to its highest index, skipping gaps: rows 2 and 4
   * selected give a three-slot scratch array [name2, null, name4] and a result of two names. With
   * nothing selected both bounds are -1 and the result is empty.
   */
  public String[] getSelectedUndisplayed()
  {
    int min = m_lsmDisplaySource.getMinSelectionIndex();
    int max = m_lsmDisplaySource.getMaxSelectionIndex();

    String[] sAll = new String[max - min + 1];

    int iSelectedItemsCount = 0; 
    for (int i = 0; i < sAll.length; i++)
      if (i + min < m_lstModelDisplaySource.getSize())
      {
        if (m_lsmDisplaySource.isSelectedIndex(i + min)) {
          sAll[i] = m_lstModelDisplaySource.elementAt(i + min).toString();
          iSelectedItemsCount++;
        }
        else {
          sAll[i] = null;
        }
      }

    String[] sSelectedUndisplayed = new String[iSelectedItemsCount]; 
    int iIndex = 0; 
    for (int i = 0; i < sAll.length; i++) {
      if (sAll[i] != null) {
        sSelectedUndisplayed[iIndex] = sAll[i];
        iIndex++;
      }

    }

    return sSelectedUndisplayed;
  }

  /**
   * Name of the visible column just above the selected block, or null when nothing is selected or
   * the block starts at row 0.
   */
  public String getAboveSelected()
  {
    String sRet = null;
    int minDisplayed = m_lsmDisplayTarget.getMinSelectionIndex();
    if (minDisplayed <= 0)
    {
      sRet = null; 
    }
    else {
      sRet = m_tblModelDisplayTarget.getElementAt(minDisplayed - 1).toString();
    }
    return sRet;
  }

  /**
   * Name of the visible column just below the block, or null when nothing is selected or the block
   * ends at the last row.
   */
  public String getBelowSelected()
  {
    String sRet = null;
    int maxDisplayed = m_lsmDisplayTarget.getMaxSelectionIndex();
    if ((maxDisplayed < 0) || (maxDisplayed >= m_tblModelDisplayTarget.getNumElements() - 1))
    {
      sRet = null; 
    }
    else {
      sRet = m_tblModelDisplayTarget.getElementAt(maxDisplayed + 1).toString();
    }
    return sRet;
  }

  /**
   * Relies on single-interval selection, so every row from min to max is selected; returns null,
   * not an empty array, when nothing is selected.
   */
  public String[] getSelectedDisplayed()
  {
    String[] sRet = null; 
    int minDisplayed = m_lsmDisplayTarget.getMinSelectionIndex();
    if (minDisplayed < 0) {
      sRet = null; 
    }
    else {
      int iVisible = m_lsmDisplayTarget.getMaxSelectionIndex() - minDisplayed + 1;
      sRet = new String[iVisible];
      for (int i = 0; i < iVisible; i++) {
        sRet[i] = m_tblModelDisplayTarget.getElementAt(minDisplayed + i).toString();
      }
    }
    return sRet;
  }

  public void setModified()
  {
    m_bFilterModified = true;
  }

  public boolean getModified() {
    return m_bFilterModified;
  }

  public void clrModified() {
    m_bFilterModified = false;
  }

  /**
   * Replays the visible columns as events: clear all, then add each in order, plus a size event
   * for each column whose size is not -1.
   */
  public void scriptAllElements()
  {
    eventPerformed(new ILTableConfigEvent("removeAllVisibleColumns", (Object[])null, this));
    ILTableConfigurationDisplayColumnTableModel visibleColDefs = 
      m_mutableTableConfiguration.getVisibleColumns();
    for (int i = 0; i < visibleColDefs.getNumElements(); i++) {
      ILColumnDefinition columnDef = (ILColumnDefinition)visibleColDefs.getElementAt(i);
      eventPerformed(new ILTableConfigEvent("addVisibleColumn", columnDef.getColumnName(), this));
      if (columnDef.getSize() != -1) {
        Object[] argArray = new Object[2];
        argArray[0] = columnDef.getColumnName();
        argArray[1] = new Integer(columnDef.getSize());
        eventPerformed(new ILTableConfigEvent("setVisibleColumnSize", argArray, this));
      }
    }
  }

  /**
   * Unknown names are ignored. The hidden-list selection bounds are read before setVisible takes
   * the column out of that list, then clamped to its new last index: with five hidden columns and
   * row 4 selected, the list shrinks to four and row 3 is selected.
   */
  public void addVisibleColumn(String columnName, boolean pulse)
  {
    ILColumnDefinition columnDef = (ILColumnDefinition)m_allColumnNameHash.get(columnName);
    if (null != columnDef) {
      int iSelectionMin = m_lsmDisplaySource.getMinSelectionIndex();
      int iSelectionMax = m_lsmDisplaySource.getMaxSelectionIndex();
      int iAddedAt = m_mutableTableConfiguration.setVisible(columnDef, true);
      int iNumInHiddenList = m_lstModelDisplaySource.getSize();
      if (iNumInHiddenList > 0) {
        if (iSelectionMin > iNumInHiddenList - 1) {
          iSelectionMin = iNumInHiddenList - 1;
        }
        if (iSelectionMax > iNumInHiddenList - 1) {
          iSelectionMax = iNumInHiddenList - 1;
        }
        m_lsmDisplaySource.setSelectionInterval(iSelectionMin, iSelectionMax);
      }
      else {
        m_lsmDisplaySource.clearSelection();
        m_acm.setEnabled("ATabConfigAddDisp", false);

      }

      // setVisible reports where the column landed in the visible table; a negative result leaves
      // the target selection alone.
      if (iAddedAt >= 0) {
        m_lsmDisplayTarget.setSelectionInterval(iAddedAt, iAddedAt);
      }

      setModified();
      if (pulse)
        eventPerformed(new ILTableConfigEvent("addVisibleColumn", columnName, this));
    }
  }

  /**
   * Writes the size on the shared definition whether or not the column is visible, and selects its
   * visible row if it has one.
   */
  public void setVisibleColumnSize(String columnName, int size, boolean pulse) { 
    ILColumnDefinition columnDef = (ILColumnDefinition)m_allColumnNameHash.get(columnName);
    if (null != columnDef) {
      columnDef.setSize(size);
      int whereIsIt = m_tblModelDisplayTarget.getElementIndex(columnDef);
      m_lsmDisplayTarget.clearSelection();
      if (whereIsIt >= 0) {
        m_lsmDisplayTarget.setSelectionInterval(whereIsIt, whereIsIt);
      }

      setModified();
      if (pulse) {
        Object[] argArray = new Object[2];
        argArray[0] = columnName;
        argArray[1] = new Integer(size);
        eventPerformed(new ILTableConfigEvent("setVisibleColumnSize", argArray, this));
      }
    }
  }

  public void removeVisibleColumn(String columnName, boolean pulse)
  {
    // Starts at 0, so removing all columns, or naming an unknown column, selects the first hidden
    // row afterwards.
    int iAddedAt = 0;
    if (columnName == null) {
      // A null name removes every visible column, so the actions that need at least one visible
      // column are disabled.
      m_mutableTableConfiguration.removeAllVisibleColumn();

      m_acm.setEnabled("ATabConfigRemDisp", false);
      m_acm.setEnabled("ATabConfigOK", false);
      m_acm.setEnabled("ATabConfigSaveAs", false);

      setModified();
      if (pulse)
        eventPerformed(new ILTableConfigEvent("removeAllVisibleColumns", (Object[])null, this));
    }
    else {
      ILColumnDefinition columnDef = (ILColumnDefinition)m_allColumnNameHash.get(columnName);
      if (null != columnDef) {
        int iSelectionMin = m_lsmDisplayTarget.getMinSelectionIndex();
        int iSelectionMax = m_lsmDisplayTarget.getMaxSelectionIndex();
        iAddedAt = m_mutableTableConfiguration.setVisible(columnDef, false);

        // Bounds are clamped to the shrunken table, so a selection at the end moves onto the new
        // last row.
        if (iSelectionMin > m_tblModelDisplayTarget.getNumElements() - 1)
          iSelectionMin = m_tblModelDisplayTarget.getNumElements() - 1;
        if (iSelectionMax > m_tblModelDisplayTarget.getNumElements() - 1) {
          iSelectionMax = m_tblModelDisplayTarget.getNumElements() - 1;
        }

        m_lsmDisplayTarget.setSelectionInterval(iSelectionMin, iSelectionMax);

        if (m_tblModelDisplayTarget.getNumElements() <= 0) {
          m_acm.setEnabled("ATabConfigRemDisp", false);
          m_acm.setEnabled("ATabConfigOK", false);
          m_acm.setEnabled("ATabConfigSaveAs", false);
        }

        setModified();
        if (pulse) {
          eventPerformed(new ILTableConfigEvent("removeVisibleColumn", columnName, this));
        }
      }

    }

    if (iAddedAt >= 0)
      m_lsmDisplaySource.setSelectionInterval(iAddedAt, iAddedAt);
  }

  /**
   * A null or unknown beforeColumnName means the end of the table, taken as an index equal to the
   * row count. The selection shifts one row opposite to the move direction, which keeps it on the
   * same columns when the moved column is a neighbour passing over the block: moving row 2 before
   * row 5 with rows 3–4 selected leaves those columns at rows 2–3.
   */
  public void moveVisibleColumn(String columnName, String beforeColumnName, boolean pulse)
  {
    ILColumnDefinition columnDef = (ILColumnDefinition)m_allColumnNameHash.get(columnName);
    if (null != columnDef) {
      ILColumnDefinition beforeDef = beforeColumnName == null ? null : 
        (ILColumnDefinition)m_allColumnNameHash.get(beforeColumnName);
      int iSource = m_mutableTableConfiguration.getVisibleColumns().getElementIndex(columnDef);
      int iTarget;

      if (beforeDef != null) {
        iTarget = m_mutableTableConfiguration.getVisibleColumns().getElementIndex(beforeDef);
      }
      else
      {
        iTarget = m_mutableTableConfiguration.getVisibleColumns().getNumElements();
      }
      int iSelectionMin = m_lsmDisplayTarget.getMinSelectionIndex();
      int iSelectionMax = m_lsmDisplayTarget.getMaxSelectionIndex();
      m_mutableTableConfiguration.moveVisibleColumn(columnDef, beforeDef);
      if (iSource < iTarget) {
        m_lsmDisplayTarget.setSelectionInterval(iSelectionMin - 1, iSelectionMax - 1);
      }
      else {
        m_lsmDisplayTarget.setSelectionInterval(iSelectionMin + 1, iSelectionMax + 1);
      }
      setModified();
      if (pulse)
        eventPerformed(new ILTableConfigEvent("moveVisibleColumn", columnName, beforeColumnName, this));
    }
  }

  /**
   * A spin value that cannot be read becomes -1 and nothing is resized; otherwise every row from
   * min to max gets the value, including 0.
   */
  public void applyColumnSize() {
    int iSize = 0;
    try {
      iSize = m_colSizeMdl.getValue();
    } catch (Exception e) {
      iSize = -1;
    }
    getSelectedDisplayed();
    int min = m_lsmDisplayTarget.getMinSelectionIndex();
    int max = m_lsmDisplayTarget.getMaxSelectionIndex();

    if ((min >= 0) && (iSize >= 0)) {
      int iLen = max - min + 1;
      for (int i = 0; i < iLen; i++) {
        ((ILBrowserColumnDefinition)m_tblModelDisplayTarget.getElementAt(min + i)).setSize(iSize);
      }
    }
    setModified();
    // A whole-table change notice can make a table view drop its selection, so min..max is set
    // again afterwards.
    m_tblModelDisplayTarget.fireTableDataChanged();
    m_lsmDisplayTarget.setSelectionInterval(min, max);
  }

  public ILTableConfigurationDisplayColumnsPanel createPanel()
  {
    return new ILTableConfigurationDisplayColumnsPanel(m_acm, m_lsmDisplaySource, m_lstModelDisplaySource, m_lsmDisplayTarget, m_tblModelDisplayTarget, m_colSizeMdl);
  }

  /**
   * Any spin change applies the value to all selected rows; DisplayTargetListSelectionListener
   * detaches this listener while loading a value, to avoid that.
   */
  class icSpinModelChangeListener
  implements ChangeListener
  {
    icSpinModelChangeListener()
    {
    }

    public void stateChanged(ChangeEvent e)
    {
      applyColumnSize();
    }
  }

  class icTableModelListener
  implements TableModelListener
  {
    icTableModelListener()
    {
    }

    public void tableChanged(TableModelEvent e)
    {
      // Type 0 is TableModelEvent.UPDATE, so cell edits and full data changes enable OK, and Save
      // when the master allows it; row inserts and deletes do not.
      if (e.getType() == 0) {
        ILEventManager mgr = getMaster();
        if ((mgr instanceof ILTableConfigurationEventManager) && ((ILTableConfigurationEventManager)mgr).isSaveApplicable())
        {
          m_acm.setEnabled("ATabConfigSave", true);
        }
        m_acm.setEnabled("ATabConfigOK", true);
      }
    }
  }

  class DisplayTargetListSelectionListener
  implements ListSelectionListener
  {
    DisplayTargetListSelectionListener()
    {
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Adjusting events are skipped, so only the final selection updates the actions.
      if (!e.getValueIsAdjusting()) {
        if (((ListSelectionModel)e.getSource()) == m_lsmDisplayTarget) {
          boolean bSelectionMade = !m_lsmDisplayTarget.isSelectionEmpty();
          m_acm.setEnabled("ATabConfigRemDisp", bSelectionMade);
          // Up needs a row above the block and Down a row below it.
          m_acm.setEnabled("ATabConfigUpDisp", bSelectionMade && (m_lsmDisplayTarget.getMinSelectionIndex() > 0));
          m_acm.setEnabled("ATabConfigDownDisp", bSelectionMade && (m_lsmDisplayTarget.getMaxSelectionIndex() < m_tblModelDisplayTarget.getNumElements() - 1));

          if (bSelectionMade) {
            // The spin shows the lead row's size, with no size shown as 0; its listener is removed
            // while the value is set, so loading a value does not resize every selected row.
            int iLeadIndex = m_lsmDisplayTarget.getLeadSelectionIndex();
            if ((iLeadIndex >= 0) && (iLeadIndex < m_tblModelDisplayTarget.getNumElements())) {
              int iSize = ((ILColumnDefinition)m_tblModelDisplayTarget.getElementAt(iLeadIndex)).getSize();
              m_colSizeMdl.removeChangeListener(m_sizeChangeListener);
              m_colSizeMdl.setValue(iSize > 0 ? iSize : 0);
              m_colSizeMdl.addChangeListener(m_sizeChangeListener);
            }

          }

        }

      }

    }

  }

  class DisplaySourceListSelectionListener
  implements ListSelectionListener
  {
    DisplaySourceListSelectionListener()
    {
    }

    public void valueChanged(ListSelectionEvent e)
    {
      if (!e.getValueIsAdjusting()) {
        if (((ListSelectionModel)e.getSource()) == m_lsmDisplaySource) {
          // Add is enabled whenever at least one hidden column is selected.
          boolean bSelectionMade = m_lsmDisplaySource.getMinSelectionIndex() != -1;
          m_acm.setEnabled("ATabConfigAddDisp", bSelectionMade);
        }
      }
    }
  }

  static class icDefaultListSelectionModel extends DefaultListSelectionModel
  {
    private final ILTableConfigurationDisplayColumnsEventManager eventManager;

    icDefaultListSelectionModel(ILTableConfigurationDisplayColumnsEventManager eventManager)
    {
      this.eventManager = eventManager;
    }

    /**
     * Ends any adjusting state right after adding, so listeners that ignore adjusting events still
     * see the new selection as final.
     */
    public void addSelectionInterval(int index0, int index1)
    {
      super.addSelectionInterval(index0, index1);
      setValueIsAdjusting(false);
    }

    /**
     * Does not clear only the requested range: the whole current block is dropped, then
     * index0..index1 is selected unless both it and the old block were a single row. With rows 2–5
     * selected, removing row 3 leaves only row 3 selected; with only row 4 selected, removing row
     * 4 leaves nothing.
     */
    public void removeSelectionInterval(int index0, int index1)
    {
      int min = getMinSelectionIndex();
      int max = getMaxSelectionIndex();

      super.removeSelectionInterval(min, max);
      if ((index0 != index1) || (min != max))
        addSelectionInterval(index0, index1);
    }
  }
}
