package com.tools.screenshot.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundUtils {

    public static void playSound(Context context, int playSoundId) {
        // The player is started and never released here.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, playSoundId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }
}
