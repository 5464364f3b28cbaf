/*
 * Read-only row for a resolved object: piname, folder path, brname and owner domain, readable by
 * column 0 to 3, with setValue ignoring all edits. Two rows are equal when their piname matches.
 * The domain name is looked up from the id on first use.
 */
package com.lorlevik.intralink.mrc;

public class ResolvedData {

	private String piname;
	private String folpath;
	private String brname;
	private String domainName;
	private long domainId;

	/*constructor for resolved objects.
	*/
	public ResolvedData(String piname, String folpath, String brname, long domainId) {
		this.piname = piname;
		this.folpath = folpath;
		this.brname = brname;
		this.domainId = domainId;
	}

	public boolean equals(Object obj) {
		if (obj instanceof ResolvedData)
			return ((ResolvedData)obj).piname.equals(piname);
		return false;
	}

	public String getPIname() {
		return piname;
	}

	public String getFolderPath() {
		return folpath;
	}

	public String getBRname() {
		return brname;
	}

	public Object getValue(int col_num) {
		if (col_num == 0)
			return piname;
		else if (col_num == 1)
			return folpath;
		else if (col_num == 2)
			return brname;
		else if (col_num == 3)
			return getDomainName();

		return "Error in ResolvedData.getValue()";
	}

	public void setValue(Object obj, int col_num) {
	} 

	public String getDomainName() {
		if (domainName == null)
			domainName = DomainInfo.lookup(domainId);
		return domainName;
	}

	public long getDomainId() {
		// A negative id is looked up from domainName, which only getDomainName sets.
		if (domainId < 0) 
			domainId = DomainInfo.lookup(domainName);
		return domainId;
	}


	public String toString() {
		return (new StringBuffer(256))
			.append(" piname=")
			.append(piname)
			.append(" folpath=")
			.append(folpath)
			.append(" brname=")
			.append(brname)
			.append(" domainName=")
			.append(domainName)
			.toString();
	}
}
