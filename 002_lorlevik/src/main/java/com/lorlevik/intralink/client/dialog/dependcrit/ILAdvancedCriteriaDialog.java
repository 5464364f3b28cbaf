/*
 * Builds the dependency-rule configuration dialog. A left panel shows a list of saved
 * configurations with modify, create and delete buttons. A titled right panel holds a rule-entry
 * row (criterion combo, equals label, editable value combo, add and remove buttons), a rule table,
 * and a column of remove-all, up and down buttons; a close button sits at the bottom. Every model
 * comes from the caller and is only wired into components, and each button and the value combo is
 * registered with the shared ILActionComponentModel under one of the ACTION_ command strings. The
 * caller therefore handles user input by those strings and reads the results from its own models.
 * The two constructors differ only in the type of the parent window.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ButtonPanel;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class ILAdvancedCriteriaDialog extends ILBaseDialog
{
    // Use this identifiers codes in your GUI programms
    public static final String ACTION_CANCEL = "Cancel";
    public static final String ACTION_OK = "OK";
    public static final String ACTION_CLOSE = "Close";
    public static final String ACTION_REMOVE_ALL_TABLE_ITEMS = "RemoveAllTableItems";
    public static final String ACTION_MOVE_TABLE_ITEM_UP = "MoveTableItemUp";
    public static final String ACTION_MOVE_TABLE_ITEM_DOWN = "MoveTableItemDown";

    public static final String ACTION_ADD_TABLE_ITEM = "AddTableItem";
    public static final String ACTION_DELETE_TABLE_ITEM = "DeleteTableItem";
    public static final String ACTION_VALUES_LIST = "ValuesList";

    public static final String ACTION_SAVE_CONFIGURATION = "SaveConfiguration";
    public static final String ACTION_SAVE_AS_CONFIGURATION = "SaveAsConfiguration";
    public static final String ACTION_DELETE_CONFIGURATION = "DeleteConfiguration";


    /**
     * The component model is set before buildUI because every panel registers its controls through
     * getComponentModel().
     */
    public ILAdvancedCriteriaDialog(
            JFrame parent,
            ILActionComponentModel componentModel, 

            ListModel configListModel, 
            ListSelectionModel configListSelectionModel,

            ILDependencyRulesTableModel tableModel, 
            ListSelectionModel tableSelectionModel,

            ILBaseComboBoxModel criteriaComboModel,
            ILBaseComboBoxModel criteriaValueComboModel,
            PlainDocument criteriaValueDocument)
    {
        super(parent, ResourceManager.getString("lblDepConfigDialogTitle"));

        setComponentModel(componentModel);

        buildUI(
            configListModel, configListSelectionModel,
            tableModel, tableSelectionModel,
            criteriaComboModel, criteriaValueComboModel, criteriaValueDocument);
    }

    /**
     * Same as the frame constructor, for a dialog parent.
     */
    public ILAdvancedCriteriaDialog(
            JDialog parent,
            ILActionComponentModel componentModel, 

            ListModel configListModel, 
            ListSelectionModel configListSelectionModel,

            ILDependencyRulesTableModel tableModel, 
            ListSelectionModel tableSelectionModel,

            ILBaseComboBoxModel criteriaComboModel,
            ILBaseComboBoxModel criteriaValueComboModel,
            PlainDocument criteriaValueDocument)
    {
        super(parent, ResourceManager.getString("lblDepConfigDialogTitle"));

        setComponentModel(componentModel);

        buildUI(
            configListModel, configListSelectionModel, 
            tableModel, tableSelectionModel,
            criteriaComboModel, criteriaValueComboModel, criteriaValueDocument);
    }

    /**
     * The close button is registered with the component model under ACTION_CLOSE, alongside the
     * other controls.
     */
    protected ILPanel createClosePanel()
    {
        ILButton closeButton = new ILButton(ResourceManager.getString("btnGPClose"));
        closeButton.setActionCommand(ACTION_CLOSE);
        getComponentModel().addComponent(closeButton);

        ILPanel panel = new ILPanel();
        panel.add(closeButton);

        return panel;
    }

    /**
     * The first row holds the configuration panel (RELATIVE, weightx 0) and then the table panel
     * (REMAINDER, weightx 1), so any extra width goes to the table. The second row holds the close
     * panel, centered and not stretched.
     */
    protected void buildUI(
            ListModel configListModel,
            ListSelectionModel configListSelectionModel,

            ILDependencyRulesTableModel tableModel, 
            ListSelectionModel tableSelectionModel,

            ILBaseComboBoxModel criteriaComboModel,
            ILBaseComboBoxModel criteriaValueComboModel,
            PlainDocument criteriaValueDocument)
    {
        ILPanel configSelectionPanel = new icConfigSelectionPanel(getComponentModel(), configListModel, configListSelectionModel);

        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        // A 4-pixel gap on every side of each cell; the inner panels use the same gap.
        gbc.insets.top = gbc.insets.bottom = 4;
        gbc.insets.left = gbc.insets.right = 4;

        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(configSelectionPanel, gbc);

        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        JPanel tablePanel = createTablePanel(
            tableModel, tableSelectionModel, 
            criteriaComboModel, criteriaValueComboModel, criteriaValueDocument);
        getContentPane().add(tablePanel, gbc);

        gbc.weightx = 0;
        // weighty 0 keeps the close row at its preferred height, so any extra height goes to the
        // first row.
        gbc.weighty = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        getContentPane().add(createClosePanel(), gbc);
    }

    /**
     * The rule-entry row spans the full width on top; below it, the table's scroll pane takes the
     * remaining space and the control buttons sit to its right.
     */
    protected JPanel createTablePanel(
            ILDependencyRulesTableModel tableModel, 
            ListSelectionModel tableSelectionModel,
            ILBaseComboBoxModel criteriaComboModel,
            ILBaseComboBoxModel criteriaValueComboModel,
            PlainDocument criteriaValueDocument)
    {
        ILPanel panel = new ILPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.top = gbc.insets.bottom = 4;
        gbc.insets.left = gbc.insets.right = 4;

        panel.setBorder(new TitledBorder(ResourceManager.getString("lblDepConfigContents")));

        ILPanel addDeletePanel = 
            new icAddRulesPanel(
                getComponentModel(), tableModel, 
                criteriaComboModel, criteriaValueComboModel, criteriaValueDocument);

        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(addDeletePanel, gbc);

        ILDependencyRulesTable table = new ILDependencyRulesTable(tableModel);
        
        // Passed to setDefaultRowNumber as the table's default row count.
        final int VISIBLE_ROWS = 17;
        table.setDefaultRowNumber(VISIBLE_ROWS);
        
        // The caller's selection model replaces the table's own, so the code handling the up, down
        // and delete commands sees the same selected rows.
        table.setSelectionModel(tableSelectionModel);

        gbc.weightx = gbc.weighty = 1;
        // RELATIVE leaves the last cell of this row free for the controls panel.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.BOTH;
        panel.add(table.createScrollPanel(), gbc);

        ILPanel controlsPanel = new icTableControlsPanel(getComponentModel());
        gbc.weightx = gbc.weighty = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        panel.add(controlsPanel, gbc);

        return panel;
    }

    /**
     * Configuration list with its create, modify and delete buttons, all registered with the
     * shared component model.
     */
    static class icConfigSelectionPanel extends ILPanel
    {
        public icConfigSelectionPanel(
                ILActionComponentModel componentModel, 
                ListModel listModel, ListSelectionModel selectionModel)
        {
            super(new GridBagLayout(), componentModel);
            initControls(listModel, selectionModel);
        }

        protected void initControls(
                ListModel listModel, ListSelectionModel selectionModel)
        {
            ILButton saveAsButton = new ILButton(ResourceManager.getString("lblLCTCreate"));
            saveAsButton.setActionCommand(ACTION_SAVE_AS_CONFIGURATION);
            getComponentModel().addComponent(saveAsButton);
            
            ILButton saveButton = new ILButton(ResourceManager.getString("lblLCTModify"));
            saveButton.setActionCommand(ACTION_SAVE_CONFIGURATION);
            getComponentModel().addComponent(saveButton);

            ILButton deleteButton = new ILButton(ResourceManager.getString("btnGPDelete"));
            deleteButton.setActionCommand(ACTION_DELETE_CONFIGURATION);
            getComponentModel().addComponent(deleteButton);

            ILList configTree = new ILList(listModel);
            // The list uses the caller's selection model, so the caller knows which configuration
            // is picked.
            configTree.setSelectionModel(selectionModel);

            GridBagConstraints gbc = new GridBagConstraints();

            this.setBorder(new TitledBorder(ResourceManager.getString("lblDepConfigTree")));

            gbc.insets.top = gbc.insets.bottom = 4;
            gbc.insets.left = gbc.insets.right = 4;

            gbc.weightx = gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            add(new ILScrollPane(configTree), gbc);

            gbc.weighty = gbc.weightx = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;

            
            // Buttons are placed in the order modify, create, delete, which differs from the order
            // they were created in.
            ButtonPanel buttonPanel = ButtonPanel.createHorizontalButtonPanel(0, true);
            
            buttonPanel.addButton(saveButton);
            buttonPanel.addButton(saveAsButton);
            buttonPanel.addButton(deleteButton);
            add(buttonPanel, gbc);
        }
    }

    /**
     * Entry row for a new rule. It listens to the criterion combo model so the equals label can
     * blank out for the last criterion.
     */
    static class icAddRulesPanel extends ILPanel implements ListDataListener
    {
        protected JLabel m_lblEquals;
        /**
         * Static, so it is shared by every instance and built only once, from the first label's
         * text length.
         */
        protected static String m_strEmpty = null;

        public icAddRulesPanel(
                ILActionComponentModel componentModel, 
                ILDependencyRulesTableModel tableModel,
                ILBaseComboBoxModel criteriaComboModel,
                ILBaseComboBoxModel criteriaValueComboModel,
                PlainDocument criteriaValueDocument)
        {
            super(new GridBagLayout(), componentModel);
            initControls(criteriaComboModel, criteriaValueComboModel, criteriaValueDocument);
        }

        protected void initControls(
                ILBaseComboBoxModel criteriaComboModel,
                ILBaseComboBoxModel criteriaValueComboModel,
                PlainDocument criteriaValueDocument)
        {
            ILComboBox comboCriteria = new ILComboBox(criteriaComboModel);
            comboCriteria.setEditable(false);
            ILComboBox comboValues = new ILComboBox(criteriaValueComboModel);
            // Only the value combo is editable and registered with an action command; the
            // criterion combo just drives its model.
            comboValues.setEditable(true);
            comboValues.setActionCommand(ACTION_VALUES_LIST);
            getComponentModel().addComponent(comboValues);
            final JTextComponent textValues = 
                    (JTextComponent) comboValues.getEditor().getEditorComponent();
            // The editor's document is replaced with the caller's, so the caller can read the
            // typed value directly.
            textValues.setDocument(criteriaValueDocument);
            
            ILButton buttonAdd = new ILButton(ResourceManager.getString("lblPurgeAdd"));
            buttonAdd.setActionCommand(ACTION_ADD_TABLE_ITEM);
            getComponentModel().addComponent(buttonAdd);

            ILButton buttonDelete = new ILButton(ResourceManager.getString("lblPurgeRemove"));
            buttonDelete.setActionCommand(ACTION_DELETE_TABLE_ITEM);
            getComponentModel().addComponent(buttonDelete);

            m_lblEquals = new JLabel(ResourceManager.getString("lblDepConfigEquals"));
            // A monospaced font gives every character the same width, so a string of spaces of the
            // same length takes the same room as the label text and the row does not shift.
            m_lblEquals.setFont(new Font("Monospaced", Font.BOLD, 14));
            if(m_strEmpty==null)
            {
                // Blank string as wide as the label text
                char emptyChars[] = new char[m_lblEquals.getText().length()];
                // Fills the array from the last index down to 0; for example, a 6-character label
                // gives 6 spaces.
                for (int i = emptyChars.length; --i >= 0; emptyChars[i] = ' ');
                m_strEmpty = new String(emptyChars);
            }

            // Registered only after m_lblEquals exists, because contentsChanged writes to it.
            criteriaComboModel.addListDataListener(this);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets.top = gbc.insets.bottom = 4;
            gbc.insets.left = gbc.insets.right = 4;

            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0;
            gbc.weighty = 1;
            gbc.gridwidth = 1;

            add(comboCriteria, gbc);

            add(m_lblEquals, gbc);

            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(comboValues, gbc);

            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            add(buttonAdd, gbc);

            add(buttonDelete, gbc);
        }
        
        /**
         * When the selected criterion is the last item in the combo, the label shows m_strEmpty;
         * otherwise it shows the equals text. For example, with 4 items, selecting index 3 blanks
         * the label and selecting index 1 shows the equals text.
         */
        public void contentsChanged(ListDataEvent e)
        {
            ILBaseComboBoxModel comboModel = (ILBaseComboBoxModel) e.getSource();
            String strEqual = 
                    comboModel.getIndexOf(comboModel.getSelectedItem()) == comboModel.getSize()-1 
                        ? m_strEmpty
                        : ResourceManager.getString("lblDepConfigEquals");
            m_lblEquals.setText(strEqual);
        }

        /**
         * Added or removed items do not change the label; only a change of contents updates it.
         */
        public void intervalAdded(ListDataEvent e)
        {
        }
        
        public void intervalRemoved(ListDataEvent e)
        {
        }
    }
    
    /**
     * Column of remove-all, up and down buttons for the rule table.
     */
    static class icTableControlsPanel extends ILPanel
    {
        public icTableControlsPanel(ILActionComponentModel componentModel)
        {
            super(new GridBagLayout(), componentModel);
            initControls(componentModel);
        }

        protected void initControls(ILActionComponentModel componentModel)
        {
            ILButton removeAll = new ILButton(ResourceManager.getString("btnRemoveAll"));
            removeAll.setActionCommand(ACTION_REMOVE_ALL_TABLE_ITEMS);
            componentModel.addComponent(removeAll);

            ILButton up = new ILButton(ResourceManager.getString("btnGPUp"));
            up.setActionCommand(ACTION_MOVE_TABLE_ITEM_UP);
            componentModel.addComponent(up);

            ILButton down = new ILButton(ResourceManager.getString("btnGPDown"));
            down.setActionCommand(ACTION_MOVE_TABLE_ITEM_DOWN);
            componentModel.addComponent(down);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(4, 4, 4, 4);
            // Each button takes its own row (REMAINDER) and fills horizontally, so all three get
            // the same width; NORTH anchoring keeps them at the top.
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;

            add(removeAll, gbc);
            add(up, gbc);
            add(down, gbc);
        }
    }

    /**
     * The help address comes from ResourceManager under the key "hlpDepConfigDialog"; a malformed
     * address is passed on as MalformedURLException.
     */
    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl("hlpDepConfigDialog");
    }
}
