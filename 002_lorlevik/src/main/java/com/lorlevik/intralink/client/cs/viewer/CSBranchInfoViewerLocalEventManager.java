package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSBranchInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

// This is an inheritor of CSInfoViewerLocalEventManager
// and implements the local event manager for CSBranchInfoViewer in the CS module. 

public class CSBranchInfoViewerLocalEventManager 
              extends CSInfoViewerLocalEventManager

{
    /**
     * getBrScopeMdl
     *
     * @return     ILPlainDocument
     * @exception  none
     */
    public ILPlainDocument getBrScopeMdl( )
    {
         return m_docScope;
    }

    /**
     * getBrLockedByMdl
     *
     * @return     ILPlainDocument
     * @exception  none
     */
    public ILPlainDocument getBrLockedByMdl( )
    {
         return m_docLockedBy;
    }

    /**
     * getBrSharedByMdl
     *
     * @return     ILPlainDocument
     * @exception  none
     */
    public ILPlainDocument getBrSharedByMdl( )
    {
         return m_docSharedBy;
    }


    //////////////////// overridden methods ////////////////////

    /**
     * execSetSource
     * This method overrides the method defined in ILViewerLocalEventManager
     * in order to create the branch info object from the source.
     *
     * @param    Object source
     * @return   true
     * @exception ILAppException 
     * @exception ILTableModelException 
     *
     */
    protected boolean 
    execSetSource( Object source ) 
              throws ILAppException, ILTableModelException
    {
           // A String source is passed to CSBranchInfo as a string. Any other source is cast to
           // ILAppObject, so another type throws ClassCastException before the object info is
           // replaced.
           CSBranchInfo branchInfo = null;
           if( source instanceof String )
           {
               branchInfo = new CSBranchInfo( (String)source);
           }
           else
           {
               branchInfo = new CSBranchInfo((ILAppObject)source);    
           }

           setObjectInfo(branchInfo);
           // Clears bit 0 of the state flags and leaves the other bits as they are.
           m_eventManagerState &=~1;  
           return true;
    }
    /**
     * getViewer
     *
     * @return   ILViewer 
     *
     */
    public  ILViewer 
    getViewer()
    {
        // The viewer is built once and then reused. If construction throws, the error is posted,
        // null is returned and a later call tries again.
        try
        {
            if(m_infoViewer == null)
            {
                m_infoViewer = new CSBranchInfoViewer(this);
            }
        }
        catch(Exception ia)
        {
            ILAuditTrail.postGlobalError("Error creating the " + getName() + " viewer." );
        }     
        return(m_infoViewer);
    }

    
    //////////////////////////////////////////////////////////////
    ///////////////////// protected methods //////////////////////

    // Protocol: set the info model, i.e initialize the attributes
    protected void initializeSystemAttributes(ObjectInfo infoObj)
    {
        // Throws ClassCastException unless infoObj is a CSBranchInfo. Each field is filled in its
        // own try block, so a failure on one still fills the others. The failing field is emptied,
        // so it never keeps text from the object shown before.
        CSBranchInfo brInfoObj = (CSBranchInfo)infoObj;

        try{
            m_docScope.remove(0, m_docScope.getLength());
            m_docScope.insertString(0, brInfoObj.getScope(),null);
        }
        catch (Exception ia)
        { // failed to get the scope
          ILAuditTrail.postGlobalMessage( 
                             "Error getting the scope from object info\n" +
                             ia.getMessage() + "\n" + ia.toString());
          // The range 0 to getLength() lies within the document, so this exception is not expected
          // here and is ignored.
          try{ m_docScope.remove(0, m_docScope.getLength()); }
          catch (javax.swing.text.BadLocationException e) { /* no op */ }
        }

        try{
            m_docLockedBy.remove(0, m_docLockedBy.getLength());
            m_docLockedBy.insertString(0, brInfoObj.lockUser(),null);
        }
        catch (Exception ia)
        { // failed to get the lock user
          ILAuditTrail.postGlobalMessage( 
                             "Error getting Locked By User from object info\n" +
                             ia.getMessage() + "\n" + ia.toString());
          try{m_docLockedBy.remove(0, m_docLockedBy.getLength());}
          catch (javax.swing.text.BadLocationException e) { /* no op */}
        }

        try {
            m_docSharedBy.remove(0, m_docSharedBy.getLength());
            // Joins the users with ", ": {"u1", "u2", "u3"} gives "u1, u2, u3". A null or empty
            // list gives an empty field.
            String [] list = brInfoObj.lockSharedUsers();
            String s = "";
            if(null != list)
            {
                for(int i = 0;i < list.length; i++)
                {
                    String delimiter = ", ";
                    if(i==list.length -1)
                        delimiter = "";

                    s +=  list[i]+delimiter;
                }
            }
            m_docSharedBy.insertString(0, s,null);
        }
        catch (Exception ia)
        { // failed to get the shared lock users
          ILAuditTrail.postGlobalMessage( 
                             "Error getting the shared lock users from object info\n" +
                             ia.getMessage() + "\n" + ia.toString());
          try {  m_docSharedBy.remove(0, m_docSharedBy.getLength()); }
          catch (javax.swing.text.BadLocationException e) { /* no op */}
        }
    }

    //////////////////////////////////////////////////////////////
    ////////////////////// protected members /////////////////////

    // Document Models
    protected ILPlainDocument m_docScope = new ILPlainDocument();
    protected ILPlainDocument m_docLockedBy = new ILPlainDocument();
    protected ILPlainDocument m_docSharedBy = new ILPlainDocument();

}
