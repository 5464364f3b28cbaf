/*
 * Supplies the tree model for distribution views by asking DistTreeObject for a tree of a given
 * node type and storing it in m_tree. Construction failures are reported to the audit trail
 * instead of being thrown, so m_tree keeps whatever value it had before. getExpansionType maps a
 * node's type to an expansion code and also writes that code into the shared m_expansionType.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.DistTreeObject;
import com.lorlevik.intralink.util.ILAuditTrail;

public class DistTreeModel extends ILBaseTreeModel
{

    public DistTreeModel()
    {
        this(null);
    }

    public DistTreeModel(ILAppObject iLAppObject)
    {
        try
        {
            // The tree is always built for TreeNode.eDistribution; the object argument only
            // decides whether Application.rootFolder() is called first.
            if (iLAppObject == null)
            {
                Application.rootFolder();
            }
            m_tree = DistTreeObject.createDistTree(TreeNode.eDistribution);
        }
        catch (ILAppException iLAppException)
        {
            ILAuditTrail.postGlobalError(
                "Error: DistTreeModel Constructor - " +
                iLAppException.getMessage());
            iLAppException.printStackTrace();
        }
    }

    public DistTreeModel(ILAppObject iLAppObject, int expansionType)
    {
        this(iLAppObject);
        // Assigned directly because the delegated constructor leaves the base class default in
        // place.
        m_expansionType = expansionType;
    }

    public DistTreeModel(int type, ILAppObject root, int expansionType)
    {
        super(expansionType);

        try
        {
            m_tree = DistTreeObject.createDistTree(type);
        }
        catch (ILAppException ilappexception)
        {
            ILAuditTrail.postGlobalError("App Exception " + ilappexception);
        }
    }

    public DistTreeModel(int type)
    {
        try
        {
            m_tree = DistTreeObject.createDistTree(type);
        }
        catch (ILAppException ilappexception)
        {
            ILAuditTrail.postGlobalError("App Exception " + ilappexception);
        }
    }

    protected int getExpansionType(TreeNode node)
    {
        // Node types outside the five cases keep -1. For example, an eDistInputQueue node yields
        // 34, and eDistribution and eCompletedPackageList both yield 55.
        int exptype = -1;
        switch (node.getType())
        {
            case TreeNode.eDistribution:
                exptype = 55;
                break;
            case TreeNode.eDistInputQueue:
                exptype = 34;
                break;
            case TreeNode.eDistOutputQueue:
                exptype = 35;
                break;
            case TreeNode.eRegisteredObjectList:
                exptype = 54;
                break;
            case TreeNode.eCompletedPackageList:
                exptype = 55;
                break;
        }
        super.m_expansionType = exptype;
        return exptype;
    }
}
