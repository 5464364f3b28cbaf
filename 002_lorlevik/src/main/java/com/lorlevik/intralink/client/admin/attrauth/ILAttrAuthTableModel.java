package com.lorlevik.intralink.client.admin.attrauth;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.AdmAttrAuthBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Hashtable;
import java.util.Vector;

public class ILAttrAuthTableModel extends ILBrowserTableModel
        implements ILCellInitializer {

    ////////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    ////////////////////////////////////////////////////////////////////////////
    private static int NAME_COL_INDEX = 1;
    /**
     * Only this column is editable, and it also supplies the option list of access levels.
     */
    private static int ACCESS_LEVEL_COL_INDEX = 2;
    /**
     * The empty definition is fetched once, in the constructor, and used as the origin whenever
     * setAttrDef gets null.
     */
    private ILAppObject m_attrEmpty;
    /**
     * Hashtable rejects null keys and values, so putSupportingValue throws NullPointerException on
     * either.
     */
    private Hashtable   m_CellEditDictionary = new Hashtable();



    ////////////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
    * Constructor
    * @throws ILTableModelException - An error was occurred in table model
    * @throws ILAppException - An error was occurred in appserver
    */
    public ILAttrAuthTableModel()
                throws ILTableModelException, ILAppException {

        super( new AdmAttrAuthBrowser(), "USERATTRAUTH" );

        // The cast relies on the browser created in the super call being an AdmAttrAuthBrowser.
        m_attrEmpty =
            ((AdmAttrAuthBrowser)m_browserObject).getAttrDef();
    }


    /**
    * Set the parent for browser object
    * @param  attr The object to be set as its parent; null sets the empty
    * attribute definition
    * @throws ILAppException - An error was occurred in appserver
    * @throws ILTableModelException - An error was occurred in table model
    */
    public void setAttrDef(ILAppObject attr)
                        throws ILAppException, ILTableModelException {

        // The browser is never given a null origin.
        if( attr == null ) {
            attr = m_attrEmpty;
        }

        m_browserObject.setOrigin( attr );
        // Reloads the rows for the new origin.
        refresh();

    }

    public int getCellType( ILCellReference cellReference ) {

        // Returns -1 for any reference that is not a table cell.
        int type = -1;
        if( cellReference instanceof ILTableCellReference ) {
            ILTableCellReference tabCellRef = (ILTableCellReference) cellReference;
            ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition)
                getColumnDefinition( tabCellRef.getColumn() );
            type = colDef.getColumnDataType();
        }

        return type;
    }

    public int getCellRestrictionsType( ILCellReference cellReference ) {

        int type = -1;
        if( cellReference instanceof ILTableCellReference ) {
            ILTableCellReference tabCellRef = (ILTableCellReference) cellReference;
            ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition)
                getColumnDefinition( tabCellRef.getColumn() );
            type = colDef.getColumnType();
        }

        return type;
    }

    public Object getCellInitialValue( ILCellReference cellReference ) {

        Object valueToSet = null;

        if( cellReference instanceof ILTableCellReference ) {

            ILTableCellReference cellRef = (ILTableCellReference) cellReference;

            // Use the current value of the cell
            valueToSet = getValueAt( cellRef.getRow(), cellRef.getColumn());

        }

        return valueToSet;
    }

    public Object[] getCellOptionList( ILCellReference cellReference ) {

        Object[] optionsList = null;
        if( cellReference instanceof ILTableCellReference ) {

            ILTableCellReference cellRef = (ILTableCellReference) cellReference;

            // If the option list is from restriction
            if( isColumnEditable( cellRef.getColumn() ) ) {
                try {
                    optionsList = getLevels();
                }
                catch (Exception e) {
                    ILAuditTrail.postGlobalError(
                        "Exception:"+e.getMessage()
                    );
                }
            }

        }

        return optionsList;
    }


    /*
    * putSupportingValue
    */
    public void putSupportingValue(String key, Object value) {

        m_CellEditDictionary.put( key, value );
    }

    /*
    * getSupportingValue
    */
    public Object getSupportingValue(String key) {

        return m_CellEditDictionary.get( key );

    }


    /**
    * Add a new attribute authority
    * @param name name of new user or group
    * @param level access level of new user or group
    * @throws ILAppException - An error was occurred in model
    */
    public void addAttrAuth( String name, String level )
                            throws ILAppException, ILTableModelException {

        // A transaction is opened only if none is open, then committed. The finally block aborts
        // any transaction still open, so a failure before or during the commit leaves nothing
        // open.
        try {

            // If isXOpen is false, open
            if( !m_browserObject.isXOpen() ) {
                m_browserObject.xOpen();
            }
            m_browserObject.refresh();

            // Add the user or group
            ((AdmAttrAuthBrowser)m_browserObject).createNewAttrAuth(
                name, level
            );

            // Saving the changes
            m_browserObject.xCommit();

            // Refresh with no displays update
            refreshData( false );

        }
        finally {
            // If isXOpen is true, abort
            if( m_browserObject.isXOpen() ) {
                m_browserObject.xAbort();
            }
        }
    }

    /**
    * Remove the selected row from table
    */
    public void removeAttrAuth()
            throws ILAppException, ILTableModelException {

        try {

            // delete() is called without opening a transaction here, but the finally block still
            // aborts one if it is left open.
            m_browserObject.delete();
            refreshData( false );

        }
        finally {

            // If isXOpen is true, abort
            if( m_browserObject.isXOpen() ) {
                m_browserObject.xAbort();
            }
        }

    }

    /**
    * Set the attributes authority
    * @param name Name
    * @param accessLevel New access level value
    * @throws ILAppException - An error was occurred in model
    */
    public void setAttributeAuthority( String name, String accessLevel )
                    throws ILAppException, ILTableModelException {

        try {

            // The name is only checked for existence here, and an unknown name throws before any
            // transaction is opened. changeAccessLevel receives just the level.
            if( -1 == getRowForKey(
                    m_browserObject, name, NAME_COL_INDEX )) {
                throw new ILTableModelException(
                    ResourceManager.getString("errKeyNotFoundInBrowser")
                );
            }

            // If isXOpen is false, open
            if( !m_browserObject.isXOpen() ) {
                m_browserObject.xOpen();
            }

            // Changes access level of changed row
            ((AdmAttrAuthBrowser)m_browserObject).changeAccessLevel(
               accessLevel
            );

            // Saving the changes
            m_browserObject.xCommit();

            // Refresh with no displays update
            refreshData( false );

        }
        finally {

            // If isXOpen is true, abort
            if( m_browserObject.isXOpen() ) {
                m_browserObject.xAbort();
            }
        }

    }

    /**
    * Get the name of user or group from selected row
    * @param row Row to be queried
    */
    public String getUserOrGroupName( int row ) {

        // Throws NullPointerException if the name cell is null.
        return getValueAt( row, NAME_COL_INDEX ).toString();

    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // Table model methods overriden
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Overriden
     * Returns true only for the access level column.
     *
     * @param   row   the row whose value is to be queried
     * @param   col     the column whose value is to be queried
     * @return  true if the cell is editable
     */
    public boolean isCellEditable(int row, int col) {

        // The row is ignored. Editability depends on the column alone.
        return isColumnEditable( col );
    }

    /**
    * Sets the value in the cell at <code>col</code> and <code>row</code>
    * to <code>obj</code>.
    *
    * @param   obj   the new value
    * @param   row   the row whose value is to be changed
    * @param   col   the column whose value is to be changed
    *
    * @see  #getValueAt
    */
    public void setValueAt(Object obj, int row, int col) {

        // We support just one column "access level"
        if( col != ACCESS_LEVEL_COL_INDEX ) {
            // Edits to any other column are dropped silently.
            return;
        }

        // Errors are posted to the audit trail instead of thrown, because setValueAt cannot
        // declare checked exceptions.
        try {

            // If isXOpen is false, open
            if( !m_browserObject.isXOpen() ) {
                m_browserObject.xOpen();
            }

            // Changes access level of changed row
            ((AdmAttrAuthBrowser)m_browserObject).changeAccessLevel(
                (obj != null) ? obj.toString() : null
            );

            // Saving the changes
            m_browserObject.xCommit();

            // Refresh with no displays update
            refreshData( false );
        }
        catch (Exception e) {
            ILAuditTrail.postGlobalError( "Exception:"+e.getMessage() );
        }
        finally {
            // If isXOpen is true, abort
            if( m_browserObject.isXOpen() ) {
                m_browserObject.xAbort();
            }
        }

    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // Methods not overriden
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
    *  Method gets all the users and group to which an access level can be
    * assigned. This is extracted from the browser selection list.
    * @return Vector of users and groups
    * @throws ILAppException - An error was occurred in appserver
    */
    public Vector getUsersAndGroupsToAuthorize()
        throws ILAppException, ILTableModelException
    {

        // Get the list of all users and groups
        Vector   allUsersAndGroups = getListOfUsersAndGroups();

        // Get the list of already set users and groups
        Vector   alreadyAuthUsersAndGroups = getAuthorizedUsersAndGroups();
        int      idx;

        int      size = alreadyAuthUsersAndGroups.size();
        int      foundIdx;

        // Removes the first equal entry for each authorized name. For example, all = [a, b, c] and
        // authorized = [b] gives [a, c]. Names that are authorized but not in the full list are
        // skipped.
        for( idx = 0; idx < size; idx++ ) {

            foundIdx = allUsersAndGroups.indexOf(
                alreadyAuthUsersAndGroups.elementAt( idx )
            );

            // If the username was found in the list
            if( -1 != foundIdx ) {

                allUsersAndGroups.removeElementAt( foundIdx );
            }

        }

        return allUsersAndGroups;

    }


    protected Object[] getLevels()
                                throws ILAppException, ILTableModelException {

        Object[] result = null;
        // Refreshing first means the restriction reflects current server data.
        refresh();

        result = m_browserObject.getTableConfig().getShowCols()[
                ACCESS_LEVEL_COL_INDEX
            ].enumRestriction();

        if( result != null ) {

            for (int i = 0; i < result.length; i++) {
                // The entries are replaced in place with their strings, so callers always receive
                // strings.
                result[i] = result[i].toString();
            }
        }

        return result;

    }

    public Vector getAccessLevels()
            throws ILAppException, ILTableModelException {

        Vector result = new Vector();
        // A null level array gives an empty Vector.
        Object[] levels = getLevels();

        if( levels != null ) {
            for( int i=0; i < levels.length; i++ ) {
                result.addElement( levels[i] );
            }
        }

        return result;

    }




    ////////////////////////////////////////////////////////////////////////////
    //
    // Helper methods
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
    * Only the access level column is editable
    */
    private boolean isColumnEditable( int column ) {

        return (ACCESS_LEVEL_COL_INDEX == column);

    }


    /**
    * @return Vector of users and groups
    * @throws ILAppException - An error was occurred in appserver
    * @throws ILTableModelException : when internal error occurs on model side
    */
    private Vector getListOfUsersAndGroups()
            throws ILAppException, ILTableModelException {

        Vector allUsersAndGroups = new Vector();

        // Refresh to be sure getting full list
        refresh();

        // The full list comes from the name column's enumeration restriction, not from the rows
        // currently shown.
        Object[] vals =
            m_browserObject.getTableConfig().getShowCols()[NAME_COL_INDEX].enumRestriction();

        if( vals != null ) {

            for ( int i = 0; i < vals.length; i++ ) {
                allUsersAndGroups.addElement(vals[i].toString());
            }
        }

        return allUsersAndGroups;

    }


    /**
    * Get the list of already authorized users and groups
    * @return Vector of users and groups which are in browser
    * @throws ILTableModelException : when internal error occurs on model side
    */
    private Vector getAuthorizedUsersAndGroups()
        throws ILTableModelException
    {

        Vector result = new Vector();

        int    rowCount = getRowCount();
        String value;

        for( int i = 0; i < rowCount; i++ ) {
            // Throws NullPointerException if any name cell is null.
            value = getValueAt( i, NAME_COL_INDEX ).toString();
            result.addElement( value );
        }

        return result;

    }

}
