/*
 * A titled panel that lays radio buttons out in a grid and ties them into one ButtonGroup, so the
 * selection can be read or set by action command. It passes enabled state on to its children, and
 * clearILControl can leave no button selected.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.gui.ILClearControlInterface;

import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.border.TitledBorder;

public class ILRadioGroup extends ILPanel
        implements ILClearControlInterface
{

    protected ButtonGroup m_bgRadio;

    public ILRadioGroup()
    {
        this(null);
    }

    public ILRadioGroup(String s)
    {
        this(s, true);
    }

    public ILRadioGroup(String s, boolean flag)
    {
        // Zero rows with one column stacks the buttons vertically; setRadiosPerLine changes the
        // column count later.
        super(new GridLayout(0, 1));
        m_bgRadio = new ButtonGroup();
        if (s != null)
        {
            TitledBorder titledborder = BorderFactory.createTitledBorder(s);
            // 1 and 3 are the TitledBorder LEFT and RIGHT justification values.
            titledborder.setTitleJustification(flag ? 1 : 3);
            super.setBorder(titledborder);
        }
    }

    public void setRadiosPerLine(int i)
    {
        GridLayout gridlayout = (GridLayout) getLayout();
        // Columns take effect because rows is zero, and i must be positive, since GridLayout
        // rejects zero rows and zero columns together.
        gridlayout.setColumns(i);
        gridlayout.layoutContainer(this);
    }

    public void addRadioButton(ILRadioButton ilradiobutton)
    {
        super.add(ilradiobutton);
        m_bgRadio.add(ilradiobutton);
    }

    public String getActionCommand()
    {
        ButtonModel buttonmodel = m_bgRadio.getSelection();
        return buttonmodel == null ? null : buttonmodel.getActionCommand();
    }

    public ButtonModel getSelectedRadioButton()
    {
        return m_bgRadio.getSelection();
    }

    public void setSelected(String s)
    {
        Enumeration enumeration = m_bgRadio.getElements();
        while (enumeration.hasMoreElements()) 
        {
            ILRadioButton ilradiobutton = (ILRadioButton)enumeration.nextElement();
            // s must not be null. Only the first button with a matching command is selected, and
            // no match leaves the selection as it was.
            if (s.equals(ilradiobutton.getActionCommand()))
            {
                ilradiobutton.setSelected(true);
                break;
            }
        }
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        int i = getComponentCount();
        while (i-- > 0)
            getComponent(i).setEnabled(flag);
    }

    public void clearILControl()
    {
        Enumeration enumeration = m_bgRadio.getElements();
        while (enumeration.hasMoreElements()) 
        {
            ILRadioButton ilradiobutton = (ILRadioButton)enumeration.nextElement();
            if (ilradiobutton.isSelected())
            {
                // A button still in the group cannot be deselected through setSelected(false), so
                // it is taken out, cleared and then added back at the end of the group's order.
                m_bgRadio.remove(ilradiobutton);
                ilradiobutton.setSelected(false);
                m_bgRadio.add(ilradiobutton);
                break;
            }
        }
    }
}
