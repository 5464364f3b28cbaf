/*
 * Runs a dialog for picking, per master assembly, which of its reps are selected, with a table of
 * masters on one side and the chosen master's reps in a list. Choosing a table row refills the
 * list from the browser, and choosing list entries enables the Select action. Select stores those
 * reps in the browser and refreshes the table. On OK, one setSelectedReps event per master and
 * then a setRepsConfig event are emitted, and the listener is told; the public setSelectedReps and
 * setRepsConfig methods take the same arguments as those events.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ILSimpleRepDialogManager extends ILBaseDialogEventManager implements ListSelectionListener
{
  // Constants
  public static final String ACTION_SELECT = "Select";
  /**
   * Event name used when the chosen configuration index is emitted on OK; execSetRepsConfig writes
   * the same literal.
   */
  public static final String SET_REPS_CONFIG = "setRepsConfig";
  /**
   * Event name for each master's selected reps emitted on OK; scriptSelectReps writes the same
   * literal.
   */
  public static final String SET_SEL_REPS = "setSelectedReps";

  // Fields
  protected CSDependencyBrowser m_browser;
  protected ButtonModel m_btnSelect;
  protected ic_SimplRepMasterTableModel m_masterTableModel;
  protected ILListModel m_curReps;
  protected DefaultListSelectionModel m_curRepsSelection;
  protected ActionListener m_listener;

  // Flags for Latest Iteration and As Stored dialog buttons
  private JToggleButton.ToggleButtonModel m_latestFlag = new JToggleButton.ToggleButtonModel();
  /**
   * At most one of this and m_latestFlag is set by setRepsConfig; if neither is set, OK changes no
   * configuration.
   */
  private JToggleButton.ToggleButtonModel m_asStoredFlag = new JToggleButton.ToggleButtonModel();

  public ILSimpleRepDialogManager(CSDependencyBrowser browser, ActionListener listener) throws ILAppException
  {
    // If any step below fails, the manager is removed before the exception is rethrown, so a
    // half-built manager does not stay registered.
    super("SimpRep");

    try {
      setEMTitle(ResourceManager.getString("lblSimpRepDialog"));

      // Must be assigned before the table model is built, because its populate step reads
      // manager.m_browser for the master list.
      m_browser = browser;
      m_listener = listener;

      m_curReps = new ILListModel();
      m_curRepsSelection = new DefaultListSelectionModel();
      m_curRepsSelection.addListSelectionListener(this);

      m_masterTableModel = new ic_SimplRepMasterTableModel(this);
      // The listener is attached only after construction, so the row-0 selection made inside
      // populate raises no event here; refillCurReps(0) below fills the list for that row instead.
      m_masterTableModel.getTableSelectionModel().addListSelectionListener(this);

      refillCurReps(0);

      m_btnSelect = new DefaultButtonModel();
      m_btnSelect.setActionCommand(ACTION_SELECT);

      addActions();
      // Select stays off until a rep is chosen in the list.
      enableActions(false);
    }
    catch (ILAppException e) {
      removeManager();
      throw e;
    }
  }

  public ILBaseDialog createDialog(JFrame parent)
  {
    ILSimpleRepDialog dialog =
      new ILSimpleRepDialog(getEMTitle(), parent, getActionComponentModel(), m_masterTableModel, 
        m_curReps, m_curRepsSelection, m_btnSelect, m_latestFlag, m_asStoredFlag);
    // The dialog shares this manager's models, so selection changes in its table and list reach
    // valueChanged.
    attach(dialog);

    return (ILBaseDialog)getWindow();
  }

  protected void addActions()
  {
    super.addActions();
    getActionComponentModel().addAction(new icSelectAction(this));
  }

  protected void enableActions(boolean enabled)
  {
    getActionComponentModel().setEnabled(ACTION_SELECT, enabled);
  }

  /**
   * Clearing the selection before the elements keeps selection indices from pointing past the
   * emptied list. An out-of-range row (for example -1 when nothing is selected) gives a null
   * master and leaves the list empty. Null entries from the browser are skipped.
   */
  protected void refillCurReps(int masterRowSelected) throws ILAppException
  {
    m_curRepsSelection.clearSelection();
    m_curReps.clear();
    getActionComponentModel().setEnabled(ACTION_SELECT, false);

    String masterAsm = m_masterTableModel.getMasterAssembly(masterRowSelected);
    if (masterAsm != null) {
      String[] reps = m_browser.getReps(masterAsm);
      if (reps != null) {
        for (int j = 0; j < reps.length; j++)
          if (reps[j] != null)
            m_curReps.addElement(reps[j]);
      }
    }
  }

  /**
   * Returns the chosen reps in ascending list order. Example: with indices 1 and 3 selected, max
   * is 3 and min is 1, the count is 2, and the backward pass writes index 3 into slot 1 and index
   * 1 into slot 0. With nothing selected, both bounds are -1, the single pass finds nothing and an
   * empty array is returned.
   */
  private String[] getSelectedReps()
  {
    int endIndex = m_curRepsSelection.getMaxSelectionIndex();
    int startIndex = m_curRepsSelection.getMinSelectionIndex();
    int numReps = 0;
    for (int i = endIndex; i >= startIndex; i--)
      if (m_curRepsSelection.isSelectedIndex(i))
        numReps++;

    String[] reps = new String[numReps];
    for (int i = endIndex; i >= startIndex; i--)
      if (m_curRepsSelection.isSelectedIndex(i))
        reps[--numReps] = m_curReps.getElementAt(i).toString();

    return reps;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    Object srcObj = e.getSource();
    // A change in the rep list only toggles Select, which is on when at least one rep is chosen.
    if (srcObj == m_curRepsSelection) {
      boolean enableSelect = !m_curRepsSelection.isSelectionEmpty();
      getActionComponentModel().setEnabled(ACTION_SELECT, enableSelect);
    }
    else if (srcObj == m_masterTableModel.getTableSelectionModel()) {
      // Single selection is set on the table, so the lead index is the chosen master row.
      int masterRowSelected = ((ListSelectionModel)srcObj).getLeadSelectionIndex();
      try {
        refillCurReps(masterRowSelected);
      }
      catch (ILAppException ex) {
        // The failure text is shown one line per list entry in place of reps, and Select is turned
        // off so those lines cannot be submitted as reps.
        StringTokenizer tokens = new StringTokenizer(ex.getMessage(), "\r\n");
        while (tokens.hasMoreTokens())
          m_curReps.addElement(tokens.nextToken());
        getActionComponentModel().setEnabled(ACTION_SELECT, false);
      }
    }
  }

  protected void onSelect()
  {
    try {
      // A lead index of -1 means no master is chosen, and nothing is stored.
      int masterRowToSelect = m_masterTableModel.getTableSelectionModel().getLeadSelectionIndex();
      if (masterRowToSelect >= 0)
        execSelectReps(m_masterTableModel.getMasterAssembly(masterRowToSelect), getSelectedReps());
    }
    catch (Exception exc) {
      // Any failure is reported in an error box instead of propagating out of the action handler.
      ILMessageBox.showMessage(null, exc.getMessage(), ResourceManager.getString("lblError"),
                               JOptionPane.ERROR_MESSAGE);
    }
  }

  private void execSelectReps(String masterAsm, String[] reps) throws ILAppException
  {
    ListSelectionModel selModel = m_masterTableModel.getTableSelectionModel();

    m_browser.setSelectedReps(masterAsm, reps);
    // The selected row is read before the table refresh and set again afterwards, so the same
    // master stays chosen; setting it again also raises a table selection event that refills the
    // rep list.
    int leadSelectInd = selModel.getMaxSelectionIndex();

    m_masterTableModel.fireTableDataChanged();

    if (leadSelectInd >= 0)
      selModel.setSelectionInterval(leadSelectInd, leadSelectInd);
  }

  private void execSetRepsConfig() throws ILAppException
  {
    // Maps the two toggles to 0 for Latest Iteration and 1 for As Stored, with Latest winning if
    // both are set; -1 means neither, and nothing is emitted or stored.
    int confIndx = -1;
    if (m_latestFlag.isSelected()) {
      confIndx = 0;
    }
    else if (m_asStoredFlag.isSelected()) {
      confIndx = 1;
    }
    if (confIndx >= 0) {
      Object[] args = new Object[1];
      args[0] = new Integer(confIndx);
      eventPerformed(new ILEvent("setRepsConfig", args, this));
      m_browser.setMasterAsseblyConfig(confIndx);
    }
  }

  protected void execOK() throws ILAppException, ILTableModelException
  {
    // Events are emitted only when a browser is present; the listener and the base OK handling run
    // in every case.
    if (m_browser != null) {
      scriptSelectReps();
      execSetRepsConfig();
    }
    m_listener.actionPerformed(new ActionEvent(this, 1, "ok"));
    super.execOK();
  }

  /**
   * Takes Object[] so it can be called with an event's argument array; each element is copied into
   * a String[], and System.arraycopy throws ArrayStoreException if one is not a String.
   */
  public void setSelectedReps(String masterAsm, Object[] reps) throws ILScriptException
  {
    try {
      String[] rep = new String[reps.length];
      System.arraycopy(reps, 0, rep, 0, reps.length);
      execSelectReps(masterAsm, rep);
    }
    catch (ILAppException exc) {
      throw new ILScriptException(exc);
    }
  }

  /**
   * Both toggles are cleared first, so any index other than 0 or 1 leaves neither set and a later
   * OK sets no configuration.
   */
  public void setRepsConfig(int confIndx) throws ILScriptException
  {
    m_latestFlag.setSelected(false);
    m_asStoredFlag.setSelected(false);
    if (confIndx == 0)
      m_latestFlag.setSelected(true);
    else if (confIndx == 1)
      m_asStoredFlag.setSelected(true);
  }

  /**
   * Reads each master's stored selection back from the browser, so the emitted events reflect what
   * Select actions have stored, not the list's current selection.
   */
  private void scriptSelectReps() throws ILAppException
  {
    for (int i = 0; i < m_masterTableModel.getRowCount(); i++) {
      String master = m_masterTableModel.getMasterAssembly(i);
      String[] selReps = m_browser.getSelectedReps(master);
      Object[] args = new Object[2];
      args[0] = master;
      args[1] = selReps;
      eventPerformed(new ILEvent("setSelectedReps", args, this));
    }
  }

  // ///////////////// Inner Classes ////////////////////

  protected static class icSelectAction extends ILAction
  {
    /**
     * Action bound to the Select command; it forwards every invocation to the owning manager's
     * onSelect.
     */
    private final ILSimpleRepDialogManager manager;

    protected icSelectAction(ILSimpleRepDialogManager manager)
    {
      super(ILSimpleRepDialogManager.ACTION_SELECT);
      this.manager = manager;
    }

    public void actionPerformed(ActionEvent e)
    {
      manager.onSelect();
    }
  }

  /**
   * Read-only two-column table whose rows are master assembly names taken from the browser; the
   * second column shows that master's stored selected reps.
   */
  public static class ic_SimplRepMasterTableModel extends ILSelectableTableModel
  {
    // Column names
    private final String MASTER_ASSEMBLY;
    private final String SIMPL_REP;

    // Column indices
    private final int MASTER_COL;
    private final int REP_COL;
    private final int NUM_COLS;

    protected ILSelectableTableListSelectionModel m_selectionModel;
    private final ILSimpleRepDialogManager manager;

    public ic_SimplRepMasterTableModel(ILSimpleRepDialogManager manager) throws ILAppException
    {
      this.manager = manager;

      MASTER_ASSEMBLY = ResourceManager.getString("lblSimpRepMasterAssembly");
      SIMPL_REP = ResourceManager.getString("lblSimpRepExtSimpRep");

      MASTER_COL = 0;
      REP_COL = 1;
      NUM_COLS = 2;

      m_selectionModel = new ILSelectableTableListSelectionModel(this);
      populate();
    }

    public int getRowCount()
    {
      return getNumElements();
    }

    public int getColumnCount()
    {
      return NUM_COLS;
    }

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }

    /**
     * Column 0 gives the master name and column 1 the comma-joined reps; any other column gives
     * null. A null row element shows as "ERROR". ILAppException is rethrown unchecked because this
     * method cannot declare it.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
      String rep = null;
      try {
        String master = (String)getElementAt(rowIndex);
        if (master != null) {
          if (MASTER_COL == columnIndex) {
            rep = master;
          }
          else if (REP_COL == columnIndex) {
            rep = getRepAsString(master);
          }
        }
        else
          return "ERROR";
      }
      catch (ILAppException e) {
        throw new IllegalArgumentException(e.getMessage());
      }
      return rep;
    }

    /**
     * Left empty because isCellEditable rejects every cell.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }

    public ILSelectableTableListSelectionModel getTableSelectionModel()
    {
      return m_selectionModel;
    }

    protected void initializeColumns()
    {
    }

    private int getIndexForName(String master)
    {
      return getElementIndex(master);
    }

    /**
     * Returns null for any index outside 0 to row count minus one, which callers use to handle an
     * absent selection.
     */
    public String getMasterAssembly(int indx)
    {
      if ((indx < getRowCount()) && (indx >= 0))
        return (String)getElementAt(indx);
      return null;
    }

    private void populate() throws ILAppException
    {
      addColumn(new ILColumnDefinition(MASTER_ASSEMBLY, 1, 3,
                                       MASTER_COL));
      addColumn(new ILColumnDefinition(SIMPL_REP, 1, 3, REP_COL));

      String[] masters = manager.m_browser.getMasterAssemblyList();

      // A null master list is treated as empty, so the table has no rows and no initial selection.
      if (masters == null) {
        masters = new String[] { };
      }

      for (int i = 0; i < masters.length; i++) {
        addElement(masters[i]);
      }
      m_selectionModel.clearSelection();
      m_selectionModel.setSelectionMode(ILSelectableTableListSelectionModel.SINGLE_SELECTION);
      if (getRowCount() > 0) {
        // Selects the first master at construction, which matches the manager's initial
        // refillCurReps(0).
        m_selectionModel.setSelectionInterval(0, 0);
      }
    }

    /**
     * Null and empty entries are skipped and a separator is added only after the first kept entry;
     * for example A, an empty string, null and B give "A, B". A null array gives an empty string.
     */
    private String getRepAsString(String master) throws ILAppException
    {
      String reps;

      String[] selReps = manager.m_browser.getSelectedReps(master);

      reps = "";
      if (selReps != null) {
        boolean commaExists = false;
        for (int j = 0; j < selReps.length; j++) {
          if ((selReps[j] != null) && (!"".equals(selReps[j]))) {

            if (commaExists)
              reps += ", ";
            reps = reps + selReps[j];
            commaExists = true;
          }
        }
      }
      return reps;
    }
  }
}
