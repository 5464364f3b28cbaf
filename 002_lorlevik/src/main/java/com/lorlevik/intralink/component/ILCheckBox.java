package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionProducer;
import com.lorlevik.intralink.util.Mnemonic;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * ILCheckBox Class
 */
public class ILCheckBox
    extends JCheckBox
    implements ILActionComponent, PropertyChangeListener, ILClearControlInterface,
    ILActionProducer
{

    /**
     * Constructor
     *
     */
    public ILCheckBox()
    {
        super();
        // Every constructor sets the same 2-pixel margin on all four sides, so a new constructor
        // needs this line too to look the same.
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox()

    /**
     * Constructor
     *
     * @param icon Icon
     */
    public ILCheckBox(Icon icon)
    {
        super(icon);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(Icon)

    /**
     * Constructor
     *
     * @param icon Icon
     * @param b boolean checked
     */
    public ILCheckBox(Icon icon, boolean b)
    {
        super(icon, b);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(Icon, boolean)

    /**
     * Constructor
     *
     * @param s String
     */
    public ILCheckBox(String s)
    {
        super(s);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(String)

    /**
     * Constructor
     *
     * @param s String
     * @param b boolean checked
     */
    public ILCheckBox(String s, boolean b)
    {
        super(s, b);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(String, boolean)

    /**
     * Constructor
     *
     * @param s String
     * @param icon Icon
     */
    public ILCheckBox(String s, Icon icon)
    {
        super(s, icon);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(String, Icon)

    /**
     * Constructor
     *
     * @param s String
     * @param icon Icon
     * @param b boolean checked
     */
    public ILCheckBox(String s, Icon icon, boolean b)
    {
        super(s, icon, b);
        setMargin(new Insets(2, 2, 2, 2));
    } // ILCheckBox(String, Icon, boolean)

    /**
     * set Text
     *
     * @param strText String
     */
    public void setText(String strText)
    {
        Mnemonic  m = null;
        String s = null;
        char mnemonic = 0;

        m = Mnemonic.getInstance();

        // The Mnemonic instance is locked for all three calls so that the display string and key
        // read back belong to this setMnemonic call and not to one made by another caller in
        // between.
        synchronized (m) {
            m.setMnemonic(strText);
            s = m.getDisplayString();
            mnemonic = m.getMnemonicKey();
        } // synchronized

        super.setText(s);

        // A key of 0 means the text yields no mnemonic. The mnemonic set earlier is then left as
        // it was and is not cleared.
        if (mnemonic != 0) {
            setMnemonic(mnemonic);
        } // if

    } // setText(String)

    /**
     * Clear the Control
     */
    public void clearILControl()
    {
        // Clearing both unchecks and disables the box.
        setSelected(false);
        setEnabled(false);
    } // clearILControl()

    /**
     * Adds the specified action listener to receive low level mouse
     * and action events from this component.
     *
     * @param ialListener add listener to component
     * @see removeListener(ILActionComponentModel)
     */
    public void addListener(ILActionComponentModel ialListener)
    {
        // The same object is registered as mouse and action listener, so removeListener must drop
        // it from both.
        addMouseListener(ialListener);
        addActionListener(ialListener);
    } // addListener(ILActionComponentModel)

    /**
     * Removes the specified action listener so that it no longer
     * receives low level mouse and action events from this component.
     *
     * @param ialListener add listener to component
     * @see addListener(ILActionComponentModel)
     */
    public void removeListener(ILActionComponentModel ialListener)
    {
        removeMouseListener(ialListener);
        removeActionListener(ialListener);
    } // removeListener(ILActionComponentModel)

    /**
     * Gets called when a bound property is changed
     *
     * @param pce PropertyChangeEvent fired by the GUIs Event Manager
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        String strPropertyName = pce.getPropertyName();

        // The new value must be a Boolean for both properties, or the cast fails. Other property
        // names are ignored.
        if (strPropertyName.equals("enabled")) {
            setEnabled(((Boolean) pce.getNewValue()).booleanValue());
        } else if (strPropertyName.equals("IsOn")) {
            setSelected(((Boolean) pce.getNewValue()).booleanValue());
        } // else if
    } // propertyChange(PropertyChangeEvent)

    /**
     * If you set the action command of a component, and later wish to cause
     * an event with that action command, you1d have to call getText,
     * setActionCommand, fireActionEvent and setText again. This method
     * lets you do all that in one call.
     *
     * @param cmd The action to be performed when the button is clicked.
     */
    public void fireActionEvent(String cmd)
    {
        // Only the fired event carries cmd; the button's own action command is not changed. A null
        // cmd makes AbstractButton fall back to the button's action command.
        fireActionPerformed(new ActionEvent(this,
                                            ActionEvent.ACTION_PERFORMED,
                                            cmd));
    } // fireActionEvent(String)

} // class ILCheckBox
