/*
 * Carries an action as a string verb, plus an optional Object[] of parameters, a source object and
 * a broadcast flag. The constants supply the verb strings. The shorter constructors all chain to
 * the four-argument one with null parameters and broadcast false. Two further constructors build
 * an event from Swing selection events: a tree selection gives the type and key of the last path
 * node, and a list selection gives DESELECT_ALL, SELECT or SELECT_RANGE with the list name and
 * indices. getParams hands out the internal array itself, so changes to it are seen by everyone
 * holding the event.
 */
package com.lorlevik.intralink.event;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TreeNode;

import java.util.EventObject;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

public class ILEvent extends EventObject {

    // constant definitions

    public static final String APPLY_FILTER = "applyFilter";
    /**
     * A receiver gets only the string value, so the value, not the field name, identifies a verb.
     */
    public static final String CANCEL = "cancel";
    public static final String CLEAR_FILTER = "clearFilter";
    public static final String CLOSE_WINDOW = "closeWindow";
    public static final String COLLAPSE_TREE = "collapseTree";
    public static final String COMPLETED_OPERATION = "completedOperation";
    public static final String CREATE_OBJECT = "createObject";
    public static final String DELETE = "delete";
    public static final String DELETE_FILTER = "deleteFilter";
    public static final String DESELECT = "deselect";
    public static final String DESELECT_ALL = "deselectAll";
    public static final String EXPAND_TREE = "expandTree";
    public static final String EXPORT_DEP_CONFIG = "exportDependencyConfiguration";
    public static final String EXPORT_TO_WS = "exportToWS";
    public static final String EXPORT_TO_DISK = "exportToDisk";
    public static final String EXIT = "exit";
    public static final String FAILED = "failedOperation";
    public static final String FINISH = "finish";
    public static final String IMPORT_DEP_CONFIG = "importDependencyConfiguration";
    /**
     * The value differs from the field name ("selectInvert"), as it does for HTML_OBJECT and
     * CREATE_BL_RTP below.
     */
    public static final String INVERT_SELECTION = "selectInvert";
    public static final String OK = "ok";
    public static final String OPEN_WINDOW = "openWindow";
    public static final String PRINT_WINDOW = "printWindow";
    public static final String HTML_OBJECT = "printContent";
    public static final String REFRESH = "refresh";
    public static final String REMOVE_OBJECTS = "removeObjects";
    public static final String SAVE_FILTER = "saveFilter";
    public static final String SELECT = "select";
    public static final String SELECT_ALL = "selectAll";
    public static final String SELECT_RANGE = "selectRange";
    public static final String SELECT_TREE = "selectTree";
    public static final String SET_ACTIVE_WINDOW = "setActiveWindow";
    public static final String SET_ATTRIBUTE = "setAttribute";
    public static final String SET_CURRENT_VIEWER = "setCurrentViewer";
    public static final String SET_FILTER_NAME = "setFilterName";
    public static final String SET_USER_CHOICE = "setUserChoice";
    public static final String RENAME_OBJECTS = "renameObjects";
    public static final String DUPLICATE_OBJECTS = "duplicateObjects";
    public final static String UPDATE_DEP_PARENT = "updateDependencyParent";
    public static final String SET_NEW_NAME = "setNewName";
    public static final String SET_NEW_FOLDER= "setNewFolder";
    public static final String UPDATE_GHOST_OBJECTS = "updateGhostObjects";
    public static final String MOVE_OBJECTS = "moveObjects";
    public static final String UPDATE_DEPENDENTS = "updateDependents";
    public static final String SET_RTP_PARAMS = "setRTPFormInfo";
    
    public static final String CREATE_BL_RTP = "createBaseline";
    public static final String ADD_TO_BRIEFCASE = "addtoBriefcase";
    public static final String CLEANOUT_BRIEFCASE = "cleanOutBriefcase";
    public static final String IMPORT_IGNORE_VER="setImportIgnoreVersion" ;
    
    public static final String IMPORT_SELECT_FOLDER = "selectImportFolder";
    public static final String IMPORT_SELECT_DEPEND = "selectImportDependency";
    public static final String IMPORT_SELECT_OBJTYPE = "selectImportObjectType";
    public static final String EXPORT_SELECT_FOLDER = "selectExportFolder";
    public static final String EXPORT_SELECT_DEPEND = "selectExportDependency";

    public static final String RETRIEVE_INSTANCES = "retrieveInstances";

    public static final String SET_PREFERED_LOV_FOR_LO = "setPrefferedLOVForLO"; 
    public static final String SET_MERGED_LOV_FOR_LO = "setMergedLOVForLO";

    public static final String SET_CRITERIA_FLAG = "setCriteriaFlag";

    public static final String SELECT_PAGE = "selectPage";
    /**
     * "apply" is a separate verb from APPLY_FILTER's "applyFilter".
     */
    public static final String APPLY = "apply";

    public static final String SET_LOCAL = "setLocal";
    public static final String SET_PREFERENCE = "setPreference";
    public static final String SET_CONT_PREFERENCE = "setContainerPreference";

    public static final String RTP_APPROVE    = "RTPApprove";
    public static final String RTP_REJECT     = "RTPReject";
    public static final String RTP_OVERRIDE   = "RTPOverride";
    public static final String RTP_ABORT      = "RTPAbort";
    public static final String RTP_TRANSFER	  = "RTPTransfer";
    public static final String RTP_SET_TRANSFER_ALL = "RTPSetTransferAll";
    
    // instance variables
    protected String m_strVerb;
    /**
     * Holds arbitrary objects despite the name, and stays null when no parameters were given.
     */
    protected Object[] m_strParams;
    /**
     * Only stored here; it can be changed after construction through setBroadcast.
     */
    protected boolean m_bBroadcast;

    // constructors
    public ILEvent(String strVerb, Object[] strParams, Object obj, boolean bBroadcast) {
        // EventObject throws IllegalArgumentException for a null source, so every constructor
        // needs a non-null obj.
        super(obj);

        m_strVerb = strVerb;
        m_strParams = strParams;
        m_bBroadcast = bBroadcast;
    }

    public ILEvent(String strVerb, Object[] strParams, Object obj) {
        // Defaults broadcast to false.
        this(strVerb, strParams, obj, false);
    }

    public ILEvent(String strVerb, Object obj, boolean bBroadcast) {
        // Builds an event with no parameters; getParams returns null.
        this(strVerb, null, obj, bBroadcast);
    }

    public ILEvent(String strVerb, Object obj) {
        // Builds an event with no parameters and broadcast false.
        this(strVerb, null, obj, false);
    }

    /**
     * No verb is set here, so getVerb returns null for events built from a tree selection.
     */
    public ILEvent(TreeSelectionEvent e, Object o) throws ILAppException {
        super(o);

        m_bBroadcast = false;
        m_strParams = null;
        
        // Only the last node of the event's path is used.
        Object b = e.getPath().getLastPathComponent();
        // For a node that is not a TreeNode, the parameters stay null.
        if(b instanceof TreeNode) {
            TreeNode itemTemp = (TreeNode)b;
            String strType = Intralink.getNodeType(itemTemp.getType());
            String strKey = itemTemp.getKeyName();
            // The parameters become [node type name from Intralink.getNodeType, key name].
            m_strParams = new Object[2];
            m_strParams[0] = strType;
            m_strParams[1] = strKey;

        }
    }

    public ILEvent(ListSelectionEvent e, String sName, Object o) {
        super(o);
        // The event's source must be a ListSelectionModel, or this cast throws ClassCastException.
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // An empty selection gives DESELECT_ALL with just [sName].
        if (lsm.isSelectionEmpty()) {
            m_strVerb = DESELECT_ALL;
            m_strParams = new Object[1];
            m_strParams[0] = sName;
        } else {
            int iAnchor = lsm.getAnchorSelectionIndex();
            int iLead = lsm.getLeadSelectionIndex();
            // Only the anchor and lead are read: anchor 3 and lead 3 give SELECT [sName, 3], and
            // anchor 5 and lead 2 give SELECT_RANGE [sName, 2, 5], even if the selection between
            // them has gaps.
            if (iAnchor == iLead) {
                m_strVerb = SELECT;
                m_strParams = new Object[2];
                m_strParams[0] = sName;
                m_strParams[1] = new Integer(iAnchor);
            } else {
                m_strVerb = SELECT_RANGE;
                m_strParams = new Object[3];
                m_strParams[0] = sName;
                m_strParams[1] = new Integer(Math.min(iAnchor, iLead));
                m_strParams[2] = new Integer(Math.max(iAnchor, iLead));
            }
        }

        // Set after both branches, so list-selection events are never broadcast at construction.
        m_bBroadcast = false;
    }

    // basic data access methods
    public String getVerb() {
        return m_strVerb;
    }

    // retrieve parameters
    public Object[] getParams() {
        // Returns the stored array, not a copy.
        return m_strParams;
    }

    // change broadcast mode
    public void setBroadcast(boolean bBroadcast) {
        m_bBroadcast = bBroadcast;
    }

    // access broadcast mode
    public boolean isBroadcast() {
        return m_bBroadcast;
    }

}
