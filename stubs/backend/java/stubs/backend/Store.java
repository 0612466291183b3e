/*
 * Stand-in for the messaging backend's data (the app's backend is not available): accounts,
 * login tokens, contacts and contact requests, groups, messages, settings, drive items and
 * uploaded files, kept in memory; accounts can be seeded from a small JSON file (users.json).
 * Field names of the JSON it hands out are the ones the app's model classes read
 * (app.chat.model.UserProfile, GroupInfo4, Message2 ...).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    /** A live socket session a notification can be pushed to. */
    interface Channel {
        void push(JsonObject event);

        /** Ends the connection (the server closes the session). */
        void close();
    }

    static final class User {
        String sbcode;
        String email;
        String name = "";
        String lastName = "";
        String about = "";
        String status = "";
        String profilePicId = "";
        String userType = "HUMAN";
        /** password hashes the client may derive its key from (see Store.secretsFor) */
        final Set<String> secrets = new LinkedHashSet<>();
        /** login tokens handed out by getUserCTK (the client's master key) */
        final List<byte[]> tokens = new ArrayList<>();
        final Set<String> contacts = new LinkedHashSet<>();
        /** sbcodes of users whose contact with this user ended: its agenda lists them as deleted while they are not contacts again */
        final Set<String> formerContacts = new LinkedHashSet<>();
        /** sbcodes of users this user asked to become contacts */
        final Set<String> outgoingRequests = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        final List<String> muted = new ArrayList<>();
        final Map<String, Long> chatOpenedAt = new LinkedHashMap<>();
        final List<JsonObject> cloud = new ArrayList<>();
        int failedLogins;
        String location;
        long lastNewsFeedCheck;
        /** newsfeed entries (NewContactNFI ...) kept for GetNewsFeed, oldest first */
        final List<JsonObject> newsfeed = new ArrayList<>();
        long lastPhoneLogCheck;
        /** issues reported through contact us ("TYPE: description") */
        final List<String> issues = new ArrayList<>();
        String phone = "";
        /** the account as users.json gives it */
        JsonObject given = new JsonObject();
        /** phone number being validated and its code (phoneValidationPull / Push) */
        String pendingPhone;
        String phoneCode;
        /** two-factor log in on (users.json "two_factor"), the code last "sent" for it and the wrong codes typed since */
        boolean twoFactor;
        String twoFactorCode;
        int failedTwoFactorCodes;
        /** the code of the last password reset "mailed" (passwordReset) */
        String resetCode;
        /** the password must be changed at the next log in (users.json "force_password_update"), until it is */
        boolean forcePasswordUpdate;
        /** the account's licence is disabled (users.json "licence_disabled"): getUserCTK refuses it with 28 */
        boolean licenceDisabled;
        /** company messages an administrator ordered for the account, sent in its channel settings (company_messages) */
        final List<JsonObject> companyMessages = new ArrayList<>();
        /** drive collections; every account has the built-in default and uploads ones */
        final Set<String> collections = new LinkedHashSet<>(List.of("default", "uploads"));
        /** persistent notifications not yet resolved, by id */
        final Map<String, JsonObject> notifications = new LinkedHashMap<>();
        final List<Channel> channels = new CopyOnWriteArrayList<>();

        JsonObject profile() {
            JsonObject p = new JsonObject();
            p.addProperty("sbcode", sbcode);
            p.addProperty("email", email);
            p.addProperty("name", name);
            p.addProperty("last_name", lastName);
            p.addProperty("about", about);
            p.addProperty("status", status);
            p.addProperty("user_type", userType);
            p.addProperty("phone_key", phone);
            p.addProperty("profile_pic_id", profilePicId);
            // the other fields the app reads (UserProfile), as users.json gives them or empty
            for (String k : new String[] {"company_id", "company_name", "company_visual_id", "last_phone_login", "alt_key"}) {
                p.addProperty(k, given.has(k) ? str(given, k) : "");
            }
            p.addProperty("profile_hash", Crypto.md5Hex(sbcode + "|" + name + "|" + lastName + "|" + about + "|" + status + "|" + profilePicId));
            return p;
        }
    }

    static final class Group {
        String sbcode;
        String name = "";
        String description = "";
        String type = "GROUP";
        String isPublic = "OFF";
        String creator;
        String profilePicId = "";
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();

        JsonObject info() {
            JsonObject g = new JsonObject();
            g.addProperty("sbcode", sbcode);
            g.addProperty("name", name);
            g.addProperty("description", description);
            g.addProperty("type", type);
            g.addProperty("public", isPublic);
            g.addProperty("profile_pic_id", profilePicId);
            g.addProperty("intercoms_allowed", "ON");
            JsonArray a = new JsonArray();
            for (String s : admins) a.add(s);
            g.add("admin_ids", a);
            g.addProperty("profile_hash", Crypto.md5Hex(sbcode + "|" + name + "|" + description + "|" + isPublic + "|" + profilePicId + "|" + admins + "|" + members));
            return g;
        }
    }

    /** A registered attachment (uploaded file plus what RegisterAttachment said of it). */
    static final class Attachment {
        String id;
        String s3id;
        String owner;
        String type;
        String mimeType;
        String md5;
        int size;
        JsonObject tags = new JsonObject();
        long date;
        boolean revoked;
    }

    /** A call set up through MeetRing / CallRing. */
    static final class Call {
        String id;
        String token;
        String creator;
        String receiver;
        String status = "RINGING";
        long date;
        final Set<String> participants = new LinkedHashSet<>();
    }

    /** A web meeting room made by CreateMeetWebRoom: its link and code open it to anyone who has them. */
    static final class MeetRoom {
        String id;
        String name;
        String ttl;
        String locator;
        String creator;
        String pin;
    }

    static final class Message {
        String id;
        String uniqueId;
        String from;
        String to;
        String text;
        List<String> attachments = new ArrayList<>();
        List<String> mentions = new ArrayList<>();
        long date;
        boolean forward;
        boolean deleted;
        String parent;
        final Set<String> deliveredTo = new LinkedHashSet<>();
        final Map<String, Long> readBy = new LinkedHashMap<>();
        final Map<String, String> likes = new LinkedHashMap<>();
        final Set<String> watchers = new LinkedHashSet<>();
        final List<Message> comments = new ArrayList<>();
    }

    final Map<String, User> usersByEmail = new LinkedHashMap<>();
    final Map<String, User> usersBySbcode = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    /** api keys (the "channel" form field / session ids) handed out at channel activation */
    final Map<String, User> sessions = new LinkedHashMap<>();
    /** channel id (as the app activated its channel) -> user */
    final Map<String, User> channelUsers = new LinkedHashMap<>();
    /** channel ids ordered wiped remotely, refused (29) at their next activation */
    final Set<String> wipedChannels = new LinkedHashSet<>();
    /** invitation codes sent by requestSBInvitation, by e-mail */
    final Map<String, String> invitations = new LinkedHashMap<>();
    /** security tokens handed out by getSecurityToken, each taken back by one requestSBInvitation */
    final Set<String> securityTokens = new LinkedHashSet<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final Map<String, MeetRoom> meetRooms = new LinkedHashMap<>();
    /** upload slots handed out by GetS3Credentials: s3 id -> owner sbcode */
    final Map<String, String> uploadSlots = new LinkedHashMap<>();
    final Map<String, String> uploadMime = new LinkedHashMap<>();
    /** uploaded files by id */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** Reads accounts from a JSON file: [{"email","password","name","last_name","about","user_type","contacts":[emails]}]. */
    synchronized void load(Path file) throws IOException {
        JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        JsonArray list = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("users");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            User u = createUser(str(o, "email"), str(o, "name"), str(o, "last_name"));
            u.given = o;
            if (o.has("about")) u.about = str(o, "about");
            if (o.has("user_type")) u.userType = str(o, "user_type");
            u.twoFactor = o.has("two_factor") && o.get("two_factor").getAsBoolean();
            u.forcePasswordUpdate = o.has("force_password_update") && o.get("force_password_update").getAsBoolean();
            u.licenceDisabled = o.has("licence_disabled") && o.get("licence_disabled").getAsBoolean();
            if (o.has("sbcode")) {
                usersBySbcode.remove(u.sbcode);
                u.sbcode = str(o, "sbcode");
                usersBySbcode.put(u.sbcode, u);
            }
            u.secrets.addAll(secretsFor(u.email, str(o, "password"), true));
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("contacts")) continue;
            User u = usersByEmail.get(key(str(o, "email")));
            for (JsonElement c : o.getAsJsonArray("contacts")) {
                User other = usersByEmail.get(key(c.getAsString()));
                if (other != null && other != u) {
                    u.contacts.add(other.sbcode);
                    other.contacts.add(u.sbcode);
                }
            }
        }
    }

    /**
     * The password hashes a client may use as the PBKDF2 password. LoginActivity logs in with
     * HashUtils.hashPasswordWithEmail(email, md5Hex(password)) = sha256hex(md5Hex(email) + md5Hex(password))
     * and keeps md5Hex(password) beside it; md5Hex is Digests.hashText, whose digest (MD5 by its name,
     * SHA-256 as the build has it) is taken both ways. From a plain password all these are computed;
     * a value received from the app (sign-up) is already one of them, or the digest of the password.
     */
    static List<String> secretsFor(String email, String value, boolean plain) {
        List<String> r = new ArrayList<>();
        if (value == null || value.isEmpty()) return r;
        for (boolean sha : new boolean[] {true, false}) {
            String emailHash = sha ? Crypto.sha256Hex(email) : Crypto.md5Hex(email);
            String pwdHash = plain ? (sha ? Crypto.sha256Hex(value) : Crypto.md5Hex(value)) : value;
            r.add(Crypto.sha256Hex(emailHash + pwdHash));
            if (!r.contains(pwdHash)) r.add(pwdHash);
        }
        return r;
    }

    synchronized User createUser(String email, String name, String lastName) {
        User u = new User();
        u.email = email;
        u.sbcode = nextId("u");
        u.name = name == null ? "" : name;
        u.lastName = lastName == null ? "" : lastName;
        usersByEmail.put(key(email), u);
        usersBySbcode.put(u.sbcode, u);
        return u;
    }

    synchronized User userByEmail(String email) {
        return email == null ? null : usersByEmail.get(key(email));
    }

    synchronized User userByEmailHash(String hash) {
        if (hash == null) return null;
        for (User u : usersByEmail.values()) {
            String e = u.email;
            if (hash.equalsIgnoreCase(Crypto.sha256Hex(e)) || hash.equalsIgnoreCase(Crypto.md5Hex(e))
                    || hash.equalsIgnoreCase(Crypto.sha256Hex(key(e))) || hash.equalsIgnoreCase(Crypto.md5Hex(key(e))))
                return u;
        }
        return null;
    }

    synchronized User user(String sbcode) {
        return sbcode == null ? null : usersBySbcode.get(sbcode);
    }

    synchronized User session(String apiKey) {
        return apiKey == null ? null : sessions.get(apiKey);
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    /** The users a message addressed to {@code to} reaches (group members or the one user), sender excluded. */
    synchronized Collection<User> recipients(String to, String from) {
        List<User> r = new ArrayList<>();
        Group g = groups.get(to);
        if (g != null) {
            for (String m : g.members) if (!m.equals(from) && user(m) != null) r.add(user(m));
        } else if (user(to) != null && !to.equals(from)) {
            r.add(user(to));
        }
        return r;
    }

    /** Whether a user may read the conversation a message belongs to. */
    synchronized boolean canSee(User u, Message m) {
        if (u.sbcode.equals(m.from) || u.sbcode.equals(m.to)) return true;
        Group g = groups.get(m.to);
        return g != null && g.members.contains(u.sbcode);
    }

    /** The conversation key of a message as seen by user u: the group, or the other user. */
    static String conversationOf(Message m, String me) {
        return m.to.equals(me) ? m.from : m.to;
    }

    synchronized JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("unique_id", m.uniqueId);
        o.addProperty("date", String.valueOf(m.date));
        o.addProperty("text", m.deleted ? "" : m.text);
        o.addProperty("sbcode", m.to);
        o.addProperty("is_forward", m.forward ? "ON" : "OFF");
        o.addProperty("deleted_by_owner", m.deleted ? "ON" : "OFF");
        o.addProperty("comments_num", m.comments.size());
        JsonArray att = new JsonArray();
        // an attachment the server holds goes as its profile (FileAttachment), as the app reads it
        if (!m.deleted) for (String a : m.attachments) {
            if (attachments.containsKey(a)) att.add(attachmentJson(attachments.get(a)));
            else att.add(a);
        }
        o.add("attachments", att);
        User creator = user(m.from);
        if (creator != null) o.add("creator", creator.profile());
        JsonArray w = new JsonArray();
        for (String s : m.watchers) w.add(s);
        o.add("watcher_ids", w);
        JsonObject likes = new JsonObject();
        for (Map.Entry<String, String> e : m.likes.entrySet()) likes.addProperty(e.getKey(), e.getValue());
        o.add("liker_reg", likes);
        JsonObject mentions = new JsonObject();
        for (String s : m.mentions) {
            User mu = user(s);
            mentions.addProperty(s, mu == null ? s : mu.name);
        }
        o.add("mentions", mentions);
        return o;
    }

    /** An attachment's profile (AttachmentProfileMessage "attachment_profile"). */
    synchronized JsonObject attachmentJson(Attachment a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("type", a.type);
        o.addProperty("mime_type", a.mimeType == null ? "application/octet-stream" : a.mimeType);
        o.addProperty("size", a.size);
        o.addProperty("expiration", 0L);
        o.addProperty("revoked_by_owner", a.revoked ? "ON" : "OFF");
        o.add("tags", a.tags.deepCopy());
        User u = user(a.owner);
        if (u != null) o.add("user", u.profile());
        return o;
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
