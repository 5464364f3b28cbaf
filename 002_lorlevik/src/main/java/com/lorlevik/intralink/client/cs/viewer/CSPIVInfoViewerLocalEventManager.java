/*
 * Owns the models behind CSPIVInfoViewer and fills them from the current object. execSetSource
 * wraps the source ILAppObject in a CSPIVObjectInfo and passes it to setObjectInfo.
 * initializeSystemAttributes copies each attribute of that info into its document or toggle model,
 * then hands the info to the viewer's setInfo so the image panel follows. getViewer creates that
 * viewer lazily with this manager as its model source. The remaining methods supply action names,
 * the checkout browser and a selection model.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.JToggleButton.ToggleButtonModel;

public class CSPIVInfoViewerLocalEventManager extends ILBaseInfoViewerLocalEventManager
{
	protected ToggleButtonModel m_btnmodIsInstance;
	protected ToggleButtonModel m_btnmodHasInstance;
	protected ToggleButtonModel m_btnmodIsDepComplete;
	protected ILPlainDocument m_docCommName;
	protected ILPlainDocument m_docObjectType;
	protected ILPlainDocument m_docRelLevel;
	protected ILPlainDocument m_docBranch;
	protected ILPlainDocument m_docBranchDomain;
	protected ILPlainDocument m_docRevision;
	protected ILPlainDocument m_docVersion;
    /**
     * Kept only to pass to the viewer when getViewer first creates it.
     */
    ILActionComponentModel m_acm;

	public CSPIVInfoViewerLocalEventManager(ILActionComponentModel acm) throws ILAppException
	{
		// "ObjectInfo" is also the key CSPIVTypeViewerManager uses to return this manager.
		super("ObjectInfo");
		m_acm = acm;
		// All models exist from construction, so the getters never return null, and the viewer can
		// bind to them before any object is set.
		m_btnmodIsInstance = new ToggleButtonModel();
		m_btnmodHasInstance = new ToggleButtonModel();
		m_btnmodIsDepComplete = new ToggleButtonModel();
		m_docCommName = new ILPlainDocument();
		m_docObjectType = new ILPlainDocument();
		m_docRelLevel = new ILPlainDocument();
		m_docBranch = new ILPlainDocument();
		m_docBranchDomain = new ILPlainDocument();
		m_docRevision = new ILPlainDocument();
		m_docVersion = new ILPlainDocument();
	}
	
	public String getApplicableType()
	{
		// Uses the info's type code as an index into ILTYPENAMES, so the object info must already
		// be set.
		return ILStringConstants.ILTYPENAMES[getObjectInfo().getType()];
	}

	public ToggleButtonModel getIsInstanceModel()
	{
		return m_btnmodIsInstance;
	}

	public ToggleButtonModel getHasInstanceModel()
	{
		return m_btnmodHasInstance;
	}

	public ToggleButtonModel getIsDepCompleteModel()
	{
		return m_btnmodIsDepComplete;
	}

	public ILPlainDocument getCommNameModel()
	{
		return m_docCommName;
	}

	public ILPlainDocument getObjectTypeModel()
	{
		return m_docObjectType;
	}

	public ILPlainDocument getRelLevelModel()
	{
		return m_docRelLevel;
	}

	public ILPlainDocument getBranchModel()
	{
		return m_docBranch;
	}

	public ILPlainDocument getBranchDomainModel()
	{
		return m_docBranchDomain;
	}

	public ILPlainDocument getRevisionModel()
	{
		return m_docRevision;
	}

	public ILPlainDocument getVersionModel()
	{
		return m_docVersion;
	}

	/**
	 * Each attribute is read in its own try block, so one failing getter does not stop the rest. A
	 * failing text attribute shows the exception message in its field. A failing flag is only
	 * posted, and its toggle model keeps the previous object's state.
	 */
	protected void initializeSystemAttributes(ObjectInfo info)
	{
	    CSPIVObjectInfo cspivinfo = (CSPIVObjectInfo)info;
		try
		{
			m_docCommName.setDocumentText(cspivinfo.getCommonName());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a common name from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docCommName.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_docObjectType.setDocumentText(cspivinfo.getTypeName());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a type name from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docObjectType.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_docRelLevel.setDocumentText(cspivinfo.getRelLevel());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a release level from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docRelLevel.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_docBranch.setDocumentText(cspivinfo.getBranch());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a branch from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docBranch.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_docBranchDomain.setDocumentText(cspivinfo.getBranchDomain());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a branch domain from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docBranchDomain.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_docRevision.setDocumentText(cspivinfo.getRevision());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a revision from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docRevision.setDocumentText(ilce.getMessage());
		}
		try
		{
			// The int version is shown as its decimal string, so 3 becomes "3".
			m_docVersion.setDocumentText(Integer.toString(cspivinfo.getVersion()));
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a version from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
			m_docVersion.setDocumentText(ilce.getMessage());
		}
		try
		{
			m_btnmodIsDepComplete.setSelected(cspivinfo.isDependenciesComplete());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a Dependecy complete from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
		}
		try
		{
			m_btnmodIsInstance.setSelected(cspivinfo.isInstance());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a instance flag from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
		}
		try
		{
			m_btnmodHasInstance.setSelected(cspivinfo.hasInstance());
		}
		catch (ILAppException ilce)
		{
			ILAuditTrail.postGlobalMessage("Error getting a has instance flag from the object info\n" + ilce.getMessage() + "\n" + ilce.toString());
		}
		// The viewer exists only after getViewer has run; until then only the models are updated.
		if (m_infoViewer != null)
			m_infoViewer.setInfo(cspivinfo);
	}

	protected boolean execSetSource(Object obj) throws ILAppException , ILTableModelException
	{
		// A source that is not an ILAppObject fails the cast; a successful wrap returns true.
		setObjectInfo(new CSPIVObjectInfo((ILAppObject)obj));
		return true;
	}

	public ILViewer getViewer()
	{
		try
		{
			// The viewer is created on the first call only. If construction fails, the error is
			// posted and null is returned, and the next call tries again.
			if (m_infoViewer == null)
				m_infoViewer = new CSPIVInfoViewer(this, m_acm);
		}
		catch (Exception exception)
		{
			ILAuditTrail.postGlobalError(new StringBuffer().append("Error creating the ").append(getName()).append(" viewer.").toString());
		}
		return m_infoViewer;
	}

	public String[] getSingleSelectionActions()
	{
		// A new array is built on each call.
		return (new String[]
		{
			"CSBaseFrameCheckout"
		});
	}

	public Browser getCheckoutBrowser() throws ILAppException
	{
		// Returns null when no object has been set yet.
		CSPIVObjectInfo cspivinfo = (CSPIVObjectInfo)getObjectInfo();
		if (cspivinfo != null)
			return cspivinfo.checkoutBrowser();
		else
			return null;
	}
	
	/**
	 * Created on first request and then reused for the life of this manager.
	 */
	icILBrowserListSelectionModel m_selmodel = null;
	
	public ILTableSelectionModel getTableSelectionModel()
	{
		if (m_selmodel == null)
			m_selmodel = new icILBrowserListSelectionModel(this);
		return m_selmodel;
	}

	public String[] getAlwaysEnabledActions()
	{
		return (new String[]
				{
					"CSBaseFrameRefresh",
					"CSBaseFrameBookmark",
					"CSBaseFrameBookmarkAdd",
					"CSBaseFrameBookmarkAddEdit",
					"CSFrameViewFullTree",
					"printContent"
				});
	}

	public String[] getMultipleSelectionActions()
	{
		// Returns null rather than an empty array.
		return null;
	}

	// - Helper class CSPIVInfoViewerLocalEventManager icILBrowserListSelectionModel definition 
	static class icILBrowserListSelectionModel extends ILBrowserListSelectionModel
	{
	    private final CSPIVInfoViewerLocalEventManager eventManager;
		icILBrowserListSelectionModel(CSPIVInfoViewerLocalEventManager eventmanager1)
		{
			super(null);
			eventManager = eventmanager1;
		}	
	    /**
	     * Reports the fixed state 1 whatever rows are selected.
	     */
	    public int getSelectionState()
		{
	        return 1;
		}
		
	}
	// - End Helper
}
