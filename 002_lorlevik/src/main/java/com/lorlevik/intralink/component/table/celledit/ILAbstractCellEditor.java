/*
 * A base for table cell editors in which each subclass supplies the editing component, its value
 * and the validation, while this class keeps the cell reference, the listener list and the editing
 * flag. A JTable first asks isCellEditable, which accepts only a double click or F2. It then calls
 * getTableCellEditorComponent, which points the cell reference at the row and model column and
 * runs startCellEditing to initialize the component. Enter and Escape arrive through keyPressed
 * and call stopCellEditing or cancelCellEditing. These notify listeners only while the editing
 * flag is set, and a commit that fails isValid keeps the editor open.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

//
// This class represents a base class for all cell editors used in ILTable.
//

public abstract class ILAbstractCellEditor implements java.io.Serializable, TableCellEditor, KeyListener
{
    /**
     * The click count checked by isCellEditable: a double click starts editing and a single click
     * does not.
     */
    public static final int START_EDITOR_CLICKCOUNT = 2;
    public static final int START_EDITOR_KEYCODE = KeyEvent.VK_F2;

    protected Component m_component = null; // A main component for the cell editor
    protected ILCellInitializer m_cellInitializer = null;
    /**
     * Filled by getTableCellEditorComponent; stays null until the first call unless
     * setCellReference is used.
     */
    protected ILCellReference m_cellInformation = null;

    /**
     * Holds CellEditorListener objects, cast on each notification.
     */
    protected Vector m_cellEditorListeners = new Vector();
    /**
     * Created lazily and then reused for every notification, since its source is this editor.
     */
    protected ChangeEvent m_changeEvent = null;

    /**
     * Set by startCellEditing and cleared by a successful stop or a cancel, so each session
     * notifies listeners only once.
     */
    protected boolean m_bInCellEditing = false;

    // initialization --------------------------------------------------
    
    protected ILAbstractCellEditor(ILCellInitializer cellInitializer)
    {
        // The initializer is required because getCellValueType and getCellRestrictionsType
        // delegate to it.
        if ( null == cellInitializer )
            throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));

        m_cellInitializer = cellInitializer;
    }

    // ------------------------------------------------------------------

    public ILCellReference getCellReference() { return m_cellInformation; }
    public void setCellReference(ILCellReference ref) { m_cellInformation = ref; }

    public void setCellInitializer(ILCellInitializer cellInitializer)
    {
        m_cellInitializer = cellInitializer;
    }

    /**
     * Passes the current cell reference, which is null before the first
     * getTableCellEditorComponent call.
     */
    public int getCellValueType() { return m_cellInitializer.getCellType(m_cellInformation); }
    public int getCellRestrictionsType() { return m_cellInitializer.getCellRestrictionsType(m_cellInformation); }

    public void fireEditingStopped()
    {
        // The size is read once and the loop counts down, so listeners run newest first: with
        // three listeners the indices are 2, 1, 0.
        int nCellEditorListenersSize = m_cellEditorListeners.size();
        // Only creates the event when there is someone to receive it.
        if ( null == m_changeEvent && nCellEditorListenersSize > 0 )
            m_changeEvent = new ChangeEvent(this);

        while ( nCellEditorListenersSize-- > 0 )
            ((CellEditorListener)m_cellEditorListeners.elementAt(nCellEditorListenersSize)).editingStopped(m_changeEvent);
    }

    public void fireEditingCanceled()
    {
        // Uses the same newest-first order and shared event as fireEditingStopped.
        int nCellEditorListenersSize = m_cellEditorListeners.size();
        if ( null == m_changeEvent && nCellEditorListenersSize > 0 )
            m_changeEvent = new ChangeEvent(this);

        while ( nCellEditorListenersSize-- > 0 )
            ((CellEditorListener)m_cellEditorListeners.elementAt(nCellEditorListenersSize)).editingCanceled(m_changeEvent);
    }

    //
    // Walks up from the editor component (inclusive) to the first enclosing Frame.
    //
    public java.awt.Frame getParentFrame()
    {
        // Starts at the editor component itself and returns null when it is null or has no Frame
        // ancestor.
        Component component = m_component;
        while ( null != component && !(component instanceof java.awt.Frame) )
            component = component.getParent();
        return (java.awt.Frame)component;
    }

    protected void sendInvalidValueMessage()
    {
        // Shows the error dialog over the editor component; stopCellEditing calls this when
        // validation fails.
        ILMessageBox.showMessage(m_component, ResourceManager.getString("errMADInvalidValue"), ResourceManager.getString("lblError"), JOptionPane.ERROR_MESSAGE);
    }

    // TableCellEditor interface implementation ------------------------

    public Component getComponent() { return m_component; }

    /**
     * Called by startCellEditing each time an editing session begins.
     */
    protected abstract void initializeComponent();
    public abstract void reinitializeComponent();
    public abstract void reinitializeComponentValue();

    public abstract void setCellEditorValue(Object value);

    //
    // This method is inherited from TableCellEditor interface
    //
    public abstract Object getCellEditorValue();
    public abstract boolean isValid();

    //
    // This method is inherited from KeyListener interface
    //
    public void keyTyped(KeyEvent e) {}
    public void keyPressed(KeyEvent e)
    {
        switch ( e.getKeyCode() )
        {
            case KeyEvent.VK_ENTER:
                // Only a plain Enter commits. With Shift, Ctrl, Alt or Meta held, the key is left
                // unconsumed for the component.
                if ( e.getModifiers() == 0 )
                {
                    stopCellEditing();
                    e.consume();
                }
                break;
            // Escape cancels whatever modifiers are held, and consuming it keeps the table from
            // acting on it as well.
            case KeyEvent.VK_ESCAPE:
                cancelCellEditing();
                e.consume();
                break;
            default:
                break;
        }
    }
    public void keyReleased(KeyEvent e) {}

    public void startCellEditing()
    {
        // A session already in progress is canceled first, so listeners drop the old cell before
        // the component is reinitialized.
        if ( m_bInCellEditing ) fireEditingCanceled();
        initializeComponent();

        m_bInCellEditing = true;
    }

    /**
     * Sets the flag again without reinitializing the component or notifying listeners.
     */
    public void restartCellEditing()
    {
        m_bInCellEditing = true;
    }

    //
    // This method is inherited from TableCellEditor interface
    //
    public void addCellEditorListener(CellEditorListener l) { m_cellEditorListeners.addElement(l); }

    //
    // This method is inherited from TableCellEditor interface
    //
    public void removeCellEditorListener(CellEditorListener l) { m_cellEditorListeners.removeElement(l); }

    //
    // This method is inherited from TableCellEditor interface
    //
    public boolean stopCellEditing()
    {
        // Returns true when no session is active or the commit succeeds. It returns false only
        // when isValid rejects the value.
        boolean bIsValidEditingData = true;
        if ( m_bInCellEditing )
        {
            if ( isValid() )
            {
                fireEditingStopped();
                m_bInCellEditing = false;
            }
            else
            {
                // The flag stays set, so the editor remains open and a later stop or cancel still
                // notifies listeners.
                bIsValidEditingData = false;
                sendInvalidValueMessage();
            }
        }
        return bIsValidEditingData;
    }

    //
    // This method is inherited from TableCellEditor interface
    //
    public void cancelCellEditing()
    {
        // Does nothing when no session is active, so repeated Escape presses fire only one cancel.
        if ( m_bInCellEditing )
        {
            fireEditingCanceled();
            m_bInCellEditing = false;
        }
    }

    //
    // This method is inherited from TableCellEditor interface
    //    
    public boolean isCellEditable(EventObject anEvent)
    {
        boolean bIsCellEditable = false;
        // A null event yields false, so editing never starts programmatically through this check.
        if ( null != anEvent )
        {
            // && binds tighter than ||, so this is (double-click mouse event) or (F2 key event).
            // The event is consumed so the table does not process it further.
            if ( anEvent instanceof MouseEvent && ((MouseEvent)anEvent).getClickCount() == START_EDITOR_CLICKCOUNT ||
                    anEvent instanceof KeyEvent && ((KeyEvent)anEvent).getKeyCode() == START_EDITOR_KEYCODE )
            {
                ((InputEvent)anEvent).consume();
                bIsCellEditable = true;
            }
        }

        return bIsCellEditable;
    }

    //
    // This method is inherited from TableCellEditor interface
    //    
    public boolean shouldSelectCell(EventObject anEvent)
    {
        boolean bShouldSelectCell = false;

        // This repeats the isCellEditable check, which also consumes the event.
        if ( true == isCellEditable(anEvent) ) bShouldSelectCell = true;

        return bShouldSelectCell;
    }

    //
    // This method is inherited from TableCellEditor interface
    //
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // The view column is converted to its model index so that reordering columns does not
        // change the cell being edited. The row is passed unchanged.
        if ( null != table )
            column = table.convertColumnIndexToModel(column);

        // The existing table reference is reused and updated in place. Any other reference type is
        // replaced.
        if ( m_cellInformation instanceof ILTableCellReference )
        {
            ((ILTableCellReference)m_cellInformation).setRow(row);
            ((ILTableCellReference)m_cellInformation).setColumn(column);
        }
        else
            setCellReference(new ILTableCellReference(row, column));

        // The component is prepared for the new cell before it is handed to the table.
        startCellEditing();
        return m_component;
    }
}
