/*
 * Runs a background reminder that polls how many RTPs are pending for the current user and pops up
 * a small frame when that is worth showing. The constructor builds a shared PlainDocument and
 * three toggle models, registers OK and Close actions, and creates a hidden ILRTPMsgServiceFrame
 * bound to them. initService subscribes to the shared one-second ILMsgTimerService. Each tick
 * reaches actionPerformed, which counts m_delay down and queries again once it drops below zero.
 * OK and Close read the toggles back into the flags, hide the frame and start or stop the
 * subscription; OK also opens the pending RTP report.
 */
package com.lorlevik.intralink.client.deamons;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** IPS window.
  */
public final class ILRTPMsgServiceEventManager 	extends ILBaseFrameEventManager
											implements ActionListener

{

    public final static String	CLOSE_ACTION = "AClose";
    public final static String	ONNEW_ACTION = "AOnNew";
    public final static String	OFF_ACTION   = "AOff";
    public final static String  NAME_EM    		= "RTPMessageService";

	protected Document				m_MsgDocument  = null;

	protected JToggleButton.ToggleButtonModel	m_remindMeMdl = null;
	protected JToggleButton.ToggleButtonModel	m_newMdl  = null;
	protected JToggleButton.ToggleButtonModel	m_allMdl  = null;

	/**
	 * Milliseconds left before the next query; a negative value means the next tick queries.
	 */
	private long						m_delay = -1;
	private int							m_frmNumber =0;
	/**
	 * Count seen when the user last dismissed the frame. In new-only mode the frame pops up only
	 * when the current count exceeds it, so zero lets any positive count through.
	 */
	private int							m_oldFrmNumber = 0;
	private boolean						m_newOnlyFlag =false;
	private boolean						m_serviceEnabled =false;

    public ILRTPMsgServiceEventManager() 
    {
        super(NAME_EM);
		m_serviceEnabled=false;
        addActions();
        initModels();
		removeManager();// remove this from list of EM!
        createFrame();
    }

	protected void initModels()
    {
		m_MsgDocument	    =  new PlainDocument();
		// m_frmNumber is still 0 here, so the label starts with the text 0.
		updateMessage();
										   
		m_remindMeMdl		=  new JToggleButton.ToggleButtonModel();
		m_newMdl			=  new JToggleButton.ToggleButtonModel();
		m_allMdl			=  new JToggleButton.ToggleButtonModel();
	}


	/**
	 * Fetches the count and mirrors it into the document, so the frame's label always shows the
	 * last fetched number.
	 */
	private int updateNumber() throws ILAppException
	{
		m_frmNumber=Application.getPendingRTPsForCurrentUser();
		updateMessage();
		return m_frmNumber;
	}

////////////////////////////////////////////////////////////////////////////////
//
// - Frame creation
//
////////////////////////////////////////////////////////////////////////////////

    public ILBaseFrame createFrame()
    {
        // The frame shares the document and the three toggle models, so the handlers read the
        // user's choices straight from the models.
        ILBaseFrame frame = new ILRTPMsgServiceFrame(getActionComponentModel(), m_MsgDocument, m_remindMeMdl, m_newMdl, m_allMdl,
													 ResourceManager.getString("lblRTPMsg"));
		frame.setVisible(false);
        attach(frame);
		return frame;
    }
										   
////////////////////////////////////////////////////////////////////////////////
//
// -- Actions and their handlers                                   
//
////////////////////////////////////////////////////////////////////////////////

protected void addActions()
    {
        // These action names match the action commands set on the frame's Approve and Close
        // buttons.
        getActionComponentModel().addAction(new icOkAction(this, "ok"));
        getActionComponentModel().addAction(new icCloseAction(this, CLOSE_ACTION));   
    }

/**
 * Runs execOK inside the busy state and reports any exception instead of propagating it; onClose
 * does the same for execCancel.
 */
protected void onOK()
    {
        try
        {		beginBusyState();
                execOK();
        }catch(Exception e) {	showErrorMessage(e);    
        }finally{				endBusyState();        }
    }

protected void onClose()
    {
        try
        {   	beginBusyState();
				execCancel();
        }catch(Exception e) {	showErrorMessage(e);    
        }finally{				endBusyState();        }    
    }
protected void execOK() throws ILAppException, ILTableModelException
    {	execCancel();
		// Set after the settings are applied, so in new-only mode the next poll shows the frame
		// for any positive count.
		m_oldFrmNumber=0;
		execOpenRTPList();
    }

  //  Empty implementations ::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
protected void execObjectInfo()
	throws ILAppException, ILTableModelException
	{}
//------------ deleting and modifying ---------------------
protected void execDeleteSelected()
	throws ILAppException, ILTableModelException
	{}
protected void execDeleteAll()
	throws ILAppException, ILTableModelException
	{}
protected void execModify()
	throws ILAppException, ILTableModelException
	{}
  ///------------ disabling ---------------
protected void execServiceOff() throws ILAppException
{  	m_oldFrmNumber=0;
	// Clears the baseline and unsubscribes; ILMsgTimerService stops its timer once no listeners
	// remain.
	stopService();	
	m_serviceEnabled=false;
}
    protected void execCancel() throws ILAppException
	{	m_oldFrmNumber = m_frmNumber;
		boolean oldServiceEnabled=m_serviceEnabled;
		m_serviceEnabled=m_remindMeMdl.isSelected();
		m_newOnlyFlag   =m_newMdl.isSelected();
		if (getFrame()!=null)
			getFrame().setVisible(false);
		if (!m_serviceEnabled)
			execServiceOff();
		else
			if (!oldServiceEnabled)
				startService();
	}

	protected void execOpenRTPList()
		throws ILAppException, ILTableModelException
	{
		execPendingRTPReport();
	}

	/**
	 * Brings the frame forward and resyncs the toggle models from the stored flags.
	 */
	protected void showFrame()
	{	ILBaseFrame frame = getFrame();
		if (frame != null)
		{	frame.setVisible(true);
			frame.toFront();
		}
		// set the opposite value first so the model always fires a change
		m_remindMeMdl.setSelected(!m_serviceEnabled);
		m_remindMeMdl.setSelected(m_serviceEnabled);
		m_newMdl.setSelected(m_newOnlyFlag);
		m_allMdl.setSelected(!m_newOnlyFlag);
	}

    /**
     * Converts the configured timeout in minutes to milliseconds, so 5 gives 300000. Null, zero or
     * a lookup failure give 600000. A negative value is returned unchanged, which keeps m_delay
     * negative so every tick queries.
     */
    protected static long getTimeOut() 
	{	long ret_val=0;
		try
		{
			Integer ivalue = Application.getRTPMessageServiceTimeOut();
			long l = ((ivalue != null) ?
				  ivalue.intValue() : 0);
	
			if (l>0)
				ret_val=60*1000*l;// miliseconds in minutes 
			else	
				if (l==0)
					ret_val=10*60*1000;// 10 minutes
				else
					ret_val=l;
		}
		catch(ILAppException ex)
		{	ret_val=10*60*1000;// 10 minutes
		}
		return ret_val;
	}


/**
 * When enabled, subscribes, fetches the count and takes it as the baseline. On failure the error
 * text replaces the count in the document and the frame is shown.
 */
public void initService()
	{
		try{
			m_serviceEnabled=Application.rtpMessageServiceEnabled();
			if (m_serviceEnabled)
				{	startService();
					updateNumber();
					m_oldFrmNumber=m_frmNumber;
					m_newOnlyFlag=false;
				}
		}catch(ILAppException ex){updateMessage(ex.getMessage());showFrame();}
	}

public void stopService() 
	{	ILMsgTimerService.removeListener(this);	}

public void startService() {
		// Does nothing while disabled. ILMsgTimerService ignores a listener that is already
		// registered and starts its timer on the first one.
		if (m_serviceEnabled) 
		{	ILMsgTimerService.addListener(this);
			// Forces a query on the very next tick instead of waiting a full timeout.
			m_delay=-1;
		}
	}

/**
 * Gets the tick interval as l. With a 5-minute timeout and 1000 ms ticks, a query sets m_delay to
 * 300000; 300 ticks bring it to exactly 0, it becomes -1, and the next tick queries. A subtraction
 * that overshoots below zero has the same effect.
 */
protected void showFrameIfNecessary(long l)
	{	try
		{	if (m_serviceEnabled)
			{	if (m_delay < 0)
				{	updateNumber();
					// Only a positive count shows the frame, and in new-only mode only one above
					// the baseline: with baseline 3, a count of 3 stays hidden and 4 shows.
					if ((m_frmNumber>0)&&((!m_newOnlyFlag)||((m_frmNumber>m_oldFrmNumber))))
						showFrame();
					m_delay=getTimeOut();
				}
				else
				if (m_delay > 0)
				{	m_delay -= l;
					if (m_delay == 0)
						m_delay = -1;
				}
			}
		}catch(ILAppException ex) 
		{ m_delay=getTimeOut();
		  // A failed query still restarts the countdown, so an error is reported at most once per
		  // timeout rather than on every tick.
		  showErrorMessage(ex);		}
	}

/**
 * The timer's delay serves as the time elapsed since the previous tick.
 */
public void actionPerformed(ActionEvent evt)
    {	if (evt.getSource() instanceof ILMsgTimerService)
			showFrameIfNecessary(((ILMsgTimerService)evt.getSource()).getDelay());
    }

////////////////////////////////////////////////////////////////////////////////
//
// -- Local stuff                                                   
//
////////////////////////////////////////////////////////////////////////////////
	private void updateMessage()
	{
		updateMessage(String.valueOf(m_frmNumber));
	}
	/**
	 * Replaces the whole content; the frame's number label listens to this document and shows the
	 * new text.
	 */
	private void updateMessage(String mes)
	{
		try
		{	m_MsgDocument.remove(0, m_MsgDocument.getLength());
			m_MsgDocument.insertString(0, mes, null);
		}catch(BadLocationException e){}
	}

	/**
	 * Forwards to onOK on the owning manager; icCloseAction does the same for onClose.
	 */
	static class icOkAction extends ILAction
    {
        final private ILRTPMsgServiceEventManager owner;
        icOkAction(ILRTPMsgServiceEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
    		putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblRTPMsgOKToolTip"));
            setEnabled(true);
        }
        public void actionPerformed(ActionEvent evt)
        {
            owner.onOK();
        }
    }

	static class icCloseAction extends ILAction
    {
        final private ILRTPMsgServiceEventManager owner;
        icCloseAction(ILRTPMsgServiceEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
    		putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblRTPMsgCloseToolTip"));
            setEnabled(true);
        }
        public void actionPerformed(ActionEvent evt)
        {
            owner.onClose();
        }
    }

	/**
	 * Closing the window applies the settings exactly like the Close button.
	 */
	public void closeWindow()
	{
		onClose(); 
	}
}
