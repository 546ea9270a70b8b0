/*
 * Plays a sound resource once, fire and forget.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundUtils {

    public static void playSound(Context context, int playSoundId) {
        // The player releases itself once the sound has played.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, playSoundId);
        // Played on the music stream, so the media volume sets its loudness.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        // start() returns at once, and no reference to the player is kept, so the sound cannot be
        // stopped early.
        mediaPlayer.start();
    }
}
