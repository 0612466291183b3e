/*
 * Stand-in for the messaging backend's web server (the app's backend is not available), plain HTTP
 * on the loopback address (the topology it hands out names 127.0.0.1, which the app's
 * ApiModelConverter.toDatacenterInfo reaches over http). Takes the app's multipart/form-data (or
 * url-encoded / query) requests and answers JSON with "EventType" (v2) or "CID" (v1):
 * /public-api/commands/command-api.php (getTopology, getUserCTK, requestSBInvitation,
 * acceptInvitation, goOldOrNew, passwordReset, phoneValidationPull/Push, getSecurityToken,
 * getPhoneCall, reportUserLocation, uploadPhoneBook, uploadEmailBook, updateProfilePic,
 * updateGroupProfilePic, getProfilePic, downloadAttachment), /commands/getIMBoxInvite.php, /public-api/restful/rest-api.php (the
 * REST* commands of app.protocol.message), /public-api/checkLicenseStatus.php (refused: no
 * licence), /public-api/activateIMBoxUser.php (sign-up), /standin/upload/<slot> (the object-store
 * upload the app's UploadCredentialsRequest posts to), /standin/file/<id> (profile pictures) and
 * /standin/terms (the terms of use page that the policy names for an account with "terms").
 * Anything else is answered with the app's web error shape (CID "Error").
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
    static final String TERMS_PAGE = "/standin/terms";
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
        byte[] raw = new byte[0];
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
            if (path.equals(TERMS_PAGE)) {
                byte[] page = "<html><body><h1>Terms of use</h1><p>Use this service lawfully and keep your password to yourself.</p></body></html>".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                boolean head = "HEAD".equals(ex.getRequestMethod()); // the app's check that the page answers
                ex.sendResponseHeaders(200, head ? -1 : page.length);
                if (!head) ex.getResponseBody().write(page);
                return;
            }
            if (path.startsWith("/standin/upload/")) {
                byte[] data = form.files.isEmpty() ? form.raw : form.files.values().iterator().next();
                String name = form.fileNames.isEmpty() ? null : form.fileNames.values().iterator().next();
                ex.sendResponseHeaders(backend.extras.storeUpload(path.substring("/standin/upload/".length()), data, name) ? 204 : 404, -1);
                return;
            }
            if (path.endsWith("/public-api/commands/command-api.php")
                    && ("downloadAttachment".equals(Store.str(form.fields, "command")) || "getProfilePic".equals(Store.str(form.fields, "command")))) {
                Store.User me = backend.store.session(Store.str(form.fields, "channel"));
                byte[] data = "downloadAttachment".equals(Store.str(form.fields, "command"))
                        ? backend.extras.download(me, Store.str(form.fields, "attachment"))
                        : picture(Store.str(form.fields, "profile_pic")); // by its id: the app signs picture URLs with its user id, or sends them anonymous
                if (data != null) {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, data.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(data);
                    }
                    return;
                }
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
        if (path.endsWith("/commands/getIMBoxInvite.php")) {
            // LoginActivity.InvitationTask: an invitation code for a new e-mail (logged, as no mail leaves this machine)
            String email = Store.str(f, "email");
            JsonObject o = new JsonObject();
            if (email == null || !email.contains("@")) o.addProperty("CID", "ERROR");
            else if (backend.store.userByEmail(email) != null) o.addProperty("CID", "USER_EXISTS");
            else o.addProperty("CID", backend.invite(email) ? "INVITATION_SENT" : "INVITATION_RESENT");
            return o;
        }
        if (path.endsWith("/public-api/checkLicenseStatus.php")) return webError(100011, "licence rejected: this installation holds no licence");
        if (path.endsWith("/public-api/activateIMBoxUser.php") || path.endsWith("/commands/registerAccount.php")) {
            String pwd = Store.str(f, "userPasswordNew") != null ? Store.str(f, "userPasswordNew") : Store.str(f, "userPassword1");
            Store.User u = backend.register(Store.str(f, "userEmail"), Store.str(f, "userName"), Store.str(f, "userLastName"), pwd);
            if (u == null) return webError(2, "account exists or data missing");
            JsonObject o = new JsonObject();
            o.addProperty("CID", path.endsWith("registerAccount.php") ? "UserRegisteredOk" : "IMBoxUserActivatedOk");
            o.add("user_profile", u.profile());
            return o;
        }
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
                return backend.requestInvitation(Store.str(f, "email"), Store.str(f, "token"), -1);
            case "acceptInvitation":
                return backend.acceptInvitation(f, -1);
            case "reportUserLocation":
                // LocationService names the channel by the id the app activated it with
                synchronized (backend.store) {
                    if (me == null) me = backend.store.channelUsers.get(Store.str(f, "channel"));
                }
                if (me == null) return Backend.reply(Codes.REPORT_USER_LOCATION + 2, -1, Backend.status(1004, "not logged in"));
                keepLocation(me, f);
                return Backend.reply(Codes.REPORT_USER_LOCATION + 1, -1, new JsonObject());
            case "updateProfilePic":
            case "updateGroupProfilePic": {
                int code = "updateProfilePic".equals(command) ? 536871043 : 536871049;
                if (me == null) return Backend.reply(code + 2, -1, Backend.status(1004, "not logged in"));
                try {
                    return Backend.reply(code + 1, -1, backend.extras.setPicture(me, Store.str(f, "group"), Store.str(f, "pic_b64")));
                } catch (Backend.Refusal e) {
                    return Backend.reply(code + 2, -1, Backend.status(e.code, e.getMessage()));
                }
            }
            case "goOldOrNew": {
                // whether the e-mail still has to sign up here
                JsonObject d = new JsonObject();
                d.addProperty("is_new", backend.store.userByEmail(Store.str(f, "email")) == null ? "ON" : "OFF");
                return Backend.reply(Codes.GO_OLD_OR_NEW + 1, -1, d);
            }
            case "passwordReset": {
                Store.User u = backend.store.userByEmailHash(Store.str(f, "email_hash"));
                if (u == null) return Backend.reply(536871066, -1, Backend.status(3, "no such account"));
                // no mail leaves this machine: the reset code is kept and logged
                String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                synchronized (backend.store) {
                    u.resetCode = code;
                }
                Log.log("password reset code for " + u.email + ": " + code);
                return Backend.reply(536871065, -1, new JsonObject());
            }
            case "phoneValidationPull": {
                if (me == null) return Backend.reply(536871140, -1, Backend.status(1004, "not logged in"));
                String phone = Store.str(f, "phone_key");
                if (phone == null || phone.replaceAll("[^0-9]", "").length() < 6) return Backend.reply(536871140, -1, Backend.status(4, "invalid phone number"));
                String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                synchronized (backend.store) {
                    me.pendingPhone = phone;
                    me.phoneCode = code;
                }
                // no SMS leaves this machine: the code is only logged
                Log.log("phone validation code for " + me.email + " (" + phone + "): " + code);
                return Backend.reply(536871139, -1, new JsonObject());
            }
            case "phoneValidationPush": {
                if (me == null) return Backend.reply(536871143, -1, Backend.status(1004, "not logged in"));
                synchronized (backend.store) {
                    if (me.phoneCode == null || !me.phoneCode.equals(Store.str(f, "phone_token"))
                            || (Store.str(f, "phone_key") != null && !Store.str(f, "phone_key").equals(me.pendingPhone)))
                        return Backend.reply(536871143, -1, Backend.status(32, "wrong validation code"));
                    me.phone = me.pendingPhone;
                    me.pendingPhone = null;
                    me.phoneCode = null;
                }
                return Backend.reply(536871142, -1, new JsonObject());
            }
            case "getSecurityToken": {
                // asked by SignUpEmailFragment before any login (no channel yet); requestSBInvitation takes it back
                JsonObject d = new JsonObject();
                String token = Crypto.sha256Hex((me == null ? "" : me.sbcode) + ":" + Crypto.b64(Crypto.random(16)));
                synchronized (backend.store) {
                    backend.store.securityTokens.add(token);
                }
                d.addProperty("token", token);
                return Backend.reply(536871133, -1, d);
            }
            case "getPhoneCall": {
                if (me == null) return Backend.reply(536871254, -1, Backend.status(1004, "not logged in"));
                JsonObject call = backend.extras.phoneCall(me, Store.str(f, "phone_call"));
                if (call == null) return Backend.reply(536871254, -1, Backend.status(3, "no such call"));
                return Backend.reply(536871253, -1, call);
            }
            case "uploadEmailBook":
            case "uploadPhoneBook": {
                int code = "uploadPhoneBook".equals(command) ? Codes.UPLOAD_PHONE_BOOK : 536871126;
                if (me == null) return Backend.reply(code + 2, -1, Backend.status(1004, "not logged in"));
                // the users of this backend whose e-mail appears in the uploaded book
                JsonArray found = new JsonArray();
                String book = f.toString().toLowerCase(Locale.ROOT);
                synchronized (backend.store) {
                    for (Store.User u : backend.store.usersBySbcode.values())
                        if (u != me && (book.contains(Store.key(u.email)) || (!u.phone.isEmpty() && book.contains(u.phone)))) found.add(u.profile());
                }
                JsonObject d = new JsonObject();
                d.add("profiles", found);
                return Backend.reply(code + 1, -1, d);
            }
            default:
                return webError(99, "command not served by the backend stand-in: " + command);
        }
    }

    /**
     * The REST gateway (RestGateway / app.protocol.message.Rest*): the same work as the socket
     * requests, for the user named by api_key (the key handed out at channel activation); users
     * are named by e-mail. Replies carry the REST request's code + 1 (or + 2 on error).
     */
    private JsonObject restApi(String command, JsonObject f) throws Exception {
        String key = Store.str(f, "api_key") != null ? Store.str(f, "api_key") : Store.str(f, "channel");
        Store.User me = backend.store.session(key);
        if (me == null) return webError(1004, "not logged in");
        Backend.Session s = new Backend.Session();
        s.user = me;
        s.apiKey = key;
        JsonObject r = f.deepCopy();
        String email = Store.str(f, "user_email");
        Store.User named = backend.store.userByEmail(email);
        if (named != null) {
            r.addProperty("user", named.sbcode);
            r.addProperty("sbcode", named.sbcode);
        }
        int code;
        int type;
        switch (command == null ? "" : command) {
            case "RESTSendTextMessage":
            case "RESTSendHTMLMessage":
                code = "RESTSendTextMessage".equals(command) ? 536871183 : 536871228;
                type = Codes.SEND_MESSAGE;
                if (Store.str(f, "group_sbcode") != null && !Store.str(f, "group_sbcode").isEmpty()) r.addProperty("sbcode", Store.str(f, "group_sbcode"));
                if (Store.str(f, "html_message") != null) r.addProperty("text", Store.str(f, "html_message"));
                break;
            case "RESTBanUserFromGroup": code = 536871186; type = Codes.SET_USER_BANNED; break;
            case "RESTCommentMessage": code = 536871189; type = Codes.COMMENT_MESSAGE; break;
            case "RESTContactRequest": code = 536871192; type = Codes.CONTACT_REQUEST; r.addProperty("action", "ON"); break;
            case "RESTCreateGroup": code = 536871195; type = Codes.CREATE_GROUP; break;
            case "RESTGetActivitySince": {
                JsonObject d = activitySince(me, Backend.parseLong(Store.str(f, "since"), 0));
                return Backend.reply(536871199, -1, d);
            }
            case "RESTGetMessageAudit": code = 536871201; type = Extras.GET_MESSAGE_AUDIT; break;
            case "RESTGetS3Credentials": code = 536871204; type = Extras.GET_S3_CREDENTIALS; break;
            case "RESTInviteUserToGroup": code = 536871207; type = Codes.INVITE_USER_TO_GROUP; break;
            case "RESTJoinGroup": code = 536871210; type = Codes.JOIN_GROUP; break;
            case "RESTListGroupAdmins": code = 536871213; type = Codes.LIST_GROUP_ADMINS; break;
            case "RESTListGroupMembers": code = 536871216; type = Codes.LIST_GROUP_MEMBERS; break;
            case "RESTPingUser": code = 536871219; type = Codes.PING_USER; break;
            case "RESTRegisterAttachment": code = 536871222; type = Extras.REGISTER_ATTACHMENT; break;
            case "RESTSearchProfiles": code = 536871225; type = Codes.SEARCH; break;
            case "RESTGetUserLocations": {
                JsonArray a = new JsonArray();
                synchronized (backend.store) {
                    for (String c : me.contacts) {
                        Store.User u = backend.store.user(c);
                        if (u == null || u.location == null) continue;
                        JsonObject o = com.google.gson.JsonParser.parseString(u.location).getAsJsonObject();
                        o.add("user_profile", u.profile());
                        a.add(o);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("locations", a);
                return Backend.reply(536871289, -1, d);
            }
            case "RESTSetLicenseLocation":
            case "RESTUpdateLocation":
                keepLocation(me, f);
                return Backend.reply("RESTUpdateLocation".equals(command) ? 536871298 : 536871292, -1, new JsonObject());
            default:
                return webError(99, "REST command not served by the backend stand-in: " + command);
        }
        JsonObject reply = backend.handle(s, type, r);
        int got = reply.get("EventType").getAsInt();
        reply.addProperty("EventType", got == Codes.okOf(type) ? code + 1 : code + 2);
        return reply;
    }

    private void keepLocation(Store.User me, JsonObject f) {
        JsonObject loc = new JsonObject();
        for (String k : new String[] {"latitude", "longitude", "altitude_m", "battery_level"})
            if (Store.str(f, k) != null) loc.addProperty(k, Store.str(f, k));
        loc.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        synchronized (backend.store) {
            me.location = loc.toString();
        }
    }

    /** The messages that reached a user since a time: {messages}. */
    private JsonObject activitySince(Store.User me, long since) {
        JsonArray a = new JsonArray();
        synchronized (backend.store) {
            for (Store.Message m : backend.store.messages.values())
                if (m.date > since && backend.store.canSee(me, m)) a.add(backend.store.messageJson(m));
        }
        JsonObject d = new JsonObject();
        d.add("messages", a);
        return d;
    }

    /** A profile picture by its id (only ids handed out as profile pictures). */
    private byte[] picture(String id) {
        synchronized (backend.store) {
            for (Store.User u : backend.store.usersBySbcode.values()) if (id != null && id.equals(u.profilePicId)) return backend.store.files.get(id);
            for (Store.Group g : backend.store.groups.values()) if (id != null && id.equals(g.profilePicId)) return backend.store.files.get(id);
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        byte[] data = picture(id);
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

    /** The app's web failure (WebFailedEventRequest): CID "Error", V1 errno, V2 description, V3 event type. */
    static JsonObject webError(int errno, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("CID", "Error");
        o.addProperty("V1", String.valueOf(errno));
        o.addProperty("V2", description);
        o.addProperty("V3", 0);
        return o;
    }

    // ---------------------------------------------------------------- request parsing

    static Form parse(HttpExchange ex) throws IOException {
        Form form = new Form();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) urlEncoded(query, form);
        byte[] body = readAll(ex.getRequestBody());
        form.raw = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return form;
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary != null) multipart(body, boundary, form);
        } else if (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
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
                if (fileName != null || name.equals("file")) { // an upload's "file" part may come without a file name (a text payload)
                    form.files.put(name, data);
                    if (fileName != null) form.fileNames.put(name, fileName);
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
