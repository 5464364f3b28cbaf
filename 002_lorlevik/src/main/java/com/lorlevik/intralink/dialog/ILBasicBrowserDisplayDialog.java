/*
 * Dialog that shows a browser object in a table, with OK or override and Cancel buttons chosen by
 * bit flags. Construction builds the table from the browser and, only in interactive mode, lays
 * out the scrolled table above the button row. The buttons, the close box and Escape end the
 * dialog through onOK or onCancel, which set DS_OK or DS_CANCEL through endDialog. In
 * non-interactive mode showDefault decides the result without displaying anything, using an
 * override flag or the default message box answer.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableHeader;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIConstants;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** 
 * This class displays a browser object, asking for OK or Cancel. 
 */
public class ILBasicBrowserDisplayDialog extends ILBaseDialog implements ActionListener, GUIConstants 
{
	protected ILBrowserTable m_table;
	protected Browser 	m_browser;
	
	protected static final String strOKAction       = "lblOK"; 
	protected static final String strCancelAction	= "lblCancel"; 
       
	/**
	 * Bit flags combined into iFlags: DLG_HAS_OVERRIDE also produces the OK button but with an
	 * override label, and DLG_DISABLE_OK leaves that button disabled.
	 */
	public static final int DLG_HAS_OK = 1; 
	public static final int DLG_HAS_CANCEL = 2; 	
	public static final int DLG_HAS_OVERRIDE = 4; 
	public static final int DLG_DISABLE_OK = 8; 

    /**
     * Boxed so that null can mean no override was set; showDefault then falls back to the default
     * answer.
     */
    private Integer				m_iOverrideFlag;
    
    /**
     *  This constructor creates a dialog which displays the browser object.
     */
	public ILBasicBrowserDisplayDialog(Frame parent, Browser browser, String szTitle, int iFlags)
	{
		super(parent, szTitle);
		m_browser = browser;
		initControls(iFlags);
	}
	
    /**
     *  This constructor creates a dialog which displays the browser object.
     */
	public ILBasicBrowserDisplayDialog( JDialog dialog, Browser browser, String szTitle, int iFlags )
	{
		super(dialog, szTitle);
		m_browser = browser;
		initControls(iFlags);
	}

    /**
     *  Initialize the content pane for the dialog with OK and CANCEL buttons.
     */
	protected void initControls(int iFlags)
	{
		try {
			// The empty override removes the table's mouse and key handling. If building the model
			// fails, the error is logged and m_table stays null, so only the buttons are laid out.
			m_table = new ILBrowserTable( new ILBrowserTableModel( m_browser ) ) {
				protected void addMouseKeyListeners(){}
			};
		} catch (ILAppException ex) {
			ILAuditTrail.postGlobalError( "Error in refreshing the browser " + ex );
		} catch (ILTableModelException ex) {
			ILAuditTrail.postGlobalError( "Error in creating the Table model " + ex );
		}

		// In non-interactive mode nothing is laid out; showDefault ends the dialog without showing
		// it.
		if (isInteractive())
			layoutControls(iFlags);
	}

	protected void layoutControls(int iFlags)
	{
        GridBagConstraints 		cnst 	= new GridBagConstraints();
		ILPanel            		p_pnlBtn  = layoutButtons(iFlags);
        Container 				cp 		= this.getContentPane();
		
		cp.setLayout(new GridBagLayout());
		
		cnst.insets	= new Insets(4, 4, 4, 4);
		if (m_table == null) {
			cp.add(p_pnlBtn, cnst);
			return;
		}
		cnst.weightx = 1;
		cnst.weighty = 1;
		cnst.gridwidth = GridBagConstraints.REMAINDER;
		cnst.fill = GridBagConstraints.BOTH;
		JScrollPane pane=m_table.createScrollPanel();
		m_table.setRowSelectionAllowed(false);
		Dimension dimScroll=pane.getPreferredSize();
		Dimension dimRealScroll=new Dimension(dimScroll);
		// show nine rows
		dimRealScroll.height=m_table.getRowHeight()*9;
		ILTableHeader th = (ILTableHeader)m_table.getTableHeader();
		th.resizeColumns();
		th.setReorderingAllowed(false);	
		TableColumnModel tcm=th.getColumnModel();
		int i=0;
		int w=0;	
		TableColumn column;
		// Every column except the last is checked: one wider than the default scroll width is
		// clamped to it, but its original width still counts toward w. Example: with a default
		// width of 450, columns of 300 and 600 give w=900, capped to 800, so the pane becomes 800
		// wide.
		for (i=0; i<tcm.getColumnCount()-1; i++)
		{		
			column = tcm.getColumn(i);			
			int width = column.getPreferredWidth();		
			if(width > dimScroll.width)
			{
				column.setPreferredWidth(dimScroll.width);	
				column.setWidth(dimScroll.width);						
			}		
			w+=width;								
		}			
		if(w>800)
		  w=800;
		if(w>dimScroll.width)
		{
			dimRealScroll.width=w;						
		}		
		pane.setPreferredSize(dimRealScroll);
		cp.add(pane, cnst);
	
		cnst.weightx = 0;
		cnst.weighty = 0;
		cnst.fill = GridBagConstraints.NONE;
		cp.add(p_pnlBtn, cnst);		
	}

	public void setOverrideFlag(int iOverrideFlag){ 
		m_iOverrideFlag = new Integer( iOverrideFlag ); 
	}
	
	protected ILPanel layoutButtons(int iFlags)
	{
		ILButton     p_btnOK = null;
		ILButton 	p_btnCancel = null;
		
		// Example: flags 3 give OK and Cancel with focus on OK; flags 11 add DLG_DISABLE_OK, so OK
		// is disabled and Cancel gets focus.
		if ((iFlags & (DLG_HAS_OK|DLG_HAS_OVERRIDE)) != 0 ){
			p_btnOK = new ILButton( ResourceManager.getString( (iFlags&DLG_HAS_OVERRIDE) != 0 ? "lblOverride": "btnGPOK" ) );
			p_btnOK.setActionCommand( strOKAction );
			p_btnOK.addActionListener(this);
			p_btnOK.setEnabled( (iFlags&DLG_DISABLE_OK)==0 );
		}

		if ((iFlags&DLG_HAS_CANCEL) != 0 ){
			p_btnCancel = new ILButton( ResourceManager.getString("btnGPCancel" ) ) ;
			p_btnCancel.setActionCommand( strCancelAction );
			p_btnCancel.addActionListener(this);	
			p_btnCancel.setEnabled( true );
		}

	    // One row with as many columns as there are buttons, 10 pixels apart.
	    ILPanel  pnl = new ILPanel(new GridLayout(1, 0, 10, 10));

		if (p_btnOK != null){
			pnl.add(p_btnOK);
			if (p_btnOK.isEnabled()){
			    setFocusTo(p_btnOK);
			}
		}
		if (p_btnCancel != null){
		    pnl.add(p_btnCancel);
			if (!(p_btnOK != null && p_btnOK.isEnabled())){
			    setFocusTo(p_btnCancel);
			}
		}
		
		return pnl;
	}
	
    /**
     * This function handles the actions on the OK/CANCEL buttons on the dialog.
     */
    public void actionPerformed(ActionEvent ev)
    {
		// Any command other than the OK one cancels the dialog.
		if( ev.getActionCommand().equals(strOKAction) ){
			onOK();
		}else{
			onCancel();
		}
	}

	/**
	 * In non-interactive mode the result comes from the override flag
	 * or from the default message box answer instead of the user.
	 */
    public void showDefault(){ 
		if( isInteractive() ){
			super.showDefault(); 
		}else{
			// The override flag value is used directly as the dialog status.
			if (m_iOverrideFlag != null ){
				endDialog(m_iOverrideFlag.intValue()); 
			}else if( ILMessageBox.getDefault( 2 ) == 0 ){
				onOK();
			}else{
				ILAuditTrail.postGlobalMessage(9,"The user option is CANCEL (ILBasicBrowserDisplayDialog)" );
				onCancel();
			}
		}
    }
    
	public void onOK(){
		endDialog(DS_OK);
	}	
	public void onCancel(){
		endDialog(DS_CANCEL);
	}
	
	/**
	 * The close box and Escape both arrive here, so both end the dialog as Cancel.
	 */
	public void windowClosing(WindowEvent e){
		onCancel();
	}	
	
}
