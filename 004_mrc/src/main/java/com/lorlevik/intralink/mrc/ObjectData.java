/*
 * Carries an object name, two folder paths, an owner domain known by name, by id or both, a status
 * code and a modified flag. Name and id fill each other lazily through DomainInfo.lookup, and
 * lastDomainId keeps the id that rollback falls back to. setValue marks an edited rule modified;
 * updateObjectRules sends only modified rules and clears the flag on success.
 */
package com.lorlevik.intralink.mrc;

import java.util.MissingResourceException;

/**
 * Holds one object ownership rule, shared between the standalone utility
 * and the MRC UI.
 */
 
public class ObjectData {
	private String oname;
	private String odomainName;
	private String folpath1;
	private String folpath2;
	private long domainId = UNDECIDED_DOMAIN;
	/**
	 * Previous resolved id, restored by rollback after a failed apply.
	 */
	private long lastDomainId = UNDECIDED_DOMAIN;

	private boolean isModified = false;
	private int status = 0;

	/**
	 * UNDECIDED_DOMAIN marks an id not yet looked up from the name; getObjectRules compares branch
	 * status with UNIQUE_DOMAIN.
	 */
	static final int UNDECIDED_DOMAIN = -999; 
	static final int NONE_DOMAIN = 0;
	static final int BOTH_DOMAINS = -1;
	static final int UNIQUE_DOMAIN = -2;

	static final String NONE = "none";
	static final String BOTH = "both";

	/**
	 * Built from a domain name, as when read from a rules file, and marked modified; the id is
	 * looked up later.
	 */
	public ObjectData(String oname, String folpath1, String folpath2,
		String odomainName, int status) {
			this.oname = oname;
			this.folpath1 = folpath1;
			this.folpath2 = folpath2;
			this.odomainName = odomainName;
			this.status = status;
			this.isModified = true;
	}	

	public ObjectData(String oname, String folpath1, String folpath2,
		long domainId, int status) {
			this.oname = oname;
			this.folpath1 = folpath1;
			this.folpath2 = folpath2;
			this.domainId = domainId;
			this.status = status;
	}	

	/**
	 * Two rules are equal when their object names match; paths, domain and status are ignored.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ObjectData)
			return ((ObjectData)obj).oname.equals(oname);
		return false;
	}

	public String getOname() {
		return oname;
	}

	public Object getValue(int col_num) {
		if (col_num == 0)
			return oname;
		else if (col_num == 1)
			return folpath1;
		else if (col_num == 2)
			return folpath2;
		else if (col_num == 3)
			return getOdomainName();
		else if (col_num == 4)
			return showStatus();

		return "Error in ObjectData.getValue()";
	}

	public int getStatus() {
		return status;
	}

	public static String showStatus(int status) {
		String s;
		try {
			// Looks up the key Status.<status>, so status -1 reads Status.-1, and gives an empty
			// string when the bundle has no such key.
			s = CLBase.res.getString("Status." + status);
		} catch (MissingResourceException e) {
			s = "";
		}
		return s;
	}

	public String showStatus() {
		return ObjectData.showStatus(status);
	}

	/* set the value for the given column number, if it's the domain name.
	 * When the domain name is set, the domain id is reset to UNDECIDED
	 * so that it is looked up again from the new name.
	 */
	public void setValue(Object obj, int col_num) {
		if (obj instanceof String && col_num == 3) {
			// Only a resolved id is kept for rollback.
			if (domainId != UNDECIDED_DOMAIN)
				lastDomainId = domainId;
			odomainName = (String)obj;
			domainId = UNDECIDED_DOMAIN;
			isModified = true;
		} 
	}

	public String getOdomainName() {
		if (odomainName == null)
			odomainName = DomainInfo.lookup(domainId);
		return odomainName;
	}

	// clients should use this.
	public void rollback() {
		odomainName = null; // reset
		domainId = lastDomainId; // restore
	}

	public long getDomainId() {
		// The first lookup also becomes lastDomainId, so a later rollback has an id to return to.
		if (domainId == UNDECIDED_DOMAIN) {
			domainId = DomainInfo.lookup(odomainName);
			if (lastDomainId == UNDECIDED_DOMAIN)
				lastDomainId = domainId;
		}
		return domainId;
	}

	public void setModified(boolean aFlag) {
		isModified = aFlag;
	}

	public boolean isModified() {
		return isModified;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		return (new StringBuffer(256))
			.append(" oname=")
			.append(oname)
			.append(" odomainName=")
			.append(odomainName)
			.append(" status=")
			.append(status)
			.toString();
	}
}
