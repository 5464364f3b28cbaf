package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.util.ILAuditTrail;

/**
 *  The tree model for all tree based WorkSpace table frames.
 *
 *  @see ILBaseTreeModel
 */
public class WSTreeModel extends ILBaseTreeModel
{
    protected String m_WSName;

    /**
     *  WSTreeModel constructor.
     *
     *  @param wsName  The WorkSpace name
     *  @param graphType The depth which to build tree with.
     *  @param appObject The top level object for the tree.
     *  @param depCrit The DependencyCriteria.
     */
    public WSTreeModel(String wsName, int graphType, ILAppObject appObject, 
		       DependencyCriteria depCrit)
    {
        // The name is stored before the tree is built, so getWSName still returns it if
        // createWSTree fails.
        m_WSName = wsName;
       	try {
	    m_tree = TreeObject.createWSTree(wsName, graphType, appObject, depCrit);
	}
	catch (ILAppException ilae) {
	    // A failed build is only posted to the audit trail. The constructor does not throw, and
	    // m_tree is not assigned by it.
	    ILAuditTrail.postGlobalError("App Exception " + ilae);
	}
    } // End of Constructor()


    /**
     *  Construct the tree model with the specified WorkSpace name, depth up or down and
     *  top level object.
     *  @param wsName the WorkSpace name
     *  @param graphType the graphType
     *  @param appObject the ILAppObject
     */
    public WSTreeModel(String wsName, int graphType, ILAppObject appObject)
    {
	// Same as the constructor above, but without DependencyCriteria; a failure is again only
	// posted, never thrown.
	m_WSName = wsName;
       	try {
	    m_tree = TreeObject.createWSTree(wsName, graphType, appObject);
	}
	catch (ILAppException ilae) {
	    ILAuditTrail.postGlobalError("App Exception " + ilae);
	}
    } // End of Constructor()


    /**
     *  Get the WSName
     *
     *  @return the WorkSpace name
     */
    public String getWSName()
    {
	return m_WSName;
    }
} // End of Class()
