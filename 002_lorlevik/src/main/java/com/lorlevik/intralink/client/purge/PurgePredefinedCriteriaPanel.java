/*
 * Lets the user pick one predefined purge rule by radio button and keeps that choice in two-way
 * sync with a shared PurgeVersionCriteriaModel. Construction builds the controls, lays them out,
 * loads the model into them, then subscribes to the model. Edits to any control reach
 * icModificationsListener, which calls updateVersionCriteriaModel to rewrite the model's fields
 * and notify the other listeners while this panel is briefly unsubscribed. Outside changes to the
 * model arrive through stateChanged and are pushed back into the controls by setVersionCriteria
 * with the listener muted, so neither direction echoes into the other. Release level names are
 * read from the scheme and level browsers while the controls are built.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILSpinPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.AdmRelLevelBrowser;
import com.lorlevik.intralink.ila.AdmRelSchemeBrowser;
import com.lorlevik.intralink.ila.AdmRevisionBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.PurgeVersionCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PurgePredefinedCriteriaPanel extends PurgeAbstractBasePanel
  implements ChangeListener  {
  public static final String MODIFIED_ACTION	= "modified";
  /**
   * Value given to every spinner that does not belong to the current criterion type, so a quantity
   * from an earlier type is not carried over.
   */
  protected static final int INIT_INT_VALUE	= 1;

  ILRadioButton	m_rbNone;
  ILRadioButton	m_rbLast;
  ILSpinPanel	m_spLastN;
  ILRadioButton	m_rbRelLev;
  ILSpinPanel	m_spRelLevN;
  ILRadioButton	m_rbRelLevPrec;
  ILComboBox	m_cbRelLevelPrec;
  ILRadioButton	m_rbRevisions;
  ILSpinPanel	m_spRevisionsN;

  ILList	m_lbRelLevels;
  ILList	m_lbRevisions;

  /**
   * Model shared with the caller; this panel both reads it and overwrites its public fields.
   */
  PurgeVersionCriteriaModel	m_pvcm;

  /**
   * One listener attached to every control; its enabled flag is what stops programmatic updates
   * from being written back into the model.
   */
  icModificationsListener	m_ml;

  public PurgePredefinedCriteriaPanel(
    Window p_w,
    ILActionComponentModel p_ll,
    PurgeVersionCriteriaModel p_pvcm)
  {
    super(p_w, p_ll);

    m_pvcm = p_pvcm;

    // initControls must run before setVersionCriteria, because setVersionCriteria uses m_ml and
    // initControls is what creates it.
    initControls();
    layoutControls();

    setVersionCriteria(m_pvcm);

    // Registered only after the controls hold the model's values; from here on, changes fired by
    // others reload the controls.
    m_pvcm.addChangeListener(this);
  }

  /**
   * Copies a criteria object into the controls with the listener muted, so the selections and
   * spinner values set here are not written straight back into the model. For example, a
   * tPCTRevisions criterion with quantity 3 selects the revisions radio, sets that spinner to 3,
   * resets the other two spinners to 1 and selects the named revisions.
   */
  protected void setVersionCriteria(PurgeVersionCriteria p_pvc) {
    m_ml.setEnabled(false);

    switch (p_pvc.m_Type) {
    case PurgeVersionCriteria.tPCTLastN:
      m_rbLast.setSelected(true);
      m_spLastN.setValue(p_pvc.m_Quantity);
      m_spRelLevN.setValue(INIT_INT_VALUE);
      m_spRevisionsN.setValue(INIT_INT_VALUE);
      break;
    case PurgeVersionCriteria.tPCTRelLev:
      m_rbRelLev.setSelected(true);
      m_spLastN.setValue(INIT_INT_VALUE);
      m_spRelLevN.setValue(p_pvc.m_Quantity);
      m_spRevisionsN.setValue(INIT_INT_VALUE);
      setSelectedRelLevels(p_pvc.m_Attributes);
      break;
    case PurgeVersionCriteria.tPCTRelLevPrec:
      m_rbRelLevPrec.setSelected(true);
      m_spLastN.setValue(INIT_INT_VALUE);
      m_spRelLevN.setValue(INIT_INT_VALUE);
      m_spRevisionsN.setValue(INIT_INT_VALUE);
      setSelectedRelLevels(p_pvc.m_Attributes);
      setPrecedingRelLevel(p_pvc.m_Preceding);
      break;
    case PurgeVersionCriteria.tPCTRevisions:
      m_rbRevisions.setSelected(true);
      m_spLastN.setValue(INIT_INT_VALUE);
      m_spRelLevN.setValue(INIT_INT_VALUE);
      m_spRevisionsN.setValue(p_pvc.m_Quantity);
      setSelectedRevisions(p_pvc.m_Attributes);
      break;
    // Any other type, including tPCTNone, selects the none radio and drops the stored list
    // selections.
    default:
      m_rbNone.setSelected(true);
      m_spLastN.setValue(INIT_INT_VALUE);
      m_spRelLevN.setValue(INIT_INT_VALUE);
      m_spRevisionsN.setValue(INIT_INT_VALUE);
      m_lbRelLevels.clearStoredSelection();
      m_lbRevisions.clearStoredSelection();
      break;
    }
    m_ml.setEnabled(true);
  }

  /**
   * Enables only the controls that belong to the selected radio button; the release-level list
   * serves both release-level options, so it is enabled when either of them is selected.
   */
  protected void updateControlState() {
    boolean bRelLevel = false;
    boolean bRevision = false;
    boolean bPreceding = false;
    boolean bLast = false;

    bLast = m_rbLast.isSelected();
    m_spLastN.setEnabled(bLast);

    bRelLevel = m_rbRelLev.isSelected();
    m_spRelLevN.setEnabled(bRelLevel);

    bPreceding = m_rbRelLevPrec.isSelected();
    m_cbRelLevelPrec.setEnabled(bPreceding);

    m_lbRelLevels.setEnabled(bPreceding || bRelLevel);

    bRevision = m_rbRevisions.isSelected();
    m_spRevisionsN.setEnabled(bRevision);
    m_lbRevisions.setEnabled(bRevision);
  }

  /**
   * Selects every revision row whose text equals one of the given names, after clearing the old
   * selection. Rows and names are both walked from last to first, stopping at the first match, and
   * names that are not in the list are ignored. With rows A, B, C and names {C, A}, rows 2 and 0
   * end up selected. p_names must not be null.
   */
  protected void setSelectedRevisions(String[] p_names) {
    ListModel		lm = m_lbRevisions.getModel();
    String		s = null;
    int			i = lm.getSize();
    int j;

    m_lbRevisions.clearSelection();
    for (i--; i >= 0; i--) {
      s = (String)lm.getElementAt(i);

      for (j = p_names.length; j > 0; ) {
        if (s.equals(p_names[--j])) {
          m_lbRevisions.addSelectionInterval(i, i);
          break;
        }
      }
    }
  }

  /**
   * Same matching as setSelectedRevisions, applied to the release-level list; both release-level
   * criterion types use it.
   */
  protected void setSelectedRelLevels(String[] p_names) {
    ListModel		lm = m_lbRelLevels.getModel();
    String		s = null;
    int			i = lm.getSize();
    int j;

    m_lbRelLevels.clearSelection();
    for (i--; i >= 0; i--) {
      s = (String)lm.getElementAt(i);

      for (j = p_names.length; j > 0; ) {
        if (s.equals(p_names[--j])) {
          m_lbRelLevels.addSelectionInterval(i, i);
          break;
        }
      }
    }
  }

  protected void setPrecedingRelLevel(String p_relevel) {
    m_cbRelLevelPrec.setSelectedItem(p_relevel);
  }

  /**
   * Returns the text of every selected row in index order. A first pass counts the selected rows
   * between the lowest and highest selected index to size the array, and a second pass fills it.
   * With rows 1 and 3 selected the range is 1..3, the count is 2 and the result holds rows 1 and
   * 3. With nothing selected both bounds are -1, the single index checked is not selected, and an
   * empty array is returned.
   */
  protected static String[] getSelectedNames(JList p_list) {
    ListModel	lm = p_list.getModel();
    ListSelectionModel	lsm = p_list.getSelectionModel();
    String		sa[] = null;
    int			i = 0;
    int begin, end;

    begin = lsm.getMinSelectionIndex();
    end = lsm.getMaxSelectionIndex();

    for (i = 0; begin <= end; begin++)
      if (lsm.isSelectedIndex(begin))
	i++;

    sa = new String[i];
    i = 0;
    // Rewinds to the start of the range; end still holds the highest selected index.
    begin = lsm.getMinSelectionIndex();
    for (; begin <= end; begin++)
      if (lsm.isSelectedIndex(begin))
        sa[i++] = lm.getElementAt(begin).toString();

    return sa;
  }

  /**
   * Collects the release level names of all release schemes, without duplicates, in order of first
   * appearance. For each scheme, a transaction on the scheme browser is opened only long enough to
   * fetch the scheme object. A level browser is then opened for that scheme, each row's first
   * column is read as text, and its transaction is aborted.
   */
  protected Vector getAllReleaseLevels() throws ILAppException {
    Vector		retval = new Vector();
    AdmRelSchemeBrowser	rs = new AdmRelSchemeBrowser();
    AdmRelLevelBrowser	rl = null;
    ILAppObject	ao = null;
    Object		o = null;
    int begin, end;

    try {
      rs.refresh();

      for (begin = 0, end = rs.shownObjCount(); begin < end; begin++) {
        rs.xOpen();
        ao = rs.getObjectByIndex(begin);
        rs.xAbort();

        rl = new AdmRelLevelBrowser(ao);
        rl.xOpen();
        rl.refresh();

        for (int begin2 = 0, end2 = rl.shownObjCount(); begin2 < end2; begin2++) {
          o = rl.getCellValue(begin2, 0).toString();
          if (o != null && !retval.contains(o)) retval.addElement(o);
        }

        rl.xAbort();
      }
    }
    finally {
      // If a browser call throws, whichever transaction is still open is aborted before the
      // ILAppException reaches the caller.
      if (rs.isXOpen()) rs.xAbort();
      if (rl != null && rl.isXOpen()) rl.xAbort();
    }

    return retval;
  }

  // splits the string in two parts using %w as delimiter
  private static 	ILLabel[] getLabelPair(String aString) {
    // A null slot means there is no text on that side, and callers add only non-null labels. "Keep
    // %w versions" gives the labels "Keep " and " versions"; "%w left" gives only the second; text
    // without %w gives two nulls, so no label is shown at all.
    ILLabel[] retval 	= new ILLabel[2];
    int pos 	= aString.indexOf("%w");
    if(pos >=0) {
	if(pos > 0)
		retval[0] = new ILLabel(aString.substring(0, pos));
	// Skips the two marker characters; if %w ends the string, no second label is made.
	pos += 2;
	if(pos < aString.length())
		retval[1] = new ILLabel(aString.substring(pos));
    }

    return retval; 
  }

  /**
   * Creates every control and attaches m_ml to each one. The listener starts disabled, so the
   * default selections made here do not write into the model, and it is switched on only at the
   * end. All radio buttons share one ButtonGroup, so selecting one deselects the others.
   */
  protected void initControls() {
    m_ml = new icModificationsListener(false);
    ButtonGroup bg = new ButtonGroup();

    m_rbNone = new ILRadioButton();
    m_rbNone.getModel().addItemListener(m_ml);
    bg.add(m_rbNone);

    m_rbLast = new ILRadioButton();
    m_rbLast.getModel().addItemListener(m_ml);
    bg.add(m_rbLast);
    m_spLastN = new ILSpinPanel(0);
    m_spLastN.getModel().addChangeListener(m_ml);

    m_rbRelLev = new ILRadioButton();
    m_rbRelLev.getModel().addItemListener(m_ml);
    bg.add(m_rbRelLev);

    m_spRelLevN = new ILSpinPanel(0);
    m_spRelLevN.getModel().addChangeListener(m_ml);

    m_rbRelLevPrec = new ILRadioButton();
    m_rbRelLevPrec.getModel().addItemListener(m_ml);
    bg.add(m_rbRelLevPrec);

    Vector           all;
    try {
      all = getAllReleaseLevels();
    } catch (ILAppException exc) {
      // If the level lookup fails, the combo box and the list show an error label and the
      // exception message as their entries instead of levels.
      all = new Vector();
      all.addElement(ResourceManager.getString("lblError"));
      all.addElement(exc.getMessage());
    }

    // The same vector object is passed to both the combo box and the release-level list.
    m_cbRelLevelPrec = new ILComboBox(all);
    m_cbRelLevelPrec.setEditable(false);
    // Index 0 exists only when the vector is not empty.
    if (all.size() > 0)
      m_cbRelLevelPrec.setSelectedIndex(0);
    m_cbRelLevelPrec.addItemListener(m_ml);

    m_lbRelLevels = new ILList(all);
    m_lbRelLevels.setSelectedIndex(0);
    m_lbRelLevels.addListSelectionListener(m_ml);
    m_lbRelLevels.setMaximumRowCount(5);
		
    try {
      // Building the revision model can throw; in that case the list shows the error label and the
      // message instead.
      m_lbRevisions = new ILList(new icRevisionsListModel(this));
      m_lbRevisions.setSelectedIndex(0);
      m_lbRevisions.addListSelectionListener(m_ml);
    } catch (ILAppException exc) {
      String[] saExc = new String[2];
      saExc[0] = ResourceManager.getString("lblError");
      saExc[1] = exc.getMessage();
      m_lbRevisions = new ILList(saExc);
    }
    m_lbRevisions.setMaximumRowCount(5);

    m_rbRevisions = new ILRadioButton();
    m_rbRevisions.getModel().addItemListener(m_ml);
    bg.add(m_rbRevisions);
    m_spRevisionsN = new ILSpinPanel(0);
    m_spRevisionsN.getModel().addChangeListener(m_ml);

    m_ml.setEnabled(true);
  }

  /**
   * Stacks one row per criterion, each stretched horizontally, with the lists last; only the lists
   * row has vertical weight, so it takes any extra height.
   */
  protected void layoutControls() {
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(new GridBagLayout());

    gbc.insets = new Insets(4, 4, 4, 4);
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    add(layoutLastPanel(), gbc);
    add(layoutRevisionsPanel(), gbc);
    add(layoutRelLevPanel(), gbc);
    add(layoutRelLevPrecPanel(), gbc);

    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1.0;
    add(layoutListsPanel(), gbc);
  }

  /**
   * Two rows: the none radio with its label, then the last-N radio with its spinner placed between
   * the two halves of its label text. The trailing empty panel takes all the horizontal weight,
   * which keeps the controls packed to the left.
   */
  protected ILPanel layoutLastPanel() {
    ILPanel p = new ILPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    ILLabel[] ll 	= null;

    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets.left = 4;
    // This top inset applies to the first row only and is reset to 0 before the second row.
    gbc.insets.top = 5;
    p.add(m_rbNone, gbc);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new ILLabel(ResourceManager.getString("lblPurgeNoPredefined"),
      SwingConstants.LEFT), gbc);
    gbc.insets.top = 0;
    gbc.gridwidth = 1;
    p.add(m_rbLast, gbc);
    ll = getLabelPair(ResourceManager.getString("lblPurgeAllExceptLast"));
    if(ll[0] != null)	p.add(ll[0], gbc);
    p.add(m_spLastN, gbc);
    if(ll[1] != null)	p.add(ll[1], gbc);

    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.EAST;
    p.add(new ILPanel(), gbc);

    return p;
  }

  /**
   * One row: radio, prefix label, spinner, suffix label, then a filler panel that takes the spare
   * width.
   */
  protected ILPanel layoutRelLevPanel() {
    ILPanel p = new ILPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    ILLabel[] ll 	= null;

    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets.left = 4;
    p.add(m_rbRelLev, gbc);
    ll = getLabelPair(ResourceManager.getString("lblPurgeAllExceptLastOnReleaseLevels"));
    if(ll[0] != null)	p.add(ll[0], gbc);
    p.add(m_spRelLevN, gbc);
    if(ll[1] != null)	p.add(ll[1], gbc);
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new JPanel(), gbc);

    return p;
  }

  /**
   * Same row pattern, with the preceding-level combo box in place of a spinner.
   */
  protected ILPanel layoutRelLevPrecPanel() {
    ILPanel p = new ILPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    ILLabel[] ll 	= null;

    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets.left = 4;
    p.add(m_rbRelLevPrec, gbc);
    ll = getLabelPair(ResourceManager.getString("lblPurgeAllOnReleaseLevels"));
    if(ll[0] != null)	p.add(ll[0], gbc);
    p.add(m_cbRelLevelPrec, gbc);
    if(ll[1] != null)	p.add(ll[1], gbc);
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new JPanel(), gbc);

    return p;
  }

  /**
   * Same row pattern for the revisions criterion.
   */
  protected ILPanel layoutRevisionsPanel() {
    ILPanel p = new ILPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    ILLabel[] ll 	= null;

    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets.left = 4;
    p.add(m_rbRevisions, gbc);
    ll = getLabelPair(ResourceManager.getString("lblPurgeAllExceptLastOnRevisions"));
    if(ll[0] != null)	p.add(ll[0], gbc);
    p.add(m_spRevisionsN, gbc);
    if(ll[1] != null)	p.add(ll[1], gbc);
    gbc.weightx = 1.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new JPanel(), gbc);

    return p;
  }

  /**
   * Two columns of equal weight: headings on the first row, then each list in a scroll pane on the
   * second row, which takes the vertical space.
   */
  protected ILPanel layoutListsPanel() {
    ILPanel p = new ILPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = new Insets(3, 3, 3, 3);
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridwidth = 1;
    p.add(new JLabel(ResourceManager.getString("lblRelLevels")), gbc);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new JLabel(ResourceManager.getString("lblARevisions")), gbc);

    gbc.weighty = 1.0;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.BOTH;
    p.add(new JScrollPane(m_lbRelLevels), gbc);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    p.add(new JScrollPane(m_lbRevisions), gbc);

    return p;
  }

  /**
   * Writes the criterion chosen in the controls into the shared model. Fields that the chosen type
   * does not use are cleared to null or 0. For example, with the last-N radio selected and its
   * spinner at 4, the model becomes type tPCTLastN with quantity 4, no attributes and no preceding
   * level.
   */
  protected void updateVersionCriteriaModel() {
    if (m_rbLast.isSelected()) {
      m_pvcm.m_Type = PurgeVersionCriteria.tPCTLastN;
      m_pvcm.m_Quantity = m_spLastN.getValue();
      m_pvcm.m_Attributes = null;
      m_pvcm.m_Preceding = null;

    } else if (m_rbRelLev.isSelected()) {
      m_pvcm.m_Type = PurgeVersionCriteria.tPCTRelLev;
      m_pvcm.m_Quantity = m_spRelLevN.getValue();
      m_pvcm.m_Attributes = getSelectedNames(m_lbRelLevels);
      m_pvcm.m_Preceding = null;

    } else if (m_rbRelLevPrec.isSelected()) {
      m_pvcm.m_Type = PurgeVersionCriteria.tPCTRelLevPrec;
      m_pvcm.m_Quantity = 0;
      m_pvcm.m_Attributes = getSelectedNames(m_lbRelLevels);
      // The combo box starts with index 0 selected whenever it has entries.
      m_pvcm.m_Preceding = m_cbRelLevelPrec.getSelectedItem().toString();

    } else if (m_rbRevisions.isSelected()) {
      m_pvcm.m_Type = PurgeVersionCriteria.tPCTRevisions;
      m_pvcm.m_Quantity = m_spRevisionsN.getValue();
      m_pvcm.m_Attributes = getSelectedNames(m_lbRevisions);
      m_pvcm.m_Preceding = null;

    } else {
      m_pvcm.m_Type = PurgeVersionCriteria.tPCTNone;
      m_pvcm.m_Quantity = 0;
      m_pvcm.m_Attributes = null;
      m_pvcm.m_Preceding = null;
    }

    // This panel is off the listener list while the model fires, so its own stateChanged does not
    // reload the controls it just read from; the other listeners are still notified.
    m_pvcm.removeChangeListener(this);
    m_pvcm.fireStateChanged();
    m_pvcm.addChangeListener(this);
  }

  public void stateChanged(ChangeEvent p_ce) {
    // Reacts only to events from the shared model, whose event source is the model itself.
    if (p_ce.getSource() == m_pvcm) {
      setVersionCriteria(m_pvcm);
    }
  }

  /**
   * Funnels every control event into updateVersionCriteriaModel, gated by m_bEnabled.
   */
  class icModificationsListener implements ItemListener, ListSelectionListener, ChangeListener {
    protected boolean	m_bEnabled;

    public icModificationsListener(boolean p_enabled) {
      m_bEnabled = p_enabled;
    }

    public void setEnabled(boolean p_enabled) {
      m_bEnabled = p_enabled;
    }

    protected void anyUpdate() {
      if (m_bEnabled) {
        updateVersionCriteriaModel();
      }
    }

    public void valueChanged(ListSelectionEvent p_lse) {
      // Waits for the final event of a drag, so the model is written once per selection change.
      if (!p_lse.getValueIsAdjusting()) {
        anyUpdate();
      }
    }

    public void itemStateChanged(ItemEvent p_ie) {
      // Deselection events are ignored, so switching radio buttons produces one update rather than
      // two.
      if (p_ie.getStateChange() == ItemEvent.SELECTED)  {
        // Only events whose item is their own source refresh the enabled states, and that refresh
        // is not gated by m_bEnabled; other events, such as a combo-box selection whose item is
        // the chosen entry, only update the model.
        if (p_ie.getItem() == p_ie.getSource()) {
          updateControlState();
        }

        anyUpdate();
      }
    }

    public void stateChanged(ChangeEvent p_ce) {
      anyUpdate();
    }
  }

  /**
   * List model backed by a revision browser; its constructor can throw ILAppException, which
   * initControls catches.
   */
  static class icRevisionsListModel extends ILBrowserListModel {
    private final PurgePredefinedCriteriaPanel owner;
    public icRevisionsListModel(PurgePredefinedCriteriaPanel p_s) throws ILAppException {
      super(new AdmRevisionBrowser(), 1);
      owner = p_s;
    }
  }
}
