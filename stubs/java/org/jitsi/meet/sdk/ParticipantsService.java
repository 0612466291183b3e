// Stand-in for org.jitsi.meet.sdk.ParticipantsService of the Jitsi Meet SDK (not served by any
// registry): the participants of the joined conference. Without media only the local user is in
// it, once a view has joined.
package org.jitsi.meet.sdk;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsService {

    public interface ParticipantsInfoCallback {
        void onReceived(List<ParticipantInfo> participantsInfo);
    }

    private static final ParticipantsService instance = new ParticipantsService();

    public static ParticipantsService getInstance() {
        return instance;
    }

    public void retrieveParticipantsInfo(ParticipantsInfoCallback callback) {
        List<ParticipantInfo> list = new ArrayList<>();
        JitsiMeetView view = JitsiMeetView.joinedView;
        if (view != null) {
            ParticipantInfo local = new ParticipantInfo();
            local.isLocal = true;
            JitsiMeetConferenceOptions options = view.getOptions();
            local.displayName = options != null && options.getUserInfo() != null
                    ? options.getUserInfo().getDisplayName() : null;
            list.add(local);
        }
        callback.onReceived(list);
    }
}
