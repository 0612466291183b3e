/*
 * Schedules and cancels the service's timed wake-ups, each named by an AlarmType whose action
 * string becomes the intent the service receives. Most types go through AlarmManager on the
 * elapsed-realtime clock with a PendingIntent from RenlenixApplication. Reconnect is instead a
 * short delayed Runnable on a Handler that starts the service directly. A set of active types,
 * shared by startAlarm, stopAlarm and isStarted, lets three of the types refuse a second start
 * until they are stopped. startAlarm and stopAlarm synchronize on the scheduler itself, while the
 * active set is guarded by its own monitor.
 */
package com.renlenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.DebugLogger;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

//This class handle the timers for various operations in the spotbroService
public class AlarmScheduler {

	/**
	 * 1 * 60 * 1000 = 60,000 ms; it is the EventResponseTimeout delay and the unit for the
	 * background disconnect delay.
	 */
	private static final long ONE_MINUTE_MS = 1 * 60 * 1000;

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, used as both the first delay and the repeat interval of
	 * InexactReConnection.
	 */
	private static final long RECONNECT_INTERVAL_MS = 30 * 60 * 1000;
	private static final long EVENT_RESPONSE_TIMEOUT_MS = 10 * 1000; // 10sec
	/**
	 * Delay for Reconnect, which is posted to the Handler rather than AlarmManager.
	 */
	private static final long RECONNECT_DELAY_MS = 250;
	private static final long BACKGROUND_DISCONNECT_DELAY_MS = 5 * ONE_MINUTE_MS; //5min lapse to disconnect if background and non observed

	/**
	 * Types currently flagged as started; only EventResponseTimeout, Reconnect and
	 * BackgroundDisconnection add themselves, so isStarted is false for every other type.
	 */
	private final Set<AlarmType> activeAlarms = new HashSet<>();
	/**
	 * Bound to the constructing thread's looper; it runs the Reconnect runnable, and
	 * stopAlarm(Reconnect) clears everything pending on it.
	 */
	private Handler handler = null;
	private Context context;

	/**
	 * Each constant carries its intent action string, and toString returns that string, so logs
	 * and fromAction both work on actions.
	 */
	public enum AlarmType {
		Start("com.renleNix.service.alarm.ACTION_START"),
		Reconnect("com.renleNix.service.alarm.RECONNECT"),
		EventResponseTimeout("com.renleNix.service.alarm.EVENT_RESPONSE_TIMEOUT"),
		BackgroundDisconnection("com.renleNix.service.alarm.ACTION_BACKGROUND_DISCONNECTION"),
		ObserverConnected("com.renleNix.service.alarm.ACTION_OBSERVER_CONNECTED"),
		InexactReConnection("com.renleNix.service.alarm.ACTION_INEXACT_RECONNECT"),
		DatabaseClean("com.renleNix.service.alarm.ACTION_DATABASE_CLEAN"),
		none("none");

		private String action;
		AlarmType(String action) {
			this.action = action;
		}

		public String getAction() {
			return action;
		}

		@Override
		public String toString() {
			return getAction();
		}

		/**
		 * Reverse lookup by action string; a null or unknown action yields none instead of
		 * throwing as valueOf would.
		 */
		static public AlarmType fromAction(String action) {
			if (Start.toString().equals(action)) {
				return Start;
			} else if (Reconnect.toString().equals(action)) {
				return Reconnect;
			} else if (EventResponseTimeout.toString().equals(action)) {
				return EventResponseTimeout;
			} else if (BackgroundDisconnection.toString().equals(action)) {
				return BackgroundDisconnection;
			} else if (ObserverConnected.toString().equals(action)) {
				return ObserverConnected;
			} else if (InexactReConnection.toString().equals(action)) {
				return InexactReConnection;
			} else if (DatabaseClean.toString().equals(action)) {
				return DatabaseClean;
			}
			return none;
		}
	};
	//============================================

	public AlarmScheduler(Context context) {
		this.context = context;

		//Handler on the current thread's looper, preparing one if needed
		try {
			// new Handler() throws a RuntimeException on a thread without a Looper, so the catch
			// prepares one for this thread and retries.
			handler = new Handler();
		} catch (Exception e) { e.printStackTrace();
			Looper.prepare();
			handler = new Handler();
		}
	}

	//============================================

	public static void scheduleExactAlarm(Context context, long  millis, PendingIntent pendingIntent) {
		// millis is a delay from now on the elapsed-realtime clock, so wall-clock changes do not
		// move it; millis = 5000 fires five seconds later and wakes the device.
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Without the alarm service, nothing is scheduled and the caller is not told.
		if (am == null) return;

		// On API 23 and up the AllowWhileIdle variant lets the alarm fire while the device is
		// dozing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millis, pendingIntent);
		} else {
			am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millis, pendingIntent);
		}
	}

	public boolean isStarted(AlarmType alarmType) {
		synchronized (activeAlarms) {
			return activeAlarms.contains(alarmType);
		}
	}

	/**
	 * Stopping first clears the active flag, so the already-started guards in startAlarm do not
	 * reject the new start.
	 */
	public void restartAlarm(AlarmType alarmType) {
		stopAlarm(alarmType);
		startAlarm(alarmType);
	}

	/**
	 * Idempotent in both directions; the nested isStarted call takes the same monitor again, which
	 * Java allows.
	 */
	public void setStarted(AlarmType alarmType, boolean isStarted) {
		synchronized (activeAlarms) {
			if (isStarted) {
				if (!isStarted(alarmType)) {
					activeAlarms.add(alarmType);
				}
			} else {
				activeAlarms.remove(alarmType);
			}
		}
	}

	/**
	 * Each case builds the service PendingIntent for the type's action and returns early if none
	 * is made; an already-started type is only logged here, and per-type guards decide whether to
	 * continue.
	 */
	public synchronized void startAlarm(final AlarmType alarmType) {
		DebugLogger.debug("alarm: " + alarmType.toString());

		if (isStarted(alarmType)) DebugLogger.debug("This alarm is already started!??");

		switch (alarmType) {
			// First fires one interval from now and then roughly every interval after; inexact, so
			// the system may batch it, and it is never added to the active set.
			case InexactReConnection: //repeats roughly every 30 minutes
			{
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				DebugLogger.debug("Starting INEXACT ReConnection alarm, interval: 15 min aprox");
				am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + RECONNECT_INTERVAL_MS, RECONNECT_INTERVAL_MS, pending);
				break;
			}

			case ObserverConnected:
			{
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// A delay of -1 ms puts the trigger time in the past, so AlarmManager delivers it
				// right away.
				long interval = -1;

				DebugLogger.debug("Starting ObserverConnected alarm, interval: " + interval);
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pending);
				break;
			}

			case EventResponseTimeout:
			{
				// Refuses a second start while flagged, so only one timeout is pending until
				// stopAlarm clears the flag.
				if (isStarted(alarmType)) {DebugLogger.warning("WARNING EventResponseTimeout alarm already started "); return;}

				setStarted(alarmType, true);

				//create alarm
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				//start alarm
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				DebugLogger.debug("Starting EventResponseTimeout alarm, interval: " + ONE_MINUTE_MS);
				// Fires 60,000 ms after now.
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ONE_MINUTE_MS, pending);
			}
			break;

			case Reconnect:
			{
				// The runnable below never clears this flag, so later starts are refused until
				// stopAlarm(Reconnect) runs.
				if (isStarted(alarmType)) {DebugLogger.warning("WARNING Reconnect alarm already started "); return;}

				setStarted(alarmType, true);

				DebugLogger.debug("Starting Reconnect alarm, interval: " + RECONNECT_DELAY_MS);
				// A plain delayed post, not an AlarmManager alarm, so it only runs if this process
				// and looper are still alive after 250 ms.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//starts the service with the reconnect action
						RenlenixApplication.startRenleNixService(context, alarmType.getAction());
					}
				}, RECONNECT_DELAY_MS);
			}
			break;

			case BackgroundDisconnection:
			{
				//create alarm
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				//start alarm
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				DebugLogger.debug("Starting BackgroundDisconnection alarm, interval: " + BACKGROUND_DISCONNECT_DELAY_MS);
				// 5 * 60,000 = 300,000 ms from now.
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + BACKGROUND_DISCONNECT_DELAY_MS, pending);

				// The flag is set only after scheduling, so it stays clear when no PendingIntent
				// could be made.
				setStarted(alarmType, true);
			}
			break;

			case Start:
			{
				//create alarm
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				//start alarm
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				DebugLogger.debug("Starting Start");
				int delay = 5;
				// delay * 1000 = 5,000 ms from now.
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (delay * 1000), pending);
			}
			break;

			case DatabaseClean:
			{
				//first stop any running alarm
				this.stopAlarm(alarmType);

				//create alarm
				PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
				if (pending == null) return;

				//start alarm
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				//Get the current hour of day ...
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);

				//... if hour is bigger than 8, then run about 2 hours after next midnight, otherwise right away
				long interval = 0;
				// Example: at 20h, remaining = 4 and interval = 6 hours, about 02:00 plus the
				// current minutes; at 9h it is 17 hours; at 8h or earlier it is 0, so it runs at
				// once.
				if (hour > 8) {
					int remaining =  24 - hour;
					// Computed in int; the largest case, 17 * 3,600,000 = 61,200,000, fits before
					// it is widened to long.
					interval = (remaining + 2) * 1000 * 60 * 60;
				}

				DebugLogger.debug("Starting Database alarm, interval: " + interval);
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pending);
			}
			break;

			// Only none reaches this branch, since every other constant has its own case.
			default:
				//This should not happen
				DebugLogger.error("Unhandled AlarmType!" + alarmType.toString() + ", " + 2);
				break;
		}
	}

	public synchronized void stopAlarm(AlarmType alarmType) {
		DebugLogger.verbose("alarm: " + alarmType.toString());

		/* RECONNECT is handled differently as is set by a delayed handled */
		setStarted(alarmType, false);
		// A null token removes every callback and message on this handler, not only the reconnect
		// runnable.
		if (alarmType == AlarmType.Reconnect) handler.removeCallbacksAndMessages(null);

		//create alarm
		PendingIntent pending = RenlenixApplication.createServicePendingIntent(context, alarmType.getAction());
		if (pending == null) return;

		//cancel
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// AlarmManager.cancel removes scheduled alarms whose intent matches this one.
			am.cancel(pending);
		}

		// Also cancels the PendingIntent itself, so it can no longer be sent.
		pending.cancel();
	}

	/**
	 * Stops both the delayed reconnect and the response timeout.
	 */
	public void stopReconnectAlarms() {
		DebugLogger.debug("");
		stopAlarm(AlarmType.Reconnect);
		stopAlarm(AlarmType.EventResponseTimeout);
	}

}
