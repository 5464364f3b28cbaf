/*
 * Applies processItem to each selected row's item, in ascending order, using the inherited
 * iteration. By default the first ILAppException stops processing and is thrown again. When
 * stopping is off, exceptions are collected and the loop moves on. The collected messages can then
 * be shown in a scrolling list dialog, or posted to the audit trail when there is no parent
 * component.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Processes every selected row, either stopping on the first exception
 * or collecting the exceptions.
 */
public abstract class ILTableSelectionProcessor extends ILTableSelectionIterator
{
  /**
   * Null means stop on the first exception; it is never cleared, so repeated runs add to it.
   */
  protected Vector m_exVector;

  public ILTableSelectionProcessor(ListSelectionModel lsm)
  {
      this(lsm, true);
  }

  public ILTableSelectionProcessor(ListSelectionModel lsm, boolean bStopOnExc)
  {
      super(lsm);
      if (!bStopOnExc) {
          m_exVector = new Vector();
      }
  }

  public void process() throws ILAppException
  {
    // Restarts from the lowest selected row, so process can be run again.
    reset();

    while (more())
    {
      try
      {
        processItem(currentItem());
      }
      catch (ILAppException e)
      {
        if (m_exVector == null) {
          throw e;
        } else {
          m_exVector.add(e);
        }
      }
      next();
    }
  }

  public Vector getILAppExceptionVector()
  {
     return m_exVector;
  }

  public void showILAppExceptionVector(Component parent)
  {
      // Does nothing in stop mode or when no exception was collected.
      if (m_exVector != null && m_exVector.size() > 0)
      {
           int    cnt     = m_exVector.size();
           String[] errMsg  = new String[cnt];
           for (int ii = 0; ii < cnt; ++ii)
               errMsg[ii] = ((ILAppException)m_exVector.elementAt(ii)).getMessage();

    	   if (parent != null)
		       ILMessageBox.showMessage(parent,
		       			    new JScrollPane(new JList(errMsg)),
		                            ResourceManager.getString("lblError"),
		                            0);
	   else
		   for (int ii = 0; ii < cnt; ++ii) {
                       ILAuditTrail.postGlobalError(7, errMsg[ii]);
                   }
      }
  }

  protected abstract void processItem(Object param) throws ILAppException;
}
