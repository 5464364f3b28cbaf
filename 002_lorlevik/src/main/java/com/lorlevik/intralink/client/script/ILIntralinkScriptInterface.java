package com.lorlevik.intralink.client.script;

import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptInterface;
import com.lorlevik.intralink.script.ILScriptUserAbortException;

import java.io.OutputStream;
import java.util.Date;

/**
 * ILIntralinkScriptInterface Class:
 * <p>
 * Description: This class introduces the Interface that has to be implemented
 * to provide scripting capabilities for Intralink
 * <p>
 */
public interface ILIntralinkScriptInterface extends ILScriptInterface
{

    // Dialog Task Options
    /** No options. */
    public static final int DTO_NONE = 0;

    /** Include Drawings. */
    public static final int DTO_INCLUDE_DRAWINGS = 0x0001;

    /** Include Generics. */
    public static final int DTO_INCLUDE_GENERICS = 0x0002;

    /** Include Instances. */
    public static final int DTO_INCLUDE_INSTANCES = 0x0004;

    /** Show All Level. */
    public static final int DTO_SHOW_ALL_LEVEL = 0x0010;

    /** Save. */
    public static final int DTO_SAVE = 0x0100;

    /** Abort. */
    public static final int DTO_ABORT = 0x0200;

    // Dialog Task Choices
    /** All. */
    public static final String DTT_ALL = "All";

    /** Required. */
    public static final String DTT_REQUIRED = "Required";

    /** None. */
    public static final String DTT_NONE = "None";


    // #############################################################
    // Application methods
    // #############################################################

    // #############################################################
    // Login Dialog Methods
    // #############################################################
    /** Set the specified login parameters. */
    public void setLoginParameter(String acParamName, String acParamValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Log out of the current session. */
    public void logout() throws ILScriptException, ILScriptUserAbortException;

    /** End the current session. */
    public void exit() throws ILScriptException, ILScriptUserAbortException;

    /** Bookmark the current page. */
    public void addBookmark() throws ILScriptException,
            ILScriptUserAbortException;

    /** Open the specified window. */
    public void openWindow(String acApplication, String acType,
            String acWindowId) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified window as active. */
    public void setActiveWindow(String acApplication, String acType,
            String acWindowId) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Window Manipulation methods
    // #############################################################
    /** Refresh the current window. */
    public void refresh() throws ILScriptException,
            ILScriptUserAbortException;

    /** Close the current window. */
    public void closeWindow() throws ILScriptException,
            ILScriptUserAbortException;

    /** Print the current window. */
    public void printWindow() throws ILScriptException,
            ILScriptUserAbortException;

    // Save the current window in a file
    /** Save the window content to a memory buffer. */
    public void printContent() throws ILScriptException,
            ILScriptUserAbortException;

    /** Save the specified workarea content to a memory buffer. */
    public void printContent(int aiType, OutputStream aStream)
            throws ILScriptException, ILScriptUserAbortException;

    /** Save the specified workarea content to folder content file. */
    public void printContent(String acFolderName, int aiType)
            throws ILScriptException, ILScriptUserAbortException;

    /** Save the specified window content to a html file. */
    public void printContent(String acFileName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Commit the changes on the current window and close it. */
    public void ok() throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Dialog Manipulation methods
    // #############################################################
    /** Cancel and close the current window. */
    public void cancel() throws ILScriptException, ILScriptUserAbortException;

    /** Set the user's choice in a dialog task. */
    public void setUserChoice(int aiChoice, int aiTask)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Common Dialog operations
    // #############################################################
    /** Synchronize the workarea and the CS client. */
    public void synchronizeWithCS() throws ILScriptException,
            ILScriptUserAbortException;

    /** Create a new workspace. */
    public void createWorkspace(String acWorkspace, String acDescription)
            throws ILScriptException, ILScriptUserAbortException;

    /** Delete the specified workspace. */
    public void deleteWorkspace(String acWorkspace) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Logical Object List Browser methods
    // #############################################################
    /** Sets the requested LOV as a preferred LOV for the specified LO. */
    public void setPrefferedLOVForLO(String acLO, String acLOV)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the requested LOV as a merged LOV for the specified LO. */
    public void setMergedLOVForLO(String acLO, String acLOV)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Workarea folder contents methods
    // #############################################################
    /** Create a folder or a file vault. */
    public void createObject(String acType, String acName, String acLocation)
            throws ILScriptException, ILScriptUserAbortException;

    /** Specifies new names for the selected objects in the workarea. */
    public void renameObjects(String acNewNames, String acDelimiter)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies new name for the selected object in the workarea, with a given
     * name as a seed.
     */
    public void renameObject(String acNewName, String acStartName)
            throws ILScriptException, ILScriptUserAbortException;

    // ******
    // Parameters passed from DuplicateTreeDialogTask
    // ******
    /** Duplicate selected instances into the specified tree. */
    public void duplicateObjects(String acDuplicateMethod,
            String acTreeRoot, String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException;

    // ******
    // Parameters passed from UpdateBranchVersionDialogTask
    // ******
    /** Update the root of the dependency using the specified method. */
    public void updateDependencyParent(String acDependencyParent)
            throws ILScriptException, ILScriptUserAbortException;

    /** Update the ghost objects. */
    public void updateGhostObjects() throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Folder, File vault, Default Folder, Personal Folder,
    // History Folder commands
    // #############################################################
    // ******
    // Parameters passed from NewObjectNameDialogTask
    // ******
    /** Rename the selected objects. */
    public void setNewName(String acOldName, String acNewName)
            throws ILScriptException, ILScriptUserAbortException;

    // ******
    // Parameters passed from ObjectFolderDialogTask
    // ******
    /** Move the selected objects to the specified folder. */
    public void setNewFolder(String acFolder, String acInstance)
            throws ILScriptException, ILScriptUserAbortException;

    // ******
    // Parameters passed from FoolderBrowserDialogTask
    // ******
    /** Move all the selected object to the specified folder. */
    public void moveObjects(String acFolder) throws ILScriptException,
            ILScriptUserAbortException;

    /** Move a single object to the specified folder. */
    public void moveObject(String acInstance, String acFolder)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Viewer commands
    // #############################################################
    /** Set the specified viewer as the current viewer. */
    public void setCurrentViewer(String acViewer) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Workspace browser command
    // #############################################################
    /**
     * Display the specified workspace in the workspace browser or in the object
     * list browser.
     */
    public void showWorkspace(String acWorkspace) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Tree commands
    // #############################################################
    /** Expand the specified tree node. */
    public void expandTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException;

    /** Collapse the specified tree node. */
    public void collapseTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException;

    /** Make the specified tree node the current one. */
    public void selectTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException;

    /** Show or not the branches of the tree. */
    public void setShowFullTree(boolean abFillTree) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Table commands
    // #############################################################
    // Select ILObjectListEntry
    /** Select the table row. */
    public void select(String name, String row) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deselect the table row. */
    public void deselect(String name, String row) throws ILScriptException,
            ILScriptUserAbortException;

    /** Select the table rows indicated by selectFrom and selectTo. */
    public void selectRange(String name, String selectFrom, String selectTo)
            throws ILScriptException, ILScriptUserAbortException;

    // Select ILObjectListEntry
    /** Select the table row. */
    public void select(String name, int row) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deselect the table row. */
    public void deselect(String name, int row) throws ILScriptException,
            ILScriptUserAbortException;

    /** Select the table rows indicated by selectFrom and selectTo. */
    public void selectRange(String name, int selectFrom, int selectTo)
            throws ILScriptException, ILScriptUserAbortException;

    // Select ALL
    /** Select All the rows of a table. */
    public void selectAll(String acTableName) throws ILScriptException,
            ILScriptUserAbortException;

    /** De-select all the rows of a table. */
    public void deselectAll(String acTableName) throws ILScriptException,
            ILScriptUserAbortException;

    /** De-select all the rows currently selected and select all the others. */
    public void selectInvert(String acTableName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified configuration as the current one. */
    public void setTableConfiguration(String acConfigName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Save the specified configuration. */
    public void saveTableConfiguration(String acConfigName, boolean abShared)
            throws ILScriptException, ILScriptUserAbortException;

    /** Deletes the specified configuration. */
    public void deleteTableConfiguration(String acConfigName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified column in the visible column list. */
    public void addVisibleColumn(String acColumn) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified width for the specified visible column. */
    public void setVisibleColumnSize(String acColumn, int aiWidth)
            throws ILScriptException, ILScriptUserAbortException;

    /** Remove the specified column from the visible column list. */
    public void removeVisibleColumn(String acColumn) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove all the visible columns. */
    public void removeAllVisibleColumns() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the visible column position. */
    public void moveVisibleColumn(String aiColumnPosition, String acColumn)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified column in the sortable column list. */
    public void addSortableColumn(String acColumn) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove the specified column from the sortable column list. */
    public void removeSortableColumn(String acColumn) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove all the sortable columns. */
    public void removeAllSortableColumns() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the sortable column position. */
    public void moveSortableColumn(String aiColumnPosition, String acColumn)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sort ascended the specified column list. */
    public void sortAscended(String acSortType, boolean abAscended)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Configures the filter by adding the specified condition in the filter
     * condition list.
     */
    public void addFilter(String acColumn, String arOperator, String acOperand)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Configures the filter by adding the specified conditions in the filter
     * condition list.
     */
    public void addFilter(String aiConjunctionFlag, String acColumn,
            Object[] aaSubconditions) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove the specified filter condition from the filter condition list. */
    public void removeFilter(String arOperator, String acColumn,
            String acOperand) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Instance to instance dependency table commands
    // #############################################################
    /** Update the dependents using the specified dependency type. */
    public void updateDependents(String argFilterType, String argSelectionType,
            int aiUpdateType) throws ILScriptException,
            ILScriptUserAbortException;

    /** Retrieve all the instances to the workarea. */
    public void retrieveInstances() throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Revisioning Table commands
    // #############################################################
    // ******
    // Parameters passed from ReviseObjectDialogTask
    // ******
    /** Set the RTP Form info. */
    public void setRTPFormInfo(String acNumber, String acName,
            String acDescription, boolean abOverrideMandatory,
            boolean abAllReps) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // DependencyTable Table commands
    // #############################################################
    /** Removes the selected objects from the workarea. */
    public void removeObjects(boolean abDependend) throws ILScriptException,
            ILScriptUserAbortException;

    /** Sets the specified workspace as target workspace for the checkout. */
    public void setTargetWorkspace(String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException;

    /** Specifies the checkout method to use in the checkout operation. */
    public void setCheckoutMethod(boolean abOverwrite)
            throws ILScriptException, ILScriptUserAbortException;

    /** Starts the current checkout method. */
    public void checkout() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the checkout method as Checkout As Link. */
    public void setCheckoutAsLink() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the checkout method as Checkout As Local Copy. */
    public void setCheckoutAsLocalCopy() throws ILScriptException,
            ILScriptUserAbortException;

    /** Starts the default editor for the selected instances. */
    public void startEditor(boolean abCacheObject)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Attribute table commands
    // #############################################################
    // ******
    // Parameters passed from AttributeValueDialogTask
    // ******
    /** Set the specific representations as selected one. */
    public void setSelectedReps(String acRepsList, Object[] aaReps)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the specified representation configuration flags. */
    public void setRepsConfig(int aiConfigFlags) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified value for the specified attribute. */
    public void setAttribute(String acValue, Object aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Sets the attribute in the cell at the given row and column, rather than one picked by an
     * attribute mapping. Of the row and column overloads taking one value, only this one accepts a
     * reference, so a null third argument always binds here. A boxed value such as an Integer or
     * Boolean also binds here and is not unboxed to the primitive variant, because Java matches
     * subtypes before it applies unboxing. For example, setAttribute(0, 1, Integer.valueOf(5))
     * calls this method, while setAttribute(0, 1, 5) calls the int variant.
     */
    public void setAttribute(int aiRow, int aiColumn, Object aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Int form of the mapping-based setter; it has two arguments, so it never competes with the
     * three-argument row and column forms. Byte, short and char arguments widen to int and bind
     * here. A long argument cannot narrow to int, so it binds to the float variant, since float is
     * the most specific type a long can widen to. For example, setAttribute("x", 5L) calls the
     * float overload. An Integer object binds to the Object overload instead, because that one
     * matches without unboxing.
     */
    public void setAttribute(String acValue, int aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Int form of the row and column setter. The value is the third argument, so callers have to
     * keep row and column first; three plain ints always bind here. As with the mapping form,
     * byte, short and char values widen to this overload. A long value goes to the float variant,
     * and an Integer goes to the Object variant.
     */
    public void setAttribute(int aiRow, int aiColumn, int aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Float form of the mapping-based setter. It receives float arguments and also any long
     * argument, because long widens to float before it widens to double. A decimal literal without
     * the f suffix is a double and binds to the double variant instead. For example,
     * setAttribute("x", 1.5f) lands here, while setAttribute("x", 1.5) does not.
     */
    public void setAttribute(String acValue, float aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Float form of the row and column setter. A long value in third position also binds here
     * through widening. Values beyond float precision are rounded before the call: for example,
     * 16777217L arrives as 16777216.0f, because a float carries only 24 significant bits.
     */
    public void setAttribute(int aiRow, int aiColumn, float aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Double form of the mapping-based setter. Unsuffixed decimal literals and double variables
     * bind here. Float arguments do not, because the float overload is more specific. A Double
     * object binds to the Object overload, because that one matches without unboxing.
     */
    public void setAttribute(String acValue, double aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Double form of the row and column setter; three arguments ending in a double always resolve
     * here. A float value picks the float variant. Code that depends on the value arriving with
     * double precision must therefore pass a double, not a float.
     */
    public void setAttribute(int aiRow, int aiColumn, double aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Boolean form of the mapping-based setter. Boolean does not widen to or from any numeric
     * type, so only boolean arguments bind here. A Boolean object binds to the Object overload,
     * which matches by subtyping before unboxing is tried.
     */
    public void setAttribute(String acValue, boolean aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Boolean form of the row and column setter. Only a primitive boolean in third position
     * selects it, and no numeric value can reach it through widening.
     */
    public void setAttribute(int aiRow, int aiColumn, boolean aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Date and time form of the mapping-based setter. It takes seven arguments, one name and six
     * integer components, so it never clashes with the two-argument forms. No millisecond or time
     * zone parameter exists, so any finer part of a time value cannot be passed here. The
     * components are plain ints and the signature places no range check on them; for example, a
     * month or hour outside its usual span is not rejected at compile time.
     */
    public void setAttribute(String acValue, int aYear, int aMonth, int aDay,
            int aHour, int aMinute, int aSecond) throws ILScriptException,
            ILScriptUserAbortException;

    /**
     * Date and time form of the row and column setter. It takes eight ints: row and column first,
     * then year, month, day, hour, minute and second. It differs from the seven-argument mapping
     * form only in its first parameters. All eight are ints, so swapping row and column, or any
     * two date parts, still compiles and cannot be caught by the compiler.
     */
    public void setAttribute(int aiRow, int aiColumn, int aYear, int aMonth,
            int aDay, int aHour, int aMinute, int aSecond)
            throws ILScriptException, ILScriptUserAbortException;


    // #############################################################
    // Dependency Table commands
    // #############################################################
    // ******
    // Parameters passed from DependencyCreateDialogTask
    // ******
    /** Create the dependency between the child and parent specified. */
    public void addDependency(String acChild, String acParent)
            throws ILScriptException, ILScriptUserAbortException;

    /** Remove the selected dependency. */
    public void removeDependency() throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the root of the dependency tree. */
    public void setDependencyRoot(String arRoot) throws ILScriptException,
            ILScriptUserAbortException;

    // ******
    // Parameters passed from DependencyConfigDialogTask
    // ******
    /** Saves the specified dependency configuration. */
    public void saveDependencyConfiguration(String acName, boolean abShared,
            Object[] aaOptions) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the specified dependency configuration. */
    public void removeDependencyConfiguration(String acName)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Objects Table commands
    // #############################################################
    // Status
    /** Specifies the Lock status for the selected objects. */
    public void setStatusLock() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the ITM status for the selected objects. */
    public void setStatusITM() throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the status of the selected objects. */
    public void clearStatus() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the Unlock status for the selected objects. */
    public void setStatusUnlock() throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the status of ITM. */
    public void setStatusClearITMs() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the status as Read Only. */
    public void setStatusReadOnly() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the status as Modify With Warning. */
    public void setStatusModWithWarn() throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the workspace status of the selected object. */
    public void clearWSStatus() throws ILScriptException,
            ILScriptUserAbortException;

    // Locks
    /** Shares a lock with the specified list of users for the selected object. */
    public void shareLock(String aiUsers) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove the specified users from the sharers list. */
    public void unshareLock(String aiUsers) throws ILScriptException,
            ILScriptUserAbortException;

    /** Transfers the lock for the selected object to the specified user. */
    public void transferLock(String acUser) throws ILScriptException,
            ILScriptUserAbortException;

    // Branches
    /** Create a branch from the selected object. */
    public void createBranch(String acName, String acDescription,
            String arDistribution, Object[] aaOptions)
            throws ILScriptException, ILScriptUserAbortException;

    // Others
    /** Undo the last workspace operation. */
    public void undo() throws ILScriptException,
            ILScriptUserAbortException;

    /** Redo the last workspace operation. */
    public void redo() throws ILScriptException,
            ILScriptUserAbortException;

    /**
     * Moves the operation sequence to the indicated frame in the workspace
     * sequence.
     */
    public void moveToFrame(int aiFrame) throws ILScriptException,
            ILScriptUserAbortException;

    /** Purges the redo list. */
    public void purgeRedo() throws ILScriptException,
            ILScriptUserAbortException;

    /** Purges the undo list. */
    public void purgeUndo() throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Adoption methods
    // #############################################################
    /** Starts the integration process. */
    public void startIntegrate() throws ILScriptException,
            ILScriptUserAbortException;

    /** Finish the integration process. */
    public void finishIntegrate() throws ILScriptException,
            ILScriptUserAbortException;

    /** Cancel the integration process. */
    public void cancelIntegrate() throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Revisioning methods
    // #############################################################
    /** Applies the specified approval comments and approves the RTP. */
    public void RTPApprove(String acComment) throws ILScriptException,
            ILScriptUserAbortException;

    /** Applies the specified rejection comments and rejects the RTP. */
    public void RTPReject(String acComment) throws ILScriptException,
            ILScriptUserAbortException;

    /** Applies the specified override comments and overrides the RTP. */
    public void RTPOverride(String acComment) throws ILScriptException,
            ILScriptUserAbortException;

    /** Applies the specified abort comments and aborts the RTP. */
    public void RTPAbort(String acComment) throws ILScriptException,
            ILScriptUserAbortException;

    /**
     * Transfers the selected tasks or the entire promotion object to the
     * specified user.
     */
    public void RTPTransfer(String acTarget) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the transfer all flag to the specified value. */
    public void RTPSetTransferAll(boolean abTransferAll)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Push Button methods
    // #############################################################
    /** Selects the specified page. */
    public void selectPage(String acPath) throws ILScriptException,
            ILScriptUserAbortException;

    /** Selects the specified page. */
    public void selectPage(int aiPageIndex) throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Main window commands
    // #############################################################
    // ******
    // Parameters passed from HistoryDialogTask
    // ******
    /** Adds a new history track using the specified parameters. */
    public void addHistoryTrack(String acName, Date aStartDate, Date aEndDate,
            int aiFrequency, boolean abUseNow) throws ILScriptException,
            ILScriptUserAbortException;

    /** Removes the selected history track. */
    public void removeHistoryTrack() throws ILScriptException,
            ILScriptUserAbortException;

    // #############################################################
    // Phisical Object list methods
    // #############################################################
    /** Creates a cluster. */
    public void createCluster(String acName, String acLocation)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds a file vault. */
    public void addFileVault() throws ILScriptException,
            ILScriptUserAbortException;

    /** Selects the Filespace. */
    public void selectFileSpace(String acFileSpace) throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds an object type. */
    public void addObjectType(String acTypeName, String acClass,
            String acMetadata, String acTag, String acService)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the definitions for the selected object type. */
    public void setObjectTypeDefinitions(String acClass, String acMetaData,
            String acTag) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the selected object type. */
    public void deleteObjectType() throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds an user. */
    public void addUser(String acLogin, String acFullName, boolean abActive,
            String acPassword) throws ILScriptException,
            ILScriptUserAbortException;

    /** Removes the selected user. */
    public void removeUser() throws ILScriptException,
            ILScriptUserAbortException;

    /** Sets the password for the specified user. */
    public void changePassword(String acLogin, String acOldPassword,
            String acNewPassword) throws ILScriptException,
            ILScriptUserAbortException;

    /** Sets the specified group. */
    public void setGroup(String acGroup, String acLogin)
            throws ILScriptException, ILScriptUserAbortException;

    /** Remove the specified group. */
    public void unsetGroup(String acGroup, String acLogin)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified group. */
    public void addGroup(String acName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the selected group. */
    public void removeGroup() throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds a member in a specified group. */
    public void addMember(String acLogin, String acGroup)
            throws ILScriptException, ILScriptUserAbortException;

    /** Deletes a member in a specified group. */
    public void removeMember(String acLogin, String acGroup)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified role. */
    public void addRole(String acName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the selected role. */
    public void removeRole() throws ILScriptException,
            ILScriptUserAbortException;

    /** Selects the specified role. */
    public void selectRole(String acRole) throws ILScriptException,
            ILScriptUserAbortException;

    /** Enable actions on objects. */
    public void enableObjectAction(String trigger, boolean enable)
            throws ILScriptException, ILScriptUserAbortException;

    /** Enable actions on folders. */
    public void enableFolderAction(String action, boolean enabled)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified release scheme. */
    public void addReleaseScheme(String acName, String acImgFile)
            throws ILScriptException, ILScriptUserAbortException;

    /** Delete the selected release scheme. */
    public void removeReleaseScheme() throws ILScriptException,
            ILScriptUserAbortException;

    /** Add a new level in the specified release scheme. */
    public void addReleaseLevel(String acName, String acSchemeName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Remove the selected release level. */
    public void removeReleaseLevel() throws ILScriptException,
            ILScriptUserAbortException;

    /** Insert a new release level in the specified release scheme. */
    public void insertReleaseLevel(String acName, String acSchemeName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Selects a release procedure. */
    public void selectReleaseProcedure(String acName)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Add a release procedure that maps the rule name onto the specified
     * release level.
     */
    public void addReleaseProcedure(String acName, String acLevelName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Delete the specified release procedure. */
    public void removeReleaseProcedure(String acName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds the specified group or user to the appropriate distribution list. */
    public void addUserGroupToNotificationDistributionList(
            String acListName, String acListType, String acToAdd)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Removes the specified group or user from the appropriate distribution
     * list.
     */
    public void removeUserGroupFromNotificationDistributionList(
            String acListName, String acListType, String acToDelete)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds a new autosubmit task node of User type. */
    public void newASTaskNodeUser(int aiID, int aiIndex, String acName,
            String acType) throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds a new autosubmit task node of Group type. */
    public void newASTaskNodeGroup(int aiID, int aiIndex, String acName,
            String acType) throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds the specified user as a voter of the autosubmit task node. */
    public void addASTaskNodeVoterUser(int aiID, String acName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds the specified group as a voter of the autosubmit task node. */
    public void addASTaskNodeVoterGroup(int aiID, String acName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Removes the specified autosubmit task node. */
    public void removeASTaskNode(int aiID) throws ILScriptException,
            ILScriptUserAbortException;

    /** Moves the specified autosubmit task node up. */
    public void moveUpASTaskNode(int aiID) throws ILScriptException,
            ILScriptUserAbortException;

    /** Moves the specified autosubmit task node down. */
    public void moveDownASTaskNode(int aiID) throws ILScriptException,
            ILScriptUserAbortException;

    /** Imports the revisions from the specified file. */
    public void importRevisions(String acImportFile)
            throws ILScriptException, ILScriptUserAbortException;

    /** Exports the revisions to the specified file. */
    public void exportRevisions(String acExportFile)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified auth user or group. */
    public void addAuth(String acName, boolean abGroupAuth, boolean abRead)
            throws ILScriptException, ILScriptUserAbortException;

    /** Add the specified auth user or group. */
    public void addAuth(String acName, boolean abGroupAuth, boolean abRead,
            boolean abWrite) throws ILScriptException,
            ILScriptUserAbortException;

    /** Remove the selected authorization. */
    public void removeAuth() throws ILScriptException,
            ILScriptUserAbortException;

    /** Add a new attribute to the list of defined attributes. */
    public void createAttribute(String acDefClass, boolean abWidgetRef,
            boolean abShowIndex, boolean abActive)
            throws ILScriptException, ILScriptUserAbortException;

    /** Reset the selected attribute. */
    public void resetAttribute() throws ILScriptException,
            ILScriptUserAbortException;

    /** Delete the selected attribute. */
    public void deleteAttribute() throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the index value for the selected attribute. */
    public void setAttributeIndex(boolean abFlag)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the description for the selected attribute. */
    public void setAttributeDescription(String acDesc)
            throws ILScriptException, ILScriptUserAbortException;

    /** Modify the selected attribute. */
    public void modifyAttribute() throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified value type for the selected attribute. */
    public void setValueType(int aiValueType) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the specified restriction type for the selected attribute. */
    public void setRestrictionType(int aiRestrictionType)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the specified criteria flag for the selected attribute. */
    public void setCriteriaFlag(int aiFlags) throws ILScriptException,
            ILScriptUserAbortException;

    /** Removes the enumeration restriction from the selected attribute. */
    public void removeEnumRestriction() throws ILScriptException,
            ILScriptUserAbortException;

    /** Specifies the default value for the selected attribute. */
    public void setAttributeDefaultValue(double adDefaultValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Specifies the default value for the selected attribute. */
    public void setAttributeDefaultValue(boolean abDefaultValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Specifies the default value for the selected attribute. */
    public void setAttributeDefaultValue(Object aDefaultValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Specifies the default value for the selected attribute. */
    public void setAttributeDefaultValue(int aiDefaultValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies a new value for the enumeration restriction of the object that
     * is currently active.
     */
    public void addEnumRestriction(double adValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies a new value for the enumeration restriction of the object that
     * is currently active.
     */
    public void addEnumRestriction(Object aValue)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies a new value for the enumeration restriction of the object that
     * is currently active.
     */
    public void addEnumRestriction(int aiValue) throws ILScriptException,
            ILScriptUserAbortException;

    /**
     * Specifies a range for the range restriction of the object that is
     * currently active.
     */
    public void setRangeRestriction(double adLower, double adUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies a range for the range restriction of the object that is
     * currently active.
     */
    public void setRangeRestriction(Object aLower, Object aUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies a range for the range restriction of the object that is
     * currently active.
     */
    public void setRangeRestriction(int aiLower, int aiUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the lower bound for the range restriction of the object that
     * is currently active.
     */
    public void setLowerRangeRestriction(int aiLower)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the upper bound for the range restriction of the object that
     * is currently active.
     */
    public void setUpperRangeRestriction(int aiUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the lower bound for the range restriction of the object that
     * is currently active.
     */
    public void setLowerRangeRestriction(double adLower)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the upper bound for the range restriction of the object that
     * is currently active.
     */
    public void setUpperRangeRestriction(double adUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the lower bound for the range restriction of the object that
     * is currently active.
     */
    public void setLowerRangeRestriction(Date aLower)
            throws ILScriptException, ILScriptUserAbortException;

    /**
     * Specifies the upper bound for the range restriction of the object that
     * is currently active.
     */
    public void setUpperRangeRestriction(Date aUpper)
            throws ILScriptException, ILScriptUserAbortException;

    /** Assigns the specified authority to the selected attribute. */
    public void addAttributeAuthority(String acAuthority, String gId)
            throws ILScriptException, ILScriptUserAbortException;

    /** Removes the attribute authority of the selected attribute. */
    public void removeAttributeAuthority() throws ILScriptException,
            ILScriptUserAbortException;

    /** Assigns the specified authority to the selected attribute. */
    public void setAttributeAuthority(String acAuthority, String gId)
            throws ILScriptException, ILScriptUserAbortException;

    /** Selects the specified attribute class. */
    public void selectAttributeClass(String acAttrClass)
            throws ILScriptException, ILScriptUserAbortException;

    /** Selects the specified attribute definition. */
    public void selectAttributeDefinition(String acAttrDef)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Folder Object list methods
    // #############################################################
    /** Adds a new folder using the specified name, description, etc. */
    public void createFolder(String acName, String acDescription,
            String acFolder, String acReleaseScheme, String rPublic)
            throws ILScriptException, ILScriptUserAbortException;

    /** Deletes the specified folder. */
    public void deleteFolder(String acFolder) throws ILScriptException,
            ILScriptUserAbortException;

    /** Moves a folder into the folder specified. */
    public void moveFolder(String acFolder, String acDestination)
            throws ILScriptException, ILScriptUserAbortException;

    /** Changes the description of a folder. */
    public void setFolderDescription(String acFolder, String acDescription)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the release scheme of a folder. */
    public void setFolderReleaseScheme(String acFolder, String acScheme)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the specified attribute of a folder. */
    public void setFolderAttribute(String acFolder, String acAttr,
            Object aValue) throws ILScriptException, ILScriptUserAbortException;

    /** Sets the specified attribute of a folder. */
    public void setFolderAttribute(String acFolder, String acAttr,
            int aiValue) throws ILScriptException, ILScriptUserAbortException;

    /** Sets the specified attribute of a folder. */
    public void setFolderAttribute(String acFolder, String acAttr,
            double adValue) throws ILScriptException, ILScriptUserAbortException;

    /** Sets the specified attribute of a folder. */
    public void setFolderAttribute(String acFolder, String acAttr,
            boolean abValue) throws ILScriptException, ILScriptUserAbortException;

    /** Changes the role setting of a folder. */
    public void setFolderRole(String rRole) throws ILScriptException,
            ILScriptUserAbortException;

    /** Changes the role setting of an object. */
    public void setObjectRole(String acObject, String rRole)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds a new target to the given folder's authorization list. */
    public void addFolderAuthorization(String acFolder, String acTarget)
            throws ILScriptException, ILScriptUserAbortException;

    /** Deletes the selected target from the folder's authorization list. */
    public void deleteFolderAuthorization() throws ILScriptException,
            ILScriptUserAbortException;

    /** Adds a cluster to the list of folder targets. */
    public void addFolderReplicatedCluster(String acCluster)
            throws ILScriptException, ILScriptUserAbortException;

    /** Removes a cluster from the list of folder targets. */
    public void removeFolderReplicatedCluster(String acCluster)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets a release procedure on a folder. */
    public void setReleaseProcedure(String acProcedure, String acScheme,
            String acLevel) throws ILScriptException, ILScriptUserAbortException;

    /** Replicates the folder. */
    public void replicateFolder(boolean abReplicate)
            throws ILScriptException, ILScriptUserAbortException;

    /** Adds a trigger. */
    public void addTrigger(String acName, String acEvent, String acAction,
            String acTarget, boolean abScriptEnabled, String acUser,
            String acScript) throws ILScriptException, ILScriptUserAbortException;

    /** Deletes the selected trigger. */
    public void removeTrigger() throws ILScriptException, ILScriptUserAbortException;

    /** Apply the selected filter. */
    public void applyFilter() throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the applied filter. */
    public void clearFilter() throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the selected filter. */
    public void deleteFilter() throws ILScriptException,
            ILScriptUserAbortException;

    /** Saves the internal filter using the specified parameters. */
    public void saveFilter(String acName, boolean abOwner)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the name for the internal filter. */
    public void setFilterName(String acName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Apply the configuration changes. */
    public void apply() throws ILScriptException, ILScriptUserAbortException;

    /** Sets the local flag. */
    public void setLocal(boolean abLocal) throws ILScriptException,
            ILScriptUserAbortException;

    // #############
    // Task preference panel.
    // #############

    /** Set the preference identified by name to the value specified. */
    public void setPreference(String acName, String acValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the preference identified by name to the value specified. */
    public void setPreference(String acName, int aiValue)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the preference identified by name to the value specified. */
    public void setPreference(String acName, Object[] aiValue)
            throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Purge
    // #############
    /** Select the purge criteria using the specified paramters. */
    public void selectPurgeCriteria(String acCriteria, boolean abAdmin)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the name for the internal purge criteria. */
    public void setPurgeCriteria(String acCriteria) throws ILScriptException,
            ILScriptUserAbortException;

    /** Save the purge criteria using the specified parameters. */
    public void savePurgeCriteria(String acCriteria, boolean abAdmin)
            throws ILScriptException, ILScriptUserAbortException;

    /** Removes the selected purge criteria. */
    public void removePurgeCriteria() throws ILScriptException,
            ILScriptUserAbortException;

    /** Sets the specified override flags. */
    public void setOverrideFlags(int aiOverrideFlags)
            throws ILScriptException, ILScriptUserAbortException;

    /** Purges the workspace. */
    public void purge() throws ILScriptException,
            ILScriptUserAbortException;

    /** Imports the purge criteria from a file. */
    public void importPurgeCriteria(String acFile) throws ILScriptException,
            ILScriptUserAbortException;

    /** Exports the purge criteria to a file. */
    public void exportPurgeCriteria(String acFile) throws ILScriptException,
            ILScriptUserAbortException;

    /** Execute the specified trail using the specified parameters. */
    public void executeProETrail(String acTrail, int aiStartStep,
            boolean abIgnoreScreenNumber, String acSeparator)
            throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Import
    // #############
    /** Selects the folder specified for the import. */
    public void selectImportFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException;

    /** Sets the import filter. */
    public void selectImportDependency(String dep) throws ILScriptException,
            ILScriptUserAbortException;

    /** Sets the import ignore version flag. */
    public void setImportIgnoreVersion(boolean abIgnore)
            throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Export
    // #############
    /** Select the destination folder for export. */
    public void selectExportFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException;

    /** Select the dependency filter for export. */
    public void selectExportDependency(String acDependency)
            throws ILScriptException, ILScriptUserAbortException;

    /** Export to the selected folder using the given parameters. */
    public void exportToWS(String acWS, boolean abDrawings, boolean abShowAll)
            throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Import and Export
    // #############
    /** Imports the specified dependency configuration. */
    public void importDependencyConfiguration(String acBookmark,
            boolean abTable, String acFolder) throws ILScriptException,
            ILScriptUserAbortException;

    /** Exports the specified dependency configuration. */
    public void exportDependencyConfiguration(String acBookmark,
            String acName) throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Briefcase
    // #############
    /** Adds the selected objects to the briefcase. */
    public void addtoBriefcase() throws ILScriptException,
            ILScriptUserAbortException;

    /** Removes the objects from the briefcase. */
    public void cleanOutBriefcase(boolean purge) throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Submit dialog task
    // #############
    /** Set the submission form info. */
    public void setSubmissionFormInfo(String acNumber, String acName,
            String acDescription) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the submission form name. */
    public void setSubmissionFormName(String acName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the submission form description for the selected object. */
    public void setSubmissionFormDescription(String acDescription)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the submission form folder. */
    public void setSubmissionFormFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the submission form operation flags. */
    public void setSubmissionFormFlags(boolean arInclude, boolean arAll,
            boolean acVersion, boolean acBaselines, boolean acCreateNew)
            throws ILScriptException, ILScriptUserAbortException;

    // #############
    // Baseline Dialog Task
    // #############
    /** Set the baseline form information. */
    public void setBaselineInfo(String acNumber, String acName,
            String acDescription, String acReleaseLevel, String acBaselineType,
            String acBaselineScope, boolean abIncludePIV, boolean abIncludeTopPIV)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the overwrite baseline flag. */
    public void setOverwriteBL(boolean abOverwrite)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the baseline name. */
    public void setBaselineName(String acName) throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the baseline description for the selected object. */
    public void setBaselineDescription(String acDescription)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the baseline folder. */
    public void setBaselineFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the release level for the selected object. */
    public void setBaselineReleaseLevel(String acReleaseLevel)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the baseline type. */
    public void setBaselineType(String acType) throws ILScriptException,
            ILScriptUserAbortException;

    /** Add the PIVs to the members. */
    public void addPIVToMembers() throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the top PIV level. */
    public void setTopPIV(String acLevel) throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the top PIV level. */
    public void clearTopPIV() throws ILScriptException,
            ILScriptUserAbortException;

    /** Select the optional members. */
    public void setOptionalMembers() throws ILScriptException,
            ILScriptUserAbortException;

    /** Clear the optional members. */
    public void clearOptionalMembers() throws ILScriptException,
            ILScriptUserAbortException;

    /** Set the baseline flags. */
    public void setBaselineFlags(boolean baseline, boolean pure)
            throws ILScriptException, ILScriptUserAbortException;

    // #############################################################
    // Other methods
    // #############################################################
    /** Return an array that contains the names of the selected objects. */
    public String[] getSelectedObjects(String acTableName)
            throws ILScriptException, ILScriptUserAbortException;

    /** Returns the specified cell value for the table. */
    public Object getTableCellValue(String acTableName, int aiRow, int aiColumn)
            throws ILScriptException, ILScriptUserAbortException;

    /** Set the script report adapter default state. */
    public void setReportAdapterDefaultState(int aiState)
            throws ILScriptException;

    /** Set the script report adapter default path for the export file. */
    public void setReportAdapterDefaultPath(String acPath)
            throws ILScriptException;

    /** Set the script report adapter default name for the export file. */
    public void setReportAdapterDefaultName(String acName)
            throws ILScriptException;

    // #############################################################
    // Intralink methods
    // #############################################################
    /** Raise all opened dialog windows. */
    public void raiseAllWindows() throws ILScriptException,
            ILScriptUserAbortException;

    /** Deletes the selected packages. */
    public void deletePackage() throws ILScriptException,
            ILScriptUserAbortException;

    /** Rejects the selected packages. */
    public void rejectPackage() throws ILScriptException,
            ILScriptUserAbortException;

    /** Creates a package with the given name, description, content and element types. */
    public void createPackage(String acName, String acDescription,
        Object[] acContent, Object[] acElementTypes)
        throws ILScriptException,ILScriptUserAbortException;


    /** Enable or disable the specified distribution action. */
    public void enableDistributionAction(String acAction, boolean abEnable)
         throws ILScriptException, ILScriptUserAbortException;

    /** Adds the specified user to the appropriate element list. */
    public void addElementAuthorization(String acList, String acUser)
         throws ILScriptException, ILScriptUserAbortException;

    /** Set whether the package is deleted when subscribed. */
    public void setDeletePackageWhenSubscribe(boolean flag)
         throws ILScriptException, ILScriptUserAbortException;

    /** Removes the selected element authorization. */
    public void deleteElementAuthorization()
         throws ILScriptException, ILScriptUserAbortException;

    /** Set the Subscribe form information. */
    public void setSubscribeForm(String acNumber, String acName, String acSubscriber)
         throws ILScriptException, ILScriptUserAbortException;

    /** Set the Baseline form information. */
    public void setBaselineForm(String acFileName, String acImportFormat, String acReturnPropName)
         throws ILScriptException, ILScriptUserAbortException;
}
