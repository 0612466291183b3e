package app.ui;

import android.content.Context;

/**
 * Screen helper of an activity; the mail viewer creates one for itself and calls no member of it.
 */
public class ScreenHelper {
    private final Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }
}
