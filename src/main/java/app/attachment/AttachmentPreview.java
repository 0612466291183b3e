/*
 * Builds a preview object for an attachment and turns it into a JSON preview string. The static
 * factories try each subclass constructor in a fixed order and keep the first one that does not
 * throw. Each constructor rejects any type code it does not handle, so the order matters only when
 * more than one class could accept the input. The list helpers pick one attachment with
 * AttachmentManager, build its preview, and return getPreviewText or null. For Attachment lists
 * they fall back to the preview data stored on the attachment. Subclasses fill the shared type,
 * data, md5 and size fields.
 */
package app.attachment;

import app.model.Attachment;
import app.model.CloudAttachment;

import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.attachments.AttachmentManager;
import com.renlenix.utils.youtube.YoutubeUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper factory class for creating specific preview data for attachment
 */
public abstract class AttachmentPreview

//=================================================================================================
{
    /**
     * Protected so that instances come only from subclasses, whose text constructors set the type
     * through setType.
     */
    protected AttachmentPreview() {}


    /**
     * Returns the first subclass whose Attachment constructor accepts the attachment. Each one
     * throws IllegalArgumentException when the attachment type is not its own, so a type none of
     * the five handle yields null. Other runtime exceptions propagate to the caller.
     */
    public static AttachmentPreview fromAttachment(Attachment attachment)
//  =================================================
    {
        try { return new ImagePreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new FilePreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new MapPreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new UriPreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new VideoPreview(attachment); } catch (IllegalArgumentException e) {}
        return null;
    }


    /**
     * Uses the same chain for CloudAttachment but without VideoPreview, so a cloud attachment of
     * the video type yields null here. Each constructor parses the type string with
     * Integer.parseInt. A non-numeric type therefore throws NumberFormatException, which is an
     * IllegalArgumentException and is swallowed, so the chain moves on and ends in null.
     */
    private static AttachmentPreview fromLegacyAttachment(CloudAttachment attachment)
//  ===============================================================================
    {
        try { return new ImagePreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new FilePreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new MapPreview(attachment); } catch (IllegalArgumentException e) {}
        try { return new UriPreview(attachment); } catch (IllegalArgumentException e) {}
        return null;
    }


    public static String firstPreviewText(List<Attachment> attachList)
//  ================================================================
    {
        Attachment attach;
        AttachmentPreview attachPreview;

        // Null or empty lists return null before AttachmentManager is called.
        if (attachList == null || attachList.size() == 0)
            return null;

        try
        {
            // This method and lastPreviewText differ only in which AttachmentManager picker
            // chooses the attachment.
            attach = AttachmentManager.pickPreferredAttachment(attachList);
            if (attach != null)
            {
                attachPreview = AttachmentPreview.fromAttachment(attach);
                // When no class accepts the live attachment, the preview JSON stored on it is
                // parsed instead.
                if (attachPreview == null)
                    attachPreview = AttachmentPreview.fromJsonObject(attach.getAttachmentPreviewData());

                if (attachPreview != null)
                    return attachPreview.getPreviewText();
            }
        }
        catch (Exception e)
        {
            // Any exception from picking or building is logged, and the method returns null
            // instead of propagating it.
            DebugLogger.error("Unexpected error computing the preview data of an attachment list: " + e.getMessage());
        }

        return null;
    }


    /**
     * This is the legacy variant for CloudAttachment lists. It has no fallback to stored preview
     * data, and it logs failures at debug level rather than error.
     */
    public static String legacyPreviewText(List<CloudAttachment> attachList)
//  ======================================================================
    {
        CloudAttachment attach;
        AttachmentPreview attachPreview;

        if (attachList == null || attachList.size() == 0)
            return null;

        try
        {
            attach = AttachmentManager.pickPreferredDraft(attachList);
            if (attach != null)
            {
                attachPreview = AttachmentPreview.fromLegacyAttachment(attach);
                if (attachPreview != null)
                    return attachPreview.getPreviewText();
            }
        }
        catch (Exception e)
        {
            DebugLogger.debug("Unexpected error computing the preview data of an attachment list: " + e.getMessage());
        }

        return null;
    }


    public static String lastPreviewText(List<Attachment> attachList)
//  ===============================================================
    {
        Attachment attach;
        AttachmentPreview attachPreview;

        if (attachList == null || attachList.size() == 0)
            return null;

        try
        {
            attach = AttachmentManager.pickPreferredAndAdd(attachList);
            if (attach != null)
            {
                attachPreview = AttachmentPreview.fromAttachment(attach);
                if (attachPreview == null)
                    attachPreview = AttachmentPreview.fromJsonObject(attach.getAttachmentPreviewData());

                if (attachPreview != null)
                    return attachPreview.getPreviewText();
            }
        }
        catch (Exception e)
        {
            DebugLogger.error("Unexpected error computing the preview data of an attachment list: " + e.getMessage());
        }

        return null;
    }

    /**
     * Only a JSONObject is accepted. It is serialized and reparsed by fromJson, so any other type,
     * including a String holding JSON, gives null.
     */
    public static AttachmentPreview fromJsonObject(Object preview)
//  ============================================================
    {
        if (preview != null && preview instanceof JSONObject)
            return fromJson(((JSONObject) preview).toString());
        return null;
    }

    /**
     * Returns the preview text of a UriPreview whose data is the extracted video id, not the full
     * URL. A null id or any exception gives null.
     */
    public static String fromYoutubeUrl(String url)
//  =============================================
    {
        String videoId;
        try
        {
            videoId = YoutubeUtils.extractVideoId(url);
            if (videoId != null)
                return UriPreview.createUri(videoId).getPreviewText();
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public abstract String getPreviewText();


    /**
     * Tries each subclass text constructor in turn. Each one throws JSONException for malformed
     * text, for missing required keys, or for a type code other than its own, so the first class
     * whose type matches wins. Text that no class accepts returns null.
     */
    public static AttachmentPreview fromJson(String previewText)
//  ==========================================================
    {
        try { return new ImagePreview(previewText); } catch (JSONException e) {}
        try { return new FilePreview(previewText); } catch (JSONException e) {}
        try { return new VideoPreview(previewText); } catch (JSONException e) {}
        try { return new MapPreview(previewText); } catch (JSONException e) {}
        try { return new UriPreview(previewText); } catch (JSONException e) {}
        try
        {
            return new FilePreview(previewText);
        }
        catch (JSONException e) {}
        return null;
    }


    /**
     * Every subclass reparses its stored string, so each call returns a new object, and editing
     * that object does not change the preview.
     */
    public abstract JSONObject toJson();

    public String getData()
//  =====================
    {
        return data;
    }

    public int getType()
//  ==================
    {
        return type;
    }

    public void setData(String data)
//  ============================
    {
        this.data = data;
    }

    protected void setType(int type)
//  ============================
    {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    protected void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    /**
     * Only the text constructors call setType, so getType returns 0 for previews built from an
     * Attachment or CloudAttachment. size is filled only by FilePreview, and only when its parsed
     * metadata carries a size.
     */
    private int type;
    private JSONObject payload;
    protected String data;
    private String md5;
    protected long size;


    public void setRevoked(Boolean revoked) {
        this.revoked = revoked;
    }


    public Boolean getRevoked() {
        return revoked;
    }

    /**
     * This flag is separate from the revoked fields that subclasses keep. Setting it changes
     * neither those fields nor the preview JSON.
     */
    private boolean revoked=false;


}
