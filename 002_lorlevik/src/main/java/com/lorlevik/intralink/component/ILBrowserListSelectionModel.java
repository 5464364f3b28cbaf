/*
 * Adapts the inherited list selection model to a browser table model: each override casts the
 * protected m_tableModel to ILBrowserTableModel and forwards selection pushes, key lookups and
 * index lookups to it. Table model failures are posted to the global audit trail, after which
 * selection pushes and key listing carry on quietly, while single key or index lookups turn a
 * missing result into an unchecked exception.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILUIException;
import com.lorlevik.intralink.util.ResourceManager;

/************************************************************************
 * List selection model backed by a browser table model.
 */
public class ILBrowserListSelectionModel extends ILTableListSelectionModel implements ILTableSelectionModel
{
    public ILBrowserListSelectionModel(ILBrowserTableModel model)
    {
        super(model);
    }

    /**
     * Pushes the rows from buildSelectionList into the table model; both exception types are only
     * logged, so after a failure the table model's selection may lag behind this one.
     */
    protected void updateInternalSelection()
    {
        try
        {
            ((ILBrowserTableModel)m_tableModel).setSelection(buildSelectionList());
        }
        catch (ILTableModelException te)
        {
            ILAuditTrail.postGlobalError(
                "Error setting selection in browser table model: " +
                    te.getMessage());
        }
        catch (ILAppException te)
        {
            ILAuditTrail.postGlobalError(
                "Error setting selection in browser table model: " +
                    te.getMessage());
        }
    }

    @Override
    public String[] getSelectedObjects()
    {
        try
        {
            return((ILBrowserTableModel)m_tableModel).getSelectedBrowserKeys();
        }
        catch (ILAppException appe)
        {
            ILAuditTrail.postGlobalError(
                "Selection model: getSelectedObjects() " +
                    (appe.getMessage()));
            // An empty array rather than null, so callers can iterate the result without a check.
            return(new String[0]);
        }
    }

    /***************************************************************************
     * Get the key of the object specified by an index.
    */
    @Override
    protected String getKeyByIndex(int nRow)
    {
        String key = null;
        // Message tail: ": " alone for a plain null key, or ": " plus the exception message when
        // the lookup threw.
        String sTail = ": ";
        try
        {
            key = ((ILBrowserTableModel)m_tableModel).getKeyByIndex(nRow);
        }
        catch (ILAppException appe)
        {
            sTail += appe.getMessage();
            ILAuditTrail.postGlobalError(
                "Selection model: getKeyByIndex()" + sTail);
        }
        // Reached both when the table model returns null and when it threw, since key then keeps
        // its null start value.
        if (key == null)
        {
            throw new IllegalArgumentException(ResourceManager.getString("errEmptySelection") + sTail);
        }
        return key;
    }

    @Override
    protected int getObjectIndex(String key)
    {
        int nRow = -1;
        // For key K this starts as ": K"; a failure with message M makes it ": K\nM".
        String sTail = ": " + key;
        try
        {
            nRow = ((ILBrowserTableModel)m_tableModel).getObjectIndex(key);
        }
        catch (ILAppException appe)
        {
            sTail += '\n' + appe.getMessage();
            ILAuditTrail.postGlobalError(
                "Selection model: getObjectIndex()" + sTail);
        }
        // -1 covers both a key that is not found and a lookup that threw, since nRow keeps its
        // start value when the call fails.
        if (nRow == -1)
        {
            throw new ILUIException.NotFoundObjectException(ResourceManager.getString("errEmptySelection") +
                    sTail);
        }
        return nRow;
    }
}
