package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.component.ILInfoViewer;
import com.lorlevik.intralink.client.component.ILObjectInfoTableModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.DistPackageObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Read-only panel that shows an object's system attributes in text fields, a specification area
 * below them, and a user attribute table at the bottom.
 */
public class DistBaseInfoViewer extends ILPanel implements ILInfoViewer
{
    /** table for user attribute */
    protected ILTable m_Table = null;

    /** controls for System attributes */
    protected ILTextField m_tfName;
    protected ILTextField m_tfDescription;
    protected ILTextField m_tfCreatedBy;
    protected ILTextField m_tfCreatedOn;
    // add "Package size"
    protected ILTextField m_tfPackSize;

    /**
     * Constructs DistBaseInfoViewer object
     * @param oi object whose information will be shown
     */
    public DistBaseInfoViewer(ObjectInfo oi)
    {
        super();

        // The controls must exist before setInfo fills them and before buildLayout adds them.
        // These methods are overridable and run from the constructor, so a subclass override runs
        // before that subclass's own field initializers.
        createSysAttrControls();
        createSpecAttrControls();
        createUserAttrControls();

        // buildLayout only places components that already exist. It does not read their values.
        setInfo(oi);

        buildLayout();
    }

    /**
     * Sets the popup menu for this viewer.
     * Does nothing for this viewer.
     */
    public void setPopupMenu(ILPopupMenu pPopupMenu) { }

    /**
     * Returns the ILPopupMenu for this viewer.
     * This viewer has none.
     */
    public ILPopupMenu getPopupMenu() {
        return null;
    }

    /**
     * Returns the main panel, which is this viewer itself.
     */
    public JComponent getPanel() {
        return this;
    }

    /**
     * Initializes the viewer with the given object info
     * @param oi object info, whose attributes will be displayed
     * in the viewer.
     */
    public void setInfo(ObjectInfo oi)
    {
        initSysAttrControls(oi);
        initSpecAttrControls(oi);

        // The model is null when no user attribute table was created. In that case only the text
        // fields are filled.
        ILObjectInfoTableModel tableModel = getTableModel();
        if (tableModel != null)
            tableModel.setSource(oi);
    }

    /**
     * Returns ILObjectInfoTableModel held by user attribute table.
     *
     * @return table model for user attributes
     */
    protected ILObjectInfoTableModel getTableModel()
    {
        // The cast assumes the table holds an ILObjectInfoTableModel. A model of another type
        // passed to createILTable throws ClassCastException here.
        if (m_Table != null)
            return (ILObjectInfoTableModel) m_Table.getModel();
        else
            return null;
    }

    /**
     * Creates the ILTable used in the viewer
     * @param model table model to be set on the newly created ILTable
     */
    protected void createILTable(ILGenTableModel model)
    {
        // Calling this again replaces m_Table. A table that was already laid out stays in the
        // panel.
        m_Table = new ILTable(model);
        m_Table.setCellSelectionEnabled(false);
        // Columns cannot be dragged, so the on-screen column order stays fixed.
        m_Table.getTableHeader().setReorderingAllowed(false);
    }

    /** Creates the user attribute table.*/
    protected void createUserAttrControls()
    {
        createILTable(new ILObjectInfoTableModel());
    }

    /** Creates Specification attribute controls. */
    protected void createSpecAttrControls()
    {
    }

    /** Creates System attribute controls. */
    protected void createSysAttrControls()
    {
        // All system fields are display only. setInfo always overwrites their text.
        m_tfName = new ILTextField();
        m_tfDescription = new ILTextField();
        m_tfCreatedBy = new ILTextField();
        m_tfCreatedOn = new ILTextField();
        m_tfPackSize = new ILTextField();

        m_tfName.setEditable(false);
        m_tfDescription.setEditable(false);
        m_tfCreatedBy.setEditable(false);
        m_tfCreatedOn.setEditable(false);
        m_tfPackSize.setEditable(false);
    }

    /**
     * Initializes system attribute controls.
     * @param oi object info, whose attributes will be shown in controls.
     */
    protected void initSysAttrControls(ObjectInfo oi)
    {
        // Each getter has its own try block, so one failing attribute does not stop the others. On
        // failure the field shows the exception message, which may be null, and the error is
        // posted to the audit trail.
        String strRead = null;
        try {
            strRead = oi.getName();
        }
        catch (Exception exception) {
            strRead = exception.getMessage();
            ILAuditTrail.postGlobalMessage(
                "Error while getting object info: " + strRead);
        }
        m_tfName.setText(strRead);

        try {
            strRead = oi.getDescription();
        }
        catch (Exception exception) {
            strRead = exception.getMessage();
            ILAuditTrail.postGlobalMessage(
                "Error while getting object info: " + strRead);
        }
        m_tfDescription.setText(strRead);

        try {
            strRead = oi.createdBy();
        }
        catch (Exception exception) {
            strRead = exception.getMessage();
            ILAuditTrail.postGlobalMessage(
                "Error while getting object info: " + strRead);
        }
        m_tfCreatedBy.setText(strRead);

        try {
            // A null date throws NullPointerException on toString. The catch below handles it, and
            // its message appears in the field.
            strRead = oi.createdOn().toString();
        }
        catch (Exception exception) {
            strRead = exception.getMessage();
            ILAuditTrail.postGlobalMessage(
                "Error while getting object info: " + strRead);
        }
        m_tfCreatedOn.setText(strRead);

        try {
            // This cast throws for any ObjectInfo that is not a DistPackageObjectInfo. The catch
            // then puts the exception message in the package size field.
            strRead = "" + ((DistPackageObjectInfo)oi).getPackSize();
        }
        catch (Exception exception) {
            strRead = exception.getMessage();
            ILAuditTrail.postGlobalMessage(
                "Error while getting object info: " + strRead);
        }
        m_tfPackSize.setText(strRead);
    }

    /**
     * Initializes specification attr controls.
     * Does nothing for base class.
     * @param oi object info, whose attributes will be shown in controls.
     */
    protected void initSpecAttrControls(ObjectInfo oi) { }

    /** Builds the layout for this viewer.*/
    protected void buildLayout()
    {
        GridBagConstraints gc;
        GridBagLayout gb;
        Component sysAttrPane;
        Component specAttrPane;
        Component userAttrPane;

        //
        // Lay out
        //
        gc = new GridBagConstraints();
        gb = new GridBagLayout();

        // layout sub panels.
        sysAttrPane = layoutSystemAttr();
        specAttrPane = layoutSpecAttr();
        userAttrPane = layoutUserAttr();

        setLayout(gb);

        // The upper panels only stretch horizontally; the table below
        // takes the remaining vertical space.
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row, so each pane gets its own row. gc is reused, so later panes keep
        // this width and weightx.
        gc.gridwidth = GridBagConstraints.REMAINDER;

        gb.setConstraints(sysAttrPane, gc);
        add(sysAttrPane);

        gb.setConstraints(specAttrPane, gc);
        add(specAttrPane);

        // Only the table row has vertical weight, so it takes all extra height when the panel
        // grows.
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gb.setConstraints(userAttrPane, gc);
        add(userAttrPane);
    }

    /**
     * Layout system attributes of the viewer.
     * @return panel where all system attributes are laid out.
     */
    protected Component layoutSystemAttr()
    {
        ILPanel pane = new ILPanel();

        // add "package size"
        JLabel lblname = new JLabel(ResourceManager.getString("lblName"));
        JLabel lbldescription = new JLabel(ResourceManager.getString("lblDescription"));
        JLabel lblcreatedby = new JLabel(ResourceManager.getString("lblCreatedBy"));
        JLabel lblcreatedon = new JLabel(ResourceManager.getString("lblCreatedOn"));
        JLabel lblpacksize = new JLabel(ResourceManager.getString("lblPackageSize"));

        lblname.setHorizontalAlignment(JLabel.RIGHT);
        lbldescription.setHorizontalAlignment(JLabel.RIGHT);
        lblcreatedby.setHorizontalAlignment(JLabel.RIGHT);
        lblcreatedon.setHorizontalAlignment(JLabel.RIGHT);
        lblpacksize.setHorizontalAlignment(JLabel.RIGHT);

        // All labels share one 100x20 preferred size, so the label column has a fixed width. Right
        // alignment keeps each label next to its field.
        Dimension d = new Dimension(100, 20);

        lblname.setPreferredSize(d);
        lbldescription.setPreferredSize(d);
        lblcreatedby.setPreferredSize(d);
        lblcreatedon.setPreferredSize(d);
        lblpacksize.setPreferredSize(d);

        GridBagConstraints gcLabel = new GridBagConstraints();
        GridBagConstraints gcText = new GridBagConstraints();

        GridBagLayout gb = new GridBagLayout();

        pane.setLayout(gb);

        // Pad the right and left of the control
        gcLabel.insets = new Insets(4, 8, 4, 4);
        // Labels get no horizontal weight, so all extra width goes to the text fields.
        gcLabel.weightx = 0.0;
        gcLabel.weighty = 0.0;
        gcLabel.fill = GridBagConstraints.NONE;

        // Pad the right and left of the control
        gcText.insets = new Insets(4, 4, 4, 8);
        gcText.weightx = 1.0;
        gcText.weighty = 0.0;
        gcText.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER closes the row after each text field. Each label and field pair therefore
        // forms one row, in the order added below.
        gcText.gridwidth = GridBagConstraints.REMAINDER;

        // Layout the left label
        gb.setConstraints(lblname, gcLabel);
        pane.add(lblname);

        // Layout the right control
        gb.setConstraints(m_tfName, gcText);
        pane.add(m_tfName);

        // Layout the left label
        gb.setConstraints(lbldescription, gcLabel);
        pane.add(lbldescription);

        // Layout the right control
        gb.setConstraints(m_tfDescription, gcText);
        pane.add(m_tfDescription);

        // Layout the left label
        gb.setConstraints(lblcreatedby, gcLabel);
        pane.add(lblcreatedby);

        // Layout the right control
        gb.setConstraints(m_tfCreatedBy, gcText);
        pane.add(m_tfCreatedBy);

        // Layout the left label
        gb.setConstraints(lblcreatedon, gcLabel);
        pane.add(lblcreatedon);

        // Layout the right control
        gb.setConstraints(m_tfCreatedOn, gcText);
        pane.add(m_tfCreatedOn);

        // Layout the left label " package size"
        gb.setConstraints(lblpacksize, gcLabel);
        pane.add(lblpacksize);

        // Layout the right control " package size"
        gb.setConstraints(m_tfPackSize, gcText);
        pane.add(m_tfPackSize);

        return  pane;
    }

    /**
     * Layout specification attributes of the viewer.
     * @return an empty placeholder panel.
     */
    protected Component layoutSpecAttr()
    {
        ILPanel pane = new ILPanel();

        // Empty placeholder with no layout manager. It keeps a 10 pixel high gap with a minimum
        // width of 200 and a preferred width of 300.
        pane.setLayout(null);
        pane.setMinimumSize(new Dimension(200, 10));
        pane.setPreferredSize(new Dimension(300, 10));

        return pane;
    }

    /**
     * Layout user attributes of the viewer.
     * @return panel holding the user attribute table.
     */
    protected Component layoutUserAttr()
    {
        // Requires m_Table to have been created by createUserAttrControls. A null table throws
        // NullPointerException here.
        return m_Table.createExcelTablePanel();
    }

    /**
     * Copies entire viewer to clipboard.
     */
    public void copyToClipboard()
    {
        // Produces each label followed directly by its value, with lines separated by "\n". After
        // two more "\n" comes a tab-separated header row, then one line per table row. Example: 2
        // columns and 1 row give "...\n\nA\tB\nx\ty".
        final String tab = "\t";
        final String crlf = "\n";
        String strData = "";
        strData += (ResourceManager.getString("lblName") + m_tfName.getText());
        strData += (crlf + ResourceManager.getString("lblDescription") +
                    m_tfDescription.getText());
        strData += (crlf + ResourceManager.getString("lblCreatedBy") +
                    m_tfCreatedBy.getText());
        strData += (crlf + ResourceManager.getString("lblCreatedOn") +
                    m_tfCreatedOn.getText());
        // add ", package size"
        strData += (crlf + ResourceManager.getString("lblPackageSize") +
                    m_tfPackSize.getText());

        // blank line
        strData += crlf;

        // Counts are taken from the table as shown. Every cell is converted with toString.
        int nCols = m_Table.getColumnCount();
        int nRows = m_Table.getRowCount();

        // blank line
        strData += crlf;

        // header rows
        strData += (m_Table.getColumnName(0));
        for (int i = 1; i < nCols; i++)
            strData += (tab + m_Table.getColumnName(i));

        // add data
        for (int i = 0; i < nRows; i++)
        {
            strData += (crlf + m_Table.getValueAt(i, 0).toString());
            for (int j = 1; j < nCols; j++)
                strData += (tab + m_Table.getValueAt(i, j).toString());
        }

        // Put string on clipboard
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
            new StringSelection(strData),
            null);
    }

}
