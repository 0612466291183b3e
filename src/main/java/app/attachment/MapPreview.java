/*
 * Holds the preview for attachments of type 4, whose "data" is a coordinate string stored with the
 * type as a string. Only the text constructor splits the coordinates into latitude and longitude.
 * Previews built from an Attachment or CloudAttachment therefore report 0 for both.
 */
package app.attachment;

import app.model.Attachment;
import app.model.CloudAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for map attachment
 */

//=================================================================================================
public class MapPreview extends AttachmentPreview
{
    /**
     * Passes through the text constructor, so coordinates that do not parse cause an
     * IllegalArgumentException.
     */
    public static MapPreview createMap(final String coordinates)
//  =====================================================
    {
        JSONObject preview;
        try
        {
            preview = new JSONObject();
            preview.put("data", coordinates);
            preview.put("type", String.valueOf(4));
            return new MapPreview(preview.toString());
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

    public String getData4()
//  ======================
    {
        return coordinates;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    /**
     * For example, data "48.85,2.35" gives latitude 48.85 and longitude 2.35, and any text after a
     * second comma is ignored. A value without a comma throws ArrayIndexOutOfBoundsException, and
     * a non-numeric part throws NumberFormatException. Both are wrapped into JSONException.
     */
    MapPreview(String previewText) throws JSONException
{
    JSONObject object;
    try
    {
        object = new JSONObject(previewText);
        coordinates = object.getString("data");
        String[] floatCoords = coordinates.split(",");
        this.latitude = Double.parseDouble(floatCoords[0]);
        this.longitude = Double.parseDouble(floatCoords[1]);

        // The type is read after the coordinates. Text of another type whose data is not a
        // coordinate pair is still rejected, but by the parse error rather than the type check.
        setType(Integer.parseInt(object.getString("type")));
        if (getType() != 4)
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

    json = object.toString();
}


    /**
     * Accepts only attachment type 4 and copies the attachment data without parsing it.
     */
    MapPreview(Attachment attach) throws IllegalArgumentException
//  ===========================================================
    {
        if (attach.getAttachmentType() != 4)
            throw new IllegalArgumentException("Attachment is not of type map");

        coordinates = attach.getAttachmentData();
        try {
            JSONObject preview;
            preview = new JSONObject();
            preview.put("data", this.coordinates);
            preview.put("type", String.valueOf(4));
            json = preview.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }


    MapPreview(CloudAttachment attach) throws IllegalArgumentException
{
    // The type string goes through Integer.parseInt. A non-numeric value throws
    // NumberFormatException, which is an IllegalArgumentException.
    if (Integer.parseInt(attach.getType()) != 4)
        throw new IllegalArgumentException("Attachment is not of type map");

    coordinates = attach.getData();
    try
    {
        JSONObject preview = new JSONObject();
        preview.put("data", this.coordinates);
        preview.put("type", String.valueOf(4));
        json = preview.toString();
    }
    catch (JSONException e)
    {
        throw new IllegalArgumentException();
    }
}

private String json;
private String coordinates;
/**
 * These are set only by the text constructor and are zero otherwise.
 */
private double latitude, longitude;
}
