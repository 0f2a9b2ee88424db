// Stand-in for the app's backend (which cannot be had): a small HTTP server on 127.0.0.1 with its data in memory.
// Paths are looked up in a route table by what follows /app/api/vN/ (or the plain path, e.g. agent/agent), a path
// one API version answers in its own way by "vN/<path>";
// each area adds its routes in its own *Routes class. Answers are JSON {event, message, data}; "0000" is success.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request: its form (or query) parameters and, for multipart posts, its file parts. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final List<Part> files = new ArrayList<>();
        /** the raw body of a JSON post */
        public String body = "";

        Req(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request the server cannot read (e.g. an unreadable payload): answered as a failure, not HTTP 500. */
    public static class Refused extends Exception {
        final String event;

        public Refused(String event, String message) {
            super(message);
            this.event = event;
        }
    }

    public interface Route {
        Map<String, Object> handle(Req req) throws Exception;
    }

    public final Store store;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    /** @param port 0 picks a free port */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        CommonRoutes.register(this);
        UserRoutes.register(this);
        LoginRoutes.register(this);
        DoorRoutes.register(this);
        EquityRoutes.register(this);
        CommunityRoutes.register(this);
        RepairRoutes.register(this);
        ShopRoutes.register(this);
        VisitorRoutes.register(this);
        AccountRoutes.register(this);
        DealerRoutes.register(this);
        VerifyRoutes.register(this);
        StartRoutes.register(this);
        HomeRoutes.register(this);
        WalletRoutes.register(this);
        MeRoutes.register(this);
        OldEquityRoutes.register(this);
        CarRoutes.register(this);
        CourierRoutes.register(this);
        ReportLossRoutes.register(this);
        server.createContext("/", this::serve);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's address without a trailing slash, e.g. http://127.0.0.1:8090 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public static Map<String, Object> ok(Object data) {
        return answer("0000", "成功", data);
    }

    public static Map<String, Object> fail(String event, String message) {
        return answer(event, message, "");
    }

    private static Map<String, Object> answer(String event, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("event", event);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(app/api/v\\d+/)?", "");
        try {
            if (path.startsWith("files/")) {
                byte[] file = store.file(path.substring("files/".length()));
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                return;
            }
            if (path.startsWith("vendor/")) { // the page a scanned code opens (HomeRoutes.vendorPage)
                String page = HomeRoutes.vendorPage(store, path.substring("vendor/".length()));
                reply(exchange, page == null ? 404 : 200, page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            Route route = routes.getOrDefault(exchange.getRequestURI().getPath().replaceFirst("^/app/api/(v\\d+)/", "$1/"), routes.get(path));
            if (route == null) {
                reply(exchange, 404, ("no such path: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Req req = new Req(path);
            parseForm(exchange.getRequestURI().getRawQuery(), req);
            byte[] body = read(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), req);
            } else if (type.startsWith("application/json")) {
                req.body = new String(body, StandardCharsets.UTF_8);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            reply(exchange, 200, Json.write(route.handle(req)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Refused e) {
            reply(exchange, 200, Json.write(fail(e.event, e.getMessage())).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void parseForm(String form, Req req) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            req.params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                req.files.add(new Part(name, fileName, content));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int start = headers.indexOf(" " + key + "=\"");
        return start < 0 ? null : headers.substring(start + key.length() + 3, headers.indexOf('"', start + key.length() + 3));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: StubServer [port] (or -Dstub.port); seed data from -Dstub.seed (default stubs/server/seed.properties). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8090"));
        StubServer server = new StubServer(port).start();
        System.out.println("Stub server listening on " + server.url() + "/ (port " + server.port() + ")");
    }
}
