/*
 * Holds a server, a port, a room id and a token, all as strings, and converts them to and from a
 * MessageBuffer or a plain map under the keys server, port, room_id and token. A buffer
 * constructor runs parseFields; serialize runs writeFields and then returns the buffer's text. No
 * value is validated, so a port such as "8080" stays text and is never range-checked.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RoomConnectionInfo extends DataModel{


    private String server;
    private String port;
    private String roomId;
    private String token;

    public RoomConnectionInfo(){
        super();
    }

    private void parseFields(MessageBuffer msgBuffer){
        // Each key is read with null as the fallback argument; with no nested object to build,
        // parseFields needs no try block.
        this.server = msgBuffer.readString("server", null);
        this.port = msgBuffer.readString("port", null);
        // The key is room_id while the field is roomId; toMap and writeFields use the same key.
        this.roomId = msgBuffer.readString("room_id", null);
        this.token = msgBuffer.readString("token", null);
    }

    public void setServer(String server){
        this.server = server;
    }

    public void setToken(String token){
        this.token = token;
    }

    /**
     * Tests for the equality between one {@link RoomConnectionInfo} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof RoomConnectionInfo)){
            return false;
        }
        RoomConnectionInfo dataModel = (RoomConnectionInfo) object;
        // All four fields take part, token included, so two infos for the same room with different
        // tokens are not equal.
        if(this.server == null? dataModel.server != null : !this.server.equals(dataModel.server)){
            return false;
        }
        if(this.port == null? dataModel.port != null : !this.port.equals(dataModel.port)){
            return false;
        }
        if(this.roomId == null? dataModel.roomId != null : !this.roomId.equals(dataModel.roomId)){
            return false;
        }
        if(this.token == null? dataModel.token != null : !this.token.equals(dataModel.token)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        // The set of fields hashed must stay the same as the set compared in equals.
        return Objects.hash(this.server, this.port, this.roomId, this.token);
    }

    /**
     * Keys appear only for non-null fields; with only server and port set, the map has two
     * entries.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.server != null){
            msgData.put("server", this.server);
        }
        if(this.port != null){
            msgData.put("port", this.port);
        }
        if(this.roomId != null){
            msgData.put("room_id", this.roomId);
        }
        if(this.token != null){
            msgData.put("token", this.token);
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    @Override public RoomConnectionInfo parse(MessageBuffer msgBuffer) throws Exception{
        return new RoomConnectionInfo(msgBuffer);
    }

    public String getPort(){
        return this.port;
    }

    public String getRoomId(){
        return this.roomId;
    }

    /**
     * Includes all four values, token among them, on one line ending with a newline.
     */
    @Override public String toString(){
        String representation = "Server : " + this.server;
        representation = representation + ", Port : " + this.port;
        representation = representation + ", RoomId : " + this.roomId;
        representation = representation + ", Token : " + this.token;
        return representation + "\n";
    }

    public String getServer(){
        return this.server;
    }

    public String getToken(){
        return this.token;
    }

    /**
     * Passes every field to writeString, null ones included, in the order server, port, room_id,
     * token.
     */
    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        msgBuffer.writeString("server", this.server);
        msgBuffer.writeString("port", this.port);
        msgBuffer.writeString("room_id", this.roomId);
        msgBuffer.writeString("token", this.token);
    }

    public void setPort(String port){
        this.port = port;
    }

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    public RoomConnectionInfo(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    public RoomConnectionInfo(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    /**
     * Stores the four strings as given; port is not parsed as a number.
     */
    public RoomConnectionInfo(String server, String port, String roomId, String token){
        super();
        this.server = server;
        this.port = port;
        this.roomId = roomId;
        this.token = token;
    }

}
