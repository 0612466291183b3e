/*
 * Runs the screen for a one-to-one audio or video call on top of a Jitsi Meet activity. It reads
 * the call's parameters from the launching Intent, shows a connecting or incoming overlay, and
 * asks the call API to start, accept, reject or end the call. Server replies and notifications
 * come in through onCallEventReceived, are posted to the main thread and routed by
 * dispatchCallEvent. They move a CallState machine from connecting through ringing and
 * establishing to established or terminating. Once participant polling finds a remote peer, the
 * overlay is removed to reveal the conference. Audio mode, speakerphone and the looping tones from
 * a shared SoundPool are chosen from callState and callMode, so a state change is normally
 * followed by applyAudioMode or playRingtone.
 */
package com.renlenix.spotbroslib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.call.CallManager;
import app.call.ConferenceManager;
import app.call.EventConstants;
import app.events.ResultListener;
import app.menu.ContextMenuHelper;
import app.menu.HeaderMenu;
import app.net.command.InternalFailedEvent;
import app.api.contract.Event;
import json.buffer.JsonBuffer;
import app.chat.model.Call2;
import app.chat.model.CallInvitation;
import app.chat.model.CallInvite2;
import app.chat.model.CallMessage;
import app.chat.model.CallToken;
import app.chat.model.RoomConnectionInfo;
import app.chat.model.StatusResponse;
import app.chat.model.UserProfile;
import app.protocol.message.CallRingError;
import app.protocol.message.CallRingOk;
import app.protocol.message.CallUpdateStatusErrorResponse;
import app.protocol.message.CallUpdateStatusRequest;
import app.protocol.message.CallUpdateStatusResponse;
import app.protocol.message.FetchMultiConferenceDataErrorResponse;
import app.protocol.message.FetchMultiConferenceDataResponse;
import app.protocol.message.GetMessageErrorResponse;
import app.protocol.message.GetMultiConferenceTokenErrorResponse;
import app.protocol.message.GetMultiConferenceTokenOkResponse;
import app.protocol.message.MeetAckRingErrorResponse;
import app.protocol.message.MeetAnswerCallErrorResponse;
import app.protocol.message.MeetAnswerCallF;
import app.protocol.message.MeetAnswerCallResponse;
import app.protocol.message.MeetAnswerNotification;
import app.protocol.message.MeetEndCallNotification;
import app.protocol.message.MeetHangUpNotification;
import app.protocol.message.MeetRingAckNotification;
import app.protocol.message.MeetRingCommandError;
import app.protocol.message.MeetRingCommandOkResponse;
import app.protocol.message.PhoneAbortedNotification;
import app.protocol.message.PhoneAcceptedNotification;
import app.protocol.message.PhoneBusyNotification;
import app.protocol.message.PhoneEndedNotification;
import app.protocol.message.PhoneRejectedNotification;
import app.protocol.message.PhoneRingAckNotification;
import app.net.http.TextFormat;

import com.facebook.react.bridge.WritableMap;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.UserCacheData;
import com.renlenix.database.UserSession;
import com.renlenix.service.ConnectivityReceiver;
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService;
import com.renlenix.service.IMBoxMeet.OngoingConferenceService;
import com.renlenix.spotbroslib.video.camera.CameraHelper;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.AudioHelper;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.ProximityWakeLock;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.ViewHelper;
import com.renlenix.utils.WindowUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jitsi.meet.sdk.AudioModeModule;
import org.jitsi.meet.sdk.BroadcastIntentHelper;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.jitsi.meet.sdk.ParticipantInfo;
import org.jitsi.meet.sdk.ParticipantsService;

/**
 * Subclasses JitsiMeetActivity, so the conference view sits under the call overlay. The activity
 * is registered with the API as a ResultListener in onCreate and passed as the listener in
 * requestAudioFocus.
 */
public class NewCallActivity extends JitsiMeetActivity implements ResultListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * The ordinal travels in EXTRA_MODE and readIntentExtras indexes values() with it, so
     * reordering these constants changes what senders' integers mean.
     */
    public enum CallMode {outgoing, incoming}

    /**
     * The ordinal is saved in onSaveInstanceState and restored by index in onCreate, so the order
     * of these constants matters for recreated instances. buildAudioModeSettings, playRingtone and
     * updateCallStatusText each switch on it.
     */
    private enum CallState {connecting, ringing, establishing, established, terminating}

    /**
     * In the shown code only busy and rejected change the terminating status text and take the
     * busy-tone path in onCallRejectedRemotely. none and aborted get the generic terminated text.
     */
    private enum HangupReason {none, aborted, rejected, busy, accepted}

    public static final int CALL_NOTIFICATION_ID = 2873405;

    /**
     * Intent extra keys read by readIntentExtras and onCreate. EXTRA_MODE carries a CallMode
     * ordinal, and EXTRA_CALL_VERSION picks the v1 or v2 server calls, defaulting to 1.
     */
    public static final String EXTRA_CALL_VERSION = "intent.extra.CALL_VERSION";
    public static final String EXTRA_MODE = "intent.extra.MODE";
    public static final String EXTRA_SB_CODE = "intent.extra.SB_CODE";
    public static final String EXTRA_CALL_ID = "intent.extra.CALL_ID";
    public static final String EXTRA_TOKEN = "intent.extra.TOKEN";
    public static final String EXTRA_REJECTED_CALL = "intent.extra.REJECTED_CALL";
    public static final String EXTRA_INCOMING_RING_DATA = "intent.extra.INCOMING_RING_DATA";
    public static final String EXTRA_VIDEO_CALL = "intent.extra.VIDEO_CALL";
    public static final String EXTRA_ACCEPTED_CALL = "intent.extra.ACCEPTED_CALL";

    /**
     * Only the value 1 selects the ...V1 API methods and relaxes the state checks in participant
     * handling; any other value takes the v2 branches.
     */
    private int callVersion;
    private CallMode callMode = CallMode.outgoing;
    /**
     * Null until onCreate calls setCallState(connecting). buildAudioModeSettings switches on it,
     * so a switch on it before that point would throw a NullPointerException.
     */
    private CallState callState;
    /**
     * Parsed only for version-2 incoming calls. It stays null when the extra is missing or fails
     * to parse; then onCreate joins no room from it and createJitsiView cannot look up a prepared
     * view by call id.
     */
    private CallMessage incomingRingData;
    /**
     * Call id plus join token. Outgoing calls get it from the server's ring reply, incoming calls
     * build it from the Intent, and a recreated activity restores it from the saved Bundle. Many
     * handlers do nothing while it is null.
     */
    private CallToken callData;
    /**
     * Set after the first ring-ok reply has joined the room, and holds that call's room id; a
     * later reply sees it non-null and does not join a second time.
     */
    private String ringCallId;
    private String sbCode;
    private UserCacheData userCacheData;
    /**
     * Started in onCreate. When it fires before cancelRingTimeout runs, the call is hung up with
     * server notification.
     */
    private Timer ringTimeoutTimer;
    /**
     * Zero until markCallEstablished stamps it; getCallDurationMillis reports 0 while it is zero.
     */
    private long callStartTime = 0;
    private Runnable hangupRunnable;
    /**
     * Set when this side sent its own hang-up to the server. onCallRejectedRemotely then ignores a
     * matching notification about the local user.
     */
    private boolean notifiedHangup;
    /**
     * Set when a peer ended a still-pending call; onConferenceTerminated then does not report the
     * end to the server again.
     */
    private boolean callEndedRemotely;
    /**
     * From EXTRA_VIDEO_CALL; for outgoing calls onCreate runs startCallWithMedia when it is set.
     */
    private boolean videoCall;

    /**
     * Created once by initAudioMode, which onCreate skips for a call already rejected, and
     * released in releaseCallResources.
     */
    private ProximityWakeLock proximityWakeLock;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Held as Object and cast back to AudioManager.OnModeChangedListener only behind SDK_INT >= S
     * checks, the level where that listener type exists. onDestroy needs this same instance to
     * remove it.
     */
    private Object modeChangedListener;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Bound to the looper of the constructing thread, the main thread for an activity. Event
     * dispatch, audio refreshes, tones and delayed hang-ups all run through it.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Kept apart from mainHandler so cancelRingTimeout can drop every pending timeout post without
     * clearing unrelated main-thread work.
     */
    private final Handler timeoutHandler = new Handler();

    /**
     * Request codes matched in onRequestPermissionsResult: a grant under one of them performs the
     * toggle that was waiting for it.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 101;
    private static final int AUDIO_PERMISSION_REQUEST = 100;
    private View callLayout;
    private TextureView previewTextureView;
    private TextView callStatusView;
    private TextView contactNameView;
    private ImageView lockImageView;
    private ImageView avatarImageView;
    private TextView lockDescriptionView;
    private CardView audioCircleCard;
    private CardView videoCircleCard;
    private CardView speakerCircleCard;
    private ProgressBar progressBar;
    private ImageView hangupButton;
    private ImageView acceptImageView;
    private ImageView callMessageImageView;
    /**
     * Optional controls. They are null when the inflated layout lacks them, and bindCallButtons
     * and disableCallButtons check for that before use.
     */
    private FrameLayout muteAudioFrame, muteVideoFrame, speakerFrame;

    private static final boolean FLAG_DISABLED = false;
    private static final boolean FLAG_ENABLED = true;
    private final int baseFlag = 1;

    /**
     * Two-second watchdog. If ParticipantsService does not answer in time, retrieveParticipants is
     * called again.
     */
    private Timer participantsTimer;
    private final Handler participantsHandler = new Handler();

    /**
     * UI flags. sendMuteBroadcasts pushes audioMuted and videoMuted into the conference. speakerOn
     * feeds buildAudioModeSettings and setAudioModeThen, and applyAudioMode overwrites it with the
     * value derived from state.
     */
    private boolean audioMuted = false;
    private boolean videoMuted = true;
    private boolean speakerOn = false;

    /**
     * Opened when the preview surface becomes available and released when that surface is
     * destroyed.
     */
    private Camera camera;

    /**
     * Time since markCallEstablished. For example, established at 10 000 ms and read at 75 000 ms
     * gives 65 000. finish() returns this value as the call_time result.
     */
    public long getCallDurationMillis() {
        return callStartTime != 0 ?
                System.currentTimeMillis() - callStartTime : 0;
    }

    /**
     * Teardown followed by finish. hangUpInternal calls it directly or posts it one second later.
     */
    private void endCallAndFinish() {
        releaseCallResources();
        finish();
    }

    /**
     * Looks up the optional mute, video and speaker controls, after the preview texture is set up.
     * Each control starts with its circle highlight hidden. The highlight's visibility is the
     * toggle state that the click handlers read and flip.
     */
    private void bindCallButtons() {
        muteAudioFrame = findViewById(R.id.muteAudioCallFrameLayout);
        ImageView audioCallImageView = findViewById(R.id.muteAudioCallImageView);
        muteVideoFrame = findViewById(R.id.muteVideoCallFrameLayout);
        ImageView videoCallImageView = findViewById(R.id.muteVideoCallImageView);
        speakerFrame = findViewById(R.id.speakerCallFrameLayout);
        ImageView speakerCallImageView = findViewById(R.id.speakerCallImageView);
        audioCircleCard = findViewById(R.id.circleAroundAudioCallCardView);
        videoCircleCard = findViewById(R.id.circleAroundVideoCallCardView);
        speakerCircleCard = findViewById(R.id.circleAroundSpeakerCallCardView);

        setupPreviewTexture();

        // Only each frame is null-checked; its circle card and image view are used as if present
        // whenever the frame is.
        if (muteAudioFrame != null) {
            audioCircleCard.setVisibility(View.INVISIBLE);
            muteAudioFrame.setVisibility(View.VISIBLE);
            audioCallImageView.setImageResource(R.drawable.ic_baseline_mic_off_24);
            muteAudioFrame.setOnClickListener(this::onMuteAudioClick);
        }
        if (muteVideoFrame != null) {
            videoCircleCard.setVisibility(View.INVISIBLE);
            muteVideoFrame.setVisibility(View.VISIBLE);
            videoCallImageView.setImageResource(R.drawable.ic_baseline_videocam_on_24);
            muteVideoFrame.setOnClickListener(this::onMuteVideoClick);
        }
        if (speakerFrame != null) {
            speakerCircleCard.setVisibility(View.INVISIBLE);
            speakerFrame.setVisibility(View.VISIBLE);
            speakerCallImageView.setImageResource(R.drawable.ic_baseline_speaker_on_24);
            speakerFrame.setOnClickListener(this::onSpeakerClick);
        }
    }

    /**
     * Called from both endCallAndFinish and onDestroy, so a call that ends through hangUpInternal
     * passes through it twice. It ends by forcing terminating, so later events and audio decisions
     * treat the call as over.
     */
    private void releaseCallResources() {
        cancelRingTimeout();
        stopSound();
        releaseProximityWakeLock();
        this.cancelParticipantsTimer();
        CallManager.resetAudioRouting();
        setCallState(CallState.terminating);
    }

    /**
     * Flips only the local audioMuted flag and its highlight. The conference learns of the flag
     * when sendMuteBroadcasts runs on establishment.
     */
    private void onMuteAudioClick(View v) {
        if (audioCircleCard.getVisibility() == View.VISIBLE) {
            audioCircleCard.setVisibility(View.INVISIBLE);
            audioMuted = false;
        } else {
            audioCircleCard.setVisibility(View.VISIBLE);
            audioMuted = true;
        }
    }

    /**
     * Goes through the camera permission check. The camera toggles at once when permission is held
     * or video is already on; otherwise it toggles from onRequestPermissionsResult after a grant.
     */
    private void onMuteVideoClick(View v) {
       ensureCameraPermission();
    }

    private void onSpeakerClick(View v) {
        ensureAudioPermission();
    }

    /**
     * RECORD_AUDIO is requested only when audioMuted is set and the permission is missing. In
     * every other case the speaker toggles immediately, and a grant under AUDIO_PERMISSION_REQUEST
     * toggles it later.
     */
    private void ensureAudioPermission(){
        if (audioMuted && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_REQUEST);
        } else {
            toggleSpeaker();
        }
    }

    /**
     * The prompt can only appear while video is muted, the case where the toggle would turn the
     * preview on; turning video off never asks.
     */
    private void ensureCameraPermission(){
        if (videoMuted && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            toggleCamera();
        }
    }

    /**
     * A visible speaker highlight means speaker on. After the flip, the Jitsi audio mode is set
     * first (2 or 3 by speakerOn), and only after it settles is applyAudioMode posted.
     * applyAudioMode replaces speakerOn with the state-derived value, so for incoming calls in
     * connecting, establishing or established the speaker is forced back off.
     */
    private void toggleSpeaker() {
        boolean speakerShowing;
        if (speakerCircleCard.getVisibility() == View.VISIBLE) {
            speakerCircleCard.setVisibility(View.INVISIBLE);
            speakerShowing = false;
        } else {
            speakerCircleCard.setVisibility(View.VISIBLE);
            speakerShowing = true;
        }
        speakerOn = speakerShowing;

        setAudioModeThen(() -> {
            postRefreshAudioMode();
        });
    }

    /**
     * Disables every call control that exists and sets its alpha to 0.5. Callers that still need
     * hang-up re-enable it with enableHangupButton, as the accept path and beginEstablishing do.
     */
    private void disableCallButtons() {
        if (hangupButton != null) {
            hangupButton.setEnabled(false);
            hangupButton.setAlpha(0.5f);
        }
        if (acceptImageView != null) {
            acceptImageView.setEnabled(false);
            acceptImageView.setAlpha(0.5f);
        }
        if (callMessageImageView != null) {
            callMessageImageView.setEnabled(false);
            callMessageImageView.setAlpha(0.5f);
        }
        if (muteAudioFrame != null) {
            muteAudioFrame.setEnabled(false);
            muteAudioFrame.setAlpha(0.5f);
        }
        if (muteVideoFrame != null) {
            muteVideoFrame.setEnabled(false);
            muteVideoFrame.setAlpha(0.5f);
        }
        if (speakerFrame != null) {
            speakerFrame.setEnabled(false);
            speakerFrame.setAlpha(0.5f);
        }
    }

    private void enableHangupButton() {
        if (hangupButton != null) {
            hangupButton.setEnabled(true);
            hangupButton.setAlpha(1f);
        }
    }

    /**
     * Result of buildAudioModeSettings: an AudioManager mode, the stream the volume keys control,
     * and the speakerphone flag.
     */
    static class AudioModeSettings {
        int mode;
        int streamType;
        boolean speakerOn;
    }

    /**
     * Runs once the Jitsi audio mode change resolves, is rejected, or is skipped because the
     * module is absent.
     */
    interface AudioModeCallback {
        void onComplete();
    }

    /**
     * Maps callState and callMode to audio settings, starting from normal mode and the current
     * speakerOn. For example, an incoming call in ringing gets MODE_RINGTONE on STREAM_RING with
     * the speaker forced on. The same call once establishing gets MODE_IN_COMMUNICATION on
     * STREAM_VOICE_CALL with the speaker forced off. An outgoing call keeps the user's speakerOn
     * in those states, and terminating falls to normal mode with the speaker off.
     */
    private AudioModeSettings buildAudioModeSettings() {
        AudioModeSettings result = new AudioModeSettings();
        result.mode = AudioManager.MODE_NORMAL;
        result.streamType = AudioManager.USE_DEFAULT_STREAM_TYPE;
        result.speakerOn = this.speakerOn;

        switch (this.callState) {
            case connecting:
            case establishing:
            case established: {
                result.mode = AudioManager.MODE_IN_COMMUNICATION;
                result.streamType = AudioManager.STREAM_VOICE_CALL;
                // Force disable speaker for incoming calls
                if (callMode == CallMode.incoming) {
                    result.speakerOn = false;
                }
            }
            break;
            case ringing: {
                if (callMode == CallMode.incoming) {
                    result.mode = AudioManager.MODE_RINGTONE;
                    result.streamType = AudioManager.STREAM_RING;
                    // Force enable speaker while ringing for incoming calls
                    result.speakerOn = true;
                } else {
                    result.mode = AudioManager.MODE_IN_COMMUNICATION;
                    result.streamType = AudioManager.STREAM_VOICE_CALL;
                }
            }
            break;
            default: {
                result.speakerOn = false;
            }
            break;
        }
        return result;
    }

    /**
     * A visible video circle means video is on. Hiding the circle hides the preview and sets
     * videoMuted; showing it reveals the preview and clears the flag. The local boolean ends up
     * equal to the new videoMuted value.
     */
    private void toggleCamera() {
        boolean showing;
        if (videoCircleCard.getVisibility() == View.VISIBLE) {
            videoCircleCard.setVisibility(View.INVISIBLE);
            showing = true;
        } else {
            videoCircleCard.setVisibility(View.VISIBLE);
            showing = false;
        }
        if(showing) {
            previewTextureView.setVisibility(View.INVISIBLE);
            videoMuted = true;
        }
        else {
            previewTextureView.setVisibility(View.VISIBLE);
            videoMuted = false;
        }
    }

    /**
     * Version-1 end-of-call report, used from onConferenceTerminated, which calls it only when
     * callData is non-null.
     */
    private void endCallOnServerV1() {
        AppSessionManager.getInstance().
                getApi()
                .getCallApi()
                .terminateCallV1(this.callData.getCallId());
    }

    /**
     * onCreate joins the incoming room only when this reports false for the current Jitsi view.
     */
    private boolean isJitsiViewReady() {
        return ViewHelper.isReady(getJitsiView());
    }

    /**
     * Opens a chat with the given contact code through the session manager. The custom-message
     * menu item uses it before hanging up.
     */
    private void sendCustomMessage(String sbCode) {
        AppSessionManager.getInstance().startChat(this, sbCode, "C");
    }

    /**
     * Combines the camera orientation and the display degrees into a rotation in 0..359. The outer
     * modulo maps a zero sum to 0 rather than 360: (360 - 0) % 360 = 0.
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int rotation = getDisplayRotationDegrees();
        return (360 - (info.orientation + rotation) % 360) % 360;
    }

    /**
     * Version-2 counterpart of endCallOnServerV1; it reports ENDED for the current call id.
     */
    private void sendCallEndedStatus() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(callData.getCallId(), "ENDED");
    }

    /**
     * Plays the busy tone once (loop count 0) at 0.75 volume, after stopping whatever was playing,
     * so soundStreamId tracks a single stream. It is skipped while finishing because callers post
     * it with a delay that can fire after the activity starts closing.
     */
    private synchronized void playBusySound() {
        DebugLogger.debug("");

        if (isFinishing()) return;
        stopSound();
        this.soundStreamId = soundPool.play(soundIds[4], 0.75f, 0.75f,
                0, 0, 1.0f);
    }

    /**
     * Maps the display rotation to degrees for setDisplayOrientation. ROTATION_0 gives 90 and
     * ROTATION_270 gives 180; ROTATION_90 and ROTATION_180 both fall to 0.
     */
    private int getDisplayRotationDegrees() {
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: {
                return 90;
            }
            case Surface.ROTATION_270: {
                return 180;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Picks a looping tone (loop -1) from callState and callMode. Outgoing calls play soundIds[0]
     * while connecting and soundIds[1] while ringing or establishing. Incoming calls play
     * soundIds[2] only while establishing. Every other combination leaves soundId at -1, so the
     * current sound is neither stopped nor replaced.
     */
    private synchronized void playRingtone() {

        DebugLogger.debug("");

        if (isFinishing()) return;

        int soundId = -1;

        switch (this.callState) {
            case connecting:
                if (this.callMode == CallMode.outgoing) {
                    soundId = soundIds[0];
                }
                break;
            case ringing:
                if (this.callMode == CallMode.outgoing) {
                    soundId = soundIds[1];
                }
                break;
            case establishing: {
                if (this.callMode == CallMode.outgoing) {
                    soundId = soundIds[1];
                } else {
                    soundId = soundIds[2];
                }
            }
            break;
        }

        if (soundId != -1) {
            this.stopSound();
            this.soundStreamId = soundPool.play(soundId, 0.75f, 0.75f,
                    0, -1, 1.0f);
        }
    }

    /**
     * onCreate calls this before super.onCreate, so callMode and incomingRingData are already set
     * when the base class runs. createJitsiView reads both.
     */
    @NonNull
    private Intent readIntentExtras() {
        Intent intent = getIntent();
        this.callVersion = intent.getIntExtra(EXTRA_CALL_VERSION, 1);

        // The value is used as an index into values(), so an ordinal outside 0..1 throws
        // ArrayIndexOutOfBoundsException. A missing extra means outgoing.
        this.callMode = CallMode.values()[
                intent.getIntExtra(EXTRA_MODE, CallMode.outgoing.ordinal())];

        this.sbCode = intent.getStringExtra(EXTRA_SB_CODE);

        // Ring data is read only for version-2 incoming calls. A parse failure is printed and
        // leaves incomingRingData null.
        if (this.callVersion == 2 && this.callMode == CallMode.incoming) {
            try {
                this.incomingRingData = new CallMessage(new JsonBuffer(
                        intent.getStringExtra(EXTRA_INCOMING_RING_DATA)
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.videoCall = intent.getBooleanExtra(EXTRA_VIDEO_CALL, false);
        return intent;
    }

    /**
     * Mode-change callback on Android 12 and later. If the mode moves away from the one callState
     * calls for, applyAudioMode puts it back. When the change came from applyAudioMode itself, the
     * modes match and nothing is done.
     */
    private void onAudioModeChanged(int mode) {
        DebugLogger.debug("Audio mode changed: " + mode);
        if (mode != buildAudioModeSettings().mode) {
            DebugLogger.debug("Audio mode mismatch");
            applyAudioMode();
        }
    }

    /**
     * Static, so the five sounds load once per process when the class initialises, using the
     * application context. Indexes 0 to 2 are ring tones, 3 the hang-up tone and 4 the busy tone,
     * as loaded below.
     */
    public static int[] soundIds = new int[5];
    public static SoundPool soundPool;

    static {
        // Plays with voice-communication-signalling usage, the AudioAttributes usage for call
        // progress tones, rather than the voice stream the conference uses.
        AudioAttributes aa = new AudioAttributes.Builder().
                setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).
                setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(aa)
                .build();

        // SoundPool.load is asynchronous, so a play issued before a sound finishes loading makes
        // no sound.
        soundIds[0] = soundPool.load(RenlenixApplication.getAppContext(),
                R.raw.call_ring1, 1);
        soundIds[1] = soundPool.load(RenlenixApplication.getAppContext(),
                R.raw.call_ring2, 1);
        soundIds[2] = soundPool.load(RenlenixApplication.getAppContext(),
                R.raw.call_ring3, 1);
        soundIds[3] = soundPool.load(RenlenixApplication.getAppContext(),
                R.raw.hangup, 1);
        soundIds[4] = soundPool.load(RenlenixApplication.getAppContext(),
                R.raw.busy, 1);
    }

    /**
     * -1 means nothing is playing. Each play path stops the previous stream first and stores the
     * new stream id here.
     */
    private int soundStreamId = -1;

    private synchronized void playHangupSound() {

        DebugLogger.debug("");

        if (isFinishing()) {
            return;
        }

        this.stopSound();
        this.soundStreamId = soundPool.play(soundIds[3], 0.75f,
                0.75f, 0, 0, 1.0f);
    }

    /**
     * Only logs the call length when an established call moves to terminating.
     * releaseCallResources also forces terminating, so teardown can reach this transition too.
     */
    private void onCallStateChanged(CallState oldState, CallState newState) {

        if (oldState == CallState.established &&
                newState == CallState.terminating) {
            DebugLogger.debug("Call time: " + getCallDurationMillis());
        }
    }

    /**
     * Runs when the preview surface is ready. It opens the camera, matches the display
     * orientation, and picks a preview size that fits the TextureView's current pixel size.
     * Continuous video focus is enabled where supported before the surface is bound.
     */
    private void openCameraPreview() {
        this.camera = CameraHelper.open();

        int deviceRotation = getDisplayRotationDegrees();
        Camera.Parameters parameters = this.camera.getParameters();
        this.camera.setDisplayOrientation(deviceRotation);

        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        int fullWidth = previewTextureView.getWidth();
        int fullHeight = previewTextureView.getHeight();
        Camera.Size highestRes = CameraHelper.chooseOptimalSize(videoSizes, previewSizes, fullWidth, fullHeight);

        parameters.setPreviewSize(highestRes.width, highestRes.height);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        parameters.setRotation(getCameraRotation());

        this.camera.setParameters(parameters);

        // A failure to bind the surface is only logged; the listener still calls startPreview
        // afterwards.
        try {
            this.camera.setPreviewTexture(this.previewTextureView.getSurfaceTexture());
        } catch (IOException ioe) {
            DebugLogger.error("Surface texture is unavailable or unsuitable" +
                    ioe.getMessage());
        }
    }

    /**
     * Hang-up with no special reason and a one-second delay; notify decides whether the server is
     * told.
     */
    private void hangUp(boolean notify) {
        this.hangUpInternal(notify, true, null, HangupReason.none);
    }

    /**
     * Runs after the Jitsi audio mode settles. Both posts go to mainHandler in FIFO order, so
     * applyAudioMode runs before playRingtone and the tone starts in the communication mode; the
     * zero delay still places the tone behind the first post.
     */
    private void startOutgoingCallFlow() {
        mainHandler.post(() -> applyAudioMode());
        mainHandler.postDelayed(() -> playRingtone(), 0);
    }

    /**
     * For outgoing video calls. Each toggle goes through its permission check, so with camera
     * permission held the preview turns on. Because audioMuted starts false, the speaker toggles
     * on without any permission check.
     */
    private void startCallWithMedia() {
        if(muteVideoFrame != null) {
            ensureCameraPermission();
        }
        if(speakerFrame != null){
            ensureAudioPermission();
        }
    }

    /**
     * Shared hang-up path. With notify, the server update depends on the case. If CallManager has
     * other pending calls, a v1 call is terminated and a v2 call is marked ENDED. Otherwise v1
     * declines, v2 outgoing aborts and v2 incoming rejects. Each request waits in runWhenLoggedIn.
     * With delay, the terminated text stays on screen for one second before cleanup and finish.
     */
    private void hangUpInternal(boolean notify, boolean delay,
                                StatusResponse errorData,
                                HangupReason hangupReason) {
        DebugLogger.debug("hangUp");

        // The state moves to terminating first, so the status text written next and any later
        // audio or tone decisions see the call as over.
        this.setCallState(CallState.terminating);
        this.updateCallStatusText(errorData, hangupReason);
        CallManager.getInstance().dismissCallNotification();

        // Without callData there is no call id to report, so only local teardown happens.
        if (callData == null) {
            DebugLogger.debug("callData is null");
        } else if (notify) {
            this.notifiedHangup = true;

            if (CallManager.getInstance().hasPendingCalls()) {
                if (this.callVersion == 1) {
                    CallManager.getInstance().
                            runWhenLoggedIn(() -> cancelCallOnServerV1());
                } else {
                    CallManager.getInstance().
                            runWhenLoggedIn(() -> this.rejectCallOnServerV2());
                }
            } else if (this.callVersion == 1) {
                CallManager.getInstance().
                        runWhenLoggedIn(() -> this.declineCallOnServer());
            } else if (this.callMode == CallMode.outgoing) {
                CallManager.getInstance().
                        runWhenLoggedIn(() -> this.abortCallOnServer());
            } else {
                CallManager.getInstance().
                        runWhenLoggedIn(() -> this.rejectCallOnServer());
            }
        }

        if (delay) {
            mainHandler.postDelayed(() -> endCallAndFinish(), 1000);
        } else {
            this.endCallAndFinish();
        }
    }

    /**
     * Handles end-of-call notices. The call is dropped at once, without notifying the server, only
     * when this call id is still pending in CallManager and a user other than the local one ended
     * it. callEndedRemotely keeps onConferenceTerminated from reporting the end again.
     */
    private void onCallCancelledRemotely(UserProfile user, String callId) {
        if (callData == null) {
            DebugLogger.debug("callData is null");
            return;
        }
        boolean sameCallId = callId.equals(this.callData.getCallId());
        boolean itsMe = UserSession.isOwnProfile(user);

        if (CallManager.getInstance().isCallPending(
                this.callData.getCallId()) &&
                sameCallId &&
                !itsMe) {
            callEndedRemotely = true;
            hangUpInternal(false, false, null, HangupReason.none);
        }
    }

    /**
     * Both buttons are optional and null-checked. Accepting greys out every control, then
     * re-enables hang-up before the accept is sent.
     */
    private void bindAcceptAndMessageButtons() {
        acceptImageView = findViewById(R.id.acceptAudioCallImageView);
        callMessageImageView = findViewById(R.id.callMessageImageView);

        if (acceptImageView != null) {
            acceptImageView.setImageResource(R.drawable.call_accept_ic);
            acceptImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableCallButtons();
                    enableHangupButton();
                    acceptCall();
                }
            });
        }
        if (callMessageImageView != null) {
            callMessageImageView.setImageResource(R.drawable.call_message_ic);
            callMessageImageView.setOnClickListener(this::onMessageButtonClick);
        }
    }

    /**
     * Losing connectivity ends the call with server notice only before it is established. Once
     * established, connectivity changes are ignored here.
     */
    private void onNetworkChanged(boolean connected, boolean loading) {
        if (this.callState != CallState.established) {
            if (!connected) {
                this.hangUp(true);
            }
        }
    }

    /**
     * Reacts to hang-up, busy, aborted and rejected notices for this call id once CallManager no
     * longer lists it as pending. Busy and rejected stop the tone and show their text. They play
     * the busy tone after 0.5 s and hang up after 4 s. Other reasons hang up with the usual
     * one-second delay.
     */
    private void onCallRejectedRemotely(UserProfile user, String callId,
                                        HangupReason hangupReason) {
        if (callData == null) {
            DebugLogger.debug("callData is null");
            return;
        }

        boolean sameCallId = callId.equals(this.callData.getCallId());
        boolean itsMe = UserSession.isOwnProfile(user);

        // A notice about the local user is still acted on, unless this side has already sent its
        // own hang-up.
        if (!CallManager.getInstance().isCallPending(this.callData.getCallId())
                && sameCallId
                && !(itsMe && notifiedHangup)) {
            if ((hangupReason != HangupReason.rejected &&
                    hangupReason != HangupReason.busy)) {
                hangUpInternal(false, true, null, hangupReason);
            } else {
                stopSound();
                setCallState(CallState.terminating);
                updateCallStatusText(null, hangupReason);
                mainHandler.postDelayed(() -> playBusySound(), 500);
                mainHandler.postDelayed(() ->
                        hangUpWithReason(hangupReason), 4000);
            }
        }
    }

    /**
     * Returning true from onSurfaceTextureDestroyed lets the TextureView release the
     * SurfaceTexture itself; the camera opened when it came up is stopped and released there
     * first. setOpaque(false) lets content behind the preview show through.
     */
    private void setupPreviewTexture() {
        previewTextureView = findViewById(R.id.previewCameraNewCall);
        if (previewTextureView != null) {
            TextureView.SurfaceTextureListener textureListener =
                    new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(
                                SurfaceTexture surfaceTexture, int w, int h) {
                            // The camera must be opened and configured before transformPreview and
                            // startPreview use it; camera is only set by this call.
                            openCameraPreview();
                            CameraHelper.transformPreview(NewCallActivity.this,
                                    previewTextureView, w,
                                    h);
                            camera.startPreview();
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed
                                (SurfaceTexture surfaceTexture) {
                            camera.stopPreview();
                            camera.release();
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(
                                SurfaceTexture surfaceTexture, int w,
                                int h) {
                            // Only the transform follows size changes; the preview size picked
                            // when the camera opened is kept.
                            CameraHelper.transformPreview(NewCallActivity.this,
                                    previewTextureView,
                                    w, h);
                        }

                        @Override
                        public void onSurfaceTextureUpdated(
                                SurfaceTexture surfaceTexture) {

                        }
                    };
            previewTextureView.setSurfaceTextureListener(textureListener);
            previewTextureView.setOpaque(false);
        }
    }

    /**
     * Ring acknowledgements matter only for outgoing calls. When a user other than the local one
     * acks this call id, and the call is not terminating, several things follow. The state moves
     * to ringing, audio mode is reapplied, and the tone switches from soundIds[0] to soundIds[1].
     */
    private void onCallRinging(UserProfile user, String callId) {

        if (this.callData == null) {
            DebugLogger.debug("callData is null");
            return;
        }

        if (this.callMode == CallMode.outgoing &&
                !UserSession.isOwnProfile(user) &&
                callId.equals(this.callData.getCallId()) &&
                this.callState != CallState.terminating) {
            this.setCallState(CallState.ringing);
            this.applyAudioMode();
            this.mainHandler.postDelayed(() -> playRingtone(), 0);
            this.updateCallStatus();
        }
    }

    /**
     * Creates the proximity wake lock only once. Its callback allows acquiring only when no
     * headset is connected and the speakerphone is off, and it always allows release.
     */
    private void initAudioMode() {

        if (proximityWakeLock != null) return;

        proximityWakeLock = new ProximityWakeLock(this);
        proximityWakeLock.setCallback(new ProximityWakeLock.WakeLockCallback() {
            final AudioManager manager = (AudioManager)
                    getSystemService(Context.AUDIO_SERVICE);

            @Override
            public boolean canAcquire() {
                return !AudioHelper.isHeadsetConnected(NewCallActivity.this) &&
                        (manager != null && !manager.isSpeakerphoneOn());
            }

            @Override
            public boolean canRelease() {
                return true;
            }

            @Override
            public void onAcquired() {
            }

            @Override
            public void onReleased() {
            }
        });
    }

    /**
     * Adds the outgoing or incoming overlay on top of the Jitsi root view and hides the conference
     * view. markCallEstablished later removes the overlay. The contact name and avatar come from
     * userCacheData, which onCreate loads before calling this.
     */
    private void inflateCallLayout() {
        if (callMode == CallMode.outgoing) {
            callLayout = LayoutInflater.from(this)
                    .inflate(R.layout.new_call_activity, null);
        } else {
            callLayout = LayoutInflater.from(this)
                    .inflate(R.layout.new_incoming_layout_activity, null);
        }

        getRootView().addView(callLayout);
        getJitsiView().setVisibility(View.INVISIBLE);

        contactNameView = findViewById(R.id.contactNameTextView);
        callStatusView = findViewById(R.id.callStatusTextView);
        lockDescriptionView = findViewById(R.id.lockDescriptionTextView);
        lockImageView = findViewById(R.id.lockImageVIew);
        avatarImageView = findViewById(R.id.avatarImageView);
        progressBar = findViewById(R.id.progressBar);
        hangupButton = findViewById(R.id.hangupCallImageView);

        this.showCallingViews();
        bindCallButtons();
        this.bindAcceptAndMessageButtons();

        if (userCacheData != null) {
            contactNameView.setText(userCacheData.getFullName());
        }

        lockImageView.setImageResource(R.drawable.call_lock_ic);
        progressBar.setVisibility(View.INVISIBLE);
        hangupButton.setImageResource(R.drawable.call_reject_ic);
        hangupButton.setOnClickListener(this::onHangupClick);

        // Avatar
        if (userCacheData != null) {
            // The avatar URL comes from the profile picture cache, keyed by the contact's code and
            // picture hash. When no URL results, nothing is loaded and the image view keeps what
            // the layout inflated.
            String picUrl = ProfilePictureCache.getInstance(getApplicationContext()).getPictureUrl(
                    userCacheData.getSbCode(),
                    userCacheData.getProfilePicMd5(),
                    userCacheData.getFullName(), userCacheData.getSbCode(), true, UrlHelper.LocatorType.hash);

            if (!TextFormat.isNullOrEmpty(picUrl)) {
                int defaultPictureUrl = ProfilePictureCache.getDefaultPictureForGender("U");
                ImageLoader.
                        load(picUrl, defaultPictureUrl, true, getApplicationContext(), avatarImageView, null, null);
            }
        }

        if (callMode == CallMode.outgoing) {
            lockDescriptionView.setText(getString(
                    R.string.secure_call_making_text,
                    getString(R.string.app_name)));
        } else {
            lockDescriptionView.setText(getString(
                    R.string.secure_call_receiving_text,
                    getString(R.string.app_name)));
        }
    }

    private void releaseProximityWakeLock() {
        if (proximityWakeLock != null) {
            proximityWakeLock.release();
        }
    }

    /**
     * Each joinRoomFrom* helper adapts one server message type to joinRoom. Only this one passes a
     * token; the others join with a null token.
     */
    private void joinRoomFromData(RoomConnectionInfo roomData) {
        joinRoom(roomData.getServer(), roomData.getPort(), roomData.getRoomId(),
                roomData.getToken());
    }

    /**
     * Callback after onDestroy resets the Jitsi audio mode. It posts to the main thread to reapply
     * the platform mode, give up audio focus and unmute the microphone. By then the state is
     * terminating, so the mode is normal.
     */
    private void onAudioModeReleased() {
        mainHandler.post(() -> {
            onAudioReleaseRequested();
        });
    }

    private void onAudioReleaseRequested() {
        applyAudioMode();
        abandonAudioFocus();
        AudioHelper.setMicrophoneMuted(false);
    }

    /**
     * Clears participantsHandler posts, the participant retries queued there included.
     */
    private synchronized void cancelParticipantsTimer() {
        if (participantsTimer != null) {
            participantsTimer.cancel();
            participantsTimer = null;
        }
        this.participantsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the timer and drops any timeout already posted to timeoutHandler but not yet run, so
     * an answered or ended call is not hung up by a stale timeout.
     */
    private void cancelRingTimeout() {
        if (ringTimeoutTimer != null) {
            ringTimeoutTimer.cancel();
            ringTimeoutTimer = null;
        }
        this.timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void joinRoomFromRingData(CallInvitation ringData) {
        joinRoom(ringData.getServerUrl(), ringData.getServerPort(),
                ringData.getRoomId(), null);
    }

    /**
     * Every exit reports the established duration as the call_time result extra, which is 0 if the
     * call never became established.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("call_time", this.getCallDurationMillis());
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * beginEstablishing calls this before changing state; it leaves whatever conference
     * ConferenceManager is tracking.
     */
    private void stopJitsiAudio() {
        ConferenceManager cm = ConferenceManager.getInstance();
        cm.leaveConference();
    }

    private void joinRoomFromCallProfile(Call2 callData) {
        joinRoom(callData.getServerUrl(), callData.getServerPort(), callData.getRoomId(), null);
    }

    /**
     * Defers applyAudioMode to the main queue; toggleSpeaker uses it as its audio-mode callback.
     */
    private void postRefreshAudioMode() {
        mainHandler.post(() -> applyAudioMode());
    }

    /**
     * Requests lasting focus for speech. On Android 8 and later, the AudioFocusRequest is built
     * once and kept so abandonAudioFocus can release the same request; older releases use the
     * stream-based call. Delayed gain is accepted, so a delayed result is logged as ok, and only
     * an outright failure is logged as failed.
     */
    private void requestAudioFocus() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(
                        AudioManager.AUDIOFOCUS_GAIN).
                        setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }

            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            DebugLogger.debug("Audio focus request failed");
        } else {
            DebugLogger.debug("Audio focus request ok");
        }
    }

    private void joinRoomFromInfo(CallInvite2 callData) {
        joinRoom(callData.getServerUrl(), callData.getServerPort(),
                callData.getRoomId(), null);
    }

    /**
     * Sends a canned text to the contact as an ordinary chat message with a fresh id and the
     * current time. The extra map records that no attachments were sent and repeats the preview
     * text.
     */
    private void sendCallMessage(String sbcode, String previewText) {
        long now = System.currentTimeMillis();
        String messageId = RenlenixUtils.generateUniqueId();

        AppSessionManager.getInstance().getApi().
                getClientCallback().
                sendMessage(sbcode,
                        previewText, /* previewText */
                        new ArrayList<>(), /* attachments */
                        messageId, /* messageId */
                        now, null, new HashMap() {{
                            put("attachmentsSent", false);
                            put("previewText", previewText);
                        }});
    }

    private void joinRoomFromIncoming(CallMessage callData) {
        joinRoom(callData.getServerUrl(), callData.getServerPort(),
                callData.getRoomId(), null);
    }

    /**
     * Like most dialog OK handlers here, this one only closes the screen. onTerminateDialogOk is
     * the one that goes through hangUp instead.
     */
    private void onErrorDialogOk(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * Pushes the state-derived settings to AudioManager and the volume keys. It writes the derived
     * speaker flag back into speakerOn, so the next toggle starts from what was applied.
     * audioManager must already be set, which onCreate does early.
     */
    private synchronized void applyAudioMode() {
        AudioModeSettings settings = buildAudioModeSettings();

        audioManager.setMode(settings.mode);

        speakerOn = settings.speakerOn;
        audioManager.setSpeakerphoneOn(speakerOn);

        setVolumeControlStream(settings.streamType);

        DebugLogger.debug("Set mode: " + settings.mode +
                ", speaker: " + this.speakerOn +
                ", set volume stream type: " + settings.streamType +
                ", for call state: " + this.callState);
    }

    /**
     * The options join with both audio and video muted. The overridden join also puts the Jitsi
     * view into its loading state.
     */
    private void joinRoom(String server, String port, String roomId,
                          String chatToken) {
        JitsiMeetConferenceOptions options = buildConferenceOptions(
                server,
                port,
                roomId,
                chatToken,
                speakerOn);
        this.join(options);
    }

    private void setCallVolume(float volume) {
        try {
            if (audioManager != null) {
                AudioModeSettings settings = this.buildAudioModeSettings();
                audioManager.setStreamVolume(
                        settings.streamType,
                        (int) (audioManager.getStreamMaxVolume(settings.streamType) * volume),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRejectDialogOk(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * The guard lets this run once per call and ignores repeats from further participant polls. It
     * stamps the start time, stops tones, removes the overlay to reveal the conference and starts
     * the ongoing-conference service. Incoming calls force the speaker off and, once the Jitsi
     * audio mode settles, reapply audio and send the mute broadcasts. Outgoing calls send the
     * broadcasts at once.
     */
    private synchronized void markCallEstablished() {
        DebugLogger.debug("Set call established (current state: " +
                this.callState + ")");

        if (this.callState != CallState.established) {
            this.setCallState(CallState.established);
            this.callStartTime = System.currentTimeMillis();

            this.stopSound();
            CallManager.getInstance().dismissCallNotification();

            getRootView().removeView(this.callLayout);
            getJitsiView().setVisibility(View.VISIBLE);

            OngoingConferenceService.start(this,
                    OngoingConferenceService.ConferenceMode.call,
                    null);

            if (callMode == CallMode.incoming) {
                // Speaker off when an incoming call is established
                this.speakerOn = false;
                this.setAudioModeThen(() -> {
                    postRefreshAudio();
                });
            } else {
                sendMuteBroadcasts();
            }

            // Undoes the microphone mute set in onCreate.
            AudioHelper.setMicrophoneMuted(false);
        }
    }

    /**
     * Single path for state changes, so onCallStateChanged sees both the old and new value. The
     * Bundle restore in onCreate writes the field directly and bypasses this.
     */
    private void setCallState(CallState state) {
        DebugLogger.debug("callState: " + state);
        CallState old = this.callState;
        this.callState = state;
        this.onCallStateChanged(old, state);
    }

    private void onEndDialogOk(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * Returns early when already establishing or established, because accept, the accepted notice
     * and the conference-data reply can all call it. It swaps the lock text for a progress bar and
     * leaves only hang-up enabled. Then an outgoing call starts its audio through the Jitsi mode
     * callback, and an incoming call plays its establishing tone.
     */
    private void beginEstablishing() {
        DebugLogger.debug("");

        if (this.callState == CallState.establishing ||
                this.callState == CallState.established) {
            return;
        }

        this.stopJitsiAudio();
        progressBar.setVisibility(View.VISIBLE);
        lockImageView.setVisibility(View.INVISIBLE);
        lockDescriptionView.setVisibility(View.INVISIBLE);

        this.disableCallButtons();
        this.enableHangupButton();
        this.setCallState(CallState.establishing);

        if (this.callMode == CallMode.outgoing) {
            this.setAudioModeThen(() -> startOutgoingAudio());
        } else {
            mainHandler.postDelayed(() -> playRingtone(), 0);
        }
        this.updateCallStatus();
    }

    /**
     * Version-1 accept. acceptCall queues it with runWhenLoggedIn and only when callData is
     * present.
     */
    private void acceptCallOnServerV1() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .acceptCallV1(this.callData.getCallId());
    }

    /**
     * Asks the Jitsi AudioModeModule for a mode and runs callback whether the request resolves or
     * is rejected. Without a shared module instance the callback runs immediately, so follow-up
     * work runs in every case.
     */
    private void setNativeAudioMode(int mode, AudioModeCallback callback) {

        AudioModeModule aml = AudioModeModule.getSharedInstance();

        if (aml == null) {
            if (callback != null) {
                callback.onComplete();
            }
            DebugLogger.warn("AudioModeModule instance is NULL!! (mode: " + mode + ")");
            return;
        }

        aml.setMode(mode, new AudioModeModule.AudioModeSetListener() {
            @Override
            public void onResolved() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onRejected(String code, String message, Throwable throwable, WritableMap writableMap) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Token error: hangs up locally without server notice, after the usual one-second delay.
     */
    private void onTerminateDialogOk(DialogInterface dialogInterface, int which) {
        hangUp(false);
    }

    /**
     * Passes module mode 2 when speakerOn is set and 3 otherwise, then runs callback through
     * setNativeAudioMode.
     */
    private void setAudioModeThen(AudioModeCallback callback) {
        setNativeAudioMode(this.speakerOn
                        ? 2
                        : 3,
                callback);
    }

    /**
     * Version-2 accept is a status change to IN_PROGRESS; dispatchCallEvent only logs the reply.
     */
    private void acceptCallOnServerV2() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(this.callData.getCallId(), "IN_PROGRESS");
    }

    private void setJitsiLoading(boolean loading) {
        ViewHelper.setLoading(getJitsiView(), loading);
    }

    private void onLostDialogOk(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * After 2 * 60 * 1000 = 120 000 ms the Timer thread posts to timeoutHandler. The hang-up
     * therefore runs on the main thread, and cancelRingTimeout can still drop it after it has been
     * posted.
     */
    private void startCallTimeout() {
        ringTimeoutTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            private void onRingTimeout() {
                NewCallActivity.this.hangUp(true);
            }

            @Override
            public void run() {
                NewCallActivity.this.timeoutHandler.post(() -> onRingTimeout());
            }
        };
        ringTimeoutTimer.schedule(timerTask, 2 * 60 * 1000);
    }

    /**
     * Replaces any previous watchdog. If no list arrives within 2 s, retrieveParticipants is
     * called again from participantsHandler unless the activity is finishing.
     * onParticipantsRetrieved cancels the watchdog.
     */
    private synchronized void startParticipantsTimer() {

        this.cancelParticipantsTimer();

        this.participantsTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            private void onParticipantsTimeout() {
                if (NewCallActivity.this.isFinishing()) {
                    DebugLogger.debug("Participants timeout, activity finishing");
                } else {
                    DebugLogger.debug("Participants timeout, try again");
                    NewCallActivity.this.retrieveParticipants();
                }
            }

            @Override
            public void run() {
                NewCallActivity.this.participantsHandler.
                        post(() -> onParticipantsTimeout());
            }
        };

        participantsTimer.schedule(timerTask, 2000);
    }

    /**
     * Result of one poll. With a remote participant present, a version-1 call or a call in
     * establishing becomes established. A version-2 call in connecting or ringing keeps polling
     * every second, while established or terminating stops. With no remote participant, the poll
     * repeats after one second.
     */
    private void onParticipantsRetrieved(List<ParticipantInfo> list) {

        DebugLogger.debug("Participants: " + list);
        this.cancelParticipantsTimer();

        if (this.hasRemoteParticipant(list)) {

            DebugLogger.debug("Non-local participants found");

            if (this.callVersion == 1 || this.callState == CallState.establishing) {
                mainHandler.postDelayed(() -> this.markCallEstablished(), 0);
            } else {
                DebugLogger.debug("Invalid state: " + this.callState);

                if (!(this.callState == CallState.established ||
                        this.callState == CallState.terminating)) {
                    participantsHandler.postDelayed(() -> this.retrieveParticipants(), 1000);
                }
            }
        } else {
            DebugLogger.debug("No non-local participants");
            participantsHandler.postDelayed(() -> this.retrieveParticipants(), 1000);
        }
    }

    private void onUnavailableDialogOk(DialogInterface dialogInterface, int which) {
        finish();
    }

    /**
     * Lets the call screen show over the lock screen and turn the display on. Android 8.1 and
     * later use the activity methods; older releases use window flags.
     */
    private void showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * Stops only the stream this activity started, since the pool is static and shared; -1 marks
     * that nothing is playing.
     */
    private synchronized void stopSound() {
        DebugLogger.debug("");

        if (this.soundStreamId != -1) {
            soundPool.stop(soundStreamId);
            this.soundStreamId = -1;
        }
    }

    /**
     * A canned reply sends its text to the contact and hangs up with server notice. The custom
     * item opens the chat instead. An unknown item returns false. A canned string that resolved to
     * empty sends nothing and does not hang up, but still returns true.
     */
    private boolean onMessageMenuItemSelected(MenuItem menuItem, View view,
                                              ContextMenu.ContextMenuInfo menuInfo) {

        String previewText = "";

        if (menuItem.getItemId() == R.id.customMessage) {
            this.sendCustomMessage(this.sbCode);
            this.hangUp(true);
            return true;
        } else if (menuItem.getItemId() == R.id.callYouLaterMessage) {
            previewText = getString(R.string.call_you_later_message_call);
        } else if (menuItem.getItemId() == R.id.ImOnMyWayMessage) {
            previewText = getString(R.string.on_my_way_message_call);
        } else if (menuItem.getItemId() == R.id.ICantTalkNowMessage) {
            previewText = getString(R.string.cant_talk_message_call);
        } else return false;

        if (!TextFormat.isNullOrEmpty(previewText)) {
            this.sendCallMessage(this.sbCode, previewText);
            this.hangUp(true);
        }

        return true;
    }

    private void onConnectionErrorDialogOk(DialogInterface dialogInterface,
                                           int which) {
        finish();
    }

    /**
     * Resets the overlay to its calling look: lock icon and text shown, progress bar hidden,
     * hang-up visible.
     */
    private void showCallingViews() {
        progressBar.setVisibility(View.INVISIBLE);
        lockImageView.setVisibility(View.VISIBLE);
        lockDescriptionView.setVisibility(View.VISIBLE);
        hangupButton.setVisibility(View.VISIBLE);
    }

    /**
     * Status text for the current state with no hang-up reason.
     */
    private void updateCallStatus() {
        updateCallStatusText(null, HangupReason.none);
    }

    /**
     * Mirrors requestAudioFocus: the kept request on Android 8 and later, the listener on older
     * releases. If no request was ever built, nothing is abandoned.
     */
    private void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Version-1 cancel, used by hangUpInternal when CallManager still has other pending calls.
     */
    private void cancelCallOnServerV1() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .terminateCallV1(callData.getCallId());
    }

    /**
     * Version-1 decline after the answer request failed with a connection error.
     */
    private void declineCallOnServerAfterError() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .declineCall(this.callData.getCallId());
    }

    /**
     * The text follows callState. In terminating, the reason picks busy, rejected or the generic
     * terminated text. Established falls to the default and leaves the text unchanged.
     */
    private void updateCallStatusText(StatusResponse errorData,
                                      HangupReason hangupReason) {
        switch (this.callState) {
            case connecting: {
                if (this.callMode == CallMode.outgoing) {
                    callStatusView.setText(getString(R.string.call_state_msg_connecting));
                } else {
                    callStatusView.setText(getString(R.string.incoming_call));
                }
            }
            break;
            case ringing: {
                callStatusView.setText(getString(R.string.call_state_msg_ringing));
            }
            break;
            case establishing: {
                callStatusView.setText(getString(R.string.call_state_msg_establishing));
            }
            break;
            case terminating: {
                if (hangupReason == HangupReason.busy) {
                    callStatusView.setText(
                            getString(R.string.call_state_msg_busy));
                } else if (hangupReason == HangupReason.rejected) {
                    callStatusView.setText(
                            getString(R.string.call_state_msg_rejected));
                } else {
                    callStatusView.setText(
                            getString(R.string.call_state_msg_terminated));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Queues the server accept (v1 accept or v2 IN_PROGRESS) for when the session is logged in. It
     * then starts establishing and polling for the caller in the conference without waiting for
     * the server's reply.
     */
    private void acceptCall() {
        DebugLogger.debug("acceptCall");

        CallManager.getInstance().dismissCallNotification();

        if (this.callData != null) {
            if (this.callVersion == 1) {
                CallManager.getInstance().runWhenLoggedIn(() -> acceptCallOnServerV1());
            } else {
                CallManager.getInstance().runWhenLoggedIn(() -> acceptCallOnServerV2());
            }
        } else {
            DebugLogger.debug("callData is null");
        }

        this.beginEstablishing();
        this.retrieveParticipants();
    }

    /**
     * Reports REJECTED through the status API. It is used after a connection failure on calls
     * other than version 1.
     */
    private void sendCallEndedStatusLegacy() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(callData.getCallId(), "REJECTED");
    }

    /**
     * Marks the call ENDED. hangUpInternal uses this for version-2 calls while CallManager still
     * has other pending calls.
     */
    private void rejectCallOnServerV2() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(
                        this.callData.getCallId(),
                        "ENDED");
    }

    /**
     * Version-1 decline, used by hangUpInternal when no other calls are pending.
     */
    private void declineCallOnServer() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .declineCall(callData.getCallId());
    }

    /**
     * Routes server events by getEventType. Each case casts to the message class that event type
     * carries, so pairing a type with the wrong class would throw ClassCastException. Reply cases
     * update callData or show an error dialog whose OK closes the screen or hangs up. Notification
     * cases go to onCallRinging, onCallRejectedRemotely or onCallCancelledRemotely.
     */
    private void dispatchCallEvent(Event event) {
        switch (event.getEventType()) {
            // Ring command reply: an outgoing call takes the server's call data, token included,
            // as its callData.
            case 536871157: {
                MeetRingCommandOkResponse mrc =
                        (MeetRingCommandOkResponse) event;

                if (this.callMode == CallMode.outgoing) {
                    DebugLogger.debug("Started ring for callId: " +
                            mrc.getData().getCallId());
                    this.callData = mrc.getData();
                }
            }
            break;
            // Call-ring reply: callData gets only the call id and a null token. The room is joined
            // from the reply's server, port and room id once, with ringCallId as the guard.
            case 536871235: {
                CallRingOk cro = (CallRingOk) event;

                if (this.callMode == CallMode.outgoing) {
                    DebugLogger.debug("Started ring for callId: " +
                            cro.getData().getCall().getCallId());
                    this.callData = new CallToken(null, cro.getData().getCall().getCallId());
                    if(this.ringCallId == null) {
                        this.joinRoomFromCallProfile(cro.getData().getCall());
                        this.ringCallId = cro.getData().getCall().getRoomId();
                    }
                }
            }
            break;
            case 536871160: {
                // After the server acknowledges our answer for this call id, the call is marked
                // pending in CallManager and joined with the stored token.
                MeetAnswerCallResponse amc = (MeetAnswerCallResponse) event;
                if (this.callMode == CallMode.incoming &&
                        this.callData != null &&
                        amc.getRequest().getCallId().equals(this.callData.getCallId())) {
                    CallManager.getInstance().addPendingCall(amc.getRequest().getCallId());
                    AppSessionManager.getInstance().
                            getApi().
                            getCallApi().
                            joinCall(this.callData.getToken());
                }
            }
            break;
            // Ring failure: the state moves to terminating, the busy tone plays after one second,
            // and the error dialog's OK finishes the activity.
            case 536871236: {
                CallRingError cre = (CallRingError) event;
                this.setCallState(CallState.terminating);
                mainHandler.postDelayed(() -> playBusySound(), 1000);
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                cre.getData().getCode(),
                                cre.getData().getMessage(),
                                cre.getData().getPayload()),
                        (d, w) -> this.onEndDialogOk(d, w),
                        false);
            }
            break;
            case 536871158: {
                MeetRingCommandError mrce =
                        (MeetRingCommandError) event;
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                mrce.getData().getCode(),
                                mrce.getData().getMessage(),
                                mrce.getData().getPayload()),
                        (d, w) -> this.onRejectDialogOk(d, w),
                        false);
            }
            break;
            case 536871161:
                MeetAnswerCallErrorResponse amce =
                        (MeetAnswerCallErrorResponse) event;
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                amce.getData().getCode(),
                                amce.getData().getMessage(),
                                amce.getData().getPayload()),
                        (d, w) -> this.onUnavailableDialogOk(d, w),
                        false);
                break;
            // Conference data arrived: the ring timeout is cancelled, establishing starts, and the
            // room is joined with the token from the reply.
            case 536871169: {
                FetchMultiConferenceDataResponse fmr =
                        (FetchMultiConferenceDataResponse) event;
                this.cancelRingTimeout();
                this.beginEstablishing();
                this.joinRoomFromData(fmr.getData());
            }
            break;
            case 536871170: {
                FetchMultiConferenceDataErrorResponse emr =
                        (FetchMultiConferenceDataErrorResponse) event;
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                emr.getData().getCode(),
                                emr.getData().getMessage(),
                                emr.getData().getPayload()),
                        (d, w) -> this.onLostDialogOk(d, w),
                        false);
            }
            break;
            case 536871155: {
                MeetAckRingErrorResponse amme =
                        (MeetAckRingErrorResponse) event;
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                amme.getData().getCode(),
                                amme.getData().getMessage(),
                                amme.getData().getPayload()),
                        (d, w) -> this.onErrorDialogOk(d, w),
                        false);
            }
            break;
            case 536871173: {
                GetMultiConferenceTokenErrorResponse gmce =
                        (GetMultiConferenceTokenErrorResponse) event;
                DialogUtils.show(
                        this,
                        DialogUtils.build(
                                this,
                                gmce.getPayload().getCode(),
                                gmce.getPayload().getMessage(),
                                gmce.getPayload().getPayload()),
                        (d, w) -> this.onTerminateDialogOk(d, w),
                        false);
            }
            break;
            // With a conference token in hand, an outgoing call rings the one contact from the
            // request, wrapped in a one-element list.
            case 536871154:
                GetMultiConferenceTokenOkResponse gmoe =
                        (GetMultiConferenceTokenOkResponse) event;
                if (this.callMode == CallMode.outgoing) {
                    AppSessionManager.getInstance().getApi().getCallApi().notifyCallRing(
                            new ArrayList<String>() {{
                                add(gmoe.getRequest().getSbcode());
                            }},
                            gmoe.getData().getToken());
                }
                break;
            // A successful status update is only logged, and only for IN_PROGRESS.
            case 536871238:
                CallUpdateStatusResponse cus = (CallUpdateStatusResponse)
                        event;
                if ("IN_PROGRESS".equals(cus.getRequest().getStatus()
                )) {
                    DebugLogger.debug("Call accepted");
                }
                break;
            // A failed status update for this call ends it locally without telling the server
            // again; the error data is passed along to hangUpInternal.
            case 536871239:
                CallUpdateStatusErrorResponse ccse =
                        (CallUpdateStatusErrorResponse) event;
                CallUpdateStatusRequest cus2 = ccse.getRequest();
                if (this.callData == null) {
                    DebugLogger.debug("callData is null");
                    return;
                }
                if (cus2.getCallId().equals(this.callData.getCallId())) {
                    hangUpInternal(false, true, ccse.getData(), HangupReason.none);
                }
                break;
            // Hang-up notices pass reason none, so onCallRejectedRemotely takes its plain
            // one-second hang-up path for them.
            case 553648157: {
                MeetHangUpNotification amn =
                        (MeetHangUpNotification) event;
                this.onCallRejectedRemotely(amn.getPayload().getActiveSubject(),
                        amn.getPayload().getCallId(),
                        HangupReason.none);
            }
            break;
            // Answer notice. For an outgoing call, a peer answering this call marks it pending and
            // joins with the stored token. For an incoming call, an answer by the local user ends
            // this screen at once when CallManager does not list the call as in progress.
            case 553648156: {
                MeetAnswerNotification amn = (MeetAnswerNotification) event;
                if (this.callData == null) {
                    return;
                }
                boolean sameCallId = amn.getData().getCallId().equals(
                        this.callData.getCallId());
                boolean itsMe = UserSession.isOwnProfile(amn.getData().getUser());

                if (this.callMode == CallMode.outgoing) {
                    if (!itsMe && sameCallId) {
                        CallManager.getInstance().addPendingCall(
                                amn.getData().getCallId());
                        AppSessionManager.getInstance().
                                getApi().
                                getCallApi().
                                joinCall(this.callData.getToken());
                    }
                } else {
                    if (itsMe && sameCallId) {
                        if (!CallManager.getInstance().isInProgress(amn.getData().getCallId())) {
                            hangUpInternal(false, false, null, HangupReason.none);
                        }
                    }
                }
            }
            break;
            // Busy, aborted and rejected notices differ only in the HangupReason they pass to
            // onCallRejectedRemotely.
            case 553648169: {
                PhoneBusyNotification pan = (PhoneBusyNotification) event;
                this.onCallRejectedRemotely(pan.getData().getUser(),
                        pan.getData().getCallId(),
                        HangupReason.busy);

            }
            break;
            case 553648163: {
                PhoneAbortedNotification pan = (PhoneAbortedNotification) event;
                this.onCallRejectedRemotely(pan.getData().getUser(),
                        pan.getData().getCallId(),
                        HangupReason.aborted);
            }
            break;
            case 553648164: {
                PhoneRejectedNotification prn = (PhoneRejectedNotification) event;
                this.onCallRejectedRemotely(prn.getData().getUser(),
                        prn.getData().getCallId(),
                        HangupReason.rejected);
            }
            break;
            // End-call notices from both message families go through onCallCancelledRemotely.
            case 553648158: {
                MeetEndCallNotification men =
                        (MeetEndCallNotification) event;
                this.onCallCancelledRemotely(
                        men.getData().getUser(),
                        men.getData().getCallId());
            }
            break;
            case 553648166: {
                PhoneEndedNotification pen =
                        (PhoneEndedNotification) event;
                this.onCallCancelledRemotely(
                        pen.getData().getUser(),
                        pen.getData().getCallId());
            }
            break;
            // Accepted notice. For an outgoing call accepted by the peer, the call is marked
            // pending and the ring timeout stopped. Establishing then starts and polling for the
            // peer begins. For an incoming call accepted by the local user, the call continues
            // only if CallManager has it in progress; otherwise the screen closes without server
            // notice.
            case 553648165: {
                PhoneAcceptedNotification pan =
                        (PhoneAcceptedNotification) event;
                if (this.callData == null) {
                    return;
                }

                boolean sameCallId = pan.getData().getCallId().equals(
                        this.callData.getCallId());
                boolean itsMe = UserSession.isOwnProfile(pan.getData().getReceiver());

                if (this.callMode == CallMode.outgoing) {
                    if (!itsMe && sameCallId) {
                        CallManager.getInstance().addPendingCall(
                                pan.getData().getCallId());
                        this.cancelRingTimeout();
                        this.beginEstablishing();
                        this.retrieveParticipants();
                    }
                } else {
                    if (itsMe && sameCallId) {
                        if (CallManager.getInstance().isInProgress(pan.getData().getCallId())) {
                            CallManager.getInstance().addPendingCall(
                                    pan.getData().getCallId());
                            this.cancelRingTimeout();
                        } else {
                            hangUpInternal(false, false, null, HangupReason.none);
                        }
                    }
                }
            }
            break;
            // Ring acknowledgements from both message families go to onCallRinging with the
            // receiving user.
            case 553648162: {
                PhoneRingAckNotification prn = (PhoneRingAckNotification)
                        event;
                this.onCallRinging(prn.getData().getReceiver(), prn.getData().getCallId());
            }
            break;
            case 553648159: {
                MeetRingAckNotification mra =
                        (MeetRingAckNotification) event;
                this.onCallRinging(mra.getData().getUser(), mra.getData().getCallId());
            }
            break;
            // Failure of the answer request. With errno -1, the dialog shows the no-connection
            // text and its OK finishes the activity. The server is also told: a decline for
            // version 1, REJECTED otherwise.
            case 301989893: {
                if (event instanceof MeetAnswerCallF) {
                    InternalFailedEvent mmf =
                            (MeetAnswerCallF) event;
                    DebugLogger.debug("error: " + mmf.getErrno());
                    if (mmf.getErrno() == -1) {
                        GetMessageErrorResponse failed =
                                (GetMessageErrorResponse) event;
                        failed.getData().setMessage(
                                this.getString(R.string.
                                        call_error_no_connection));
                        DialogUtils.show(
                                this,
                                DialogUtils.build(
                                        this,
                                        failed.getData().getCode(),
                                        failed.getData().getMessage(),
                                        failed.getData().getPayload()),
                                (d, w) -> this.onConnectionErrorDialogOk(d, w),
                                true);

                        if (this.callVersion == 1) {
                            CallManager.getInstance().
                                    runWhenLoggedIn(() -> declineCallOnServerAfterError());
                        } else {
                            CallManager.getInstance().
                                    runWhenLoggedIn(() -> sendCallEndedStatusLegacy());
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Used when an outgoing version-2 call is hung up with no other calls pending.
     */
    private void abortCallOnServer() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(this.callData.getCallId(), "ABORTED");
    }

    /**
     * Posted four seconds after a busy or rejected notice, so the status text and busy tone stay
     * before the usual delayed teardown.
     */
    private void hangUpWithReason(HangupReason hangupReason) {
        hangUpInternal(false, true, null, hangupReason);
    }

    /**
     * Used when an incoming version-2 call is hung up with no other calls pending.
     */
    private void rejectCallOnServer() {
        AppSessionManager.getInstance()
                .getApi()
                .getCallApi()
                .updateCallStatus(callData.getCallId(), "REJECTED");
    }

    /**
     * Reapplies platform audio for the current state, then pushes the mute flags into the
     * conference.
     */
    private void refreshAudioAndJoin() {
        this.applyAudioMode();
        this.sendMuteBroadcasts();
    }

    private void onMessageButtonClick(View v) {
        this.showMessageMenu();
    }

    private void postRefreshAudio() {
        mainHandler.post(() -> this.refreshAudioAndJoin());
    }

    /**
     * Sends Jitsi's set-muted intents with the UI flags. The conference options join with audio
     * and video muted, so these broadcasts are what change that after establishment.
     */
    private void sendMuteBroadcasts() {
        Intent audioIntent = BroadcastIntentHelper.buildSetAudioMutedIntent(audioMuted);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(audioIntent);
        Intent videoIntent = BroadcastIntentHelper.buildSetVideoMutedIntent(videoMuted);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(videoIntent);
    }

    /**
     * Runs one second after the hang-up button. hangUp tells the server and schedules its own
     * delayed cleanup, while the finish here closes the screen without waiting for that delay.
     */
    private void onHangupTimeout() {
        this.hangUp(true);
        finish();
    }

    /**
     * Arms the two-second watchdog before asking the Jitsi ParticipantsService for the list. If
     * the service does not exist yet, it retries every second on participantsHandler, which
     * cancelParticipantsTimer clears.
     */
    private void retrieveParticipants() {
        DebugLogger.debug("");
        if (ParticipantsService.getInstance() != null) {
            this.startParticipantsTimer();
            ParticipantsService.getInstance().
                    retrieveParticipantsInfo(participants ->
                            onParticipantsRetrieved(participants));
        } else {
            DebugLogger.debug("ParticipantsService.getInstance() is null!");
            participantsHandler.postDelayed(() -> retrieveParticipants(), 1000);
        }
    }

    /**
     * Same two posts as startOutgoingCallFlow; beginEstablishing uses it for outgoing calls after
     * the Jitsi mode settles.
     */
    private void startOutgoingAudio() {
        mainHandler.post(() -> applyAudioMode());
        mainHandler.postDelayed(() -> playRingtone(), 0);
    }

    /**
     * A null list, or one with only the local participant, counts as no peer; the first non-local
     * entry is enough.
     */
    private boolean hasRemoteParticipant(List<ParticipantInfo> participants) {
        if (participants == null) {
            return false;
        }
        for (ParticipantInfo info : participants) {
            if (!info.isLocal) {
                return true;
            }
        }
        return false;
    }

    /**
     * User hang-up. Controls are disabled and tones stop at once, and the state and text move to
     * terminating. One second later onHangupTimeout notifies the server and closes the screen.
     */
    private void onHangupClick(View v) {
        this.disableCallButtons();
        this.cancelRingTimeout();
        this.stopSound();
        this.setCallState(CallState.terminating);
        this.updateCallStatus();
        hangupRunnable = () -> onHangupTimeout();
        mainHandler.postDelayed(hangupRunnable, 1000);
    }

    /**
     * Shows the quick-reply context menu with a fixed English header; selections go to
     * onMessageMenuItemSelected.
     */
    private void showMessageMenu() {
        ContextMenuHelper.showMenu(NewCallActivity.this,
                new ContextMenuHelper.MenuCreator() {
                    @Override
                    public void onCreateMenu(HeaderMenu menu, View v,
                                           ContextMenu.ContextMenuInfo menuInfo) {
                        getMenuInflater().inflate(R.menu.message_call_menu, menu);
                        menu.setHeaderTitle("Send a Message...");
                    }
                },
                (menuItem, view, menuInfo) ->
                        NewCallActivity.this.onMessageMenuItemSelected(menuItem, view, menuInfo));
    }

    /**
     * Joins muted, with most Jitsi UI turned off: welcome and prejoin pages, chat, invite, timer,
     * notifications, picture-in-picture and screen sharing. The SDK's own audio focus and
     * proximity handling are disabled; this activity requests focus itself and keeps its own
     * proximity wake lock.
     */
    public static JitsiMeetConferenceOptions buildConferenceOptions(
            String server, String port, String roomId, String token,
            boolean speakerOn) {
        return new JitsiMeetConferenceOptions.Builder()
                .setServerURL(ConferenceManager.buildServerUrl(server, port))
                .setToken(token)
                .setRoom(roomId)
                .setAudioMuted(true)
                .setVideoMuted(true)
                .setSubject(" ")
                .setUserInfo(ConferenceManager.buildLocalUserInfo())
                .setFeatureFlag("welcomepage.enabled", false)
                .setFeatureFlag("prejoinpage.enabled", false)
                .setFeatureFlag("end-conference.enabled", false)
                .setFeatureFlag("toolbox.alwaysVisible", true)
                .setFeatureFlag("chat.enabled", false)
                .setFeatureFlag("call-integration.enabled", false)
                .setFeatureFlag("invite.enabled", false)
                .setFeatureFlag("conference-timer.enabled", false)
                .setFeatureFlag("meeting-name.enabled", false)
                .setFeatureFlag("audio-focus.disabled", true)
                .setFeatureFlag("skip-root-navigation-ready-hack.enabled", true)
                .setFeatureFlag("fullscreen.enabled", true)
                .setFeatureFlag("notifications.enabled", false)
                .setFeatureFlag("android.screensharing.enabled", false)
                .setFeatureFlag("proximity.disabled", true)
                .setFeatureFlag("pip.enabled", false)
                .build();
    }

    /**
     * Event bus subscriber. Events can be posted from another thread, so each one is handed to the
     * main thread; events arriving while finishing are dropped.
     */
    @com.google.common.eventbus.Subscribe
    public void onCallEventReceived(Event event) {
        if (isFinishing()) return;

        mainHandler.post(() -> {
            dispatchCallEvent(event);
        });
    }

    /**
     * For incoming calls, reuses a conference view that CallManager holds under this call id and
     * retargets its React context to this activity. Otherwise a new view is created. It reads
     * callMode and incomingRingData, so readIntentExtras must have run first.
     */
    @Override
    protected JitsiMeetView createJitsiView() {

        if (this.callMode == CallMode.incoming) {
            String incomingCallId = this.incomingRingData != null ?
                    this.incomingRingData.getCallId() : null;

            JitsiMeetView incomingCallView =
                    CallManager.removeCallView(incomingCallId);

            if (incomingCallView != null) {
                incomingCallView.setReactRootViewContext(NewCallActivity.this);
                return incomingCallView;
            }
        }

        return super.createJitsiView();
    }

    /**
     * Every join also puts the Jitsi view into its loading state.
     */
    @Override
    public void join(JitsiMeetConferenceOptions jitsiMeetConferenceOptions) {
        DebugLogger.debug("");
        super.join(jitsiMeetConferenceOptions);
        this.setJitsiLoading(true);
    }

    @Override
    public void onResultsLoaded(EventConstants.EventType notificationType, int crc, List<String> messageCodes) {
        if (isFinishing()) return;

        mainHandler.post(() -> {
            if (notificationType == EventConstants.EventType.Offline) {

            }
        });
    }

    /**
     * Focus changes are only logged; the call does not pause or lower volume on loss.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        DebugLogger.debug("focusChange: " + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                DebugLogger.debug("Audio focus gained");
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS: {
                DebugLogger.debug("Audio focus lost");
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                DebugLogger.debug("Audio focus lost");
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                DebugLogger.debug("Audio focus lost");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Back does not leave directly. It asks for confirmation; confirming hangs up with server
     * notice, and cancelling keeps the call.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.AlertDialog)
        )
                .setMessage(R.string.warn_call_will_hangup)
                .setPositiveButton(R.string.imbox_meet_ongoing_notification_hangup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NewCallActivity.this.hangUp(true);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Makes the conference view visible. For version-1 calls or calls in establishing, it starts
     * polling for the peer; version-2 calls still ringing wait until the accept paths start
     * polling.
     */
    @Override
    protected void onConferenceJoined(HashMap<String, Object> data) {
        DebugLogger.debug("Conference joined: " + data);

        ViewHelper.setVisible(getJitsiView(), true);
        if (this.callVersion == 1 || this.callState == CallState.establishing) {
            this.retrieveParticipants();
        }
    }

    /**
     * Without callData, it just stops the service and closes. With callData, a dropped connection
     * during an established call is ignored and the screen stays. Any other end reports to the
     * server only for a clean local end, with no error and not ended remotely. It then clears the
     * pending call and closes.
     */
    @Override
    protected void onConferenceTerminated(HashMap<String, Object> data) {
        DebugLogger.debug("Conference terminated: " + data);

        if (callData == null) {
            DebugLogger.debug("callData is null");

            OngoingConferenceService.stop(NewCallActivity.this);
            finish();
        } else {
            String error = (String) data.get("error");

            if (this.callState == CallState.established && "connection.droppedError".equals(error)) {
                // A dropped connection during an established call is ignored
            } else {
                boolean notify = !this.callEndedRemotely && error == null;
                if (notify) {
                    if (this.callVersion == 1) {
                        CallManager.getInstance().runWhenLoggedIn(() -> endCallOnServerV1());
                    } else {
                        CallManager.getInstance().runWhenLoggedIn(() -> sendCallEndedStatus());
                    }
                }
                CallManager.getInstance().removePendingCall(callData.getCallId());
                OngoingConferenceService.stop(NewCallActivity.this);
                finish();
            }
        }
    }

    @Override
    protected void onConferenceWillJoin(HashMap<String, Object> data) {
        DebugLogger.debug("Conference will join: " + data);
    }

    @Override
    protected boolean extraInitialize() {
        return true;
    }

    @Override
    protected void onUserLeaveHint() {

    }

    @Override
    protected void onReadyToClose() {

    }

    /**
     * Order matters here. Intent extras come before super.onCreate, the initial state before
     * anything reads it, and audioManager before applyAudioMode. userCacheData is loaded before
     * the layout, and the saved Bundle is read before deciding whether an outgoing call still
     * needs starting. Then outgoing calls start on the server, while incoming calls build callData
     * from the Intent and either accept, reject or ring.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle bundle) {

        Intent intent = this.readIntentExtras();

        super.onCreate(bundle);

        this.setCallState(CallState.connecting);
        // Unregisters CallManager's event receiver and starts its audio monitor; onDestroy stops
        // the monitor.
        CallManager.getInstance().unregisterEventReceiver();
        CallManager.getInstance().startAudioMonitor();

        this.showOverLockScreen();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioManager.OnModeChangedListener finalListener =
                    (AudioManager.OnModeChangedListener) (mode) -> {
                        this.onAudioModeChanged(mode);
                    };
            this.modeChangedListener = finalListener;
            audioManager.addOnModeChangedListener(this.getMainExecutor(),
                    finalListener);
        }

        // The microphone stays muted until markCallEstablished or the audio release in onDestroy
        // unmutes it.
        AudioHelper.setMicrophoneMuted(true);
        requestAudioFocus();

        WindowUtils.badgeUtils.configure(getWindow(), this,
                R.color.black, R.color.black);

        this.userCacheData =
                AppSessionManager.getInstance()
                        .getDatabase()
                        .getUserCacheDao()
                        .getBySbCode(this.sbCode);
        this.inflateCallLayout();

        // A recreated activity restores its state by ordinal and its callData from the Bundle,
        // bypassing setCallState. A restored callData keeps the outgoing branch from starting a
        // second call.
        if (bundle != null) {
            if (bundle.containsKey("callState")) {
                this.callState = CallState.values()[bundle.getInt("callState")];
            }
            if (bundle.containsKey("callId") && bundle.containsKey("token")) {
                this.callData = new CallToken(bundle.getString("token"),
                        bundle.getString("callId"));
            }
        }

        this.updateCallStatus();
        // The ring timeout is started for both directions and for restored instances alike.
        this.startCallTimeout();

        AppSessionManager.getInstance().getApi().registerListener(this);

        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 matches neither branch of onRequestPermissionsResult, so this grant
            // triggers no toggle.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }

        boolean acceptedCall = intent.getBooleanExtra(EXTRA_ACCEPTED_CALL, false);
        boolean rejectedCall = intent.getBooleanExtra(EXTRA_REJECTED_CALL, false);

        // A call already rejected before this screen opened is hung up right below, so it gets no
        // proximity wake lock.
        if (!rejectedCall) {
            this.initAudioMode();
        }

        if (this.callMode == CallMode.outgoing) {
            if(this.videoCall) {
                startCallWithMedia();
            }

            if (this.userCacheData != null) {
                OngoingCallNotificationService.
                        showOutgoingCall(this, this.userCacheData.getFullName());
            }

            // Starts the call only on a fresh launch: a contact code is present, the state is
            // still connecting, and no callData was restored.
            if (sbCode != null && this.callState == CallState.connecting &&
                    this.callData == null) {
                if (this.callVersion == 1) {
                    AppSessionManager.getInstance().getApi().getCallApi().startCallV1(sbCode);
                } else {
                    AppSessionManager.getInstance().getApi().getCallApi().startCall(sbCode);
                }
            }

            // Sets the Jitsi audio mode first; once it settles, the platform mode and the
            // connecting tone follow.
            this.setAudioModeThen(() -> this.startOutgoingCallFlow());
        } else {
            String callId = intent.getStringExtra(EXTRA_CALL_ID);
            String token = intent.getStringExtra(EXTRA_TOKEN);

            // Built from the Intent even when the Bundle restored callData above, so the Intent's
            // values replace the restored ones.
            this.callData = new CallToken(token, callId);

            // Joins the room from the ring data unless the current Jitsi view already reports
            // ready.
            if (this.incomingRingData != null && !this.isJitsiViewReady()) {
                this.joinRoomFromIncoming(this.incomingRingData);
            }

            // A call accepted before the screen opened goes straight to accept, and a rejected one
            // hangs up with server notice. Otherwise the screen enters ringing with the ringtone
            // audio mode.
            if (acceptedCall) {
                disableCallButtons();
                enableHangupButton();
                acceptCall();
            } else if (rejectedCall) {
                disableCallButtons();
                hangUp(true);
            } else {
                this.setCallState(CallState.ringing);
                this.applyAudioMode();
            }
        }

        // Connectivity changes go to onNetworkChanged; onDestroy unregisters the receiver.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            this.connectivityReceiver = new ConnectivityReceiver(connectivityManager,
                    (connected, loading) -> onNetworkChanged(connected, loading));

            this.registerReceiver(this.connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        JitsiMeetActivityDelegate.onHostResume(this);
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    /**
     * Removes the mode listener and the receiver and releases call resources. If CallManager still
     * lists the call as pending, the server is told it ended (terminate for v1, ENDED for v2) and
     * the call is dropped from the pending list. Finally the Jitsi audio mode is set to 0; once
     * that settles, platform audio, focus and microphone are released on the main thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.removeOnModeChangedListener(
                    (AudioManager.OnModeChangedListener) this.modeChangedListener);
        }

        if (this.connectivityReceiver != null) {
            NewCallActivity.this.unregisterReceiver(connectivityReceiver);
        }

        this.releaseCallResources();

        if (this.callData != null &&
                CallManager.getInstance().isCallPending(
                        this.callData.getCallId())) {
            if (this.callVersion == 1) {
                AppSessionManager.getInstance().
                        getApi().getCallApi().terminateCallV1(this.callData.getCallId());
            } else {
                AppSessionManager.getInstance().getApi().getCallApi().
                        updateCallStatus(this.callData.getCallId(), "ENDED");
            }
            CallManager.getInstance().removePendingCall(this.callData.getCallId());
        }

        OngoingConferenceService.stop(NewCallActivity.this);
        CallManager.getInstance().dismissCallNotification();

        AppSessionManager.getInstance().getApi().unregisterListener(this);
        CallManager.getInstance().stopAudioMonitor();
        this.setNativeAudioMode(0, () -> onAudioModeReleased());
    }

    /**
     * Logs the participant, with the casts wrapped so malformed data only prints a trace. For
     * version-1 calls or calls in establishing, it then triggers a participant poll.
     */
    @Override
    protected void onParticipantJoined(HashMap<String, Object> data) {

        DebugLogger.debug("");

        try {
            String participantId = (String) data.get("participantId");
            String role = (String) data.get("role");
            String name = (String) data.get("name");
            DebugLogger.debug("Participant joined: " + name +
                    " (id: " + participantId + ", role:" + role + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.callVersion == 1 || this.callState == CallState.establishing) {
            mainHandler.post(() -> this.retrieveParticipants());
        }
    }

    /**
     * Only logged; a peer leaving does not end the call here.
     */
    @Override
    protected void onParticipantLeft(HashMap<String, Object> data) {
        try {
            DebugLogger.debug("Participant left: " + (String) data.get("participantId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the notifier inactive while the screen is in the background; onResume attaches and
     * refreshes it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppSessionManager.getInstance().getNotifier().setActive(false);
    }

    /**
     * Only the two toggle request codes act, and only on a grant; a denial leaves the control and
     * its flag unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLogger.debug( "camera permission granted");
                toggleCamera();
            } else {
                DebugLogger.debug( "camera permission denied");
            }
        } else if (requestCode == AUDIO_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLogger.debug( "audio permission granted");
                toggleSpeaker();
            } else {
                DebugLogger.debug( "audio permission denied");
            }
        }
    }

    /**
     * Attaches the notifier to this activity and refreshes it each time the screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppSessionManager
                .getInstance()
                .getNotifier()
                .attach(NewCallActivity.this);

        AppSessionManager.getInstance().getNotifier().refresh();
    }

    /**
     * Saves the state ordinal plus the call id and token so onCreate can rebuild callData.
     * callState is non-null here because onCreate sets it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("callState", this.callState.ordinal());
        if (this.callData != null) {
            bundle.putString("callId", this.callData.getCallId());
            bundle.putString("token", this.callData.getToken());
        }
    }
}
