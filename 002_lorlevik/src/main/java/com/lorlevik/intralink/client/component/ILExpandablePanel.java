/*
 * Shows a browser viewer's Excel table panel with an arrow button in the scroll pane's upper right
 * corner that expands or collapses it. Clicks on the button go straight to the shared ILAction,
 * and the button listens to that action's "IsOn" property so its arrow and tooltip follow the
 * action's state wherever it is toggled from.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class ILExpandablePanel extends ILPanel {
    /**
     * Stores the Expand / Collapse button.
     */
    protected icExpandContractButton m_btnExpand;
    /**
     * Stores the action Expand / Collapse uses.
     */
    protected ILAction m_expand_action;

    /**
     * Constructor.
     */
    public ILExpandablePanel(ILBaseBrowserViewer cmTable, ILAction expand_action) {
        // The button and action must be set before buildUI, which places m_btnExpand in the scroll
        // pane corner.
        m_btnExpand = new icExpandContractButton(this);
        m_expand_action = expand_action;
        m_expand_action.addPropertyChangeListener(m_btnExpand);

        setMinimumSize(new Dimension(1, 100));

        buildUI(cmTable);
    }

    /**
     * Builds up the UI for this panel.
     */
    protected void buildUI(ILBaseBrowserViewer cmTable) {
        setLayout(new BorderLayout());

        // The cast relies on getPanel returning the ExcelTablePanel the viewer created in its
        // constructor; any other panel type throws ClassCastException.
        ExcelTablePanel etp = (ExcelTablePanel) cmTable.getPanel();
        JScrollPane spTable = etp.getScrollPane();
        // An always-visible vertical scroll bar keeps the upper right corner present beside the
        // column header, so the button stays even when the table fits.
        spTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        spTable.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, m_btnExpand);
        add("Center", etp);
    }

    //-----------------------------INNER CLASS -------------------------------

    /**
     * The Component which is used to expand / collapse the panel.
     */
    static class icExpandContractButton
            extends BasicArrowButton
            implements PropertyChangeListener {
        private final ILExpandablePanel owner;

        icExpandContractButton(ILExpandablePanel p) {
            super(NORTH);
            owner = p;
        }

        public void propertyChange(PropertyChangeEvent e) {
            String command = e.getPropertyName();

            if (command.equals("IsOn")) {
                // The new value must be a Boolean; true turns the arrow south, false north,
                // matching the NORTH it starts with.
                setSelected(((Boolean) e.getNewValue()).booleanValue());
                setToolTip();
            }
        }

        /**
         * Shows the expanded / collapsed state through the arrow direction.
         */
        public void setSelected(boolean b) {
            setDirection(b ? SOUTH : NORTH);
        }

        /**
         * Pass the ActionEvent back to the Action we use for handling.
         */
        public void fireActionPerformed(ActionEvent e) {
            owner.m_expand_action.actionPerformed(e);
        }

        private void setToolTip() {
            String desc = (String) owner.m_expand_action.getValue(Action.SHORT_DESCRIPTION);
            setToolTipText(desc);
        }
    }
}
