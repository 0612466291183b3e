/*
 * Stand-in for the app's messaging backend (no such server can be had): starts the TCP server
 * (SocketServer) and the web server (WebServer) on 127.0.0.1 over one in-memory Store, seeded from
 * users.json. Start it with
 *   mvn -B -o -q test-compile exec:java
 * (options: -Dstandin.tcpPort=8080 -Dstandin.httpPort=80 -Dstandin.users=stubs/backend/users.json),
 * or from a test with BackendStandIn.start(0, 0, usersFile).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BackendStandIn implements AutoCloseable {
    private final Backend backend;
    private final SocketServer tcp;
    private final WebServer web;
    private TlsProxy proxy;

    private BackendStandIn(Backend backend, SocketServer tcp, WebServer web) {
        this.backend = backend;
        this.tcp = tcp;
        this.web = web;
    }

    /** Starts both servers (port 0 = any free port) with the accounts of usersFile (may be null). */
    public static BackendStandIn start(int tcpPort, int httpPort, Path usersFile) throws IOException {
        Store store = new Store();
        if (usersFile != null && Files.exists(usersFile)) store.load(usersFile);
        Backend backend = new Backend(store);
        SocketServer tcp = new SocketServer(backend, tcpPort);
        WebServer web;
        try {
            web = new WebServer(backend, httpPort);
        } catch (IOException e) {
            tcp.close();
            throw e;
        }
        backend.setPorts(tcp.port(), web.port());
        return new BackendStandIn(backend, tcp, web);
    }

    public int tcpPort() {
        return tcp.port();
    }

    public int httpPort() {
        return web.port();
    }

    /** The base URL of the web server, e.g. http://127.0.0.1:80 */
    public String webUrl() {
        return "http://127.0.0.1:" + web.port();
    }

    /**
     * The stand-in's HTTP proxy (started on first use) that ends TLS for host with its own
     * certificate and serves the requests from this web server: the proxy port.
     */
    public synchronized int httpsProxyPort(String host) throws Exception {
        if (proxy == null) proxy = new TlsProxy(host, web.port());
        return proxy.port();
    }

    /** The certificate of httpsProxyPort, for the host that is to trust it. */
    public synchronized java.security.KeyStore httpsProxyTrust() {
        return proxy == null ? null : proxy.keyStore();
    }

    /** The code of the last password reset mailed to an account, or null. */
    public String passwordResetCode(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? null : u.resetCode;
        }
    }

    /** The sbcode (user id) of an account, or null. */
    public String sbcodeOf(String email) {
        Store.User u = backend.store.userByEmail(email);
        return u == null ? null : u.sbcode;
    }

    /** The invitation code that would be mailed to an e-mail (sign-up), or null. */
    public String invitationCode(String email) {
        synchronized (backend.store) {
            return backend.store.invitations.get(Store.key(email));
        }
    }

    /** The phone validation code that would be sent by SMS to an account, or null. */
    public String phoneValidationCode(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? null : u.phoneCode;
        }
    }

    /** The two-factor log in code that would be mailed to an account, or null. */
    public String twoFactorCode(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? null : u.twoFactorCode;
        }
    }

    /** Whether an account would take this password at login (the hashes the app derives its key from). */
    public boolean acceptsPassword(String email, String password) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u != null && u.secrets.containsAll(Store.secretsFor(u.email, password, true));
        }
    }

    /** The validated phone number of an account ("" when none), or null for no account. */
    public String phoneOf(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? null : u.phone;
        }
    }

    /** The issues an account reported through contact us ("TYPE: description"), oldest first. */
    public List<String> issuesFrom(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? new ArrayList<>() : new ArrayList<>(u.issues);
        }
    }

    /** Whether two accounts are contacts of each other. */
    public boolean areContacts(String email, String otherEmail) {
        synchronized (backend.store) {
            return backend.store.userByEmail(email).contacts.contains(sbcodeOf(otherEmail));
        }
    }

    /** How many notifications an account keeps unresolved (contact requests, group invitations). */
    public int keptNotifications(String email) {
        synchronized (backend.store) {
            return backend.store.userByEmail(email).notifications.size();
        }
    }

    /** Whether the account of fromEmail has asked the account of toEmail to become contacts. */
    public boolean contactRequested(String fromEmail, String toEmail) {
        synchronized (backend.store) {
            Store.User from = backend.store.userByEmail(fromEmail);
            Store.User to = backend.store.userByEmail(toEmail);
            return from != null && to != null && from.outgoingRequests.contains(to.sbcode);
        }
    }

    /** Whether the account of byEmail blocks the account of whomEmail. */
    public boolean blocks(String byEmail, String whomEmail) {
        synchronized (backend.store) {
            Store.User by = backend.store.userByEmail(byEmail);
            Store.User whom = backend.store.userByEmail(whomEmail);
            return by != null && whom != null && by.blocked.contains(whom.sbcode);
        }
    }

    /** The e-mails of the members of the group with this name, or null when there is no such group. */
    public java.util.List<String> groupMembers(String name) {
        return groupEmails(name, false);
    }

    /** The e-mails of the admins of the group with this name, or null when there is no such group. */
    public java.util.List<String> groupAdmins(String name) {
        return groupEmails(name, true);
    }

    private java.util.List<String> groupEmails(String name, boolean admins) {
        synchronized (backend.store) {
            for (Store.Group g : backend.store.groups.values()) {
                if (!g.name.equals(name)) continue;
                java.util.List<String> emails = new java.util.ArrayList<>();
                for (String sbcode : admins ? g.admins : g.members) {
                    Store.User u = backend.store.user(sbcode);
                    emails.add(u == null ? sbcode : u.email);
                }
                return emails;
            }
            return null;
        }
    }

    /** The names of the files in an account's drive, in the order they were added. */
    public List<String> driveFiles(String email) {
        List<String> names = new ArrayList<>();
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            if (u == null) return names;
            for (com.google.gson.JsonObject o : u.cloud) {
                Store.Attachment a = backend.store.attachments.get(Store.str(o, "id"));
                if (a != null) names.add(Store.str(o, "name") != null ? Store.str(o, "name") : Store.str(a.tags, "name"));
            }
        }
        return names;
    }

    /** The texts of the messages stored for an account (sent to it or to its groups), oldest first. */
    public List<String> messagesFor(String email) {
        List<String> texts = new ArrayList<>();
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            if (u == null) return texts;
            List<Store.Message> found = new ArrayList<>();
            for (Store.Message m : backend.store.messages.values()) {
                if (!m.from.equals(u.sbcode) && backend.store.canSee(u, m)) found.add(m);
            }
            found.sort(Comparator.comparingLong(m -> m.date));
            for (Store.Message m : found) texts.add(m.text);
        }
        return texts;
    }

    /** The texts of the messages an account deleted (DeleteMessage), oldest first. */
    public List<String> deletedBy(String email) {
        List<String> texts = new ArrayList<>();
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            List<Store.Message> found = new ArrayList<>();
            for (Store.Message m : backend.store.messages.values()) if (m.deleted && u != null && m.from.equals(u.sbcode)) found.add(m);
            found.sort(Comparator.comparingLong(m -> m.date));
            for (Store.Message m : found) texts.add(m.text);
        }
        return texts;
    }

    /** Whether an account reported its chat with another read (MarkChatAsOpen). */
    public boolean readChat(String email, String withEmail) {
        synchronized (backend.store) {
            return backend.store.userByEmail(email).chatOpenedAt.containsKey(sbcodeOf(withEmail));
        }
    }

    /** The stored message with this text, or null. */
    private Store.Message messageWithText(String text) {
        for (Store.Message m : backend.store.messages.values()) if (text.equals(m.text) && m.parent == null) return m;
        return null;
    }

    /** The parts of the stored message with this text, each as its type and uploaded content ("5:a paragraph"). */
    public List<String> partsOf(String text) {
        List<String> parts = new ArrayList<>();
        synchronized (backend.store) {
            Store.Message m = messageWithText(text);
            for (String id : m == null ? new ArrayList<String>() : m.attachments) {
                Store.Attachment a = backend.store.attachments.get(id);
                if (a != null) parts.add(a.type + ":" + new String(backend.store.files.get(a.s3id), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    /** The likes ("e-mail=value"), comments ("e-mail: text") and watchers ("e-mail watches") of the stored message with this text. */
    public List<String> reactionsTo(String text) {
        List<String> found = new ArrayList<>();
        synchronized (backend.store) {
            Store.Message m = messageWithText(text);
            if (m == null) return found;
            for (java.util.Map.Entry<String, String> e : m.likes.entrySet()) found.add(backend.store.user(e.getKey()).email + "=" + e.getValue());
            for (Store.Message c : m.comments) found.add(backend.store.user(c.from).email + ": " + c.text);
            for (String w : m.watchers) found.add(backend.store.user(w).email + " watches");
        }
        return found;
    }

    /** The attachments of the messages stored for an account, oldest first: each one's mime type and uploaded bytes. */
    public List<java.util.Map.Entry<String, byte[]>> attachmentsFor(String email) {
        List<java.util.Map.Entry<String, byte[]>> found = new ArrayList<>();
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            if (u == null) return found;
            List<Store.Message> messages = new ArrayList<>();
            for (Store.Message m : backend.store.messages.values()) {
                if (!m.from.equals(u.sbcode) && backend.store.canSee(u, m)) messages.add(m);
            }
            messages.sort(Comparator.comparingLong(m -> m.date));
            for (Store.Message m : messages) {
                for (String id : m.attachments) {
                    Store.Attachment a = backend.store.attachments.get(id);
                    if (a != null) found.add(new java.util.AbstractMap.SimpleEntry<>(a.mimeType, backend.store.files.get(a.s3id)));
                }
            }
        }
        return found;
    }

    /** Sends a text from one account to another (an e-mail) or to a group (its sbcode) as its app would (SendMessage): stored, then relayed to the recipient's live channels. */
    public void sendText(String fromEmail, String toEmail, String text) throws Exception {
        Backend.Session s = new Backend.Session();
        s.user = backend.store.userByEmail(fromEmail);
        backend.sendMessage(s, toEmail.contains("@") ? sbcodeOf(toEmail) : toEmail, text, null, null, System.currentTimeMillis(), null, false);
    }

    /** Comments on the stored message with this text as an account's app does (CommentMessage): the chat's other users are told. */
    public void comment(String fromEmail, String onText, String text) throws Exception {
        Store.Message m;
        synchronized (backend.store) {
            m = messageWithText(onText);
        }
        backend.comment(backend.store.userByEmail(fromEmail), m.id, text, new ArrayList<String>(), null);
    }

    /** A field of an account's profile as the backend holds it (name, last_name, about, status ...), or null. */
    public String profileField(String email, String field) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            return u == null ? null : Store.str(u.profile(), field);
        }
    }

    /** Asks another account to become contacts, or accepts its request, as the app's ContactRequest does. */
    public void requestContact(String fromEmail, String toEmail) throws Exception {
        backend.contactRequest(backend.store.userByEmail(fromEmail), sbcodeOf(toEmail), true);
    }

    /** Creates a group as an account's app does (CreateGroup); its sbcode. */
    public String createGroup(String email, String name) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        return backend.createGroup(backend.store.userByEmail(email), r).getAsJsonObject("group_profile").get("sbcode").getAsString();
    }

    /** Invites an account into a group (its sbcode) as a member's app does (the invitee gets GroupInvitationNotification). */
    public void inviteToGroup(String fromEmail, String group, String toEmail) throws Exception {
        backend.groupInvite(backend.store.userByEmail(fromEmail), group, sbcodeOf(toEmail));
    }

    /** Sets an account's profile picture as its app's updateProfilePic does. */
    public void setProfilePicture(String email, byte[] picture) throws Exception {
        backend.extras.setPicture(backend.store.userByEmail(email), null, Crypto.b64(picture));
    }

    /** Shares one account's location with another for an hour as its app would (GiveAccessToLL with the position). */
    public void shareLocation(String fromEmail, String toEmail, String latitude, String longitude) throws Exception {
        Backend.Session s = new Backend.Session();
        s.user = backend.store.userByEmail(fromEmail);
        JsonObject r = new JsonObject();
        r.addProperty("sbcode", sbcodeOf(toEmail));
        r.addProperty("ttl", 3600);
        r.addProperty("mode", "ON");
        r.addProperty("latitude", latitude);
        r.addProperty("longitude", longitude);
        backend.extras.handle(s, Extras.GIVE_ACCESS_TO_LL, r);
    }

    /** Whether an account holds an open channel (logged in from a device that has not logged out). */
    public boolean hasChannel(String email) {
        synchronized (backend.store) {
            return backend.store.channelUsers.containsValue(backend.store.userByEmail(email));
        }
    }

    /** A setting an account's app uploaded (SetSettings: comment_notifs, group_notifs ...), or null. */
    public String setting(String email, String key) {
        synchronized (backend.store) {
            return backend.store.userByEmail(email).settings.get(key);
        }
    }

    /** Sets a setting as the account's app on another device uploads it (SetSettings: group_notifs ...). */
    public void setSetting(String email, String key, String value) {
        synchronized (backend.store) {
            backend.store.userByEmail(email).settings.put(key, value);
        }
    }

    /** Orders an account's devices wiped: their sessions end and the app is refused (29) when it comes back. */
    public void remoteWipe(String email) {
        backend.remoteWipe(backend.store.userByEmail(email));
    }

    /** An administrator's message to an account: its channel settings carry it (company_messages); its live connections are closed, so its apps activate again and get it. */
    public void companyMessage(String email, String text) {
        Store.User u = backend.store.userByEmail(email);
        JsonObject m = new JsonObject();
        m.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        m.addProperty("text", text);
        synchronized (backend.store) {
            m.addProperty("id", String.valueOf(u.companyMessages.size() + 1));
            u.companyMessages.add(m);
        }
        for (Store.Channel c : u.channels) c.close();
    }

    /** The last location an account reported, as "latitude,longitude", or null. */
    public String locationOf(String email) {
        synchronized (backend.store) {
            Store.User u = backend.store.userByEmail(email);
            if (u == null || u.location == null) return null;
            JsonObject loc = com.google.gson.JsonParser.parseString(u.location).getAsJsonObject();
            return Store.str(loc, "latitude") + "," + Store.str(loc, "longitude");
        }
    }

    /** Answers the newest call ringing for an account as its app does (CallUpdateStatus IN_PROGRESS, relayed to the caller); the call's room, or null while none rings. */
    public String answerCall(String email) throws Exception {
        Backend.Session s = new Backend.Session();
        s.user = backend.store.userByEmail(email);
        Store.Call ringing = null;
        synchronized (backend.store) {
            for (Store.Call c : backend.store.calls.values()) {
                if (s.user.sbcode.equals(c.receiver) && "RINGING".equals(c.status)) ringing = c;
            }
        }
        if (ringing == null) return null;
        com.google.gson.JsonObject r = new com.google.gson.JsonObject();
        r.addProperty("call", ringing.id);
        r.addProperty("status", "IN_PROGRESS");
        backend.extras.handle(s, Extras.CALL_UPDATE_STATUS, r);
        return ringing.token;
    }

    /** Rings an account from another as its app does (MeetRing: the callee gets MeetRingNotification); the call's room. */
    public String ring(String fromEmail, String toEmail) throws Exception {
        Backend.Session s = new Backend.Session();
        s.user = backend.store.userByEmail(fromEmail);
        com.google.gson.JsonObject r = new com.google.gson.JsonObject();
        r.addProperty("recipients", sbcodeOf(toEmail));
        return Store.str(backend.extras.handle(s, Extras.MEET_RING, r), "token_id");
    }

    /** The link of the newest web meeting room an account created (CreateMeetWebRoom), or null. */
    public String meetRoomLink(String email) {
        String link = null;
        synchronized (backend.store) {
            String sbcode = sbcodeOf(email);
            for (Store.MeetRoom m : backend.store.meetRooms.values()) {
                if (m.creator.equals(sbcode)) link = backend.extras.meetLink(m);
            }
        }
        return link;
    }

    /** The status of the newest call an account took part in (RINGING, IN_PROGRESS, ENDED ...), or null. */
    public String lastCallStatus(String email) {
        String status = null;
        synchronized (backend.store) {
            String sbcode = sbcodeOf(email);
            for (Store.Call c : backend.store.calls.values()) {
                if (c.participants.contains(sbcode)) status = c.status;
            }
        }
        return status;
    }

    @Override
    public void close() throws IOException {
        web.close();
        tcp.close();
        if (proxy != null) proxy.close();
    }

    public static void main(String[] args) throws Exception {
        int tcpPort = Integer.getInteger("standin.tcpPort", 8080);
        int httpPort = Integer.getInteger("standin.httpPort", 80);
        Path users = Paths.get(System.getProperty("standin.users", "stubs/backend/users.json"));
        BackendStandIn s = start(tcpPort, httpPort, users);
        System.out.println("Backend stand-in: TCP 127.0.0.1:" + s.tcpPort() + ", web " + s.webUrl()
                + " (accounts from " + users + "); stop with Ctrl-C");
        System.out.println("App server setting (login e-mail field): <email>:127.0.0.1:" + s.tcpPort() + ":127.0.0.1:" + s.httpPort() + ":1"
                + (s.httpPort() == 80 ? "" : "  (the app takes plain http only for web port 80, or with forced_webserver_protocol=http)"));
        Thread.currentThread().join();
    }
}
