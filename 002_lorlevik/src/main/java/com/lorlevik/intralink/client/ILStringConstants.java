/*
 * Gathers string constants that implementing classes can use unqualified, grouped by section
 * comments into window, action, data type, part data list, admin list, internal DB type and node
 * names. As interface fields each is implicitly public, static and final, and every String field
 * here is a compile-time constant that Java copies into the classes that read it, so changing a
 * value means recompiling those classes. Two arrays pair names with numeric codes by position:
 * ILTYPENAMES holds 80 type names for codes 0x00 to 0x4F, and ILNODENAMES holds 64 node names for
 * codes 0x00 to 0x3F. In both, an entry's index is the code its trailing comment records, so
 * adding or removing an entry anywhere but at the end shifts every later code.
 */
package com.lorlevik.intralink.client;

/**
* Interface has static fields defined for all strings used in the system 
*
*/
public interface ILStringConstants 
{
    /**
    * USER_DATA = user.data
    */
    public final static String USER_DATA      = "user.data";

	//
	// ILWindows
	//

    /**
    * ADMIN = Admin
    */
	public final static String ADMIN			= "Admin";

    /**
    * AUTHORIZATION_REPORT = AuthorizationReport
    */
	public final static String AUTHORIZATION_REPORT   = "AuthorizationReport";
    
    /**
    * BASELINE_REPORT = BaselineReport
    */
	public final static String BASELINE_REPORT      = "BaselineReport";

    /**
    * EXTSIMP_REPORT = ExtSimpReport
    */
	public final static String EXTSIMP_REPORT = "ExtSimpReport";

    /**
    * MODELSTRUCT_REPORT = ModelStructReport
    */
	public final static String MODELSTRUCT_REPORT = "ModelStructReport";

	//
	// ILActions
	//

    /**
    * BOM_GRAPH = BOMGraph
    */
	public final static String BOM_GRAPH		      = "BOMGraph";

    /**
    * BOM_REPORT = BOMReport
    */
	public final static String BOM_REPORT		      = "BOMReport";

    /**
    * BOM_INDENT_REPORT = BOMIndentReport
    */
	public final static String BOM_INDENT_REPORT      = "BOMIndentReport";

    /**
    * CHANGE_STATUS = ChangeStatus
    */
	public final static String CHANGE_STATUS	      = "ChangeStatus";

    /**
    * CHECKOUT = CheckOut
    */
	public final static String CHECKOUT			  = "CheckOut";

    /**
    * DISTCHECKOUT = DistributionCheckout
    */
	public final static String DISTCHECKOUT			  = "DistributionCheckout";

    /**
    * PROMOTE = Promote
    */
	public final static String PROMOTE		 	  = "Promote";

    /**
    * DEMOTE = Demote
    */
	public final static String DEMOTE		 	  = "Demote";

    /**
    * CHECKIN = CheckIn
    */
	public final static String CHECKIN			  = "CheckIn";

    /**
    * CREATE_BRANCH = CreateBranch
    */
	public final static String CREATE_BRANCH	      = "CreateBranch";

    /**
    * CREATE_BASELINE = CreateBaseline
    */
	public final static String CREATE_BASELINE        = "CreateBaseline";

    /**
    * COMMONSPACE = Commonspace
    */
	public final static String COMMONSPACE		  = "Commonspace";

    /**
    * PACKAGESPACE = Packagespace
    */
	public final static String PACKAGESPACE		      = "Packagespace";
	
    /**
    * DEPENDENCY_GRAPH = DependencyGraph
    */
	public final static String DEPENDENCY_GRAPH       = "DependencyGraph";

    /**
    * DEPENDENCY_REPORT = DependencyReport
    */
	public final static String DEPENDENCY_REPORT      = "DependencyReport";

    /**
    * DUPLICATE_OBJECTS = DuplicateObjects
    */
	public final static String DUPLICATE_OBJECTS      = "DuplicateObjects";

    /**
    * EXPORT_TO_WS = Export to Workspace
    */
	public final static String EXPORT_TO_WS           = "Export to Workspace";

    /**
    * EXPORT_TO_DISK = Export to Disk
    */
	public final static String EXPORT_TO_DISK         = "Export to Disk";

    /**
    * INSTANCE_REPORT = InstanceReport
    */
	public final static String INSTANCE_REPORT        = "InstanceReport";

    /**
    * INSTANCE_INDENT_REPORT = InstanceIndentReport
    */
	public final static String INSTANCE_INDENT_REPORT = "InstanceIndentReport";

    /**
    * LOCATE = Locate
    */
	public final static String LOCATE			  = "Locate";

    /**
    * LOGIN = Login
    */
	public final static String LOGIN			  = "Login";

    /**
    * MODIFY = Modify
    */
	public final static String MODIFY			  = "Modify";

    /**
    * MODIFY_BASELINE_ATTR = ModifyBaselineAttributes
    */
	public final static String MODIFY_BASELINE_ATTR   = "ModifyBaselineAttributes";

    /**
    * MODIFY_BASELINE_CONTENT = ModifyBaselineContent
    */
	public final static String MODIFY_BASELINE_CONTENT = "ModifyBaselineContent";

    /**
    * MODIFY_BRANCH_ATTR = ModifyBranchAttributes
    */
	public final static String MODIFY_BRANCH_ATTR     = "ModifyBranchAttributes";

    /**
    * MODIFY_RELATIONSHIPS = ModifyRelationship
    */
	public final static String MODIFY_RELATIONSHIPS   = "ModifyRelationship";

    /**
    * SIMPLE_REP = ExternalSimplifiedRep
    */
	public final static String SIMPLE_REP          = "ExternalSimplifiedRep";

    /**
    * MOVE_OBJECTS = MoveObject
    */
	public final static String MOVE_OBJECTS           = "MoveObject";

    /**
    * DIFF_BASELINES = DiffBaselines
    */
	public final static String DIFF_BASELINES         = "DiffBaselines";

    /**
    * PREFERENCES = Preferences
    */
	public final static String PREFERENCES	      	  = "Preferences";

    /**
    * REGISTRY = Registry
    */
	public final static String REGISTRY	      	  = "Registry";

    /**
    * PURGE = Purge
    */
	public final static String PURGE	      	  = "Purge";

    /**
    * RENAME_OBJECTS = RenameObjects
    */
	public final static String RENAME_OBJECTS         = "RenameObjects";

    /**
    * REVISION_HISTORY_REPORT = RevisionHistoryReport
    */
	public final static String REVISION_HISTORY_REPORT = "RevisionHistoryReport";

    /**
    * TABLECONFIG = TableConfig
    */
	public final static String TABLECONFIG    	      = "TableConfig";

    /**
    * WHERE_USED_REPORT = WhereUsedReport
    */
	public final static String WHERE_USED_REPORT      = "WhereUsedReport";

    /**
    * RTP_REPORT = RTPReport
    */
	public final static String RTP_REPORT      	  = "RTPReport";

    /**
    * PENDING_RTP_REPORT = PendingRTPReport
    */
	public final static String PENDING_RTP_REPORT     = "PendingRTPReport";
    
    /**
    * WORKSPACE = Workspace
    */
	public final static String WORKSPACE              = "Workspace";

    /**
    * WORKSPACE_INFO = WorkspaceInfo
    */
	public final static String WORKSPACE_INFO         = "WorkspaceInfo";

    /**
    * RUN_PROE_TRAIL = RunProeTrail
    */
	public final static String RUN_PROE_TRAIL         = "RunProeTrail";

    /**
    * CREATE_OBJECT = CreateObject
    */
	public final static String CREATE_OBJECT         = "CreateObject";

    /**
    * SHOW_BRIEFCASE = Briefcase
    */
	public final static String SHOW_BRIEFCASE         = "Briefcase";

    /**
    * IMPORT_2_WS = ImportToWS
    */
	public final static String IMPORT_2_WS         = "ImportToWS";




	//
	// ILDataTypes
	//
 
    /**
    * BASELINE = Baseline
    */
	public final static String BASELINE		      = "Baseline";

    /**
    * BRANCH = Branch
    */
	public final static String BRANCH			  = "Branch";

    /**
    * DEPENDENCY = Dependency
    */
	public final static String DEPENDENCY		  = "Dependency";

    /**
    * FOLDER = Folder
    */
	public final static String FOLDER			  = "Folder";

    /**
    * OBJECT = Object
    */
	public final static String OBJECT			  = "Object";

    /**
    * VERSION = Version
    */
	public final static String VERSION			  = "Version";

    /**
    * WORKSPACE_DEPENDENCY = WSDependency
    */
	public final static String WORKSPACE_DEPENDENCY   = "WSDependency";

    /**
    * WORKSPACE_OBJECT = WSObject
    */
	public final static String WORKSPACE_OBJECT	  = "WSObject";

    /**
    * FAMILY_TABLE_OBJECT = FTObject
    */
	public final static String FAMILY_TABLE_OBJECT	  = "FTObject";

	//
	// ILPartDataLists
	//

    /**
    * BASELINE_OBJECTS = BaselineObjects
    */
	public final static String BASELINE_OBJECTS	  	      = "BaselineObjects";

    /**
    * FOLDER_BASELINES = FolderBaselines
    */
	public final static String FOLDER_BASELINES	  	      = "FolderBaselines";

    /**
    * FOLDER_SUBMISSIONFORMS = FolderSubmissionForms
    */
	public final static String FOLDER_SUBMISSIONFORMS     = "FolderSubmissionForms";
    
    /**
    * FOLDER_OBJECTS = FolderObjects
    */
	public final static String FOLDER_OBJECTS	          = "FolderObjects";

    /**
    * LATEST_VERSIONS = LatestVersions
    */
	public final static String LATEST_VERSIONS         = "LatestVersions";

    /**
    * OBJECT_INFO = ObjectInfo
    */
	public final static String OBJECT_INFO             = "ObjectInfo";

    /**
    * OBJECT_BASELINES = ObjectBaselines
    */
	public final static String OBJECT_BASELINES        = "ObjectBaselines";

    /**
    * SUBMISSIONFORM = SubmissionForm
    */
	public final static String SUBMISSIONFORM          = "SubmissionForm";

    /**
    * WORKSPACE_DEPENDENCY_GRAPH = WSDependencyGraph
    */
	public final static String WORKSPACE_DEPENDENCY_GRAPH = "WSDependencyGraph";

    /**
    * WORKSPACE_DEPENDENCY_REPORT = WSDependencyReport
    */
	public final static String WORKSPACE_DEPENDENCY_REPORT = "WSDependencyReport";

    /**
    * LDB_OBJECTS = LDBObjects
    */
	public final static String LDB_OBJECTS           = "LDBObjects";

    /**
    * COMMONSPACE_OBJECTS = CSObjects
    */
	public final static String COMMONSPACE_OBJECTS    = "CSObjects";

    /**
    * WORKSPACE_OBJECTS = WSObjects
    */
	public final static String WORKSPACE_OBJECTS      = "WSObjects";

    /**
    * FAMILY_TABLE_OBJECTS = FTObjects
    */
	public final static String FAMILY_TABLE_OBJECTS 	= "FTObjects";

    /**
    * CSFAMILY_TABLE_OBJECT = CSFTObject
    */
	public final static String CSFAMILY_TABLE_OBJECT  = "CSFTObject";

    /**
    * HISTORY_EVENTS = HistoryEvents
    */
	public final static String HISTORY_EVENTS         = "HistoryEvents";

    /**
    * FOLDER_LO = FolderLO
    */
	public final static String FOLDER_LO         = "FolderLO";

    /**
    * OBJECT_LOV = ObjectLOV
    */
	public final static String OBJECT_LOV         = "ObjectLOV";

    /**
    * OBJECT_LOVPIV = ObjectLOVPIV
    */
	public final static String OBJECT_LOVPIV         = "ObjectLOVPIV";
	
    /**
    * RTPFORM = RTPForm
    */
	public final static String RTPFORM         = "RTPForm";

    /**
    * RTP_OBJECTS = RTPObjects
    */
	public final static String RTP_OBJECTS         = "RTPObjects";

    /**
    * BRIEFCASE = BriefcaseViewer
    */
	public final static String BRIEFCASE         = "BriefcaseViewer";

	//
	// ILAdminPartDataLists
	//

    /**
    * ADMINISTRATION = Administration
    */
	public final static String ADMINISTRATION	  = "Administration";

    /**
    * ADMIN_AUTH = AdminAuthorization
    */
	public final static String ADMIN_AUTH         = "AdminAuthorization";

    /**
    * ATTRIBUTES = Attributes
    */
	public final static String ATTRIBUTES         = "Attributes";

    /**
    * ATTRIBUTE_AUTH = AttributeAuthorization
    */
	public final static String ATTRIBUTE_AUTH     = "AttributeAuthorization";

    /**
    * FOLDERS = Folders
    */
	public final static String FOLDERS            = "Folders";

    /**
    * GROUPS = Groups
    */
	public final static String GROUPS             = "Groups";

    /**
    * OBJECT_TYPES = ObjectTypes
    */
	public final static String OBJECT_TYPES	      = "ObjectTypes";

    /**
    * RELEASE_LEVELS = ReleaseLevels
    */
	public final static String RELEASE_LEVELS	  = "ReleaseLevels";

    /**
    * RELEASE_PROCEDURE = ReleaseProcedures
    */
	public final static String RELEASE_PROCEDURE	  = "ReleaseProcedures";

    /**
    * REVISIONS = Revisions
    */
	public final static String REVISIONS     	  = "Revisions";

    /**
    * ROLES = Roles
    */
	public final static String ROLES               	  = "Roles";

    /**
    * STORAGE = Storage
    */
	public final static String STORAGE              = "Storage";

    /**
    * VAULTS = Vaults
    */
	public final static String VAULTS              = "Vaults";

    /**
    * TRIGGERS = Triggers
    */
	public final static String TRIGGERS           = "Triggers";

    /**
    * USERS = Users
    */
	public final static String USERS              = "Users";

    /**
    * HISTORY_ADMIN = History
    */
	public final static String HISTORY_ADMIN      = "History";

    /**
    * DEPENDENCY_CONFIGURATIONS = DependencyConfigurations
    */
	public final static String DEPENDENCY_CONFIGURATIONS      = "DependencyConfigurations";

    /**
    * DISTBOXES = Boxes
    */
	public final static String DISTBOXES      = "Boxes";

    /**
    * DISTROLES = DistRoles
    */
	public final static String DISTROLES    = "DistRoles";

    /**
    * REPLICATION = Distribution
    */
	public final static String REPLICATION    = "Distribution";



	// Internal DB types

    /**
    * NONE_TYPE = NONE
    */
    public final static String NONE_TYPE 				= "NONE";

    /**
    * DB_TYPE = DB
    */
    public final static String DB_TYPE 					= "DB";

    /**
    * ATTRDEF_TYPE = ATTRDEF
    */
    public final static String ATTRDEF_TYPE 			= "ATTRDEF";

    /**
    * ATTRCLASS_TYPE = ATTRCLASS
    */
    public final static String ATTRCLASS_TYPE 			= "ATTRCLASS";

    /**
    * FOLDER_TYPE = FOLDER
    */
    public final static String FOLDER_TYPE              = "FOLDER";

    /**
    * PIV_TYPE = PIV
    */
    public final static String PIV_TYPE 				= "PIV";

    /**
    * PI_TYPE = PI
    */
    public final static String PI_TYPE 					= "PI";

    /**
    * BRANCH_TYPE = BRANCH
    */
    public final static String BRANCH_TYPE 				= "BRANCH";

    /**
    * PITYPEDEF_TYPE = PITYPEDEF
    */
    public final static String PITYPEDEF_TYPE 			= "PITYPEDEF";

    /**
    * RELSCHEME_TYPE = RELSCHEME
    */
    public final static String RELSCHEME_TYPE 			= "RELSCHEME";

    /**
    * RELLEVEL_TYPE = RELLEVEL
    */
    public final static String RELLEVEL_TYPE 			= "RELLEVEL";

    /**
    * REVSCHEME_TYPE = REVSCHEME
    */
    public final static String REVSCHEME_TYPE 			= "REVSCHEME";

    /**
    * REVISION_TYPE = REVISION
    */
    public final static String REVISION_TYPE 			= "REVISION";

    /**
    * BASELINE_TYPE = BASELINE
    */
    public final static String BASELINE_TYPE 			= "BASELINE";

    /**
    * DEPENDENCY_TYPE = DEPENDENCY
    */
    public final static String DEPENDENCY_TYPE 			= "DEPENDENCY";

    /**
    * PIVDEPENDENCY_TYPE = PIVDEPENDENCY
    */
    public final static String PIVDEPENDENCY_TYPE 		= "PIVDEPENDENCY";

    /**
    * DEPENDENCYGRAPH_TYPE = DEPENDENCYGRAPH
    */
    public final static String DEPENDENCYGRAPH_TYPE 	= "DEPENDENCYGRAPH";

    /**
    * CONFIGURATION_TYPE = CONFIGURATION
    */
    public final static String CONFIGURATION_TYPE 		= "CONFIGURATION";

    /**
    * CURSOR_TYPE = CURSOR
    */
    public final static String CURSOR_TYPE 				= "CURSOR";

    /**
    * QUERY_TYPE = QUERY
    */
    public final static String QUERY_TYPE 				= "QUERY";

    /**
    * SUBMFORM_TYPE = SUBMFORM
    */
    public final static String SUBMFORM_TYPE 			= "SUBMFORM";

    /**
    * ACTION_TYPE = ACTION
    */
    public final static String ACTION_TYPE 				= "ACTION";

    /**
    * LDB_TYPE = LDB
    */
    public final static String LDB_TYPE 				= "LDB";

    /**
    * WS_TYPE = WS
    */
    public final static String WS_TYPE 					= "WS";

    /**
    * WSPI_TYPE = WSPI
    */
    public final static String WSPI_TYPE 				= "WSPI";

    /**
    * WSPIV_TYPE = WSPIV
    */
    public final static String WSPIV_TYPE 				= "WSPIV";

    /**
    * WSGIR_TYPE = WSGIR
    */
    public final static String WSGIR_TYPE 				= "WSGIR";

    /**
    * CHECKIN_TYPE = CHECKIN
    */
    public final static String CHECKIN_TYPE				= "CHECKIN";

    /**
    * CHECKOUT_TYPE = CHECKOUT
    */
    public final static String CHECKOUT_TYPE 			= "CHECKOUT";

    /**
    * FORMINFO_TYPE = FORMINFO
    */
    public final static String FORMINFO_TYPE			= "FORMINFO";

    /**
    * LIL_TYPE = LIL
    */
    public final static String LIL_TYPE			= "LIL";

    /**
    * LOV_TYPE = LOV
    */
    public final static String LOV_TYPE			= "LOV";

    /**
    * LO_TYPE = LO
    */
    public final static String LO_TYPE			= "LO";

    /**
    * PIPIVCLUSTER_TYPE = PIPIVCLUSTER
    */
    public final static String PIPIVCLUSTER_TYPE		= "PIPIVCLUSTER";

    /**
    * CONFLICT_TYPE = CONFLICT
    */
    public final static String CONFLICT_TYPE			= "CONFLICT";

    /**
    * LOCK_TYPE = LOCK
    */
    public final static String LOCK_TYPE	 			= "LOCK";

    /**
    * ITM_TYPE = ITM
    */
    public final static String ITM_TYPE 				= "ITM";

    /**
    * USER_TYPE = USER
    */
    public final static String USER_TYPE 				= "USER";

    /**
    * USERATTRAUTH_TYPE = USERATTRAUTH
    */
    public final static String USERATTRAUTH_TYPE 		= "USERATTRAUTH";

    /**
    * USERFOLDERAUTH_TYPE = USERFOLDERAUTH
    */
    public final static String USERFOLDERAUTH_TYPE 		= "USERFOLDERAUTH";

    /**
    * USEROBJECTAUTH_TYPE = USEROBJECTAUTH
    */
    public final static String USEROBJECTAUTH_TYPE		= "USEROBJECTAUTH";

    /**
    * USERPDMAUTH_TYPE = USERPDMAUTH
    */
    public final static String USERPDMAUTH_TYPE	 		= "USERPDMAUTH";

    /**
    * USERGROUP_TYPE = USERGROUP
    */
    public final static String USERGROUP_TYPE 			= "USERGROUP";

    /**
    * USERGROUPATTRAUTH_TYPE = USERGROUPATTRAUTH
    */
    public final static String USERGROUPATTRAUTH_TYPE 		= "USERGROUPATTRAUTH";

    /**
    * USERGROUPFOLDERAUTH_TYPE = USERGROUPFOLDERAUTH
    */
    public final static String USERGROUPFOLDERAUTH_TYPE 	= "USERGROUPFOLDERAUTH";

    /**
    * USERGROUPOBJECTAUTH_TYPE = USERGROUPOBJECTAUTH
    */
    public final static String USERGROUPOBJECTAUTH_TYPE		= "USERGROUPOBJECTAUTH";

    /**
    * USERGROUPPDMAUTH_TYPE = USERGROUPPDMAUTH
    */
    public final static String USERGROUPPDMAUTH_TYPE	 	= "USERGROUPPDMAUTH";

    /**
    * WSDEPENDENCY_TYPE = WSDEPENDENCY
    */
    public final static String WSDEPENDENCY_TYPE		= "WSDEPENDENCY";

    /**
    * FILESPACE_TYPE = FILESPACE
    */
    public final static String FILESPACE_TYPE			= "FILESPACE";

    /**
    * FSREPLICA_TYPE = FSREPLICA
    */
    public final static String FSREPLICA_TYPE			= "FSREPLICA";

    /**
    * FILEVAULT_TYPE = FILEVAULT
    */
    public final static String FILEVAULT_TYPE			= "FILEVAULT";

    /**
    * ROLE_TYPE = ROLE
    */
    public final static String ROLE_TYPE				= "ROLE";

    /**
    * TRIGGER_TYPE = TRIGGER
    */
    public final static String TRIGGER_TYPE				= "TRIGGER";

    /**
    * PURGEREQUEST_TYPE = PURGEREQUEST
    */
    public final static String PURGEREQUEST_TYPE		= "PURGEREQUEST";

    /**
    * RTPFORM_TYPE = RTPFORM
    */
    public final static String RTPFORM_TYPE		= "RTPFORM";

    /**
    * RTP_TYPE = RTP
    */
    public final static String RTP_TYPE		= "RTP";

    /**
    * RTPFORMINFO_TYPE = RTPFORMINFO
    */
    public final static String RTPFORMINFO_TYPE		= "RTPFORMINFO";

    /**
    * APPROVALSCHEME_TYPE = APPROVALSCHEME
    */
    public final static String APPROVALSCHEME_TYPE 		= "APPROVALSCHEME";

    /**
    * ASTASKNODE_TYPE = ASTASKNODE
    */
    public final static String ASTASKNODE_TYPE		= "ASTASKNODE";

    /**
    * EVALUATIONNODE_TYPE = EVALUATIONNODE
    */
    public final static String EVALUATIONNODE_TYPE		= "EVALUATIONNODE";

    /**
    * WSSTATE_TYPE = WSSTATE
    */
    public final static String WSSTATE_TYPE 		= "WSSTATE";

    /**
    * PARTICIPANT_TYPE = PARTICIPANT
    */
    public final static String PARTICIPANT_TYPE 	= "PARTICIPANT";

    /**
    * ASTASKINSTS_TYPE = ASTASKINSTS
    */
    public final static String ASTASKINSTS_TYPE 	= "ASTASKINSTS";

    /**
    * PROMOTIONPARTICIPANT_TYPE = PROMOTIONPARTICIPANT
    */
    public final static String PROMOTIONPARTICIPANT_TYPE 	= "PROMOTIONPARTICIPANT";

    /**
    * REVIEWHISTORY_TYPE = REVIEWHISTORY
    */
    public final static String REVIEWHISTORY_TYPE 	= "REVIEWHISTORY";

    /**
    * DOMAIN_TYPE = DOMAIN
    */
    public final static String DOMAIN_TYPE 				= "DOMAIN";

    /**
    * GENCONFLICT_TYPE = GENCONFLICT
    */
    public final static String GENCONFLICT_TYPE 		= "GENCONFLICT";

    /**
    * DISTINPUTQUEUE_TYPE = DISTINPUTQUEUE
    */
    public final static String DISTINPUTQUEUE_TYPE 		= "DISTINPUTQUEUE";

    /**
    * DISTOUTPUTQUEUE_TYPE = DISTOUTPUTQUEUE
    */
    public final static String DISTOUTPUTQUEUE_TYPE 	= "DISTOUTPUTQUEUE";

    /**
    * DISTINPACKAGE_TYPE = DISTINPACKAGE
    */
    public final static String DISTINPACKAGE_TYPE		= "DISTINPACKAGE";

    /**
    * DISTCHECKOUT_TYPE = DISTCHECKOUT
    */
    public final static String DISTCHECKOUT_TYPE		= "DISTCHECKOUT";

    /**
    * DISTCHECKIN_TYPE = DISTCHECKIN
    */
    public final static String DISTCHECKIN_TYPE			= "DISTCHECKIN";

    /**
    * DISTPKGPIV_TYPE = DISTPKGPIV
    */
    public final static String DISTPKGPIV_TYPE 			= "DISTPKGPIV";

    /**
    * DISTPKGPI_TYPE = DISTPKGPI
    */
    public final static String DISTPKGPI_TYPE 			= "DISTPKGPI";

    /**
    * DISTNEIGHBORHOOD_TYPE = DISTNEIGHBORHOOD
    */
    public final static String DISTNEIGHBORHOOD_TYPE	= "DISTNEIGHBORHOOD";

    /**
     * Held at index 0x4B (75) of ILTYPENAMES, right after DISTNEIGHBORHOOD_TYPE, although it is
     * declared before DISTOUTPACKAGE_TYPE, which sits at 0x4F; where a constant is declared sets
     * no code, only its place in the array initializer does. Its value differs from HISTORY_EVENTS
     * ("HistoryEvents"), so an equals test on one never matches the other.
     */
    public final static String HISTORYEVENT_TYPE =       "HISTORYEVENT";
    /**
     * Index 0x4C (76) of ILTYPENAMES, the last real type before two NONE_TYPE entries fill 0x4D
     * and 0x4E; without those two, DISTOUTPACKAGE_TYPE would slide to 0x4D and code 0x4F would
     * fall past the end of a 78-entry array. Not equal to HISTORY_ADMIN ("History"), which differs
     * in spelling and case.
     */
    public final static String HISTORYADMIN_TYPE =       "HISTORYADMIN";

    /**
    * DISTOUTPACKAGE_TYPE = DISTOUTPACKAGE
    */
    public final static String DISTOUTPACKAGE_TYPE		= "DISTOUTPACKAGE";

    /**
    * ELEMENT_TYPE = ELEMENT
    */
    public final static String ELEMENT_TYPE 		= "ELEMENT";

    /**
    * USERELEMENTAUTH_TYPE = USERELEMENTAUTH
    */
    public final static String USERELEMENTAUTH_TYPE = "USERELEMENTAUTH";

    /**
    * NOTIFICATION_TYPE = NOTIFICATION
    */
    public final static String NOTIFICATION_TYPE    = "NOTIFICATION";

    /**
    * DISTRIBUTION_TYPE = DISTRIBUTION
    */
    public final static String DISTRIBUTION_TYPE    = "DISTRIBUTION";

    
    
    
    /**
    * ILTYPENAMES is an array of all types defined in IntraLinkConstants
    *
    * @see com.lorlevik.intralink.client.IntraLinkConstants
    */
	public final static String [] ILTYPENAMES  = {
        NONE_TYPE,      							// = 0x00000000;
        DB_TYPE, 									// = 0x00000001;
        ATTRDEF_TYPE,           					// = 0x00000002;
        ATTRCLASS_TYPE, 							// = 0x00000003;
        FOLDER_TYPE,            					// = 0x00000004;
        PIV_TYPE,               					// = 0x00000005;
        PI_TYPE,  									// = 0x00000006;
        BRANCH_TYPE, 								// = 0x00000007;
        PITYPEDEF_TYPE, 		  					// = 0x00000008;
        RELSCHEME_TYPE, 			 				// = 0x00000009;
        RELLEVEL_TYPE, 			   					// = 0x0000000A;
        REVSCHEME_TYPE, 		   					// = 0x0000000B;
        REVISION_TYPE, 		       					// = 0x0000000C;
        BASELINE_TYPE,		       					// = 0x0000000D;
        DEPENDENCY_TYPE,           					// = 0x0000000E;
        PIVDEPENDENCY_TYPE,     					// = 0x0000000F;
        DEPENDENCYGRAPH_TYPE, 						// = 0x00000010;
        CONFIGURATION_TYPE,							// = 0x00000011;
        CURSOR_TYPE, 								// = 0x00000012;
        QUERY_TYPE, 		  						// = 0x00000013;
        SUBMFORM_TYPE, 								// = 0x00000014;
        ACTION_TYPE,		  						// = 0x00000015;
        LDB_TYPE,         					 		// = 0x00000016;
        WS_TYPE,              						// = 0x00000017;
        WSPI_TYPE,           						// = 0x00000018;
        WSPIV_TYPE, 		  						// = 0x00000019;
        WSGIR_TYPE,							  		// = 0x0000001A;
        CHECKIN_TYPE,                       		// = 0x0000001B;
        CHECKOUT_TYPE,                      		// = 0x0000001C;
        FORMINFO_TYPE,                      		// = 0x0000001D;
        LIL_TYPE,                          			// = 0x0000001E;
        LOV_TYPE,                           		// = 0x0000001F;
        LO_TYPE,                            		// = 0x00000020;
        PIPIVCLUSTER_TYPE,                  		// = 0x00000021;
        CONFLICT_TYPE,                      		// = 0x00000022;
        LOCK_TYPE,                          		// = 0x00000023;
        ITM_TYPE,                          			// = 0x00000024;
        USER_TYPE,                          		// = 0x00000025;
        USERATTRAUTH_TYPE,                  		// = 0x00000026;
        USERFOLDERAUTH_TYPE,                		// = 0x00000027;
        USEROBJECTAUTH_TYPE,                		// = 0x00000028;
        USERPDMAUTH_TYPE,                   		// = 0x00000029;
        USERGROUP_TYPE,                     		// = 0x0000002A;
        USERGROUPATTRAUTH_TYPE,             		// = 0x0000002B;
        USERGROUPFOLDERAUTH_TYPE,           		// = 0x0000002C;
        USERGROUPOBJECTAUTH_TYPE,           		// = 0x0000002D;
       	USERGROUPPDMAUTH_TYPE,              		// = 0x0000002E;
        WSDEPENDENCY_TYPE,                  		// = 0x0000002F;
        FILESPACE_TYPE,                    			// = 0x00000030;
        FSREPLICA_TYPE,                     		// = 0x00000031;
        FILEVAULT_TYPE,                     		// = 0x00000032;
        ROLE_TYPE,                          		// = 0x00000033;
        TRIGGER_TYPE,                       		// = 0x00000034;
        PURGEREQUEST_TYPE,                  		// = 0x00000035;
        RTPFORM_TYPE,                       		// = 0x00000036;
        RTP_TYPE,                           		// = 0x00000037;
        RTPFORMINFO_TYPE,                   		// = 0x00000038;
        APPROVALSCHEME_TYPE,                		// = 0x00000039;
        ASTASKNODE_TYPE,                    		// = 0x0000003A;
        EVALUATIONNODE_TYPE,                		// = 0x0000003B;
        WSSTATE_TYPE,                       		// = 0x0000003C;
        PARTICIPANT_TYPE,                   		// = 0x0000003D;
		ASTASKINSTS_TYPE, 							// = 0x0000003EL;
        PROMOTIONPARTICIPANT_TYPE,             		// = 0x0000003F;
        REVIEWHISTORY_TYPE,                         // = 0x00000040L;
        DOMAIN_TYPE, 		  						// = 0x00000041L;
        GENCONFLICT_TYPE, 							// = 0x00000042L;
        DISTINPUTQUEUE_TYPE, 		  				// = 0x00000043L;
        DISTOUTPUTQUEUE_TYPE, 						// = 0x00000044L;
        DISTINPACKAGE_TYPE, 		 				// = 0x00000045L;
        DISTCHECKOUT_TYPE, 		 					// = 0x00000046L;
        DISTCHECKIN_TYPE,	   	 					// = 0x00000047L;
        DISTPKGPIV_TYPE,	   	 	 				// = 0x00000048L;
        DISTPKGPI_TYPE,	   		 	 				// = 0x00000049L;
        DISTNEIGHBORHOOD_TYPE,	   				 	// = 0x0000004AL;
        HISTORYEVENT_TYPE,                          // = 0x0000004BL;
        HISTORYADMIN_TYPE,                          // = 0x0000004CL;
		NONE_TYPE,				// placeholder
		NONE_TYPE,				// placeholder
        DISTOUTPACKAGE_TYPE			 				// = 0x0000004FL;
        };


    /**
    * OFFSET_NODE = *
    */
	public final static String OFFSET_NODE                  = "*";
	/**
	 * Index 0 of ILNODENAMES, the same slot NONE_TYPE fills in ILTYPENAMES; both values are
	 * "NONE", so String.equals cannot tell this node name from that type name.
	 */
	public final static String NONE_NODE                    = "NONE";
	/**
	 * Index 0x01 of ILNODENAMES, while FOLDER_TYPE, with the same value, is 0x04 in ILTYPENAMES;
	 * one word can carry different node and type codes, so a code from one array must not index
	 * the other.
	 */
	public final static String FOLDER_NODE                  = "FOLDER";
	/**
	 * ILNODENAMES[2] returns this value; PI_TYPE holds the same string at 0x06 of ILTYPENAMES, a
	 * second case where one string has two codes.
	 */
	public final static String PI_NODE                      = "PI";
	/**
	 * Index 0x03 of ILNODENAMES; PIV_TYPE has the same value at 0x05, so looking the string up in
	 * the type array gives 5, not 3.
	 */
	public final static String PIV_NODE                     = "PIV";
	/**
	 * Index 0x04 of ILNODENAMES; BRANCH_TYPE shares the value at 0x07, while BRANCH ("Branch")
	 * differs by case and so fails an equals test against it.
	 */
	public final static String BRANCH_NODE                  = "BRANCH";
	/**
	 * Index 0x05 of ILNODENAMES; SUBMFORM_TYPE has the same value at 0x14 (20), and SUBMISSIONFORM
	 * ("SubmissionForm") is a different string.
	 */
	public final static String SUBMFORM_NODE                = "SUBMFORM";
	/**
	 * Index 0x06 of ILNODENAMES; BASELINE_TYPE is the same string at 0x0D (13), while BASELINE
	 * ("Baseline") differs by case.
	 */
	public final static String BASELINE_NODE                = "BASELINE";
	/**
	 * Index 0x07 of ILNODENAMES; no constant in ILTYPENAMES has this value, so it has a node code
	 * only.
	 */
	public final static String SUBMCONTAINER_NODE           = "SUBMCONTAINER";
	/**
	 * Index 0x08 of ILNODENAMES; like the other container names it has no match among the type
	 * names.
	 */
	public final static String BASELINECONTAINER_NODE       = "BASELINECONTAINER";
	/**
	 * Index 0x09 of ILNODENAMES, ending the run of container names that began at 0x07.
	 */
	public final static String PICONTAINER_NODE             = "PICONTAINER";
	/**
	 * Index 0x0A (10) of ILNODENAMES; DEPENDENCY_TYPE shares the value at 0x0E (14) of
	 * ILTYPENAMES.
	 */
	public final static String DEPENDENCY_NODE	            = "DEPENDENCY";
	/**
	 * Index 0x0B (11) of ILNODENAMES; WSDEPENDENCY_TYPE holds the same string at 0x2F (47), and
	 * WORKSPACE_DEPENDENCY ("WSDependency") differs by case.
	 */
	public final static String WSDEPENDENCY_NODE            = "WSDEPENDENCY";
	/**
	 * Index 0x0C (12) of ILNODENAMES; WSPI_TYPE has the same value at 0x18 (24) of ILTYPENAMES.
	 */
	public final static String WSPI_NODE  		            = "WSPI";
	/**
	 * Index 0x0D (13) of ILNODENAMES; ATTRCLASS_TYPE shares the value at 0x03, so the two arrays
	 * list these names in different orders.
	 */
	public final static String ATTRCLASS_NODE   		    = "ATTRCLASS";
	/**
	 * Index 0x0E (14) of ILNODENAMES; ATTRDEF_TYPE is the same string at 0x02, while
	 * OBJECTATTRDEF_NODE at 0x1C is a separate node name.
	 */
	public final static String ATTRDEF_NODE   		        = "ATTRDEF";
	/**
	 * Index 0x0F (15) of ILNODENAMES; the search names that follow fill 0x10 to 0x19 in a single
	 * run.
	 */
	public final static String SEARCHES_NODE                = "SEARCHES";
	/**
	 * Index 0x10 (16) of ILNODENAMES; a different string from LOCALSEARCHES_NODE at 0x18, so the
	 * two names are not interchangeable.
	 */
	public final static String LOCALCLASSSEARCHES_NODE      = "LOCALCLASSSEARCHES";
	/**
	 * Index 0x11 (17) of ILNODENAMES, directly after its local counterpart at 0x10.
	 */
	public final static String SYSTEMCLASSSEARCHES_NODE     = "SYSTEMCLASSSEARCHES";
	/**
	 * Index 0x12 (18) of ILNODENAMES despite lacking the _NODE suffix; the local containers fill
	 * 0x12 to 0x14 and the system ones 0x15 to 0x17 in the same PIV, BASELINE, SUBMFORM order, so
	 * each system code is its local code plus 3, for example 0x12 + 3 = 0x15.
	 */
	public final static String PIVLOCALSEARCHCONTAINER      = "PIVLOCALSEARCHCONTAINER";
	/**
	 * Index 0x13 (19) of ILNODENAMES; its system counterpart is at 0x16, three slots later.
	 */
	public final static String BASELINELOCALSEARCHCONTAINER = "BASELINELOCALSEARCHCONTAINER";
	/**
	 * Index 0x14 (20) of ILNODENAMES; its system counterpart is at 0x17.
	 */
	public final static String SUBMFORMLOCALSEARCHCONTAINER = "SUBMFORMLOCALSEARCHCONTAINER";
	/**
	 * Index 0x15 (21) of ILNODENAMES, three after PIVLOCALSEARCHCONTAINER at 0x12.
	 */
	public final static String PIVSYSTEMSEARCHCONTAINER     = "PIVSYSTEMSEARCHCONTAINER";
	/**
	 * Index 0x16 (22) of ILNODENAMES, three after BASELINELOCALSEARCHCONTAINER at 0x13.
	 */
	public final static String BASELINESYSTEMSEARCHCONTAINER= "BASELINESYSTEMSEARCHCONTAINER";
	/**
	 * Index 0x17 (23) of ILNODENAMES, three after SUBMFORMLOCALSEARCHCONTAINER at 0x14, closing
	 * the block of six containers.
	 */
	public final static String SUBMFORMSYSTEMSEARCHCONTAINER= "SUBMFORMSYSTEMSEARCHCONTAINER";
	/**
	 * Index 0x18 (24) of ILNODENAMES; a distinct string from LOCALCLASSSEARCHES_NODE at 0x10.
	 */
	public final static String LOCALSEARCHES_NODE           = "LOCALSEARCHES";
	/**
	 * Index 0x19 (25) of ILNODENAMES, right after its local counterpart.
	 */
	public final static String SYSTEMSEARCHES_NODE          = "SYSTEMSEARCHES";
	/**
	 * Index 0x1A (26) of ILNODENAMES; has no match among the type names, PURGEREQUEST_TYPE being a
	 * different string.
	 */
	public final static String LOCALPURGES_NODE            = "LOCALPURGES";
	/**
	 * Index 0x1B (27) of ILNODENAMES, right after its local counterpart.
	 */
	public final static String SYSTEMPURGES_NODE   	       = "SYSTEMPURGES";
	/**
	 * Index 0x1C (28) of ILNODENAMES; unlike ATTRDEF_NODE at 0x0E, no type name shares this value.
	 */
	public final static String OBJECTATTRDEF_NODE           = "OBJECTATTRDEF";
	/**
	 * Index 0x1D (29) of ILNODENAMES; DISTRIBUTION_TYPE has the same value but is absent from
	 * ILTYPENAMES, so it has no type code, and REPLICATION ("Distribution") differs by case.
	 */
	public final static String DISTRIBUTION         	    = "DISTRIBUTION";
	/**
	 * Index 0x1E (30) of ILNODENAMES; DISTNEIGHBORHOOD_TYPE holds the same string at 0x4A (74) of
	 * ILTYPENAMES.
	 */
	public final static String DISTNEIGHBORHOOD            = "DISTNEIGHBORHOOD";
	/**
	 * Index 0x1F (31) of ILNODENAMES; DOMAIN_TYPE ("DOMAIN", 0x41 in ILTYPENAMES) is a different
	 * string, so the two do not match by equals.
	 */
	public final static String DISTDOMAIN                  = "DISTDOMAIN";
	/**
	 * Index 0x20 (32) of ILNODENAMES; DISTINPUTQUEUE_TYPE has the same value at 0x43 (67).
	 */
	public final static String DISTINPUTQUEUE_NODE           = "DISTINPUTQUEUE";
	/**
	 * Index 0x21 (33) of ILNODENAMES; DISTOUTPUTQUEUE_TYPE has the same value at 0x44 (68).
	 */
	public final static String DISTOUTPUTQUEUE_NODE            = "DISTOUTPUTQUEUE";
	/**
	 * Index 0x22 (34) of ILNODENAMES; DISTINPACKAGE_TYPE shares the value at 0x45 (69), while
	 * DIST_IN_PACKAGE_NEW at 0x38 is a separate string.
	 */
	public final static String DISTINPACKAGE                = "DISTINPACKAGE";
	/**
	 * Index 0x23 (35) of ILNODENAMES; DISTOUTPACKAGE_TYPE shares the value at 0x4F (79), the last
	 * slot of ILTYPENAMES.
	 */
	public final static String DISTOUTPACKAGE               = "DISTOUTPACKAGE";
	/**
	 * Index 0x24 (36) of ILNODENAMES; here the system search follows the local one directly, at
	 * 0x25, rather than three slots later as with the containers.
	 */
	public final static String HISTORYEVENTLOCALSEARCH		= "HISTORYEVENTLOCALSEARCH";
	/**
	 * Index 0x25 (37) of ILNODENAMES.
	 */
	public final static String HISTORYEVENTSYSTEMSEARCH     = "HISTORYEVENTSYSTEMSEARCH";
	/**
	 * Index 0x26 (38) of ILNODENAMES; HISTORYEVENT_TYPE ("HISTORYEVENT") is a different string.
	 */
	public final static String HISTORYEVENTCONTAINER	    = "HISTORYEVENTCONTAINER";
	/**
	 * Index 0x27 (39) of ILNODENAMES; no type name shares this value.
	 */
	public final static String LOCONTAINER           		= "LOCONTAINER";
	/**
	 * Index 0x28 (40) of ILNODENAMES; the value keeps the _NODE suffix, so it does not equal
	 * LO_TYPE ("LO", 0x20 in ILTYPENAMES).
	 */
	public final static String LO_NODE           	  		= "LO_NODE";
	/**
	 * Index 0x29 (41) of ILNODENAMES; the value "LOV_NODE" differs from LOV_TYPE ("LOV", 0x1F) and
	 * from OBJECT_LOV ("ObjectLOV").
	 */
	public final static String LOV_NODE           	  		= "LOV_NODE";
	/**
	 * Index 0x2A (42) of ILNODENAMES; its value drops the _NODE suffix that the constant name
	 * carries.
	 */
	public final static String LOCALCONFIGS_NODE 		    = "LOCALCONFIGS";
	/**
	 * Index 0x2B (43) of ILNODENAMES, after the local entry as in most local and system pairs
	 * here.
	 */
	public final static String SYSTEMCONFIGS_NODE 		    = "SYSTEMCONFIGS";
	/**
	 * Index 0x2C (44) of ILNODENAMES; RTP_TYPE holds the same value at 0x37 (55) of ILTYPENAMES.
	 */
	public final static String RTP_NODE           	  		= "RTP";
	/**
	 * Index 0x2D (45) of ILNODENAMES; no type name shares this value.
	 */
	public final static String RTPCONTAINER_NODE           	= "RTPCONTAINER";
	/**
	 * Index 0x2E (46) of ILNODENAMES; here system comes before local, the reverse of the other
	 * pairs, so copying the local-then-system order would swap codes 0x2E and 0x2F.
	 */
	public final static String RTPSYSTEMSEARCH_NODE         = "RTPSYSTEMSEARCH";
	/**
	 * Index 0x2F (47) of ILNODENAMES, one after its system counterpart.
	 */
	public final static String RTPLOCALSEARCH_NODE      	= "RTPLOCALSEARCH";
	/**
	 * Index 0x30 (48) of ILNODENAMES; the value "DISTELEMENT" does not equal ELEMENT_TYPE
	 * ("ELEMENT"), and ELEMENT_TYPE is absent from ILTYPENAMES.
	 */
	public final static String ELEMENT_NODE           	    = "DISTELEMENT";
	/**
	 * Index 0x31 (49) of ILNODENAMES; no type name shares this value.
	 */
	public final static String DISTROLELIST           	    = "DISTROLELIST";
	/**
	 * Index 0x32 (50) of ILNODENAMES; differs from DISTROLES ("DistRoles") and from ROLE_TYPE
	 * ("ROLE").
	 */
	public final static String DISTROLE           	        = "DISTROLE";
	/**
	 * Index 0x33 (51) of ILNODENAMES; the value keeps the _NODE suffix and differs from REGISTRY
	 * ("Registry").
	 */
	public final static String REGISTRY_NODE           	    = "REGISTRY_NODE";
	/**
	 * Index 0x34 (52) of ILNODENAMES.
	 */
	public final static String REGISTEREDOBJECTLIST    	    = "REGISTEREDOBJECTLIST";
	/**
	 * Index 0x35 (53) of ILNODENAMES; the list names take 0x34 and 0x35, and the single-item names
	 * follow at 0x36 and 0x37.
	 */
	public final static String COMPLETEDPACKAGELIST        = "COMPLETEDPACKAGELIST";
	/**
	 * Index 0x36 (54) of ILNODENAMES.
	 */
	public final static String REGISTEREDOBJECT            = "REGISTEREDOBJECT";
	/**
	 * Index 0x37 (55) of ILNODENAMES, after which the array skips the two registry strings
	 * declared next.
	 */
	public final static String COMPLETEDPACKAGE            = "COMPLETEDPACKAGE";
    /**
     * Not in ILNODENAMES, so it has no node code; its mixed-case value "Object" equals OBJECT, so
     * String.equals cannot tell the two apart.
     */
    public final static String REGISTRY_OBJECT             = "Object";
    /**
     * Not in either array, so no code maps to it; it is the only constant with the value
     * "Package".
     */
    public final static String REGISTRY_PACKAGE            = "Package";
	/**
	 * Index 0x38 (56) of ILNODENAMES, directly after COMPLETEDPACKAGE because the two registry
	 * strings between them in the declarations are skipped.
	 */
	public final static String DIST_IN_PACKAGE_NEW         = "DISTINPACKAGENEW";

	/**
	 * Index 0x39 (57) of ILNODENAMES; its value "FTLOCALDB" matches neither LDB_TYPE ("LDB") nor
	 * FAMILY_TABLE_OBJECT ("FTObject"), so lookups must use this exact string.
	 */
	public final static String FAMILY_TABLE_LDB            = "FTLOCALDB";
	/**
	 * Index 0x3A (58) of ILNODENAMES; no type name shares this value.
	 */
	public final static String FAMILY_TABLE_WS             = "FTWS";
	/**
	 * Index 0x3B (59) of ILNODENAMES; differs from WSPIV_TYPE ("WSPIV") by its prefix.
	 */
	public final static String FAMILY_TABLE_WSPIV          = "FTWSPIV";
	/**
	 * Index 0x3C (60) of ILNODENAMES; differs from LIL_TYPE ("LIL") by its prefix.
	 */
	public final static String FAMILY_TABLE_LIL            = "FTLIL";
	/**
	 * Index 0x3D (61) of ILNODENAMES; its value ends in "CONT" rather than the full word in the
	 * constant name.
	 */
	public final static String FAMILY_TABLE_WSPIV_CONTAINER= "FTWSPIVCONT";
	/**
	 * Index 0x3E (62) of ILNODENAMES, the last before OFFSET_NODE, which is declared first among
	 * the node names yet sits at 0x3F (63) to end the array; adding a new name ahead of it moves
	 * OFFSET_NODE from 0x3F to 0x40.
	 */
	public final static String FAMILY_TABLE_LIL_CONTAINER  = "FTLILCONT";

    /**
    * ILNODENAMES is an array of all node names defined in IntraLinkConstants
    *
    * @see com.lorlevik.intralink.client.IntraLinkConstants
    */
	public final static String [] ILNODENAMES = {
							   	  		        	NONE_NODE, 		      					// = 0x00000000;
							   	  		        	FOLDER_NODE,  		      				// = 0x00000001;
							   	  		        	PI_NODE,  		            			// = 0x00000002;
							   	  		        	PIV_NODE,	  		            		// = 0x00000003;
							   	  		        	BRANCH_NODE,	            			// = 0x00000004;
							   	  		        	SUBMFORM_NODE,  		      			// = 0x00000005;
							   	  		        	BASELINE_NODE, 		            		// = 0x00000006;
							   	  		        	SUBMCONTAINER_NODE,  		  	  	// = 0x00000007;
							   	  		        	BASELINECONTAINER_NODE, 			// = 0x00000008;
							   	  		        	PICONTAINER_NODE,        	    		// = 0x00000009;
							   	  		        	DEPENDENCY_NODE,        			// = 0x0000000A;
							   	  		        	WSDEPENDENCY_NODE,    				// = 0x0000000B;
							   	  		        	WSPI_NODE,  			            	// = 0x0000000C;
							   	  		        	ATTRCLASS_NODE,  		        		// = 0x0000000D;
							   	  		        	ATTRDEF_NODE,				      		// = 0x0000000E;
							   	  		        	SEARCHES_NODE,	  		          		// = 0x0000000F;
							   	  		        	LOCALCLASSSEARCHES_NODE,      		// = 0x00000010;
							   	  		        	SYSTEMCLASSSEARCHES_NODE,      		// = 0x00000011;
							   	  		        	PIVLOCALSEARCHCONTAINER,			// = 0x00000012;
							   	  		        	BASELINELOCALSEARCHCONTAINER,		// = 0x00000013;
							   	  		        	SUBMFORMLOCALSEARCHCONTAINER,		// = 0x00000014;
							   	  		        	PIVSYSTEMSEARCHCONTAINER,			// = 0x00000015;
							   	  		        	BASELINESYSTEMSEARCHCONTAINER,		// = 0x00000016;
							   	  		        	SUBMFORMSYSTEMSEARCHCONTAINER,		// = 0x00000017;
							   	  		        	LOCALSEARCHES_NODE,				    // = 0x00000018;
							   	  		        	SYSTEMSEARCHES_NODE,				// = 0x00000019;
							   	  		        	LOCALPURGES_NODE,	   				// = 0x0000001A;
							   	  		        	SYSTEMPURGES_NODE,	  			    // = 0x0000001B;
							   	  		        	OBJECTATTRDEF_NODE,		            // = 0x0000001C;
							   	  		        	DISTRIBUTION,		     	        	// = 0x0000001D;                       
							   	  		        	DISTNEIGHBORHOOD,		     	        // = 0x0000001E;                       
							   	  		        	DISTDOMAIN,		     	            // = 0x0000001F;                       
							   	  		        	DISTINPUTQUEUE_NODE,		     	// = 0x00000020;                       
							   	  		        	DISTOUTPUTQUEUE_NODE,		     	// = 0x00000021;                       
							   	  		        	DISTINPACKAGE, 						// = 0x00000022;
							   	  		        	DISTOUTPACKAGE,						// = 0x00000023;
							   	  		        	HISTORYEVENTLOCALSEARCH,			// = 0x00000024;
							   	  		        	HISTORYEVENTSYSTEMSEARCH,			// = 0x00000025;
							   	  		        	HISTORYEVENTCONTAINER,				// = 0x00000026;
							   	  		        	LOCONTAINER,   				    	// = 0x00000027;	
							   	  		        	LO_NODE,              				// = 0x00000028;	
							   	  		        	LOV_NODE,              			    // = 0x00000029;
							   	  		        	LOCALCONFIGS_NODE,   				// = 0x0000002A;	
							   	  		        	SYSTEMCONFIGS_NODE,   				// = 0x0000002B;
							   	  		        	RTP_NODE,              				// = 0x0000002C;	
							   	  		        	RTPCONTAINER_NODE,    				// = 0x0000002D;	
							   	  		        	RTPSYSTEMSEARCH_NODE,				// = 0x0000002E;	
							   	  		        	RTPLOCALSEARCH_NODE,  				// = 0x0000002F;
							   	  		        	ELEMENT_NODE,              			// = 0x00000030;	
							   	  		        	DISTROLELIST,                 		// = 0x00000031;	
							   	  		        	DISTROLE,               			// = 0x00000032;	
							   	  		        	REGISTRY_NODE,	       				// = 0x00000033;
							   	  		        	REGISTEREDOBJECTLIST,          		// = 0x00000034;	
							   	  		        	COMPLETEDPACKAGELIST,      			// = 0x00000035;	
							   	  		        	REGISTEREDOBJECT,	     			// = 0x00000036;	
							   	  		        	COMPLETEDPACKAGE,                 	// = 0x00000037;	
									   	  		    DIST_IN_PACKAGE_NEW,                // = 0x00000038;
									   	  		    FAMILY_TABLE_LDB,					// = 0x00000039;
									   	  		    FAMILY_TABLE_WS,                    // = 0x0000003A;
									   	  		    FAMILY_TABLE_WSPIV,                 // = 0x0000003B;
									   	  		    FAMILY_TABLE_LIL,                   // = 0x0000003C;
									   	  		    FAMILY_TABLE_WSPIV_CONTAINER,       // = 0x0000003D;
									   	  		    FAMILY_TABLE_LIL_CONTAINER,		    // = 0x0000003E;
							   	  		        	OFFSET_NODE							// = 0x0000003F;
	};

};
