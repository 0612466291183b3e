/*
 * Holds the preview for attachments of type 2 as a JSON string with an id under "data", a playtime
 * in seconds and the type as a string. Text input may carry the playtime and original name inside
 * a nested metadata JSON string. A live Attachment gets its playtime from its metadata or, when
 * that is 0, by preparing the file with Android's MediaPlayer. Instances built from text keep the
 * parsed object for updateRevokedByOwner.
 */
package app.attachment;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.model.Attachment;
import app.model.CloudAttachment;

import com.renlenix.utils.DebugLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for video attachment
 */
public class VideoPreview extends AttachmentPreview

//=================================================================================================
{
    /**
     * The duration is written as a top-level number, which the text constructor reads with
     * optDouble when no nested metadata is present.
     */
    public static VideoPreview createVideo(final String serverLocation, final float duration)
//  ==================================================================================
    {
        JSONObject preview;
        try
        {
            preview = new JSONObject();
            preview.put("data", serverLocation);
            preview.put("playtime", duration);
            preview.put("type", String.valueOf(2));
            return new VideoPreview(preview.toString());
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException();
        }
    }


    @Override
    public String getPreviewText() {
        return json;
    }

    @Override
    public JSONObject toJson() {
        try
        {
            return new JSONObject(json);
        }
        catch (JSONException e)
        {
            throw new RuntimeException("Error creating JSON object: " + e.getMessage());
        }
    }

    public String getData2()
//  ======================
    {
        return data;
    }

    public float getPlaytime() {
        return playtime;
    }

    /**
     * Set only from the nested metadata "orig_name" in text input, and null otherwise.
     */
    public String getOriginalName()
//  =============================
    {
        return originalName;
    }

    public Boolean getRevoked2() {
        return revoked2;
    }

    VideoPreview(String previewText) throws JSONException
//========================================================
    {
        JSONObject object;
        try {
            object = new JSONObject(previewText);
            data = object.getString("data");
            setType(Integer.parseInt(object.getString("type")));

            // Two spellings of the metadata key are tried, and the second is used only when the
            // first is absent or empty.
            String metadata = object.optString("metatada");

            if (TextUtils.isEmpty(metadata))
                metadata = object.optString("metadata");

            if (metadata != null && !metadata.isEmpty())
            {
                JSONObject metadataJson = new JSONObject(metadata);
                if (metadataJson.has("playtime"))
                    playtime = Float.valueOf(metadataJson.getString("playtime"));
                if (metadataJson.has("orig_name"))
                    originalName = metadataJson.getString("orig_name");
            }
            else
            {
                // Without metadata, the top-level playtime is read as a float, and a missing value
                // becomes 0.
                playtime = (float) object.optDouble("playtime", 0);
            }

            // The type is checked last, after all fields are read.
            if (getType() != 2)
                throw new JSONException("Invalid type: " + getType());
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException("Unexpected error " + e.toString());
        }
        try
        {
            jsonObject = object;
            // If userInfo or its flag is missing, revoked2 stays false.
            revoked2 = object.getJSONObject("userInfo").getBoolean("revoke_by_owner");

        }
        catch (Exception e)
        {
        }
        json = object.toString();
    }


    /**
     * Accepts only attachment type 2. The metadata must parse as JSON, or the JSONException
     * becomes an IllegalArgumentException.
     */
    VideoPreview(Attachment attach) throws IllegalArgumentException
//=============================================================
    {
        if (attach.getAttachmentType() != 2)
            throw new IllegalArgumentException("Attachment is not of type image");
        try {
            this.data = attach.getAttachmentId();
            String path = attach.getAttachmentData();
            JSONObject preview;
            JSONObject meta = new JSONObject(attach.getAttachmentMetadata());

            if (meta.has("playtime"))
                this.playtime  = Float.parseFloat(meta.getString("playtime"));

            // A playtime of 0, whether missing or stored as 0, leads to measuring the file at the
            // attachment data path. MediaPlayer reports milliseconds, so 90500 becomes 90.5
            // seconds. An IOException leaves the playtime at 0.
            if (playtime == 0)
            {
                MediaPlayer mp = null;
                try
                {
                    mp = new MediaPlayer();
                    mp.setDataSource(path);
                    mp.prepare();
                    playtime = mp.getDuration() / 1000.0f;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    DebugLogger.debug("Exception: " + e.getMessage());
                }
                finally
                {
                    // The player is released on every path so that it does not keep holding its
                    // native resources.
                    if (mp != null)
                        mp.release();
                }
            }

            preview = new JSONObject();
            preview.put("data", this.data);
            preview.put("playtime", this.playtime);
            preview.put("type", String.valueOf(2));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }


    VideoPreview(CloudAttachment attach) throws IllegalArgumentException
    //========================================================
    {
        if (Integer.parseInt(attach.getType()) != 2)
            throw new IllegalArgumentException("Attachment is not of type image");
        try {
            // Only the cloud attachment's data is used, so the written preview always has a
            // playtime of 0.
            this.data = attach.getData();
            JSONObject preview = new JSONObject();
            preview.put("data", this.data);
            preview.put("playtime", this.playtime);
            preview.put("type", String.valueOf(2));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    private String json;
    private float playtime;
    private boolean revoked2=false;

    private JSONObject jsonObject;
    private String originalName;

    /**
     * Sets userInfo.revoke_by_owner in the object parsed from text and rebuilds json from it. If
     * userInfo is missing, the JSONException is printed and json is unchanged. revoked2 is left as
     * it was.
     */
    public void updateRevokedByOwner(Boolean revokeOwner)
    {
        try
        {
            jsonObject.getJSONObject("userInfo").put("revoke_by_owner",revokeOwner);
            json = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the field, and the preview JSON is left untouched.
     */
    public void setRevoked2(Boolean revoked) {
        this.revoked2 = revoked;
    }

}
