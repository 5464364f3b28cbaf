/*
 * Starts the HTTP server through main on a free port and sends raw requests to it. The checks
 * cover that GET query fields and POST form fields are decoded into system properties named with
 * an il. prefix, and that the reply names the requested source under the current directory. Other
 * methods get a 404. Main called with the negated port then stops the server.
 */
package com.lorlevik.intralink.client.deamons;

import static com.lorlevik.intralink.Fixture.accepts;
import static com.lorlevik.intralink.Fixture.freePort;
import static com.lorlevik.intralink.Fixture.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class GenericHttpServerTest {

    @Test
    void mainServesOnThePortAndStopsOnANegativePort() throws Exception {
        int port = freePort();
        // main returns while the server keeps serving, so the test polls the port for up to 50
        // times 100 ms.
        GenericHttpServer.main(new String[] { String.valueOf(port) });
        for (int i = 0; i < 50 && !accepts(port); i++)
            Thread.sleep(100);

        // %2F decodes to a slash and + to a space, so the part field is stored as the text
        // asserted below.
        String get = request(port, "GET /report.class?part=a%2Fb+c HTTP/1.0\r\n\r\n");
        assertTrue(get.startsWith("HTTP/1.1 200 OK"), get);
        assertTrue(get.contains("Requested source: ./report.class"), get);
        assertEquals("a/b c", System.getProperty("il.part"));
        request(port, "GET /report.class?pct=50%zz%4 HTTP/1.0\r\n\r\n");   // a % that starts no escape stays
        assertEquals("50%zz%4", System.getProperty("il.pct"));

        // The body carries an empty field; %3C and %3E decode to the angle brackets of the z
        // value.
        String body = "x=1&y=&z=%3Cz%3E";
        String post = request(port, "POST /form HTTP/1.0\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
        assertTrue(post.contains("Requested source: ./form"), post);
        assertEquals("<z>", System.getProperty("il.z"));

        // A method other than GET or POST gets a 404 status line.
        assertTrue(request(port, "PUT / HTTP/1.0\r\n\r\n").startsWith("HTTP/1.1 404"));

        // The same port, negated, asks main to stop the server on that port.
        GenericHttpServer.main(new String[] { String.valueOf(-port) });
        for (int i = 0; i < 50 && accepts(port); i++)
            Thread.sleep(100);
        // After the stop, a new connection to the port must be refused.
        assertThrows(IOException.class, () -> new Socket(InetAddress.getLocalHost(), port).close());
    }
}
