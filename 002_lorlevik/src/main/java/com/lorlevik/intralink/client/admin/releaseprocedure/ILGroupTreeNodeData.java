/*
 * Holds a group's display name and app object for use as a tree or list entry. toString supplies
 * the name that is shown, while equals and hashCode depend only on the app object. Two entries for
 * the same group therefore compare equal even when their names differ.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.ila.ILAppObject;

/**
 * This class defines ILGroup to be shown in the ILUserGroupTree
 */

public class ILGroupTreeNodeData {
    protected String       m_strGroupName;
    protected ILAppObject  m_appObject;


    public ILGroupTreeNodeData (String strGroupName, ILAppObject appObject) {
        m_strGroupName = strGroupName;
        m_appObject = appObject;
    }

    public String getName() {
        return m_strGroupName;
    }

    public ILAppObject getAppObject() {
        return m_appObject;
    }

    // This function returns the node name.
    public String toString() {
       return m_strGroupName;
    }

    public boolean equals (Object obj) {
        if (obj instanceof ILGroupTreeNodeData) {
            ILAppObject appObject = ((ILGroupTreeNodeData)obj).getAppObject();
            return m_appObject.equals(appObject);
        }

        return false;
    }

    public int hashCode() {
        return (m_appObject == null) ? 0 : m_appObject.hashCode();
    }
}
