/*
 * A radio button that takes mnemonic markup out of its label through the shared Mnemonic instance
 * and sets the resulting key. It also plugs into an ILActionComponentModel as both mouse and
 * action listener. The model drives the button back through propertyChange, where only the enabled
 * flag is applied. fireActionEvent lets callers raise an action with any command string.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionProducer;
import com.lorlevik.intralink.util.Mnemonic;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JRadioButton;

public class ILRadioButton extends JRadioButton
        implements ILActionComponent, PropertyChangeListener, ILActionProducer
{

    public ILRadioButton()
    {
        setMargin(new Insets(2, 2, 2, 2));
    }

    public ILRadioButton(Icon icon)
    {
        super(icon);
        setMargin(new Insets(2, 2, 2, 2));
    }

    public ILRadioButton(Icon icon, boolean flag)
    {
        super(icon, flag);
        // Only the icon-plus-selected constructor uses zero margins; every other constructor uses
        // 2 pixels on each side.
        setMargin(new Insets(0, 0, 0, 0));
    }

    public ILRadioButton(String s)
    {
        super(s);
        setMargin(new Insets(2, 2, 2, 2));
    }

    public ILRadioButton(String s, boolean flag)
    {
        super(s, flag);
        setMargin(new Insets(2, 2, 2, 2));
    }

    public ILRadioButton(String s, Icon icon)
    {
        super(s, icon);
        setMargin(new Insets(2, 2, 2, 2));
    }

    public ILRadioButton(String s, Icon icon, boolean flag)
    {
        super(s, icon, flag);
        setMargin(new Insets(2, 2, 2, 2));
    }

    public void setText(String s)
    {
        // Stays zero when no mnemonic key comes back, and then the button's current mnemonic is
        // left unchanged.
        char c = '\0';
        Mnemonic mnemonic = Mnemonic.getInstance();
        // The lock is held across all three calls, so the display string and the key come from the
        // same parsed text.
        synchronized (mnemonic)
        {
            mnemonic.setMnemonic(s);
            s = mnemonic.getDisplayString();
            c = mnemonic.getMnemonicKey();
        }
        super.setText(s);
        if (c != 0)
            setMnemonic(c);
    }

    public void addListener(ILActionComponentModel componentmodel)
    {
        addMouseListener(componentmodel);
        addActionListener(componentmodel);
    }

    public void removeListener(ILActionComponentModel componentmodel)
    {
        removeMouseListener(componentmodel);
        removeActionListener(componentmodel);
    }

    public void fireActionEvent(String s)
    {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        // Other property names are ignored, and the new value must be a Boolean or the cast fails.
        if (propertychangeevent.getPropertyName().equals("enabled"))
            setEnabled(((Boolean) propertychangeevent.getNewValue()).booleanValue());
    }
}
