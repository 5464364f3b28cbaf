/*
 * Holds the one JDBC connection shared by the package. The first connect opens an Oracle
 * connection built from system properties with auto-commit off, and later calls return the same
 * object. Commit and rollback act on it only once it has been opened.
 */
package com.lorlevik.intralink.mrc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

public class DB {

	private static Connection CNX = null;
	/**
	 * Compared with the vendor error code of a failed connect; a match is reported as another
	 * instance already running.
	 */
	private static final int SESSIONS_PER_USER = 2391;
	private static final boolean autoCommit = false;

	public static Connection getConnection(){
		String user = System.getProperty("PDM_USER", "pdm_mrc_user");
		String pass = System.getProperty("PDM_PASSWD", "<PDM_PASSWD>");
		String server = System.getProperty("PDM_ORACLE_SERVER", "intralink");
		return connect( server, user, pass);
	}

	public static Connection connect( String server, String user, String pass ) {
		// Once a connection is open it is returned as is, and the server, user and password
		// arguments are ignored.
		if ( CNX != null )
			return CNX;

		try{
			DriverManager.registerDriver(new OracleDriver());
			String driver = System.getProperty("PDM_ORACLE_DRIVER", "oci8");
			// With the defaults this gives "jdbc:oracle:oci8:@intralink".
			String url = "jdbc:oracle:"+ driver +":@" + server;
			CLBase.printMessage("Opening connection to " + url + " for user " + user 
			 + "" );
			CNX = DriverManager.getConnection(url, user, pass);
			// Work stays uncommitted until CLBase.exit calls commit or rollback.
			CNX.setAutoCommit( autoCommit );
			CLBase.printMessage("Connected to database");
		} catch (SQLException e) {
			e.printStackTrace();
			CLBase.printErrorMessage("Could not connect to database");
			if (e.getErrorCode() == SESSIONS_PER_USER) {
				CLBase.printErrorMessage("Mark Replica is already in use. Only single instance of Mark Replica can run at a time.");
			}
			// A connection failure ends the process here, so callers never receive null.
			System.exit(1);
		}
		return CNX;
	}

	public static void commit( ) {
		try {
			if (CNX == null )
				return;
			CNX.commit();	
		} catch ( Exception e ) {
			CLBase.printStackTrace( e );
		}
	}

	public static void rollback( ){
		CLBase.printMessage("Rolling Back");
		try {
			if (CNX == null )
				return;
			CNX.rollback();
		} catch ( Exception e ) {
			CLBase.printStackTrace( e );
		}
	}
}
