/*
 * Turns each typed script command into a reflective dispatch: every public method packs a target
 * method name, an array of parameter types and an array of boxed arguments, then hands them
 * through call to the inherited dispatchMethod, always with the flag true. Several overloads share
 * one target: the typed setAttribute forms all land on a (String, Object) or (int, int, Object)
 * signature, while setFolderAttribute keeps one target per primitive type. The two getters pass a
 * one-element holder array and return whatever the dispatched method stores in slot zero. One
 * lazily created instance serves every caller, and verify checks a recorded command against the
 * reflected methods of ILIntralinkScriptInterface without dispatching anything.
 */
package com.lorlevik.intralink.client.script;

import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptInterface;
import com.lorlevik.intralink.script.ILScriptMethods;
import com.lorlevik.intralink.script.ILScriptUserAbortException;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The script interface of the Intralink client. Each method is dispatched by the script engine
 * to the public method of the same name and parameter types on the event managers, newest
 * first. openWindow goes to "openWindow" plus the application name; values of the forms with
 * primitive values go boxed to the Object form of the managers; the getters pass an array
 * that the manager fills.
 */
public class ILIntralinkScriptMethods extends ILScriptMethods implements ILIntralinkScriptInterface
{
    /**
     * Shared empty type array for every parameterless command. A zero-length array has no elements
     * to change, so this one instance can serve all calls, including calls running at the same
     * time, without allocation.
     */
    private static final Class[] NO_TYPES = new Class[0];
    /**
     * Paired with NO_TYPES. Every dispatch passes a type array and an argument array of equal
     * length that describe one target signature, and here both lengths are zero.
     */
    private static final Object[] NO_ARGS = new Object[0];

    /**
     * Set once by getScriptInterface and never cleared afterwards, so every caller after the first
     * receives this same object.
     */
    private static ILIntralinkScriptMethods s_instance = null;

    /**
     * Protected, so code outside this package can get an instance only through getScriptInterface
     * or by subclassing. The super() call runs the ILScriptMethods constructor before any dispatch
     * can happen.
     */
    protected ILIntralinkScriptMethods() {
        super();
    }

    /**
     * Returns the one instance shared by all scripts and user action triggers.
     */
    public static synchronized ILScriptInterface getScriptInterface() {
        // The null check and the assignment both run under the class lock taken by this
        // synchronized static method. Without that lock, two threads arriving together could each
        // see null and build separate instances.
        if (null == s_instance) {
            s_instance = new ILIntralinkScriptMethods();
        }
        return s_instance;
    }

    /**
     * A recorded statement is valid when this interface has a method of that name whose
     * parameters take the arguments.
     */
    public boolean verify(String sCommand, Object args[]) {
        // A null argument array counts as zero arguments, so verify(name, null) can match only a
        // parameterless method of that name, and args is then never indexed.
        int count = (null == args) ? 0 : args.length;
        // For an interface, getMethods returns its public methods together with those inherited
        // from superinterfaces, so each overload appears as its own entry. The array comes in no
        // fixed order, which does not matter here because any fitting overload is enough.
        Method[] methods = ILIntralinkScriptInterface.class.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] types = methods[i].getParameterTypes();
            // Name and arity must both match before any argument is examined. Example:
            // verify("select", {"T", 3}) skips selectAll and selectRange by name, then tries only
            // the two-parameter select overloads, (String, String) and (String, int).
            if (methods[i].getName().equals(sCommand) && types.length == count) {
                int k = 0;
                // Advances k while each argument fits its parameter and stops at the first that
                // does not. For select(String, String) with {"T", Integer 3}, k stops at 1 because
                // an Integer is not a String. For select(String, int), both arguments fit and k
                // reaches 2.
                while (k < count && isArgOf(types[k], args[k])) {
                    k++;
                }
                // k equals count only when every argument passed isArgOf, which holds at once when
                // there are no parameters. Any single fitting overload is enough, and verify does
                // not choose the overload that will later run. For example, {"a", Double 1.5} is
                // accepted for setAttribute through the (String, int) form just as through the
                // double and Object forms.
                if (k == count) {
                    return true;
                }
            }
        }
        // Reached when no interface method has this name, or when every method of that name either
        // has another arity or rejects some argument. A misspelled command therefore yields false
        // rather than an exception.
        return false;
    }

    /**
     * Decides whether one recorded argument may be passed to a parameter of the given type.
     * Reference types need an instance of that type or null, and primitive types are matched
     * loosely by wrapper family, with no check of range or exact wrapper.
     */
    private static boolean isArgOf(Class type, Object arg) {
        if (!type.isPrimitive()) {
            // null fits every reference parameter. Otherwise isInstance also accepts subclasses
            // and implementations, so any non-null value fits an Object parameter and an array
            // such as String[][] fits Object too.
            return null == arg || type.isInstance(arg);
        }
        // boolean accepts only a Boolean. Every other primitive type accepts any Number, so
        // Integer 7 passes for a double and Double 7.9 passes for an int. null never passes for a
        // primitive, because instanceof is false for null.
        return (Boolean.TYPE == type) ? arg instanceof Boolean : arg instanceof Number;
    }

    /**
     * The single funnel for all commands below: it forwards the name, types and arguments to the
     * inherited dispatchMethod, always with the last flag set to true. Callers must keep types and
     * args in the same order and of the same length, since the pair describes one target
     * signature.
     */
    private void call(String name, Class[] types, Object[] args)
            throws ILScriptException, ILScriptUserAbortException {
        dispatchMethod(name, types, args, true);
    }

    /**
     * Both strings go through unchanged, null included, as the two parameters of the same-named
     * target. No check or conversion happens on this side of call.
     */
    public void setLoginParameter(String acParamName, String acParamValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setLoginParameter", new Class[] { String.class, String.class },
                new Object[] { acParamName, acParamValue });
    }

    /**
     * Parameterless commands such as this one reuse the shared NO_TYPES and NO_ARGS arrays, so
     * each call allocates nothing before it is dispatched.
     */
    public void logout()
            throws ILScriptException, ILScriptUserAbortException {
        call("logout", NO_TYPES, NO_ARGS);
    }

    public void exit()
            throws ILScriptException, ILScriptUserAbortException {
        call("exit", NO_TYPES, NO_ARGS);
    }

    public void addBookmark()
            throws ILScriptException, ILScriptUserAbortException {
        call("addBookmark", NO_TYPES, NO_ARGS);
    }

    /**
     * The only command whose target name is built at run time. acApplication chooses the target
     * method and is not itself passed on; only the type and the window id travel as arguments.
     */
    public void openWindow(String acApplication, String acType, String acWindowId)
            throws ILScriptException, ILScriptUserAbortException {
        // Example: openWindow("Admin", "T", "W1") dispatches "openWindowAdmin" with ("T", "W1").
        // By Java string concatenation, a null acApplication becomes the text "null" in the name,
        // giving "openWindownull".
        call("openWindow" + acApplication, new Class[] { String.class, String.class },
                new Object[] { acType, acWindowId });
    }

    /**
     * Unlike openWindow, the target name here is fixed, and the application name travels as the
     * first of three String arguments.
     */
    public void setActiveWindow(String acApplication, String acType, String acWindowId)
            throws ILScriptException, ILScriptUserAbortException {
        call("setActiveWindow", new Class[] { String.class, String.class, String.class },
                new Object[] { acApplication, acType, acWindowId });
    }

    public void refresh()
            throws ILScriptException, ILScriptUserAbortException {
        call("refresh", NO_TYPES, NO_ARGS);
    }

    public void closeWindow()
            throws ILScriptException, ILScriptUserAbortException {
        call("closeWindow", NO_TYPES, NO_ARGS);
    }

    public void printWindow()
            throws ILScriptException, ILScriptUserAbortException {
        call("printWindow", NO_TYPES, NO_ARGS);
    }

    /**
     * Reaches the same (String, int) target as the one- and two-argument printContent forms below,
     * with a null name and a type of 0. The 0 is autoboxed to Integer in the argument array, while
     * the type array names the primitive int.
     */
    public void printContent()
            throws ILScriptException, ILScriptUserAbortException {
        call("printContent", new Class[] { String.class, Integer.TYPE },
                new Object[] { null, 0 });
    }

    /**
     * The only printContent form whose target takes an OutputStream. The stream reference is
     * handed over as given, and nothing here writes to, flushes or closes it.
     */
    public void printContent(int aiType, OutputStream aStream)
            throws ILScriptException, ILScriptUserAbortException {
        call("printContent", new Class[] { Integer.TYPE, OutputStream.class },
                new Object[] { aiType, aStream });
    }

    /**
     * The folder name and type reach the same (String, int) target that the parameterless form and
     * the file-name form also use, so all three differ only in the values placed in the two slots.
     */
    public void printContent(String acFolderName, int aiType)
            throws ILScriptException, ILScriptUserAbortException {
        call("printContent", new Class[] { String.class, Integer.TYPE },
                new Object[] { acFolderName, aiType });
    }

    /**
     * Shares the (String, int) target with the folder form: acFileName goes into the first slot
     * and the type is fixed at 0. printContent("a.txt") therefore reaches the target exactly as
     * printContent("a.txt", 0) would.
     */
    public void printContent(String acFileName)
            throws ILScriptException, ILScriptUserAbortException {
        call("printContent", new Class[] { String.class, Integer.TYPE },
                new Object[] { acFileName, 0 });
    }

    public void ok()
            throws ILScriptException, ILScriptUserAbortException {
        call("ok", NO_TYPES, NO_ARGS);
    }

    public void cancel()
            throws ILScriptException, ILScriptUserAbortException {
        call("cancel", NO_TYPES, NO_ARGS);
    }

    /**
     * Both ints are autoboxed to Integer in the argument array, while the type array names int for
     * each. The target is looked up by its primitive signature and receives the boxed values.
     */
    public void setUserChoice(int aiChoice, int aiTask)
            throws ILScriptException, ILScriptUserAbortException {
        call("setUserChoice", new Class[] { Integer.TYPE, Integer.TYPE },
                new Object[] { aiChoice, aiTask });
    }

    public void synchronizeWithCS()
            throws ILScriptException, ILScriptUserAbortException {
        call("synchronizeWithCS", NO_TYPES, NO_ARGS);
    }

    /**
     * Workspace name and description pass through unchanged. Creation and later deletion through
     * deleteWorkspace are separate commands sharing only the workspace name as their link.
     */
    public void createWorkspace(String acWorkspace, String acDescription)
            throws ILScriptException, ILScriptUserAbortException {
        call("createWorkspace", new Class[] { String.class, String.class },
                new Object[] { acWorkspace, acDescription });
    }

    public void deleteWorkspace(String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteWorkspace", new Class[] { String.class },
                new Object[] { acWorkspace });
    }

    public void setPrefferedLOVForLO(String acLO, String acLOV)
            throws ILScriptException, ILScriptUserAbortException {
        call("setPrefferedLOVForLO", new Class[] { String.class, String.class },
                new Object[] { acLO, acLOV });
    }

    public void setMergedLOVForLO(String acLO, String acLOV)
            throws ILScriptException, ILScriptUserAbortException {
        call("setMergedLOVForLO", new Class[] { String.class, String.class },
                new Object[] { acLO, acLOV });
    }

    /**
     * Three strings in the order type, name, location, matching a target declared (String, String,
     * String). Swapping two of them here would go unnoticed by the lookup, since all three share
     * the same type.
     */
    public void createObject(String acType, String acName, String acLocation)
            throws ILScriptException, ILScriptUserAbortException {
        call("createObject", new Class[] { String.class, String.class, String.class },
                new Object[] { acType, acName, acLocation });
    }

    /**
     * Reaches the renameObjects target with the new-names string first and the delimiter second,
     * in the order given.
     */
    public void renameObjects(String acNewNames, String acDelimiter)
            throws ILScriptException, ILScriptUserAbortException {
        call("renameObjects", new Class[] { String.class, String.class },
                new Object[] { acNewNames, acDelimiter });
    }

    /**
     * Reuses the renameObjects target rather than one named renameObject, and places acStartName
     * first and acNewName second, the reverse of this method's own parameter order.
     * renameObject("B", "A") therefore dispatches renameObjects("A", "B").
     */
    public void renameObject(String acNewName, String acStartName)
            throws ILScriptException, ILScriptUserAbortException {
        call("renameObjects", new Class[] { String.class, String.class },
                new Object[] { acStartName, acNewName });
    }

    /**
     * Three strings are passed in declared order: the duplicate method, the tree root and the
     * workspace.
     */
    public void duplicateObjects(String acDuplicateMethod, String acTreeRoot, String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException {
        call("duplicateObjects", new Class[] { String.class, String.class, String.class },
                new Object[] { acDuplicateMethod, acTreeRoot, acWorkspace });
    }

    public void updateDependencyParent(String acDependencyParent)
            throws ILScriptException, ILScriptUserAbortException {
        call("updateDependencyParent", new Class[] { String.class },
                new Object[] { acDependencyParent });
    }

    public void updateGhostObjects()
            throws ILScriptException, ILScriptUserAbortException {
        call("updateGhostObjects", NO_TYPES, NO_ARGS);
    }

    /**
     * The pair of old and new names goes to the target unchanged. Neither string is trimmed or
     * checked for null here.
     */
    public void setNewName(String acOldName, String acNewName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setNewName", new Class[] { String.class, String.class },
                new Object[] { acOldName, acNewName });
    }

    public void setNewFolder(String acFolder, String acInstance)
            throws ILScriptException, ILScriptUserAbortException {
        call("setNewFolder", new Class[] { String.class, String.class },
                new Object[] { acFolder, acInstance });
    }

    public void moveObjects(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveObjects", new Class[] { String.class },
                new Object[] { acFolder });
    }

    /**
     * Two-string form kept as its own target, distinct from moveObjects, which takes only the
     * destination folder.
     */
    public void moveObject(String acInstance, String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveObject", new Class[] { String.class, String.class },
                new Object[] { acInstance, acFolder });
    }

    public void setCurrentViewer(String acViewer)
            throws ILScriptException, ILScriptUserAbortException {
        call("setCurrentViewer", new Class[] { String.class },
                new Object[] { acViewer });
    }

    public void showWorkspace(String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException {
        call("showWorkspace", new Class[] { String.class },
                new Object[] { acWorkspace });
    }

    /**
     * expandTree, collapseTree and selectTree all send the same (String, String) pair of name and
     * view, each to its own target name.
     */
    public void expandTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException {
        call("expandTree", new Class[] { String.class, String.class },
                new Object[] { acName, acView });
    }

    public void collapseTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException {
        call("collapseTree", new Class[] { String.class, String.class },
                new Object[] { acName, acView });
    }

    public void selectTree(String acName, String acView)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectTree", new Class[] { String.class, String.class },
                new Object[] { acName, acView });
    }

    /**
     * The boolean is boxed to Boolean for the argument array, while Boolean.TYPE in the type array
     * keeps the lookup on a primitive boolean parameter. The same pattern recurs in every boolean
     * command below.
     */
    public void setShowFullTree(boolean abFillTree)
            throws ILScriptException, ILScriptUserAbortException {
        call("setShowFullTree", new Class[] { Boolean.TYPE },
                new Object[] { abFillTree });
    }

    /**
     * String-row form of select. Its target (String, String) differs from the int-row form below,
     * so the two overloads reach separate methods even though they share one name.
     */
    public void select(String name, String row)
            throws ILScriptException, ILScriptUserAbortException {
        call("select", new Class[] { String.class, String.class },
                new Object[] { name, row });
    }

    public void deselect(String name, String row)
            throws ILScriptException, ILScriptUserAbortException {
        call("deselect", new Class[] { String.class, String.class },
                new Object[] { name, row });
    }

    /**
     * Range given as two strings for its own (String, String, String) target, distinct from the
     * int range form further down.
     */
    public void selectRange(String name, String selectFrom, String selectTo)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectRange", new Class[] { String.class, String.class, String.class },
                new Object[] { name, selectFrom, selectTo });
    }

    /**
     * Int-row form: the row is boxed to Integer while the type array names int, giving the target
     * (String, int). During verify, a recorded Integer row fits this form and not the String one.
     */
    public void select(String name, int row)
            throws ILScriptException, ILScriptUserAbortException {
        call("select", new Class[] { String.class, Integer.TYPE },
                new Object[] { name, row });
    }

    public void deselect(String name, int row)
            throws ILScriptException, ILScriptUserAbortException {
        call("deselect", new Class[] { String.class, Integer.TYPE },
                new Object[] { name, row });
    }

    /**
     * Example: selectRange("T", 2, 5) dispatches with types (String, int, int) and arguments ("T",
     * Integer 2, Integer 5). No check that the start is below the end happens here.
     */
    public void selectRange(String name, int selectFrom, int selectTo)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectRange", new Class[] { String.class, Integer.TYPE, Integer.TYPE },
                new Object[] { name, selectFrom, selectTo });
    }

    /**
     * selectAll, deselectAll and selectInvert each pass only the table name, so the target decides
     * what the whole table means.
     */
    public void selectAll(String acTableName)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectAll", new Class[] { String.class },
                new Object[] { acTableName });
    }

    public void deselectAll(String acTableName)
            throws ILScriptException, ILScriptUserAbortException {
        call("deselectAll", new Class[] { String.class },
                new Object[] { acTableName });
    }

    public void selectInvert(String acTableName)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectInvert", new Class[] { String.class },
                new Object[] { acTableName });
    }

    /**
     * setTableConfiguration, saveTableConfiguration and deleteTableConfiguration share the
     * configuration name as their first argument. Only save also carries the shared flag.
     */
    public void setTableConfiguration(String acConfigName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setTableConfiguration", new Class[] { String.class },
                new Object[] { acConfigName });
    }

    /**
     * The shared flag is boxed to Boolean and matched as a primitive boolean parameter, giving the
     * target (String, boolean).
     */
    public void saveTableConfiguration(String acConfigName, boolean abShared)
            throws ILScriptException, ILScriptUserAbortException {
        call("saveTableConfiguration", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acConfigName, abShared });
    }

    public void deleteTableConfiguration(String acConfigName)
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteTableConfiguration", new Class[] { String.class },
                new Object[] { acConfigName });
    }

    public void addVisibleColumn(String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("addVisibleColumn", new Class[] { String.class },
                new Object[] { acColumn });
    }

    /**
     * The type array names Integer.class, the wrapper, rather than the Integer.TYPE used by most
     * int commands here, so the lookup is made for a boxed Integer parameter. aiWidth travels as
     * an Integer in either case.
     */
    public void setVisibleColumnSize(String acColumn, int aiWidth)
            throws ILScriptException, ILScriptUserAbortException {
        call("setVisibleColumnSize", new Class[] { String.class, Integer.class },
                new Object[] { acColumn, aiWidth });
    }

    public void removeVisibleColumn(String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeVisibleColumn", new Class[] { String.class },
                new Object[] { acColumn });
    }

    public void removeAllVisibleColumns()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeAllVisibleColumns", NO_TYPES, NO_ARGS);
    }

    /**
     * The position travels as a String, as declared, and is not parsed into a number here; the
     * target receives exactly the text the script supplied.
     */
    public void moveVisibleColumn(String aiColumnPosition, String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveVisibleColumn", new Class[] { String.class, String.class },
                new Object[] { aiColumnPosition, acColumn });
    }

    public void addSortableColumn(String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("addSortableColumn", new Class[] { String.class },
                new Object[] { acColumn });
    }

    public void removeSortableColumn(String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeSortableColumn", new Class[] { String.class },
                new Object[] { acColumn });
    }

    public void removeAllSortableColumns()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeAllSortableColumns", NO_TYPES, NO_ARGS);
    }

    /**
     * Same shape as moveVisibleColumn: the position stays a String and the column name follows it.
     */
    public void moveSortableColumn(String aiColumnPosition, String acColumn)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveSortableColumn", new Class[] { String.class, String.class },
                new Object[] { aiColumnPosition, acColumn });
    }

    /**
     * Sort type and direction go as (String, boolean). The boolean is boxed for the argument
     * array.
     */
    public void sortAscended(String acSortType, boolean abAscended)
            throws ILScriptException, ILScriptUserAbortException {
        call("sortAscended", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acSortType, abAscended });
    }

    /**
     * Three-string filter form, with the target (String, String, String). During verify, a
     * recorded call with three strings fits this form only.
     */
    public void addFilter(String acColumn, String arOperator, String acOperand)
            throws ILScriptException, ILScriptUserAbortException {
        call("addFilter", new Class[] { String.class, String.class, String.class },
                new Object[] { acColumn, arOperator, acOperand });
    }

    /**
     * Nested form whose last parameter is an Object array, with the target (String, String,
     * Object[]). During verify, an Object[] third argument fits only this form, because an array
     * is not a String.
     */
    public void addFilter(String aiConjunctionFlag, String acColumn, Object[] aaSubconditions)
            throws ILScriptException, ILScriptUserAbortException {
        call("addFilter", new Class[] { String.class, String.class, Object[].class },
                new Object[] { aiConjunctionFlag, acColumn, aaSubconditions });
    }

    /**
     * The operator comes first here and the column second, the reverse of the three-string
     * addFilter, so a removal must list its values in this order.
     */
    public void removeFilter(String arOperator, String acColumn, String acOperand)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeFilter", new Class[] { String.class, String.class, String.class },
                new Object[] { arOperator, acColumn, acOperand });
    }

    /**
     * The last type is Integer.class rather than Integer.TYPE, so the lookup asks for a boxed
     * Integer third parameter; aiUpdateType is autoboxed into that slot.
     */
    public void updateDependents(String argFilterType, String argSelectionType, int aiUpdateType)
            throws ILScriptException, ILScriptUserAbortException {
        call("updateDependents", new Class[] { String.class, String.class, Integer.class },
                new Object[] { argFilterType, argSelectionType, aiUpdateType });
    }

    public void retrieveInstances()
            throws ILScriptException, ILScriptUserAbortException {
        call("retrieveInstances", NO_TYPES, NO_ARGS);
    }

    /**
     * Five arguments: three strings, then two booleans boxed to Boolean and matched as primitive
     * boolean parameters.
     */
    public void setRTPFormInfo(String acNumber, String acName, String acDescription, boolean abOverrideMandatory, boolean abAllReps)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRTPFormInfo", new Class[] { String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acNumber, acName, acDescription, abOverrideMandatory, abAllReps });
    }

    /**
     * The single boolean goes as Boolean.TYPE and a boxed value, following the same pattern as
     * every other one-flag command.
     */
    public void removeObjects(boolean abDependend)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeObjects", new Class[] { Boolean.TYPE },
                new Object[] { abDependend });
    }

    public void setTargetWorkspace(String acWorkspace)
            throws ILScriptException, ILScriptUserAbortException {
        call("setTargetWorkspace", new Class[] { String.class },
                new Object[] { acWorkspace });
    }

    /**
     * The overwrite flag is the only argument. The checkout itself is the separate parameterless
     * checkout command, so the flag must be sent before it for it to be in place.
     */
    public void setCheckoutMethod(boolean abOverwrite)
            throws ILScriptException, ILScriptUserAbortException {
        call("setCheckoutMethod", new Class[] { Boolean.TYPE },
                new Object[] { abOverwrite });
    }

    public void checkout()
            throws ILScriptException, ILScriptUserAbortException {
        call("checkout", NO_TYPES, NO_ARGS);
    }

    public void setCheckoutAsLink()
            throws ILScriptException, ILScriptUserAbortException {
        call("setCheckoutAsLink", NO_TYPES, NO_ARGS);
    }

    public void setCheckoutAsLocalCopy()
            throws ILScriptException, ILScriptUserAbortException {
        call("setCheckoutAsLocalCopy", NO_TYPES, NO_ARGS);
    }

    public void startEditor(boolean abCacheObject)
            throws ILScriptException, ILScriptUserAbortException {
        call("startEditor", new Class[] { Boolean.TYPE },
                new Object[] { abCacheObject });
    }

    /**
     * The reps array goes as an Object[] parameter beside the list string, giving the target
     * (String, Object[]).
     */
    public void setSelectedReps(String acRepsList, Object[] aaReps)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSelectedReps", new Class[] { String.class, Object[].class },
                new Object[] { acRepsList, aaReps });
    }

    /**
     * Flags travel as one int, boxed to Integer, and no bits are checked or masked here.
     */
    public void setRepsConfig(int aiConfigFlags)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRepsConfig", new Class[] { Integer.TYPE },
                new Object[] { aiConfigFlags });
    }

    /**
     * Generic form. The mapping goes as Object, and every typed String-first setAttribute overload
     * below reaches this same (String, Object) target with its value boxed.
     */
    public void setAttribute(String acValue, Object aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, aAttributeMapping });
    }

    /**
     * Generic row-and-column form with the target (int, int, Object). The typed row-and-column
     * overloads below land here as well.
     */
    public void setAttribute(int aiRow, int aiColumn, Object aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, aValue });
    }

    /**
     * The int is autoboxed to Integer and declared to the lookup as Object, so it reaches the
     * (String, Object) target as an Integer value.
     */
    public void setAttribute(String acValue, int aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, aAttributeMapping });
    }

    /**
     * Row and column are boxed and matched as int, while the value is boxed to Integer and
     * declared as Object.
     */
    public void setAttribute(int aiRow, int aiColumn, int aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, aValue });
    }

    /**
     * The float is boxed to Float, so the target receives a Float, not a Double, in the Object
     * slot.
     */
    public void setAttribute(String acValue, float aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, aAttributeMapping });
    }

    /**
     * Row-and-column form with a Float value in the Object slot.
     */
    public void setAttribute(int aiRow, int aiColumn, float aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, aValue });
    }

    /**
     * The double is boxed to Double for the (String, Object) target.
     */
    public void setAttribute(String acValue, double aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, aAttributeMapping });
    }

    /**
     * Row-and-column form with a Double value in the Object slot.
     */
    public void setAttribute(int aiRow, int aiColumn, double aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, aValue });
    }

    /**
     * The boolean is boxed to Boolean and declared as Object, unlike the one-flag commands, which
     * declare Boolean.TYPE.
     */
    public void setAttribute(String acValue, boolean aAttributeMapping)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, aAttributeMapping });
    }

    /**
     * Row-and-column form with a Boolean value in the Object slot.
     */
    public void setAttribute(int aiRow, int aiColumn, boolean aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, aValue });
    }

    /**
     * Builds a Date from the parts in the default time zone. GregorianCalendar counts months from
     * 0, so aMonth - 1 turns 1 into 0 and 12 into 11. The calendar is lenient by default, so
     * aMonth 13 rolls into the following year's first month and aMonth 0 into the previous year's
     * last month, with no exception.
     */
    public void setAttribute(String acValue, int aYear, int aMonth, int aDay, int aHour, int aMinute, int aSecond)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { String.class, Object.class },
                new Object[] { acValue, new GregorianCalendar(aYear, aMonth - 1, aDay, aHour, aMinute, aSecond).getTime() });
    }

    /**
     * Same month shift and lenient rollover as the String form; the resulting Date goes into the
     * Object slot after the boxed row and column.
     */
    public void setAttribute(int aiRow, int aiColumn, int aYear, int aMonth, int aDay, int aHour, int aMinute, int aSecond)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttribute", new Class[] { Integer.TYPE, Integer.TYPE, Object.class },
                new Object[] { aiRow, aiColumn, new GregorianCalendar(aYear, aMonth - 1, aDay, aHour, aMinute, aSecond).getTime() });
    }

    /**
     * Child first, then parent, both as strings. removeDependency takes no arguments, so the pair
     * given here is not repeated when removing.
     */
    public void addDependency(String acChild, String acParent)
            throws ILScriptException, ILScriptUserAbortException {
        call("addDependency", new Class[] { String.class, String.class },
                new Object[] { acChild, acParent });
    }

    public void removeDependency()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeDependency", NO_TYPES, NO_ARGS);
    }

    public void setDependencyRoot(String arRoot)
            throws ILScriptException, ILScriptUserAbortException {
        call("setDependencyRoot", new Class[] { String.class },
                new Object[] { arRoot });
    }

    /**
     * Name, shared flag and options array, declared (String, boolean, Object[]). The flag is
     * boxed.
     */
    public void saveDependencyConfiguration(String acName, boolean abShared, Object[] aaOptions)
            throws ILScriptException, ILScriptUserAbortException {
        call("saveDependencyConfiguration", new Class[] { String.class, Boolean.TYPE, Object[].class },
                new Object[] { acName, abShared, aaOptions });
    }

    public void removeDependencyConfiguration(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeDependencyConfiguration", new Class[] { String.class },
                new Object[] { acName });
    }

    /**
     * The status commands from here through clearWSStatus are all parameterless and share the
     * empty arrays; each dispatches only its own name.
     */
    public void setStatusLock()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusLock", NO_TYPES, NO_ARGS);
    }

    public void setStatusITM()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusITM", NO_TYPES, NO_ARGS);
    }

    public void clearStatus()
            throws ILScriptException, ILScriptUserAbortException {
        call("clearStatus", NO_TYPES, NO_ARGS);
    }

    public void setStatusUnlock()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusUnlock", NO_TYPES, NO_ARGS);
    }

    public void setStatusClearITMs()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusClearITMs", NO_TYPES, NO_ARGS);
    }

    public void setStatusReadOnly()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusReadOnly", NO_TYPES, NO_ARGS);
    }

    public void setStatusModWithWarn()
            throws ILScriptException, ILScriptUserAbortException {
        call("setStatusModWithWarn", NO_TYPES, NO_ARGS);
    }

    public void clearWSStatus()
            throws ILScriptException, ILScriptUserAbortException {
        call("clearWSStatus", NO_TYPES, NO_ARGS);
    }

    /**
     * The user list travels as one String, as declared, and is not split here.
     */
    public void shareLock(String aiUsers)
            throws ILScriptException, ILScriptUserAbortException {
        call("shareLock", new Class[] { String.class },
                new Object[] { aiUsers });
    }

    public void unshareLock(String aiUsers)
            throws ILScriptException, ILScriptUserAbortException {
        call("unshareLock", new Class[] { String.class },
                new Object[] { aiUsers });
    }

    public void transferLock(String acUser)
            throws ILScriptException, ILScriptUserAbortException {
        call("transferLock", new Class[] { String.class },
                new Object[] { acUser });
    }

    /**
     * Four arguments, with the options array declared as Object[] after three strings.
     */
    public void createBranch(String acName, String acDescription, String arDistribution, Object[] aaOptions)
            throws ILScriptException, ILScriptUserAbortException {
        call("createBranch", new Class[] { String.class, String.class, String.class, Object[].class },
                new Object[] { acName, acDescription, arDistribution, aaOptions });
    }

    /**
     * undo, redo, purgeRedo and purgeUndo are parameterless; moveToFrame between them is the only
     * one in this group that carries a value.
     */
    public void undo()
            throws ILScriptException, ILScriptUserAbortException {
        call("undo", NO_TYPES, NO_ARGS);
    }

    public void redo()
            throws ILScriptException, ILScriptUserAbortException {
        call("redo", NO_TYPES, NO_ARGS);
    }

    /**
     * The frame index is boxed to Integer and matched as int, and no range check happens here.
     */
    public void moveToFrame(int aiFrame)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveToFrame", new Class[] { Integer.TYPE },
                new Object[] { aiFrame });
    }

    public void purgeRedo()
            throws ILScriptException, ILScriptUserAbortException {
        call("purgeRedo", NO_TYPES, NO_ARGS);
    }

    public void purgeUndo()
            throws ILScriptException, ILScriptUserAbortException {
        call("purgeUndo", NO_TYPES, NO_ARGS);
    }

    /**
     * startIntegrate, finishIntegrate and cancelIntegrate carry no arguments, so any state between
     * them lives on the target side.
     */
    public void startIntegrate()
            throws ILScriptException, ILScriptUserAbortException {
        call("startIntegrate", NO_TYPES, NO_ARGS);
    }

    public void finishIntegrate()
            throws ILScriptException, ILScriptUserAbortException {
        call("finishIntegrate", NO_TYPES, NO_ARGS);
    }

    public void cancelIntegrate()
            throws ILScriptException, ILScriptUserAbortException {
        call("cancelIntegrate", NO_TYPES, NO_ARGS);
    }

    /**
     * Each RTP comment command passes one String comment to its own target name.
     */
    public void RTPApprove(String acComment)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPApprove", new Class[] { String.class },
                new Object[] { acComment });
    }

    public void RTPReject(String acComment)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPReject", new Class[] { String.class },
                new Object[] { acComment });
    }

    public void RTPOverride(String acComment)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPOverride", new Class[] { String.class },
                new Object[] { acComment });
    }

    public void RTPAbort(String acComment)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPAbort", new Class[] { String.class },
                new Object[] { acComment });
    }

    public void RTPTransfer(String acTarget)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPTransfer", new Class[] { String.class },
                new Object[] { acTarget });
    }

    /**
     * One boolean, boxed and matched as primitive boolean, like the other flag setters.
     */
    public void RTPSetTransferAll(boolean abTransferAll)
            throws ILScriptException, ILScriptUserAbortException {
        call("RTPSetTransferAll", new Class[] { Boolean.TYPE },
                new Object[] { abTransferAll });
    }

    /**
     * Path form, declared with the target (String).
     */
    public void selectPage(String acPath)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectPage", new Class[] { String.class },
                new Object[] { acPath });
    }

    /**
     * The index is declared as Integer.class rather than Integer.TYPE, so the lookup asks for a
     * boxed Integer parameter, while the path form asks for String.
     */
    public void selectPage(int aiPageIndex)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectPage", new Class[] { Integer.class },
                new Object[] { aiPageIndex });
    }

    /**
     * The two Date references go with Date.class types, so null dates pass as they are. The
     * frequency is boxed to Integer and matched as int, and the flag is boxed and matched as
     * boolean.
     */
    public void addHistoryTrack(String acName, Date aStartDate, Date aEndDate, int aiFrequency, boolean abUseNow)
            throws ILScriptException, ILScriptUserAbortException {
        call("addHistoryTrack", new Class[] { String.class, Date.class, Date.class, Integer.TYPE, Boolean.TYPE },
                new Object[] { acName, aStartDate, aEndDate, aiFrequency, abUseNow });
    }

    public void removeHistoryTrack()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeHistoryTrack", NO_TYPES, NO_ARGS);
    }

    public void createCluster(String acName, String acLocation)
            throws ILScriptException, ILScriptUserAbortException {
        call("createCluster", new Class[] { String.class, String.class },
                new Object[] { acName, acLocation });
    }

    public void addFileVault()
            throws ILScriptException, ILScriptUserAbortException {
        call("addFileVault", NO_TYPES, NO_ARGS);
    }

    public void selectFileSpace(String acFileSpace)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectFileSpace", new Class[] { String.class },
                new Object[] { acFileSpace });
    }

    /**
     * Five strings in declared order. All share String.class, so the lookup cannot catch a swap
     * between them.
     */
    public void addObjectType(String acTypeName, String acClass, String acMetadata, String acTag, String acService)
            throws ILScriptException, ILScriptUserAbortException {
        call("addObjectType", new Class[] { String.class, String.class, String.class, String.class, String.class },
                new Object[] { acTypeName, acClass, acMetadata, acTag, acService });
    }

    public void setObjectTypeDefinitions(String acClass, String acMetaData, String acTag)
            throws ILScriptException, ILScriptUserAbortException {
        call("setObjectTypeDefinitions", new Class[] { String.class, String.class, String.class },
                new Object[] { acClass, acMetaData, acTag });
    }

    public void deleteObjectType()
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteObjectType", NO_TYPES, NO_ARGS);
    }

    /**
     * The active flag is boxed and sits third, between full name and password, matching (String,
     * String, boolean, String).
     */
    public void addUser(String acLogin, String acFullName, boolean abActive, String acPassword)
            throws ILScriptException, ILScriptUserAbortException {
        call("addUser", new Class[] { String.class, String.class, Boolean.TYPE, String.class },
                new Object[] { acLogin, acFullName, abActive, acPassword });
    }

    public void removeUser()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeUser", NO_TYPES, NO_ARGS);
    }

    /**
     * Login, old password and new password go as three strings. Nothing here compares or checks
     * them.
     */
    public void changePassword(String acLogin, String acOldPassword, String acNewPassword)
            throws ILScriptException, ILScriptUserAbortException {
        call("changePassword", new Class[] { String.class, String.class, String.class },
                new Object[] { acLogin, acOldPassword, acNewPassword });
    }

    /**
     * Group first, login second, the opposite order from addMember and removeMember, which take
     * the login first.
     */
    public void setGroup(String acGroup, String acLogin)
            throws ILScriptException, ILScriptUserAbortException {
        call("setGroup", new Class[] { String.class, String.class },
                new Object[] { acGroup, acLogin });
    }

    public void unsetGroup(String acGroup, String acLogin)
            throws ILScriptException, ILScriptUserAbortException {
        call("unsetGroup", new Class[] { String.class, String.class },
                new Object[] { acGroup, acLogin });
    }

    public void addGroup(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addGroup", new Class[] { String.class },
                new Object[] { acName });
    }

    public void removeGroup()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeGroup", NO_TYPES, NO_ARGS);
    }

    /**
     * Login first, group second; removeMember uses the same order.
     */
    public void addMember(String acLogin, String acGroup)
            throws ILScriptException, ILScriptUserAbortException {
        call("addMember", new Class[] { String.class, String.class },
                new Object[] { acLogin, acGroup });
    }

    public void removeMember(String acLogin, String acGroup)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeMember", new Class[] { String.class, String.class },
                new Object[] { acLogin, acGroup });
    }

    public void addRole(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addRole", new Class[] { String.class },
                new Object[] { acName });
    }

    public void removeRole()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeRole", NO_TYPES, NO_ARGS);
    }

    public void selectRole(String acRole)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectRole", new Class[] { String.class },
                new Object[] { acRole });
    }

    /**
     * The action name and enable flag go as (String, boolean); enableFolderAction below has the
     * same shape.
     */
    public void enableObjectAction(String trigger, boolean enable)
            throws ILScriptException, ILScriptUserAbortException {
        call("enableObjectAction", new Class[] { String.class, Boolean.TYPE },
                new Object[] { trigger, enable });
    }

    public void enableFolderAction(String action, boolean enabled)
            throws ILScriptException, ILScriptUserAbortException {
        call("enableFolderAction", new Class[] { String.class, Boolean.TYPE },
                new Object[] { action, enabled });
    }

    public void addReleaseScheme(String acName, String acImgFile)
            throws ILScriptException, ILScriptUserAbortException {
        call("addReleaseScheme", new Class[] { String.class, String.class },
                new Object[] { acName, acImgFile });
    }

    public void removeReleaseScheme()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeReleaseScheme", NO_TYPES, NO_ARGS);
    }

    public void addReleaseLevel(String acName, String acSchemeName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addReleaseLevel", new Class[] { String.class, String.class },
                new Object[] { acName, acSchemeName });
    }

    public void removeReleaseLevel()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeReleaseLevel", NO_TYPES, NO_ARGS);
    }

    public void insertReleaseLevel(String acName, String acSchemeName)
            throws ILScriptException, ILScriptUserAbortException {
        call("insertReleaseLevel", new Class[] { String.class, String.class },
                new Object[] { acName, acSchemeName });
    }

    public void selectReleaseProcedure(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectReleaseProcedure", new Class[] { String.class },
                new Object[] { acName });
    }

    public void addReleaseProcedure(String acName, String acLevelName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addReleaseProcedure", new Class[] { String.class, String.class },
                new Object[] { acName, acLevelName });
    }

    public void removeReleaseProcedure(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeReleaseProcedure", new Class[] { String.class },
                new Object[] { acName });
    }

    public void addUserGroupToNotificationDistributionList(String acListName, String acListType, String acToAdd)
            throws ILScriptException, ILScriptUserAbortException {
        call("addUserGroupToNotificationDistributionList", new Class[] { String.class, String.class, String.class },
                new Object[] { acListName, acListType, acToAdd });
    }

    public void removeUserGroupFromNotificationDistributionList(String acListName, String acListType, String acToDelete)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeUserGroupFromNotificationDistributionList", new Class[] { String.class, String.class, String.class },
                new Object[] { acListName, acListType, acToDelete });
    }

    /**
     * The id and index are boxed to Integer and matched as int, followed by two strings.
     * newASTaskNodeGroup uses the same signature.
     */
    public void newASTaskNodeUser(int aiID, int aiIndex, String acName, String acType)
            throws ILScriptException, ILScriptUserAbortException {
        call("newASTaskNodeUser", new Class[] { Integer.TYPE, Integer.TYPE, String.class, String.class },
                new Object[] { aiID, aiIndex, acName, acType });
    }

    public void newASTaskNodeGroup(int aiID, int aiIndex, String acName, String acType)
            throws ILScriptException, ILScriptUserAbortException {
        call("newASTaskNodeGroup", new Class[] { Integer.TYPE, Integer.TYPE, String.class, String.class },
                new Object[] { aiID, aiIndex, acName, acType });
    }

    /**
     * The id is boxed and matched as int, followed by the user name.
     */
    public void addASTaskNodeVoterUser(int aiID, String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addASTaskNodeVoterUser", new Class[] { Integer.TYPE, String.class },
                new Object[] { aiID, acName });
    }

    public void addASTaskNodeVoterGroup(int aiID, String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("addASTaskNodeVoterGroup", new Class[] { Integer.TYPE, String.class },
                new Object[] { aiID, acName });
    }

    /**
     * removeASTaskNode, moveUpASTaskNode and moveDownASTaskNode each pass only the int id, boxed.
     */
    public void removeASTaskNode(int aiID)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeASTaskNode", new Class[] { Integer.TYPE },
                new Object[] { aiID });
    }

    public void moveUpASTaskNode(int aiID)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveUpASTaskNode", new Class[] { Integer.TYPE },
                new Object[] { aiID });
    }

    public void moveDownASTaskNode(int aiID)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveDownASTaskNode", new Class[] { Integer.TYPE },
                new Object[] { aiID });
    }

    public void importRevisions(String acImportFile)
            throws ILScriptException, ILScriptUserAbortException {
        call("importRevisions", new Class[] { String.class },
                new Object[] { acImportFile });
    }

    public void exportRevisions(String acExportFile)
            throws ILScriptException, ILScriptUserAbortException {
        call("exportRevisions", new Class[] { String.class },
                new Object[] { acExportFile });
    }

    /**
     * Three-flag form. It appends false as the fourth boolean and reaches the same four-boolean
     * target as the overload below, so addAuth("g", true, true) dispatches exactly as addAuth("g",
     * true, true, false).
     */
    public void addAuth(String acName, boolean abGroupAuth, boolean abRead)
            throws ILScriptException, ILScriptUserAbortException {
        call("addAuth", new Class[] { String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acName, abGroupAuth, abRead, false });
    }

    /**
     * Full form. All three flags are boxed and matched as primitive boolean parameters.
     */
    public void addAuth(String acName, boolean abGroupAuth, boolean abRead, boolean abWrite)
            throws ILScriptException, ILScriptUserAbortException {
        call("addAuth", new Class[] { String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acName, abGroupAuth, abRead, abWrite });
    }

    public void removeAuth()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeAuth", NO_TYPES, NO_ARGS);
    }

    /**
     * The definition class string is followed by three boxed booleans, matching (String, boolean,
     * boolean, boolean).
     */
    public void createAttribute(String acDefClass, boolean abWidgetRef, boolean abShowIndex, boolean abActive)
            throws ILScriptException, ILScriptUserAbortException {
        call("createAttribute", new Class[] { String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acDefClass, abWidgetRef, abShowIndex, abActive });
    }

    public void resetAttribute()
            throws ILScriptException, ILScriptUserAbortException {
        call("resetAttribute", NO_TYPES, NO_ARGS);
    }

    public void deleteAttribute()
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteAttribute", NO_TYPES, NO_ARGS);
    }

    public void setAttributeIndex(boolean abFlag)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeIndex", new Class[] { Boolean.TYPE },
                new Object[] { abFlag });
    }

    public void setAttributeDescription(String acDesc)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeDescription", new Class[] { String.class },
                new Object[] { acDesc });
    }

    public void modifyAttribute()
            throws ILScriptException, ILScriptUserAbortException {
        call("modifyAttribute", NO_TYPES, NO_ARGS);
    }

    /**
     * setValueType, setRestrictionType and setCriteriaFlag each pass one int, boxed and matched as
     * int.
     */
    public void setValueType(int aiValueType)
            throws ILScriptException, ILScriptUserAbortException {
        call("setValueType", new Class[] { Integer.TYPE },
                new Object[] { aiValueType });
    }

    public void setRestrictionType(int aiRestrictionType)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRestrictionType", new Class[] { Integer.TYPE },
                new Object[] { aiRestrictionType });
    }

    public void setCriteriaFlag(int aiFlags)
            throws ILScriptException, ILScriptUserAbortException {
        call("setCriteriaFlag", new Class[] { Integer.TYPE },
                new Object[] { aiFlags });
    }

    public void removeEnumRestriction()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeEnumRestriction", NO_TYPES, NO_ARGS);
    }

    /**
     * Every setAttributeDefaultValue overload targets the single (Object) signature. This one
     * boxes the double to Double.
     */
    public void setAttributeDefaultValue(double adDefaultValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeDefaultValue", new Class[] { Object.class },
                new Object[] { adDefaultValue });
    }

    /**
     * Boxed to Boolean for the same (Object) target.
     */
    public void setAttributeDefaultValue(boolean abDefaultValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeDefaultValue", new Class[] { Object.class },
                new Object[] { abDefaultValue });
    }

    /**
     * Passes the value as given, so a null default reaches the target as null.
     */
    public void setAttributeDefaultValue(Object aDefaultValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeDefaultValue", new Class[] { Object.class },
                new Object[] { aDefaultValue });
    }

    /**
     * Boxed to Integer for the same (Object) target.
     */
    public void setAttributeDefaultValue(int aiDefaultValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeDefaultValue", new Class[] { Object.class },
                new Object[] { aiDefaultValue });
    }

    /**
     * All addEnumRestriction overloads share the (Object) target; the double is boxed to Double.
     */
    public void addEnumRestriction(double adValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("addEnumRestriction", new Class[] { Object.class },
                new Object[] { adValue });
    }

    /**
     * The value goes as given, null included.
     */
    public void addEnumRestriction(Object aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("addEnumRestriction", new Class[] { Object.class },
                new Object[] { aValue });
    }

    /**
     * Boxed to Integer.
     */
    public void addEnumRestriction(int aiValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("addEnumRestriction", new Class[] { Object.class },
                new Object[] { aiValue });
    }

    /**
     * All range forms target (Object, Object). Here both doubles are boxed to Double.
     */
    public void setRangeRestriction(double adLower, double adUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { adLower, adUpper });
    }

    /**
     * Bounds go as given; null in either slot reaches the target unchanged.
     */
    public void setRangeRestriction(Object aLower, Object aUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { aLower, aUpper });
    }

    /**
     * Both ints are boxed to Integer.
     */
    public void setRangeRestriction(int aiLower, int aiUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { aiLower, aiUpper });
    }

    /**
     * The one-sided forms reuse setRangeRestriction with null for the missing bound.
     * setLowerRangeRestriction(5) dispatches (Integer 5, null).
     */
    public void setLowerRangeRestriction(int aiLower)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { aiLower, null });
    }

    /**
     * The upper-only form puts null first: setUpperRangeRestriction(9) dispatches (null, Integer
     * 9).
     */
    public void setUpperRangeRestriction(int aiUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { null, aiUpper });
    }

    /**
     * Double lower bound, with null in the upper slot.
     */
    public void setLowerRangeRestriction(double adLower)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { adLower, null });
    }

    /**
     * Double upper bound, with null in the lower slot.
     */
    public void setUpperRangeRestriction(double adUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { null, adUpper });
    }

    /**
     * Date lower bound passed as given, with null in the upper slot.
     */
    public void setLowerRangeRestriction(Date aLower)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { aLower, null });
    }

    /**
     * Date upper bound passed as given, with null in the lower slot.
     */
    public void setUpperRangeRestriction(Date aUpper)
            throws ILScriptException, ILScriptUserAbortException {
        call("setRangeRestriction", new Class[] { Object.class, Object.class },
                new Object[] { null, aUpper });
    }

    /**
     * Authority and id go as two strings; setAttributeAuthority below has the same signature under
     * another name.
     */
    public void addAttributeAuthority(String acAuthority, String gId)
            throws ILScriptException, ILScriptUserAbortException {
        call("addAttributeAuthority", new Class[] { String.class, String.class },
                new Object[] { acAuthority, gId });
    }

    public void removeAttributeAuthority()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeAttributeAuthority", NO_TYPES, NO_ARGS);
    }

    public void setAttributeAuthority(String acAuthority, String gId)
            throws ILScriptException, ILScriptUserAbortException {
        call("setAttributeAuthority", new Class[] { String.class, String.class },
                new Object[] { acAuthority, gId });
    }

    public void selectAttributeClass(String acAttrClass)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectAttributeClass", new Class[] { String.class },
                new Object[] { acAttrClass });
    }

    public void selectAttributeDefinition(String acAttrDef)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectAttributeDefinition", new Class[] { String.class },
                new Object[] { acAttrDef });
    }

    /**
     * Five strings in declared order. The last, rPublic, is passed as text and not converted to a
     * boolean here.
     */
    public void createFolder(String acName, String acDescription, String acFolder, String acReleaseScheme, String rPublic)
            throws ILScriptException, ILScriptUserAbortException {
        call("createFolder", new Class[] { String.class, String.class, String.class, String.class, String.class },
                new Object[] { acName, acDescription, acFolder, acReleaseScheme, rPublic });
    }

    public void deleteFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteFolder", new Class[] { String.class },
                new Object[] { acFolder });
    }

    public void moveFolder(String acFolder, String acDestination)
            throws ILScriptException, ILScriptUserAbortException {
        call("moveFolder", new Class[] { String.class, String.class },
                new Object[] { acFolder, acDestination });
    }

    public void setFolderDescription(String acFolder, String acDescription)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderDescription", new Class[] { String.class, String.class },
                new Object[] { acFolder, acDescription });
    }

    public void setFolderReleaseScheme(String acFolder, String acScheme)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderReleaseScheme", new Class[] { String.class, String.class },
                new Object[] { acFolder, acScheme });
    }

    /**
     * Object form of setFolderAttribute. Unlike setAttribute, the primitive forms below keep their
     * own primitive parameter types, so each one reaches a separate target.
     */
    public void setFolderAttribute(String acFolder, String acAttr, Object aValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderAttribute", new Class[] { String.class, String.class, Object.class },
                new Object[] { acFolder, acAttr, aValue });
    }

    /**
     * Declared as Integer.TYPE, so the target is (String, String, int), not the Object form.
     */
    public void setFolderAttribute(String acFolder, String acAttr, int aiValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderAttribute", new Class[] { String.class, String.class, Integer.TYPE },
                new Object[] { acFolder, acAttr, aiValue });
    }

    /**
     * Declared as Double.TYPE, giving its own (String, String, double) target.
     */
    public void setFolderAttribute(String acFolder, String acAttr, double adValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderAttribute", new Class[] { String.class, String.class, Double.TYPE },
                new Object[] { acFolder, acAttr, adValue });
    }

    /**
     * Declared as Boolean.TYPE, giving its own (String, String, boolean) target.
     */
    public void setFolderAttribute(String acFolder, String acAttr, boolean abValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderAttribute", new Class[] { String.class, String.class, Boolean.TYPE },
                new Object[] { acFolder, acAttr, abValue });
    }

    public void setFolderRole(String rRole)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFolderRole", new Class[] { String.class },
                new Object[] { rRole });
    }

    public void setObjectRole(String acObject, String rRole)
            throws ILScriptException, ILScriptUserAbortException {
        call("setObjectRole", new Class[] { String.class, String.class },
                new Object[] { acObject, rRole });
    }

    public void addFolderAuthorization(String acFolder, String acTarget)
            throws ILScriptException, ILScriptUserAbortException {
        call("addFolderAuthorization", new Class[] { String.class, String.class },
                new Object[] { acFolder, acTarget });
    }

    public void deleteFolderAuthorization()
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteFolderAuthorization", NO_TYPES, NO_ARGS);
    }

    public void addFolderReplicatedCluster(String acCluster)
            throws ILScriptException, ILScriptUserAbortException {
        call("addFolderReplicatedCluster", new Class[] { String.class },
                new Object[] { acCluster });
    }

    public void removeFolderReplicatedCluster(String acCluster)
            throws ILScriptException, ILScriptUserAbortException {
        call("removeFolderReplicatedCluster", new Class[] { String.class },
                new Object[] { acCluster });
    }

    /**
     * Procedure, scheme and level go as three strings in that order.
     */
    public void setReleaseProcedure(String acProcedure, String acScheme, String acLevel)
            throws ILScriptException, ILScriptUserAbortException {
        call("setReleaseProcedure", new Class[] { String.class, String.class, String.class },
                new Object[] { acProcedure, acScheme, acLevel });
    }

    public void replicateFolder(boolean abReplicate)
            throws ILScriptException, ILScriptUserAbortException {
        call("replicateFolder", new Class[] { Boolean.TYPE },
                new Object[] { abReplicate });
    }

    /**
     * Seven arguments; the script-enabled flag is boxed and sits fifth, between the target and the
     * user.
     */
    public void addTrigger(String acName, String acEvent, String acAction, String acTarget, boolean abScriptEnabled, String acUser, String acScript)
            throws ILScriptException, ILScriptUserAbortException {
        call("addTrigger", new Class[] { String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class },
                new Object[] { acName, acEvent, acAction, acTarget, abScriptEnabled, acUser, acScript });
    }

    public void removeTrigger()
            throws ILScriptException, ILScriptUserAbortException {
        call("removeTrigger", NO_TYPES, NO_ARGS);
    }

    public void applyFilter()
            throws ILScriptException, ILScriptUserAbortException {
        call("applyFilter", NO_TYPES, NO_ARGS);
    }

    public void clearFilter()
            throws ILScriptException, ILScriptUserAbortException {
        call("clearFilter", NO_TYPES, NO_ARGS);
    }

    public void deleteFilter()
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteFilter", NO_TYPES, NO_ARGS);
    }

    /**
     * Name and owner flag go as (String, boolean).
     */
    public void saveFilter(String acName, boolean abOwner)
            throws ILScriptException, ILScriptUserAbortException {
        call("saveFilter", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acName, abOwner });
    }

    public void setFilterName(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setFilterName", new Class[] { String.class },
                new Object[] { acName });
    }

    public void apply()
            throws ILScriptException, ILScriptUserAbortException {
        call("apply", NO_TYPES, NO_ARGS);
    }

    public void setLocal(boolean abLocal)
            throws ILScriptException, ILScriptUserAbortException {
        call("setLocal", new Class[] { Boolean.TYPE },
                new Object[] { abLocal });
    }

    /**
     * String value form. The int and array forms below reach separate targets, since their second
     * parameter types differ.
     */
    public void setPreference(String acName, String acValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setPreference", new Class[] { String.class, String.class },
                new Object[] { acName, acValue });
    }

    /**
     * The int is boxed to Integer and matched as int.
     */
    public void setPreference(String acName, int aiValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setPreference", new Class[] { String.class, Integer.TYPE },
                new Object[] { acName, aiValue });
    }

    /**
     * The array is declared as Object[], giving a third setPreference target.
     */
    public void setPreference(String acName, Object[] aiValue)
            throws ILScriptException, ILScriptUserAbortException {
        call("setPreference", new Class[] { String.class, Object[].class },
                new Object[] { acName, aiValue });
    }

    /**
     * Criteria name and admin flag go as (String, boolean); savePurgeCriteria below has the same
     * signature.
     */
    public void selectPurgeCriteria(String acCriteria, boolean abAdmin)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectPurgeCriteria", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acCriteria, abAdmin });
    }

    public void setPurgeCriteria(String acCriteria)
            throws ILScriptException, ILScriptUserAbortException {
        call("setPurgeCriteria", new Class[] { String.class },
                new Object[] { acCriteria });
    }

    public void savePurgeCriteria(String acCriteria, boolean abAdmin)
            throws ILScriptException, ILScriptUserAbortException {
        call("savePurgeCriteria", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acCriteria, abAdmin });
    }

    public void removePurgeCriteria()
            throws ILScriptException, ILScriptUserAbortException {
        call("removePurgeCriteria", NO_TYPES, NO_ARGS);
    }

    /**
     * Override flags are one int, boxed, with no masking here.
     */
    public void setOverrideFlags(int aiOverrideFlags)
            throws ILScriptException, ILScriptUserAbortException {
        call("setOverrideFlags", new Class[] { Integer.TYPE },
                new Object[] { aiOverrideFlags });
    }

    public void purge()
            throws ILScriptException, ILScriptUserAbortException {
        call("purge", NO_TYPES, NO_ARGS);
    }

    public void importPurgeCriteria(String acFile)
            throws ILScriptException, ILScriptUserAbortException {
        call("importPurgeCriteria", new Class[] { String.class },
                new Object[] { acFile });
    }

    public void exportPurgeCriteria(String acFile)
            throws ILScriptException, ILScriptUserAbortException {
        call("exportPurgeCriteria", new Class[] { String.class },
                new Object[] { acFile });
    }

    /**
     * Trail, start step boxed and matched as int, the ignore flag boxed and matched as boolean,
     * then the separator string.
     */
    public void executeProETrail(String acTrail, int aiStartStep, boolean abIgnoreScreenNumber, String acSeparator)
            throws ILScriptException, ILScriptUserAbortException {
        call("executeProETrail", new Class[] { String.class, Integer.TYPE, Boolean.TYPE, String.class },
                new Object[] { acTrail, aiStartStep, abIgnoreScreenNumber, acSeparator });
    }

    public void selectImportFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectImportFolder", new Class[] { String.class },
                new Object[] { acFolder });
    }

    public void selectImportDependency(String dep)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectImportDependency", new Class[] { String.class },
                new Object[] { dep });
    }

    public void setImportIgnoreVersion(boolean abIgnore)
            throws ILScriptException, ILScriptUserAbortException {
        call("setImportIgnoreVersion", new Class[] { Boolean.TYPE },
                new Object[] { abIgnore });
    }

    public void selectExportFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectExportFolder", new Class[] { String.class },
                new Object[] { acFolder });
    }

    public void selectExportDependency(String acDependency)
            throws ILScriptException, ILScriptUserAbortException {
        call("selectExportDependency", new Class[] { String.class },
                new Object[] { acDependency });
    }

    /**
     * Workspace string, then two boxed booleans.
     */
    public void exportToWS(String acWS, boolean abDrawings, boolean abShowAll)
            throws ILScriptException, ILScriptUserAbortException {
        call("exportToWS", new Class[] { String.class, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acWS, abDrawings, abShowAll });
    }

    /**
     * A boolean sits between the two strings, matching (String, boolean, String).
     */
    public void importDependencyConfiguration(String acBookmark, boolean abTable, String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("importDependencyConfiguration", new Class[] { String.class, Boolean.TYPE, String.class },
                new Object[] { acBookmark, abTable, acFolder });
    }

    public void exportDependencyConfiguration(String acBookmark, String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("exportDependencyConfiguration", new Class[] { String.class, String.class },
                new Object[] { acBookmark, acName });
    }

    public void addtoBriefcase()
            throws ILScriptException, ILScriptUserAbortException {
        call("addtoBriefcase", NO_TYPES, NO_ARGS);
    }

    /**
     * The purge flag is boxed and matched as boolean.
     */
    public void cleanOutBriefcase(boolean purge)
            throws ILScriptException, ILScriptUserAbortException {
        call("cleanOutBriefcase", new Class[] { Boolean.TYPE },
                new Object[] { purge });
    }

    /**
     * Three strings for number, name and description; the single-field setters below change one of
     * them each.
     */
    public void setSubmissionFormInfo(String acNumber, String acName, String acDescription)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubmissionFormInfo", new Class[] { String.class, String.class, String.class },
                new Object[] { acNumber, acName, acDescription });
    }

    public void setSubmissionFormName(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubmissionFormName", new Class[] { String.class },
                new Object[] { acName });
    }

    public void setSubmissionFormDescription(String acDescription)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubmissionFormDescription", new Class[] { String.class },
                new Object[] { acDescription });
    }

    public void setSubmissionFormFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubmissionFormFolder", new Class[] { String.class },
                new Object[] { acFolder });
    }

    /**
     * Five booleans in declared order, each boxed. All share Boolean.TYPE, so the lookup cannot
     * catch a swap between them.
     */
    public void setSubmissionFormFlags(boolean arInclude, boolean arAll, boolean acVersion, boolean acBaselines, boolean acCreateNew)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubmissionFormFlags", new Class[] { Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE },
                new Object[] { arInclude, arAll, acVersion, acBaselines, acCreateNew });
    }

    /**
     * Six strings followed by two boxed booleans, matching the eight-parameter target exactly.
     */
    public void setBaselineInfo(String acNumber, String acName, String acDescription, String acReleaseLevel, String acBaselineType, String acBaselineScope, boolean abIncludePIV, boolean abIncludeTopPIV)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineInfo", new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE },
                new Object[] { acNumber, acName, acDescription, acReleaseLevel, acBaselineType, acBaselineScope, abIncludePIV, abIncludeTopPIV });
    }

    public void setOverwriteBL(boolean abOverwrite)
            throws ILScriptException, ILScriptUserAbortException {
        call("setOverwriteBL", new Class[] { Boolean.TYPE },
                new Object[] { abOverwrite });
    }

    public void setBaselineName(String acName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineName", new Class[] { String.class },
                new Object[] { acName });
    }

    public void setBaselineDescription(String acDescription)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineDescription", new Class[] { String.class },
                new Object[] { acDescription });
    }

    public void setBaselineFolder(String acFolder)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineFolder", new Class[] { String.class },
                new Object[] { acFolder });
    }

    public void setBaselineReleaseLevel(String acReleaseLevel)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineReleaseLevel", new Class[] { String.class },
                new Object[] { acReleaseLevel });
    }

    public void setBaselineType(String acType)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineType", new Class[] { String.class },
                new Object[] { acType });
    }

    public void addPIVToMembers()
            throws ILScriptException, ILScriptUserAbortException {
        call("addPIVToMembers", NO_TYPES, NO_ARGS);
    }

    public void setTopPIV(String acLevel)
            throws ILScriptException, ILScriptUserAbortException {
        call("setTopPIV", new Class[] { String.class },
                new Object[] { acLevel });
    }

    public void clearTopPIV()
            throws ILScriptException, ILScriptUserAbortException {
        call("clearTopPIV", NO_TYPES, NO_ARGS);
    }

    public void setOptionalMembers()
            throws ILScriptException, ILScriptUserAbortException {
        call("setOptionalMembers", NO_TYPES, NO_ARGS);
    }

    public void clearOptionalMembers()
            throws ILScriptException, ILScriptUserAbortException {
        call("clearOptionalMembers", NO_TYPES, NO_ARGS);
    }

    /**
     * Two booleans, boxed, in declared order.
     */
    public void setBaselineFlags(boolean baseline, boolean pure)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineFlags", new Class[] { Boolean.TYPE, Boolean.TYPE },
                new Object[] { baseline, pure });
    }

    /**
     * Creates a fresh one-slot holder for each call, so concurrent calls on the shared instance do
     * not share a result slot. The target is looked up with a String[][] parameter and is expected
     * to place the array in slot 0. If it leaves the slot untouched, the result is null rather
     * than an empty array.
     */
    public String[] getSelectedObjects(String acTableName)
            throws ILScriptException, ILScriptUserAbortException {
        String[][] aasValues = new String[1][];
        call("getSelectedObjects", new Class[] { String.class, String[][].class }, new Object[] { acTableName, aasValues });
        // Reads back whatever the dispatched method stored; call does not check this slot itself.
        return aasValues[0];
    }

    /**
     * Same holder pattern with an Object[] slot: row and column are boxed and matched as int, and
     * the value comes back from slot 0, or null if nothing was stored.
     */
    public Object getTableCellValue(String acTableName, int aiRow, int aiColumn)
            throws ILScriptException, ILScriptUserAbortException {
        Object[] aoValues = new Object[1];
        call("getTableCellValue", new Class[] { String.class, Integer.TYPE, Integer.TYPE, Object[].class },
                new Object[] { acTableName, aiRow, aiColumn, aoValues });
        return aoValues[0];
    }

    /**
     * Declares only ILScriptException while call also declares ILScriptUserAbortException. For
     * this to compile, that exception must be unchecked or a subtype of ILScriptException, so a
     * user abort still leaves this method.
     */
    public void setReportAdapterDefaultState(int aiState)
            throws ILScriptException {
        call("setReportAdapterDefaultState", new Class[] { Integer.TYPE },
                new Object[] { aiState });
    }

    /**
     * Same exception declaration as the state setter above; the path passes through unchanged.
     */
    public void setReportAdapterDefaultPath(String acPath)
            throws ILScriptException {
        call("setReportAdapterDefaultPath", new Class[] { String.class },
                new Object[] { acPath });
    }

    /**
     * Same exception declaration; the name passes through unchanged.
     */
    public void setReportAdapterDefaultName(String acName)
            throws ILScriptException {
        call("setReportAdapterDefaultName", new Class[] { String.class },
                new Object[] { acName });
    }

    public void raiseAllWindows()
            throws ILScriptException, ILScriptUserAbortException {
        call("raiseAllWindows", NO_TYPES, NO_ARGS);
    }

    public void deletePackage()
            throws ILScriptException, ILScriptUserAbortException {
        call("deletePackage", NO_TYPES, NO_ARGS);
    }

    public void rejectPackage()
            throws ILScriptException, ILScriptUserAbortException {
        call("rejectPackage", NO_TYPES, NO_ARGS);
    }

    /**
     * The two arrays are declared to the lookup as Object.class rather than Object[].class, so the
     * target is matched as (String, String, Object, Object). The arrays themselves go into those
     * slots as they are.
     */
    public void createPackage(String acName, String acDescription, Object[] acContent, Object[] acElementTypes)
            throws ILScriptException, ILScriptUserAbortException {
        call("createPackage", new Class[] { String.class, String.class, Object.class, Object.class },
                new Object[] { acName, acDescription, acContent, acElementTypes });
    }

    public void enableDistributionAction(String acAction, boolean abEnable)
            throws ILScriptException, ILScriptUserAbortException {
        call("enableDistributionAction", new Class[] { String.class, Boolean.TYPE },
                new Object[] { acAction, abEnable });
    }

    public void addElementAuthorization(String acList, String acUser)
            throws ILScriptException, ILScriptUserAbortException {
        call("addElementAuthorization", new Class[] { String.class, String.class },
                new Object[] { acList, acUser });
    }

    /**
     * One boolean, boxed and matched as primitive boolean.
     */
    public void setDeletePackageWhenSubscribe(boolean flag)
            throws ILScriptException, ILScriptUserAbortException {
        call("setDeletePackageWhenSubscribe", new Class[] { Boolean.TYPE },
                new Object[] { flag });
    }

    public void deleteElementAuthorization()
            throws ILScriptException, ILScriptUserAbortException {
        call("deleteElementAuthorization", NO_TYPES, NO_ARGS);
    }

    public void setSubscribeForm(String acNumber, String acName, String acSubscriber)
            throws ILScriptException, ILScriptUserAbortException {
        call("setSubscribeForm", new Class[] { String.class, String.class, String.class },
                new Object[] { acNumber, acName, acSubscriber });
    }

    /**
     * File name, import format and return property name go as three strings, in declared order.
     */
    public void setBaselineForm(String acFileName, String acImportFormat, String acReturnPropName)
            throws ILScriptException, ILScriptUserAbortException {
        call("setBaselineForm", new Class[] { String.class, String.class, String.class },
                new Object[] { acFileName, acImportFormat, acReturnPropName });
    }
}
