/*
 * Builds the release-level admin panel as two titled sections stacked vertically. The first is a
 * release-scheme table with New and Delete buttons; the second is a release-level table with Add,
 * Insert Before and Delete buttons. Each button carries a command string and is registered with
 * the shared ILActionComponentModel. On the level table, the Delete key sends the delete-level
 * command, Insert sends the add command and Shift+Insert the insert-before command.
 * getNewRelSchemeParams and getNewRelLevelParams open the same ILNewRelDialog with different
 * titles and return the entered name and description, or null.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.releaselevel.ILNewRelDialog;
import com.lorlevik.intralink.client.admin.releaselevel.ILRelLevelTableModel;
import com.lorlevik.intralink.client.admin.releaselevel.ILRelSchemeTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILTableHeader;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class ILAdminReleaseLevels extends ILAdminPanel
{
    /**
     * Command strings shared by the buttons, the key listeners and whatever actions are registered
     * for them on the component model.
     */
    public static final String NEW_RELSCHEME_ACTION = "newRelScheme";
    public static final String DELETE_RELSCHEME_ACTION = "deleteRelScheme";
    public static final String NEW_RELLEVEL_ACTION = "newRelLevel";
    public static final String INSERT_RELLEVEL_ACTION = "insertRelLevel";
    public static final String DELETE_RELLEVEL_ACTION = "deleteRelLevel";

    protected ILBrowserTable m_tblReleaseScheme = null;
    protected ILBrowserTable m_tblReleaseLevel = null;

    public ILAdminReleaseLevels(ILRelSchemeTableModel relSchemeTableModel,
                                ILRelLevelTableModel relLevelTableModel,
                                ILActionComponentModel actionComponentModel)
    {
        super(actionComponentModel);
        buildUI(relSchemeTableModel, relLevelTableModel);
    }

    /**
     * Looks up the frame on every call instead of using the cached getParentFrame. Returns {name,
     * description} when the dialog ends with status 1, otherwise null.
     */
    private String[] getNewRelParams(String title)
    {
        String[] retVal = null;

        JFrame frame = (JFrame)GUIUtil.getFrame(this);
        ILNewRelDialog dlg = new ILNewRelDialog(frame, title);
        dlg.show(1);
        if(1 == dlg.getStatus())
        {
            retVal = new String[2];
            retVal[0] = dlg.m_name;
            retVal[1] = dlg.m_desc;
        }

        return retVal;
    }

    public String[] getNewRelLevelParams()
    {
        return getNewRelParams(ResourceManager.getString("lblARLNewReleaseLevel"));
    }

    public String[] getNewRelSchemeParams()
    {
        return getNewRelParams(ResourceManager.getString("lblARLNewReleaseScheme"));
    }

    private ILPanel createRelSchemeButtonPanel()
    {
        ILActionComponentModel cm = getComponentModel();
        // Two equal-height rows with 5-pixel gaps, one per scheme button.
        ILPanel p = new ILPanel(new GridLayout(2, 1, 5, 5));
        ILButton newButton = new ILButton(ResourceManager.getString("btnGPNew"));
        newButton.setActionCommand(NEW_RELSCHEME_ACTION);
        cm.addComponent(newButton);
        p.add(newButton);

        ILButton deleteButton = new ILButton(ResourceManager.getString("lblARLDelete"));
        deleteButton.setActionCommand(DELETE_RELSCHEME_ACTION);
        cm.addComponent(deleteButton);
        p.add(deleteButton);
        
        ILPanel shell = new ILPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // Anchor NORTH with weighty 1 keeps the buttons at the top of the EAST column at their
        // preferred size while the shell stretches to the table's height.
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weighty= 1.0;
        shell.add(p, constraints);

        return shell;
    }

    private ILPanel createRelLevelButtonPanel()
    {
        ILActionComponentModel cm = getComponentModel();
        // Three rows, one each for Add, Insert Before and Delete.
        ILPanel p = new ILPanel(new GridLayout(3, 1, 5, 5));
        ILButton newButton = new ILButton(ResourceManager.getString("btnGPAdd"));
        newButton.setActionCommand(NEW_RELLEVEL_ACTION);
        cm.addComponent(newButton);
        p.add(newButton);

        ILButton insertButton = new ILButton(ResourceManager.getString("lblARLInsertBefore"));
        insertButton.setActionCommand(INSERT_RELLEVEL_ACTION);
        cm.addComponent(insertButton);
        p.add(insertButton);

        ILButton deleteButton = new ILButton(ResourceManager.getString("lblARLDelete"));
        deleteButton.setActionCommand(DELETE_RELLEVEL_ACTION);
        cm.addComponent(deleteButton);
        p.add(deleteButton);


        ILPanel shell = new ILPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.weighty= 1.0;
        shell.add(p, constraints);

        return shell;
    }

    protected void buildUI(ILRelSchemeTableModel relSchemeTableModel,
                           ILRelLevelTableModel relLevelTableModel)
    {
        ILPanel tabPanel = new ILPanel(new BorderLayout(5, 5));
        tabPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblARLReleaseSchemes")));

        m_tblReleaseScheme = new ILBrowserTable(relSchemeTableModel);
        m_tblReleaseScheme.addColumnChangeListener();
        ILTableHeader header = (ILTableHeader)m_tblReleaseScheme.getTableHeader();
        header.resizeColumns();
        // Reordering is switched off on the scheme table's header.
        header.setReorderingAllowed(false);
        
        // The return value is not used; the panel is read afterwards with getPanel.
        m_tblReleaseScheme.createExcelTablePanel();
        tabPanel.add(m_tblReleaseScheme.getPanel(), BorderLayout.CENTER);

        ILPanel buttonPanel = createRelSchemeButtonPanel();
        tabPanel.add(buttonPanel, BorderLayout.EAST);
        
        ILPanel tabPanelLevel = new ILPanel(new BorderLayout(5, 5));
        tabPanelLevel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblARLReleaseLevels")));

        m_tblReleaseLevel = new ILBrowserTable(relLevelTableModel);
        // Two separate listeners: one maps Delete and the other maps Insert to release-level
        // commands.
        m_tblReleaseLevel.addKeyListener(new RelLevelsDelKeyListener(this));
        m_tblReleaseLevel.addKeyListener(new RelLevelsInsKeyListener(this));
        m_tblReleaseLevel.addColumnOrderChangeListener();
        header = (ILTableHeader)m_tblReleaseLevel.getTableHeader();
        header.resizeColumns();
        // Reordering is switched off on the level table's header too.
        header.setReorderingAllowed(false);
        m_tblReleaseLevel.createExcelTablePanel();
        tabPanelLevel.add(m_tblReleaseLevel.getPanel(), BorderLayout.CENTER);

        ILPanel buttonPanelLevel = createRelLevelButtonPanel();
        tabPanelLevel.add(buttonPanelLevel, BorderLayout.EAST);

        // LAYOUT
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // Both sections are added with these same constraints. REMAINDER puts each on its own row,
        // and equal weighty of 1 splits extra height evenly between them.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 10, 5, 10);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        add(tabPanel, constraints);
        add(tabPanelLevel, constraints);
    }

    static class RelLevelsDelKeyListener extends KeyAdapter
    {
        private final ILAdminReleaseLevels levels;

        RelLevelsDelKeyListener(final ILAdminReleaseLevels levels)
        {
            this.levels = levels;
        }

        public void keyPressed(KeyEvent e)
        {
            if(KeyEvent.VK_DELETE == e.getKeyCode())
            {
                // Unlike the history panel's listener, this uses the key event's source as the
                // action event source.
                this.levels.getComponentModel().actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, ILAdminReleaseLevels.DELETE_RELLEVEL_ACTION));
            }
        }
    }

    static class RelLevelsInsKeyListener extends KeyAdapter
    {
        private final ILAdminReleaseLevels levels;

        RelLevelsInsKeyListener(final ILAdminReleaseLevels levels)
        {
            this.levels = levels;
        }

        public void keyPressed(KeyEvent e)
        {
            if(KeyEvent.VK_INSERT == e.getKeyCode())
            {
                // Plain Insert adds a level ("newRelLevel"); with Shift held it becomes
                // "insertRelLevel", the command of the Insert Before button.
                String cmd = ILAdminReleaseLevels.NEW_RELLEVEL_ACTION;
                if(e.isShiftDown())
                {
                    cmd = ILAdminReleaseLevels.INSERT_RELLEVEL_ACTION;
                }
                this.levels.getComponentModel().actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, cmd));
            }
        }
    }
}
