package com.lorlevik.intralink.component;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Basic class for combo box models.
 * Maintains the list of items in the combo.
 */
public class ILBaseComboBoxModel
	extends AbstractListModel
	implements ComboBoxModel {

	/** list of items in the combo box */
	protected Vector m_itemList;

	/** the selected item */
	protected Object m_selectedObj;

	/**
	 * A name.
	 */
	protected String m_name;

	/**
	 * Constructor. Uses a list of objects and initializes items selected.
	 */
	public ILBaseComboBoxModel(Object items[], int selected) {
		int size = (null != items) ? items.length : 0;

		m_itemList = new Vector(size);
		// The items are copied in order into a new vector; later changes to the caller's array or
		// vector do not affect this model.
		m_itemList.setSize(size);

		int i = 0;

		for (i = 0; i < size; ++i) {
			m_itemList.setElementAt(items[i], i);
		}

		// An out-of-range index leaves no selection. The constructor fires no events.
		if ((0 <= selected) && (selected < size)) {
			m_selectedObj = items[selected];
		} else {
			m_selectedObj = null;
		}
	}

	/**
	 * Constructor. Uses a list of objects and initializes items selected.
	 */
	public ILBaseComboBoxModel(Vector items, int selected) {
		int size = (null != items) ? items.size() : 0;

		m_itemList = new Vector(size);
		m_itemList.setSize(size);

		int i = 0;

		for (i = 0; i < size; ++i) {
			m_itemList.setElementAt(items.elementAt(i), i);
		}

		if ((0 <= selected) && (selected < size)) {
			m_selectedObj = items.elementAt(selected);
		} else {
			m_selectedObj = null;
		}
	}

	/**
	 * Constructor. Initialized from a list of items.
	 * @param items list of items in the combo box
	 */
	public ILBaseComboBoxModel(Object items[]) {
		// By default the first item is selected, or nothing if the list is empty.
		this(items, 0);
	}

	/**
	 * Constructor. Initialized from a list of items.
	 * @param items list of items in the combo box
	 */
	public ILBaseComboBoxModel(Vector items) {
		this(items, 0);
	}

	public ILBaseComboBoxModel(Object item) {
		this(new Object[] { item });
	}

	public ILBaseComboBoxModel() {
		this(new Object[0]);
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	/**
	 * @return true if there is no items in the list.
	 */
	public boolean isEmpty() {
		return m_itemList.isEmpty();
	}

	// tells if the object is already in list.
	public boolean hasItem(Object obj) {
		return m_itemList.contains(obj);
	}

	/**
	 * @return true if the object is the current selected item.
	 */
	public boolean isSelected(Object obj) {
		return (null != m_selectedObj) && m_selectedObj.equals(obj);
	}

	public boolean isSelectionEmpty() {
		return (null == m_selectedObj);
	}

	public void setSelectionEmpty() {
		setSelectedItem(null);
	}

	/**
	 * Selects the given object.<br>
	 * It fires a contents changed event if the selection changes.
	 */
	public void setSelectedItem(Object obj) {
		// An event is fired only when the selection changes by equals(). Null to null fires
		// nothing. The index range -1, -1 is the ComboBoxModel convention for a selection change.
		if (((m_selectedObj != null) && !(m_selectedObj.equals(obj)))
			|| ((m_selectedObj == null) && (obj != null))) {
			m_selectedObj = obj;

			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 * Return the currently selected object.
	 */
	public Object getSelectedItem() {
		return m_selectedObj;
	}

	/**
	 * Return the element at a certain index.
	 */

	public Object getElementAt(int index) {
		return m_itemList.elementAt(index);
	}

	/**
	 * Return the size of the list.
	 */

	public int getSize() {
		return m_itemList.size();
	}

	/**
	 * Return the index of an object
	 * @param obj object to search for
	 * @return index of the object or  -1 if the
	 * 				  object is not in the list.
	 */
	public int getIndexOf(Object obj) {
		return m_itemList.indexOf(obj);
	}

	/**
	 * Adds an element at the end of the list.
	 * @param obj element to add in the list.
	 */
	public void addObject(Object obj) {
		int iIndex = m_itemList.size();

		m_itemList.addElement(obj);

		fireIntervalAdded(this, iIndex, iIndex);
	}

	/**
	 * Adds a list of objects at the end of the list.
	 */
	public void add(Object[] objs) {
		if (null != objs) {
			if (objs.length > 0) {
				int iStartIndex = m_itemList.size();

				for (int i = 0; i < objs.length; ++i) {
					m_itemList.addElement(objs[i]);
				}

				// One event covers the whole appended range. For example, 3 existing items plus 2
				// new ones gives 3..4.
				fireIntervalAdded(this, iStartIndex, m_itemList.size() - 1);
			}
		}
	}

	/**
	 * Adds a list of objects at the end of the list.
	 */
	public void add(Vector objs) {
		if (null != objs) {
			add(objs.toArray());
		}
	}

	public void insertObjectAt(Object obj, int index) {
		m_itemList.insertElementAt(obj, index);

		fireIntervalAdded(this, index, index);
	}

	/**
	 * Removes the element at the specified index.
	 */
	public void removeObjectAt(int index) {
		// the element we remove is the current selected one.
		if (isSelected(m_itemList.elementAt(index))) {
			m_selectedObj = null;
		}

		m_itemList.removeElementAt(index);

		fireIntervalRemoved(this, index, index);
	}

	// removes the given object if it is in the list.
	public void removeObject(Object obj) {
		// Only the first equal occurrence is removed.
		int iIndex = m_itemList.indexOf(obj);

		if (-1 != iIndex) {
			removeObjectAt(iIndex);
		}
	}

	/**
	 * Removes all the elements.
	 */
	public void removeAllObjects() {
		int iEnd = getSize() - 1;

		// An empty list fires nothing and keeps the current selection.
		if (iEnd >= 0) {
			m_itemList.removeAllElements();

			m_selectedObj = null;

			fireIntervalRemoved(this, 0, iEnd);
		}
	}

	/**
	 * Selects the item at the given index.
	 */
	public void setSelectedItemAt(int newIndex) {
		// An out-of-range index throws, because Vector.elementAt does.
		setSelectedItem(m_itemList.elementAt(newIndex));
	}

	/**
	 * Sets the new contents to the combo box model.
	 * If the selectedItem is given and set as the selected item.
	 */
	public void setNewContents(Object objs[], int iSelectedItem) {
		// removing elements
		int iStartIndex = m_itemList.size(),
			iSize;

		// A non-empty list clears the selection without a contents-changed event. An empty list
		// goes through setSelectedItem, which fires one only if something was selected. For
		// example, replacing 3 items with 2 fires removed 0..2, then added 0..1.
		if (iStartIndex > 0) {
			// we clear the list and the selection
			m_itemList.setSize(0);

			m_selectedObj = null;

			fireIntervalRemoved(this, 0, iStartIndex - 1);
		} else {
			setSelectedItem(null);
		}

		iSize = (null != objs) ? objs.length : 0;

		if (iSize > 0) {
			m_itemList.setSize(iSize);

			for (int i = 0; i < iSize; ++i) {
				m_itemList.setElementAt(objs[i], i);
			}

			if ((0 <= iSelectedItem) && (iSelectedItem < iSize)) {
				m_selectedObj = objs[iSelectedItem];
			} else {
				m_selectedObj = null;
			}

			fireIntervalAdded(this, 0, iSize - 1);
		}
	}
}
