package com.renlenix.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.api.contract.DataModel;
import app.model.SbMessage;

/**
 * The messages of a chat as the backend's read-messages answer gives them.
 */
public class ChatMessagesList {

    /**
     * Older clients show group events (joins, leaves, bans, name or picture updates) only as the
     * metadata beside a chat's messages. Each event becomes a message of the chat: its JSON is the
     * text and the SBMMetadata, its type the message type, its id the message and unique id, its
     * timestamp the date, seen by the own user (ownSbCode). An event that cannot be written as
     * JSON is left out; null metadata gives an empty list.
     */
    public static List<SbMessage> getCompatMetadataMessages(List<DataModel> metadatas, String ownSbCode) {
        List<SbMessage> result = new ArrayList<>();
        if (metadatas == null) {
            return result;
        }
        for (DataModel metadata : metadatas) {
            if (metadata == null) {
                continue;
            }
            try {
                Map<String, Object> map = metadata.toMap();
                String json = new JSONObject(map).toString();
                String id = map.get("id") == null ? null : String.valueOf(map.get("id"));
                String type = map.get("type") == null ? null : String.valueOf(map.get("type"));
                String timestamp = map.get("timestamp") == null ? null : String.valueOf(map.get("timestamp"));
                result.add(new SbMessage(null, new ArrayList<String>(), new ArrayList<String>(),
                        null, null, null, null, null, null, null, timestamp,
                        type, id, json, ownSbCode, id,
                        false, null, json, "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
