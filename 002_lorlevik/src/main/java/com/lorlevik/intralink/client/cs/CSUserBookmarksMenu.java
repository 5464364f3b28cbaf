/*
 * Shows a bookmarks directory tree as a menu that is rebuilt every time it opens. A shared
 * listener calls populateMenu when the menu is selected and empties it on deselection or cancel.
 * populateMenu lists the directory named by the menu's name through accept. Subdirectories become
 * nested menus of this class, and bookmark files become items that fire the bookmark action.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILBookmarkModel;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class CSUserBookmarksMenu extends ILMenu implements FilenameFilter {

  /**
   * When true, every subdirectory is listed; when false, accept keeps only directories that hold
   * at least one acceptable entry.
   */
  static protected boolean bShowEmpty=true;

  public CSUserBookmarksMenu(ILMenuSupport mnuSupport) {

    this(mnuSupport,ILBookmarkModel.getBookmarksRootFolder());
  }

  public CSUserBookmarksMenu(ILMenuSupport mnuSupport,String name) {
    super(mnuSupport);
    initMenu(name);
  }

  protected void initMenu(String name) {
  	
    this.setName(name);
    // One listener instance is shared by all these menus; it finds the right menu through the
    // event source.
    if (ml==null) ml = new icMenuListener();
    addMenuListener(ml);
  }


  public void populateMenu() {
    String[] asHandles;

    // The menu's name holds the directory path that initMenu set.
    File fHandle = new File(getName());

    String fName;
    File fEntry;
    // File.list returns null when the path is not a readable directory; in that case only the
    // placeholder is added.
    if ( ((asHandles = fHandle.list(this)) != null )) {
    	
      ILActionComponentModel ilcm = getComponentModel();

      for (int i = 0; i < asHandles.length; i++ ) {

        fName= asHandles[i];

        fEntry = new File(fHandle,fName);
        if (fEntry.isDirectory()) {
          JMenu cmb =  new CSUserBookmarksMenu(mnuSupport, fEntry.getAbsolutePath());
          cmb.setText(fName);

          add(cmb);
        } else if ((fName = CSBookmark.getName(fName)) != null ) {
          // Creates a menu item from the string.
          JMenuItem menuItem = new ILMenuItem(fName);
          menuItem.setActionCommand("CSBaseFrameBookmark");
          menuItem.setName((fEntry.getAbsolutePath()));   // used to pass the path of the bookmark
          menuItem.addActionListener(ilcm);
          add(menuItem);
        }
      }
    }
    // This is also reached when every entry was filtered out, leaving a single disabled entry.
    if (getItemCount() ==0 ) {
      add(ResourceManager.getString("lblOperator.None")).setEnabled(false);
    }
  }

  public boolean accept(File dir, String name) {

    boolean bLook=false;

    File f = new File(dir,name);
    bLook = f.isDirectory();

    if (bLook) {
      if (!bShowEmpty) {
        // Listing with this same filter recurses through accept, so a directory containing only
        // empty subdirectories is hidden as well.
        String[] as = f.list( this );
        if (as == null || as.length<=0) {
          bLook = false;
        }
      }
    } else {
      bLook = CSBookmark.isFileNameValid(name);
    }
    return bLook;
  }



  static class icMenuListener implements MenuListener {

    /**
     * Clearing on close means a reopened menu reads the directory again and shows bookmarks added
     * in the meantime.
     */
    public void menuDeselected(MenuEvent event) {
      ((JMenu) event.getSource()).removeAll();
    }
    public void menuCanceled(MenuEvent event) {
      ((JMenu) event.getSource()).removeAll();
    }

    public void menuSelected(MenuEvent event) {   // menu is selected
     ((CSUserBookmarksMenu) event.getSource()).populateMenu();
    }
  }

  static protected icMenuListener ml=null;
}
