/*
 * Shows a progress dialog for file transfers. Its title comes from an action code and a file name,
 * and its progress text shows bytes done over the total along with the percent. Factory methods
 * fix the icon and the action. Setting the action or the file name recomputes the title, while
 * changes to the file size or format apply on the next getProgressText call.
 */
package app.dialogs;

import android.content.Context;
import android.text.TextUtils;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUtils;

public class TransferProgressDialog extends CustomProgressDialog {

	/**
	 * These codes choose the title in updateTitle; any other value leaves the title null.
	 */
	public static final int ACTION_DOWNLOAD = 1;
	public static final int ACTION_OPEN = 2;
    public static final int ACTION_UPLOAD = 3;
	public static final int ACTION_PREPARE = 4;

	/**
	 * The context is kept because updateTitle resolves strings later, outside the constructor.
	 */
	private Context context2;
	private int action;
	private long fileSize;
	private String filename;
	private String percentFormat2;
	
	public static TransferProgressDialog createDownload(Context context, String fileName, long fileSize) {
		return new TransferProgressDialog(context, R.drawable.icon, ACTION_DOWNLOAD, 
				fileName, fileSize);
	}

	public static TransferProgressDialog createOpen(Context context, String fileName, long fileSize) {
		return new TransferProgressDialog(context, R.drawable.icon, ACTION_OPEN, 
				fileName, fileSize);
	}

	public static TransferProgressDialog createPrepare(Context context, String fileName, long fileSize) {
		return new TransferProgressDialog(context, R.drawable.icon, ACTION_PREPARE,
                fileName, fileSize);
	}

    public static TransferProgressDialog createUpload(Context context, String fileName, long fileSize) {
        return new TransferProgressDialog(context, R.drawable.icon, ACTION_UPLOAD,
                fileName, fileSize);
    }

	private TransferProgressDialog(Context context, int resIdIcon, int action, String fileName, long fileSize) {
		super(context);
		
		// initView must run first, because setActionAndFilename calls updateTitle, which reads
		// context2.
		initView(context);
		setIcon(resIdIcon);
		setActionAndFilename(action, fileName);
		this.fileSize = fileSize;
	}
	
	public TransferProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
		
		initView(context);
	}
	
	public TransferProgressDialog(Context context) {
		super(context);
		
		initView(context);
	}
	
	public TransferProgressDialog(Context context, long fileSize) {
		super(context);
		
		initView(context);
		this.fileSize = fileSize;
	}
	
	private void initView(Context context) {
		context2 = context;
		// The default format takes done bytes, total bytes and the percent; %% prints a literal
		// percent sign.
		percentFormat2 = "%s/%s (%d%%)";
	}
	
	private void updateTitle() {
		Context context = context2;
		boolean hasFileName = !TextUtils.isEmpty(filename);
        String title = null;
		
		// Without a file name, only upload has a fallback title; the other actions set a null
		// title.
		switch (action) {
		case ACTION_DOWNLOAD:
			if (hasFileName) {
				title = context.getString(R.string.downloading, filename);
			}
			break;
		case ACTION_OPEN:
			if (hasFileName) {
				title = context.getString(R.string.opening, filename);
			}
			break;
        case ACTION_UPLOAD:
            if (hasFileName) {
                title = context.getString(R.string.uploading_x, filename);
            } else {
                title = context.getString(R.string.uploading);
            }
            break;
        case ACTION_PREPARE:
            if (hasFileName) {
                title = context.getString(R.string.preparing, filename);
            }
		}
		
		setTitle(title);
	}

	@Override
	public String getProgressText(int progress) {
		// The value is computed in long arithmetic with the multiplication done first. For
		// progress 25 and fileSize 2,000,000, the done amount is 500,000 bytes.
		String completedString = FileUtils.formatBytes(progress * fileSize / 100, 1, "0 bytes");
		String totalString = FileUtils.formatBytes(fileSize, 1, "0 bytes");
		
		// A format given to setPercentFormat must accept two strings and then one int, in that
		// order.
		return String.format(percentFormat2, completedString, totalString, progress);
	}
	
	public void setAction(int action) {
		this.action = action;
		updateTitle();
	}
	
	public void setActionAndFilename(int action, String fileName) {
		this.action = action;
		this.filename = fileName;
		updateTitle();
	}
	
	public void setFileSize(long fileSize) {
		// No text is refreshed here; the new size appears the next time getProgressText is called.
		this.fileSize = fileSize;
	}
	
	public void setFilename(String fileName) {
		this.filename = fileName;
		updateTitle();
	}
	
	public void setPercentFormat(String percentFormat) {
		this.percentFormat2 = percentFormat;
	}
}
