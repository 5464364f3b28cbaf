package com.lorlevik.intralink.dialog.tableconfig;

import java.util.Vector;

import javax.swing.AbstractListModel;

/* Similar to DefaultListModel but maintains items in sorted order and doesn't keep listeners to things in it's data model
 * (e.g. table configurations that are in the master list we don't want to notify if they change, just if the list contents change)
 */
public class TableConfigListModel extends AbstractListModel {
    /**
     * Returns the component at the specified index.
     * 
     * @param index  an index into this list
     * @return the component at the specified index
     */
    public Object getElementAt(int index) {
        return delegate.elementAt(index);
    }

    /**
     * Searches for the first occurence of <code>obj</code> and returns the index.
     * 
     * @param elem  the desired component
     * @return the index of the first occurence of <code>obj</code> in the list or <code>-1</code> if the object was not found
     */
    public int indexOf(Object elem) {
        return delegate.indexOf(elem);
    }

    /**
     * Sets the size of this list, if <code>newSize</code> is greater than the current size new <code>null</code> elements are
     * added to the end of the list. If the <code>newSize</code> is less than the current size all components at index
     * <code>newSize</code> and greater are discarded.
     * 
     * @param newSize  the new size of this list
     */
    public void setSize(int newSize) {
        // The old size is read before resizing so the event covers exactly the changed slots. For
        // example, going from 5 to 3 fires removed 3..4, and going from 3 to 5 fires added 3..4.
        int oldSize = delegate.size();
        delegate.setSize(newSize);
        if(oldSize > newSize) {
            fireIntervalRemoved(this, newSize, oldSize - 1);
        } else if(oldSize < newSize) {
            fireIntervalAdded(this, oldSize, newSize - 1);
        }
    }

    /**
     * Returns the number of components in this list.
     * 
     * @return the number of components in this list
     */
    public int getSize() {
        return delegate.size();
    }

    /**
     * Returns the component at the specified index.
     * 
     * @param index  an index into this list
     * @return the component at the specified index
     */
    public Object elementAt(int index) {
        return delegate.elementAt(index);
    }


    /**
     * Replaces the element at <code>index</code> with <code>element</code>.
     * 
     * @param element  the element to be stored at <code>index</code>
     * @param index  the index of the element to replace
     * @see Vector#setElementAt
     */
    private void setElementAt(Object element, int index) {
        delegate.setElementAt(element, index);
        fireContentsChanged(this, index, index);
    }

    /**
     * Removes the element at <code>index</code>.
     * 
     * @param index  the index of the element to remove
     * @see Vector#removeElementAt
     */
    public void removeElementAt(int index) {
        delegate.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    /**
     * Inserts <code>element</code> at <code>index</code>.
     * 
     * @param element  the component to insert
     * @param index  where to insert the specified component
     * @see Vector#insertElementAt
     */
    private void insertElementAt(Object element, int index) {
        delegate.insertElementAt(element, index);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Inserts <code>element</code> in alphabetical order.  If it already exists, doesn't add it again.
     * 
     * @param element  the component to add
     */
    public void addElement(Object element) {
        // maintain items in sorted order - add them in alpha order
        int index = findPlace(element);
        // findPlace returns -1 for an element already present. Nothing is inserted and no event
        // fires.
        if (index >= 0) {
            delegate.insertElementAt(element, index);
            fireIntervalAdded(this, index, index);
        }
    }

    /**
     * This appends without sorting and without the duplicate check. A later addElement then scans
     * a list that may be out of order.
     */
    public void addElementtoend(Object element) {
        int index = delegate.size();
        delegate.addElement(element);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Removes the first (lowest-indexed) occurrence of <code>element</code> from the vector.
     * 
     * @param element  the component to be removed
     * @return true if the argument was a component of this vector; false otherwise
     * @see Vector#removeElement
     */
    public boolean removeElement(Object element) {
        // The index must be read before removal, because afterwards the element is gone. If the
        // element is absent, no event fires and false is returned.
        int index = delegate.indexOf(element);
        boolean rv = delegate.removeElement(element);    
        if (index >= 0) {
            fireIntervalRemoved(this, index, index);
        }
        return rv;
    }

    /**
     * Removes all the components from this list and sets its size to zero.
     */
    public void removeAllElements() {
        int oldSize = delegate.size();    
        delegate.removeAllElements();
        // No event fires for an empty list, since the interval 0..-1 would be invalid.
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize-1);
        }
    }

    /**
     * Returns a string that displays and identifies this object's properties.
     * 
     * @return a String representation of this object
     */
    public String toString() {
        return delegate.toString();
    }


    /**
     * Replaces the element at <code>index</code> with <code>element</code>.
     * 
     * @param index  of the element to replace
     * @param element  of the new component
     * @return the element previously at the specified position
     * @exception ArrayIndexOutOfBoundsException if the index is out of range <code>(index &lt; 0 || index &gt;= getSize())</code>
     * @see Vector#set
     */
    private Object set(int index, Object element) {
        Object oldElement = delegate.elementAt(index);
        delegate.setElementAt(element, index);
        fireContentsChanged(this, index, index);
        return oldElement;
    }

    /**
     * Adds the element at <code>index</code>.
     * 
     * @param index  where to insert the specified component
     * @param element  the component to insert
     * @exception ArrayIndexOutOfBoundsException if the index was invalid
     * @see Vector#insertElementAt
     */
    private void add(int index, Object element) {
        delegate.insertElementAt(element, index);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Removes the element at the specified position from this list.
     * 
     * @param index  the index of the object to remove
     * @return the removed object
     * @exception ArrayIndexOutOfBoundsException if the index was invalid
     */
    public Object remove(int index) {
        // The element is read before removal so it can be returned.
        Object rv = delegate.elementAt(index);
        delegate.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
        return rv;
    }

    /**
     * Removes all of the elements from this list. The list will be empty after this call returns.
     */
    public void clear() {
        int oldSize = delegate.size();    
        delegate.removeAllElements();
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize -1);
        }
    }

    /**
     * Deletes the components at the specified range of indexes. The removal is inclusive, so specifying a range of (1,5) removes the
     * component at index 1 and the component at index 5, as well as all components in between.
     * 
     * @param fromIndex  the low end of the range
     * @param toIndex  the high end of the range
     */
    public void removeRange(int fromIndex, int toIndex) {
        // Removal runs from high to low so the indexes still to be removed do not shift. For
        // example, (1,3) removes 3, then 2, then 1, followed by a single event for 1..3.
        for (int i=toIndex; i >= fromIndex; i--) {
            delegate.removeElementAt(i);
        }
        fireIntervalRemoved(this, fromIndex, toIndex);
    }

    /**
     * Duplicates are detected with equals, but ordering uses toString and String.compareTo, which
     * is case-sensitive, so "Zeta" sorts before "alpha". The result is the first index whose
     * string is greater. Equal strings go after existing ones, so in ["a","c"], "b" gives 1 and
     * "c" gives 2.
     */
    private int findPlace(Object name) {
        int i = 0;
        int size = delegate.size();
        // prevent duplicates
        if (delegate.contains(name) )
            {
                return -1;
            }
        while (i < size) {
            String str = delegate.elementAt(i).toString();
            int sign = name.toString().compareTo(str);
            if (sign < 0) {
                break;
            } else if (sign >= 0) {
                i++;
            }
        }
        return i;
    }

    /**
     * Holds all list items. Events are fired by this class, not by the Vector.
     */
    private Vector delegate = new Vector();    
    private boolean m_bOrdered = false;

    public TableConfigListModel(boolean bOrdered) {
        super();
        m_bOrdered = bOrdered;
    }

}
