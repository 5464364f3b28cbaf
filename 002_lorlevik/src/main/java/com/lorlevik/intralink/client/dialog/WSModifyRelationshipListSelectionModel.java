package com.lorlevik.intralink.client.dialog;

import javax.swing.DefaultListSelectionModel;

/**
 * Implementation of the selection model necessary for the ModifyRelationshipDialog
 *
 */
public final class WSModifyRelationshipListSelectionModel extends DefaultListSelectionModel
{
	/**
	 * Returns the selected indices in ascending order,
	 * or null if the selection is empty.
	 * 
	 */
	public int[] getSelectedRows()
	{
		// Returns null, not an empty array, when nothing is selected. Only indices from min to max
		// are scanned.
		if (isSelectionEmpty())
			return null;
		int   minVal  = getMinSelectionIndex();
		int   maxVal  = getMaxSelectionIndex();
		int   j = 0;
		// Example: selection {2,5,6} gives tmp 5 slots; j ends at 3 and the result is {2,5,6}.
		int[] tmp = new int[maxVal-minVal+1]; // safe size for altered array
		for (int i=minVal; i<=maxVal; i++)
		{
			if (isSelectedIndex(i))
			{
				tmp[j] = i;
				j++;
			}
		}
		int[] rows = new int[j]; // proper size for selected only items
		System.arraycopy(tmp,  // source object
		                 0,    // source object begin
						 rows, // destination object
						 0,    // destination object begin
						 j);   // length to copy
		return rows;
	} // end getSelectedRows()

} // end WSModifyRelationshipListSelectionModel
