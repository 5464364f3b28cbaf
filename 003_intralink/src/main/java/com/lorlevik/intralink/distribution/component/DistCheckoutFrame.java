/*
 * Builds the checkout dialog that packages objects for distribution. It holds package name and
 * description fields, a target-domain table, an excluded-attribute table, a dependency-criteria
 * panel from the caller, the object table taken from the viewer, and OK, Cancel and Remove
 * buttons. The constructor sets the viewer, then creates the controls in initControls, then
 * arranges them in layoutControls; layout reads those fields and the viewer. The documents and
 * table models come from the caller, and the buttons send their commands through the acmCheckout
 * action model.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.CSBaseFrame;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.text.PlainDocument;

public final class DistCheckoutFrame extends CSBaseFrame {

    /**
     * Command that the Remove button sends through the checkout action model.
     */
    public static final String ACTION_REMOVE = "Action_Remove";

    protected ILTextField m_tfPkgName;
    protected ILTextField m_taPkgDesc;
    protected ILPanel m_tExclAttrs;
    protected ILPanel m_tDomainAttrs;
    protected JLabel m_lblNumObjects;
    protected ILButton m_btnRemove;
    protected ILButton m_btnOK;
    protected ILButton m_btnCancel;
    protected ILPanel m_pnlDependencyCriteria;

    public DistCheckoutFrame(String title,
                             ILActionComponentModel acmCheckout,
                             ILBaseBrowserViewer browserViewer,
                             PlainDocument pkgNameDocument,
                             PlainDocument pkgDescDocument,
                             ILBrowserTableModel domainTableModel,
                             ILBrowserTableModel exclTableModel,
                             ILBrowserListSelectionModel domainSelectionModel,
                             ILBrowserListSelectionModel exclSelectionModel,
                             ILDependencyCriteriaLocalManager dependencyCriteria) {
        super(title, acmCheckout);

        setIconKey("riPublish");

         // The viewer must be set before layout, because layoutTable gets the object table from it
         // through getTable.
         setViewer(browserViewer);

        initControls(acmCheckout,
                      pkgNameDocument,
                      pkgDescDocument,
                      domainTableModel,
                      exclTableModel,
                      domainSelectionModel,
                      exclSelectionModel,
                      dependencyCriteria);

        layoutControls();
    }

    /**
     * Order matters here: initTable creates m_btnRemove, so it must run before the Remove button's
     * command is set at the end of this method. Only the titled panels around the two side tables
     * are kept; their selection is reached through the selection models passed in.
     */
    protected void initControls( ILActionComponentModel acmCheckout,
                                 PlainDocument pkgNameDocument,
                                 PlainDocument pkgDescDocument,
                                 ILBrowserTableModel domainTableModel,
                                 ILBrowserTableModel exclTableModel,
                                 ILBrowserListSelectionModel domainSelectionModel,
                                 ILBrowserListSelectionModel exclSelectionModel,
                                 ILDependencyCriteriaLocalManager dependencyCriteria){

        m_tExclAttrs = createBrowserTable(   exclTableModel,
                                             exclSelectionModel,
                                             ResourceManager.getString("lblDistCheckoutExclAttributes"));

        m_tDomainAttrs  = createBrowserTable(   domainTableModel,
                                                domainSelectionModel,
                                                ResourceManager.getString("lblDistCheckoutTargetDomains"));


        initCheckoutControls(acmCheckout,
                              pkgNameDocument,
                              pkgDescDocument,
                              domainTableModel,
                              exclTableModel,
                              domainSelectionModel,
                              exclSelectionModel);
        initTable(acmCheckout);

        // The cast requires the dependency-criteria manager to return an ILPanel.
        m_pnlDependencyCriteria = (ILPanel)dependencyCriteria.createPanel();

        m_btnOK = new ILButton( ResourceManager.getString( "btnGPOK" ) );
        m_btnOK.setActionCommand( "ok" );
        acmCheckout.addComponent( m_btnOK );
        // As the root pane's default button, OK is activated by Enter in the dialog.
        getRootPane().setDefaultButton( m_btnOK );

        m_btnCancel = new ILButton( ResourceManager.getString( "btnGPCancel" ) );
        m_btnCancel.setActionCommand( "cancel" );
        acmCheckout.addComponent( m_btnCancel );

        m_btnRemove.setActionCommand(ACTION_REMOVE);
        acmCheckout.addComponent(m_btnRemove);
    }

    protected void initCheckoutControls(ILActionComponentModel acmCheckout,
                                        PlainDocument pkgNameDocument,
                                        PlainDocument pkgDescDocument,
                                        ILBrowserTableModel domainTableModel,
                                        ILBrowserTableModel exclTableModel,
                                        ILBrowserListSelectionModel domainSelectionModel,
                                        ILBrowserListSelectionModel exclSelectionModel) {

        // The default name joins the current user and the clock in milliseconds. For example, user
        // admin at 12345 gives "pack_admin_12345", so checkouts made at different milliseconds get
        // different defaults.
        String pkgName = "pack_" + ILAdminPanel.getCurrentUser()+ "_" + System.currentTimeMillis();


        m_tfPkgName = new ILTextField(pkgNameDocument, pkgName, 1);
        m_taPkgDesc = new ILTextField(pkgDescDocument, "", 1);

    }

    /**
     * Wraps a browser table built on the given models in a titled panel where the table's scroll
     * panel takes all spare space in both directions. Column sizing is applied after that panel is
     * added.
     */
    protected ILPanel createBrowserTable ( ILBrowserTableModel tableModel,
                                           ILBrowserListSelectionModel selectionModel,
                                           String title) {

        ILPanel jpnlTable = new ILPanel(new GridBagLayout());
        jpnlTable.setBorder(BorderFactory.createTitledBorder(title));

        GridBagConstraints gbc = new GridBagConstraints();
        ILTable table = new ILBrowserTable(tableModel);
        table.setSelectionModel(selectionModel);
        table.initDefaultRenderers(false);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        jpnlTable.add(table.createExcelTablePanel(), gbc);
        table.insureInitialColumnSize();

        return jpnlTable;
    }


    /**
     * Creates the object-count label and the Remove button that layoutTable places under the
     * object table.
     */
    protected void initTable(ILActionComponentModel acmCheckout){
        m_lblNumObjects = new JLabel();
        m_btnRemove = new ILButton(ResourceManager.getString("lblRemove"));
    }

    /**
     * Stacks three full-width rows with 4-pixel insets. The options row keeps its natural height,
     * the object table takes all extra vertical space, and the buttons sit at the bottom.
     */
    protected void layoutControls() {

        GridBagConstraints gbc = new GridBagConstraints();
        Container contentPane =  getContentPane();
        contentPane.setLayout(new GridBagLayout());

        gbc.insets = new Insets(4,4,4,4);

        gbc.weighty = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        contentPane.add(layoutOptionsPanel(),gbc);

        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        contentPane.add(layoutTable(),gbc);

        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        contentPane.add(layoutButtons(),gbc);
     }

    /**
     * Places the dependency-criteria panel at its preferred width on the left and lets the
     * checkout options take all remaining width.
     */
    protected ILPanel layoutOptionsPanel() {

        ILPanel dependencyCriteriaPanel = new ILPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.weightx = 0.0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 1;

        dependencyCriteriaPanel.add(m_pnlDependencyCriteria, gbc);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        dependencyCriteriaPanel.add(layoutCheckoutOptions(), gbc);

        return dependencyCriteriaPanel;
    }

    /**
     * Row one holds the Name label, name field, Description label and description field. The
     * description field has weight 2 against the name field's 1, so it gets two thirds of the
     * spare width. Row two puts the domain and exclusion tables side by side, each two columns
     * wide, so they line up under the name pair and the description pair. With no horizontal
     * weight of their own, they take their widths from row one's columns.
     */
    protected ILPanel layoutCheckoutOptions() {
        ILPanel attributePanel = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        attributePanel.setBorder(
            BorderFactory.createTitledBorder(
            ResourceManager.getString( "lblDistCheckoutPackageOptions" ) ) );

        gbc.insets = new Insets(4,4,4,4);

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        attributePanel.add(new JLabel(ResourceManager.getString( "lblName" )),gbc);

        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        attributePanel.add(m_tfPkgName, gbc);

        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        attributePanel.add(new JLabel(ResourceManager.getString("lblDescription")), gbc);

        gbc.weightx = 2.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        attributePanel.add(m_taPkgDesc, gbc);

        gbc.gridwidth = 2; //2 Column;

        gbc.weighty = 1.0;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.BOTH;
        attributePanel.add(m_tDomainAttrs, gbc);

        gbc.weighty = 1.0;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.BOTH;
        attributePanel.add(m_tExclAttrs, gbc);

        return attributePanel;
    }

    /**
     * The object table fills the panel. Below it, the count label sits at the left and the Remove
     * button at the right on one row, separated from the table by a 4-pixel top inset.
     */
    protected ILPanel layoutTable(){
        GridBagConstraints gbc = new GridBagConstraints();
        ILPanel tablepanel = new ILPanel(new GridBagLayout());

        gbc.insets.right = 4;
        gbc.insets.left = 4;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        gbc.weighty = 0.0;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        tablepanel.add(getTable().createExcelTablePanel(), gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets.top = 4;
        tablepanel.add(m_lblNumObjects, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        tablepanel.add(m_btnRemove, gbc);

        return tablepanel;
    }

    /**
     * The 1x2 grid gives OK and Cancel equal widths with a 5-pixel gap, and the centred flow panel
     * keeps that pair at its preferred size in the middle of the row.
     */
    ILPanel layoutButtons() {
        ILPanel sepPanel = new ILPanel(new FlowLayout(FlowLayout.CENTER));

        ILPanel iPanel = new ILPanel(new GridLayout(1, 2, 5, 5));

        iPanel.add(m_btnOK);
        iPanel.add(m_btnCancel);
        sepPanel.add(iPanel);

        return sepPanel;
    }

    /**
     * The cast requires the viewer set in the constructor to be an ILBaseBrowserViewer; any other
     * viewer type throws ClassCastException.
     */
    public ILBrowserTable getTable() {
        return (ILBaseBrowserViewer)getViewer();
    }

    /**
     * The label exists once the constructor has run, since initTable creates it.
     */
    public void setNumObjects(String msg){
        m_lblNumObjects.setText(msg);
    }
    public void setTableConfig(TableConfig tableConfig){
        String[] configNames = tableConfig.getTableConfigs();
        String currentName = tableConfig.getName();
    }

    /**
     * The help page is resolved from the hlpDistCheckout resource key.
     */
    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpDistCheckout");
    }
}
