/*
 * A radio menu item that attaches an ILActionComponentModel as its mouse and action listener and
 * follows that model's property changes. An enabled change sets the enabled state and an IsOn
 * change sets the selection; any other name is ignored.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRadioButtonMenuItem;

public class ILRadioButtonMenuItem extends JRadioButtonMenuItem
        implements PropertyChangeListener, ILActionComponent
{

    public ILRadioButtonMenuItem()
    {
    }

    public ILRadioButtonMenuItem(String s)
    {
        super(s);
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
        // Goes through fireActionPerformed, so every registered action listener, the model
        // included, gets an event carrying s as its command.
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
    }

    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        String s = propertychangeevent.getPropertyName();
        if (s.equals("enabled"))
            setEnabled(((Boolean) propertychangeevent.getNewValue()).booleanValue());
        else if (s.equals("IsOn"))
            setSelected(((Boolean) propertychangeevent.getNewValue()).booleanValue());
    }
}
