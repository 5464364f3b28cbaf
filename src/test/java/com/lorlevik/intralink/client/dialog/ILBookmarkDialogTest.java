/*
 * Exercises the bookmark dialog against the saved bookmark files of a logged-in session. One test
 * saves a bookmark, adds a folder, finds the bookmark in a rebuilt bookmarks menu and deletes it.
 * The other checks that a blank rename keeps the file. The dialog's folder tree holds File
 * objects, so the checks look at the files directly. A helper finds a tree row by the text it
 * shows.
 */
package com.lorlevik.intralink.client.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.cs.CSBookmark;
import com.lorlevik.intralink.client.cs.CSUserBookmarksMenu;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class ILBookmarkDialogTest {

    @Test
    void addBookmarkAndFolderOpenFromMenuRemove() throws Exception {
        Fixture.login();
        ILBookmarkDialog dialog = new ILBookmarkDialog(new JFrame(), "add", new CSBookmark("bm9", "Folder/Root Folder"));
        // onSave writes the bookmark as a file, which the folder tree and the menu then list.
        dialog.onSave();
        // Row 0 is selected so that the new folder goes under the top row of the tree.
        dialog.m_trFolder.setSelectionRow(0);
        dialog.onAddFolder();
        // After onAddFolder the lead selection is the new folder's File.
        File folder = (File) dialog.m_trFolder.getLeadSelectionPath().getLastPathComponent();
        assertTrue(folder.isDirectory());

        CSUserBookmarksMenu menu = new CSUserBookmarksMenu(new ILMenuSupport(new ILActionComponentModel()));
        // The menu is rebuilt from the saved files, and each item's name is the bookmark file's
        // path, which is read back as a bookmark below.
        menu.populateMenu();
        JMenuItem item = null;
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i).getText().equals("bm9"))
                item = menu.getItem(i);
        assertEquals("Folder/Root Folder", new CSBookmark(item.getName()).getKeyName());

        // onDelete removes the bookmark selected in the tree, and its file must be gone
        // afterwards.
        dialog.m_trFolder.setSelectionPath(path(dialog, "bm9"));
        dialog.onDelete();
        assertFalse(new File(item.getName()).exists());
        // The folder made above is removed so that later runs start without it.
        folder.delete();
    }

    @Test
    void aBookmarkRenamedToABlankNameKeepsItsName() throws Exception {
        Fixture.login();
        ILBookmarkDialog dialog = new ILBookmarkDialog(new JFrame(), "add", new CSBookmark("bm8", "Folder/Root Folder"));
        dialog.onSave();
        TreePath bookmark = path(dialog, "bm8");
        File file = (File) bookmark.getLastPathComponent();
        try {
            dialog.m_trFolder.getModel().valueForPathChanged(bookmark, " ");   // as the tree's editor commits a blank name
            // The file must still exist under its old name after the blank name is committed.
            assertTrue(file.isFile());
        } finally {
            file.delete();
            // A file named CSBookmark.strFileExt in the same directory is also deleted as cleanup.
            new File(file.getParentFile(), CSBookmark.strFileExt).delete();
        }
    }

    /** the last row of the dialog's folder tree that shows the name */
    private static TreePath path(ILBookmarkDialog dialog, String name) {
        // Only rows the tree currently shows are searched, and null is returned when none shows
        // the name.
        TreePath found = null;
        for (int i = 0; i < dialog.m_trFolder.getRowCount(); i++)
            if (dialog.m_trFolder.getPathForRow(i).getLastPathComponent().toString().equals(name))
                found = dialog.m_trFolder.getPathForRow(i);
        return found;
    }
}
