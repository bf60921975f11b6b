package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's login and order server, which is not here: serves /single_qihoo/login
 * and /single_qihoo/order on a loopback port, and points the JVM's http proxy at itself so the
 * code's own URLs reach it.
 * login: an access_token gives {"id":...} made from it; none gives HTTP 400.
 * order: a uid, a game and a price above 0 give {"status":1,"data":{"orderId":...}}, else status 0.
 */
public class PayServer {
    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();

    private PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/single_qihoo/login", this::login);
        server.createContext("/single_qihoo/order", this::order);
    }

    public static PayServer start() throws IOException {
        PayServer payServer = new PayServer();
        payServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(payServer.server.getAddress().getPort()));
        return payServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        String token = form(exchange).get("access_token");
        if (token == null || token.isEmpty()) {
            answer(exchange, 400, "{\"error\":\"no access_token\"}");
        } else {
            answer(exchange, 200, "{\"id\":\"" + Integer.toHexString(token.hashCode()) + "\"}");
        }
    }

    private void order(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        double price;
        try {
            price = Double.parseDouble(form.get("price"));
        } catch (RuntimeException e) {
            price = 0;
        }
        if (price <= 0 || isEmpty(form.get("uid")) || isEmpty(form.get("game"))) {
            answer(exchange, 200, "{\"status\":0,\"msg\":\"bad order\"}");
        } else {
            answer(exchange, 200, "{\"status\":1,\"data\":{\"orderId\":\"LT" + orders.incrementAndGet() + "\"}}");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
