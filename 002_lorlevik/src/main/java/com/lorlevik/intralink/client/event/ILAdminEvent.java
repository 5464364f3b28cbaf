/*
 * Defines the admin command vocabulary as string constants and a small event type that carries one
 * of them. Each constant is a command or page name passed as the first constructor argument, and
 * the three constructors differ only in how the parameters reach the ILEvent base. The constants
 * are grouped by the admin page that raises them. No two constants here share a string value, so a
 * given command string maps to exactly one constant; new entries should stay distinct for the same
 * reason.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

/**
 * Adds no state or behaviour of its own beyond ILEvent; it exists to hold the admin command names
 * and two convenience constructors for common parameter shapes.
 */
public class ILAdminEvent extends ILEvent 
{
	/**
	 * Because every constant here is a compile-time String constant, other classes get the value
	 * copied in when they compile, so changing a value means recompiling every class that uses it.
	 */
	static public final String SELECT_PAGE = "selectPage";
	/**
	 * The PAGE_ values are capitalised page identifiers rather than camel-case command strings
	 * like the rest, so they cannot be mistaken for a command value.
	 */
	static public final String PAGE_STORAGE = "Storage";
	static public final String PAGE_OBJECTTYPES = "ObjectTypes";
	static public final String PAGE_ATTRIBUTES = "Attributes";
	static public final String PAGE_USERS = "Users";
	static public final String PAGE_GROUPS = "Groups";
	static public final String PAGE_ROLES = "Roles";
	static public final String PAGE_RELEASELEVELS = "ReleaseLevels";
	static public final String PAGE_RELEASEPROCEDURE = "ReleaseProcedure";
	static public final String PAGE_REVISIONS = "Revisions";
	static public final String PAGE_ATTRIBAUTH = "AttribAuth";
	static public final String PAGE_ADMINAUTH = "AdminAuth";
	static public final String PAGE_FOLDERS = "Folders";
	static public final String PAGE_TRIGGERS = "Triggers";

	

	/**
	 * The history-track pair sits outside any page group, unlike the constants that follow, each
	 * of which is listed under the admin page it belongs to.
	 */
	static public final String REMOVE_HISTORY = "removeHistoryTrack";
	static public final String ADD_HISTORY = "addHistoryTrack";

	// events for PageStoragePanel
	static public final String CREATE_CLUSTER = "createCluster";
	static public final String ADD_FILE_VAULT = "addFileVault";
	static public final String SELECT_FILE_SPACE = "selectFileSpace";

	// events for PageObjectTypesPanel
	static public final String ADD_OBJ_TYPE = "addObjectType";
	static public final String DELETE_OBJ_TYPE = "deleteObjectType";
	static public final String SET_OBJ_TYPE_DEFNS = "setObjectTypeDefinitions";

	// events for PageUsersPanel
	static public final String ADD_USER = "addUser";
	static public final String REMOVE_USER = "removeUser";
	static public final String CHANGE_PASSWORD = "changePassword";
	static public final String SET_GROUP = "setGroup";
	static public final String UNSET_GROUP = "unsetGroup";

	// events for PageGroupPanel
	static public final String ADD_GROUP = "addGroup";
	static public final String REMOVE_GROUP = "removeGroup";
	static public final String ADD_MEMBER = "addMember";
	static public final String REMOVE_MEMBER = "removeMember";

	// events for PageRolesPanel
	static public final String ADD_ROLE = "addRole";
	static public final String REMOVE_ROLE = "removeRole";
	static public final String SELECT_ROLE = "selectRole";
	static public final String ENABLE_OBJECT_ACTION = "enableObjectAction";
	static public final String ENABLE_FOLDER_ACTION = "enableFolderAction";

	// events for PageReleaseLevelsPanel
	static public final String ADD_RELEASE_SCHEME = "addReleaseScheme";
	static public final String REMOVE_RELEASE_SCHEME = "removeReleaseScheme";
	static public final String ADD_RELEASE_LEVEL = "addReleaseLevel";
	static public final String REMOVE_RELEASE_LEVEL = "removeReleaseLevel";
	static public final String INSERT_RELEASE_LEVEL = "insertReleaseLevel";

	// events for PageReleaseProcedurePanel
	static public final String ADD_RELEASE_PROCEDURE = "addReleaseProcedure";
	static public final String REMOVE_RELEASE_PROCEDURE = "removeReleaseProcedure";
	static public final String SELECT_RELEASE_PROCEDURE = "selectReleaseProcedure";
	/**
	 * The string value is the long form, so the value rather than the abbreviated constant name is
	 * what appears wherever the command string is compared or logged.
	 */
	static public final String ADD_NOTIDIST_USER_GROUP = "addUserGroupToNotificationDistributionList";
	static public final String REMOVE_NOTIDIST_USER_GROUP = "removeUserGroupFromNotificationDistributionList";
	static public final String NEW_ASTASKNODE_USER = "newASTaskNodeUser";
	static public final String NEW_ASTASKNODE_GROUP = "newASTaskNodeGroup";
	/**
	 * The value says "Voter" although the constant name does not; code that matches on the raw
	 * string must use "addASTaskNodeVoterUser", not the name.
	 */
	static public final String ADD_ASTASKNODE_USER = "addASTaskNodeVoterUser";
	static public final String ADD_ASTASKNODE_GROUP = "addASTaskNodeVoterGroup";

	/**
	 * The name says DELETE but the value is "removeASTaskNode"; anything comparing raw strings
	 * must use the value.
	 */
	static public final String DELETE_ASTASKNODE = "removeASTaskNode";
	static public final String MOVEUP_ASTASKNODE = "moveUpASTaskNode";
	static public final String MOVEDOWN_ASTASKNODE = "moveDownASTaskNode";

	// events for PageRevisionsPanel
	static public final String IMPORT_REVISIONS = "importRevisions";
	static public final String EXPORT_REVISIONS = "exportRevisions";

	// events for PageAdminAuthorizationPAnel
	static public final String ADD_AUTH = "addAuth";
	static public final String REMOVE_AUTH = "removeAuth";

	// events for PageAttributesPanel
	static public final String CREATE_ATTRIBUTE = "createAttribute";
	static public final String RESET_ATTRIBUTE = "resetAttribute";
	static public final String DELETE_ATTRIBUTE = "deleteAttribute";
	static public final String MODIFY_ATTRIBUTE = "modifyAttribute";
	static public final String SET_VALUE_TYPE = "setValueType";
	static public final String SET_RESTRICTION_TYPE = "setRestrictionType";
	static public final String ADD_ENUM_RESTRICTION = "addEnumRestriction";
	static public final String REMOVE_ENUM_RESTRICTION = "removeEnumRestriction";
	static public final String ADD_ATTR_AUTH = "addAttributeAuthority";
	static public final String REMOVE_ATTR_AUTH = "removeAttributeAuthority";
	static public final String SET_ATTR_AUTH = "setAttributeAuthority";
	static public final String SELECT_ATTRIBUTE_CLASS = "selectAttributeClass";
	static public final String SELECT_ATTRIBUTE_DEF = "selectAttributeDefinition";
	static public final String SET_RANGE_RESTRICTION = "setRangeRestriction";
	static public final String SET_UPPER_RANGE_RESTRICTION = "setUpperRangeRestriction";
	static public final String SET_LOWER_RANGE_RESTRICTION = "setLowerRangeRestriction";
	/**
	 * As with the other renamed entries, the value "setAttributeDefaultValue" is longer than the
	 * constant name, and only the value travels with the event.
	 */
	static public final String SET_DEFAULT_VALUE = "setAttributeDefaultValue";
	static public final String SET_ATTR_DESCRIPTION = "setAttributeDescription";
	static public final String SET_ATTR_INDEX = "setAttributeIndex";

	// events for PageFolderPanel
	static public final String CREATE_FOLDER = "createFolder";
	static public final String DELETE_FOLDER = "deleteFolder";
	static public final String MOVE_FOLDER = "moveFolder";

	static public final String SET_FOLDER_DESCRIPTION = "setFolderDescription";
	static public final String SET_FOLDER_RELEASE_SCHEME = "setFolderReleaseScheme";
	static public final String SET_FOLDER_ATTRIBUTE = "setFolderAttribute";
	static public final String ADD_FOLDER_REPLICATED_CLUSTER = "addFolderReplicatedCluster";
	static public final String REMOVE_FOLDER_REPLICATED_CLUSTER = "removeFolderReplicatedCluster";
	static public final String REPLICATE_FOLDER = "replicateFolder";

	static public final String ADD_FOLDER_AUTHORIZATION = "addFolderAuthorization";
	static public final String DELETE_FOLDER_AUTHORIZATION = "deleteFolderAuthorization";
	static public final String SET_FOLDER_ROLE = "setFolderRole";
	static public final String SET_OBJECT_ROLE = "setObjectRole";
	static public final String SET_ELEMENT_ATTRIBUTE = "setElementAttribute";
	static public final String CREATE_ELEMENT = "createElement";
	static public final String DELETE_ELEMENT = "deleteElement";
	static public final String MOVE_ELEMENT = "moveElement";
	static public final String ADD_ELEMENT_AUTHORIZATION = "addElementAuthorization";
	static public final String DELETE_ELEMENT_AUTHORIZATION = "deleteElementAuthorization";
	static public final String SET_ELEMENT_DESCRIPTION = "setElementDescription";
	static public final String SET_RELEASE_PROCEDURE = "setReleaseProcedure";
	static public final String ENABLE_DISTRIBUTION_ACTION = "enableDistributionAction";

	// events for PageTriggersPanel
	static public final String ADD_TRIGGER = "addTrigger";
	static public final String REMOVE_TRIGGER = "removeTrigger";
	
	

    /**
     * Passes the command, parameter array and target straight to ILEvent; the other two
     * constructors both funnel through this one.
     */
    public ILAdminEvent( String strCommand, Object[] arrParams, Object objTarget )
	{
		super( strCommand, arrParams, objTarget );
    }

	// create ILAdminEvent with a single string parameter
    public ILAdminEvent( String strCommand, String strParam, Object objTarget )
	{
		// The cast is required because a bare null would match both the Object[] and the String
		// overload and fail to compile; it routes to the array constructor with no parameters.
		this( strCommand, (Object[])null, objTarget );
		// m_strParams is not declared in this class, so it is inherited from ILEvent; it is
		// replaced after the base constructor runs with a one-element array holding strParam,
		// which may itself be null.
		m_strParams = new String[1];
		m_strParams[0] = strParam;
    }

	// create ILAdminEvent with no parameter
    public ILAdminEvent( String strCommand, Object objTarget )
	{
		// Again casts null to Object[] to pick the array overload over the String one, leaving the
		// event with no parameters.
		this( strCommand, (Object[])null, objTarget );
    }

}
