/*
 * Shows a report dialog for a given parent frame and title, keeps the frame event manager it was
 * built for, and resolves its help page from a fixed help key.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Frame;
import java.net.MalformedURLException;
import java.net.URL;

class FrameReportDialog extends ILBaseDialog
{
	private final WSBaseFrameEventManager manager;
	FrameReportDialog(WSBaseFrameEventManager manager, Frame parent,
		String title) throws MalformedURLException
	{
		super(parent,title);
		this.manager = manager;
	}
	/**
	 * The help URL comes from ResourceManager using the key "hlpFrameReportDialog".
	 */
	public URL getHlpUrl() throws MalformedURLException
	{
		return ResourceManager.getHlpUrl("hlpFrameReportDialog");
	}
}
