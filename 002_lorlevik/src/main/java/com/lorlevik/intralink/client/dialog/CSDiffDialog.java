/*
 * Shows a dialog of four tables that compare two baselines: the members common to each baseline,
 * the members deleted and the members modified. The constructor builds the four tables from
 * caller-supplied models in initControls and then arranges them with layoutControls. That order is
 * required, because the panel builders read the table fields and the names array that initControls
 * sets. The close button and the window's close event both end in onClose, so the dialog has one
 * exit path.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The dialog is its own ActionListener, so the close button's command comes back to
 * actionPerformed.
 */
public final class CSDiffDialog extends ILBaseDialog 
implements ActionListener					
{
    /**
     * Action command of the close button. 
     */
    public static final String CLOSE_CS_BASELINE_DIFF_DIALOG = "closeCSBaselineDiffDialog";
    
    /**
     * The button to close the dialog.
     */
    protected ILButton m_btnClose;
    
    /**
     * The table content of common contents.
     */
    protected ILBrowserTable m_tblBLCommonContentsFirst;
    /**
     * Common contents as seen from the second baseline; its panel is labelled with names[1].
     */
    protected ILBrowserTable m_tblBLCommonContentsSecond;
    
    /**
     * The table content of modified contents.
     */
    protected ILBrowserTable m_tblBLModifiedContents;
    
    /**
     * The table content of deleted contents.
     */
    protected ILBrowserTable m_tblBLDeletedContents;
    
    /**
     * Baseline names. Index 0 labels the first common panel and the deleted panel, and index 1
     * labels the second common panel and the modified panel, so the array must hold at least two
     * entries. It stays null until initControls runs.
     */
    protected String[] m_aBLNames = null;
    
    /**
     * Constructs a new <code>CSDiffDialog</code> owned by the given
     * <code>Frame</code>. 
     */
    public CSDiffDialog(JFrame parent, ILBrowserTableModel firstCommonModel, ILBrowserTableModel secondCommonModel, ILBrowserTableModel modifiedModel, ILBrowserTableModel deletedModel, String[] names) throws ILAppException
    {
        // The title is resolved from a resource key before any control exists.
        super(parent, ResourceManager.getString("lblCSBLDiffDialog"));
        
        initControls(firstCommonModel, secondCommonModel, modifiedModel, deletedModel, names);
        
        layoutControls();
        
    }
    
    public void onClose()
    {
        // Ends the dialog with result code 2, whichever way the close was requested.
        endDialog(2);
    }

    public void windowClosing(WindowEvent windowEvent)
    {
        onClose();
    }
    
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Only the close button's command is handled; any other command is ignored.
        if (actionEvent.getActionCommand().equals(CSDiffDialog.CLOSE_CS_BASELINE_DIFF_DIALOG))
            onClose();
    }
    
    /**
     * Initializes the controls.
     */
    protected void initControls(ILBrowserTableModel firstCommonModel, ILBrowserTableModel secondCommonModel, ILBrowserTableModel modifiedModel, ILBrowserTableModel deletedModel, String[] names)
    {
        //  Initialize the common contents table.
        m_tblBLCommonContentsFirst = new ILBrowserTable(firstCommonModel);
        m_tblBLCommonContentsFirst.addColumnChangeListener();
        // Row selection is switched off on each of the four tables.
        m_tblBLCommonContentsFirst.setRowSelectionAllowed(false);
        
        //  Initialize the common contents table.
        m_tblBLCommonContentsSecond = new ILBrowserTable(secondCommonModel);
        m_tblBLCommonContentsSecond.addColumnChangeListener();
        m_tblBLCommonContentsSecond.setRowSelectionAllowed(false);
        
        //  Initialize the modified contents table.
        m_tblBLModifiedContents = new ILBrowserTable(modifiedModel);
        m_tblBLModifiedContents.addColumnChangeListener();
        m_tblBLModifiedContents.setRowSelectionAllowed(false);
        
        //  Initialize the deleted contents table.
        m_tblBLDeletedContents = new ILBrowserTable(deletedModel);
        m_tblBLDeletedContents.addColumnChangeListener();
        m_tblBLDeletedContents.setRowSelectionAllowed(false);
        
        // The array is kept as given, not copied, and is read later by the panel builders.
        m_aBLNames = names;
        
        // Create the buttons.
        m_btnClose = new ILButton(ResourceManager.getString("btnGPClose"));
        // This command string is the one actionPerformed tests for, so the two must stay equal.
        m_btnClose.setActionCommand(CLOSE_CS_BASELINE_DIFF_DIALOG);
        m_btnClose.addActionListener(this);
    }
    
    /**
     * Layout the controls.
     */
    protected void layoutControls()
    {
        GridBagConstraints  gbc = new GridBagConstraints();
        Container contentPane   = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        
        //  Lays out the list panel.
        gbc.insets          = new Insets(4, 4, 4, 4);
        gbc.weightx         = 1.0;
        gbc.weighty         = 1.0;
        gbc.fill            = GridBagConstraints.BOTH;
        gbc.gridwidth       = GridBagConstraints.REMAINDER;
        // The lists panel takes all spare width and height and ends its grid row (REMAINDER), so
        // the buttons added next start a new row below it.
        contentPane.add(layoutListsPanel(), gbc);
        
        //  Lays out the buttons.
        gbc.weighty         = 0.0;
        gbc.weightx         = 1.0;
        gbc.fill            = GridBagConstraints.HORIZONTAL;
        contentPane.add(layoutButtons(), gbc);
    }
    
    
    protected ILPanel layoutListsPanel()
    {
        //  Create the panel with the contents list.
        ILPanel listPanel   = new ILPanel(new GridBagLayout());
        GridBagConstraints  gbc = new GridBagConstraints();
        gbc.weightx         = 1.0;
        gbc.weighty         = 1.0;
        gbc.fill            = GridBagConstraints.BOTH;
        gbc.insets          = new Insets(4, 4, 12, 1);
        // The first common panel takes column 0 of the top row, and the bottom inset of 12
        // separates the two rows.
        listPanel.add(createFirstBaselineCommonPanel(), gbc);
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        // REMAINDER closes the top row after the second common panel.
        listPanel.add(createSecondBaselineCommonPanel(), gbc);
        gbc.gridwidth          = 1;
        // gridwidth is reset to 1 so the deleted panel starts the bottom row in column 0, and the
        // modified panel then closes that row. The result is a 2x2 grid.
        listPanel.add(createBaselineDeletedPanel(), gbc);
        gbc.gridwidth          = GridBagConstraints.REMAINDER;
        listPanel.add(createBaselineModifiedPanel(), gbc);
        
       
        return listPanel;
    }
    
    private ILPanel createFirstBaselineCommonPanel ()
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        // The label is the resource text, a space and the first baseline name, for example "<text>
        // BL1".
        panel.add(new JLabel(ResourceManager.getString("ldbCSBLCommonMembers") + " " + m_aBLNames[0]), BorderLayout.NORTH);
        panel.add(m_tblBLCommonContentsFirst.createExcelTablePanel(), BorderLayout.CENTER);
        Dimension dimension = panel.getPreferredSize();
        // The preferred height grows 100 pixels above the natural size. A GridBag row takes the
        // tallest preferred height among its cells, so this panel sets the height of the top row.
        // The modified panel does the same for the bottom row.
        dimension.height += 100;
        panel.setPreferredSize(dimension);
        return panel;
    }
    
    private ILPanel createSecondBaselineCommonPanel ()
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        panel.add(new JLabel(ResourceManager.getString("ldbCSBLCommonMembers") + " " + m_aBLNames[1]), BorderLayout.NORTH);
        panel.add(m_tblBLCommonContentsSecond.createExcelTablePanel(), BorderLayout.CENTER);
       
        return panel;
    }
    
    private ILPanel createBaselineModifiedPanel ()
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        panel.add(new JLabel(ResourceManager.getString("ldbCSBLModifiedMembers") + " " + m_aBLNames[1]), BorderLayout.NORTH);
        panel.add(m_tblBLModifiedContents.createExcelTablePanel(), BorderLayout.CENTER);
        Dimension dimension = panel.getPreferredSize();
        dimension.height += 100;
        panel.setPreferredSize(dimension);
       
        return panel;
    }
    
    private ILPanel createBaselineDeletedPanel ()
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        panel.add(new JLabel(ResourceManager.getString("ldbCSBLDeletedMembers") + " "+ m_aBLNames[0]), BorderLayout.NORTH);
        panel.add(m_tblBLDeletedContents.createExcelTablePanel(), BorderLayout.CENTER);
       
        return panel;
    }
    
    /**
     * Layout the buttons.
     */
    protected ILPanel layoutButtons()
    {
        GridLayout gl = new GridLayout(1, 2);
        ILPanel panel= new ILPanel();
        // The panel holds only the close button, placed by ILPanel's own layout.
        panel.add(m_btnClose);
        return panel;
    }
    
    public URL getHlpUrl() throws MalformedURLException
    {
        // The help page is looked up by its resource key.
        return ResourceManager.getHlpUrl("hlpCSBLDifference");
    }

}
