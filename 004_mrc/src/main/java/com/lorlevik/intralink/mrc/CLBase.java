/*
 * Shared base for the mark-and-replicate command-line tools. Its static initializer loads the
 * message bundle, reads the debug switch and the start state from MRCDOMAINS, then primes
 * DomainInfo, and ends the process if any of that fails. Stored procedures run through executeSP,
 * which turns the returned status and comma-separated message into an argument list; getMessage
 * then merges that list into the bundle template keyed "Err.<status>". Every fatal path goes
 * through exit, which rolls back the shared DB connection on a nonzero code, commits on zero and
 * then ends the JVM.
 */
package com.lorlevik.intralink.mrc;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 This class contains common routines and variables for other classes in this package
**/
public class CLBase {

	/**
	 * Holds the user-facing texts; insertArgs looks up its templates here, so the bundle must be
	 * loaded before any error message is built.
	 */
	static ResourceBundle res;
	static boolean MRC_DEBUG = false;
	/**
	 * Stays -1 until init reads the State column of the first MRCDOMAINS row.
	 */
	static int  startState = -1;
	
	static {
		// Runs before DomainInfo.init so the bundle and debug flag are set before DomainInfo
		// reports anything.
		init();
		DomainInfo.init();
	}
	
	static void init() {
		try {
			res = ResourceBundle.getBundle("com.lorlevik.intralink.mrc.MRCMsgs");

			String temp = System.getProperty("MRC_DEBUG");
			// Only the value "true", in any case, turns on debug output; an absent or different
			// value leaves it off.
			MRC_DEBUG = (temp != null) && temp.equalsIgnoreCase("true");

			Statement st = DB.getConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT State from MRCDOMAINS");
			// Only the first row is read; an empty table makes getInt throw, and the catch then
			// ends the program.
			rs.next();
			startState = rs.getInt(1);
			rs.close();
			st.close();
		} catch (Exception ex) {
			printUserMessage("Mark and replicate is not correctly configured");
			printStackTrace(ex);
			// exit(1) rolls back and terminates, so no caller ever sees a half-initialized class.
			exit(1);
		}
	}

	/**
	Aborts the client and rollback the database. Prints out the message 
	**/
	public static void die(String str ){
		printErrorMessage( str );
		// Never returns, because exit rolls back the transaction and calls System.exit.
		exit(1);
	}
	
	/**
	Prints out the message but does not rollback database or exit the client application
	**/
	public static void croak(String str ){
		printUserMessage( "(Warning) " + str );
	}

	/**
	checks for a file. checkFile(fileName,true) will die() if the file does not exist or is a directory
	**/
	public static void checkFile( String f, boolean check ){
		File file = new File( f );
		// A path that exists must be a writable regular file; a missing path is fatal only when
		// check is true.
		if ( file.exists() ) {
			if ( !file.isFile() )
				die( f + ": cannot be a directory");
			if ( !file.canWrite() )
				die( f + ": cannot write to outputfile");
		}
		else if ( check )
			die( f + ": File not found" );
	}

	/**
	Executes the store procedure whose name is specified in sprocName and collects the returned arguments into paraList
	**/
	public static final int executeSP( String sProcName, ArrayList paraList ) throws SQLException{
		int status = 0;
		String msg = null;
		// The two placeholders carry the status and the message, both registered as out parameters
		// below.
		String cmd = "{call  " + sProcName + "(?, ?)}";
		java.sql.CallableStatement cs = DB.getConnection().prepareCall( cmd );
		try {
        cs.registerOutParameter(1, java.sql.Types.INTEGER); //Status
        cs.registerOutParameter(2, java.sql.Types.VARCHAR); //msg
		// Also binds parameter 1 as input 0, so the status acts as an in-out parameter.
		cs.setInt(1, 0);
		CLBase.printMessage( "START time for " + sProcName + " = " + new Date() ); // Print start time
		cs.execute();
		CLBase.printMessage( "END time for " + sProcName + " = " + new Date() ); // Print end time
		status = cs.getInt(1);
		msg    = cs.getString(2);
			
	   	CLBase.printMessage("status="+status);
	   	CLBase.printMessage("msg="+msg);
		} finally {
			cs.close();
		}
		
		// A positive status means msg is a comma list of template arguments, e.g. status 5 with
		// "A,B" adds "A" and "B". A negative status means msg is already the full text and is
		// stored whole; zero adds nothing.
		if ( status > 0 )
			parseArgs( msg, paraList );
		else if ( status < 0 )
			paraList.add( msg );

		return status;
	}

	static void parseArgs( String str, ArrayList paraList ){
		// A null message adds no arguments; StringTokenizer also skips empty tokens, so "A,,B"
		// yields two entries.
		if ( str == null ) return;
		StringTokenizer tokenizer = new StringTokenizer( str, ",");

		while ( tokenizer.hasMoreTokens() )
			paraList.add( tokenizer.nextToken() );
	}

	/**
	Returns error as the user understands - a translation of errno
	**/
	public static String getMessage( int errno, ArrayList al ){
		String errMsg = insertArgs( errno, al );
		// Covers an empty template or a null or empty message from a negative status; a missing
		// template already comes back as "status = <errno>".
		if ( errno != 0 && (null == errMsg || 0 == errMsg.length())) 
				errMsg = new String( "Unknown Error : errno = " + errno );
		return errMsg;
	}

	/**
	 * Fills %1, %2, ... in the "Err.<errno>" template with the list entries in order. For "Cannot
	 * mark %1 in %2" with ["a","b"], the first pass cuts at "%1" and appends "a" plus the rest,
	 * and the second does the same at "%2", giving "Cannot mark a in b".
	 */
	static String insertArgs( int errno, ArrayList paraList ){
		// negative errnos may be returned from the message( str )
		if ( errno < 0 ) return (String) paraList.get(0);
			
		String formatStr = null;
		try {
			formatStr = res.getString( "Err." + String.valueOf( errno) );
		} catch ( MissingResourceException ex ) {
			CLBase.printErrorMessage( "Missing resource with ID=" + errno  );
			// A missing template still yields a printable message instead of an exception.
			return( "status = " + errno );
		}

		// With no arguments the template is returned with any %n markers left in place.
		if ( paraList == null || paraList.size() == 0 )
			return formatStr;

		StringBuffer strBuf = new StringBuffer(formatStr.length() + 128);
		strBuf.append( formatStr );
		StringBuffer small  = new StringBuffer(16);
		ArrayList list = paraList;

		for ( int len = list.size(), i = 0; i < len; ++i ) {
			String tempString = strBuf.toString();
			small.setLength(0);
			small = small.append('%').append(i+1);
			
			// Searches the partly filled text, so each marker is replaced at its first remaining
			// occurrence.
			int idx = tempString.indexOf( small.toString() );
			if ( idx == -1 ) {
				CLBase.printMessage("Replacement string for argument "+ small.toString() + " not found in \"" +formatStr + "\"" );
				// If marker %n is absent, the raw template is returned and all substitutions made
				// so far are dropped.
				return formatStr;
			}
			else {
				String postStr = tempString.substring( idx + small.length() );
				strBuf.setLength( idx ); // chop off the rest
				strBuf = strBuf.append( (String) list.get(i) ).append( postStr );
			}
		}
		
		return strBuf.toString();
	}
	
	public static void executeSP( String sprocName ) throws SQLException {
		ArrayList paraList = new ArrayList();
		String msg = null;
		int status = executeSP( sprocName, paraList );
		
		// Any nonzero status, positive or negative, becomes an SQLException carrying the
		// translated message.
		if ( status != 0 ) { 
			msg = getMessage( status, paraList );
			throw( new SQLException( msg ) );
		}
	}
	
	static void exit( int errno ) {
		// Commit or rollback depends only on errno, so callers must pass a nonzero value whenever
		// work must be undone.
		if ( errno != 0 ) {
			DB.rollback();
			printErrorMessage("Operation failed.");
		} else {
			DB.commit();
			printUserMessage("Operation successful.");
		}
		System.exit(errno); 
	}
	
	public static void printMessage( String str ){
		// Prints only in debug mode; printUserMessage prints always.
		printMessage(str, MRC_DEBUG);
	}

	public static void printMessage( String str, boolean isDebug ){
		if ( isDebug ) {
			System.out.println( str );
		}
	}

	public static void printStackTrace( Exception e ){
		if ( MRC_DEBUG )
			e.printStackTrace();
	}

	public static void printUserMessage( String str ){
		printMessage( str, true );
	}

	public static void printErrorMessage( String str ){
		printUserMessage( new String( "(Error) " + str ) );
	}


	public static int getStartState() {
		return startState;
	}
	
}
