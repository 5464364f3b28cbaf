/*
 * Text field that posts an action event on every document change (inserted text, removed text or
 * changed attributes), so an action bound to it can react while the user types.
 */
package com.lorlevik.intralink.component.actionmodel;

import com.lorlevik.intralink.component.ILTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ILActionEnabledTextField extends ILTextField {

	protected icDocAdapter m_docAdapter;


	/**
	 * ILActionEnabledTextField constructor.
	 */
	public ILActionEnabledTextField () {
		super ();
	}


	/**
	 * ILActionEnabledTextField constructor.
	 * 
	 * @param text java.lang.String
	 */
	public ILActionEnabledTextField (String text) {
		super (text);
	}

	public void setDocument (Document doc) {
		// One adapter is kept for the field's life: it is created on the first call and otherwise
		// detached from the current document before the switch. doc must be non-null, because the
		// adapter is added to it.
		if (m_docAdapter != null)
			getDocument ().removeDocumentListener (m_docAdapter);
		else
			m_docAdapter = new icDocAdapter ();
		super.setDocument (doc);
		doc.addDocumentListener (m_docAdapter);
	}

	protected class icDocAdapter implements DocumentListener {

		/**
		 * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
		 */
		public void changedUpdate (DocumentEvent e) {
			anyUpdate (e);
		}

		/**
		 * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
		 */
		public void insertUpdate (DocumentEvent e) {
			anyUpdate (e);
		}

		/**
		 * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
		 */
		public void removeUpdate (DocumentEvent e) {
			anyUpdate (e);
		}

		public void anyUpdate (DocumentEvent e) {
			postActionEvent ();
		}
	}

}
