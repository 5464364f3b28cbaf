package com.lorlevik.intralink.util.gui;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterData;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterTableModel;
import com.lorlevik.intralink.ila.Condition;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Vector;

import javax.swing.ImageIcon;

/**************************
 * <BR><BR>
 * Description:<BR>
 *	Translates selected conditions into a <tt>Filter</tt> and creates a 
 * list of selected conditions based on a specified <tt>Filter</tt>.
 * <BR><BR>
 * <B>NOTE:</B> Every time a lookup is performed based on a name, the
 * user processor is entered and the filter created using that name 
 * from the user/department and site-wide are collected, the 
 * user/department one takes precedence. The {@link #moveFilter} 
 * method allows the user to decide, in the event a filter with the
 * same exists in both scopes, which filter is retrieved.
 * <BR><BR>
 **************************/

public class ILFilterTranslator
{
	/**
	 * These type codes are passed to Filter.createCSFilter, except FILTER_WS_PI, which goes
	 * through createWSPIFilter. Only PIV, BASELINE, SUBFORM, RTP and WS_PI can be loaded by
	 * loadFilterByType.
	 */
	final public static int FILTER_PIV			= 5;
	final public static int FILTER_BASELINE		= 13;
	final public static int FILTER_SUBFORM		= 20;
	final public static int FILTER_WS_PI		= 24;
	final public static int FILTER_HISTORY		= 64;
	final public static int FILTER_RTP			= 55;
	final public static int FILTER_DIST_PKGPIV	= 72;
	final public static int FILTER_WS			= 23;
	final public static int FILTER_LIL			= 30;
	
	protected ILFilterTranslator()
	{
		
	}
	
	/**
	 * Use the passed name as the name of the new filter to create with 
	 * the selected conditions, and save it.
	 */
	public static Filter createAndSaveFilter(	boolean bUser,
												String szFilter, 
												ILTableConfigurationFilterTableModel model, 
												int iFilterType) 
	throws ILAppException
	{
		// bUser becomes the argument of Filter.save.
		return createFilter(bUser, szFilter, model, true, iFilterType);
	}
	
	/**
	 * Creates an unsaved in-memory filter. 
	 * 
	 * @param String Mandatory parameter, same behavior as 
	 * {@link #createFilter}.
	 * @param TableModel Selected conditions to translate to the new filter.
	 * 
	 * @return Filter The <code>Filter</code> instance created.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or if a condition couldn't be added to the new or duplicated filter.
	 * 
	 * @see #createFilter 
	 */
	public static Filter createFilter(	String szFilter, 
										ILTableConfigurationFilterTableModel model, 
										int iFilterType) 
	throws ILAppException
	{
		// Nothing is saved, so the leading true is never used.
		return createFilter(true, szFilter, model, false, iFilterType);
	}
	
	/**
	 * Create an unsaved <code>Filter</code>.
	 * Convenience method, takes the route via {@link #createFilter}
	 * internally.
	 * 
	 * @param boolean Passed on as the save flag of the full
	 *                {@link #createFilter}.
	 * @param String Filter name to change to.
	 * @param TableModel Selected conditions to translate to the new filter.
	 * 
	 * @return Filter The <code>Filter</code> instance created.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or if a condition couldn't be added to the new or duplicated filter.
	 * 
	 * @see #createFilter 
	 */
	public static Filter createFilter(	boolean bCheckStatus,
										String szFilter, 
										ILTableConfigurationFilterTableModel model, 
										int iFilterType)
	throws ILAppException
	{
		// bSave is false, so bCheckStatus never reaches Filter.save and has no effect.
		return createFilter(bCheckStatus, szFilter, model, false, iFilterType);
    }
	
	/**
	 * Create a <code>Filter</code> of the given type with the selected
	 * conditions, saving it if requested.
	 * 
	 * @param boolean Passed to <code>Filter.save</code>.
	 * @param String Filter name to change to.
	 * @param TableModel Selected conditions to translate to the new filter.
	 * @param Boolean Whether or not to save this filter or not.
	 * 
	 * @return Filter The <code>Filter</code> instance created.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created
	 * or if a condition couldn't be added to the new or duplicated filter.
	 */
	public static Filter createFilter(	boolean bAllocated, 
										String szFilter, 
										ILTableConfigurationFilterTableModel model, 
										boolean bSave, 
										int iFilterType) 
	throws ILAppException
	{
		Filter filter = createFilterByType( szFilter, iFilterType);
		// The get...Exception helpers always throw, so past this check filter is never null.
		if(null == filter)
			getFilterCreationException(szFilter);
			
		// Conditions are built before saving, so a row that fails to convert throws before
		// anything is saved.
		populateFilterFromTableModel( model, filter);
		if(false == bSave)
			return filter;
		
		// OK let saving happen
		filter.save( bAllocated);
		
		return filter;
	}
	
	/**
	 * This method is different in that it copies the filter passed in
	 * and replaces the copy's conditions and name. 
	 * 
	 * @param boolean Passed to <code>Filter.save</code>.
	 * @param String Filter name to change to.
	 * @param TableModel Selected conditions to translate to the new filter.
	 * @param Boolean Whether or not to save this filter or not.
	 * 
	 * @return Filter The <code>Filter</code> instance copied to achieve
	 * the desired result.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created
	 * or if a condition couldn't be added to the new or duplicated filter.
	 */
	public static Filter createFilter(	boolean bAllocated, 
										String szFilter, 
										ILTableConfigurationFilterTableModel model, 
										boolean bSave, 
										Filter ownedFilter) 
	throws ILAppException
	{
		// Works on a copy, and this method makes no other call on ownedFilter.
		Filter filter = ownedFilter.copy();
		
		// get rid of the conditions and set the new name
		filter.deleteAllConditions();
		
		filter.setName(szFilter);
			
		populateFilterFromTableModel(model, filter);
		
		if(false == bSave)
			return filter;
		
		// OK let saving happen
		filter.save( bAllocated);
		
		return filter;
	}
	
	/**
	 * Replace the conditions of the passed <code>Filter</code> with the
	 * selected conditions of the passed {@link ILTableConfigurationFilterTableModel}.
	 * 
	 * @param TableModel Selected conditions to translate to the new filter.
	 * @param Filter <code>Filter</code> to add to.
	 * 
	 * @throws ILAppException if a condition couldn't be added to the 
	 * new or duplicated filter.
	 */
	public static void populateFilterFromTableModel(ILTableConfigurationFilterTableModel model, Filter filter)
	throws ILAppException 
	{
		Vector vectorNew = null;
		Object []objs = null;
		ILBrowserColumnDefinition columnDef = null;
		Object[] pKeys = null;
		// Existing conditions are cleared first, so if a row fails, the filter holds only the rows
		// converted before it.
		filter.deleteAllConditions();
		for(int i = 0; i < model.getNumElements(); i++)
		{
			// PKey is an ILBrowserColumnDefinition, current
			columnDef = (ILBrowserColumnDefinition)(model.getValueAt(i, 0));
			
			// SearchType is the 2nd value in the table
			Object objSearchType = model.getValueAt(i, 1);
			
			Operator op = null;
			
			// Column 1 may hold an Operator, an icon whose description names the operator, or any
			// other object whose trimmed text names it. It must not be null.
			if(objSearchType instanceof Operator)
				op = (Operator)objSearchType;
			else if(objSearchType instanceof ImageIcon)
			{
				ImageIcon icon = (ImageIcon)objSearchType;
				op = new Operator(icon.getDescription());
			}
			else
			{
				op = new Operator(objSearchType.toString().trim());
			}
			
			// Search value is the 3rd value in the table
			Object objSearchValue = model.getValueAt(i, 2);
			// A row without a search value adds no condition.
			if(objSearchValue == null)
			{
				continue;
			}
			
			// this may be a filter on a lookup column, with substring entered
			pKeys = columnDef.getValues(objSearchValue.toString(), op.isUnary());

			// it can be null, or be of length 0, if not lookup at all
			if(	(null == pKeys) ||
				(pKeys.length == 0) )
				continue;
				
			// we might have collected several entries, add them as the complete set
			// this may have to be ORed or ANDed, but if there is just one value, no problem
				
			
			vectorNew = new Vector(pKeys.length);
			// load vector to be used for set conjunction of conditions,
			// exclude duplicates
			for(int j = 0; j < pKeys.length; j++)
				if(!vectorNew.contains(pKeys[j]))
					vectorNew.addElement(pKeys[j]);
				
			// getValues may expand the typed text into several keys for a lookup column, and a
			// null or empty result skips the row. Duplicates are dropped by equals, keeping
			// first-seen order, so keys a, b, a give a, b.
			objs = vectorNew.toArray();
			
			if(filter.addCondition(columnDef.getColumnDescriptor(), op, objs) == -1)
			{			
				// The message carries the zero-based index of the row that failed.
				getFilterAddConditionException(i);
			}
		}
	}
	
	/**
	 * Copies the <code>Filter</code> passed, gives the copy only the
	 * conditions from the passed {@link ILTableConfigurationFilterTableModel}
	 * and saves it.
	 *  
	 * @param AbstractTableModel Conditions to translate to the new filter.
	 * @param Filter <code>Filter</code> to apply conditions to.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or a condition couldn't be added to the new or duplicated filter.
	 */
	public static Filter recreateFilter( ILTableConfigurationFilterTableModel model, Filter oldFilter)
	throws ILAppException 
	{
		// Always saved with false, whatever scope the old filter had.
		Filter filter = oldFilter.copy();
		if(null == filter)
			getFilterCreationException(null);
	
		populateFilterFromTableModel(model,filter);
		filter.save( false);
        return filter;
	}

	/**
	 * Create a {@link ILTableConfigurationFilterTableModel} with the selected
	 * conditions originating from an stored <code>Filter</code>
	 * 
	 * @param String Filter from which the conditions will be
	 * translated.
	 * @param int Filter type, one of the static FILTER types.
	 * @param Boolean Whether or not the filter is a user/dept
	 * filter.
	 * 
	 * @return ILTableConfigurationFilterTableModel Table Model that may be used by
	 * filter dialog representations for the user to edit.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or if a filter cannot be found with the name passed.
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */
	public static ILTableConfigurationFilterTableModel createTableModelFromFilter(	String szFilter, 
																					int iFilterType,
																					Boolean bUserFilter) 
	throws ILAppException
	{
		// The filter created below is discarded. The call still throws for type -1, or when no
		// filter of that type can be made, before any load is tried.
		Filter filter = null;
	
		// create whatever kind of filter is desired
		createFilterByType( "", iFilterType);
		
		// load the stored filter of that name
		filter = loadFilterByType( szFilter, iFilterType, bUserFilter);
		if(null == filter)
			getFilterNotFoundException(szFilter);	

		return createTableModelFromFilter(filter);
	}

	/**
	 * Create a {@link ILTableConfigurationFilterTableModel} with the selected
	 * conditions originating from a stored <code>Filter</code>
	 * 
	 * @param Filter <code>Filter</code> from which the conditions will be
	 * translated.
	 * 
	 * @return ILTableConfigurationFilterTableModel Table Model that may be used by
	 * filter dialog representations for the user to edit.
	 * 
	 * @throws ILAppException if the conditions cannot be read from the
	 * <code>Filter</code>.
	 * 
	 * @see #createTableModelFromFilter(String,int,Boolean)
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */
	public static ILTableConfigurationFilterTableModel createTableModelFromFilter(Filter filter) 
	throws ILAppException
	{
		ILTableConfigurationFilterTableModel model = new ILTableConfigurationFilterTableModel();
		populateTableModelFromFilter(filter, model);
		return model;
	}

	/**
	 * Create a {@link ILTableConfigurationFilterTableModel} with the selected
	 * conditions originating from a stored <code>Filter</code>
	 * 
	 * @param String Filter from which the conditions will be
	 * translated.
	 * @param ILTableConfigurationFilterTableModel TableModel to be populated with the <code>
	 * Filter's</code> conditions.
	 * @param int Filter type, one of the static FILTER types.
	 * @param Boolean Whether or not the filter is a user/dept
	 * filter.
	 * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or if a filter cannot be found with the name passed.
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */
	public static void populateTableModelFromFilter(String szFilter,
													ILTableConfigurationFilterTableModel model,
													int iFilterType,
													Boolean bUserFilter)
	throws ILAppException
	{
		// As above, creating by type only validates the type before loading.
		Filter filter = null;
	
		// create whatever kind of filter is desired
		createFilterByType( "", iFilterType);
		
		// load the stored filter of that name
		filter = loadFilterByType( szFilter, iFilterType, bUserFilter);
		if(null == filter)
			getFilterNotFoundException(szFilter);	
		
		populateTableModelFromFilter(filter, model);
	}
	
	
	/**
	 * Set the {@link ILTableConfigurationFilterTableModel} selected 
	 * conditions originating from a stored <code>Filter</code>
	 * 
	 * @param Filter <code>Filter</code> from which the conditions will be
	 * translated.
	 * @param AbstractTableModel TableModel to be populated with the <code>
	 * Filter's</code> conditions. 
	 * 
	 * @throws ILAppException if the conditions cannot be read from the
	 * <code>Filter</code>.
	 * 
	 * @see #populateTableModelFromFilter(String,ILTableConfigurationFilterTableModel,int,Boolean)
	 */
	public static void populateTableModelFromFilter(Filter filter, ILTableConfigurationFilterTableModel model) 
	throws ILAppException
	{
		// The model is cleared first, so it ends up holding only this filter's conditions.
		model.removeAllElements();
		
		Condition cur;
		int nCount = filter.getConditionCount();
				
		Object[] oValues;
		// condition count is 0 if no filter/filter not found
		for(int i = 0; i < nCount; i++)
		{
			cur = filter.getConditionByIndex(i);
			// A null condition ends the copy early, and later conditions are not read.
			if(null == cur)
				break;
			
			// final value
			oValues = cur.getValue();
			
			// The condition's index in the filter becomes the column position.
			ILColumnDefinition col = new ILColumnDefinition(cur.getOperand(), i);
			
			// the values of one condition are joined into a single
			// comma-separated string
			
			// FIXME this must be internationalized
			String value = "";
			// Values of one condition are joined with ", ", so A, B, C gives "A, B, C" and an
			// empty array gives "". Reading the model back into a filter passes this joined string
			// to getValues as a single value.
			int nLastIndex = oValues.length - 1;
			for(int j = 0; j < oValues.length; j++)
			{
				 
				value = value + oValues[j];  
				if(j != nLastIndex)  
					value = value + ", ";
			}
			
			model.addElement( new ILTableConfigurationFilterData(
                                  (ILBrowserColumnDefinition)col,
							  	  cur.getOperator(),
							      value));
		}
	}
	
	/**
	 * Move an <code>Filter</code> from one ILA repository to another, that is move it from
	 * local to global or from global to local.
	 * 
	 * @param String <code>Filter</code> name, by which its existence in the local/global
	 * ILA repository will be deduced.
	 * @param boolean Whether or not the filter is to go local(<i>true</i>) or global(<i>false</i>)
     * @param int Filter type, one of the static FILTER types.
     * 
	 * @throws ILAppException if a <code>Filter</code> couldn't be created 
	 * or if a condition couldn't be added to the new or duplicated filter.
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */
	protected static void moveFilter(	String szFilter,
										boolean bUser,
										int iFilterType,
										Boolean bUserFilter) 
	throws ILAppException
	{
		// Validates the type, throwing for -1, before anything is loaded or deleted.
		createFilterByType( "", iFilterType);
		
		// we need to destroy the original, but AFTER its conditions have been
		// placed in the table model
		Filter moveFilter = loadFilterByType( szFilter, iFilterType, bUserFilter);
		ILTableConfigurationFilterTableModel model = new ILTableConfigurationFilterTableModel();
		
		// A missing filter is not an error, and nothing is moved.
		if(null == moveFilter)
			return;
			
		// Conditions must reach the model before delete, because the original is gone afterwards.
		// If the later save throws, the original has already been deleted.
		populateTableModelFromFilter( moveFilter, model);
		
		// Deletes from the opposite scope (!bUser), then re-saves under the same name into the
		// target scope.
		moveFilter.delete( !bUser);
		
		createAndSaveFilter( bUser,
							szFilter, 
							model, 
							iFilterType);
	}
	
	
	/**
	 * Instantiate a particular type of static <code>Filter</code>, either
	 * {@link Filter#createCSFilter} or {@link Filter#createWSPIFilter}, with
	 * the passed filter name.
	 * 
	 * @param String <code>Filter</code> name to instantiate.
	 * @param int Filter type to instantiate, one of the static FILTER types.
	 * 
	 * @return Filter The <code>Filter</code> instance to allocated for the 
	 * name passed.
	 * 
	 * @throws ILAppException if the filter type is unknown or a
	 * <code>Filter</code> to match the specified type couldn't be created.
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */

	
	public static Filter createFilterByType(String szFilter, int iFilterType)
	throws ILAppException
	{
		Filter filter = null;
		
		// Only -1 is rejected here. Any other code goes to createCSFilter unchecked, so types that
		// loadFilterByType cannot load can still be created.
		if(iFilterType == -1)
			getFilterTypeUnknownException( -1);
        
		if(iFilterType == FILTER_WS_PI)
		{
			filter = Filter.createWSPIFilter(szFilter);
		}
		else
			filter = Filter.createCSFilter( iFilterType, szFilter);
			
		if(null == filter)
			getFilterCreationException(null);
			
		return filter;
	}

	/**
	 * Load a particular type of stored <code>Filter</code>, using one of
	 * the <code>Filter.load...Filter</code> methods, with
	 * the passed filter name.
	 * 
	 * @param String <code>Filter</code> name to load.
	 * @param int Filter type to load, one of the static FILTER types.
	 * @param Boolean Whether or not the filter is a local filter. 
	 * 
	 * @return Filter The <code>Filter</code> instance loaded for the
	 * name passed.
	 * 
	 * @throws ILAppException if the filter type is unknown.
	 * @see #FILTER_PIV
	 * @see #FILTER_BASELINE
	 * @see #FILTER_SUBFORM
	 * @see #FILTER_WS_PI
	 */
	public static Filter loadFilterByType(String szFilter,
										int iFilterType,
										Boolean bUserFilter)
	throws ILAppException
	{
		Filter filter = null;
		
		if(iFilterType == -1)
			getFilterTypeUnknownException( -1);

		switch(iFilterType)
		{
			case FILTER_PIV:
				filter = Filter.loadCSPIVFilter( szFilter, bUserFilter);
			break;
			
			case FILTER_BASELINE:
				filter = Filter.loadCSBaselineFilter( szFilter, bUserFilter);
			break;
			
			case FILTER_SUBFORM:
				filter = Filter.loadCSSubmFormFilter( szFilter, bUserFilter);
			break;

			case FILTER_RTP:
				filter = Filter.loadRTPFilter( szFilter, bUserFilter);
			break;

			case FILTER_WS_PI:
				filter = Filter.loadWSPIVFilter( szFilter, bUserFilter);
			break;

				
			// FILTER_HISTORY, FILTER_LIL, FILTER_WS and FILTER_DIST_PKGPIV land here and throw.
			default:
				getFilterTypeUnknownException( iFilterType);
			break;
		}
		
		return filter;
	}
		
	/* NLS */
	// TODO move this to XML
	protected static void getFilterAddConditionException(int i) throws ILAppException
	{
		// You cannot add additional conditions on different fields.
		String msg =  ResourceManager.getString("lblLCTFilterAddConditionException") + "\n " + i;
		// These helpers never return normally, and callers use them in place of a throw statement.
		// The message is the localized text, a newline, then the detail.
		throw new ILAppException(msg);
	}
	
	/* NLS */
	// TODO move this to XML
	protected static void getFilterTypeUnknownException(int iFilterType) throws ILAppException
	{
		// Unknown filter type requested:
		String strMessage = ResourceManager.getString("lblLCTFilterTypeUnknownException") + "\n " + iFilterType;
		throw new ILAppException(strMessage);	
	}
	
	/* NLS */
	// TODO move this to XML
	protected static void getFilterCreationException(String szFilterName) throws ILAppException
	{
		// Unable to create Filter.
		String msg =  ResourceManager.getString("lblLCTFilterCreationException");

		// A null name leaves the message as the bare localized text.
		if(null != szFilterName)
			msg += "\n " + szFilterName;

		throw new ILAppException(msg);
	}
	
	/* NLS */
	// TODO move this to XML
	protected static void getFilterNotFoundException(String szFilterName) throws ILAppException
	{
		// Unable to find Filter.
		String msg =  ResourceManager.getString("lblLCTFilterNotFoundException")+ "\n " + szFilterName;
		
		throw new ILAppException(msg);
	}
		
	
};
