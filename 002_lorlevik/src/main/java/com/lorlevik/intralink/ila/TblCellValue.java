/*
 * Holds one table cell: a type code, a value and an optional icon, with bit 0x800 of the type code
 * marking the cell editable. getType masks the code to its low three bits, while equals and
 * hashCode use the whole code, flag included. A cell of type 7 with an Integer value renders as an
 * indented tree row.
 */
package com.lorlevik.intralink.ila;

public   class    TblCellValue 
{
	protected int m_Type;
	protected Object m_Value;
	protected ILIcon m_Icon;

	public TblCellValue(int type, Object value, ILIcon icon,boolean cell_editable) {
		m_Type = type;
		m_Value = value;
		m_Icon = icon;

		if(cell_editable)
		    m_Type |= 0x800;  // set editable bit

	}
	public boolean equals(Object obj) {
		boolean equ = false;
		
		if (obj == this)
			equ = true;
		else if (obj instanceof TblCellValue) {
			equ =  (m_Type == ((TblCellValue)obj).m_Type) &&	
					(m_Value == ((TblCellValue)obj).m_Value ||
	                 (m_Value!=null && m_Value.equals(((TblCellValue)obj).m_Value)));
		    }
		
		return equ;
	}
	public int hashCode() {
		// Built from the same m_Type and value that equals compares.
		return m_Type ^ (m_Value == null ? 0 : m_Value.hashCode());
	}
	public int getType() {
		// Example: 0x805 gives 5, so the editable flag never shows here.
		return m_Type & 7;
	}
	public ILIcon getIcon() {
		return m_Icon;
	}
	public boolean hasIcon() {
		return (m_Icon != null) && m_Icon.isNotNone();
	}
	public Object getValue() {
		return m_Value;
	}
	public void setValue(Object value) {
		m_Value = value;
	}
	public String toString()
	{
		if(m_Value != null)
		{
			// hierarchy cell: value is the depth in the tree
			if(  ( getType() == 7 ) && (m_Value instanceof Integer)  )
			{
				// Example: depth 2 with icon id 54 gives "--[+]" and then six spaces, since the
				// loop below runs inx+1 times. Icon ids other than 53, 54 and 55 add no marker.
				int j = ((Integer)m_Value).intValue();
				StringBuffer tree = new StringBuffer(32);
				String   icon_name = "";
				int inx = j;
				while(j-- > 0)
			          tree.append("-");
				ILIcon icn = getIcon();
				if( hasIcon() )
				{
					switch( icn.getIconId() )
					{
					  case 53:
						icon_name = "[-]";
						break;
					  case 54:
						icon_name = "[+]";
						break;
					  case 55:
						icon_name = "( )";
						break;
					  default:
						break;
					}
				}
				tree.append(icon_name);
				while(inx-- >= 0)
				{
			          tree.append("  ");
				}
				return tree.toString();
			}else{
				return m_Value.toString();
			}
		}else{
		   return "";
		}
		
	}
	public boolean    isCellEditable()
	{
		return ((m_Type&0x800) != 0);
	}
	
} /* class TblCellValue */
