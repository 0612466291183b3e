// Stand-in for org.jitsi.meet.sdk.JitsiMeetActivity of the Jitsi Meet SDK fork (not served by any
// registry): an activity showing one JitsiMeetView (createJitsiView) that hears the view's
// broadcasts and calls the matching on... hooks (the view sits in a root layout, getRootView, that
// the subclass adds its own layouts to); a terminated conference closes it, as in the SDK.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renlenix.application.PermissionListener;

import java.util.HashMap;

public class JitsiMeetActivity extends AppCompatActivity implements JitsiMeetActivityInterface {

    private JitsiMeetView jitsiView;
    private FrameLayout rootView;

    private final android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastEvent event = new BroadcastEvent(intent);
            if (event.getType() == null) {
                return;
            }
            switch (event.getType()) {
                case CONFERENCE_WILL_JOIN:
                    onConferenceWillJoin(event.getData());
                    break;
                case CONFERENCE_JOINED:
                    onConferenceJoined(event.getData());
                    break;
                case CONFERENCE_TERMINATED:
                    onConferenceTerminated(event.getData());
                    break;
                case PARTICIPANT_JOINED:
                    onParticipantJoined(event.getData());
                    break;
                case PARTICIPANT_LEFT:
                    onParticipantLeft(event.getData());
                    break;
                case READY_TO_CLOSE:
                    onReadyToClose();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jitsiView = createJitsiView();
        rootView = new FrameLayout(this);
        rootView.addView(jitsiView);
        setContentView(rootView);
        IntentFilter filter = new IntentFilter();
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            filter.addAction(type.getAction());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // A subclass that does not join by itself gets no conference: the stand-in has no
        // options to read from the intent.
        extraInitialize();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        JitsiMeetActivityDelegate.onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    protected JitsiMeetView getJitsiView() {
        return jitsiView;
    }

    /** The fork's content root: the conference view, with the subclass's own layouts on top. */
    protected ViewGroup getRootView() {
        return rootView;
    }

    protected JitsiMeetView createJitsiView() {
        return new JitsiMeetView(this);
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (jitsiView != null) {
            jitsiView.join(options);
        }
    }

    public void leave() {
        if (jitsiView != null) {
            jitsiView.leave();
        }
    }

    /** True when the subclass joins by itself. */
    protected boolean extraInitialize() {
        return false;
    }

    protected void onConferenceWillJoin(HashMap<String, Object> data) {
    }

    protected void onConferenceJoined(HashMap<String, Object> data) {
    }

    protected void onConferenceTerminated(HashMap<String, Object> data) {
        finish();
    }

    protected void onParticipantJoined(HashMap<String, Object> data) {
    }

    protected void onParticipantLeft(HashMap<String, Object> data) {
    }

    protected void onReadyToClose() {
        finish();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
