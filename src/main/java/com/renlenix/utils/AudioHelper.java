/*
 * Builds prepared MediaPlayer instances and reads audio routing state through the system
 * AudioManager. createMediaPlayer turns a usage value into AudioAttributes, asks for a fresh audio
 * session id and hands off to createMediaPlayerWithOptions, which configures, prepares and returns
 * a player or null. The other helpers check for a connected headset, read the ringer mode and set
 * microphone mute through the application context.
 */
package com.renlenix.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.renlenix.application.RenlenixApplication;

public class AudioHelper {

    @Nullable
    public static MediaPlayer createMediaPlayer(Context context, Uri uri, int audioStream) {
        // Stays 0 when no AudioManager is available, so the player then gets session id 0.
        int id = 0;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(audioStream)
                .build();
        if(am != null) {
            id = am.generateAudioSessionId();
        }
        return createMediaPlayerWithOptions(context, uri, null, attributes, id);
    }

    @Nullable
    public static MediaPlayer createMediaPlayerWithOptions(Context context, Uri uri, SurfaceHolder display, AudioAttributes attributes, int audioId) {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            // Null attributes are replaced with default-built ones. Attributes and session id are
            // set before setDataSource and prepare.
            player.setAudioAttributes((attributes == null ? new AudioAttributes.Builder().build() : attributes));
            player.setAudioSessionId(audioId);
            player.setDataSource(context, uri);
            if(display != null) {
                player.setDisplay(display);
            }
            // prepare is synchronous and blocks the calling thread until the source is ready or
            // fails.
            player.prepare();
            return player;
        }
        catch(Exception e) {
            e.printStackTrace();
            // Any failure during configuration or preparation releases the partly built player and
            // falls through to return null, so callers must null-check the result.
            if(player != null) {
                player.release();
            }
        }
        return null;
    }

    public static boolean isHeadsetConnected(Context context) {
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) return false;
        // Below API 23 the older boolean route checks are used. From API 23 the output device list
        // is scanned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn()
                    || audioManager.isBluetoothScoOn()
                    || audioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                // Returns true on the first output of a wired or Bluetooth headphone or headset
                // type. Speakers and every other device type are ignored.
                if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRingerNormal(Context context) {
        AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(manager == null) return false;
        // True only in normal mode. Silent and vibrate both give false, and so does a missing
        // AudioManager.
        return manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static void setMicrophoneMuted(final boolean state) {
        try {
            // Uses the application-wide context rather than a passed one. Any error, including a
            // null manager, is printed and swallowed, so the mute state can stay unchanged without
            // the caller knowing.
            AudioManager audioManager = (AudioManager) RenlenixApplication
                    .getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMicrophoneMute(state);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
