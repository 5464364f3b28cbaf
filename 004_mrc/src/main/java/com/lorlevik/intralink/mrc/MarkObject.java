/*
 * Command-line tool taking no arguments that runs the pdmsp_mark_object stored procedure through
 * executeSP, reporting SQL failures as MRCException and exiting with 1 on failure or 0 on success.
 */
package com.lorlevik.intralink.mrc;

import java.sql.SQLException;

public class MarkObject extends CLBase {

	public static void usage() {
		printUserMessage("Usage: mr_commit_mark_replica");
	}

	public static void main (String[] args) {
		if (args.length != 0) {
			usage();
			exit(1);
		}

		try {
			apply();
		} catch (MRCException e) {
			printErrorMessage(e.getMessage());
			exit(1);
		}
		exit(0);
	}

	public static void apply()
		throws MRCException {

		try {
			executeSP("pdmsp_mrccreate_pkg.pdmsp_mark_object");
		} catch (SQLException e) {
			throw new MRCException(e);
		}
	}

}
