package com.lorlevik.intralink.ila;

/** 
 *  PurgeVersionCriteria.
 *	 PurgeCriteria types override a filter to select last versions of
 * Parts, Documents, Design Objects and Resources. There are four
 * such criteria types:
 *
 *
 *  - Delete Last Versions selects all versions after a given level of detail.
 *	- Delete Revisions purge objects which are not the last revision
 *		of a given Variant.
 *	- Delete Parts Before Releases Level collects all versions of a given
 *		Variant preceding a release of given maturity.
 *	- Delete Part Before Latest Obsolete Precursor deletes all versions of
 *		a given Variant preceding the latest obsolete version in this
 *		Variant's forward precursor chain.
 *
 **/
public class PurgeVersionCriteria {
	
/**
 * Criteria type
 */	
	public static final int tPCTNone = 0;
	/**
	 * m_Type holds one of these values. m_Quantity applies to tPCTLastN and m_Preceding to
	 * tPCTRelLevPrec.
	 */
	public static final int tPCTLastN = 1;
	public static final int tPCTRelLev = 2;
	public static final int tPCTRelLevPrec = 3;
	public static final int tPCTRevisions = 4;

/**
 * Quantity(m_Type == tPCTLastN)
 */ 
	public int		m_Quantity;

/**
 * Attributes names.
 * The count equals the level of detail less 1 (for a last version criteria).
 * The first item corresponds to level 1 etc.
 **/
    public String[] m_Attributes;
	
/**
 * Release maturity(m_Type == tPCTRelLevPrec)
 * */	
	public String	m_Preceding;

/**
 * Criteria type
 */
	public int m_Type;

    /**
     * type is stored unchecked. Quantity stays 0 and the arrays and strings stay null until the
     * caller fills the public fields for that type.
     */
    public PurgeVersionCriteria(int type) {
		m_Type = type;
		m_Quantity = 0;
		m_Attributes = null;
		m_Preceding = null;
	}
	
}
