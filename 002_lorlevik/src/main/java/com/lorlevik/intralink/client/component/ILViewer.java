/*
 * Contract for a viewer that exposes its panel, holds a replaceable popup menu and copies its
 * contents to the clipboard.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILPopupMenu;

import javax.swing.JComponent;

public interface ILViewer
{
    public void copyToClipboard();

    public void setPopupMenu(ILPopupMenu popupMenu);
    
    public ILPopupMenu getPopupMenu();
    
    public JComponent getPanel();
}
