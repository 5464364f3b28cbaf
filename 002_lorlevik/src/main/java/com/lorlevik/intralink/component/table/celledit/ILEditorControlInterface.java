/*
 * Contract each cell editing control meets: value access, range or list limits, validity and its
 * data model.
 */
package com.lorlevik.intralink.component.table.celledit;

public interface ILEditorControlInterface
{
	public void setValue( Object arg);
   	public Object getValue();
	public void setRangeValues(Object objMin, Object objMax);
	public void setListValues( Object[] obj );
	public boolean isValid();
	public Object getDataModel();
}
