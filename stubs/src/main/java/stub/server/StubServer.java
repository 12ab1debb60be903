package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's back-end server (not rebuilt): a small in-memory HTTP server on loopback
 * serving only the endpoints the app's code calls. Every area registers its paths from its own
 * class (UnionApi.register(this) below) and keeps its data in a part of the shared state. Requests
 * are forms (gzip allowed) or query strings and must carry the "ticket" header of a known user;
 * answers are {"code":200,"message":"success","data":...} or an error code with its message.
 */
public class StubServer {

    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An answer with a code other than 200, computed from the request. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final Map<String, String> params;
        /** The user whose ticket the request carries. */
        public final long uid;
        public final Headers headers;

        Request(Map<String, String> params, long uid, Headers headers) {
            this.params = params;
            this.uid = uid;
            this.headers = headers;
        }

        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "missing " + name);
            }
            return value;
        }

        public long longParam(String name) throws ApiError {
            try {
                return Long.parseLong(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + name);
            }
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();
    private HttpServer server;

    public StubServer() {
        UnionApi.register(this);
        UploadApi.register(this);
        LotteryApi.register(this);
        FindApi.register(this);
        DynamicApi.register(this);
        RoomApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** One area's data, created on first use from its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        return (T) parts.computeIfAbsent(type, k -> {
            try {
                return k.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(k.toString(), e);
            }
        });
    }

    /** A signed-in user: requests with this ticket act as uid. */
    public void addUser(long uid, String ticket) {
        tickets.put(ticket, uid);
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                throw new ApiError(404, "no such path " + path);
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(readBody(exchange)));
            String ticket = exchange.getRequestHeaders().getFirst("ticket");
            Long uid = ticket == null ? null : tickets.get(ticket);
            if (uid == null || (params.containsKey("uid") && !params.get("uid").equals(String.valueOf(uid)))) {
                throw new ApiError(401, "not signed in");
            }
            if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + UUID.randomUUID() + "; Path=/");
            }
            answer.addProperty("code", 200);
            answer.addProperty("message", "success");
            answer.add("data", gson.toJsonTree(handler.handle(new Request(params, uid, exchange.getRequestHeaders()))));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Starts the server on the port given (8080 if none) with the stand-in's signed-in user. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.addUser(stub.auth.SignInStub.UID, stub.auth.SignInStub.TICKET);
        UnionApi.addHallMaster(server, 1, stub.auth.SignInStub.UID);
        System.out.println("server stand-in at " + server.getBaseUrl());
    }
}
