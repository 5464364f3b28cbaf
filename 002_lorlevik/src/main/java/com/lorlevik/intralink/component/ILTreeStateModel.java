/*
 * Store of expanded tree paths that notifies expansion listeners. ILTree records the tree's
 * expansions under the adjusting flag, replays the TreePath objects from getEnumeration after
 * structure changes, and removes paths when nodes are removed.
 */
package com.lorlevik.intralink.component;

import java.util.Enumeration;

import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public interface ILTreeStateModel
{
    public void setAdjusting( boolean bValue );
    public boolean getAdjusting();
    public void expandNode( TreePath path );
    public void collapseNode( TreePath path );
    public void addTreeExpansionListener( TreeExpansionListener listener );
    public void removeTreeExpansionListener( TreeExpansionListener listener );
    public Enumeration getEnumeration();
    public void removePath( TreePath path );
    public void removeAllElements();    
}
