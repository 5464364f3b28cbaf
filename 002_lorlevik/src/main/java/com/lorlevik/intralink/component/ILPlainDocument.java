/*
 * Plain text document that keeps a read-only flag as a document property, starting at false, and
 * notifies its own property-change listeners only when setReadOnlyProperty actually flips that
 * flag. It also offers helpers that clear all text or replace it with new text.
 */
package com.lorlevik.intralink.component;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ILPlainDocument extends PlainDocument  {
	PropertyChangeSupport m_propChangeSupport = null;

	public final static String READ_ONLY_PROPERTY = "readOnlyProperty";

	public ILPlainDocument() {
		super();
		m_propChangeSupport = new PropertyChangeSupport(this);
		// Storing an initial value means getReadOnlyProperty has a Boolean to unbox from
		// construction on.
		putProperty(READ_ONLY_PROPERTY, new Boolean(false));
	}

	public void addDocumentPropertyChangeListener(PropertyChangeListener listener) {
		m_propChangeSupport.addPropertyChangeListener(listener);
	}

	public void removeDocumentPropertyChangeListener(PropertyChangeListener listener) {
		m_propChangeSupport.removePropertyChangeListener(listener);
	}
	public void setReadOnlyProperty(boolean isReadOnly) {
		Boolean newObject, oldObject;

		oldObject = (Boolean) getProperty(READ_ONLY_PROPERTY);
		newObject = new Boolean(isReadOnly);

		// Setting the flag to its current value neither stores anything nor fires an event.
		if (oldObject.booleanValue() != newObject.booleanValue()){
			putProperty(READ_ONLY_PROPERTY, newObject);
			m_propChangeSupport.firePropertyChange(READ_ONLY_PROPERTY, oldObject, newObject);
		}
	}
	public boolean getReadOnlyProperty() {
		Boolean isFlagSet = (Boolean) getProperty(READ_ONLY_PROPERTY);
		return isFlagSet.booleanValue();
	}
        
	/**
	 * Removes all text from the document
	 */
	public void clearDocumentText() {
		try {
			remove(0, getLength());
		}
		catch (BadLocationException ble) {
			//Ignore, should not happen
		}
	}

	/**
	 * Removes all text from the document. It then inserts the text that was specified.
	 */
	public void setDocumentText(String strNewText) {
		try {
			remove(0, getLength());
			// Inserting null or an empty string leaves the document empty, so
			// setDocumentText(null) behaves like clearDocumentText.
			insertString(0, strNewText, null);
		}
		catch (BadLocationException ble) {
			//Ignore, should not happen
		} 
	}
}
