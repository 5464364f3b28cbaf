package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.ila.AttrDefObjectInfo;

/**
 * Pairs a folder attribute definition with its value; a row of ILFolderAttribTableModel.
 */
public class FolderAttribute
{
	private AttrDefObjectInfo m_defn;
	private Object m_value;

	public FolderAttribute( AttrDefObjectInfo defn, Object value )
	{
		m_defn = defn;
		m_value = value;
	}

	public AttrDefObjectInfo getDefinition() { return m_defn; }

	public Object getValue() { return m_value; }

	public void setValue( Object value ) { m_value = value; }
}
