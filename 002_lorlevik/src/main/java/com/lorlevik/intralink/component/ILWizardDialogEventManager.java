/*
 * Drives a multi-page wizard in which each page is an ILWizardLocalEventManager kept in order in
 * m_vList, with m_nCurrent indexing the active page (-1 until the first page is added). m_doc
 * holds a numbered list of page titles; the active title is bold and followed by its italic
 * description. addLocalManager builds that list and activateTitle moves the highlight. The next
 * and back actions and the scriptable selectPage calls go through execNext or execBack, which step
 * the index, restyle the list and tell the dialog which panel to show. When the buttons step past
 * the last page the wizard ends in onOk, and before the first page in onCancel.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.dialog.ILWizardDialog;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILWizardLocalEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ILWizardDialogEventManager extends ILBaseDialogEventManager
{
	private Vector  m_vList = new Vector();
	private int 	m_nCurrent = -1;
	private DefaultStyledDocument	m_doc = new DefaultStyledDocument();
	private String	m_strTitle;
	
	private static final String NEXT = ">";
	private static final String BACK = "<";

	/**
	 * Maps a step of 1 to the NEXT id and -1 to BACK; any other step gives null.
	 */
	private static String getPageName(int nWhere)
	{
		String strName = null;

		if (nWhere == 1)
			strName = NEXT;
		else if (nWhere == -1)
			strName = BACK;

		return strName;
	}

	/**
	 * id must not be null, since equals is called on it.
	 */
	private static boolean isNext(String id)
	{
		return id.equals(NEXT);
	}
	
	private static boolean isBack(String id)
	{
		return id.equals(BACK);
	}

	/**
	 * Builds the dialog only while m_wndObj is null, registering it through attach. At least one
	 * page must have been added first: getActiveLocalManager returns null while m_nCurrent is -1,
	 * and getPanel would then throw. Only the active page's panel is added here; execNext appends
	 * later panels as the wizard reaches them.
	 */
	public ILBaseDialog createDialog(JFrame frmParent) throws ILAppException
	{
		if (m_wndObj == null)
		{
			ILWizardDialog dlgWizard = new ILWizardDialog(frmParent, m_strTitle, getActionComponentModel(), m_doc);
			dlgWizard.addLastPanel(getActiveLocalManager().getPanel());
			attach(dlgWizard);
		}

		return ((ILBaseDialog)m_wndObj);
	}	

	protected ILWizardLocalEventManager getLocalManager(int nIdx)
	{
		return (ILWizardLocalEventManager)m_vList.elementAt(nIdx);
	}

	/**
	 * Searches from the last page back to the first, so with duplicate names the latest added page
	 * wins. Returns null when no page matches, and strName must not be null.
	 */
	protected ILWizardLocalEventManager getLocalManager(String strName)
	{
		ILWizardLocalEventManager pLocMgr = null;
		int nSize = m_vList.size();
		for (int nIdx = nSize; nIdx-- > 0; )
		{
			pLocMgr = getLocalManager(nIdx);
			if (strName.equals(pLocMgr.getName()))
				break;
			pLocMgr = null;
		}

		return(pLocMgr);
	}

	/**
	 * Moves one page forward or back and adds a newline to the new page's description so
	 * activateTitle can insert it as its own paragraph. It then fires a selectPage event carrying
	 * the step (1 or -1) and its id. Returns the offset of the newly bold title, or -1.
	 */
	protected int activateManager(boolean bNext) throws BadLocationException
	{
		int nWhere = (bNext) ? 1 : -1;
		String strTxt;
		ILWizardLocalEventManager pMgr = activateManager(nWhere);
		strTxt = pMgr.getDescription();
		strTxt = strTxt + '\n';
		
		int nTitlePos = activateTitle(strTxt, bNext);
		eventPerformed(new ILEvent("selectPage", new Object[]{new Integer(nWhere), getPageName(nWhere)}, this));

		return nTitlePos;
	}

	/**
	 * A step of 0 resets to the first page without deactivating anything. Otherwise the current
	 * page is told whether the move is forward before the index shifts. If the new index falls
	 * outside m_vList, elementAt throws an IndexOutOfBoundsException after the old page was
	 * deactivated and m_nCurrent changed; onNext and onBack turn that exception into finishing or
	 * cancelling.
	 */
	protected ILWizardLocalEventManager activateManager(int nWhere)
	{
		ILWizardLocalEventManager pActiveMgr;
		if (nWhere == 0)
			m_nCurrent = 0;
		else
		{
			pActiveMgr = getActiveLocalManager();
			if (pActiveMgr != null)
				pActiveMgr.deactivate(nWhere == 1);
			m_nCurrent += nWhere;
		}

		pActiveMgr = getLocalManager(m_nCurrent);
		pActiveMgr.activate();

		return pActiveMgr;
	}

	/**
	 * The first page added becomes active; its line is written bold at offset 0, followed by its
	 * description in italics. Each later page is appended as a plain title line. Lines are
	 * numbered by the list size at the time of adding, so the third page added gets "3) " before
	 * its title.
	 */
	protected void addLocalManager(ILWizardLocalEventManager pLocMgr)
	{
		m_vList.addElement(pLocMgr);
		
		try
		{
			SimpleAttributeSet a = new SimpleAttributeSet();
			StringBuffer strBuf;
			
			int nSize = m_vList.size();
			if (m_nCurrent < 0 && 0 < nSize)
			{
				ILWizardLocalEventManager pActiveMgr = activateManager(0);
				
				a.addAttribute(StyleConstants.CharacterConstants.Bold, Boolean.TRUE);
				strBuf = new StringBuffer();
				strBuf.append(nSize).append(')').append(' ').append(pActiveMgr.getTitle()).append('\n');
				m_doc.insertString(0, strBuf.toString(), a);
				a.removeAttribute(StyleConstants.CharacterConstants.Bold);

				a.addAttribute(StyleConstants.CharacterConstants.Italic, Boolean.TRUE);
				strBuf = new StringBuffer();
				strBuf.append(pActiveMgr.getDescription()).append('\n');
				m_doc.insertString(m_doc.getLength(), strBuf.toString(), a);
			}
			else
			{
				strBuf = new StringBuffer();
				strBuf.append(nSize).append(')').append(' ');
				strBuf.append(pLocMgr.getTitle()).append('\n');
				m_doc.insertString(m_doc.getLength(), strBuf.toString(), a);
			}
		}
		catch (BadLocationException e)
		{
		}
	}

	/**
	 * Finds the first bold paragraph (the active title), makes it plain and removes the italic
	 * description paragraphs directly below it. nCurrPos trails one paragraph behind the scan, so
	 * it ends at the start of the title above the bold one, or -1 if the bold one comes first.
	 * Going forward, nCurrPos is instead set just past the removed description, which is the next
	 * title. That paragraph is made bold with strDescription inserted after it, and its offset is
	 * returned.
	 */
	protected int activateTitle(String strDescription, boolean bNext) throws BadLocationException
	{
		int nStart, nLen;
		nStart = -1;
		int nCurrPos = -1;
		nLen = 0;
		SimpleAttributeSet a = null;
		Element e = null;
		AttributeSet as = null;

		Element map = m_doc.getDefaultRootElement();
		
		int nCount = map.getElementCount();
		int nIdx = 0;
		for (; nIdx < nCount; ++nIdx)
		{
			nCurrPos = nStart;
			e = map.getElement(nIdx);
			nStart = e.getStartOffset();
			as = m_doc.getCharacterElement(nStart).getAttributes();
			if (as.isDefined(StyleConstants.CharacterConstants.Bold))
			{
				a = new SimpleAttributeSet(as);
				nLen = e.getEndOffset() - nStart;
				break;
			}
		}

		if (a != null)
		{
			a.removeAttribute(StyleConstants.CharacterConstants.Bold);
			m_doc.setCharacterAttributes(nStart, nLen, a, true);
			
			nStart = nStart + nLen;
			nLen = 0;
			// nLen is measured from nStart to the end of each italic paragraph, so it grows to
			// cover all of them. For example, with a title spanning 0 to 5 and a description
			// spanning 5 to 10, nLen becomes 5 and remove(5, 5) deletes the description.
			for (++nIdx; nIdx < nCount; ++nIdx)
			{
				e = map.getElement(nIdx);
				as = m_doc.getCharacterElement(e.getStartOffset()).getAttributes();
				if (as.isDefined(StyleConstants.CharacterConstants.Italic))
				{
					nLen = e.getEndOffset() - nStart;
					continue;
				}
				break;
			}

			if (nLen > 0)
				m_doc.remove(nStart, nLen);

			if (bNext)
				nCurrPos = nStart;
		}

		// This also skips highlighting when the forward position reaches the end of the document,
		// that is when the last title was already active.
		if (0 <= nCurrPos && nCurrPos < m_doc.getLength())
		{
			e = m_doc.getCharacterElement(nCurrPos);

			as = e.getAttributes();
			a.addAttribute(StyleConstants.CharacterConstants.Bold, Boolean.TRUE);
			m_doc.setCharacterAttributes(nCurrPos, e.getEndOffset() - nCurrPos, a, true);
			a.removeAttribute(StyleConstants.CharacterConstants.Bold);

			a.addAttribute(StyleConstants.CharacterConstants.Italic, Boolean.TRUE);
			m_doc.insertString(e.getEndOffset(), strDescription, a);
		}

		return nCurrPos;
	}

	/**
	 * Returns null until the first page is added.
	 */
	protected ILWizardLocalEventManager getActiveLocalManager()
	{
		ILWizardLocalEventManager pActiveMgr = null;
		if (m_nCurrent >= 0)
			pActiveMgr = getLocalManager(m_nCurrent);
		return pActiveMgr;
	}

	/**
	 * Returns null for an index outside the page list rather than throwing.
	 */
	protected String getName(int nIdx)
	{
		String strName = null;
		if (0 <= nIdx && nIdx < m_vList.size())
		{
			ILWizardLocalEventManager pLocMgr = (ILWizardLocalEventManager)m_vList.elementAt(nIdx);
			strName = pLocMgr.getName();
		}

		return strName;
	}

	protected ILWizardDialog getWizardDialog()
	{
		return (ILWizardDialog)getDialog();
	}

	/**
	 * An index error from activateManager propagates to the caller. showNext throwing
	 * IndexOutOfBoundsException means the dialog has no panel yet for the new page, so that page's
	 * panel is appended; panels are thus created as the wizard first reaches each page.
	 */
	protected void execNext() throws BadLocationException
	{
		int nTitlePos = activateManager(true);
		ILWizardDialog dlg = getWizardDialog();
		if (dlg != null)
		{
			try
			{
				dlg.showNext(nTitlePos);
			}
			catch(IndexOutOfBoundsException e)
			{
        		dlg.addLastPanel(getActiveLocalManager().getPanel());
			}				
		}
	}

	protected void execBack() throws BadLocationException
	{
		int nTitlePos = activateManager(false);
		ILWizardDialog dlg = getWizardDialog();
		if (dlg != null)
			dlg.showPrev(nTitlePos);
	}

	/**
	 * Stepping past the last page completes the wizard through onOk; document errors are only
	 * reported to the audit trail.
	 */
	protected void onNext()
	{
		try
		{
			execNext();
		}
		catch(IndexOutOfBoundsException e)
		{
			onOk();
		}
		catch (BadLocationException e)
		{
			ILAuditTrail.postGlobalError(e.getMessage());
		}
	}

	/**
	 * Stepping back from the first page cancels the wizard.
	 */
	protected void onBack()
	{
		try
		{
			execBack();
		}
		catch(IndexOutOfBoundsException e)
		{
			onCancel();
		}
		catch (BadLocationException e)
		{
			ILAuditTrail.postGlobalError(e.getMessage());
		}
	}

	/**
	 * Lets scripts move by the id ">" or "<", and wraps document errors as ILScriptException.
	 * Unlike onNext and onBack, an index error from stepping past either end is not caught here.
	 */
	public void selectPage(String id) throws ILScriptException
	{
		try
		{
			if (isNext(id))
				execNext();
			else if (isBack(id))
				execBack();
			else
				throw new ILScriptException("Unknown page: " + id);
		}
	    catch (BadLocationException e)
	    {
			throw new ILScriptException(e);
	    }
	}
	
	/**
	 * Same as the string form, with 1 for next and -1 for back; value must not be null.
	 */
	public void selectPage(Integer value) throws ILScriptException
	{
		int nValue = value.intValue();
		try
		{
			if (nValue == 1)
				execNext();
			else if (nValue == -1)
				execBack();
			else
				throw new ILScriptException("Unknown page: " + nValue);
		}
		catch (BadLocationException e)
	    {
			throw new ILScriptException(e);
	    }
	}

	/**
	 * Both added actions start enabled, call onNext or onBack, and beep instead when disabled.
	 */
	protected void addActions()
	{
		super.addActions();
		m_ActionComponentModel.addAction(new icNextAction(this));
		m_ActionComponentModel.addAction(new icBackAction(this));
	}

	static class icNextAction extends ILAction
	{
		private final ILWizardDialogEventManager owner;
		icNextAction(ILWizardDialogEventManager which)
		{
			super("next");
			owner = which;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (isEnabled())
				owner.onNext();
			else
				Toolkit.getDefaultToolkit().beep(); //alert the user
		}	
	}
	
	static class icBackAction extends ILAction
	{
		private final ILWizardDialogEventManager owner;
		icBackAction(ILWizardDialogEventManager which)
		{
			super("back");
			owner = which;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (isEnabled())
				owner.onBack();
			else
				Toolkit.getDefaultToolkit().beep(); //alert the user
		}	
	}

	/**
	 * addActions runs before m_strTitle is set; createDialog reads the title only later.
	 */
	public ILWizardDialogEventManager(String name, String strTitle)
	{
		super(name);
		addActions();
		m_strTitle = strTitle;
	}
	
	/**
	 * Locks the document while editing it and ignores BadLocationException; appendText, setText
	 * and getText below follow the same pattern.
	 */
	protected static void removeAll(Document doc)
	{
	    synchronized(doc)
	    {
			try
			{
				doc.remove(0, doc.getLength());
			}
			catch (BadLocationException e)
			{
			}
		}
	}
	
	protected static void appendText(Document doc, String strText)
	{
	    synchronized(doc)
	    {
			try
			{
				doc.insertString(doc.getLength(), strText, null);
			}
			catch (BadLocationException e)
			{
			}
		}
	}
	
	protected static void setText(Document doc, String strText)
	{
	    synchronized (doc)
	    {
			try
			{
				doc.remove(0, doc.getLength());
				doc.insertString(0, strText, null);
			}
			catch (BadLocationException e)
			{
			}
		}
	}
	
	/**
	 * Returns null if the read fails.
	 */
	protected static String getText(Document doc)
	{
		String strText = null;
	    synchronized (doc)
	    {
			try
			{
				strText = doc.getText(0, doc.getLength());
			}
			catch (BadLocationException e)
			{
			}
		}
		return strText;
	}
}

//end
