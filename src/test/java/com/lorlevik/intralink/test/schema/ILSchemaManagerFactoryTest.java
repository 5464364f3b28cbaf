/*
 * Exercises the schema manager factory through its main, with System.out captured, and through
 * getManager directly. runMain swaps System.out for a buffer and restores it in finally, even if
 * main throws; value pulls the value of the chosen "name = value" line out of that output. The
 * login test shows a leased schema accepts its own administrator only until releaseSchema.
 */
package com.lorlevik.intralink.test.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ILSchemaManagerFactoryTest {

    private static String runMain(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            ILSchemaManagerFactory.main(args);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    private static String value(String out, String name, int occurrence) {
        // (?m) makes ^ and $ match at each line, and quote makes the name match literally.
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(name) + "\\s*= (.*)$").matcher(out);
        // find runs occurrence + 1 times, so occurrence 1 gives the second match; if fewer matches
        // exist, group throws IllegalStateException.
        for (int i = 0; i <= occurrence; i++)
            m.find();
        return m.group(1);
    }

    @Test
    void mainLeasesASchemaPrintsItsSettingsAndReleasesIt() {
        String out = runMain("de_DE", "file:/proi/", "60000");
        assertTrue(out.contains("lifeTime: 60000"), out);
        String user = value(out, "PDM_USER", 0);
        assertTrue(user.length() > 0 && !user.equals("null"), out);
        assertTrue(value(out, "PDM_PASSWD", 0).length() > 0, out);
        assertTrue(value(out, "PDM_ORACLE_SERVER", 0).equals("localhost"), out);
        assertTrue(value(out, "Locale", 0).equals("de_DE"), out);
        // The first LifeSpan is the time left on the lease, at most the 60000 ms requested; the
        // second, printed after the release, is 0.
        long left = Long.parseLong(value(out, "LifeSpan", 0));
        assertTrue(left > 0 && left <= 60000, out);
        assertTrue(value(out, "LifeSpan", 1).equals("0"), out);
        assertTrue(out.contains("Connect descriptor = " + user + "@localhost"), out);

        // Without the life-time argument main still runs; only a single argument prints the usage,
        // as the last test shows.
        assertTrue(runMain("en_US", "file:/proi/").contains("lifeTime: <default>"));
    }

    /** logs in to a schema as the login dialog does: user, password, then the schema's server, user and password */
    private static void login(String user, ILSchema schema) throws ILAppException {
        Application.connectToDB(user, user, schema.getOracleServer(), schema.getUser(), schema.getPassword());
    }

    @Test
    void aLeasedSchemaIsADatabaseOfItsOwnAdministratorUntilItIsReleased() throws Exception {
        ILSchemaManager mgr = ILSchemaManagerFactory.getManager("file:/proi/");
        ILSchema schema = mgr.getSchema();
        login("INTRALINK", schema);
        assertEquals("INTRALINK", Application.getCurrentUser());
        assertThrows(ILAppException.class, () -> login("admin", schema));   // the seeded database's user
        mgr.releaseSchema(schema);
        assertThrows(ILAppException.class, () -> login("INTRALINK", schema));
    }

    @Test
    void mainWithTooFewArgumentsPrintsTheUsage() {
        String out = runMain("en_US");
        assertTrue(out.contains("IllegalArgumentException: Wrong parameters number"), out);
    }
}
