/*
 * Plays one video URI with ExoPlayer inside a host activity. Each constructor registers this
 * object with its activity, parses the URI, fetches the shared bandwidth meter, and binds a player
 * view, a progress bar and a play button from the given holder or layout. startPlayback builds a
 * fresh player with a small buffer and a progressive HTTP source, then attaches a listener. When
 * the player reports ready and isPlaybackAllowed agrees, the listener switches the activity into
 * an immersive fullscreen mode. exitFullscreen undoes that mode and also stops and releases the
 * player, so playing again takes another startPlayback.
 */
package com.renlenix.spotbroslib.player;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import app.chat.adapter.ChatMessageStore;
import adapters.searchAnyThingAdapter.InnerClassUseCase;
import app.adapters.ItemsDriveAdapter;
import app.adapters.AttachmentViewAdapter;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.CollectionDriveActivity;
import com.renlenix.spotbroslib.MainActivityV2;
import com.renlenix.spotbroslib.SBMailViewerActivity;
import com.renlenix.spotbroslib.SearchAnyThingActivity;
import com.renlenix.views.cells.CommentCellView;
import com.renlenix.views.cells.VideoCell;

public class VideoPlayer {
    private final static String TAG = "MainActivityV2";
    private PlayerView playerView;
    private AppCompatActivity activity;
    /**
     * Null until startPlayback, which assigns a new instance on each call.
     */
    @Nullable
    protected ExoPlayer exoPlayer;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; onFullscreenClick and onPlayerError
     * branch on it.
     */
    private boolean fullscreen = false;
    private FrameLayout fullscreenButton;
    private ImageView fullscreenIcon;
    /**
     * Static, and reassigned by every constructor; createPlayer hands it to each new player.
     */
    private static DefaultBandwidthMeter bandwidthMeter;
    private final Uri mediaUri;
    private ProgressBar progressBar;
    private MainActivityV2 mainActivity;
    /**
     * Written by the listener's onIsLoadingChanged and by setLoading.
     */
    private boolean loading = false;
    private ImageView playButton;
    private View placeholderView;
    /**
     * Only the CollectionDriveActivity constructor sets this; on all other paths it stays null and
     * the visibility changes skip it.
     */
    private  FloatingActionButton floatingButton=null;

    public boolean isLoading() {
        return loading;
    }
    public boolean isFullscreen() {
        return fullscreen;
    }
    /**
     * Every constructor follows the same steps: register with the activity, parse the URI, fetch
     * the meter, then bind the views for its holder type.
     */
    public VideoPlayer(@NonNull final SearchAnyThingActivity activity, @NonNull final InnerClassUseCase.Companion.DriveItemViewHolder holder, @NonNull final String uriFile){
        activity.setPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        bindDefaultHolder(holder);
    }
    public VideoPlayer(@NonNull final CollectionDriveActivity activity, @NonNull final ItemsDriveAdapter.ItemCollectionViewHolder holder, @NonNull final String uriFile){
        activity.setVideoPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        floatingButton =activity.getFloatingButton();
        bindVideoHolder(holder);
    }
    /**
     * holder is typed Object. Anything that is not a PrimaryPlaybackViews is cast to
     * SecondaryPlaybackViews, so any other type fails with ClassCastException.
     */
    public VideoPlayer(@NonNull final ChatActivity activity, @NonNull final Object holder, @NonNull final String uriFile){
        activity.setAudioPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        if(holder instanceof ChatMessageStore.PrimaryPlaybackViews){
            bindMediaHolder((ChatMessageStore.PrimaryPlaybackViews) holder);
        }else{
            bindMediaHolderE((ChatMessageStore.SecondaryPlaybackViews) holder);
        }
    }
    /**
     * The mail viewer has three overloads, chosen by the static type of the second argument.
     */
    public VideoPlayer(@NonNull final SBMailViewerActivity activity, @NonNull final VideoCell layout, @NonNull final String uriFile){
        activity.setAudioPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        bindMailLayout(layout);
    }
    public VideoPlayer(@NonNull final SBMailViewerActivity activity, @NonNull final AttachmentViewAdapter.AttachmentHolder holder, @NonNull final String uriFile){
        activity.setAudioPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        bindMailHolder(holder);
    }
    public VideoPlayer(@NonNull final SBMailViewerActivity activity, @NonNull final CommentCellView layout, @NonNull final String uriFile){
        activity.setAudioPlayer(this);
        this.activity=activity;
        mediaUri= Uri.parse(uriFile);
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.activity);
        bindDownloadLayout(layout);
    }


    private MediaItem buildMediaItem(Uri mediaUri) {
        // The URI string also serves as the media id.
        return new MediaItem.Builder()
                .setUri(mediaUri)
                .setMediaId(mediaUri.toString())
                .build();
    }
    private boolean isPlaybackAllowed() {
        // This method checks whether playback is allowed based on the activity type.
        if (activity instanceof ChatActivity) {
            // If the activity is ChatActivity, check if autoscroll is enabled
            ChatActivity chatActivity = (ChatActivity) activity;
            return chatActivity.isAutoScroll();
        } else {
            // Any other activity always allows playback
            return true;
        }
    }

    /**
     * Reverses enterFullscreen and also tears down the player. When comeFromPause is true the
     * action bar stays hidden; every other step runs either way.
     */
    private void exitFullscreen(final boolean comeFromPause) {

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playButton.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        fullscreen = false;
        fullscreenIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_expand));
        // Stops and then releases; after this the player cannot be prepared again, and a new
        // startPlayback is needed.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
            View decorView = activity.getWindow().getDecorView();
            // Clears only the four flags that enterFullscreen set and keeps any other system UI
            // bits.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                    & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (activity.getSupportActionBar()!= null) {
                if(!comeFromPause) {
                    activity.getSupportActionBar().show();
                }

            }
            if (floatingButton != null) {
                floatingButton.setVisibility(View.VISIBLE);
            }
    }

    private ExoPlayer createPlayer(){



        // Buffer durations: at least 1000 ms, at most 4000 ms, 1000 ms before playback starts and
        // 1000 ms after a rebuffer. The builder requires the last two to be no larger than the
        // first, and the maximum to be no smaller than it.
        DefaultLoadControl loadControl=new DefaultLoadControl.Builder().setBufferDurationsMs(1000,4000,1000,1000).build();


        final ExoPlayer exoPlayer= new ExoPlayer.Builder(this.activity)
            .setMediaSourceFactory(createMediaSourceFactory())
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
            .build();

      exoPlayer.setPlayWhenReady(true);
        // Needs playerView bound by a constructor, and its controller layout must contain both
        // fullscreen ids, or setOnClickListener fails on null.
        setupFullscreenButton();

        return exoPlayer;
    }

    private void bindVideoHolder(@NonNull final ItemsDriveAdapter.ItemCollectionViewHolder holder){
        // The player view is looked up in the activity, not in the cell; only the progress bar and
        // play button come from the holder. The drive screens use R.id.playerVideo and the other
        // screens use R.id.player_view.
        playerView =this.activity.findViewById(R.id.playerVideo);
        progressBar = holder.getLoadingVideo();
        playButton = holder.getIconPLayVideo();
    }

    private void bindMailHolder(@NonNull final AttachmentViewAdapter.AttachmentHolder holder){
        playerView =this.activity.findViewById(R.id.player_view);
        progressBar = holder.getRootView().findViewById(R.id.loading);
        playButton = holder.getRootView().findViewById(R.id.playButton);
    }
    private void bindMediaHolder(@NonNull final ChatMessageStore.PrimaryPlaybackViews holder){
        playerView =this.activity.findViewById(R.id.player_view);
        progressBar = holder.getLoadingBar();
        playButton = holder.getPlayButton();
    }
    private void bindMediaHolderE(@NonNull final ChatMessageStore.SecondaryPlaybackViews holder){
        playerView =this.activity.findViewById(R.id.player_view);
        progressBar = holder.getLoadingBar();
        playButton = holder.getPlayButton();
    }
    private void bindDefaultHolder(@NonNull final InnerClassUseCase.Companion.DriveItemViewHolder holder){
        playerView =this.activity.findViewById(R.id.playerVideo);
        progressBar = holder.getLoadingProgress();
        playButton = holder.getPlayButton();
    }

    private void bindDownloadLayout(@NonNull final CommentCellView layout){
        playerView =this.activity.findViewById(R.id.player_view);
        progressBar = layout.getDownloadingProgressBar_video();
        // Only this path shows the progress bar at once, before any loading event arrives.
        progressBar.setVisibility(View.VISIBLE);
        playButton = layout.findViewById(R.id.playButton);

    }
    private void bindMailLayout(@NonNull final VideoCell layout){
        playerView =this.activity.findViewById(R.id.player_view);
        progressBar = layout.findViewById(R.id.loading);
        playButton = layout.findViewById(R.id.playButton);
    }

    private void setupFullscreenButton() {
            fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
            fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);

            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFullscreenClick(view);
                }
            });
        }

    private void onFullscreenClick(View view) {
        if (!fullscreen) {
            enterFullscreen();
        } else {
            exitFullscreen(false);
        }
    }
    public void pausePlayback(){
        if(exoPlayer!=null){
            // In ExoPlayer, pause also just clears playWhenReady. The player is kept, so
            // setPlaying(true) can resume it.
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.pause();
        }
    }
    public void startPlayback(){
        // Order matters here: create the player (which also binds the fullscreen button), set the
        // media item, prepare, and only then attach the listener and the view.
        exoPlayer=createPlayer();
        final MediaItem mediaItem = buildMediaItem(mediaUri);
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.prepare();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // 3 is the player's ready state
                if (3 == state) {
                    // Video is ready to play
                    if (isPlaybackAllowed()) {
                        enterFullscreen();
                        // The floating button is hidden only from this callback; exitFullscreen
                        // shows it again.
                        if(floatingButton!=null) {
                            floatingButton.setVisibility(View.GONE);
                        }
                    }
                }
            }



            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // loading is updated even when playback is not allowed; only the view changes
                // depend on isPlaybackAllowed.
                loading=isLoading;
                if (isPlaybackAllowed()) {

                    if (loading) {
                        progressBar.setVisibility(View.VISIBLE);
                       // The play button is made visible while loading, not hidden; exitFullscreen
                       // likewise shows it.
                       playButton.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }


                }
            }


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Both this callback and onPlaybackStateChanged can report the ready state, so
                // enterFullscreen may run twice for one transition; it sets the same views and
                // flags each time.
                if (playWhenReady && playbackState == 3) {
                    // Video is ready to play
                    if (isPlaybackAllowed()) {
                        enterFullscreen();
                    }
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {

                Log.v(TAG, "Listener-onPlayerError...");
                // Errors stop and release the player, leaving fullscreen first when it is active.
                if (fullscreen) {
                    exitFullscreen(false);
                } else {
                    exoPlayer.stop();
                    exoPlayer.release();
                }
            }
        });
        exoPlayer.setPlayWhenReady(true);
        playerView.setUseController(true);
        playerView.requestFocus();
        // The view receives the player last, after the listener is already in place.
        playerView.setPlayer(exoPlayer);

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public void onPause(final boolean comeFromPause){
        // Always leaves fullscreen and releases the player, even when not in fullscreen; pass true
        // to keep the action bar hidden.
        exitFullscreen(comeFromPause);
    }

    public void stopPlayback(){
        if(exoPlayer!=null) {

            // Stops without releasing, so the player can still be prepared again; fullscreen
            // state, window flags and the play button are left as they are.
            exoPlayer.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    private void enterFullscreen() {

            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().hide();
            }
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19 on, hence the guard.
            // setSystemUiVisibility replaces all bits rather than adding to them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                                | View.SYSTEM_UI_FLAG_FULLSCREEN

                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressBar.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // Raises the player view above its siblings so it covers the cell it was launched
            // from.
            playerView.bringToFront();
            fullscreenIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_fullscreen_skrink));
            fullscreen = true;

    }

    /**
     * Builds progressive sources over a default HTTP data source, so this player handles
     * single-file media over HTTP rather than adaptive streams.
     */
    public ProgressiveMediaSource.Factory createMediaSourceFactory() {
        final DefaultHttpDataSource.Factory factoryBuilder = new DefaultHttpDataSource.Factory();
        final ProgressiveMediaSource.Factory factory=  new ProgressiveMediaSource.Factory(factoryBuilder);
        return factory;
    }
    public String getMediaUriString() {
        return mediaUri.toString();
    }

    /** Whether the player is playing now (the search screen's back handling asks). */
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    /** Resumes or pauses the current player; nothing happens before startPlayback. */
    public void setPlaying(boolean playing) {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playing);
        }
    }

    /** Stops and releases the current player. */
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
    }
}
