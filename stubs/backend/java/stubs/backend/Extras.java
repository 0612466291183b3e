/*
 * Stand-in for the messaging backend's attachment, drive (cloud), real-time location sharing,
 * call signalling and call log, newsfeed, notification, audit, company tags, channel upkeep and
 * profile-picture services (the app's backend is not available).
 * Requests and "data" layouts are the app's own (app.protocol.message GetS3CredentialsRequest,
 * RegisterAttachment, ReadCloudRequest, SyncCloudRequest, CloudAttachmentActionRequest,
 * CloudCollectionAction, MeetRing/Answer/HangUp/End/AckRing, GetMultiConferenceToken, CallRing,
 * FetchMultiConferenceData, CreateMeetWebRoom,
 * CallUpdateStatus, GetNewsFeed, CheckOnNewsFeed, GetNotifications, ResolveNotification,
 * GetMessageAudit, GetMentionables, SetOutOfTheOffice, UpdatePassword, GiveAccessRequest,
 * GetUsersByLocationRequest, ReportAppIssueRequest); uploads go to this stand-in's own web server
 * (/standin/upload/<id>) instead of an object store.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Extras {
    private final Backend backend;
    private final Store store;

    Extras(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static final int GET_S3_CREDENTIALS = 536871052;
    static final int REGISTER_ATTACHMENT = 536871055;
    static final int SYNC_CLOUD = 536871177;
    static final int CLOUD_COLLECTION_ACTION = 536871180;
    static final int READ_GROUP_CLOUD = 536871117;
    static final int CHECK_ON_NEWS_FEED = 536871058;
    static final int GET_NOTIFICATIONS = 536871040;
    static final int RESOLVE_NOTIFICATION = 536871016;
    static final int GET_CONTACT_CHAT_AUDIT = 536871061;
    static final int GET_MESSAGE_AUDIT = 536870971;
    static final int SET_OUT_OF_OFFICE = 536871123;
    static final int MEET_RING = 536871156;
    static final int MEET_ANSWER = 536871159;
    static final int MEET_HANG_UP = 536871162;
    static final int MEET_END = 536871165;
    static final int MEET_ACK_RING = 536871171;
    static final int GET_MULTI_CONFERENCE_TOKEN = 536871153;
    static final int FETCH_MULTI_CONFERENCE_DATA = 536871168;
    static final int CREATE_MEET_WEB_ROOM = 536871249;
    static final int CALL_RING = 536871234;
    static final int CALL_UPDATE_STATUS = 536871237;

    static final int GET_COMPANY_TAGS = 536870965;
    static final int CHECK_ON_IMBOX = 536870944;
    static final int CHECK_ON_PHONE_LOG = 536871240;
    static final int GET_PHONE_LOG = 536871243;
    static final int SUSPEND_CHANNEL = 536871031;
    static final int FREE_CHANNEL = 536871075;
    static final int UPDATE_CHANNEL_BY_TOKEN = 536871072;
    static final int REPORT_APP_ISSUE = 536871231;

    static final int GIVE_ACCESS_TO_LL = 536871258;
    static final int GET_USERS_LL = 536871267;

    static final int N_MEET_RING = 553648155;
    static final int N_MEET_ANSWER = 553648156;
    static final int N_MEET_HANG_UP = 553648157;
    static final int N_MEET_END = 553648158;
    static final int N_MEET_RING_ACK = 553648159;
    static final int N_CLOUD_INFO_UPDATED = 553648160;
    static final int N_PHONE_RING = 553648161;
    static final int N_PHONE_ACCEPTED = 553648165;
    static final int N_PHONE_REJECTED = 553648164;
    static final int N_PHONE_ENDED = 553648166;
    static final int N_PHONE_RING_ACK = 553648162;
    static final int N_PHONE_ABORTED = 553648163;
    static final int N_PHONE_BUSY = 553648169;
    static final int N_PHONE_LOG_UPDATED = 553648167;

    JsonObject handle(Backend.Session s, int type, JsonObject r) throws Exception {
        Store.User me = s.user;
        switch (type) {
            case GET_S3_CREDENTIALS:
                return uploadSlot(me, Store.str(r, "md5"), Store.str(r, "mime_type"), r.has("size") ? r.get("size").getAsInt() : 0);
            case REGISTER_ATTACHMENT:
                return register(me, Store.str(r, "s3_id"), Store.str(r, "type"), r.has("tags") && r.get("tags").isJsonObject() ? r.getAsJsonObject("tags") : null);
            case Codes.READ_CLOUD:
                return readCloud(me, Store.str(r, "collection"), Store.str(r, "category"));
            case READ_GROUP_CLOUD:
                return readGroupCloud(me, Store.str(r, "group"));
            case SYNC_CLOUD:
                return syncCloud(me, Store.str(r, "last_sync"));
            case Codes.CLOUD_ATTACHMENT_ACTION:
                return cloudAction(me, Store.str(r, "action"), Store.str(r, "attachment"), Store.str(r, "collection"), Store.str(r, "new_name"));
            case CLOUD_COLLECTION_ACTION:
                return collectionAction(me, Store.str(r, "action"), Store.str(r, "collection"));
            case Codes.GET_NEWS_FEED: {
                long from = Store.str(r, "from_time_ms") == null ? 0 : Long.parseLong(Store.str(r, "from_time_ms"));
                JsonArray a = new JsonArray();
                synchronized (store) {
                    for (JsonObject e : me.newsfeed) if (Long.parseLong(Store.str(e, "time")) >= from) a.add(e.deepCopy());
                }
                JsonObject d = new JsonObject();
                d.add("entries", a);
                return d;
            }
            case CHECK_ON_NEWS_FEED: {
                long now = System.currentTimeMillis();
                synchronized (store) {
                    me.lastNewsFeedCheck = now;
                }
                JsonObject d = new JsonObject();
                d.addProperty("last_check", String.valueOf(now));
                return d;
            }
            case GET_NOTIFICATIONS: {
                JsonArray a = new JsonArray();
                synchronized (store) {
                    for (JsonObject n : me.notifications.values()) a.add(n.deepCopy());
                }
                JsonObject d = new JsonObject();
                d.add("notifications", a);
                return d;
            }
            case RESOLVE_NOTIFICATION: {
                synchronized (store) {
                    if (me.notifications.remove(Store.str(r, "notification")) == null) throw new Backend.Refusal(3, "no such notification");
                }
                return new JsonObject();
            }
            case GET_MESSAGE_AUDIT:
                return messageAudit(me, Store.str(r, "message"));
            case GET_CONTACT_CHAT_AUDIT: {
                Store.User other = store.user(Store.str(r, "user"));
                if (other == null) throw new Backend.Refusal(3, "no such user");
                JsonObject d = new JsonObject();
                synchronized (store) {
                    Long opened = other.chatOpenedAt.get(me.sbcode);
                    d.addProperty("timestamp", opened == null ? "0" : String.valueOf(opened));
                }
                d.add("user", other.profile());
                return d;
            }
            case Codes.GET_MENTIONABLES:
                return mentionables(me, Store.str(r, "sbcode"));
            case SET_OUT_OF_OFFICE: {
                synchronized (store) {
                    me.status = "ON".equals(Store.str(r, "status")) ? (Store.str(r, "reply") == null ? "" : Store.str(r, "reply")) : "";
                }
                return new JsonObject();
            }
            case Codes.UPDATE_PASSWORD: {
                String pwd = Store.str(r, "password");
                if (pwd == null || pwd.isEmpty()) throw new Backend.Refusal(4, "empty password");
                synchronized (store) {
                    me.secrets.clear();
                    // the socket client sends the password as typed (ApiFacade.changePassword, api version 1)
                    me.secrets.addAll(Store.secretsFor(me.email, pwd, true));
                    me.forcePasswordUpdate = false;
                }
                return new JsonObject();
            }
            case MEET_RING:
                return meetRing(me, Store.str(r, "token_id"), Backend.list(r, "recipients"));
            case MEET_ANSWER:
                return callEvent(me, Store.str(r, "call"), N_MEET_ANSWER, false, true);
            case MEET_ACK_RING:
                return callEvent(me, Store.str(r, "call"), N_MEET_RING_ACK, false, false);
            case MEET_HANG_UP:
                return callEvent(me, Store.str(r, "call"), N_MEET_HANG_UP, false, false);
            case MEET_END:
                return callEvent(me, Store.str(r, "call"), N_MEET_END, true, false);
            case GET_MULTI_CONFERENCE_TOKEN: {
                JsonObject d = new JsonObject();
                d.addProperty("token", Crypto.sha256Hex(me.sbcode + ":" + Store.str(r, "sbcode") + ":" + Crypto.b64(Crypto.random(16))));
                return d;
            }
            case FETCH_MULTI_CONFERENCE_DATA:
                return conferenceData(me, Store.str(r, "token"));
            case CREATE_MEET_WEB_ROOM:
                return meetWebRoom(me, Store.str(r, "name"), Store.str(r, "ttl"), Store.str(r, "locator"));
            case CALL_RING:
                return callRing(me, Store.str(r, "receiver"));
            case CALL_UPDATE_STATUS:
                return callStatus(me, Store.str(r, "call"), Store.str(r, "status"));
            case GET_COMPANY_TAGS: {
                // no company: an empty business profile
                JsonObject tags = new JsonObject();
                for (String k : new String[] {"contactemail", "contactphone", "flags", "logourl", "termsurl"}) tags.addProperty(k, "");
                JsonObject d = new JsonObject();
                d.add("tags", tags);
                return d;
            }
            case CHECK_ON_IMBOX:
            case SUSPEND_CHANNEL:
                return new JsonObject();
            case UPDATE_CHANNEL_BY_TOKEN:
                s.pushToken = Store.str(r, "new_token");
                return new JsonObject();
            case FREE_CHANNEL: {
                // logging out: the channel's api key stops working
                synchronized (store) {
                    store.sessions.remove(s.apiKey);
                    store.channelUsers.remove(s.channelId);
                }
                return new JsonObject();
            }
            case REPORT_APP_ISSUE: {
                // contact us: the issue is kept for the support staff (no mail leaves this machine)
                synchronized (store) {
                    me.issues.add(Store.str(r, "type") + ": " + Store.str(r, "descr"));
                }
                return new JsonObject();
            }
            case CHECK_ON_PHONE_LOG: {
                long now = System.currentTimeMillis();
                synchronized (store) {
                    me.lastPhoneLogCheck = now;
                }
                JsonObject d = new JsonObject();
                d.addProperty("last_check", String.valueOf(now));
                return d;
            }
            case GET_PHONE_LOG:
                return phoneLog(me);
            case GIVE_ACCESS_TO_LL:
                return giveAccess(me, Store.str(r, "sbcode"), r.has("ttl") ? r.get("ttl").getAsLong() : 0,
                        "ON".equals(Store.str(r, "mode")), Store.str(r, "latitude"), Store.str(r, "longitude"));
            case GET_USERS_LL:
                return usersLL(me, Store.str(r, "sbcode"), Store.str(r, "latitude"), Store.str(r, "longitude"));
            default:
                throw new Backend.Refusal(99, "not served by the backend stand-in: " + type);
        }
    }

    // ---------------------------------------------------------------- attachments

    /** UploadDescriptor {s3id, attributes {action, method, enctype}, inputs {key, Content-Type, ...}}. */
    private JsonObject uploadSlot(Store.User me, String md5, String mime, int size) throws Backend.Refusal {
        if (size > 100 * 1024 * 1024) throw new Backend.Refusal(4, "file larger than max_upload_mb");
        String s3id;
        synchronized (store) {
            s3id = store.nextId("s3");
            store.uploadSlots.put(s3id, me.sbcode);
            store.uploadMime.put(s3id, mime);
        }
        JsonObject attrs = new JsonObject();
        attrs.addProperty("action", backend.webBase() + "/standin/upload/" + s3id);
        attrs.addProperty("method", "POST");
        attrs.addProperty("enctype", "multipart/form-data");
        JsonObject inputs = new JsonObject();
        inputs.addProperty("key", s3id);
        inputs.addProperty("acl", "private");
        inputs.addProperty("Content-Type", mime == null ? "application/octet-stream" : mime);
        if (md5 != null) inputs.addProperty("Content-MD5", md5);
        JsonObject d = new JsonObject();
        d.addProperty("s3id", s3id);
        d.add("attributes", attrs);
        d.add("inputs", inputs);
        return d;
    }

    /** Called by the web server when a file arrives for an upload slot; false when the slot is unknown. */
    boolean storeUpload(String s3id, byte[] data, String fileName) {
        synchronized (store) {
            if (!store.uploadSlots.containsKey(s3id)) return false;
            store.files.put(s3id, data);
            store.fileNames.put(s3id, fileName == null ? s3id : fileName);
            return true;
        }
    }

    /** RegisterAttachment: AttachmentProfileMessage {attachment_profile}; the upload must have arrived. */
    JsonObject register(Store.User me, String s3id, String type, JsonObject tags) throws Backend.Refusal {
        Store.Attachment a = new Store.Attachment();
        synchronized (store) {
            if (s3id == null || !me.sbcode.equals(store.uploadSlots.get(s3id)) || !store.files.containsKey(s3id))
                throw new Backend.Refusal(3, "nothing uploaded under " + s3id);
            a.id = store.nextId("a");
            a.s3id = s3id;
            a.owner = me.sbcode;
            a.type = type == null ? "0" : type;
            a.mimeType = store.uploadMime.get(s3id);
            a.size = store.files.get(s3id).length;
            a.md5 = Crypto.md5Hex(new String(store.files.get(s3id), java.nio.charset.StandardCharsets.ISO_8859_1));
            if (tags != null) a.tags = tags.deepCopy();
            if (!a.tags.has("name")) a.tags.addProperty("name", store.fileNames.get(s3id));
            a.date = System.currentTimeMillis();
            store.attachments.put(a.id, a);
        }
        JsonObject d = new JsonObject();
        d.add("attachment_profile", attachmentJson(a));
        return d;
    }

    JsonObject attachmentJson(Store.Attachment a) {
        return store.attachmentJson(a);
    }

    /** The bytes of an attachment a user may see (own, or attached to a message they can read). */
    byte[] download(Store.User me, String attachmentId) {
        synchronized (store) {
            Store.Attachment a = store.attachments.get(attachmentId);
            if (a == null || a.revoked) return null;
            boolean allowed = me != null && a.owner.equals(me.sbcode);
            if (!allowed && me != null) {
                for (Store.Message m : store.messages.values()) {
                    if (m.attachments.contains(attachmentId) && store.canSee(me, m)) {
                        allowed = true;
                        break;
                    }
                }
            }
            return allowed ? store.files.get(a.s3id) : null;
        }
    }

    // ---------------------------------------------------------------- drive

    private List<Store.Attachment> cloudItems(Store.User me, String collection) {
        List<Store.Attachment> r = new ArrayList<>();
        for (JsonObject o : me.cloud) {
            Store.Attachment a = store.attachments.get(Store.str(o, "id"));
            if (a != null && (collection == null || collection.isEmpty() || collection.equals(Store.str(o, "collection")))) r.add(a);
        }
        return r;
    }

    /** ItemCollection {items: [{timestamp, profile}], collections}. */
    private JsonObject readCloud(Store.User me, String collection, String category) {
        JsonArray items = new JsonArray();
        JsonArray cols = new JsonArray();
        synchronized (store) {
            for (JsonObject o : me.cloud) {
                Store.Attachment a = store.attachments.get(Store.str(o, "id"));
                if (a == null) continue;
                if (collection != null && !collection.isEmpty() && !collection.equals(Store.str(o, "collection"))) continue;
                if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(a.type)) continue;
                JsonObject it = new JsonObject();
                it.addProperty("timestamp", Store.str(o, "date"));
                JsonObject p = attachmentJson(a);
                if (Store.str(o, "name") != null) p.getAsJsonObject("tags").addProperty("name", Store.str(o, "name"));
                it.add("profile", p);
                items.add(it);
            }
            for (String c : me.collections) cols.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.add("collections", cols);
        return d;
    }

    /** A group's drive: the attachments sent to the group. */
    private JsonObject readGroupCloud(Store.User me, String group) throws Backend.Refusal {
        JsonArray items = new JsonArray();
        synchronized (store) {
            Store.Group g = group == null ? null : store.groups.get(group);
            if (g == null || !g.members.contains(me.sbcode)) throw new Backend.Refusal(6, "not a member of the group");
            for (Store.Message m : store.messages.values()) {
                if (!group.equals(m.to) || m.deleted) continue;
                for (String id : m.attachments) {
                    Store.Attachment a = store.attachments.get(id);
                    if (a == null) continue;
                    JsonObject it = new JsonObject();
                    it.addProperty("timestamp", String.valueOf(m.date));
                    it.add("profile", attachmentJson(a));
                    items.add(it);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.add("collections", new JsonArray());
        return d;
    }

    /** When each user's drive last changed (by sbcode), to tell a sync whether its pages are stale. */
    private final Map<String, Long> cloudChangedAt = new java.util.HashMap<>();

    /**
     * CloudSync {collections: [{name, items, size}], cloud_pages {"0".."63": [item]}, updated_pages,
     * storage_used_mb, storage_granted_mb, new_sync_time ...}: an item sits on the page its id hashes
     * to; when the drive changed after last_sync, all pages are sent and listed as updated.
     */
    private JsonObject syncCloud(Store.User me, String lastSync) {
        JsonArray folders = new JsonArray();
        JsonObject pages = new JsonObject();
        JsonArray updated = new JsonArray();
        long used = 0;
        synchronized (store) {
            for (String c : me.collections) {
                int n = 0;
                long size = 0;
                for (Store.Attachment a : cloudItems(me, c)) {
                    n++;
                    size += a.size;
                }
                JsonObject f = new JsonObject();
                f.addProperty("name", c);
                f.addProperty("items", n);
                f.addProperty("size", (int) size);
                folders.add(f);
            }
            for (Store.Attachment a : cloudItems(me, null)) used += a.size;
            long since;
            try {
                since = lastSync == null ? 0 : Long.parseLong(lastSync);
            } catch (NumberFormatException e) {
                since = 0;
            }
            if (since <= cloudChangedAt.getOrDefault(me.sbcode, 0L)) {
                for (int i = 0; i < 64; i++) {
                    pages.add(String.valueOf(i), new JsonArray());
                    updated.add(String.valueOf(i));
                }
                for (JsonObject o : me.cloud) {
                    Store.Attachment a = store.attachments.get(Store.str(o, "id"));
                    if (a == null) continue;
                    String page = String.valueOf(Math.floorMod(a.id.hashCode(), 64));
                    JsonObject it = new JsonObject();
                    it.addProperty("attachment_id", a.id);
                    it.addProperty("inclusion_time", Store.str(o, "date"));
                    it.addProperty("category", "1".equals(a.type) ? "IMAGE" : "2".equals(a.type) ? "AUDIO"
                            : "3".equals(a.type) ? "VIDEO" : "10".equals(a.type) ? "FILE" : "OTHER");
                    it.addProperty("collection", Store.str(o, "collection") == null ? "" : Store.str(o, "collection"));
                    it.addProperty("name", Store.str(o, "name") != null ? Store.str(o, "name") : Store.str(a.tags, "name"));
                    it.addProperty("size", String.valueOf(a.size));
                    it.addProperty("mime_type", a.mimeType == null ? "application/octet-stream" : a.mimeType);
                    it.addProperty("page", page);
                    it.addProperty("thumbnail", "");
                    pages.getAsJsonArray(page).add(it);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("collections", folders);
        d.add("cloud_pages", pages);
        d.add("updated_pages", updated);
        d.addProperty("cloud_ttl", 0);
        d.addProperty("storage_granted_mb", 1024);
        d.addProperty("storage_used_mb", (int) ((used + (1 << 20) - 1) >> 20));
        d.addProperty("new_sync_time", String.valueOf(System.currentTimeMillis()));
        return d;
    }

    /** Adds, removes, renames or moves a drive item; AttachmentMessage {attachment_profile}. */
    private JsonObject cloudAction(Store.User me, String action, String attachment, String collection, String newName) throws Backend.Refusal {
        String act = action == null ? "" : action.toUpperCase(Locale.ROOT);
        Store.Attachment a;
        synchronized (store) {
            a = attachment == null ? null : store.attachments.get(attachment);
            if (a == null || download(me, attachment) == null) throw new Backend.Refusal(3, "no such attachment");
            JsonObject item = null;
            for (JsonObject o : me.cloud) if (attachment.equals(Store.str(o, "id"))) item = o;
            if (act.startsWith("DEL") || act.startsWith("REM") || "OFF".equals(act)) {
                if (item == null) throw new Backend.Refusal(3, "not in the drive");
                me.cloud.remove(item);
            } else if (act.startsWith("REN")) {
                if (item == null) throw new Backend.Refusal(3, "not in the drive");
                item.addProperty("name", newName);
            } else if (act.startsWith("MOV")) {
                if (item == null) throw new Backend.Refusal(3, "not in the drive");
                item.addProperty("collection", collection);
                if (collection != null && !collection.isEmpty()) me.collections.add(collection);
            } else {
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("id", attachment);
                    item.addProperty("date", String.valueOf(System.currentTimeMillis()));
                    me.cloud.add(item);
                }
                if (collection != null && !collection.isEmpty()) {
                    item.addProperty("collection", collection);
                    me.collections.add(collection);
                }
                if (newName != null && !newName.isEmpty()) item.addProperty("name", newName);
            }
        }
        cloudChanged(me);
        JsonObject d = new JsonObject();
        d.add("attachment_profile", attachmentJson(a));
        return d;
    }

    private JsonObject collectionAction(Store.User me, String action, String collection) throws Backend.Refusal {
        if (collection == null || collection.isEmpty()) throw new Backend.Refusal(4, "no collection");
        String act = action == null ? "" : action.toUpperCase(Locale.ROOT);
        synchronized (store) {
            if (act.startsWith("DEL") || act.startsWith("REM") || "OFF".equals(act)) {
                if (!me.collections.remove(collection)) throw new Backend.Refusal(3, "no such collection");
                for (JsonObject o : me.cloud) if (collection.equals(Store.str(o, "collection"))) o.remove("collection");
            } else {
                me.collections.add(collection);
            }
        }
        cloudChanged(me);
        return new JsonObject();
    }

    private void cloudChanged(Store.User me) {
        synchronized (store) {
            cloudChangedAt.put(me.sbcode, System.currentTimeMillis());
        }
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        backend.notify(me, N_CLOUD_INFO_UPDATED, data);
    }

    // ---------------------------------------------------------------- real-time location

    /** Location shares: owner sbcode -> (chat sbcode: contact or group -> expiry ms). */
    private final Map<String, Map<String, Long>> locationShares = new java.util.HashMap<>();

    /** GiveAccessToLL: mode ON shares the user's location with a chat for ttl seconds (with its position), OFF stops. */
    private JsonObject giveAccess(Store.User me, String chat, long ttl, boolean on, String latitude, String longitude) throws Backend.Refusal {
        if (chat == null || (store.user(chat) == null && store.groups.get(chat) == null)) throw new Backend.Refusal(3, "no such chat");
        synchronized (store) {
            Map<String, Long> shares = locationShares.computeIfAbsent(me.sbcode, k -> new java.util.HashMap<>());
            if (on) {
                shares.put(chat, System.currentTimeMillis() + ttl * 1000);
                if (latitude != null && longitude != null) {
                    JsonObject loc = new JsonObject();
                    loc.addProperty("latitude", latitude);
                    loc.addProperty("longitude", longitude);
                    loc.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                    me.location = loc.toString();
                }
            } else {
                shares.remove(chat);
            }
        }
        return new JsonObject();
    }

    /** ResultsAndMarkers {results: [ContactLocation], markers}: who of the chat shares a location with it (or with me). */
    private JsonObject usersLL(Store.User me, String chat, String latitude, String longitude) throws Backend.Refusal {
        JsonArray results = new JsonArray();
        synchronized (store) {
            Store.Group g = chat == null ? null : store.groups.get(chat);
            if (g == null && store.user(chat) == null) throw new Backend.Refusal(3, "no such chat");
            List<String> who = g != null ? new ArrayList<>(g.members) : List.of(me.sbcode, chat);
            for (String sbcode : who) {
                Store.User u = store.user(sbcode);
                // in a 1:1 chat each side shares with the other; in a group, with the group
                String with = g != null ? chat : u == me ? chat : me.sbcode;
                Long expiry = locationShares.getOrDefault(sbcode, Map.of()).get(with);
                if (u == null || u.location == null || expiry == null || expiry < System.currentTimeMillis()) continue;
                JsonObject loc = com.google.gson.JsonParser.parseString(u.location).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", u.sbcode);
                o.addProperty("meters", String.valueOf(meters(latitude, longitude, Store.str(loc, "latitude"), Store.str(loc, "longitude"))));
                o.addProperty("latitude", Store.str(loc, "latitude"));
                o.addProperty("longitude", Store.str(loc, "longitude"));
                o.addProperty("timestamp_ms", Store.str(loc, "timestamp"));
                o.add("user", u.profile());
                o.addProperty("ppic_url", backend.webBase() + "/standin/file/" + u.profilePicId);
                o.addProperty("email", u.email);
                o.addProperty("expiry", expiry);
                o.addProperty("reachable", "ON");
                if (Store.str(loc, "battery_level") != null) o.addProperty("battery_level", Store.str(loc, "battery_level"));
                if (Store.str(loc, "altitude_m") != null) o.addProperty("altitude_m", Store.str(loc, "altitude_m"));
                results.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("results", results);
        d.add("markers", new JsonArray());
        return d;
    }

    /** Great-circle distance in metres, 0 when a coordinate is missing. */
    private static long meters(String lat1, String lon1, String lat2, String lon2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- audit, mentions

    /** MessageEvent2 {message_profile, send, reception, read}: who got and read a message. */
    private JsonObject messageAudit(Store.User me, String id) throws Backend.Refusal {
        JsonObject d = new JsonObject();
        synchronized (store) {
            Store.Message m = id == null ? null : store.messages.get(id);
            if (m == null || !store.canSee(me, m)) throw new Backend.Refusal(3, "no such message");
            d.add("message_profile", store.messageJson(m));
            JsonArray send = new JsonArray();
            JsonArray reception = new JsonArray();
            JsonArray read = new JsonArray();
            for (Store.User u : store.recipients(m.to, m.from)) send.add(stamp(u, m.date));
            for (String u : m.deliveredTo) if (store.user(u) != null) reception.add(stamp(store.user(u), m.date));
            for (Map.Entry<String, Long> e : m.readBy.entrySet()) if (store.user(e.getKey()) != null) read.add(stamp(store.user(e.getKey()), e.getValue()));
            d.add("send", send);
            d.add("reception", reception);
            d.add("read", read);
        }
        return d;
    }

    private static JsonObject stamp(Store.User u, long t) {
        JsonObject o = new JsonObject();
        o.add("user", u.profile());
        o.addProperty("timestamp", String.valueOf(t));
        return o;
    }

    /** MentionablesNotification {mentionables: [{id, full_name, profile_pic_id}]}: members of the chat. */
    private JsonObject mentionables(Store.User me, String sbcode) throws Backend.Refusal {
        JsonArray a = new JsonArray();
        synchronized (store) {
            Store.Group g = sbcode == null ? null : store.groups.get(sbcode);
            Collection<String> who;
            if (g != null) {
                if (!g.members.contains(me.sbcode)) throw new Backend.Refusal(6, "not a member of the group");
                who = g.members;
            } else if (store.user(sbcode) != null) {
                who = List.of(sbcode);
            } else {
                throw new Backend.Refusal(3, "no such chat");
            }
            for (String s : who) {
                Store.User u = store.user(s);
                if (u == null || u == me) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", u.sbcode);
                o.addProperty("full_name", (u.name + " " + u.lastName).trim());
                o.addProperty("profile_pic_id", u.profilePicId);
                a.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("mentionables", a);
        return d;
    }

    // ---------------------------------------------------------------- calls

    /** MeetRing: a conference call; the recipients get MeetRingNotification {call_id, token_id, creator}. */
    private JsonObject meetRing(Store.User me, String tokenId, List<String> recipients) throws Backend.Refusal {
        if (recipients.isEmpty()) throw new Backend.Refusal(4, "no recipients");
        Store.Call c = new Store.Call();
        List<Store.User> targets = new ArrayList<>();
        synchronized (store) {
            for (String r : recipients) {
                Store.Group g = store.groups.get(r);
                if (g != null) {
                    for (String m : g.members) if (!m.equals(me.sbcode) && store.user(m) != null) targets.add(store.user(m));
                } else if (store.user(r) != null && !r.equals(me.sbcode)) {
                    targets.add(store.user(r));
                }
            }
            if (targets.isEmpty()) throw new Backend.Refusal(3, "no such recipient");
            c.id = store.nextId("call");
            c.token = tokenId == null || tokenId.isEmpty() ? Crypto.sha256Hex(c.id + Crypto.b64(Crypto.random(8))) : tokenId;
            c.creator = me.sbcode;
            c.date = System.currentTimeMillis();
            c.participants.add(me.sbcode);
            for (Store.User u : targets) c.participants.add(u.sbcode);
            store.calls.put(c.id, c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("call_id", c.id);
        data.addProperty("token_id", c.token);
        data.add("creator", me.profile());
        for (Store.User u : targets) backend.notify(u, N_MEET_RING, data);
        JsonObject d = new JsonObject();
        d.addProperty("call_id", c.id);
        d.addProperty("token_id", c.token);
        return d;
    }

    /** Answer / ring ack / hang up / end: the other participants get {call_id, active_subject}. */
    private JsonObject callEvent(Store.User me, String callId, int note, boolean end, boolean answer) throws Backend.Refusal {
        List<Store.User> others = new ArrayList<>();
        synchronized (store) {
            Store.Call c = callId == null ? null : store.calls.get(callId);
            if (c == null || !c.participants.contains(me.sbcode)) throw new Backend.Refusal(3, "no such call");
            if ("ENDED".equals(c.status)) throw new Backend.Refusal(4, "the call has ended");
            if (answer) c.status = "ACTIVE";
            // ended, as is a one-to-one call still ringing that one side hangs up (the callee declines)
            if (end || note == N_MEET_HANG_UP && "RINGING".equals(c.status) && c.participants.size() == 2) c.status = "ENDED";
            for (String p : c.participants) if (!p.equals(me.sbcode) && store.user(p) != null) others.add(store.user(p));
        }
        JsonObject data = new JsonObject();
        data.addProperty("call_id", callId);
        data.add("active_subject", me.profile());
        for (Store.User u : others) backend.notify(u, note, data);
        JsonObject d = new JsonObject();
        d.addProperty("call_id", callId);
        return d;
    }

    /** FetchMultiConferenceData: the room of the conference call with this token, for a participant; RoomConnectionInfo {server, port, room_id, token}. */
    private JsonObject conferenceData(Store.User me, String token) throws Backend.Refusal {
        synchronized (store) {
            for (Store.Call c : store.calls.values()) {
                if (!c.token.equals(token) || !c.participants.contains(me.sbcode)) continue;
                if ("ENDED".equals(c.status)) throw new Backend.Refusal(4, "the call has ended");
                JsonObject d = new JsonObject();
                d.addProperty("server", "127.0.0.1");
                d.addProperty("port", "0"); // no conference server runs here; the app's Jitsi stand-in takes the call
                d.addProperty("room_id", c.token);
                d.addProperty("token", c.token);
                return d;
            }
        }
        throw new Backend.Refusal(3, "no such call");
    }

    /** CreateMeetWebRoom: a web meeting room for the bucket of time ttl (bkt1day ..., or none), of a chat (locator) or none; UrlPin {url, pin}, its link and code. */
    private JsonObject meetWebRoom(Store.User me, String name, String ttl, String locator) throws Backend.Refusal {
        if (name == null || name.isEmpty()) throw new Backend.Refusal(4, "no room name");
        Store.MeetRoom m = new Store.MeetRoom();
        synchronized (store) {
            m.id = store.nextId(name + "-");
            m.name = name;
            m.ttl = ttl;
            m.locator = locator;
            m.creator = me.sbcode;
            m.pin = String.format(Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
            store.meetRooms.put(m.id, m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", meetLink(m));
        d.addProperty("pin", m.pin);
        return d;
    }

    /** The link of a web meeting room (no conference server runs here: the link names the room on this machine). */
    String meetLink(Store.MeetRoom m) {
        return backend.webBase() + "/meet/" + m.id;
    }

    /** CallRing: a one-to-one call; PhoneCallMessage {phonecall_profile: Call2}. */
    private JsonObject callRing(Store.User me, String receiver) throws Backend.Refusal {
        Store.User to = store.user(receiver);
        if (to == null || to == me) throw new Backend.Refusal(3, "no such user");
        Store.Call c = new Store.Call();
        synchronized (store) {
            if (to.blocked.contains(me.sbcode)) throw new Backend.Refusal(7, "blocked by the user");
            c.id = store.nextId("call");
            c.token = Crypto.sha256Hex(c.id + Crypto.b64(Crypto.random(8)));
            c.creator = me.sbcode;
            c.receiver = to.sbcode;
            c.date = System.currentTimeMillis();
            c.participants.add(me.sbcode);
            c.participants.add(to.sbcode);
            store.calls.put(c.id, c);
        }
        JsonObject d = new JsonObject();
        d.add("phonecall_profile", call2(c));
        backend.notify(to, N_PHONE_RING, phoneNote(c, me));
        logUpdated(c);
        return d;
    }

    private JsonObject callStatus(Store.User me, String callId, String status) throws Backend.Refusal {
        Store.Call c;
        synchronized (store) {
            c = callId == null ? null : store.calls.get(callId);
            if (c == null || !c.participants.contains(me.sbcode)) throw new Backend.Refusal(3, "no such call");
            c.status = status == null ? c.status : status.toUpperCase(Locale.ROOT);
        }
        // the statuses the app sends: RINGING, IN_PROGRESS (answered), REJECTED, BUSY, ABORTED, ENDED
        int note = c.status.equals("IN_PROGRESS") ? N_PHONE_ACCEPTED : c.status.equals("RINGING") ? N_PHONE_RING_ACK
                : c.status.startsWith("REJ") ? N_PHONE_REJECTED : c.status.equals("BUSY") ? N_PHONE_BUSY
                : c.status.equals("ABORTED") ? N_PHONE_ABORTED : N_PHONE_ENDED;
        JsonObject d = new JsonObject();
        d.add("phonecall_profile", call2(c));
        for (String p : c.participants) {
            if (!p.equals(me.sbcode) && store.user(p) != null) backend.notify(store.user(p), note, phoneNote(c, me));
        }
        logUpdated(c);
        return d;
    }

    /** PhoneLogUpdated {last_update, last_check} to both sides of a one-to-one call: their phone logs changed. */
    private void logUpdated(Store.Call c) {
        for (String p : c.participants) {
            Store.User u = store.user(p);
            if (u == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("last_update", String.valueOf(System.currentTimeMillis()));
            d.addProperty("last_check", String.valueOf(u.lastPhoneLogCheck));
            backend.notify(u, N_PHONE_LOG_UPDATED, d);
        }
    }

    /** The data of a one-to-one call's notifications (CallMessage, CallInvitation, CallInfo...): the call, its room, and who acted (active_subject). */
    private JsonObject phoneNote(Store.Call c, Store.User subject) {
        JsonObject o = new JsonObject();
        o.addProperty("call_id", c.id);
        o.addProperty("room_id", c.token);
        o.addProperty("server_url", "127.0.0.1");
        o.addProperty("server_port", "0");
        if (store.user(c.creator) != null) o.add("caller", store.user(c.creator).profile());
        if (store.user(c.receiver) != null) o.add("receiver", store.user(c.receiver).profile());
        o.add("active_subject", subject.profile());
        return o;
    }

    /** PhoneCallMessage {phonecall_profile} of a call the user takes part in, or null. */
    JsonObject phoneCall(Store.User me, String callId) {
        synchronized (store) {
            Store.Call c = callId == null ? null : store.calls.get(callId);
            if (c == null || !c.participants.contains(me.sbcode)) return null;
            JsonObject d = new JsonObject();
            d.add("phonecall_profile", call2(c));
            return d;
        }
    }

    /** PhoneLog {phone_log: [Call2], last_check, last_update}: the user's one-to-one calls. */
    private JsonObject phoneLog(Store.User me) {
        JsonArray a = new JsonArray();
        long last = 0;
        synchronized (store) {
            for (Store.Call c : store.calls.values()) {
                if (c.receiver == null || !c.participants.contains(me.sbcode)) continue;
                a.add(call2(c));
                last = Math.max(last, c.date);
            }
        }
        JsonObject d = new JsonObject();
        d.add("phone_log", a);
        d.addProperty("last_check", String.valueOf(me.lastPhoneLogCheck));
        d.addProperty("last_update", String.valueOf(last));
        return d;
    }

    private JsonObject call2(Store.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("room_id", c.token);
        o.addProperty("status", c.status);
        o.addProperty("timestamp", String.valueOf(c.date));
        o.addProperty("server_url", "127.0.0.1");
        o.addProperty("server_port", "0"); // no conference server runs here; the app's Jitsi stand-in takes the call
        if (store.user(c.creator) != null) o.add("caller", store.user(c.creator).profile());
        if (store.user(c.receiver) != null) o.add("receiver", store.user(c.receiver).profile());
        return o;
    }

    // ---------------------------------------------------------------- profile pictures (web)

    /** updateProfilePic / updateGroupProfilePic: stores the picture; PicProfileMessage {pic_profile}. */
    JsonObject setPicture(Store.User me, String group, String picB64) throws Backend.Refusal {
        if (picB64 == null || picB64.isEmpty()) throw new Backend.Refusal(4, "no picture");
        byte[] pic;
        try {
            pic = Crypto.unb64(picB64);
        } catch (IllegalArgumentException e) {
            throw new Backend.Refusal(4, "picture is not Base64");
        }
        String id;
        List<String> tell = new ArrayList<>();
        synchronized (store) {
            Store.Group g = group == null ? null : store.groups.get(group);
            if (group != null && (g == null || !g.admins.contains(me.sbcode))) throw new Backend.Refusal(5, "not an admin of the group");
            id = store.nextId("p");
            store.files.put(id, pic);
            store.fileNames.put(id, id + ".jpg");
            if (g != null) {
                g.profilePicId = id;
                tell.addAll(g.members);
            } else {
                me.profilePicId = id;
                tell.addAll(me.contacts);
                // the contacts' newsfeeds get a PPicUpdateNFI entry
                for (String c : me.contacts) {
                    JsonObject e = new JsonObject();
                    e.addProperty("key", store.nextId("nf"));
                    e.addProperty("type", "PPicUpdateNFI");
                    e.addProperty("time", String.valueOf(System.currentTimeMillis()));
                    e.add("entity", me.profile());
                    store.user(c).newsfeed.add(e);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        for (String s : tell) {
            Store.User u = store.user(s);
            if (u != null && u != me) backend.notify(u, Codes.N_AGENDA_REFRESH, data);
            if (u != null && u != me && group == null) backend.notify(u, Codes.N_NEWSFEED_UPDATE, new JsonObject());
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("pic_256px_url", backend.webBase() + "/standin/file/" + id);
        p.addProperty("pic_512px_url", backend.webBase() + "/standin/file/" + id);
        JsonObject d = new JsonObject();
        d.add("pic_profile", p);
        return d;
    }
}
