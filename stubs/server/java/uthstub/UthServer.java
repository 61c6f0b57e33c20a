/*
 * Small stand-in replacement of the university's web service, for running and testing the app.
 * It serves android/v1/config.json and the form POSTs under v2/<service>.asmx/ on 127.0.0.1 only,
 * over the seed data of uthstub/seed.txt held in memory. HTTP plumbing, JSON writing and the
 * methods the tests use live here.
 */
package uthstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UthServer {
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final Endpoints mEndpoints;

    private UthServer(HttpServer server, Store store) {
        mServer = server;
        mStore = store;
        mEndpoints = new Endpoints(store);
        mExecutor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "uthstub");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the seed data; port 0 picks a free port. */
    public static UthServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            UthServer uthServer = new UthServer(server, Store.load());
            server.start();
            return uthServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, with its trailing slash: http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Sets one configuration key of config.json (min_version, maintenance_mode, auto_update,
     * latest_version, home_url, social_url, ...). A key already in externals or services stays
     * there; any other key goes to parameters. "{base}" in the value becomes the request's base URL.
     */
    public void setParameter(String key, String value) {
        synchronized (mStore) {
            mStore.setConfig(key, value);
        }
    }

    /** The stored value of a configuration key, before "{base}" is filled in; null when absent. */
    public String getParameter(String key) {
        synchronized (mStore) {
            return mStore.getConfig(key);
        }
    }

    /** What login_tracker stored: maps of time, account_number, os, version, detail. */
    public List<Map<String, String>> loginTracker() {
        synchronized (mStore) {
            return new ArrayList<>(mStore.loginTracker);
        }
    }

    /** What bug_tracker stored: maps of time, account_number, os, version, detail. */
    public List<Map<String, String>> bugTracker() {
        synchronized (mStore) {
            return new ArrayList<>(mStore.bugTracker);
        }
    }

    /** Starts the server on --port N (8080 when not given) and prints its base URL. */
    public static void main(String[] args) {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        System.out.println(start(port).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            boolean get = exchange.getRequestMethod().equals("GET");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Endpoints.Route route = mEndpoints.route(path);
            String page;
            String json;
            synchronized (mStore) {
                page = mStore.pages.get(path);
                json = path.equals("android/v1/config.json") ? json(mStore.configuration(base)) : null;
            }

            if (page != null || json != null || route != null) {
                if (get != (route == null)) {
                    send(exchange, 405, "text/plain", "method not allowed");
                } else if (page != null) {
                    send(exchange, 200, "text/html; charset=utf-8", page);
                } else if (json != null) {
                    send(exchange, 200, "application/json; charset=utf-8", json);
                } else {
                    Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    Object reply;
                    synchronized (mStore) {
                        try {
                            reply = route.answer(form);
                        } catch (Endpoints.Reply r) {
                            reply = r.body;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            reply = e;
                        }
                    }
                    if (reply instanceof RuntimeException) {
                        send(exchange, 500, "text/plain", reply.toString());
                    } else {
                        send(exchange, 200, "application/json; charset=utf-8", json(reply));
                    }
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded, UTF-8; a repeated key keeps its last value. */
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** JSON text of null, String, Number, Boolean, Map and Collection values. */
    static String json(Object value) {
        StringBuilder builder = new StringBuilder();
        write(builder, value);
        return builder.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map<?, ?> map) {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.append(comma);
                write(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
                comma = ",";
            }
            out.append('}');
        } else if (value instanceof Collection<?> list) {
            out.append('[');
            String comma = "";
            for (Object item : list) {
                out.append(comma);
                write(out, item);
                comma = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
