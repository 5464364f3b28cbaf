/*
 * Builds a dialog where an access level is picked from a combo box and users or groups from a
 * list, with OK, Apply and Cancel buttons. The caller owns the combo model, list model, selection
 * model and the action listener h; the dialog only lays them out and wires them together. The
 * shared selection model drives button state through icSelectionBasedActionEnabler, so OK and
 * Apply stay disabled until something is selected. OK and Apply reach h, while this class's
 * actionPerformed ends the dialog on OK or Cancel; Apply leaves it open.
 */
package com.lorlevik.intralink.client.admin.attrauth;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILNewAttribAuthDialog extends ILBaseDialog implements ActionListener {

    public static final String OK = "Ok";
    public static final String APPLY = "Apply";
    public static final String CANCEL = "Cancel";

    protected ILButton btnOK = null;
    protected ILButton btnApply = null;
    protected ILButton btnCancel = null;


    public ILNewAttribAuthDialog(JFrame parent, ComboBoxModel cbModel,ILListModel listModel, ListSelectionModel selectionModel, ActionListener h) {
        super(parent, ResourceManager.getString("lblAAANewAttribAuth"));
        buildUI(cbModel,listModel,selectionModel,h);
        // Registered after buildUI so btnOK and btnApply already exist when the first selection
        // event arrives; because the model is shared, changes the caller makes to it fire here as
        // well as list clicks.
        selectionModel.addListSelectionListener(new icSelectionBasedActionEnabler());
    }

    /**
     * Only OK and CANCEL end the dialog; APPLY falls through both tests, so the dialog stays open
     * while h handles it.
     */
    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        if( cmd.equals(OK) )
            onOk();
        else if( cmd.equals(CANCEL) )
            onCancel();
    }

    /**
     * Closing the window counts as Cancel, and since Cancel is not wired to h, h is not told of
     * it.
     */
    public void windowClosing(WindowEvent ev) {
        onCancel();
    }

    protected void onOk() {
        endDialog( DS_OK );
    }

    protected void onCancel() {
        endDialog( DS_CANCEL );
    }

    /**
     * Returns a new label on each call; createMainPanel places it to the left of the combo box.
     */
    protected JLabel getComboBoxLabel() {
        return new JLabel(ResourceManager.getString("lblAAAAccessLevelComboBox"));
    }

    /**
     * Stacks the form and the button bar in one column, since both use REMAINDER; only the form
     * gets vertical weight, so resizing grows the list and not the buttons.
     */
    private void buildUI(ComboBoxModel cbModel, ILListModel listModel, ListSelectionModel selectionModel,ActionListener h) {

        ILPanel mainPanel = new ILPanel(new GridBagLayout());
        setContentPane(mainPanel);
        GridBagConstraints gbc = new GridBagConstraints();
        // MAIN PANEL
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5,5,5,5);
        mainPanel.add(createMainPanel(cbModel,listModel,selectionModel,h), gbc);

        // The constraints object is reused from the form, so weightx 1 and the insets carry over;
        // weighty 0 keeps the bar at its preferred height.
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(createButtonsPanel(h), gbc);

    }

    /**
     * The label spans up to the last cell (RELATIVE) and the combo ends the row (REMAINDER),
     * putting them side by side; the list panel then starts a new full-width row.
     */
    private ILPanel createMainPanel(ComboBoxModel cbModel, ILListModel listModel, ListSelectionModel selectionModel,ActionListener h) {
        ILPanel mainPanel = new ILPanel(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5,5,5,5);

        // LABEL
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        mainPanel.add(getComboBoxLabel(), gbc);

        // COMBO
        JComboBox newOLLevelComboBox = new JComboBox(cbModel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
       mainPanel.add(newOLLevelComboBox, gbc);

        // List of user and groups
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        mainPanel.add(createListPanel(listModel,selectionModel), gbc);

        return mainPanel;
    }

    private ILPanel createListPanel(ILListModel listModel, ListSelectionModel selectionModel) {
        ILPanel listPanel = new ILPanel(new BorderLayout(5,5));

        listPanel.add(new JLabel(ResourceManager.getString("lblAFUsersOrGroups")), BorderLayout.NORTH);
        ILList list = new ILList(listModel);
        // Sharing the caller's selection model lets the caller read the chosen users and groups
        // and lets the enabler see every selection change.
        list.setSelectionModel(selectionModel);
        list.setCellRenderer(new UsersAndGroupsListCellRenderer(this));
        listPanel.add(new ILScrollPane(list), BorderLayout.CENTER);

        return listPanel;
    }

    private ILPanel createButtonsPanel(ActionListener h) {
        // The one-row GridLayout gives the three buttons equal width, and the centered FlowLayout
        // around it keeps that grid at its preferred size instead of stretching it across the bar.
        ILPanel buttonBarPanel = new ILPanel(new FlowLayout(FlowLayout.CENTER));
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0, 5, 5));

        // OK BUTTON
        btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
        btnOK.setActionCommand(OK);
        // OK goes to both h and this dialog: h can act on the choice, and this dialog ends with
        // DS_OK.
        btnOK.addActionListener(h);
        btnOK.addActionListener(this);
        btnOK.setEnabled(false); // disabled until a selection is made
        
         // CANCEL BUTTON
        btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        btnCancel.setActionCommand(CANCEL);
        // Cancel is wired only to the dialog, so h never receives CANCEL.
        btnCancel.addActionListener(this);
        
        // APPLY BUTTON
        btnApply = new ILButton(ResourceManager.getString("btnGPApply"));
        btnApply.setActionCommand(APPLY);
        // Apply reaches h and this dialog, but actionPerformed ignores APPLY, so the dialog stays
        // open.
        btnApply.addActionListener(h);
        btnApply.addActionListener(this);
        btnApply.setEnabled(false); // disabled until a selection is made

        buttonsPanel.add(btnOK);
        buttonsPanel.add(btnApply);
        buttonsPanel.add(btnCancel);

        buttonBarPanel.add(buttonsPanel);
        return buttonBarPanel;
    }

    protected class icSelectionBasedActionEnabler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent ev) {
            // Skips interim events while a selection is still being adjusted, so the buttons
            // update once per settled selection.
            if( !ev.getValueIsAdjusting() ) {
                ListSelectionModel lsm = (ListSelectionModel)ev.getSource();
                boolean empty = lsm.isSelectionEmpty();

                if( btnOK != null )
                    btnOK.setEnabled(!empty);
                if( btnApply != null )
                    btnApply.setEnabled(!empty);

            }
        }
    }

    protected static class UsersAndGroupsListCellRenderer extends JLabel implements ListCellRenderer {

        protected Border noFocusBorder;
        private final ILNewAttribAuthDialog dialog;

        public UsersAndGroupsListCellRenderer(final ILNewAttribAuthDialog aInstance) {
            dialog = aInstance;
			noFocusBorder = null;
            noFocusBorder = new EmptyBorder(1, 1, 1, 1);

            setOpaque(true);
            setBorder(noFocusBorder);
        }

        /**
         * Colors follow the list's selection colors; the focused cell gets the look-and-feel focus
         * border and all others the 1-pixel empty border.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // a leading '*' marks a group entry
            String o = value.toString();
            if( o.charAt( 0 ) == '*' ) {
                setIcon(ResourceManager.getImageIcon("riGroup"));
                setText(o.substring(1));
            }
            else {
                setIcon(ResourceManager.getImageIcon("riUser"));
                setText(value.toString());
            }

            setFont(list.getFont());
            setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

            return this;
        }
    }
  
}
