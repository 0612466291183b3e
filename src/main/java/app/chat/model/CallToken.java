/*
 * Holds a call token and a call id that are read from, or written to, a MessageBuffer under the
 * keys token_id and call_id. Instances can be built empty, from explicit values, from the top
 * level of a buffer, or from a value nested under a key, and every buffer constructor ends in
 * loadFields. toMap builds a plain map and skips null fields, while writeTo fills a buffer
 * directly and serialize returns that buffer's text.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Phone call token used to make a call.
 */

public class CallToken extends DataModel {
    private String token;
    private String callId;

    /**
     * Both reads pass null as the fallback, so either field can be null after parsing; equals,
     * hashCode and toMap are written to handle that.
     */
    private void loadFields(final MessageBuffer buffer){
        token = buffer.readString("token_id",null);
        callId = buffer.readString("call_id",null);
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof CallToken){
            final CallToken other = (CallToken) o;
            return (token == null ? other.token == null : token.equals(other.token)) && 
                    (callId == null ? other.callId == null : callId.equals(other.callId));
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(token, callId);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(token != null) map.put("token_id", token);
        if(callId != null) map.put("call_id", callId);
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public CallToken parse(final MessageBuffer buffer) throws Exception {
        return new CallToken(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // For token abc and call id 42 this gives "Token : abc, CallId : 42" followed by a
        // newline; a null field prints as null.
        String toString = "";
        toString += "Token : " + token;
        toString += ", CallId : " + callId;
        return toString + "\n";
    }

    /**
     * Unlike toMap, both fields are passed to writeString even when they are null.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("token_id", token);
        buffer.writeString("call_id", callId);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CallToken(){
        
    }
    
    public CallToken(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * When buffered is true, the value under key is read as text and loaded as the content of the
     * copied buffer; otherwise the object under key becomes that buffer's current node. In both
     * cases the fields are then read from this nested view.
     */
    public CallToken(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    public CallToken(final String token, final String callId) {
        this.token = token;
        this.callId = callId;
    }
}
