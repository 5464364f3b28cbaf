/*
 * Cell editor that picks a Swing control for each cell from the cell's value type and its column
 * restriction (fixed list, editable list, range, folder tree, display level or plain), then loads
 * options and the value into it. The three initialize methods share one pattern: put the
 * supporting window into a busy state, choose or refresh the control through setEditor, fill it
 * through initializeEditorValue, and end the busy state in finally. Every value access is
 * delegated to m_component when it implements ILEditorControlInterface; otherwise reads return
 * null and writes are dropped. A control is reused when its exact class already matches.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILBusyListener;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPolymorphicCellReference;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.ila.ValueType;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JPanel;

/**
 * This class edits cell values that are polymorphic, that is, a cell that may
 * have varying data type.
 *
 **/
public class ILPolymorphicCellEditor extends ILAbstractCellEditor
{
    /**
     * The initializer is what the methods below query for the cell's initial value, option list
     * and the supporting values "Window", "AutoShow" and "FocusTraversable".
     */
    public ILPolymorphicCellEditor(ILCellInitializer cellInitializer)
    {
        super(cellInitializer);
    }

    public void initializeComponent()
    {
        // The window hears about the busy state only when it implements ILBusyListener; any other
        // supporting value, including null, is skipped.
        Component window = (Component) m_cellInitializer.getSupportingValue("Window");
        try
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).beginBusyState();

            // A TblCellValue wrapper is unwrapped first, so the type is taken from the wrapped
            // value.
            Object cellVal = unwrapValue(m_cellInitializer.getCellInitialValue(m_cellInformation));
            // The declared column type wins; when it is not positive, the type is inferred from
            // the value, and a null value with no declared type yields -1, so no editor is set up.
            int objectType = determineObjectType(cellVal, getCellValueType());
            if (objectType > 0)
            {
                int restrictionType = getCellRestrictionsType();
                setEditor(objectType, restrictionType);
                initializeEditorValue(cellVal, restrictionType);
            }
        }
        finally
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).endBusyState();
        }
    }

    public void reinitializeComponent()
    {
        Component window = (Component) m_cellInitializer.getSupportingValue("Window");
        try
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).beginBusyState();

            // Unlike initializeComponent, no cell value is read: the control is chosen from the
            // declared type alone and then cleared with null.
            int objectType = getCellValueType();
            if (objectType > 0)
            {
                int restrictionType = getCellRestrictionsType();
                setEditor(objectType, restrictionType);
                initializeEditorValue(null, restrictionType);
            }
            else
            {
                // With no component, getValue returns null, isValid returns true and isEnabled
                // returns true.
                m_component = null;
            }
        }
        finally
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).endBusyState();
        }
    }

    public void reinitializeComponentValue()
    {
        Component window = (Component) m_cellInitializer.getSupportingValue("Window");
        try
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).beginBusyState();

            // Only the value and options are refreshed and the current control is kept, so an
            // earlier initialize call must already have chosen one.
            Object cellVal = m_cellInitializer.getCellInitialValue(m_cellInformation);
            cellVal = unwrapValue(cellVal);
            
            int restrictionType = getCellRestrictionsType();
            
            initializeEditorValue(cellVal, restrictionType);
        }
        finally
        {
            if (window instanceof ILBusyListener)
                ((ILBusyListener)window).endBusyState();
        }
    }

	public Object getCellEditorValue()
	{
		return getValue();
	}
	
	public void setCellEditorValue(Object value)
	{
		setValue(value);
	}

    protected void initializeEditorValue(Object cellVal, int restrictionType)
    {
        // Only list and range restrictions need the option list; every other restriction goes
        // straight to setValue.
        if (ColumnType.tEnum == restrictionType || ColumnType.tEditableEnum == restrictionType || ColumnType.tRange == restrictionType)
        {
            Object[] objarrOptions = m_cellInitializer.getCellOptionList(m_cellInformation);
            switch (restrictionType)
            {
            case ColumnType.tEnum:
                // fixed option list, always offering NOT_SET as last entry
                {
                    Object[] objarr;
                    if (null != objarrOptions && 0 < objarrOptions.length)
                    {
                        // For example, options {A, B} become {A, B, NOT_SET}, and null or empty
                        // options become just {NOT_SET}, so a fixed list always lets the user
                        // clear the cell.
                        objarr = new Object[objarrOptions.length + 1];
                        System.arraycopy(objarrOptions, 0, objarr, 0, objarrOptions.length);
                        objarr[objarrOptions.length] = ILStringListControl.NOT_SET;
                    }
                    else
                        objarr = new Object[] { ILStringListControl.NOT_SET };
                    setListValues(objarr);
                }
                break;
            case ColumnType.tEditableEnum:
                // Editable lists take the options unchanged; in the list controls shown here, null
                // options disable the list.
                setListValues(objarrOptions);
                break;
            case ColumnType.tRange:
                // options hold the minimum and maximum value
                if (null != objarrOptions)
                    setRangeValues(objarrOptions[0], objarrOptions[1]);
                // Bounds are applied only when options exist; otherwise the bounds left by
                // setEditor remain.
                break;
            }
        }
        // The value is set after options and bounds, because the integer list control rejects a
        // value outside its bounds and list controls select among the items just loaded.
        setValue(cellVal);
    }

    public void setValue(Object cellVal)
    {
        if (m_component instanceof ILEditorControlInterface)
            ((ILEditorControlInterface)m_component).setValue(cellVal);
    }

    public Object getValue()
    {
        Object objReturn = null;
        if (m_component instanceof ILEditorControlInterface)
            objReturn = ((ILEditorControlInterface)m_component).getValue();
        return objReturn;
    }

    public void setRangeValues(Object minValue, Object maxValue)
    {
        if (m_component instanceof ILEditorControlInterface)
            ((ILEditorControlInterface)m_component).setRangeValues(minValue, maxValue);
    }

    public void setListValues(Object[] cellOptions)
    {
        if (m_component instanceof ILEditorControlInterface)
            ((ILEditorControlInterface)m_component).setListValues(cellOptions);
    }

    public boolean isValid()
    {
        if (m_component instanceof ILEditorControlInterface)
            return ((ILEditorControlInterface)m_component).isValid();
        else
            return true;
    }
    
	protected void changeEditedValue(Object value)
	{
		setValue(value);
	}

    /**
     * For example, a defaultVal of 2 returns 2 whatever the value; a defaultVal of 0 with a value
     * asks ILPolymorphicCellReference; a defaultVal of 0 with a null value returns -1.
     */
    protected static int determineObjectType(Object cellVal, int defaultVal)
    {
        int objectType = -1;
        if (defaultVal > 0)
            objectType = defaultVal;
        else if (null != cellVal)
            objectType = ILPolymorphicCellReference.determineValueType(cellVal);
        return objectType;
    }

    protected void setEditor(int objectType, int restrictionType)
    {
        // This editor is detached from the old control first, because the same control may be
        // reused and is attached again at the end of this method.
        if (null != m_component)
            m_component.removeKeyListener(this);

        switch (restrictionType)
        {
        case ColumnType.tEnum:
            setListEditor(objectType);
            if (m_component instanceof ILComboBox)
                ((ILComboBox)m_component).setEditable(false);
            break;
        case ColumnType.tDisplayLevel:
            setExpandEditor(objectType);
            break;
        case ColumnType.tFolder:
            // A new tree combo is built on every call and never reused; AutoShow defaults to true
            // when absent.
            m_component = new ILEmbeddedTreeComboBox(m_cellInitializer, 5);
            Boolean bAutoShow = (Boolean) m_cellInitializer.getSupportingValue("AutoShow");
            ((ILEmbeddedTreeComboBox)m_component).setAutoShow(bAutoShow == null || bAutoShow.booleanValue());
            break;
        case ColumnType.tEditableEnum:
            setListEditor(objectType);
            if (m_component instanceof ILComboBox)
                ((ILComboBox)m_component).setEditable(true);
            break;
        default:
            setNormalEditor(objectType);
            break;
		}
        // The cell information receives the control's data model: a Document for the text field,
        // or the combo model for lists.
        if (m_cellInformation != null && m_component instanceof ILEditorControlInterface)
            m_cellInformation.setData(((ILEditorControlInterface)m_component).getDataModel());
        m_component.addKeyListener(this);
    }

    /**
     * Class objects are looked up on first use and cached, then compared by exact class, so a
     * subclass never counts as a match.
     */
    private static Class ilBooleanControlClass, ilDateControlClass, ilIntegerControlClass, ilDoubleControlClass, ilIconControlClass, ilStringControlClass;
    private static Class ilDateListControlClass, ilIntegerListControlClass, ilDoubleListControlClass, ilStringListControlClass;

    // value types: 1 integer, 2 double, 4 date, 6 boolean, 7 icon
    private void setNormalEditor(int objectType)
    {
        switch (objectType)
        {
        default:
            // Exact-class matching keeps a reused ILIntegerControl from being taken for an
            // ILStringControl, even though it extends it.
            if (null == m_component || ! m_component.getClass().equals(null == ilStringControlClass ? (ilStringControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILStringControl")) : ilStringControlClass))
                m_component = new ILStringControl();
            break;
        case ValueType.VTInteger:
            if (null == m_component || ! m_component.getClass().equals(null == ilIntegerControlClass ? (ilIntegerControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILIntegerControl")) : ilIntegerControlClass))
                m_component = new ILIntegerControl();
            else
                ((ILIntegerControl)m_component).setRangeValues(null, null);
            break;
        case ValueType.VTFloat:
            if (null == m_component || ! m_component.getClass().equals(null == ilDoubleControlClass ? (ilDoubleControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILDoubleControl")) : ilDoubleControlClass))
                m_component = new ILDoubleControl();
            else
                ((ILDoubleControl)m_component).setRangeValues(null, null);
            break;
        case ValueType.VTBoolean:
            if (null == m_component || ! m_component.getClass().equals(null == ilBooleanControlClass ? (ilBooleanControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILBooleanControl")) : ilBooleanControlClass))
                m_component = new ILBooleanControl();
            break;
        case ValueType.VTIcon:
            if (null == m_component || ! m_component.getClass().equals(null == ilIconControlClass ? (ilIconControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILIconControl")) : ilIconControlClass))
                m_component = new ILIconControl();
            break;
        case ValueType.VTDate:
            if (null == m_component || ! m_component.getClass().equals(null == ilDateControlClass ? (ilDateControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILDateControl")) : ilDateControlClass))
            {
                Boolean bFocusTraversable = (Boolean) m_cellInitializer.getSupportingValue("FocusTraversable");
                // FocusTraversable defaults to false when absent.
                m_component = new ILDateControl(null, bFocusTraversable != null && bFocusTraversable.booleanValue());
            }
            else
                ((ILDateControl)m_component).setRangeValues(null, null);
            break;
        }
    }
    
    private void setListEditor(int objectType)
    {
        switch (objectType)
        {
        default:
            if (null == m_component || ! m_component.getClass().equals(null == ilStringListControlClass ? (ilStringListControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILStringListControl")) : ilStringListControlClass))
                m_component = new ILStringListControl();
            break;
        case ValueType.VTInteger:
            if (null == m_component || ! m_component.getClass().equals(null == ilIntegerListControlClass ? (ilIntegerListControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILIntegerListControl")) : ilIntegerListControlClass))
                m_component = new ILIntegerListControl();
            break;
        case ValueType.VTFloat:
            if (null == m_component || ! m_component.getClass().equals(null == ilDoubleListControlClass ? (ilDoubleListControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILDoubleListControl")) : ilDoubleListControlClass))
                m_component = new ILDoubleListControl();
            break;
        case ValueType.VTBoolean:
            if (null == m_component || ! m_component.getClass().equals(null == ilBooleanControlClass ? (ilBooleanControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILBooleanControl")) : ilBooleanControlClass))
                m_component = new ILBooleanControl();
            break;
        case ValueType.VTIcon:
            if (null == m_component || ! m_component.getClass().equals(null == ilIconControlClass ? (ilIconControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILIconControl")) : ilIconControlClass))
                m_component = new ILIconControl();
            break;
        case ValueType.VTDate:
            if (null == m_component || ! m_component.getClass().equals(null == ilDateListControlClass ? (ilDateListControlClass=classForName("com.lorlevik.intralink.component.table.celledit.ILDateListControl")) : ilDateListControlClass))
                m_component = new ILDateListControl();
            break;
        }
    }
    
    private void setExpandEditor(int objectType)
    {
        // A fresh panel is built on every call; objectType is not used.
        m_component = new icExpandEditor(this);
    }
	
	protected Object unwrapValue(Object cellVal)
	{
		// A TblCellValue yields its inner value; anything else, including null, passes through
		// unchanged.
		return cellVal instanceof TblCellValue? ((TblCellValue)cellVal).getValue(): cellVal;
	}

    /**
     * Placeholder for display-level cells: once Swing lays it out, it stops editing on a later
     * event-queue pass, so the cell does not stay in edit mode.
     */
    public static class icExpandEditor extends JPanel {

        final ILPolymorphicCellEditor cellEditor;

        icExpandEditor(ILPolymorphicCellEditor cellEditor) {
            this.cellEditor = cellEditor;
            setOpaque(false);
        }

        public void validate() {
            super.validate();
            
            // invokeLater defers the stop until the current layout pass has finished.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    cellEditor.fireEditingStopped();
                }
            });
        }
    }
    
    public void setEnabled(boolean bEnabled)
    {
        if (null != m_component)
            m_component.setEnabled(bEnabled);
    }

    public boolean isEnabled()
    {
        // With no control, the editor reports itself enabled.
        return (null != m_component? m_component.isEnabled(): true);
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no checked
     * exception handling.
     */
    static Class classForName(String strClassName)
    {
        Class c;
        try { c = Class.forName(strClassName); }
        catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
        return c;
    }
}
