/*
 * Value object for one folder rule, which is a folder path in a domain with recursive and owner
 * flags. Equality compares only the path and the domain. getValue and setValue expose the fields
 * by column index (0 path, 1 recursive, 2 owner), and setValue cannot change the path.
 */
package com.lorlevik.intralink.mrc;

public class FolderData {
	String folpath;
	String domainName;
	boolean isRecursive;
	boolean isOwner = false;
	
	/**
	 * isRecursive stays false with this constructor.
	 */
	public FolderData( String fol, String dom, boolean owner) {
		folpath = fol;
		domainName = dom;
		isOwner = owner;
	}
	
	public FolderData( String fol, String dom, boolean recursive, boolean owner) {
		this(fol,dom,owner);
		isRecursive = recursive;
	}
	
	/**
	 * The flags are ignored, so two rules for the same folder and domain are equal whatever their
	 * flags; folpath and domainName must be non-null.
	 */
	public boolean equals( Object o ) {
		if ( o instanceof FolderData ) {
			FolderData f = (FolderData) o;
			return ( (folpath.equals( f.folpath)) &&
					 (domainName.equals( f.domainName)) );
		} else {
			return false;
		}
	}
	
	public String getFolderPath() {
		return folpath;
	}
	
	public String getDomainName() {
		return domainName;
	}
	
	public boolean isRecursive() {
		return isRecursive;
	}
	
	public void setRecursive( boolean b ) {
		isRecursive = b;
	}
	
	public boolean isOwner() {
		return isOwner;
	}
	
	public  String toString( ) {
		StringBuffer st = new StringBuffer(256);
		st.append( " folpath=" ).append( folpath )
		  .append( " domainName=" ).append( domainName )
		  .append( " isRecursive=" ).append( isRecursive )
		  .append( " isOwner=" ).append( isOwner );

		return st.toString();
	}

	public Object getValue( int index ) {
		if ( index == 0 ) return folpath;
		else if ( index == 1 ) return new Boolean( isRecursive );
		else if ( index == 2 ) return new Boolean( isOwner );
		else throw new RuntimeException( "Illegal index for FolderData.getValue()" );
	}
	
	public void setValue( Object o, int index ) {
		// Index 0 is rejected, so the path cannot change after construction.
		if ( index == 1 ) {
			isRecursive = ( (Boolean) o).booleanValue();
		} else if ( index == 2 ) {
			isOwner = ( (Boolean) o).booleanValue();
		} else {
			throw new RuntimeException( "Illegal index for FolderData.getValue()" );		
		}
	}
}
