/*
 * Checks that a file download follows a redirect whose Location is a path rather than a full URL.
 * A local JDK HTTP server answers the old path with 302 and the new path with a five-byte body,
 * and the test reads that body back from the requester's response.
 */
package com.jd.lib.arvrlib.download.jack;

import static org.junit.Assert.assertEquals;

import com.jd.lib.arvrlib.download.VADownloadRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

public class DefaultAmPerformFileRequesterImplTest {

    /** A download whose server answers with a relative Location gets the file it points to. */
    @Test
    public void relativeRedirectIsFollowed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "model".getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().equals("/old/a.zip")) {
                exchange.getResponseHeaders().add("Location", "/new/a.zip");
                // A length of -1 sends the 302 with no body; because the Location is relative, the
                // client must resolve it against the request URL to reach /new/a.zip.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/old/a.zip";
            AmResponse response = new DefaultAmPerformFileRequesterImpl()
                    .performFileRequest(new VADownloadRequest(url, "a.zip"), Collections.emptyMap());
            // The response body is read as one token, "model", which only the /new/a.zip branch
            // serves.
            assertEquals("model", new Scanner(response.body().byteStream()).next());
        } finally {
            // Stopping with delay 0 in finally frees the port even when the download or the
            // assertion throws.
            server.stop(0);
        }
    }
}
