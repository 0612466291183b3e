/*
 * Stand-in for the messaging backend's request handling (the app's backend is not available).
 * Answers the app's v2 events (app.protocol.message: log in, messages, receipts, typing, contacts,
 * groups, profiles, a tracker's admins and groups, settings, company policy, drive, licence) from
 * what it receives and keeps in Store; replies carry the request's RequestId and the "data" layout
 * the app's reply classes read, and notifications go to the live channels of the users concerned.
 * A licence validation is refused (code 28), as a licence server refuses an unlicensed install.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Backend {
    final Store store;
    final Extras extras;
    private volatile int tcpPort;
    private volatile int httpPort;

    Backend(Store store) {
        this.store = store;
        this.extras = new Extras(this);
    }

    /** The base URL of this stand-in's web server. */
    String webBase() {
        return "http://127.0.0.1:" + httpPort;
    }

    void setPorts(int tcpPort, int httpPort) {
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
    }

    /** A user's activated channel. */
    static final class Session {
        Store.User user;
        String apiKey;
        String channelId;
        String language;
        String pushToken;
        Store.Channel channel;
    }

    static final class KeyGrant {
        int error;
        String message;
        Store.User user;
        byte[] sessionKey;
        JsonObject data;
    }

    // ---------------------------------------------------------------- envelopes

    static JsonObject reply(int code, int requestId, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("EventType", code);
        o.addProperty("RequestId", requestId);
        // the server time of the event (ChannelEvent "timestamp"; the login keeps it as the
        // current session's date)
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("payload", "");
        return o;
    }

    private JsonObject notification(int code, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("EventType", code);
        o.addProperty("id", store.nextId("n"));
        // the kept kinds under the names the app's factories know them by (GetNotifications, channel settings)
        o.addProperty("type", code == Codes.N_CONTACT_REQUEST ? "CONTACT_REQUEST" : code == Codes.N_GROUP_INVITATION ? "GROUP_INVITATION" : String.valueOf(code));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        o.addProperty("persistent", "ON");
        o.add("data", data);
        return o;
    }

    /** Pushes a notification to every live channel of a user; returns whether one was reached. */
    boolean notify(Store.User u, int code, JsonObject data) {
        return notify(u, code, data, code == Codes.N_CONTACT_REQUEST || code == Codes.N_GROUP_INVITATION);
    }

    /** As notify, keeping the notification for the user until resolved when kept is set. */
    boolean notify(Store.User u, int code, JsonObject data, boolean kept) {
        boolean reached = false;
        // one notification, one id: the one that resolves it (GetNotifications / ResolveNotification) when kept
        JsonObject n = notification(code, data.deepCopy());
        if (kept) {
            synchronized (store) {
                u.notifications.put(Store.str(n, "id"), n);
            }
        }
        for (Store.Channel c : u.channels) {
            c.push(n.deepCopy());
            reached = true;
        }
        return reached;
    }

    // ---------------------------------------------------------------- log in

    /** BackendTopologyConfig: one datacenter with one node, this machine. */
    JsonObject topology() {
        JsonObject node = new JsonObject();
        node.addProperty("this_node_id", "node1");
        node.addProperty("this_node_dc", "dc1");
        node.addProperty("this_node_key", "standin");
        node.addProperty("sysnode_group", "IMNOT");
        node.addProperty("sysnode_internal_local_ip", "127.0.0.1");
        node.addProperty("sysnode_external_local_ip", "127.0.0.1");
        node.addProperty("sysnode_internet_ip", "127.0.0.1");
        node.addProperty("sysnode_internet_imnot_port", String.valueOf(tcpPort));
        node.addProperty("sysnode_internet_http_port", String.valueOf(httpPort));
        node.addProperty("sysnode_internet_https_port", String.valueOf(httpPort));
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        JsonObject dc = new JsonObject();
        dc.addProperty("id", "dc1");
        dc.add("nodes", nodes);
        JsonArray dcs = new JsonArray();
        dcs.add(dc);
        JsonObject region = new JsonObject();
        region.addProperty("name", "local");
        region.addProperty("is_hq", "ON");
        region.add("datacenters", dcs);
        JsonObject t = new JsonObject();
        t.add("backend_topology", region);
        t.addProperty("active_datacenter", "dc1");
        return t;
    }

    /**
     * getUserCTK: the challenge must open under the key the client derives from the user's
     * password hash (PBKDF2, salt sha256 of the e-mail); then a new 32-byte login token is returned
     * encrypted under that same key. An invited e-mail logging in with its invitation code becomes
     * an account first (firstLogin). Unknown user or wrong password: error 10 with the count of
     * failed attempts; an account whose licence is disabled: error 28.
     */
    JsonObject getUserCtk(String email, String challenge, String iv, int requestId) {
        Store.User u = store.userByEmail(email);
        if (u == null) u = firstLogin(email, challenge, iv);
        byte[] key = null;
        if (u != null && challenge != null && iv != null) {
            for (String secret : snapshot(u)) {
                try {
                    byte[] k = Crypto.emailKey(email, secret);
                    Crypto.decrypt(Crypto.unb64(challenge), null, k, Crypto.unb64(iv));
                    key = k;
                    break;
                } catch (Exception ignored) {
                }
            }
        }
        if (key == null) {
            int attempts;
            synchronized (store) {
                attempts = u == null ? 1 : ++u.failedLogins;
            }
            Log.log("getUserCTK refused for " + email);
            JsonObject s = status(10, "wrong user or password");
            s.addProperty("payload", String.valueOf(attempts));
            return reply(Codes.GET_USER_CTK + 2, requestId, s);
        }
        if (u.licenceDisabled) return reply(Codes.GET_USER_CTK + 2, requestId, status(28, "licence disabled"));
        try {
            byte[] token = Crypto.random(32);
            byte[] tiv = Crypto.random(12);
            byte[] enc = Crypto.encrypt(token, null, key, tiv);
            synchronized (store) {
                u.failedLogins = 0;
                u.tokens.add(token);
            }
            JsonObject d = topology();
            d.addProperty("ctk", Crypto.b64(enc));
            d.addProperty("iv", Crypto.b64(tiv));
            d.add("user_profile", u.profile());
            Log.log("getUserCTK ok for " + email);
            return reply(Codes.GET_USER_CTK + 1, requestId, d);
        } catch (Exception e) {
            return reply(Codes.GET_USER_CTK + 2, requestId, status(99, e.toString()));
        }
    }

    /**
     * Sign-up (SignUpEmailFragment, then EnterPasswordFragment logs in): an invited e-mail whose
     * challenge opens under its mailed invitation code, typed as the password, becomes an account
     * with that password; null otherwise.
     */
    private Store.User firstLogin(String email, String challenge, String iv) {
        String code;
        synchronized (store) {
            code = store.invitations.get(Store.key(email));
        }
        if (code == null || challenge == null || iv == null) return null;
        for (String secret : Store.secretsFor(email.trim(), code, true)) {
            try {
                Crypto.decrypt(Crypto.unb64(challenge), null, Crypto.emailKey(email, secret), Crypto.unb64(iv));
            } catch (Exception e) {
                continue;
            }
            synchronized (store) {
                if (store.userByEmail(email) != null || store.invitations.remove(Store.key(email)) == null) return store.userByEmail(email);
                Store.User u = store.createUser(email.trim(), null, null);
                u.secrets.addAll(Store.secretsFor(u.email, code, true));
                Log.log("account created at its first login with the invitation code: " + email + " (" + u.sbcode + ")");
                return u;
            }
        }
        return null;
    }

    private List<String> snapshot(Store.User u) {
        synchronized (store) {
            return new ArrayList<>(u.secrets);
        }
    }

    /** GetSessionKeyRequest: the challenge must open under one of the user's login tokens. */
    KeyGrant grantSessionKey(String email, String challenge, String iv) {
        KeyGrant g = new KeyGrant();
        Store.User u = store.userByEmail(email);
        byte[] token = null;
        if (u != null && challenge != null && iv != null) {
            List<byte[]> tokens;
            synchronized (store) {
                tokens = new ArrayList<>(u.tokens);
            }
            for (byte[] t : tokens) {
                try {
                    Crypto.decrypt(Crypto.unb64(challenge), null, t, Crypto.unb64(iv));
                    token = t;
                    break;
                } catch (Exception ignored) {
                }
            }
        }
        if (token == null) {
            g.error = 10;
            g.message = "invalid token";
            return g;
        }
        try {
            g.user = u;
            g.sessionKey = Crypto.random(32);
            byte[] kiv = Crypto.random(12);
            g.data = new JsonObject();
            g.data.addProperty("crypSeq", Crypto.b64(Crypto.encrypt(g.sessionKey, null, token, kiv)));
            g.data.addProperty("iv", Crypto.b64(kiv));
        } catch (Exception e) {
            g.error = 99;
            g.message = e.toString();
        }
        return g;
    }

    /**
     * Two-factor log in: the channel opens with the code last sent to the user (null returned);
     * a wrong code is refused (47, its payload the count of wrong codes typed, as getUserCTK's
     * error 10 counts wrong passwords), and without a pending code a fresh one is "sent" (48, its
     * payload says where: the ContactEvent the login dialog shows).
     */
    JsonObject checkTwoFactor(Store.User u, String code) {
        synchronized (store) {
            if (u.twoFactorCode != null && u.twoFactorCode.equals(code)) {
                u.twoFactorCode = null;
                u.failedTwoFactorCodes = 0;
                return null;
            }
            if (u.twoFactorCode != null && code != null && !code.isEmpty()) {
                JsonObject s = status(47, "invalid two factor code");
                s.addProperty("payload", String.valueOf(++u.failedTwoFactorCodes));
                return s;
            }
            u.twoFactorCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        }
        // no mail leaves this machine: the code is only logged
        Log.log("two factor code for " + u.email + ": " + u.twoFactorCode);
        JsonObject sent = new JsonObject();
        sent.addProperty("email", u.email);
        sent.addProperty("success", true);
        JsonObject where = new JsonObject();
        where.add("email", sent);
        JsonObject s = status(48, "two factor code sent");
        s.addProperty("payload", where.toString());
        return s;
    }

    Session activate(Store.User u, JsonObject req, Store.Channel channel) {
        Session s = new Session();
        s.user = u;
        s.channel = channel;
        s.channelId = Store.str(req, "id") != null && !Store.str(req, "id").isEmpty() ? Store.str(req, "id") : store.nextId("ch");
        s.apiKey = Crypto.sha256Hex(u.sbcode + ":" + Crypto.b64(Crypto.random(16)));
        s.language = Store.str(req, "language");
        s.pushToken = Store.str(req, "push_token");
        synchronized (store) {
            store.sessions.put(s.apiKey, u);
            store.channelUsers.put(s.channelId, u);
        }
        u.channels.add(channel);
        Log.log("channel active for " + u.email + " (" + u.sbcode + ")");
        return s;
    }

    /**
     * Remote wipe of a user's devices (an administrator's order): their channels end now, and each
     * is refused with 29 when it next activates, which the app answers by wiping its data.
     */
    void remoteWipe(Store.User u) {
        synchronized (store) {
            for (Map.Entry<String, Store.User> e : store.channelUsers.entrySet()) {
                if (e.getValue() == u) store.wipedChannels.add(e.getKey());
            }
            store.channelUsers.values().removeIf(x -> x == u);
            store.sessions.values().removeIf(x -> x == u);
        }
        for (Store.Channel c : u.channels) c.close();
    }

    /** Whether a channel id was ordered wiped; the order is handed over once. */
    boolean wiped(String channelId) {
        synchronized (store) {
            return store.wipedChannels.remove(channelId);
        }
    }

    void detach(Session s, Store.Channel channel) {
        s.user.channels.remove(channel);
    }

    /** ChannelSettings for ActivateChannelResponse. */
    JsonObject channelSettings(Session s) {
        JsonObject d = new JsonObject();
        d.addProperty("channel_id", s.channelId);
        d.addProperty("session_id", s.apiKey);
        d.addProperty("api_key", s.apiKey);
        d.addProperty("last_session_start", String.valueOf(System.currentTimeMillis()));
        d.addProperty("server_time", String.valueOf(System.currentTimeMillis()));
        d.addProperty("max_upload_mb", "100");
        d.addProperty("certificate_pinning", "OFF");
        d.addProperty("download_button", "ON");
        d.addProperty("location_services_mode", "OFF");
        d.addProperty("phone_service", "ON");
        d.addProperty("email_matching", "ON");
        d.addProperty("phone_matching", "OFF");
        d.addProperty("phone_validation", "OPTIONAL");
        d.addProperty("user_biometric_control", "OPTIONAL");
        d.addProperty("force_password_update", s.user.forcePasswordUpdate ? "ON" : "OFF");
        d.addProperty("ttl_days", 0);
        d.addProperty("agenda_hash", agendaHash(s.user));
        d.addProperty("policy_md5", policy(s.user).get("profile_hash").getAsString());
        // the storage access data (a UrlRequest as JSON text): this web server, which serves the attachments
        JsonObject storage = new JsonObject();
        storage.addProperty("url", "http://127.0.0.1:" + httpPort + "/public-api/commands/command-api.php");
        d.addProperty("credentials", storage.toString());
        JsonObject opened = new JsonObject();
        synchronized (store) {
            for (Map.Entry<String, Long> e : s.user.chatOpenedAt.entrySet()) opened.addProperty(e.getKey(), String.valueOf(e.getValue()));
            // the user's last look at the newsfeed (CheckOnNewsFeed)
            d.addProperty("last_news_feed_check", String.valueOf(s.user.lastNewsFeedCheck));
        }
        d.add("chats_last_time_open", opened);
        JsonArray messages = new JsonArray();
        synchronized (store) {
            for (JsonObject m : s.user.companyMessages) messages.add(m);
        }
        d.add("company_messages", messages);
        JsonArray kept = new JsonArray();
        synchronized (store) {
            for (JsonObject n : s.user.notifications.values()) kept.add(n.deepCopy());
        }
        d.add("notifications", kept);
        return d;
    }

    /** Sends a freshly activated channel the messages that reached its user while away. */
    void deliverPending(Session s) {
        List<Store.Message> pending = new ArrayList<>();
        synchronized (store) {
            for (Store.Message m : store.messages.values()) {
                // a comment is no message of the chat: it is told as it is made (MessageComment)
                if (m.parent == null && !m.from.equals(s.user.sbcode) && !m.deliveredTo.contains(s.user.sbcode) && store.canSee(s.user, m)) pending.add(m);
            }
        }
        for (Store.Message m : pending) relayOne(m, s.user);
    }

    // ---------------------------------------------------------------- dispatch

    JsonObject handle(Session s, int type, JsonObject r) {
        int rid = r.has("RequestId") ? r.get("RequestId").getAsInt() : -1;
        try {
            JsonObject data = handleData(s, type, r);
            if (data == NO_REPLY) return null;
            return reply(Codes.okOf(type), rid, data);
        } catch (Refusal e) {
            return reply(Codes.errorOf(type), rid, status(e.code, e.getMessage()));
        } catch (Exception e) {
            Log.log("request " + type + " failed: " + e);
            return reply(Codes.errorOf(type), rid, status(99, String.valueOf(e.getMessage())));
        }
    }

    static final JsonObject NO_REPLY = new JsonObject();

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private JsonObject handleData(Session s, int type, JsonObject r) throws Exception {
        Store.User me = s.user;
        switch (type) {
            case Codes.SEND_MESSAGE:
                return sendMessage(s, Store.str(r, "sbcode"), Store.str(r, "text"), list(r, "attachments"), Store.str(r, "unique_id"),
                        r.has("date") ? r.get("date").getAsLong() : System.currentTimeMillis(), list(r, "mention_ids"), false);
            case Codes.FORWARD_MESSAGE: {
                Store.Message src = visibleMessage(me, Store.str(r, "message"));
                JsonObject d = sendMessage(s, Store.str(r, "sbcode"), src.text, src.attachments, Store.str(r, "unique_id"),
                        r.has("date") ? r.get("date").getAsLong() : System.currentTimeMillis(), new ArrayList<>(), true);
                return d;
            }
            case Codes.READ_MESSAGES:
                return readMessages(me, Store.str(r, "sbcode"), Store.str(r, "dir"), Store.str(r, "from"), Store.str(r, "to"),
                        r.has("limit") ? r.get("limit").getAsInt() : 50);
            case Codes.MARK_MESSAGE_AS:
                return markMessagesAs(me, list(r, "message_ids"), list(r, "actions"));
            case Codes.REPORT_TYPING:
                reportTyping(me, Store.str(r, "sbcode"), Store.str(r, "value"));
                return null;
            case Codes.MARK_CHAT_AS_OPEN:
                return markChatAsOpen(me, Store.str(r, "sbcode"), Store.str(r, "offset"));
            case Codes.DELETE_MESSAGE:
                return deleteMessage(me, Store.str(r, "message"));
            case Codes.GET_MESSAGE: {
                Store.Message m = visibleMessage(me, Store.str(r, "message"));
                JsonObject d = new JsonObject();
                d.add("message_profile", store.messageJson(m));
                JsonArray comments = new JsonArray(); // MessageThread "message_comments"
                synchronized (store) {
                    for (Store.Message c : m.comments) comments.add(store.messageJson(c));
                }
                d.add("message_comments", comments);
                return d;
            }
            case Codes.COMMENT_MESSAGE:
                return comment(me, Store.str(r, "message"), Store.str(r, "text"), list(r, "attachments"), Store.str(r, "unique_id"));
            case Codes.LIKE_MESSAGE: {
                Store.Message m = visibleMessage(me, Store.str(r, "message"));
                synchronized (store) {
                    String v = Store.str(r, "value");
                    if (v == null || v.isEmpty() || "OFF".equals(v)) m.likes.remove(me.sbcode);
                    else m.likes.put(me.sbcode, v);
                }
                JsonObject d = new JsonObject();
                d.add("message_profile", store.messageJson(m));
                return d;
            }
            case Codes.WATCH_MESSAGE: {
                Store.Message m = visibleMessage(me, Store.str(r, "message"));
                synchronized (store) {
                    if ("OFF".equals(Store.str(r, "action"))) m.watchers.remove(me.sbcode);
                    else m.watchers.add(me.sbcode);
                }
                JsonObject d = new JsonObject();
                d.add("message_profile", store.messageJson(m));
                return d;
            }
            case Codes.GET_AGENDA:
                return agenda(me);
            case Codes.GET_PROFILE:
                return profile(me, Store.str(r, "sbcode"));
            case Codes.CONTACT_REQUEST:
                return contactRequest(me, Store.str(r, "sbcode"), "ON".equals(Store.str(r, "action")));
            case Codes.LIST_USER_CONTACTS: {
                Store.User u = Store.str(r, "user") == null ? me : store.user(Store.str(r, "user"));
                if (u == null) throw new Refusal(3, "no such user");
                JsonObject d = new JsonObject();
                d.add("profiles", profiles(u.contacts));
                return d;
            }
            case Codes.GET_TRACKER_AGENDA: {
                // TrackerGroup {tracker_profile, admins: the users it is a contact of, groups}, for one of them
                Store.User t = store.user(Store.str(r, "gps_tracker"));
                if (t == null || !t.contacts.contains(me.sbcode)) throw new Refusal(3, "no such tracker");
                JsonObject d = agendaBody(t);
                d.add("admins", d.remove("contacts"));
                d.add("tracker_profile", t.profile());
                return d;
            }
            case Codes.REMOVE_TRACKER_FROM_GROUP:
                return removeTrackerFromGroup(me, Store.str(r, "gps_tracker"), Store.str(r, "group"));
            case Codes.BLOCK_USER: {
                String who = Store.str(r, "user");
                if (store.user(who) == null) throw new Refusal(3, "no such user");
                synchronized (store) {
                    if ("ON".equals(Store.str(r, "action"))) me.blocked.add(who);
                    else me.blocked.remove(who);
                }
                return new JsonObject();
            }
            case Codes.SEARCH:
                return search(me, Store.str(r, "term"));
            case Codes.PING_USER: {
                Store.User u = store.user(Store.str(r, "user") != null ? Store.str(r, "user") : Store.str(r, "sbcode"));
                if (u == null) throw new Refusal(3, "no such user");
                JsonObject d = new JsonObject();
                d.addProperty("status", u.channels.isEmpty() ? "OFFLINE" : "ONLINE");
                return d;
            }
            case Codes.CREATE_GROUP:
                return createGroup(me, r);
            case Codes.INVITE_USER_TO_GROUP:
                return groupInvite(me, Store.str(r, "group"), Store.str(r, "user"));
            case Codes.JOIN_GROUP:
                return groupJoin(me, Store.str(r, "group"));
            case Codes.LEAVE_GROUP:
                return groupLeave(me, Store.str(r, "group"));
            case Codes.LIST_GROUP_MEMBERS: {
                Store.Group g = memberGroup(me, Store.str(r, "group"));
                JsonObject d = new JsonObject();
                d.add("members", profiles(g.members));
                return d;
            }
            case Codes.LIST_GROUP_ADMINS: {
                Store.Group g = memberGroup(me, Store.str(r, "group"));
                JsonObject d = new JsonObject();
                d.add("admins", profiles(g.admins));
                d.add("members", profiles(g.admins));
                return d;
            }
            case Codes.LIST_GROUP_BANNED: {
                Store.Group g = adminGroup(me, Store.str(r, "group"));
                JsonObject d = new JsonObject();
                d.add("banned", profiles(g.banned));
                return d;
            }
            case Codes.MAKE_GROUP_ADMIN:
                return groupAdmin(me, Store.str(r, "group"), Store.str(r, "user"), "ON".equals(Store.str(r, "action")));
            case Codes.SET_USER_BANNED:
                return groupBan(me, Store.str(r, "group"), Store.str(r, "user"), "ON".equals(Store.str(r, "action")));
            case Codes.UPDATE_GROUP_PROFILE: {
                Store.Group g = adminGroup(me, Store.str(r, "group"));
                synchronized (store) {
                    if (Store.str(r, "name") != null) g.name = Store.str(r, "name");
                    if (Store.str(r, "description") != null) g.description = Store.str(r, "description");
                }
                JsonObject d = new JsonObject();
                d.add("group_profile", g.info());
                refreshAgendas(g.members, me);
                return d;
            }
            case Codes.UPDATE_USER_PROFILE: {
                synchronized (store) {
                    if (Store.str(r, "name") != null) me.name = Store.str(r, "name");
                    if (Store.str(r, "last_name") != null) me.lastName = Store.str(r, "last_name");
                    if (Store.str(r, "about") != null) me.about = Store.str(r, "about");
                }
                JsonObject d = me.profile();
                d.add("user_profile", me.profile());
                refreshAgendas(me.contacts, me);
                return d;
            }
            case Codes.GET_SETTINGS:
                return settings(me);
            case Codes.SET_SETTINGS: {
                synchronized (store) {
                    for (String k : new String[] {"comment_notifs", "group_notifs", "group_sound", "imbox_campaigns", "list_contacts",
                            "other_channel_settings", "other_user_settings", "unicast_notifs", "unicast_sound"}) {
                        if (Store.str(r, k) != null) me.settings.put(k, Store.str(r, k));
                    }
                    if (r.has("muted_sbcodes")) {
                        me.muted.clear();
                        me.muted.addAll(list(r, "muted_sbcodes"));
                    }
                }
                for (Store.Channel c : me.channels) {
                    if (c != s.channel) c.push(notification(Codes.N_UPDATE_USER_SETTINGS, settings(me)));
                }
                return null;
            }
            case Codes.GET_COMPANY_POLICY: {
                JsonObject d = new JsonObject();
                d.add("policy", policy(s.user));
                return d;
            }
            case Codes.VALIDATE_LICENSE:
                throw new Refusal(28, "no licence for this installation");
            case Codes.SET_CHANNEL_TOKEN:
                s.pushToken = Store.str(r, "new_token");
                return null;
            case Codes.ACK:
                return null;
            case Codes.REPORT_USER_LOCATION:
                return null;
            default:
                return extras.handle(s, type, r);
        }
    }

    // ---------------------------------------------------------------- messages

    private Store.Message visibleMessage(Store.User me, String id) throws Refusal {
        synchronized (store) {
            Store.Message m = id == null ? null : store.messages.get(id);
            if (m == null || !store.canSee(me, m)) throw new Refusal(3, "no such message");
            return m;
        }
    }

    /** Stores a message and relays it; returns MessageContainer {message_profile}. */
    JsonObject sendMessage(Session s, String to, String text, List<String> attachments, String uniqueId, long date,
            List<String> mentions, boolean forward) throws Refusal {
        Store.User me = s.user;
        Store.Message m;
        synchronized (store) {
            Store.Group g = to == null ? null : store.groups.get(to);
            Store.User target = store.user(to);
            if (g == null && target == null) throw new Refusal(3, "no such recipient");
            if (g != null && !g.members.contains(me.sbcode)) throw new Refusal(6, "not a member of the group");
            if (g != null && g.banned.contains(me.sbcode)) throw new Refusal(8, "banned from the group");
            if (target != null && target.blocked.contains(me.sbcode)) throw new Refusal(7, "blocked by the recipient");
            m = null;
            if (uniqueId != null) {
                for (Store.Message x : store.messages.values()) {
                    if (uniqueId.equals(x.uniqueId) && x.from.equals(me.sbcode)) m = x; // a resend of a stored message
                }
            }
            if (m == null) {
                m = new Store.Message();
                m.id = store.nextId("m");
                m.uniqueId = uniqueId == null ? m.id : uniqueId;
                m.from = me.sbcode;
                m.to = to;
                m.text = text == null ? "" : text;
                if (attachments != null) m.attachments.addAll(attachments);
                if (mentions != null) m.mentions.addAll(mentions);
                m.date = date > 0 ? date : System.currentTimeMillis(); // the app sends 0 for "now": the server stamps it
                m.forward = forward;
                store.messages.put(m.id, m);
            }
        }
        relay(m);
        // the sender's other devices get the message too
        JsonObject mine = envelope(m);
        int code = mine.remove("code").getAsInt();
        for (Store.Channel c : me.channels) if (c != s.channel) c.push(notification(code, mine.deepCopy()));
        JsonObject d = new JsonObject();
        d.add("message_profile", store.messageJson(m));
        return d;
    }

    /** Sends the message to the recipients' live channels and to the sender's other channels. */
    private void relay(Store.Message m) {
        for (Store.User u : store.recipients(m.to, m.from)) relayOne(m, u);
    }

    private void relayOne(Store.Message m, Store.User u) {
        JsonObject data = envelope(m);
        int code = data.remove("code").getAsInt();
        if (notify(u, code, data)) {
            synchronized (store) {
                m.deliveredTo.add(u.sbcode);
            }
        }
    }

    /** MessageEnvelope2 {message, sender, recipient} or GroupMessage2 {message, recipient}, with the notification code under "code". */
    private JsonObject envelope(Store.Message m) {
        JsonObject data = new JsonObject();
        int code;
        synchronized (store) {
            data.add("message", store.messageJson(m));
            Store.Group g = store.groups.get(m.to);
            if (g != null) {
                code = Codes.N_GROUP_MESSAGE;
                data.add("recipient", g.info());
            } else {
                code = Codes.N_CONTACT_MESSAGE;
                data.add("sender", store.user(m.from).profile());
                data.add("recipient", store.user(m.to).profile());
            }
        }
        data.addProperty("code", code);
        return data;
    }

    /** MessageBatch {sbcode, messages}: the conversation with a user or a group, by date. */
    private JsonObject readMessages(Store.User me, String with, String dir, String from, String to, int limit) throws Refusal {
        long lo = parseLong(from, Long.MIN_VALUE);
        long hi = parseLong(to, Long.MAX_VALUE);
        if (limit <= 0) limit = 50;
        List<Store.Message> found = new ArrayList<>();
        synchronized (store) {
            Store.Group g = with == null ? null : store.groups.get(with);
            if (g != null && !g.members.contains(me.sbcode)) throw new Refusal(6, "not a member of the group");
            for (Store.Message m : store.messages.values()) {
                if (m.parent != null || !store.canSee(me, m)) continue;
                boolean inChat = g != null ? with.equals(m.to) : (m.from.equals(me.sbcode) && m.to.equals(with)) || (m.from.equals(with) && m.to.equals(me.sbcode));
                if (inChat && m.date >= lo && m.date <= hi) found.add(m);
            }
        }
        found.sort(Comparator.comparingLong(x -> x.date));
        boolean forward = dir != null && dir.toUpperCase(Locale.ROOT).startsWith("F");
        if (found.size() > limit) found = forward ? found.subList(0, limit) : found.subList(found.size() - limit, found.size());
        JsonObject d = new JsonObject();
        d.addProperty("sbcode", with);
        JsonArray a = new JsonArray();
        for (Store.Message m : found) a.add(store.messageJson(m));
        d.add("messages", a);
        d.add("metadatas", new JsonArray());
        return d;
    }

    /** MarkMessageAs: "reception"/"D" and "read"/"R" receipts, reported to the message's sender. */
    private JsonObject markMessagesAs(Store.User me, List<String> ids, List<String> actions) {
        JsonArray okIds = new JsonArray();
        JsonArray okActions = new JsonArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < ids.size() && i < actions.size(); i++) {
            String action = actions.get(i);
            boolean read = "read".equals(action) || "R".equals(action);
            boolean received = "reception".equals(action) || "D".equals(action);
            Store.Message m;
            synchronized (store) {
                m = store.messages.get(ids.get(i));
                if (m == null || !store.canSee(me, m) || (!read && !received)) continue;
                m.deliveredTo.add(me.sbcode);
                if (read) m.readBy.put(me.sbcode, now);
            }
            okIds.add(ids.get(i));
            okActions.add(read ? "read" : "reception");
            Store.User sender = store.user(m.from);
            if (sender != null && sender != me) {
                JsonObject data = new JsonObject();
                data.add("user_profile", me.profile());
                data.addProperty("action_time", now);
                data.addProperty("message_time", m.date);
                data.addProperty("message_id", m.id);
                data.addProperty("sbcode", Store.conversationOf(m, sender.sbcode));
                notify(sender, read ? Codes.N_CHAT_READ : Codes.N_CHAT_RECEPTION, data);
            }
        }
        JsonObject d = new JsonObject();
        d.add("ids", okIds);
        d.add("actions", okActions);
        return d;
    }

    private JsonObject markChatAsOpen(Store.User me, String with, String offset) {
        long t = parseLong(offset, System.currentTimeMillis());
        synchronized (store) {
            me.chatOpenedAt.put(with, t);
        }
        Store.User other = store.user(with);
        if (other != null) {
            JsonObject data = new JsonObject();
            data.add("user_profile", me.profile());
            data.addProperty("action_time", System.currentTimeMillis());
            data.addProperty("message_time", t);
            notify(other, Codes.N_CHAT_OPENED, data);
        }
        JsonObject d = new JsonObject();
        d.addProperty("timestamp", String.valueOf(t));
        return d;
    }

    /** ReportTyping: TypingReportNotification {value, origin, context} to the other party/members. */
    private void reportTyping(Store.User me, String to, String value) throws Refusal {
        JsonObject data = new JsonObject();
        data.addProperty("value", value);
        data.add("origin", me.profile());
        Collection<Store.User> targets;
        synchronized (store) {
            Store.Group g = store.groups.get(to);
            if (g == null && store.user(to) == null) throw new Refusal(3, "no such recipient");
            if (g != null) data.add("context", g.info());
            targets = store.recipients(to, me.sbcode);
        }
        for (Store.User u : targets) notify(u, Codes.N_TYPING, data);
    }

    private JsonObject deleteMessage(Store.User me, String id) throws Refusal {
        Store.Message m = visibleMessage(me, id);
        synchronized (store) {
            if (!m.from.equals(me.sbcode)) throw new Refusal(5, "only the author deletes a message");
            m.deleted = true;
        }
        JsonObject d = new JsonObject();
        d.add("message_profile", store.messageJson(m));
        return d;
    }

    JsonObject comment(Store.User me, String parentId, String text, List<String> attachments, String uniqueId) throws Refusal {
        Store.Message p = visibleMessage(me, parentId);
        Store.Message c = new Store.Message();
        synchronized (store) {
            c.id = store.nextId("m");
            c.uniqueId = uniqueId == null ? c.id : uniqueId;
            c.from = me.sbcode;
            c.to = p.to;
            c.text = text == null ? "" : text;
            c.attachments.addAll(attachments);
            c.date = System.currentTimeMillis();
            c.parent = p.id;
            p.comments.add(c);
            store.messages.put(c.id, c);
        }
        // the notification as the app reads it (MessageContext): who commented, the message, the
        // comment and the chat's codes (a group's own, or the two users')
        JsonObject data = new JsonObject();
        data.add("creator", me.profile());
        data.add("message", store.messageJson(p));
        data.add("comment", store.messageJson(c));
        JsonArray context = new JsonArray();
        context.add(p.to);
        if (!store.groups.containsKey(p.to)) context.add(p.from);
        data.add("context", context);
        List<Store.User> told = new ArrayList<>();
        for (Store.User u : store.recipients(p.to, me.sbcode)) told.add(u);
        if (!p.from.equals(me.sbcode) && store.user(p.from) != null && !told.contains(store.user(p.from))) told.add(store.user(p.from));
        for (Store.User u : told) notify(u, Codes.N_MESSAGE_COMMENT, data);
        JsonObject d = new JsonObject();
        d.add("message_profile", store.messageJson(c));
        return d;
    }

    // ---------------------------------------------------------------- contacts and profiles

    private JsonArray profiles(Collection<String> sbcodes) {
        JsonArray a = new JsonArray();
        synchronized (store) {
            for (String s : new ArrayList<>(sbcodes)) {
                Store.User u = store.user(s);
                if (u != null) a.add(u.profile());
            }
        }
        return a;
    }

    private String agendaHash(Store.User me) {
        return Crypto.md5Hex(agendaBody(me).toString());
    }

    private JsonObject agendaBody(Store.User me) {
        JsonObject d = new JsonObject();
        d.add("contacts", profiles(me.contacts));
        JsonArray groups = new JsonArray();
        synchronized (store) {
            for (Store.Group g : store.groups.values()) if (g.members.contains(me.sbcode)) groups.add(g.info());
        }
        d.add("groups", groups);
        return d;
    }

    /** Agenda {contacts, groups, agenda_hash, deletes}. */
    private JsonObject agenda(Store.User me) {
        JsonObject d = agendaBody(me);
        d.addProperty("agenda_hash", Crypto.md5Hex(d.toString()));
        JsonArray deletes = new JsonArray();
        synchronized (store) {
            for (String s : me.formerContacts) if (!me.contacts.contains(s)) deletes.add(s);
        }
        d.add("deletes", deletes);
        return d;
    }

    private void refreshAgendas(Collection<String> sbcodes, Store.User except) {
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        for (String s : new ArrayList<>(sbcodes)) {
            Store.User u = store.user(s);
            if (u != null && u != except) notify(u, Codes.N_AGENDA_REFRESH, data);
        }
    }

    /** ProfileContextNotification {user_profile, user_context} or {group_profile, group_context}. */
    private JsonObject profile(Store.User me, String sbcode) throws Refusal {
        JsonObject d = new JsonObject();
        synchronized (store) {
            Store.User u = sbcode == null ? me : store.user(sbcode);
            Store.Group g = sbcode == null ? null : store.groups.get(sbcode);
            if (u != null) {
                d.add("user_profile", u.profile());
                JsonObject rel = new JsonObject();
                rel.addProperty("outgoing_user", me.contacts.contains(u.sbcode) ? "ON" : me.outgoingRequests.contains(u.sbcode) ? "PENDING" : "OFF");
                rel.addProperty("incoming_user", u.contacts.contains(me.sbcode) ? "ON" : u.outgoingRequests.contains(me.sbcode) ? "PENDING" : "OFF");
                rel.addProperty("is_blocked", u.blocked.contains(me.sbcode) ? "ON" : "OFF");
                rel.addProperty("is_blocking", me.blocked.contains(u.sbcode) ? "ON" : "OFF");
                rel.addProperty("is_reachable", u.blocked.contains(me.sbcode) ? "OFF" : "ON");
                d.add("user_context", rel);
            } else if (g != null) {
                d.add("group_profile", g.info());
                JsonObject ctx = new JsonObject();
                ctx.addProperty("members_num", g.members.size());
                ctx.addProperty("already_member", g.members.contains(me.sbcode) ? "ON" : "OFF");
                Store.User c = store.user(g.creator);
                if (c != null) ctx.add("creator_profile", c.profile());
                d.add("group_context", ctx);
            } else {
                throw new Refusal(3, "no such profile");
            }
        }
        return d;
    }

    /**
     * ContactRequest "ON": asks to become contacts, or accepts when the other user asked first;
     * "OFF": withdraws a request or ends the contact. Returns Contacts {contacts: ON|OFF}.
     */
    JsonObject contactRequest(Store.User me, String sbcode, boolean on) throws Refusal {
        Store.User other = store.user(sbcode);
        if (other == null || other == me) throw new Refusal(3, "no such user");
        boolean contacts;
        boolean formed = false;
        int note;
        synchronized (store) {
            if (on) {
                if (other.blocked.contains(me.sbcode)) throw new Refusal(7, "blocked by the user");
                if (other.outgoingRequests.remove(me.sbcode) || other.contacts.contains(me.sbcode)) {
                    formed = me.contacts.add(other.sbcode);
                    other.contacts.add(me.sbcode);
                    me.outgoingRequests.remove(other.sbcode);
                    if (formed) {
                        me.newsfeed.add(newContactNfi(other));
                        other.newsfeed.add(newContactNfi(me));
                    }
                } else {
                    me.outgoingRequests.add(other.sbcode);
                }
                note = Codes.N_CONTACT_REQUEST;
            } else {
                me.outgoingRequests.remove(other.sbcode);
                other.outgoingRequests.remove(me.sbcode);
                if (me.contacts.remove(other.sbcode)) me.formerContacts.add(other.sbcode);
                if (other.contacts.remove(me.sbcode)) other.formerContacts.add(me.sbcode);
                note = Codes.N_CONTACT_UNREQUEST;
            }
            contacts = me.contacts.contains(other.sbcode);
        }
        JsonObject data = new JsonObject();
        data.add("active_subject", me.profile());
        // a request that made the two contacts (an acceptance) waits for no answer
        notify(other, note, data, on && !formed);
        if (formed) {
            notify(me, Codes.N_NEWSFEED_UPDATE, new JsonObject());
            notify(other, Codes.N_NEWSFEED_UPDATE, new JsonObject());
        }
        JsonObject d = new JsonObject();
        d.addProperty("contacts", contacts ? "ON" : "OFF");
        return d;
    }

    /** A newsfeed entry telling that the user became a contact (NewContactNFI). */
    private JsonObject newContactNfi(Store.User u) {
        JsonObject e = new JsonObject();
        e.addProperty("key", store.nextId("nf"));
        e.addProperty("type", "NewContactNFI");
        e.addProperty("time", String.valueOf(System.currentTimeMillis()));
        e.add("entity", u.profile());
        return e;
    }

    /** Inventory {users, groups, ...}: users by name or e-mail, public groups by name. */
    private JsonObject search(Store.User me, String term) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        JsonArray groups = new JsonArray();
        synchronized (store) {
            for (Store.User u : store.usersBySbcode.values()) {
                if (u == me || t.isEmpty()) continue;
                String hay = (u.name + " " + u.lastName + " " + u.email).toLowerCase(Locale.ROOT);
                if (hay.contains(t)) users.add(u.profile());
            }
            for (Store.Group g : store.groups.values()) {
                if (t.isEmpty()) continue;
                if (("ON".equals(g.isPublic) || g.members.contains(me.sbcode)) && g.name.toLowerCase(Locale.ROOT).contains(t)) groups.add(g.info());
            }
        }
        JsonObject d = new JsonObject();
        d.add("users", users);
        d.add("groups", groups);
        d.add("apps", new JsonArray());
        d.add("gps_trackers", new JsonArray());
        d.add("ip_webcams", new JsonArray());
        return d;
    }

    // ---------------------------------------------------------------- groups

    JsonObject createGroup(Store.User me, JsonObject r) throws Refusal {
        String name = Store.str(r, "name");
        if (name == null || name.trim().isEmpty()) throw new Refusal(4, "a group needs a name");
        Store.Group g = new Store.Group();
        synchronized (store) {
            g.sbcode = store.nextId("g");
            g.name = name.trim();
            g.description = Store.str(r, "description") == null ? "" : Store.str(r, "description");
            if (Store.str(r, "type") != null) g.type = Store.str(r, "type");
            if (Store.str(r, "public") != null) g.isPublic = Store.str(r, "public");
            g.creator = me.sbcode;
            g.members.add(me.sbcode);
            g.admins.add(me.sbcode);
            store.groups.put(g.sbcode, g);
        }
        // the creator's devices read the agenda again, which now holds the group
        refreshAgendas(g.members, null);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    private Store.Group memberGroup(Store.User me, String sbcode) throws Refusal {
        synchronized (store) {
            Store.Group g = sbcode == null ? null : store.groups.get(sbcode);
            if (g == null) throw new Refusal(3, "no such group");
            if (!g.members.contains(me.sbcode) && !"ON".equals(g.isPublic)) throw new Refusal(6, "not a member of the group");
            return g;
        }
    }

    private Store.Group adminGroup(Store.User me, String sbcode) throws Refusal {
        Store.Group g = memberGroup(me, sbcode);
        synchronized (store) {
            if (!g.admins.contains(me.sbcode)) throw new Refusal(5, "not an admin of the group");
        }
        return g;
    }

    JsonObject groupInvite(Store.User me, String group, String user) throws Refusal {
        Store.Group g = memberGroup(me, group);
        Store.User u = store.user(user);
        if (u == null) throw new Refusal(3, "no such user");
        synchronized (store) {
            if (!g.members.contains(me.sbcode)) throw new Refusal(6, "not a member of the group");
            if (g.banned.contains(u.sbcode)) throw new Refusal(8, "user banned from the group");
            g.members.add(u.sbcode);
        }
        JsonObject data = new JsonObject();
        data.add("active_subject", me.profile());
        data.add("context", g.info());
        notify(u, Codes.N_GROUP_INVITATION, data);
        refreshAgendas(g.members, me);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    private JsonObject groupJoin(Store.User me, String group) throws Refusal {
        Store.Group g;
        synchronized (store) {
            g = group == null ? null : store.groups.get(group);
            if (g == null) throw new Refusal(3, "no such group");
            if (g.banned.contains(me.sbcode)) throw new Refusal(8, "banned from the group");
            if (!"ON".equals(g.isPublic) && !g.members.contains(me.sbcode)) throw new Refusal(6, "the group is private");
            g.members.add(me.sbcode);
        }
        refreshAgendas(g.members, me);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    private JsonObject groupLeave(Store.User me, String group) throws Refusal {
        Store.Group g = memberGroup(me, group);
        synchronized (store) {
            // the last admin names another before leaving the others (the app's answer to 15)
            if (g.admins.size() == 1 && g.admins.contains(me.sbcode) && g.members.size() > 1) throw new Refusal(15, "the group's last admin");
            g.members.remove(me.sbcode);
            g.admins.remove(me.sbcode);
        }
        refreshAgendas(g.members, me);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    private JsonObject groupAdmin(Store.User me, String group, String user, boolean on) throws Refusal {
        Store.Group g = adminGroup(me, group);
        synchronized (store) {
            if (!g.members.contains(user)) throw new Refusal(6, "not a member of the group");
            if (on) g.admins.add(user);
            else if (g.admins.size() > 1) g.admins.remove(user);
            else throw new Refusal(4, "a group keeps one admin");
        }
        refreshAgendas(g.members, me);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    private JsonObject groupBan(Store.User me, String group, String user, boolean on) throws Refusal {
        Store.Group g = adminGroup(me, group);
        if (store.user(user) == null) throw new Refusal(3, "no such user");
        synchronized (store) {
            if (on) {
                if (user.equals(me.sbcode)) throw new Refusal(4, "an admin does not ban himself");
                g.banned.add(user);
                g.members.remove(user);
                g.admins.remove(user);
            } else {
                g.banned.remove(user);
            }
        }
        refreshAgendas(g.members, me);
        if (on) refreshAgendas(java.util.Collections.singleton(user), me);
        JsonObject d = new JsonObject();
        d.add("group_profile", g.info());
        return d;
    }

    /** An admin of the tracker (a user it is a contact of) and a member of the group takes the tracker out of it. */
    private JsonObject removeTrackerFromGroup(Store.User me, String tracker, String group) throws Refusal {
        Store.User t = store.user(tracker);
        if (t == null || !t.contacts.contains(me.sbcode)) throw new Refusal(3, "no such tracker");
        Store.Group g = memberGroup(me, group);
        synchronized (store) {
            if (!g.members.contains(me.sbcode)) throw new Refusal(6, "not a member of the group");
            if (!g.members.remove(t.sbcode)) throw new Refusal(6, "the tracker is not a member of the group");
            g.admins.remove(t.sbcode);
        }
        refreshAgendas(g.members, me);
        refreshAgendas(java.util.Collections.singleton(t.sbcode), me);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- settings and policy

    /** UserPreferences {user_settings, channel_settings, out_of_office}. */
    private JsonObject settings(Store.User me) {
        JsonObject us = new JsonObject();
        JsonObject cs = new JsonObject();
        synchronized (store) {
            for (String k : new String[] {"comment_notifs", "group_notifs", "unicast_notifs", "imbox_campaigns", "list_contacts", "other_user_settings"})
                us.addProperty(k, me.settings.getOrDefault(k, "other_user_settings".equals(k) ? "" : "ON"));
            JsonArray muted = new JsonArray();
            for (String m : me.muted) muted.add(m);
            us.add("muted_sbcodes", muted);
            cs.addProperty("group_sound", me.settings.getOrDefault("group_sound", "default"));
            cs.addProperty("unicast_sound", me.settings.getOrDefault("unicast_sound", "default"));
            cs.addProperty("other_settings", me.settings.getOrDefault("other_channel_settings", ""));
        }
        JsonObject ooo = new JsonObject();
        ooo.addProperty("status", me.status == null || me.status.isEmpty() ? "OFF" : "ON");
        ooo.addProperty("reply", me.status);
        JsonObject d = new JsonObject();
        d.add("user_settings", us);
        d.add("channel_settings", cs);
        d.add("out_of_office", ooo);
        return d;
    }

    /** AccountSettings of this installation (no company: every feature at its plain setting); an account with "terms" (users.json) has the terms page of this web server to accept. */
    JsonObject policy(Store.User me) {
        JsonObject p = new JsonObject();
        p.addProperty("group_creation", "ON");
        p.addProperty("message_deletes", "ON");
        p.addProperty("max_upload_mb", "100");
        p.addProperty("user_cloud_size_mb", "1024");
        p.addProperty("max_group_members", "256");
        p.addProperty("phone_service", "ON");
        p.addProperty("meeting_service", "ON");
        p.addProperty("imbox_meeting_mode", "OFF");
        p.addProperty("filtration_control_mode", "OFF");
        p.addProperty("user_biometric_control", "OPTIONAL");
        p.addProperty("force_passwd_update", "OFF");
        p.addProperty("phone_validation", "OPTIONAL");
        p.addProperty("location_services_mode", "OFF");
        p.addProperty("download_button", "ON");
        p.addProperty("certificate_pinning", "OFF");
        p.addProperty("email_matching", "ON");
        p.addProperty("phone_matching", "OFF");
        p.addProperty("intercoms_allowed", "ON");
        p.addProperty("user_profile_updates", "ON");
        p.addProperty("search_mode", "ALL");
        p.addProperty("password_security", "LOW");
        p.addProperty("max_login_attempts", 0);
        p.addProperty("password_reset_days", 0);
        p.addProperty("ttl_days", 0);
        p.addProperty("theme", "");
        p.addProperty("terms_url", me.given.has("terms") ? webBase() + WebServer.TERMS_PAGE : "");
        p.addProperty("logo_url", "");
        p.addProperty("contact_email", "");
        p.addProperty("contact_phone", "");
        p.add("phone_prefix_whitelist", new JsonArray());
        p.add("extra_app_sections", new JsonArray());
        p.addProperty("profile_hash", Crypto.md5Hex(p.toString()));
        return p;
    }

    // ---------------------------------------------------------------- sign-up

    /** requestSBInvitation: with a token from getSecurityToken, makes an invitation code for a new e-mail (logged, as no mail leaves this machine). */
    JsonObject requestInvitation(String email, String token, int requestId) {
        synchronized (store) {
            if (token == null || !store.securityTokens.remove(token)) return reply(Codes.REQUEST_SB_INVITATION + 2, requestId, status(100003, "invalid security token"));
        }
        if (email == null || !email.contains("@")) return reply(Codes.REQUEST_SB_INVITATION + 2, requestId, status(4, "invalid e-mail"));
        if (store.userByEmail(email) != null) return reply(Codes.REQUEST_SB_INVITATION + 2, requestId, status(2, "account exists"));
        invite(email);
        JsonObject d = new JsonObject();
        d.addProperty("email", email);
        return reply(Codes.REQUEST_SB_INVITATION + 1, requestId, d);
    }

    /** Sends (logs) the invitation code of an e-mail; true when it is new, false when resent. */
    boolean invite(String email) {
        String code;
        boolean fresh;
        synchronized (store) {
            code = store.invitations.get(Store.key(email));
            fresh = code == null;
            if (fresh) {
                code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                store.invitations.put(Store.key(email), code);
            }
        }
        Log.log("invitation code for " + email + ": " + code);
        return fresh;
    }

    /** acceptInvitation: the code sent to the e-mail and a new password create the account. */
    JsonObject acceptInvitation(JsonObject f, int requestId) {
        String email = Store.str(f, "email");
        String code = Store.str(f, "mnemo_password");
        String expected;
        synchronized (store) {
            expected = store.invitations.get(Store.key(email));
        }
        if (expected == null || !expected.equals(code)) return reply(Codes.ACCEPT_INVITATION + 2, requestId, status(9, "wrong invitation code"));
        Store.User u = register(email, Store.str(f, "name"), Store.str(f, "last_name"), Store.str(f, "new_password"));
        if (u == null) return reply(Codes.ACCEPT_INVITATION + 2, requestId, status(2, "account exists"));
        synchronized (store) {
            store.invitations.remove(Store.key(email));
            if (Store.str(f, "about") != null) u.about = Store.str(f, "about");
        }
        JsonObject d = new JsonObject();
        d.add("user_profile", u.profile());
        return reply(Codes.ACCEPT_INVITATION + 1, requestId, d);
    }

    /** Creates an account from a password hash sent by the app; null when the e-mail is taken. */
    Store.User register(String email, String name, String lastName, String passwordHash) {
        synchronized (store) {
            if (email == null || !email.contains("@") || store.userByEmail(email) != null || passwordHash == null || passwordHash.isEmpty()) return null;
            Store.User u = store.createUser(email.trim(), name, lastName);
            u.secrets.addAll(Store.secretsFor(u.email, passwordHash, false));
            Log.log("account created: " + email + " (" + u.sbcode + ")");
            return u;
        }
    }

    // ---------------------------------------------------------------- helpers

    static List<String> list(JsonObject o, String k) {
        List<String> r = new ArrayList<>();
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return r;
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) e = com.google.gson.JsonParser.parseString(s);
            else {
                if (!s.isEmpty()) for (String p : s.split(",")) r.add(p.trim());
                return r;
            }
        }
        for (JsonElement x : e.getAsJsonArray()) r.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        return r;
    }

    static long parseLong(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
