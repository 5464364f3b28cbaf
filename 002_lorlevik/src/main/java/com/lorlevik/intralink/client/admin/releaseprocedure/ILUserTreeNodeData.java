/*
 * Holds a user's name and application object as a tree node value, shown by its name but compared
 * only by its application object.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.ila.ILAppObject;

/**
 * This class defines ILUser to be shown in the ILUserGroupTree
 */

public class ILUserTreeNodeData {
    protected String       m_strUserName;
    protected ILAppObject  m_appObject;


    public ILUserTreeNodeData (String strUserName, ILAppObject appObject) {
        m_strUserName = strUserName;
        m_appObject = appObject;
    }

    public String getName() {
        return m_strUserName;
    }

    public ILAppObject getAppObject() {
        return m_appObject;
    }

    // This function returns the node name.
    public String toString() {
       return m_strUserName;
    }

    /**
     * Two nodes with equal application objects are equal whatever their names; any other argument
     * gives false.
     */
    public boolean equals (Object obj) {
        if (obj instanceof ILUserTreeNodeData) {
            ILAppObject appObject = ((ILUserTreeNodeData)obj).getAppObject();
            return m_appObject.equals(appObject);
        }

        return false;
    }

    /**
     * Hashes the same application object that equals compares, so equal nodes share a hash; a null
     * object gives 0.
     */
    public int hashCode() {
        return (m_appObject == null) ? 0 : m_appObject.hashCode();
    }
}
