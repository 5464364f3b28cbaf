/*
 * Lets a row element supply its own type and key to ILSelectableTableModel instead of its
 * toString.
 */
package com.lorlevik.intralink.component.table.selectable;

public interface ILTableSelectionCriteria 
{
    public abstract int getType();
    
    public abstract String getKey();
}
