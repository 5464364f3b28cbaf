package com.lorlevik.intralink.component;

import java.util.Vector;

import javax.swing.Action;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 *  <p> This simple implementation of a document listener takes care of enabling
 *  actions upon document changes ( insert, update, remove). The decision for
 *  enabling or disabling the action upon text change is simple: if there is
 *  some text in the field => action is enabled else not. </p>
 */
public class ILEnablingDocListener implements DocumentListener
{

    protected Vector m_arrActions;


    public ILEnablingDocListener()
    {
        m_arrActions = new Vector();
    }


    /**
     *  Attach this listener to the document.
     *
     * @param doc the document to listen to
     */
    public void attach(Document doc)
    {
        doc.addDocumentListener(this);
        // Sets the initial state right away, without waiting for a first edit.
        this.updateStates(doc);
    } // attach()


    /**
     *  Detach this listener from the document.
     *
     * @param doc the document to stop listening to
     */
    public void detach(Document doc)
    {
        // Action states stay as they were when detached.
        doc.removeDocumentListener(this);
    } // detach()


    /**
     *  Gives notification that there was a change to the document.
     *
     * @param evt The document event
     */
    public void changedUpdate(DocumentEvent evt)
    {
        this.updateStates(evt);

    } // changedUpdate()


    /**
     *  Gives notification that there was an insert into the document.
     *
     * @param evt The document event
     */
    public void insertUpdate(DocumentEvent evt)
    {
        this.updateStates(evt);
    } // insertUpdate()


    /**
     *  Gives notification that a portion of the document has been removed.
     *
     * @param evt The document event
     */
    public void removeUpdate(DocumentEvent evt)
    {
        this.updateStates(evt);
    } // removeUpdate()


    /**
     *  Adds an action to be supported by underlying document
     *
     * @param action Action to be supported
     */
    public void addAction(Action action)
    {
        // Duplicates are rejected through equals, so each action is updated once.
        if (!m_arrActions.contains(action))
        {
            m_arrActions.addElement(action);
        }
    } // addAction()


    /**
     *  Removes an action supported by underlying document
     *
     * @param action Action to be removed
     */
    public void removeActionCommand(Action action)
    {
        // Removing an action that was never added does nothing.
        m_arrActions.removeElement(action);
    } // removeActionCommand()


    /**
     *  Enables/Disables actions on text field changes
     *
     * @param evt The document event
     */
    protected void updateStates(DocumentEvent evt)
    {
        updateStates(evt.getDocument());
    } // updateStates()


    /**
     *  Enables/Disables actions on doc text field changes
     *
     * @param doc The document
     */
    public void updateStates(Document doc)
    {
        // actions are enabled as long as the document has text
        boolean bEnabledTree = (doc.getLength() > 0);

        // loop through actions
        int nCount = m_arrActions.size();
        // Every action gets the same state. An empty document disables all of them, and any
        // character, even a space, enables them.
        while (nCount-- > 0)
        {
            ((Action) m_arrActions.elementAt(nCount)).setEnabled(bEnabledTree);
        }
    } // updateStates()

}
