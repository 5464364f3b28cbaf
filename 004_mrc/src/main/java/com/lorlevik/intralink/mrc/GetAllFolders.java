/*
 * Lists folder rules. It first runs a stored procedure that fills the folder rule table, then
 * selects the rules joined with their domain names, optionally limited to one folder depth. From
 * the command line the rows are written as a tab-separated template to standard output or a file,
 * and the run commits through exit. getFolderData instead returns the rows as FolderData objects
 * and reports failures as MRCException; both paths call fillFolderRuleTable before getFolders.
 */
package com.lorlevik.intralink.mrc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
Client
Module for getting out the folders and rules in a hierarchical format
**/
public class GetAllFolders extends CLBase {

	/**
	 * Null means standard output.
	 */
	String m_outfile;
	public static final String FRFILE_HEADER = "Commonspace,\tFolder Name,\tRecursive,\tOwner";
	/**
	 * Filled only by the non-command-line path of getFolders.
	 */
	private ArrayList m_list;
	
	private GetAllFolders( String outFile ) {
		m_outfile = outFile;
	}
	
	private GetAllFolders() { }
	
	public static void main( final String[] args ) {

		// Flags come in pairs, so zero, one or two pairs are allowed, and args[i+1] always exists
		// in the loop.
		if ( ! (args.length == 0 || args.length == 2 || args.length == 4) ) {
			usage();
			exit(1);
		}
		
		int level = -1;
		String outputFile = null;
		int i = 0;
		
		for ( i = 0; i < args.length; i += 2 ) {
				
			// A repeated flag overrides the earlier value.
			if ( args[i].equals("-l") ) {
				try { 
					level = Integer.parseInt( args[i+1] );
				} catch ( NumberFormatException ex ) {
					die( "The level specified by -l must be an integer" );
				}

			} else if ( args[i].equals("-o")  ) {
				outputFile = args[i+1];
				File file = new File( outputFile );
				// Same checks as checkFile, without requiring the file to exist.
				if ( file.exists() ) {
					if ( !file.isFile() )
						die( "outputfile cannot be a directory");
					if ( !file.canWrite() )
						die( "Cannot write to outputfile");
				}

			} else {
				printErrorMessage("Incorrect arguments");
				usage();
				exit(1);
			}
		}
		
		GetAllFolders gaf = new GetAllFolders( outputFile );
		try {
			gaf.fillFolderRuleTable();
			gaf.getFolders( level, true ); 
		} catch ( Exception e ) {
			CLBase.printStackTrace( e );
			// Any failure rolls back; reaching exit(0) commits the stored procedure's work.
			exit(1);
		} 
		exit(0);
	}
	
	/**
	Call stored procedure  to fill folder rule table
	**/
	private void fillFolderRuleTable( ) throws SQLException, IOException {
		executeSP( "pdmsp_mrcfind_pkg.pdmsp_fill_folownertable" );
	}
	
	public void getFolders( int level, boolean isCmdLine ) throws SQLException, IOException {
		
		String getFolderPstmt = "select f.frid, f.fullpath, d.domname, f.isowner, f.isRecursive from mrcfolderrule f, pdm_domain d " +
								 "where f.domainid = d.domainid and f.fullpath like ";
									
		String sql = "";
			
		// A negative level selects every rule.
		if ( level < 0 )
			sql = getFolderPstmt + "'%'";
		else {
			// Depth is counted by slashes: rows matching lastlevel (at least level slashes) minus
			// rows matching hierarchy (at least level+1) leaves paths with exactly level slashes.
			// Level 1 gives '%/%' minus '%/%/%', and level 0 keeps only paths with no slash.
			String hierarchy = "'%";
			for ( int i = 0; i < level; ++i )
				hierarchy += ( "/%" );
			hierarchy += "/%'"; //one more hierarchy level
			
			String lastlevel = "'%";
			for ( int i = 0; i < level; ++i )
				lastlevel += ( "/%" );
			lastlevel += "'";
			
			String s1 = getFolderPstmt + lastlevel + " minus ";
			String s2 = s1 + "select f.frid, f.fullpath, d.domname, f.isowner, f.isRecursive from mrcfolderrule f, pdm_domain d " +
				  "where f.domainid = d.domainid and f.fullpath like " + hierarchy;
			sql = s2;
			
		}
		Statement st = DB.getConnection().createStatement();
		try {
			ResultSet rs = st.executeQuery( sql );
			
			// Command-line runs print the rows; otherwise the rows become FolderData objects in
			// m_list.
			if ( isCmdLine ) {
				PrintStream out = System.out;
				if ( m_outfile != null ) {
					printMessage( "Opening output file " + m_outfile );
					out = new PrintStream( new FileOutputStream( m_outfile ) );
				}
				try {
					printResult( rs, out );
				} finally {
					// Only a file opened here is closed; System.out stays open.
					if ( out != System.out )
						out.close();
				}
			} else {
				fillFolderData( rs, level );
			}
		} finally {
			// closing the statement closes its result set too
			st.close();
		}
	}
	
	/**
	 * Columns 4 and 5 count as true only when they equal 1; the frid column is not read.
	 */
	private void fillFolderData(ResultSet rs, int level) throws SQLException {
		m_list = new ArrayList();
		
		while ( rs.next() ) {
			
			String folpath = rs.getString(2);
			String domainName = rs.getString(3);
			boolean isOwner = (rs.getInt(4) == 1);
			boolean isRecursive = (rs.getInt(5) == 1);
			FolderData fd = new FolderData( folpath, domainName, isRecursive, isOwner );
			m_list.add(fd);
		}
	}

	/**
	 * Creates a fresh instance on each call, so every call gets its own newly built list.
	 */
	public static ArrayList getFolderData( int level ) throws MRCException {
		try {
			GetAllFolders folders = new GetAllFolders();
			folders.fillFolderRuleTable();
			folders.getFolders( level, false ); 
			return folders.m_list;
		} catch ( Exception ex ) {
			throw new MRCException( ex );
		}
	}
	
	private  void printResult(ResultSet rs, PrintStream out) throws SQLException {
		// preamble
		out.println( FRFILE_HEADER );
		while ( rs.next() ) {
			// Writes the domain and path, then an empty Recursive column, then "Y" or blank for
			// Owner, matching FRFILE_HEADER's four columns and the -fr rule file.
			out.print( rs.getString(3) + ",\t" + rs.getString(2) + ",\t" + ",\t" );
			if ( rs.getInt(4) == 1)
				out.println( "Y" );
			else
				out.println( "" );
		}			
	}

	public static void usage() {
		printUserMessage("Usage: mr_get_fld_rule_template [-l <level>] [-o <outputfile>]\nlevel is -1 by default");
	}

}
