/*
 * Stand-in for WKVideoPlayer's MediaController (com.android.tedcoder.wkvideoplayer, a source
 * module never published): the control bar of SuperVideoPlayer.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Bar under the video: previous, play/pause, next, a seek bar, the time and the full-screen
 * switch. SuperVideoPlayer wires the buttons.
 */
public class MediaController extends LinearLayout {

    final Button pre;
    final Button playPause;
    final Button next;
    final SeekBar seekBar;
    final TextView time;
    final Button expand;

    MediaController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        pre = button(context, "|<");
        playPause = button(context, ">");
        next = button(context, ">|");
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        addView(time);
        expand = button(context, "[ ]");
    }

    private Button button(Context context, String text) {
        Button b = new Button(context);
        b.setText(text);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return b;
    }

    void setPlaying(boolean playing) {
        playPause.setText(playing ? "||" : ">");
    }

    void setProgress(int position, int duration) {
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        time.setText(format(position) + "/" + format(duration));
    }

    void setPageType(PageType pageType) {
        expand.setText(pageType == PageType.EXPAND ? "] [" : "[ ]");
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Full screen (EXPAND) or in the page (SHRINK).
     */
    public enum PageType {
        EXPAND, SHRINK
    }
}
