/*
 * Reads a table cell's edited value from whatever editing model the cell holds, such as a text
 * document, calendar, combo model, or tree selection, and converts it to an object that matches
 * the cell's value-type code. getValue chooses the path from the runtime type of the cell data.
 * Text goes through getObjectFromString, which trims and parses by type and turns any parse
 * failure into a NumberFormatException. determineValueType performs the reverse mapping, from an
 * existing object to a type code.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.table.celledit.ILCalendar;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILStringListControl;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ILPolymorphicCellReference 
    extends ILCellReference
{
    /**
     * Both codes start at 0; getValue uses only m_nValueType, to choose how text is parsed.
     */
    protected int m_nValueType = 0;
    protected int m_nRestrictionType = 0;

    public int getValueType()
    {
        return m_nValueType;
    }
    
    public int getRestrictionType()
    {
        return m_nRestrictionType;
    }
    
    public void setValueType(int type)
    {
        m_nValueType = type;
    }
    
    public void setRestrictionType(int type)
    {
        m_nRestrictionType = type;
    }
    
    /*
     * Given an object compute its type constant
     */
    public static int determineValueType(Object o)
    {
        int nValueType = ValueType.VTNone;
        
        if (o != null)
        {
            if (o instanceof Boolean) 
            {
                nValueType = ValueType.VTBoolean; 
            }
            else if (o instanceof Date) 
            {
                nValueType = ValueType.VTDate; 
            }
            else if (o instanceof Float || o instanceof Double) 
            {
                nValueType = ValueType.VTFloat;
            }
            else if (o instanceof Integer) 
            {
                nValueType = ValueType.VTInteger;
            }
            else if (o instanceof Icon) 
            {
                nValueType = ValueType.VTIcon;
            }
            else
            {
                nValueType = ValueType.VTString;
            }
        }
        
        
        return nValueType;
    }

    /**
     * Retrieve the value of the cell
     * @param cellInitializer the initializer for the cell
     * @return the current value of the cell, or null if none
     */
    public Object getValue(ILCellInitializer cellInitializer)
        throws NumberFormatException
    {        
        Object newValue = null;

        
        Object cellContent = getData();
        
        if (cellContent instanceof Document)
        {
            newValue = getObjectFromDocument((Document) cellContent, m_nValueType);
        }
        else if (cellContent instanceof ILCalendar)
        {
            ILCalendar cal = (ILCalendar) cellContent;
            newValue = cal.getValue();                
        }
        else if (cellContent instanceof ComboBoxModel)
        {
            newValue = ((ComboBoxModel) cellContent).getSelectedItem();
            
            // The not-set sentinel is compared by identity, so only that exact object counts as
            // "no value".
            if (newValue == ILStringListControl.NOT_SET)
            {
                newValue = null;
            }
            else if (newValue != null)
            {
                // Strings are parsed to the value type unless the type is text; for example "42"
                // with VTInteger gives Integer 42.
                if (newValue instanceof String && m_nValueType != ValueType.VTString)
                {
                    newValue = getObjectFromString(m_nValueType, (String) newValue);
                }
                else if (newValue instanceof ILDouble)
                {
                    // Unwraps the ILDouble wrapper to the double value it holds.
                    newValue = ((ILDouble) newValue).getDouble();   
                }
            }
        }
        else if (cellContent instanceof TreeSelectionModel)
        {
            TreePath path = ((TreeSelectionModel) cellContent).getSelectionPath();
            
            if( path != null )
            {
                // Assumes tree nodes are TreeNode instances; the node's key name, not the node
                // itself, becomes the value.
                final TreeNode node = (TreeNode)path.getLastPathComponent();
                newValue = node.getKeyName();
            }
        }
        else if (cellContent instanceof ILTreeModel)
        {
            // Both supporting values come from the initializer; the selection model must be
            // present because getSelectionPath is called before the document is checked.
            TreeSelectionModel tModel = 
                (TreeSelectionModel) cellInitializer.getSupportingValue("TreeSelectionModel");
            
            Document document = (Document) cellInitializer.getSupportingValue("Document");
            
            TreePath path = tModel.getSelectionPath();
                        
            // Text in the supporting document wins over the tree selection, and it is returned
            // unparsed, even if it is empty.
            if (document != null)
            {
                try
                {
                    newValue = document.getText(0, document.getLength());
                }
                catch (BadLocationException ble)
                {
                    newValue = null;
                }
            }
            else if( path != null )
            {
                final TreeNode node = (TreeNode)path.getLastPathComponent();
                newValue = node.getKeyName();
            }
        }

        return newValue;
    }
    
    /**
     * If the document carries a tree selection model under the TreeSelectionModel class key and a
     * node is selected, that node's key name is returned. Otherwise the document's full text is
     * parsed by nValueType.
     */
    public static Object getObjectFromDocument( Document document, int nValueType )
        throws NumberFormatException
    {
        Object newValue = null;
        
        // The property key is the Class object itself, resolved once and cached in
        // cachedTreeSelectionModelClass.
        final TreeSelectionModel treeSelectionModel = (TreeSelectionModel) document.getProperty(cachedTreeSelectionModelClass==null?(cachedTreeSelectionModelClass=classForName("javax.swing.tree.TreeSelectionModel")):cachedTreeSelectionModelClass);
        if( treeSelectionModel != null )
        {
            final TreePath path = treeSelectionModel.getSelectionPath();
            if( path != null )
            {
                final TreeNode node = (TreeNode)path.getLastPathComponent();
                newValue = node.getKeyName();
            }
        }
        
        // The text path is also used when a selection model exists but nothing is selected.
        if( newValue == null )
        {
            try
            {   
                String text = document.getText(0, document.getLength());
                
                newValue = getObjectFromString(nValueType, text);
            }
            catch (BadLocationException ble)
            {
                newValue = null;
            }
        }
        
        return newValue;
    }
    
    /**
     * Returns null for null or blank text, and for any type code not handled in the switch, such
     * as VTIcon or VTNone. For example, VTInteger with " 42 " gives Integer 42, while "4x" throws
     * NumberFormatException with the localized message followed by " 4x".
     */
    public static Object getObjectFromString(int nValueType, String text) 
        throws NumberFormatException
    {
        Object newValue = null;
        
        if (text != null)
        {
            text = text.trim();
            
            if (text.length() > 0)
            {
                try 
                {                    
                    switch (nValueType)
                    {
                        case ValueType.VTString:
                            newValue = text;
                            break;
                        case ValueType.VTInteger:
                            newValue = Integer.valueOf(text);
                            break;
                        case ValueType.VTFloat:        
                            newValue = ILFloatFormat.makeFloatFromString(text);
                            break;
                        // Plain dates and date-times are parsed the same way.
                        case ValueType.VTDate:
                        case ValueType.VTDateTime:
                            newValue = ILDateFormat.makeDateFromString(text);
                            break;
                        case ValueType.VTBoolean:
                            newValue = ILBooleanFormat.makeBooleanFromString(text);
                            break;
                    }
                }
                catch (Throwable t)
                {
                    // Any Throwable from the parsers is rethrown as a NumberFormatException, so
                    // callers have a single exception type to handle.
                    StringBuffer buffer = new StringBuffer(ResourceManager.getString("errInvalidInputString"));
                    buffer.append(' ').append(text);
                    
                    throw new NumberFormatException(buffer.toString());
                }
            }
        }
        
        return newValue;
    }

    /**
     * Turns a missing class into an error so the cached lookup can be written as an expression.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch ( ClassNotFoundException cnfx )
        {
            throw new NoClassDefFoundError ( cnfx.getMessage ( ) );
        }
    }
    /**
     * Filled lazily by getObjectFromDocument.
     */
    static Class cachedTreeSelectionModelClass;

}
