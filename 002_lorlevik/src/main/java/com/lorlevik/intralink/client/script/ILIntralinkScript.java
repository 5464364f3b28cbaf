/*
 * Supplies a base script type whose public string constants are localized labels, read once during
 * class initialization from three resource bundles: column names, database names and miscellaneous
 * strings. Each label goes through getString, which returns null instead of throwing when a key is
 * absent, so one missing entry leaves one constant null rather than failing the class. Static
 * initializers run in textual order, so the three bundle fields are set before any constant that
 * reads them. If ResourceBundle.getBundle cannot find a bundle, it throws
 * MissingResourceException, and class initialization fails for every caller. The integer constants
 * are fixed codes that need no lookup. run always throws, so this class only provides shared
 * constants and a script interface.
 */
package com.lorlevik.intralink.client.script;

import com.lorlevik.intralink.script.ILScript;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptInterface;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base script class for the Intralink client. It provides localized
 * attribute names, database names and miscellaneous strings, together with
 * the constants used by scripts.
 */
public class ILIntralinkScript extends ILScript
{

    /**
     * Column name strings.
     */
    static protected final ResourceBundle col_rb = ResourceBundle.getBundle("com.lorlevik.intralink.client.res.colNamesStrings");
    /**
     * Database name strings.
     */
    static protected final ResourceBundle db_rb = ResourceBundle.getBundle("com.lorlevik.intralink.client.res.dbNamesStrings");
    /**
     * Miscellaneous strings.
     */
    static protected final ResourceBundle misc_rb = ResourceBundle.getBundle("com.lorlevik.intralink.client.res.miscStrings");

    /**
     * Returns a string from a resource bundle.
     * @param rb resource bundle to retrieve the string from.
     * @param Msg The name of the string to load from the resource bundle.
     * @return The string in the given resource bundle, or null if it is missing.
     */
    static protected String getString(ResourceBundle rb, String Msg) {
        // Starting from null means the method returns null whenever the lookup does not complete
        // normally through the catch path below.
        String     p = null;
        // Only MissingResourceException is caught. A null bundle or a null key still throws
        // NullPointerException from ResourceBundle.getString, and a value that is not a String
        // throws ClassCastException.
        try {
            p = rb.getString(Msg);
        } catch (MissingResourceException e) {
            // A key absent from the bundle yields null. For example, if colNamesStrings lacked
            // "40000", ATTR_PIV_NAME would be null, and callers that compare or concatenate it
            // must allow for that.
            p = null;
        }
        return p;
    }

    /**
     * Returns a string from the database names resource bundle.
     * @param msg The name of the string to load from the resource bundle.
     * @return The string in the DB resource bundle.
     * @see #getString(ResourceBundle, String)
     */
    static protected String getDBMsg(String msg) {
        // Reads db_rb, whose keys in this class are symbolic names such as "strRootFolder" rather
        // than the numeric codes used by the other two bundles.
        return getString(db_rb, msg);
    }

    /**
     * Returns an attribute name from the column names resource bundle.
     * @param msg The name of the string to load from the resource bundle.
     * @return The column name in the col resource bundle.
     * @see #getString(ResourceBundle, String)
     */
    static protected String getColNamesString(String msg) {
        // Reads col_rb, whose keys here are numeric strings in the 40000 to 41721 range; the key
        // text must match the bundle exactly, including the absence of leading zeros or spaces.
        return getString(col_rb, msg);
    }

    /**
     * Returns a string from the miscellaneous resource bundle.
     * @param msg The name of the string to load from the resource bundle.
     * @see #getString(ResourceBundle, String)
     */
    static protected String getMiscString(String msg) {
        // Reads misc_rb, keyed here by five-digit codes starting with 50, 51, 52, 53 or 57; like
        // the other helpers, it gives null for an unknown key.
        return getString(misc_rb, msg);
    }


    //
    // Attribute names:
    //
    public static final String ATTR_PIV_NAME               = getColNamesString("40000");
    /**
     * These initializers run after col_rb has been assigned. Moving any of them above the bundle
     * fields would pass a null bundle to getString and throw NullPointerException during class
     * initialization.
     */
    public static final String ATTR_PIV_DESC               = getColNamesString("40001");
    public static final String ATTR_PIV_REV                = getColNamesString("40002");
    public static final String ATTR_PIV_VER                = getColNamesString("40003");
    public static final String ATTR_PIV_BRANCH             = getColNamesString("40004");
    public static final String ATTR_PIV_RELSCHEME          = getColNamesString("40005");
    public static final String ATTR_PIV_RELLEVEL           = getColNamesString("40006");
    public static final String ATTR_PIV_INSTANCE           = getColNamesString("40007");
    public static final String ATTR_PIV_GENERIC            = getColNamesString("40008");
    public static final String ATTR_PIV_FOLDER             = getColNamesString("40009");
    public static final String ATTR_PIV_CREATEDBY          = getColNamesString("40010");
    public static final String ATTR_PIV_CREATEDON          = getColNamesString("40011");
    public static final String ATTR_PIV_TYPE               = getColNamesString("40012");
    public static final String ATTR_PIV_STATUS             = getColNamesString("40013");
    public static final String ATTR_PIV_QTY                = getColNamesString("40014");
    public static final String ATTR_PIV_PROMOTE            = getColNamesString("40015");
    public static final String ATTR_PIV_DEMOTE             = getColNamesString("40016");
    public static final String ATTR_PIV_OBJECT             = getColNamesString("40017");
    // Related Attributes
    //
    public static final String ATTR_PIV_REL_TYPE           = getColNamesString("40018");
    /**
     * The related-attribute keys continue the same run, 40018 to 40021, directly after
     * ATTR_PIV_OBJECT's 40017.
     */
    public static final String ATTR_PIV_REL_PROC           = getColNamesString("40019");
    public static final String ATTR_PIV_RULE               = getColNamesString("40020");
    public static final String ATTR_PIV_ROW                = getColNamesString("40021");
    // Miscellaneous Attributes
    //
    public static final String ATTR_PIV_MEMBER_TYPE        = getColNamesString("40022");
    /**
     * The miscellaneous PIV attributes use keys 40022 through 40034, which completes a contiguous
     * block from 40000.
     */
    public static final String ATTR_PIV_BR_DOMAIN          = getColNamesString("40023");
    public static final String ATTR_PIV_SCOPE              = getColNamesString("40024");
    public static final String ATTR_PIV_SAME_FILE          = getColNamesString("40025");
    public static final String ATTR_PIV_ROLE               = getColNamesString("40026");
    public static final String ATTR_PIV_ATTN               = getColNamesString("40027");
    public static final String ATTR_PIV_COMP_NAME          = getColNamesString("40028");
    public static final String ATTR_PIV_FILE_VERIFIED      = getColNamesString("40029");
    public static final String ATTR_PIV_VER_VERIFIED       = getColNamesString("40030");
    public static final String ATTR_PIV_DEP_COMPLETE       = getColNamesString("40031");
    public static final String ATTR_PIV_LEVEL              = getColNamesString("40032");
    public static final String ATTR_PIV_TOP_PIV            = getColNamesString("40033");
	public static final String ATTR_PIV_COMMON_NAME        = getColNamesString("40034");


    /**
     * The workspace item block uses its own range, 40760 to 40788, so its keys are not adjacent to
     * the PIV keys. A new constant here needs a matching key added to colNamesStrings, or it will
     * be null.
     */
    public static final String ATTR_WSPI_NAME              = getColNamesString("40760");
    public static final String ATTR_WSPI_DESC              = getColNamesString("40761");
    public static final String ATTR_WSPI_VER               = getColNamesString("40762");
    public static final String ATTR_WSPI_INSTANCE          = getColNamesString("40763");
    public static final String ATTR_WSPI_GENERIC           = getColNamesString("40764");
    public static final String ATTR_WSPI_ROW               = getColNamesString("40765");
    public static final String ATTR_WSPI_HOLD              = getColNamesString("40766");
    public static final String ATTR_WSPI_FILEPATH          = getColNamesString("40767");
    public static final String ATTR_WSPI_FILESIZE          = getColNamesString("40768");
    public static final String ATTR_WSPI_MOD_ON            = getColNamesString("40769");
    public static final String ATTR_WSPI_REV               = getColNamesString("40770");
    public static final String ATTR_WSPI_BRANCH            = getColNamesString("40771");
    public static final String ATTR_WSPI_RELLEVEL          = getColNamesString("40772");
    public static final String ATTR_WSPI_FOLDER            = getColNamesString("40773");
    public static final String ATTR_WSPI_TYPE              = getColNamesString("40774");
    public static final String ATTR_WSPI_WS_STATUS         = getColNamesString("40775");
    public static final String ATTR_WSPI_CS_STATUS         = getColNamesString("40776");
    public static final String ATTR_WSPI_COMP_STATUS       = getColNamesString("40777");
    public static final String ATTR_WSPI_QTY               = getColNamesString("40778");
    public static final String ATTR_WSPI_REL_TYPE          = getColNamesString("40779");
    public static final String ATTR_WSPI_BL_TYPE           = getColNamesString("40780");
    public static final String ATTR_WSPI_FAM_NAME          = getColNamesString("40781");
    public static final String ATTR_WSPI_INCOMPLETE        = getColNamesString("40782");
    public static final String ATTR_WSPI_DEP_COMPL         = getColNamesString("40783");
    public static final String ATTR_WSPI_FILE_VERIFIED     = getColNamesString("40784");
    public static final String ATTR_WSPI_VER_VERIFIED      = getColNamesString("40785");
    public static final String ATTR_WSPI_DEP_COMPLETE      = getColNamesString("40786");
    public static final String ATTR_WSPI_TOP_PIV           = getColNamesString("40787");
	public static final String ATTR_WSPI_COMMON_NAME      = getColNamesString("40788");


    /**
     * The BL keys, 40040 to 40051, fall numerically between the PIV and WSPI ranges but are
     * declared after both; declaration order has no effect because each lookup is independent.
     */
    public static final String ATTR_BL_NAME                = getColNamesString("40040");
    public static final String ATTR_BL_DESC                = getColNamesString("40041");
    public static final String ATTR_BL_MODE                = getColNamesString("40042");
    public static final String ATTR_BL_TYPE                = getColNamesString("40043");
    public static final String ATTR_BL_RELLEVEL            = getColNamesString("40044");
    public static final String ATTR_BL_TOP_PIV             = getColNamesString("40045");
    public static final String ATTR_BL_SCOPE               = getColNamesString("40046");
    public static final String ATTR_BL_SCOPE_DESC          = getColNamesString("40047");
    public static final String ATTR_BL_FOLDER              = getColNamesString("40048");
    public static final String ATTR_BL_STATUS              = getColNamesString("40049");
    public static final String ATTR_BL_CREATEDBY           = getColNamesString("40050");
    public static final String ATTR_BL_CREATEDON           = getColNamesString("40051");

    /**
     * RTP attributes use the four consecutive keys 40884 to 40887.
     */
    public static final String ATTR_RTP_OVERRIDER          = getColNamesString("40884");
    public static final String ATTR_RTP_STATUS             = getColNamesString("40885");
    public static final String ATTR_RTP_COMMENT            = getColNamesString("40886");
    public static final String ATTR_RTP_ACTION             = getColNamesString("40887");

    /**
     * The LO keys are 41160 and 41163, not consecutive, so the code does not derive one key from
     * the other.
     */
    public static final String ATTR_LO_NAME                = getColNamesString("41160");
    public static final String ATTR_LO_DESC                = getColNamesString("41163");
    public static final String ATTR_MSR_DEF                = getColNamesString("41721");

    /**
     * A single dependency-level attribute with key 41440, declared on its own.
     */
    public static final String ATTR_DEP_LEVEL              = getColNamesString("41440");

    //
    // Messages and Miscellaneous Strings
    //
    public static final String DB_ROOT_FOLDER              = getDBMsg("strRootFolder");
    /**
     * The database strings use symbolic keys from db_rb; any of them is null if its key is missing
     * from dbNamesStrings.
     */
    public static final String DB_DEF_RELEASE_SCHEME       = getDBMsg("strReleaseScheme");
    public static final String DB_DEF_RELEASE_LEVEL        = getDBMsg("strReleaseLevel");
    public static final String DB_DEF_FILESPACE            = getDBMsg("strFileSpace");
    //
    public static final String DB_ROLE_MANAGER             = getDBMsg("strRoleManager");
    /**
     * The role names are localized labels read from the same database bundle as the default folder
     * and scheme names above.
     */
    public static final String DB_ROLE_DESIGNER            = getDBMsg("strRoleDesigner");
    public static final String DB_ROLE_VIEW_ONLY           = getDBMsg("strRoleViewOnly");
    public static final String DB_ROLE_NO_ACCESS           = getDBMsg("strRoleNoAccess");
    public static final String DB_ROLE_SUPERVISOR          = getDBMsg("strRoleSupervisor");
    //
    public static final String MISC_DEP_LATEST             = getMiscString("52000");
    /**
     * Lookup order does not follow key order. For example, ATTR-like MISC_DEP_MEMBERS_ONLY reads
     * 52015 before MISC_DEP_NONE reads 52014, which is harmless because each call stands alone.
     */
    public static final String MISC_DEP_ASSTORED           = getMiscString("52007");
    public static final String MISC_DEP_MAX                = getMiscString("52008");
    public static final String MISC_DEP_MIN                = getMiscString("52009");
    public static final String MISC_DEP_ALL                = getMiscString("52010");
    public static final String MISC_DEP_REQUIRED           = getMiscString("52012");
    public static final String MISC_DEP_MEMBERS_ONLY       = getMiscString("52015");
    public static final String MISC_DEP_NONE               = getMiscString("52014");
    /**
     * The authority labels read four consecutive keys, 50102 to 50105, in declaration order.
     */
    public static final String MISC_AUTH_NONE              = getMiscString("50102");
    public static final String MISC_AUTH_RO                = getMiscString("50103");
    public static final String MISC_AUTH_WRITE             = getMiscString("50104");
    public static final String MISC_AUTH_RW                = getMiscString("50105");
    /**
     * PENDING reads 51046 while APPROVED reads 51041; each constant is tied only to its own key.
     */
    public static final String MISC_RTP_PENDING            = getMiscString("51046");
    public static final String MISC_RTP_APPROVED           = getMiscString("51041");
    public static final String MISC_LOCAL_DB               = getMiscString("51037");
    public static final String MISC_REL_USERDEFMEM         = getMiscString("53280");
    public static final String MISC_REL_UNPLACEDMEM        = getMiscString("53281");
    public static final String MISC_REL_BOMMEM             = getMiscString("53282");
    public static final String MISC_BLTYPE_READ            = getMiscString("57010");
    public static final String MISC_BLTYPE_READ_ADD        = getMiscString("57011");
    public static final String MISC_BLTYPE_READ_ADD_DELETE = getMiscString("57012");
    /**
     * UNSET is a literal, not a bundle lookup, so unlike its neighbours it is never null and does
     * not vary by locale.
     */
    public static final String UNSET                       = "UNSET";
    //
    // Pro/ENGINEER Modify Modes
    //
    public static final int    PROE_MODIFY_NONE     = 0;
    /**
     * The modify modes are 0, 1 and 2, with NONE = 0 as the lowest value.
     */
    public static final int    PROE_MODIFY_WARNING  = 1;
    public static final int    PROE_MODIFY_ERROR    = 2;
    //
    // Check Out Authority Levels
    //
    public static final int    CHECKOUT_AUTH_NONE          = 0;
    /**
     * The checkout authority values skip 2 (0, 1, 3, 4, 5), so code that maps them to an array
     * index or assumes consecutive values would misplace WARNING, INTENT_TO_MODIFY and LOCK.
     */
    public static final int    CHECKOUT_AUTH_READ_ONLY     = 1;
    public static final int    CHECKOUT_AUTH_WARNING       = 3;
    public static final int    CHECKOUT_AUTH_INTENT_TO_MODIFY   = 4;
    public static final int    CHECKOUT_AUTH_LOCK          = 5;
    //
    // Check Out modify mode without authority
    //
    public static final int    CHECKOUT_NOAUTH_NONE          = 0;
    /**
     * These share the values 0, 1 and 3 with CHECKOUT_AUTH_NONE, READ_ONLY and WARNING, so a value
     * alone does not show which of the two sets it came from.
     */
    public static final int    CHECKOUT_NOAUTH_READ_ONLY     = 1;
    public static final int    CHECKOUT_NOAUTH_WARNING       = 3;
    //
    // Status Update Mode
    //
    public static final int    OBJECT_STATUS_UPDATE_NEVER     = -1;
    /**
     * NEVER is -1 and ONDEMAND is 0, so a default int of 0 reads as ONDEMAND, not NEVER.
     */
    public static final int    OBJECT_STATUS_UPDATE_ONDEMAND  = 0;

    /**
     * This script is not meant to be run directly; any call to this method
     * throws an exception.
     */
    public void run() throws Exception {
        // The message comes from ResourceManager's "errNeverUseILIntralinkScriptDirectly" entry
        // with "!" appended; a concrete script must override run to do any work.
        throw new ILScriptException(ResourceManager.getString("errNeverUseILIntralinkScriptDirectly") + "!");
    }

    /**
     * Returns the script interface provided by <code>ILIntralinkScriptMethods</code>.
     */
    public ILScriptInterface getScriptInterface() {
        // The interface comes from a static call on ILIntralinkScriptMethods, so the result does
        // not depend on any field of this instance.
        return ILIntralinkScriptMethods.getScriptInterface();
    }
    
    public String getUIname() {
        // This base script reports no UI name, so a caller that reads getUIname must accept null.
        return null;
    }
}
