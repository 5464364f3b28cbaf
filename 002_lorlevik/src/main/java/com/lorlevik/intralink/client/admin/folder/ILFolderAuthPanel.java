/*
 * Builds a titled panel that shows a folder's authorization table beside a column of New and
 * Delete buttons. The table model is made editable before the table is created. Each button is
 * registered with the shared action model under one of the two public action names, so a click
 * reaches whatever handler the action model maps to that name; the panel handles no clicks itself.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.client.admin.ILAdminBrowserTable;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

public class ILFolderAuthPanel extends ILPanel 
{
    private ILBrowserTable m_authTable;

    public static final String ACTION_NEWFOLDERAUTH 		= "ANewFolderAuth";
    public static final String ACTION_DELETEFOLDERAUTH 		= "ADeleteFolderAuth";

    public ILFolderAuthPanel(ILActionComponentModel theActionModel, ILFolderAuthTableModel theAuthTableModel)
    {
        super(theActionModel);
        buildUI(theActionModel, theAuthTableModel);
    }

    private void buildUI(ILActionComponentModel theActionModel, ILFolderAuthTableModel theAuthTableModel)
    {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAFAuthorizations")));
        
        // Turns editing on for any model passed in, overriding the flag given to the model's
        // constructor.
        theAuthTableModel.setEditable(true);

        setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // RELATIVE width makes the table the next-to-last cell in its row, and the weights give it
        // all extra space; the button panel added next with REMAINDER width ends the row at its
        // natural size, anchored to the top.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(createTabPanel(theAuthTableModel), gbc);
        
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(2, 0, 2, 0);
        add(createButtonPanel(theActionModel), gbc);
    }

    private ILPanel createTabPanel(ILFolderAuthTableModel theAuthTableModel)
    {
        ILPanel tabPanel = new ILPanel();
        tabPanel.setLayout( new BorderLayout() );

        m_authTable = new icFolderAuthTable( theAuthTableModel );
        tabPanel.add(m_authTable.createExcelTablePanel(), BorderLayout.CENTER);

        return tabPanel;
    }

    private ILPanel createButtonPanel(ILActionComponentModel theActionModel)
    {
        // Two rows in one column with 5-pixel gaps stack the buttons at equal size.
        ILPanel row0 = new ILPanel(new GridLayout(2, 1, 5, 5));

        ILButton newAuthButton = new ILButton(ResourceManager.getString("lblAFNewAuth"));
        theActionModel.addComponent(ACTION_NEWFOLDERAUTH, newAuthButton);
        row0.add(newAuthButton);

        ILButton deleteAuthButton = new ILButton(ResourceManager.getString("lblAFDeleteAuth"));
        theActionModel.addComponent(ACTION_DELETEFOLDERAUTH, deleteAuthButton);
        row0.add(deleteAuthButton);
        
        // A GridBagLayout with default constraints keeps the button grid at its preferred size,
        // centred in the wrapper, instead of stretching it.
        ILPanel buttonPanel = new ILPanel(new GridBagLayout());
        buttonPanel.add(row0);
        
        return buttonPanel;
    }

    static class icFolderAuthTable extends ILAdminBrowserTable
    {
        private static final int NAME_COL_INDEX = 0;

        public icFolderAuthTable(ILFolderAuthTableModel theModel)
        {
            super(theModel, 8);
            addSortOrderChangeListener();
        }

        /**
         * Compares the text of the row's name-column value with ILAdminPanel.getCurrentUser(); an
         * empty cell gives false.
         */
        public boolean isRowOfCurrentUser(int theRow)
        {
        	boolean retVal = false;
            Object name = getModel().getValueAt(theRow, NAME_COL_INDEX);
            if (null != name)
            {
            	String strName = name.toString();
                retVal = (ILAdminPanel.getCurrentUser().equals(strName));
            }
            return retVal;
        }
    }
}
