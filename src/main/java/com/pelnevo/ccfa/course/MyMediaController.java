/*
 * Builds a custom Vitamio playback controller from the my_media_controller layout and drives the
 * VideoView it is given. The constructor wires the back, play/pause and seek bar views. The owning
 * screen pushes clock and battery text in through setTime and setBattery, and turns the position
 * bar on with showProg. Once the bar is shown, a Handler posts itself every second to move the bar
 * and refresh the play/pause icon. The dragging flag, shared with the seek listener, keeps those
 * ticks from fighting a user's drag, and detaching from the window stops the ticks.
 */
package com.pelnevo.ccfa.course;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnevo.ccfa.R;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * Playback controller of the course video player: a top bar with a back button (handed to the
 * player's listener, which reports the progress and closes), the video name, the clock and the
 * battery level, and a bottom bar with play/pause and the position bar. The position bar is shown
 * once playback has really started (showProg) and follows the video every second; dragging it
 * seeks.
 */
public class MyMediaController extends MediaController {

    /**
     * Message code of the once-a-second refresh; removeMessages uses it to cancel pending ticks
     * before a new chain starts or when the view detaches.
     */
    private static final int SHOW_PROGRESS = 1;

    private VideoView videoView;
    private ImageView mediacontroller_top_back;
    private TextView mediacontroller_filename;
    private TextView mediacontroller_time;
    private TextView mediacontroller_battery;
    private ImageView mediacontroller_play_pause;
    private SeekBar mediacontroller_seekbar;
    /**
     * True while the user's finger is on the seek bar. The seek listener sets and clears it, and
     * the handler reads it, leaving the bar alone during a drag so the thumb does not jump back
     * under the finger.
     */
    private boolean dragging;

    /**
     * Handler bound to the thread that creates the controller, so the view updates in
     * handleMessage run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_PROGRESS) {
                if (!dragging) {
                    long duration = videoView.getDuration();
                    // A duration of 0 or less means the length is not known yet; skipping the
                    // update avoids a division by zero.
                    if (duration > 0) {
                        // The bar runs from 0 to 1000, so the position is scaled to per-mille of
                        // the duration, e.g. 30000 ms into a 120000 ms video gives
                        // 1000*30000/120000 = 250. The multiply is done in long so that large
                        // positions do not overflow int.
                        mediacontroller_seekbar.setProgress((int) (1000L * videoView.getCurrentPosition() / duration));
                    }
                }
                // The icon is refreshed on every tick, so a pause or an end of playback not caused
                // by the button still shows.
                updatePausePlay();
                // Reposting keeps the chain alive until showProg(false) or onDetachedFromWindow
                // removes it.
                sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            }
        }
    };

    /**
     * @param context      the player screen
     * @param videoView    the video it controls
     * @param activity     the player screen (its back listener closes it)
     * @param backListener run when the back button is pressed
     * @param name         video name shown in the top bar
     */
    public MyMediaController(Context context, VideoView videoView, Activity activity,
                             View.OnClickListener backListener, String name) {
        super(context);
        this.videoView = videoView;
        // Inflating with attachToRoot true adds the layout to this controller itself, so the
        // findViewById calls below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.my_media_controller, this, true);
        mediacontroller_top_back = (ImageView) view.findViewById(R.id.mediacontroller_top_back);
        mediacontroller_filename = (TextView) view.findViewById(R.id.mediacontroller_filename);
        mediacontroller_time = (TextView) view.findViewById(R.id.mediacontroller_time);
        mediacontroller_battery = (TextView) view.findViewById(R.id.mediacontroller_battery);
        mediacontroller_play_pause = (ImageView) view.findViewById(R.id.mediacontroller_play_pause);
        mediacontroller_seekbar = (SeekBar) view.findViewById(R.id.mediacontroller_seekbar);

        mediacontroller_filename.setText(name);
        mediacontroller_top_back.setOnClickListener(backListener);
        mediacontroller_play_pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the video's current state rather than by a stored flag, then redraws
                // the icon at once instead of waiting for the next tick.
                if (MyMediaController.this.videoView.isPlaying()) {
                    MyMediaController.this.videoView.pause();
                } else {
                    MyMediaController.this.videoView.start();
                }
                updatePausePlay();
            }
        });
        // Fixed scale of 1000 steps, shared with the handler and onStopTrackingTouch, giving
        // per-mille resolution whatever the video length.
        mediacontroller_seekbar.setMax(1000);
        // Hidden until showProg(true), so no position is shown before playback has really started.
        mediacontroller_seekbar.setVisibility(View.GONE);
        mediacontroller_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared first so the next tick resumes following the video. The seek happens
                // only once, on release, not on each progress step.
                dragging = false;
                long duration = MyMediaController.this.videoView.getDuration();
                // Turns the per-mille position back into milliseconds, e.g. releasing at 250 on a
                // 120000 ms video seeks to 120000*250/1000 = 30000 ms.
                MyMediaController.this.videoView.seekTo(duration * seekBar.getProgress() / 1000);
            }
        });
    }

    /**
     * Shows the clock text.
     */
    public void setTime(String time) {
        mediacontroller_time.setText(time);
    }

    /**
     * Shows the battery level text.
     */
    public void setBattery(String battery) {
        mediacontroller_battery.setText(battery);
    }

    /**
     * Shows (and starts following the video with) or hides the position bar.
     */
    public void showProg(boolean show) {
        // Pending ticks are removed first, so repeated showProg(true) calls never run two refresh
        // chains at once; hiding the bar also stops the chain.
        handler.removeMessages(SHOW_PROGRESS);
        if (show) {
            mediacontroller_seekbar.setVisibility(View.VISIBLE);
            // Sent immediately so the bar is filled at once; after that the handler reposts every
            // second.
            handler.sendEmptyMessage(SHOW_PROGRESS);
        } else {
            mediacontroller_seekbar.setVisibility(View.GONE);
        }
    }

    private void updatePausePlay() {
        mediacontroller_play_pause.setImageResource(videoView.isPlaying()
                ? R.drawable.mediacontroller_pause : R.drawable.mediacontroller_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting tick once the controller leaves the window, so the handler no
        // longer touches the video or the views.
        handler.removeMessages(SHOW_PROGRESS);
        super.onDetachedFromWindow();
    }
}
