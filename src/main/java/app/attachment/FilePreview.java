/*
 * Holds the preview for attachments of type 3 as a JSON string. The string has a thumbnail MD5
 * under "data", an id under "md5" and the type as a string. It can be built from stored preview
 * text, from a live Attachment whose metadata supplies the chat thumbnail MD5, or from a
 * CloudAttachment. Each path ends by setting json, which getPreviewText returns and toJson
 * reparses. Only instances built from text keep the parsed object, which updateRevokedByOwner
 * edits to change the stored userInfo flag.
 */
package app.attachment;

import json.buffer.JsonBuffer;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.MediaMetadata;

import com.renlenix.utils.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for file attachment
 */

//=================================================================================================
public class FilePreview extends AttachmentPreview
{
    /**
     * Builds the preview with no "md5" key.
     */
    public static FilePreview createFile(String previewImageId)
//  ===============================================
    {
        return createFileWithMd5(previewImageId, null);
    }


    /**
     * The second argument is written under "md5" and becomes data after parsing. A null id is
     * written as an empty string, so the "data" key that the text constructor requires is present.
     * The result passes through the text constructor, so it keeps the parsed object. A
     * JSONException is rethrown as IllegalArgumentException.
     */
    public static FilePreview createFileWithMd5(String previewImageId, String videoId)
//  ===================================================================
    {
        JSONObject preview;
        try
        {
            preview = new JSONObject();
            if (previewImageId != null)
                preview.put("data", previewImageId);
            else
                preview.put("data", "");

            if (videoId != null)
                preview.put("md5", videoId);

            preview.put("type", String.valueOf(3));
            return new FilePreview(preview.toString());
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


    /**
     * Returns the thumbnail MD5, which the text constructor reads from the "data" key.
     */
    public String getData5()
//  ======================
    {
        return thumbnailMd5;
    }

    public Boolean getRevoked4() {
        return revoked4;
    }

    /**
     * "data" goes to thumbnailMd5 and "md5" goes to data. size comes only from the JSON string under
     * "metatada". The type must be 3.
     */
    FilePreview(String previewText) throws JSONException
//==========================================================
    {
        JSONObject object;
        try
        {
            // Malformed text throws JSONException here, which is rethrown unchanged so that
            // fromJson moves on to the next class.
            object = new JSONObject(previewText);
            try{
                thumbnailMd5 = object.getString("data");
                data = object.optString("md5", null);
                // Size comes from a nested JSON string. optString returns an empty string when the
                // key is absent, so size stays 0. For example, the nested text {"size":2048} sets
                // size to 2048.
                String metadata = object.optString("metatada");
                if (metadata != null && !metadata.isEmpty()) {
                    JSONObject metadataJson = new JSONObject(metadata);
                    size = metadataJson.getLong("size");
                }
            }
            catch(Exception e){
                // When "data" is missing, thumbnailMd5 stays null. If "md5" is missing too, data stays
                // null and parsing still continues to the type check.
                DebugLogger.debug("Exception: " +e.getMessage());
                // Read the md5 and the metadata again without the "data" field
                try{
                    data = object.optString("md5", null);
                    String metadata = object.optString("metatada");
                    if (metadata != null && !metadata.isEmpty()) {
                        JSONObject metadataJson = new JSONObject(metadata);
                        size = metadataJson.getLong("size");
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            // The type is checked after the fields are read. Text of another type fails here. A
            // missing type also fails, and a non-numeric type throws NumberFormatException, which
            // the outer catch wraps into JSONException.
            setType(Integer.parseInt(object.getString("type")));
            if (getType() != 3)
                throw new JSONException("Invalid type: " + getType());
        }
        catch (JSONException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new JSONException("Unexpected error " + e.toString());
        }

        try
        {
            // The parsed object is kept only on this path, for updateRevokedByOwner.
            jsonObject = object;
            // If the userInfo object or its flag is missing, revoked4 stays false and the
            // exception is ignored.
            revoked4 = object.getJSONObject("userInfo").getBoolean("revoke_by_owner");

        }
        catch (Exception e)
        {
        }

        // json is the reserialized parsed object, so it keeps every key of the input, including
        // keys this class does not read.
        json = object.toString();
    }


    /**
     * Accepts only attachment type 3 and needs a chat thumbnail MD5 from the attachment metadata.
     * Without one it throws, and fromAttachment tries the next class.
     */
    FilePreview(Attachment attach) throws IllegalArgumentException
//  ============================================================
    {
        if (attach.getAttachmentType() != 3)
            throw new IllegalArgumentException("Attachment is not of type image");

        data = attach.getAttachmentId();
        thumbnailMd5 = null;
        if (attach.getAttachmentMetadata() != null)
        {
            try
            {
                // A metadata parse error is logged and leaves thumbnailMd5 null, which leads to
                // the rejection below.
                MediaMetadata metaData = new MediaMetadata(new JsonBuffer(attach.getAttachmentMetadata()));
                thumbnailMd5 = metaData.getChatThumbnailMd5();
            }
            catch(Exception e)
            {
                DebugLogger.debug("Exception: " + e.getMessage());
            }
        }

        if (thumbnailMd5 == null)
        {
            throw new IllegalArgumentException();
        }

        try
        {
            JSONObject preview;
            preview = new JSONObject();
            preview.put("md5", data);
            preview.put("data", thumbnailMd5);
            preview.put("type", String.valueOf(3));
            json = preview.toString();
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException();
        }
    }


    FilePreview(CloudAttachment attach) throws IllegalArgumentException
    {
        if (Integer.parseInt(attach.getType()) != 3)
            throw new IllegalArgumentException("Attachment is not of type image");

        try
        {
            // The cloud attachment's data becomes the thumbnail MD5 written under "data".
            thumbnailMd5 = attach.getData();
            JSONObject preview = new JSONObject();
            preview.put("md5", this.data);
            preview.put("data", this.thumbnailMd5);
            preview.put("type", String.valueOf(3));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Changes only the field. The preview JSON keeps its earlier userInfo value until
     * updateRevokedByOwner is called.
     */
    public void setRevoked4(Boolean revoked) {
        this.revoked4 = revoked;
    }

    private String json;

    private String thumbnailMd5;

    private boolean revoked4=false;

    private JSONObject jsonObject;

    /**
     * Sets userInfo.revoke_by_owner in the parsed object and rebuilds json from it, so
     * getPreviewText and toJson reflect the change. If userInfo is missing, the JSONException is
     * printed and json is left unchanged. revoked4 is not updated here.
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
}
