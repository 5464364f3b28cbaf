/*
 * Lays out the reminder window driven by ILRTPMsgServiceEventManager. It holds a large number
 * label bound to a shared Document, an explanatory text, a Remind me option with new-only and all
 * radio buttons, and Approve and Close buttons. All state lives in the models passed in: the frame
 * only binds components to them and registers its buttons with the action model under the commands
 * the manager's actions are named by. icDocLabel keeps the number in step with every change to the
 * document. main builds the frame on its own with fresh models.
 */
package com.lorlevik.intralink.client.deamons;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.preference.PreferenceEnabledLabel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

// This class provides frame for IPS content.


/**
  * IPS frame.
  */
public final class ILRTPMsgServiceFrame extends ILBaseFrame
{

	public ILRTPMsgServiceFrame(ILActionComponentModel model, Document m_MsgDocument,
								JToggleButton.ToggleButtonModel remindMeMdl,
								JToggleButton.ToggleButtonModel newMdl, 
								JToggleButton.ToggleButtonModel allMdl,
								String title)
	{
		super(title, model);
		setSizeToDesktop(false);
		setIconKey("riSmallAppLogo");
		buildUI( model, m_MsgDocument, remindMeMdl, newMdl, allMdl);

		// keep this frame out of the application's frame registry
		Intralink il = Intralink.getInstance();
		if (il!=null)
			il.unregisterFrame(this);
	}

	protected void buildUI(ILActionComponentModel model, Document m_MsgDocument,
						   JToggleButton.ToggleButtonModel remindMeMdl,
						   JToggleButton.ToggleButtonModel newMdl, 
						   JToggleButton.ToggleButtonModel allMdl)
	{
		// Shows whatever the manager writes into the shared document.
		icDocLabel	numLabel			= new icDocLabel(m_MsgDocument);
		JLabel      txtLabel			= new ILLabel(ResourceManager.getString("lblRTPMsgTxt"));
		
		// Widen the text label by a third
		Dimension preferredSize = txtLabel.getPreferredSize();
		// Integer arithmetic, so a 90-pixel label becomes 120.
		preferredSize.width = preferredSize.width * 4 / 3;
		txtLabel.setPreferredSize(preferredSize);


		// Both radio buttons use the manager's models, so the selection is read and written
		// through newMdl and allMdl rather than through the buttons.
		ILRadioGroup rg = new ILRadioGroup();
		ILRadioButton test = new ILRadioButton(ResourceManager.getString("lblRTPMsgOnNew"));
		test.setToolTipText(ResourceManager.getString("lblRTPMsgOnNewToolTip"));
		test.setModel(newMdl);
		rg.addRadioButton(test);
		test = new ILRadioButton(ResourceManager.getString("lblRTPMsgOnAll"));
		test.setToolTipText(ResourceManager.getString("lblRTPMsgOnAllToolTip"));
		test.setModel(allMdl);
		rg.addRadioButton(test);

		PreferenceEnabledLabel remindMe = new PreferenceEnabledLabel(model,ResourceManager.getString("lblRTPMsgRemindMe"));
		remindMe.setNeedBorder(true);
		remindMe.setEnableNotifyComponent(rg);
		remindMe.setModel(remindMeMdl);

		ILButton btnApprove = new ILButton(ResourceManager.getString("btnRTPMsgApprove"));
		// Matches the name of the manager's OK action; the Close button uses the manager's
		// CLOSE_ACTION constant the same way.
		btnApprove.setActionCommand("ok");
		model.addComponent(btnApprove);
		ILButton btnClose = new ILButton(ResourceManager.getString("btnGPClose"));
		btnClose.setActionCommand(ILRTPMsgServiceEventManager.CLOSE_ACTION);
		model.addComponent(btnClose);

		Container    cp     = getContentPane();
		cp.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// First row: the number label takes the next-to-last cell and the text label ends the row.
		// weighty 1 gives this row any extra height.
		c.insets.left = 10;
		c.insets.right = 5;
		c.insets.top = 10;
		c.insets.bottom = 10;
		c.weighty = 1;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.RELATIVE;
		cp.add(numLabel, c);
		
		// The gap between number and text becomes 5 pixels, taken from the previous right inset.
		c.insets.left=c.insets.right;
		c.insets.right = 10;
		// weightx and REMAINDER stay set from here on, so each later component takes a full row
		// and horizontal extra space.
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		cp.add(txtLabel, c );
		
		// The Remind me row and the button row take no extra height, and the left inset returns to
		// 10.
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.left  = 10;
		cp.add(remindMe, c);

		ILPanel buttonPanel = new ILPanel(new GridLayout(1, 0, 5, 5));
		buttonPanel.add(btnApprove);
		buttonPanel.add(btnClose);
		
		ILPanel panel2 = new ILPanel(new FlowLayout(FlowLayout.CENTER));
		panel2.add(buttonPanel);
		
		// No gap above the buttons; the bottom inset of the Remind me row already separates them.
		c.insets.top = 0;
		cp.add(panel2, c);
		
		// Enter in the frame triggers Approve, and with it the manager's OK action.
		getRootPane().setDefaultButton(btnApprove);
	}

	/**
	 * Overwrite this method to get frame location on desktop.
	 * (not relative to another frames like default behavior)
	 */	
    protected Point getFrameToDesktopLocation(Dimension size)
    {
	// Moves the location computed by the base class 200 pixels to the right.
	Point point = super.getFrameToDesktopLocation(size);
	point.x += 200;
	return(point);
    }

	public URL getHlpUrl() throws MalformedURLException
	{
		return super.getHlpUrl();
	}

////////////////////////////////////////////////////////////////////////////////
//
// -- Local stuff                                                              
//
////////////////////////////////////////////////////////////////////////////////

    static class icDocLabel extends ILLabel implements DocumentListener
    {
        /**
         * Starts with the document's current text in a bold 24-point Dialog font, then follows
         * every insert, remove and change.
         */
        icDocLabel(Document doc)
        {
            super(getText(doc));
			setFont(new Font("Dialog", Font.BOLD, 24));
			doc.addDocumentListener(this);
        }

        /**
         * Returns the whole text, or null if the range cannot be read.
         */
        protected static String  getText(Document doc)
        {
            String res;
            try {
                res = doc.getText(0, doc.getLength());
            } catch (BadLocationException e) { 
                res = null;
            }
            return res;
        }

        protected void updateText(DocumentEvent evt)
        {
            this.setText(getText(evt.getDocument()));
        }

        public void	changedUpdate(DocumentEvent evt) { updateText(evt); }
        public void	insertUpdate(DocumentEvent  evt) { updateText(evt); }
        public void	removeUpdate(DocumentEvent evt) { updateText(evt); }
    }
    ///////////////////////////
    public static void main(String args[])
    {	ResourceManager.loadStringResource("com.lorlevik.intralink.client.res.LocalStrings", null);
		ResourceManager.loadImageIconResource("com.lorlevik.intralink.client.res.Images");
		// Demo document; the frame starts out showing 5.
		Document m_MsgDocument = new PlainDocument();
		try
		{	UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
			m_MsgDocument.insertString(0, "5", null);
		}catch(Exception ex){System.out.println(ex.getClass().getName());System.out.println(ex.getMessage()); }
		ILRTPMsgServiceFrame frm = new ILRTPMsgServiceFrame(
									new ILActionComponentModel(),
									m_MsgDocument,
									new JToggleButton.ToggleButtonModel(), 
									new JToggleButton.ToggleButtonModel(), 
									new JToggleButton.ToggleButtonModel(),
									"RTP messager");
		frm.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frm.setVisible(true);
		try
		{
			Thread.sleep(7000);
			// Inserting at offset 0 without removing anything turns the text into 125, which the
			// label picks up through its listener.
			m_MsgDocument.insertString(0, "12", null);
		}catch(Exception ex){System.out.println(ex.getClass().getName());System.out.println(ex.getMessage());}
    }
}
