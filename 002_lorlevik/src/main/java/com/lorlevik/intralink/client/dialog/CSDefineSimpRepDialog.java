/*
 * Builds the pages of a wizard dialog and the helper types they share. icStart collects an object
 * name, a folder and a new workspace. icDefine shows a browser table with a toolbar and bulk
 * attribute controls, icCreate shows read-only text, and icCheckIn offers check-in options.
 * icEnabledPanel ties its children's enabled state to a ButtonModel, and icCellReference turns a
 * combo-box choice of column id into a column index and a value type. Each page edits documents
 * and button models passed in by the caller, so the entered data lives in those models rather than
 * in the panels.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.cs.report.CSReportToolBar;
import com.lorlevik.intralink.client.dialog.modattrib.ILBulkControlsPanel;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellInitializer;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellReference;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyledDocument;

public class CSDefineSimpRepDialog extends ILWizardDialog
    {
    public CSDefineSimpRepDialog(Frame owner, String title, ILActionComponentModel compModel, StyledDocument description)
        {
        super(owner, title, compModel, description);
        }

    /**
     * A cell reference driven by a combo box of column ids; icDefine also registers it on the
     * table's selection model and passes it twice to the bulk controls panel.
     */
    static class icCellReference
        extends ILModifyAttributesCellReference implements ActionListener
        {
        private ILBrowserTableModel m_tbm;

        icCellReference(ILBrowserTableModel tbm)
            {
            // Starts with no column chosen until the first combo action arrives.
            m_columnID = -1;
            m_tbm = tbm;
            }

        public void actionPerformed(ActionEvent e)
            {
            // The event source must be a JComboBox whose items are Strings, or the casts throw
            // ClassCastException.
            String cid = (String)((JComboBox)e.getSource()).getSelectedItem();
            // A null selection gives column -1 and value type 0. Otherwise the type is read from
            // the column's definition, so a chosen id maps to that column's data type.
            int c = (cid != null) ? m_tbm.getColumnIndex(cid) : -1;
            int vt = 0;
            setColumn(c);
            if (c != -1)
                vt = ((ILBrowserColumnDefinition)m_tbm.getColumnDefinition(c)).getColumnDataType();
            setValueType(vt);
            }
        }

    /**
     * First wizard page, collecting the object name and folder, a new workspace name and a
     * workspace description.
     */
    public static class icStart extends icWizardPanel
        {
        public icStart(PlainDocument docObjectName, PlainDocument docObjectFolder,
                              PlainDocument docWorkspaceName, PlainDocument docWorkspaceDescription)
            {
            super(new GridBagLayout());
            buildUI(docObjectName, docObjectFolder, docWorkspaceName, docWorkspaceDescription);
            }

        private void buildUI(PlainDocument docObjectName, PlainDocument docObjectFolder,
                                    PlainDocument docWorkspaceName, PlainDocument docWorkspaceDescription)
            {
            GridBagConstraints gc = new GridBagConstraints();
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
            // REMAINDER puts every added component on its own row, so labels and fields stack
            // vertically.
            gc.gridwidth = GridBagConstraints.REMAINDER;

            // The name and folder are editable only when the name document is empty. For example,
            // a name of length 3 gives false: the name field and folder box are disabled and focus
            // goes to the workspace field instead.
            boolean bWorkspaceControl = (docObjectName.getLength() <= 0);
            JTextField tfObjectName = new JTextField(docObjectName, null, 60);
            tfObjectName.setEnabled(bWorkspaceControl);

            add(new JLabel(ResourceManager.getString("lblSRDStartObjectName")), gc);
            add(tfObjectName, gc);

            if (bWorkspaceControl == true) setFocused(tfObjectName);
            add(new JLabel(ResourceManager.getString("lblSRDStartObjectFolder")), gc);
            ILEmbeddedTreeComboBox tcbObjectFolder = new ILEmbeddedTreeComboBox(docObjectFolder, 60);
            tcbObjectFolder.setEnabled(bWorkspaceControl);
            add(tcbObjectFolder, gc);

            add(new JLabel(ResourceManager.getString("lblSRDStartNewWS")), gc);
            JTextField tfWorkspace = new JTextField(docWorkspaceName, null, 60);
            add(tfWorkspace, gc);
            if (bWorkspaceControl == false) setFocused(tfWorkspace);

            add(new JLabel(ResourceManager.getString("lblSRDStartWSDescription")), gc);
            // Only the description area grows vertically. The fill and weight are reset afterwards
            // so the trailing label keeps its natural height.
            gc.fill = GridBagConstraints.BOTH;
            gc.weighty = 1.0;
            JScrollPane sp = new JScrollPane(new JTextArea(docWorkspaceDescription));
            add(sp, gc);

            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weighty = 0.0;
            add(new JLabel(ResourceManager.getString("lblSRDStartRequired")), gc);
            }
        }

    /**
     * Second wizard page: a browser table, a toolbar above it and bulk attribute controls below
     * it.
     */
    public static class icDefine extends icWizardPanel
        {
        /**
         * Set while the toolbar is built, and left null if construction stops before that point;
         * both public methods below check for null.
         */
        private ILTableConfigManager m_tcfg;

        public icDefine(ILActionComponentModel compModel, ILBrowserTableModel tableModel,
                               ComboBoxModel tcfgMgr, ILBaseComboBoxModel icmUserItemsType)
            {
            super(new BorderLayout());
            buildUI(compModel, tableModel, tcfgMgr, icmUserItemsType);
            }

        private void buildUI(ILActionComponentModel compModel, ILBrowserTableModel tableModel,
                                    ComboBoxModel tcfgMgr, ILBaseComboBoxModel icmUserItemsType)
            {
            // The toolbar is built before anything else, which is where m_tcfg gets its value.
            add(createToolbarPanel(compModel, tableModel.getTableConfig(), icmUserItemsType), BorderLayout.NORTH);

            ILBrowserTable table = new ILBrowserTable(tableModel);
            table.addColumnOrderChangeListener();
            table.initDefaultRenderers(true);
            add(table.createExcelTablePanel(), BorderLayout.CENTER);
            setFocused(table);

            JComponent controls;
            // Any Throwable from building the bulk controls is caught, and an error label showing
            // the message replaces them, so the page still appears.
            try
                {
                icCellReference crf = new icCellReference(tableModel);
                tableModel.getSelectionModel().addListSelectionListener(crf);

                controls = new ILBulkControlsPanel(compModel, tableModel, tcfgMgr, crf,
                                                   new ILModifyAttributesCellInitializer(tableModel),
                                                   crf, null);
                }
            catch (Throwable ex)
                {
                controls = new JLabel(ex.getMessage(), UIManager.getIcon("OptionPane.errorIcon"), JLabel.LEFT);
                }
            add(controls, BorderLayout.SOUTH);
            }

        private Component createToolbarPanel(ILActionComponentModel compModel, TableConfig tcfg,
                                                    ILBaseComboBoxModel icmUserItemsType)
            {
            // The outer panel has no layout manager, so the FlowLayout toolbar row is pinned at
            // the bounds set below. It keeps its built size instead of reflowing when the outer
            // panel is resized.
            JPanel currentToolbarPanel = new JPanel(null);
            JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            ILViewToolBar viewToolBar = new ILViewToolBar(compModel);
            // Lists the table's known configurations and preselects the current one.
            viewToolBar.setTableConfigNames(tcfg.getTableConfigs(), tcfg.getName());
            toolbarPanel.add(viewToolBar);
            m_tcfg = viewToolBar;

            ButtonModel bmUserItemsAll = new DefaultButtonModel();
            ButtonModel bmUserItemsSourceAssigned = new DefaultButtonModel();

            // The table config manager and the config action are passed as null; the item-type
            // model comes from the caller.
            CSReportToolBar actionToolBar = new CSReportToolBar(
                compModel,
                12,
                /* tcfgMgr */ null,
                bmUserItemsAll,
                icmUserItemsType,
                bmUserItemsSourceAssigned,
                /* configAction */ null);
            toolbarPanel.add(actionToolBar);
            Dimension d = toolbarPanel.getPreferredSize();
            toolbarPanel.setBounds(0, 0, d.width, d.height);
            currentToolbarPanel.setPreferredSize(d);
            currentToolbarPanel.add(toolbarPanel);
            return currentToolbarPanel;
            }

        /**
         * Selects the named configuration in the view toolbar, or does nothing if no toolbar was
         * stored.
         */
        public void useTableConfig(String strName)
            {
            if (m_tcfg != null)
                m_tcfg.selectTableConfig(strName);
            }

        /**
         * Replaces the list of configuration names and the selected one, or does nothing if no
         * toolbar was stored.
         */
        public void updateTableConfigList(String[] aNames, String selectedName)
            {
            if (m_tcfg != null)
                m_tcfg.setTableConfigNames(aNames, selectedName);
            }
        }

    /**
     * Wizard page that shows the given document read-only in a scrolling area.
     */
    public static class icCreate extends icWizardPanel
        {
        public icCreate(PlainDocument description)
            {
            super(new BorderLayout());
            buildUI(description);
            }

        private void buildUI(PlainDocument description)
            {
            JTextArea ta = new JTextArea(description);
            ta.setEditable(false);
            JScrollPane sp = new JScrollPane(ta);

            add(sp, BorderLayout.CENTER);
            }
        }

    /**
     * Last wizard page, holding the check-in options.
     */
    public static class icCheckIn extends icWizardPanel
        {
        public icCheckIn(ButtonModel bScheduleCheckIn, ButtonModel bRemoveWorkspace, ButtonModel bCustomizeData,
                                PlainDocument objectNameField, PlainDocument objectFolderField,
                                PlainDocument objectDescriptionField)
            {
            super(new BorderLayout());
            buildUI(bScheduleCheckIn, bRemoveWorkspace, bCustomizeData, objectNameField, objectFolderField, objectDescriptionField);
            }

        private void buildUI(ButtonModel bScheduleCheckIn, ButtonModel bRemoveWorkspace, ButtonModel bCustomizeData,
                                    PlainDocument objectNameField, PlainDocument objectFolderField,
                                    PlainDocument objectDescriptionField)
            {
            JCheckBox cb = new JCheckBox(ResourceManager.getString("lblSRDCheckInYes"));
            cb.setModel(bScheduleCheckIn); add(cb, BorderLayout.NORTH);

            setFocused(cb);

            // Everything below the first checkbox sits in a panel indented 20 pixels that follows
            // the schedule-check-in model. The data panel nested inside it also follows the
            // customize model.
            icEnabledPanel eip = new icEnabledPanel(new BorderLayout(), bScheduleCheckIn, 20);

            cb = new JCheckBox(ResourceManager.getString("lblSRDCheckInForm"));
            cb.setModel(bCustomizeData); eip.add(cb, BorderLayout.NORTH);

            eip.add(createCheckinDataPanel(bCustomizeData, objectNameField, objectFolderField, objectDescriptionField),
                       BorderLayout.CENTER);

            cb = new JCheckBox(ResourceManager.getString("lblSRDCheckInRemoveWS"));
            cb.setModel(bRemoveWorkspace); eip.add(cb, BorderLayout.SOUTH);

            // Applies the starting state: the children are enabled only when the schedule-check-in
            // model is selected.
            eip.setEnabled(true);
            add(eip, BorderLayout.CENTER);
            }

        private javax.swing.JComponent createCheckinDataPanel(ButtonModel bCustomizeData,
                                                                     PlainDocument objectNameField, PlainDocument objectFolderField,
                                                                     PlainDocument objectDescriptionField)
            {
            // Because this panel is a child of the outer icEnabledPanel, disabling the outer panel
            // disables it and its fields. Re-enabling the outer panel turns the fields back on
            // only if the customize model is selected.
            icEnabledPanel eip = new icEnabledPanel(new GridBagLayout(), bCustomizeData, 20);
            GridBagConstraints gc = new GridBagConstraints();

            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
            gc.gridwidth = GridBagConstraints.REMAINDER;

            eip.add(new JLabel(ResourceManager.getString("lblName")), gc);
            eip.add(new JTextField(objectNameField, null, 40), gc);

            eip.add(new JLabel(ResourceManager.getString("lblFolder")), gc);
            eip.add(new ILEmbeddedTreeComboBox(objectFolderField, 40), gc);

            eip.add(new JLabel(ResourceManager.getString("lblDesc")), gc);
            gc.fill = GridBagConstraints.BOTH;
            gc.weighty = 1.0;
            eip.add(new JScrollPane(new JTextArea(objectDescriptionField)), gc);

            eip.setEnabled(true);
            return eip;
            }
        }

    // Panel whose children follow the enabled state and the selection of the given button model
    static class icEnabledPanel extends JPanel implements ItemListener
        {
        /**
         * Indents the content by iLeftSpace pixels on the left, listens to the model and stores it
         * as a client property keyed by the ButtonModel class object.
         */
        icEnabledPanel(LayoutManager lm, ButtonModel em, int iLeftSpace)
            {
            super(lm);
            setBorder(BorderFactory.createEmptyBorder(0, iLeftSpace, 0, 0));
            em.addItemListener(this);
            putClientProperty((buttonModelClass == null)? (buttonModelClass = loadClass("javax.swing.ButtonModel")) : buttonModelClass, em);
            }

        private void enableControls(boolean bEnabled)
            {
            ButtonModel em = (ButtonModel)getClientProperty((buttonModelClass == null)? (buttonModelClass = loadClass("javax.swing.ButtonModel")) : buttonModelClass);
            // A request to enable succeeds only when the stored model exists and is selected. A
            // request to disable always disables.
            if (bEnabled == true) bEnabled = (em != null && em.isSelected());

            // Counts down from the last child to the first, setting each child's enabled state.
            for (int z = getComponentCount(); z-- > 0;)
                getComponent(z).setEnabled(bEnabled);
            }

        public void setEnabled(boolean bFlag)
            {
            super.setEnabled(bFlag);
            enableControls(bFlag);
            }

        public void itemStateChanged(ItemEvent ie)
            {
            // Selecting the model enables the children, and any other change disables them.
            setEnabled(ie.getStateChange() == ItemEvent.SELECTED);
            }
        }

    /**
     * Caches the ButtonModel class used as the client-property key. It is loaded on first use by
     * either icEnabledPanel method.
     */
    static Class buttonModelClass;

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError so callers
     * need no checked handler.
     */
    static Class loadClass(String qClassName)
        {
        try {
            return Class.forName(qClassName);
            }
        catch (ClassNotFoundException cnf)
            {
            throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
    }
