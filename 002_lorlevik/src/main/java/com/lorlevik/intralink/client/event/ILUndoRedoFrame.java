/*
 * Static helpers around LDBInfo undo/redo frames for a workspace. They warn before frames after
 * the current one would be lost, create frames with an alias and an optional logged object list,
 * finalize frame descriptions, and save or restore the current frame's data. isFrameLossAllowed
 * opens its own transaction when none is open, while frame creation requires a transaction that
 * the caller has already opened.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

/**
* Helpers for the undo/redo frames of workspaces.
*/
public class ILUndoRedoFrame 
{
	/** 
 	* Returns true if frame loss for specified workspace is allowed.
	*/
	public static boolean isFrameLossAllowed(String wsName, Component parent)
	{
		LDBInfo ldbInfo = new LDBInfo();
		boolean bFrameLossAllowed = true;
		int nTo = -1;
		int nIndex = -1;
		StringBuffer lossMsg = null;

		// True when no transaction is open, in which case this method opens, commits or aborts
		// only its own transaction.
		boolean bOpenXAction = ! ldbInfo.xIsOpen();
		try 
		{
			if (bOpenXAction)
			{
				ldbInfo.xOpen();
			}
			// nTo is the index of the last frame. Example: with 5 frames and current frame 2, nTo
			// is 4 and frames 3 and 4 are listed as lost; with current frame 4 or -1 there is no
			// prompt and the result stays true.
			nTo = ldbInfo.getTotalFrameCount(wsName) - 1;
			nIndex = ldbInfo.getCurrentFrameNumber(wsName);
			if (0 <= nIndex && nIndex < nTo)		
			{
				lossMsg = new StringBuffer(ResourceManager.getString("lblFrameLossMsg"));
				// The pre-increment skips the current frame, so only the frames after it are
				// listed.
				while (++nIndex <= nTo)
				{
					lossMsg.append(ldbInfo.getFrameDescription(wsName,nIndex)).append('\n');
				}
				lossMsg.append(ResourceManager.getString("lblFrameLossQuestion"));
				bFrameLossAllowed = ILMessageBox.showDialog (parent, lossMsg.toString(), 
					ResourceManager.getString("lblFrameLossWarning"), ILMessageBox.OK_CANCEL_OPTION, 
					ILMessageBox.ERROR_MESSAGE) == ILMessageBox.OK_OPTION;				
			}
			if (bOpenXAction)
			{
				ldbInfo.xCommit();
			}
		}		
		catch (ILAppException e)
		{
			// A partly built loss message is kept and the error is appended to it; the result is
			// false, and finally still aborts an owned transaction.
			if (lossMsg == null)
			{
				lossMsg = new StringBuffer();
			}
			lossMsg.append(e.getMessage()).append('\n');
			ILMessageBox.showMessage(parent, lossMsg.toString(), 
				ResourceManager.getString("lblError"), javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
		finally
		{
			// Aborts only when this method opened the transaction and the commit was not reached.
			if (bOpenXAction && ldbInfo.xIsOpen())
				ldbInfo.xAbort();
		}
		return bFrameLossAllowed;
    }
	/**
	* Finalize undo/redo frame description.
	*/
	public static void finalizeUndoRedoFrameDescription(LDBInfo ldbInfo, 
		WSBrowser wsBrowser, String desc) throws ILAppException 
	{
		finalizeUndoRedoFrameDescription(ldbInfo, wsBrowser.getWSName(), desc);		
	}
	/**
	* Finalize undo/redo frame description.
	*/
	public static void finalizeUndoRedoFrameDescription(LDBInfo ldbInfo, 
		String wsName, String desc) throws ILAppException 
	{
		// Update description of current frame.
		desc = ldbInfo.updateFrameDescription(wsName, 
			ldbInfo.getCurrentFrameNumber(wsName), desc);
		// Logs the description returned by updateFrameDescription, not the desc passed in.
		ldbInfo.logFrameAction(wsName, desc);
	}
	/** 
 	* Creates an undo/redo frame for the workspace of the browser.
	*/
	public static void createUndoRedoFrame(WSPIBrowser wsPIBrowser,
		String alias, boolean bCancelCheckout) throws ILAppException
	{
		createUndoRedoFrame(null, wsPIBrowser, alias, bCancelCheckout);
    }
	/** 
 	* Creates an undo/redo frame for the workspace.
	*/
	public static void createUndoRedoFrame(String wsName, String alias,
		boolean bCancelCheckout) throws ILAppException
	{
		createUndoRedoFrame(null, wsName, alias, null, bCancelCheckout);
	}
	/** 
 	* Creates an undo/redo frame for the workspace of the browser.
	*/
	public static void createUndoRedoFrame(LDBInfo ldbInfo, WSPIBrowser wsPIBrowser,
		String alias, boolean bCancelCheckout) throws ILAppException
	{
		String objList = null;
		// The selected objects are collected only when an alias is given; otherwise an empty list
		// is logged.
		if (alias != null)
		{
			objList = wsPIBrowser.getSelectedList();			
		}
		createUndoRedoFrame(ldbInfo, wsPIBrowser.getWSName(), alias, 
			objList, bCancelCheckout);
    }
	/**
	 * Element 0 is the current frame's description, and element 1 is the log entry found by that
	 * description; recreateFrame expects this layout.
	 */
	public static String[] getCurrentFrameData(LDBInfo ldbInfo, String wsName) throws ILAppException
	{
		String[] arrFrameData = new String[2];
		arrFrameData[0] = ldbInfo.getFrameDescription(wsName, ldbInfo.getCurrentFrameNumber(wsName));
		arrFrameData[1] = ldbInfo.getFrameDescriptionFromLog(wsName, arrFrameData[0]);
		return arrFrameData;
	}
	public static void recreateFrame(LDBInfo ldbInfo, String wsName, String[] arrFrameData) 
		throws ILAppException
	{
		// The frame is created with an empty alias, and its description is then set from the saved
		// data.
		ldbInfo.createFrame(wsName, "");
		ldbInfo.setFrameDescription(wsName, ldbInfo.getCurrentFrameNumber(wsName), arrFrameData[0]);
		ldbInfo.logFrameAction(wsName, arrFrameData[1]);
	}
	/**
	 * A null ldbInfo is replaced by a new LDBInfo, which must still report an open transaction or
	 * IllegalStateException is thrown. A null alias becomes the localized "none" label. The log
	 * entry, description plus a space plus the object list, is written only when bCancelCheckout
	 * is true.
	 */
	private static void createUndoRedoFrame(LDBInfo ldbInfo, String wsName, String alias,
		String objList, boolean bCancelCheckout) throws ILAppException
	{
		String desc = null;
		if (ldbInfo == null)
		{
			ldbInfo = new LDBInfo();
		}
		if (!ldbInfo.xIsOpen())
		{
			throw new IllegalStateException(ResourceManager.getString("errTransactionMustBeOpened"));
		}
		if (alias == null)
		{
			alias = ResourceManager.getString("lblNone");
		}
		if (objList == null)
		{
			objList = "";
		}
		ldbInfo.createFrame(wsName, alias);
		desc = ldbInfo.updateFrameDescription(wsName, 
			ldbInfo.getCurrentFrameNumber(wsName), alias);
		if (bCancelCheckout)
		{
			ldbInfo.logFrameAction(wsName, desc + " " + objList);
		}
	}
}
