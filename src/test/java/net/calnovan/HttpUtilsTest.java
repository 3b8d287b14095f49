/*
 * Runs HttpUtils against a real HTTP server on a loopback port, made new for each test. The
 * server's single handler records each request's method, URI, X-Key header and body in seen. It
 * then answers "hello", with status 404 for the path /missing and 200 for any other path. The
 * handler sets seen before it replies, so once a test has its response it can compare seen with
 * the exact line it expects.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.android.common.util.NameValuePair;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;
    private String seen;

    @Before
    public void startLoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(exchange.getRequestBody(), body);
            // A missing header becomes the text "null" and an empty body leaves a trailing space,
            // as in the GET expectation "GET /feed?a=1&b=x%20y null ".
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Key") + " " + body;
            // Only the exact path /missing is answered with 404; the query string plays no part in
            // the choice.
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] reply = "hello".getBytes("UTF-8");
            // The reply length is given up front (5 bytes for "hello"), so the client reads a
            // fixed-length body.
            exchange.sendResponseHeaders(missing ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The real port is read back after start, since 0 was only a request for any free port.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for open exchanges, freeing the
        // port before the next test.
        server.stop(0);
    }

    @Test
    public void getStreamSendsTheQueryParametersInOrderAndReturnsTheBody() throws IOException {
        InputStream in = HttpUtils.getStream(base + "/feed",
                Arrays.asList(new NameValuePair("a", "1"), new NameValuePair("b", "x y")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);

        assertEquals("hello", out.toString("UTF-8"));
        // The parameters arrive in list order and the space in "x y" is sent as %20, not +.
        assertEquals("GET /feed?a=1&b=x%20y null ", seen);
    }

    @Test
    public void getStreamTurnsAStatusOf300OrMoreIntoAnIOExceptionWithTheCode() {
        try {
            // Passing null for the parameter list must be accepted; the failure expected here
            // comes only from the status.
            HttpUtils.getStream(base + "/missing", null);
            fail();
        } catch (IOException e) {
            // The message is the status code and its reason phrase joined by a colon.
            assertEquals("404:Not Found", e.getMessage());
        }
    }

    @Test
    public void postResponseSendsTheBodyAndHeaders() throws IOException {
        Response response = HttpUtils.postResponse(base + "/post",
                RequestBody.create(MediaType.get("text/plain"), "data"), new NameValuePair("X-Key", "v"));
        // The response is closed before its status is read; code() stays available on the closed
        // Response.
        response.close();

        assertEquals(200, response.code());
        assertEquals("POST /post v data", seen);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        // Stops when read returns -1 at the end of the stream; with a 1024-byte buffer a read
        // never returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // Closing the input lets the HTTP connection finish before the asserts run.
        in.close();
    }
}
