package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.client.cs.CSSearchTreeModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * This class implements a dialog for selecting a folder within Content Management
 *
**/
public class ILSelectCSFolderDialog extends ILBaseDialog  implements ActionListener, TreeSelectionListener {

    // Store the last selected Object
    protected ILAppObject m_folder = null;


    // store the last selected path 
    protected String      m_strPath = null;


    protected static final String ACTION_OK = "Action_OK";
    protected static final String ACTION_CANCEL = "Action_Cancel";

    protected ILTree   m_tree;
    protected JLabel m_descLabel;

    /**
     * Creates a folder selection dialog
     */
    public ILSelectCSFolderDialog( JFrame parent )
    {
        // The order of these calls matters. selectDefault fires valueChanged through the listener
        // added in createMainPanel. valueChanged writes into m_descLabel, so the panel and label
        // must exist before any selection is made.
        super( parent, ResourceManager.getString( "lblSFTitle" ) );
        createMainPanel();
        selectDefault();
    }

    /**
     * Create the action and description panes.
     */
    protected void createMainPanel()
    {
        GridBagConstraints  gridCons;

        Container           pane;
        ILPanel             treePanel, descPanel, controlsPane;
        ILScrollPane        scroller;

        pane = getContentPane();
        gridCons = new GridBagConstraints();
        gridCons.weighty = 1.0f;
        gridCons.weightx = 1.0f;
        pane.setLayout( new GridBagLayout() );
        gridCons.insets = new Insets( 5, 10, 5, 10 );
        gridCons.fill = GridBagConstraints.BOTH;
        gridCons.gridwidth = GridBagConstraints.REMAINDER;

        // Create the necessary panes
        treePanel = new ILPanel( new GridBagLayout() );
        descPanel = new ILPanel( new GridBagLayout() );

        pane.add( treePanel, gridCons );

        // Only the tree row takes extra height; the description row keeps its preferred height and
        // stretches across.
        gridCons.weighty = 0.0f;
        gridCons.fill = GridBagConstraints.HORIZONTAL;
        gridCons.gridheight = 1;
        pane.add( descPanel, gridCons );

        /*=======================================================================*/
        /*============================== Tree panel =============================*/
        /*=======================================================================*/
        treePanel.setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblAFTree" ) ) );

        // Create the tree model
        CSSearchTreeModel treeModel = new CSSearchTreeModel();          
        m_tree  = new ILTree( treeModel );
        m_tree.putClientProperty( "JTree.lineStyle", "Angled" );

        // Add this object as a Tree selection listener
        m_tree.addTreeSelectionListener(this);

        scroller = new ILScrollPane( m_tree );
        gridCons.weighty = 1.0f;
        gridCons.weightx = 1.0f;
        gridCons.gridwidth = GridBagConstraints.REMAINDER;
        gridCons.fill = GridBagConstraints.BOTH;
        gridCons.anchor = GridBagConstraints.CENTER;
        treePanel.add( scroller, gridCons );

        // Force the panel to be a particular size 
        Dimension cSize = new Dimension( 400, 300 );
        // Preferred and minimum sizes are equal, so GridBagLayout keeps the tree area at 400 x 300
        // instead of collapsing it when the dialog is too small.
        scroller.setPreferredSize( cSize );
        scroller.setMinimumSize( cSize );


        /*=======================================================================*/
        /*========================== Description panel ==========================*/
        /*=======================================================================*/
        descPanel.setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblSFDescription" ) ) );
        gridCons.fill = GridBagConstraints.HORIZONTAL;
        gridCons.anchor = GridBagConstraints.WEST;
        m_descLabel = new JLabel();
        // The fixed 19-pixel height keeps the row in place when the description is empty or null;
        // the width matches the tree's 400.
        m_descLabel.setPreferredSize( new Dimension( cSize.width, 19 ) );
        descPanel.add( m_descLabel, gridCons );

        /*=======================================================================*/
        /*============================= Controls panel ==========================*/
        /*=======================================================================*/
        ILButton defaultButton = new ILButton( ResourceManager.getString( "btnGPOK" ) );
        ILButton cancelButton = new ILButton( ResourceManager.getString( "btnGPCancel" ) );
        defaultButton.setActionCommand( ACTION_OK );
        cancelButton.setActionCommand( ACTION_CANCEL );
        defaultButton.addActionListener( this );
        cancelButton.addActionListener( this );

        // One row with as many columns as buttons, so OK and Cancel get equal widths with a
        // 10-pixel gap.
        controlsPane = new ILPanel( new GridLayout( 1, 0, 10, 10 ) );
        controlsPane.add( defaultButton );
        controlsPane.add( cancelButton );

        // add the panes to the dialog, specify the weights and constraints for each
        gridCons.weighty = 0.0f;
        gridCons.weightx = 0.0f;
        // With no fill and no weight the buttons keep their preferred size and sit centered below
        // the description.
        gridCons.fill = GridBagConstraints.NONE;
        gridCons.gridwidth = GridBagConstraints.REMAINDER;
        gridCons.anchor = GridBagConstraints.CENTER;
        pane.add( controlsPane, gridCons );

        // Enter activates OK.
        getRootPane().setDefaultButton( defaultButton );
    }

    protected void selectDefault()
    {
        if( m_tree != null )
        {
            // Row 0 is the first visible row, and selecting it runs valueChanged, so m_folder and
            // m_strPath start from that node. When the tree has no rows nothing is selected and
            // both stay null.
            m_tree.setSelectionRow( 0 );
        }
    }

    public void actionPerformed( ActionEvent e )
    {
        // Both buttons set their command, so it is not null here; any other command is ignored.
        if( e.getActionCommand().equals( ACTION_OK ) )
        {
            onOK();
        }
        else if( e.getActionCommand().equals( ACTION_CANCEL ) )
        {
            onCancel();
        }
    }

    public void onOK()
    {
        // Neither OK nor Cancel clears m_folder or m_strPath, so
        // callers must check the result before reading them.
        endDialog( DS_OK );
    }

    public void onCancel()
    {
        endDialog( DS_CANCEL );
    }

    public void windowClosing( WindowEvent event )
    {
         // Closing the window counts as cancel, result 2.
         onCancel();
    }

     /**
       * Invoked when the tree selection changes
       */
    public void valueChanged( TreeSelectionEvent e ) 
    {
        // Get the selected node
        TreeNode selectedNode = (TreeNode) e.getPath().getLastPathComponent();
            
        // Get the selected object
        ILAppObject selectedObject = selectedNode.getObject();

        //  Store the object that has been selected into the m_folder field. 
        m_folder    	= selectedObject;

        //  Display the description associated with the folder
        showSelectedFolderInfo( selectedObject );  
    }        


    /*
    *   Display the object's description for the selected folder
    */
    protected void showSelectedFolderInfo( ILAppObject obj )
    {
        // An ILAppException is posted to the audit trail, not thrown, so the selection still
        // stands. m_strPath may already hold the new path while the label keeps the old text. For
        // a null obj neither changes, so they still show the previous folder while m_folder is
        // null.
        try
        {
            // Make sure we have an object
            if( obj != null )
            {
                // Create and retrieve the folder info object associated with this CSFolder
                CSFolderObjectInfo folderObject = new CSFolderObjectInfo( obj );

                if( folderObject != null )
                {
                    // 
                    // Retrieve the folderPath for this folder and store it within the m_strPath
                    // field for future use.
                    //
                    m_strPath    = folderObject.getFullPath(); 

                    //  Retrieve the description associated with the folder
                    String  strDescription	= folderObject.getDescription();

                    //  Set the description within the label
                    m_descLabel.setText( strDescription );
                }
            }
        }
        catch( ILAppException e )
        {
            // Report the error to the audit trail
            ILAuditTrail.postGlobalError( e.getMessage() );
        }
    }


    /**
     *  Selects the node within the tree that is indicated by the full path of the given folder.
     */
    public void setSelectedFolder( ILAppObject obj )
    {
        // A null folder leaves the current selection, m_folder and m_strPath unchanged.
        if( obj == null )
        {
            // Nothing to be selected
            return;
        }

        // endBusyState runs in finally, so the wait cursor is released even when the folder info
        // throws.
        try
        {

            // Display the wait cursor to the dialog
            beginBusyState();

            // Create the object info object in order to retrieve the full folder path.
            CSFolderObjectInfo folderObject = new CSFolderObjectInfo( obj );

            // m_strPath is set from obj before the tree lookup, so it reflects obj even if no node
            // matches; m_folder only changes through valueChanged.
            if( folderObject != null )
            {
                // 
                // Retrieve the folderPath for this folder and store it within the m_strPath
                // field for future use.
                //
                m_strPath = folderObject.getFullPath(); 

                //  Select the node indicated by the pathname within the tree.
                m_tree.setSelectedNode( 1, m_strPath );
            }

        }
        catch( ILAppException e )
        {
            // Report the error to the audit trail
            ILAuditTrail.postGlobalError( e.getMessage() );

        }
        finally
        {
            // Release the wait cursor to the dialog
            endBusyState();
        }


    }

    /**
     *  Returns the selected folder within the tree.
     */
    public ILAppObject getSelectedFolder() {
        // Null until a node carrying an object has been selected.
        return m_folder;
    }
    
    /**
     *  Returns the selected folder path within the tree.
     */
    public String getSelectedFolderPath() {
        return m_strPath;
    }

}
