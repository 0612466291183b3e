/*
 * Plays one audio item through an Android MediaPlayer and keeps its bound play, pause, speed, seek
 * bar, loading and elapsed-time views in step with it. Each constructor binds the views of one
 * layout or list view holder, then initialize creates the progress handler and the player. A play
 * click asks for storage permission and picks one of four paths: sync prepare, async prepare, a
 * restart that keeps the position, or a full reload. Those paths reach startPlayback or
 * startPlaybackAt, which seek, apply the speed, start the player and schedule progressUpdater.
 * Static state is shared by every instance: the activePlayers set that pauseAll stops, the
 * code-to-URI map tempAudioFiles, and the sensor, audio and wake-lock handles. A proximity
 * listener moves playback to the earpiece stream when the phone is held close without a wired
 * headset, and pauses it again when the phone moves away.
 */
package com.renlenix.spotbroslib.recording;

import androidx.collection.ArraySet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.adapters.AttachmentViewAdapter;
import app.chat.adapter.ChatMessageStore;
import app.mime.MediaStorage;
import app.net.http.TextFormat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.ToastHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.CollectionDriveActivity;
import com.renlenix.spotbroslib.SBMailViewerActivity;
import com.renlenix.spotbroslib.SearchAnyThingActivity;
import com.renlenix.utils.DebugLogger;
import com.renlenix.views.cells.AudioCellView;
import com.renlenix.views.cells.CommentCellView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * startPlayback and startPlaybackAt register this object as the completion listener of its own
 * player; onError gives the error-listener behaviour when it is attached.
 */
public class SpotAudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Callbacks for the owner of a list item. onPlaybackFinished receives this player and the
     * adapter position, or -1 when no view holder is stored. pausePlayback calls onPaused on every
     * call, even when nothing was playing.
     */
    public interface AudioPlayerListener {
        void onPositionChanged(int position);
        void onPlaybackFinished(SpotAudioPlayer player, int position);
        void onPaused(); // Callback cuando el audio se pausa
    }

    /**
     * Assigned only by the view-holder constructor, so it stays null for every other host and each
     * callback site checks for null first.
     */
    private AudioPlayerListener listener;

    /**
     * This one value serves as the progress refresh interval in milliseconds and as the
     * end-of-track tolerance in onCompletion.
     */
    private static final int SEEK_THRESHOLD = 100;
    private static final String PLAY_VIEW_NULL_MESSAGE = "Play view cannot be null";
    private static final String NEGATIVE_TIME_MESSAGE = "Current playback time cannot be negative";
    private static final String TAG = SpotAudioPlayer.class.getSimpleName();

    /**
     * Shared by every instance, so pauseAll can stop whichever player is sounding before a new one
     * starts. The value added and removed is currentPlayer, not necessarily this.
     */
    private static final Set<SpotAudioPlayer> activePlayers = new ArraySet<>();
    /**
     * Maps a code to a URI string, and the ChatActivity constructor parses the entry for its code.
     * An entry must therefore be stored with putTempAudioFile before that constructor runs.
     */
    private static final Map<String, String> tempAudioFiles = new HashMap<>();

    private Uri audioUri;
    private TextView playTimeText;
    private SeekBar seekBar;
    private Handler progressHandler;
    private MediaPlayer mediaPlayer;
    private Button speedButton;

    private boolean usingDefaultUi;
    /**
     * Holds a playback offset in milliseconds. The prepare paths also read a stored value from 1
     * to 100 as a percentage of the track; startPlayback does that conversion.
     */
    private int seekPosition;
    /**
     * Zero for the search, collection and chat constructors. Otherwise it is the caller's length
     * in seconds, used for the idle time label and as the seek bar fallback when getDuration
     * cannot report a length.
     */
    private final float durationSeconds;
    private ProgressBar loadingProgressBar;
    private final Activity hostActivity;
    private Context appContext;
    private View playView;
    private FrameLayout speedLayout;
    private View pauseView;
    private View downloadIcon;
    private View tempActionView;
    private String sbCode = null;
    private float playbackSpeed;
    /**
     * The instance that the prepare, cancel and release paths add to and remove from
     * activePlayers. By default it is this; setCurrentPlayer can point it at another instance.
     */
    private SpotAudioPlayer currentPlayer = this;

    private boolean isEarPhonePlaying = false;
    /**
     * Set true for the duration of reloadAndPlay. The proximity listener checks it and ignores
     * sensor events while it is set.
     */
    private boolean isResetting = false;
    private boolean ignoreCompletion = false;
    /**
     * Marks a user pause. If it is still true when a prepare completes, startPlayback resets the
     * player rather than starting it. playWithAsyncPrepare and playWithSyncPrepare resume from
     * seekPosition while it is set.
     */
    private boolean isPaused = false;
    private boolean isLoading = false;
    private boolean isPlayingAudio = false;
    /**
     * When true, setLoading never shows the spinner, and handlePlayClick sends a resume with a
     * saved position to reloadAndPlay rather than to a restart.
     */
    private boolean isCloudPlayer = false;

    private final List<Float> sensorValues = new ArrayList<>();

    /**
     * These handles are static, so one sensor manager, audio manager, wake lock and proximity
     * listener serve all instances. They are created lazily, in initSensors or initialize.
     */
    private static SensorManager sensorManager = null;
    /**
     * Each initSensors call replaces this listener with one that captures the calling instance.
     * Only the most recent caller then reacts to the sensor.
     */
    private static SensorEventListener proximityListener = null;
    private static Sensor proximitySensor = null;
    private static PowerManager powerManager = null;
    /**
     * Created once, together with powerManager, as a proximity screen-off lock. Holding it lets
     * the system blank the screen while the phone is at the ear.
     */
    private static PowerManager.WakeLock proximityWakeLock = null;
    private static AudioManager audioManager = null;
    private boolean initSoundPlayed = false;
    private boolean endSoundPlayed = false;
    private SpotAudioPlayer previousPlayer = null;
    private float defaultSpeed = 1.0f;
    private Object viewHolder = null;
    private View holderPlayView;
    private static boolean initialized = false;
    boolean isStarted = false;
    boolean isReleased = false;
    final Object syncLock = new Object();
    boolean isSeeking = false;
    private int listPosition = -1;
    FloatingActionButton floatingButton = null;
    /**
     * Chooses between the blocking prepare paths (playWithSyncPrepare, restartSync) and the async
     * ones in handlePlayClick; the sync fresh-play path is also the only one that calls
     * initSensors.
     */
    private boolean isCached = false;

    /**
     * Reschedules itself every SEEK_THRESHOLD milliseconds while the player is playing. It mirrors
     * the position into the seek bar and the time label. For example, position 65432 ms gives 65
     * s, shown as 01:05. It stops by simply not reposting once playback ends or the handler is
     * cleared.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar == null) {
                return;
            }
            // The handler is checked first. After releasePlayer or stopAndRelease clear both
            // fields, a callback already posted ends here without touching the null player.
            if (progressHandler != null && mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                int elapsed = mediaPlayer.getCurrentPosition() / 1000;
                updateTimeText(elapsed);
                progressHandler.postDelayed(this, SEEK_THRESHOLD);
            }
        }
    };

    /**
     * Binds the default controls layout for the search screen. durationSeconds is 0, so the seek
     * bar length comes only from getDuration.
     */
    public SpotAudioPlayer(@NonNull SearchAnyThingActivity hostActivity, @NonNull Uri audioUri, @NonNull View defaultControlsLayout) {
        this.audioUri = audioUri;
        this.durationSeconds = 0;
        this.hostActivity = hostActivity;

        initDefaultViews(defaultControlsLayout);
        initialize();
    }

    /**
     * Binds the default controls layout like the search constructor and takes the host's floating
     * button. Both prepare paths hide that button once playback begins.
     */
    public SpotAudioPlayer(@NonNull CollectionDriveActivity hostActivity, @NonNull Uri audioUri, @NonNull View defaultControlsLayout) {
        this.audioUri = audioUri;
        this.durationSeconds = 0;
        this.hostActivity = hostActivity;

        initDefaultViews(defaultControlsLayout);
        floatingButton = hostActivity.getFloatingButton();
        initialize();
    }

    /**
     * The context is cast to Activity, so it must be one. Any holder that is not
     * PrimaryPlaybackViews is cast to SecondaryPlaybackViews, and any other type fails with
     * ClassCastException.
     */
    public SpotAudioPlayer(@NonNull Context context, @NonNull Object viewHolder, @NonNull String audioFileUri,
                           @NonNull float audioDuration, AudioPlayerListener listener) {
        this.audioUri = Uri.parse(audioFileUri);
        this.durationSeconds = audioDuration;
        this.hostActivity = (Activity) context;
        this.appContext = context;
        this.listener = listener; // Asignar el listener

        if (viewHolder instanceof ChatMessageStore.PrimaryPlaybackViews) {
            /*Second view holder*/
            bindSecondHolder((ChatMessageStore.PrimaryPlaybackViews) viewHolder);
            this.viewHolder = viewHolder;
        } else {
            /*First view holder*/
            bindFirstHolder((ChatMessageStore.SecondaryPlaybackViews) viewHolder);
            this.viewHolder = viewHolder;
        }
        initialize();
    }

    /**
     * Reads the audio location from tempAudioFiles by code and keeps the code. handlePlayClick
     * then always takes the reloadAndPlay branch, and the discard button can drop the map entry.
     */
    public SpotAudioPlayer(@NonNull ChatActivity hostActivity, @NonNull String uriSBCode) {
        this.audioUri = Uri.parse(tempAudioFiles.get(uriSBCode));
        this.durationSeconds = 0;
        this.hostActivity = hostActivity;
        this.sbCode = uriSBCode;

        bindChatActivityViews(hostActivity);
        initialize();
    }

    /**
     * Binds the views inside an AudioCellView. The duration in seconds seeds the time label and
     * the seek bar fallback.
     */
    public SpotAudioPlayer(@NonNull Activity hostActivity, @NonNull AudioCellView audioPlayerD, @NonNull String audioFileUri,
                           @NonNull float audioDuration) {
        this.audioUri = Uri.parse(audioFileUri);
        this.durationSeconds = audioDuration;
        this.hostActivity = hostActivity;
        bindFramelayoutD(audioPlayerD);
        initialize();
    }

    /**
     * Same as the AudioCellView constructor, but for the views inside a CommentCellView.
     */
    public SpotAudioPlayer(Activity activity, CommentCellView audioPlayerE, String url, float duration) {
        this.audioUri = Uri.parse(url);
        this.hostActivity = activity;
        this.durationSeconds = duration;
        bindFramelayoutE(audioPlayerE);
        initialize();
    }

    /**
     * Binds an attachment list holder. Unlike the chat holders, this leaves holderPlayView and the
     * listener unset.
     */
    public SpotAudioPlayer(@NonNull Activity hostActivity, @NonNull AttachmentViewAdapter.AttachmentHolder thirdViewHolder, @NonNull String audioFileUri,
                           @NonNull float audioDuration) {
        this.audioUri = Uri.parse(audioFileUri);
        this.durationSeconds = audioDuration;
        this.hostActivity = hostActivity;
        bindThirdHolder(thirdViewHolder);
        initialize();
    }

    /**
     * Each setter stores its view only while usingDefaultUi is false, so the flag is set last. On
     * a later call through setViewHolder the flag is already true: the setters return early, but
     * holderPlayView, loadingProgressBar and the download icon are still replaced.
     */
    private void bindSecondHolder(@NonNull ChatMessageStore.PrimaryPlaybackViews viewHolder) {
        viewHolder.getPlayerLayout().setVisibility(View.VISIBLE);
        setPlayView(holderPlayView = viewHolder.getPlayView());
        setSpeedControls(viewHolder.getSpeedLayout(), viewHolder.getSpeedButton());
        setPauseView(viewHolder.getPauseView());
        SeekBar bar = viewHolder.getSeekBar();
        // Tints the seek bar progress drawable with a fixed color in MULTIPLY mode before the bar
        // is stored.
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = viewHolder.getLoadingView();
        setPlayTimeView(viewHolder.getPlayTimeView());
        usingDefaultUi = true;
        setDownloadIcon(viewHolder.getDownloadIcon());
    }

    /**
     * Binds the SecondaryPlaybackViews holder with the same steps and ordering rules as
     * bindSecondHolder.
     */
    private void bindFirstHolder(@NonNull ChatMessageStore.SecondaryPlaybackViews viewHolder) {
        viewHolder.getPlayerLayout().setVisibility(View.VISIBLE);
        setPlayView(holderPlayView = viewHolder.getPlayView());
        setSpeedControls(viewHolder.getSpeedLayout(), viewHolder.getSpeedButton());
        setPauseView(viewHolder.getPauseView());
        SeekBar bar = viewHolder.getSeekBar();
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = viewHolder.getLoadingView();
        setPlayTimeView(viewHolder.getPlayTimeView());
        usingDefaultUi = true;
        setDownloadIcon(viewHolder.getDownloadIcon());
    }

    /**
     * Binds the attachment holder's views. holderPlayView is left as is, so setClickable needs one
     * of the chat holders.
     */
    private void bindThirdHolder(@NonNull AttachmentViewAdapter.AttachmentHolder attachmentHolder) {
        attachmentHolder.getPlayerLayout().setVisibility(View.VISIBLE);
        setPlayView(attachmentHolder.getPlayView());
        setSpeedControls(attachmentHolder.getSpeedLayout(), attachmentHolder.getSpeedButton());
        setPauseView(attachmentHolder.getPauseView());
        SeekBar bar = attachmentHolder.getSeekBar();
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = attachmentHolder.getLoadingView();
        setPlayTimeView(attachmentHolder.getPlayTimeView());
        usingDefaultUi = true;
        setDownloadIcon(attachmentHolder.getDownloadIcon());
    }

    /**
     * Binds the chat screen's temporary recording player. No play-time view is bound here, so
     * updateTimeText returns without effect for this instance.
     */
    private void bindChatActivityViews(@NonNull ChatActivity chatActivity) {
        chatActivity.findViewById(R.id.player_layoutTemp).setVisibility(View.VISIBLE);
        setPlayView(chatActivity.findViewById(R.id.playTemp));
        Button speed = chatActivity.findViewById(R.id.playback_speed);
        FrameLayout speedLayout = chatActivity.findViewById(R.id.playback_speed_framelayout);
        setSpeedControls(speedLayout, speed);
        setPauseView(chatActivity.findViewById(R.id.pauseTemp));
        SeekBar bar = chatActivity.findViewById(R.id.media_seekbarTemp);
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = chatActivity.findViewById(R.id.loadingTemp);
        tempActionView = chatActivity.findViewById(R.id.layout_dustin_red);
        // The discard control lets the activity clean up the recording and stop playback, then
        // forgets the code's entry in tempAudioFiles when a code is set.
        tempActionView.setOnClickListener(view -> {
            chatActivity.cleanupRecording();
            chatActivity.stopPlayback();
            if (!TextFormat.isNullOrEmpty(sbCode)) {
                removeTempAudioFile(sbCode);
            }
        });

        usingDefaultUi = true;
    }

    /**
     * Looks up the standard control ids inside the cell view, makes the player layout visible and
     * binds each control through the guarded setters.
     */
    private void bindFramelayoutD(@NonNull AudioCellView audioPlayerD) {
        audioPlayerD.findViewById(R.id.player_layout).setVisibility(View.VISIBLE);
        setPlayView(audioPlayerD.findViewById(R.id.play));
        Button speed = audioPlayerD.findViewById(R.id.playback_speed);
        FrameLayout speedLayout = audioPlayerD.findViewById(R.id.playback_speed_framelayout);
        setSpeedControls(speedLayout, speed);
        setPauseView(audioPlayerD.findViewById(R.id.pause));
        SeekBar bar = audioPlayerD.findViewById(R.id.media_seekbar);
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = audioPlayerD.findViewById(R.id.loading);
        setPlayTimeView(audioPlayerD.findViewById(R.id.playback_time));
        usingDefaultUi = true;
    }

    /**
     * Same lookups as bindFramelayoutD, run against a CommentCellView.
     */
    private void bindFramelayoutE(@NonNull CommentCellView audioPlayerE) {
        audioPlayerE.findViewById(R.id.player_layout).setVisibility(View.VISIBLE);
        setPlayView(audioPlayerE.findViewById(R.id.play));
        Button speed = audioPlayerE.findViewById(R.id.playback_speed);
        FrameLayout speedLayout = audioPlayerE.findViewById(R.id.playback_speed_framelayout);
        setSpeedControls(speedLayout, speed);
        setPauseView(audioPlayerE.findViewById(R.id.pause));
        SeekBar bar = audioPlayerE.findViewById(R.id.media_seekbar);
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = audioPlayerE.findViewById(R.id.loading);
        setPlayTimeView(audioPlayerE.findViewById(R.id.playback_time));
        usingDefaultUi = true;
    }


    /****************SETTERS*****************/
    private void setDownloadIcon(ImageView downloadAudio) {
        this.downloadIcon = downloadAudio;

    }

    public static Set<SpotAudioPlayer> getActivePlayers() {
        return activePlayers;
    }

    /**
     * Called before any new playback starts, so only one shared player keeps sounding.
     */
    public static void pauseAll() {
        Set<SpotAudioPlayer> players = activePlayers;
        if (players.size() > 0) {
            // activePlayers is static and shared by every player. Entries are added on each
            // prepare and removed when a pending start is cancelled in startPlayback or when
            // releasePlayer runs.
            for (SpotAudioPlayer player : players) {
                // Pausing first saves seekPosition, sets isPaused and shows the play control. stop
                // then leaves the player in the Stopped state, so it must be prepared again
                // (reset, set data source, prepare) before it can play.
                player.pausePlayback(); // Pausa el audio
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.stop();
                } else {
                    DebugLogger.print("AUDIO:: audio.mMediaPlayer es NULL");
                }
            }
        }
    }

    /**
     * Shows the playing state: pause visible, play hidden, label at "1x". The start paths then
     * call updateSpeedLabel to overwrite that label with the stored speed.
     */
    private void resetControls() {
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }
        if (speedButton != null) {
            speedButton.setText("1x");
        }
    }

    public static String getTempAudioFile(String key) {
        return tempAudioFiles.get(key);
    }

    /**
     * Throws NullPointerException on a null view even when usingDefaultUi would make the call a
     * no-op.
     */
    private void setPauseView(View view) {
        Objects.requireNonNull(view, "PauseView cannot be null");
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting pause view will have no effect");
            return;
        }
        pauseView = view;
        setPauseClickListener();
    }

    /**
     * Takes the speed from the button label, not from the field. For example "1.5x" splits to
     * "1.5" and parses as 1.5f. A label without a number before the x makes parseFloat throw
     * outside the try. Speed control needs API 23; on older devices only the field changes.
     */
    private void applyPlaybackSpeed() {
        playbackSpeed = Float.parseFloat(speedButton.getText().toString().split("x")[0]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams myPlayBackParams = mediaPlayer.getPlaybackParams();
                // Change the playback speed
                myPlayBackParams.setSpeed(playbackSpeed);
                // apply the playBackParams to the media player.
                // If the media player is not initialized then this call will produce an exception
                mediaPlayer.setPlaybackParams(myPlayBackParams);
            } catch (Exception e) {
                Log.e(TAG, "setPlaySpeed: ", e);
            }
        }
    }

    /**
     * Sizes the bar in milliseconds, sets it to seekPosition and installs the drag handling. It
     * returns at once for hosts that bound no seek bar.
     */
    private void setupSeekBar() {
        if (seekBar == null) {
            return;
        }
        // Set the maximum progress value of the SeekBar.
        long duration = mediaPlayer.getDuration();
        // With durationSeconds 12.6 the cast applies before the multiply, so the bar maximum
        // becomes 12000, not 12600.
        if (duration == -1)
            duration = (long) durationSeconds * 1000;  //getDuration() devuelve MEDIA_ERROR_UNSUPPORTED
        seekBar.setMax((int) duration);

        // Set the current progress value of the SeekBar.
        seekBar.setProgress(seekPosition);

        // Set up a listener for the SeekBar. as soon as the system detects any change of event, it triggers the
        // event listeners. The Event Listeners for Seek Bar are onProgressChanged, onStartTrackingTouch, and onStopTrackingTouch
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Method to perform certain actions when there is any
            // change in the progress
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from progressUpdater. The label
                // therefore follows both; the progress in milliseconds is divided down to whole
                // seconds.
                int seconds = seekBar.getProgress() / 1000;

                seconds = seekBar.getProgress() / 1000;
                updateTimeText(seconds);
            }

            // Method to perform certain actions when
            // progress bar is touched
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Method to perform certain actions when
            // user stops touching the progress bar
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens only when the finger lifts, not on every step of a drag. The
                // position is also kept in seekPosition for later resume and restart paths.
                if (mediaPlayer != null) {
                    seekPosition = seekBar.getProgress();
                    DebugLogger.print("SEEKBAR: " + seekPosition);
                    mediaPlayer.seekTo(seekPosition);
                    DebugLogger.print("SEEKBAR PLAY CURRENT POSITION: " + mediaPlayer.getCurrentPosition());
                    int seconds = seekBar.getProgress() / 1000;

                    seconds = seekBar.getProgress() / 1000;
                    updateTimeText(seconds);
                }
            }
        });
    }

    /**
     * Zero maps to "1x", 1.5 keeps its fraction, and any other speed is truncated. For example 2.0
     * gives "2x", while 1.75 would give "1x". The label must stay parseable, because
     * applyPlaybackSpeed reads it back.
     */
    private void updateSpeedLabel(float speed) {
        if (speed == 0) {
            speedButton.setText("1x");
        } else if (speed == 1.5) {
            speedButton.setText(speed + "x");
        } else {
            speedButton.setText((int) speed + "x");
        }

    }

    /**
     * The pause view's click handler goes through pausePlayback, so the listener's onPaused
     * callback fires.
     */
    private void setPauseClickListener() {
        Objects.requireNonNull(pauseView, "Pause view cannot be null");
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayback(); // Pausa el audio y guarda la posición
            }
        });
    }

    private void setPlayView(View view) {
        Objects.requireNonNull(view, "PlayView cannot be null");
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play view will have no effect");
            return;
        }
        playView = view;
        setPlayClickListener();
    }

    /**
     * The play click is wired only when the host is SBMailViewerActivity or
     * CollectionDriveActivity; for other hosts, play handling must be attached elsewhere.
     */
    private void setPlayClickListener() {
        Objects.requireNonNull(playView, PLAY_VIEW_NULL_MESSAGE);
        if (hostActivity instanceof SBMailViewerActivity || hostActivity instanceof CollectionDriveActivity) {
            playView.setOnClickListener(view -> {
                handlePlayClick(view);
            });
        }
    }

    /**
     * The click target is the surrounding frame, not the button itself. Both views must be bound,
     * otherwise this throws.
     */
    private void setSpeedClickListener() {
        if (speedButton == null || speedLayout == null) {
            throw new NullPointerException("Speed view cannot be null");
        }
        speedLayout.setOnClickListener(view -> cycleSpeed(view));
    }

    /**
     * Creates a player in the Idle state, which every prepare path needs before setDataSource, and
     * resets the controls to the stopped look.
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        showDefaultControls();
    }

    /**
     * Binding the view also writes the idle label from durationSeconds, for example 95 seconds
     * shows as 01:35.
     */
    private void setPlayTimeView(TextView view) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play time will have no effect");
            return;
        }
        playTimeText = view;
        updateTimeText(durationSeconds);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void initSensors() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) RenlenixApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (audioManager == null) {
            audioManager = (AudioManager) RenlenixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (powerManager == null) {
            powerManager = (PowerManager) RenlenixApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            // The wake lock is created in the same block as the power manager, so it too is made
            // at most once per process.
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity");
        }

        if (sensorManager != null && audioManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            // Each call unregisters and replaces the static listener, then registers the new one.
            // releaseSensors unregisters only the listener stored in the field at that time.
            if (proximityListener != null) {
                sensorManager.unregisterListener(proximityListener);
            }
            proximityListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Every reading is recorded before any check, including those ignored while
                    // resetting.
                    sensorValues.add(event.values[0]);

                    // isResetting is set only by reloadAndPlay. While that runs, this listener
                    // ignores proximity changes for this instance.
                    if (isResetting) {
                        return;
                    }
                    // While on the earpiece with no player, a near reading with the wake lock free
                    // and no wired headset ends handling here.
                    if (isEarPhonePlaying && event.sensor.getType() == Sensor.TYPE_PROXIMITY && mediaPlayer == null) {
                        if (event.values[0] < proximitySensor.getMaximumRange() && proximityWakeLock != null && !proximityWakeLock.isHeld()) {
                            if (!audioManager.isWiredHeadsetOn()) {
                                return;
                            }
                        }
                    }

                    // The screen switching applies only to proximity events while this instance
                    // has a player that is playing, loading or routed to the earpiece. A wired
                    // headset stops any switching.
                    if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && mediaPlayer != null && (mediaPlayer.isPlaying() || isLoading || isEarPhonePlaying) && audioManager != null) {
                        if (!audioManager.isWiredHeadsetOn()) {
                            // A reading below the sensor's maximum range counts as near. The
                            // unheld-lock check keeps repeated near readings from restarting
                            // playback again and again.
                            if (event.values[0] < proximitySensor.getMaximumRange() && proximityWakeLock != null && !proximityWakeLock.isHeld()) {
                                DebugLogger.d("TE LO PONES EN LA OREJA acquire screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock.isHeld() + ", isEarPhonePlaying? = " + isEarPhonePlaying + ", isLoading? = " + isLoading + ", isPaused? = " + isPaused);
                                // The flag is set before the restart, so later events and
                                // playNotificationSound see the earpiece route. pauseForProximity
                                // saves the position without setting isPaused, so the restart will
                                // play. restartAsync(false) then re-prepares on the voice-call
                                // stream, and acquiring the lock blanks the screen.
                                isEarPhonePlaying = true;
                                pauseForProximity();
                                restartAsync(false);
                                proximityWakeLock.acquire();
                                DebugLogger.d("acquire screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock.isHeld() + ", isEarPhonePlaying? = " + isEarPhonePlaying + ", isLoading? = " + isLoading + ", isPaused? = " + isPaused);
                            } else if (event.values[0] >= proximitySensor.getMaximumRange() && proximityWakeLock != null && proximityWakeLock.isHeld()) {
                                DebugLogger.d("release screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock.isHeld() + ", isEarPhonePlaying? = " + isEarPhonePlaying + ", isLoading? = " + isLoading + ", isPaused? = " + isPaused);
                                proximityWakeLock.release();
                                if (isEarPhonePlaying) {
                                    pauseForProximity();
                                }
                                isEarPhonePlaying = false;
                                DebugLogger.d("release screen, proximityWakeLock != null? = " + (proximityWakeLock != null) + ", proximityWakeLock is held? = " + proximityWakeLock.isHeld() + ", isEarPhonePlaying? = " + isEarPhonePlaying + ", isLoading? = " + isLoading + ", isPaused? = " + isPaused);
                            }
                        }
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Like the other view setters, this is ignored once usingDefaultUi is set.
     */
    private void setSeekBar(SeekBar seekbar) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting seek bar will have no effect");
            return;
        }
        seekBar = seekbar;
    }

    /**
     * Requests storage permission and continues only in the grant callback. Other players are
     * stopped before this one chooses how to start.
     */
    private void handlePlayClick(View view) {
        PermissionRequester.requestWriteStorage(hostActivity, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                MessageStyle.initialize(MediaStorage.getAudioCacheDir(), 250);
                pauseAll();
                // Only a ChatActivity host can refuse playback, through canPlayAudio; other hosts
                // always continue.
                if (hostActivity instanceof ChatActivity ? ((ChatActivity) hostActivity).canPlayAudio() : true) {
                    AudioManager volumeManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
                    // Ask the user to turn the volume up when it is muted or almost muted
                    if (volumeManager != null
                            && (volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 || volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 1)) {
                        new ToastHelper(hostActivity).show(hostActivity.getString(R.string.up_volume));
                    }
                    // First play: no chat code and position 0. A cached item is prepared
                    // synchronously with proximity handling enabled; anything else prepares
                    // asynchronously.
                    if (sbCode == null && seekPosition == 0) {
                        if (isCached) {
                            initSensors();
                            playWithSyncPrepare();
                        } else {
                            playWithAsyncPrepare();
                        }
                    } else if (sbCode == null && seekPosition > 0 && !isCloudPlayer) {
                        if (isCached) {
                            restartSync(true);
                        } else {
                            restartAsync(true);
                        }
                    } else {
                        // Chat-code players, cloud players with a saved position, and any negative
                        // position all go through a full reload.
                        reloadAndPlay();
                    }
                }
            }
        });
    }

    /**
     * Without a speed button, the speed views stay unbound and no click handler is attached.
     */
    private void setSpeedControls(FrameLayout speedFrameLayout, Button speedButton) {
        if (speedButton != null) {
            this.speedLayout = speedFrameLayout;
            this.speedButton = speedButton;
            setSpeedClickListener();
        }
    }

    /*************TOOLS**************/
    private void cycleSpeed(View view) {
        switch (speedButton.getText().toString()) {
            case "1x": // Cambiar de 1x a 1.5x
                speedButton.setText("1.5x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }
                playbackSpeed = 1.5f;
                break;
            case "1.5x": // Cambiar de 1.5x a 2x
                speedButton.setText("2x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }
                playbackSpeed = 2.0f;
                break;
            case "2x": // Cambiar de 2x a 1x
                speedButton.setText("1x");
                if (mediaPlayer.isPlaying()) {
                    applyPlaybackSpeed();
                }
                playbackSpeed = 1.0f;
                break;
        }
    }

    /**
     * Stores the URI string that the ChatActivity constructor will parse for this code. A repeated
     * key replaces the earlier entry.
     */
    public static void putTempAudioFile(String key, String tempFile) {
        tempAudioFiles.put(key, tempFile);
    }

    /**
     * Prepared callback for playWithAsyncPrepare; the player argument is not used, and it starts
     * this instance's own player.
     */
    private void onPreparedPlay(MediaPlayer mediaPlayer) {
        startPlayback();
    }

    /**
     * Shows the stopped state: seek bar and time visible, play shown and pause hidden.
     */
    private void showDefaultControls() {
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
        }
        if (playTimeText != null) {
            playTimeText.setVisibility(View.VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }

    /**
     * Prepared callback for restartAsync. It starts playback the same way as onPreparedPlay.
     */
    private void onPreparedStartPlayback(MediaPlayer mediaPlayer) {
        startPlayback();
    }

    /**
     * Runs once the player is prepared. If a pause arrived while loading, the prepared player is
     * reset and dropped from activePlayers rather than started.
     */
    private void startPlayback() {
        setLoading(false);
        if (!isPaused) {
            resetControls();
            progressHandler.postDelayed(progressUpdater, SEEK_THRESHOLD);
            int duration = mediaPlayer.getDuration();
            // A stored position from 1 to 100 is read as a percentage of the track. For example 25
            // with a 60000 ms track becomes 15000. The seek bar is built afterwards, so it shows
            // the converted value.
            if (seekPosition != 0 && seekPosition <= 100 && duration != -1) {
                seekPosition = (int) (duration * (seekPosition / 100f));
            }
            setupSeekBar();
            if (duration != -1) {
                // A duration of -1 means the length is unknown, and the seek is skipped.
                mediaPlayer.seekTo(seekPosition);
            }
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(this);
        } else {
            isPaused = false;
            mediaPlayer.reset();
            activePlayers.remove(currentPlayer);
        }
        hostActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Same as startPlayback, except that startAudio false starts from the beginning while keeping
     * the converted seekPosition for the bar.
     */
    private void startPlaybackAt(boolean startAudio) {
        setLoading(false);
        if (!isPaused) {
            resetControls();
            progressHandler.postDelayed(progressUpdater, SEEK_THRESHOLD);
            int duration = mediaPlayer.getDuration();
            if (seekPosition != 0 && seekPosition <= 100 && duration != -1) {
                seekPosition = (int) (duration * (seekPosition / 100f));
            }
            setupSeekBar();
            if (duration != -1) {
                if (startAudio) {
                    mediaPlayer.seekTo(seekPosition);
                } else {
                    mediaPlayer.seekTo(0);
                }
            }
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(this);
        } else {
            isPaused = false;
            mediaPlayer.reset();
            activePlayers.remove(currentPlayer);
        }
        hostActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void onPreparedStartAt(boolean startAudio, MediaPlayer mediaPlayer) {
        startPlaybackAt(startAudio);
    }

    /**
     * Negative input is clamped to zero. The value is truncated to whole seconds and shown as
     * minutes and seconds: 125.9 shows as 02:05.
     */
    private void updateTimeText(float timeInSeconds) {
        if (playTimeText == null) {
            return;
        }
        timeInSeconds = timeInSeconds < 0 ? 0 : timeInSeconds;
        playTimeText.setText(String.format(
                "%02d:%02d",
                TimeUnit.SECONDS.toMinutes((long) timeInSeconds),
                TimeUnit.SECONDS.toSeconds((long) timeInSeconds) % 60));
    }

    /**
     * Plays a short bundled sound on a separate one-shot player: 0 selects init, any other value
     * selects end. It needs appContext, which only the view-holder constructor assigns.
     */
    private void playNotificationSound(int receivedOrSent) {
        MediaPlayer mp = new MediaPlayer();
        Uri myUri = null;
        if (receivedOrSent == 0) {
            initSoundPlayed = true;
            myUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/raw/init");

        } else {
            endSoundPlayed = true;
            myUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/raw/end"); // initialize Uri here
        }
        // On the earpiece route the sound goes to the voice-call stream with the speaker off,
        // matching the main player after restartAsync(false).
        if (isEarPhonePlaying) {
            if (audioManager == null) {
                audioManager = (AudioManager) RenlenixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } else {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            mp.setDataSource(RenlenixApplication.getAppContext(), myUri);
            mp.prepare();
            // The one-shot player frees itself when the sound ends. The catch releases it when
            // setup fails.
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    /**
     * Rebuilds the player from Idle and prepares it synchronously, then starts it. isResetting
     * keeps the proximity listener from restarting playback mid-rebuild. Any failure is only
     * printed, and the flag is cleared afterwards.
     */
    private void reloadAndPlay() {
        isResetting = true;
        mediaPlayer.reset();
        isPaused = false;
        try {
            mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(seekPosition);
            setLoading(true);
            activePlayers.add(currentPlayer);
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isResetting = false;
    }

    public static void removeTempAudioFile(String key) {
        tempAudioFiles.remove(key);
    }

    /**
     * Restores normal audio mode, detaches the current shared listener and frees a held wake lock.
     * It does nothing unless the audio manager, sensor manager and listener all exist.
     */
    public static void releaseSensors() {
        if (audioManager != null && sensorManager != null && proximityListener != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            try {
                sensorManager.unregisterListener(proximityListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
        }
    }

    /**
     * Returns the bar to 0 and the label to the full duration, for example 90.7 seconds shows as
     * 01:30. A seek bar must be bound.
     */
    private void resetPlaybackUi() {
        seekBar.setProgress(0);
        if (playTimeText == null) {
            return;
        }
        if (durationSeconds < 0) {
            throw new IllegalArgumentException(NEGATIVE_TIME_MESSAGE);
        }
        playTimeText.setText(String.format(
                "%02d:%02d",
                TimeUnit.SECONDS.toMinutes((long) durationSeconds),
                TimeUnit.SECONDS.toSeconds((long) durationSeconds) % 60));
    }

    private void initDefaultViews(@NonNull View audioPlayerD) {
        audioPlayerD.setVisibility(View.VISIBLE);
        setPlayView(audioPlayerD.findViewById(R.id.play));
        Button speed = audioPlayerD.findViewById(R.id.playback_speed);
        FrameLayout speedLayout = audioPlayerD.findViewById(R.id.playback_speed_framelayout);
        setSpeedControls(speedLayout, speed);
        setPauseView(audioPlayerD.findViewById(R.id.pause));
        SeekBar bar = audioPlayerD.findViewById(R.id.media_seekbar);
        bar.getProgressDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        setSeekBar(bar);
        loadingProgressBar = audioPlayerD.findViewById(R.id.loading);
        setPlayTimeView(audioPlayerD.findViewById(R.id.playback_time));
        usingDefaultUi = true;
    }


    /****************SETTERS & GETTERS*****************/
    public void setClickable(boolean value) {
        // holderPlayView is set only by the two chat holder binders, so this requires one of those
        // constructors or setViewHolder.
        holderPlayView.setClickable(value);
    }

    public void setCloudPlayer(boolean value) {
        isCloudPlayer = value;
    }

    /**
     * Rebinds a recycled chat row. The dispatch matches the view-holder constructor, so any other
     * type fails the cast.
     */
    public void setViewHolder(Object viewHolder) {
        if (viewHolder instanceof ChatMessageStore.PrimaryPlaybackViews) {
            /*Second view holder*/
            bindSecondHolder((ChatMessageStore.PrimaryPlaybackViews) viewHolder);
            this.viewHolder = viewHolder;
        } else {
            /*First view holder*/
            bindFirstHolder((ChatMessageStore.SecondaryPlaybackViews) viewHolder);
            this.viewHolder = viewHolder;
        }
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /**
     * Swaps the play control for the download icon. The icon is bound only by the holder binders,
     * so other hosts must not call this.
     */
    public void showDownloadState() {
        loadingProgressBar.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.VISIBLE);
    }

    public float getDuration() {
        return durationSeconds;
    }

    /**
     * Showing the icon hides play; hiding the icon does not bring play back.
     */
    public void setDownloadVisibility(boolean visible) {
        if (visible) {
            playView.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
    }

    public boolean isEarPhonePlaying() {
        return isEarPhonePlaying;
    }

    public void setEarPhonePlaying(boolean earPhonePlaying) {
        isEarPhonePlaying = earPhonePlaying;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Cloud players never show the spinner, so for them loading still shows the play control.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;

        if (loading && !isCloudPlayer) {
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
            if (loadingProgressBar != null) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
            if (loadingProgressBar != null) {
                loadingProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public Object getViewHolder() {
        return viewHolder;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public Uri getAudioUri() {
        return audioUri;
    }

    /**
     * Every constructor ends here. It creates the progress handler and a fresh player, so calling
     * it again replaces both. Returns this for chaining.
     */
    public SpotAudioPlayer initialize() {
        if (audioUri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        if (audioManager == null) {
            audioManager = (AudioManager) RenlenixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        }
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one, normally the main thread.
        progressHandler = new Handler();

        createMediaPlayer();
        return this;
    }

    public void showPlayHidePause() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    // Método para establecer la posición del elemento
    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setPlayingFlag(boolean playing) {
        this.isPlayingAudio = playing;
    }

    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
    }

    public void setAudioUri(Uri newUri) {
        this.audioUri = newUri;
    }

    /**
     * Hides the spinner and the play control together, and only when both are bound.
     */
    public void hideLoading() {
        if (playView != null && loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * After release the field is nulled, so the later null checks treat this player as gone. A
     * playing view is rebound only through initialize.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release(); // Libera el recurso de memoria
            mediaPlayer = null;

            // Verificamos que progressHandler no sea nulo
            if (progressHandler != null) {
                // No eliminamos los callbacks aquí, solo limpiamos la referencia
                progressHandler = null;
            }

            // Assumes a seek bar is bound, which holds for every binder except when its lookup
            // failed.
            seekBar.setProgress(0); // Reiniciar la barra de progreso
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activePlayers.remove(currentPlayer);
        }
    }

    /**
     * Only a CollectionDriveActivity host enters immersive fullscreen, hides its action bar and
     * keeps the screen on; any other host is left unchanged.
     */
    public void hideSystemUi() {
        if (hostActivity != null) {
            if (hostActivity instanceof CollectionDriveActivity) {
                CollectionDriveActivity collectionDriveActivity = (CollectionDriveActivity) hostActivity;
                if (collectionDriveActivity.getSupportActionBar() != null) {
                    collectionDriveActivity.getSupportActionBar().hide();
                }

                if (Build.VERSION.SDK_INT >= 19) {
                    hostActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                collectionDriveActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Saves the position and sets isPaused, so the next play click resumes from here or a pending
     * prepare is cancelled.
     */
    public void pausePlayback() {
        if (mediaPlayer == null) {
            return;
        }

        // Including isLoading lets a pause during async preparation mark isPaused, so
        // startPlayback then resets instead of starting.
        if (mediaPlayer.isPlaying() || isLoading) {
            mediaPlayer.pause();
            isPaused = true;
            showPlayHidePause();
            // The position is read after pausing so it matches the stopped audio. Seeking to it
            // pins the player there for a later start.
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(seekPosition);
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (listener != null) {
            listener.onPaused(); // Notificar que el audio ha sido pausado
        }
    }


    /**
     * Same as pausePlayback without isPaused or the listener callback. The restart that follows
     * for the ear switch therefore plays instead of cancelling.
     */
    public void pauseForProximity() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying() || isLoading) {
            mediaPlayer.pause();
            showPlayHidePause();
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(seekPosition);
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Same as pausePlayback, but without notifying the listener.
     */
    public void pauseAndSave() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying() || isLoading) {
            mediaPlayer.pause();
            isPaused = true;
            showPlayHidePause();
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(seekPosition);
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * When nothing is paused, it sets the data source and prepares in the background;
     * onPreparedPlay starts playback later. When paused, it resumes the already prepared player at
     * seekPosition. Either way the speaker route and music stream are forced first.
     */
    public void playWithAsyncPrepare() {
        if (audioManager != null) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (!isPaused) {
            // The start position comes from the seek bar, so a drag made before the first play is
            // honoured. This needs a bound seek bar.
            seekPosition = seekBar.getProgress();
            if (playView == null) {
                throw new IllegalStateException(PLAY_VIEW_NULL_MESSAGE);
            }
            if (audioUri == null) {
                throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
            }
            if (mediaPlayer == null) {
                throw new IllegalStateException("Call init() before calling this method");
            }
            // Returning here skips the floating button hiding below.
            if (mediaPlayer.isPlaying()) {
                return; // Don't restart the audio if we're already playing
            }
            try {
                setLoading(true);
                mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
                // activePlayers is updated right after the call, before preparation finishes, so
                // pauseAll can reach a player that is still loading. On failure the spinner is
                // hidden and the player stays out of the set.
                mediaPlayer.prepareAsync();
                activePlayers.add(currentPlayer);
            } catch (Exception e) {
                e.printStackTrace();
                setLoading(false);
            }
            mediaPlayer.setOnPreparedListener(player -> onPreparedPlay(player));
        } else {
            resetControls();
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
            updateSpeedLabel(playbackSpeed);
            isPaused = false;
            progressHandler.postDelayed(progressUpdater, SEEK_THRESHOLD);
        }
        if (floatingButton != null) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Captures the current position, rebuilds the player from Idle on the chosen route, then
     * prepares asynchronously. onPreparedStartPlayback resumes at the saved position. Requires the
     * static audio manager, which initialize creates.
     */
    public void restartAsync(boolean speaker) {
        seekPosition = mediaPlayer.getCurrentPosition();
        // setDataSource is only accepted in the Idle state, so the reset must come before it.
        mediaPlayer.reset();
        isPaused = false;
        mediaPlayer.seekTo(seekPosition);
        // true selects the loudspeaker and music stream. false selects communication mode with the
        // speaker off and the voice-call stream, which the earpiece switch uses, and the volume
        // keys follow the chosen stream.
        if (speaker) {
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
            mediaPlayer.prepareAsync();
            setLoading(true);
            activePlayers.add(currentPlayer);
            mediaPlayer.seekTo(seekPosition);
            Log.i("SPEED CURRENT ", String.valueOf(defaultSpeed));
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            // The prepared callback is attached after prepareAsync returns; both run on the
            // calling thread's looper.
            mediaPlayer.setOnPreparedListener(player -> onPreparedStartPlayback(player));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocking counterpart of playWithAsyncPrepare. It prepares on the calling thread and
     * starts at once, and returns early without playing when preparation throws.
     */
    public void playWithSyncPrepare() {
        if (audioManager != null) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (!isPaused) {
            seekPosition = seekBar.getProgress();
            if (playView == null) {
                throw new IllegalStateException(PLAY_VIEW_NULL_MESSAGE);
            }
            if (audioUri == null) {
                throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
            }
            if (mediaPlayer == null) {
                throw new IllegalStateException("Call init() before calling this method");
            }
            if (mediaPlayer.isPlaying()) {
                return; // Don't restart the audio if we're already playing
            }
            try {
                setLoading(true);
                mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
                // prepare blocks until the source is ready. This path is chosen only for cached
                // items.
                mediaPlayer.prepare();
                activePlayers.add(currentPlayer);
            } catch (Exception e) {
                e.printStackTrace();
                setLoading(false);
                return;
            }
            startPlayback();
        } else {
            resetControls();
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
            updateSpeedLabel(playbackSpeed);
            isPaused = false;
            progressHandler.postDelayed(progressUpdater, SEEK_THRESHOLD);
        }
        if (floatingButton != null) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same as restartAsync, but the prepare blocks and startPlayback runs directly instead of from
     * a callback.
     */
    public void restartSync(boolean speaker) {
        seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
        isPaused = false;
        mediaPlayer.seekTo(seekPosition);
        if (speaker) {
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
            mediaPlayer.prepare();
            setLoading(true);
            activePlayers.add(currentPlayer);
            mediaPlayer.seekTo(seekPosition);
            Log.i("SPEED CURRENT ", String.valueOf(defaultSpeed));
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as restartAsync with a choice of start point: startAudio true keeps the saved position,
     * false plays from the start. The flag is passed on to startPlaybackAt.
     */
    public void restartAsyncAt(boolean speaker, boolean startAudio) {
        seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
        isPaused = false;
        if (startAudio) {
            mediaPlayer.seekTo(seekPosition);
        } else {
            mediaPlayer.seekTo(0);
        }
        if (speaker) {
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
            mediaPlayer.prepareAsync();
            setLoading(true);
            activePlayers.add(currentPlayer);
            if (startAudio) {
                mediaPlayer.seekTo(seekPosition);
            } else {
                mediaPlayer.seekTo(0);
            }
            Log.i("SPEED CURRENT ", String.valueOf(defaultSpeed));
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            mediaPlayer.setOnPreparedListener(player -> onPreparedStartAt(startAudio, player));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocking version of restartAsyncAt; it calls startPlaybackAt directly once prepare
     * returns.
     */
    public void restartSyncAt(boolean speaker, boolean startAudio) {
        seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.reset();
        isPaused = false;
        if (startAudio) {
            mediaPlayer.seekTo(seekPosition);
        } else {
            mediaPlayer.seekTo(0);
        }
        if (speaker) {
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            hostActivity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(RenlenixApplication.getAppContext(), audioUri);
            mediaPlayer.prepare();
            setLoading(true);
            activePlayers.add(currentPlayer);
            if (startAudio) {
                mediaPlayer.seekTo(seekPosition);
            } else {
                mediaPlayer.seekTo(0);
            }
            Log.i("SPEED CURRENT ", String.valueOf(defaultSpeed));
            updateSpeedLabel(playbackSpeed);
            applyPlaybackSpeed();
            startPlaybackAt(startAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********LISTENERS*********/
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!ignoreCompletion) {
            // With duration 30000 and position 29950, diff is 50, so the track is treated as
            // finished. A completion at position 0 is left alone.
            int diff = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            if (diff <= SEEK_THRESHOLD && mediaPlayer.getCurrentPosition() > 0) {
                resetPlaybackUi();
                showPlayHidePause();
                this.mediaPlayer.reset();
                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                seekPosition = 0;
                int viewPosition = -1;
                // The position is taken from whichever chat holder type is stored. It stays -1 for
                // players without one.
                if (viewHolder != null) {
                    if (viewHolder instanceof ChatMessageStore.SecondaryPlaybackViews) {
                        viewPosition = ((ChatMessageStore.SecondaryPlaybackViews) viewHolder).getAdapterPosition();
                    } else {
                        viewPosition = ((ChatMessageStore.PrimaryPlaybackViews) viewHolder).getAdapterPosition();
                    }
                }
                if (listener != null) {
                    listener.onPlaybackFinished(this, viewPosition);
                }
            }
        } else {
            // A completion skipped while ignoreCompletion is set clears the flag, so only that one
            // event is skipped.
            ignoreCompletion = false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("Error mediaPlayer ", String.valueOf(what));
        return true;
    }

    /**
     * Plays the bundled end sound on the current route.
     */
    public void playEndSound() {
        playNotificationSound(1);
    }

    /**
     * Plays the bundled init sound on the current route.
     */
    public void playInitSound() {
        playNotificationSound(0);
    }

    /**
     * Frees the player like releasePlayer, but leaves the seek bar and activePlayers membership
     * unchanged.
     */
    public void stopAndRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            progressHandler = null;
            hostActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Undoes hideSystemUi for a CollectionDriveActivity host. Only the four fullscreen flags are
     * removed, so other system UI bits stay as they were.
     */
    public void showSystemUi() {
        if (hostActivity != null) {
            if (hostActivity instanceof CollectionDriveActivity) {
                CollectionDriveActivity collectionDriveActivity = (CollectionDriveActivity) hostActivity;
                collectionDriveActivity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                View decorView = hostActivity.getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
                if (collectionDriveActivity.getSupportActionBar() != null) {
                    collectionDriveActivity.getSupportActionBar().show();
                }
            }
        }
    }

    public void resetPlayer() {
        // Puts the player back in Idle. It must be prepared again before it can play.
        mediaPlayer.reset();
    }

    /**
     * Moves both the bar and the player to the start. This needs a bound seek bar and a live
     * player.
     */
    public void rewindToStart() {
        seekBar.setProgress(0);
        mediaPlayer.seekTo(0);
    }

    /**
     * Read by handlePlayClick to choose between blocking and async preparation.
     */
    public void setCached(boolean cached) {
        this.isCached = cached;
    }

    /**
     * Changes which instance the prepare, cancel and release paths add to or remove from
     * activePlayers, and therefore which one pauseAll reaches.
     */
    public void setCurrentPlayer(SpotAudioPlayer currentPlayer) {
        this.currentPlayer = currentPlayer;
    }
}
