package com.lorlevik.intralink.component.table;

import java.util.Vector;

/**
 * Holds one row object per element of m_vData, and subclasses map each object to cells. Every
 * change made through these methods fires the matching row event. Code that edits m_vData directly
 * must fire its own events.
 */
public abstract class ILAbstractVectorTableModel extends ILTableModel
  {
  protected Vector m_vData;

  /**
   * The default constructor names this particular ILTableModel
   * 'NONE'. If you are using more than one ILTableModel
   * you may want to name each model with a meaningful String.
   */
  public ILAbstractVectorTableModel()
    {
    this("NONE");
    }

  /**
   * ILTableModel constructor includes a String parameter that is
   * used to name each model.
   * @param dataSource A String that names the model used.
   */
  public ILAbstractVectorTableModel(String dataSource)
    {
    // m_vData is created before initializeColumns runs, so subclass overrides can use it. Those
    // overrides still run before the subclass's own field initializers, so fields set at
    // declaration are not yet assigned there.
    super(dataSource);

    /*
     * Initialize the data vector.
     */
    m_vData = new Vector();

    /*
     * Initialize the columns data.
     */
    initializeColumns();
    }

  /**
   * Set the value of a specified cell in the table model.
   * @param aValue The new value of the cell.
   * @param row    The row index of the cell whose value has changed.
   * @param column The column index of the cell whose value has changed.
   */
  public abstract void setValueAt(Object aValue,int row, int column);

  /**
   * Return the value of a specified cell in the table model.
   * @param row The row index of the cell value to get.
   * @param column The column index of the cell value to get.
   */
  public abstract Object getValueAt(int row, int column);

  /**
   * Extending classes should implement this method so that all
   * the columns are initialized properly.
   * It is called by the constructor of this class once the data
   * vector has been created.
   */
  protected abstract void initializeColumns();

  /**
   * Adds an object to the end of the model.
   * @param o The Object to add.
   */
  public void addElement(Object o)
    {
    // Add this element.
    m_vData.addElement(o);

    // Get the count of elements.
    int count = getNumElements();

    // Notify that there was a change at the index of the new last row.
    fireTableRowsInserted(count - 1, count - 1);
    }

  /**
   * Adds an object to the specified location in the model.
   * @param o The Object to add.
   * @param i The int indicating where to add the element.
   */
  public void insertElementAt(Object o, int i)
    {
    // Add this element.
    m_vData.insertElementAt(o, i);

    // Notify that there was a change.
    fireTableRowsInserted(i, i);
    }

  /**
   * Returns an Object at the specified location in the model.
   * @param i The int of the element to return.
   */
  public Object getElementAt(int i)
    {
    // There is no bounds check here. An index outside 0..size-1, including -1, throws
    // ArrayIndexOutOfBoundsException from Vector.
    return m_vData.elementAt(i);
    }

  /**
   * Returns the index of the Object in the model (-1 if not found).
   * @param element The Object to find.
   */
  public int getElementIndex(Object element)
    {
    // Stays -1 for a null element or when nothing matches. Otherwise it becomes the first index
    // whose object is equal to the element.
    int result = -1;

    if(null != element)
      {
      int count = getNumElements();

      // Search for the provided object.
      for(int i = 0; i < count; i++)
        {
        Object o = getElementAt(i);

        // The argument's equals is called, so null rows in the vector never match.
        if (element.equals(o))
          {
          result = i;
          break;
          }
        }
      }

    return(result);
    }

  /**
   * Returns the current number of objects in the model.
   */
  public int getNumElements()
    {
    return m_vData.size();
    }

  /**
   * Returns the current number of objects in the model.
   */
  public int getRowCount()
    {
    // Rows and elements are the same count, since the table shows one row per stored object.
    return m_vData.size();
    }

  /**
   * Removes all of the elements from this model.
   */
  public void removeAllElements()
    {
    // Get the count of elements.
    int count = getNumElements();

    // Perform action only if there are elements in the model.
    if(count > 0)
      {
      // Remove all of the elements.
      m_vData.removeAllElements();

      // Notify that the model has changed.
      fireTableRowsDeleted(0, count - 1);
      }
    }

  /**
   * Removes the object at the specified index from this model.
   * @param i The index of the element to remove.
   */
  public void removeElementAt(int i)
    {
    // Remove the selected element if the selection index is valid.
    if(i != -1)
      {
      // Remove the selected item.
      m_vData.removeElementAt(i);

      // Notify that the model has changed.
      fireTableRowsDeleted(i, i);
      }
    }

  /**
   * Moves the object at the specified index in the model up.
   * If successful the new index is returned. If unsuccessful
   * the original index will be returned.
   * @param i The index of the element to move.
   */
  public int moveElementUp(int i)
    {
    // A move is a delete event followed by an insert event, not a single move. For i = 3 the
    // object is removed at 3, reinserted at 2, and 2 is returned. 0 and -1 come back unchanged.
    int index = i;

    // Verify that selection is valid and not already at the top.
    if((index != -1) && (index != 0))
      {
      // Get the selected element.
      Object o = getElementAt(index);

      // Remove the selected element.
      removeElementAt(index);

      // Add the element one position higher.
      index--;
      insertElementAt(o, index);
      }

    return index;
    }

  /**
   * Moves the object at the specified index in the model down.
   * If successful the new index is returned. If unsuccessful
   * the original index will be returned.
   * @param i The index of the element to move.
   */
  public int moveElementDown(int i)
    {
    // With 5 elements, i = 2 is removed, reinserted at 3, and 3 is returned. i = 4 (the last) or
    // -1 comes back unchanged.
    int index = i;

    // Verify that selection is valid and not already at the bottom.
    if((index != -1) && (index < (getNumElements() - 1)))
      {
      // Get the selected element.
      Object o = getElementAt(index);

      // Remove the selected element.
      removeElementAt(index);

      // Add the element one position lower.
      index++;
      // i was at most size-2 before the removal, so index is now at most the shrunk size.
      // insertElementAt accepts that as the end position.
      insertElementAt(o, index);
      }

    return index;
    }

  /**
   * Returns a clone of the data vector of this model.
   */
  public Vector getTableData()
    {
    // Return a clone of the data vector.
    return (Vector) m_vData.clone();
    }

  /**
   * Specify a new data source for this model.
   * @param vData a Vector of the objects that will be displayed.
   */
  public void setTableData(Vector vData)
    {
    // Clear this model.
    removeAllElements();

    // Process the Vector.
    int size = vData.size();
    // The model is cleared first, with no event if it was already empty. Then each object fires
    // its own insert event. The objects are shared with vData, not copied.
    for (int i = 0; i < size; i++)
      {
      // Place each element in the model.
      addElement(vData.elementAt(i));
      }
    }

  /**
   * Tell the table model that all the columns in the row have changed.
   * When objects are updated and only need to redraw their display this method is invoked.
   * @param element the object that was changed, used to determine the row.
   */
  public void fireTableDataUpdated(Object element)
  {
    // Get the index of this object.
    int iIndex = getElementIndex(element);

    // An element that is null or not in the model fires nothing.
    if (-1 != iIndex)
    {
      int iCols = this.getColumnCount();

      // Iterate through and set the values.
      for (int col = 0; col < iCols; col++)
      {
        // Each cell of the row gets its own update event, one per column reported by
        // getColumnCount.
        fireTableCellUpdated(iIndex, col);
      }
    }
  }

}
