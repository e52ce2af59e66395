/*
 * Full-width popup that shows one exam's details before it starts: title, length in minutes,
 * allowed attempts, time window, optional rule text, and pass mark out of the total score. The
 * constructor inflates the layout, configures the window and fills the views from the first entry
 * of the bean's data list. The isFromTrain flag chooses between training and regular attempt
 * counts and pass scores. Cancel dismisses the window, which also closes the soft keyboard; the
 * enter button hands control to the supplied callback.
 */
package com.pelnevo.ccfa.thematic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.exam.GoingPopWindow;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;

/**
 * 说明：考试信息弹出窗口
 *
 */
public class ThemeticPopWindow extends PopupWindow {
    private Button mGoInExam;
    private LinearLayout mExamGoAddLl;
    private TextView mExamGoAllowTimes;
    private TextView mExamGoTime;
    private TextView mExamGoCancel;
    private BeforeExamListBean mBeforeExamListBean;

    private TextView mExamGoRemainTime;
    private TextView mExamBeginTime;
    private Context mContext;
    private TextView mExamGoName;

    public ThemeticPopWindow(final Context context, BeforeExamListBean beforeExamListBean,
                             final GoingPopWindow.ExamBack examBack, boolean isFromTrain) {
        // The context must be an Activity, because dismiss() casts it to one.
        super(context);
        mBeforeExamListBean = beforeExamListBean;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent; the window's size comes from setWidth and
        // setHeight below.
        View view = inflater.inflate(R.layout.exam_goin_layout, null);
        mGoInExam = (Button) view.findViewById(R.id.go_in_exam);
        mExamGoName = (TextView) view.findViewById(R.id.exam_go_name);
        mExamGoCancel = (TextView) view.findViewById(R.id.exam_go_cancel);
        mExamGoTime = (TextView) view.findViewById(R.id.exam_go_time);
        mExamGoAddLl = (LinearLayout) view.findViewById(R.id.exam_go_add_ll);
        mExamGoRemainTime = (TextView) view.findViewById(R.id.exam_go_remain_time);
        mExamGoAllowTimes = (TextView) view.findViewById(R.id.exam_go_allow_times);
        mExamBeginTime = (TextView) view.findViewById(R.id.exam_begin_time);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // An empty drawable background, together with setOutsideTouchable, lets outside touches
        // dismiss the window on older Android versions.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.update();
        // Only the first entry is shown; a list that is non-null but empty makes get(0) throw.
        BeforeExamListBean.DateListBean dateListBean = null;
        if (beforeExamListBean.getDataList() != null) {
            dateListBean = (BeforeExamListBean.DateListBean) beforeExamListBean.getDataList().get(0);
        }
        // With no entry, the views keep their layout defaults and neither button gets a listener.
        if (dateListBean != null) {
            mExamGoName.setText(dateListBean.getExamTitle());
            mExamGoRemainTime.setText(dateListBean.getExamLength() + mContext.getResources().getString(R.string.minutes));
            // isFromTrain selects the training attempt count instead of the regular one; the same
            // flag picks the pass score further down.
            mExamGoAllowTimes.setText((isFromTrain ? dateListBean.getTestTrainTimes() : dateListBean.getTestTimes()) + mContext.getResources().getString(R.string.times));
            String dateTime = convertdate(dateListBean.getExamStartTime(), dateListBean.getExamEndTime());
            mExamBeginTime.setText(dateTime);
            if (dateListBean.getExamRuleList() != null) {
                // Rule text goes into a new ScrollView added to mExamGoAddLl; the text view is
                // limited to eight lines and scrolls itself.
                ScrollView scrollView = new ScrollView(context);
                scrollView.setScrollContainer(true);
                scrollView.setFocusable(true);
                TextView textView = new TextView(mContext);
                textView.setTextSize(16);
                textView.setSingleLine(false);
                textView.setMaxLines(8);
                textView.setTextColor(mContext.getResources().getColor(R.color.black_dark));
                textView.setText(dateListBean.getExamRuleList());
                textView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                textView.setVerticalScrollBarEnabled(true);
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                scrollView.addView(textView);
                mExamGoAddLl.addView(scrollView);

            }
            // With a pass score of 60 and a total of 100, this renders "60" and "100" in #e85e30,
            // each followed by the pk_info_fen unit in #333333 and separated by "/".
            mExamGoTime.setText(Html.fromHtml(convertString(isFromTrain ? dateListBean.getPassScoreForTrain() : dateListBean.getPassScore(), dateListBean.getTotalScore())));
            mExamGoCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGoInExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is not dismissed here; the callback decides what happens next.
                    examBack.go();

                }
            });
        }
    }

    /**
     * Both timestamps go through DateUtil.getDateToString with the pattern "yyyy/MM/dd  HH:mm"
     * (two spaces) and are joined as "begin~end".
     */
    private String convertdate(long one, long two) {
        String date;
        String begin = DateUtil.getDateToString(one, "yyyy/MM/dd  HH:mm");
        String end = DateUtil.getDateToString(two, "yyyy/MM/dd  HH:mm");
        date = begin + "~" + end;
        return date;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including the cancel button and outside touches, because
        // PopupWindow routes them through dismiss().
        Utils.closeInputKeyBoard((Activity) mContext);

    }

    private String convertString(int one, int two) {
        // Builds the HTML that the constructor passes to Html.fromHtml.
        String str = "<font color='#e85e30'>" + one + "</font>" + "<font color= '#333333'>" + mContext.getResources().getString(R.string.pk_info_fen) + "</font>/" + "<font color='#e85e30'>" + two + "</font><font color= '#333333'>" + mContext.getResources().getString(R.string.pk_info_fen) + "</font>";
        return str;
    }


    /**
     * 进入考试
     */
    public interface ExamBack {
        /**
         * Called when the user chooses to enter the exam.
         */
        void go();
    }
}
