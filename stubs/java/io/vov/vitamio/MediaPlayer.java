/*
 * Stand-in for Vitamio's MediaPlayer (io.vov.vitamio), which no registry serves: a wrapper over
 * android.media.MediaPlayer with Vitamio's listener types and info codes.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.os.Build;

/**
 * The player handed to the listeners of {@link io.vov.vitamio.widget.VideoView}.
 */
public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * Android's player uses 901 for an unsupported subtitle, and VideoView passes info codes on
     * unchanged, so here 901 is not a download-rate report as in Vitamio.
     */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    private final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Playback rate, 1.0 = normal (Android 6 and later can change it).
     */
    public void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
        }
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }
}
