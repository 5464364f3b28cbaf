/*
 * Bridges a list of Swing submodels (toggle-button models, combo and tree selection models, and
 * plain documents) to one preference string per slot and back. getValues reads each submodel in
 * the order of the models vector, with "UNSET" meaning no value, and setValues pushes strings in
 * the same encoding back into the submodels. Once models is filled, addSubmodelEventsRetranslator
 * subscribes this object to the submodels, and each change they report is relayed through
 * fireActionEvent as one ActionEvent to the listeners in listenerList. Saving, loading and
 * comparing against a stored object are left to subclasses through the abstract methods.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public abstract class SelfServiceContainerModel
    implements ActionListener, DocumentListener, ListDataListener
{

    public SelfServiceContainerModel()
    {
        storeObj = null;
        models = new Vector();
        listenerList = new EventListenerList();
        firingActionEvent = false;
    }

    /**
     * Keeps the given object in storeObj, which stays null until this is called.
     */
    public void setStoreObject(Object obj)
    {
        storeObj = obj;
    }

    public abstract void save()
        throws IllegalAccessException, InvocationTargetException;

    public abstract void load()
        throws IllegalAccessException, InvocationTargetException, ILAppException;

    public abstract boolean isUnchanged(Object obj)
        throws IllegalAccessException, InvocationTargetException;

    /**
     * Builds one string per slot of models, index for index. A toggle gives "TRUE" or "FALSE" only
     * while enabled, a combo gives its selected item's toString, a tree gives its last path node's
     * toString, and a document gives its full text. Null slots, empty selections, empty text, a
     * disabled toggle and unknown types stay "UNSET". For example, an enabled selected toggle
     * followed by an empty document yields {"TRUE", "UNSET"}.
     */
    String[] getValues()
    {
        String values[] = new String[models.size()];
        for(int i = 0; i < models.size(); i++)
        {
            // This is the default for every slot; each branch below overwrites it only when its
            // submodel holds a value.
            values[i] = new String("UNSET");
            Object submodel = models.elementAt(i);
            if(submodel != null)
                if(submodel instanceof javax.swing.JToggleButton.ToggleButtonModel)
                {
                    javax.swing.JToggleButton.ToggleButtonModel togglebuttonmodel = (javax.swing.JToggleButton.ToggleButtonModel)submodel;
                    if(togglebuttonmodel.isEnabled())
                    {
                        values[i] = "FALSE";
                        if(true == togglebuttonmodel.isSelected())
                            values[i] = "TRUE";
                    }
                } else
                if(submodel instanceof ILBaseComboBoxModel)
                {
                    ILBaseComboBoxModel ilbasecomboboxmodel = (ILBaseComboBoxModel)submodel;
                    if(!ilbasecomboboxmodel.isSelectionEmpty())
                        try
                        {
                            // A null selected item throws here, and the catch leaves the slot at
                            // "UNSET".
                            values[i] = ilbasecomboboxmodel.getSelectedItem().toString();
                        }
                        catch(NullPointerException e) { }
                } else
                if(submodel instanceof ILBaseTreeSelectionModel)
                {
                    ILBaseTreeSelectionModel ilbasetreeselectionmodel = (ILBaseTreeSelectionModel)submodel;
                    if(!ilbasetreeselectionmodel.isSelectionEmpty())
                        try
                        {
                            // Only the last node of the selection path is kept; a null path is
                            // caught and leaves "UNSET".
                            values[i] = ilbasetreeselectionmodel.getSelectionPath().getLastPathComponent().toString();
                        }
                        catch(NullPointerException e) { }
                } else
                if(submodel instanceof PlainDocument)
                {
                    PlainDocument plaindocument = (PlainDocument)submodel;
                    if(plaindocument.getLength() > 0)
                        try
                        {
                            // Reads the whole text from offset 0, so multi-line text comes back
                            // unchanged as one string.
                            values[i] = plaindocument.getText(0, plaindocument.getLength());
                        }
                        catch(BadLocationException e) { }
                        catch(NullPointerException e) { }
                } else
                {
                    // Submodels of any other type are reported to the audit trail with their index
                    // and left "UNSET".
                    ILAuditTrail.postGlobalMessage((new StringBuffer()).append(" Sub preference ").append(i).append(" unknown type").toString());
                }
        }

        return values;
    }

    /**
     * Applies values index for index, stopping at the shorter of models and objects, so extra
     * entries on either side are left alone; null slots are skipped. Entries that are not Strings
     * count as "UNSET" for combos, trees and documents. A toggle reads the raw entry instead: null
     * or "UNSET" disables and deselects it, and any other value enables it, selected only for
     * "TRUE". This reads the same encoding that getValues writes.
     */
    void setValues(Object objects[])
    {
        PlainDocument plaindocument = null;
        int j = models.size();
        // Example: 3 submodels and 2 values give j = 2, so the third submodel keeps its current
        // state.
        if(j > objects.length)
            j = objects.length;
        for(int i = 0; i < j; i++)
        {
            Object submodel = models.elementAt(i);
            if(submodel == null)
                continue;
            String s;
            if(objects[i] instanceof String)
                s = (String)objects[i];
            else
                s = "UNSET";
            if(submodel instanceof javax.swing.JToggleButton.ToggleButtonModel)
            {
                javax.swing.JToggleButton.ToggleButtonModel togglebuttonmodel = (javax.swing.JToggleButton.ToggleButtonModel)submodel;
                if(objects[i] == null || objects[i].equals("UNSET"))
                {
                    togglebuttonmodel.setSelected(false);
                    // A disabled toggle is what getValues reports as "UNSET", whatever its
                    // selection.
                    togglebuttonmodel.setEnabled(false);
                } else
                {
                    togglebuttonmodel.setEnabled(true);
                    if(objects[i].equals("TRUE"))
                        togglebuttonmodel.setSelected(true);
                    else
                        togglebuttonmodel.setSelected(false);
                }
                continue;
            }
            if(submodel instanceof ILBaseComboBoxModel)
            {
                ILBaseComboBoxModel ilbasecomboboxmodel = (ILBaseComboBoxModel)submodel;
                if(s.equals("UNSET"))
                    ilbasecomboboxmodel.setSelectionEmpty();
                else
                    ilbasecomboboxmodel.setSelectedItem(s);
                continue;
            }
            if(submodel instanceof ILBaseTreeSelectionModel)
            {
                ILBaseTreeSelectionModel ilbasetreeselectionmodel = (ILBaseTreeSelectionModel)submodel;
                if(s.equals("UNSET"))
                {
                    ilbasetreeselectionmodel.clearSelection();
                } else
                {
                    ilbasetreeselectionmodel.setSelection(GenericTreeNode.eFolder, s);
                }
                continue;
            }
            if(submodel instanceof PlainDocument)
            {
                plaindocument = (PlainDocument)submodel;
                try
                {
                    // Clears the document first so new text replaces the old rather than extending
                    // it. For "UNSET" the document is left empty, which getValues reads back as
                    // "UNSET".
                    plaindocument.remove(0, plaindocument.getLength());
                    if(!s.equals("UNSET"))
                        plaindocument.insertString(0, s, null);
                }
                catch(BadLocationException e) { }
                continue;
            }
            // Unknown submodel types are logged with their slot index and otherwise ignored.
            ILAuditTrail.postGlobalMessage((new StringBuffer()).append(" Sub preference ").append(i).append(" unknown type").toString());
        }

    }

    /**
     * Returns false at the first submodel holding a value: a toggle that is enabled or selected, a
     * non-empty combo or tree selection, or a document with text. Null slots and unknown types
     * (which are logged) count as empty, so an empty models vector gives true.
     */
    boolean isEmpty()
    {
        boolean flag = true;
        for(int i = 0; i < models.size(); i++)
        {
            Object submodel = models.elementAt(i);
            if(submodel == null)
                continue;
            if(submodel instanceof javax.swing.JToggleButton.ToggleButtonModel)
            {
                javax.swing.JToggleButton.ToggleButtonModel togglebuttonmodel = (javax.swing.JToggleButton.ToggleButtonModel)submodel;
                if(togglebuttonmodel.isEnabled() || togglebuttonmodel.isSelected())
                    return false;
                continue;
            }
            if(submodel instanceof ILBaseComboBoxModel)
            {
                ILBaseComboBoxModel ilbasecomboboxmodel = (ILBaseComboBoxModel)submodel;
                if(!ilbasecomboboxmodel.isSelectionEmpty())
                    return false;
                continue;
            }
            if(submodel instanceof ILBaseTreeSelectionModel)
            {
                ILBaseTreeSelectionModel ilbasetreeselectionmodel = (ILBaseTreeSelectionModel)submodel;
                if(!ilbasetreeselectionmodel.isSelectionEmpty())
                    return false;
                continue;
            }
            if(submodel instanceof PlainDocument)
            {
                PlainDocument plaindocument = (PlainDocument)submodel;
                if(plaindocument.getLength() > 0)
                    return false;
                continue;
            }
            ILAuditTrail.postGlobalMessage((new StringBuffer()).append(" Sub preference ").append(i).append(" unknown type").toString());
        }

        return flag;
    }

    /**
     * Subscribes this object to each submodel so their changes reach fireActionEvent: action
     * events from toggles, list data events from combos and document events from documents. Tree
     * selection models match none of these branches and are logged as an unknown type. Submodels
     * added to models after this call get no listener.
     */
    protected void addSubmodelEventsRetranslator()
    {
        int i = models.size();
        for(int j = 0; j < i; j++)
        {
            Object submodel = models.elementAt(j);
            if(submodel != null)
                if(submodel instanceof javax.swing.JToggleButton.ToggleButtonModel)
                    ((javax.swing.JToggleButton.ToggleButtonModel)submodel).addActionListener(this);
                else
                if(submodel instanceof ILBaseComboBoxModel)
                    ((ILBaseComboBoxModel)submodel).addListDataListener(this);
                else
                if(submodel instanceof PlainDocument)
                    ((PlainDocument)submodel).addDocumentListener(this);
                else
                    ILAuditTrail.postGlobalMessage((new StringBuffer()).append(" Sub preference ").append(j).append(" unknown type").toString());
        }

    }

    public EventListenerList getEventListenerList()
    {
        return listenerList;
    }

    /**
     * Copies every ActionListener registered on the other model onto this one; with flag true it
     * also removes each one from the other, which moves them. The listener array alternates class
     * and listener, so the instanceof test passes over the class entries.
     */
    protected void assignListenerList(SelfServiceContainerModel selfservicecontainermodel, boolean flag)
    {
        Object listeners[] = selfservicecontainermodel.getEventListenerList().getListenerList();
        for(int i = 0; i < listeners.length;)
        {
            if(listeners[i] instanceof ActionListener)
            {
                addActionListener((ActionListener)listeners[i]);
                if(flag)
                    selfservicecontainermodel.removeActionListener((ActionListener)listeners[i]);
            }
            i++;
        }

    }

    /**
     * Registers the listener under the ActionListener class, which is loaded once through
     * classForName and then cached in the static field. fireActionEvent casts every entry to
     * ActionListener, so listeners belong here rather than in listenerList directly.
     */
    public void addActionListener(ActionListener actionlistener)
    {
        Class listenerType = class$java$awt$event$ActionListener == null ? (class$java$awt$event$ActionListener = classForName("java.awt.event.ActionListener")) : class$java$awt$event$ActionListener;
        listenerList.add(listenerType, actionlistener);
    }

    public void removeActionListener(ActionListener actionlistener)
    {
        Class listenerType = class$java$awt$event$ActionListener == null ? (class$java$awt$event$ActionListener = classForName("java.awt.event.ActionListener")) : class$java$awt$event$ActionListener;
        listenerList.remove(listenerType, actionlistener);
    }

    // Guarded against re-entry while listeners are being notified
    protected void fireActionEvent()
    {
        // A change made by a listener that comes back here through a submodel event is dropped
        // instead of notifying the listeners recursively.
        if(firingActionEvent)
        {
            return;
        } else
        {
            firingActionEvent = true;
            ActionEvent event = null;
            Object listeners[] = listenerList.getListenerList();
            // Walks the pairs from the end in steps of two, so listeners run in reverse order of
            // registration; index i holds the class and i + 1 the listener. The event carries id
            // 1001 (ActionEvent.ACTION_PERFORMED) and an empty command, and it is built once, only
            // if a listener exists.
            for(int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if(event == null)
                    event = new ActionEvent(this, 1001, "");
                ((ActionListener)listeners[i + 1]).actionPerformed(event);
            }

            firingActionEvent = false;
            return;
        }
    }

    /**
     * Toggle actions, document edits and combo contents changes all funnel into one relayed
     * ActionEvent whose source is this model.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        fireActionEvent();
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        fireActionEvent();
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        fireActionEvent();
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        fireActionEvent();
    }

    public void contentsChanged(ListDataEvent listdataevent)
    {
        fireActionEvent();
    }

    /**
     * Added or removed combo items are not relayed; only contentsChanged is.
     */
    public void intervalAdded(ListDataEvent listdataevent)
    {
    }

    public void intervalRemoved(ListDataEvent listdataevent)
    {
    }

    /**
     * Loads a class by name and turns a ClassNotFoundException into NoClassDefFoundError, so
     * callers need not handle a checked exception.
     */
    static Class classForName(String s)
    {
        Class type;
        try
        {
            type = Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return type;
    }

    Object storeObj;
    /**
     * Holds the submodels in slot order. Null entries are allowed and every method here skips
     * them, and each index lines up with the arrays used by getValues and setValues.
     */
    Vector models;
    protected EventListenerList listenerList;
    /**
     * This flag is true only while fireActionEvent runs its listener loop.
     */
    private boolean firingActionEvent;
    /**
     * Caches the ActionListener class, filled on first use by addActionListener or
     * removeActionListener.
     */
    static Class class$java$awt$event$ActionListener;
}
