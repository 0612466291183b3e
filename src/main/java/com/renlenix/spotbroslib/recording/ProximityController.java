/*
 * Ties the proximity sensor to MediaPlayer playback. While a player is playing and no wired
 * headset is connected, a near reading acquires a screen-off proximity wake lock and notifies a
 * ProximityListener; a far reading releases the lock and notifies again. The system services, the
 * wake lock and the sensor listener are static, so all instances share them, and each new
 * controller unregisters the previous instance's listener. Callers swap the player and view holder
 * through setters, pause with pauseIfPlaying, and clear the near flag with resetEarPhoneState.
 */
package com.renlenix.spotbroslib.recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;

import app.chat.adapter.ChatMessageStore;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.DebugLogger;

public class ProximityController {
    private MediaPlayer mediaPlayer;
    /**
     * Set true on the first near event and cleared only by resetEarPhoneState; while true, far
     * events are still handled after the player stops.
     */
    private boolean isEarPhonePlaying = false;
    /**
     * Updated only in restoreViewState, to the player's position at that moment.
     */
    private int lastPosition;
    private ProximityListener listener;
    /**
     * Expected to be one of the two ChatMessageStore playback view types; restoreViewState casts
     * it without further checks.
     */
    private Object holder;
    private static PowerManager powerManager;
    private static AudioManager audioManager;
    private static PowerManager.WakeLock proximityWakeLock;
    private static Sensor proximitySensor;
    private static SensorManager sensorManager;
    /**
     * Static, so only one listener is registered at a time, and it reads the fields of the
     * instance that created it.
     */
    private static SensorEventListener sensorListener;

    public ProximityController(MediaPlayer mediaPlayer, Object holder, ProximityListener listener) {
        this.mediaPlayer = mediaPlayer;
        this.holder = holder;
        this.listener = listener;
        registerSensor();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void registerSensor() {
        // System services are fetched lazily, once per process, and reused by all later instances.
        if (sensorManager == null) {
            sensorManager =
                    (SensorManager)
                            RenlenixApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (audioManager == null) {
            audioManager =
                    (AudioManager)
                            RenlenixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (powerManager == null) {
            powerManager =
                    (PowerManager) RenlenixApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            // The wake lock is created only with the first PowerManager lookup, so all controllers
            // share one lock.
            proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "proximity");
        }
        if (sensorManager != null && audioManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Unregistering first keeps a single active listener; without it, older controllers
            // would keep reacting to the same sensor.
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            sensorListener =
                    new SensorEventListener() {
                        @Override
                        public void onSensorChanged(SensorEvent event) {
                            if (isEarPhonePlaying
                                    && event.sensor.getType() == Sensor.TYPE_PROXIMITY
                                    && mediaPlayer == null
                                    && event.values[0] < proximitySensor.getMaximumRange()
                                    && proximityWakeLock != null
                                    && !proximityWakeLock.isHeld()
                                    && !audioManager.isWiredHeadsetOn()) {
                                // No player attached: ignore the event
                            } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY
                                    && mediaPlayer != null
                                    && (mediaPlayer.isPlaying() || isEarPhonePlaying)
                                    && audioManager != null
                                    && !audioManager.isWiredHeadsetOn()) {
                                // Near is a reading below the sensor's maximum range and far is
                                // one at or above it; with a maximum of 5.0, a reading of 0.0
                                // acquires the lock and 5.0 releases it. The isHeld checks keep
                                // acquire and release paired, so repeated near or far readings do
                                // nothing.
                                if (event.values[0] < proximitySensor.getMaximumRange()
                                        && proximityWakeLock != null
                                        && !proximityWakeLock.isHeld()) {
                                    DebugLogger.d(
                                            "TE LO PONES EN LA OREJA"
                                                    + " acquire screen, proximityWakeLock != null? = "
                                                    + (proximityWakeLock != null)
                                                    + ", proximityWakeLock is held? = "
                                                    + proximityWakeLock.isHeld()
                                                    + ", isEarPhonePlaying? = "
                                                    + isEarPhonePlaying
                                                    + ", isLoading? = "
                                                    + ", isPaused? = ");
                                    // Order is flag, then listener callback, then the lock, so if
                                    // onProximityNear throws, the lock is not acquired.
                                    isEarPhonePlaying = true;
                                    listener.onProximityNear();
                                    proximityWakeLock.acquire();
                                    DebugLogger.d(
                                            "acquire screen, proximityWakeLock != null? = "
                                                    + (proximityWakeLock != null)
                                                    + ", proximityWakeLock is held? = "
                                                    + proximityWakeLock.isHeld()
                                                    + ", isEarPhonePlaying? = "
                                                    + isEarPhonePlaying
                                                    + ", isLoading? = "
                                                    + ", isPaused? = ");
                                } else if (event.values[0] >= proximitySensor.getMaximumRange()
                                        && proximityWakeLock != null
                                        && proximityWakeLock.isHeld()) {
                                    DebugLogger.d(
                                            "release screen, proximityWakeLock != null? = "
                                                    + (proximityWakeLock != null)
                                                    + ", proximityWakeLock is held? = "
                                                    + proximityWakeLock.isHeld()
                                                    + ", isEarPhonePlaying? = "
                                                    + isEarPhonePlaying
                                                    + ", isLoading? = "
                                                    + ", isPaused? = ");
                                    // Release comes before onProximityFar, so the lock is already
                                    // dropped when the listener runs.
                                    proximityWakeLock.release();
                                    listener.onProximityFar();
                                    DebugLogger.d(
                                            "release screen, proximityWakeLock != null? = "
                                                    + (proximityWakeLock != null)
                                                    + ", proximityWakeLock is held? = "
                                                    + proximityWakeLock.isHeld()
                                                    + ", isEarPhonePlaying? = "
                                                    + isEarPhonePlaying
                                                    + ", isLoading? = "
                                                    + ", isPaused? = ");
                                }
                            }
                        }

                        @Override
                        public void onAccuracyChanged(Sensor sensor, int i) {
                        }
                    };
            // SENSOR_DELAY_FASTEST delivers readings at the highest rate the device offers.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Releases the shared wake lock unconditionally; call it only while the lock is held, since
     * releasing an unheld reference-counted wake lock throws.
     */
    public void releaseProximityLock() {
        proximityWakeLock.release();
    }

    public void pauseIfPlaying() {
        // A controller may exist without a player; pausing is then a no-op.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            restoreViewState();
        }
    }

    public void resetEarPhoneState() {
        // With the flag cleared, far events are handled only while the player is actually playing.
        isEarPhonePlaying = false;
    }

    public void setHolder(Object holder) {
        // Changes which views restoreViewState updates; the sensor listener does not touch the
        // holder.
        this.holder = holder;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        // The sensor listener reads this field on every event, so a new player takes effect
        // without re-registering; a null player makes the listener ignore events.
        this.mediaPlayer = mediaPlayer;
    }

    public void restoreViewState() {
        // A PrimaryPlaybackViews holder gets its pause view shown and play view hidden. Any other
        // holder is cast to SecondaryPlaybackViews and gets the reverse, so a holder of neither
        // type throws ClassCastException.
        if (holder instanceof ChatMessageStore.PrimaryPlaybackViews) {
            ((ChatMessageStore.PrimaryPlaybackViews) holder).getPauseView().setVisibility(View.VISIBLE);
            ((ChatMessageStore.PrimaryPlaybackViews) holder).getPlayView().setVisibility(View.GONE);
        } else {
            ((ChatMessageStore.SecondaryPlaybackViews) holder).getPlayView().setVisibility(View.VISIBLE);
            ((ChatMessageStore.SecondaryPlaybackViews) holder).getPauseView().setVisibility(View.GONE);
        }
        // Requires a non-null player; seeking to the position just read keeps playback in place
        // and records that position in lastPosition.
        int currentPosition = mediaPlayer.getCurrentPosition();
        lastPosition = currentPosition;
        mediaPlayer.seekTo(lastPosition);
    }


    /**
     * onProximityNear fires just before the wake lock is acquired, and onProximityFar just after
     * it is released.
     */
    public interface ProximityListener {
        void onProximityNear();

        void onProximityFar();
    }
}
