package app.core.foundation.backend.data.model;

import json.buffer.JsonBuffer;

/**
 * The metadata JSON of an audio or video attachment: its play time in seconds ("playtime", as the
 * app's media info writes it) and the key of its file ("file_key").
 */
public class AudioMetadata {

    private String duration;
    private String fileKey;

    public AudioMetadata() {
    }

    public AudioMetadata(JsonBuffer buffer) {
        duration = buffer.readString("playtime", null);
        fileKey = buffer.readString("file_key", null);
    }

    public String getDuration() {
        return duration;
    }

    public String getFileKey() {
        return fileKey;
    }

    /** Sets the play time, in seconds. */
    public void setMetadata(String duration) {
        this.duration = duration;
    }

    public String toJson(JsonBuffer buffer) throws Exception {
        buffer.writeString("playtime", duration);
        buffer.writeString("file_key", fileKey);
        return buffer.toString();
    }
}
