/*
 * Builds an alert dialog that announces a new version of the app. The message is the app-name
 * notice, followed by a list of new features when one is given. The positive button sends the user
 * to the app's store listing, and the neutral button only closes the dialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

import java.util.List;

public class NewVersionDialog {
	public static AlertDialog create(final Context context, List<String> features) {
		String message = buildMessage(features);
		LayoutInflater inflater = (LayoutInflater) RenlenixApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.new_version_dialog, null);
		((TextView) view.findViewById(R.id.messageTextView)).setText(message);
		FontUtils.applyFont(view);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.sb_ic_logo_dialog);
		builder.setTitle(R.string.dlg_new_version_available_title);
		builder.setView(view);
		builder.setPositiveButton(R.string.dlg_new_version_available_positive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The market: URI is tried first. If no installed app can handle it,
						// startActivity throws ActivityNotFoundException and the catch opens the
						// store_url string instead.
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=com.example.messenger")));
						} catch (ActivityNotFoundException e) {
							// No store app installed: open the store page in a browser
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(RenlenixApplication.getAppContext().getString(
											R.string.store_url))));
						}
					}
				});
		// A null listener still closes the dialog on tap, because AlertDialog buttons dismiss by
		// default.
		builder.setNeutralButton(R.string.dlg_new_version_available_negative, null);

		return builder.create();
	}

	private static String buildMessage(List<String> features) {
		String message = RenlenixApplication.getAppContext().getString(
				R.string.dlg_new_version_available_msg,
				RenlenixApplication.getAppContext().getString(R.string.app_name));

		// An empty list leaves only the base message. For features ["A", "B"] the result is base +
		// "\n\n" + heading + "\n" + "\n A" + "\n B", so each feature sits on its own line after a
		// blank line.
		if (features.size() > 0) {
			message += "\n\n"
					+ RenlenixApplication.getAppContext().getString(R.string.new_features);

			if (features.size() > 0) {
				message += "\n";
			}

			for (String feature : features) {
				message += "\n " + feature;
			}
		}

		return message;
	}
}
