/*
 * Builds a read-only information panel from documents and a table model supplied by an
 * ILBaseInfoViewerLocalEventManager. It shows four system-attribute text fields, an optional
 * type-specific section and a user-attribute table. The constructor first runs the three create
 * hooks and then buildLayout, which asks the three layout hooks for components and stacks them
 * vertically. Subclasses fill the specific section by overriding createSpecAttrControls and
 * layoutSpecAttr. The fields show the text of the manager's documents; setInfo does nothing here.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.component.ILInfoViewer;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ILNewBaseInfoViewer extends ILPanel implements ILInfoViewer {


    protected ILTextField m_tfName;
    protected ILTextField m_tfDescription;
    protected ILTextField m_tfCreatedBy;
    protected ILTextField m_tfCreatedOn;

    /**
     * Stays null when the manager supplies no user-attribute model, in which case layoutUserAttr
     * returns an empty label.
     */
    protected ILTable m_Table = null;
    
    public ILNewBaseInfoViewer(ILBaseInfoViewerLocalEventManager tableeventman) {
        this(tableeventman,null);
    }

    public ILNewBaseInfoViewer(ILBaseInfoViewerLocalEventManager tableeventman, ILActionComponentModel actionmodel) {
        super(actionmodel);
        // Controls must exist before buildLayout, since the layout hooks place the fields and
        // table made here. Subclass overrides of these hooks run inside this super constructor,
        // before the subclass's own field initializers have run.
        createSysAttrControls(tableeventman);
        createSpecAttrControls(tableeventman);
        createUserAttrControls(tableeventman);
        buildLayout();
    }

    protected void createILTable(ILGenTableModel model) {

        if (model != null) {
            m_Table = new ILTable(model);
            // Cell selection is turned off and users cannot drag columns into a new order.
            m_Table.setCellSelectionEnabled(false);
            m_Table.getTableHeader().setReorderingAllowed(false);
        }

    }

    protected void createUserAttrControls(ILBaseInfoViewerLocalEventManager tableeventman) {
        createILTable(tableeventman.getUserAttributesTableModel());
    }

    protected  void createSpecAttrControls(ILBaseInfoViewerLocalEventManager tableeventman) {

    }

    protected void createSysAttrControls(ILBaseInfoViewerLocalEventManager tableeventman) {
        m_tfName = new ILTextField();
        // The field shares the manager's Document, so it displays that text directly. Making it
        // non-editable keeps the user from changing it.
        m_tfName.setDocument(tableeventman.getNameDocument());
        m_tfName.setEditable(false);
        m_tfDescription = new ILTextField();
        m_tfDescription.setDocument(tableeventman.getDescriptionDocument());
        m_tfDescription.setEditable(false);
        m_tfCreatedBy = new ILTextField();
        m_tfCreatedBy.setDocument(tableeventman.getCreatedByDocument());
        m_tfCreatedBy.setEditable(false);
        m_tfCreatedOn = new ILTextField();
        m_tfCreatedOn.setDocument(tableeventman.getCreatedOnDocument());
        m_tfCreatedOn.setEditable(false);
    }

    protected void buildLayout() {
        GridBagConstraints gbc = new GridBagConstraints();

        Component systemattrpanel = layoutSystemAttr();
        Component specattrpanel = layoutSpecAttr();
        Component userAttributesPanel = layoutUserAttr();
        setLayout(new GridBagLayout());
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER width makes each added component end its row, so the sections stack top to
        // bottom.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(systemattrpanel, gbc);

        if (specattrpanel != null) {
            // add separator
            JLabel lbl = new JLabel();
            lbl.setBorder(BorderFactory.createEtchedBorder());

            GridBagConstraints gbc1 = new GridBagConstraints();
            gbc1.insets = new Insets(4, 4, 4, 8);
            gbc1.weightx = 1.0;
            gbc1.weighty = 0.0;
            gbc1.fill = GridBagConstraints.HORIZONTAL;
            gbc1.gridwidth = GridBagConstraints.REMAINDER;
            add(lbl, gbc1);
            // The specific section reuses gbc, so it gets the same weighty of 1.0 as the system
            // section.
            add(specattrpanel, gbc);
        }

        if (userAttributesPanel != null) {
            // With weights 1 for the system row and 100 here, extra height is split roughly in
            // proportion: of 101 spare pixels, about 100 go to the table. BOTH fill and REMAINDER
            // height make it the last, fully stretched row.
            gbc.weighty = 100.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            add(userAttributesPanel, gbc);
        }
    }

    protected Component layoutSystemAttr() {
        ILPanel pnl = new ILPanel(new GridBagLayout());
        
        JLabel jName = new JLabel(ResourceManager.getString("lblName"),SwingConstants.RIGHT);
        JLabel jDescription = new JLabel(ResourceManager.getString("lblDescription"),SwingConstants.RIGHT);
        JLabel jCreatedBy = new JLabel(ResourceManager.getString("lblCreatedBy"),SwingConstants.RIGHT);
        JLabel jCreatedOn = new JLabel(ResourceManager.getString("lblCreatedOn"),SwingConstants.RIGHT);
        
        GridBagConstraints gbl = new GridBagConstraints();
        GridBagConstraints gbc = new GridBagConstraints();
        // Labels form a right-aligned column with no horizontal weight. The fields take the
        // remaining width and each one ends its row through REMAINDER.
        gbl.insets = new Insets(4, 8, 4, 4);
        gbl.weightx = 0.0;
        gbl.weighty = 0.0;
        gbl.fill = GridBagConstraints.NONE;
        gbl.anchor = GridBagConstraints.NORTHEAST;
        
        gbc.insets = new Insets(4, 4, 4, 8);
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        pnl.add(jName,gbl);
        pnl.add(m_tfName,gbc);
        pnl.add(jDescription,gbl);
        pnl.add(m_tfDescription,gbc);
        pnl.add(jCreatedBy, gbl);
        pnl.add(m_tfCreatedBy,gbc);
        pnl.add(jCreatedOn,gbl);
        pnl.add(m_tfCreatedOn,gbc);
        
        return pnl;

    }
    protected Component layoutSpecAttr() {
        return null;
    }

    protected Component layoutUserAttr() {
      // The table is wrapped by createExcelTablePanel. Without a table, an empty label still fills
      // the slot, so this class never returns null here.
      if(m_Table!=null)
        return m_Table.createExcelTablePanel();
      else
        return new JLabel();
    }

    public JComponent getPanel() {
      return this;
    }

    public void setInfo(ObjectInfo objectinfo) {
        // no action is performed
    }

    public void copyToClipboard() {
        // no action is performed
    }

    public void setPopupMenu(ILPopupMenu ilpopupmenu)
    {}

    public ILPopupMenu getPopupMenu()
    {return null;}

}
