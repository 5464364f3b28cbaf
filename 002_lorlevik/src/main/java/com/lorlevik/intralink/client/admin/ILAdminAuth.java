package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.auth.ILAdminAuthTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;

/**
 * ILAdminAuth is the ILPanel used to manage Admin Authorizations.
 * It consists of a table of Admin Authorizations with options to add a new
 * authorization or delete existing Admin Authorized users.
 */
public class ILAdminAuth extends ILAdminPanel
{
    /**
     * The action command associated with the New Authorization action.
     */
    public static String NEW_ADMAUTH_ACTION = "newAdmAuth";
    
    
    /**
     * The action command associated with the Delete ADMAUTH action.
     */
    public static String DELETE_ADMAUTH_ACTION = "deleteAdmAuth";
    
    /**
     * ILPanel used to hold the roles tab.
     */
    protected ILPanel m_roleTabPanel;
    
    /**
     * ILPanel which contains buttons used to access Admin Authorization actions.
     **/
    protected ILPanel m_buttonsPanel;
    
    /**
     * ILAdminAuthTable which stores Admin Authorizations.
     */
    protected ILAdminAuthTable m_table;
        
    /**
     * Constructor of the ILAdminAuth sets up the UI.
     */
    public ILAdminAuth(ILAdminAuthTableModel model, ILActionComponentModel acm)
    {
        // The action model must be in place before buildUI, because createButtonsPanel registers
        // both buttons with it.
        super(acm);
        buildUI(model);
    }
    
    /**
     * Sets up all components on the panel.
     */
    private void buildUI(ILAdminAuthTableModel model)
    {
        //set title border
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAdminAuth")));
        
        //create layout
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);
        GridBagConstraints constraints = new GridBagConstraints();
        
        //add the roletab panel
        constraints.fill = GridBagConstraints.BOTH;
        // With weights of 1 the table panel takes all extra width and height when the panel is
        // resized.
        constraints.weightx = 1;
        constraints.weighty = 1;
        // RELATIVE makes the table panel the next-to-last cell of its row, leaving the last cell
        // for the buttons; REMAINDER height lets it span every row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5,5,5,5);
        m_roleTabPanel = createRoleTabPanel(model);
        gbl.setConstraints(m_roleTabPanel,constraints);
        this.add(m_roleTabPanel);
        
        //create the buttons panel
        m_buttonsPanel = createButtonsPanel();
        
        //set the location of the buttons to the top right of the panel
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTH;
        // REMAINDER closes the row, so the buttons sit in the last column to the right of the
        // table.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // Zero weights keep the buttons at their preferred size, so NORTH can pin them to the top.
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 2, 0);
        gbl.setConstraints(m_buttonsPanel,constraints);
        this.add(m_buttonsPanel);
    }
    
    /**
     * Creates the roletab panel which includes the table which holds the list of
     * Admin Authorizations.
     *
     * @param model The table model which contains the Admin Authorizations in the system.
     */
    private ILPanel createRoleTabPanel(ILAdminAuthTableModel model)
    {      
        //create panel
        ILPanel panel = new ILPanel();
        panel.setLayout(new BorderLayout());
        
        //create and add table
        m_table = new ILAdminAuthTable(model);
        // The Delete key is heard on the table itself, so it only works while the table has focus.
        m_table.addKeyListener(new AdminAuthDelKeyListener(this));
        panel.add(m_table.createExcelTablePanel(), BorderLayout.CENTER);
        
        return panel;
    }
    
    /**
     * Creates the buttons panel which includes buttons to the New and Delete
     * Admin Authorization actions.
     */
    private ILPanel createButtonsPanel()
    {
        //create the panel
        ILPanel buttonsPanel = new ILPanel();
        GridBagLayout gbl = new GridBagLayout();
        buttonsPanel.setLayout(gbl);
        
        //create an ILPanel to centralize the horizontal
        //alignment of the buttons
        ILPanel panel = new ILPanel();
        // Zero rows and one column stack the button panels vertically in equal-height cells,
        // however many are added.
        panel.setLayout(new GridLayout(0,1));
        
        //create the buttons
        ILActionComponentModel acm = getComponentModel();
        
        //create the new button and add it to a panel so it can be horizontally
        //centered
        ILPanel panel1 = new ILPanel();
        GridBagLayout gbl1 = new GridBagLayout();
        panel1.setLayout(gbl1);
        
        ILButton newBtn = new ILButton(ResourceManager.getString("btnGPNew"));
        newBtn.setActionCommand(NEW_ADMAUTH_ACTION);
        // Registering with the action model ties the button to the action registered for the same
        // command.
        acm.addComponent(newBtn);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5,5,5,5);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // HORIZONTAL fill with weight 1 stretches each button across its own cell.
        constraints.weightx = 1;
        gbl1.setConstraints(newBtn, constraints);
        
        panel1.add(newBtn);
        panel.add(panel1);
        
        //create the delete button and add it to a panel so it can be horizontally
        //centered
        ILPanel panel2 = new ILPanel();
        GridBagLayout gbl2 = new GridBagLayout();
        panel2.setLayout(gbl2);
        
        ILButton deleteBtn = new ILButton(ResourceManager.getString("btnGPDelete"));
        deleteBtn.setActionCommand(DELETE_ADMAUTH_ACTION);
        acm.addComponent(deleteBtn);
        // The same constraints object is reused; GridBagLayout keeps its own copy on
        // setConstraints, so both buttons get identical settings.
        gbl2.setConstraints(deleteBtn, constraints);
        panel2.add(deleteBtn);
        panel.add(panel2);
                    
        //add the panel to the buttonsPanel 
        gbl.setConstraints(panel, new GridBagConstraints());
        buttonsPanel.add(panel);
        
        return buttonsPanel;
    }
    
    /**
     * Shows the New Authorization dialog and returns null unless it was confirmed; otherwise
     * {name, system management, user management, purge right}. The caller casts by position, so
     * this order must match onAddAuth.
     */
    public Object[] getNewAuthParams()
    {
    	Object[] rc=null;
        ILAdminAuthTableModel tbm=(ILAdminAuthTableModel)m_table.getModel();
        
        //get name of Admin Authorization
        ILNewAdminAuthDialog nad = new ILNewAdminAuthDialog(getParentFrame(),tbm);
        nad.showDefault();
        // status 1 means the dialog was confirmed
        if(1==nad.getStatus())
        {
        	rc=new Object[] {nad.getName(),
        					 nad.hasSysMgmt()?Boolean.TRUE:Boolean.FALSE,
        					 nad.hasUserMgmt()?Boolean.TRUE:Boolean.FALSE,
        					 nad.hasPurgeRight()?Boolean.TRUE:Boolean.FALSE};
        }
        
        return rc;
    }
    
    static class AdminAuthDelKeyListener extends KeyAdapter
    {
        private final ILAdminAuth m_owner;
        
        AdminAuthDelKeyListener(ILAdminAuth owner)
        {
            m_owner=owner;
        }
        
        public void keyPressed(KeyEvent ke)
        {
            if(KeyEvent.VK_DELETE==ke.getKeyCode())
            {
                // Fires the same command as the Delete button, so both paths go through the one
                // delete action and its enabled check.
                m_owner.getComponentModel().actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,DELETE_ADMAUTH_ACTION));
            }            
        }
    }
}
