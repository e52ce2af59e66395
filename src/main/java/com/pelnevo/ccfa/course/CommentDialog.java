/*
 * A dialog for writing a comment with an optional star rating, built entirely in the constructor
 * from the comment_window layout. The send button hands the text and a score to the TalkBackI
 * callback and does not close the dialog. The rating row is hidden when an earlier score exists or
 * when isTrain is set. The keyboard is opened 500 ms after construction and closed in dismiss;
 * both cast the context, so it must be an Activity.
 */
package com.pelnevo.ccfa.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public class CommentDialog extends Dialog {
    private View menuView;
    private Button dongtai_send;
    private EditText dongtai_edit;
    private RatingView comment_head_rating;
    private TextView txt_start_number;
    private ImageButton comment_cancel;
    private LinearLayout comment_rating_ll, bg_ll;
    /**
     * Height in pixels applied to the background layout below.
     */
    private int height;

    private Context context;

    public CommentDialog(final Context context, final TalkBackI talkBackI, final int commentScore, String hintStr, int height,final boolean isTrain) {
        super(context);
        this.context = context;
        this.height = height;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.comment_window, null);
        dongtai_send = (Button) menuView.findViewById(R.id.dongtai_send);
        dongtai_edit = (EditText) menuView.findViewById(R.id.dongtai_edit);
        bg_ll = (LinearLayout) menuView.findViewById(R.id.comment_bg_ll);
        comment_cancel = (ImageButton) menuView.findViewById(R.id.comment_cancel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        bg_ll.setLayoutParams(params);
        // hintStr must not be null; an empty string keeps the hint from the layout.
        if (!hintStr.equals("")) {
            dongtai_edit.setHint(hintStr);
        }
        comment_head_rating = (RatingView) menuView.findViewById(R.id.comment_head_rating);
        txt_start_number = (TextView) menuView.findViewById(R.id.txt_start_number);
        comment_rating_ll = (LinearLayout) menuView.findViewById(R.id.comment_rating_ll);
        // A positive commentScore means a score already exists, so the row is hidden; isTrain then
        // hides it regardless of the score.
        if (commentScore > 0) {
            comment_rating_ll.setVisibility(View.GONE);
        } else {
            comment_rating_ll.setVisibility(View.VISIBLE);
        }
        if(isTrain){
            comment_rating_ll.setVisibility(View.GONE);
        }
        comment_head_rating.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                // Float concatenation shows the rating with a decimal, e.g. 4 becomes "4.0".
                txt_start_number.setText(newRating + "");
            }
        });

        dongtai_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns and does not cut the text; the toast repeats on every further
                // change while the length stays at or above 200.
                if (s.length() >= 200) {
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
                // With an earlier score the score sent is 0; in train mode it is a fixed 5;
                // otherwise the rating is truncated to check it, e.g. 0.5 becomes 0 and only a
                // toast appears, while 3.5 passes and the full 3.5 is sent.
                if (commentScore > 0) {
                    talkBackI.content(contentStr, 0);
                } else {
                    if(!isTrain) {
                        int starNumber = (int) comment_head_rating.getRating();
                        if (starNumber > 0) {
                            talkBackI.content(contentStr, comment_head_rating.getRating());
                        } else {
                            Toast.makeText(context, R.string.course_starstand, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        talkBackI.content(contentStr, 5);
                    }
                }
            }
        });

        dongtai_edit.requestFocus();
        // The Timer starts at construction, not when the dialog is shown, and its task runs on the
        // Timer's own thread after 500 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Utils.openInputKeyBoard((Activity) context);
            }
        }, 500);
        // 设置OnTouchListener
        setContentView(menuView);
        // A touch above the top of dongtai_window_rel closes the dialog; returning true consumes
        // every touch on this view, including those that do not close it.
        menuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int dogTopPos = menuView.findViewById(R.id.dongtai_window_rel).getTop();
                int t = (int) event.getY();
                if (t < dogTopPos) {// 点击输入区域上方时关闭
                    dismiss();
                }
                return true;
            }
        });
        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface TalkBackI {
        void content(String content, float score);
    }

    /**
     * The keyboard is closed after every dismissal, whether from the cancel button, a touch above
     * the input or other code.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.closeInputKeyBoard((Activity)context);
    }
}
