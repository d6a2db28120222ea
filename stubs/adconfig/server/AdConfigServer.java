/*
 * Stand-in for the ad config server (stubs/): serves one config file's JSON at /app/v1/getAdConfig
 * on 127.0.0.1, for any app id. Point RemoteConfig.configUrl at it. Not the real server.
 * Run: java stubs/adconfig/server/AdConfigServer.java PORT CONFIG_FILE
 */
package adconfig.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdConfigServer {
    public static final String PATH = "/app/v1/getAdConfig";

    /** Starts serving the config on 127.0.0.1 at the port (0 picks a free one). */
    public static HttpServer start(int port, final byte[] config) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, config.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(config);
                }
            }
        });
        server.start();
        return server;
    }

    /** The config address of a started server, for RemoteConfig.configUrl. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Files.readAllBytes(Paths.get(args[1])));
        System.out.println("Serving " + args[1] + " at " + url(server));
    }
}
