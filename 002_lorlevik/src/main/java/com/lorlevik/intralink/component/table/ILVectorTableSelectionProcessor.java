/*
 * Makes each item the element of a vector table model at the current selected row, or null when
 * the index is negative. It always stops on the first exception.
 */
package com.lorlevik.intralink.component.table;

import javax.swing.ListSelectionModel;

/**
 * This class represents ILVector table selection processor class.
 */
public abstract class ILVectorTableSelectionProcessor extends ILTableSelectionProcessor
{
   protected ILAbstractVectorTableModel m_vtm;

   public ILVectorTableSelectionProcessor(ILAbstractVectorTableModel tm, ListSelectionModel lsm)
   {
      super(lsm);
      m_vtm = tm;
   }
   
   protected ILAbstractVectorTableModel getTableModel()
   {
       return m_vtm;
   }

   public Object currentItem()
   {
      return getCurrentIndex() >= 0 ? m_vtm.getElementAt(getCurrentIndex()) : null;
   }
}
