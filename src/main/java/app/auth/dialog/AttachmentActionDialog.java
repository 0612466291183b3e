/*
 * Asks the user to confirm an open, download, or download-and-share action on a file that is
 * either a cloud item or a chat attachment. The static factories pack every input into the
 * argument Bundle, with the cloud item as its string form and the attachment serialized to JSON.
 * onCreate unpacks them, chooses the file size and fills blank attachment fields. onCreateDialog
 * picks the title, message and buttons from the resolved action, showing the size rounded up to
 * whole megabytes. onClick turns the pressed button into a DialogButton and reports it to each
 * listener interface the host activity implements.
 */
package app.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import attachment.item.CloudItem;
import attachment.item.CloudItemFactory;
import app.model.CloudAttachment;
import json.buffer.JsonBuffer;

import com.renlenix.spotbroslib.R;

public class AttachmentActionDialog extends DialogFragment implements DialogInterface.OnClickListener  {

    public static final String CLOUD_ITEM_KEY = "com.renlenix.spotbroslib.CLOUD_ITEM";
    public static final String CLOUD_ITEM_ACTION_KEY = "com.renlenix.spotbroslib.CLOUD_ITEM_ACTION";
    public static final String OWN_CLOUD_KEY = "com.renlenix.spotbroslib.OWN_CLOUD";
    public static final String ATTACHMENT_KEY = "com.renlenix.spotbroslib.ATTACHMENT";
    public static final String ATTACHMENT_ACTION_KEY = "com.renlenix.spotbroslib.ATTACHMENT_ACTION";

    public static final String ATTACHMENT_URI_KEY = "com.renlenix.spotbroslib.ATTACHMENT_URI";
    public static final String ATTACHMENT_IN_DISK_KEY = "com.renlenix.spotbroslib.ATTACHMENT_IN_DISK";
    public static final String ATTACHMENT_MD5_KEY = "com.renlenix.spotbroslib.ATTACHMENT_MD5";
    public static final String FILE_SIZE_KEY = "com.renlenix.spotbroslib.FILE_SIZE";

    public static final String CHAT_ITEM_KEY = "com.renlenix.spotbroslib.CHAT_ITEM";
    public static final String FILE_TYPE_KEY = "com.renlenix.spotbroslib.FILE_TYPE";

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and is never called.
     */
    private CloudActionListener cloudListener;
    private DownloadActionListener attachmentListener;
    private CloudItem cloudItem;
    private boolean ownCloud;
    private CloudAttachment attachment;
    /**
     * Read from ATTACHMENT_ACTION_KEY; Bundle.getInt gives 0, which is ACTION_NONE, when the key
     * is absent, as it is for cloud instances.
     */
    private int action;
    /**
     * Read from CLOUD_ITEM_ACTION_KEY; it is 0 for file and attachment instances.
     */
    private int cloudItemAction;
    private String attachmentUri;
    private boolean inDisk;
    /**
     * A size in bytes; it stays 0 when no argument, cloud item or attachment supplies one.
     */
    private long fileSize;
    private int fileType;
    private String fileMd5;

    /**
     * Any other value makes onCreateDialog throw IllegalStateException, including ACTION_NONE when no cloud
     * action is set.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_OPEN = 2;
    public static final int ACTION_DOWNLOAD_AND_SHARE = 3;

    // the cloud item action wins over the attachment action when set
    private int resolveAction() {
        // For a cloud instance opened with ACTION_OPEN, cloudItemAction 2 wins over action 0; a
        // file instance has cloudItemAction 0, so its own action is used.
        int act = cloudItemAction != 0 ? cloudItemAction : action;
        return act;
    }

    private Uri getSourceUri() {
        // Null when no source URI was given; Uri.parse does not validate the text.
        Uri result = null;
        if (attachmentUri != null) {
            result = Uri.parse(attachmentUri);
        }
        return result;
    }

    /**
     * Carries no serialized attachment or cloud item, so the size, type and MD5 come only from
     * these arguments.
     */
    public static AttachmentActionDialog newFileInstance(long fileSize, int action, String attachmentUri, boolean inDisk, int fileType, String fileMd5) {
        AttachmentActionDialog result = new AttachmentActionDialog();
        Bundle args = new Bundle();
        args.putLong(FILE_SIZE_KEY, fileSize);
        args.putInt(ATTACHMENT_ACTION_KEY, action);
        args.putString(ATTACHMENT_URI_KEY, attachmentUri);
        args.putBoolean(ATTACHMENT_IN_DISK_KEY, inDisk);
        args.putInt(FILE_TYPE_KEY, fileType);
        args.putString(ATTACHMENT_MD5_KEY, fileMd5);
        result.setArguments(args);
        return result;
    }

    public static AttachmentActionDialog newCloudInstance(CloudItem cloudItem) {
        // With ownCloud false, onCreateDialog offers the neutral button for the open and download
        // actions.
        return newCloudInstanceFor(cloudItem, false);
    }

    public static AttachmentActionDialog newCloudInstanceFor(CloudItem cloudItem, boolean ownCloud) {
        // Defaults to ACTION_OPEN.
        return newCloudInstanceWithAction(cloudItem, ownCloud, ACTION_OPEN);
    }

    public static AttachmentActionDialog newCloudInstanceWithAction(CloudItem cloudItem, boolean ownCloud, int action) {
        AttachmentActionDialog result = new AttachmentActionDialog();
        Bundle args = new Bundle();
        // The item is stored as its toString() and read back with CloudItemFactory.fromJson in onCreate.
        // If that fails, cloudItem is null.
        args.putString(CLOUD_ITEM_KEY, cloudItem.toString());
        args.putBoolean(OWN_CLOUD_KEY, ownCloud);
        // FILE_SIZE_KEY is not set, so onCreate takes the size from the cloud item.
        args.putInt(CLOUD_ITEM_ACTION_KEY, action);
        result.setArguments(args);
        return result;
    }

    public static AttachmentActionDialog newAttachmentInstance(CloudAttachment attachment) {
        // Defaults to ACTION_DOWNLOAD; the overloads below add a source URI, null here, and
        // inDisk, false here.
        return newAttachmentInstanceWithAction(attachment, ACTION_DOWNLOAD);
    }

    public static AttachmentActionDialog newAttachmentInstanceWithAction(CloudAttachment attachment, int action) {
        return newAttachmentInstanceWithUri(attachment, action, null);
    }

    public static AttachmentActionDialog newAttachmentInstanceWithUri(CloudAttachment attachment, int action, String sourceUri) {
        return newAttachmentInstanceFull(attachment, action, sourceUri, false);
    }

    public static AttachmentActionDialog newAttachmentInstanceFull(CloudAttachment attachment, int action, String sourceUri, boolean inDisk) {
        AttachmentActionDialog result = new AttachmentActionDialog();
        Bundle args = new Bundle();
        try {
            // A failed serialization is only logged, so ATTACHMENT_KEY is absent and onCreate leaves
            // attachment null.
            args.putString(ATTACHMENT_KEY, attachment.serialize(new JsonBuffer()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if serialization failed; a size that is null or not a decimal number makes
        // this throw NumberFormatException, and no dialog is built.
        long fileSize = Long.parseLong(attachment.getSize());
        args.putLong(FILE_SIZE_KEY, fileSize);
        args.putInt(ATTACHMENT_ACTION_KEY, action);
        args.putString(ATTACHMENT_URI_KEY, sourceUri);
        args.putBoolean(ATTACHMENT_IN_DISK_KEY, inDisk);
        result.setArguments(args);
        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passed as the second format argument to the open and download messages.
        String url = getString(R.string.site_url);
        int titleRes;
        int msgRes;
        int positiveBtnRes;
        // The owncloud wording needs both a parsed cloud item and ownCloud set.
        boolean personal = cloudItem != null && ownCloud;
        // Binary megabytes rounded up: 5,500,000 bytes is about 5.25 MB and shows as 6, while 1
        // byte shows as 1 and 0 bytes as 0.
        double sizeInMb = fileSize / (1024.0 * 1024);
        long sizeMb = (long) Math.ceil(sizeInMb);
        switch (resolveAction()) {
            case ACTION_OPEN:
                titleRes = R.string.dlg_open_heavy_file_title;
                msgRes = personal ? R.string.dlg_open_heavy_file_msg_owncloud : R.string.dlg_open_heavy_file_msg;
                positiveBtnRes = R.string.dlg_open_heavy_file_btn_positive;
                break;
            case ACTION_DOWNLOAD:
                titleRes = R.string.dlg_download_heavy_file_title;
                msgRes = personal ? R.string.dlg_download_heavy_file_msg_owncloud : R.string.dlg_download_heavy_file_msg;
                positiveBtnRes = R.string.dlg_download_heavy_file_positive;
                break;
            case ACTION_DOWNLOAD_AND_SHARE:
                titleRes = R.string.dlg_share_heavy_files_title;
                msgRes = R.plurals.dlg_share_heavy_files_msg;
                positiveBtnRes = R.string.dlg_share_heavy_files_positive;
                break;
            default:
                throw new IllegalStateException("Invalid action: " + resolveAction());
        }
        String title = getResources().getString(titleRes);
        String message;
        if (resolveAction() != ACTION_DOWNLOAD_AND_SHARE) {
            message = getString(msgRes, sizeMb, url);
        } else {
            // The plural form is chosen for a quantity of 1, and sizeMb is its only format
            // argument.
            message = getResources().getQuantityString(msgRes, 1, sizeMb);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setMessage(message).setPositiveButton(positiveBtnRes, this);
        // The neutral button, reported as BUTTON_TO_MY_CLOUD, appears only when ownCloud is false
        // and the action is not share; otherwise Cancel is offered.
        if (!ownCloud && resolveAction() != ACTION_DOWNLOAD_AND_SHARE) {
            builder.setNeutralButton(R.string.dlg_open_heavy_file_btn_neutral, this);
        } else {
            // Cancel is the negative button, so onClick reports it as BUTTON_CANCEL.
            builder.setNegativeButton(android.R.string.cancel, this);
        }
        return builder.create();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // Each cast is tried on its own, so a host may implement either interface, both or
            // neither; a failed cast leaves that listener null.
            cloudListener = (CloudActionListener) activity;
        } catch (ClassCastException e) {
        }
        try {
            attachmentListener = (DownloadActionListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listeners run, whichever button was pressed.
        dismiss();
        DialogButton dialogButton = null;
        switch (which) {
            // The values -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
            // BUTTON_POSITIVE; any other value leaves dialogButton null.
            case -3: {
                dialogButton = DialogButton.BUTTON_TO_MY_CLOUD;
                break;
            }
            case -2: {
                dialogButton = DialogButton.BUTTON_CANCEL;
                break;
            }
            case -1: {
                // The positive button's meaning follows the resolved action, so a cloud instance
                // reports its cloud action here.
                switch (resolveAction()) {
                    case ACTION_OPEN: {
                        dialogButton = DialogButton.BUTTON_OPEN;
                        break;
                    }
                    case ACTION_DOWNLOAD: {
                        dialogButton = DialogButton.BUTTON_DOWNLOAD;
                        break;
                    }
                    case ACTION_DOWNLOAD_AND_SHARE: {
                        dialogButton = DialogButton.BUTTON_DOWNLOAD_AND_SHARE;
                        break;
                    }
                }
                break;
            }
        }
        if (cloudListener != null) {
            // cloudItem may be null, for example for attachment instances or after a parse
            // failure.
            cloudListener.onCloudAction(dialogButton, cloudItem);
        }
        if (attachmentListener != null) {
            // Receives the attachment action field rather than the resolved action, together with
            // the parsed URI and the stored file details; attachment may be null.
            attachmentListener.onActionSelected(dialogButton, attachment, getSourceUri(), action, inDisk, fileType, fileMd5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        try {
            // Any exception while reading or parsing the item leaves cloudItem null.
            cloudItem = CloudItemFactory.fromJson(args.getString(CLOUD_ITEM_KEY));
        } catch (Exception e) {
            cloudItem = null;
        }
        try {
            String json = args.getString(ATTACHMENT_KEY);
            JsonBuffer buff = new JsonBuffer(json);
            // In the same way, any failure to read or parse the attachment JSON leaves attachment
            // null.
            attachment = new CloudAttachment(buff);
        } catch (Exception e) {
            attachment = null;
        }
        ownCloud = args.getBoolean(OWN_CLOUD_KEY, false);
        action = args.getInt(ATTACHMENT_ACTION_KEY);
        cloudItemAction = args.getInt(CLOUD_ITEM_ACTION_KEY);
        attachmentUri = args.getString(ATTACHMENT_URI_KEY);
        inDisk = args.getBoolean(ATTACHMENT_IN_DISK_KEY);
        // Size comes first from the explicit argument, then from the cloud item, then from the
        // attachment; with none of them, fileSize keeps 0.
        if (args.containsKey(FILE_SIZE_KEY)) {
            fileSize = args.getLong(FILE_SIZE_KEY);
        } else if (cloudItem != null) {
            fileSize = cloudItem.getSize();
        } else if (attachment != null) {
            // This is not inside a try, so a non-numeric attachment size throws here.
            fileSize = Long.parseLong(attachment.getSize());
        }
        fileType = args.getInt(FILE_TYPE_KEY);
        fileMd5 = args.getString(ATTACHMENT_MD5_KEY);
        if (attachment != null) {
            // fill in whatever the attachment is missing from the arguments
            if (TextUtils.isEmpty(attachment.getData())) {
                attachment.setData(attachmentUri);
            }
            if (TextUtils.isEmpty(attachment.getAttMD5())) {
                attachment.setAttMD5(fileMd5);
            }
            if (TextUtils.isEmpty(attachment.getCloudItemData())) {
                // With no cloud item this stores the text "null", because String.valueOf turns a
                // null reference into that word.
                attachment.setCloudItemData(String.valueOf(cloudItem));
            }
            if (TextUtils.isEmpty(attachment.getSize())) {
                // Written as decimal text, for example "5500000", and as "0" when no size was
                // found.
                attachment.setSize(String.valueOf(fileSize));
            }
            if (TextUtils.isEmpty(attachment.getType())) {
                attachment.setType(String.valueOf(fileType));
            }
        }
    }

    public interface CloudActionListener {
        void onCloudAction(DialogButton btn, CloudItem cloudItem);
    }

    /**
     * BUTTON_TO_MY_CLOUD comes from the neutral button and BUTTON_CANCEL from the negative one;
     * the other three come from the positive button, chosen by the resolved action.
     */
    public enum DialogButton {
        BUTTON_OPEN,
        BUTTON_DOWNLOAD,
        BUTTON_DOWNLOAD_AND_SHARE,
        BUTTON_TO_MY_CLOUD,
        BUTTON_CANCEL
    }

    public interface DownloadActionListener {
        void onActionSelected(DialogButton btn, CloudAttachment attachment, Uri uri, int action, boolean inDisk, int fileType, String fileMd5);
    }
}
