// Stand-in for org.jitsi.meet.sdk.ParticipantsService of the Jitsi Meet SDK (not served by any
// registry): the participants of the joined conference's room (the local user first; the others,
// who joined the room elsewhere, as remote).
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
            List<String> names = view.participants();
            names.remove(view.localName());
            ParticipantInfo local = new ParticipantInfo();
            local.isLocal = true;
            local.displayName = view.localName();
            list.add(local);
            for (String name : names) {
                ParticipantInfo remote = new ParticipantInfo();
                remote.displayName = name;
                list.add(remote);
            }
        }
        callback.onReceived(list);
    }
}
