/*
 * Builds the RTP browser screen as a vertical split: a top panel holding an action table, two
 * titled button groups and transfer controls, over the inherited browser panel built from the
 * local event manager's browser table model. Each button gets an action command and is registered
 * under that same string in the manager's component model. The transfer check box and user combo
 * box use models owned by the manager. The nested top panel reads the manager through its owner,
 * so the constructor stores the manager before building the interface.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * This class handles displaying the RTP objects and their actions
 */
public class CSRTPObjectViewer extends ILBaseBrowserViewer 
{		 
		
	/** the JPanel containing all the controls */
	ILPanel m_core_panel;					
	
	/** this is the tabled view of the object	*/			
	ILBaseBrowserViewer m_tblAction;	
	
	/** This is the JPanel containing the ILBaseBrowserViewr and
	 * a bunch of JComboboxes and JButtons*/
	ILPanel m_topPanel;		
	 
	/**
	 * Assigned before buildUI because ic_TopPanel reads it through its owner while constructing;
	 * reversing that order would fail with a null reference.
	 */
	CSRTPObjectsViewerLocalEventManager m_localEM = null;
		
	/**
	 * Constructor for the RTP object viewer
	 * @param leventmanager The local event manager which supplies the table models and actions.
	 */	
	public CSRTPObjectViewer( CSRTPObjectsViewerLocalEventManager leventmanager)
	{
		super( leventmanager.getBrowserTableModel());
		m_localEM = leventmanager;
		buildUI();		
	}
		
	protected void buildUI() 
	{			
		m_core_panel = new ILPanel (  new BorderLayout () );
		
		// Building the top panel also sets owner.m_tblAction as a side effect.
		m_topPanel = new ic_TopPanel(this);
				
		// The top panel sits above the inherited m_panel in the split.
		ILSplitPane splitter = new ILSplitPane(JSplitPane.VERTICAL_SPLIT, m_topPanel, m_panel );		
		m_core_panel.add( splitter, BorderLayout.CENTER );  		 		
	}
	
	/*
	 * Gives the top panel a preferred and minimum height of at least 200.
	 */
	public void addNotify()
	{
		super.addNotify();

		// Enforces a floor on the height: a preferred size of 700x150 becomes 700x200, 700x350 is
		// kept, and a null size falls back to 700x200.
		Dimension dim = m_topPanel.getPreferredSize(); 
		if ( dim == null )
		{
			dim = new Dimension (700,200);				
		}
		else
		{
			if ( dim.height < 200 ) dim.height = 200;
		} 
		// The same Dimension becomes preferred, current and minimum size, so the split pane cannot
		// shrink the top panel below it.
		m_topPanel.setPreferredSize( dim );
		m_topPanel.setSize(dim);
		m_topPanel.setMinimumSize(dim);
	}
		
	/** 
	 * Forwards copy command to selected viewer.
	 */
	public void copyToClipboard() 
	{		 		
		// m_tblAction is null when the action table could not be created; copying then goes to the
		// inherited browser, as it does whenever the action table lacks focus.
		if ( m_tblAction != null && m_tblAction.hasFocus() )
		{
			m_tblAction.copyToClipboard();
		}
		else
		{
			super.copyToClipboard();
		}		
	}

	public JComponent getPanel() 
	{
        // Callers get the whole split, not just the inherited browser panel.
        return m_core_panel;
    }

	/**
	 * This contains the action browser panel, the approve/reject and override/abort buttons
	 * and the transfer panel.
	*/ 
	static class ic_TopPanel extends ILPanel
	{			
		private final CSRTPObjectViewer owner;
		
		public ic_TopPanel(CSRTPObjectViewer owner)
		{
			this.owner = owner;
			buildUI();			
		}
		
			
		private void buildUI()
		{
			// The left panel is next-to-last in its row and takes all extra space; the transfer
			// panel ends the row at its natural size, pinned to the top-right corner.
			this.setLayout( new GridBagLayout() );
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets( 1,1,1,1 );
			
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.gridwidth = GridBagConstraints.RELATIVE;

			this.add( makeLeftPanel(), gbc);		

			gbc.weightx = 0; 
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridwidth = GridBagConstraints.REMAINDER;					
			gbc.anchor = GridBagConstraints.NORTHEAST;
			this.add( makeTransferPanel(), gbc);		
		}		
		
		private ILPanel makeLeftPanel()
		{
			ILPanel panel = new ILPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();				
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets( 1,1,1,1 );
					
			gbc.weightx = 1;
			gbc.weighty = 1;				
			gbc.gridheight = 5;
			gbc.gridwidth = GridBagConstraints.REMAINDER;		
			// The action table fills the left panel; the button row added after it is centred at
			// its natural size.
			panel.add( makeActionBrowserPanel(), gbc );
			
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			panel.add( makeButtonPanel(), gbc );			
			
			return panel;			
		}
		
		private Component makeActionBrowserPanel()
		{
			ILBrowserTableModel model = owner.m_localEM.getActionTableModel();
			// 4 selects the table viewer style
			try {owner.m_tblAction = new ILBaseBrowserViewer(model , 4 );}
			catch(Exception e) 
			{
				// If the table viewer cannot be built the error is posted, an empty panel is
				// returned and m_tblAction keeps its previous value.
				ILAuditTrail.postGlobalMessage("Error creating viewer panel :" + e.getMessage());
				return new ILPanel();
			}
			// Only one action row can be selected at a time.
			model.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			JComponent panel = owner.m_tblAction.getPanel();
			// A 450x200 minimum keeps the table from collapsing when the layout is squeezed.
			panel.setMinimumSize(new Dimension(450,200));
			return panel;
		}
		
		private ILPanel makeButtonPanel()
		{
			// One row with two cells and a 60 px gap: release procedure buttons on the left, voter
			// buttons on the right.
			GridLayout gl = new GridLayout(1,2);
			gl.setHgap(60);
			ILPanel panel = new ILPanel(gl);
			panel.add( makeManagerButtonPanel() );		
			panel.add( makeRightButtonPanel() );		
			return panel;
		}		
					
		private ILPanel makeRightButtonPanel()
		{
			// One row with as many columns as buttons added, 10 px apart.
			ILPanel panel = new ILPanel(new GridLayout(1,0, 10 ,10 ));
			String btn_title = null;
			ILButton btn = null;
			
			btn_title = ResourceManager.getString("lblVoter");
			panel.setBorder( BorderFactory.createTitledBorder( btn_title + ":"));
			
			btn_title = ResourceManager.getString("lblApprove");
			btn = new ILButton(btn_title);
			// The action command matches the key used to register the button below; the other
			// buttons and the Apply button follow the same pattern.
			btn.setActionCommand("ActionRTPApprove");
			owner.m_localEM.getComponentModel().addComponent("ActionRTPApprove", btn);	 
			panel.add(btn);

			btn_title = ResourceManager.getString("lblReject");
			btn = new ILButton(btn_title);
			btn.setActionCommand("ActionRTPReject");
			owner.m_localEM.getComponentModel().addComponent("ActionRTPReject", btn);	 
			panel.add(btn);
			
			return panel;
		}
		
		private ILPanel makeManagerButtonPanel()
		{
			ILPanel panel = new ILPanel(new GridLayout(1,0, 10 ,10 ));
			String btn_title = null;
			ILButton btn = null;
			
			btn_title = ResourceManager.getString("lblRlsProcedure");
			panel.setBorder( BorderFactory.createTitledBorder( btn_title + ":"));
			
			btn_title = ResourceManager.getString("lblOverride");
			btn = new ILButton(btn_title);
			btn.setActionCommand("ActionRTPOverride");
			owner.m_localEM.getComponentModel().addComponent("ActionRTPOverride", btn);	 
			panel.add(btn);

			btn_title = ResourceManager.getString("lblAbortButton");
			btn = new ILButton(btn_title);
			btn.setActionCommand("ActionRTPAbort");
			owner.m_localEM.getComponentModel().addComponent("ActionRTPAbort", btn);	 
			panel.add(btn);
			
			return panel;
		}
		
		private ILPanel makeTransferPanel()
		{
			ILPanel transferPanel = new ILPanel(new GridBagLayout());

			ILPanel sendTransferPanel = new ILPanel();

			transferPanel.setBorder( BorderFactory.createTitledBorder( ResourceManager.getString("lblTransferTo")) );

			GridBagConstraints gbc = new GridBagConstraints();

			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets( 1,1,1,1 );
			gbc.ipady = 3;
			gbc.weightx = 1;
			gbc.weighty = 0.2;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridheight = 8;

			ILCheckBox transferAllBox = null;
			transferAllBox = new ILCheckBox(ResourceManager.getString("lblTransferAll"));
			// The check box takes the manager's model, so its checked state lives in the manager,
			// not in this panel.
			transferAllBox.setModel(owner.m_localEM.getTransferAllFlagModel());
			transferPanel.add(transferAllBox, gbc);

			ILComboBox jcb;			
			// The combo box shows the manager's user model; the chosen entry is read from that
			// model, not from the widget.
			jcb = new ILComboBox(owner.m_localEM.getUserModel());
			transferPanel.add(jcb, gbc);

			ILButton b = new ILButton(ResourceManager.getString("lblApply"));
			b.setActionCommand("ActionRTPTransfer");
			owner.m_localEM.getComponentModel().addComponent("ActionRTPTransfer", b);	 
			// Wrapping Apply in its own panel means the horizontal fill stretches the wrapper
			// rather than the button itself.
			sendTransferPanel.add(b);		 

			transferPanel.add(sendTransferPanel, gbc);		

			return transferPanel;
		}
	}
}
