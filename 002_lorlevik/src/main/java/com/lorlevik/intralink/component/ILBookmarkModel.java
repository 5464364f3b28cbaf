package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.cs.CSBookmark;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Tree model over the bookmark folders on disk: the folders and ".bm" files below one root folder.
 * Its nodes are Files that are also tree nodes, so the model can be joined into an
 * ILMixedTreeModel (see ILBookmarkFolderModel).
 */
public class ILBookmarkModel implements ILTreeModel {

    protected icBookmarkNode m_root;

    /**
     * Asked before a node is renamed onto a new name; may be null.
     */
    protected FileFilter m_filter;

    protected Vector m_listeners = new Vector();

    public ILBookmarkModel(String username) {
        this(null, null);
    }

    /**
     * @param rootPath the bookmark folder; null means getBookmarksRootFolder()
     * @param filter asked before a rename, may be null
     */
    public ILBookmarkModel(String rootPath, FileFilter filter) {
        m_root = new icBookmarkNode(rootPath != null ? rootPath : getBookmarksRootFolder(), null);
        m_filter = filter;
    }

    /**
     * Returns appDir/user.data/bookmarks, created if missing. Without an application directory the
     * user's home takes its place.
     */
    public static String getBookmarksRootFolder() {
        String strRoot;
        try {
            strRoot = Application.appDir();
        } catch (ILAppException ex) {
            strRoot = System.getProperty("user.home");
        }
        File file = new File(new File(strRoot, "user.data"), "bookmarks");
        file.mkdirs();
        return file.getPath();
    }

    public Object getRoot() {
        return m_root;
    }

    public Object getChild(Object parent, int index) {
        return ((icBookmarkNode) parent).getChild(index);
    }

    public int getChildCount(Object parent) {
        return ((icBookmarkNode) parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
        return ((icBookmarkNode) node).isLeaf();
    }

    public int getIndexOfChild(Object parent, Object child) {
        return Arrays.asList(((icBookmarkNode) parent).children()).indexOf(child);
    }

    /**
     * Renames the edited folder or bookmark file; a bookmark keeps its ".bm" extension.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        File file = (File) path.getLastPathComponent();
        String strName = newValue.toString().trim();
        if (strName.length() > 0 && file.isFile())
            strName += CSBookmark.strFileExt;
        File newFile = new File(file.getParentFile(), strName);
        // Without a filter to ask, an existing other file or folder of that name is never replaced.
        if (strName.length() > 0
                && (m_filter != null ? m_filter.accept(newFile) : !newFile.exists() || newFile.equals(file))
                && file.renameTo(newFile))
            fireTreeStructureChanged(path.getParentPath());
    }

    public void addTreeModelListener(TreeModelListener l) {
        m_listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        m_listeners.removeElement(l);
    }

    /**
     * Bookmark nodes are not looked up by type and key.
     */
    public TreePath findNode(int nIDType, String strID) {
        return null;
    }

    /**
     * A null path stands for the root.
     */
    public void fireTreeStructureChanged(TreePath path) {
        TreeModelEvent e = new TreeModelEvent(this, path != null ? path : new TreePath(m_root));
        for (int i = m_listeners.size(); --i >= 0;)
            ((TreeModelListener) m_listeners.elementAt(i)).treeStructureChanged(e);
    }

    /**
     * Creates the folder strName in the folder at parentPath.
     * @return the new folder's path, or null if it could not be created
     */
    public TreePath createSubFolder(TreePath parentPath, String strName) {
        icBookmarkNode parent = (icBookmarkNode) parentPath.getLastPathComponent();
        icBookmarkNode folder = new icBookmarkNode(parent, strName);
        if (!folder.mkdir())
            return null;
        fireTreeStructureChanged(parentPath);
        return parentPath.pathByAddingChild(folder);
    }

    /**
     * Deletes the folder (with all it holds) or the bookmark at path.
     * @return the parent's path, or null if the node could not be deleted
     */
    public TreePath removeNode(TreePath path) {
        if (!delete((File) path.getLastPathComponent()))
            return null;
        TreePath parentPath = path.getParentPath();
        fireTreeStructureChanged(parentPath);
        return parentPath;
    }

    protected static boolean delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            delete(files[i]);
        return file.delete();
    }

    /**
     * A bookmark folder (eBookmarkFolder) or bookmark file (eBookmark). Children are the
     * sub-folders and ".bm" files, sorted by name.
     */
    protected static class icBookmarkNode extends File implements ILGenTreeNode {
        private final icBookmarkNode m_nodeRoot;

        icBookmarkNode(String strPath, icBookmarkNode root) {
            super(strPath);
            m_nodeRoot = root == null ? this : root;
        }

        icBookmarkNode(icBookmarkNode parent, String strName) {
            this(new File(parent, strName).getPath(), parent.m_nodeRoot);
        }

        icBookmarkNode[] children() {
            File[] files = listFiles(new FileFilter() {
                public boolean accept(File f) {
                    return f.isDirectory() || CSBookmark.isFileNameValid(f.getName());
                }
            });
            if (files == null)
                files = new File[0];
            Arrays.sort(files);
            icBookmarkNode[] nodes = new icBookmarkNode[files.length];
            for (int i = 0; i < files.length; i++)
                nodes[i] = new icBookmarkNode(this, files[i].getName());
            return nodes;
        }

        public boolean isLeaf() {
            return !isDirectory();
        }

        public int getChildCount() {
            return children().length;
        }

        public Object getChild(int iIndex) {
            return children()[iIndex];
        }

        public int getType() {
            return isDirectory() ? eBookmarkFolder : eBookmark;
        }

        /**
         * A bookmark gives the key of the object it refers to; a folder gives its path.
         */
        public String getKeyName() {
            if (isFile()) {
                try {
                    return new CSBookmark(this).getKey();
                } catch (IOException ex) {
                }
            }
            return getPath();
        }

        public int getIcon() {
            return getType();
        }

        public Object getRoot() {
            return m_nodeRoot;
        }

        public ILAppObject getObject() {
            return null;
        }

        /**
         * The name shown in the tree: the folder name, or the bookmark name without ".bm".
         */
        public String toString() {
            String strName = isFile() ? CSBookmark.getName(getName()) : null;
            return strName != null ? strName : getName();
        }
    }
}
