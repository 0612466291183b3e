// Stands in for devliving.online.securedpreferencestore.Logger (SecuredPreferenceStore, JitPack
// only, served by no registry). Only the member the code calls: e(String) writes an error line to
// the Android log.
package devliving.online.securedpreferencestore;

import android.util.Log;

public class Logger {

    private static final String TAG = "SECURED-PREFERENCE";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
