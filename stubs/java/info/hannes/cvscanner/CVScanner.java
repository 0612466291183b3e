// Stands in for info.hannes.cvscanner.CVScanner (CVScanner, JitPack only, served by no registry).
// Only the members the code calls. The OpenCV cropper screen is not rebuilt: startManualCropper
// launches nothing and hands the image's path back as the result (RESULT_OK for the request code,
// path under RESULT_IMAGE_PATH).
package info.hannes.cvscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

public final class CVScanner {

    public static final CVScanner INSTANCE = new CVScanner();

    private String RESULT_IMAGE_PATH = "result_image_path";

    private CVScanner() {
    }

    public String getRESULT_IMAGE_PATH() {
        return RESULT_IMAGE_PATH;
    }

    public void startManualCropper(Activity activity, Uri imageUri, int reqCode) {
        Intent result = new Intent().putExtra(RESULT_IMAGE_PATH, imageUri.getPath());
        PendingIntent pending = activity.createPendingResult(reqCode, result, PendingIntent.FLAG_ONE_SHOT);
        try {
            pending.send(activity, Activity.RESULT_OK, result);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }
}
