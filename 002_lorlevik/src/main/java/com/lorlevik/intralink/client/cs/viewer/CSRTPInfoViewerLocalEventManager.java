package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.text.BadLocationException;

/**
 * This class manages the RTP specific info viewer 	  
 */
public class CSRTPInfoViewerLocalEventManager extends CSInfoViewerLocalEventManager
{
	 
	/** Plain text document for displaying the RTP folder*/
	protected ILPlainDocument m_docFolder; 
	
	/** Plain text document for displaying the RTP action*/
	protected ILPlainDocument m_docAction = new ILPlainDocument();	
	
	/** Plain text document for displaying the RTP status*/
	protected ILPlainDocument m_docStatus = new ILPlainDocument();
	
	/** Plain text document for displaying the overrider name*/
	protected ILPlainDocument m_docOverrider = new ILPlainDocument();
	
	/** Plain text document for displaying the overrider comment*/
	protected ILPlainDocument m_docOverriderComment = new ILPlainDocument();	
	
	  
	/**
	 * Constructor for the RTPInfoViewerLocalEventManager
	 */
	public CSRTPInfoViewerLocalEventManager() {
		// The folder document is created here and the others at declaration. All of them exist
		// before any getter or initializeSystemAttributes runs.
		m_docFolder = new ILPlainDocument (); // create PlainTextDocument 
	}

	
	/**
	 * The user object must be an ILAppObject. Flag 1 is cleared only if building and setting the
	 * object info return without throwing. Otherwise both flags stay set.
	 */
	protected boolean execSetSource( Object userObject )
		throws ILAppException,ILTableModelException
	{
		m_eventManagerState |= 8;
		
		RTPObjectInfo oi = new RTPObjectInfo((ILAppObject)userObject);
		setObjectInfo( oi );
    
		m_eventManagerState &= ~1;

		return true;
	}
      

	/**
	 * Getter for the RTP folder document
	 * @return text docment for the RTP folder 
	 */
	public ILPlainDocument getFolderDocument()
	{
		return (m_docFolder);	
	}
	
	/**
	 * Getter for the RTP action document
	 * @return text docment for the RTP action 
	 */
	public ILPlainDocument getActionDocument()
	{
		return (m_docAction);	
	}
	
	/**
	 * Getter for the RTP status document
	 * @return text docment for the RTP status 
	 */
	public ILPlainDocument getStatusDocument()
	{
		return (m_docStatus);	
	}
	
	/**
	 * Getter for the RTP overrider document
	 * @return text docment for the overrider's name
	 */
	public ILPlainDocument getOverriderDocument()
	{
		return (m_docOverrider);	
	}
	
	/**
	 * Getter for the RTP overrider comment document
	 * @return text docment for the overrider's comment
	 */
	public ILPlainDocument getOverriderCommentDocument()
	{
		return (m_docOverriderComment);	
	}

			 
 	/**
	 * Creates the RTP specific Info Viewer
	 * @return The RTP info viewer
 	 */ 	
	public ILViewer getViewer ()
	{
		try 
		{ 
			// The viewer is built once and then reused. If construction throws, the error is
			// posted and null is returned, and m_infoViewer stays null, so the next call tries
			// again.
			if ( m_infoViewer == null )
			{
				m_infoViewer = new CSRTPInfoViewer(this);
			}
		} 
		catch (Exception e) 
		{  
			ILAuditTrail.postGlobalError( "Error creating the " + getName() + " viewer." );
		}

		return m_infoViewer;
	}
	  
	
	/**
	 * Fills up the system attributes in the RTP Info Viewer
	 */
	protected void initializeSystemAttributes(ObjectInfo objInfo)
	{ 
		// objInfo must be an RTPObjectInfo, since the cast throws otherwise.
		RTPObjectInfo rtpInfo = (RTPObjectInfo) objInfo;

		try
		{		 
			// Each document is emptied and then refilled at offset 0, so the new value replaces
			// the old one instead of being appended.
			m_docFolder.remove (0, m_docFolder.getLength ());
			m_docFolder.insertString (0, rtpInfo.getFolder(), null);
			
			m_docAction.remove (0, m_docAction.getLength ());
			m_docAction.insertString (0, rtpInfo.getAction(), null);
			
			m_docStatus.remove (0, m_docStatus.getLength ());
			m_docStatus.insertString (0, rtpInfo.getStatus(), null);
			
			// The overrider document is cleared before the null check. When no overrider is set it
			// stays empty rather than showing the previous object's overrider.
			m_docOverrider.remove (0, m_docOverrider.getLength ());
			ILAppObject overrider = rtpInfo.getOverrider();
			if (overrider != null){
				AdmUserObjectInfo aui = new AdmUserObjectInfo(overrider);
				m_docOverrider.insertString (0, aui.getName(), null);
			}

			m_docOverriderComment.remove (0, m_docOverriderComment.getLength ());
			m_docOverriderComment.insertString (0, rtpInfo.getComment(), null);
			

		}
		catch (Exception e)
		{
			// On any failure the action, status, comment and overrider documents are emptied. A
			// BadLocationException from that cleanup is dropped.
			ILAuditTrail.postGlobalMessage( "Error getting the full path from object info\n" + e.getMessage () + "\n" + e.toString () );
			
			try
			{
				m_docAction.remove(0, m_docAction.getLength());
				m_docStatus.remove(0, m_docStatus.getLength());
				m_docOverriderComment.remove(0, m_docOverriderComment.getLength());
				m_docOverrider.remove(0, m_docOverrider.getLength());
			}
			catch(BadLocationException ignore)
			{
			}
		}
	
	}	
}
