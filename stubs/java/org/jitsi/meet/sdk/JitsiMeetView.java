// Stand-in for org.jitsi.meet.sdk.JitsiMeetView of the Jitsi Meet SDK fork (not served by any
// registry). The real view runs the conference in React Native with audio and video; this one is
// an empty FrameLayout that joins and leaves without media: join sends CONFERENCE_WILL_JOIN and
// CONFERENCE_JOINED as local broadcasts, leave (or a hang-up broadcast) CONFERENCE_TERMINATED, and
// a mute request comes back as AUDIO_MUTED_CHANGED / VIDEO_MUTED_CHANGED, as the SDK does. The
// conference server's rooms are kept here (who is in which room), for the clients of this process
// and for a participant that joins from another device (joinFromOtherDevice).
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JitsiMeetView extends FrameLayout {

    /** The view in a conference now (one at a time, as in the SDK). */
    static JitsiMeetView joinedView;

    /** The conference server's rooms: room name -> display names of its participants. */
    private static final Map<String, List<String>> rooms = new HashMap<>();

    private JitsiMeetConferenceOptions options;
    private boolean joined;

    private final android.content.BroadcastReceiver commands = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!joined || joinedView != JitsiMeetView.this) {
                return; // the commands go to the conference in progress (the newest join)
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("muted", intent.getBooleanExtra("muted", false));
            switch (intent.getAction()) {
                case BroadcastIntentHelper.HANG_UP:
                    leave();
                    break;
                case BroadcastIntentHelper.SET_AUDIO_MUTED:
                    send(BroadcastEvent.Type.AUDIO_MUTED_CHANGED, data);
                    break;
                case BroadcastIntentHelper.SET_VIDEO_MUTED:
                    send(BroadcastEvent.Type.VIDEO_MUTED_CHANGED, data);
                    break;
            }
        }
    };

    public JitsiMeetView(Context context) {
        super(context);
    }

    /** The fork moves a prepared view to the activity that shows it. */
    public void setReactRootViewContext(Context context) {
    }

    public JitsiMeetConferenceOptions getOptions() {
        return options;
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (options == null) {
            return;
        }
        if (joined) {
            leave();
        }
        this.options = options;
        HashMap<String, Object> data = new HashMap<>();
        data.put("url", conferenceUrl());
        send(BroadcastEvent.Type.CONFERENCE_WILL_JOIN, data);
        joined = true;
        joinedView = this;
        enter(options.getRoom(), localName());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastIntentHelper.HANG_UP);
        filter.addAction(BroadcastIntentHelper.SET_AUDIO_MUTED);
        filter.addAction(BroadcastIntentHelper.SET_VIDEO_MUTED);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(commands, filter);
        send(BroadcastEvent.Type.CONFERENCE_JOINED, data);
    }

    public void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        if (joinedView == this) {
            joinedView = null;
        }
        synchronized (rooms) {
            List<String> in = rooms.get(options.getRoom());
            if (in != null) {
                in.remove(localName());
            }
        }
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(commands);
        HashMap<String, Object> data = new HashMap<>();
        data.put("url", conferenceUrl());
        send(BroadcastEvent.Type.CONFERENCE_TERMINATED, data);
    }

    public void dispose() {
        leave();
        options = null;
    }

    /** A participant on another device (e.g. the callee's phone) joins a room of the conference server. */
    public static void joinFromOtherDevice(String room, String displayName) {
        enter(room, displayName);
    }

    private static void enter(String room, String name) {
        synchronized (rooms) {
            rooms.computeIfAbsent(room, r -> new ArrayList<>()).add(name);
        }
    }

    /** The display names of the participants in this view's room, this view's own among them. */
    List<String> participants() {
        synchronized (rooms) {
            List<String> in = options == null ? null : rooms.get(options.getRoom());
            return in == null ? new ArrayList<>() : new ArrayList<>(in);
        }
    }

    String localName() {
        return options.getUserInfo() == null ? null : options.getUserInfo().getDisplayName();
    }

    private String conferenceUrl() {
        String server = options.getServerURL() == null ? "" : options.getServerURL().toString();
        return options.getRoom() == null ? server : server + "/" + options.getRoom();
    }

    private void send(BroadcastEvent.Type type, HashMap<String, Object> data) {
        LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .sendBroadcast(BroadcastEvent.buildIntent(type, data));
    }
}
