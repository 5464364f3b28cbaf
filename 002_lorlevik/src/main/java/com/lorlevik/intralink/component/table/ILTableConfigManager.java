/*
 * Contract for selecting a table configuration by name and supplying available names.
 */
package com.lorlevik.intralink.component.table;

public interface ILTableConfigManager
{
    public void selectTableConfig( String name );
    public void setTableConfigNames( String[] names, String name );
}
