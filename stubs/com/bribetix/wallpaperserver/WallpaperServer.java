/*
 * Stand-in for the wallpaper server (http://www.wallpaper-api.example:17209), which can't be had:
 * a small HTTP server on loopback that lists the image files of one folder page by page under
 * /v1/diylocker/wallpaper/images?page=&size=, serves the images (also under the "_320x480.jpg"
 * thumbnail name), and counts the downloads and applies that the items' record URLs report.
 * The app finds it through the system property "wallpaper.server" (see WallpaperFragment).
 * Run alone: java com.bribetix.wallpaperserver.WallpaperServer FOLDER [PORT]
 */
package com.bribetix.wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WallpaperServer implements HttpHandler {
    public static final String PROPERTY = "wallpaper.server";
    static final String LIST_PATH = "/v1/diylocker/wallpaper/images";
    static final String RECORD_PATH = "/v1/diylocker/wallpaper/record";
    static final String IMAGE_PATH = "/images/";
    static final String THUMB_SUFFIX = "_320x480.jpg";

    private final File folder;
    private final Map<String, AtomicInteger> downloads = new ConcurrentHashMap<String, AtomicInteger>();
    private final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<String, AtomicInteger>();
    private HttpServer server;

    public WallpaperServer(File folder) {
        this.folder = folder;
    }

    /** Binds to loopback; port 0 takes a free one. */
    public WallpaperServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null)
            server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Downloads reported for an image file, through either record URL. */
    public int getDownloads(String fileName) {
        return count(downloads, fileName) + count(clicks, fileName);
    }

    public int getClicks(String fileName) {
        return count(clicks, fileName);
    }

    private static int count(Map<String, AtomicInteger> counts, String fileName) {
        AtomicInteger n = counts.get(fileName);
        return n == null ? 0 : n.get();
    }

    /** The image files of the folder, by name. */
    List<String> images() {
        List<String> names = new ArrayList<String>();
        String[] files = folder.list();
        if (files != null) {
            Arrays.sort(files);
            for (String name : files) {
                String lower = name.toLowerCase(Locale.US);
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))
                    names.add(name);
            }
        }
        return names;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals(LIST_PATH)) {
                sendJson(exchange, list(exchange, query));
            } else if (path.equals(RECORD_PATH) && "POST".equals(exchange.getRequestMethod())) {
                record(exchange, query);
            } else if (path.startsWith(IMAGE_PATH)) {
                sendImage(exchange, path.substring(IMAGE_PATH.length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Page numbers start at 1; a page past the end has an empty results array. */
    private String list(HttpExchange exchange, Map<String, String> query) {
        int page = parseInt(query.get("page"), 1);
        int size = parseInt(query.get("size"), 20);
        List<String> names = images();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder results = new StringBuilder();
        int from = Math.max(page - 1, 0) * Math.max(size, 0);
        for (int i = from; i < names.size() && i < from + size; i++) {
            String name = names.get(i);
            String encoded = encode(name);
            int count = getDownloads(name);
            if (results.length() > 0)
                results.append(',');
            results.append("{\"title\":").append(quote(name.substring(0, name.lastIndexOf('.'))))
                    .append(",\"download\":").append(count)
                    .append(",\"label\":").append(quote(count > 0 ? "hot" : "new"))
                    .append(",\"image_url\":").append(quote(base + IMAGE_PATH + encoded))
                    .append(",\"download_record_url\":")
                    .append(quote(base + RECORD_PATH + "?type=download&image=" + encoded))
                    .append(",\"click_record_url\":")
                    .append(quote(base + RECORD_PATH + "?type=click&image=" + encoded)).append('}');
        }
        return "{\"results\":[" + results + "]}";
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                out.append('\\').append(c);
            else if (c < 0x20)
                out.append(String.format("\\u%04x", (int) c));
            else
                out.append(c);
        }
        return out.append('"').toString();
    }

    private void record(HttpExchange exchange, Map<String, String> query) throws IOException {
        String name = query.get("image");
        if (name == null || !images().contains(name)) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, AtomicInteger> counts = "click".equals(query.get("type")) ? clicks : downloads;
        counts.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
        send(exchange, 200, "application/json", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void sendImage(HttpExchange exchange, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, "UTF-8");
        // The grid asks for a thumbnail by the image URL plus a size suffix; the file itself is sent.
        if (name.endsWith(THUMB_SUFFIX))
            name = name.substring(0, name.length() - THUMB_SUFFIX.length());
        if (!images().contains(name)) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(new File(folder, name).toPath()));
    }

    private void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer server = new WallpaperServer(new File(args[0]))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 17209);
        System.out.println("wallpaper server at " + server.getBaseUrl() + " over " + args[0]);
    }
}
