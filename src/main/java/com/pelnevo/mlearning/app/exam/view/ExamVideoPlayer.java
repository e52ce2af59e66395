/*
 * Full-screen player for a question's video. onCreate attaches a MediaController and starts the
 * URL from the "url" extra, onPause pauses it, and onDestroy stops playback before the activity
 * goes.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelnevo.mlearning.app.R;

/**
 * 试题视频播放
 * <p>
 * Plays the video of a question full screen with the standard controls. Extra: "url".
 */
public class ExamVideoPlayer extends Activity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_video_player);
        mVideoView = (VideoView) findViewById(R.id.exam_video_view);
        String url = getIntent().getStringExtra("url");
        mVideoView.setMediaController(new MediaController(this));
        // With no url the view is left empty with its controls, and nothing is played.
        if (url != null) {
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback stops before super.onDestroy, so it ends while the view is still attached.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
