package com.lorlevik.intralink.util.gui;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

	/**
	 * Enables a component or an action only while the watched text has non-blank contents.
	 */
	public class ILEnablerBasedOnTextComponent implements DocumentListener
	{
		protected JComponent m_controlledComponent;
		protected ILAction m_controlledAction;
		
		public ILEnablerBasedOnTextComponent(JTextComponent textComp, JComponent controlledComp)
		{
			// Listens only to the document current at construction. The enabled state is not set
			// until the first edit, and a document swapped in later is not watched.
			textComp.getDocument().addDocumentListener(this);
			m_controlledComponent = controlledComp;
			m_controlledAction = null;
		}
	
		public ILEnablerBasedOnTextComponent(JTextComponent textComp, ILAction controlledAction)
		{
			textComp.getDocument().addDocumentListener(this);
			m_controlledAction = controlledAction;
			m_controlledComponent = null;
		}
	
		/*************************************
		* Update the enabled state when text is inserted
	    **************************************/
		public void insertUpdate(DocumentEvent event)
		{
			setEnabled(HasValidContents(event));
		}
	
		/*************************************
		* Update the enabled state when text is removed
		**************************************/
		public void removeUpdate(DocumentEvent event)
		{
			setEnabled(HasValidContents(event));
		}

		/*************************************
		* Attribute changes are ignored
	    **************************************/
		public void changedUpdate(DocumentEvent event)
		{
		}
		
		/*************************************
		* Sets the enabled state of the dependent component/action
	    **************************************/
		private void setEnabled(boolean bEnabled)
		{
			// Each constructor sets exactly one of the two targets and leaves the other null.
			if(null != m_controlledComponent)
				m_controlledComponent.setEnabled(bEnabled);
			else if(null != m_controlledAction)
				m_controlledAction.setEnabled(bEnabled);
		}				
		
		/*************************************
		* Determines if the document of the event has
		* non-blank contents
	    **************************************/
		private boolean HasValidContents(DocumentEvent event)
		{
			boolean bValidContents = false;
			
			// trim data, make sure there is some text in the document
			Document doc = event.getDocument();
			try
			{
				// Whitespace-only text counts as empty. If reading fails, the error is posted and
				// the target is disabled.
				bValidContents = (doc.getText(0,doc.getLength()).trim().length() > 0);
			}
			catch(BadLocationException be)
			{
				// this should never happen because we are looking at the entire length
				// of the data.  But just in case...
				ILAuditTrail.postGlobalError(be.getMessage());
			}
			
			return bValidContents;
		}
	}
