/*
 * Feeds the FT object info viewer. A source, either an application object or a key string, becomes
 * an LOObjectInfo that is stored as the current object info, and its folder name and type name are
 * written into two plain documents. The viewer is created lazily by getViewer and binds its
 * read-only text fields to those same documents through getFolderModel and getTypeModel, so
 * filling the documents is what updates the display. No user-attribute table model is supplied.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LOObjectInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

// This is an inheritor of ILBaseInfoViewerLocalEventManager
// It implements the local event manager for the FT object info viewer.

public class CSFTInfoViewerLocalEventManager 
             extends ILBaseInfoViewerLocalEventManager 
{

    ////////////// Public Members /////////////////
    /**
     * Constructor
     * 
     */
    public CSFTInfoViewerLocalEventManager()
    {
        // The default constructor loads no source, so there is no object info until execSetSource
        // runs.
        super("CSFTObject");
    }

    /**
     * Constructor with an object handle
     * 
     */
    public CSFTInfoViewerLocalEventManager(String objHandle)
        throws ILAppException
    {
        super("CSFTObject");

        try
        {
            // A null handle skips loading and leaves the same state as the default constructor. An
            // ILTableModelException raised while loading is swallowed, while an ILAppException
            // reaches the caller.
            if( objHandle != null ) {
                execSetSource( objHandle );
            }
        }
        catch(ILTableModelException ex)
        {}
    }

    /**
     * createUserAttributesTableModel
     * @return ILGenTableModel
     * This method should be overridden by subclasses in case they need the
     * UserAttributesTableModel for their data model.
     * @see com.lorlevik.intralink.component.ILGenTableModel
     */
    protected ILGenTableModel createUserAttributesTableModel()
    {
        // This manager supplies no user-attribute table model.
        return null;
    }

    // abstract method
    public String getApplicableType()   {

        // Maps the object info's numeric type to its name by index into ILTYPENAMES. The object
        // info must already be set, and a type code outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        return ILStringConstants.ILTYPENAMES[getObjectInfo().getType()];
     }

    public ILPlainDocument 
    getFolderModel()
    {
        return m_docFolder;
    }

    public ILPlainDocument 
    getTypeModel()
    {
        return m_docType;
    }

    //////////////////////////////////////////////////////////////
    ///////////////////// protected methods //////////////////////
    // This is the protocol: set the info model, i.e. initialize the attributes

    protected void
    initializeSystemAttributes(ObjectInfo infoObj)
    {
        // The cast needs an LOObjectInfo, which is what execSetSource stores; any other ObjectInfo
        // throws ClassCastException here.
        LOObjectInfo ftInfoObj = (LOObjectInfo)infoObj;

        // Each attribute is read in its own try block, so a failed folder lookup still lets the
        // type name load. On failure the error is posted to the audit trail and the document shows
        // the exception message in place of a value.
        try{
            m_docFolder.setDocumentText( ftInfoObj.getFolderName() );
        }
        catch (ILAppException ia) {
            ILAuditTrail.postGlobalMessage( "Error getting a folder from the object info\n" +
                ia.getMessage() + "\n" + ia.toString() );
            m_docFolder.setDocumentText( ia.getMessage() );
        }

        try{
            m_docType.setDocumentText( ftInfoObj.getTypeName() );
        }
        catch (ILAppException ia){
            ILAuditTrail.postGlobalMessage( "Error getting a type name from the object info\n" +
            ia.getMessage() + "\n" + ia.toString() );
            m_docType.setDocumentText( ia.getMessage() );
        }

    }

    protected boolean 
    execSetSource(Object src)
        throws ILAppException, ILTableModelException
    {
        LOObjectInfo ftInfo = null;
        // A source that is not an ILAppObject is cast to String and looked up by key, so any other
        // source type throws ClassCastException.
        if( src instanceof ILAppObject )
            ftInfo = new LOObjectInfo((ILAppObject)src);
        else
            ftInfo = LOObjectInfo.createByKey((String)src);

        setObjectInfo( ftInfo );
        // After the object info is stored, bit 0 of the shared state flags is cleared and the
        // other bits are kept.
        m_eventManagerState &=~1;  

        return true;
    }


    //////////////////////////////////////////////////////////////
    ////////////////////// public methods ////////////////////////

    /**
     * getViewer 
     * 
     * @see com.lorlevik.intralink.client.component.ILViewer
     */
    public  ILViewer getViewer()
    {
        try
        {
            // The viewer is built once and cached. If construction throws, the error is posted,
            // null is returned, and the next call tries to build it again.
            if(m_infoViewer == null)
            {
                m_infoViewer = new CSFTInfoViewer(this);
            }
        }
        catch(Exception ia)
        {
            ILAuditTrail.postGlobalError("Error creating the "+ getName() +" viewer.\n" + 
                                         ia.getMessage() + "\n" + ia.toString() );
        }

        return m_infoViewer;
    }

    /**
     * Six actions that are enabled regardless of selection, returned in a new array on each call.
     */
    public String[] getAlwaysEnabledActions() 
    {
        // Actions that are enabled regardless of the selection
        return new String [] {
            "CSBaseFrameRefresh",
            "CSBaseFrameBookmark", 
            "CSBaseFrameBookmarkAdd", 
            "CSBaseFrameBookmarkAddEdit", 
            "CSFrameViewFullTree",
            "printContent"
            
        };
    }

    //////////////////////////////////////////////////////////////
    ////////////////////// local attributes //////////////////////
    // Document models

    protected ILPlainDocument m_docFolder = new ILPlainDocument();
    protected ILPlainDocument m_docType = new ILPlainDocument();
}
