/*
 * Stand-in for the app's own server (the real one commands other machines and is not rebuilt).
 * A small HTTP server on 127.0.0.1 that answers POST /services/<Service>/<Method> for every
 * call the app's rest.* layer makes, with the {"isSuccessful":...,"content":...} envelope the
 * client reads. What it is sent is kept in memory only, in a FamilyState (accounts, devices and
 * their tokens, policies, commands and results, events, positions, payments, support messages,
 * uploaded logs...), and every reply is answered from that state. It also serves the download
 * bucket's plain files under /files/<path> (PUT keeps one, GET answers it).
 *
 * Start: java -cp <classes>:gson.jar standin.server.StandInServer [port]   (port 8787 by default)
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int DEFAULT_PORT = 8787;
    private static final String PREFIX = "/services/";
    /** Plain files (the download bucket's): PUT keeps the body under its path, GET answers it. */
    private static final String FILES = "/files/";

    /** One service method: reads the request body, answers the reply's fields. */
    private interface Endpoint {
        JsonObject call(JsonObject body) throws FamilyState.Failure;
    }

    private final int requestedPort;
    private final FamilyState state = new FamilyState();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(int port) {
        this.requestedPort = port;
        FamilyState s = state;
        endpoints.put("Account/Login", s::login);
        endpoints.put("Account/Register", s::register);
        endpoints.put("DeviceStatus/UpdateStatus", s::updateStatus);
        endpoints.put("DeviceStatus/UpdateStaticInfo", s::updateInfo);
        endpoints.put("DeviceStatus/UpdateSerial", s::updateInfo);
        endpoints.put("DeviceStatus/UpdateOemLicense", s::updateOemLicense);
        endpoints.put("DeviceStatus/SendEvents", s::sendEvents);
        endpoints.put("DeviceStatus/SendApplications", s::sendApplications);
        endpoints.put("DeviceStatus/UpdatePushConfig", s::updatePushConfig);
        endpoints.put("DeviceStatus/RegisterC2dm", s::registerC2dm);
        endpoints.put("DeviceStatus/RenameDevice", s::renameDevice);
        endpoints.put("DeviceStatus/DeleteDevice", s::deleteDevice);
        endpoints.put("DeviceSettings/ApplyPolicy", s::applyPolicy);
        endpoints.put("DeviceSettings/DeletePolicy", s::deletePolicy);
        endpoints.put("DeviceSettings/GetPolicies", s::getPolicies);
        endpoints.put("DeviceSettings/GetRecommendedSites", s::getRecommendedSites);
        endpoints.put("DeviceSettings/GetApplications", s::getApplications);
        endpoints.put("DeviceSettings/SubmitRequest", body -> s.keepRequest("Submit", body));
        endpoints.put("DeviceSettings/RefreshRequest", body -> s.keepRequest("Refresh", body));
        endpoints.put("AllFamilyDevices/GetChildDevices", body -> s.familyDevices(body, true));
        endpoints.put("AllFamilyDevices/GetAllDevices", body -> s.familyDevices(body, false));
        endpoints.put("AllFamilyDevices/GetFamilyProfile", s::familyProfile);
        endpoints.put("Command/SendCommand", s::sendCommand);
        endpoints.put("Command/GetCommands", s::getCommands);
        endpoints.put("Command/ReportStatus", s::reportStatus);
        endpoints.put("Command/GetCommandsResponses", s::getCommandsResponses);
        endpoints.put("ApplicationReport/SendDataReport", s::sendDataReport);
        endpoints.put("ApplicationReport/GetFamilyObject", s::getFamilyObject);
        endpoints.put("Billing/Deliver", s::deliver);
        endpoints.put("Family/SendPayment", s::sendPayment);
        endpoints.put("Geofence/Poll", s::poll);
        endpoints.put("Geofence/GetFirebaseToken", s::firebaseToken);
        endpoints.put("LocationReport/SendGeofenceStatus", s::sendGeofenceStatus);
        endpoints.put("DeviceReport/GetAppUsage", body -> s.emptyReport(body, "AppUsage"));
        endpoints.put("DeviceReport/GetBrowsingHistory", body -> s.emptyReport(body, "Browsed", "Blocked"));
        endpoints.put("DeviceReport/GetCalls", s::getCalls);
        endpoints.put("DeviceReport/GetMessages", s::getMessages);
        endpoints.put("DeviceReport/GetEvents", s::getEvents);
        endpoints.put("Support/Submit", s::submitSupport);
        endpoints.put("PushNotification/Send", s::push);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext(PREFIX, this::handle);
        server.createContext(FILES, this::handleFile);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? requestedPort : server.getAddress().getPort();
    }

    /** The server's memory, for tests that look at what was sent or seed server-owned data. */
    public FamilyState getState() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Only POST is served"));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonObject reply;
            try {
                synchronized (state) {
                    if ("LogUpload/Upload".equals(method)) {
                        reply = state.uploadLog(queryParameter(exchange, "name"), body);
                    } else {
                        Endpoint endpoint = endpoints.get(method);
                        if (endpoint == null) {
                            send(exchange, 404, error("No such service method: " + method));
                            return;
                        }
                        reply = endpoint.call(parse(body));
                    }
                }
                reply.addProperty("isSuccessful", true);
            } catch (FamilyState.Failure failure) {
                reply = new JsonObject();
                reply.addProperty("isSuccessful", false);
                reply.addProperty("content", failure.getMessage());
            }
            send(exchange, 200, reply);
        } catch (JsonSyntaxException | IllegalStateException e) {
            send(exchange, 400, error("The body is not JSON: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(FILES.length());
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (state) {
                    state.putFile(path, body);
                }
                exchange.sendResponseHeaders(204, -1);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.getFile(path);
                }
                if (bytes == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** An empty body or JSON null counts as an empty object, as the client writes a null body. */
    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement json = JsonParser.parseString(text);
        if (json.isJsonNull()) {
            return new JsonObject();
        }
        return json.getAsJsonObject();
    }

    private static String queryParameter(HttpExchange exchange, String name) throws UnsupportedEncodingException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("isSuccessful", false);
        json.addProperty("content", message);
        return json;
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final StandInServer server = new StandInServer(port);
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        server.start();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getPort() + PREFIX);
        stopped.await();
    }
}
