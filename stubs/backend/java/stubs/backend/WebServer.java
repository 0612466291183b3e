/*
 * Stand-in for the messaging backend's web server (the app's backend is not available), plain HTTP
 * on the loopback address (the topology it hands out names 127.0.0.1, which the app's
 * ApiModelConverter.toDatacenterInfo reaches over http). Takes the app's multipart/form-data (or
 * url-encoded / query) requests and answers JSON with "EventType" (v2) or "CID" (v1):
 * /public-api/commands/command-api.php (getTopology, getUserCTK, requestSBInvitation,
 * acceptInvitation, reportUserLocation, uploadPhoneBook, getProfilePic, downloadAttachment),
 * /public-api/restful/rest-api.php (RESTSendTextMessage, RESTPingUser, RESTSearchProfiles,
 * RESTListGroupMembers), /public-api/checkLicenseStatus.php (refused: no licence),
 * /public-api/activateIMBoxUser.php (sign-up), /standin/upload and /standin/file/<id> (attachment
 * storage). Anything else is answered with the app's web error shape (CID "Error").
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

final class WebServer {
    private final Backend backend;
    private final HttpServer server;

    WebServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void close() {
        server.stop(0);
    }

    /** The request's form: text fields, and files by field name. */
    static final class Form {
        final JsonObject fields = new JsonObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Form form = parse(ex);
            Log.log("HTTP " + ex.getRequestMethod() + " " + path + " command=" + Store.str(form.fields, "command"));
            if (path.startsWith("/standin/file/")) {
                serveFile(ex, path.substring("/standin/file/".length()));
                return;
            }
            JsonObject r = route(path, form);
            byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            Log.log("HTTP failure: " + e);
            byte[] body = webError(-3, String.valueOf(e.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, Form form) throws Exception {
        JsonObject f = form.fields;
        String command = Store.str(f, "command");
        if (path.endsWith("/public-api/commands/command-api.php")) return commandApi(command, form);
        if (path.endsWith("/public-api/restful/rest-api.php")) return restApi(command, f);
        if (path.endsWith("/public-api/checkLicenseStatus.php")) return webError(100011, "licence rejected: this installation holds no licence");
        if (path.endsWith("/public-api/activateIMBoxUser.php") || path.endsWith("/commands/registerAccount.php")) {
            String pwd = Store.str(f, "userPasswordNew") != null ? Store.str(f, "userPasswordNew") : Store.str(f, "userPassword1");
            Store.User u = backend.register(Store.str(f, "userEmail"), Store.str(f, "userName"), Store.str(f, "userLastName"), pwd);
            if (u == null) return webError(2, "account exists or data missing");
            JsonObject o = new JsonObject();
            o.addProperty("CID", "AccountActivated");
            o.add("user_profile", u.profile());
            return o;
        }
        if (path.endsWith("/standin/upload")) return upload(form);
        return webError(99, "not served by the backend stand-in: " + path);
    }

    private JsonObject commandApi(String command, Form form) {
        JsonObject f = form.fields;
        if (command == null) return webError(99, "no command");
        Store.User me = backend.store.session(Store.str(f, "channel"));
        switch (command) {
            case "getTopology":
                return Backend.reply(Codes.TOPOLOGY + 1, -1, backend.topology());
            case "getUserCTK":
                return backend.getUserCtk(Store.str(f, "email"), Store.str(f, "challenge"), Store.str(f, "iv"), -1);
            case "requestSBInvitation":
                return backend.requestInvitation(Store.str(f, "email"), -1);
            case "acceptInvitation":
                return backend.acceptInvitation(f, -1);
            case "reportUserLocation":
                if (me == null) return Backend.reply(Codes.REPORT_USER_LOCATION + 2, -1, Backend.status(1004, "not logged in"));
                return Backend.reply(Codes.REPORT_USER_LOCATION + 1, -1, new JsonObject());
            case "uploadPhoneBook": {
                if (me == null) return Backend.reply(Codes.UPLOAD_PHONE_BOOK + 2, -1, Backend.status(1004, "not logged in"));
                // the users of this backend whose e-mail appears in the uploaded book
                JsonArray found = new JsonArray();
                String book = f.toString().toLowerCase(Locale.ROOT);
                synchronized (backend.store) {
                    for (Store.User u : backend.store.usersBySbcode.values())
                        if (u != me && book.contains(Store.key(u.email))) found.add(u.profile());
                }
                JsonObject d = new JsonObject();
                d.add("profiles", found);
                return Backend.reply(Codes.UPLOAD_PHONE_BOOK + 1, -1, d);
            }
            default:
                return webError(99, "command not served by the backend stand-in: " + command);
        }
    }

    /** The REST gateway: the same work as the socket requests, the user named by api_key / channel. */
    private JsonObject restApi(String command, JsonObject f) throws Exception {
        String key = Store.str(f, "api_key") != null ? Store.str(f, "api_key") : Store.str(f, "channel");
        Store.User me = backend.store.session(key);
        if (me == null) return webError(1004, "not logged in");
        Backend.Session s = new Backend.Session();
        s.user = me;
        s.apiKey = key;
        JsonObject r = f.deepCopy();
        int type;
        switch (command == null ? "" : command) {
            case "RESTSendTextMessage":
                type = Codes.SEND_MESSAGE;
                if (!r.has("sbcode") && r.has("recipient")) r.add("sbcode", r.get("recipient"));
                break;
            case "RESTPingUser":
                type = Codes.PING_USER;
                break;
            case "RESTSearchProfiles":
                type = Codes.SEARCH;
                break;
            case "RESTListGroupMembers":
                type = Codes.LIST_GROUP_MEMBERS;
                break;
            default:
                return webError(99, "REST command not served by the backend stand-in: " + command);
        }
        return backend.handle(s, type, r);
    }

    private JsonObject upload(Form form) {
        JsonArray ids = new JsonArray();
        synchronized (backend.store) {
            for (Map.Entry<String, byte[]> e : form.files.entrySet()) {
                String id = backend.store.nextId("f");
                backend.store.files.put(id, e.getValue());
                backend.store.fileNames.put(id, form.fileNames.get(e.getKey()));
                ids.add(id);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CID", "Uploaded");
        o.add("ids", ids);
        return o;
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        byte[] data;
        synchronized (backend.store) {
            data = backend.store.files.get(id);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** The app's web failure (WebFailedEventRequest): CID "Error", errno, description. */
    static JsonObject webError(int errno, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("CID", "Error");
        o.addProperty("errno", errno);
        o.addProperty("description", description);
        return o;
    }

    // ---------------------------------------------------------------- request parsing

    static Form parse(HttpExchange ex) throws IOException {
        Form form = new Form();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) urlEncoded(query, form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return form;
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary != null) multipart(body, boundary, form);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void urlEncoded(String s, Form form) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            form.fields.addProperty(k, v);
        }
    }

    private static void multipart(byte[] body, String boundary, Form form) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    form.files.put(name, data);
                    form.fileNames.put(name, fileName);
                } else {
                    form.fields.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String param(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
