package com.lorlevik.intralink.ila;

/**
 * This class supports search conditions for PDM objects: {@link ILAppObject}
 * based objects. These are conditions that can be tested while searching via a
 * {@link CSSearchBrowser} class instance. This class supports functionality to
 * search by the following : <br>
 * - model attributes associated with models, parts, documents, CADDOCs etc.<br>
 * - visible folder names.<br>
 * - organization: organization number.<br>
 * - product view: client-defined product view (PV) names.<br>
 * - set of PDM states: predefined by PDM or user-defined.<br>
 * - project target: client-defined project target names.<br>
 * - project plan: plan names, plan task names and plan scheduled dates. <br>
 * - saved query: a saved search criteria. see the class {@link Query}.
 */
class CSCondition extends Condition
{
    /**
     *
     * @param name - name of the column. It could be an Attribute name. Note
     * that "State" and "Saved SearchQuery" are special columns. You can pick
     * the "{@link CSPdmConstants}.ORGANIZATION" etc. column name as well to search by
     * that attribute.
     * @return the {@link ColumnDesc} instance of the column for the value of
     * which the condition is tested. If the column is not visible, you should
     * set it as visible. If the column does not exist an exception is thrown.
     */
    public ColumnDesc getColumnDesc(String name)
    {
        // The column name is passed unchanged, and each call wraps the returned native handle in a
        // new ColumnDesc. No checked exception is declared and no lock is taken.
        return new ColumnDesc(ccall_getColumnDesc(Handle, name));
    }

    /**
     * Package-private constructor in a package-private class, so conditions are only created
     * inside this package.
     */
    CSCondition(long b)
    {
        super(b);
    }

    native static long ccall_getColumnDesc(long filterh, String name);
}
