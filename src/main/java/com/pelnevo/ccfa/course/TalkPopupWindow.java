/*
 * A full-screen popup form of the comment input that uses the same comment_window layout and hands
 * text and score to TalkBackI. Unlike the dialog, the rating row depends only on commentScore, and
 * with an earlier score the current rating-bar value is sent, not 0. The window is focusable,
 * dismisses on outside touches and plays the popwin_anim_style animation. The caller must show it;
 * the keyboard timer starts at construction and casts the context to an Activity.
 */
package com.pelnevo.ccfa.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Utils.Utils;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 评论弹窗
 *
 */
public class TalkPopupWindow extends PopupWindow {

    private View menuView;
    private Button dongtai_send;
    private EditText dongtai_edit;
    private RatingView comment_head_rating;
    private TextView txt_start_number;
    private LinearLayout comment_rating_ll;
    private Context context;

    public TalkPopupWindow(Context context, final TalkBackI talkBackI, final int commentScore, String hintStr) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.comment_window,
                null);
        dongtai_send = (Button) menuView.findViewById(R.id.dongtai_send);
        dongtai_edit = (EditText) menuView.findViewById(R.id.dongtai_edit);
        // Long press and text selection are enabled so the user can select and copy within the
        // input.
        dongtai_edit.setLongClickable(true);
        dongtai_edit.setTextIsSelectable(true);
        if (!hintStr.equals("")) {
            dongtai_edit.setHint(hintStr);
        }
        comment_head_rating = (RatingView) menuView.findViewById(R.id.comment_head_rating);
        txt_start_number = (TextView) menuView.findViewById(R.id.txt_start_number);
        comment_rating_ll = (LinearLayout) menuView.findViewById(R.id.comment_rating_ll);
        // A positive commentScore hides the rating row.
        if (commentScore > 0) {
            comment_rating_ll.setVisibility(View.GONE);
        } else {
            comment_rating_ll.setVisibility(View.VISIBLE);
        }
        comment_head_rating.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                txt_start_number.setText(newRating + "");
            }
        });

        dongtai_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int inputLength = s.length();
                // This only warns at 200 or more characters and repeats on each further change;
                // the text is not cut.
                if (inputLength >= 200) {
                    Toast.makeText(context, context.getResources().getString(R.string.textMaxLength200), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dongtai_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentStr = Utils.editTexttoString(dongtai_edit);
                if (commentScore > 0) {
                    // The row is hidden in this case, so the score sent is whatever value the
                    // hidden bar holds.
                    talkBackI.content(contentStr, comment_head_rating.getRating());
                } else {
                    // The rating is truncated only for the check, e.g. 0.5 becomes 0 and only a
                    // toast appears, while 2.5 passes and the full 2.5 is sent.
                    int starNumber = (int) comment_head_rating.getRating();
                    if (starNumber > 0) {
                        talkBackI.content(contentStr, comment_head_rating.getRating());
                    } else {
                        Toast.makeText(context, R.string.course_starstand, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dongtai_edit.requestFocus();
        // The task runs on the Timer's thread 500 ms after construction, whether or not the popup
        // is showing by then.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Utils.openInputKeyBoard((Activity) context);
            }
        }, 500);
        // 设置弹出窗体的View
        setContentView(menuView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Sets a background drawable so that setOutsideTouchable on the next line can take effect.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popwin_anim_style);
        // 刷新状态
        this.update();
        // 设置OnTouchListener
        menuView.setOnTouchListener(new View.OnTouchListener() {

            // A touch above the top of dongtai_window_rel dismisses; returning true consumes all
            // touches on the content view.
            public boolean onTouch(View v, MotionEvent event) {
                int dogTopPos = menuView.findViewById(R.id.dongtai_window_rel)
                        .getTop();
                int t = (int) event.getY();
                if (t < dogTopPos) {// 点击输入区域上方时关闭
                    dismiss();
                }
                return true;
            }
        });
    }

    public interface TalkBackI {
        void content(String content, float score);
    }

    /**
     * The keyboard is closed on every dismissal path, including noPopWindow and outside touches.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.closeInputKeyBoard((Activity)context);
    }

    /**
     * Same as dismiss, so it also closes the keyboard.
     */
    public void noPopWindow() {
        dismiss();
    }
}
