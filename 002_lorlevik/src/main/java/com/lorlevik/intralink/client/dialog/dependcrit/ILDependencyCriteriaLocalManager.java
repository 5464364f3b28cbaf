/*
 * Keeps a DependencyCriteria and a set of Swing models in step: a combo box model of relationship
 * types, four toggle models for the drawings, generics, instances and show-all-levels flags, and
 * an update button model. The constructor builds the models, fills them from the criteria, stores
 * the action model and then calls the addActions hook. Any toggle change, or a contentsChanged
 * event on the combo, enables the "Update" action and disables "ok". getDependencyCriteria writes
 * the model state back through execUpdate. Scripts use updateDependents to set a type by name plus
 * flags 1, 2, 4 and 16, and getScriptArguments to get the same data packed as an array.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ILDependencyCriteriaLocalManager 
	extends ILLocalEventManager
{
	/**
	 * Name passed to the superclass event manager.
	 */
	public static final String DEPENDENCY_CRITERIA = "Dependency Criteria"; //NOI8N
	/**
	 * Action command on the update button model, and the key used to enable or disable the update
	 * action in the action component model.
	 */
	public static final String ACTION_UPDATE = "Update"; //NOI8N
	
	/**
	 * The criteria object being edited; refillModels replaces it, and execUpdate writes into it.
	 */
	protected DependencyCriteria m_depCriteria;
	protected ILActionComponentModel m_actCmpModel;
	
	protected ILBaseComboBoxModel m_cBoxModelDCType;

	protected ButtonModel m_btnModelUpd;
	protected JToggleButton.ToggleButtonModel m_btnModelDrw;
	protected JToggleButton.ToggleButtonModel m_btnModelGen;
	protected JToggleButton.ToggleButtonModel m_btnModelIns;
	protected JToggleButton.ToggleButtonModel m_btnModelShowLevel;

	protected ListDataListener m_cBoxListener;

	public ILDependencyCriteriaLocalManager(ILEventManager parent, DependencyCriteria dep, ILActionComponentModel actCmpModel) throws ILAppException
	{
		this(parent, dep, actCmpModel, true);
	}
	
	/**
	 * initializeModels runs before m_actCmpModel is assigned, so the toggle notifications fired
	 * during the first fill find no action model and change no action state.
	 */
	public ILDependencyCriteriaLocalManager(ILEventManager parent, DependencyCriteria dep, ILActionComponentModel actCmpModel, boolean bLocalActions) throws ILAppException
	{
		super(DEPENDENCY_CRITERIA, parent);
		initializeModels(dep);
		m_actCmpModel = actCmpModel;
		addActions();
	}

	/**
	 * Flushes the current widget state into the held criteria and disables Update before returning
	 * that same object.
	 */
	public DependencyCriteria getDependencyCriteria() throws ILAppException
	{
		execUpdate();
		return m_depCriteria;
	}
	
	/**
	 * A null argument raises IllegalArgumentException from refillModels.
	 */
	public void setDependencyCriteria(DependencyCriteria dep) throws ILAppException
	{
		refillModels(dep);
	}
	
	public ILBaseComboBoxModel getDependencyComboBoxModel()
	{
		return m_cBoxModelDCType;
	}
	
	public ButtonModel getDependencyButtonModel()
	{
		return m_btnModelUpd;
	}

	public ButtonModel getShowAllLevelButtonModel()
	{
		return m_btnModelShowLevel;
	}
	/**
	 * The panel receives these exact model instances, so its widgets and this manager read and
	 * write the same state.
	 */
	public Component createPanel()
	{
			return new WSDependencyCriteriaPanel(m_cBoxModelDCType,
																		 m_btnModelUpd,
																		 m_btnModelDrw,
																		 m_btnModelGen,
																		 m_btnModelIns,
																		 m_btnModelShowLevel,
																		 m_actCmpModel);
	}

	protected void addActions()
	{//method stub to be overriden in descendants
	}
	
	/**
	 * Must run before refillModels, which clears and fills these models.
	 */
	protected void createModels()
	{
		m_cBoxListener = new icUpdateListener();
		m_cBoxModelDCType = new ILBaseComboBoxModel();
		m_cBoxModelDCType.setName("lblWSBDependencyOptions");
		m_cBoxModelDCType.addListDataListener(m_cBoxListener);
		
		// These models call back into this manager on every setSelected, including programmatic
		// ones.
		m_btnModelDrw = new icToggleButtonModel(this);
		m_btnModelGen = new icToggleButtonModel(this);
		m_btnModelIns = new icToggleButtonModel(this);
		m_btnModelShowLevel = new icToggleButtonModel(this);
		
		m_btnModelUpd = new DefaultButtonModel();
		m_btnModelUpd.setActionCommand(ACTION_UPDATE);
	}
	
	/**
	 * Because the toggle models notify on every setSelected, refilling after construction enables
	 * Update and disables "ok".
	 */
	protected void refillModels(DependencyCriteria dep) throws ILAppException
	{
		if (null != dep)
		{
			// Assigned first because getRelationshipList reads m_depCriteria.
			m_depCriteria = dep;
			m_cBoxModelDCType.removeAllObjects();
			m_cBoxModelDCType.add(getRelationshipList());
			// Cannot miss here, since the list just added always contains the current type, either
			// in the full list or as the single fallback item.
			setDependencyType(dep.getRelationshipType());
			m_btnModelDrw.setSelected(dep.includeDrawings());
			m_btnModelGen.setSelected(dep.getIncludeGenerics());
			m_btnModelIns.setSelected(dep.getIncludeInstances());
			m_btnModelShowLevel.setSelected(dep.getShowAllLevels());
		}
		else
		{
			throw new IllegalArgumentException(ResourceManager.getString("errNullDepCriteria")); //NOI8N
		}
	}
	
	protected void initializeModels(DependencyCriteria dep) throws ILAppException
	{
		createModels();
		refillModels(dep);

	}
	
	protected Object[] getRelationshipList() throws ILAppException
	{
		int i;
		int curType = m_depCriteria.getRelationshipType();
		Object[] result;
		int[] types = m_depCriteria.relationshipList();
		// i ends at the index of the current type, or -1 if it is not in the list
		for (i = types.length; i-- > 0 && types[i] != curType;);
		// After the backward scan, i is the index of the current type or -1; for example, with
		// types {0,1,2} and current type 2, i stops at 2, while current type 5 runs i down to -1.
		if (i < 0)
		{
			// If the current type is missing from the list, the combo offers only that type; it
			// has no name, so it displays as its number.
			result = new Object[] {new icDependencyItem(curType, null)};
		}
		else
		{
			result = new Object[types.length];
			for (i = 0; i < types.length; i++)
				result[i] = new icDependencyItem(types[i], m_depCriteria.relationName(types[i]));
		}
		
		return result;
	}
	
	/**
	 * Update relationship and include flags in Dependency Criteria
	 * @param strType relationship type name
	 * @param strAction unused now
	 * @param vFlags integer value of flags (bit field)
	 * @throws ILScriptException in case of error
	 */
	public void updateDependents(String strType, String strAction, Integer vFlags) throws ILScriptException, ILScriptUserAbortException
	{
		try
		{
			// The type is set first, so an unknown type name throws before any flag is touched.
			setDependencyType(strType);
			int nFlags = 0;
			if (null != vFlags)
				nFlags = vFlags.intValue();
			
			// Each bit sets its own toggle; for example, flags 5 turns drawings and instances on
			// and generics and show-all-levels off, and null flags clear all four.
			setIncludeOptionFlag(nFlags, 1);
			setIncludeOptionFlag(nFlags, 2);
			setIncludeOptionFlag(nFlags, 4);
			setIncludeOptionFlag(nFlags, 16);
		}
		catch (Exception ex)
		{
			// Every failure, including an IllegalArgumentException for an unknown type, reaches
			// scripts as an ILScriptException that keeps only the message.
			throw new ILScriptException(ex.getMessage());
		}
	}
	
	protected void execUpdate() throws ILAppException
	{
		// With nothing selected, the relationship type in the criteria is left unchanged.
		icDependencyItem oItem = (icDependencyItem)m_cBoxModelDCType.getSelectedItem();
		if (null != oItem)
			m_depCriteria.setRelationshipType(oItem.getType());
		m_depCriteria.setIncludeDrawing(m_btnModelDrw.isSelected());
		m_depCriteria.setIncludeGenerics(m_btnModelGen.isSelected());
		m_depCriteria.setIncludeInstances(m_btnModelIns.isSelected());
		m_depCriteria.setShowAllLevels(m_btnModelShowLevel.isSelected());
		
		// Turning Update off here marks the criteria as matching the widgets again.
		if (null != m_actCmpModel)
			m_actCmpModel.setEnabled(ACTION_UPDATE, false);
	}
	
	/**
	 * Returns {type name, configuration name, flags}, where flags is nPlusFlags plus 1, 2, 4 and
	 * 16 for the set options; for example, 0 with drawings and show-all-levels set gives 17.
	 */
	public static Object[] getScriptArguments(DependencyCriteria dep, int nPlusFlags)
	{
		Object[] result = new Object[3];
		try
		{
			if (null != dep)
			{
				int nTypeFlags = dep.getRelationshipType();
				switch (nTypeFlags)
				{
					case 0 :
					case 1 :
					case 2 :
					case 4 :
					case 6 : result[0] = DependencyCriteria.relationName(nTypeFlags); break;
					// Type 3 leaves result[0] null.
					case 3 : break;
					default:result[0] = "????";	break;//Unknown
				}
				result[1] = dep.getConfigurationName();
				
				nPlusFlags = nPlusFlags + (dep.includeDrawings()?1:0);
				nPlusFlags = nPlusFlags + (dep.getIncludeGenerics()?2:0);
				nPlusFlags = nPlusFlags + (dep.getIncludeInstances()?4:0);
				nPlusFlags = nPlusFlags + (dep.getShowAllLevels()?16:0);
				result[2] = new Integer(nPlusFlags);
			}
			else
			{
				result[0] = ResourceManager.getString("lblError"); //NOI8N
				result[1] = ResourceManager.getString("errNullDepCriteria"); //NOI8N
				// Integer.MAX_VALUE in slot 2 marks an error result, both here and in the catch
				// below.
				result[2] = new Integer(Integer.MAX_VALUE);
			}
		}
		catch (Exception e)
		{
			result[0] = e.getClass().getName();
			result[1] = e.getMessage();
			result[2] = new Integer(Integer.MAX_VALUE);
		}
		
		return result;
	}
		
	public static Object[] getScriptArguments(DependencyCriteria dep)
	{
		return getScriptArguments(dep,0);
	}

	/**
	 * Searches from the last item back to the first with the int overload of equals, and throws
	 * IllegalArgumentException if no item has that type.
	 */
	private void setDependencyType(int nDCType)
	{
		int i = m_cBoxModelDCType.getSize();
		while (--i >= 0)
		{
			if (((icDependencyItem)m_cBoxModelDCType.getElementAt(i)).equals(nDCType))
				break;
		}
		if (i >= 0)
			m_cBoxModelDCType.setSelectedItemAt(i);
		else
			throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedDependencyType") + ": "+nDCType);
	}
	
	protected void setDependencyType(String strDCType)
	{
		int i = m_cBoxModelDCType.getSize();
		while (--i >= 0)
		{
			// This dispatches to icDependencyItem.equals(Object), where an unnamed item matches
			// any string, so the single fallback item accepts every name.
			if (m_cBoxModelDCType.getElementAt(i).equals(strDCType))
				break;
		}
		if (i >= 0)
		{
			m_cBoxModelDCType.setSelectedItemAt(i);
		}
		else
		{
			throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedDependencyType") + ": "+strDCType); //NOI8N
		}
	}
	
	/**
	 * Only 1, 2, 4 and 16 are valid nFlagValue values; any other value, such as 8, throws.
	 */
	protected void setIncludeOptionFlag(int nFlags, int nFlagValue)
	{
		boolean bFlagState = 0 != (nFlags & nFlagValue);
		JToggleButton.ToggleButtonModel btnModel = null;
		switch (nFlagValue)
		{
			case 1 : btnModel = m_btnModelDrw; break;
			case 2 : btnModel = m_btnModelGen; break;
			case 4 : btnModel = m_btnModelIns; break;
			case 16 : btnModel = m_btnModelShowLevel; break;
			default:
				throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedDependencyOption")); //NOI8N
		}	
		// The check avoids calling setSelected when nothing changes, which would otherwise still
		// enable Update through the toggle model's callback.
		if (btnModel.isSelected() != bFlagState)
			btnModel.setSelected(bFlagState);
	}
	/**
	 * Marks the criteria as edited: Update becomes available and "ok" is disabled until the
	 * widgets are flushed again.
	 */
	private void changeActionState()
	{
		if (null != m_actCmpModel)
		{
			m_actCmpModel.setEnabled(ACTION_UPDATE, true);
			m_actCmpModel.setEnabled("ok", false);
		}
	}

	//############# Inner classes ##################################
	class icUpdateListener implements ListDataListener
	{
		public void intervalAdded(ListDataEvent e)
		{
		}
		public void intervalRemoved(ListDataEvent e)
		{
		}
		/**
		 * Only contentsChanged counts as an edit; additions and removals are ignored.
		 */
		public void contentsChanged(ListDataEvent e)
		{
			changeActionState();
		}
	}
	
	/**
	 * Combo entry pairing a relationship type code with an optional display name.
	 */
	static class icDependencyItem
	{
		private int m_type;
		private String m_name;
		icDependencyItem(int nType, String strName)
		{
			m_type = nType;
			m_name = strName;
		}
		
		public String toString()
		{
			// Unnamed entries display as their type number.
			return m_name != null ? m_name : String.valueOf(m_type);
		}
		
		public int getType()
		{
			return m_type;
		}
		
		public boolean equals(int nType)
		{
			return m_type == nType;
		}
		
		public boolean equals(Object other)
		{
			// Items with the same type are equal, and a String is equal when it matches the name
			// or when the item has no name.
			if (this == other || m_name == other)
				return true;
			else if (other instanceof icDependencyItem)
				return m_type == ((icDependencyItem)other).m_type;
			else if (other instanceof String)
				return m_name == null || m_name.equals((String)other);
			else
				return false;
		}
	}
	
	static class icToggleButtonModel extends JToggleButton.ToggleButtonModel
	{
		private final ILDependencyCriteriaLocalManager owner;
		icToggleButtonModel(ILDependencyCriteriaLocalManager dcLM)
		{
			owner = dcLM;
		}
		
		/**
		 * Each call, even with an unchanged value, notifies the owner after the state is stored.
		 */
		public void setSelected(boolean bFlag)
		{
			super.setSelected(bFlag);
			owner.changeActionState();
		}
	}
}
