/*
 * Represents one chat message and converts it to and from a MessageBuffer or a plain map. A
 * message holds an id, creator profile, date, text, attachments, likers, watcher ids, a unique id,
 * a comment count, two ON/OFF flags and mentions. Buffer constructors go through readFields,
 * serialize calls writeFields, toMap gives a map form, and equals and hashCode cover all twelve
 * fields. The deleted and forward flags are kept as the strings "ON" and "OFF"; boolean setters,
 * constructor arguments and isDeleted and isForward translate them.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Message2 extends DataModel {

    private String messageId;
    private UserProfile creator;
    private String date;
    private String text;
    private List<FileAttachment> attachments;
    private Map<String, String> likers;
    private List<String> watchers;
    private String uniqueId;
    /**
     * Primitive, so it is never null: it is 0 on a new instance and is always written and always
     * placed in toMap.
     */
    private int commentNum;
    /**
     * Holds "ON" or "OFF" when set through setDeleted or the full constructor. After the default
     * constructor it may be null, and after a buffer read it holds whatever string was stored
     * under "deleted_by_owner".
     */
    private String deleted;
    /**
     * Follows the same ON/OFF convention as deleted, stored under the key "is_forward".
     */
    private String isForward;
    private Map<String, String> mentions;

    /**
     * Only the creator, the two string maps and the watcher list are guarded; an exception in one
     * of them leaves that field null and reading moves on to the next key. The unguarded calls
     * cannot throw checked exceptions because readFields declares none.
     */
    private void readFields(final MessageBuffer buffer) {
        this.messageId = buffer.readString("id", null);
        try { this.creator = new UserProfile(buffer, "creator", false); } catch (Exception e) {}
        this.date = buffer.readString("date", null);
        this.text = buffer.readString("text", null);
        this.attachments = new FileAttachment().readListMaybeSerialized(buffer, "attachments", false);
        try { this.likers = buffer.readStringMap("liker_reg"); } catch (Exception e) {}
        try { this.watchers = buffer.readStringList("watcher_ids", false); } catch (Exception e) {}
        this.uniqueId = buffer.readString("unique_id", null);
        this.commentNum = buffer.readIntOr("comments_num", 0);
        this.deleted = buffer.readString("deleted_by_owner", null);
        this.isForward = buffer.readString("is_forward", null);
        try { this.mentions = buffer.readStringMap("mentions"); } catch (Exception e) {}
    }

    /**
     * Compact accessors. No getter returns the raw deleted or isForward strings, only the boolean
     * views further down.
     */
    public String getMessageId(){return messageId;}
    public String getText(){return text;}
    public String getUniqueId(){return uniqueId;}
    public List<String> getWatchers(){return watchers;}

    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.messageId);
        if (this.creator != null) {
            buffer.writeMap("creator", this.creator.toMap());
        }
        buffer.writeString("date", this.date);
        buffer.writeString("text", this.text);
        // Unlike creator, the attachment list, watcher list and both maps are written without a
        // null check, and the strings go to writeString even when null.
        buffer.writeCollection("attachments", DataModel.toMapList(this.attachments));
        buffer.writeMap("liker_reg", this.likers);
        buffer.writeCollection("watcher_ids", this.watchers);
        buffer.writeString("unique_id", this.uniqueId);
        buffer.writeInt("comments_num", this.commentNum);
        buffer.writeString("deleted_by_owner", this.deleted);
        buffer.writeString("is_forward", this.isForward);
        buffer.writeMap("mentions", this.mentions);
    }

    public void setAttachments(List<FileAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * true stores "ON" and false stores "OFF", so after this call deleted is never null.
     */
    public void setDeleted(boolean deleted) {
        if(deleted){
            this.deleted = "ON";
        }else{
            this.deleted = "OFF";
        }
    }

    public void setForward(boolean forward) {
        if(forward){
            this.isForward = "ON";
        }else{
            this.isForward = "OFF";
        }
    }

    public void setLikers(Map<String, String> likers) {
        this.likers = likers;
    }

    public void setMentions(Map<String, String> mentions) {
        this.mentions = mentions;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setWatchers(List<String> watchers) {
        this.watchers = watchers;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj instanceof Message2) {
            Message2 other = (Message2) obj;
            // likers and mentions use Objects.equals, which gives the same null-safe result as the
            // ternaries used for the other fields; commentNum is compared with ==.
            return (this.messageId == null ? other.messageId == null : this.messageId.equals(other.messageId)) &&
            (this.creator == null ? other.creator == null : this.creator.equals(other.creator)) &&
            (this.date == null ? other.date == null : this.date.equals(other.date)) &&
            (this.text == null ? other.text == null : this.text.equals(other.text)) &&
            (this.attachments == null ? other.attachments == null : this.attachments.equals(other.attachments)) &&
            Objects.equals(this.likers, other.likers) &&
            (this.watchers == null ? other.watchers == null : this.watchers.equals(other.watchers)) &&
            (this.uniqueId == null ? other.uniqueId == null : this.uniqueId.equals(other.uniqueId)) &&
            this.commentNum == other.commentNum &&
            (this.deleted == null ? other.deleted == null : this.deleted.equals(other.deleted)) &&
            (this.isForward == null ? other.isForward == null : this.isForward.equals(other.isForward)) &&
            Objects.equals(this.mentions, other.mentions);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes commentNum to an Integer and covers the same twelve fields as equals,
        // so equal messages hash alike.
        return Objects.hash(this.messageId,
        this.creator,
        this.date,
        this.text,
        this.attachments,
        this.likers,
        this.watchers,
        this.uniqueId,
        this.commentNum,
        this.deleted,
        this.isForward,
        this.mentions);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _map = new HashMap<>();
        if (this.messageId != null) {
            _map.put("id", this.messageId);
        }
        if (this.creator != null) {
            _map.put("creator", this.creator.toMap());
        }
        if (this.date != null) {
            _map.put("date", this.date);
        }
        if (this.text != null) {
            _map.put("text", this.text);
        }
        if (this.attachments != null) {
            _map.put("attachments", DataModel.toMapList(this.attachments));
        }
        // liker_reg, comments_num and mentions are always put, even when the maps are null, so the
        // result can contain null values; the other fields are omitted when null. For example, a
        // default-constructed message maps to exactly three keys: liker_reg and mentions with
        // null, and comments_num with 0.
        _map.put("liker_reg", this.likers);
        if (this.watchers != null) {
            _map.put("watcher_ids", this.watchers);
        }
        if (this.uniqueId != null) {
            _map.put("unique_id", this.uniqueId);
        }
        _map.put("comments_num", this.commentNum);
        if (this.deleted != null) {
            _map.put("deleted_by_owner", this.deleted);
        }
        if (this.isForward != null) {
            _map.put("is_forward", this.isForward);
        }
        _map.put("mentions", this.mentions);
        return _map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Message2 parse(MessageBuffer buffer) throws Exception {
        return new Message2(buffer);
    }

    public List<FileAttachment> getAttachments() {
        return attachments;
    }

    public int getCommentNum() {
        return commentNum;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "MessageId : " + messageId;
        str = str + ", Creator : " + creator;
        str = str + ", Date : " + date;
        str = str + ", Text : " + text;
        str = str + ", Attachments : " + attachments;
        str = str + ", Likers : " + likers;
        str = str + ", Watchers : " + watchers;
        str = str + ", UniqueId : " + uniqueId;
        str = str + ", CommentNum : " + commentNum;
        str = str + ", Deleted : " + deleted;
        str = str + ", IsForward : " + isForward;
        str = str + ", Mentions : " + mentions;

        return str + "\n";
    }

    public UserProfile getCreator() {
        return creator;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns true only for the exact string "ON"; "OFF", null and any other text, such as "on",
     * give false.
     */
    public boolean isDeleted() {
        return "ON".equals(deleted);
    }

    /**
     * Applies the same exact-match test as isDeleted to the isForward string.
     */
    public boolean isForward() {
        return "ON".equals(isForward);
    }

    public Map<String, String> getLikers() {
        return likers;
    }

    public Map<String, String> getMentions() {
        return mentions;
    }

    public Message2() {
    }

    public Message2(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public Message2(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        // readFields then reads every key from the nested value rather than from the outer buffer.
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    /**
     * deleted and isForward are taken as booleans and stored as "ON" or "OFF", so a message built
     * here always has both flags set, unlike one from the default or buffer constructors.
     */
    public Message2(String messageId,
    UserProfile creator,
    String date,
    String text,
    List<FileAttachment> attachments,
    Map<String, String> likers,
    List<String> watchers,
    String uniqueId,
    int commentNum,
    boolean deleted,
    boolean isForward,
    Map<String, String> mentions) {
        this.messageId = messageId;
        this.creator = creator;
        this.date = date;
        this.text = text;
        this.attachments = attachments;
        this.likers = likers;
        this.watchers = watchers;
        this.uniqueId = uniqueId;
        this.commentNum = commentNum;
        if(deleted){
            this.deleted = "ON";
        }else{
            this.deleted = "OFF";
        }
        if(isForward){
            this.isForward = "ON";
        }else{
            this.isForward = "OFF";
        }
        this.mentions = mentions;
    }

}
