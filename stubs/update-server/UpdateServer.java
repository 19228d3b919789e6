// Stand-in for the app's update server, which can't be had here. It answers the update check's
// path, /update, with the release info in the JSON file it is given, read anew on each request.
// Run: java stubs/update-server/UpdateServer.java stubs/update-server/release.json 8080
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        Path release = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", exchange -> {
            byte[] body = Files.readAllBytes(release);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Update server on http://127.0.0.1:" + port + "/ serving " + release);
    }
}
