/*
 * A panel whose checkbox switches a group of attached controls on and off. The checkbox takes grid
 * row 0, and each component passed to setCallbackComponent or setEnableNotifyComponent goes into a
 * later row, placed with the shared constraints object gbc. Selecting or clearing the checkbox
 * routes through setEnabled. That method enables or disables both component lists, empties
 * clearable callback controls when disabling, and keeps the checkbox selection in step. A user
 * click also notifies registered listeners and enables the OK and Apply actions. isClear and
 * isFull inspect the callback controls by type, and propertyChange uses them to pick a state when
 * an action reports a "Default" change.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class PreferenceEnabledLabel extends ILPanel implements ActionListener, ItemListener, PropertyChangeListener
{
	/**
	 * Static, so it is shared by every instance; addComponent applies it to checkbox components
	 * only while m_useDefaultTextPosition is true.
	 */
	private static int defaultCheckBoxTextPosition = ILCheckBox.RIGHT;
	private boolean m_useDefaultTextPosition = true;

	private java.util.Vector m_vActionListeners = new java.util.Vector();
	private String m_strLabelText = null;
	/**
	 * Callback controls: enabled or disabled, cleared when disabled, shown or hidden with the
	 * panel, and the only components isClear and isFull look at.
	 */
	private java.util.Vector m_vControl = new java.util.Vector();
    /**
     * Secondary components only follow the enabled state; they are never cleared or counted by
     * isClear or isFull.
     */
    private java.util.Vector m_vSecondaryEnables = new java.util.Vector();
	private ILCheckBox m_chkReset = null;
	/**
	 * While true, actionPerformed returns at once, so actions arriving during setEnabled or during
	 * its own handling are ignored.
	 */
	private boolean m_bSuppressFeedback = false;
	private Border m_border = null;
	private boolean m_bNeedBorder=false;
	/**
	 * Created in buildUI and then mutated by every addComponent call, which advances gridy so each
	 * added component gets the next row.
	 */
	private GridBagConstraints gbc=null;
	
	/**
	 * When set, addComponent puts a JLabel in one column and the next component to its right on
	 * the same row.
	 */
	private boolean m_multyColStyle=false;
	private int m_gbcFillStyle=GridBagConstraints.HORIZONTAL;
	
	public void setMultyColStyle(boolean m){m_multyColStyle=m;}
	
	public boolean isMultyColStyle() {return m_multyColStyle;}
	/**
	 * Also sets the weights to match the fill, e.g. BOTH gives weightx=1 and weighty=1; any other
	 * value only stores the fill and leaves the weights as they are. In multi-column mode,
	 * addComponent later overwrites weightx.
	 */
	public void setGbcFill(int s)
	{ m_gbcFillStyle=s;
	switch (s)
	{
	case GridBagConstraints.HORIZONTAL:{gbc.weightx=1;gbc.weighty=0;break;}
	case GridBagConstraints.NONE:{gbc.weightx=0;gbc.weighty=0;break;}
	case GridBagConstraints.VERTICAL:{gbc.weightx=0;gbc.weighty=1;break;}	
	case GridBagConstraints.BOTH:{gbc.weightx=1;gbc.weighty=1;break;}
	default : break;
	}

	}
	public boolean getUseDefaultTextPosition()
	{
		return m_useDefaultTextPosition;
	}
	public void setUseDefaultTextPosition(boolean useDefaultTextPosition)
	{
		this.m_useDefaultTextPosition = useDefaultTextPosition;
	}
	public static int getDefaultCheckBoxTextPosition()
	{
		return defaultCheckBoxTextPosition;
	}
	public static void setDefaultCheckBoxTextPosition(int aDefaultCheckBoxTextPosition)
	{
		defaultCheckBoxTextPosition = aDefaultCheckBoxTextPosition;
	}
	/**
	 * Components other than JCheckBox are left unchanged.
	 */
	private void setTextPositionToDefault(JComponent component)
	{
		if (component instanceof JCheckBox)
		{
			((JCheckBox) component).setHorizontalTextPosition(getDefaultCheckBoxTextPosition());
		}
	}

	public void setNeedBorder(boolean b){m_bNeedBorder=b;}
	
	public PreferenceEnabledLabel(ILActionComponentModel model, String labelText) 
	{
		super(model);
		m_strLabelText = labelText;
		buildUI();
	}
	
	/**
	 * buildUI must run first, because addComponent needs the gbc object that buildUI creates.
	 */
	public PreferenceEnabledLabel(ILActionComponentModel model, String labelText, JComponent callbackComponent) 
	{
		super(model);
		m_strLabelText = labelText;
		buildUI();
		setCallbackComponent(callbackComponent);
	}
	
	/**
	 * The forced setEnabled call resynchronises the controls with the new model's selection even
	 * when the panel's enabled state would not otherwise change.
	 */
	public void setModel(ButtonModel aModel)
	{
		String strActionCommand = m_chkReset.getModel().getActionCommand();
		// if a non-empty action command was set for this component's internal 
		// ILCheckBox, the new model should get the same action command
		if ((strActionCommand != null) && (!strActionCommand.equals("")))
			aModel.setActionCommand(strActionCommand);
		m_chkReset.setModel(aModel);
		setEnabled(m_chkReset.isSelected(), true);
	}
	public ILCheckBox getControlCheckBox()
	{
		return m_chkReset;
	}
	/**
	 * Only registers the component; unlike setEnableNotifyComponent, it does not add it to this
	 * panel's layout.
	 */
	public void connectEnableNotifyComponent(JComponent c)
	{
		m_vSecondaryEnables.addElement(c);
	}
	public void setEnableNotifyComponent(JComponent c)
	{
		connectEnableNotifyComponent(c);
		addComponent(c);
	}
	public void connectCallbackComponent(JComponent c)
	{
		m_vControl.addElement(c);
	}
	public void setCallbackComponent(JComponent c)
	{
		connectCallbackComponent(c);
		addComponent(c);
	}
	/**
	 * Returns the live vector, not a copy, so changes made through it affect this panel.
	 */
	public java.util.Vector getCallbackComponents()
	{
		return m_vControl;
	}
	/**
	 * Row 0 holds the checkbox across the full width. The constraints are then reset for later
	 * rows (24 px left indent, 5 px bottom gap, weighty 0.01). setEnabled(false) starts the panel
	 * disabled with the checkbox unselected.
	 */
	private void buildUI()
	{
		m_chkReset = new ILCheckBox(m_strLabelText);
		m_border = new EtchedBorder();
		m_chkReset.addActionListener(this);
		m_chkReset.addItemListener(this);
	
	GridBagLayout gbl = new GridBagLayout();
	this.setLayout(gbl);
	
	gbc = new GridBagConstraints();
	gbc.gridx=0;
	gbc.gridy=0;
	gbc.fill=GridBagConstraints.NONE;
	gbc.anchor=GridBagConstraints.NORTHWEST;
	gbc.insets= new Insets(0, 4, 0, 0);
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	
	add(m_chkReset,gbc);
	m_chkReset.setEnabled(true);		
	gbc.insets= new Insets(0, 24, 5, 4);
	gbc.ipady=0;
	gbc.weightx = 0.0;
	gbc.weighty = 0.01;							
	 	setEnabled(false);
     
	}
	/**
	 * Makes the panel follow the checkbox however it changes. When setEnabled itself changes the
	 * selection, this call returns early because the state already matches.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == m_chkReset)
		    setEnabled(m_chkReset.isSelected());
	}
	/**
	 * Handles user clicks on the checkbox. If itemStateChanged has already matched the state, the
	 * setEnabled call here returns early, and listeners and the OK and Apply actions are still
	 * updated.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (true == m_bSuppressFeedback)
			return;
				
		m_bSuppressFeedback = true;

		if (e.getSource() == m_chkReset)
		{
		    setEnabled(m_chkReset.isSelected());
            notifyActionListeners();
            repaint(0);
            // Make sure the OK-Button gets enabled, otherwise the change in this 
            // PreferenceEnabledLabel's state will not have any effect on the data.
            // Same goes for the apply-button
            ILAction action = getComponentModel().getAction(PreferenceFrame.ACTION_OK);

            if (action != null)
                action.setEnabled(true);

            action = getComponentModel().getAction(PreferenceFrame.ACTION_APPLY);

            if (action != null)
                action.setEnabled(true);
		}

		m_bSuppressFeedback = false;
	}
    /**
     * Called by actions registered in addComponent. A full group is enabled and a clear group
     * disabled; a partly filled group keeps its state. An empty control list counts as full, so it
     * is enabled.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("Default"))
        {
            // If the default action was called, we want to set the enabled state
            // according to the full state of this PreferenceEnabledLabel
            if (isFull())
                setEnabled(true);
            else if (isClear())
                setEnabled(false);
        }
    }
    /**
     * Blocks the checkbox, and keeps the controls enabled only if they are not blocked and the
     * panel is enabled. It does not change the panel's own enabled state or clear any contents.
     */
    public void setBlocked(boolean aFlag)
    {
        m_chkReset.setEnabled(!aFlag);

        for (int index = 0, size = m_vSecondaryEnables.size(); index < size; ++index)
            ((JComponent)m_vSecondaryEnables.elementAt(index)).setEnabled(!aFlag && isEnabled());
        
        for (int index = 0, size = m_vControl.size(); index < size; ++index)
            ((JComponent)m_vControl.elementAt(index)).setEnabled(!aFlag && isEnabled());
    }
	public void setEnabled(boolean enableFlag)
	{
	    setEnabled(enableFlag, false);
	}
    /**
     * Returns early when the state is unchanged, unless forced. The checkbox selection is synced
     * last, after super.setEnabled; the item event this fires re-enters setEnabled and stops at
     * the first check.
     */
    public void setEnabled(boolean enableFlag, boolean forceResetComponent)
    {
        if (enableFlag == isEnabled() && !forceResetComponent)
        	return;

        m_bSuppressFeedback = true;
        super.setEnabled(enableFlag);

        for (int index = 0, size = m_vSecondaryEnables.size(); index < size; ++index)
        	((JComponent)m_vSecondaryEnables.elementAt(index)).setEnabled(enableFlag);
        // If we disable the components, empty their contents to ensure
        // that nothing confusing is left over
        for (int index = 0, size = m_vControl.size(); index < size; ++index)
        {
            JComponent component = (JComponent)m_vControl.elementAt(index);
            component.setEnabled(enableFlag);
            // If the widget should be disabled, it may have to clear its
            // value so that no confusion can occur (if it isn't an explicit
            // PreferenceEnabledLabel the user won't know that it is clear now)
            if (false == enableFlag && component instanceof ILClearControlInterface)
                ((ILClearControlInterface)component).clearILControl();
        }

        if (m_chkReset.isSelected() != enableFlag)
        	m_chkReset.setSelected(enableFlag);

        m_bSuppressFeedback = false;
    }
    /**
     * Returns whether all control elements are empty.
     */
	public boolean isClear()
	{
		boolean isClear = true;

		for (int index = 0, size = m_vControl.size(); (index < size) && (true == isClear); ++index)
		{
			JComponent component = (JComponent)m_vControl.elementAt(index);
			
			if (component instanceof ILCheckBox)
			{
				ILCheckBox checkBox = (ILCheckBox)component;

				if (checkBox.getModel().isEnabled() || checkBox.isSelected())
					isClear = false;
			}
			else if (component instanceof ILRadioButton)
			{
				ILRadioButton radioButton = (ILRadioButton)component;

				if (radioButton.isEnabled())
					isClear= false;
			}
			else if (component instanceof ILRadioGroup)
			{
				ILRadioGroup radioGroup = (ILRadioGroup)component;

				if (radioGroup.getSelectedRadioButton() != null)
					isClear = false;
			}
			else if (component instanceof ILTextField)
			{
				ILTextField textField = (ILTextField)component;

				if (textField.getText().length() > 0)
					isClear = false;
			}
			else if (component instanceof ILComboBox)
			{
				ILComboBox comboBox = (ILComboBox)component;
				if( (comboBox.getValue() != null) && (!comboBox.getValue().equals("")))
					isClear = false;
			}
			else if (component instanceof ILEmbeddedTreeComboBox)
			{
				ILEmbeddedTreeComboBox comboBox = (ILEmbeddedTreeComboBox)component;
				if( (comboBox.getValue() != null) && (!comboBox.getValue().equals("")))
					isClear = false;
			}
			else if (component instanceof ILList)
			{
				ILList list = (ILList)component;

				if (list.getModel().getSize() > 0)
					isClear = false;
			}
			else
			{
				String strComponentContents = component.toString();

				if ((strComponentContents != null) && (strComponentContents.length() > 0))
					isClear = false;
			}
		}			

		return isClear;
	}
    /**
     * Returns whether all control elements are full, i.e. have a value.
     */
	public boolean isFull()
	{
		boolean isFull = true;

		for (int index = 0, size = m_vControl.size(); (index < size) && (true == isFull); ++index)
		{
			JComponent component = (JComponent)m_vControl.elementAt(index);
			
			if (component instanceof ILCheckBox)
			{
				ILCheckBox checkBox = (ILCheckBox)component;

				if (!checkBox.getModel().isEnabled())
					isFull= false;
			}
			else if (component instanceof ILRadioButton)
			{
				ILRadioButton radioButton = (ILRadioButton)component;

				if (!radioButton.isEnabled())
					isFull= false;
			}
			else if (component instanceof ILRadioGroup)
			{
				ILRadioGroup radioGroup = (ILRadioGroup)component;

				if (radioGroup.getSelectedRadioButton() == null)
					isFull = false;
			}
			else if (component instanceof ILComboBox)
			{
				ILComboBox comboBox = (ILComboBox)component;
				if( (comboBox.getValue() == null) || (comboBox.getValue().equals("")))
					isFull = false;
			}
			else if (component instanceof ILEmbeddedTreeComboBox)
			{
				ILEmbeddedTreeComboBox comboBox = (ILEmbeddedTreeComboBox)component;
				if( (comboBox.getValue() == null) || (comboBox.getValue().equals("")))
					isFull = false;
			}
			else if (component instanceof ILTextField)
			{
				ILTextField textField = (ILTextField)component;

				if (textField.getText().length() <= 0)
					isFull = false;
			}
			else if (component instanceof ILList)
			{
				ILList list = (ILList)component;

				if (list.getModel().getSize() <= 0)
					isFull = false;
			}
			else
			{
				String strComponentContents = component.toString();

				if ((strComponentContents == null) || (strComponentContents.length() <= 0))
					isFull = false;
			}
		}			

		return isFull;
	}
    /**
     * Duplicates are allowed and each copy is notified; removeActionListener removes only the
     * first matching entry.
     */
    public void addActionListener(ActionListener l)
    {
    	m_vActionListeners.addElement(l);
    }
    public void removeActionListener(ActionListener l)
    {
    	m_vActionListeners.removeElement(l);
    }
    /**
     * The size is read once before the loop, so listeners added during notification are not called
     * in this round.
     */
    public void notifyActionListeners()
    {
	int size = m_vActionListeners.size();
	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Enabled state changed");

	for (int index = 0; index < size; ++index)
	{
	    ActionListener l = (ActionListener)m_vActionListeners.elementAt(index);

	    l.actionPerformed(e);
	}
    }
	/**
	 * Only callback controls follow the panel's visibility; secondary components are left as they
	 * are.
	 */
	public void setVisible(boolean flag)
	{
		super.setVisible(flag);

		for (int index = 0, size = m_vControl.size(); index < size; ++index)
		{
			((JComponent)m_vControl.elementAt(index)).setVisible(flag);
		}
	}
	
	/**
	 * The etched border starts 12 px below the top edge, so it runs behind the checkbox row.
	 */
	public void paintComponent(Graphics g)
	{
	super.paintComponent(g);
	if (m_bNeedBorder)
		this.m_border.paintBorder (this, g, 0, 12, getWidth(), getHeight()-12);
		
		m_chkReset.setOpaque(true);	
	}

	/**
	 * In multi-column mode, a label followed by a field gives: the label at gridx 0, gridy 1; then
	 * gridx 1, gridy 0; the field's gridy++ puts it at (1,1) with REMAINDER; gridx then returns to
	 * 0.
	 */
	private void addComponent(JComponent c)
	{

	 	 if(this.getUseDefaultTextPosition()) this.setTextPositionToDefault(c);
	
	 	gbc.fill = m_gbcFillStyle;
	 	gbc.ipadx=0;
		Insets keep_insets=gbc.insets;	 	
	 	gbc.gridy++;


	  if(isMultyColStyle())
	  {
		  if (c instanceof JLabel)		  
		  {
			  gbc.weightx =  0.01;
			  gbc.gridwidth=GridBagConstraints.RELATIVE;			  
			  gbc.fill = GridBagConstraints.NONE;
			  gbc.anchor=GridBagConstraints.NORTHEAST;
		  }
		  else
		  {
			  gbc.gridwidth=GridBagConstraints.REMAINDER;
		  }
		  
	  }
	  else
	  {
		  if (c instanceof JLabel)
	  		gbc.insets= new Insets(0, 24+0, 0, 0);
	  }
 
	  if (c instanceof AbstractButton)
		{
		gbc.insets= new Insets(0, 24+0, 0, 0);
		}

	  
	  add(c,gbc);

	  if(isMultyColStyle())
	  			if( c instanceof JLabel)
	  			{
	  			gbc.gridx++;
	  			gbc.gridy--;
				gbc.weightx = 0.999;
	  			}
	  			else
	  			{
				gbc.gridx=0;
				gbc.weightx =  0.01;
	  			}
	  // Restores the insets, so the 24 px label or button indent applies only to this component.
	  gbc.insets=keep_insets;

		// derive property listener from component's type and name
		ILActionComponentModel actionComponentModel = getComponentModel();

		String strActionName = null;

		if ((c instanceof ILActionComponent))
			strActionName = ((ILActionComponent)c).getActionCommand();
		else if ((c instanceof ILEmbeddedTreeComboBox))
			strActionName = ((ILEmbeddedTreeComboBox)c).getActionCommand();
		else if ((c instanceof ILRadioGroup))
			strActionName = ((ILRadioGroup)c).getActionCommand();
		else if ((c instanceof ILTextField))
			strActionName = ((ILTextField)c).getActionCommand();
			
		// Registers for property changes on the action named by the component's action command, so
		// a "Default" change reaches propertyChange.
		if ((strActionName != null) && (!strActionName.equals("")))
		{
			ILAction specialAction = actionComponentModel.getAction(strActionName);

			if (specialAction != null)
			{
				specialAction.addPropertyChangeListener(this);
			}
		}	
	}
}
