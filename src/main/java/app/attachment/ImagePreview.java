/*
 * Holds the preview for attachments of type 1 as a JSON string with the image id under "data" and
 * the type as a string. Instances built from preview text parse it and keep the object for
 * updateRevokedByOwner. Instances built from an Attachment or CloudAttachment write a new two-key
 * JSON object. getPreviewText returns the stored string, and toJson reparses it.
 */
package app.attachment;

import json.buffer.JsonBuffer;
import app.model.AttachmentInfo3;
import app.model.Attachment;
import app.model.CloudAttachment;

import com.renlenix.utils.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for image attachment
 */
public class ImagePreview extends AttachmentPreview

//=================================================================================================
{
    /**
     * A null id leaves out "data". The text constructor then stores data as null instead of
     * failing, so the preview is still built.
     */
    public static ImagePreview createImage(final String previewImageId)
//  =======================================================
    {
        JSONObject preview;
        try
        {
            preview = new JSONObject();
            if (previewImageId != null)
                preview.put("data", previewImageId);

            preview.put("type", String.valueOf(1));
            return new ImagePreview(preview.toString());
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
     * Returns this class's own data field, which hides the base class field of the same name. So
     * getData on the same instance returns a different value, which stays null unless setData is
     * called.
     */
    public String getData3()
//  ======================
    {
        return data;
    }

    public Boolean getRevoked3() {
        return revoked3;
    }

    ImagePreview(String previewText) throws JSONException
//  ======================================================
    {
        JSONObject object;
        try
        {
            object = new JSONObject(previewText);
            // Unlike "type", the "data" and "md5" keys are optional, and a missing one becomes
            // null instead of rejecting the text.
            try
            {
                data = object.getString("data");
            }
            catch (Exception e)
            {
                data = null;
            }
            setType(Integer.parseInt(object.getString("type")));
            try
            {
                setMd5(object.getString("md5"));
            }
            catch (Exception e)
            {
                setMd5(null);
            }
            // The type is checked after all fields are read. A different type throws here so that
            // fromJson tries the next class.
            if (getType() != 1)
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
            jsonObject = object;
            // If userInfo or its flag is missing, revoked3 stays false.
            revoked3 = object.getJSONObject("userInfo").getBoolean("revoke_by_owner");

        }
        catch (Exception e)
        {
        }

        // json keeps every key of the input text, not only the keys read above.
        json = object.toString();
    }


    /**
     * Accepts only attachment type 1. The stored preview carries the attachment id whether or not
     * the metadata parses, because the id is read again just before the JSON is built.
     */
    ImagePreview(Attachment attach) throws IllegalArgumentException
//  =============================================================
    {
        if (attach.getAttachmentType() != 1)
            throw new IllegalArgumentException("Attachment is not of type image");

        if (attach.getAttachmentMetadata() != null)
        {
            try
            {
                AttachmentInfo3 attachmentInfo = new AttachmentInfo3(new JsonBuffer(attach.getAttachmentMetadata()));
                data = attach.getAttachmentId();
            }
            catch(Exception e)
            {
                DebugLogger.debug("Exception: " + e.getMessage());
            }
        }

        if (data == null)
        {
            try
            {
                data = attach.getAttachmentId();
            }
            catch(Exception e)
            {
                DebugLogger.debug("Exception: " + e.getMessage());
            }
        }

        try
        {
            data = attach.getAttachmentId();
            JSONObject preview;
            preview = new JSONObject();
            preview.put("data", data);
            preview.put("type", String.valueOf(1));
            json = preview.toString();
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException();
        }
    }


    ImagePreview(CloudAttachment attach) throws IllegalArgumentException
    {
        // A non-numeric type string throws NumberFormatException, which is an
        // IllegalArgumentException, so the legacy factory treats it as a rejection.
        if (Integer.parseInt(attach.getType()) != 1)
            throw new IllegalArgumentException("Attachment is not of type image");

        data = attach.getData();
        try
        {
            JSONObject preview = new JSONObject();
            preview.put("data", this.data);
            preview.put("type", String.valueOf(1));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    private String json;

    private String data;

    private boolean revoked3=false;


    private JSONObject jsonObject;

    /**
     * Sets userInfo.revoke_by_owner in the object parsed from text and rebuilds json from it. If
     * userInfo is missing, the JSONException is printed and json is unchanged. revoked3 is left as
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
     * Changes only the field, not the preview JSON.
     */
    public void setRevoked3(Boolean revoked) {
        this.revoked3 = revoked;
    }
}
