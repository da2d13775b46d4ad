/*
 * Runs a JDK HttpServer on the loopback address. It answers every path with the file of that path
 * under stubs/server, or with 404 and no body when there is no such file. In .txt files each
 * {host} becomes the server's address, so a served list points back at this same server.
 */
package windy.hdwallpaper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves stubs/server, the stand-in for the list's host, on a free loopback port; "{host}" in a
 * text file becomes this server's address.
 */
public class ListServer {
    private final HttpServer server;

    public ListServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/server", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (file.getName().endsWith(".txt")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 tells HttpServer there is no body, which covers both the 404 and an
            // empty file.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String listUrl() {
        return "http://" + host() + "/list_image.txt";
    }

    public void stop() {
        server.stop(0);
    }
}
