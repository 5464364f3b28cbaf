/*
 * Stand-in for the Oracle JDBC driver that the MRC tool (DB.java) registers: it hands jdbc:oracle:<kind>:@<server>
 * URLs on to MariaDB Connector/J, with sessions in sql_mode=ORACLE (stubs/mrc holds the database). <server> is
 * [//]host[:port]/database, e.g. -DPDM_ORACLE_DRIVER=thin -DPDM_ORACLE_SERVER=//localhost:3306/intralink.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String server = url.substring(url.indexOf(":@") + 2);
		if (server.startsWith("//"))
			server = server.substring(2);
		return new org.mariadb.jdbc.Driver().connect(
			"jdbc:mariadb://" + server + "?sessionVariables=sql_mode=ORACLE", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:oracle:") && url.contains(":@");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
