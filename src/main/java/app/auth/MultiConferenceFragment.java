/*
 * Hosts one Jitsi Meet conference view and joins or drops a meeting depending on whether
 * ConferenceManager's listener reports this fragment as the active one. A factory method stores a
 * random fragment id and the serialized meeting data in the arguments, and onCreate restores both.
 * onCreateView then either starts the conference once and begins listening for Jitsi broadcasts,
 * or leaves the conference and removes the fragment. Join and termination broadcasts update
 * conferenceJoined and are passed on to the shared listener, while host lifecycle, permission and
 * activity-result callbacks are forwarded to JitsiMeetActivityDelegate.
 */
package app.auth;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.call.ConferenceManager;
import json.buffer.JsonBuffer;
import app.chat.model.RoomConnectionInfo;
import app.chat.model.RoomInfo;

import com.renlenix.utils.DebugLogger;

import java.util.HashMap;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.BroadcastReceiver;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetView;

public class MultiConferenceFragment extends Fragment {

    /**
     * Argument keys; each factory writes the id and at most one of the two data keys.
     */
    private static final String FRAGMENT_ID_KEY = "FRAGMENT_ID";
    private static final String MEETING_DATA_KEY = "MEETING_DATA";
    private static final String MEETING_DATA_V2_KEY = "MEETING_DATA_V2";
    private BroadcastReceiver broadcastReceiver;
    private RoomConnectionInfo meetingData;
    private RoomInfo meetingDataV2;
    private JitsiMeetView jitsiMeetView;
    private String fragmentId;
    /**
     * Written from the broadcast handlers and read through isConferenceJoined; volatile makes each
     * write visible to reads on other threads.
     */
    private volatile boolean conferenceJoined;
    /**
     * Set once the conference has been started from onCreateView; because the instance is
     * retained, it survives view recreation and blocks a second join.
     */
    private boolean conferenceStarted;

    public MultiConferenceFragment() {
        // Retaining the instance keeps jitsiMeetView, the parsed meeting data and
        // conferenceStarted across activity recreation instead of rebuilding them from the
        // arguments.
        setRetainInstance(true);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        // Listens for every Jitsi broadcast type, though handleBroadcastIntent acts only on join
        // and termination.
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            intentFilter.addAction(type.getAction());
        }

        // With no activity yet the receiver is not registered, and no conference events reach this
        // fragment.
        if(getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private boolean isAttachedAndReady() {
        // All five checks must pass; used so the termination callback reaches the listener only
        // while the fragment still has a live view in an activity.
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    /**
     * If serialization throws, the stack trace is printed and the data key is left out. onCreate then
     * finds no payload and logs the missing data.
     */
    public static MultiConferenceFragment newInstance(@androidx.annotation.NonNull RoomConnectionInfo meetingData) {
        Bundle args = new Bundle();
        // A fresh random id per instance; onCreateView compares it with the listener's active
        // fragment id.
        args.putString(FRAGMENT_ID_KEY, UUID.randomUUID().toString());

        try {
            args.putString(MEETING_DATA_KEY, meetingData.serialize(new JsonBuffer()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MultiConferenceFragment fragment = new MultiConferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same contract as newInstance, but the data is a RoomInfo stored under the V2 key. The given
     * view is reused instead of being created in onCreateView.
     */
    public static MultiConferenceFragment newInstanceWithView(@androidx.annotation.NonNull RoomInfo meetingData, JitsiMeetView jitsiMeetView) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ID_KEY, UUID.randomUUID().toString());

        try {
            args.putString(MEETING_DATA_V2_KEY, meetingData.serialize(new JsonBuffer()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MultiConferenceFragment fragment = new MultiConferenceFragment(jitsiMeetView);
        fragment.setArguments(args);
        return fragment;
    }

    private void handleBroadcastIntent(Intent intent) {
        if (intent != null) {
            // Types other than join and termination fall through the switch unhandled, and a null
            // type is dropped.
            BroadcastEvent event = new BroadcastEvent(intent);
            BroadcastEvent.Type type = event.getType();

            if (type != null) {
                switch (type) {
                    case CONFERENCE_JOINED:
                        onConferenceJoined(event.getData());
                        break;
                    case CONFERENCE_TERMINATED:
                        onConferenceTerminated(event.getData());
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the Jitsi delegate the host is going away before the receiver is unregistered.
        JitsiMeetActivityDelegate.onHostDestroy(getActivity());

        if(getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
    }

    protected void onConferenceJoined(HashMap<String, Object> extraData) {
        // The flag is set before the listener is called, so the listener already sees
        // isConferenceJoined return true.
        conferenceJoined = true;

        if(ConferenceManager.getInstance().getListener() != null) {
            ConferenceManager.getInstance().getListener().onConferenceJoined();
        }
    }

    protected void onConferenceTerminated(HashMap<String, Object> extraData) {
        // The flag is cleared even when the fragment is no longer attached; only the listener
        // notification depends on isAttachedAndReady.
        conferenceJoined = false;

        if(ConferenceManager.getInstance().getListener() != null) {
            if(isAttachedAndReady()) {
                ConferenceManager.getInstance().getListener().onConferenceTerminated(extraData);
            }
        }
    }

    public void removeFromActivity() {
        if(getActivity() != null) {
            // commit schedules the removal rather than running it immediately.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause is not overridden, so the delegate hears of a pause only when the fragment
        // stops.
        JitsiMeetActivityDelegate.onHostPause(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JitsiMeetActivityDelegate.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    public JitsiMeetView getJitsiMeetView() {
        return jitsiMeetView;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            Exception exception = null;
            fragmentId = bundle.getString(FRAGMENT_ID_KEY);
            try {
                // Each payload is parsed in its own try, so a failure in one does not skip the
                // other; exception keeps only the last failure and is printed only when both
                // payloads are missing.
                String data = bundle.getString(MEETING_DATA_KEY);
                if(data != null) meetingData = new RoomConnectionInfo(new JsonBuffer(data));
            } catch (Exception e) {
                exception = e;
            }

            try {
                String data = bundle.getString(MEETING_DATA_V2_KEY);
                if(data != null) meetingDataV2 = new RoomInfo(new JsonBuffer(data));
            } catch (Exception e) {
                exception = e;
            }

            if(meetingData == null && meetingDataV2 == null) {
                DebugLogger.d("Missing multi-conference data");
                if(exception != null) {
                    exception.printStackTrace();
                }
            }
        }

        // Created here but registered only in onCreateView, and only for the active fragment.
        broadcastReceiver = new BroadcastReceiver(getActivity()) {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcastIntent(intent);
            }
        };
    }

    public boolean isConferenceJoined() {
        return conferenceJoined;
    }

    public void joinMeeting(@NotNull RoomConnectionInfo meetingData) {
        // Uses the view held by this fragment, so it must run after onCreateView has created or
        // kept jitsiMeetView.
        ConferenceManager.getInstance().startConference(meetingData, getJitsiMeetView());
    }

    public void joinMeetingV2(@NotNull RoomInfo meetingData) {
        ConferenceManager.getInstance().startConferenceFromInfo(meetingData, getJitsiMeetView());
    }

    public void leaveMeeting() {
        ConferenceManager.getInstance().leaveConference();
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull final LayoutInflater inflater, @androidx.annotation.Nullable final ViewGroup container, @androidx.annotation.Nullable final Bundle savedInstanceState) {
        // A view passed to newInstanceWithView is kept and given the current activity as its
        // context; otherwise a new view is built for this activity.
        if(jitsiMeetView == null) {
            jitsiMeetView = new JitsiMeetView(getActivity());
        } else {
            jitsiMeetView.setReactRootViewContext(getActivity());
        }

        // The first fragment to create its view becomes the listener's conference fragment; later
        // ones do not replace it.
        if(ConferenceManager.getInstance().getListener() != null && ! ConferenceManager.getInstance().getListener().hasConferenceFragment()) {
            ConferenceManager.getInstance().getListener().setConferenceFragment(this);
        }

        // Example: the listener's active id equals this fragmentId and conferenceStarted is false,
        // so the receiver is registered and, with meetingData set, joinMeeting runs; with both
        // payloads null nothing is joined. On a later view recreation conferenceStarted is already
        // true and nothing repeats.
        if(ConferenceManager.getInstance().getListener() != null && ConferenceManager.getInstance().getListener().isActiveFragment(fragmentId)) {
            if(!conferenceStarted) {
                conferenceStarted = true;
                registerBroadcastReceiver();

                // RoomConnectionInfo takes precedence if both payloads are present.
                if(meetingData != null) {
                    joinMeeting(meetingData);
                } else if(meetingDataV2 != null) {
                    joinMeetingV2(meetingDataV2);
                }
            }
        } else {
            // A fragment that is not the active one, or any fragment when there is no listener,
            // ends the shared conference and removes itself, yet still returns its view for this
            // pass.
            ConferenceManager.getInstance().leaveConference();
            removeFromActivity();
        }

        return jitsiMeetView;
    }

    /**
     * Used by newInstanceWithView to hand over an existing view; it retains the instance just like
     * the no-argument constructor.
     */
    public MultiConferenceFragment(JitsiMeetView jitsiMeetView) {
        setRetainInstance(true);
        this.jitsiMeetView = jitsiMeetView;
    }
}
