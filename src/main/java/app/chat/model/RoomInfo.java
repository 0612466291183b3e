/*
 * Carries a room's id and name plus a server address and port, all as strings, and converts them
 * to and from a MessageBuffer or a map. readFields reads four snake_case keys, writeFields and
 * serialize write them back under the same names, and toMap keeps only non-null values. equals and
 * hashCode use the same four fields, so two rooms match only when each field is equal in both or
 * null in both.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RoomInfo extends DataModel {
    // fields
    private String roomId;
    private String roomName;
    private String serverUrl;
    /**
     * Kept as text, so "8080" and "08080" are different values for equals and hashCode.
     */
    private String serverPort;

    // empty Constructor
    public RoomInfo() {

    }

    // reading fields
    private void readFields(MessageBuffer b) {
        // Four plain string reads with no error handling, using the same keys and order that
        // writeFields writes.
        roomId = b.readString("room_id", null);
        roomName = b.readString("room_name", null);
        serverUrl = b.readString("server_url", null);
        serverPort = b.readString("server_port", null);
    }

    /**
     * Setter methods
     */
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * to check whether the two objects are equal or not
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomInfo)) {
            return false;
        }
        // bcz. we already checked for instance
        RoomInfo other = (RoomInfo) o;
        // A field matches when both sides are null or both hold equal strings; for example, a room
        // with serverPort null never equals one with serverPort "80".
        return (roomId == null ?
                other.roomId == null :
                roomId.equals(other.roomId))
                && (roomName == null ?
                other.roomName == null :
                roomName.equals(other.roomName))
                && (serverUrl == null ?
                other.serverUrl == null :
                serverUrl.equals(other.serverUrl))
                && (serverPort == null ?
                other.serverPort == null :
                serverPort.equals(other.serverPort));
    }

    /**
     * for generating hashCode
     */
    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal rooms always give equal hash
        // codes.
        return Objects.hash(roomId, roomName,
                serverUrl, serverPort);
    }

    /*
     * Mapping all the fields to map
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        // Unlike writeFields, this skips null fields, so a room with only an id gives a one-entry
        // map.
        Map<String, Object> m = new HashMap<>();
        if (roomId != null) m.put("room_id", roomId);
        if (roomName != null) m.put("room_name", roomName);
        if (serverUrl != null) m.put("server_url", serverUrl);
        if (serverPort != null) m.put("server_port", serverPort);

        return m;
    }

    // serializing the given message object
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }
    // parsing the given message object
    @Override
    public RoomInfo parse(MessageBuffer b) throws Exception {
        return new RoomInfo(b);
    }

    /** getter methods*/

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /*
     * Converting object to string representation
     */
    @Override
    public String toString() {
        String s = "";
        s += "RoomId : " + roomId;
        s += ", RoomName : " + roomName;
        s += ", ServerUrl : " + serverUrl;
        s += ", ServerPort : " + serverPort;
        s += "\n";
        return s;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * All four keys are written every time, null values included, under the names readFields
     * reads.
     */
    public void writeFields(final MessageBuffer b) throws Exception {
        b.writeString("room_id", roomId);
        b.writeString("room_name", roomName);
        b.writeString("server_url", serverUrl);
        b.writeString("server_port", serverPort);
    }

    // setter methods
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public RoomInfo(MessageBuffer b) throws Exception {
        this.readFields(b);
    }
    public RoomInfo(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Reads from a copy pointed at the named field, using its serialized text when
        // isSerialized is true and its nested object otherwise.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        this.readFields(mb);
    }

    /**
     * Arguments are stored as given, in field order, with no checks or conversion.
     */
    public RoomInfo(String roomId, String roomName, String serverUrl, String serverPort) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
    }
}

/*
 {
   "room_id":"',
   "room_name":"',
   "server_url:"',
   "server_port:"'
   }
 */
