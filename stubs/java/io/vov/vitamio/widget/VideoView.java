/*
 * Stand-in for Vitamio's VideoView (io.vov.vitamio.widget), which no registry serves: it plays
 * through android.widget.VideoView and hands Vitamio-typed players to the listeners.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

/**
 * A video surface with Vitamio's listener set: prepared, info (buffering start/end), buffering
 * progress and seek complete, and an optional controller laid over it. Positions are in ms.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView mVideoView;
    private MediaController mMediaController;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    /**
     * Vitamio's network buffer in bytes; Android's player sizes its buffer itself.
     */
    private int mBufferSize;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new android.widget.VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        mVideoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                final MediaPlayer player = new MediaPlayer(mp);
                // Android's VideoView has no buffering or seek-complete setters, so both are
                // hooked on its player only at prepare time, and nothing reaches these listeners
                // before the video is prepared.
                mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                        if (mOnBufferingUpdateListener != null) {
                            mOnBufferingUpdateListener.onBufferingUpdate(player, percent);
                        }
                    }
                });
                mp.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(android.media.MediaPlayer mp) {
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(player);
                        }
                    }
                });
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
            }
        });
    }

    public void setVideoURI(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    /**
     * Lays the controller over the video; a tap on the video shows or hides it.
     */
    public void setMediaController(MediaController controller) {
        if (mMediaController != null) {
            removeView(mMediaController);
        }
        mMediaController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
        // Each info callback wraps the player in a new MediaPlayer, so mp here is not the same
        // object that the prepared listener received, unlike Vitamio's single player.
        mVideoView.setOnInfoListener(l == null ? null : new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return l.onInfo(new MediaPlayer(mp), what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setBufferSize(int bufSize) {
        mBufferSize = bufSize;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    /**
     * Android's VideoView seeks by int milliseconds, so the long position is cast down here, while
     * Vitamio's player takes the long as it is.
     */
    public void seekTo(long msec) {
        mVideoView.seekTo((int) msec);
    }

    public long getDuration() {
        return mVideoView.getDuration();
    }

    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }
}
