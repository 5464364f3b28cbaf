/*
 * Builds a Swing dialog for editing dependency relationships among a group of objects. Every data
 * model (object list, list selection, dependency type, tree, tree selection, tree state, attribute
 * table) comes from the caller, so the dialog only lays out views over them. The object list, a
 * column of three arrow buttons and the dependency tree sit side by side above an attribute table,
 * in a split pane, with OK and Cancel below. Buttons and popup menu items carry the shared action
 * command strings and are registered with the one action component model set in the constructor.
 * Popups open only when the click lands on a selected item.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.ws.WSBaseFrame;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBaseTreeStateModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILAttributeTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;

/**
 * Modify the relationships between a group of objects.
 */
public final class WSModifyRelationshipDialog extends ILBaseDialog
{

    /**
     * Action command strings shared by the arrow buttons and the popup menu items, so a button and
     * its matching menu item carry the same command.
     */
    protected static final String ACTION_SET_DEPENDENCY_ROOT = "SetDependencyRoot";
    protected static final String ACTION_ADD_DEPENDENCY = "AddDependency";
    protected static final String ACTION_REMOVE_DEPENDENCY = "RemoveDependency";

    /**
     * The component model must be set before buildUI runs, because each inner panel and
     * createOkCancelPanel call getComponentModel() to register their buttons and menu items.
     */
    public WSModifyRelationshipDialog ( JFrame frame,
                                        ILActionComponentModel componentModel,
                                        ListModel listModel,
                                        ListSelectionModel listSelectionModel,
                                        ComboBoxModel comboboxModel,
                                        ILTreeModel treeModel,
                                        ILBaseTreeSelectionModel treeSelectionModel,
                                        ILBaseTreeStateModel treeStateModel,
                                        ILAttributeTableModel attributeTableModel )
    {
        super(frame, ResourceManager.getString("lblWSBModifyRelationships"));
        setComponentModel( componentModel );
        buildUI( listModel, listSelectionModel,
                 comboboxModel, treeModel, treeSelectionModel, treeStateModel,
                 attributeTableModel );
    }

    /**
     * Builds the UI for this dialog
     */
    protected void buildUI(ListModel listModel,
                           ListSelectionModel listSelectionModel,
                           ComboBoxModel comboboxModel,
                           ILTreeModel treeModel,
                           ILBaseTreeSelectionModel treeSelectionModel,
                           ILBaseTreeStateModel treeStateModel,
                           ILAttributeTableModel attributeTableModel) {
        // create the panels
        icObjPanel objPanel = new icObjPanel( this, listModel, listSelectionModel,
                                              comboboxModel, getComponentModel() );
        // Every panel gets the same component model, so the commands of all buttons and menu items
        // are registered in one place.
        icBtnPanel btnPanel = new icBtnPanel( this, getComponentModel() );
        icRelPanel relPanel = new icRelPanel( this, treeModel, treeSelectionModel,
                                              treeStateModel, getComponentModel() );

        icAttPanel attPanel = new icAttPanel( this, attributeTableModel );

        // add the panels to the UI
        JPanel cP = (JPanel)getContentPane();

        // Three-column GridBag row holding object list, arrow buttons and dependency tree, left to
        // right.
        ILPanel topPanel = new ILPanel( new GridBagLayout() );

        ILPanel botPanel = new ILPanel( new BorderLayout() );

        GridBagConstraints gbc = new GridBagConstraints();

        topPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        gbc.fill = GridBagConstraints.BOTH;
        // Weights 0.47, 0.06 and 0.47 split spare width so the list and the tree each take 47
        // percent and the button column 6 percent; weighty 1.0 lets all three fill the height.
        gbc.weightx = 0.47;
        gbc.weighty = 1.0;

        topPanel.add( objPanel, gbc );
        // gridx is set explicitly for the second and third panels; the first add keeps the default
        // relative position and so lands in column 0.
        gbc.gridx = 1;
        gbc.weightx = 0.06;
        topPanel.add( btnPanel, gbc );
        gbc.gridx = 2;
        gbc.weightx = 0.47;
        topPanel.add( relPanel, gbc );

        botPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        botPanel.add( "Center", attPanel );

        // The divider is placed by height below, so the top row and the attribute panel are laid
        // out one above the other.
        ILSplitPane centerPanel = new ILSplitPane(SwingConstants.HORIZONTAL, topPanel, botPanel);

        cP.setLayout(new BorderLayout());
        cP.add("Center", centerPanel);
        cP.add("South", createOkCancelPanel());

        // The preferred size is read before the content pane's preferred size is overridden
        // further down, so the divider and the bottom minimum come from the natural layout size.
        // For a preferred height of 600, the divider goes to 390 and the bottom minimum height is
        // 210.
        Dimension dim = getPreferredSize();
        centerPanel.setDividerLocation((int) (dim.height * 0.65f));
        // A resize weight of 0.65 gives the top panel 65 percent of any extra or lost height when
        // the dialog is resized, matching the initial divider ratio.
        centerPanel.setResizeWeight(0.65);
        //Location of the dialog
        Point loc = getParentFrame().getLocation();
        // Offset 25 pixels right of and 50 pixels above the parent's top-left corner; a parent at
        // (0, 0) puts the dialog at (25, -50).
        setLocation(loc.x + 25, loc.y - 50);

        // set the size to the size of the parent (the WorkSpace Browser). The dialog is shown at its
        // preferred size, so the parent's size goes in as the content's preferred size.
        cP.setPreferredSize( getParentFrame().getSize() );
        // The bottom panel cannot shrink below 35 percent of the earlier preferred height, the
        // complement of the 65 percent divider position.
        botPanel.setMinimumSize(new Dimension(dim.width, (int)(0.35*dim.height)));

    }

    /**
     * Create the Ok and Cancel Buttons
     */
    protected ILPanel createOkCancelPanel() {
        // Outer panel with its default layout wraps the button grid so the buttons keep their
        // preferred size instead of stretching.
        ILPanel panel = new ILPanel();

        ILButton oKButton = new ILButton( ResourceManager.getString("btnGPOK") );
        ILButton cancelButton = new ILButton(ResourceManager.getString("btnGPCancel"));

        // The literal commands "ok" and "cancel" are not among the shared constants; they reach
        // the component model with the buttons registered below.
        oKButton.setActionCommand( "ok" );
        cancelButton.setActionCommand( "cancel" );
        // Pressing Enter in the dialog activates OK.
        getRootPane().setDefaultButton( oKButton );

        // One row with any number of columns and 10-pixel gaps, so OK and Cancel get equal widths.
        ILPanel btnPanel = new ILPanel(new GridLayout(1, 0, 10, 10));
        btnPanel.add(oKButton);
        btnPanel.add(cancelButton);
        panel.add(btnPanel);

        getComponentModel().addComponent( oKButton );
        getComponentModel().addComponent( cancelButton );
        return panel;
    }

    /**
     * Get the parent JFrame of this dialog.
     *
     * @return WSBaseFrame
     */
    public WSBaseFrame getWSBFrame() {
        // Throws ClassCastException if the parent frame is not a WSBaseFrame.
        return ((WSBaseFrame)getParentFrame());
    }

    /**
     * Show a dialog asking the user if they want to save any changes he has
     * done to the relationship tree.
     */
    protected int showSaveChangesQuestion() {
        // Returns whatever ILMessageBox.showDialog returns for a yes/no choice; the title and text
        // are resource lookups.
        String title = ResourceManager.getString( "lblWSBSaveRelationshipTree" );
        String text = ResourceManager.getString( "lblEdit" );
        return ILMessageBox.showDialog( null,
                                        title,
                                        text,
                                        JOptionPane.YES_NO_OPTION );
    }

    /**
     * Returns the help page URL for this dialog.
     */
    public URL getHlpUrl() throws MalformedURLException{
        // A MalformedURLException from the lookup propagates to the caller.
        return ResourceManager.getHlpUrl( "hlpWSRelationships" );
    }

    /**************************************************************************/
    /**************************************************************************/

    /**
     * List of selected Objects that will be added to the relationship tree.
     */
    static class icObjPanel extends ILPanel
    {
        /**
         * The list, selection and combo box models are the caller's instances, not copies made
         * here.
         */
        ListModel m_listMdl;
        ListSelectionModel m_listSelMdl;
        ComboBoxModel m_cBoxMdl;
        JList m_List;
        icObjectPopupMenu m_Popup;
        ILComboBox m_comboBox;
        private final WSModifyRelationshipDialog dialog;

        protected icObjPanel( WSModifyRelationshipDialog dialog, ListModel listModel,
                              ListSelectionModel listSelectionModel,
                              ComboBoxModel comboboxModel,
                              ILActionComponentModel iLActionComponentModel )
        {
            super( new BorderLayout(), iLActionComponentModel );
            this.dialog = dialog;
            m_listMdl = listModel;
            m_listSelMdl = listSelectionModel;
            m_cBoxMdl = comboboxModel;
            // The JList's own selection model is replaced by the caller's below, so list selection
            // is held in, and readable from, that shared model.
            m_List = new JList( m_listMdl );
            // Items are drawn through icListCellRenderer, which shows an object's name rather than
            // its toString text.
            m_List.setCellRenderer( new icListCellRenderer(dialog) );
            // A single popup is built once per panel and reused for every right-click on the list.
            m_Popup = new icObjectPopupMenu( dialog, getComponentModel() );
            m_List.setSelectionModel( m_listSelMdl );
            m_List.add( m_Popup );
            m_comboBox = new ILComboBox( m_cBoxMdl );

            Border titled = new TitledBorder( ResourceManager.getString( "lblWSBObjects" ) );
            Border empty = new EmptyBorder( 5, 5, 5, 5 );
            setBorder( new CompoundBorder( titled, empty ) );
            setMinimumSize( new Dimension( 100, 200) );
            // Preferred width is a quarter of the parent frame's width (1200 gives 300); the
            // height of 0 leaves the height to the GridBag weights, with the 100 by 200 minimum
            // above as the floor.
            Dimension dim = new Dimension( dialog.getParentFrame().getSize().width/4,
                                           0 );
            setPreferredSize( dim );
            buildUI();

            // Add any listeners
            m_List.addMouseListener(
                                     new MouseAdapter()
                                     {
                                         // Both press and release call popupTest because Swing
                                         // reports the popup trigger on press on some platforms
                                         // and on release on others.
                                         public void mousePressed (MouseEvent e) {
                                             popupTest (e);
                                         }
                                         public void mouseReleased (MouseEvent e) {
                                             popupTest (e);
                                         }
                                     }
             );
        }

        /**
         * Builds the icObjectPanel UI.
         */
        protected void buildUI()
        {
            // Despite its name this panel is added at South, below the object list.
            ILPanel NorthComboBoxpanel = new ILPanel( new BorderLayout() );
            Border titledBottom = new TitledBorder( new EmptyBorder( 5, 0, 0, 0 ),
                                            ResourceManager.getString("lblWSBDependencyType") );

            // Inner padding of 1 top, 1 left, 5 bottom and 5 right inside the titled border.
            Border emptyBottom = new EmptyBorder( 1, 1, 5, 5);
            NorthComboBoxpanel.setBorder( new CompoundBorder( titledBottom, emptyBottom ) );
            NorthComboBoxpanel.add( "Center", m_comboBox );

            ILScrollPane jsp = new ILScrollPane( m_List );
            ILPanel centerpanel = new ILPanel( new BorderLayout() );
            centerpanel.setBorder( new EmptyBorder( 0, 0, 5, 0 ));
            centerpanel.add( "Center", jsp );
            add ( "Center", centerpanel );
            add( "South", NorthComboBoxpanel );
            m_comboBox.setToolTipText( ResourceManager.getString( "lblWSBDependencyTypeToolTip" ) );
        }

        /**
         * Shows the object popup only when a selection exists and the click falls on a selected
         * row; the method never changes the selection itself.
         */
        public void popupTest(MouseEvent e)
        {
            //the selection is empty
            if( m_List.getAnchorSelectionIndex() < 0 )
            {
               // A negative anchor index means nothing has been selected, so no menu appears.
               return;
            }

            //make sure the point to which the user clicked is part of the selection
            Point pt = new Point( e.getX(), e.getY() );
            // locationToIndex returns the nearest cell, so a click below the last item maps to
            // that item. With items 0 to 4 and rows 1 and 3 selected, a right-click on row 3
            // proceeds, while one on row 2 stops here.
            int index = m_List.locationToIndex( pt );
            if( false == m_List.isSelectedIndex( index ) )
            {
               return;
            }

            //if the point to which the user clicked is on the selection, show the menu
            if( e.isPopupTrigger() )
            {
                  // isPopupTrigger is checked last, so ordinary left clicks on a selected row pass
                  // the earlier checks but show nothing.
                  m_Popup.show( e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Context menu for the object list with Add and Set as Root, carrying the same commands as the
     * >> and >>> buttons.
     */
    static class icObjectPopupMenu extends ILPopupMenu
    {
        private final WSModifyRelationshipDialog dialog;

        protected icObjectPopupMenu( WSModifyRelationshipDialog dialog, ILActionComponentModel iLActionComponentModel )
        {
            super( iLActionComponentModel );
            this.dialog = dialog;
            buildMenu();
        }

        protected void buildMenu()
        {
            ILMenuItem add = new ILMenuItem( ResourceManager.getString( "lblAdd" ) );
            ILMenuItem setDepAsRoot = new ILMenuItem( ResourceManager.getString( "lblWSBMRSetAsRoot" ) );

            // Each menu item gets its command before being registered with the component model.
            add.setActionCommand( ACTION_ADD_DEPENDENCY );
            setDepAsRoot.setActionCommand( ACTION_SET_DEPENDENCY_ROOT );
            getComponentModel().addComponent( add );
            getComponentModel().addComponent( setDepAsRoot );
            add( add );
            add( setDepAsRoot );
        }
    }


    /**************************************************************************/
    /**************************************************************************/

    /**
     *  Buttons for adding and removing dependencies and setting the root.
     */
    static class icBtnPanel extends ILPanel
    {
        /**
         * Centre column of three arrow buttons between the object list and the dependency tree.
         */
        private final WSModifyRelationshipDialog dialog;

        protected icBtnPanel(WSModifyRelationshipDialog dialog, ILActionComponentModel iLActionComponentModel)
        {
            super( new GridBagLayout(), iLActionComponentModel );
            this.dialog = dialog;
            Border empty = new EmptyBorder( 10, 10, 10, 10 );
            setBorder( empty );
            buildUI();
        }

        /**
         * Build up the icBtnPanel UI
         */
        protected void buildUI()
        {
            // The arrow labels are literal strings, not resource lookups.
            ILButton addButton = new ILButton( ">>" );
            ILButton removeButton = new ILButton( "<<" );
            ILButton makeRootButton = new ILButton( ">>>" );
            // Three rows and one column with 10-pixel gaps give all buttons the same size.
            JPanel btnPanel = new JPanel( new GridLayout(3, 1, 10, 10) );
            btnPanel.add( addButton );
            btnPanel.add( removeButton );
            btnPanel.add( makeRootButton );
            // Added with default GridBag constraints (no fill, centred), so the button stack stays
            // at its preferred size in the middle of the column.
            add( btnPanel );

            addButton.setActionCommand( ACTION_ADD_DEPENDENCY );
            removeButton.setActionCommand( ACTION_REMOVE_DEPENDENCY );
            makeRootButton.setActionCommand( ACTION_SET_DEPENDENCY_ROOT );
            getComponentModel().addComponent( addButton );
            getComponentModel().addComponent( removeButton );
            getComponentModel().addComponent( makeRootButton );
        }
    }


    /**************************************************************************/
    /**************************************************************************/

    /**
     * Show the Relationship Tree.
     */
    static class icRelPanel extends ILPanel
    {
        /**
         * The tree model and tree selection model are the caller's instances; the tree state model
         * goes only to the ILTree.
         */
        ILTreeModel m_treeMdl;
        ILBaseTreeSelectionModel m_treeSelMdl;
        ILTree m_tree;
        private final WSModifyRelationshipDialog dialog;

        protected icRelPanel( WSModifyRelationshipDialog dialog, ILTreeModel treeModel,
                              ILBaseTreeSelectionModel treeSelectionModel,
                              ILBaseTreeStateModel treeStateModel,
                              ILActionComponentModel iLActionComponentModel )
        {
            super( new BorderLayout(), iLActionComponentModel );
            this.dialog = dialog;
            m_treeMdl = treeModel;
            m_treeSelMdl = treeSelectionModel;
            m_tree = new ILTree( m_treeMdl, m_treeSelMdl, treeStateModel );
            Border titled = new TitledBorder( ResourceManager.getString( "lblWSBMRDependencyTree" ) );
            Border empty = new EmptyBorder( 5, 5, 5, 5 );
            setBorder( new CompoundBorder( titled, empty ) );

            ILScrollPane jsp = new ILScrollPane( m_tree );
            // Preferred width is a third of the parent frame's width (1200 gives 400), wider than
            // the object panel's quarter; the GridBag weights still share spare width equally.
            Dimension dim = new Dimension( dialog.getParentFrame().getSize().width/3,
                                           0 );
            add ( "Center", jsp );
            setMinimumSize( new Dimension( 100, 200 ) );
            setPreferredSize( dim );

            // Add any listeners
            m_tree.addMouseListener(
                                     new MouseAdapter()
                                     {
                                         // As in the object panel, press and release both test for
                                         // the platform's popup trigger.
                                         public void mousePressed (MouseEvent e) {
                                             popupTest (e);
                                         }
                                         public void mouseReleased (MouseEvent e) {
                                             popupTest (e);
                                         }
                                     }
             );
        }

        /**
         * Registers a listener for selection changes on the tree.
         */
        public void addTreeSelectionListener( TreeSelectionListener tsl)
        {
            // The listener goes on the shared selection model rather than on the tree, so it is
            // told of selection changes made through that model from anywhere.
            m_treeSelMdl.addTreeSelectionListener( tsl );
        }

        /**
         * Shows a Remove popup only when a non-root row is selected and the click is on that
         * selected row.
         */
        public void popupTest(MouseEvent e)
        {
            //the selection is empty
            if( m_treeSelMdl.isSelectionEmpty() )
            {
               return;
            }

            //the selected row is the root
            if ( true == m_treeSelMdl.isRowSelected(0))
            {
                // If row 0, the root, is among the selected rows, no menu appears, even when other
                // rows are selected too.
                return;
            }

            //make sure the point to which the user clicked is part of the selection
            int rowOfSelectedNode = m_treeSelMdl.getSelectedRow();
            // getClosestRowForLocation snaps a click in empty space to the nearest row, so a click
            // just below the selected last row still counts as on it.
            int closestRow = m_tree.getClosestRowForLocation( e.getX(), e.getY() );

            if ( closestRow != rowOfSelectedNode )
            {
                return;
            }

            //if the point to which the user clicked is on the selection, show the menu
            if( e.isPopupTrigger() )
            {
                // A new menu is built on each trigger, unlike the reused object-list popup, so its
                // Remove item is registered with the component model again each time.
                icRelationshipPopupMenu pop = new icRelationshipPopupMenu( dialog, getComponentModel() );
                pop.show( e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    static class icRelationshipPopupMenu extends ILPopupMenu
    {
        private final WSModifyRelationshipDialog dialog;

        protected icRelationshipPopupMenu( WSModifyRelationshipDialog dialog, ILActionComponentModel iLActionComponentModel )
        {
            super( iLActionComponentModel );
            this.dialog = dialog;
            buildMenu();
        }

        protected void buildMenu()
        {
            ILMenuItem remove = new ILMenuItem( ResourceManager.getString( "lblRemove" ) );
            remove.setActionCommand( ACTION_REMOVE_DEPENDENCY );
            // Registered under the ACTION_REMOVE_DEPENDENCY key, unlike the other items here,
            // which are added without a key.
            getComponentModel().addComponent( ACTION_REMOVE_DEPENDENCY, remove );
            add( remove );
        }
    }

    /**************************************************************************/
    /**************************************************************************/

    /**
     * Show the attributes of the selected dependency.
     */
    static class icAttPanel extends ILPanel
    {
        ILTable m_ilTable;
        ILAttributeTableModel m_attTblMdl;
        private final WSModifyRelationshipDialog dialog;

        protected icAttPanel(WSModifyRelationshipDialog dialog, ILAttributeTableModel attributeTableModel)
        {
            // Built without the action component model; the table only shows the caller's
            // attribute model.
            super( new BorderLayout() );
            this.dialog = dialog;
            m_attTblMdl = attributeTableModel;
            // The same attribute model object is passed for both constructor arguments.
            m_ilTable = new ILTable( m_attTblMdl, m_attTblMdl );
            String title = ResourceManager.getString( "lblWSBMRDependencyAttributes" );
            setBorder( new TitledBorder( new EtchedBorder(), title ) );
            add("Center", buildTable());
        }

        /**
         * Build the attributes table.
         */
        protected JScrollPane buildTable() {
            final JScrollPane scrollPtr = m_ilTable.createScrollPanel();
            // Width changes are spread across all columns instead of only the last one.
            m_ilTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            Dimension d = scrollPtr.getPreferredSize();
            // Preferred height is fixed at 15 rows; with a row height of 16 that is 240 pixels,
            // while the width keeps the scroll pane's own preferred width.
            d.height = m_ilTable.getRowHeight() * 15;
            scrollPtr.setPreferredSize( d );
            return scrollPtr;
        }

    }

   /**
    * List Cell Renderer.
    */
    static class icListCellRenderer extends DefaultListCellRenderer
    {
        private final WSModifyRelationshipDialog dialog;

        icListCellRenderer(WSModifyRelationshipDialog dialog)
        {
            this.dialog = dialog;
        }

        /**
         * The super call sets the colours, font and default text from value's toString; only
         * ILAppObject values then have their text replaced by the object's name.
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean hasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

            if (value != null && value instanceof ILAppObject) {
                try {
                    setText(ObjectInfo.createObjectInfo((ILAppObject)value).getName());
                } catch (Exception ex) {
                    // On failure the error message is posted and the cell keeps the default text
                    // already set by the super call.
                    ILAuditTrail.postGlobalError( ex.getMessage() );
                }
            }

            // The single renderer instance is returned and reused for every cell.
            return this;
        }
    }

}
