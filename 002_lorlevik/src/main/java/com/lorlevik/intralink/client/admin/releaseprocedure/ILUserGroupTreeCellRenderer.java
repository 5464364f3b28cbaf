/*
 * Tree cell renderer that keeps the default text and colours and changes only the icon, according
 * to the type of the node's user object.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of an ILUserGroupTreeModel with the user or group icon.
 */
public class ILUserGroupTreeCellRenderer extends DefaultTreeCellRenderer
{
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus)
    {
        // The superclass sets the text, the colours and its default leaf or folder icon. The icon
        // is replaced afterwards, so nodes that are not DefaultMutableTreeNode, or that hold other
        // data, keep the default icon.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object data = (value instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode)value).getUserObject() : null;
        if (data instanceof ILUserTreeNodeData)
            setIcon(ResourceManager.getImageIcon("riUser"));
        else if (data instanceof ILGroupTreeNodeData)
            setIcon(ResourceManager.getImageIcon("riGroup"));
        return this;
    }
}
