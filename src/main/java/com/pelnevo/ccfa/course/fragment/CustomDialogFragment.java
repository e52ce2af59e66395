/*
 * Comment input dialog: it shows a text box and, when the constructor gets no existing score, a
 * star rating bar. Pressing send passes the text and a score to the TalkBackI callback. The
 * constructor must supply the context, callback, prior score and hint, because initView reads all
 * four when the view is created. The context must also be an Activity, since a Timer uses it to
 * open the soft keyboard half a second after the view is built.
 */
package com.pelnevo.ccfa.course.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * 评论输入对话框
 */
@SuppressLint("ValidFragment")
public class CustomDialogFragment extends DialogFragment {

    private Button dongtai_send;
    private EditText dongtai_edit;

    private RatingView comment_head_rating;
    private TextView txt_start_number;
    private LinearLayout comment_rating_ll;
    private String hint;
    private Context context;
    TalkBackI talkBackI;
    private RelativeLayout bg_rl;
    private int commentScore;
    /**
     * Stores the values that initView and the send handler read later. A commentScore above 0
     * means a score already exists, and hint must be non-null because it is compared with equals.
     */
    public CustomDialogFragment(Context context, TalkBackI talkBackI, int commentScore, String hint) {
        this.context = context;
        this.hint = hint;

        this.talkBackI = talkBackI;
        this.commentScore = commentScore;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    /**
     * Inflates the layout without a parent and makes the window background transparent, so only
     * the inflated layout is drawn, then binds the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_window, null);
        //透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(view);
        initEvent();
        return view;
    }


    private void initView(View view) {

        dongtai_send = (Button) view.findViewById(R.id.dongtai_send);
        dongtai_edit = (EditText) view.findViewById(R.id.dongtai_edit);
        dongtai_edit.setLongClickable(true);
        dongtai_edit.setTextIsSelectable(true);
        // An empty hint keeps the hint defined in the layout.
        if (!hint.equals("")) {
            dongtai_edit.setHint(hint);
        }

        comment_head_rating = view.findViewById(R.id.comment_head_rating);
        txt_start_number = view.findViewById(R.id.txt_start_number);
        comment_rating_ll = view.findViewById(R.id.comment_rating_ll);

        //已有评分时不再显示评分栏
        if (commentScore > 0) {
            comment_rating_ll.setVisibility(View.GONE);
        } else {
            comment_rating_ll.setVisibility(View.VISIBLE);
        }
        comment_head_rating.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                txt_start_number.setText(String.valueOf(newRating));
            }
        });
        dongtai_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contentStr = Utils.editTexttoString(dongtai_edit);
                // With an existing score the rating bar is hidden, so the stored score is sent
                // with no check. Nothing here dismisses the dialog after sending.
                if (commentScore > 0) {
                    talkBackI.content(contentStr, commentScore);
                } else {
                    // The int cast only tests whether a star was chosen. A rating of 0.5 casts to
                    // 0 and shows the toast, while 3.5 passes the check and the full 3.5 is sent.
                    int rating = (int) comment_head_rating.getRating();
                    if (rating > 0) {
                        talkBackI.content(contentStr , comment_head_rating.getRating());
                    } else {
                        Toast.makeText(context, R.string.course_starstand, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dongtai_edit.requestFocus();
        // The TimerTask runs 500 ms later on the Timer's own thread, not the UI thread, and casts
        // context to Activity there.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Utils.openInputKeyBoard((Activity) context);
            }
        }, 500);
    }

    private void initEvent() {

    }

    /**
     * Receives the entered text and the score, which is either the constructor's commentScore or
     * the chosen star rating.
     */
    public interface TalkBackI {
        void content(String content, float start_number);
    }

}
