package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Menu Support class - to be used by menu providers
 */
public class ILMenuSupport
{
    /**
     * NO_MNEMONIC constant value
     */
    public static final char NO_MNEMONIC = ' ';

    /**
     * title for menu item
     */
    private String m_strTitle;

    /**
     * associated action component model with this support
     */
    protected ILActionComponentModel m_model;

    /**
     * Constructor
     *
     * @param model associated action component model with this support
     */
    public ILMenuSupport(ILActionComponentModel model)
    {
        this.m_model = model;
    }

    /**
     * Empty Constructor
     */
    public ILMenuSupport()
    {
        this.m_model = null;
    }

    /**
     * get the action component model
     */
    public ILActionComponentModel getComponentModel()
    {
        return this.m_model;
    }

    /**
     * Adds a menu to a container
     *
     * @param cContainer - container of the menu
     * @param ilmNewMenu - menu beeing added
     * @param strTitle   - title and mnemonic of the menu
     */
    public ILMenu addMenu(Container cContainer, ILMenu ilmNewMenu, String strTitle)
    {
        // setMnemonic stores the stripped title in m_strTitle as a side effect, so it must run
        // before m_strTitle is read on the next line.
        char cMnemonic = this.setMnemonic(strTitle);
        ilmNewMenu.setText(this.m_strTitle);
        // A space is never set as a mnemonic, because a space means setMnemonic found none.
        if (cMnemonic != NO_MNEMONIC) {
            ilmNewMenu.setMnemonic(cMnemonic);
        }
        cContainer.add(ilmNewMenu);
        return ilmNewMenu;
    }

    /**
     * Removes a menu from a container
     *
     * @param cContainer - container of the menu
     * @param ilmMenu    - menu beeing removed
     */
    public ILMenu removeMenu(Container cContainer, ILMenu ilmMenu)
    {
        cContainer.remove(ilmMenu);
        return ilmMenu;
    }

    /**
     * Adds a menu item to a component with a given title and mnemonic
     * If the component is a container, use the <code>addMenuItem</code>
     * method that takes only a JMenuItem.
     *
     * @param jComponent  - component of the menu
     * @param ilmiNewItem - menu item beeing added
     * @param strTitle    - title and mnemonic of the menu
     */
    public void addMenuItem(JComponent jComponent, JMenuItem ilmiNewItem, String strTitle)
    {
        char cMnemonic = this.setMnemonic(strTitle);
        // m_strTitle is shared per support object, and it holds the title from the setMnemonic
        // call just above.
        ilmiNewItem.setText(m_strTitle);
        if (cMnemonic != NO_MNEMONIC) {
            ilmiNewItem.setMnemonic(cMnemonic);
        }
        this.addMenuItem(jComponent, ilmiNewItem);
    }

    /**
     * Adds a menu item to a component.
     * To set a title and mnemonic as well, use the <code>addMenuItem</code>
     * method that takes a title.
     *
     * @param jComponent  - component of the menu
     * @param ilmiNewItem - menu item beeing added
     */
    public void addMenuItem(JComponent jComponent, JMenuItem ilmiNewItem)
    {
        jComponent.add(ilmiNewItem);
        // Only ILActionComponent items are registered with the model. Without a model, the item is
        // only added to the component.
        if (this.m_model != null && ilmiNewItem instanceof ILActionComponent) {
            this.m_model.addComponent((ILActionComponent)ilmiNewItem);
        }
    }

    /**
     * Removes a menu item from a component
     *
     * @param jComponent - component to remove the menu from
     * @param ilmiItem   - menu item beeing removed
     */
    public void removeMenuItem(JComponent jComponent, JMenuItem ilmiItem)
    {
        jComponent.remove(ilmiItem);
        // Unregistering mirrors addMenuItem, so an item added without a model is simply removed.
        if (this.m_model != null && ilmiItem instanceof ILActionComponent) {
            this.m_model.removeComponent((ILActionComponent)ilmiItem);
        }
    }

    /**
     * Sets the mnemonic for a menu or menu item from a string.
     * If the resource text ends with a comma followed by one character,
     * that character is used as mnemonic and the text before the comma
     * becomes the title.
     *
     * @param strTitle - title and mnemonic to be used
     * @return char - mnemonic char
     */
    public char setMnemonic(String strTitle)
    {
        // A space is the same value as NO_MNEMONIC, so callers read it as "no mnemonic found".
        char cMnemonic = ' ';

        String strResourceTitle = ResourceManager.getString(strTitle);
        int nIndex = strResourceTitle.lastIndexOf(',');

        // The comma counts only when exactly one character follows it and it is not the first
        // character. For example, "File,F" has length 6 and its last comma is at 4 = 6 - 2, so the
        // title is "File" and the mnemonic is 'F'. "Save,As" and ",F" stay whole titles.
        if (nIndex > 0 && nIndex == strResourceTitle.length() - 2) {
            this.m_strTitle = strResourceTitle.substring(0, nIndex);
            String strMnemonic = strResourceTitle.substring(nIndex + 1);
            if (strMnemonic.length() > 0) {
                cMnemonic = strMnemonic.charAt(0);
            }
            strMnemonic = null;
        } else {
            this.m_strTitle = strResourceTitle;
        }

        return cMnemonic;
    }

    /**
     * method to return a title for a menu or menu item
     *
     * @return String - title for this menu or menu item
     */
    public String getTitle()
    {
        // Returns the title from the most recent setMnemonic call, or null before the first one.
        return this.m_strTitle;
    }
}
