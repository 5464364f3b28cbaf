/*
 * Reads folder-rule and object-rule CSV files, writes them to the MRC rule tables through SQL
 * updates and pdmsp_mrcfind_pkg stored procedures, and prints each branch's owner domain and
 * status to two output files. main runs a fixed order: it runs the reset procedure, parses and
 * applies folder rules if given, and runs the branch and folder-rule procedures. It then either
 * writes both outputs at once, or applies object rules first and writes them after. Static entry
 * points run single steps on a fresh instance. The two MRC domains sit in a static cache that
 * updateFolderRules loads and printResult reads.
 */
package com.lorlevik.intralink.mrc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GetCommonObjList extends CLBase {

	/**
	 * Header row written first to each output file; its three columns match the name, domain and
	 * status that printResult writes per row, separated by comma and tab.
	 */
	public final String ORFILE_HEADER =
		"PI Name,\tOwner Domain Name,\tStatus";

	String m_outfile;	// owner-determined
	String m_noutfile;	// owner-not-determined
	/**
	 * Input rule files; main leaves each null when its flag is absent, which skips that phase.
	 */
	String m_frfile;
	String m_orfile;

	/**
	 * Cache of the two MRC domains, static so every instance shares it; filled once by
	 * _getMRCDomains and read by index 0 and 1 in updateFolderRules and printResult.
	 */
	static DomainInfo[] m_domInfo;

	/**
	 * Rules to apply, filled by the parse methods or set directly by the static apply entry
	 * points.
	 */
	FolderData[] m_foldata;
	ObjectData[] m_objdata;

	/**
	 * Used by the static entry points, which set only the fields their step needs.
	 */
	private GetCommonObjList() {
	}

	private GetCommonObjList(String noutfile, String outfile,
		String frfile, String orfile) {
			m_noutfile = noutfile;
			m_outfile = outfile;
			m_frfile = frfile;
			m_orfile = orfile;	
	}

	public static void main(String[] args) {

		// Four flags with one value each give at most 8 arguments.
		if (args.length > 8) {
			usage();
			exit(1);
		}
		String outfile  = null;
		String noutfile = null;
		String orfile   = null;
		String frfile   = null;

		try { //args[i+1] throws this exception
		// Steps by two over flag and value; a flag without a value makes args[i + 1] throw, and
		// the catch below names the last argument, so -o out -no reports -no.
		for (int i = 0; i < args.length; i += 2) {
			if (args[i].equals("-fr")) {
				frfile = args[i + 1];
				checkFile(frfile, true);
			}
			else if (args[i].equals("-or")) {
				orfile = args[i + 1];
				checkFile(orfile, true);
			}
			else if (args[i].equals("-o")) {
				outfile = args[i + 1];
				checkFile(outfile, false);
			}
			else if (args[i].equals("-no")) {
				noutfile = args[i + 1];
				checkFile(noutfile, false);
			}
			else {
				printErrorMessage("Incorrect arguments");
				usage();
				exit(1);
			}
		}
		} catch (ArrayIndexOutOfBoundsException e) {
			die("Missing argument for flag " + args[args.length-1]);
		}
		// Both are required because every run writes each of them.
		if (outfile == null || noutfile == null) {
			printErrorMessage("Both output files must be specified");
			usage();
			exit(1);
		}
		GetCommonObjList gcol = new GetCommonObjList(noutfile, outfile, frfile, orfile);
		try {
			// The reset procedure runs on every run, before any folder rule is written.
			initFolderRules();
			if (gcol.m_frfile != null) {
				gcol.parseFolderRules();
				gcol.updateFolderRules();
			}
			// Without an object rules file this call writes both output files itself; otherwise
			// they are written below, after the object rules are applied.
			gcol.updateMRCBranches(gcol.m_orfile == null);

			if (gcol.m_orfile != null) {
				gcol.parseObjectRules();
				gcol.updateObjectRules();
				// Rows with negative status go to the owner-determined file and rows with status 0
				// or more to the owner-not-determined file.
				gcol.printResult(new PrintStream(new FileOutputStream(outfile)), false);
				gcol.printResult(new PrintStream(new FileOutputStream(noutfile)), true);
			}

		} catch (Exception e) {
			printStackTrace(e);
			exit(1);
		}
		exit(0);
	}

	/**
	 * Rebuilds one CSV field from StringTokenizer pieces when a quoted field held commas, then
	 * collapses doubled quotes. For the line "a,b",x the first piece "a has one leading quote and
	 * no trailing one, so pieces are joined until b" ends in an odd number of quotes, giving
	 * "a,b", and the outer quotes are dropped to give a,b. A piece that opens and closes its own
	 * quotes, such as "a", keeps them.
	 */
	String parseCompleteToken(String tok, StringTokenizer st) {
		int nbegquotes = 0;
		int nendquotes = 0;
		StringBuffer sb =  new StringBuffer(256);

		//count number of beginning quotes and the number of trailing quotes
		for (String quote="\""; tok.startsWith(quote); quote=quote + "\"")
			nbegquotes++;

		for (String quote="\""; tok.endsWith(quote); quote=quote + "\"")
			nendquotes++;

		// not balanced
		if (nbegquotes % 2.0 != 0.0 && nendquotes % 2.0 == 0.0) 
		{
			sb = sb.append(tok);

			while (st.hasMoreTokens()) {

				// append the tokenizedString with the , symbol
				String tokenizedString = st.nextToken();

				// continue appending parts to sb until the tokenizedString ends with
				// an odd number of quotes
				sb = sb.append(',').append(tokenizedString);

				int nendquotes2=0;
				for (String quote="\""; tokenizedString.endsWith(quote);
					quote=quote + "\"")
					nendquotes2++;

				// odd number of quotes means that this is the last token of this
				// string.
				if (nendquotes2 % 2.0 != 0.0) {
					break;
				}
			}

			// Discard the first and last quotes.
			tok = sb.substring(1, sb.length() - 1);
		}

		int start = 0, end;
		StringBuffer noDupSB = new StringBuffer(256);

		// collapse doubled quotes into single quotes
		while ((end = tok.indexOf("\"\"", start)) != -1) {
			// Keeps the first quote of each doubled pair and skips the second, so a""b becomes
			// a"b; an empty token returns an empty string.
			noDupSB = noDupSB.append(tok.substring(start, end+1));
			start = end + 2;
		}
		if (start < tok.length()) {
			noDupSB = noDupSB.append(tok.substring(start));
		}

		return noDupSB.toString();

	}

	/**
	 * A line that contains every one of these strings is taken as a header and skipped.
	 */
	String[] frheaders = {"Commonspace"};

	/**
	 * Parses and applies a folder rules file on a fresh instance for callers outside main, using
	 * their header strings; any failure comes back as MRCException.
	 */
	public static void parseAndApplyFolderRules(String frfile, String [] headers)
	throws MRCException {
		
		try {
			GetCommonObjList gcol = new GetCommonObjList();
			gcol.frheaders = headers;
			gcol.m_frfile = frfile;
			gcol.parseFolderRules();
			gcol.updateFolderRules();
			
		} catch (Exception e) {
			throw new MRCException(e);
		}
	}


	void parseFolderRules()
		throws IOException {

		ArrayList foldata = new ArrayList();
		BufferedReader fis = null;
	
		fis = new BufferedReader(
			new InputStreamReader(new FileInputStream(m_frfile)));
		try {

		int lineno = 0;
		String line;
		boolean skipline = false;
		while ((line = fis.readLine()) != null) {
			lineno++;
			line = line.trim();
			if (line.length() == 0)
				continue;

			// With headers set to null, skipline stays false and no line is skipped.
			if (frheaders != null) {
				skipline = true;
				for (int i = 0; i < frheaders.length; i++)
					if (line.indexOf(frheaders[i]) == -1) skipline = false;
			}

			if (skipline) continue;
			// Without returned delimiters, consecutive commas give no empty token, so in D,,Y the
			// Y lands in the folder path column.
			StringTokenizer st = new StringTokenizer(line, ",", false);

			int count = 0;
			String fldpth = null;
			String domnam = null;
			boolean isown = false;
			boolean isrec = false;

			while (st.hasMoreTokens()) {
				String tok = st.nextToken().trim();
				tok = parseCompleteToken(tok, st);

				printMessage(tok);

				// Columns are domain name, folder path, owner flag and recursive flag; a flag is
				// true only for Y in either case, and a fifth column fails the whole file.
				switch (count) {
					case 0:
						domnam = tok;
						break;
					case 1:
						fldpth = tok;
						break;
					case 2:
						isown = tok.equalsIgnoreCase("Y");
						break;
					case 3:
						isrec = tok.equalsIgnoreCase("Y");
						break;
					default:
						croak("line " + 
						lineno +
						": A line can contain only 4 comma separated columns");
						throw new IOException("line " +
							lineno + 
							": A line can contain only 4 comma separated columns");
				}

				count += 1;
			} // inner

			// A line with fewer than four columns still adds a rule, with null text and false
			// flags for the missing ones.
			foldata.add(
				new FolderData(fldpth, domnam, isown, isrec));
		}  // outer
		} finally {
			fis.close();
		}

		// A file holding only blank or header lines is rejected, so a successful parse never
		// leaves an empty rule array.
		if (foldata.size() == 0) {
			throw new IOException("No valid folder rules found");
		}

		m_foldata = new FolderData[foldata.size()];
		foldata.toArray(m_foldata);

	} 

	String[] orheaders =  { "Object Name" };

	public static void parseAndApplyObjectRules(String orfile, String [] headers)
	throws MRCException {

		try {
			GetCommonObjList gcol = new GetCommonObjList();
			gcol.orheaders = headers;
			gcol.m_orfile = orfile;
			gcol.parseObjectRules();
			gcol.updateObjectRules();

		} catch (Exception e) {
			throw new MRCException(e);
		}
	}

	void parseObjectRules()
		throws IOException {

		ArrayList objdata = new ArrayList();
		BufferedReader fis = null;
		
		fis = new BufferedReader(new InputStreamReader(
			new FileInputStream(m_orfile)));
		try {
	
		int lineno = 0;
		String line;
		boolean skipline = false;

		while ((line = fis.readLine()) != null) {
			lineno++;
			line = line.trim();
			if (line.length() == 0)
				continue;

			if (orheaders != null) {
				skipline = true;
				for (int i = 0; i < orheaders.length; i++)
					if (line.indexOf(orheaders[i]) == -1) skipline = false;
			}

			if (skipline) continue;

			StringTokenizer st = new StringTokenizer(line, ",", false);

			int count = 0;
			String oname = null;
			String fpath = null;
			String fpath2 = null;
			String ldom = null;

			while (st.hasMoreTokens()) {
				String tok = st.nextToken().trim();
				tok = parseCompleteToken(tok, st);

				// Column 0 is the object name, 1 and 2 the two folder paths and 3 the owner domain
				// name; a fifth column is read and ignored, and a sixth fails the file.
				switch (count) {
					case 0:
						oname = tok;
						break;
					case 1:
						fpath = tok;
						break;
					case 2:
						fpath2 = tok;
					case 3:
						ldom = tok;
						break;
					case 4:
						break;
					default:
						croak("line " + 
							lineno +
							": A line can contain only 5 comma separated columns");
						throw new IOException("line " +
							lineno + 
							": A line can contain only 5 comma separated columns");
				}

				count += 1;
			}

			// The domain-name constructor marks the rule modified with status 0, so
			// updateObjectRules sends every parsed rule.
			objdata.add(
				new ObjectData(oname, fpath, fpath2, ldom, 0));
		}
		} finally {
			fis.close();
		}

		if (objdata.size() == 0) {
			throw new IOException("No valid object rules found");
		}

		m_objdata = new ObjectData[objdata.size()];
		objdata.toArray(m_objdata);
	}

	public static DomainInfo[] getMRCDomains()
		throws MRCException {
		try {
			return _getMRCDomains();
		} catch (SQLException e) {
			throw new MRCException(e);
		}
	}
			
		
	private static DomainInfo[] _getMRCDomains()
		throws SQLException {

		// return if we already have determined this.
		if (m_domInfo != null)
			return m_domInfo;

		// we know its a 2-way mapping. i.e. 2 rows in the MRCDomains table.
		m_domInfo = new DomainInfo[2];
		// Set only when the row at index 1 is read, so fewer than two rows ends in die.
		boolean status = false;
		Statement stmt = DB.getConnection().createStatement();
		ResultSet rs = stmt.executeQuery(
				"SELECT DOMAINID,DOMNAME from MRCDOMAINS,PDM_DOMAIN " +
				"where (DOMAINID=LHDOMAIN) OR (DOMAINID=RHDOMAIN)");

		for (int i = 0; rs.next(); i++) {
			m_domInfo[i] = new DomainInfo();
			m_domInfo[i].domainId = rs.getLong(1);
			m_domInfo[i].domainName = rs.getString(2);
			if (i == 1)
				status = true;
		}
		rs.close();
		stmt.close();

		if (status == false) {
			die("MRCDOMAINS table entry not found");
		}
		return m_domInfo;
	}

	/**
	 * Regenerates the database links through mrchelper.pdmsp_find_dblinks on every call, then asks
	 * pdmsp_dom_isowner about the domain: parameter 1 carries the domain id in, 2 returns the
	 * owner flag and 3 an error code. A non-zero error code throws; otherwise any non-zero flag
	 * means owner.
	 */
	public static boolean isDomainOwner(long domainId)
		throws SQLException, MRCException {
			
		// generate the dblinks first
		java.sql.CallableStatement cstmt = DB.getConnection().prepareCall(
				"{call mrchelper.pdmsp_find_dblinks()}");
		cstmt.execute();
		cstmt.close();

		String query = "{call " + "pdmsp_mrcfind_pkg." +
			"pdmsp_dom_isowner" + "(?, ?, ?)}";

		printMessage("starting " + "pdmsp_mrcfind_pkg." +
			"pdmsp_dom_isowner" + " for " + domainId);

		cstmt = DB.getConnection().prepareCall(query);

		cstmt.registerOutParameter(1, Types.INTEGER);
		cstmt.registerOutParameter(2, Types.INTEGER);
		cstmt.registerOutParameter(3, Types.INTEGER);

		cstmt.setLong(1, domainId);
		cstmt.execute();
		int errorCode = cstmt.getInt(3);
		int isOwner = cstmt.getInt(2);
		cstmt.close();
		if (errorCode != 0) {
			throw new MRCException("pdmsp_mrcfind_pkg." +
				"pdmsp_dom_isowner" + " returned error = " + errorCode);
		}
		printMessage("finished " + "pdmsp_mrcfind_pkg." +
			"pdmsp_dom_isowner" + " with isOwner " + isOwner);

		return isOwner != 0;
	}
				

	/**
	 * Applies caller-supplied folder rules without reading a file.
	 */
	public static void applyFolderRules(FolderData[] foldata)
		throws MRCException { 

		GetCommonObjList getobj = new GetCommonObjList();
		getobj.m_foldata = foldata;
		try {
			getobj.updateFolderRules();
		} catch (Exception e) {
			throw new MRCException(e);
		}
	}

	public static void initObjectRules()
		throws MRCException {

		// Runs the branch-finding and folder-rule procedures without writing output files.
		GetCommonObjList getobj = new GetCommonObjList();
		try {
			getobj.updateMRCBranches(false);
		} catch (Exception e) {
			throw new MRCException(e);
		}
	}


	public static boolean applyObjectRules(ObjectData[] objdata)
		throws MRCException {

		GetCommonObjList getobj = new GetCommonObjList();
		getobj.m_objdata = objdata;
		try {
			return getobj.updateObjectRules();
		} catch (Exception e) {
			throw new MRCException(e);
		}
	}

	/**
	 * Runs the pdmsp_reset_folownertable procedure; main calls it before any folder rule is
	 * applied.
	 */
	public static void initFolderRules()
		throws MRCException {
		try {
			executeSP("pdmsp_mrcfind_pkg.pdmsp_reset_folownertable");
		} catch (SQLException e) {
			throw new MRCException(e);
		}
	}

/** Go through each foldata entry and update isOwner and isRecursive settings
 * 
 */
	void updateFolderRules()
		throws SQLException, IOException, MRCException {

		// Loads the domain cache read by the domain-id choice below.
		getMRCDomains();
		PreparedStatement obStmt = DB.getConnection().prepareStatement(
			"update mrcfolderrule " + 
			"set IsOwner = ?, IsRecursive = ? " +
			"where Fullpath like ? AND DOMAINID like ?");

		for (int i = 0; i < m_foldata.length; i++) {
			
			if (m_foldata[i].isOwner()) {
				obStmt.setInt(1, 1);
			} else {
				obStmt.setInt(1, 0);
			}
				
			// A recursive rule matches its subfolders by prefix: the path /Proj becomes /Proj/%,
			// which matches /Proj/sub but not /Project; the folder itself is updated after it. A
			// non-recursive rule still goes through LIKE with the path as given.
			if (m_foldata[i].isRecursive()) {
				obStmt.setInt(2,1);
				obStmt.setObject(3,
					m_foldata[i].getFolderPath() + "/%");

			} else {
				obStmt.setInt(2, 0);
				obStmt.setObject(3,
					m_foldata[i].getFolderPath());
			}

			// A name equal to the first domain's name selects its id; any other name selects the
			// second domain.
			if (m_foldata[i].getDomainName()
				.equals(m_domInfo[0].domainName)) {
					obStmt.setLong(4, m_domInfo[0].domainId);
			} else {
					obStmt.setLong(4, m_domInfo[1].domainId);
			}
			obStmt.executeUpdate();
			if (m_foldata[i].isRecursive()) {
				obStmt.setObject(3, m_foldata[i].getFolderPath());
				obStmt.executeUpdate();
			}
		}
		obStmt.close();
		DB.commit();
	}

/** Go through each objdata entry and apply its owner domain if modified.
 */

	boolean updateObjectRules()
		throws IOException, SQLException, MRCException {

		boolean result = true;

		// Parameter 1 takes the domain id, 2 the object name, 3 returns an error code and 4 a
		// message.
		String query = "{call " + "pdmsp_mrcfind_pkg." +
			"pdmsp_applyobjectrule" + "(?, ?, ?, ?)}";

		java.sql.CallableStatement cstmt = DB.getConnection().prepareCall(query);
		StringBuffer errorMessageBuf = new StringBuffer();

		for (int i = 0; i < m_objdata.length; i++) {

			// resolves the domain name if only the id is known
			m_objdata[i].getOdomainName();
			// Rules not marked modified are skipped, so rules loaded through the id constructor
			// are sent only after setValue edits them.
			if (!m_objdata[i].isModified())
				continue;

			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.registerOutParameter(2, Types.VARCHAR);
			cstmt.registerOutParameter(3, Types.INTEGER);
			cstmt.registerOutParameter(4, Types.VARCHAR);

			cstmt.setString(2, m_objdata[i].getOname());

			printMessage("Setting Object=" + m_objdata[i].getOname()
				+ " domain Name = " + m_objdata[i].getOdomainName()
				+ " domain Id = " + m_objdata[i].getDomainId());

			// getDomainId turns the domain name into an id through DomainInfo.lookup if the id is
			// still undecided.
			cstmt.setLong(1, m_objdata[i].getDomainId());
			cstmt.execute();

			int errorCode = cstmt.getInt(3);
			String message1 = cstmt.getString(4);

			// we have an error
			if (errorCode != 0) { 

				printMessage("(Error) for Object " + m_objdata[i].getOname());

				ArrayList v = new ArrayList();
				parseArgs(message1, v);

				String msg = insertArgs(errorCode, v);
				printMessage(" Message:" +  msg);

				// rollback restores the previous domain id and clears the name so it is looked up
				// again from that id; the rule stays modified.
				m_objdata[i].rollback();
				result = false;
				errorMessageBuf = 
				    errorMessageBuf.append("(Error) for Object ").append(
					m_objdata[i].getOname()).append("   Message: ")
					.append(msg).append("\n\n");
			} 
			else {
				// Clearing the flag on success means a later call skips this rule.
				m_objdata[i].setModified(false);
			}
		}

		cstmt.close();
		// Failures do not stop the loop; all collected messages are thrown together, so the method
		// returns only when every modified rule was applied.
		if (errorMessageBuf.length() > 0)
			throw new MRCException(errorMessageBuf.toString());

		return result;
	}


	/**
	 * Runs pdmsp_find_mrcbranches and then pdmsp_applyfolderrules; when aWriteOut is true it then
	 * writes the status-below-zero rows to m_outfile and the rest to m_noutfile.
	 */
	void updateMRCBranches(boolean aWriteOut)
		throws SQLException, IOException {

		String callname = "pdmsp_mrcfind_pkg." + "pdmsp_find_mrcbranches";

		executeSP(callname);

		callname = "pdmsp_mrcfind_pkg." + "pdmsp_applyfolderrules";
		executeSP(callname);
		
		if (aWriteOut) {
			printMessage("Opening output file " + m_outfile);
			PrintStream out = new PrintStream(new FileOutputStream(m_outfile));
			printResult(out, false);
			out.close();

			printMessage("Opening output file " + m_noutfile);
			PrintStream nout = new PrintStream(new FileOutputStream(m_noutfile));
			printResult(nout, true);
			nout.close();
		}
	}


	/**
	 * Lists branch rules by joining each branch with its left and right folder rules, each side
	 * restricted to its domain in MRCDomains, ordered by left path then name. With
	 * aRemoveSpecialStatusRules true, statuses -1 and -2 are left out.
	 */
	public static ArrayList getObjectRules(boolean aRemoveSpecialStatusRules)
		throws MRCException {

			ArrayList objdata = new ArrayList();
			try {
				String query =
					 "SELECT mb.PINAME, fol1.FULLPATH, fol2.FULLPATH, mb.OWNERDOMAIN, mb.STATUS "
					+ " from MRCBranches mb, MRCFolderRule fol1, MRCFolderRule fol2 "
					+ " where (mb.LHFolId = fol1.FolId) AND (fol1.DomainId = (Select LHDomain from MRCDomains)) "
					+ " AND (mb.RHFolId = fol2.FolId) AND (fol2.DomainId = (Select RHDomain from MRCDomains)) ";

				if (aRemoveSpecialStatusRules)
					query += " AND (STATUS not in (-2, -1))";

				query += " order by fol1.FULLPATH ASC, mb.PINAME asc";

				printMessage(query);

				Statement stmt = DB.getConnection().createStatement();
				ResultSet rs = stmt.executeQuery(query);

				while (rs.next()) {
					String oname = rs.getString(1);
					String fpath2 = rs.getString(3);
					String fpath = rs.getString(2);
					long ldomId = rs.getLong(4);
					int status = rs.getInt(5);
					// Any status other than UNIQUE_DOMAIN replaces the owner id: status -1 gives
					// id -1, BOTH_DOMAINS, while status -2 keeps OWNERDOMAIN.
					if (status != ObjectData.UNIQUE_DOMAIN) ldomId = status;

					// folpath1 holds the left-hand path. The id-taking constructor leaves the rule
					// unmodified.
					ObjectData ob = new ObjectData(oname, fpath, fpath2, ldomId, status);
					objdata.add(ob);
				}
				rs.close();
				stmt.close();
				return objdata;
			} catch (SQLException e) {
				throw new MRCException(e);
			}
		}

	/**
	 * Writes the header and one line per branch: with aShowPositiveStatus true the rows with
	 * status 0 or more, otherwise the negative ones. m_domInfo must already be loaded.
	 */
	public void printResult(PrintStream outStream, boolean aShowPositiveStatus)
	throws SQLException, IOException {

		long domId;

		String pquery =
			 "SELECT PINAME, OWNERDOMAIN, STATUS from MRCBranches ";

		String query;
			if (aShowPositiveStatus)
				query = pquery + " WHERE (STATUS >= 0)";
			else
				query = pquery + " WHERE (STATUS < 0)";
		Statement stmt = DB.getConnection().createStatement();
		ResultSet rs = stmt.executeQuery(query);

		// need to print the results
		outStream.println(ORFILE_HEADER);

		while (rs.next()) {
			int status = rs.getInt(3);
			domId = rs.getLong(2);
			outStream.print(rs.getString(1));
			outStream.print(",\t");
			// An owner id that matches neither cached domain prints an empty name.
			if (domId == m_domInfo[0].domainId) {
				outStream.print(m_domInfo[0].domainName);
			} else if (domId == m_domInfo[1].domainId){
				outStream.print(m_domInfo[1].domainName);
			} else {
				outStream.print("");
			}

			outStream.print(",\t");
			// Status text comes from the resource bundle and is empty when no key exists.
			outStream.println(ObjectData.showStatus(status));
		}
		rs.close();
		stmt.close();
	}

	public static void usage() {
		String str = "Usage: mr_manage_comobj_ownership [-fr <Folder Rules for Object Ownership file name>]" 
			+ "\t\t[-or <Explicit object ownership rules file name>]";
	
		printUserMessage(str + "\t\t-no <owner not determined file> -o <owner determined file>");
	}

}
