/*
 * Abstract menu bar that hands the adding and removing of menus to an ILMenuSupport, and forwards
 * debug printing to its printable children. The support object is either given by the caller or
 * built around an action component model. The add and remove methods and getComponentModel all go
 * through it, so it must be non-null before they are called.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Container;
import java.io.PrintWriter;

import javax.swing.JMenuBar;
import javax.swing.MenuElement;

/**
 * A <code>JMenuBar</code> extended by <code>PrintableObjectInterface</code>.
 */
public abstract class ILMenuBar extends JMenuBar
                                implements PrintableObjectInterface {

    protected boolean m_bIsPrintable = true;
    protected ILMenuSupport mnuSupport;

    public ILMenuBar( ILMenuSupport  mnCallerSupport) {
      mnuSupport = mnCallerSupport;
    }

    public ILMenuBar( ILActionComponentModel  cmmComponentModel) {
       mnuSupport = new ILMenuSupport(cmmComponentModel);
    }

    public ILMenu addMenu
    (Container ctrComponent,
    ILMenu mnMenu,
    String strKey) {
    	return mnuSupport.addMenu(ctrComponent,mnMenu,strKey);
    }

    public ILMenu removeMenu(Container ctrComponent, ILMenu mnMenu) {
    	return mnuSupport.removeMenu(ctrComponent,mnMenu);
    }
    public ILActionComponentModel getComponentModel() {
    	return mnuSupport.getComponentModel();
    }

    public ILMenuSupport getMenuSupport() {
            return mnuSupport;
    }

    public void setPrintEnabled(boolean bPrintable) {

      m_bIsPrintable = bPrintable;
    }

    public boolean isPrintEnabled() {
      return m_bIsPrintable;
    }


    /**
     * Prints only sub-elements that implement PrintableObjectInterface, in menu order; other
     * elements are skipped silently, and nothing is written for the bar itself.
     */
    public void printObject( PrintWriter pw) {

        MenuElement subElements [] = this.getSubElements();

        if (subElements == null) {
          return;
        }

        for (int i = 0; i <  subElements.length;i ++) {
          if ( subElements[i] instanceof PrintableObjectInterface) {
                ((PrintableObjectInterface)subElements[i]).printObject(pw);
            } // if
        } // for
    }
}
