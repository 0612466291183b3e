/*
 * Shows a single-choice list of notification sounds: a silent entry, the system default
 * notification sound, then each sound that RingtoneManager lists. Two one-row MatrixCursors with
 * the manager cursor's column names are merged in front of the manager's cursor, so list row p (p
 * ≥ 2) maps to manager index p − 2. Tapping a row previews its sound. OK reports null, the default
 * URI or the manager's URI to the listener, and dismissing the dialog stops previews and closes
 * the merged cursor.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.notify.NotificationHelper;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.WindowUtils;

public class RingtonePicker {
    public interface OnRingtoneSelectedListener {
        void onRingtoneSelected(Uri ringtoneUri);
    }

    /**
     * Holds the built dialog and the manager. stopPlayback stops only sounds started through the
     * manager; the default-sound preview stops on the next tap or on dismissal.
     */
    public static class RingtonePickerDialog {
        private Dialog dialog;
        private RingtoneManager ringtoneManager;
        private OnRingtoneSelectedListener listener;

        public void dismiss() {
            dialog.dismiss();
        }

        public void show() {
            dialog.show();
        }

        public void stopPlayback() {
            ringtoneManager.stopPreviousRingtone();
        }

        private RingtonePickerDialog(Context context, Uri currentRingtone, String channel,
                                     OnRingtoneSelectedListener listener) {
            ringtoneManager = new RingtoneManager(context);
            // The type must be set before createDialog, so that getCursor lists notification
            // sounds.
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            this.listener = listener;
            dialog = createDialog(context, currentRingtone, ringtoneManager,channel, listener);
        }
    }

    private RingtonePicker() {
    }

    private static Cursor buildDefaultCursor(RingtoneManager ringtoneManager) {
        Cursor ringtoneCursor = ringtoneManager.getCursor();
        // The column names are copied from the manager's cursor so that the extra rows line up
        // with it inside the MergeCursor.
        String nameColumnName = ringtoneCursor.getColumnName(RingtoneManager.TITLE_COLUMN_INDEX);
        String idColumnName = ringtoneCursor.getColumnName(RingtoneManager.ID_COLUMN_INDEX);
        String uriColumnName = ringtoneCursor.getColumnName(RingtoneManager.URI_COLUMN_INDEX);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MatrixCursor cursor = new MatrixCursor(new String[]{idColumnName,
                nameColumnName,
                uriColumnName});
        // The row holds a null id, the default-sound title and the default notification URI.
        cursor.addRow(new Object[]{null, RenlenixApplication.getAppContext().getText(R.string.default_ringtone),
                defaultUri});

        return cursor;
    }

    private static Dialog createDialog(final Context context, Uri currentRingtone,
                                    final RingtoneManager ringtoneManager,
                                    final String channelName, final OnRingtoneSelectedListener listener) {
        // Row 0 is "silent", row 1 the default sound, the device's sounds follow
        Cursor silentCursor = buildSilentCursor(ringtoneManager);
        Cursor instantRingtoneCursor = buildDefaultCursor(ringtoneManager);
        Cursor actualRingtonesCursor = ringtoneManager.getCursor();
        final Cursor fullCursor = new MergeCursor(new Cursor[]{silentCursor, instantRingtoneCursor,
                actualRingtonesCursor});
        // This gives the row to check when the list opens; see findSelectedIndex for how it is
        // chosen.
        int selectedPosition = findSelectedIndex(ringtoneManager, currentRingtone, fullCursor);
        final Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Titles are read at TITLE_COLUMN_INDEX for every row. The one-row cursors list id, title
        // and uri in that order, matching the manager's index constants.
        final String[] items = new String[fullCursor.getCount()];
        if (fullCursor.moveToFirst()) {
            do {
                items[fullCursor.getPosition()] = fullCursor.getString(
                        RingtoneManager.TITLE_COLUMN_INDEX);
            } while (fullCursor.moveToNext());
        }

        // A one-element array lets the lambdas replace the preview, since captured locals must be
        // effectively final.
        final Ringtone[] defaultPreview = new Ringtone[1];
        Dialog dialog = WindowUtils.DialogBuilder.with(context)
                .setSingleChoiceItems(items, selectedPosition,
                        (dialog12, item) -> {
                            // Any running preview is stopped before a new one starts, so at most
                            // one sound plays at a time.
                            ringtoneManager.stopPreviousRingtone();
                            if (defaultPreview[0] != null) {
                                defaultPreview[0].stop();
                                defaultPreview[0] = null;
                            }

                            if (item == 0) {
                                // Do nothing
                            } else if (item == 1) {
                                // Special case for 'Default' ringtone
                                if (defaultUri != null) {
                                    // The default sound has no manager index, so it is fetched
                                    // directly and kept so it can be stopped later.
                                    Ringtone ringtone = RingtoneManager.getRingtone(context,
                                            defaultUri);
                                    if (ringtone != null) {
                                        defaultPreview[0] = ringtone;
                                        ringtone.play();
                                    }
                                }
                            } else {
                                // Tapping row 5, for example, plays manager ringtone 3.
                                ringtoneManager.getRingtone(item - 2).play();
                            }
                        })
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    AlertDialog dialog2 = (AlertDialog) dialog1;
                    // The result comes from the list's checked position, not from the last tap.
                    // The cast expects the builder to produce an androidx AlertDialog.
                    int item = dialog2.getListView().getCheckedItemPosition();
                    if (listener != null) {
                        if (item == 0) {
                            listener.onRingtoneSelected(null);
                        } else if (item == 1) {
                            listener.onRingtoneSelected(defaultUri);
                        } else {
                            listener.onRingtoneSelected(ringtoneManager.getRingtoneUri(item - 2));
                        }
                        // The channels are deleted only when a listener is set, and only after it
                        // has been notified.
                        NotificationHelper.deleteChannelsByType(channelName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog13, which) -> {
                })
                .create();

        // This runs on every dismissal, whether from OK, Cancel or outside, and releases both
        // preview sounds and the merged cursor.
        dialog.setOnDismissListener(dialog14 -> {
            ringtoneManager.stopPreviousRingtone();
            if (defaultPreview[0] != null) {
                defaultPreview[0].stop();
                defaultPreview[0] = null;
            }
            fullCursor.close();
        });

        return dialog;
    }

    public static RingtonePickerDialog create(Context context, Uri currentRingtone,
                                               String channelName, OnRingtoneSelectedListener listener) {
        return new RingtonePickerDialog(context, currentRingtone, channelName, listener);
    }

    private static int findSelectedIndex(RingtoneManager ringtoneManager, Uri currentRingtone,
                                         Cursor fullCursor) {
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null current sound keeps row 0 (silent), and the default URI selects row 1. Otherwise
        // a match at manager index i selects row i + 2, and no match leaves row 0 checked.
        int selectedPosition = 0;
        if (currentRingtone != null) {
            if (currentRingtone.equals(defaultUri)) {
                selectedPosition = 1;
            } else {
                // The loop bound is the merged count, which is two more than the manager's count.
                // URIs read past the end are skipped by the null check.
                for (int i = 0; i < fullCursor.getCount(); i++) {
                    Uri ringtoneUri = ringtoneManager.getRingtoneUri(i);
                    if (ringtoneUri != null && ringtoneUri.equals(currentRingtone)) {
                        selectedPosition = i + 2;
                        break;
                    }
                }
            }
            fullCursor.moveToFirst();
        }
        return selectedPosition;
    }

    private static Cursor buildSilentCursor(RingtoneManager ringtoneManager) {
        Cursor ringtoneCursor = ringtoneManager.getCursor();
        String nameColumnName = ringtoneCursor.getColumnName(RingtoneManager.TITLE_COLUMN_INDEX);
        String idColumnName = ringtoneCursor.getColumnName(RingtoneManager.ID_COLUMN_INDEX);
        String uriColumnName = ringtoneCursor.getColumnName(RingtoneManager.URI_COLUMN_INDEX);

        MatrixCursor cursor = new MatrixCursor(new String[]{idColumnName,
                nameColumnName,
                uriColumnName});
        // The URI column is null, so the silent row carries no sound.
        cursor.addRow(new Object[]{null, RenlenixApplication.getAppContext().getText(R.string.silent),
                null});

        return cursor;
    }
}
