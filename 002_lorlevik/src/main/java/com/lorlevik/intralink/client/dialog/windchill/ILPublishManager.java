/*
 * Owns the state behind the publish dialog and handles its actions. The constructor creates the
 * factor document, the connection document, a table model filled from the Browser, and a selection
 * model, then registers the merge, multiplicate and remove actions. createDialog passes these same
 * objects to ILPublishDialog, so the dialog's widgets edit them directly and the handlers read the
 * user's input straight from them. OK sends the table's old/new name pairs to a connector that is
 * loaded by reflection, and it closes through super.execOK() only when that call succeeds.
 */
package com.lorlevik.intralink.client.dialog.windchill;

import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ILPublishManager extends ILBaseDialogEventManager
{
	public static final String PDM_WINDCHILL_CONNECTOR = "PDM_WINDCHILL_CONNECTOR";

	protected PlainDocument m_docFactor = null;
	protected ILPublishTableModel m_tbmPublish = null;
	protected ListSelectionModel m_lsmPublish = null;
	protected PlainDocument m_docServer = null;

	/**
	 * Starts the factor field at "2", so Multiplicate makes one extra copy of each selected row
	 * until the user changes the value. The insert is at offset 0 of an empty document, so the
	 * swallowed exception is not expected.
	 */
	protected PlainDocument createFactorDocument()
	{
		PlainDocument docResult = new PlainDocument();
		try
		{
			docResult.insertString(0,"2",null);
		}
		catch(BadLocationException errAddress)
		{
		}
		return docResult;
	}

	/**
	 * Prefills the connection field from the login data stored under PDM_WINDCHILL_CONNECTOR. When
	 * no value is stored, the document stays empty.
	 */
	protected PlainDocument createConnectionDocument()
	{
		PlainDocument docResult = new PlainDocument();
		String strConnection = ResourceManager.getLoginDataResource(PDM_WINDCHILL_CONNECTOR);
		if ( null 	!= strConnection )
			try
			{
				docResult.insertString(0,strConnection,null);
			}
			catch(BadLocationException errAddress) {}
		return docResult;
	}

	public ILPublishManager(Browser p_browser) throws ILAppException, ILTableModelException
	{
		super("PublishObject");
		m_docFactor = createFactorDocument();
		m_docServer = createConnectionDocument();
		// Building the table model already reads the browser's objects into rows, so the table is
		// full before any dialog exists.
		m_tbmPublish = new ILPublishTableModel(p_browser);
		m_lsmPublish = new DefaultListSelectionModel();
		addActions();
	}

	protected void addActions()
	{
		super.addActions();
		ILActionComponentModel acmDialog = getActionComponentModel();
		acmDialog.addAction(new icMergeAction(this));
		acmDialog.addAction(new icMultiplicateAction(this));
		acmDialog.addAction(new icRemoveAction(this));
	}

	/**
	 * Returns the same id that the constructor passes to super.
	 */
	protected String getHlpUrl()
	{
		return "PublishObject";
	}

	public ILBaseDialog createDialog(JFrame p_frameParent) throws ILAppException
	{
		ILBaseDialog dlgResult = new ILPublishDialog(p_frameParent
													,"Publish"
													,getActionComponentModel()
													,m_docServer
													,m_tbmPublish
													,m_lsmPublish
													,m_docFactor);
		// The dialog reuses getActionComponentModel(), so each button it registers reaches the
		// actions added in addActions.
		attach(dlgResult);
		return dlgResult;
	}

	/**
	 * Replaces the whole field content with the number rather than inserting beside the old text,
	 * so the next getFactor() reads exactly p_nFactor.
	 */
	public void setFactor( int p_nFactor )
	{
		try
		{
			m_docFactor.remove( 0,m_docFactor.getLength() );
			m_docFactor.insertString(0, String.valueOf( p_nFactor ),null);
		}
		catch(BadLocationException errAddress) {}
	}

	/**
	 * An empty field gives 1, which makes Multiplicate do nothing. Text such as "x" makes parseInt
	 * throw, and onMultiplicate reports that error. Zero or a negative value removes the selected
	 * rows, just as Remove does.
	 */
	protected int getFactor() throws NumberFormatException
	{
	  int nResult = 1;
	  try
	  {
		String strFactor = m_docFactor.getText(0,m_docFactor.getLength());
		if ( null != strFactor && 0 < strFactor.length() )
			nResult = Integer.parseInt(strFactor);
	  }
	  catch(BadLocationException errAddress) {}
	  return nResult;
	}

	public void execOK() throws ILAppException, ILTableModelException
	{
		final String CLASS_INTRALINK_CLIENT_CONNECTOR = "com.lorlevik.intralink.ejb.client.IntralinkClientConnector";

		try
		{
			// The connector is loaded reflectively so the dialog works without the Windchill client on the classpath
			Class ilConnectorClass = Class.forName(CLASS_INTRALINK_CLIENT_CONNECTOR);
			// Calls the constructor that takes three Strings, passing the current connection-field
			// text and two nulls.
			Object ilaConnectorSrv = ilConnectorClass.getConstructor(new Class[]{ String.class , String.class, String.class }).newInstance(new Object[]{ m_docServer.getText(0, m_docServer.getLength()) , null, null });

			final String[][] thePublishData = m_tbmPublish.getPublishData();
			// The parameter type is taken from the array itself (String[][]), so getMethod finds a
			// doPublish declared with that exact type. Each row is {old key, published name}.
			ilConnectorClass.getMethod("doPublish", new Class[]{ thePublishData.getClass() }).invoke(ilaConnectorSrv, new Object[]{ thePublishData } );
		}
		catch( InvocationTargetException errAddress )
		{
			// Unwraps the reflection wrapper, so the message shown is the one the connector itself
			// threw.
			Throwable errTarget = errAddress.getTargetException();
			throw new ILTableModelException( errTarget.getMessage() );
		}
		catch( Exception errAddress )
		{
			throw new ILTableModelException( errAddress.getMessage() );
		}
		// Reached only when the publish call returns normally. Any failure throws before this
		// point, so the dialog is not confirmed.
		super.execOK();
	}

	/**
	 * Copies the published name of the lowest selected row onto every other selected row. For
	 * example, with rows 2, 4 and 5 selected, rows 4 and 5 take row 2's name, and unselected row 3
	 * keeps its own. The post-increment skips the source row itself.
	 */
	protected void execMergeSelected()
	{
		int nMaxIndex = m_lsmPublish.getMaxSelectionIndex();
		int nMinIndex = m_lsmPublish.getMinSelectionIndex();

		String strDestName = m_tbmPublish.getNewNameAt( nMinIndex++ );

		while (nMinIndex <= nMaxIndex)
		{
			if ( m_lsmPublish.isSelectedIndex( nMinIndex ) )
				m_tbmPublish.setNewNameAt( nMinIndex, strDestName );
			nMinIndex++;
		}
	}

	/**
	 * Example: rows 1 and 3 are selected and p_nMD is 2. Row 3 gets a copy at 4, then row 1 gets a
	 * copy at 2, which pushes the old row 3 down to 4 after it has already been handled.
	 */
	protected void execMultiplicateSelected( int p_nMD )
	{
		int nMaxIndex = m_lsmPublish.getMaxSelectionIndex();
		int nMinIndex = m_lsmPublish.getMinSelectionIndex();

		// Walk backwards so removed or inserted rows do not shift the rows still to be visited
		while (nMinIndex <= nMaxIndex)
		{
			if ( m_lsmPublish.isSelectedIndex( nMaxIndex ) )
				m_tbmPublish.multiplicateObjectAt(nMaxIndex,p_nMD);
			nMaxIndex--;
		}
	}

	protected void onMerge()
	{
		beginBusyState();
		execMergeSelected();
		endBusyState();
	}


	protected void onRemove()
	{
		beginBusyState();
		// Removing is multiplying by 0: multiplicateObjectAt deletes the row when the factor is 0
		// or less.
		execMultiplicateSelected(0);
		endBusyState();
	}

	protected void onMultiplicate()
	{
		beginBusyState();
		try
		{
			// getFactor is read here, inside the try, so a non-numeric factor is shown to the user
			// and the busy state is still ended in finally.
			execMultiplicateSelected(getFactor());
		}
		catch(NumberFormatException errAddress)
		{
			showErrorMessage(errAddress);
		}
		finally
		{
			endBusyState();
		}
	}

	/**
	 * Each of these small actions keeps its manager and forwards the event to one of its on*
	 * handlers. The name given to super is the button command it answers.
	 */
	static class icMultiplicateAction extends ILAction
	{
	 	private final ILPublishManager m_owner;
		icMultiplicateAction(ILPublishManager p_owner)
		{
			super(ILPublishDialog.MULTIPLICATE_ACTION);
			m_owner = p_owner;
		}

		public void actionPerformed(ActionEvent p_evt)
		{
			m_owner.onMultiplicate();
		}
	}

	static class icMergeAction extends ILAction
	{
	 	private final ILPublishManager m_owner;
		icMergeAction(ILPublishManager p_owner)
		{
			super(ILPublishDialog.MERGE_ACTION);
			m_owner = p_owner;
		}

		public void actionPerformed(ActionEvent p_evt)
		{
			m_owner.onMerge();
		}
	}

	static class icRemoveAction extends ILAction
	{
	 	private final ILPublishManager m_owner;
		icRemoveAction(ILPublishManager p_owner)
		{
			super("removeObjects");
			m_owner = p_owner;
		}

		public void actionPerformed(ActionEvent p_evt)
		{
			m_owner.onRemove();
		}
	}

}
