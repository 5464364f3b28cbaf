/*
 * Loads users and groups from two administration browsers into a flat tree model under an empty
 * root. The constructor populates the tree once. populateUsersAndGroups appends to the root's
 * current children, so a refill needs resetUsersAndGroups first, or each entry would appear twice.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.AdmUserGroupBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of all users and groups under a hidden root: one node per user (ILUserTreeNodeData), then
 * one per group (ILGroupTreeNodeData), named by column 0 of their browsers.
 */
public class ILUserGroupTreeModel extends DefaultTreeModel
{
    public ILUserGroupTreeModel()
    {
        super(new DefaultMutableTreeNode());
        populateUsersAndGroups();
    }

    public void resetUsersAndGroups()
    {
        ((DefaultMutableTreeNode)getRoot()).removeAllChildren();
        reload();
    }

    /**
     * A failure is posted, and the nodes added so far stay.
     */
    public void populateUsersAndGroups()
    {
        try
        {
            // Users load before groups; if the user browser throws, the group browser is never
            // opened.
            addNodes(new AdmUserBrowser(), true);
            addNodes(new AdmUserGroupBrowser(), false);
        }
        catch (ILAppException e)
        {
            ILAuditTrail.postGlobalError(e);
        }
        // reload runs even after a failure, so views show the nodes that were added.
        reload();
    }

    private void addNodes(Browser browser, boolean bUsers) throws ILAppException
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
        try
        {
            // The transaction is opened only to read rows. The finally block aborts it whether the
            // loop finished or threw, so nothing is committed.
            browser.xOpen();
            browser.refresh();
            for (int i = 0; i < browser.shownObjCount(); i++)
            {
                String name = browser.getCellValue(i, 0).toString();
                ILAppObject obj = browser.getObjectByIndex(i);
                root.add(new DefaultMutableTreeNode(bUsers ? (Object)new ILUserTreeNodeData(name, obj)
                                                           : new ILGroupTreeNodeData(name, obj)));
            }
        }
        finally
        {
            if (browser.isXOpen())
                browser.xAbort();
        }
    }
}
