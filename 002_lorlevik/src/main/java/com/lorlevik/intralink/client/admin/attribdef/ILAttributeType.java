/*
 * Pairs a numeric value-type code with its display name; toString returns the name so combo boxes
 * show it.
 */
package com.lorlevik.intralink.client.admin.attribdef;

public class ILAttributeType {

	int m_valueType;
	String m_strTypeName;

	public ILAttributeType(int valueType,String adtName) {
		m_valueType = valueType;
		m_strTypeName = adtName;
	}

	public int getValueType() {
		return m_valueType;
	}
	public String toString() {
		return m_strTypeName;
	}
}
