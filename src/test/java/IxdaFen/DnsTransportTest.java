/*
 * Tests the DNS transport against a separate Java process that listens on three free local ports
 * and resolves host.test to 10.1.2.3. Each test builds DnsSettings for a transport number (1 TCP,
 * 2 TLS, 3 HTTPS) and a target, and wraps them in a DnsOverHttpsTransport. It then sends a
 * hand-built A query and reads the answer back from the same settings object. The listener copies
 * error codes into the errors list and answers certificate prompts from acceptCert. Under JUnit's
 * default per-method lifecycle, both fields start fresh for each test.
 */
package IxdaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.jupiter.api.*;

class DnsTransportTest {
    static Process standIn;
    /**
     * Filled in start() before the process launches; index 0 serves TCP, 1 TLS and 2 HTTPS, as the
     * tests use them.
     */
    static int[] ports = new int[3];
    boolean acceptCert;
    final List<Integer> errors = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Binding to port 0 lets the OS choose a free port, and closing the socket at once
            // leaves that port for the child process.
            try (ServerSocket s = new ServerSocket(0)) {
                ports[i] = s.getLocalPort();
            }
        }
        // Starts the process with the running JDK's launcher in single-file source mode. It passes
        // the three ports and a name=address pair to answer with.
        standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DnsStandIn.java",
                "" + ports[0], "" + ports[1], "" + ports[2], "host.test=10.1.2.3").start();
        // Blocks until the child prints its first line, so no test sends a query before the
        // listeners are up.
        assertTrue(new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine().contains("listening"));
    }

    @AfterAll
    static void stop() {
        standIn.destroy();
    }

    static byte[] query(String name) {
        ByteArrayOutputStream q = new ByteArrayOutputStream();
        // The 12-byte header holds ID 0x1234 and flags 0x0100 (recursion desired), then QDCOUNT 1
        // and zero answer, authority and additional counts.
        q.writeBytes(new byte[] {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        // Each label is written as a length byte and then its ASCII bytes, so host.test becomes 4
        // h o s t 4 t e s t.
        for (String label : name.split("\\.")) {
            q.write(label.length());
            q.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        // The zero byte ends the name; QTYPE 1 (A) and QCLASS 1 (IN) follow.
        q.writeBytes(new byte[] {0, 0, 1, 0, 1});
        return q.toByteArray();
    }

    /**
     * Reads the last four bytes of the answer as dotted IPv4, taking the A record's data to end
     * the message. A nonzero RCODE (low four bits of byte 3) wins instead, so a name error gives
     * "rcode 3".
     */
    static String result(DnsSettings s) {
        byte[] a = s.getResponse();
        StringJoiner j = new StringJoiner(".");
        for (int i = a.length - 4; i < a.length; i++) {
            j.add("" + (a[i] & 255));
        }
        return (a[3] & 15) != 0 ? "rcode " + (a[3] & 15) : j.toString();
    }

    DnsSettings settings(int transport, int port) {
        DnsSettings s = new DnsSettings();
        s.setTransport(transport);
        s.setServerHost("127.0.0.1");
        s.setServerPort(port);
        return s;
    }

    DnsOverHttpsTransport transport(DnsSettings s) {
        DnsEventListener l = new DnsEventListener() {
            public void onError(int code, String description) { errors.add(code); }

            public void onLog(String host, int port, String message) { }

            public void onServerCertificate(String host, int port, byte[] cert, String subject, String issuer, String status, boolean[] accept) {
                // accept is an out parameter; the transport reads slot 0 to decide whether to go
                // on with the handshake.
                accept[0] = acceptCert;
            }
        };
        DnsOverHttpsTransport t = new DnsOverHttpsTransport(l, null, s);
        t.setActive(true);
        return t;
    }

    void send(DnsOverHttpsTransport t, String name) {
        byte[] q = query(name);
        t.send(q, q.length);
    }

    @Test
    void tcpQueriesAreAnswered() {
        DnsSettings s = settings(1, ports[0]);
        DnsOverHttpsTransport t = transport(s);
        send(t, "host.test");
        assertEquals("10.1.2.3", result(s));
        assertEquals("127.0.0.1:" + ports[0], s.getResponseHost() + ":" + s.getResponsePort());
        send(t, "nope.test");
        assertEquals("rcode 3", result(s));
        // Clears the stored answer, so the next result must come from a new response over the same
        // transport.
        s.processResponse(null, null, 0);
        send(t, "host.test");
        assertEquals("10.1.2.3", result(s));
        // A second activation of a transport that is already active fails with code 104.
        ChannelException e = assertThrows(ChannelException.class, () -> t.setActive(true));
        assertEquals(104, e.getCode());
    }

    @Test
    void tlsCertificateUpToTheListener() {
        DnsSettings s = settings(2, ports[1]);
        acceptCert = true;
        send(transport(s), "host.test");
        assertEquals("10.1.2.3", result(s));
        acceptCert = false;
        s.processResponse(null, null, 0);
        // With the certificate refused, the send throws, no answer is stored and the listener sees
        // error 300 exactly once.
        assertThrows(ChannelException.class, () -> send(transport(s), "host.test"));
        assertNull(s.getResponse());
        assertEquals(List.of(300), errors);
    }

    @Test
    void httpsModes() {
        // HTTPS takes its target from the URL set next, so the port here is 0.
        DnsSettings s = settings(3, 0);
        s.setUrl("https://127.0.0.1:" + ports[2] + "/dns-query");
        acceptCert = true;
        DnsOverHttpsTransport t = transport(s);
        send(t, "host.test");
        assertEquals("10.1.2.3", result(s));
        s.setHttpMode(1);
        send(t, "nope.test");
        assertEquals("rcode 3", result(s));
        s.setHttpMode(2);
        // In mode 2 the answer is JSON text rather than DNS wire format, and the query name is set
        // on the settings as well.
        s.setQueryName("host.test");
        send(t, "host.test");
        String json = new String(s.getResponse());
        assertTrue(json.contains("\"Status\":0") && json.contains("\"data\":\"10.1.2.3\""), json);
    }

    @Test
    void lengthPrefixJoinedAcrossReads() {
        DnsSettings s = settings(1, ports[0]);
        DnsOverHttpsTransport t = transport(s);
        byte[] msg = query("host.test");
        byte[] framed = ByteUtil.concat(ByteUtil.toBytes(msg.length, 2), msg);
        // Splits the 2-byte length prefix and the body across five reads: [0,1) is half the
        // prefix, [1,3) the rest of it plus the first body byte, then most of the body, then the
        // last two bytes one at a time.
        int[] cuts = {0, 1, 3, framed.length - 2, framed.length - 1, framed.length};
        for (int i = 1; i < cuts.length; i++) {
            // Each check sees no response yet, because the frame is only complete after the last
            // piece.
            assertNull(s.getResponse());
            t.onDataIn(Arrays.copyOfRange(framed, cuts[i - 1], cuts[i]), true);
        }
        assertArrayEquals(msg, s.getResponse());
        // A whole frame passed with false yields the same message.
        t.onDataIn(framed, false);
        assertArrayEquals(msg, s.getResponse());
        // Bytes after the first complete frame do not replace the stored message.
        t.onDataIn(ByteUtil.concat(framed, query("other.test")), false);
        assertArrayEquals(msg, s.getResponse());
    }
}
