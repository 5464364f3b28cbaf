/*
 * Builds a command-line report that runs a version-verification stored procedure and then lists
 * conflicting branches, plus cleanly resolved ones when asked. main reads the -res and -conf flag
 * pairs and hands the paths to printData. printData installs domain data, runs the procedure,
 * gathers rows from getConflictData and getResolvedData, and routes each row through printRow by
 * its status. printData ends by calling exit: 1 after any exception, otherwise 0.
 */
package com.lorlevik.intralink.mrc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.MissingResourceException;

public class VerifyVersionEquality extends CLBase {

	/**
	 * Either value may be null. A null resultFile drops resolved rows, and a null conflictFile
	 * sends conflicts to standard output.
	 */
	String resultFile, conflictFile;
	/**
	 * Six columns, in the order and with the ",\t" separator that printRow writes.
	 */
	public static final String FILE_HEADER = "Name,\tBranch,\tRevision,\tVersion,\tDomain,\tConflict Status";
	
	public VerifyVersionEquality ( String resultFile, String conf) {
		this.resultFile = resultFile;
		this.conflictFile = conf;

	}
	
	public static void usage() 
	{
		printUserMessage("Usage: mr_verify_version_equality [-res <resolvedfile>] -conf <conflictfile>");

	}

	public static void main( String args[] ) 
	{
		// Two flags with their values make at most four arguments.
		if( args.length > 4 ) {
			usage();
			exit(1);
		}
		
		String resFile = null;
		String confFile = null;

		try {
			// Arguments are read as flag-value pairs, so i moves by two. A repeated flag keeps its
			// last value.
			for( int i = 0; i < args.length; i+=2 ) {
	
				if( args[i].equals("-res") ) { 
					resFile = args[i+1];
					checkFile(resFile,false);
				}
				else if ( args[i].equals("-conf") ) { 
					confFile = args[i+1];
					checkFile(confFile, false);
				}			
				else {
					printErrorMessage("Incorrect arguments");
					usage();
					exit(1);
				}
			}
			new VerifyVersionEquality(resFile, confFile).printData();
		}
		catch(ArrayIndexOutOfBoundsException ae) {
			die("Missing argument for flag "+ args[args.length-1]);
		}
	}


	private void printData() {
		
		try {
	
			// DomainInfo receives the domain list before any row is read, and printRow later
			// resolves each row's domain name through it.
			DomainInfo.setDomainInfo( GetCommonObjList.getMRCDomains() );
			applyVerifyVersions();
	
			ArrayList data ;
			PrintStream pres=null, pconf;
			PrintStream systemOut = System.out;

			// Without -res only conflict data is loaded and pres stays null. With -res the resolved
			// branches join as rows without revision and version.
			data = getConflictData();
			if ( resultFile != null ) {
				ArrayList resolved = getResolvedData();
				for ( int i = 0; i < resolved.size(); i++ ) {
					ResolvedData r = (ResolvedData) resolved.get(i);
					// Resolved rows get a null revision and version -1, which print as empty
					// fields. Their null message makes their status RESOLVED.
					data.add( new VerData( r.getPIname(), r.getFolderPath(), r.getBRname(), null, -1, r.getDomainId(), null ) );
				}
				pres = new PrintStream( new FileOutputStream(resultFile) );
				pres.println(FILE_HEADER);
			}
			
			if ( conflictFile != null ) 
				pconf = new PrintStream( new FileOutputStream(conflictFile) );	
			else
				pconf = systemOut;

			pconf.println(FILE_HEADER);

			int count = data.size();
	
			for ( int i=0; i<count; i++) {
				VerData verdData = (VerData)data.get(i);

				// Rows are routed by status: RESOLVED goes to pres, where a null pres discards it,
				// and anything else goes to pconf.
				if ( verdData.getStatus() == VerData.RESOLVED )
					printRow( pres, verdData );
				else 
					printRow( pconf, verdData );
			}

			if ( pres != null )
				pres.close();

			if ( pconf != null )
				pconf.close();


		} catch (Exception e) {
			printErrorMessage( e.getMessage() ) ;
			printStackTrace( e ) ;
			exit(1);
		}
		exit(0);

	}

	public void printRow( PrintStream pout, VerData verdData ) throws IOException {

		if ( pout == null ) return;
		pout.print(verdData.getPIname());
		pout.print(",\t");
			
		pout.print(verdData.getBRname());
		pout.print(",\t");

		pout.print(verdData.getRevision());
		pout.print(",\t");
		// A version of -1 means there is none, and it prints as an empty field.
		pout.print(verdData.getVersion()==-1?"":String.valueOf(verdData.getVersion()));
		pout.print(",\t");

		pout.print(verdData.getDomainName());
		pout.print(",\t");

		pout.println( verdData.showStatus() );

	}

	
	public static void applyVerifyVersions() throws MRCException {
		
		try {	
			executeSP("pdmsp_mrcverify_pkg.pdmsp_verify_versions");
	
		} catch (SQLException e) {
			throw new MRCException(e);
		}
	}


	public static ArrayList getConflictData() throws MRCException {

		ArrayList cnData = new ArrayList();

		Connection conn = null;
		Statement st = null;

		StringBuffer sql = new StringBuffer();
		
		// The first half takes conflicts tied to equal-version records, using the LH revision and
		// version. The second half takes conflicts without one, from unequal-version records of a
		// non-owner domain with reason 1. Rows are sorted by folder path, name, revision and
		// version.
		sql.append("SELECT mb.PIName, fol.FolPath, mb.BranchName, ep.LHPIVRevision, ")
			.append (" ep.LHPIVVersion, mb.OwnerDomain, cf.conflictid");
		sql.append(" FROM MRCBranches mb, MRCEqualPIV ep, PDM_PRODUCTITEM pi, PDM_FOLDER fol, ");
		sql.append(" MRCConflicts cf");
		sql.append(" WHERE ep.MRCEqualPIVID = cf.MRCEqualPIVID and cf.MRCBrID = mb.MRCBrID");
		sql.append(" and mb.PINAME = pi.PINAME and pi.folid = fol.folid ");
		sql.append(" UNION ALL");
		sql.append(" SELECT mb.PIName, fol.FolPath, mb.BranchName, unep.PIVRevision,");
		sql.append(" unep.PIVVersion, mb.OwnerDomain, cf.conflictid ");
		sql.append(" FROM MRCBranches mb, MRCUnEqualPIV unep, PDM_PRODUCTITEM pi, PDM_FOLDER fol,");
		sql.append(" MRCConflicts cf");
		sql.append(" WHERE unep.MRCBrID = cf.MRCBrID and unep.domainid != mb.OwnerDomain ");
		sql.append(" and cf.mrcequalpivid is null and unep.reason = 1 and ");
		sql.append(" unep.MRCBrId = mb.MRCBrId ");
		sql.append(" and mb.PINAME = pi.PINAME and pi.folid = fol.folid ");
		sql.append(" order by 2, 1, 4, 5 ");

		try {
			conn = DB.getConnection();
			st = conn.createStatement();

			ResultSet rs = st.executeQuery(sql.toString());

			VerData verdData = null;
			String piname;
			String folder;
			String brname;
			String revision;
			long    version;
			long domid;
			long confid;
			String conflict = null;
	
			int counter=0;
			while( rs.next() ) {

				piname = rs.getString(1);
				folder = rs.getString(2);
				brname = rs.getString(3);
				revision = rs.getString(4);
				if (rs.wasNull() ) revision = null;
				version = rs.getLong(5);
				// getLong yields 0 for SQL NULL, so wasNull stores -1 instead to keep the field
				// empty.
				if (rs.wasNull() ) version = -1;
				domid = rs.getLong(6);
				confid = rs.getLong(7);
				
				
				try {
					// The key is "Conflict.<id>", for example "Conflict.7". If it is missing, the
					// row carries "Conflict = 7", which is non-empty, so the constructor marks the
					// row INCONFLICT.
					conflict = res.getString( new StringBuffer("Conflict.").append(String.valueOf(confid)).toString() );
			
				} catch( MissingResourceException me ) {
					printErrorMessage( "Missing resource with ID=" + confid );
					conflict = new StringBuffer("Conflict = ").append(confid).toString();
				}

				verdData = new VerData(	piname, folder, brname,	revision, version, domid, conflict );
				cnData.add( verdData );
				counter++;
			}
			rs.close();

		} catch (SQLException e) {
			printErrorMessage(e.getMessage() );
			throw new MRCException(e);
		} finally {
			if ( st != null ) {
				try { st.close(); } catch (SQLException ce) { }
			}
		}
				
		return cnData;
	}


	public static ArrayList getResolvedData() throws MRCException {

		ArrayList resData = new ArrayList();
		Connection conn = null;
		Statement st = null;

		StringBuffer sql = new StringBuffer();
		
		sql.append(" SELECT mb.PIName, fol.FolPath, mb.BranchName,  ") 
			.append (" mb.OwnerDomain ");
		sql.append(" FROM MRCBranches mb, PDM_PRODUCTITEM pi, PDM_FOLDER fol");
		// Selects status -2 branches that have no MRCConflicts row. These never appear among
		// conflict rows, because every conflict row joins its branch to MRCConflicts.
		sql.append(" WHERE mb.PINAME = pi.PINAME and pi.FOLID = fol.FOLID and mb.status = -2 and " +
						"NOT exists (select MRCBrID from MRCConflicts where MRCBrID = mb.MRCBrID )");


		try {
			conn = DB.getConnection();
			st = conn.createStatement();

			ResultSet rs = st.executeQuery(sql.toString());

			String piname;
			String folder;
			String brname;
			long domid;
	
			int counter=0;
			while( rs.next() ) {

				piname = rs.getString(1);
				folder = rs.getString(2);
				brname = rs.getString(3);
				domid = rs.getLong(4);

				resData.add( new ResolvedData(	
					piname, folder, brname,	domid )
					);
				counter++;
			}
			rs.close();
	
		} catch (SQLException e) {
			printErrorMessage(e.getMessage() );
			throw new MRCException(e);
		} finally {
			if ( st != null ) {
				try { st.close(); } catch (SQLException ce) { }
			}
		}
		return resData;
	}
}
