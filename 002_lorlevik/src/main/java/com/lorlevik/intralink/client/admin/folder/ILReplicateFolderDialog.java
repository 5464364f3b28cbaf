/*
 * Shows a dialog that displays a folder's full path and a recursive-replication checkbox, then
 * records the user's choice. The constructor builds two panels: createControlsPanel resolves the
 * path through CSFolderObjectInfo and creates the checkbox, and createButtonsPanel wires OK and
 * Cancel to icActionListener. OK copies the checkbox state into m_RcRecursive before ending the
 * dialog with DS_OK; Cancel ends it with DS_CANCEL. Callers read m_RcRecursive after the dialog
 * ends.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/* Displays dialog for confirming Folder replication options.  */
public class ILReplicateFolderDialog extends ILBaseDialog
{
	static final String strOKAction     = "btnGPOK";
	static final String strCancelAction = "btnGPCancel";

  /**
   * Created in createControlsPanel, which the constructor runs, so onOk can read it without a null
   * check.
   */
  private ILCheckBox m_recurse  = null;

  // has default of zero value anyway
	public boolean         m_RcRecursive=false;
	    /* Constructor  */
    public ILReplicateFolderDialog (JFrame frame, ILAppObject fldr) throws ILTableModelException, ILAppException {
        // The title comes from the resource bundle, and the UI is built only after the base dialog
        // exists.
        super (frame, ResourceManager.getString( "lblAFRDReplicateFolder"));
		buildUI(fldr);
    }
	  

    /**
     * Puts the controls panel on top, filling the spare space, and the button panel below it at
     * its natural size.
     */
    private void buildUI (ILAppObject fldr) throws ILTableModelException, ILAppException {
        Container c = getContentPane();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        c.setLayout(gridbag);

        ILPanel     pnlButtons  = createButtonsPanel();
        ILPanel     pnlControls = createControlsPanel(fldr );

        gc.weightx = 1.0d;                 // Expand horizontally.
        gc.weighty = 1.0d;                 // Expand vertically.
        gc.insets = new Insets( 10, 10, 5, 5 );
        gc.gridwidth = GridBagConstraints.REMAINDER;
        // RELATIVE height makes the controls panel the next-to-last component in its column, so
        // the button panel lands beneath it.
        gc.gridheight = GridBagConstraints.RELATIVE;
        gc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints( pnlControls, gc );
        c.add( pnlControls );

        // The same constraints object is reused, so weight, height and fill must be reset here;
        // gridwidth REMAINDER and the insets carry over to the buttons.
        gc.weightx = 0.0d;                 // Do not expand horizontally.
        gc.weighty = 0.0d;                 // Do not expand vertically.
        gc.gridheight = 1;
        gc.fill = GridBagConstraints.NONE;
        gridbag.setConstraints( pnlButtons, gc );
        c.add( pnlButtons );                
    }



    /*  	Create top panel  */
    private ILPanel createControlsPanel(ILAppObject fldr) throws ILTableModelException, 
				ILAppException{
        //Header and labels.
        ILPanel pnl = new ILPanel();
        // An empty title gives the panel a framed border with no caption.
        pnl.setBorder( BorderFactory.createTitledBorder("") );
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        pnl.setLayout(gridbag);
		gc.insets = new Insets(5,5,5,5);

		///////////////////////
        //	first row
		///////////////////////
        JLabel lblFolder = new JLabel( ResourceManager.getString("lblAFRDFolder" ) );
        // This anchor stays on the shared constraints, so the path label and the checkbox are also
        // left-aligned.
        gc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(lblFolder, gc);
        pnl.add( lblFolder );

		CSFolderObjectInfo l_fldrInfo =  new CSFolderObjectInfo(fldr);
		String l_strFolderName=l_fldrInfo.getFullPath();
        JLabel lblFolderVal = new JLabel( l_strFolderName );
        // REMAINDER ends the first row after the path; it stays set, so the checkbox fills a row
        // of its own.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints( lblFolderVal, gc );
        pnl.add( lblFolderVal );
        
		///////////////////////
        //	second row singleton
		///////////////////////
        m_recurse  = new ILCheckBox( ResourceManager.getString("lblAFRDRecursive") );
        gridbag.setConstraints(m_recurse, gc );
        pnl.add(m_recurse );

        return pnl;
    }


    /*   Create button panel  */
    private ILPanel createButtonsPanel() {
        ILPanel buttonPanel;
        buttonPanel = new ILPanel();
        // A one-row GridLayout gives OK and Cancel equal widths.
        buttonPanel.setLayout(new GridLayout(1,2,2,2));
        ILButton okBtn = new ILButton( ResourceManager.getString("btnGPOK" ));
		// These commands are what icActionListener compares against to choose between onOk and
		// onCancel.
		okBtn.setActionCommand("ok");
        okBtn.addActionListener(new icActionListener());
		buttonPanel.add(okBtn);

        ILButton cancelBtn = new ILButton( ResourceManager.getString( "btnGPCancel" ));
		cancelBtn.setActionCommand("cancel");
        cancelBtn.addActionListener(new icActionListener());
        buttonPanel.add(cancelBtn);
		// With Cancel as the root pane's default button, pressing Enter cancels rather than
		// confirms.
		this.getRootPane().setDefaultButton(cancelBtn);

        return buttonPanel;
    }

    protected void onOk() {
		// The checkbox is read only on OK, so after a cancel m_RcRecursive keeps its initial
		// false.
		m_RcRecursive=m_recurse.isSelected();
        endDialog(DS_OK);
    }


    protected void onCancel() {
        endDialog(DS_CANCEL);
    }

    class icActionListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
			// Any command other than "ok" is handled as a cancel.
			if ("ok".equals(e.getActionCommand()))
                onOk();
            else
				onCancel();
        }
    }
}
