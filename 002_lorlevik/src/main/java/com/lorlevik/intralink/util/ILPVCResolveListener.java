package com.lorlevik.intralink.util;

import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.WSPIObjectInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The ILPVCResolveListener resolves PVC reference callbacks and counts the resolved children
 * whose graphics are out-of-date.
 */
public class ILPVCResolveListener implements SingleSelectionModel, InvocationHandler
    {
    /**
     * Created on the first addChangeListener call; null means no listener was ever added.
     */
    protected Vector m_vChangeListeners = null;
    protected ChangeEvent m_eventChange = null;
    /**
     * The selection model is used as a counter: getSelectedIndex exposes this value and listeners
     * watch it.
     */
    protected int m_nChildCount = 0;

    /**
     * Listeners are called from the last added back to the first. The count is read once before
     * the loop, so a listener added during a notification is not called in that pass. One
     * ChangeEvent with this object as its source is created on first use and reused for every
     * later notification.
     */
    protected void fireChangeEvent()
        {
        int nNumListeners;
        if( (m_vChangeListeners != null) &&
            ((nNumListeners = m_vChangeListeners.size()) > 0) )
            {
            if( m_eventChange == null )
                m_eventChange = new ChangeEvent( this );

            while( nNumListeners-- > 0 )
                ((ChangeListener) m_vChangeListeners.elementAt( nNumListeners )).
                    stateChanged( m_eventChange );
            }
        }

    /**
     * Unlike setSelectedIndex, this always notifies, because the count always changes.
     */
    protected void incrementChildCount()
        {
        m_nChildCount++;
        fireChangeEvent();
        }

    /**
     * Moves the branch number before the first '#' to just ahead of the last '.', in angle
     * brackets. For example, "3#part.prt.1" becomes "part.prt<3>.1". Names without '#' come back
     * unchanged. A name with '#' must have a '.' after it, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private static String convertName( String szName )
        {
        int nIdxBranch, nIdxVersion;
        String szBranchNum;

        // check to see if the name includes a branch intent label
        nIdxBranch = szName.indexOf( '#' );
        if( nIdxBranch >= 0 )
            {
            // separate the branch number from the name
            szBranchNum = szName.substring( 0, nIdxBranch );
            szName = szName.substring( nIdxBranch + 1 );
            nIdxVersion = szName.lastIndexOf( '.' );
            szName = new StringBuffer().append( szName.substring( 0, nIdxVersion ) ).
                append( "<" ).append( szBranchNum ).append( ">" ).
                append( szName.substring( nIdxVersion ) ).toString();
            }

        return( szName );
        }

    /**
     * Resolves the specified reference.
     *
     * @param szParams  An array of two strings, the first should specify the database path of the
     *                  parent node in the tree structure, the second should specify the desired child
     *                  node. The path must begin with <code>ws</code>, <code>csws</code> or
     *                  <code>cs</code> to indicate the server type. On return, the first holds the
     *                  file path and the second the database name of the resolved child, or both
     *                  are empty if the child was not found.
     * @return  true if the graphics are not up-to-date; otherwise, false if the graphics are
     *          up-to-date.
     */
    protected static boolean resolveReference( String[] szParams )
        throws ILAppException
        {
        boolean fNotUpToDate = false;
        StringBuffer sburl = new StringBuffer();
        ObjectInfo    oiChild = null;
        ObjectInfo   oiParent = null;
        String     szDatabase = szParams[0];
        String         szName = szParams[1];
        // Everything after the first ':' is the locator, so "ws:abc/def" gives "abc/def".
        int        nIdxColon1 = szDatabase.indexOf( ':' );
        String  szLocatorPath = szDatabase.substring( nIdxColon1 + 1 );
        String node;

        // check to see if the name includes a branch intent label
        szName = convertName( szName );

        // Both outputs are cleared before any lookup. They stay empty when no prefix matches, when
        // no child is found, or when a lookup throws.
        szParams[0] = "";
        szParams[1] = "";

        // None of the three prefixes begins another, so at most one branch runs. Any other prefix
        // leaves the child null, and the method returns false.
        if( szDatabase.startsWith( "ws:" ) )
            {
            // get the parent object
            oiParent = WSPIObjectInfo.createByKey( szLocatorPath );

            // first, try to find the object in the workspace without specifying the loc,
            // then on the server
            oiChild = oiParent.getDependentByAsStoredNameWS( szName, null );
            if( oiChild == null )
                {
                oiChild = oiParent.getDependentByAsStoredNameCS( szName );
                // A server match is reported as "csws:" plus the locator up to its first '/',
                // followed by ':'. For example, "abc/def" gives "csws:abc:". In this case the
                // locator must contain a '/'.
                if( oiChild != null )
                    sburl.append("csws:").append(szLocatorPath.substring(0,szLocatorPath.indexOf('/'))).append(':');
                }
            else
                sburl.append( "ws:" );
            }
        else if( szDatabase.startsWith( "csws:" ) )
            {
            // node is the locator up to its first ':', so "abc:def"
            // gives "abc". The parent key is the text after the last ':'.
            node = szLocatorPath.substring(0,szLocatorPath.indexOf(':'));
            // get the parent object
            oiParent = CSPIVObjectInfo.createByKey( szLocatorPath.substring( szLocatorPath.lastIndexOf( ':' ) + 1 ) );

            // first, try to find the object in the workspace, then on the server
            oiChild = oiParent.getDependentByAsStoredNameWS( szName, node );
            if( oiChild == null )
                {
                oiChild = oiParent.getDependentByAsStoredNameCS( szName );
                if( oiChild != null )
                    sburl.append("csws:").append(node).append(':');
                }
            else
                sburl.append( "ws:" );
            }
        else if( szDatabase.startsWith( "cs:" ) )
            {
            // get the parent object
            oiParent = CSPIVObjectInfo.createByKey( szLocatorPath );

            oiChild = oiParent.getDependentByAsStoredNameCS( szName );
            if( oiChild != null )
                sburl.append( "cs:" );
            }
        // The database name is the prefix built above followed by the child's key name. Graphics
        // are checked only for a found child.
        if( oiChild != null )
            {
            // prepare the database name and the filepath
            szParams[0] = oiChild.getFilePath();
            sburl.append( oiChild.getKeyName() );
            szParams[1] = sburl.toString();

            // check to see if the graphics are out-of-date
            fNotUpToDate = !oiChild.isGraphicsUpToDate();
            }
        return( fNotUpToDate );
        }

    /**
     * Add a single listener to the receiver's list of listeners.
     *
     * @param changelistener  The listener to be added.
     */
    public void addChangeListener( ChangeListener changelistener )
        {
        if( m_vChangeListeners == null )
            m_vChangeListeners = new Vector( 1 );
        // Duplicates are ignored, so each listener is notified once per event.
        if( !m_vChangeListeners.contains( changelistener ) )
            m_vChangeListeners.addElement( changelistener );
        }

    /**
     * Removes a single listener from the receiver's list of listeners.
     *
     * @param changelistener  The listener to be removed.
     */
    public void removeChangeListener( ChangeListener changelistener )
        {
        if( m_vChangeListeners != null )
            m_vChangeListeners.removeElement( changelistener );
        }

    /**
     * Clears the current selection.
     */
    public void clearSelection()
        {
        // Resets the count to zero. Listeners are notified only if the count was not already zero.
        setSelectedIndex( 0 );
        }

    /**
     * @return  Always true since this model always has a selection by default.
     */
    public boolean isSelected()
        {
        return( true );
        }

    /**
     * @return  The number of resolved children whose graphics are out-of-date.
     */
    public int getSelectedIndex()
        {
        return( m_nChildCount );
        }

    /**
     * Updates the selection to index and notifies all listeners that the state changed if the
     * newly specified selection is different than the previously set selection.
     *
     * @param nIndex  The new number of children.
     */
    public void setSelectedIndex( int nIndex )
        {
        // Notifies only on a real change, so setting the same count again is silent.
        if( m_nChildCount != nIndex )
            {
            m_nChildCount = nIndex;
            fireChangeEvent();
            }
        }

    /**
     * Processes the callback event only if it is the simple type that is required by this
     * application.
     */
    public Object invoke( Object  proxy,
                          Method  method,
                          Object[] args )
        throws Throwable
        {
        // Only resolveReference with one argument is handled. Any other method, including equals,
        // hashCode or toString called on the proxy, throws IllegalArgumentException.
        Object      Arg;

        // make sure the method name is passed from PVC with the callback data
        if( method.getName().equals( "resolveReference" ) && args.length == 1 )
            {
            // get the single argument passed from PVC and make sure the
            // runtime type of the argument is what is expected
            Arg = args[0];
            Class cv = Arg.getClass();
            // The event class is matched by name and its fields are read by reflection, so this
            // class needs no compile-time reference to it. getField finds only public fields.
            if( cv.getName().equals( "com.lorlevik.pvc.PVCResolveEvent" ) )
                {
                // Only ILAppException is caught and logged; in that case r_child_url and
                // r_child_dbname are left unchanged. Reflection failures propagate to the caller
                // of the proxy.
                try
                    {
                    String[] szParams = { (String) cv.getField( "m_parent_dbname" ).get( Arg ),
                                          (String) cv.getField( "m_child" ).get( Arg ) };

                    ILAuditTrail.postGlobalMessage( new StringBuffer().append( "resolveReference/requested: " ).
                                                                       append( "dbname=" ).append( szParams[0] ).
                                                                       append( ", name=" ).append( szParams[1] ).
                                                                       toString() );

                    // resolve the specified reference
                    if( resolveReference( szParams ) )
                        // since the graphics for the specified object are out-of-date,
                        // increment the number of children that are resolved
                        incrementChildCount();

                    // After resolveReference, szParams[0] holds the file path and szParams[1] the
                    // database name, so the indices here are swapped relative to the request
                    // message.
                    ILAuditTrail.postGlobalMessage( new StringBuffer().append( "resolveReference/resolved: " ).
                                                                       append( "dbname=" ).append( szParams[1] ).
                                                                       append( ", url=" ).append( szParams[0] ).
                                                                       toString() );

                    // set the return fields and return them
                    cv.getField( "r_child_url" ).set( Arg, szParams[0] );
                    cv.getField( "r_child_dbname" ).set( Arg, szParams[1] );
                    }
                catch( ILAppException exc )
                    {
                    ILAuditTrail.postGlobalMessage( new StringBuffer().append( "PVC JAVA callback Error: " ).
                                                                       append( exc.getMessage() ).
                                                                       toString() );
                    }
                }
            else
                throw new IllegalArgumentException( cv.toString() );
            }
        else
            throw new IllegalArgumentException( method.toString() );

        // Results reach the caller through the event's fields, not through the return value.
        return( null );
        }
    }
