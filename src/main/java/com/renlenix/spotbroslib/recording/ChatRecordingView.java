/*
 * Runs a chat composer bar that is bound to views in an Activity's layout. It swaps between a send
 * button and a hold-to-record audio button, drives the recording UI (timer, slide left to cancel,
 * slide up to lock, trash animation) and tracks @mentions typed into the input. The constructor
 * binds every view and then wires a text watcher plus touch and click listeners. A gesture flows
 * from the audio button's onTouch through slideCancelTo or slideLockTo into applyRecordingAction,
 * which resets gesture state and reports to the RecordingListener. The mentions map and the
 * inputEmpty, panelAnimating and pendingSlide flags are static, so every instance in the process
 * shares them.
 */
package com.renlenix.spotbroslib.recording;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MentionAdapter;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.ThemeHelper;
import app.chat.model.UserProfile;
import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.WindowUtils;
import com.vanniktech.emoji.EmojiEditText;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Binding happens inside the constructor, so the activity's content view must already hold every
 * id that bindViews looks up. The class also receives mention picks from MentionAdapter through
 * onClickMentionUser.
 */
public class ChatRecordingView implements MentionAdapter.OnclickUserMention {

    private final Activity activity;
    /**
     * True while a mic and storage permission request started by a touch is outstanding. During
     * that time the touch listener returns false for every event. Each permission callback clears
     * it, and so does applyRecordingAction.
     */
    private boolean permissionPending = false;
    private EmojiEditText messageInput;
    private View emojiButton, audioButton, stopButton, sendButton, lockIcon, lockArrow, cameraButton, micIcon
            , attachmentButton, minipostButton, dustinIcon, dustinCover
            , slideCancelArrow, slideCancelLayout, spareView, playerLayout;
    private LinearLayout recordingLayout, attachmentBox;
    private View dustinLayout, messageLayout, lockLayout, messageCard;
    private TextView timeText, slideCancelText, readOnlyText;
    private Animation blinkAnimation, jumpAnimation, jumpFastAnimation;
    //total elapsedSeconds
    private int elapsedSeconds;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * startRecording sets this formatter to UTC the first time it creates the timer, so a Date of
     * 65000 ms prints 1:05 with no local offset added. The pattern has no hour field, so 3600
     * seconds prints 0:00.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
    /**
     * Set by animateDustin for 1250 ms after a cancel or stop. While it is true the touch listener
     * consumes every event, so no new recording can begin during the trash animation.
     */
    private boolean inCooldown;
    /**
     * Raw screen coordinates of the gesture. On ACTION_DOWN, downX and downY are taken only when
     * they are 0, and applyRecordingAction sets all four back to 0, so each gesture keeps its
     * first touch point. lastRawX and lastRawY hold the previous handled move.
     */
    private float downX, downY, lastRawX, lastRawY;
    /**
     * Set once a slide up locks the recording. While it is true, applyRecordingAction returns
     * early for every action except STOPED. The stop and cancel-text clicks clear it before
     * applying their action.
     */
    private boolean locked = false;
    private float slopThreshold;
    private RecordingListener recordingListener;
    /**
     * Pixels per dp, set in bindViews. animateDustin multiplies it by 150 and by 40, so at a
     * factor of 3 the mic rises 450 px and the bin slides 120 px.
     */
    private float dpToPx = 0;
    /**
     * Both thresholds are computed on ACTION_DOWN from the audio button's x position rather than
     * from a fixed size. With the button at x = 700, a cancel needs 700 / 3.5 = 200 px of leftward
     * travel and a lock needs 700 / 2.5 = 280 px of upward travel.
     */
    private float cancelDistanceX;
    private float lockDistanceY;
    /**
     * The axis the current gesture has committed to. After leaving NONE it changes only under the
     * position checks in the move callback. applyRecordingAction sets it back to NONE.
     */
    private SlideDirection slideDirection = SlideDirection.NONE;
    private RelativeLayout clickOverlay;

    private FrameLayout mentionPanel, messagePanel, readOnlyArea, appPanel;
    private RecyclerView mentionList;
    private boolean mentionEnabled = false;
    private MentionAdapter mentionAdapter;
    /**
     * Index of the '@' that opened the mention being typed, or -1 when there is none.
     * onClickMentionUser also uses it, as a string, for the key in mentions.
     */
    private int mentionStart = -1;
    /**
     * mentionActive means the text after mentionStart should filter the adapter. mentionRemoved
     * marks a pass in which a stored mention's name vanished from the text, so the spans are
     * reapplied exactly once.
     */
    private boolean mentionActive = false;
    private boolean mentionRemoved = false;
    /**
     * Whether the input was empty at the last text change. It is static and shared, and
     * awaitLayout reads it to decide whether the attachment box should start out shifted.
     */
    private static boolean inputEmpty = true;

    /**
     * panelAnimating is true while restoreAttachmentBox's slide back is running. pendingSlide
     * records that text appeared during that slide, so shiftAttachmentBox runs once the slide ends
     * or is cancelled.
     */
    private static boolean panelAnimating;
    private static boolean pendingSlide;

    /**
     * Binds and wires every view immediately, so it must run after the layout is inflated and on
     * the main thread.
     */
    public ChatRecordingView(@NonNull Activity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * Called from the text watcher only for non-empty text, so reading the last character always
     * finds one. If the text ends with '@', a mention opens at that index. Otherwise every stored
     * mention is checked against the text, mentions whose names are gone are dropped, and the
     * input is restyled if any were dropped. Finally, while a mention is active, the adapter is
     * filtered with the text from the '@' to the end.
     */
    private void updateMentions(Editable editable) {
        if (mentionEnabled) {
            String text = editable.toString();
            char[] textChars = text.toCharArray();

            // The test looks at the last character of the text, not at the cursor, so an '@'
            // inserted in the middle of existing text does not open a mention.
            if (textChars[textChars.length - 1] == '@') {
                mentionActive = true;
                mentionStart = textChars.length - 1; //start of char

                // The panel appears only when it is hidden and setMembers has given the adapter at
                // least one member. Without that, mentionActive is still set and filtering still
                // runs, but nothing is shown.
                if (mentionPanel.getVisibility() == View.GONE &&
                        mentionAdapter != null && mentionAdapter.getItemCount() > 0) {
                    mentionPanel.setVisibility(View.VISIBLE);
                    Animation slow_in = AnimationUtils.loadAnimation(activity, R.anim.appear_mid);
                    mentionPanel.startAnimation(slow_in);
                }

            } else {
                // textLenght holds the last valid index. For "hi @", mentionStart is 3. Deleting
                // the '@' leaves "hi ", whose last index is 2, so the check below ends the
                // mention.
                int textLenght = textChars.length - 1;

                // Keys to drop are collected first and removed after the loop, because removing
                // from the map while iterating its entrySet would throw
                // ConcurrentModificationException.
                ArrayList<String> tempRemoves = new ArrayList<>();

                if (mentions != null && !mentions.isEmpty()) {

                    // The spans are rebuilt from scratch on every pass, using the positions where
                    // each stored name is currently found.
                    mentionSpans.clear();

                    for (Map.Entry<String, Pair<String, String>> entry : mentions.entrySet()) {
                        String indexMention = entry.getKey();
                        Pair<String, String> idMentionInfo = entry.getValue();

                        String mentionUserName = idMentionInfo.second;
                        mentionUserName = mentionUserName.trim();

                        // The match uses the first occurrence of the trimmed full name anywhere in
                        // the text, and the span starts one character earlier to cover the '@'.
                        // For "hey @Ana Gil", the name is found at 5, so the span runs from 4 to
                        // 12.
                        if (text.contains(mentionUserName)) {
                            int indexUserName = text.indexOf(mentionUserName) - 1;
                            int indexUserNameLength = indexUserName + mentionUserName.length() + 1;

                            mentionSpans.add(new kotlin.Pair<>(
                                    String.valueOf(indexUserName),
                                    String.valueOf(indexUserNameLength)
                            ));
                        } else {
                            // The name no longer appears, for example because a character inside
                            // it was deleted. The entry is dropped and the input is restyled below
                            // without it.
                            mentionRemoved = true;
                            mentionActive = false;
                            tempRemoves.add(indexMention);
                        }
                    }

                    for (int i = 0; i < tempRemoves.size(); i++) {
                        String indexRemove = tempRemoves.get(i);
                        mentions.remove(indexRemove);
                    }

                    if (mentions.isEmpty())
                        mentionSpans.clear();

                    // setText fires this watcher again. The flag is cleared first so that the
                    // nested pass does not restyle a second time. The cursor is saved before
                    // setText and restored after it, because setText moves it.
                    if (mentionRemoved) {
                        mentionRemoved = false;

                        Spannable spannable = WindowUtils.BadgeUtils.applyMentionSpans(
                                text, mentionSpans, activity.getColor(R.color.mention_user));

                        int selectionStart = messageInput.getSelectionStart();

                        messageInput.setText(spannable);
                        messageInput.setSelection(selectionStart);

                        mentionPanel.setVisibility(View.GONE);
                        mentionStart = -1;
                    }
                }

                if (mentionStart > textLenght)
                    mentionActive = false;

            }

            // While a mention is active, the query is the text from the '@' (inclusive) to the
            // end. For "hi @an" with mentionStart 3, the query is "@an". The bounds check skips a
            // stale index, and with no active mention the panel is hidden and mentionStart is
            // reset.
            if (mentionAdapter != null) {

                if (mentionActive) {

                    if (mentionStart != -1) {
                        int currentCursorPosition = text.length();
                        if (mentionStart < currentCursorPosition) {

                            String filterText = text.substring(mentionStart, currentCursorPosition);

                            Filter filter = mentionAdapter.getFilter();
                            if (filter != null)
                                filter.filter(filterText);

                        }
                    } else {
                        mentionPanel.setVisibility(View.GONE);
                        mentionStart = -1;
                    }
                } else {
                    mentionPanel.setVisibility(View.GONE);
                    mentionStart = -1;
                }
            }
        }
    }

    /**
     * Fades the panel out only if it is visible. The spans are cleared whenever mentions are
     * enabled. The text watcher calls this when the input becomes empty.
     */
    private void hideMentionPanel() {
        if (mentionEnabled) {
            if (mentionPanel.getVisibility() == View.VISIBLE) {
                mentionPanel.setVisibility(View.GONE);
                Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.disappear);
                mentionPanel.startAnimation(fadeOut);
                mentionStart = -1;
            }
            mentionSpans.clear();
        }
    }

    /**
     * The committed gesture axis: CANCELING is a leftward slide and LOCKING is an upward slide.
     */
    public enum SlideDirection {
        CANCELING,
        LOCKING,
        NONE
    }

    /**
     * Inputs to applyRecordingAction. STOPED shares the CANCELED branch but is the only action
     * that gets past the locked early return. LOCK_DONE shares the RELEASED branch.
     */
    public enum RecordingAction {
        CANCELED, STOPED, LOCKED, LOCK_DONE, RELEASED
    }

    /**
     * onStart comes from startRecording, onCancel and onStop from the CANCELED/STOPED branch, and
     * onRelease from the RELEASED/LOCK_DONE branch. The keep-screen-on flag and the orientation
     * lock change only when a listener is set.
     */
    public interface RecordingListener {
        void onStop();

        void onRelease();

        void onStart();

        void onCancel();
    }

    private void setupListeners() {

        // Scaling the send button to 0 at the outset lets its first appearance animate up from
        // nothing.
        sendButton.animate().scaleX(0).scaleY(0).setDuration(100).setInterpolator(new LinearInterpolator()).start();

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is hidden, the audio button restored and the attachment box
                // restored only on the transition to empty, which the visibility check detects.
                if (s.toString().isEmpty()) {
                    inputEmpty = true;
                    if (!(sendButton.getVisibility() == View.GONE)) {
                        sendButton.setVisibility(View.GONE);
                        audioButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new LinearInterpolator()).start();

                        restoreAttachmentBox();
                    }

                    hideMentionPanel();

                } else {
                    pendingSlide = false;

                    inputEmpty = false;
                    // Send appears only when the recording is not locked. If
                    // restoreAttachmentBox's animation is still running, the shift is queued
                    // through pendingSlide instead of starting alongside it.
                    if (!(sendButton.getVisibility() == View.VISIBLE) && !locked) {
                        sendButton.setVisibility(View.VISIBLE);
                        sendButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new LinearInterpolator()).start();

                        if (!panelAnimating)
                            shiftAttachmentBox();
                        else
                            pendingSlide = true;
                    }

                    updateMentions(s);
                }

            }
        });

        // Returning true during the cooldown consumes the gesture. Returning false while a
        // permission request is pending lets those events go elsewhere. Every other path passes
        // the event to the view's own handling and consumes it.
        audioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (inCooldown)
                    return true;

                if (permissionPending)
                    return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With the button at x = 700, a cancel needs 200 px and a lock needs 280 px of
                    // travel.
                    cancelDistanceX = (float) ((audioButton.getX() / 3.5));
                    lockDistanceY = (float) ((audioButton.getX() / 2.5));

                    // The values are set only when they are 0, so the first down point is kept
                    // until applyRecordingAction resets it.
                    if (downX == 0f)
                        downX = event.getRawX();
                    if (downY == 0f)
                        downY = event.getRawY();

                    // Recording needs both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. Without them,
                    // this press only starts the permission request.
                    boolean micPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;

                    if (micPermissionGranted) {
                        startRecording();
                    } else {
                        permissionPending = true;
                        PermissionRequester.requestMicAndStorage(activity, new PermissionRequester.MicPermissionListener() {

                            @Override
                            public void onPermissionDenied(Activity activity) {
                                super.onPermissionDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onPermissionGranted() {
                                // The press that asked for permission is over, so the next press
                                // starts recording.
                                permissionPending = false;
                            }
                        });

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // When the finger lifts or the gesture is cancelled, the outcome is decided in
                    // the granted callback, which reads the action of the captured event. On
                    // ACTION_UP it releases only if both permissions were already held at lift
                    // time, so lifting off the press that raised a prompt sends nothing.
                    // ACTION_CANCEL, which Android sends when a parent takes over the gesture,
                    // locks the recording instead.
                    boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;

                    if (!permissionPending) {
                        permissionPending = true;

                        PermissionRequester.requestMicAndStorage(activity, new PermissionRequester.MicPermissionListener() {

                            @Override
                            public void onPermissionDenied(Activity activity) {
                                super.onPermissionDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onPermissionGranted() {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    permissionPending = false;
                                    if (granted) {
                                        applyRecordingAction(RecordingAction.RELEASED);
                                    }
                                } else {
                                    lockRecording();
                                }
                            }
                        });
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // After a cancel, lock or release, moves are ignored until startRecording
                    // clears recordingStopped.
                    if (recordingStopped)
                        return true;

                    boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED;

                    //Hay permiso para grabar
                    if (granted) {
                        // Direction handling runs only when both permissions are held, and all of
                        // it happens inside the granted callback.
                        permissionPending = true;

                        PermissionRequester.requestMicAndStorage(activity, new PermissionRequester.MicPermissionListener() {

                            @Override
                            public void onPermissionDenied(Activity activity) {
                                super.onPermissionDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onPermissionGranted() {

                                permissionPending = false;

                                // dx and dy are distances from the down point. Right after a
                                // reset, lastRawX and lastRawY are 0, so on the first handled move
                                // the tests "previous sample left of or above the down point"
                                // pass. In the second branch, a move that fits neither rule is
                                // treated as CANCELING.
                                ChatRecordingView.SlideDirection movingDirection = ChatRecordingView.SlideDirection.NONE;
                                //si cancela los grados X se incrementaran hacia la izquierda
                                float dx = Math.abs(downX - event.getRawX());
                                float dy = Math.abs(downY - event.getRawY());

                                //el recorrido del dedo se inclina a los dos lados.
                                if (dx > slopThreshold && dx > slopThreshold && lastRawX < downX && lastRawY < downY) {
                                    // ¿Más dominante horizontal?
                                    if (dx > dy && lastRawX < downX)
                                        movingDirection = ChatRecordingView.SlideDirection.CANCELING;
                                        // ¿Más dominante vertical?
                                    else if (dy > dx && lastRawY < downY)
                                        movingDirection = ChatRecordingView.SlideDirection.LOCKING;
                                } else {
                                    if (dx > dy && dx > slopThreshold && lastRawX < downX)
                                        movingDirection = ChatRecordingView.SlideDirection.CANCELING;
                                    else if (dy > dx && dy > slopThreshold && lastRawY < downY)
                                        movingDirection = ChatRecordingView.SlideDirection.LOCKING;
                                    else movingDirection = SlideDirection.CANCELING;
                                }

                                if (movingDirection == ChatRecordingView.SlideDirection.CANCELING) {
                                    // Cancel takes over when no axis is committed yet, or when the
                                    // finger has not risen more than half a button width above the
                                    // down point. Lock uses the same rule on x: the finger must
                                    // not have moved more than half a button width left of the
                                    // down point.
                                    if ((slideDirection == ChatRecordingView.SlideDirection.NONE) ||
                                            (event.getRawY() + (audioButton.getWidth() / 2) > downY)) {
                                        slideDirection = ChatRecordingView.SlideDirection.CANCELING;
                                    }
                                    // The distance is passed as negative because moving left means
                                    // a negative translationX.
                                    if (slideDirection == ChatRecordingView.SlideDirection.CANCELING)
                                        slideCancelTo(-dx);

                                } else if (movingDirection == ChatRecordingView.SlideDirection.LOCKING) {
                                    if ((slideDirection == ChatRecordingView.SlideDirection.NONE) ||
                                            (event.getRawX() + (audioButton.getWidth() / 2) > downX)) {
                                        slideDirection = ChatRecordingView.SlideDirection.LOCKING;
                                    }
                                    if (slideDirection == ChatRecordingView.SlideDirection.LOCKING)
                                        slideLockTo(-dy);

                                }
                                // The previous sample is updated only inside the callback, so only
                                // moves that were actually handled count.
                                lastRawX = event.getRawX();
                                lastRawY = event.getRawY();
                            }
                        });
                    }
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        // The stop button ends a locked recording. Clearing locked first lets LOCK_DONE through,
        // so the composer returns and onRelease fires.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = false;
                applyRecordingAction(RecordingAction.LOCK_DONE);
            }
        });

        // In locked mode this text is the red cancel label. Clearing locked lets CANCELED past the
        // early return, which starts the trash animation and onCancel.
        slideCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locked = false;
                applyRecordingAction(RecordingAction.CANCELED);

            }
        });

    }

    /**
     * Reverses shiftAttachmentBox. The box is widened by the camera button's width plus 40 px and
     * moved right by the attachment button's width plus 40 px. Its translation then animates to 0
     * after a 100 ms delay, and the camera button reappears when that starts. panelAnimating stays
     * true until the slide ends or is cancelled, and then any queued shift runs.
     */
    private void restoreAttachmentBox() {

        panelAnimating = true;

        float cameraX = activity.findViewById(R.id.imageViewCamera).getX();
        cameraButton.setX(cameraX);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                attachmentBox.getWidth() + (cameraButton.getWidth() + 40), // Nuevo ancho
                attachmentBox.getHeight() // Mantener el alto actual
        );

        layoutParams.gravity = Gravity.BOTTOM;
        attachmentBox.setLayoutParams(layoutParams);
        attachmentBox.setX(attachmentBox.getX() + (attachmentButton.getWidth() + 40));

        attachmentBox.animate().translationX(0).setDuration(150)
                .setStartDelay(100).setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        cameraButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        panelAnimating = false;
                        if (pendingSlide) {
                            shiftAttachmentBox();
                            pendingSlide = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        panelAnimating = false;
                        if (pendingSlide) {
                            shiftAttachmentBox();
                            pendingSlide = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
        attachmentBox.animate().translationX(0).setDuration(150)
                .setStartDelay(100).setInterpolator(new DecelerateInterpolator()).start();

    }

    /**
     * The listener is notified first. The screen is kept on and the orientation is fixed without
     * the sensor, so turning the device does not rotate the activity mid-recording.
     */
    private void startRecording() {
        if (recordingListener != null) {
            recordingListener.onStart();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        // Clearing recordingStopped lets the move handler act on this gesture.
        recordingStopped = false;

        messageLayout.setVisibility(View.GONE);
        spareView.setVisibility(View.INVISIBLE);

        attachmentButton.setVisibility(View.INVISIBLE);
        minipostButton.setVisibility(View.INVISIBLE);

        // scaleXBy adds to the current scale, so a button at scale 1 grows to 2 while held.
        // applyRecordingAction scales it back to 1.
        audioButton.animate().scaleXBy(1f).scaleYBy(1f).setDuration(200).setInterpolator(new OvershootInterpolator()).start();

        timeText.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.VISIBLE);
        slideCancelLayout.setVisibility(View.VISIBLE);
        micIcon.setVisibility(View.VISIBLE);

        timeText.startAnimation(blinkAnimation);
        lockArrow.clearAnimation();
        lockIcon.clearAnimation();
        lockArrow.startAnimation(jumpFastAnimation);
        lockIcon.startAnimation(jumpAnimation);

        slideCancelArrow.setVisibility(View.VISIBLE);
        slideCancelText.setVisibility(View.VISIBLE);
        slideCancelText.setText(activity.getString(R.string.slide_to_cancel));
        slideCancelText.setAllCaps(false);
        slideCancelText.setTextColor(Color.parseColor("#898f9d"));
        slideCancelText.setTypeface(slideCancelText.getTypeface(), Typeface.NORMAL);

        messageCard.setVisibility(View.INVISIBLE);

        // One Timer per instance is created lazily and reused. Each recording gets a new TimerTask
        // and the previous one is cancelled, so two tasks never tick together. The task runs on
        // the Timer's thread and posts to the main-looper handler, because views may only be
        // touched there. The first tick runs at once and shows 0:00.
        elapsedSeconds = 0;
        if (timer == null) {
            timer = new Timer();
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (timerTask != null) timerTask.cancel();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        timeText.setText(timeFormat.format(new Date(elapsedSeconds * 1000L)));
                        elapsedSeconds++;
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);

        attachmentButton.setVisibility(View.VISIBLE);
        minipostButton.setVisibility(View.VISIBLE);

    }

    /**
     * distance is 0 or negative. With cancelDistanceX at 200, -150 moves the button and the hint
     * 150 px left, while -210 cancels and snaps both back. The lock hint hides once the slide
     * passes half the mic icon's width, which is 24 px for a 48 px icon.
     */
    private void slideCancelTo(float distance) {
        if (distance < -cancelDistanceX) {
            cancelRecording();
            audioButton.setTranslationX(0f);
            slideCancelLayout.setTranslationX(0f);
        } else {
            audioButton.setTranslationX(distance);
            slideCancelLayout.setTranslationX(distance);
            lockLayout.setTranslationY(0f);
            audioButton.setTranslationY(0f);

            if (Math.abs(distance) < (micIcon.getWidth() / 2)) {
                if (lockLayout.getVisibility() != View.VISIBLE) lockLayout.setVisibility(View.VISIBLE);
            } else {
                if (lockLayout.getVisibility() != View.GONE) lockLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Past -lockDistanceY the recording locks. Before that point the lock layout moves half as far
     * as the button: at -100 the button rises 100 px and the lock layout rises 50 px.
     */
    private void slideLockTo(float distance) {
        if (distance < -lockDistanceY) {
            lockRecording();
            audioButton.setTranslationY(0f);
        } else {
            if (lockLayout.getVisibility() != View.VISIBLE) lockLayout.setVisibility(View.VISIBLE);
            audioButton.setTranslationY(distance);
            lockLayout.setTranslationY(distance / 2);
            audioButton.setTranslationX(0f);
        }
    }

    /**
     * Set by every path that ends or locks a recording and cleared only by startRecording. The
     * move handler returns early while it is true.
     */
    private boolean recordingStopped;

    private void cancelRecording() {
        recordingStopped = true;
        applyRecordingAction(RecordingAction.CANCELED);
    }

    /**
     * Every call first clears the pending permission state, the gesture points and the direction,
     * snaps the button back and hides the lock hint. This reset runs before the locked check, so
     * even an action that returns early leaves the button and hint reset.
     */
    public void applyRecordingAction(ChatRecordingView.RecordingAction recordingBehaviour) {
        //Indicamos que ya no hay ningun permiso pendiente
        permissionPending = false;

        recordingStopped = true;

        // reset on-state
        downX = 0f;
        downY = 0f;
        lastRawX = 0f;
        lastRawY = 0f;
        slideDirection = SlideDirection.NONE;

        audioButton.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(100).setInterpolator(new LinearInterpolator()).start();
        slideCancelLayout.setTranslationX(0f);
        lockLayout.setVisibility(View.GONE);
        lockLayout.setTranslationY(0f);
        lockArrow.clearAnimation();
        lockIcon.clearAnimation();

        // While locked, only STOPED gets past this point. LOCKED itself passes because
        // lockRecording sets locked only after this call returns.
        if (locked && recordingBehaviour != RecordingAction.STOPED)
            return;

        // The slide hint is hidden for every action except LOCKED, which shows it again as a red,
        // bold, all-caps cancel label with no arrow.
        slideCancelLayout.setVisibility(View.GONE);

        if (recordingBehaviour == RecordingAction.LOCKED) {
            stopButton.setVisibility(View.VISIBLE);
            slideCancelLayout.setVisibility(View.VISIBLE);
            slideCancelArrow.setVisibility(View.GONE);
            slideCancelText.setVisibility(View.VISIBLE);
            slideCancelText.setTextColor(Color.RED);
            slideCancelText.setText(R.string.btn_cancel);
            slideCancelText.setAllCaps(true);
            slideCancelText.setTypeface(slideCancelText.getTypeface(), Typeface.BOLD);
        } else if (recordingBehaviour == RecordingAction.CANCELED || recordingBehaviour == RecordingAction.STOPED) {
            // The message layout is not shown here. animateDustin shows it when its last bin
            // animation ends, and its cooldown restores the message card. The timer task is
            // cancelled, so elapsedSeconds keeps the final count.
            dustinLayout.setVisibility(View.VISIBLE);
            timeText.clearAnimation();
            timeText.setVisibility(View.GONE);
            micIcon.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.VISIBLE);
            if (timerTask != null) timerTask.cancel();

            animateDustin();

            if (recordingListener != null) {
                if (recordingBehaviour == RecordingAction.CANCELED)
                    recordingListener.onCancel();
                else
                    recordingListener.onStop();

                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        } else if (recordingBehaviour == RecordingAction.RELEASED ||
                recordingBehaviour == RecordingAction.LOCK_DONE) {
            // Release and lock-done bring the composer back at once, without the trash animation.
            timeText.clearAnimation();
            timeText.setVisibility(View.GONE);
            micIcon.setVisibility(View.INVISIBLE);
            messageCard.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            spareView.setVisibility(View.VISIBLE);
            attachmentButton.setVisibility(View.VISIBLE);
            minipostButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.VISIBLE);
            if (timerTask != null) timerTask.cancel();
            if (recordingListener != null) {
                recordingListener.onRelease();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

    }

    /**
     * Maps the '@' index, as a string at the time of the pick, to a pair of (sbcode, full name).
     * It is static, so every instance shares it and clearMentions empties it for all of them.
     */
    static HashMap<String, Pair<String, String>> mentions = new HashMap<>();
    /**
     * Span bounds as (start, end) strings, end exclusive, passed to applyMentionSpans.
     */
    private ArrayList<kotlin.Pair<String, String>> mentionSpans = new ArrayList<>();

    public static void clearMentions() {
        mentions.clear();
    }

    /**
     * Everything from the '@' to the end of the text is replaced by the highlighted name plus a
     * trailing space, so any text after the query is dropped. The cursor is then placed at the
     * end, and mentionStart is set back to -1 so the next '@' starts fresh.
     */
    @Override
    public void onClickMentionUser(@NonNull UserProfile userProfile) {
        mentionPanel.setVisibility(View.GONE);
        Animation slow_in = AnimationUtils.loadAnimation(activity, R.anim.disappear);
        mentionPanel.startAnimation(slow_in);

        // The highlighted span covers "@" plus the first and last name, matching the stored name.
        // With mentionStart 3 and "Ana Gil", "@Ana Gil" has length 8, so the span is 3..11.
        String toHighLiht = "@" + (userProfile.getName() + " " + userProfile.getLastName()).trim();
        String totalMessage = messageInput.getText().toString();

        mentions.put(String.valueOf(mentionStart), new Pair<>(userProfile.getSbcode(), userProfile.getName() + " " + userProfile.getLastName()));

        if (mentionStart != -1) {
            int userNameLength = toHighLiht.length();
            int userNameEnd = mentionStart + userNameLength;
            mentionSpans.add(new kotlin.Pair<>(String.valueOf(mentionStart), String.valueOf(userNameEnd))); // start, end

            CharSequence beforeCursor = totalMessage.substring(0, mentionStart);

            CharSequence finalText = beforeCursor + toHighLiht + " ";
            Spannable spannable = WindowUtils.BadgeUtils.applyMentionSpans(
                    finalText.toString(), mentionSpans, activity.getColor(R.color.mention_user));

            messageInput.setText(spannable);
            messageInput.setSelection(messageInput.getText().length());

            mentions.put(String.valueOf(mentionStart), new Pair<>(userProfile.getSbcode(), userProfile.getName() + " " + userProfile.getLastName()));

            mentionStart = -1;
        }
    }

    /**
     * Keys the result by sbcode, so a user mentioned twice gives one entry. It reads the shared
     * static map.
     */
    public static HashMap<String, String> mentionsAsMap() {
        HashMap<String, String> relations = new HashMap<>();
        for (Map.Entry<String, Pair<String, String>> entry : mentions.entrySet()) {
            Pair<String, String> pair = entry.getValue();
            relations.put(pair.first, pair.second);
        }
        return relations;
    }

    /**
     * Blocks the audio button for 1250 ms. Over 700 ms the mic rises 150 dp, spins 360 degrees and
     * grows by 0.6, while the bin and its lid slide in from 40 dp to the left and the lid tilts
     * back. When that ends, the mic drops back over 350 ms and is hidden. The lid then closes, bin
     * and lid slide out after 250 ms, and the message layout is shown when the lid's slide ends.
     */
    private void animateDustin() {
        micIcon.setVisibility(View.VISIBLE);
        micIcon.setRotation(0);

        inCooldown = true;
        audioButton.setEnabled(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inCooldown = false;
                audioButton.setEnabled(true);
                spareView.setVisibility(View.VISIBLE);
                messageCard.setVisibility(View.VISIBLE);
            }
        }, 1250);

        micIcon
                .animate()
                .translationY(-dpToPx * 150f)
                .rotation(360)
                .scaleXBy(0.6f)
                .scaleYBy(0.6f)
                .setDuration(700)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dustinIcon.setTranslationX(-dpToPx * 40f);
                        dustinCover.setTranslationX(-dpToPx * 40f);

                        dustinCover.animate().translationX(0f).rotation(-120).setDuration(350).setInterpolator(new DecelerateInterpolator()).start();
                        dustinIcon
                                .animate()
                                .translationX(0f)
                                .setDuration(350)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        dustinLayout.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        micIcon
                                .animate()
                                .translationY(0f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(350)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        micIcon.setVisibility(View.INVISIBLE);
                                        micIcon.setRotation(0);

                                        dustinCover.animate().rotation(0).setDuration(150).setStartDelay(50).start();
                                        dustinIcon.animate().translationX(-dpToPx * 40f).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).start();
                                        dustinCover
                                                .animate()
                                                .translationX(-dpToPx * 40f)
                                                .setDuration(200)
                                                .setStartDelay(250)
                                                .setInterpolator(new DecelerateInterpolator())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        messageLayout.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animation) {

                                                    }
                                                })
                                                .start();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Registers a one-shot global layout listener, because button positions are only known after
     * layout. If the input already holds text and the host is a ChatActivity, the box is shifted.
     * The listener removes itself, so later layout passes do not shift again.
     */
    private void awaitLayout() {
        final View root = minipostButton;

        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {

                        if (!inputEmpty) {
                            if (activity instanceof ChatActivity) {
                                shiftAttachmentBox();
                            }
                        }

                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    /**
     * Slides the box right by the gap between the camera and minipost buttons. With the camera at
     * x = 0 and minipost at x = 240, it moves 240 px. At the end the box narrows by the camera
     * width plus 40 px and its x moves left by the same amount. A gap of 0, as before layout, does
     * nothing.
     */
    private void shiftAttachmentBox() {
        float cameraX = cameraButton.getX();
        float minipostX = minipostButton.getX();
        float attachmentX = attachmentButton.getX();

        float translationDistance = Math.abs(minipostX - cameraX);

        if (translationDistance != 0) {

            attachmentBox.animate().translationX(translationDistance).setDuration(150)
                    .setStartDelay(100).setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            DebugLogger.log("WIDHT CAJA_START:"+attachmentBox.getWidth());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    attachmentBox.getWidth() - (cameraButton.getWidth() + 40), // Nuevo ancho
                                    attachmentBox.getHeight() // Mantener el alto actual
                            );
                            layoutParams.gravity = Gravity.BOTTOM;
                            attachmentBox.setLayoutParams(layoutParams);
                            attachmentBox.setX(attachmentBox.getX() - (cameraButton.getWidth() + 40));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }

    }

    /**
     * Views are found first and awaitLayout is registered before any layout pass. Handler, dp
     * factor and animations are prepared next. The two hooks run after that, and setupListeners
     * runs last because it uses bound views. Audio, stop and send icons are tinted with the
     * theme's primary color.
     */
    private void bindViews() {
        messageInput = activity.findViewById(R.id.txtMessage);

        mentionPanel = activity.findViewById(R.id.panelAreaMention);
        appPanel = activity.findViewById(R.id.sbApplicationPanel);
        mentionList = activity.findViewById(R.id.panelAreaMentionRv);

        audioButton = activity.findViewById(R.id.imageViewAudio);
        ImageView audioImage = activity.findViewById(R.id.imageAudio);
        ImageViewCompat.setImageTintList(audioImage, ColorStateList.valueOf(ThemeHelper.getPrimaryColor(activity)));

        stopButton = activity.findViewById(R.id.imageViewStop);
        ImageView stopImage = activity.findViewById(R.id.imageStop);
        ImageViewCompat.setImageTintList(stopImage, ColorStateList.valueOf(ThemeHelper.getPrimaryColor(activity)));

        sendButton = activity.findViewById(R.id.imageViewSend);
        ImageView sendImage = activity.findViewById(R.id.imageSend);
        ImageViewCompat.setImageTintList(sendImage, ColorStateList.valueOf(ThemeHelper.getPrimaryColor(activity)));

        lockIcon = activity.findViewById(R.id.imageViewLock);
        lockArrow = activity.findViewById(R.id.imageViewLockArrow);

        emojiButton = activity.findViewById(R.id.showEmojiButton);
        dustinLayout = activity.findViewById(R.id.layoutDustin);
        messageLayout = activity.findViewById(R.id.layoutMessage);
        timeText = activity.findViewById(R.id.textViewTime);

        slideCancelLayout = activity.findViewById(R.id.layoutSlideCancel);
        lockLayout = activity.findViewById(R.id.layoutLock);
        micIcon = activity.findViewById(R.id.imageViewMic);
        cameraButton = activity.findViewById(R.id.imageViewCamera);
        attachmentButton = activity.findViewById(R.id.imageViewAttachment);
        minipostButton = activity.findViewById(R.id.imageViewMinipost);
        //trick to shift the attachment and minipost button
        awaitLayout();

        attachmentBox = activity.findViewById(R.id.boxIconAttachmentMinipost);
        dustinIcon = activity.findViewById(R.id.dustin);
        dustinCover = activity.findViewById(R.id.dustin_cover);
        slideCancelArrow = activity.findViewById(R.id.imageArrowSlideCancel);
        slideCancelText = activity.findViewById(R.id.textSlideCancel);
        playerLayout = activity.findViewById(R.id.player_layoutTemp);
        messageCard = activity.findViewById(R.id.cardViewMessage);
        recordingLayout = activity.findViewById(R.id.recording);
        clickOverlay = activity.findViewById(R.id.clickTransparent);
        spareView = activity.findViewById(R.id.flEmoji);
        messagePanel = activity.findViewById(R.id.messageAndPanelArea);
        readOnlyArea = activity.findViewById(R.id.messageAndPanelAreaReadOnly);
        readOnlyText = activity.findViewById(R.id.txtReadOnly);

        // Brings the trash layout to the front so it draws above its siblings in the recording
        // layout.
        recordingLayout.bringChildToFront(dustinLayout);

        handler = new Handler(Looper.getMainLooper());
        dpToPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        jumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.jump);
        jumpFastAnimation = AnimationUtils.loadAnimation(activity, R.anim.jump_fast);

        onViewsBound();

        onResourcesLoaded();

        setupListeners();
    }


    /**
     * Empty hook called from the constructor through bindViews. A subclass override runs before
     * the subclass's own field initializers.
     */
    public void onResourcesLoaded() {

    }

    /**
     * Empty hook called right after views are bound and before onResourcesLoaded and
     * setupListeners.
     */
    public void onViewsBound() {

    }

    /**
     * The order matters: applyRecordingAction(LOCKED) must run while locked is still false, or the
     * early return would skip the cancel-label setup. The audio button is then hidden so only stop
     * and cancel remain.
     */
    private void lockRecording() {
        recordingStopped = true;
        applyRecordingAction(RecordingAction.LOCKED);
        locked = true;
        audioButton.setVisibility(View.GONE);
        clickOverlay.setVisibility(View.INVISIBLE);
    }

    public void setRecordingListener(RecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    /**
     * Swaps the message card for the player layout and shows stop in place of the audio button.
     * showMessageCard reverses this.
     */
    public void showPlayerLayout() {
        messageCard.setVisibility(View.INVISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.GONE);
    }

    public void showMessageCard() {
        messageCard.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter with this class as the click listener, so picks arrive in
     * onClickMentionUser. With more than 5 members the panel height is capped at 700 px, otherwise
     * it wraps its content. The RelativeLayout params apply only if the panel's parent is a
     * RelativeLayout.
     */
    public void setMembers(ArrayList<UserProfile> listMembserGroup) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(RenlenixApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false);

        mentionAdapter = new MentionAdapter(activity.getBaseContext(), listMembserGroup, this);

        mentionList.setLayoutManager(layoutManager);
        mentionList.setAdapter(mentionAdapter);

        RelativeLayout.LayoutParams layoutParams;
        if (listMembserGroup.size() > 5) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    700
            );
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, appPanel.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.bottomMargin = 10;

        mentionPanel.setLayoutParams(layoutParams);
        mentionAdapter.setPanelMention(mentionPanel);
        mentionAdapter.setSbPanelAlingBottom(appPanel.getId());

    }

    /**
     * updateMentions and hideMentionPanel do nothing until this is set to true, and it defaults to
     * false.
     */
    public void setMentionsEnabled(boolean mentionsEnabled) {
        this.mentionEnabled = mentionsEnabled;
    }

    /**
     * Disables and dims the buttons at alpha 0.65, hides the audio button, and hides the message
     * panel while keeping its space. It then shows the read-only area. The first lowercase
     * occurrence of num_admins in the message is colored with the theme's primary color, so the
     * message string must contain it in lowercase, or setSpan receives a start of -1.
     */
    public void showReadOnly() {

        audioButton.setEnabled(false);
        attachmentButton.setEnabled(false);
        cameraButton.setEnabled(false);
        minipostButton.setEnabled(false);

        audioButton.setAlpha(0.65f);
        attachmentButton.setAlpha(0.65f);
        cameraButton.setAlpha(0.65f);
        minipostButton.setAlpha(0.65f);

        audioButton.setVisibility(View.GONE);
        messagePanel.setVisibility(View.INVISIBLE);
        readOnlyArea.setVisibility(View.VISIBLE);

        //Setting color of R.string.num_admins
        String originalText = activity.getResources()
                .getString(R.string.only_admins_can_send_messages);

        String highlightText = activity.getResources()
                .getString(R.string.num_admins).toLowerCase(Locale.ROOT);

        SpannableString spannableString = new SpannableString(originalText);

        int start = originalText.indexOf(highlightText);
        int end = start + highlightText.length();

        spannableString.setSpan(
                new ForegroundColorSpan(ThemeHelper.getPrimaryColor(activity)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        readOnlyText.setText(spannableString);
    }

    public View getAttachmentButton() {
        return attachmentButton;
    }

    /**
     * Keeps its last value after a recording ends and is reset only by the next startRecording.
     */
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public View getCameraButton() {
        return cameraButton;
    }

    /**
     * Returns the animated mic icon, not the audio button that takes the touches.
     */
    public View getMicButton() {
        return micIcon;
    }

    public View getSendButton() {
        return sendButton;
    }

    public EmojiEditText getMessageInput() {
        return messageInput;
    }

    public View getMinipostButton() {
        return minipostButton;
    }

    public FrameLayout getMentionPanel() {
        return mentionPanel;
    }

    public RecyclerView getMentionList() {
        return mentionList;
    }

    public FrameLayout getAppPanel() {
        return appPanel;
    }

    public boolean isLocked() {
        return locked;
    }
}
