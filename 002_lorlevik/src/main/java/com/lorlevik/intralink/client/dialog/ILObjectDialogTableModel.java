package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;

/**
 *	Interface for interaction between ILObjectDialogManager and a derived class of table model
 */
public interface ILObjectDialogTableModel  extends ILGenTableModel
{
	/**
	 *	Access to the current browser contents
	 */
	public Browser getBrowser();

	/**
	 *	Access to the list selection model that dialog manager will observe for UI state updates
	 */
	public ListSelectionModel getTableSelectionModel();

	/**
	 *	Allows the dependency criteria to be updated.
	 */
	public void setDependencyCriteria(DependencyCriteria depCrit)
		throws ILAppException;

/**
	 *	Allows the table to determine if the data model has been modified by UI actions
	 */
	public boolean isModelModified()
		throws ILAppException;

	/**
	 *	Applies the current data model to the database
	 */
	public void applyChangesToDatabase()
		throws ILAppException;

	/**
  	 *	Discards changes from current transaction.
	 */
	public void abortTransaction()
		throws ILAppException;

	/**
	 *	Synchronized documents for the table row counters (optional, can be null)
	 */
	public ILPlainDocument getDocumentForRows();


	/**
	 *	Removes currently selected objects from the table model.
	 *
	 *	@param bAddToSelectedList	If true objects will be removed as well as placed in the selected
	 *								object list.
	 */
	public void removeSelectedObjects(boolean bAddToSelectedList)
		throws ILAppException;

	class Util
	{
		/* in dialog box we have to display information how many objects is selected.
		   use useful method to recalculate this information in dialog box context,
		   in table view mode and any time if selection is changed.
		*/
		private static String s_strObjects = null;
		/**
		 * Writes "<lblRows>: selected/total" into the row document. For example, 3 of 10 rows
		 * selected gives "...: 3/10". Nothing is written when the model has no such document.
		 */
		public static void updateObjectCount(ILObjectDialogTableModel objTableModel)
		{
			ILPlainDocument objectsDocument =   objTableModel.getDocumentForRows();

			if (objectsDocument == null)
				return;
			/* get table row count from table model */
			int nObjects = objTableModel.getRowCount();

			try
			{
				// Cached in a static on first use and shared by all models, so later changes to
				// the resource text are not picked up.
				if (null == s_strObjects)
					s_strObjects = ResourceManager.getString("lblRows")+": ";

				// The remove covers exactly the current length, so the whole old text is cleared
				// before the new text is inserted.
				objectsDocument.remove(0, objectsDocument.getLength());

				/* count selected objects */
				int nSelected = 0;
				// With no rows, the selection is not read at all and the text shows "0/0".
				if (nObjects>0)
				{
					ListSelectionModel selectionModel = objTableModel.getTableSelectionModel();

					int nSelMin = selectionModel.getMinSelectionIndex ();
					int nSelMax = selectionModel.getMaxSelectionIndex();

					// Only indices between the first and last selected are scanned. For example, a
					// selection {2,5,6} checks indices 2 to 6 and counts 3.
					for(int nIdx = nSelMin; nIdx <= nSelMax; nIdx++ )
					{
						if( selectionModel.isSelectedIndex(nIdx) ) nSelected++;
					}
				}

				objectsDocument.insertString(0,s_strObjects+nSelected+"/" +nObjects, null);
			}
			catch(BadLocationException ble)
			{
				/* we have no really bad affect here */
			}

		}
	}
}
