package com.lorlevik.intralink.client.dialog.modattrib;

import com.lorlevik.intralink.component.ILPolymorphicCellReference;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ILModifyAttributesCellReference
 * 
 * An ILPolymorphicCellReference which can be used by ILModifyAttributesCellInitializer,
 * by notifying listeners when the column parameter of the cell reference changes or the
 * selection settles.  Useful when a separate caller is controlling the column (attribute)
 * being edited by a ILPolymorphicEditor.
 * 
 * Any listener needs to add itself as a ChangeListener.
 */
public class ILModifyAttributesCellReference extends ILPolymorphicCellReference implements ListSelectionListener {
    /**
     * Each listener is held at most once.
     */
    protected Vector m_vChangeListeners = new Vector();
    protected int m_columnID = 0;

    /**
     * Add a ChangeListener to the cell reference, to be notified when the column changes.
     */
    public void addChangeListener(ChangeListener l) {
        if( !m_vChangeListeners.contains(l) )
			m_vChangeListeners.addElement(l);
    }
    
    /**
     * Remove the listener from the cell reference.
     */
    public void removeChangeListener(ChangeListener l) {
        m_vChangeListeners.removeElement(l);
    }
    
    /**
     * Notify the listeners of a change, last registered first.
     */
    protected void fireChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        
        // Walks backwards, e.g. with 3 listeners it calls indexes 2, 1, 0.
        for( int i = m_vChangeListeners.size() ; 0 < i ; --i )
            ((ChangeListener) m_vChangeListeners.elementAt(i - 1)).stateChanged(event);
    }
    
    /**
     * Returns: the column which this cell reference points to.
     */
    public int getColumn() {
        return m_columnID;
    }
    
    /**
     * Set the value of the column.  The listeners are notified of this change.
     * 
     * @param id : the column with which this cell reference will associate.
     */
    public void setColumn(int id) {
        m_columnID = id;
        // Listeners are notified even when the column is unchanged.
        fireChangeEvent();
    }
    
    // ListSelectionListener interface methods    
    public void valueChanged(ListSelectionEvent e) {
        // Adjusting events are skipped so a drag across rows notifies once when the selection
        // settles.
        if( !e.getValueIsAdjusting() )
            fireChangeEvent();
    }
}
