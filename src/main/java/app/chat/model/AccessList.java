/*
 * Bundles three lists of records (user profiles, groups and sticker packs) and moves them between
 * a MessageBuffer and Java objects. Every buffer constructor reads through load. write and toMap
 * turn each list into a list of maps via DataModel.toMapList, and serialize writes into the given
 * buffer and returns its string form. equals and hashCode cover the same three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AccessList extends DataModel {

    private List<StickerPackInfo> apps;
    private List<GroupInfo4> groups;
    private List<UserProfile> users;

    public AccessList() {
    }

    /**
     * Each list is read under its own key by calling the reader on a fresh instance of the element
     * type that is used for nothing else.
     */
    private void load(final MessageBuffer buffer) {
        users = new UserProfile().readListMaybeSerialized(buffer, "users", false);
        groups = new GroupInfo4().readListMaybeSerialized(buffer, "groups", false);
        apps = new StickerPackInfo().readListMaybeSerialized(buffer, "apps", false);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof AccessList) {
            AccessList other = (AccessList) object;
            boolean equal = true;
            // Each list is compared null-safely: two nulls count as equal, and a null against a
            // non-null list makes the objects unequal.
            equal &= users == null ? other.users == null : users.equals(other.users);
            equal &= groups == null ? other.groups == null : groups.equals(other.groups);
            equal &= apps == null ? other.apps == null : apps.equals(other.apps);
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(users, groups, apps);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (users != null) {
            map.put("users", DataModel.toMapList(users));
        }
        if (groups != null) {
            map.put("groups", DataModel.toMapList(groups));
        }
        if (apps != null) {
            map.put("apps", DataModel.toMapList(apps));
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        write(buffer);
        return buffer.toString();
    }

    @Override
    public AccessList parse(MessageBuffer buffer) throws Exception {
        return new AccessList(buffer);
    }

    public List<StickerPackInfo> getApps() {
        return apps;
    }

    public List<GroupInfo4> getGroups() {
        return groups;
    }

    @Override
    public String toString() {
        String buildText = "";
        buildText += "Users : " + users;
        buildText += ", Groups : " + groups;
        buildText += ", Apps : " + apps;
        return buildText + "\n";
    }

    public List<UserProfile> getUsers() {
        return users;
    }

    public void write(MessageBuffer buffer) throws Exception {
        // Keys are written in the order users, groups, apps, the same order load reads them.
        buffer.writeCollection("users", DataModel.toMapList(users));
        buffer.writeCollection("groups", DataModel.toMapList(groups));
        buffer.writeCollection("apps", DataModel.toMapList(apps));
    }

    public void setApps(List<StickerPackInfo> apps) {
        this.apps = apps;
    }

    public void setGroups(List<GroupInfo4> groups) {
        this.groups = groups;
    }

    public void setUsers(List<UserProfile> users) {
        this.users = users;
    }

    public AccessList(MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads a list set nested under key. If serialized is true, the text under key becomes the
     * content of a copy of the buffer; if false, the object under key becomes the copy's current
     * value. load then reads only the copy.
     */
    public AccessList(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer copy = buffer.copy();
        if (serialized == true) {
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    public AccessList(List<UserProfile> users, List<GroupInfo4> groups, List<StickerPackInfo> apps) {
        this.users = users;
        this.groups = groups;
        this.apps = apps;
    }

}
