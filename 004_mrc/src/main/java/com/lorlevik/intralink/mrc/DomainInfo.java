/*
 * Keeps the list of mark-and-replicate domains loaded at class initialization and maps between
 * domain ids and names, adding the pseudo domains "none" and "both". setDomainInfo replaces the
 * list and clears the cached name array. The left-hand and right-hand database links are fetched
 * per domain through a stored function.
 */
package com.lorlevik.intralink.mrc;

import java.sql.SQLException;
import java.util.ArrayList;

public class DomainInfo {

	public long domainId;
	public String domainName;
	
	/**
	 * Remains unset if init fails, because the error is only printed.
	 */
	static DomainInfo[] list;
	/**
	Cached names of all Mark and Replicate domains
	**/
	static String[] m_alldnames;


	static {
		init();
	}
	
	static void init() {
		try {
			setDomainInfo( GetCommonObjList.getMRCDomains() );
		} 
		catch (MRCException ex) {
			CLBase.printUserMessage("Mark and replicate is not correctly initialized");
			CLBase.printStackTrace(ex);
		}

	}
	
	public static void setDomainInfo(DomainInfo[] arr ) {
		list = arr;
		m_alldnames = null;
	}
	
	/**
	 * Scans the list by id; ids not found fall back to "none" or "both" for the pseudo domains,
	 * and to "" otherwise.
	 */
	static String lookup(long domain) {
		for (int i = 0; i < list.length; i++) {
			 if (domain == list[i].domainId)
				return list[i].domainName;
		}
		if (domain == ObjectData.NONE_DOMAIN) return "none";
		if (domain == ObjectData.BOTH_DOMAINS) return "both";
		return "";
	}

	/**
	 * Names match the list case-sensitively, while "none" and "both" match in any case; unknown
	 * names give UNDECIDED_DOMAIN.
	 */
	static long lookup(String dname) {
		for (int i = 0; i < list.length; i++) {
			 if (dname.equals(list[i].domainName)) {
			 	return list[i].domainId;
			}
		}
		if (dname.equalsIgnoreCase("none")) return ObjectData.NONE_DOMAIN;
		if (dname.equalsIgnoreCase("both")) return ObjectData.BOTH_DOMAINS;

		return ObjectData.UNDECIDED_DOMAIN;
	}

	/**
	Returns a string array containing all domains.
	Does not include "none" or "both" domains as they are not absolute
	*/
	public static String[] getAllDomainNames() {
		// A null result is not kept, so with no list every call rebuilds it; the returned array is
		// the cache itself.
		if ( m_alldnames != null )
			return m_alldnames;

		String[] sarr = null;
		if ( list != null ) {
			sarr = new String[ list.length ];
			for ( int i = 0; i < list.length; ++i )
				sarr[i] = list[i].domainName;
		}
		m_alldnames = sarr;
		return m_alldnames;
	}

	/**
	Returns array of domains for which you are the owner.
	**/
	public static String[] getOwnerDomainNames() {
		try {
			String[] retDomains = null;
			ArrayList ownedNames = new ArrayList();
			if ( list != null ) {
				for ( int i = 0; i < list.length; ++i ){
					// Makes one ownership call per domain and keeps owned names in list order.
					if ( GetCommonObjList.isDomainOwner( list[i].domainId ) )
						ownedNames.add( list[i].domainName );
				}
				retDomains = (String[]) ownedNames.toArray( new String[ownedNames.size()] ); 
			}
			return retDomains;
		} catch ( Exception e ) {
			System.err.println("Error while getting valid owner domains");
			e.printStackTrace();
			return null;
		}
	}

	public static String getLHDbLink() throws MRCException {
		// Needs at least two domains: index 0 is the left-hand side and index 1 the right-hand
		// side.
		return getDbLink( list[0].domainId );
	}

	public static String getRHDbLink() throws MRCException {
		return getDbLink( list[1].domainId );
	}

	private static String getDbLink( long domainId ) throws MRCException {
		try {
			String sprocName = "mrchelper.pdmget_mrcdblink";
			CLBase.printMessage( "calling procedure=" +sprocName);
			// Uses the function-call form: parameter 1 is the returned link, and parameter 2
			// passes the domain id in while also being registered as an out INTEGER.
			String cmd = "{? = call  " + sprocName + "(?)}";
			java.sql.CallableStatement cs = DB.getConnection().prepareCall( cmd );
			try {
				cs.registerOutParameter(1, java.sql.Types.VARCHAR); //link
				cs.registerOutParameter(2, java.sql.Types.INTEGER);	//domainId
				cs.setLong(2, domainId);
				cs.execute();
				return cs.getString(1);
			} finally {
				cs.close();
			}
		} catch ( SQLException ex ) {
			// SQL errors reach callers as MRCException.
			throw new MRCException( ex );
		}
	}

}
