package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.Mnemonic;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * The purpose of this class is to provide a menu item whose text may carry
 * a mnemonic specification, which is resolved through Mnemonic when the
 * text is set.
 */
public class ILMenuItem
    extends JMenuItem
    implements PropertyChangeListener, ILActionComponent, PrintableObjectInterface
{
    /**
     * Flag indicating if this object is printable...default is true
     */
    protected boolean m_bIsPrintable = true;

    /**
     * Creates a <code>ILMenuItem</code> with no set text or icon.
     */
    public ILMenuItem()
    {
        super();
    }

    /**
     * Creates a <code>ILMenuItem</code> with the specified text. The text is
     * processed by setText, so a mnemonic specification in it is allowed.
     *
     * @param strText the text of the menu
     */
    public ILMenuItem(String strText)
    {
        super(strText);
    }

    /**
     * Creates a <code>ILMenuItem</code> with the specified icon.
     *
     * @param icon the icon of the menu
     */
    public ILMenuItem(Icon icon)
    {
        super(icon);
    }

    /**
     * Creates a <code>ILMenuItem</code> with the specified text and icon. The
     * text is processed by setText, so a mnemonic specification in it is
     * allowed.
     *
     * @param strText the text of the menu
     * @param icon    the icon of the menu
     */
    public ILMenuItem(String strText, Icon icon)
    {
        super(strText, icon);
    }

    /**
     * Creates a <code>ILMenuItem</code> with the specified text and mnemonic.
     * The text is processed by setText, so a mnemonic specification in it is
     * allowed.
     *
     * @param strText     the text of the menu
     * @param nMnemonicKey the keyboard mnemonic for the menu
     */
    public ILMenuItem(String strText, int nMnemonicKey)
    {
        super(strText, nMnemonicKey);
    }

    /**
     * set enable state based on event property
     *
     * @param event PropertyChangeEvent
     */
    public void propertyChange(final PropertyChangeEvent event)
    {
        // Only the "enabled" property is mirrored onto this item. Every other property change from
        // the model is ignored.
        if (event.getPropertyName().equals("enabled")) {
            // The new value of "enabled" must be a non-null Boolean, or the cast or unboxing
            // throws.
            this.setEnabled(((Boolean)event.getNewValue()).booleanValue());
        }
    }

    /**
     * Adds both a MouseListener and an ActionListener. The MouseListener
     * will bring up the registered popup menu.
     *
     * @param listener ILActionComponentModel A valid instance
     * @see javax.swing.JPopupMenu
     */
    public void addListener(ILActionComponentModel listener)
    {
        // One model object acts as both mouse listener and action listener, so removeListener has
        // to remove it in both roles.
        this.addMouseListener(listener);
        this.addActionListener(listener);
    }

    /**
     * Removes the MouseListener and ActionListener. It leaves the
     * component without any listener for actions.
     *
     * @param listener ILActionComponentModel A valid instance
     * @see javax.swing.JPopupMenu
     */
    public void removeListener(ILActionComponentModel listener)
    {
        this.removeMouseListener(listener);
        this.removeActionListener(listener);
    }

    /**
     * Simulates a button press for this menu item with the
     * action command string specified.
     *
     * @param actionCommand the <code>actionCommand</code>
     *                      string of the command to send to all action listeners
     */
    public void fireActionEvent(String actionCommand)
    {
        // The listeners are called directly with this item as source and the given command. No
        // click or armed state is involved, and the enabled state is not checked here.
        this.fireActionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
    }

    /**
     * implements setPrintEnabled method of PrintableObjectInterface
     */
    public void setPrintEnabled(boolean bEnableFlag)
    {
        this.m_bIsPrintable = bEnableFlag;
    }

    /**
     * implements isPrintEnabled method of PrintableObjectInterface
     */
    public boolean isPrintEnabled()
    {
        return this.m_bIsPrintable;
    }

    /**
     * implements printObject method of PrintableObjectInterface
     */
    public void printObject(PrintWriter printWriter)
            {
        // Nothing at all is written when printing is disabled, not even the START and END markers.
        if (this.m_bIsPrintable == true) {
            printWriter.println("ILMenuItem [START]");
            // getText() returns the display string that setText stored, so the mnemonic
            // specification does not appear here.
            printWriter.println("   " + ResourceManager.getString("lblTitle") + ": " + this.getText());
            printWriter.println("   " + ResourceManager.getString("lblEnabled") + ": " + this.isEnabled());
            printWriter.println("ILMenuItem [END] ");
        }
    }

    /**
     * Sets the text for this menu item
     * @param text String The text for this menu item
     */
    public void setText(String text)
    {
        // Mnemonic.getInstance() is shared, so parsing the text and reading the display string
        // happen under its lock. Otherwise another thread could call setMnemonic between the two
        // calls, and this item would get that thread's display string.
        Mnemonic mnemonic = Mnemonic.getInstance();
        String strDisplay;
        synchronized (mnemonic) {
            mnemonic.setMnemonic(text);
            strDisplay = mnemonic.getDisplayString();
        }
        // Only the display string reaches JMenuItem, so the mnemonic specification in the raw text
        // never shows on screen. The JMenuItem constructors that take text route through this
        // method too.
        super.setText(strDisplay);
    }
}
