package com.lorlevik.intralink.component;

import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;

import javax.swing.JScrollPane;

/**
 * Scroll pane that passes script dump printing on to its view. Unlike ILSeparator and ILSlider, it
 * is printable by default.
 */
public class ILScrollPane extends JScrollPane
	implements PrintableObjectInterface
{
	// should the object print itself out
	boolean m_bIsPrintable = true;

	/**
	 * Inner class action listener for handling actions from CTRL P keys
	 * within the <code>ILScrollPane</code>.
	 */
	class ActionControlPlusP implements ActionListener
	{
		public void actionPerformed(ActionEvent oEvent)
		{
			ILScrollPane.this.printWindow();
		}
	}

	public ILScrollPane()
	{
		super();
	}

	public ILScrollPane(Component view,int vsbPolicy,int hsbPolicy)
	{
		super(view,vsbPolicy,hsbPolicy);
	}

	public ILScrollPane(Component view)
	{
		super(view);
	}

	public ILScrollPane(int vsbPolicy,int hsbPolicy)
	{
		super(vsbPolicy,hsbPolicy);
	}

	/**
	* This method is used to set the fact that an object is printable or not.
	*
	* @param bEnabled use true means enable, false means disable.
	*/
	public void setPrintEnabled(boolean bEnabled)
	{
		m_bIsPrintable = bEnabled;
	}

	/**
	* Checks to see if the scroll pane allows printing.
	*/
	public boolean isPrintEnabled()
	{
		return m_bIsPrintable;
	}


	/**
	* Prints the viewport's view, if it is printable, when printing is enabled.
	*
	* @param oPrintWriter the writer to print the object out to.  This writer
	*                     is shared with the rest of the scripting structure.
	*/
	public void printObject( PrintWriter oPrintWriter )
	{
		// Disabled printing or an empty viewport writes nothing.
		if ( false == m_bIsPrintable)
		{
			return;
		}

		Component oComponent = getViewport().getView();

		if (  (oComponent == null))
		{
			return;
		}

		// A view that does not implement PrintableObjectInterface is skipped without output.
		if ( oComponent instanceof PrintableObjectInterface )
		{
			((PrintableObjectInterface)oComponent).printObject( oPrintWriter );
		}
	}

	/**
	* This method prints the object to the script dump file.
	*/
	public void printWindow()
	{
		// Output goes to the script manager's shared dump file.
		printObject (ILScriptManager.getDumpFile());
		return;
	}








}
