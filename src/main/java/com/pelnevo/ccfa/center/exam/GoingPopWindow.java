/*
 * Builds a full-width popup that describes one exam before it is entered. The constructor inflates
 * the layout, sets up the window, then fills in the title, length, allowed attempts, pass/total
 * score and the start–end period from the first entry of the given bean. isFromTrain picks which
 * attempt count and pass score are shown. Cancel dismisses the window, which also closes the soft
 * keyboard, and the enter button passes control to the caller's ExamBack.
 */
package com.pelnevo.ccfa.center.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;

public class GoingPopWindow extends PopupWindow {

    private Button mGoInExam;
    private Context mContext;
    private TextView mExamGoName, mExamGoRemainTime, mExamGoAllowTimes, mExamGoTime, mExamBeginTime, mExamGoCancel;
    private LinearLayout mExamGoAddLl;
    private BeforeExamListBean mBeforeExamListBean;


    /**
     * context must be an Activity, because dismiss() casts it to one to close the keyboard.
     */
    public GoingPopWindow(Context context, BeforeExamListBean beforeExamListBean,
                          final ExamBack examBack, int isFromTrain) {
        super(context);
        mBeforeExamListBean = beforeExamListBean;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.exam_goin_layout, null);
        mGoInExam = (Button) menuView.findViewById(R.id.go_in_exam);
        mExamGoName = (TextView) menuView.findViewById(R.id.exam_go_name);
        mExamGoCancel = (TextView) menuView.findViewById(R.id.exam_go_cancel);
        mExamGoTime = (TextView) menuView.findViewById(R.id.exam_go_time);
        mExamGoAddLl = (LinearLayout) menuView.findViewById(R.id.exam_go_add_ll);
        mExamGoRemainTime = (TextView) menuView.findViewById(R.id.exam_go_remain_time);
        mExamGoAllowTimes = (TextView) menuView.findViewById(R.id.exam_go_allow_times);
        mExamBeginTime = (TextView) menuView.findViewById(R.id.exam_begin_time);
        // 设置弹出窗体的View
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);


        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可获取焦点
        this.setFocusable(true);


        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // With the non-null background set above, this lets a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Applies the size, focus and animation settings made above to the window.
        update();
        BeforeExamListBean.DateListBean dateListBean = null;
        if (beforeExamListBean.getDataList() != null) {
            // Only the first entry is shown, so a non-null list is expected to hold at least one
            // element.
            dateListBean = beforeExamListBean.getDataList().get(0);
        }
        // When there is no entry, no text is filled and neither button gets a click listener, so
        // both do nothing.
        if (dateListBean != null) {
            mExamGoName.setText(dateListBean.getExamTitle());
            mExamGoRemainTime.setText(dateListBean.getExamLength() + " " + mContext.getResources().getString(R.string.minutes));
            // 0 uses the normal attempts and pass score, 1 the training ones, and 2 the theme
            // attempts with the normal pass score. Any other value skips both views, which keep
            // their layout text.
            switch (isFromTrain) {
                case 0:
                    mExamGoAllowTimes.setText(dateListBean.getTestTimes() + " " + mContext.getResources().getString(R.string.times_exam));
                    // The first argument is printed first, so a pass score of 60 and a total of
                    // 100 render as "60 <unit>/100 <unit>", with the numbers and the unit text in
                    // different colours.
                    mExamGoTime.setText(Html.fromHtml(convertString(dateListBean.getPassScore(), dateListBean.getTotalScore())));
                    break;
                case 1:
                    mExamGoAllowTimes.setText(dateListBean.getTestTrainTimes() + " " + mContext.getResources().getString(R.string.times_exam));
                    mExamGoTime.setText(Html.fromHtml(convertString(dateListBean.getPassScoreForTrain(), dateListBean.getTotalScore())));
                    break;
                case 2:
                    mExamGoTime.setText(Html.fromHtml(convertString(dateListBean.getPassScore(), dateListBean.getTotalScore())));
                    mExamGoAllowTimes.setText(dateListBean.getTestThemeTimes() + " " + mContext.getResources().getString(R.string.times_exam));
                    break;
            }
            // Shows the exam window as "start~end", each end formatted by convertdate.
            mExamBeginTime.setText(convertdate(dateListBean.getExamStartTime(), dateListBean.getExamEndTime()));
            if (dateListBean.getExamRuleList() != null) {
                // The rules text is wrapped in a new ScrollView and appended to the container. The
                // TextView shows at most 8 lines and scrolls past that.
                ScrollView scrollView = new ScrollView(context);

                scrollView.setScrollContainer(true);
                scrollView.setFocusable(true);
                TextView view = new TextView(mContext);
                view.setTextSize(16);
                view.setSingleLine(false);
                view.setMaxLines(8);
                view.setTextColor(mContext.getResources().getColor(R.color.black_dark));
                view.setText(dateListBean.getExamRuleList());
                view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                view.setVerticalScrollBarEnabled(true);
                view.setMovementMethod(ScrollingMovementMethod.getInstance());
                scrollView.addView(view);
                mExamGoAddLl.addView(scrollView);
            }
            mExamGoCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGoInExam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entering does not dismiss this popup, so closing it is left to the ExamBack
                    // implementation.
                    examBack.go();
                }
            });
        }

    }

    private String convertdate(long examStartTime, long examEndTime) {
        // Both ends use the same pattern, so the result reads like "yyyy/MM/dd  HH:mm~yyyy/MM/dd
        // HH:mm".
        String starttime = DateUtil.getDateToString(examStartTime, "yyyy/MM/dd  HH:mm");//时间戳转化为String
        String endtime = DateUtil.getDateToString(examEndTime, "yyyy/MM/dd  HH:mm");//时间戳转化为String
        String dateString = starttime + "~" + endtime;
        return dateString;
    }

    public interface ExamBack {
        void go();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including a touch outside the popup, and needs mContext to
        // be an Activity.
        Utils.closeInputKeyBoard((Activity) mContext);
    }

    /**
     * Returns HTML for Html.fromHtml: each number is wrapped in a font tag, followed by the
     * localized unit string in a second colour, with a "/" between the two halves.
     */
    private String convertString(int totalScore, int passScore) {
        String temp = "<font color='#e85e30'>" + totalScore
                + "</font><font color= '#333333'> " + mContext.getResources().getString(R.string.pk_info_fen)
                + "</font>/<font color='#e85e30'>" + passScore
                + "</font> <font color= '#333333'>" + mContext.getResources().getString(R.string.pk_info_fen)
                + "</font>";
        return temp;
    }


}
