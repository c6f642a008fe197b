/*
 * Stand-in for the subscription server, a billing service that is not
 * rebuilt here. A plain Java SE program: for each POST it prints the form
 * fields it received and answers X, the answer for no subscription. It never
 * answers that a subscription is valid.
 *
 * Usage: java SubscriptionServer [port]   (default: the port of src/main/jad/mrcMIDlet.jad)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public final class SubscriptionServer {
    public static final int PORT = 18080;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SubscriptionServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            for (String field : read(exchange.getRequestBody()).split("&")) {
                if (!field.isEmpty()) {
                    System.out.println(field);
                }
            }
        }
        byte[] body = "X".getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Subscription stand-in on http://127.0.0.1:" + port + "/ (answers X: not subscribed)");
    }
}
