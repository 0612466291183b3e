/*
 * Runs a periodic license check for a logged-in user. On a login event, if the listener reports a
 * remote backend, a daemon timer is scheduled that calls ApiFacade.checkEmailAvailable with the
 * user name. It fires first once the interval since the listener's last check time has passed,
 * then every interval. Success responses store the current time through the listener, rejection
 * events call onLicenseInvalid, and a disconnect cancels the timer so the next login schedules it
 * again.
 */
package app.attachment2;

import app.api.facade.ApiFacade;
import app.net.command.CheckLicenseStatusFailure;
import app.net.command.CheckLicenseStatusResponse;
import app.net.http.Logger2;
import app.protocol.message.ValidateLicenseErrorResponse;
import app.protocol.message.ValidateLicenseResponse;
import app.session.Events;
import com.google.common.eventbus.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

public class LicenseChecker {

    public static final long SECONDS_PER_DAY = 86400;
    private static Logger2 logger = Logger2.getLogger(LicenseChecker.class);

    /**
     * Supplies the stored check time and the interval and receives the results; the interval must
     * be positive, because Timer rejects a zero or negative period.
     */
    public interface LicenseListener {
        public void recordCheckTime(long timestampMs);
        public long getLastCheckTime();
        public long getIntervalSeconds();
        public boolean isRemoteBackend();
        public void onLicenseInvalid();
    }

    private LicenseListener listener;
    private Timer licenseTimer;

    public LicenseChecker(LicenseListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a timer exists, so repeated logins don't stack checks. For example, an
     * interval of 86400 s and a last check 3,600,000 ms ago give a first run after 86,400,000 −
     * 3,600,000 = 82,800,000 ms. A last check time of 0, or any overdue one, gives a delay of 0.
     */
    private synchronized void scheduleLicenseCheck(String email, long intervalTimeSeconds) {
        if (licenseTimer == null) {
            long nowTimestampMs = System.currentTimeMillis();
            long lastCheckedTimestampMs = listener.getLastCheckTime();
            long intervalTimeMs = intervalTimeSeconds * 1000;
            long msToNextCheck = 0;

            long fromNowToNextInterval = lastCheckedTimestampMs + intervalTimeMs;
            if (nowTimestampMs < fromNowToNextInterval) {
                msToNextCheck = fromNowToNextInterval - nowTimestampMs;
            }

            logger.debug("License check:" +
                    "\nlastCheckedTimestampMs: " + lastCheckedTimestampMs +
                    "\nnowTimestampMs: " + nowTimestampMs +
                    "\nintervalTimeSeconds: " + intervalTimeSeconds +
                    "\nmsToNextCheck: " + msToNextCheck);

            // A daemon timer, so its thread does not keep the process alive.
            licenseTimer = new Timer(true);
            // With a period, Timer.schedule counts each run from the actual start of the previous
            // one, so a late run shifts all later runs.
            licenseTimer.schedule(new LicenseCheckTask(email), msToNextCheck, intervalTimeMs);
        }
    }

    private synchronized void cancelLicenseCheck() {
        if (licenseTimer != null) {
            licenseTimer.cancel();
            licenseTimer = null;
        }
    }

    private class LicenseCheckTask extends TimerTask {
        private String userEmail;

        public LicenseCheckTask(String email) {
            userEmail = email;
        }

        @Override
        public void run() {
            ApiFacade.getInstance().checkEmailAvailable(userEmail);
        }
    }

    @Subscribe
    public void onSessionClosed(Events.Disconnected event){
        cancelLicenseCheck();
    }

    @Subscribe
    public void onLicenseRejected(CheckLicenseStatusFailure ev) {
        // Only LICENSE_REJECTED marks the license invalid; other failure codes are ignored.
        if (ev.getErrno() == ErrorCodes.LICENSE_REJECTED) {
                if(listener != null)
                    listener.onLicenseInvalid();
        }
    }

    @Subscribe
    public void onCheckTimestamp(CheckLicenseStatusResponse ev) {
        // The time is recorded without a null check, so the listener must be set before any
        // response arrives.
        listener.recordCheckTime(System.currentTimeMillis());
    }

    @Subscribe
    public void onLicenseExpired(ValidateLicenseErrorResponse ev) {
        // Only code 28 counts as an invalid license here.
        if(ev.getData().getCode() == 28) {
            if(listener != null)
                listener.onLicenseInvalid();
        }
    }

    @Subscribe
    public void onCheckTimestampFromEvent(ValidateLicenseResponse ev) {
        listener.recordCheckTime(System.currentTimeMillis());
    }

    @Subscribe
    public void onBackendEvent(Events.LoggedIn event) {
        if (listener.isRemoteBackend()) {
            logger.debug("IS remote backend, check license");
            scheduleLicenseCheck(event.getUserName(), listener.getIntervalSeconds());
        } else {
            logger.debug("not remote backend");
        }
    }

    public void setListener(LicenseListener listener) {
        this.listener = listener;
    }
}
