/*
 * Builds the purge window: a split layout with the list of saved purge criteria on the left and a
 * purge pad on the right, and below them a tab pane of three result browsers. The purge pad holds
 * the override check boxes, a tab pane that criteria panels are added to, and a column of command
 * buttons. Buttons and the Ctrl+P shortcut are registered with the action component model passed
 * in, so their commands go there rather than to this frame. The override check boxes and a
 * SingleSelectionModel share one bit set, stored as the model's selected index and kept in step
 * both ways. The conflicts table model switches the lower tabs as its rows change, and
 * createCriteriaPanel must run, as it does from the constructor, before addCriteriaPanel or
 * enablePanel.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILExpandablePanel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableModel;

/** ILA Purge main frame
 **/
public final class ILPurgeFrame extends ILBaseFrame {

    /**
     * Action command strings set on the buttons built in createButtonPanel, each of which is added
     * to the action component model.
     */
    public static final String PURGE_ACTION = "purge";                      //$NON-NLS-1$
    public static final String SAVE_ACTION = "update";                      //$NON-NLS-1$
    public static final String CREATE_ACTION = "create";                    //$NON-NLS-1$
    public static final String REMOVE_ACTION = "remove";                    //$NON-NLS-1$
    public static final String CLEAR_ACTION = "clear";                      //$NON-NLS-1$
    public static final String VERIFY_ACTION = "verify";                    //$NON-NLS-1$
    public static final String CLOSE_ACTION = "close";                      //$NON-NLS-1$

    /**
     * Component names given to the three override check boxes in icConflictsPanel.
     */
    public static final String OVERRIDE_IN_USE = "override.inuse";          //$NON-NLS-1$
    public static final String OVERRIDE_LAST_VERSION = "override.lastversion"; //$NON-NLS-1$
    public static final String OVERRIDE_LOCKED_OBJECT = "override.lockedobject"; //$NON-NLS-1$

    /**
     * Bit masks over the conflict flag value held as the selected index of the conflict flags
     * model. LAST_VERSION and IN_USE span two bits each, so a box shows checked if either bit is
     * set, and toggling it sets or clears both bits: flags 0x01 check the last-version box,
     * unchecking it gives 0x00, and checking it again gives 0x03.
     */
    protected static final int LAST_VERSION = 0x03;
    protected static final int IN_USE = 0x0C;
    protected static final int LOCKED_OBJECT = 0x10;

    /**
     * Tab pane of criteria panels, created by createCriteriaPanel during construction and null
     * before that.
     */
    protected ILTabbedPane m_tabsObjectCriteria;

    public ILPurgeFrame(String title,
                        ILActionComponentModel acm,
                        ListModel lmPurges,
                        ListSelectionModel lsmPurges,
                        ILBrowserTableModel tmObjects,
                        ILBrowserTableModel tmConflicts,
                        ILBrowserTableModel tmConflictObjects,
                        SingleSelectionModel ssmConflictFlags,
                        boolean bAllowPrint,
                        ILBaseBrowserViewer objectsViewer,
                        ILBaseBrowserViewer conflictsViewer,
                        ILBaseBrowserViewer conflictObjectsViewer) {
        super(title, acm);

        // initControls builds the whole content pane; addNotify later depends on its exact nesting
        // of split panes.
        initControls(lmPurges, lsmPurges, ssmConflictFlags,
                bAllowPrint, tmObjects, tmConflicts, tmConflictObjects,
                objectsViewer, conflictsViewer, conflictObjectsViewer);

        // Ctrl+P anywhere in the focused window sends the "printContent" command to the action
        // component model.
        getRootPane().registerKeyboardAction(acm,
                "printContent", //$NON-NLS-1$
                KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Enables or disables one criteria tab. When the tab being disabled is the selected one, the
     * selection moves to the next enabled tab.
     */
    public void enablePanel(int iPanelIndex, boolean bEnabled) {
        m_tabsObjectCriteria.setEnabledAt(iPanelIndex, bEnabled);
        if (!bEnabled && (iPanelIndex == m_tabsObjectCriteria.getSelectedIndex())) {
            int iTabCount = m_tabsObjectCriteria.getTabCount();
            // Walks forward and wraps past the last tab. With three tabs and tab 2 selected and
            // disabled, tab 0 and then tab 1 are tried. If no other tab is enabled, the loop comes
            // back to iPanelIndex and the disabled tab stays selected.
            for (int i = (iPanelIndex + 1) % iTabCount; i != iPanelIndex;
                 i = ++i % iTabCount) {
                if (m_tabsObjectCriteria.isEnabledAt(i)) {
                    m_tabsObjectCriteria.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    protected void initControls(ListModel lmPurges,
                                ListSelectionModel lsmPurges,
                                SingleSelectionModel ssmConflictFlags,
                                boolean bAllowPrint,
                                ILBrowserTableModel tmObjects,
                                ILBrowserTableModel tmConflicts,
                                ILBrowserTableModel tmConflictObjects,
                                ILBaseBrowserViewer objectsViewer,
                                ILBaseBrowserViewer conflictsViewer,
                                ILBaseBrowserViewer conflictObjectsViewer) {
        // The result browsers are for viewing only, so none of them allows row selection.
        objectsViewer.setRowSelectionAllowed(false);
        conflictsViewer.setRowSelectionAllowed(false);
        conflictObjectsViewer.setRowSelectionAllowed(false);

        Border borderFrameBeveled = BorderUIResource.getRaisedBevelBorderUIResource();
        Border emptyBorder = new EmptyBorder(5, 5, 5, 5);

        setIconKey("riPurge"); //$NON-NLS-1$

        JComponent mainPane = (JComponent)getContentPane();
        mainPane.setLayout(new BorderLayout(5, 5));
        // The content pane gets a raised bevel outside a 5 pixel margin.
        mainPane.setBorder(new CompoundBorder(borderFrameBeveled, emptyBorder));

        //top - purges list + purge pad(filter warning, criteria panels..)
        JSplitPane splMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The purge panel is built first, and building it creates m_tabsObjectCriteria.
        splMain.setRightComponent(createPurgePanel(ssmConflictFlags, bAllowPrint));
        splMain.setLeftComponent(new icPurgesPanel(lmPurges, lsmPurges));
        //bottom - browser tabbed panel(object | conflics | conflict object)
        ILSplitPane splBottom = new ILSplitPane(JSplitPane.VERTICAL_SPLIT);
        icBrowserPanel browserPanel = new icBrowserPanel(
                objectsViewer, conflictsViewer, conflictObjectsViewer, splBottom);
        // The conflicts table model drives which lower tab is shown; see
        // icBrowserPanel.tableChanged.
        tmConflicts.addTableModelListener(browserPanel);
        splBottom.setBottomComponent(browserPanel);
        splBottom.setTopComponent(splMain);
        // splBottom must stay the first child of the content pane, with splMain as its top
        // component, because addNotify finds both by position and casts them.
        mainPane.add(splBottom, BorderLayout.CENTER);
    }

    /**
     * Runs once the window has native resources, so preferred sizes are usable here. The divider
     * is placed at the purge pad's preferred height so the pad first shows in full. The resize
     * weights then give 65% of extra height to the upper half and 25% of extra width to the purge
     * list.
     */
    public void addNotify() {
        super.addNotify();
        JComponent mainPane = (JComponent)getContentPane();
        JSplitPane splBottom = (JSplitPane)mainPane.getComponent(0);
        // For a vertical split the left component is the top one, which is splMain.
        JSplitPane splMain = (JSplitPane)splBottom.getLeftComponent();
        splBottom.setDividerLocation(splMain.getRightComponent().getPreferredSize().height);
        splBottom.setResizeWeight(.65);
        splMain.setResizeWeight(.25);
    }

    protected JComponent createPurgePanel(SingleSelectionModel ssmConflictFlags, boolean bAllowPrint) {
        ILPanel panel = new ILPanel(new BorderLayout(5, 5));
        panel.add(createInfoPanel(ssmConflictFlags, bAllowPrint), BorderLayout.NORTH);
        panel.add(createCriteriaPanel(), BorderLayout.CENTER);
        panel.add(createButtonPanel(), BorderLayout.EAST);
        // A zero minimum size lets the split panes shrink the pad below its preferred size.
        panel.setMinimumSize(new Dimension(0, 0));
        return panel;
    }

    protected JComponent createInfoPanel(SingleSelectionModel ssmConflictFlags, boolean bAllowPrint) {
        return new icConflictsPanel(ssmConflictFlags, bAllowPrint);
    }

    protected JComponent createButtonPanel() {
        ILActionComponentModel acm = getComponentModel();
        // One column with as many rows as components and a 2 pixel vertical gap. Each empty label
        // fills one cell as a spacer between button groups.
        ILPanel panel = new ILPanel(new GridLayout(0, 1, 0, 2));
        ILButton btn;
        Component hgap;
        btn = new ILButton(ResourceManager.getString("btnGPClose")); //$NON-NLS-1$
        btn.setActionCommand(CLOSE_ACTION);
        // Once the button is added to the model the frame keeps no reference to it; the button is
        // reached through its action command.
        acm.addComponent(btn);
        panel.add(btn);

        hgap = new JLabel();
        panel.add(hgap);

        btn = new ILButton(ResourceManager.getString("btnPurge")); //$NON-NLS-1$
        btn.setActionCommand(PURGE_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        btn = new ILButton(ResourceManager.getString("btnPurgeVerify")); //$NON-NLS-1$
        btn.setActionCommand(VERIFY_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        hgap = new JLabel();
        panel.add(hgap);

        btn = new ILButton(ResourceManager.getString("btnPurgeConfigCreate")); //$NON-NLS-1$
        btn.setActionCommand(CREATE_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        btn = new ILButton(ResourceManager.getString("btnPurgeConfigUpdate")); //$NON-NLS-1$
        btn.setActionCommand(SAVE_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        btn = new ILButton(ResourceManager.getString("btnPurgeConfigRemove")); //$NON-NLS-1$
        btn.setActionCommand(REMOVE_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        btn = new ILButton(ResourceManager.getString("btnPurgeConfigClear")); //$NON-NLS-1$
        btn.setActionCommand(CLEAR_ACTION);
        acm.addComponent(btn);
        panel.add(btn);

        // Wrapping the grid in a FlowLayout keeps it at its preferred height instead of stretching
        // it over the whole east region.
        ILPanel cntPanel = new ILPanel(new FlowLayout(FlowLayout.CENTER));
        cntPanel.add(panel);
        return cntPanel;
    }

    /**
     * Needs m_tabsObjectCriteria from createCriteriaPanel. Tabs take indexes in the order of these
     * calls, and those indexes are what enablePanel takes.
     */
    public void addCriteriaPanel(Component comp) {
        m_tabsObjectCriteria.add(comp);
    }

    protected JComponent createCriteriaPanel() {
        m_tabsObjectCriteria = new ILTabbedPane(ILTabbedPane.TOP);
        m_tabsObjectCriteria.setMinimumSize(new Dimension(0, 0));
        return m_tabsObjectCriteria;
    }

    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpPurge"); //$NON-NLS-1$
    }

    /**
     * Lower tab pane with tabs along the bottom: index 0 shows objects, 1 conflicts and 2 conflict
     * objects, in the order initControls adds them.
     */
    protected static class icBrowserPanel
            extends ILTabbedPane
            implements TableModelListener {
        public icBrowserPanel(
                ILBaseBrowserViewer objectsViewer,
                ILBaseBrowserViewer conflictsViewer,
                ILBaseBrowserViewer conflictObjectsViewer,
                ILSplitPane splBottom) {
            super(ILTabbedPane.BOTTOM, "riPurge"); //$NON-NLS-1$
            initControls(objectsViewer, conflictsViewer, conflictObjectsViewer, splBottom);
        }

        /**
         * Listens to the conflicts table model. An UPDATE, which covers both changed rows and a
         * full data change, shows the conflicts tab only when the table has rows and shows the
         * objects tab otherwise. Inserted rows show the conflicts tab and deleted rows show the
         * objects tab.
         */
        public void tableChanged(TableModelEvent e) {
            if (e.getType() == TableModelEvent.UPDATE) {
                selectPage((((TableModel)e.getSource()).getRowCount() > 0) ? 1 : 0);
            } else if (e.getType() == TableModelEvent.INSERT) {
                selectPage(1);
            } else if (e.getType() == TableModelEvent.DELETE) {
                selectPage(0);
            }
        }

        protected void initControls(ILBaseBrowserViewer objectsViewer,
                                    ILBaseBrowserViewer conflictsViewer,
                                    ILBaseBrowserViewer conflictObjectsViewer,
                                    ILSplitPane splBottom) {

            // All three tabs share the same expand/contract action from splBottom.
            ILAction contractAction = splBottom.getExpandContractAction();
            addTab(ResourceManager.getString("lblPurgeObjectsList"), //$NON-NLS-1$
                    new ILExpandablePanel(objectsViewer, contractAction));
            addTab(ResourceManager.getString("lblPurgeConflicts"), //$NON-NLS-1$
                    new ILExpandablePanel(conflictsViewer, contractAction));
            addTab(ResourceManager.getString("lblPurgeConflictObjectsList"), //$NON-NLS-1$
                    new ILExpandablePanel(conflictObjectsViewer, contractAction));
        }
    }

    /**
     * A single label is reused for every cell. Each value must be a PurgeCriteria, and the icon
     * shows whether the criteria is local or a system one.
     */
    protected static class icPurgeListCellRenderer
            extends JLabel
            implements ListCellRenderer {
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            setText(((PurgeCriteria) value).getName());
            ImageIcon icon = ((PurgeCriteria) value).isLocal() ?
                    ResourceManager.getImageIcon("riLocalTableConfig") : //$NON-NLS-1$
                    ResourceManager.getImageIcon("riSystemTableConfig"); //$NON-NLS-1$
            setIcon(icon);
            // JLabel is transparent by default, so it is made opaque for the selection background
            // set below to be painted.
            setOpaque(true);
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return this;
        }
    }

    /**
     * Scrollable list of purge criteria built on the caller's list and selection models, so
     * whoever owns those models sees each selection change.
     */
    protected static class icPurgesPanel extends ILScrollPane {
        ILList m_lstPurges;

        public icPurgesPanel(ListModel lmPurges, ListSelectionModel lsmPurges) {
            buildUI(lmPurges, lsmPurges);
        }

        protected void buildUI(ListModel lmPurges, ListSelectionModel lsmPurges) {
            m_lstPurges = new ILList(lmPurges);
            m_lstPurges.setName("listCriteria"); //$NON-NLS-1$
            m_lstPurges.setSelectionModel(lsmPurges);
            icPurgeListCellRenderer purgeCRenderer = new icPurgeListCellRenderer();
            m_lstPurges.setCellRenderer(purgeCRenderer);
            setViewportView(m_lstPurges);
            // The preferred size sets the starting width of the left side of splMain.
            setPreferredSize(new Dimension(200, 300));
        }
    }

    /**
     * Keeps the three override check boxes and the flag bits in the shared SingleSelectionModel in
     * step in both directions. Each side is updated with this listener detached, so a change does
     * not echo back.
     */
    protected static class icConflictsPanel extends ILPanel
            implements ChangeListener {
        protected SingleSelectionModel m_ssmConflictFlags;

        protected ILCheckBox m_chbInUse;
        protected ILCheckBox m_chbLastVersion;
        protected ILCheckBox m_chbLockedObject;


        /**
         * bAllowPrint decides whether the locked-object box is enabled and listened to. When it is
         * false, the box keeps the state read here and changes from the model are not applied to
         * it.
         */
        icConflictsPanel(SingleSelectionModel ssmConflictFlags, boolean bAllowPrint) {
            super(new FlowLayout(FlowLayout.LEFT));

            setBorder(new EtchedBorder(EtchedBorder.RAISED));

            m_ssmConflictFlags = ssmConflictFlags;
            m_ssmConflictFlags.addChangeListener(this);

            add(new JLabel(ResourceManager.getString("lblPurgeOverride"))); //$NON-NLS-1$

            // The selected index is used as a bit set, not as a position.
            int iConflictFlags = m_ssmConflictFlags.getSelectedIndex();

            ILPanel panel = new ILPanel(new GridLayout(1, 0));

            m_chbInUse = new ILCheckBox(ResourceManager.getString("lblPurgeInUse")); //$NON-NLS-1$
            m_chbInUse.setName(OVERRIDE_IN_USE);
            m_chbInUse.setSelected((iConflictFlags & IN_USE) != 0);
            m_chbInUse.addChangeListener(this);
            panel.add(m_chbInUse);

            m_chbLastVersion = new ILCheckBox(ResourceManager.getString("lblPurgeLastVersion")); //$NON-NLS-1$
            m_chbLastVersion.setName(OVERRIDE_LAST_VERSION);
            m_chbLastVersion.setSelected((iConflictFlags & LAST_VERSION) != 0);
            m_chbLastVersion.addChangeListener(this);
            panel.add(m_chbLastVersion);

            m_chbLockedObject = new ILCheckBox(ResourceManager.getString("lblPurgeLockedObject")); //$NON-NLS-1$
            m_chbLockedObject.setName(OVERRIDE_LOCKED_OBJECT);
            m_chbLockedObject.setSelected((iConflictFlags & LOCKED_OBJECT) != 0);
            if (bAllowPrint) {
                m_chbLockedObject.addChangeListener(this);
            }
            m_chbLockedObject.setEnabled(bAllowPrint);
            panel.add(m_chbLockedObject);

            add(panel);
        }

        /**
         * Changes a box with this listener detached, so stateChanged does not write the value
         * straight back into the flags. Disabled boxes are never changed.
         */
        private void setSelection(AbstractButton btn, boolean bSelect) {
            if (btn.isSelected() != bSelect && btn.isEnabled()) {
                btn.removeChangeListener(this);
                btn.setSelected(bSelect);
                btn.addChangeListener(this);
            }
        }

        /**
         * Detaches from the model while setting it, so stateChanged does not copy the flags back
         * onto the boxes.
         */
        private void updateFlags(int iConflictFlags) {
            m_ssmConflictFlags.removeChangeListener(this);
            m_ssmConflictFlags.setSelectedIndex(iConflictFlags);
            m_ssmConflictFlags.addChangeListener(this);
        }

        /**
         * A model change copies its bits onto the boxes, and a box change sets or clears its mask
         * in the current flags. Example: with flags 0x10, checking In use gives 0x10 | 0x0C =
         * 0x1C, and unchecking Last version from 0x1F gives 0x1C. Buttons also fire change events
         * on rollover and press; those only write the same value back.
         */
        public void stateChanged(ChangeEvent e) {
            int iConflictFlags = m_ssmConflictFlags.getSelectedIndex();

            if (e.getSource() == m_ssmConflictFlags) {
                setSelection(m_chbInUse,
                        (iConflictFlags & IN_USE) != 0);
                setSelection(m_chbLastVersion,
                        (iConflictFlags & LAST_VERSION) != 0);
                setSelection(m_chbLockedObject,
                        (iConflictFlags & LOCKED_OBJECT) != 0);
            } else if (e.getSource() == m_chbInUse) {
                updateFlags((m_chbInUse.isSelected()) ?
                        (iConflictFlags | IN_USE) :
                        (iConflictFlags & ~IN_USE));
            } else if (e.getSource() == m_chbLastVersion) {
                updateFlags((m_chbLastVersion.isSelected()) ?
                        (iConflictFlags | LAST_VERSION) :
                        (iConflictFlags & ~LAST_VERSION));
            } else if (e.getSource() == m_chbLockedObject) {
                updateFlags((m_chbLockedObject.isSelected()) ?
                        (iConflictFlags | LOCKED_OBJECT) :
                        (iConflictFlags & ~LOCKED_OBJECT));
            }
        }
    }
}
