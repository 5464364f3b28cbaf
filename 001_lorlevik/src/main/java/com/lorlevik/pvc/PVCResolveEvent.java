package com.lorlevik.pvc;

/**
 * The PVCResolveEvent class is used to pass the appropriate information 
 * to resolve a URL's destination.
 */
public class PVCResolveEvent {
    /** The URL to be resolved. */
    public String m_child;
    /** The URL for the parent. */
    public String m_parent_url;
    /** The name of the database used in the parent URL. */
    public String m_parent_dbname;

    /** The return value for the resolved URL. */
    public String r_child_url;
    /** The return value for the database name for the resolved URL. */
    public String r_child_dbname;

/**
 * Constructs a PVCResolveEvent object.
 *
 * @param child The URL to be resolved.
 * @param parent_url The parent URL.
 * @param parent_dbname The name of the database used in the parent URL.
 */
    public PVCResolveEvent(String child, String parent_url, String parent_dbname) {
	// The return fields start as empty strings, not null. A listener that sets nothing still
	// passes empty values back through SetResolvedString.
	r_child_dbname = new String();
	r_child_url = new String();
	m_child = child;
	m_parent_url = parent_url;
	m_parent_dbname = parent_dbname;
    }
}
