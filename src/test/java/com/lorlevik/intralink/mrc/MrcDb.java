package com.lorlevik.intralink.mrc;

import com.lorlevik.intralink.Fixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The MRC tests' access to the database that stubs/mrc/start-db.sh starts: its settings (system property, else
 * environment, else this machine), a fresh load of the sample domains, queries, and the programs run as the
 * README starts them, each in a JVM of its own (they end with System.exit).
 */
public class MrcDb {

	static final String[][] SETTINGS = { { "PDM_ORACLE_DRIVER", "thin" },
		{ "PDM_ORACLE_SERVER", "//localhost:3306/intralink" }, { "PDM_USER", "pdm_mrc_user" },
		{ "PDM_PASSWD", "pdm_mrc_passwd" } };

	static String setting(String[] s) {
		String env = System.getenv(s[0]);
		return System.getProperty(s[0], env != null ? env : s[1]);
	}

	/** Points DB.java of this JVM at the database. */
	public static void useInProcess() {
		for (String[] s : SETTINGS)
			System.setProperty(s[0], setting(s));
	}

	static Connection connect() throws SQLException {
		Properties p = new Properties();
		p.setProperty("user", setting(SETTINGS[2]));
		p.setProperty("password", setting(SETTINGS[3]));
		return new oracle.jdbc.driver.OracleDriver().connect("jdbc:oracle:thin:@" + setting(SETTINGS[1]), p);
	}

	/** Loads stubs/mrc/sample.sql again: the two domains at step 1, no MRC rows. */
	public static void reset() throws Exception {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			for (String sql : Files.readString(Path.of("stubs/mrc/sample.sql")).split(";\\s*\n"))
				if (!sql.isBlank())
					st.execute(sql);
		}
	}

	/** The rows of a query, columns joined by ",". */
	public static List<String> query(String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection c = connect(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? "," : "").append(rs.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	public static Fixture.Exit run(String main, String... args) throws Exception {
		return run(List.of(), main, args);
	}

	/** Runs com.lorlevik.intralink.mrc.<main> with the settings, then the extra -D options. */
	public static Fixture.Exit run(List<String> options, String main, String... args) throws Exception {
		List<String> all = new ArrayList<>();
		for (String[] s : SETTINGS)
			all.add("-D" + s[0] + "=" + setting(s));
		all.addAll(options);
		Process p = new ProcessBuilder(Fixture.java(all, "com.lorlevik.intralink.mrc." + main, args))
			.redirectErrorStream(true).start();
		return Fixture.end(p);
	}
}
