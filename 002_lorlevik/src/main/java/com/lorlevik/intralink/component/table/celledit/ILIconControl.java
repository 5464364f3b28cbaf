/*
 * Combo box for icon values that switches to an operator renderer the first time it receives
 * ILOperatorData.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.ILOperatorsComboBoxRenderer;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.Icon;

/**
 * Combo box control for icon values
 */
public class ILIconControl extends ILStringListControl
{
	boolean m_bChangeRenderer = false;

    public ILIconControl()
    {
		setToolTipText(ResourceManager.getString("lblIcon"));
    }

	protected boolean isValid( Object objVal )
	{
		return objVal instanceof Icon;
	}

	/**
	 * The renderer is replaced at most once. With no items yet, only an Icon is added; once items
	 * exist, selection is left to the superclass.
	 */
	public void setValue(Object value)
	{
		if(!m_bChangeRenderer && value instanceof ILOperatorData)
		{
			setRenderer(new ILOperatorsComboBoxRenderer());
			m_bChangeRenderer = true;
		}
		if(0 == getItemCount())
		{
			if(isValid(value))
				addItem(value);
		}
		else
			super.setValue(value);

	}

}
