/*
 * Holds one branch version row for the version-equality report: item name, folder path, branch,
 * revision, version, owning domain and a conflict message. A non-empty message at construction
 * makes the row INCONFLICT, and otherwise it is RESOLVED. showStatus prints "OK" or that message.
 * The constructor is given either the domain name or the domain id, and the other one is filled
 * lazily through DomainInfo.lookup.
 */
package com.lorlevik.intralink.mrc;

public class VerData {

	private String piname;
	private String folpath;
	private String brname;
	private String revision;
	private long version;
	private String domainName;
	private long domainId;
	private boolean isModified = false;
	private int status = RESOLVED;
	private String confmsg;
	/**
	 * These are the codes stored in status. setStatus accepts any int, but showStatus treats every
	 * value other than RESOLVED as a conflict.
	 */
	static final int RESOLVED =0;
	static final int INCONFLICT =1;
	
	
	/**
	 * Leaves folpath null and domainId unset (-1), so only the domain name is known here.
	 */
	public VerData(
		String pi_name,
		String br_name,
		String revision,
		long version,
		String domain_name,
		String msg) {
			
		this.piname = pi_name;
		this.brname = br_name;
		this.revision = revision;
		this.version = version;
		this.domainName = domain_name;
		this.domainId = -1;

		// assume resolved, if a non-null message is provided, set status to inconflict
		if ( msg == null || msg.length() == 0 )
			this.status = RESOLVED;
		else
			this.status = INCONFLICT;
		this.confmsg = msg;
	}

	/**
	 * Takes the domain id instead of its name and leaves domainName null, so getDomainName
	 * resolves it on demand.
	 */
	public VerData( String piname, String folpath, String brname, String revision,
						long version, long domid, String msg ) {
						
		this.piname = piname;
		this.folpath = folpath;
		this.brname = brname;
		this.revision = revision;
		this.version = version;
		this.domainId = domid;

		// assume resolved, if a non-null message is provided, set status to inconflict
		if ( msg == null || msg.length() == 0 )
			this.status = RESOLVED;
		else
			this.status = INCONFLICT;
		this.confmsg = msg;
	}

	/**
	 * Rows match on item name, branch, revision (two nulls count as equal) and version. Folder
	 * path, domain and status are ignored.
	 */
	public boolean equals( Object obj ) {
		if ( obj instanceof VerData ) {
			VerData other = (VerData)obj;
	
			return (	other.piname.equals( this.piname )
					 &&	other.brname.equals( this.brname )
					 &&	(this.revision == null ? other.revision == null : this.revision.equals( other.revision ))
					 &&	(other.version == this.version?true:false) );
		}
		else
			return false;
	}

	public String getPIname() {return this.piname;}
	public String getFolderPath() {return this.folpath;}
	public String getBRname() {return this.brname;}
	/**
	 * A null revision reads as "", so printed rows show an empty field.
	 */
	public String getRevision() { return (revision!=null?revision:""); }
	public long getVersion() { return this.version; }


	/**
	 * Columns are 0 name, 1 folder, 2 branch, 3 revision, 4 version, 5 domain and 6 status text. A
	 * version of -1 gives null, and any other column index yields an error string rather than an
	 * exception.
	 */
	public Object getValue(int col) {
	
		switch(col) {
			case 0: return this.piname;
			case 1: return this.folpath;
			case 2: return this.brname;
			case 3: return this.revision;
			case 4: return (this.version==-1?null:new Long( this.version ));
			case 5: return this.getDomainName();
			case 6: return this.showStatus();
			default:return "Error in VerData.getValue()";
		}
	}

	public int getStatus() { return this.status; }
	public String showStatus() {
		return (status==RESOLVED?"OK":this.confmsg ); 
	}
	public void setValue(Object obj, int col ) {
	}
	
	/**
	 * The looked-up name is kept in domainName, so later calls reuse it while it is non-null.
	 */
	public String getDomainName() {
		if ( domainName == null )
			domainName = DomainInfo.lookup(this.domainId);
		return domainName;
	}

	/**
	 * Any negative id triggers a lookup by name, and the result is kept.
	 */
	public long getDomainId() {
		if ( this.domainId < 0 )
			domainId = DomainInfo.lookup( this.domainName );
		return domainId;
	}

	public void setModified(boolean modified) {
		this.isModified = modified;
	}

	public boolean isModified() { return this.isModified; }

	public void setStatus( int status ) { this.status = status; }
	
	/**
	 * confmsg and domainId are left out, and domainName prints null until getDomainName has run.
	 */
	public String toString() {
		return new StringBuffer( 256 )
			.append(" piname=").append(piname)
			.append(" folpath=").append(folpath)
			.append(" brname=").append(brname)
			.append(" revision=").append(revision)
			.append(" version=").append(version)
			.append(" domainName=").append(domainName)
			.append(" status=").append(status)
			.toString();
	}

}
