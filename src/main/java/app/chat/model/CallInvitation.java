/*
 * Carries a call invitation: call and room identifiers, server address and port as strings, and
 * the receiving user's profile. These values move between a MessageBuffer, a plain map and a
 * printable string. readFields takes the four strings by their snake_case keys and then builds the
 * nested "receiver" object. writeFields, toMap and the buffer constructors use the same keys, so a
 * round trip keeps the field names. The keyed constructor isolates one nested value in a copy of
 * the buffer before reading, the same way the receiver is built from its own key.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInvitation extends DataModel
{
    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    private UserProfile receiver;

    public CallInvitation()
    {
        super(); 
    }        
    
    private void readFields(final MessageBuffer buffer)
    {
        callId = buffer.readString("call_id", null);
        roomId = buffer.readString("room_id", null);
        serverUrl = buffer.readString("server_url", null);
        // The port is held as a string, not a number, so it is stored, compared and written
        // exactly as read.
        serverPort = buffer.readString("server_port", null);
        // If building the receiver throws, the exception is dropped and receiver keeps its prior
        // value, which is null on a fresh object. The four strings already read stay set.
        try 
        {
            receiver = new UserProfile(buffer, "receiver", false);
        } 
        catch(Exception e){}
    }

    public void setReceiver(final UserProfile receiver) 
    {
        this.receiver = receiver;
    }

    public void setRoomId(final String roomId) 
    {
        this.roomId = roomId;
    }

    public void setServerPort(final String serverPort) 
    {
        this.serverPort = serverPort;
    }

    public void setServerUrl(final String serverUrl) 
    {
        this.serverUrl = serverUrl;
    }

    @Override
    public boolean equals(final Object object) 
    {
        if(this == object) 
        {
            return true;
        }

        if(object instanceof CallInvitation) 
        {
            CallInvitation that = (CallInvitation) object;

            // All five fields must match. Each one is compared null-safely, and receiver relies on
            // UserProfile.equals.
            return (callId == null ? that.callId == null : callId.equals(that.callId)) && (roomId == null ? that.roomId == null : roomId.equals(that.roomId)) && (serverUrl == null ? that.serverUrl == null : serverUrl.equals(that.serverUrl)) && (serverPort == null ? that.serverPort == null : serverPort.equals(that.serverPort)) && (receiver == null ? that.receiver == null : receiver.equals(that.receiver));
        }
        return false;
    }

    @Override
    public int hashCode() 
    {
        // Uses the same five fields as equals, so equal invitations produce equal hash codes.
        return Objects.hash(callId, roomId, serverUrl, serverPort, receiver);
    }

    @Override
    public Map<String,Object> toMap() throws Exception
    {
        Map<String,Object> mp = new HashMap<>();

        if(callId != null)
        {
            mp.put("call_id", callId);
        }
        if(roomId != null)
        {
            mp.put("room_id", roomId);
        }
        if(serverUrl != null)
        {
            mp.put("server_url", serverUrl);
        }
        if(serverPort != null)
        {
            mp.put("server_port", serverPort);
        }
        if(receiver != null)
        {
            // The receiver goes in as its own nested map, built by its toMap, not as the
            // UserProfile object.
            mp.put("receiver", receiver.toMap());
        }
        return mp;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public CallInvitation parse(final MessageBuffer buffer) throws Exception
    {
        return new CallInvitation(buffer);
    }

    public String getCallId()
    {
        return callId;
    }


    public UserProfile getReceiver()
    {
        return receiver;
    }


    @Override
    public String toString()
    {
        String out = "";
        out += "CallId : " + callId;
        out += ", RoomId : " + roomId;
        out += ", ServerUrl : " + serverUrl;
        out += ", ServerPort : " + serverPort;
        out += ", Receiver : " + receiver;
        return out + "\n";
    }

    public String getRoomId()
    {
        return roomId;
    }


    public String getServerPort()
    {
        return serverPort;
    }


    public String getServerUrl()
    {
        return serverUrl;
    }


    @SuppressWarnings("unchecked")
    public void writeFields(final MessageBuffer buffer) throws Exception 
    {
        // The four strings are written even when null, while receiver is written only when
        // present. toMap, by contrast, also skips null strings.
        buffer.writeString("call_id", callId);
        buffer.writeString("room_id", roomId);
        buffer.writeString("server_url", serverUrl);
        buffer.writeString("server_port", serverPort);
        if(receiver != null)
        {
            buffer.writeMap("receiver", receiver.toMap());
        }
    }

    public void setCallId(final String callId)
    {
        this.callId = callId;
    }


    public CallInvitation(final MessageBuffer theBuffer) throws Exception 
    {
        this.readFields(theBuffer);
    }
    public CallInvitation(final MessageBuffer theBuffer, final String key, boolean serialized) throws Exception 
    {
        final MessageBuffer buf = theBuffer.copy();
        if (serialized) 
        {
            // When serialized is true, the value under key is text that becomes the copy's new
            // content. When it is false, the value is read as an object and becomes the copy's
            // current object.
            buf.setContent(theBuffer.readText(key));
        } 
        else 
        {
            buf.setCurrent(theBuffer.readObject(key));
        }
        this.readFields(buf);
    }

    /**
     * The receiver is stored as given, so this invitation and the caller share the same
     * UserProfile.
     */
    public CallInvitation(final String callId, final String roomId, final String serverUrl, final String serverPort, final UserProfile receiver)
    {
        this.callId = callId;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
        this.receiver = receiver;
    }

}
