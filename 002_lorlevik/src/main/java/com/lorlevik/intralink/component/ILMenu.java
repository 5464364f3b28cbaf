package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A <code>JMenu</code> extended by <code>PrintableObjectInterface</code>.
 */
public class ILMenu extends JMenu
                    implements PrintableObjectInterface {

    protected boolean   m_bIsPrintable = true;

    /**
     * Contained menu-support-object.
     */
    protected ILMenuSupport mnuSupport;

    /**
     * Initializes a new ILMenu with a new menu support for the given model.
     * @param cmmCaller calling action component
     */
    public ILMenu( ILActionComponentModel  cmmCaller) {
      // This constructor leaves the menu text empty and builds its own menu support from the
      // model.
      mnuSupport = new ILMenuSupport(cmmCaller);
    }

    /**
     * Initializes a new ILMenu with the specified mnuSupport object.
     *
     * @param strName The text of the menu
     * @param mnCallerSupport The ILMenuSupport
    */
    public ILMenu(String strName, ILMenuSupport mnCallerSupport) {
        super(strName);
        // The support object is used as given and shared with the caller. A null support makes
        // every delegating call throw NullPointerException.
        mnuSupport = mnCallerSupport;
    }

    /**
     * Initializes a new ILMenu with the specified mnuSupport object.
     *
     * @param mnCallerSupport The ILMenuSupport
     */
    public ILMenu(ILMenuSupport mnCallerSupport) {
        mnuSupport = mnCallerSupport;
    }

    /**
     * Adds the argument menu to the given container via the menu support.
     *
     * @param cText Container to add
     * @param mnNewMenu Menu to add
     * @param strMenuKey Menukey to use
     * @return The new menu
     */
    public ILMenu addMenu(Container cText, ILMenu mnNewMenu, String strMenuKey) {
    	return mnuSupport.addMenu(cText,mnNewMenu,strMenuKey);
    }

    /**
     * Removes the given menu from the container.
     *
     * @param ctrComponent container to remove menu from
     * @param mnMenu Menu to remove
     * @return the removed menu
     */
    public ILMenu removeMenu(Container ctrComponent, ILMenu mnMenu) {
    	return mnuSupport.removeMenu(ctrComponent, mnMenu);
    }

     /**
     * Adds the menuitem to the container via the menu support.
     *
     * @param conMenu Container to add the menuitem
     * @param miItem MenuItem to add
     * @param strItemKey key for resources to locate value (,point separated)
     */
    public void addMenuItem(JComponent conMenu, JMenuItem miItem, String strItemKey) {
    	mnuSupport.addMenuItem(conMenu,miItem,strItemKey);
    }

    /**
     * Adds the menuitem to the container via the menu support.
     *
     * @param conMenu Menu to add the menuitem to
     * @param miItem MenuItem to add
     */
    public void addMenuItem(JComponent conMenu, JMenuItem miItem) {
    	mnuSupport.addMenuItem(conMenu,miItem);
    }

    /**
     * Removes the given item from this component via the menu support.
     *
     * @param conMenu Container containing menuitem
     * @param miItem MenuItem to remove
     */
    public void removeMenuItem(JComponent conMenu, JMenuItem miItem) {
    	mnuSupport.removeMenuItem(conMenu,miItem);
    }

    public void removeAllMenuItems(ILMenu mnRootMnuBar)
    {
      // Works on a snapshot array, so removals inside the loop do not shift the iteration.
      final Component[] cmpComponents = this.getMenuComponents();

      for (int i = 0; i < cmpComponents.length; i++)
      {
        if (cmpComponents[i] instanceof ILMenuItem)  {
          // Items are removed via the support, with mnRootMnuBar as the container, not this menu.
          this.removeMenuItem(mnRootMnuBar, (ILMenuItem)cmpComponents[i]);
        }
        else if (cmpComponents[i] instanceof ILMenu)  {
          ((ILMenu)cmpComponents[i]).removeAllMenuItems((ILMenu)cmpComponents[i]);
          // A submenu is first emptied recursively, with itself as the container, and only then
          // removed.
          this.removeMenu(mnRootMnuBar,(ILMenu)cmpComponents[i]);
        }
        else  {
          // Components that are neither ILMenuItem nor ILMenu are removed directly from
          // mnRootMnuBar.
          mnRootMnuBar.remove(cmpComponents[i]);  // e.g. remove CheckBoxMenuItem
        }

      }
    } // removeAllMenuItems()


  	public ILActionComponentModel getComponentModel() {
  		return mnuSupport.getComponentModel();
	  }

    /**
     * Returns the menu-support-object.
     *
     * @return the <code>ILMenuSupport</code> for this menu.
     */
    public ILMenuSupport getMenuSupport() {
            return mnuSupport;
    }

     /**
     *  Enable printing for this Menu
     *
     * @param bPrintable enable printing?
     */
    public void setPrintEnabled(boolean bPrintable) {

      m_bIsPrintable = bPrintable;
    }

    public boolean isPrintEnabled() {
      return m_bIsPrintable;
    }

    /**
     * Debug output of the menu and its items.
     *
     * @param pw output for printing
     */
    public void printObject( PrintWriter pw) {
        pw.println("ILMenu [START] ");
        pw.println("   " + ResourceManager.getString("lblName") +": "
                   + getText());
        pw.println("   " + ResourceManager.getString("lblEnabled") +": "
                   + isEnabled());

        Component[] cmpItems = getMenuComponents();

        if ((cmpItems == null) ) {
           pw.println("   " + ResourceManager.getString("lblNoMenuItems"));
        } else {
          pw.println("   " + ResourceManager.getString("lblMenuItems")
                     +":");

          for (int i = 0; i < cmpItems.length;i++) {
            // Printable items dump themselves. All others print only their toString.
            if ( cmpItems[i] instanceof PrintableObjectInterface)  {
                ((PrintableObjectInterface)cmpItems[i]).printObject(pw);
            } // if
            else {
              pw.println("      " + cmpItems[i].toString());
            } // else
          } // for
        } // else
        pw.flush();

        pw.println("ILMenu [END] ");
    }

    // Provide default separator
    public void addSeparator() {
      // Separators added through this menu are ILSeparator, not the default Swing separator.
      this.add(new ILSeparator());
    }

}
