package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;

import java.io.IOException;

/**
 *  Extends the <code>DefaultListModel</code> by writing its elements to a
 *  report adapter.
 */
public class ILListModel extends javax.swing.DefaultListModel
                         implements ILReportAdapterInterface {

  public ILListModel() {
    super();
  }

   /**
    *  Wrapper for access from outer classes
    *
    * @param source The source of the event
    * @param start The start index for which the event is sent
    * @param end   The end index for which the event is sent
    */
  public void fireIntervalAdded(Object source, int start, int end) {
    // Widens access so that ILList.setModel can fire this event on the model.
    super.fireIntervalAdded(source, start, end);
  }

  /**
   *  Removes the first occurrence of the argument from this list. If the item
   *  is removed successfully, the base class sends one interval removed event
   *  to all the listeners.
   *
   * @param obj The item to remove
   * @return true if the item is successfully removed from the list, otherwise false
   *
   */
  public boolean removeElement(Object obj) {
    return super.removeElement(obj);
  } // removeElement

  /**
   *  Write all member-elements into the specified <code>ILReportAdapter</code>.
   */
  public void writeObjectToReportAdapter(String sTagKey,ILReportAdapter rpa )
                                         throws ILAppException, IOException {
    // write out elements

    if (getSize() > 0 ) {
       rpa.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"0\"");
       if (sTagKey != null ) {
         // The heading cell spans every element row plus one. Example: 3 elements gives
         // rowspan="4".
         String sAttribut ="rowspan=\"" + Integer.valueOf(getSize()+1).toString() + "\"";
         rpa.writeHtmlTag (ILReportAdapter.HTML_ENUM_ROW,null);
         rpa.writeHtmlResourceTag(sTagKey,ILReportAdapter.HTML_ENUM_HR_CELL, sAttribut);
         rpa.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END,null);
       }


      // An empty model writes nothing, not even an empty table.
      for (int i =0; i < getSize(); i ++) {
         Object obj = getElementAt(i);
         rpa.writeRowToHtml(null,obj);
     }
     // write end table
     rpa.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END,null);
     }
 }


} // ILListModel
