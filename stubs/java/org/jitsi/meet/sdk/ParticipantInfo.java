// Stand-in for org.jitsi.meet.sdk.ParticipantInfo of the Jitsi Meet SDK (not served by any
// registry): one participant of the current conference.
package org.jitsi.meet.sdk;

public class ParticipantInfo {
    public String id;
    public String displayName;
    public boolean isLocal;

    @Override
    public String toString() {
        return "ParticipantInfo{" + displayName + (isLocal ? ", local" : "") + "}";
    }
}
