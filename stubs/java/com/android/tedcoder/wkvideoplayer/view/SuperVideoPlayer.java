/*
 * Stand-in for WKVideoPlayer's SuperVideoPlayer (com.android.tedcoder.wkvideoplayer, a source
 * module never published; the project's variant with pre/next and setTitles): a player view
 * built around android.widget.VideoView.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.model.VideoUrl;

/**
 * Plays one address with a title bar (close, title) and a control bar (previous, play/pause,
 * next, seek, time, full screen); tapping the video shows or hides the bars. Positions are in ms.
 * The callback hears close, full-screen switch, previous, next, the end of the video
 * (onPlayFinish) and a playback error (onPlayStop).
 */
public class SuperVideoPlayer extends FrameLayout {

    private static final int UPDATE_INTERVAL = 1000;

    private final VideoView mVideoView;
    private final LinearLayout mTitleBar;
    private final TextView mTitle;
    private final MediaController mController;
    private VideoPlayCallbackImpl mVideoPlayCallback;
    private int mSeekOnPrepared;
    private int mLastPosition;
    private int mDuration;

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mVideoView.isPlaying()) {
                postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mTitleBar = new LinearLayout(context);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setBackgroundColor(0x99000000);
        Button close = new Button(context);
        close.setText("X");
        mTitleBar.addView(close);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitleBar.addView(mTitle);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        mController = new MediaController(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onCloseVideo();
                }
            }
        });
        mController.pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.pre();
                }
            }
        });
        mController.next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.next();
                }
            }
        });
        mController.playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pausePlay(true);
                } else {
                    startPlayVideo(0);
                }
            }
        });
        mController.expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onSwitchPageType();
                }
            }
        });
        mController.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = mController.getVisibility() == VISIBLE ? GONE : VISIBLE;
                mController.setVisibility(visibility);
                mTitleBar.setVisibility(visibility);
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mDuration = mp.getDuration();
                if (mSeekOnPrepared > 0) {
                    mVideoView.seekTo(mSeekOnPrepared);
                }
                startPlayVideo(0);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mController.setPlaying(false);
                updateProgress();
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onPlayFinish();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mController.setPlaying(false);
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onPlayStop();
                }
                return true;
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    public void setTitles(String title) {
        mTitle.setText(title);
    }

    public void setPageType(MediaController.PageType pageType) {
        mController.setPageType(pageType);
    }

    /**
     * Stops the video playing now, so that the next loadAndPlay switches to a new address.
     */
    public void changeSwitch() {
        updateProgress();
        mVideoView.stopPlayback();
        mController.setPlaying(false);
    }

    /**
     * Opens the address and starts playing at seekTime (ms) once it is ready.
     */
    public void loadAndPlay(VideoUrl videoUrl, int seekTime) {
        mSeekOnPrepared = seekTime;
        mLastPosition = seekTime;
        mVideoView.setVideoPath(videoUrl.getFormatUrl());
    }

    /**
     * Seeks to seekTime (ms) when it is above 0 and plays on.
     */
    public void startPlayVideo(int seekTime) {
        if (seekTime > 0) {
            mVideoView.seekTo(seekTime);
        }
        mVideoView.start();
        mController.setPlaying(true);
        removeCallbacks(mUpdater);
        post(mUpdater);
    }

    public void pausePlay(boolean isShowController) {
        updateProgress();
        mVideoView.pause();
        mController.setPlaying(false);
        if (isShowController) {
            mController.setVisibility(VISIBLE);
            mTitleBar.setVisibility(VISIBLE);
        }
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * The last position played (ms); it is kept after the video stops.
     */
    public int getPosition() {
        updateProgress();
        return mLastPosition;
    }

    /**
     * The length of the video (ms), 0 before it is ready.
     */
    public int getTotalPosition() {
        return mDuration;
    }

    private void updateProgress() {
        int position = mVideoView.getCurrentPosition();
        if (position > 0) {
            mLastPosition = position;
        }
        int duration = mVideoView.getDuration();
        if (duration > 0) {
            mDuration = duration;
        }
        mController.setProgress(mLastPosition, mDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mUpdater);
        super.onDetachedFromWindow();
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onPlayStop();

        void pre();

        void next();
    }
}
