/*
 * Tree model for the release procedures folder, backed by the AdmRelProcBrowser held in the base
 * class. Child nodes are built per browser index, each labelled with its approval scheme's name.
 * Adding or removing a procedure first changes the database or browser and then reloads the
 * contents, so the name lookups that follow run against the refreshed tree.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.component.ILAbstractBrowserTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.ila.AdmRelProcBrowser;
import com.lorlevik.intralink.ila.ApprovalSchemeObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

import javax.swing.tree.TreePath;

/**
 * This class defines the model to show in contents area on ReleaseProcedures folder.
 */

public class ILReleaseProcTreeModel extends ILAbstractBrowserTreeModel {


    public ILReleaseProcTreeModel (String titleName) {
        super (new AdmRelProcBrowser(), titleName );
    }


    public AdmRelProcBrowser getRelProcBrowser()
    {
        return(AdmRelProcBrowser) m_browser;
    }


    protected ILGenTreeNode createRootNode (String titleName) { return createRootNode( ILGenTreeNode.eAdminOption, "ReleaseProcedures", titleName ); }
    protected ILGenTreeNode createNode(int itemIdx) throws ILAppException {
        // Fetches the browser's object at this index and labels the node with that approval
        // scheme's name.
        ILAppObject relProc = m_browser.getObjectByIndex( itemIdx );
        ApprovalSchemeObjectInfo relProcInfo = new ApprovalSchemeObjectInfo(relProc);
        return createNode( ILGenTreeNode.eAdminRelProc, relProcInfo.getName(), relProc );
    }


    /**
     * Returns the new procedure's tree path, found by name after the reload.
     */
    public TreePath addRelProc( String rpName, String rpDesc ) throws ILAppException {

        ApprovalSchemeObjectInfo.createInDB(rpName,rpDesc);
        // reload the contents so the new node can be found
        updateContents();
        return findNode( ILGenTreeNode.eAdminRelProc, rpName );
    }


    public void removeReleaseProcedure( String name ) throws ILAppException {
        // find it.
        TreePath treePath = findNode( ILGenTreeNode.eAdminRelProc, name );
        ILGenTreeNode node = (ILGenTreeNode)treePath.getLastPathComponent();
        // The browser's delete takes no argument, so the node's object must be made the browser
        // selection before delete is called.
        setBrowserSelection( node.getObject() );
        getRelProcBrowser().delete();
        // reload the contents after the deletion
        updateContents();
    }

}
