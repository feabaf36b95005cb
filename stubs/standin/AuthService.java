/*
 * Stand-in for the auth service, on this machine: GET /realm/detect answers with the server's own
 * Date header and {"value": "<realm>"} for the realm it is started with.
 * Run: java -cp target/classes standin.AuthService <port> <realm>
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AuthService {
    private final HttpServer server;

    public AuthService(int port, final String realm) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/realm/detect", exchange -> {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            byte[] body = ("{\"value\": \"" + realm + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Date", format.format(new Date()));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AuthService service = new AuthService(Integer.parseInt(args[0]), args[1]);
        System.out.println("Auth service stand-in on http://127.0.0.1:" + service.getPort() + " for realm " + args[1]);
    }
}
