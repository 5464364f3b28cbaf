package com.lorlevik.intralink.client.admin.attribdef;

import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILPolymorphicCellReference;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.ila.AttrClassObjectInfo;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Data model operations for attribute property dialogs
 */
public class ILAttributeDataModel implements ILReportAdapterInterface
{
//CONSTANTS
/**
 * Action command for the restriction type 'None'
 */
public final static String RESTRICTION_NONE     = "restrictionNone";
/**
 * Action command for the restriction type 'List of values'
 */
public final static String RESTRICTION_LIST     = "restrictionList";
/**
 * Action command for the restriction type 'Range'
 */
public final static String RESTRICTION_RANGE    = "restrictionRange";


//MEMBER VARIABLES
//To the viewers
private ILPlainDocument             m_docAttributeName;
private ILPlainDocument             m_docAttributeDesc;
private ILAttributeTypeComboBoxModel m_cmbAttributeType;
private ButtonModel                  m_btmNoDefaultProperty;
private ButtonModel                  m_btmIndexed;
private icRestrictionButtonGroup    m_ssmRestrictionType;
private ILListModel                  m_lstValidValueList;
private ListSelectionModel          m_lsmValidValueList;
private icAttributeInitializer      m_cellInitializer;
private icPolymorphicCellReference  m_curValue;
private icPolymorphicCellReference  m_minValue;
private icPolymorphicCellReference  m_maxValue;
private icPolymorphicCellReference  m_defValue;

//Internal data
private icAttributePropertyModel    m_cmbAttrProperty;
private boolean                     m_bNewAttribute;


/**
 * Creates a new <CODE>ILAttributeDataModel</CODE> instance.
 */
public      ILAttributeDataModel(
)
{
    m_docAttributeName = new ILPlainDocument();
    m_docAttributeDesc = new ILPlainDocument();
    m_bNewAttribute = true;

    m_cellInitializer = new icAttributeInitializer();
    m_curValue = new icPolymorphicCellReference();
    m_minValue = new icPolymorphicCellReference();
    m_maxValue = new icPolymorphicCellReference();
    m_defValue = new icPolymorphicCellReference();

    m_ssmRestrictionType = new icRestrictionButtonGroup();

    m_cmbAttributeType = new ILAttributeTypeComboBoxModel();
    // Each value cell listens to the type model, so a selection change resets it to the new type
    // with a null value. icTypeChangeListener separately resets the restriction and clears the
    // valid value list.
    m_cmbAttributeType.addListDataListener(m_curValue);
    m_cmbAttributeType.addListDataListener(m_minValue);
    m_cmbAttributeType.addListDataListener(m_maxValue);
    m_cmbAttributeType.addListDataListener(m_defValue);
    m_cmbAttributeType.addListDataListener(new icTypeChangeListener());

    // Class type 0 equals the field's initial value, so setClassType skips building choices. The
    // model starts empty, with nothing selected, and disabled.
    m_cmbAttrProperty = new icAttributePropertyModel(
        0
    );

    m_btmNoDefaultProperty = new JToggleButton.ToggleButtonModel();
    m_btmNoDefaultProperty.setSelected(true);

    m_btmIndexed = new JToggleButton.ToggleButtonModel();
    m_btmIndexed.setSelected(false);

    m_lstValidValueList = new ILListModel();
    m_lsmValidValueList = new DefaultListSelectionModel();
    m_lsmValidValueList.setSelectionMode(
        DefaultListSelectionModel.SINGLE_SELECTION
    );
}

/**
 * Add a value type change listener for the list edit value
 *
 * @param ilc the input listener
 */
public  void        addListEditValueTypeChangeListener(
    ChangeListener  ilc
)
{
    m_cellInitializer.addValueTypeChangeListener(ilc, m_curValue);
}

/**
 * Add a value type change change listener for the default value
 *
 * @param ilc the input listener
 */
public  void        addDefaultValueTypeChangeListener(
    ChangeListener  ilc
)
{
    m_cellInitializer.addValueTypeChangeListener(ilc, m_defValue);
}

/**
 * Add a value type change change listener for the minimum value of a range
 *
 * @param ilc the input listener
 */
public  void        addMinValueTypeChangeListener(
    ChangeListener  ilc
)
{
    m_cellInitializer.addValueTypeChangeListener(ilc, m_minValue);
}

/**
 * Add a value type change change listener for the maximum value of a range
 *
 * @param ilc the input listener
 */
public  void        addMaxValueTypeChangeListener(
    ChangeListener  ilc
)
{
    m_cellInitializer.addValueTypeChangeListener(ilc, m_maxValue);
}

/**
 * Get a reference to the 'Name' attribute property document for display purposes.
 *
 * @return a reference to the 'Name' document.
 */
public  ILPlainDocument getAttributeNameDocument()
{
    return m_docAttributeName;
}

/**
 * Get a reference to the 'Description' attribute property document for display purposes.
 *
 * @return a reference to the 'Description' document.
 */
public  ILPlainDocument getAttributeDescDocument()
{
    return m_docAttributeDesc;
}

/**
 * Get a reference to the attribute type model for display purposes.
 *
 * @return a reference to the <CODE>ComboBoxModel</CODE> containing the
 *         attribute types.
 */
public  ILAttributeTypeComboBoxModel    getAttributeTypeComboBoxModel()
{
    return m_cmbAttributeType;
}

/**
 * Get a reference to the attribute class and builtin properties model
 * for display purposes.
 *
 * @return a reference to the <CODE>ComboBoxModel</CODE> containing the
 *         attribute class and builtin properties
 */
public  ComboBoxModel   getAttributePropertyComboBoxModel()
{
    return m_cmbAttrProperty;
}

/**
 * Get a reference to the properties 'No default value' button model
 * for display purposes.
 *
 * @return a reference to the toggle button model which represents
 *         the 'No default value' property
 */
public  ButtonModel getNoDefaultModel()
{
    return m_btmNoDefaultProperty;
}

/**
 * Get a reference to the properties 'Indexed' button model
 * for display purposes.
 *
 * @return a reference to the toggle button model which represents
 *         the 'Indexed' property
 */
public  ButtonModel getIndexedModel()
{
    return m_btmIndexed;
}

/**
 * Get the radio button model that encapsulates the restriction type settings
 * for displaying and changing the data restriction.
 *
 * @return the radio button model which represents the restriction type settings
 */
public icRestrictionButtonGroup getRestrictionTypeButtonGroup() {
    return m_ssmRestrictionType;
}

/**
 * Adds the <code>ChangeListener</code> as a change listener to the restriction type.
 *
 * @param l the <code>ChangeListener</code> to be added
 */
public void addRestrictionTypeListener(ChangeListener l) {
    m_ssmRestrictionType.addChangeListener(l);
}

/**
 * Get a reference to the cell which is responsible for holding the
 * list edit value for display and editing purposes.
 *
 * @return a reference to the cell that holds the list edit value
 */
public  ILCellReference getListEditValueReference()
{
    return m_curValue;
}

/**
 * Get a reference to the list value list that keeps all restricted values
 * for display purposes.
 *
 * @return a reference to the list that keeps all the restricted values
 */
public  ILListModel getValidValueList()
{
    return m_lstValidValueList;
}

/**
 * Get the selection model that controls the selection of cells in
 * the valid value list.
 *
 * @return the <CODE>ListSelectionModel</CODE> that controls the restriction cell selection
 */
public  ListSelectionModel  getValidValueListSelectionModel()
{
    return m_lsmValidValueList;
}

/**
 * Get a selected valid value specified by user from restricted value list.
 *
 * @return the selected item
 */
public  Object  getSelectedValidValueItem()
{
    Object  objValidValueItem = null;

    // Single selection mode makes the minimum index the only selected row. Elements must be
    // icListObject, as every insertion in this class makes them.
    if (!m_lsmValidValueList.isSelectionEmpty())
    {
        int minSelectionIndex = m_lsmValidValueList.getMinSelectionIndex();
        icListObject obj = (icListObject)m_lstValidValueList.elementAt(
            minSelectionIndex
        );
        objValidValueItem = obj.getData();
    }

    return objValidValueItem;
}

/**
 * Get a reference to the cell which is responsible for holding the
 * min value for attributes with a range restriction
 * for display and editing purposes.
 *
 * @return a reference to the cell that holds the min value
 *         for attributes with a range restriction
 */
public  ILCellReference getMinValueReference()
{
    return m_minValue;
}

/**
 * Get a reference to the cell which is responsible for holding the
 * max value for attributes with a range restriction
 * for display and editing purposes.
 *
 * @return a reference to the cell that holds the max value
 *         for attributes with a range restriction
 */
public  ILCellReference getMaxValueReference()
{
    return m_maxValue;
}

/**
 * Get a reference to the cell which is responsible for holding the
 * default value for attributes
 * for display and editing purposes.
 *
 * @return a reference to the cell that holds the default value
 */
public  ILCellReference getDefaultValueReference()
{
    return m_defValue;
}

/**
 * Get the name of the attribute
 *
 * @return the name of the attribute
 */
public  String  getAttributeName()
{
    String  strAttributeName = null;

    try
    {
        // The range spans the whole document, so an empty document yields an empty string. Null
        // comes back only if getText rejects the range.
        strAttributeName = m_docAttributeName.getText(
            0,
            m_docAttributeName.getLength());
    }
    catch (BadLocationException blx) { }

    return strAttributeName;
}

/**
 * Use this method to set an attribute's name.
 *
 * @param name attribute's name
 */
public  void  setAttributeName(
    String name
)
{
    //Set the name
    updateDocument(m_docAttributeName, name);
}

/**
 * Get the description of the attribute
 *
 * @return the description of the attribute
 */
public  String  getAttributeDesc()
{
    String  strAttributeDesc = null;
    try
    {
        strAttributeDesc = m_docAttributeDesc.getText(
            0,
            m_docAttributeDesc.getLength());
    }
    catch (BadLocationException blx) { }

    return strAttributeDesc;
}

/**
 * Use this method to set an attribute's description.
 *
 * @param desc attribute's description
 */
public  void  setAttributeDesc(
    String desc
)
{
    //Set the description
    updateDocument(m_docAttributeDesc, desc);
}

/**
 * Get the attribute 'Versioned' property of the attribute
 *
 * @return the 'Versioned' property of the attribute
 */
public  boolean getAttributeVersionedProperty()
{
    return m_cmbAttrProperty.isVersioned();
}

/**
 * Get the attribute 'File-based' property of the attribute
 *
 * @return the 'File-based' property of the attribute
 */
public  boolean getAttributeFileBasedProperty()
{
    return m_cmbAttrProperty.isFileBased();
}

/**
 * Get the attribute 'LifeCycle' property of the attribute
 *
 * @return the 'LifeCycle' property of the attribute
 */
public  boolean getAttributeLifeCycleProperty()
{
    return m_cmbAttrProperty.isLifeCycled();
}

/**
 * Get the value type of the attribute
 *
 * @return the value type of the attribute
 */
public  int getValueType()
{
    return m_cmbAttributeType.getValueType();
}

/**
 * Use this method to set the attribute's type.
 *
 * @param valueType the value type
 */
public  void  setValueType(
    int valueType
)
{
    m_cmbAttributeType.setValueType(valueType);
}

/**
 * Get the restriction type of the attribute
 *
 * @return the restriction type, or 0 if none is selected
 */
public  int getRestrictionType()
{
    int restrictionType
        = 0;
    if (m_ssmRestrictionType.isSelected()) {
        restrictionType = m_ssmRestrictionType.getSelectedIndex();
    }

    return restrictionType;
}

/**
 * Get the valid values for restriction.
 *
 * @return valid object array.
 */
public  Object[]    getRestrictedValues(
)
throws  ILAppException
{
    // Types 6 and 2 return the list values in display order; an empty list gives an empty array.
    // Type 3 returns {min, max}, and any other type gives null. Min and max may be null, or throw
    // ILAppException when their text does not parse.
    int restrictionType = getRestrictionType();

    int     numValues;
    Object[]    values = null;

    // Restriction types 6 and 2 both denote a list of values
    if ((restrictionType == ColumnType.tEditableEnum)
        || (restrictionType == ColumnType.tEnum))
    {
        numValues = m_lstValidValueList.getSize();

        values = new Object[numValues];

        //Extract all valid values
        while (--numValues >= 0) {
            icListObject obj = (icListObject)m_lstValidValueList.elementAt(numValues);
            values[numValues] = obj.getData();
        }
    } else if (restrictionType == ColumnType.tRange) {
        values = new Object[2];
        values[0] = getMinRangeValue();
        values[1] = getMaxRangeValue();
    }
    return values;
}

/**
 * Use this method to set the attribute's restriction type.
 *
 * @param restrictionType the restriction type
 */
public  void  setRestrictionType(
    int restrictionType
)
{
    m_ssmRestrictionType.setSelectedIndex(restrictionType);
}

/**
 * Use this method to set the attribute's valid value list.
 * Calling this method will clear all existing values.
 *
 * @param values the valid values for this attribute
 */
public  void  setValidValues(
    Object[] values
)
{
    // The old values are cleared first, so a null array throws NullPointerException with the list
    // already empty.
    clearValidValues();

    for (int i = 0 ; i < values.length ; ++i) {
        addValidValue(values[i]);
    }
}

/**
 * Use this method to add a valid value for the restriction list
 *
 * @param value the value to be added to the restriction list.
 */
public  void  addValidValue(
    Object value
)
{
    m_lstValidValueList.addElement(new icListObject(value));
}

/**
 * Use this method to change the specified object.
 *
 * @param obj the object to take the place of the selected value.
 */
public  void setSelectedValidValue(Object obj)
{
    int minSelectionIndex = m_lsmValidValueList.getMinSelectionIndex();
    if (minSelectionIndex >= 0) {
        m_lstValidValueList.setElementAt(new icListObject(obj), minSelectionIndex);
    }
}

/**
 * Use this method to remove the selected valid value from the restriction list
 */
public  void  removeSelectedValidValue()
{
    // The selection is cleared before the removal so it never points at a removed row. It is then
    // set to the row that moved into the gap, or to the new last row: removing index 2 of three
    // selects index 1, while removing index 0 selects the new index 0. When the list becomes empty
    // the index is -1, which DefaultListSelectionModel ignores.
    int minSelectionIndex = m_lsmValidValueList.getMinSelectionIndex();
    if (minSelectionIndex >= 0) {
        m_lsmValidValueList.clearSelection();
        m_lstValidValueList.removeElementAt(minSelectionIndex);
        if (minSelectionIndex >= m_lstValidValueList.getSize()) {
            --minSelectionIndex;
        }
        m_lsmValidValueList.setSelectionInterval(minSelectionIndex, minSelectionIndex);
    }
}

/**
 * Use this method to clear existing list of valid values.
 */
public  void  clearValidValues()
{
    m_lsmValidValueList.clearSelection();
    m_lstValidValueList.removeAllElements();
}

/**
 * The attribute initializer provides the cell characteristics of the
 * value cells held by this model.
 *
 * @return a reference to the attribute cell initializer
 */
public  ILCellInitializer   getCellInitializer()
{
    return m_cellInitializer;
}

/**
 * Get the value of the cell which is responsible for holding the list edit value.
 *
 * @return the list edit value
 */
public  Object  getListEditValue()
throws  ILAppException
{
    return m_cellInitializer.getReferenceData(m_curValue);
}

/**
 * Stores the value tagged with the current value type. If the cell held a different type, its
 * restriction and options are reset.
 */
public  void  setListEditValue(
    Object obj
)
{
    m_curValue.setValue(getValueType(), obj);
}


/**
 * Use this method to retrieve the attribute's minimum value for restriction.
 *
 * @return the minimum value
 */
public  Object    getMinRangeValue()
throws  ILAppException
{
    return m_cellInitializer.getReferenceData(m_minValue);
}

/**
 * Use this method to set the attribute's minimum value for restriction.
 *
 * @param obj the object representing the minimum value
 */
public  void  setMinRangeValue(
    Object  obj
)
{
    m_minValue.setValue(getValueType(), obj);
}

/**
 * Retrieve the attribute max value for restriction.
 *
 * @return the max value
 */
public  Object    getMaxRangeValue()
throws  ILAppException
{
    return m_cellInitializer.getReferenceData(m_maxValue);
}

/**
 * Use this method to set the max value for restriction.
 *
 * @param obj the object representing the max value
 */
public  void setMaxRangeValue(
    Object  obj
)
{
    m_maxValue.setValue(getValueType(), obj);
}

/**
 * Retrieve the attribute's default value.
 *
 * @return the default value
 */
public  Object    getDefaultValue()
throws  ILAppException
{
    Object obj = null;

    // When 'No default value' is ticked, the cell's content is ignored and null is returned.
    if (!m_btmNoDefaultProperty.isSelected()) {
        obj = m_cellInitializer.getReferenceData(m_defValue);

        // For value type 6, only a Boolean counts as a default; anything else yields null.
        if ((getValueType() == ValueType.VTBoolean)
            && !(obj instanceof Boolean))
        {
                obj = null;
        }
    }

    return obj;
}

/**
 * Use this method to set the attribute's default value.
 *
 * @param obj the object representing the default value
 */
public  void setDefaultValue(
    Object  obj
)
{
    // A null value ticks 'No default value'. The toggle is set before the value, so listeners of
    // the cell already see the matching toggle state.
    m_btmNoDefaultProperty.setSelected(obj == null);

    m_defValue.setValue(getValueType(), obj);
}

/**
 * Use this method to know if an attribute is indexed or not.
 *
 * @return the index state
 */
public  boolean   isIndexed()
{
    return m_btmIndexed.isSelected();
}

/**
 * Use this method to set the indexed state of an attribute.
 *
 * @param isIndexed the new indexed state of the attribute
 */
public  void  setIndexed(
    boolean isIndexed
)
{
    m_btmIndexed.setSelected(isIndexed);
}

/**
 * Use this method to auto set an attribute's builtin properties.
 *
 * @param versioned the new versioned state of the attribute
 * @param fileBased the new file based state of the attribute
 * @param lifeCycled the new life cycle state of the attribute
 */
public  void  setAttributeProperties(
    boolean versioned,
    boolean fileBased,
    boolean lifeCycled
)
{
    m_cmbAttrProperty.setSelected(versioned, fileBased, lifeCycled);
}

/**
 * Use this method to auto set an attribute's class type, name and description.
 * A <CODE>null</CODE> name marks the attribute as new.
 *
 * @param classType the classtype of the attribute
 * @param name attribute's name
 * @param desc attribute's description
 */
public  void  setAttributeProperties(
    int classType,
    String name,
    String desc
)
{
    setAttributeName(name);
    setAttributeDesc(desc);
    // A null name marks the attribute as new and leaves the name document empty. The flag is
    // passed to setClassType, which enables property choices only for new attributes, and
    // icTypeChangeListener reads it later.
    m_bNewAttribute = (name == null);
    m_cmbAttrProperty.setClassType(classType, m_bNewAttribute);
}

/**
 * Make a correct attribute object value from string
 *
 * @param valueType value type of atribute.
 * @param text the text to parse
 * @return correct data representation of the attribute
 */
public  static  Object  getObjectFromString(
    int     valueType,
    String  text
)
throws  ILAppException
{
    Object  obj = null;

    // Null or empty text gives null without any parse attempt.
    if ((text != null) && (text.length() > 0))
    {
        try {
            switch (valueType)
            {
                case ValueType.VTFloat:                    obj = ILFloatFormat.makeFloatFromString(text);                 break;
                case ValueType.VTInteger:                    obj = Integer.valueOf(text);                                   break;
                // Boolean.valueOf never throws: any text other than "true", ignoring case, gives
                // FALSE.
                case ValueType.VTBoolean:                    obj = Boolean.valueOf(text);                                   break;
                case ValueType.VTDate:                    obj = ILDateFormat.makeDateFromString(text);                   break;
                // Whitespace-only text gives null.
                case ValueType.VTString:                    text = text.trim(); if (text.length() > 0) obj = text;         break;
                // Unknown value types give null.
                default:
                    //Do nothing
            }
        } catch (Throwable th) {
            StringBuffer msg = new StringBuffer(ResourceManager.getString("errInvalidInputString"));
            throw new ILAppException(msg.append(' ').append(text).toString());
        }
    }

    return obj;
}

/**
 * Make a correct attribute object value from document
 *
 * @param doc the document to parse
 * @param valueType value type of atribute.
 * @return correct data representation of the attribute
 */
public  static  Object  getObjectFromDocument(
    Document    doc,
    int         valueType
)
throws  ILAppException
{
    Object  obj = null;

    try {
        obj = getObjectFromString(valueType, doc.getText(0, doc.getLength()));
    } catch (BadLocationException blx) { }

    return obj;
}

/**
 * Make a String object from data computed by viewer
 *
 * @param obj the object to be converted
 * @return String representation of the data.
 */
public  static  String  getStringFromObject(
    Object obj
)
{
    String  text = null;

    // Dates and Doubles use the ILDateFormat and ILFloatFormat counterparts of the parsers in
    // getObjectFromString. Null gives null.
    if (obj instanceof Date) {
        text = ILDateFormat.makeStringFromDate((Date)obj);
    } else if (obj instanceof Double) {
        text = ILFloatFormat.makeStringFromFloat(((Double)obj).doubleValue());
    } else if (obj != null) {
        text = obj.toString();
    }

    return text;
}

//INTERNAL METHODS
private void        updateDocument(
    ILPlainDocument doc,
    String      text
)
{
    try {
        // The whole content is replaced; null text leaves the document empty.
        doc.remove(0, doc.getLength());

        if (text != null) {
            doc.insertString(0, text, null);
        }
    } catch (BadLocationException blx) { }
}

private String      toText(
    ILCellReference ref
)
{
    return m_cellInitializer.format(ref);
}

//IMPLEMENTS ILReportAdapterInterface
public  void  writeObjectToReportAdapter(
    String      strNameSpace,
    ILReportAdapter adapter
)
throws  ILAppException,
        IOException
{
    //Properties
    adapter.writeHtmlResourceTag("lblAAPProperties", ILReportAdapter.HTML_ENUM_H2, null);

    //Attribute name
    adapter.writePlainDocumentToHtml("lblAAPName", m_docAttributeName);

    //Attribute description
    adapter.writePlainDocumentToHtml("lblAAPDescription", m_docAttributeDesc);

    //Attribute type
    adapter.writeTextToHtml("lblAAPType",  m_cmbAttributeType.getSelectedItem().toString());
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE,      "border=\"1\" cellspacing=\"0\"");
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW,     null);
    // The three labels here and the three yes/no cells below are written in the same order, so
    // moving one means moving its partner.
    adapter.writeHtmlResourceTag("lblAAPVersionedHtml",       ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlResourceTag("lblAAPFileBasedHtml",       ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlResourceTag("lblAAPPIVLifeCycleHtml",   ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END,    null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW,     null);
    adapter.writeHtmlTag(getAttributeVersionedProperty()  ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, ILReportAdapter.HTML_ENUM_CEIL, null);
    adapter.writeHtmlTag(getAttributeFileBasedProperty()      ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, ILReportAdapter.HTML_ENUM_CEIL, null);
    adapter.writeHtmlTag(getAttributeLifeCycleProperty() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, ILReportAdapter.HTML_ENUM_CEIL, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END,     null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END,        null);
    adapter.writeHtmlLine();

    //Data type properties

    int iType = getRestrictionType();

    String      strRestrictionTitle;
    // This switch and the one below must cover the same types, so the title matches the body that
    // follows.
    switch (iType)
    {
        case ColumnType.tEditableEnum:
        case ColumnType.tEnum:
            strRestrictionTitle = "lblAAPListOfValuesColon";                                                    break;
        case ColumnType.tRange:
            strRestrictionTitle = "lblAAPRangeOfValues";                                                        break;
        default:
            strRestrictionTitle = "lblNone";
    }

    adapter.writeHtmlResourceTag("lblAADataTypeProperties", ILReportAdapter.HTML_ENUM_H2, null);
    adapter.writeTextToHtml("lblAAPRestrictions", ResourceManager.getString(strRestrictionTitle));
    switch (iType)
    {
        case ColumnType.tEditableEnum:
        case ColumnType.tEnum:
        //Write restriction strings
        m_lstValidValueList.writeObjectToReportAdapter("lblAAPListOfValuesColon", adapter);
        break;

        case ColumnType.tRange:
        //Write Minimum and maximum values
        adapter.writeTextToHtml("lblAAPMinValue", toText(m_minValue));
        adapter.writeTextToHtml("lblAAPMaxValue", toText(m_maxValue));
        break;

        default:
        //Write 'no restrictions'
        adapter.writeHtmlResourceTag("lblAANoRestrictions", ILReportAdapter.HTML_ENUM_TEXT, null);
    }
    adapter.writeHtmlLine();
    // With 'No default value' ticked, an empty string is written instead of the cell.
    adapter.writeTextToHtml("lblAADefaultValue", (m_btmNoDefaultProperty.isSelected() ? "" : toText(m_defValue)));
    adapter.writeHtmlLine();
}


/**
 * Keeps the restriction type button models in a fixed order and exposes
 * the selected restriction type value through <code>SingleSelectionModel</code>.
 */
public static class icRestrictionButtonGroup extends ButtonGroup implements SingleSelectionModel {
    /** Contains the order of the type values corresponding to the array index. */
    protected static int[] TYPES = {
        1,
        3,
        2
    };
    /** The <code>ChangeEvent</code> that is fired from this button group. */
    protected ChangeEvent m_eChange = new ChangeEvent(this);
    /** A vector that contains all listeners. */
    protected Vector m_vListeners = new Vector();

    /**
     * Buttons go straight into the inherited vector in the order None, Range, List. This order
     * must match TYPES (1, 3, 2), because a button's position is its index into TYPES: button 1
     * stands for type 3 and button 2 for type 2. The overridden add() does nothing, so this is the
     * only way buttons enter the group. m_vListeners already exists when setSelected fires here,
     * because field initializers run right after super().
     */
    icRestrictionButtonGroup() {
        super();
        ButtonModel btm = new JToggleButton.ToggleButtonModel();
        btm.setActionCommand(ILAttributeDataModel.RESTRICTION_NONE);
        btm.setGroup(this);
        ((Vector)buttons).addElement(btm);
        setSelected(btm, true);
        btm = new JToggleButton.ToggleButtonModel();
        btm.setActionCommand(ILAttributeDataModel.RESTRICTION_RANGE);
        btm.setGroup(this);
        ((Vector)buttons).addElement(btm);
        btm = new JToggleButton.ToggleButtonModel();
        btm.setActionCommand(ILAttributeDataModel.RESTRICTION_LIST);
        btm.setGroup(this);
        ((Vector)buttons).addElement(btm);
    }

    /** This method is not supported. */
    public void add(AbstractButton b) {
    }

    /** This method is not supported. */
    public void remove(AbstractButton b) {
    }

    /** This method is not supported. */
    public Enumeration getElements() {
        // Buttons are not exposed; the enumeration is always empty.
        return new Vector().elements();
    }

    public void setSelected(ButtonModel m, boolean b) {
        super.setSelected(m, b);
        fireChangeEvent();
    }

    protected void fireChangeEvent() {
        int c = m_vListeners.size();
        // Listeners are called last-added first. Walking backwards also means a listener that
        // removes itself during the call does not cause another to be skipped.
        while (--c >= 0) {
            ((ChangeListener)m_vListeners.elementAt(c)).stateChanged(m_eChange);
        }
    }

    /**
     * Searches from the end. A type not in TYPES runs the index down to -1, which callers treat as
     * not found.
     */
    protected static int getIndexByType(int type) {
        int index = TYPES.length;
        while ((--index >= 0) && (type != TYPES[index]));
        return index;
    }

    public ButtonModel getModel(int type) {
        ButtonModel btm = null;
        int index = getIndexByType(type);
        if (index >= 0) {
            btm = (ButtonModel)buttons.elementAt(index);
        }
        return btm;
    }

    /**
     * The argument is an attribute value type, not a restriction type. 0 disables every button,
     * and so does value type 6 (parsed as Boolean by getObjectFromString). Value type 3 (trimmed
     * text) keeps None and List enabled but disables Range. Any other value type enables all
     * three.
     */
    public void updateState(int type) {
        boolean b1, b2, b3;
        if (type == ValueType.VTNone) {
            b1 = b2 = b3 = false;
        } else {
            b2 = b1 = (type != ValueType.VTBoolean);
            b3 = b1 && (type != ValueType.VTString);
        }
        getModel(1) // Type 'None'.
              .setEnabled(b1);
        getModel(2) // Type 'List'.
              .setEnabled(b2);
        getModel(3) // Type 'Range'.
              .setEnabled(b3);
    }

    public void addChangeListener(ChangeListener l) {
        m_vListeners.addElement(l);
    }

    public void removeChangeListener(ChangeListener l) {
        m_vListeners.removeElement(l);
    }

    public void clearSelection() {
        setSelected(null, true);
    }

    /**
     * Returns a type value, not a position. With Range selected, position 1 maps to TYPES[1] = 3.
     * Nothing selected gives -1.
     */
    public int getSelectedIndex() {
        int index = buttons.indexOf(getSelection());
        if (0 <= index && index < TYPES.length) {
            return TYPES[index];
        } else {
            return -1;
        }
    }

    public boolean isSelected() {
        return getSelection() != null;
    }

    /**
     * The argument is a type value, as returned by getSelectedIndex. A value not in TYPES, such as
     * 0, is ignored and the selection stays as it was.
     */
    public void setSelectedIndex(int index) {
        index = getIndexByType(index);
        if (index >= 0) {
            setSelected((ButtonModel)buttons.elementAt(index), true);
        }
    }
} // End of inner class icRestrictionButtonGroup


/**
 * Every method casts the reference to icPolymorphicCellReference, so only cells of this model may
 * be passed in.
 */
class  icAttributeInitializer
implements ILCellInitializer
{
    // Handle for temporary supporting values.
    protected Hashtable m_htSupportValues = new Hashtable(2);

    public void addValueTypeChangeListener(ChangeListener ilc, ILCellReference ref) {
        ((icPolymorphicCellReference)ref).addChangeListener(ilc);
    }

    public int getCellType(ILCellReference ref)
    {
        return ((icPolymorphicCellReference)ref).getValueType();
    }

    public int  getCellRestrictionsType(ILCellReference ref)
    {
        return ((icPolymorphicCellReference)ref).getRestrictionType();
    }

    public Object   getCellInitialValue(ILCellReference ref)
    {
        return ((icPolymorphicCellReference)ref).m_value;
    }

    public Object[] getCellOptionList(ILCellReference ref) {
        return ((icPolymorphicCellReference)ref).m_lstOptions;
    }

    public void putSupportingValue(String key, Object value) {
        m_htSupportValues.put(key, value);
    }

    public Object getSupportingValue(String key) {
        return m_htSupportValues.get(key);
    }

    /**
     * Text that fails to parse is formatted as null instead of raising ILAppException, so a bad
     * cell does not stop the report.
     */
    public String   format(ILCellReference ref)
    {
        Object obj = null;
        try {
            obj = getReferenceData(ref);
        } catch (ILAppException ilx) { }
        return ILAttributeDataModel.getStringFromObject(obj);
    }

    /**
     * The result depends on what the cell holds. Document text is parsed for the cell's value type
     * and may throw ILAppException. A Calendar counts only when its YEAR field is set, otherwise
     * null. A ComboBoxModel gives its selected item. Anything else falls back to the stored value.
     */
    public Object   getReferenceData(ILCellReference ref)
    throws  ILAppException
    {
        Object data = ref.getData();
        if (data instanceof Document) {
            data = ILAttributeDataModel.getObjectFromDocument((Document)data, getCellType(ref));
        } else if (data instanceof Calendar) {
            data = ((Calendar)data).isSet(Calendar.YEAR) ? ((Calendar)data).getTime(): null;
        } else if (data instanceof ComboBoxModel) {
            data = ((ComboBoxModel)data).getSelectedItem();
        } else {
            data = ((icPolymorphicCellReference)ref).m_value;
        }
        return data;
    }
} //Class icAttributeInitializer

static class icPolymorphicCellReference
extends ILPolymorphicCellReference
implements ListDataListener, ChangeListener {
    protected Object    m_value = null;
    protected Object[]  m_lstOptions = null;
    protected Vector    m_vChangeListeners = new Vector();

    protected ChangeEvent m_eChange = null;

    /**
     * Adding the same listener twice has no effect.
     */
    public void addChangeListener(ChangeListener ilc) {
        if (!m_vChangeListeners.contains(ilc)) {
            m_vChangeListeners.addElement(ilc);
        }
    }

    public void removeChangeListener(ChangeListener ilc) {
        m_vChangeListeners.removeElement(ilc);
    }

    protected void fireChangeEvent() {
        // Created on first use and reused for every later notification.
        if (m_eChange == null) {
            m_eChange = new ChangeEvent(this);
        }
        int c = m_vChangeListeners.size();
        while (--c >= 0) {
            ((ChangeListener)m_vChangeListeners.elementAt(c)).stateChanged(m_eChange);
        }
    }

    /**
     * A change of value type drops the options and resets the restriction type to 1 before the new
     * type is stored, so options built for the old type never survive. The value is stored as
     * given, not converted to the type.
     */
    void setValue(int type, Object obj) {
        if (type != super.getValueType()) {
            super.setRestrictionType(ColumnType.tNormal);
            m_lstOptions = null;
        }
        super.setValueType(type);
        m_value = obj;
        fireChangeEvent();
    }

    void setOptions(int iType, Object[] obj) {
        super.setRestrictionType(iType);
        m_lstOptions = obj;
        fireChangeEvent();
    }

    /**
     * Only events with both indices below zero, the selection-change signal of the combo models
     * here, reset the cell to the newly selected type with a null value. The source must be a
     * ComboBoxModel whose selected item is an ILAttributeType.
     */
    public void contentsChanged(ListDataEvent e) {
        if ((e.getIndex0() < 0) && (e.getIndex1() < 0)) {
            setValue(((ILAttributeType)((ComboBoxModel)e.getSource()).getSelectedItem()).getValueType(),
                     null);
        }
    }

    public void intervalAdded(ListDataEvent e){}
    public void intervalRemoved(ListDataEvent e){}

    /**
     * The source must be a SingleSelectionModel. Its selected index, which for the restriction
     * group is a type value, becomes the restriction type, and the option list is cleared.
     */
    public void stateChanged(ChangeEvent e) {
        setOptions(((SingleSelectionModel)e.getSource()).getSelectedIndex(), null);
    }
} //Class icPolymorphicCellReference

/**
 * List element for list controls
 */
static class icListObject {
    Object m_data;
    String m_str;

    /**
     * The display string is computed once here and returned by toString, so the list shows the
     * value's text as it was when the element was built.
     */
    icListObject(Object obj) {
        m_data = obj;
        m_str = ILAttributeDataModel.getStringFromObject(obj);
    }

    public Object getData() {
        return m_data;
    }

    public String toString() {
        return m_str;
    }
} // End of inner class icListObject


class   icTypeChangeListener
implements ListDataListener {
    public void contentsChanged(ListDataEvent e) {
        if (e.getSource() == m_cmbAttributeType) {
            // Only a selection change (both indices below zero) resets the restriction to 1. Every
            // contentsChanged from the type model still recomputes the button states and empties
            // the valid value list.
            if (    getRestrictionType()
                        != ColumnType.tNormal
                    && (e.getIndex0() < 0 && e.getIndex1() < 0)) {
                setRestrictionType(ColumnType.tNormal);
            }
            // Restriction buttons are offered only for new attributes. For an existing attribute,
            // updateState(0) disables all three.
            int iType = m_bNewAttribute
                    ? m_cmbAttributeType.getValueType()
                    : 0;
            m_ssmRestrictionType.updateState(iType);
            clearValidValues();
        }
    }

    public void intervalAdded(ListDataEvent e){}
    public void intervalRemoved(ListDataEvent e){}
} // End of inner class icTypeChangeListener


static class icAttributePropertyModel
extends DefaultListModel
implements ComboBoxModel
{
    /**
     * Positions are fixed, because setClassType picks entries by index.
     */
    public static final String[]    TITLES = {
        ResourceManager.getString("lblNonVersioned"),
        ResourceManager.getString("lblVersioned"),
        ResourceManager.getString("lblVersionedFilebased"),
        ResourceManager.getString("lblLifeCycle"),
        ResourceManager.getString("lblNotFilebased"),
        ResourceManager.getString("lblFilebased"),
    };

    protected   int m_iSelected = -1;
    protected   int m_iClassType = 0;
    protected   boolean m_bEnabled = false;

//Class constructor
    icAttributePropertyModel(
        int classType
    ) {
        setClassType(classType, false);
    }

//Class methods
    public  int getClassType() {
        return m_iClassType;
    }

    /**
     * Checks if the <code>AttributeProperty</code> is enabled.
     * @return true if the <code>AttributePropertyModel</code> is enabled
     */
    public boolean isEnabled() {
        return m_bEnabled;
    }

    /**
     * Only class type 7 can be versioned, at index 1 or 2.
     */
    public boolean isVersioned() {
        return (m_iClassType == AttrClassObjectInfo.Object)
            && ((m_iSelected == 2) || (m_iSelected == 1));
    }

    /**
     * True for class type 3 at index 1, or class type 7 at index 2.
     */
    public boolean isFileBased() {
        return (   (m_iClassType == AttrClassObjectInfo.Dependency)
                    && (m_iSelected == 1))
                || (   (m_iClassType == AttrClassObjectInfo.Object)
                    && (m_iSelected == 2));
    }

    /**
     * Does not check the class type. Only setSelected under class type 7 produces index 3, though
     * setSelectedIndex accepts any value.
     */
    public boolean isLifeCycled() {
        return (m_iSelected == 3);
    }

    /**
     * A listener that is both a Component and a PropertyChangeListener is told at once when its
     * own enabled state differs from the model's. The event carries the component's state as the
     * old value and the model's as the new one.
     */
    public void addListDataListener(ListDataListener l) {
        super.addListDataListener(l);
        if (l instanceof Component) {
            boolean b = ((Component)l).isEnabled();
            if (b != m_bEnabled && l instanceof PropertyChangeListener) {
                PropertyChangeEvent ev = new PropertyChangeEvent(this, "enabled",
                                                                 new Boolean(b),
                                                                 new Boolean(m_bEnabled));
                ((PropertyChangeListener)l).propertyChange(ev);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (m_bEnabled != enabled) {
            PropertyChangeEvent ev = new PropertyChangeEvent(this, "enabled",
                                                             new Boolean(m_bEnabled),
                                                             new Boolean(enabled));
            m_bEnabled = enabled;
            // listenerList holds class entries and listeners side by side. The instanceof test
            // skips class entries and listeners that are not PropertyChangeListeners. m_bEnabled
            // is set before notifying, so listeners read the new state.
            Object[] listeners = listenerList.getListenerList();
            for (int i = listeners.length; (i -= 1) >= 0;) {
                if (listeners[i] instanceof PropertyChangeListener) {
                    ((PropertyChangeListener)listeners[i]).propertyChange(ev);
                }
            }
        }
    }

    /**
     * Choices are rebuilt only when the class type actually changes, but the enabled state is
     * recomputed on every call. The model is enabled only for a new attribute whose class type
     * offers choices (3 or 7).
     */
    public void setClassType(int iClassType, boolean newAttr) {
        // The model is enabled only for new attributes that offer property choices.
        if (m_iClassType != iClassType) {
            m_iClassType = iClassType;

            removeAllElements();

            switch (iClassType)
            {
                // Two choices; index 1 means file-based.
                case  3:
                    addElement(TITLES[4]);
                    addElement(TITLES[5]);
                    setSelectedIndex(0);
            break;

                // Four choices; the default index 2 is versioned and file-based.
                case  7:
                    addElement(TITLES[0]);
                    addElement(TITLES[1]);
                    addElement(TITLES[2]);
                    addElement(TITLES[3]);
                    setSelectedIndex(2);
            break;

            default:
                setSelectedIndex(-1);
            }
        }
        setEnabled(newAttr && !isEmpty());
    }

    /**
     * Inverse of the three getters. Under class type 7, life cycle wins over the other flags, and
     * fileBased counts only when versioned: (true, true, false) gives 2, (false, true, false)
     * gives 0. Any other class type selects -1.
     */
    public void setSelected(
        boolean    versioned,
        boolean    fileBased,
        boolean    lifeCycled
    ) {
        int index = -1;

        if (m_iClassType == AttrClassObjectInfo.Dependency) {
            index = fileBased ? 1 : 0;
        } else if (m_iClassType == AttrClassObjectInfo.Object) {
            if (lifeCycled) {
                index = 3;
            } else if (versioned) {
                index = fileBased ? 2 : 1;
            } else {
                index = 0;
            }
        }
        setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return m_iSelected;
    }

    /**
     * No bounds check; getSelectedItem returns null for an out-of-range index. The (-1, -1) event
     * is the same selection-change convention the listeners in this file filter on.
     */
    public void setSelectedIndex(int index) {
        m_iSelected = index;
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        Object selected = null;
        if (0 <= m_iSelected && m_iSelected < getSize()) {
            selected = elementAt(m_iSelected);
        }
        return selected;
    }

    public void setSelectedItem(Object anItem) {
        setSelectedIndex(anItem == null ? -1 : indexOf(anItem));
    }
} // End of inner class icAttributePropertyModel

}
