/*
 * Watches the contacts provider and forwards at most one ContactsChangedEvent to the service state
 * machine per ten minutes. Separately, startPhoneBookSync runs a background task that builds the
 * phone-number JSON, hashes it and uploads it only when the hash differs from the one stored in
 * the app database. The phoneBookTask field is shared by the outer class and the inner task, so
 * only one upload runs at a time.
 */
package com.renlenix.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import app.aidl.observer.event.ContactsChangedEvent;
import app.api.facade.ApiFacade;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.AppDatabase;
import com.renlenix.utils.ContactsHelper2;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;

public class ContactsObserver extends ContentObserver {

	/**
	 * 10 * 60 * 1000 = 600,000 ms minimum spacing between forwarded change events.
	 */
	private static final long MIN_SYNC_INTERVAL_MS = 10 * 60 * 1000; // 10min
	private Context context;
	private ServiceStateMachine stateMachine;
	/**
	 * Wall-clock time of the last forwarded change; starting at 0 means the first change is always
	 * forwarded.
	 */
	private long lastChangeTime = 0;
	/**
	 * Non-null while an upload task runs; cleared by the task's onPostExecute.
	 */
	private PhoneBookUploadTask phoneBookTask = null;

	//================================================================

	public ContactsObserver(ServiceStateMachine stateMachine, Context context) {
		// Passing no Handler means onChange is called directly instead of being posted to a
		// looper.
		super(null);
		this.stateMachine = stateMachine;
		this.context = context;
	}

	public static boolean hasContactsPermission()
	{
		return ContextCompat.checkSelfPermission(RenlenixApplication.getAppContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}
	/**
	 * Registration is silently skipped without READ_CONTACTS; failures are printed, not thrown.
	 */
	public static void registerObserver(Context context, ContactsObserver observer) {
		try {
			//check permission granted
			if (!hasContactsPermission()) {
				DebugLogger.debug("Permission NOT granted");
				return;
			}

			// false means changes reported only on descendant URIs are not delivered.
			context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, observer);
		} catch (Exception e) {e.printStackTrace();}
	}

	public static void unregisterObserver(Context context, ContactsObserver observer) {
		try {
			context.getContentResolver().unregisterContentObserver(observer);
		} catch (Exception e) {e.printStackTrace();}
	}


	/**
	 * Returns true when a new task starts and false when one is still running; the request is not
	 * queued.
	 */
	public boolean startPhoneBookSync() {
		if (phoneBookTask == null) {
			phoneBookTask = (PhoneBookUploadTask) new PhoneBookUploadTask(context, stateMachine.getDatabase()).execute();
			return true;
		}
		return false;
	}

	//================================================================

	@Override
	public void onChange(boolean selfChange) {
		DebugLogger.debug("onChange (" + selfChange + ")");

		//in case hasn't send a contact sync for 10min then send a contact sync.
		if (System.currentTimeMillis() - lastChangeTime > MIN_SYNC_INTERVAL_MS) {
			DebugLogger.debug("onChange filtered");

			if (stateMachine != null) {
				stateMachine.sendRequest(new ContactsChangedEvent());
			}

			lastChangeTime = System.currentTimeMillis();
		}
	}

	//================================================================

	class PhoneBookUploadTask extends AsyncTask<Void, Void, Void> {
		private Context context;
		private AppDatabase database;

		//================================================================

		PhoneBookUploadTask(Context context, AppDatabase dataBase) {
			this.database = dataBase;
			this.context = context;
		}

		//================================================================

		@Override
		protected Void doInBackground(Void... nothing) {
			DebugLogger.debug("running");
			try {
				//check if need to update backend
				String phoneBook = ContactsHelper2.getPhoneNumbersJson(this.context, this.database.getCountryCode(), 1000);
				// Hashes the JSON bytes in the platform default charset, so the stored digest
				// matches only when both the numbers and their encoding are unchanged.
				String phoneBookDigest = HashUtils.hashBytesToString(phoneBook.getBytes());
				String phoneBookDigestOnDB = this.database.getPhoneBookDigest();

				DebugLogger.debug("Phone book digest: " + phoneBookDigest);
				DebugLogger.debug("Phone book digest in DB: " + phoneBookDigestOnDB);

				//update backend
				boolean needsUpload = phoneBookDigestOnDB == null || phoneBookDigest.compareTo(phoneBookDigestOnDB) != 0;

				if (needsUpload) {
					DebugLogger.debug("Uploading phone book...");
					ApiFacade.getInstance().syncPhoneBook(phoneBook);
					// Stored only after syncPhoneBook returns without throwing, so a failed upload
					// is retried on the next run.
					database.storePhoneBookDigest(phoneBookDigest);
				}
			}
			catch (Exception e) {
				// Any failure is only logged; onPostExecute still runs and frees the slot.
				DebugLogger.error("Exception msg: " + e.getLocalizedMessage());
			}

			return null;
		}

		//================================================================

		@Override
		protected void onPostExecute(final Void result) {
			DebugLogger.debug("onPostExecute");
			// Runs on the main thread after doInBackground, so a later startPhoneBookSync can
			// start a new task.
			phoneBookTask = null;
		}
	}
}
