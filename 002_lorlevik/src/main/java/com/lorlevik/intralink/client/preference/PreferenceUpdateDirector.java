/*
 * Defines the string vocabulary for client preferences: constants for preference group keys and
 * for stored values, plus two static tables, modelDesc and distModelDesc, that describe each
 * preference entry as a row of six strings. Rows are tied to user interface panels by calling the
 * static getPanelName() of each panel class while the tables are built, so the first use of this
 * class also initializes those panel classes. In the tables, the last column can link rows to each
 * other, and a linked partner row leaves its setter and getter columns empty. Only the first row
 * of such a pair or chain holds the accessor names. The class runs no logic of its own and only
 * supplies data for other code to read.
 */
package com.lorlevik.intralink.client.preference;

/**
 * Holds only static members, all built when the class is initialized. The panel column takes
 * several forms: a plain getPanelName() result; that result plus a suffix, so a panel name P gives
 * "P.UPDATE" for TableConfigurationUPDATE; a literal such as "CheckOut" or "Config"; or an empty
 * string. The last column also varies: a getter-style name such as getCSTableConfigs on type-3
 * rows, a string starting with rs on type-4 rows, a partner row name on type-6 and type-10 rows,
 * and empty elsewhere. Setter and getter names are plain strings, so the compiler does not check
 * them against any real method.
 */
public class PreferenceUpdateDirector {

	/**
	 * Holds the same text, "ALL", as VALUE_ALL. A call to equals() cannot tell the two apart, so
	 * the meaning of "ALL" depends on which field or parameter carries it and not on the string
	 * itself.
	 */
	public static final String TYPE_ALL = "ALL";

	/**
	 * No table row stores a type string, so nothing in this class maps a type key to its rows. The
	 * rows under the Check In heading name PreferenceCheckInPanel.getPanelName() as their panel,
	 * and that shared panel value is the only link between them that the tables carry.
	 */
	public static final String TYPE_CHECKIN = "CHECKIN";

	/**
	 * Most rows under the Check Out heading use PreferenceCheckOutPanel.getPanelName(). The
	 * LocalBrowserSortingYes and LocalBrowserSortingNo rows sit in that part of the table but name
	 * PreferenceConfigurationsPanel. Code that selects rows by panel name will therefore not find
	 * them among the check-out rows.
	 */
	public static final String TYPE_CHECKOUT = "CHECKOUT";

	/**
	 * Under the Replicas heading there is a single row, FileSpaces. It uses type 9, which it
	 * shares with the PartslinkAttributes row, so that type value alone does not identify the
	 * replicas group.
	 */
	public static final String TYPE_REPLICAS = "REPLICAS";

	/**
	 * The rows under the Application Behavior heading use
	 * PreferenceApplicationBehaviorPanel.getPanelName(), except UserDataPath, which names
	 * PreferenceConfigurationsPanel. Selecting by panel therefore moves UserDataPath out of this
	 * group, even though it sits among these rows in the table.
	 */
	public static final String TYPE_APPLICATION = "APPLICATION";

	/**
	 * Promote and demote rows mirror each other. Each PROMOTE entry, such as PROMOTEFolder or
	 * PROMOTELockObjectsYes, has a DEMOTE twin with parallel setter and getter names. The "No"
	 * partner rows in this part of the table have an empty panel column, so selecting by panel
	 * name skips them.
	 */
	public static final String TYPE_PROMOTE_DEMOTE = "PROMOTE_DEMOTE";

	/**
	 * The constant name and its text differ: the text carries an underscore, "USER_OPTIONS". Any
	 * comparison against a literal must use "USER_OPTIONS" exactly, because equals() is case- and
	 * character-exact.
	 */
	public static final String TYPE_USEROPTIONS = "USER_OPTIONS";

	/**
	 * The rows for this group live in distModelDesc and not in modelDesc. A scan of modelDesc
	 * alone never reaches them. Every distModelDesc row is type 6 and uses
	 * PreferenceDistributionPanel.getPanelName(), paired as a setter-bearing row followed by its
	 * empty-accessor partner.
	 */
	public static final String TYPE_DISTRIBUTION = "DISTRIBUTION";
	
	/**
	 * Its text is "VALUE", which differs from the text of every VALUE_ constant that follows. A
	 * stored entry equal to this key therefore never matches any of those values under equals().
	 */
	public static final String VALUE = "VALUE";

	/**
	 * Together with VALUE_TRUE and VALUE_FALSE, this gives three distinct upper-case strings. A
	 * third state can therefore be stored apart from the two boolean ones. A comparison with
	 * equals() is case-sensitive, so "unset" written in lower case does not match.
	 */
	public static final String VALUE_UNSET = "UNSET";

	/**
	 * Boolean.toString(true) gives "true" in lower case, so it never equals this constant under
	 * equals(), while equalsIgnoreCase() would match. Boolean.parseBoolean ignores case, so
	 * parsing this text yields true.
	 */
	public static final String VALUE_TRUE = "TRUE";

	/**
	 * Boolean.parseBoolean("FALSE") returns false. It also returns false for VALUE_UNSET or any
	 * other text, so parsing alone cannot separate FALSE from UNSET; only a string comparison can.
	 */
	public static final String VALUE_FALSE = "FALSE";
	
	/**
	 * Its text matches TYPE_ALL, so a value and a type key holding "ALL" are the same string.
	 * Whether it was meant as a value or a type follows only from where it is stored.
	 */
	public static final String VALUE_ALL = "ALL";
	/**
	 * Sits next to VALUE_ALL as its counterpart. Both are upper-case literals, so a comparison
	 * with equals() against mixed-case input fails.
	 */
	public static final String VALUE_NONE = "NONE";
	
	/**
	 * Stands apart from the TRUE, FALSE and UNSET strings. A slot that may hold this value cannot
	 * be read through Boolean.parseBoolean without losing it, because that call maps "REQUIRED" to
	 * false.
	 */
	public static final String VALUE_REQUIRED = "REQUIRED";
	
	/**
	 * The field name is shortened, but its text is "ENABLE_LABEL". Lookups by literal must use the
	 * full text, not the field name.
	 */
	public static final String EN_LABEL = "ENABLE_LABEL";
	
	// Each row: preference name, value type, panel name, setter, getter, extra (linked entry or lookup)
	public static final String modelDesc[][] = {

	// Check In
	{ "TableConfigurationCheckIn", Integer.toString(3),
			PreferenceCheckInPanel.getPanelName(), "setCheckinBrowser",
			"getCheckinBrowser", "getWSTableConfigs" },

	{ "DefCheckIn", Integer.toString(5),
			PreferenceCheckInPanel.getPanelName(), "setCheckinDefFolder",
			"getCheckinDefFolder", "" },

	{ "BaseLineCheckIn", Integer.toString(5),
			PreferenceCheckInPanel.getPanelName(), "setBaselineDefFolder",
			"getBaselineDefFolder", "" },

	{ "SubmissionCheckIn", Integer.toString(5),
			PreferenceCheckInPanel.getPanelName(), "setSubmFormDefFolder",
			"getSubmFormDefFolder", "" },
			
	{ "CleanupRemove", Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "setCheckinRemoveWS",
			"getCheckinRemoveWS", "CleanupUpdate" },

	{ "CleanupUpdate", Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "", "", "" },

	{ "CheckinPromoteDemote",
			Integer.toString(10),
			PreferenceCheckInPanel.getPanelName(), "setCheckinPromote",
			"getCheckinPromote", "CheckinPromote" },

	{ "CheckinPromote", Integer.toString(10),
			PreferenceCheckInPanel.getPanelName(), "", "", "CheckinDemote" },

	{ "CheckinDemote", Integer.toString(10),
			PreferenceCheckInPanel.getPanelName(), "", "", "" },

	{ "RetainRetain", Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "setCheckinRetainStatus",
			"getCheckinRetainStatus", "RetainDelete" },

	{ "RetainDelete", Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "", "", "" },
			
	{ "LifeCycleAttributesYes",
			Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "setCheckinCopyLCA",
			"getCheckinCopyLCA", "LifeCycleAttributesNo" },

	{ "LifeCycleAttributesNo",
			Integer.toString(6),
			PreferenceCheckInPanel.getPanelName(), "", "", "" },
	
	{ "CheckinUnverifiedInst",
			Integer.toString(7),
			PreferenceCheckInPanel.getPanelName(),
			"setCheckinUnverifiedInst", "getCheckinUnverifiedInst", "" },

	{ "CheckinFailedInst",
			Integer.toString(7),
			PreferenceCheckInPanel.getPanelName(), "setCheckinFailedInst",
			"getCheckinFailedInst", "" },

	{ "CheckinUnsetInst",
			Integer.toString(7),
			PreferenceCheckInPanel.getPanelName(), "setCheckinUnsetInst",
			"getCheckinUnsetInst", "" },

	// Check Out

	{ "TableConfigurationCheckOut",
			Integer.toString(3),
			PreferenceCheckOutPanel.getPanelName(), "setCheckoutBrowser",
			"getCheckoutBrowser", "getCSTableConfigs" },

	{ "WithCheckinAuthorization",
			Integer.toString(4),
			PreferenceCheckOutPanel.getPanelName(),
			"setCheckoutStatusWCheckinAuth",
			"getCheckoutStatusWCheckinAuth", "rsAUTH" },

	{ "WithoutCheckinAuthorization",
			Integer.toString(4),
			PreferenceCheckOutPanel.getPanelName(),
			"setCheckoutStatusNoCheckinAuth",
			"getCheckoutStatusNoCheckinAuth", "rsNOAUTH" },

	{ "ProceedWithoutLockYes",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(),
			"setCheckoutProceedWithoutLock",
			"getCheckoutProceedWithoutLock", "ProceedWithoutLockNo" },

	{ "ProceedWithoutLockNo",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(), "", "", "" },

	{ "DefaultWorkspace",
			Integer.toString(1),
			PreferenceCheckOutPanel.getPanelName(), "setCheckoutDefWS",
			"getCheckoutDefWS", "" },

	{ "StartEditorYes",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(),
			"setCheckoutStartAppl", "getCheckoutStartAppl", "StartEditorNo" },

	{ "StartEditorNo",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(), "", "", "" },

	{ "Link",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(), "setCheckoutLink",
			"getCheckoutLink", "Copy" },

	{ "Copy",
			Integer.toString(6),
			PreferenceCheckOutPanel.getPanelName(), "",
			"", "" },

	{ "CheckOut",
			Integer.toString(8),
			PreferenceCheckOutPanel.getPanelName(),
			"setCheckoutCriteria", "getCheckoutCriteria", "" },

	{ "LocalBrowserSortingYes",
			Integer.toString(6),
			PreferenceConfigurationsPanel.getPanelName(),
			"setLocalBrowserSorting", "getLocalBrowserSorting", "LocalBrowserSortingNo" },

	{ "LocalBrowserSortingNo",
			Integer.toString(6),
			PreferenceConfigurationsPanel.getPanelName(), "", "", "" },			
	
	
// Configurations

	// UPDATE
	{
			"TableConfigurationUPDATE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"setUpdateBrowser", "getUpdateBrowser", "getCSTableConfigs" },

	{
			"UPDATE",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"setUpdateCriteria", "getUpdateCriteria", "" },

	// BL_CONTENTS
	{
			"TableConfigurationBL_CONTENTS",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".BL_CONTENTS"),
			"setBaselineContentsBrowser", "getBaselineContentsBrowser",
			"getCSTableConfigs" },

	{ "BL_CONTENTS", Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".BL_CONTENTS"),
			"", "", "" },

	// BRANCH
	{
			"TableConfigurationBRANCH",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".BRANCH"),
			"setBranchBrowser", "getBranchBrowser", "getCSTableConfigs" },

	{
			"BRANCH",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".BRANCH"),
			"setBranchCriteria", "getBranchCriteria", "" },
	
	// SF_CONTENTS
	{
			"TableConfigurationSF_CONTENTS",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".SF_CONTENTS"),
			"setSFContentsBrowser", "getSFContentsBrowser",
			"getCSTableConfigs" },

	{ "SF_CONTENTS", Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"", "", "" },
	
	// CS
	{
			"TableConfigurationCS",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CS"),
			"setCSBrowser", "getCSBrowser", "getCSTableConfigs" },

	{ "CS", Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"", "", "" },
	
	// CS_LOCATE
	{
			"TableConfigurationCS_LOCATE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CS_LOCATE"),
			"setCSLocateBrowser", "getCSLocateBrowser", "getCSTableConfigs" },

	{ "CS_LOCATE", Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"", "", "" },

	// BASELINE
	{
			"TableConfigurationBASELINE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".BASELINE"),
			"setBaselineBrowser", "getBaselineBrowser",
			"getBaselineTableConfigs" },

	{
			"BASELINE",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"setBaselineCriteria", "getBaselineCriteria", "" },
	
	{
			"TableConfigurationBASELINE_LOCATE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".BASELINE_LOCATE"),
			"setBaselineLocateBrowser", "getBaselineLocateBrowser",
			"getBaselineTableConfigs" },

	{
			"BASELINE_LOCATE",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".UPDATE"),
			"", "", "" },
	
	// SubmForm Objects
	{
			"TableConfigurationSUBMFORM",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".SUBMFORM"),
			"setSubmFormBrowser", "getSubmFormBrowser",
			"getSubmFormTableConfigs" },

	{
			"SUBMFORM",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	{
			"TableConfigurationSUBMFORM_LOCATE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".SUBMFORM_LOCATE"),
			"setSubmFormLocateBrowser", "getSubmFormLocateBrowser",
			"getSubmFormTableConfigs" },

	{
			"SUBMFORM_LOCATE",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	// Rev History
	{
			"TableConfigurationREVHIST",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".REVHIST"),
			"setRevHistoryBrowser", "getRevHistoryBrowser",
			"getRevHistoryTableConfigs" },
	{
			"REVHIST",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	{
			"TableConfigurationREVHIST_LOCATE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".REVHIST_LOCATE"),
			"setRevHistoryLocateBrowser", "getRevHistoryLocateBrowser",
			"getRevHistoryTableConfigs" },
	{
			"REVHIST_LOCATE",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	// RTP
	{
			"TableConfigurationRTP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".RTP"),
			"setRTPLocateBrowser", "getRTPLocateBrowser", "getRTPTableConfigs" },

	{
			"RTP",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },
			
	
	// CS Dependencies
	{
			"TableConfigurationCSDEP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSDEP"),
			"setCSDependBrowser", "getCSDependBrowser", "getCSTableConfigs" },

	{
			"CSDEP",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSDEP"),
			"setCSDependCriteria", "getCSDependCriteria", "" },

	{
			"CSDEPDisplayDirectDependentsOnlyYes",
			Integer.toString(6),
			(PreferenceConfigurationsPanel.getPanelName() + ".CS"),
			"setCSDisplayDirectDependentsOnly", "getCSDisplayDirectDependentsOnly", "CSDEPDisplayDirectDependentsOnlyNo" },

	{
			"CSDEPDisplayDirectDependentsOnlyNo",
			Integer.toString(6),
			"", "", "", "" },

	// CS BOM
	{
			"TableConfigurationCSBOM",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSBOM"),
			"setCSBOMBrowser", "getCSBOMBrowser", "getCSTableConfigs" },

	{
			"CSBOM",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	// CS WHERE USED
	{
			"TableConfigurationCSWHERE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSWHERE"),
			"setCSWhereUsedBrowser", "getCSWhereUsedBrowser", "getCSTableConfigs" },

	{
			"CSWHERE",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	{
			"ConfigCSWHERE",
			Integer.toString(4),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSWHERE"),
			"setCSWhereUsedConfig",
			"getCSWhereUsedConfig", "rsCONFIG" },

	//CS INSTANCE REPORT
	{
			"TableConfigurationCSINSREP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSINSREP"),
			"setCSInstReportBrowser", "getCSInstReportBrowser", "getCSTableConfigs" },

	{
			"CSINSREP",
			Integer.toString(8),
			"",
			"", "", "" },
	
	// BASELINE REPORT
	{
			"TableConfigurationBLREP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".BLREP"),
			"setBaselineRepBrowser", "getBaselineRepBrowser",
			"getBaselineTableConfigs" },

	{
			"BLREP",
			Integer.toString(8),
			"Config",
			"", "", "" },

	// REV HISTORY REPORT
	{
			"TableConfigurationRHREP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".RHREP"),
			"setRevHistoryRepBrowser", "getRevHistoryRepBrowser",
			"getRevHistoryTableConfigs" },
	{
			"RHREP",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },
	
	// RTP REPORT
	{
			"TableConfigurationRTPREP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".RTPREP"),
			"setRTPRepBrowser", "getRTPRepBrowser", "getRTPTableConfigs" },

	{
			"RTPREP",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

			
	// MODIFY
	{
			"TableConfigurationCSMOD",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSMOD"),
			"", "", "" },

	{
			"CSMOD",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSMOD"),
			"setCSModifyCriteria", "getCSModifyCriteria", "" },
			
// Promote_Demote Preferences			
	{
			"TableConfigurationPROMOTE",
			Integer.toString(3),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteBrowser", "getPromoteBrowser", "getCSTableConfigs" },
			
	{ "PROMOTEFolder",
			Integer.toString(5),
			PreferencePromDemPanel.getPanelName(),
			"setDefaultPromoteFolder", "getDefaultPromoteFolder", "" },
			
	{ "PROMOTE",
			Integer.toString(8),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteCriteria","getPromoteCriteria", ""},
	
	{ "PROMOTECheckDependentsYes",
			Integer.toString(6),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteCheckDependents", "getPromoteCheckDependents", "PROMOTECheckDependentsNo" },

	{ "PROMOTECheckDependentsNo",
			Integer.toString(6),
			"", "", "", "" },
	
	{ "PROMOTELockObjectsYes",
			Integer.toString(6),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteLockObjects", "getPromoteLockObjects", "PROMOTELockObjectsNo" },

	{ "PROMOTELockObjectsNo",
			Integer.toString(6),
			"", "", "", "" },
			
	{ "PROMOTEUnverifiedInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteUnverifiedInst", "getPromoteUnverifiedInst", "" },

	{ "PROMOTEFailedInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteFailedInst", "getPromoteFailedInst", "" },

	{ "PROMOTEUnsetInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setPromoteUnsetInst", "getPromoteUnsetInst", "" },

	{
			"TableConfigurationDEMOTE",
			Integer.toString(3),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteBrowser", "getDemoteBrowser", "getCSTableConfigs" },
			
	{ "DEMOTEFolder",
			Integer.toString(5),
			PreferencePromDemPanel.getPanelName(),
			"setDefaultDemoteFolder", "getDefaultDemoteFolder", "" },
			
	{ "DEMOTE",
			Integer.toString(8),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteCriteria","getDemoteCriteria", ""},
			
	{ "DEMOTECheckDependentsYes",
			Integer.toString(6),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteCheckDependents", "getDemoteCheckDependents", "DEMOTECheckDependentsNo" },

	{ "DEMOTECheckDependentsNo",
			Integer.toString(6),
			"", "", "", "" },

	{ "DEMOTELockObjectsYes",
			Integer.toString(6),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteLockObjects", "getDemoteLockObjects", "DEMOTELockObjectsNo" },

	{ "DEMOTELockObjectsNo",
			Integer.toString(6),
			"", "", "", "" },
			
	{ "DEMOTEUnverifiedInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteUnverifiedInst", "getDemoteUnverifiedInst", "" },

	{ "DEMOTEFailedInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteFailedInst", "getDemoteFailedInst", "" },

	{ "DEMOTEUnsetInst",
			Integer.toString(7),
			PreferencePromDemPanel.getPanelName(),
			"setDemoteUnsetInst", "getDemoteUnsetInst", "" },
			
	
	//CSStatus
	{
			"TableConfigurationCSMODSTAT",
			Integer.toString(3),
			"",
			"", "", "" },

	{
			"CSMODSTAT",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSMODSTAT"),
			"setCSStatusCriteria", "getCSStatusCriteria", "" },

	//CSMove
	{
			"TableConfigurationCSMOVE",
			Integer.toString(3),
			"",
			"", "", "" },

	{
			"CSMOVE",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSMOVE"),
			"setMoveCriteria", "getMoveCriteria", "" },

	//CSRename
	{
			"TableConfigurationCSRENAME",
			Integer.toString(3),
			"",
			"", "", "" },

	{
			"CSRENAME",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".CSRENAME"),
			"setRenameCriteria", "getRenameCriteria", "" },

// Workspaces
			
	{
			"TableConfigurationWS",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".WS"),
			"setWSBrowser", "getWSBrowser", "getWSTableConfigs" },

	{
			"WS",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },
	
	// WS Dependencies
	{
			"TableConfigurationWSDEP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSDEP"),
			"setWSDependBrowser", "getWSDependBrowser", "getWSTableConfigs" },

	{
			"WSDEP",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSDEP"),
			"setWSDependCriteria", "getWSDependCriteria", "" },

	{
			"WSDEPDisplayDirectDependentsOnlyYes",
			Integer.toString(6),
			(PreferenceConfigurationsPanel.getPanelName() + ".WS"),
			"setWSDisplayDirectDependentsOnly", "getWSDisplayDirectDependentsOnly", "WSDEPDisplayDirectDependentsOnlyNo" },

	{
			"WSDEPDisplayDirectDependentsOnlyNo",
			Integer.toString(6),
			"", "", "", "" },

	// WS BOM
	{
			"TableConfigurationWSBOM",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSBOM"),
			"setWSBOMBrowser", "getWSBOMBrowser", "getWSTableConfigs" },

	{
			"WSBOM",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	// WS WHERE USED
	{
			"TableConfigurationWSWHERE",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSWHERE"),
			"setWSWhereUsedBrowser", "getWSWhereUsedBrowser", "getWSTableConfigs" },

	{
			"WSWHERE",
			Integer.toString(8),
			"CheckOut",
			"", "", "" },

	//WS INSTANCE REPORT
	{
			"TableConfigurationWSINSREP",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSINSREP"),
			"setWSInstReportBrowser", "getWSInstReportBrowser", "getWSTableConfigs" },

	{
			"WSINSREP",
			Integer.toString(8),
			"",
			"", "", "" },
	
	// MODIFY
	{
			"TableConfigurationWSMOD",
			Integer.toString(3),
			"",
			"", "", "" },

	{
			"WSMOD",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".WSMOD"),
			"setWSModifyCriteria", "getWSModifyCriteria", "" },
			
	//MODStatus
	{
			"TableConfigurationMODSTAT",
			Integer.toString(3),
			(PreferenceConfigurationsPanel.getPanelName() + ".MODSTAT"),
			"", "", "" },

	{
			"MODSTAT",
			Integer.toString(8),
			(PreferenceConfigurationsPanel.getPanelName() + ".MODSTAT"),
			"setWSStatusCriteria", "getWSStatusCriteria", "" },

// Application Behavior  
			
	{ "FrameStackSize", Integer.toString(2),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setFramesStackSize", "getFramesStackSize", "" },

	{ "FramesEnabledYes", Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setFramesState", "getFramesState", "FramesEnabledNo" },
			
	{ "FramesEnabledNo", Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(), "", "", "" },			

	{ "AuthorizationStatus",
			Integer.toString(4),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setCheckInAuthStatus",
			"getCheckInAuthStatus", "rsOVERRIDE" },

	{ "LockedByOther",
			Integer.toString(4),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setLockByOtherStatus", "getLockByOtherStatus", "rsOVERRIDE" },

	{ "IntentToModifyByOther",
			Integer.toString(4),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setITMByOtherStatus", "getITMByOtherStatus", "rsOVERRIDE" },

	{ "ObjectStatusUpdate",
			Integer.toString(2),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setUpdateCSObjStatus", "getUpdateCSObjStatus", "" },

	{ "PVCPanelEnableYes",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setPVCPanelEnable", "getPVCPanelEnable", "PVCPanelEnableNo" },

	{ "PVCPanelEnableNo",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(), "", "", "" },

	{ "SavePosPanelEnableYes",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setSavePosPanelEnable", "getSavePosPanelEnable", "SavePosPanelEnableNo" },

	{ "SavePosPanelEnableNo",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(), "", "", "" },

	{ "UserDataPath",
			Integer.toString(1),
			PreferenceConfigurationsPanel.getPanelName(),
			"setUserDataPath", "getUserDataPath", "" },
			
	{ "GhostAutoResolutionYes",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setResolveGhostObjects", "getResolveGhostObjects", "GhostAutoResolutionNo" },
			
	{ "GhostAutoResolutionNo",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(), "", "", "" },		

	{ "RTPMessageServiceYes",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setEnabledRTPMessageService", "getEnabledRTPMessageService", "RTPMessageServiceNo" },
			
	{ "RTPMessageServiceNo",
			Integer.toString(6),
			PreferenceApplicationBehaviorPanel.getPanelName(), "", "", "" },	
			
	{ "RTPMessageServiceTimeOut",
			Integer.toString(2),
			PreferenceApplicationBehaviorPanel.getPanelName(),
			"setRTPMessageServiceTimeOut", "getRTPMessageServiceTimeOut", "" },	

// Replicas Preference						

	{ "FileSpaces",
			Integer.toString(9),
			PreferenceReplicasPanel.getPanelName(), "setFilespaces",
			"getFilespaces", "" },

// PartsLink Preference						
	{ "PartslinkAttributes",
			Integer.toString(9),
			PreferencePartslinkPanel.getPanelName(),
			"setAttributesToPublishInPartsLink",
			"getAttributesToPublishInPartsLink", "" }, 

	{ "PartslinkSearch",
			Integer.toString(1),
			PreferencePartslinkPanel.getPanelName(),
			"setPartsLinkSearchURL", "getPartsLinkSearchURL",  "" }, 
			
	{ "PartslinkPublish",
			Integer.toString(1),
			PreferencePartslinkPanel.getPanelName(),
			"setPartsLinkPublishURL", "getPartsLinkPublishURL",  "" }	

	};

	// TYPE_DISTRIBUTION PREFERENCES
	public static final String[][] distModelDesc = {
		// Distribution Link/Copy
  { "DistLinkFile",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"setDistFileLink", "getDistFileLink", "DistCopyFile" }, 
  { "DistCopyFile",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"", "", "" },  		
        // Package Re-Submission
  { "DistPackResub",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"setPackageResubPref", "getPackageResubPref", "DistPackNoResub" }, 
  { "DistPackNoResub",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"", "", "" }, 
        // Distribution Package Keep
  { "DistKeep",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"setDistPackageKeep", "getDistPackageKeep", "DistCleanUp" }, 
  { "DistCleanUp",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"", "", "" },   
          // Distribution Send New Only
  { "DistSendNewOnly",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"setDistSendNewOnly", "getDistSendNewOnly", "DistSendAllStatus" }, 
  { "DistSendAllStatus",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"", "", "" }, 
          	// Distribution Package Create Only
  { "DistPackCreateOnly",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"setDistPackageCreateOnly", "getDistPackageCreateOnly", "DistPackCreatePublish" }, 
  { "DistPackCreatePublish",
        Integer.toString(6),
		PreferenceDistributionPanel.getPanelName(),
		"", "", "" },         		   
  };
}
