/*
 * Lists what a session offers its users: whether it is active or ready, sending events once ready,
 * a credentials snapshot, the two sync timestamps, the session id and disposal.
 */
package app.session;

import app.api.contract.PhpEvent;
import app.attachment2.AesGcmCipher;

public interface Session {
    boolean isActive();

    boolean isReady();

    AesGcmCipher.Credentials2 createAuthParams();

    String getNewsfeedTimestamp();

    String getActivitySinceTimestamp();

    boolean sendEvent(PhpEvent event);

    void dispose();

    String getSessionId();

    void setActivitySinceTimestamp(String activitySinceTimestamp);

    void setNewsfeedTimestamp(String newsfeedTimestamp);

    void setApiKey(String apiKey);

    String getPendingToken();
}
