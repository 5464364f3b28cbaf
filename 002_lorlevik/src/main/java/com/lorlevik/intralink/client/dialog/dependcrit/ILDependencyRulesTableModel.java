package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * One column with one rule string per row. The row vector and the criteria are kept in sync: row
 * edits are rewritten into the criteria, and refresh reloads the rows from the criteria.
 */
public class ILDependencyRulesTableModel
		extends ILAbstractVectorTableModel
{
	/** Rule type identifiers */
	public static final int UNKNOWN = -1;
	public static final int BASELINE  = 0; // Revisions of components bound in baseline
	public static final int BRANCH    = 1; // Configuration: Branches and/or versions
	public static final int MAIN_BRANCH  = 2; // Latest revisions (Main Branch)

	protected CSDependencyCriteria m_dependencyCriteria =
			new CSDependencyCriteria();

	protected boolean m_bEditable;

	/**
	 * b sets whether rule cells are editable. Rules are loaded at construction.
	 */
	public ILDependencyRulesTableModel(boolean b)
			throws ILAppException
	{
		m_bEditable = b;
		refresh();
	}

	public ILDependencyRulesTableModel()
			throws ILAppException
	{
		this(false);
	}

	public CSDependencyCriteria getDependencyCriteria()
	{
		return m_dependencyCriteria;
	}

	public String getDependencyCriteriaName()
			throws ILAppException
	{
		return m_dependencyCriteria.getConfigurationName();
	}

	/**
	 * strName must not be null. A null configuration list gives false.
	 */
	public static boolean isLocal(String strName)
			throws ILAppException
	{
		boolean bResult = false;
		String[] strConfigList = CSDependencyCriteria.getConfigurationList(true);
		if (null != strConfigList)
		{
			for (int nConfig = 0; nConfig < strConfigList.length; nConfig++)
			{
				if (strName.equals(strConfigList[nConfig]))
				{
					bResult = true;
					break;
				}
			}
		}
		return bResult;
	}

	public static boolean isSystem(String strName)
			throws ILAppException
	{
		boolean bResult = false;
		String[] strConfigList = CSDependencyCriteria.getConfigurationList(false);
		if (null != strConfigList)
		{
			for (int nConfig = 0; nConfig < strConfigList.length; nConfig++)
			{
				if (strName.equals(strConfigList[nConfig]))
				{
					bResult = true;
					break;
				}
			}
		}
		return bResult;
	}

	public void saveConfiguration(String strName, boolean bLocal)
			throws ILAppException
	{
		populateRulesFromVector();
		m_dependencyCriteria.saveConfiguration(strName, bLocal);
	}

	/**
	 * A name not in the local list is saved as non-local.
	 */
	public void saveConfiguration(String strName)
			throws ILAppException
	{
			saveConfiguration(strName, isLocal(strName));
	}

	public Object getValueAt(int row, int column)
	{
		return getElementAt(row);
	}

	/**
	 * If the criteria reject the new value, the old row is restored and the error is rethrown
	 * unchecked.
	 */
	public void setValueAt(Object aValue, int row, int column)
	{
		Object oldValue = m_vData.elementAt(row);
		m_vData.setElementAt(aValue, row);
		try
		{
			populateRulesFromVector();
			fireTableCellUpdated(row, column);
		}
		catch (ILAppException ile)
		{
			m_vData.setElementAt(oldValue, row);
			try
			{
				populateRulesFromVector();
			}
			catch (ILAppException ile2) { }
			throw new IllegalArgumentException(ile.getMessage());
		}
	}

	public boolean isCellEditable(int row, int column)
	{
		return m_bEditable && column == 0 &&
					 row >= 0;
	}

	static Class classStringType;
	/**
	 * Every column is String. The class is looked up once and cached.
	 */
	public Class getColumnClass(int columnIndex)
	{
		return classStringType == null ?
				(classStringType = classForName("java.lang.String")) : classStringType;
	}

	/**
	 * This operation has not been implemented at this time.
	 * Use <code>addConfigRule(String strRule)</code> instead.
	 *
	 * @param o Object
	 */
	public void addElement(Object o)
	{
		throw new NoSuchMethodError();
	}

	/**
	 * Adds a configuration rule of the specified type into the
	 * Dependency Criteria.
	 *
	 * @param nRuleType The type of rule to add. If <code>UNKNOWN</code><br/>
	 *   the rule type will be determined automatically,
	 * otherwise it can take one of the values:<br/>
	 *   <code>BASELINE</code>   for baseline rules
	 *   <code>BRANCH</code> for branch/main branch/version rules
	 *   <code>MAIN_BRANCH</code> for Get Latest rule
	 * @param strValue   The rule value as a string.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException
	 * Thrown if the rule string does not match the type or the value
	 * cannot be interpreted as a configuration rule.
	 * @exception ILTableModelException
	 * Thrown if the rule is not added by some reason.
	 */
	public void addConfigRule(int nRuleType, String strValue)
			throws ILAppException, ILTableModelException
	{
		// The rows are reloaded from the criteria, and the new rule is reported as the last row.
		switch (nRuleType)
		{
			case UNKNOWN : m_dependencyCriteria.addRule(strValue); break;
			case BASELINE: m_dependencyCriteria.addBaselineRule(strValue); break;
			case BRANCH  : m_dependencyCriteria.addBranchRule(strValue); break;
			case MAIN_BRANCH : m_dependencyCriteria.addGetLatestRule(); break;
			default: throw new ILTableModelException(
					ResourceManager.getString("errIllegalConfigRuleTypeArg"));
		};
		refresh();
		int nIndex = getRowCount()-1;
		fireTableRowsInserted(nIndex, nIndex);
	}

	/**
	 * Adds a configuration rule of <code>UNKNOWN</code> type into the
	 * Dependency Criteria. The rule type will be determined automatically.
	 *
	 * @param strValue   The rule value as a string.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException
	 * Thrown if the value cannot be interpreted as any configuration rule.
	 * @exception ILTableModelException
	 * Thrown if the rule is not added by some reason.
	 */
	public void addConfigRule(String strValue)
			throws ILAppException, ILTableModelException
	{
			addConfigRule(UNKNOWN, strValue);
	}

	/**
	 * A row the criteria reject stays in the table, and no error reaches the caller.
	 */
	public void insertElementAt(Object obj, int index)
	{
		super.insertElementAt(obj, index);
		try
		{
			populateRulesFromVector();
		}
		catch (ILAppException ile) { }
	}

	public void insertElementsAt(Object[] objs, int index)
	{
		int nNew;
		for (nNew = 0; nNew < objs.length; nNew++)
		{
			m_vData.insertElementAt(objs[nNew], index+nNew);
		}
		fireTableRowsInserted(index, index+nNew-1);
		try
		{
			populateRulesFromVector();
		}
		catch (ILAppException ile) { }
	}

	public void removeElementAt(int index)
	{
		removeElementsAt(index, index);
	}

	/**
	 * The range is inclusive and clamped to the vector. For example, (-2, 10) on 3 rows removes
	 * rows 0 to 2. Rows are removed from the end so the lower indexes stay valid.
	 */
	public void removeElementsAt(int indexFrom, int indexTo)
	{
		//parameters validation
		if (indexFrom < 0)
		{
			indexFrom = 0;
		}
		if (m_vData.size() <= indexTo)
		{
			indexTo = m_vData.size()-1;
		}
		for (int nIndex = indexTo; nIndex >= indexFrom; nIndex--)
		{
			m_vData.removeElementAt(nIndex);
		}
		fireTableRowsDeleted(indexFrom, indexTo);
		try
		{
			populateRulesFromVector();
		}
		catch (ILAppException ile) { }
	}

	/**
	 * Deletes all rules from the dependency criteria configuration.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException
	 * Thrown if there is an error deleting the rules.
	 */
	public void removeAllConfigRules()
			throws ILAppException
	{
		m_dependencyCriteria.deleteAllRules();
		refresh();
	}

	/**
	 * Rotates the block up one place, and the row above it moves below the block. For example, A B
	 * C D with (2,3) gives A C D B. Ignored when the block starts at row 0.
	 */
	public void moveElementsUp(int indexFrom, int indexTo)
	{
		if (0 < indexFrom && indexFrom <= indexTo)
		{
			Object obj = getElementAt(indexFrom-1);
			for (int nIndex = indexFrom-1; nIndex < indexTo; nIndex++)
				m_vData.setElementAt(m_vData.elementAt(nIndex+1), nIndex);
			m_vData.setElementAt(obj, indexTo);
			fireTableRowsUpdated(indexFrom-1, indexTo);
			try
			{
				populateRulesFromVector();
			}
			catch (ILAppException ile) { }
		}
	}

	/**
	 * Rotates the block down one place, and the row below it moves above the block. For example, A
	 * B C D with (0,1) gives C A B D. Ignored when the block includes the last row.
	 */
	public void moveElementsDown(int indexFrom, int indexTo)
	{
		if (indexFrom <= indexTo && indexTo < m_vData.size()-1)
		{
			Object obj = getElementAt(indexTo+1);
			for (int nIndex = indexTo+1; nIndex > indexFrom; nIndex--)
			{
				m_vData.setElementAt(m_vData.elementAt(nIndex-1), nIndex);
			}
			m_vData.setElementAt(obj, indexFrom);
			fireTableRowsUpdated (indexFrom, indexTo+1);
			try
			{
				populateRulesFromVector();
			}
			catch (ILAppException ile) { }
		}
	}

	public void refresh()
	{
		populateVectorFromRules();
		fireTableDataChanged();
	}

	/**
	 * Sets the current dependency configuration by name.
	 *
	 * @param strConfigName The configuration name to set.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException
	 * Thrown if the configuration is not set by some reason.
	 */
	public void setConfiguration(String strConfigName)
			throws ILAppException
	{
		m_dependencyCriteria.setConfigByName(strConfigName);
		refresh();
	}

	/**
	 * If reading fails, the error message is shown as rows, one per line. For example, "a\nb"
	 * gives the rows "a" and "b".
	 */
	protected void populateVectorFromRules()
	{
		try
		{
			m_vData.removeAllElements();
			String[] strRuleList = m_dependencyCriteria.getAllRules();
			if (null != strRuleList)
			{
				for (int nRuleItem = 0; nRuleItem < strRuleList.length; nRuleItem++)
				{
					m_vData.addElement(strRuleList[nRuleItem]);
				}
			}
		}
		catch (ILAppException ile)
		{
			String strMsg = ile.getMessage();
			int nCurIndex = 0, nNewLine;
			while ((nNewLine = strMsg.indexOf('\n', nCurIndex)) > 0)
			{
				m_vData.addElement(strMsg.substring(nCurIndex, nNewLine));
				nCurIndex = nNewLine + 1;
			}
			m_vData.addElement(strMsg.substring(nCurIndex));
		}
	}

	/**
	 * Replaces all rules with the rows in row order. If adding a rule fails, only the rows before
	 * it remain in the criteria.
	 */
	protected void populateRulesFromVector()
			throws ILAppException
	{
		m_dependencyCriteria.deleteAllRules();
		for (int nRuleItem = 0; nRuleItem < m_vData.size(); nRuleItem++)
		{
			m_dependencyCriteria.addRule((String)m_vData.elementAt(nRuleItem));
		}
	}

	//initialize table columns
	protected void initializeColumns()
	{
		// single column holding the rule strings
		addColumn(new ILColumnDefinition(ResourceManager.getString("lblDepConfigRules"),
			1, 3,
	 0));
	}

	/**
	 * A missing class is turned into an unchecked error, so callers need no catch.
	 */
	static Class classForName(String strName)
	{
		try
		{
			return Class.forName(strName);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
