/*
 * Stand-in for the maker's update host, which no network here serves: a small HTTP server that
 * serves the files under one folder by their path (for example firmware/RD60062/RD60062.json).
 * A run points the update host names at this machine with -Djdk.net.hosts.file (see pom.xml),
 * so the app's own URLs reach it. Run: java updateserver.UpdateServer FOLDER [PORT]
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(final File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
                byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
    }
}
