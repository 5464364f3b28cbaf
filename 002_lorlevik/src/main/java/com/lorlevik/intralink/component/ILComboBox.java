package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionProducer;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;

/**
 * Combobox, which has more feauters inside.
 */
public class ILComboBox
    extends JComboBox
    implements ILActionComponent, PropertyChangeListener, PrintableObjectInterface,
    ILClearControlInterface, ILActionProducer
{

    /** number of visible ites, when a linst is shown */
    protected static final int DEFAULT_MAXIMUM_ROWCOUNT = 10;
    /** number of visible characters in the list of items */
    protected static final int DEFAULT_MAXIMUM_COLCOUNT = 30;

    /** number of visible characters in the list of items */
    protected int maximumColCount = DEFAULT_MAXIMUM_COLCOUNT;

    /** is this object printable ? */
    boolean m_bIsPrintable = true;
    /** a buffered event listener list */
    EventListenerList m_ellBackupList = new EventListenerList();

    /**
     * Constructor
     */
    public ILComboBox()
    {
        // This constructor keeps JComboBox's own row count; only the other constructors set
        // DEFAULT_MAXIMUM_ROWCOUNT.
        super();
        /*
         * The default implementation uses
         * DefaultComboBoxModel
         */
    } // ILComboBox()

    /**
     * Constructor
     *
     * @param v Vector
     */
    public ILComboBox(Vector v)
    {
        super(v);
        setMaximumRowCount(DEFAULT_MAXIMUM_ROWCOUNT);
    } // ILComboBox(Vector)

    /**
     * Constructor
     *
     * @param strItems String[]
     */
    public ILComboBox(Object[] strItems)
    {
        super(strItems);
        setMaximumRowCount(DEFAULT_MAXIMUM_ROWCOUNT);
    } // ILComboBox(Object[])

    /**
     * Constructor
     *
     * @param model ComboBoxModel
     */
    public ILComboBox(ComboBoxModel model)
    {
        super(model);
        setMaximumRowCount(DEFAULT_MAXIMUM_ROWCOUNT);
    } // ILComboBox(ComboBoxModel)

    /**
     * Sets the maximum number of displayed characters.
     *
     * @param maxColCount int
     */
    public void setMaximumColCount(int maxColCount)
    {
        int old = maximumColCount;
        maximumColCount = maxColCount;
        // Any int is accepted. A listener is told only when the value really changes, since equal
        // old and new ints fire nothing.
        firePropertyChange("maximumColCount", old, maximumColCount);
    } // setMaximumColCount(int)

    /**
     * Gets the maximum number of displayed characters.
     *
     * @return int
     */
    public int getMaximumColCount()
    {
        return maximumColCount;
    } // getMaximumColCount()

    /**
     * Gets the preferred size of the comboBox.
     *
     * @return Dimension
     */
    public Dimension getPreferredSize()
    {
        int iMaxWidth;
        FontMetrics fm;

        fm = getFontMetrics(getFont());
        // Only the width is capped, by the width of 'W' times the column count. For example, 'W'
        // at 9 px and 30 columns caps the width at 270 px. A narrower preferred width is kept, and
        // the height is never touched.
        iMaxWidth = fm.charWidth('W') * maximumColCount;

        Dimension d = super.getPreferredSize();

        if (d.width > iMaxWidth) {
            d.width = iMaxWidth;
        } // if
        return d;
    } // getPreferredSize()

    /**
     * This method enables or disables the intern listener list.
     *
     * @param enable boolean
     */
    public void enableEventListenerList(boolean enable)
    {
        // The live listenerList and the backup are swapped instead of copied. Disabling moves any
        // registered Swing listeners (action and item listeners among them) into the backup, and
        // enabling moves them back only while the live list is still empty. Mouse listeners are
        // kept by AWT, not in listenerList, so they stay active. Calling either direction twice
        // changes nothing the second time.
        if (enable) {
            if (listenerList.getListenerCount() == 0) {
                EventListenerList swap = listenerList;
                listenerList = m_ellBackupList;
                m_ellBackupList = swap;
            } // if
        } else {
            if (listenerList.getListenerCount() > 0) {
                EventListenerList swap = m_ellBackupList;
                m_ellBackupList = listenerList;
                listenerList = swap;
            } // if
        } // else
    } // enableEventListenerList(boolean)

    /**
     * Adds an item to the model, using a most possible efficienct method.
     *
     * @param o Object
     */
    public void addItem(Object o)
    {
        ComboBoxModel m = getModel();

        // ILBaseComboBoxModel gets its own method. For any other model JComboBox's method is used,
        // and it needs a MutableComboBoxModel.
        if (m instanceof ILBaseComboBoxModel) {
            ((ILBaseComboBoxModel) m).addObject(o);
        } else {
            super.addItem(o);
        } // else

    } // addItem(Object)

    /**
     * Adds an item at a given index to the model, using a
     * most possible efficienct method.
     *
     * @param o Object
     * @param index int
     */
    public void insertItemAt(Object o, int index)
    {
        ComboBoxModel m = getModel();

        if (m instanceof ILBaseComboBoxModel) {
            ((ILBaseComboBoxModel) m).insertObjectAt(o, index);
        } else {
            super.insertItemAt(o, index);
        } // else

    } // insertItemAt(Object, int)

    /**
     * Removes an item from the model, using a most possible efficienct method.
     *
     * @param o Object
     */
    public void removeItem(Object o)
    {
        ComboBoxModel m = getModel();

        if (m instanceof ILBaseComboBoxModel) {
            // The index is read before removal, because afterwards the item is gone. The following
            // item then moves into that index. For example, removing B from A, B, C selects C.
            // Removing the last item leaves the index equal to the new size, so the selection is
            // not moved. Editable boxes are skipped.
            int index = ((ILBaseComboBoxModel)m).getIndexOf(o);
            ((ILBaseComboBoxModel) m).removeObject(o);

            if ((!isEditable()) && (m.getSize() > 0) && (index >= 0) && (index < m.getSize())) {
               setSelectedIndex(index);
            } // if

        } else {
            super.removeItem(o);
        } // else

    } // removeItem(Object)

    /**
     * Deletes the item at the given index from the model, using a
     * most possible efficienct method.
     *
     * @param index int
     */
    public void removeItemAt(int index)
    {
        ComboBoxModel m = getModel();

        if (m instanceof ILBaseComboBoxModel) {
            ((ILBaseComboBoxModel) m).removeObjectAt(index);
        } else {
            super.removeItemAt(index);
        } // else

    } // removeItemAt(int)

    /**
     * Removes all the items from the model, using a most
     * possible efficienct method.
     */
    public void removeAllItems()
    {
        // The popup is closed before the items are removed.
        hidePopup();

        ComboBoxModel m = getModel();

        if (m instanceof ILBaseComboBoxModel) {
            ((ILBaseComboBoxModel) m).removeAllObjects();
        } else {
            super.removeAllItems();
        } // else

    } // removeAllItems()

    /**
     * Sets, if this object should be printable
     *
     * @param bIsPrintable true, it sets, that this object is printable; false otherwise
     */
    public void setPrintEnabled(boolean bIsPrintable)
    {
        this.m_bIsPrintable = bIsPrintable;
    } // setPrintEnabled(boolean)

    /**
     * Gets, if this object is printable
     *
     * @return boolean true, this object is printable, false otherwise
     */
    public boolean isPrintEnabled()
    {
        return this.m_bIsPrintable;
    } // isPrintEnabled()

    /**
     * some code to print this object
     *
     * @param printToStdOut PrintWriter
     */
    public void printObject(PrintWriter printToStdOut)
    {
        // Nothing is written while printing is disabled.
        if (false == m_bIsPrintable) {
            return;
        } // if
        printToStdOut.println("ILComboBox: ");
        printToStdOut.println("   " +ResourceManager.getString("lblItems")+": "+getItemCount());
        printToStdOut.println("   " +ResourceManager.getString("lblSelected")+": "+getSelectedItem());
    } // printObject(PrintWriter)

    /**
     * some code to print the data window of this object
     */
    public void printWindow()
    {
        // The output goes to the dump file of ILScriptManager.
        this.printObject(ILScriptManager.getDumpFile());
    } // printWindow()

    /**
     * <DL>
     *     <DT><B>Description:</B>
     *     <DD>ILClearControlInterface method implementation to clear the ComboBox.
     * </DL>
     */
    public synchronized void clearILControl()
    {
        // Clearing only empties the selection; the box stays enabled.
        setSelected(false);
    } // clearILControl()

    /**
     * Returns the actual selected value from the ComboBoxs.
     *
     * @return Object
     */
    public Object getValue()
    {
        // An editable box returns the editor's content, which may be typed text that is not in the
        // list.
        if (true==isEditable()) {
            return getEditor().getItem();
        } // if
        else {
            return getSelectedItem();
        } // else

    } // getValue()

    /**
     * Sets the item in the combobox
     *
     * @param isSelected boolean
     */
    public void setSelected(boolean isSelected)
    {
        if (isSelected) {
            // The first item is chosen only when nothing is selected. An empty list keeps index
            // -1.
            if ( (getSelectedIndex() == -1) && (getModel().getSize() > 0)) {
                setSelectedIndex(0);
            } // if
        } else {
            // The box is made editable only while the selection is emptied. Afterwards its
            // previous editable state is restored, so a non-editable box ends non-editable.
            boolean prevIsEditable = isEditable();

            if (!prevIsEditable) {
                setEditable(true);
            } // if

            if (getModel() instanceof ILBaseComboBoxModel) {
                ((ILBaseComboBoxModel) getModel()).setSelectionEmpty();
            } else {
                setSelectedItem(null);
            } // else

            if (!prevIsEditable) {
                setEditable(false);
            } // if

        } // else

    } // setSelected(boolean)

    /**
     * Adds the specified action listener to receive low level mouse
     * and action events from this component.
     *
     * @param ialListener add listener to component
     * @see removeListener(ILActionComponentModel)
     */
    public void addListener(ILActionComponentModel ialListener)
    {
        addMouseListener(ialListener);
        addActionListener(ialListener);
    } // addListener(ILActionComponentModel)

    /**
     * Removes the specified action listener so that it no longer
     * receives low level mouse and action events from this component.
     *
     * @param ialListener add listener to component
     * @see addListener(ILActionComponentModel)
     */
    public void removeListener(ILActionComponentModel ialListener)
    {
        removeMouseListener(ialListener);
        removeActionListener(ialListener);
    } // removeListener(ILActionComponentModel)

    /**
     * This kind of ILActionProducer calls the listener, without
     * the need of an ActionEvent.
     *
     * @param cmd String
     */
    public void fireActionEvent(String cmd)
    {
        // The action command is swapped in only for this one event and then restored, because
        // JComboBox builds its event from getActionCommand().
        String prevCmd = getActionCommand();
        setActionCommand(cmd);
        fireActionEvent();
        setActionCommand(prevCmd);
    } // fireActionEvent(String)

    /**
     * Gets called when a bound property is changed
     *
     * @param pce PropertyChangeEvent fired by the GUIs Event Manager
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        String propertyName = pce.getPropertyName();

        // Only "enabled" is handled here, and its new value must be a Boolean.
        if (propertyName.equals("enabled")) {
            setEnabled(((Boolean) pce.getNewValue()).booleanValue());
        } // if

    } //propertyChange(PropertyChangeEvent)

    /**
     * Sets the data model that the JComboBox uses.
     * The selection the new model had before it was set is restored,
     * if it was changed and the model still contains it.
     */
    public void setModel(ComboBoxModel aModel)
    {
        // The model's selection is read before it is installed. It is compared afterwards by
        // identity and restored if it changed.
        Object initSelection = aModel.getSelectedItem();
        super.setModel(aModel);

        // A null initial selection is never restored. ILBaseComboBoxModel and DefaultComboBoxModel
        // restore it only if they still hold the item; any other model gets it back
        // unconditionally.
        if ((initSelection != null) && (initSelection != aModel.getSelectedItem())) {
            if (aModel instanceof ILBaseComboBoxModel) {
                if (((ILBaseComboBoxModel)aModel).hasItem(initSelection)) {
                    aModel.setSelectedItem(initSelection);
                } // if
            } else if (aModel instanceof DefaultComboBoxModel) {
                if (((DefaultComboBoxModel)aModel).getIndexOf(initSelection) >= 0) {
                    aModel.setSelectedItem(initSelection);
                } // if
            } else {
                aModel.setSelectedItem(initSelection);
            } // else

        } // if

    } // setModel(ComboBoxModel)

} // class ILComboBox
