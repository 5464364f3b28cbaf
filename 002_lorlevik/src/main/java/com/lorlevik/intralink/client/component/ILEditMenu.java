/*
 * Builds an Edit menu of four items identified by action commands and resource keys: copy to
 * clipboard, then after a separator select all, deselect all and invert selection.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class ILEditMenu extends ILMenu {
    /**
     * Constructor
     */
    public ILEditMenu(ILMenuSupport parent) {
        super(parent);
        buildMenu();
    }

    /**
     * build up menu
     */
    private void buildMenu() {
        ILMenuItem mnCopyClipboard = new ILMenuItem();
        mnCopyClipboard.setActionCommand("baseFrameCopyClipboard");
        // Copy is bound to Ctrl+Insert rather than Ctrl+C; select all gets Ctrl+A below, while
        // deselect and invert have no shortcut.
        mnCopyClipboard.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK));
        addMenuItem(this, mnCopyClipboard, "mnCSBEditCopy");

        addSeparator();

        ILMenuItem mnSelectAll = new ILMenuItem();
        mnSelectAll.setActionCommand("baseFrameSelectAll");
        mnSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        addMenuItem(this, mnSelectAll, "mnCSBEditSelectAll");

        ILMenuItem mnDeselectAll = new ILMenuItem();
        mnDeselectAll.setActionCommand("baseFrameDeselectAll");
        addMenuItem(this, mnDeselectAll, "mnCSBEditDeselectAll");

        ILMenuItem mnInvertSelection = new ILMenuItem();
        mnInvertSelection.setActionCommand("baseFrameInvertSelection");
        addMenuItem(this, mnInvertSelection, "mnCSBEditInvertSelection");
    }
}
