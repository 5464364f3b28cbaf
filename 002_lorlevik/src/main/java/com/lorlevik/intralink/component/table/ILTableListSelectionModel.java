/*
 * Extends the Swing list selection model so that, while the global script manager is recording,
 * selection changes are also sent out as named script events. Subclasses map between row indices
 * and object keys; this lets the key-based interval calls reuse the index ones and lets each event
 * carry keys. Bulk operations set the in-progress flag around their nested calls, which suppresses
 * per-interval events, and then emit one summary event. A negative selection mode disables the
 * model: the overriding mutators do nothing, getSelectionMode reports -1 and no event fires.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventListener;
import com.lorlevik.intralink.event.ILEventListenerList;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.DefaultListSelectionModel;

public abstract class ILTableListSelectionModel extends DefaultListSelectionModel implements ILTableSelectionModel
{
  //
  // script event names
  //
  private static final String
      SELECT_ALL      = "selectAll",
      SELECT_INV      = "selectInvert",
      SELECT          = "select",
      DESELECT        = "deselect",
      DESELECT_ALL    = "deselectAll",
      SELECT_RANGE    = "selectRange";

  /**
   * Supplies the row count and the type name that every event carries first; a null model counts
   * as zero rows.
   */
  protected ILGenTableModel  m_tableModel;
  /**
   * True while a bulk operation runs; the add and remove overrides, scriptDeselectAll and
   * extractAndFireSelectionEvents check it so nested changes are not recorded.
   */
  protected boolean m_bInProgress = false;
  // Default listener list, can be assigned 
  private ILEventListenerList  m_elList          = new ILEventListenerList();
  private boolean              m_bEnabled        = true;
  /**
   * When false, both Swing selection notifications and script events are dropped rather than
   * deferred.
   */
  private boolean              m_bNotifyListeners= true;

  public ILTableListSelectionModel(ILGenTableModel tableModel)
  {
    super();
    m_tableModel = tableModel;
  }

  /**
   * The list is replaced only while the current one has no listeners, so listeners already
   * registered are never lost.
   */
  public void assignILEventListenerList(ILEventListenerList elList)
  {
    if (m_elList.getListenerCount()==0)
      m_elList = elList;
  }

  public void addILEventListener(ILEventListener listener)
  {
    m_elList.addSafety(listener);
  }

  public void removeILEventListener(ILEventListener listener)
  {
    m_elList.remove(listener);
  }

  public ILGenTableModel getTableModel()
  {
    return m_tableModel;
  }

  /**
   * For a final, non-adjusting change the subclass hook runs first, so its state is current before
   * listeners hear of the change.
   */
  protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting)
  {
      if (isEnabled() && isNotifyListeners()) {
        if (!isAdjusting)
          updateInternalSelection();

        super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
      }
  }


  /**
   * Flips the selection using the superclass interval methods, which bypass recording, then
   * records one selectInvert event. With five rows and {1,3} selected, row 0 is added, rows 1..3
   * flip to leave 2, and row 4 is added, giving {0,2,4}. With nothing selected every row is
   * selected; with no rows the range is 0..-1, which setSelectionInterval ignores.
   */
  public void invertSelection()
  {
      setInProgress(true);
      try
      {
          // Index of the last row, so -1 for an empty table.
          int count = getTableRowCount()-1;
          if (!isSelectionEmpty())
          {
              int minIndex = getMinSelectionIndex();
              int maxIndex = getMaxSelectionIndex();
              // Groups the single-row changes so that listeners act on the change sent when
              // adjusting is reset.
              setValueIsAdjusting(true);
              //select all items prior the first selected one
              if (0 < minIndex && minIndex <= count)
                  super.addSelectionInterval(0, minIndex-1);
              for (int i=minIndex;i<=maxIndex;i++)
              {
                  if (isSelectedIndex(i))
                      super.removeSelectionInterval(i,i);
                  else
                      super.addSelectionInterval(i,i);
              }
              //select all items after the last selected one
              if (0 <= maxIndex && maxIndex < count)
                  super.addSelectionInterval(maxIndex+1,count);
              setValueIsAdjusting(false);

          }
          else
          {
              setSelectionInterval(0,count);
          }
      }
      finally
      {
          setInProgress(false);
      }

      if (needRecording())
      {
        Object[] param= new Object[]  { getObjectTypeName() };

        fireILEvent(new ILEvent(SELECT_INV,param,this));
      }
  }

  /**
   * deselectAll is recorded before clearing because scriptDeselectAll fires only for a non-empty
   * selection.
   */
  public void clearSelection()
  {
      scriptDeselectAll();
      setInProgress(true);
      try
      {
        super.clearSelection();
      }
      finally
      {
        setInProgress(false);
      }
  }

  /**
   * Counts the selected rows in one pass and fills the array in a second, ascending and clipped to
   * the current row count. With five rows and {1,3,7} selected, the upper bound drops to 4 and the
   * result is [1,3]. A selection lying wholly past the last row gives an empty array.
   */
  public int[] buildSelectionList()
  {
      int[] list = new int [0];

      if (!isSelectionEmpty())
      {
          int count  = getTableRowCount();
          int minIdx = getMinSelectionIndex();
          int maxIdx = getMaxSelectionIndex();
          if (maxIdx >= count) maxIdx = count-1;

          if (0<=minIdx && minIdx<=maxIdx)
          {
              int nc=0;
              int i=minIdx;
              int l=0;
              for (i=minIdx;i<=maxIdx;i++) if (isSelectedIndex(i)) nc++;
              if (nc>0)
              {
                  list    = new int[nc];
                  l       = 0;
                  for (i=minIdx;i<=maxIdx;i++) if (isSelectedIndex(i)) list[l++] = i;
              }
          }
      }

      return list;
  }

  /**
   * Select all rows
   */
  public void selectAll()
  {
    // The selectAll event below is recorded even when the table has no rows and nothing was
    // selected.
    setInProgress(true);
    try {
      int count=getTableRowCount()-1;
      if (count>=0)
        setSelectionInterval(0,count);
    } finally {
      setInProgress(false);
    }

    if (needRecording()) {
      Object[] a = new Object[] { getObjectTypeName() };
      fireILEvent(new ILEvent(SELECT_ALL, a, this));
    }
  }

  //
  // Objects counterparts
  //
  public void addSelectionInterval(int stub, String fromKey, String toKey)
  {
    // The leading int is ignored, and equal keys are looked up only once; the indices then go
    // through the recording index overload.
    int tmp = getObjectIndex(fromKey);
    int i1  = tmp,
        i2  = fromKey!=null && fromKey.equals(toKey)?i1:getObjectIndex(toKey);

    addSelectionInterval(i1, i2);
  }

  public void setSelectionInterval(int stub, String fromKey, String toKey)
  {
    int tmp = getObjectIndex(fromKey);
    int i1  = tmp,
        i2  = fromKey!=null && fromKey.equals(toKey)?i1:getObjectIndex(toKey);

    setSelectionInterval(i1, i2);
  }

  public void removeSelectionInterval(int stub, String fromKey, String toKey)
  {
    int tmp = getObjectIndex(fromKey);
    int i1  = tmp,
        i2  = fromKey!=null && fromKey.equals(toKey)?i1:getObjectIndex(toKey);

    removeSelectionInterval(i1, i2);
  }

  public int getTableRowCount()
  {
      return m_tableModel==null?0:m_tableModel.getRowCount();
  }

  public int getSelectionState()
  {
    // Only the bounds are compared: -1 means empty, equal bounds mean one row, and anything else
    // means at least two rows.
    int minIdx = getMinSelectionIndex(),
        selMoreOne = minIdx==-1
                      ? EMPTY_SELECTION
                      : minIdx==getMaxSelectionIndex()
                      ? SINGLE_ROW_SELECTED:MULTIPLE_ROWS_SELECTED;

    return selMoreOne;
  }

  public void removeIndexInterval(int firstIndex,int lastIndex)
  {
    if (isEnabled())
      super.removeIndexInterval(firstIndex,lastIndex);
  }

  public void removeSelectionInterval(int firstIndex,int lastIndex)
  {
    if (isEnabled()) {
      // Decided before the removal, since afterwards both ends read as unselected; only the two
      // end rows are checked.
      boolean bFireEvent = !inProgress() &&
                (isSelectedIndex(firstIndex) || isSelectedIndex(lastIndex));

      super.removeSelectionInterval(firstIndex,lastIndex);

      if (bFireEvent)
        extractAndFireSelectionEvents(firstIndex,lastIndex,DESELECT);

    }
  }


  public void setValueIsAdjusting(boolean adj)
  {
    if (isEnabled())
      super.setValueIsAdjusting(adj);
  }

  public void setLeadAnchorNotificationEnabled(boolean flag)
  {
    if (isEnabled())
      super.setLeadAnchorNotificationEnabled(flag);
  }

  public void setAnchorSelectionIndex(int index)
  {
    if (isEnabled())
      super.setAnchorSelectionIndex(index);
  }


  /**
   * Records min..max as one event per contiguous selected block, preceded by deselectAll outside
   * single-selection mode, so that replaying the events rebuilds the set. With {2,3,4,7} and range
   * 2..7, block 2..4 gives selectRange, rows 5 and 6 are skipped, and row 7 gives select.
   */
  private void scriptSelectRange(int min, int max)
  {
    if (getSelectionMode()!=SINGLE_SELECTION)
      scriptDeselectAll();

    // fire one event per contiguous block of selected rows
    int i   = min;
    int i2  = 0;
    while (i<=max)
    {
      i2 = i;
      while (i2<max && isSelectedIndex(i2+1)) i2++;

      extractAndFireSelectionEvents(i,i2,i==i2?SELECT:SELECT_RANGE);

      i = i2+1;
      while (i<max && !isSelectedIndex(i)) i++;
    }
  }

  /**
   * When more than one row is selected, the whole selection is recorded again block by block after
   * the lead moves.
   */
  public void setLeadSelectionIndex(int index)
  {
    if (isEnabled()) {
      super.setLeadSelectionIndex(index);

      int min = getMinSelectionIndex();
      if (min>=0 && needRecording()) {
        int max = getMaxSelectionIndex();
        if (max>min)
          scriptSelectRange(min,max);
      }
    }
  }

  /**
   * A negative end leaves the selection unchanged. A single row records deselectAll (except in
   * single-selection mode) and then select.
   */
  public void setSelectionInterval(int from, int to)
  {
    if (isEnabled()) {
      // fire Script event
      if (from>=0 && to>=0) {
        super.setSelectionInterval(from,to);

        if (to!=from) {
          scriptSelectRange(Math.min(from,to),Math.max(from,to));
        } else {
          if (getSelectionMode()!=SINGLE_SELECTION)
            scriptDeselectAll();

          extractAndFireSelectionEvents(from,from,SELECT);
        }
      }
    }
  }

  public void addSelectionInterval(int from, int to)
  {
    if (isEnabled()) {
      // Checked before the change, because afterwards both ends are selected.
      boolean bFireEvent   = !inProgress() &&
                      (!isSelectedIndex(from) || !isSelectedIndex(to));

      super.addSelectionInterval(from,to);

      // fire Script event
      if (bFireEvent) {
        if (to!=from)
          scriptSelectRange(Math.min(from,to),Math.max(from,to));
        else
          extractAndFireSelectionEvents(from,from,SELECT);
      }
    }
  }

  //
  // protected interface
  //
  protected boolean needRecording()
  {
    // Requires an enabled model and a script manager that exists, is recording and is not frozen.
    if (m_bEnabled) {
      ILScriptManager scm = ILScriptManager.getScriptManager();

      return scm!=null && scm.isRecording() && !scm.isRecordingFrozen();
    } else
      return false;
  }

  protected String getObjectTypeName()
  {
    return m_tableModel.getObjectTypeName();
  }

  /**
   * If getKeyByIndex returns null, extractAndFireSelectionEvents posts an error and drops the
   * event.
   */
  protected abstract String getKeyByIndex(int index);
  protected abstract int getObjectIndex(String key);

  protected void updateInternalSelection() {}

  protected boolean inProgress()
  {
    return m_bInProgress;
  }

  protected void setInProgress(boolean b)
  {
    m_bInProgress = b;
  }

  //
  // Overridden changeable features
  //

  public int getSelectionMode()
  {
    if (m_bEnabled)
      return super.getSelectionMode();
    else
      return -1;
  }

  /**
   * A non-negative value on a disabled model only re-enables it and keeps the earlier mode, so a
   * second call is needed to change the mode.
   */
  public void setSelectionMode(int val)
  {
    if (val >= 0) {
      if (m_bEnabled)
        super.setSelectionMode(val);
      else
        m_bEnabled = true;
    } else
      m_bEnabled = false;
  }

  public boolean isEnabled()
  {
    return m_bEnabled;
  }


  public void setNotifyListeners(boolean bNotifyListeners)
  {
    m_bNotifyListeners = bNotifyListeners;
  }

  public boolean isNotifyListeners()
  {
    return m_bNotifyListeners;
  }

  /**
   * The anchor is returned, which need not be the lowest selected row.
   */
  public int getSelectedRow()
  {
    return getAnchorSelectionIndex();
  }

  //
  // support for selection events
  //
  protected void extractAndFireSelectionEvents(int min, int max, String what)
  {
    if (needRecording()
        && !inProgress()
        && isNotifyListeners()
        && getTableRowCount() > 0)
    {
      String typeName = getObjectTypeName();
      String id1=null,id2=null;

      id1 = getKeyByIndex(min);
      if (min==max) id2 = id1;
      else
        id2 = getKeyByIndex(max);

      if (null==id1 || null==id2) {
        ILAuditTrail.postGlobalError("ERROR: ILTable: extractAndFireSelectionEvents: getKeyByIndex()");
        ILAuditTrail.postGlobalError(4, "Method returned null key");
        return;
      }
      Object[] params = null;
      // Outside single-selection mode a range sends type, low index, high index, low key and high
      // key, whatever order the ends arrive in: min 5 and max 2 give type, 2, 5, key of 2, key of
      // 5. Otherwise the event sends type, the key of min, and min.
      if (getSelectionMode()!=SINGLE_SELECTION && min!=max)
      {
          params = new Object[5];
          if (min < max)
          {
              params[0] = typeName;
              params[1] = new Integer(min);
              params[2] = new Integer(max);
              params[3] = id1;
              params[4] = id2;
          }
          else
          {
              params[0] = typeName;
              params[1] = new Integer(max);
              params[2] = new Integer(min);
              params[3] = id2;
              params[4] = id1;
          }
      }
      else
      {
        params = new Object[3];
        params[0] = typeName;
        params[1] = id1;
        params[2] = new Integer(min);
      }

      fireILEvent(new ILEvent(what,params,this));
    }
  }

  /**
   * The event is fired only if listeners are registered for the listener class, which is loaded
   * once and cached.
   */
  protected void fireILEvent(ILEvent e)
  {
    // support for recording event
    if (m_bEnabled && isNotifyListeners() &&
        m_elList!=null && m_elList.getListenerCount(
            ilEventListenerClass==null?ilEventListenerClass=loadClass("com.lorlevik.intralink.event.ILEventListener"):ilEventListenerClass
        )>0)
      m_elList.fire(e);
  }

  /**
   * Fires only for a non-empty selection, so callers that clear the selection must call it first.
   */
  protected void scriptDeselectAll()
  {
    if (!inProgress() && needRecording() && !isSelectionEmpty()) {
      Object[] a = new Object[] { getObjectTypeName() };

      fireILEvent(new ILEvent(DESELECT_ALL,a,this));
    }
  }

  /**
   * Counts first to size the array; unlike buildSelectionList, this does not clip to the row
   * count.
   */
  public String[] getSelectedObjects()
  {
      int minIdx        = getMinSelectionIndex();
      int maxIdx        = getMaxSelectionIndex();
      int nSelectedObjs = 0;
      // count selected objects
      for (int i = minIdx; i <= maxIdx; i++)
      {
          if (isSelectedIndex(i))
              nSelectedObjs++;
      }
      String[] listSelectedObjects = new String[nSelectedObjs];
      int      k                   = 0;
      // collect the keys of the selected objects
      for (int i = minIdx; i <= maxIdx; i++)
      {
          if (isSelectedIndex(i))
          {
              listSelectedObjects[k++] = getKeyByIndex(i);
          }
      }
      return listSelectedObjects;
  }

  // cached listener class, loaded on first use
  static Class ilEventListenerClass;

  /**
   * Turns ClassNotFoundException into an unchecked error, so callers need no checked handling.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
