/*
 * Builds a full-screen comment input popup with an optional star rating and hands the typed text
 * and rating to a TalkBackI callback. The constructor wires every view. commentScore decides
 * whether the rating row shows and whether sending needs a rating. A timer raises the soft
 * keyboard half a second later, and touches above the input panel close the popup. dismiss also
 * hides the keyboard, so the context passed in must be an Activity.
 */
package com.pelnevo.mlearning.app.comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Utils.Utils;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.mlearning.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 评论弹出框
 */
public class TalkPopupWindow extends PopupWindow {
    private View menuView;
    private Context context;

    private EditText dongtai_edit;
    private Button dongtai_send;
    private RatingView comment_head_rating;
    private TextView txt_start_number;
    private LinearLayout comment_rating_ll;

    /**
     * hint must not be null because equals is called on it; an empty hint keeps the layout's own
     * hint.
     */
    public TalkPopupWindow(final Context context, final TalkBackI talkBackI, final int commentScore, String hint) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.comment_window, null);
        dongtai_send = (Button) menuView.findViewById(R.id.dongtai_send);
        dongtai_edit = (EditText) menuView.findViewById(R.id.dongtai_edit);
        dongtai_edit.setLongClickable(true);
        dongtai_edit.setTextIsSelectable(true);
        if (!hint.equals("")) {
            dongtai_edit.setHint(hint);
        }

        //评分
        comment_head_rating = (RatingView) menuView.findViewById(R.id.comment_head_rating);
        txt_start_number = (TextView) menuView.findViewById(R.id.txt_start_number);
        comment_rating_ll = (LinearLayout) menuView.findViewById(R.id.comment_rating_ll);
        // A positive commentScore hides the rating row and lets a comment be sent with no stars.
        // Zero or less shows the row and requires at least one star.
        if (commentScore > 0) {
            comment_rating_ll.setVisibility(View.GONE);
        } else {
            comment_rating_ll.setVisibility(View.VISIBLE);
        }
        comment_head_rating.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            public void onRatingChange(float oldRating, float newRating) {
                // Shows the raw float, so a rating of 3 displays as "3.0".
                txt_start_number.setText(newRating + "");
            }
        });

        dongtai_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentStr = Utils.editTexttoString(dongtai_edit);
                // Sending does not close the popup; the callback decides what happens next.
                if (commentScore > 0) {
                    talkBackI.content(contentStr, comment_head_rating.getRating());
                } else {
                    // The rating is truncated to int only for this check. A rating of 0.5 becomes
                    // 0 and is refused with a toast, while an accepted rating reaches the callback
                    // as the full float.
                    int startnumber = (int) comment_head_rating.getRating();
                    if (startnumber > 0) {
                        talkBackI.content(contentStr, comment_head_rating.getRating());
                    } else {
                        Toast.makeText(context, R.string.course_starstand,Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        dongtai_edit.requestFocus();
        final Timer timer = new Timer();
        // The keyboard is opened from the Timer's background thread 500 ms after construction. The
        // cast requires an Activity context.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Utils.openInputKeyBoard((Activity) context);
            }
        }, 500);

        setContentView(menuView);
        // 设置弹出窗体的宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popwin_anim_style);
        update();
        // menuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of dongtai_window_rel, in menuView coordinates, is the boundary. A touch
                // at y 100 with the panel top at 600 closes the popup, while touches on or below
                // the top are kept. Returning true consumes every touch on menuView.
                int height = menuView.findViewById(R.id.dongtai_window_rel).getTop();
                int y = (int) event.getY();
                if (y < height) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Utils.closeInputKeyBoard((Activity) context);
    }

    public interface TalkBackI {
        void content(String str, float comment_score);
    }
}
