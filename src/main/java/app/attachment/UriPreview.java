/*
 * Holds the preview for attachments of type 100 as a JSON string with the URI under "data" and the
 * type as a string. Each constructor checks the type, then builds or keeps that string, which
 * getPreviewText returns and toJson reparses. The base class's fromYoutubeUrl calls createUri with
 * a video id.
 */
package app.attachment;

import app.model.Attachment;
import app.model.CloudAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for uri attachment
 */
public class UriPreview extends AttachmentPreview

//=================================================================================================
{
    /**
     * The value is stored under "data" as given. org.json's put drops the key for a null value, so
     * the text constructor then fails on the missing key and this method throws
     * IllegalArgumentException.
     */
    public static UriPreview createUri(String videoUri)
//  =============================================
    {
        JSONObject preview;
        try
        {
            preview = new JSONObject();
            preview.put("data", videoUri);
            preview.put("type", String.valueOf(100));
            return new UriPreview(preview.toString());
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

    public String getData6()
//  ======================
    {
        return uri;
    }

    /**
     * Requires both "data" and a numeric "type" equal to 100. Anything else ends in JSONException,
     * so fromJson moves to the next class.
     */
    UriPreview(String previewText) throws JSONException
//  ======================================================
    {
        JSONObject object;
        try
        {
            object = new JSONObject(previewText);
            uri = object.getString("data");
            setType(Integer.parseInt(object.getString("type")));
            if (getType() != 100)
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

        // Keeps every key of the parsed input.
        json = object.toString();
    }

    /**
     * Copies the attachment data as the URI without checking its form.
     */
    UriPreview(Attachment attach) throws IllegalArgumentException
//  ===========================================================
    {
        if (attach.getAttachmentType() != 100)
            throw new IllegalArgumentException("Attachment is not of type image");
        try {
            uri = attach.getAttachmentData();
            JSONObject preview;
            preview = new JSONObject();
            preview.put("data", this.uri);
            preview.put("type", String.valueOf(100));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }


    UriPreview(CloudAttachment attach) throws IllegalArgumentException
{
    // A non-numeric type string throws NumberFormatException, which is an
    // IllegalArgumentException, so the legacy factory treats it as a rejection.
    if (Integer.parseInt(attach.getType()) != 100)
        throw new IllegalArgumentException("Attachment is not of type image");
    try {
        uri = attach.getData();
        JSONObject preview = new JSONObject();
        preview.put("data", this.uri);
        preview.put("type", String.valueOf(100));
        json = preview.toString();
    } catch (JSONException e) {
        throw new IllegalArgumentException();
    }
}
    private String json;
    private String uri;
}
