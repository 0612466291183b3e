// Stand-in for org.jitsi.meet.sdk.JitsiMeetView of the Jitsi Meet SDK fork (not served by any
// registry). The real view runs the conference in React Native with audio and video; this one is
// a plain FrameLayout that joins and leaves without media: join sends CONFERENCE_WILL_JOIN and
// CONFERENCE_JOINED as local broadcasts, leave (or a hang-up broadcast) CONFERENCE_TERMINATED, and
// a mute request comes back as AUDIO_MUTED_CHANGED / VIDEO_MUTED_CHANGED, as the SDK does. In place
// of the SDK's conference screen it shows the other participants' names and, at the bottom, the
// toolbox that the app asks to keep shown (toolbox.alwaysVisible): mute and hang up, as the SDK's
// own controls do (the app's call screen removes its own layout once the call is established). The
// conference server's rooms are kept here (who is in which room), for the clients of this process
// and for a participant that joins from another device (joinFromOtherDevice).
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    private boolean audioMuted;
    private final TextView others;
    private final Button mute;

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
                    showMuted(intent.getBooleanExtra("muted", false));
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
        setBackgroundColor(0xFF263238);
        others = new TextView(context);
        others.setTextColor(Color.WHITE);
        others.setTextSize(22);
        others.setGravity(Gravity.CENTER);
        addView(others, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout toolbox = new LinearLayout(context);
        toolbox.setGravity(Gravity.CENTER);
        toolbox.setPadding(0, 0, 0, 48);
        mute = new Button(context);
        mute.setTextColor(Color.WHITE);
        mute.setOnClickListener(v -> {
            showMuted(!audioMuted);
            HashMap<String, Object> data = new HashMap<>();
            data.put("muted", audioMuted);
            send(BroadcastEvent.Type.AUDIO_MUTED_CHANGED, data);
        });
        showMuted(false);
        Button hangUp = new Button(context);
        hangUp.setText("Hang up");
        hangUp.setTextColor(Color.WHITE);
        hangUp.setBackgroundColor(0xFFD32F2F);
        hangUp.setOnClickListener(v -> leave());
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gap.setMargins(24, 0, 24, 0);
        toolbox.addView(mute, gap);
        toolbox.addView(hangUp, gap);
        addView(toolbox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void showMuted(boolean muted) {
        audioMuted = muted;
        mute.setText(muted ? "Unmute" : "Mute");
        mute.setBackgroundColor(muted ? 0xFFF57C00 : 0xFF546E7A);
    }

    /** Names the other participants of this view's room, as the SDK's tiles do. */
    private void showOthers() {
        List<String> names = participants();
        names.remove(localName());
        others.setText(String.join(", ", names));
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
        showMuted(options.getAudioMuted());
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
        JitsiMeetView view = joinedView;
        if (view != null && room != null && room.equals(view.options.getRoom())) {
            view.post(view::showOthers);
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
