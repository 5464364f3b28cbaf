/*
 * Builds the display-columns page of the table configuration dialog: a list of available
 * attributes on the left, a table of displayed columns on the right, and >> and << buttons between
 * them, with Up, Down and a column-size spin panel below the table. The caller supplies every
 * model, so the panel only shows and wires them. Its buttons are registered with the component
 * model under action ids rather than given listeners here. One inner listener watches both the
 * target table's selection and its model: it enables the size spinner while a displayed column is
 * selected and disables it when the table empties.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSpinPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ILTableConfigurationDisplayColumnsPanel extends ILPanel {

    //--Inner class used as listener
    class icDisplayTargetSelectionListener implements ListSelectionListener, TableModelListener {

        public icDisplayTargetSelectionListener() {
            super();
        }

        public void valueChanged(ListSelectionEvent evt) {
            // Reacts only once the selection has settled, not while it is still adjusting, and
            // only to events from the table's own selection model; the identity check matches
            // because the constructor installs on the table the same model the listener is added
            // to.
            if (evt.getValueIsAdjusting() == false &&
                (ListSelectionModel) evt.getSource() == m_tblDisplayTarget.getSelectionModel()) {
                boolean bEnabled = (m_tblDisplayTarget.getSelectionModel().isSelectionEmpty() == false); 
                m_colSize.setEnabled(bEnabled);
                if (bEnabled == true) { 
                    // Picks which end of the changed range to bring into view. If the event's
                    // first index is at or past the anchor, that index is used; otherwise the last
                    // index is used. With anchor 5 and a changed range of 3..7, 3 < 5, so row 7 is
                    // shown; with a range of 6..8, row 6 is shown.
                    int firstI = m_tblDisplayTarget.getSelectionModel().getAnchorSelectionIndex();
                    m_tblDisplayTarget.ensureIndexIsVisible(evt.getFirstIndex() >= firstI ? evt.getFirstIndex() : evt.getLastIndex());
                }
            }
        }

        /**
         * When the model reports zero rows, nothing can be sized, so the spinner is switched off;
         * a non-empty model leaves the enabled state to valueChanged.
         */
        public void tableChanged(TableModelEvent e) {
            if ((TableModel) e.getSource() == m_tblDisplayTarget.getModel() &&
                m_tblDisplayTarget.getModel().getRowCount() <=0) {
                m_colSize.setEnabled(false);
            }
        }
    }
    //--End of inner classes

    protected ILList m_lstDisplaySource;
    protected ILTable m_tblDisplayTarget;

    /**
     * A single instance is registered twice in the constructor, once as a table model listener and
     * once as a selection listener.
     */
    protected icDisplayTargetSelectionListener m_targetSelectionListener = new icDisplayTargetSelectionListener();

    protected ILSpinPanel m_colSize; 

    public ILTableConfigurationDisplayColumnsPanel(ILActionComponentModel componentsModel, ListSelectionModel displaySourceSelectionModel, ListModel displaySourceModel, ListSelectionModel displayTargetSelectionModel, ILTableConfigurationDisplayColumnTableModel displayTargetModel, ILSpinPanel.SpinPanelModel spinModel) {
        super(componentsModel);
        TableConfigCellRenderer cellRenderer = new TableConfigCellRenderer();
        m_lstDisplaySource = new ILList(displaySourceModel);
        m_lstDisplaySource.setCellRenderer(cellRenderer);
        m_lstDisplaySource.setSelectionModel(displaySourceSelectionModel);
        m_tblDisplayTarget = new ILTable(displayTargetModel);
        m_tblDisplayTarget.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
        m_tblDisplayTarget.getModel().addTableModelListener(m_targetSelectionListener);
        // Column 0 shares the list's renderer instance, so attributes look the same on both sides;
        // the model must already have at least one column here.
        m_tblDisplayTarget.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
        // The table gets this selection model before the listener is attached to it, which is what
        // makes the source check in valueChanged succeed.
        m_tblDisplayTarget.setSelectionModel(displayTargetSelectionModel);
        displayTargetSelectionModel.addListSelectionListener(m_targetSelectionListener);
        m_colSize = new ILSpinPanel(spinModel);
        // Starts disabled because no displayed column is selected yet; the listener turns it on.
        m_colSize.setEnabled(false);
        layoutControls();
    }

    protected void layoutControls() {
        GridBagConstraints gbc = new GridBagConstraints();

        ILActionComponentModel model = getComponentModel();

        setLayout(new GridBagLayout());
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(new JLabel(ResourceManager.getString("lblTCCFDAvailableAttributes")), gbc);

        gbc.insets = new Insets(4, 60, 4, 4);
        // REMAINDER ends the heading row, so the next add starts the row of panes.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(new JLabel(ResourceManager.getString("lblTCCFDDisplayedColumns")), gbc);

        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 1;

        JScrollPane displaySourcePane = new ILScrollPane(m_lstDisplaySource);
        add(displaySourcePane, gbc);
        // The source pane keeps its natural height but is fixed at 145 pixels wide, as both its
        // preferred and minimum size. The same Dimension is reused for the target pane, so both
        // panes ask for the same size.
        Dimension dNewPrefSize = displaySourcePane.getPreferredSize();
        dNewPrefSize.width = 145;
        displaySourcePane.setPreferredSize(dNewPrefSize);
        displaySourcePane.setMinimumSize(dNewPrefSize);

        ILPanel buttonPanel = new ILPanel(new GridLayout(2, 1, 10, 10));

        ILButton. NotDefault btnAdd = new ILButton.NotDefault(">>");

        // Registered with the shared component model under an action id; this panel attaches no
        // listener of its own.
        model.addComponent("ATabConfigAddDisp", btnAdd);
        buttonPanel.add(btnAdd);
        ILButton. NotDefault btnRemove = new ILButton.NotDefault("<<");
        model.addComponent("ATabConfigRemDisp", btnRemove);
        buttonPanel.add(btnRemove);

        // Zero weight and no fill keep the button column at its natural size, while the two panes
        // share the extra space.
        gbc.weighty = 0.0;
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        add(buttonPanel, gbc);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        JScrollPane displayTargetPane = m_tblDisplayTarget.createScrollPanel();
        add(displayTargetPane, gbc);
        displayTargetPane.setPreferredSize(dNewPrefSize);

        // One row and zero columns lets the GridLayout place Up, Down and the spinner side by side
        // in equal cells.
        ILPanel orderPanel = new ILPanel(new GridLayout(1, 0, 10, 10));
        ILButton. NotDefault btnUp = new ILButton.NotDefault(ResourceManager.getString("btnGPUp"));
        model.addComponent("ATabConfigUpDisp", btnUp);
        orderPanel.add(btnUp);
        ILButton. NotDefault btnDown = new ILButton.NotDefault(ResourceManager.getString("btnGPDown"));
        model.addComponent("ATabConfigDownDisp", btnDown);
        orderPanel.add(btnDown);
        orderPanel.add(m_colSize);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        // Column 2 is the target pane's column (source 0, buttons 1), so the ordering controls sit
        // under the displayed-columns table.
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridwidth = 1;
        add(orderPanel, gbc);
    }
}
