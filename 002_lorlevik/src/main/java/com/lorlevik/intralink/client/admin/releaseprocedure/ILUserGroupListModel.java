/*
 * Fills a list model with wrapper entries for user and group objects, reading each display name
 * from an info object built over the app object. Entries are appended in the order given, and
 * nothing is removed or checked for duplicates.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.ila.AdmUserGroupObjectInfo;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;

/**
 * List of users and groups (notification, distribution or voter list), held as
 * ILUserTreeNodeData and ILGroupTreeNodeData entries.
 */
public class ILUserGroupListModel extends ILListModel
{
    public ILUserGroupListModel()
    {
        super();
    }

    public void addUsers(ILAppObject[] users) throws ILAppException
    {
        // If reading a name throws, the exception propagates and the users added before it stay in
        // the list.
        for (int i = 0; i < users.length; i++)
            addElement(new ILUserTreeNodeData(new AdmUserObjectInfo(users[i]).getName(), users[i]));
    }

    public void addGroups(ILAppObject[] groups) throws ILAppException
    {
        for (int i = 0; i < groups.length; i++)
            addElement(new ILGroupTreeNodeData(new AdmUserGroupObjectInfo(groups[i]).getName(), groups[i]));
    }

    /**
     * Adds users and groups in the given order, told apart by their type.
     */
    public void addUserGroups(ILAppObject[] usersAndGroups) throws ILAppException
    {
        for (int i = 0; i < usersAndGroups.length; i++)
        {
            // Objects of any other type are skipped without notice. Each match goes through
            // addUsers or addGroups as a one-element array, so the input order is kept.
            if (usersAndGroups[i].getType() == ObjectInfo.tUser)
                addUsers(new ILAppObject[] {usersAndGroups[i]});
            else if (usersAndGroups[i].getType() == ObjectInfo.tUserGroup)
                addGroups(new ILAppObject[] {usersAndGroups[i]});
        }
    }
}
