/*
 * Decides when to remind the user to verify a phone number, shows that reminder as a dialog that
 * back or outside taps cannot dismiss, and separately reports whether a login phone is stored for
 * a company code. checkPhoneReminder reads the account policy and the session phone. It then
 * clears a stale open-dialog flag and compares the saved reminder timestamp with the current time
 * before calling showReminderDialog. Both methods share the static flag, the owner reference and
 * the reminder timestamp in AppPreferences. hasPhoneForCode reads only the session database.
 */
package com.renlenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;

import app.chat.model.AccountSettings;
import app.chat.model.ChannelSettings;
import app.net.http.TextFormat;

import com.renlenix.base.AppSessionManager;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.UserSession;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.EditMyProfileActivity;
import com.renlenix.spotbroslib.UpdateYourPhoneActivity;
import com.renlenix.spotbroslib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReminderHelper {

    /**
     * Static so one flag covers every activity; a dialog button clears it, or the owning activity
     * going away, which keeps a second reminder from stacking on an open one.
     */
    private static boolean dialogShowing = false;
    /**
     * Held weakly so the helper does not keep a closed activity alive. When it is cleared,
     * finishing or destroyed, checkPhoneReminder resets dialogShowing.
     */
    private static WeakReference<Activity> dialogOwner = null;
    public static final int DEFAULT_LEVEL = 4;

    // Shows the phone verification reminder at most once a day when the policy asks for it
    public static void checkPhoneReminder(@NonNull final Activity activity) {
        AccountSettings accountSettings = AppPreferences.getCompanyPolicy();
        UserSession userSession = new UserSession(null);
        String phoneProvided = userSession.getPhoneKey();

        List<Integer> whiteList = new ArrayList<>();

        if (null != accountSettings) {
            whiteList = accountSettings.getPhonePrefixWhitelist();

            String type = accountSettings.getPhoneValidation();
            // A null or empty phone, or one equal to this literal, counts as no phone.
            boolean noPhone = (!TextFormat.isNullOrEmpty(phoneProvided) && ! phoneProvided.equals("34-12345678")) ? false : true;

            // Without this reset, a dialog lost along with its activity would leave the flag set
            // and block every later reminder in the process.
            if (dialogShowing) {
                Activity owner = null != dialogOwner ? dialogOwner.get() : null;
                if (null == owner || owner.isFinishing() || owner.isDestroyed()) {
                    dialogShowing = false;
                }
            }

            if (type.equals("CONSTANT_REMINDER_IF_MOBILE") && noPhone && !dialogShowing) {
                SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);

                long reminderTime = AppPreferences.getReminderPhoneTime();
                long currentTime = System.currentTimeMillis();

                // The first call only records the time, so the first dialog appears no sooner than
                // a day after the first check. For example, a stored 1,000 and a current time of
                // 86,401,001 differ by 86,400,001, which exceeds 86,400,000, so the dialog shows.
                if (0 == reminderTime) {
                    AppPreferences.setReminderPhoneTime(currentTime);
                } else {
                    // more than one day since the last reminder
                    if (currentTime - reminderTime > 86400000L) {
                        showReminderDialog(activity, preferences, whiteList);
                    }
                }
            }
        }

    }

    private static void showReminderDialog(final Activity activity,
                                           final SharedPreferences preferences,
                                           final List<Integer> whiteList) {
        // Set before the dialog is built so that another check arriving while it is open skips
        // showing a second one.
        dialogShowing = true;
        dialogOwner = new WeakReference<>(activity);

        final long currentTime = System.currentTimeMillis();
        // Writing the time when the dialog opens restarts the one-day wait, whichever button is
        // later pressed.
        AppPreferences.setReminderPhoneTime(currentTime);

        // remind the user
        new AlertDialog.Builder(new ContextThemeWrapper(activity,
                R.style.AlertDialog))
                .setMessage(R.string.verify_phone_number_reminder_number)
                .setPositiveButton(R.string.verify_phone_number_reminder_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        // go to the update phone screen
                        ChannelSettings location = ChatDatabase.lastSessionData;
                        // With no last session data, this button only closes the dialog and no
                        // screen opens.
                        if (null != location) {
                            String apiKey = location.getApiKey();
                            Intent phoneNumberIntent = new Intent(activity, UpdateYourPhoneActivity.class);
                            phoneNumberIntent.putExtra("type",
                                    EditMyProfileActivity.TypeEditText.Update_phone);
                            phoneNumberIntent.putExtra("GOING", "login");
                            phoneNumberIntent.putExtra("APIKEY",
                                    apiKey);
                            // The result returns to the calling activity's onActivityResult with
                            // request code 20.
                            activity.startActivityForResult(phoneNumberIntent, 20);
                        }
                    }
                })
                .setNeutralButton(R.string.verify_phone_number_reminder_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // skip phone number verification for now
                        dialogShowing = false;
                        AppPreferences.setReminderPhoneTime(currentTime);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns true only when the stored last login phone for the code is non-empty and not "0"; a
     * null, empty or "0" value gives false.
     */
    public static boolean hasPhoneForCode(String companyCode) {
        boolean retValue = false;
        AppSessionManager manager = AppSessionManager.getInstance();

        String phone = manager.getDatabase().getLastPhoneLogin(companyCode);

        if ( ! TextFormat.isNullOrEmpty(phone)) {
            retValue = !phone.equals("0");
        }

        return retValue;
    }

}
