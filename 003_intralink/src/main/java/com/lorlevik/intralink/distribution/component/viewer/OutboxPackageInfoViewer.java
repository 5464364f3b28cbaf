/*
 * Info viewer for an outgoing package that shows a read-only table of target domains and their
 * status. createSpecAttrControls builds the table model and table, initSpecAttrControls fills the
 * model from the package's attribute values, and layoutUserAttr puts the table in a scroll pane
 * that fills the user-attribute area. The model wraps each AttrValInfo in a name/value row and
 * refuses any edit.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.AttrValInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class OutboxPackageInfoViewer extends PackageInfoViewer {

    protected ILTable m_tblTargetStatus;
    /**
     * Owned by m_tblTargetStatus, which is built over it; initSpecAttrControls refills it in
     * place.
     */
    protected icTargetStatusTableModel m_tmTargetStatus;

    public OutboxPackageInfoViewer(ObjectInfo in){
        super(in);
    }

    protected void createSpecAttrControls(){
        m_tmTargetStatus = new icTargetStatusTableModel(this);
        m_tblTargetStatus = new ILTable(m_tmTargetStatus);
    }

    protected void initSpecAttrControls(ObjectInfo in){
        // The cast requires a DistOutboxPackageObjectInfo; any other info type throws
        // ClassCastException.
        DistOutboxPackageObjectInfo toi = (DistOutboxPackageObjectInfo)in;
        try{
            // If attrValues throws, populate never runs, so the table keeps its previous rows; the
            // error is only posted as a global message.
            m_tmTargetStatus.populate( toi.attrValues() );
        }
        catch(Exception exc){
            String msg = exc.getMessage();
            ILAuditTrail.postGlobalMessage(
            "Error while getting object info attributes: " + msg);
        }
    }

    protected Component layoutSpecAttr(){
        ILPanel pl = new ILPanel();
            JLabel lbl = new JLabel(ResourceManager.getString("lblTargetStatus"));
            lbl.setHorizontalAlignment(SwingConstants.RIGHT);
            lbl.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagConstraints gbl = new GridBagConstraints();
        gbl.insets = new Insets(4, 8, 4, 4);
        gbl.weightx = 0.0;
        gbl.weighty = 1.0;
        gbl.fill = GridBagConstraints.NONE;
        gbl.anchor = GridBagConstraints.NORTHEAST;
        gbl.gridheight = GridBagConstraints.REMAINDER;

            gbc.insets = new Insets(4, 4, 4, 8);
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
        GridBagLayout gbm = new GridBagLayout();
        pl.setLayout(gbm);
        return pl;
    }

    /**
     * Replaces the fixed empty panel of PackageInfoViewer with the target-status table.
     * m_tblTargetStatus must already exist, so createSpecAttrControls has to have run.
     */
    protected Component layoutUserAttr(){
        ILPanel pl = new ILPanel();
        GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(4, 4, 4, 8);
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTH;
            // Both weights are 1.0 and the fill is BOTH, so the scroll pane takes all the spare
            // space in the panel.
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = GridBagConstraints.REMAINDER;
        GridBagLayout gbm = new GridBagLayout();
        pl.setLayout(gbm);
        JScrollPane jsp = m_tblTargetStatus.createScrollPanel();
            // The minimum height is four table rows; for example, a row height of 16 gives 64
            // pixels. A width of 0 leaves the width to the layout's fill.
            jsp.setMinimumSize(
              new Dimension(0, m_tblTargetStatus.getRowHeight()*4));
            // The preferred height is 100 pixels, and the width again comes from the layout.
            jsp.setPreferredSize( new Dimension(0, 100) );
            gbm.setConstraints(jsp, gbc);
            pl.add(jsp);
        return pl;
    }

    /**
     * Table model with two columns whose rows are icNameValue objects, each built from one
     * AttrValInfo. Column 0 is the target domain name and column 1 is its status value.
     */
    protected static class icTargetStatusTableModel extends ILAbstractVectorTableModel {

        /**
         * These indexes must match the order in which initializeColumns adds the column
         * definitions.
         */
        protected final int COLDEF_NAME    = 0;
        protected final int COLDEF_STATUS  = 1;

        private final OutboxPackageInfoViewer m_owner;

        public icTargetStatusTableModel(OutboxPackageInfoViewer thisobj) {
            super();
            m_owner = thisobj;
        }

        /**
         * Clears every row before adding one row per element, so repeated calls do not pile up
         * rows. An empty array leaves the table empty, and a null array throws
         * NullPointerException after the rows have been cleared.
         */
        public void populate(AttrValInfo attrsval[]){
            removeAllElements();
            for(int idx = 0; idx < attrsval.length; idx++)
                addElement( new icNameValue(attrsval[idx]) );
            return;
        }

        public void setValueAt(Object aValue, int rowIndex, int colIndex){
            // Every edit attempt throws, which keeps the table read-only whatever the cell.
            throw new IllegalStateException(ResourceManager.getString("errCannotSetValueToReadOnlyTable"));
        }

        public Object getValueAt(int rowIndex, int colIndex){
            Object ret = null;
            // A null row element, or a column other than 0 or 1, yields null.
            icNameValue nmVal = (icNameValue)getElementAt(rowIndex);
            if (nmVal != null)
                switch(colIndex){
                case(COLDEF_NAME):
                    ret = nmVal.name();
                    break;
                case(COLDEF_STATUS):
                    ret = nmVal.attrValue();
                    break;
                }
            return ret;
        }

        /**
         * The columns are added in the order name then status, so their positions match
         * COLDEF_NAME and COLDEF_STATUS.
         */
        protected void initializeColumns(){
            addColumn(new ILColumnDefinition(
                      ResourceManager.getString("lblDistColNameTargetDomain"),
                      COLDEF_NAME));
            addColumn(new ILColumnDefinition(
                      ResourceManager.getString("lblDistColNameStatus"),
                      COLDEF_STATUS));
            return;
        }

        /**
         * Captures the attribute's name and value when it is constructed, so the table shows the
         * values as of the last populate.
         */
        class icNameValue {
            protected String m_name;
            protected Object m_value;

            public icNameValue(AttrValInfo attrval) {
                m_name = attrval.name();
                m_value = attrval.attrValue();
            }

            public String name() {
                return m_name;
            }

            public Object attrValue() {
                return m_value;
            }
        }
    }

}
