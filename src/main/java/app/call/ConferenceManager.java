/*
 * Runs the app's side of a Jitsi video conference through one shared instance. initialize records
 * the group code and listener, sends either a fetch-data or a token request, and keeps the
 * returned request id; the @Subscribe handlers, reached through the connection manager the
 * instance registers with when created, drop any response whose request id differs and pass the
 * rest to the listener. A successful token response sends a details request and takes over its id.
 * Joining goes through joinRoom, which holds a single JitsiMeetView until leaveConference disposes
 * it, while the speaker methods switch the device audio route.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.eventbus.Subscribe;
import app.protocol.message.FetchMultiConferenceDataErrorResponse;
import app.protocol.message.FetchMultiConferenceDataResponse;
import app.protocol.message.GetMultiConferenceDetailsErrorResponse;
import app.protocol.message.MultiConferenceDetailsResponse;
import app.protocol.message.GetMultiConferenceTokenErrorResponse;
import app.protocol.message.GetMultiConferenceTokenOkResponse;
import app.chat.model.StatusResponse;
import app.chat.model.RoomConnectionInfo;
import app.chat.model.RoomInfo;
import app.auth.MultiConferenceFragment;

import com.facebook.react.bridge.WritableMap;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserSession;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.jitsi.meet.sdk.AudioModeModule;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;

public class ConferenceManager {
    /**
     * Callbacks for the owner of the conference screen. This class itself calls only
     * onConferenceStarted, onConferenceMessage and onConferenceRequest, each from a response
     * handler after the request id matches.
     */
    public interface ConferenceListener
    {
        /**
         * Receives the RoomInfo from a details response, the type startConferenceFromInfo accepts.
         */
        void onConferenceStarted(@NonNull final RoomInfo info);
        /**
         * Receives the status carried by any of the three error responses.
         */
        void onConferenceMessage(StatusResponse response);
        void onConferenceStatus(MultiConferenceFragment fragment);
        void onConferenceReady();
        boolean isConferenceActive();
        /**
         * Receives the RoomConnectionInfo from a fetch-data response, the type startConference
         * accepts; unlike RoomInfo it carries a token.
         */
        void onConferenceRequest(@NonNull final RoomConnectionInfo data);
        boolean isSubjectAllowed(String spotSbcode);
        void onConferenceTerminated(HashMap<String, Object> map);
        /** The conference view joined its room. */
        void onConferenceJoined();
        /** Whether a conference fragment is already attached to this listener. */
        boolean hasConferenceFragment();
        void setConferenceFragment(MultiConferenceFragment fragment);
        /** Whether the fragment with this id is the one showing the conference. */
        boolean isActiveFragment(String fragmentId);
    }
    // id of the pending request whose responses are handled here
    private long conferenceId;
    /**
     * Group code set by initialize; joinRoom reads it only to look up the conference subject.
     */
    private String currentSbcode;
    /**
     * Created on the first getInstance call; this class never resets it.
     */
    private static ConferenceManager instance;
    /**
     * View that currently holds the conference; leaveConference disposes it and sets this back to
     * null.
     */
    private JitsiMeetView jitsiView;
    private ConferenceListener listener;
    /**
     * Fetched through the application instance when the manager is built; the speaker callbacks
     * change its mode and speakerphone.
     */
    private AudioManager audioManager = (AudioManager) RenlenixApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Returns null instead of throwing when the text is not a valid URL, so buildServerUrl, and
     * through it the join options, may carry a null server URL.
     */
    @Nullable
    private static URL parseUrl(String urlStr) {
        try {
            return new URL(urlStr);
        } catch (MalformedURLException e) {
            return null;
        }
    }
    @Nullable
    public static URL buildServerUrl(String host, String port) {
        String urlStr = "https://" + host + ":" + port;
        return parseUrl(urlStr);
    }
    public static JitsiMeetUserInfo buildLocalUserInfo() {
        // Name and email come from the current user session, and the avatar from the picture URL
        // that UrlHelper builds.
        return createUserInfo(UserSession.getInstance().getDisplayName(), UserSession.getInstance().getEmail(), UrlHelper.buildPicUrl(true));
    }
    private static JitsiMeetUserInfo createUserInfo(String name, String email, URL avatar) {
        JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
        userInfo.setDisplayName(name);
        userInfo.setAvatar(avatar);
        userInfo.setEmail(email);
        return userInfo;
    }
    public static String getGroupSubject(String sbcode) {
        GroupCacheData cacheData = AppSessionManager.getInstance().getGroupCache().getGroupCacheData(sbcode);
        // A group missing from the cache yields a single space, not null or an empty string.
        return cacheData != null ? cacheData.getName() : " ";
    }

    private ConferenceManager() {
    }
    public static ConferenceManager getInstance() {

        // Registration runs once, with the new instance, which is what lets its @Subscribe
        // handlers receive responses.
        if (instance == null) {
            instance = new ConferenceManager();
            AppSessionManager.getInstance().getConnectionManager().registerListener(instance);
        }
        return instance;
    }

    private void joinConference(final JitsiMeetConferenceOptions options) {
        // With no view there is nothing to join, so the options are dropped and nothing is
        // reported.
        if (jitsiView != null) {
            jitsiView.join(options);

        }
    }
    public ConferenceListener getListener()
    {
        return listener;
    }

    public void leaveConference()
    {
        if(jitsiView !=null)
        {
            // Leave comes before dispose, and the field is cleared so that a second call does
            // nothing and joinRoom will take the next view.
            jitsiView.leave();
            jitsiView.dispose();
            jitsiView=null;

        }
    }
    @Subscribe
    public void onGroupEvent(FetchMultiConferenceDataErrorResponse event) {
        // Every handler ignores responses to other requests; before initialize conferenceId keeps
        // its default of 0. listener must already be set, which initialize does before sending its
        // request.
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        listener.onConferenceMessage(event.getData());
    }
    @Subscribe
    public void onConferenceInviteEvent(FetchMultiConferenceDataResponse event) {
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        // A fetch-data answer, sent by initialize when side is 1, hands the connection data
        // straight to the listener.
        listener.onConferenceRequest(event.getData());
    }
    @Subscribe
    public void onParticipantEvent(GetMultiConferenceDetailsErrorResponse event) {
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        listener.onConferenceMessage(event.getData());
    }
    @Subscribe
    public void onConferenceEndEvent(MultiConferenceDetailsResponse event) {
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        // Last step of the token path: the details request sent by onConferenceIdEvent returns the
        // RoomInfo.
        listener.onConferenceStarted(event.getData());
    }

    @Subscribe
    public void onConferenceStateEvent(GetMultiConferenceTokenErrorResponse event) {
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        listener.onConferenceMessage(event.getPayload());
    }
    @Subscribe
    public void onConferenceIdEvent(GetMultiConferenceTokenOkResponse event) {
        if(event.getRequest().getRequestId()!=conferenceId)
        {
            return;
        }
        // Replaces the token request id with the id of the new details request, so the handlers
        // next accept only that request's MultiConferenceDetailsResponse or its error.
        conferenceId=AppSessionManager.getInstance().getConnectionManager().getClientCallback().getMultiConferenceDetails(event.getData().getToken());

    }

    public void startConference(RoomConnectionInfo data,JitsiMeetView view)
    {
        // Null data is ignored; otherwise the token travels with the join.
        if(data!=null)
        {
            joinRoom(data.getServer(),data.getPort(),data.getToken(),data.getRoomId(),view);
        }
    }
    public void startConferenceFromInfo(RoomInfo data,JitsiMeetView view)
    {
        if(data!=null)
        {
            // RoomInfo has no token, so this join passes a null token.
            joinRoom(data.getServerUrl(),data.getServerPort(),null,data.getRoomId(),view);
        }
    }
    /**
     * Any current view other than view is left and disposed first, so view always replaces it. The user joins
     * muted for audio and video. The subject comes from currentSbcode, which initialize sets.
     */
    public void joinRoom(String host, String port, String token, String roomNumber,JitsiMeetView view) {
        if(jitsiView !=null && jitsiView != view)
        {
            leaveConference();
        }
        // Unless the same view is reused, leaveConference has just nulled jitsiView.
        if(jitsiView ==null)
        {
            jitsiView =view;
        }
        JitsiMeetUserInfo userInfo = buildLocalUserInfo();
        URL serverUrl = buildServerUrl(host,port);
        // The feature flags switch off the welcome and prejoin pages as well as in-call features
        // such as chat, invites, the timer, screen sharing and picture-in-picture.
        joinConference(
                new JitsiMeetConferenceOptions.Builder()
                        .setServerURL(serverUrl)
                        .setToken(token)
                        .setRoom(roomNumber)
                        .setAudioMuted(true)
                        .setVideoMuted(true)
                        .setSubject(getGroupSubject(currentSbcode))
                        .setUserInfo(userInfo)
                        .setFeatureFlag("welcomepage.enabled", false)
                        .setFeatureFlag("prejoinpage.enabled", false)
                        .setFeatureFlag("end-conference.enabled", false)
                        .setFeatureFlag("fullscreen.enabled", false)
                        .setFeatureFlag("toolbox.alwaysVisible", false)
                        .setFeatureFlag("chat.enabled", false)
                        .setFeatureFlag("call-integration.enabled", false)
                        .setFeatureFlag("invite.enabled", false)
                        .setFeatureFlag("conference-timer.enabled", false)
                        .setFeatureFlag("android.screensharing.enabled", false)
                        .setFeatureFlag("pip.enabled", false)
                        .build()
        );
    }
    public void setListener(ConferenceListener listener)
    {
        this.listener=listener;
    }

    public void enableSpeakerMode(Activity activity)
    {
        if(activity != null) {
            // The volume keys then control the voice-call stream.
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        // The device AudioManager enters communication mode with the speakerphone on only once the
        // Jitsi audio module resolves mode 2; on rejection nothing here changes.
        AudioModeModule.getSharedInstance()
                .setMode(
                        2,
                        new AudioModeModule.AudioModeSetListener() {
                            @Override
                            public void onResolved() {
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                audioManager.setSpeakerphoneOn(true);
                            }

                            @Override
                            public void onRejected(String code, String message, Throwable throwable, WritableMap userInfo) {

                            }
                        });
    }

    public void initialize(@NonNull final String sbCode,  @NonNull final ConferenceListener listener,int side) {
        currentSbcode = sbCode;
        this.listener = listener;
        // Only side 1 takes the fetch-data path; any other value, 0 or 2 for example, requests a
        // token, which in turn leads to a details request.
        if(side==1)
        {
            conferenceId=AppSessionManager.getInstance().getConnectionManager().getClientCallback().fetchMultiConferenceData(sbCode);
        }
        else
        {
            conferenceId=AppSessionManager.getInstance().getConnectionManager().getClientCallback().getMultiConferenceToken(sbCode);
        }
    }
    public void disableSpeakerMode(Activity activity)
    {
        if(activity != null) {
            // The volume keys go back to controlling the default stream.
            activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
        // Mirrors enableSpeakerMode with mode 0: only when it resolves does the device return to
        // normal mode with the speakerphone off.
        AudioModeModule.getSharedInstance()
                .setMode(
                        0,
                        new AudioModeModule.AudioModeSetListener() {
                            @Override
                            public void onResolved() {
                                audioManager.setMode(AudioManager.MODE_NORMAL);
                                audioManager.setSpeakerphoneOn(false);
                            }

                            @Override
                            public void onRejected(String code, String message, Throwable throwable, WritableMap userInfo) {

                            }
                        });
    }
}
