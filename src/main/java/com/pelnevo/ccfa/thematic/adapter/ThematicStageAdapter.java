/*
 * Renders each stage of a thematic study plan as one card: a date range, a stage status, a type
 * label with a background image, and either a list of child rows (courses, exams, face sign-in
 * entries, questionnaires) or, for articles, a single tappable card. doBindViewHolder derives a
 * stage status of 1, 2 or 3 from the bean's open/close flag or, failing that, by comparing the
 * stage window with a reference time set through setSysTime. It then rebuilds the row list with
 * addView and wires each row's click to the listener registered through setOnItemClickListener,
 * passing the stage status and the item's own fields.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.thematic.bean.ThematicStudyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every bind writes into the same view fields below, so state that one study type changes is reset
 * before the switch: theme and status visibility, the row list and the background click.
 */
public class ThematicStageAdapter extends TemplateAdapter<ThematicStudyListBean> {

    /**
     * Card views filled on each bind; the binding class assigns them and sets them to null on
     * unbind, after which a bind would throw NullPointerException.
     */
    @BindView(R.id.ll_bgImg)
    LinearLayout ll_bgImg;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Receives row and card clicks; it is null until setOnItemClickListener is called, and each
     * click handler reads it when tapped, so a listener set after binding still gets clicks.
     */
    private OnViewItemClickListener mListener;
    /**
     * Background per study type, indexed by studyType - 1, so type 1 uses the first entry and type
     * 5 the last; any type outside 1 to 5 throws ArrayIndexOutOfBoundsException when the
     * background is set.
     */
    private int[] bgImg={R.mipmap.praise_img_title1,R.mipmap.praise_img_title2,R.mipmap.praise_img_title3,R.mipmap.praise_img_title4,
                R.mipmap.praise_img_title5};

    /**
     * Reference time in milliseconds for the stage status and face sign-in checks; 0 means the
     * device clock at that moment is used instead.
     */
    private long systemTime=0;
    private Context context;

    public ThematicStageAdapter(Context context, int layoutId, List<ThematicStudyListBean> dataList) {
        super(context, layoutId, dataList);
        this.context=context;
    }
    /**
     * Takes effect on the next bind for the stage status, and at tap time for face sign-in rows
     * already shown; passing 0 restores the device clock.
     */
    public void setSysTime(long sysTime){
       systemTime=sysTime;
    }
    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        //展示数据以及点击事件
        ThematicStudyListBean dataListBean = dataList.get(position);
        // Hidden by default so only article stages, which show it again, display the theme text.
        tv_theme.setVisibility(View.INVISIBLE);

        final long startTime = dataListBean.getStudyStartTime();//父bean开始时间
        final long endTime = dataListBean.getStudyStopTime();//父bean结束时间
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        // Formats in the device's default time zone, so a start of 0 ms shows as 1970-01-01 in UTC
        // but as 1969-12-31 in zones west of UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
        String startStr = sdf.format(startDate);
        String endStr = sdf.format(endDate);
        tv_time.setText(context.getResources().getString(R.string.thematic_time)+startStr + " - " + endStr);
        final int beanStatus;
        // Reset to visible because face sign-in stages hide it.
        tv_status.setVisibility(View.VISIBLE);
        final int openCloseStatus = dataListBean.getOpenCloseStatus();
        // An explicit open/close flag overrides the time window: 1 forces in progress (2) and 2
        // forces ended (3); any other value falls through to the time comparison.
        if (openCloseStatus == 1) {
            beanStatus = 2;
            tv_status.setText(context.getResources().getString(R.string.thematic_state)+ context.getResources().getString(R.string.thematic_stutas2));
        } else if (openCloseStatus == 2) {
            beanStatus = 3;
            tv_status.setText(context.getResources().getString(R.string.thematic_state)+ context.getResources().getString(R.string.thematic_stutas3));
        } else {
            long sysTime;
            if(systemTime==0L) {
                sysTime = System.currentTimeMillis();
            }else {
                sysTime =systemTime;
            }
            // The window is half-open, start inclusive and end exclusive: with start 1000 and end
            // 2000, a time of 999 gives 1, 1000 or 1999 gives 2, and 2000 gives 3.
            if (sysTime < startTime) {
                beanStatus = 1;//未开始
                tv_status.setText(context.getResources().getString(R.string.thematic_state)+ context.getResources().getString(R.string.thematic_stutas1));
            } else if (startTime <= sysTime && sysTime < endTime) {
                beanStatus = 2;//进行中
                tv_status.setText(context.getResources().getString(R.string.thematic_state)+ context.getResources().getString(R.string.thematic_stutas2));
            } else if (endTime <= sysTime) {
                beanStatus = 3;//已结束
                tv_status.setText(context.getResources().getString(R.string.thematic_state)+ context.getResources().getString(R.string.thematic_stutas3));
            } else {
                beanStatus = 1;
                tv_status.setText(openCloseStatus + "  :  " +sysTime);
            }
        }
        // Clears rows from the previous bind of this card; without it child rows would pile up
        // each time the card is rebound.
        ll_list.removeAllViews();
        final int studyType = dataListBean.getStudyType();

        // Only study types 1 to 5 get past this line, since the type indexes bgImg directly.
        ll_bgImg.setBackgroundResource(bgImg[studyType-1]);
        // Removes any article click left from an earlier bind; only the article branch sets it
        // again.
        ll_bgImg.setOnClickListener(null);

        switch (studyType) {
            case 1://课程

                tv_type.setText(context.getResources().getString(R.string.thematic_studyType1));

                List<ThematicStudyListBean.courseBean> courseList = dataListBean.getCourse();

                for (int i = 0; i < courseList.size(); i++) {
                    final String name = courseList.get(i).getCourseName();
                    // Any progress value other than 0 or 1 shows the third status text.
                    int status = courseList.get(i).getCourseLearnProcess();//（课程学习进度 0未开始 1 未结束 2已结束）
                    final long courseId = courseList.get(i).getCourseId();
                    String statusStr ;
                    if(status==0){
                        statusStr=context.getResources().getString(R.string.thematic_studystatus1);
                    }else if(status==1){
                        statusStr=context.getResources().getString(R.string.thematic_studystatus2);
                    }else {
                        statusStr=context.getResources().getString(R.string.thematic_studystatus3);
                    }
                    final int fatherBeanStatus = beanStatus;
                    View view = addView(name, statusStr);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onStudyItemClick(courseId, fatherBeanStatus);
                            }
                        }
                    });
                    ll_list.addView(view);
                }

                break;
            case 2://考试
                tv_type.setText(context.getResources().getString(R.string.thematic_studyType2));

                List<ThematicStudyListBean.examBean> examList = dataListBean.getExam();

                for (int i = 0; i < examList.size(); i++) {
                    final String examName = examList.get(i).getExamName();
                    final long examId = examList.get(i).getExamId();
                    final boolean isPartExam = examList.get(i).isPartExam();
                    final int partExamTimes = examList.get(i).getPartExamTimes();
                    final int examAllowTimes = examList.get(i).getExamAllowTimes();
                    final int examScore = examList.get(i).getExamScore();
                    String statusStr;
                    // When isPartExam is true the text is the score followed by the score label
                    // and the first exam status in full-width parentheses; otherwise only the
                    // second exam status is shown.
                    if(isPartExam){
                        statusStr=examList.get(i).getExamScore()+context.getResources().getString(R.string.thematic_kaoshistatusfen)+"（"+context.getResources().getString(R.string.thematic_kaoshistatus1)+"）";
                    }else {
                        statusStr=context.getResources().getString(R.string.thematic_kaoshistatus2);
                    }
                    final int fatherBeanStatus = beanStatus;

                    // Passes the same stage window the status was computed from, so the listener
                    // sees the bounds behind the status it receives.
                    final long start = startTime;//父bean开始时间
                    final long end = endTime;//父bean结束时间
                    View view = addView(examName, statusStr);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onKaoShiItemClick(examName, examId, isPartExam, partExamTimes, examAllowTimes, examScore, fatherBeanStatus, start, end);
                            }
                        }
                    });
                    ll_list.addView(view);
                }
                break;
            case 3://人脸识别签到
                tv_type.setText(context.getResources().getString(R.string.thematic_studyType3));
                // Face sign-in stages hide the stage status; each row carries its own text
                // instead.
                tv_status.setVisibility(View.INVISIBLE);
                List<ThematicStudyListBean.applyBean> applyList = dataListBean.getApply();
                for (int i = 0; i < applyList.size(); i++) {
                    final String name = applyList.get(i).getApplyName();
                    final int statusApply = applyList.get(i).getApplyStatus();
                    final long applyId = applyList.get(i).getApplyId();
                    final boolean hasPermission = applyList.get(i).isHasPermission();
                    final long studyStartTime = applyList.get(i).getStartTime();
                    final long studyEndTime = applyList.get(i).getStopTime();
                    // Stays empty without permission, which makes addView hide the row's status
                    // text; with permission, apply status 1, 2 and 3 each get their own text and
                    // any other value gets the fourth.
                    String statusStr="";
                    if (hasPermission){
                        if(statusApply==1){
                            statusStr=context.getResources().getString(R.string.thematic_facestatus1);
                        }else if (statusApply==2){
                            statusStr=context.getResources().getString(R.string.thematic_facestatus2);
                        } else if (statusApply==3){
                            statusStr=context.getResources().getString(R.string.thematic_facestatus3);
                        }else {
                            statusStr=context.getResources().getString(R.string.thematic_facestatus4);
                        }

                    }

                    final int fatherBeanStatus = beanStatus;
                    View view = addView(name, statusStr);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {

                                // Evaluated at tap time, not at bind, so a row shown before its
                                // start becomes in scope once the reference time reaches
                                // studyStartTime; only the start is checked, e.g. start 5000 and
                                // time 9000 give true whatever the stop time.
                                boolean theTimeScope = false;
                                // Compares with the stored systemTime, or with the device clock
                                // when systemTime is 0, as the stage status does.
                                if ((systemTime==0L ? System.currentTimeMillis() : systemTime)>=studyStartTime){
                                    theTimeScope = true;
                                }
                                mListener.onFaceItemClick(applyId, fatherBeanStatus, statusApply,hasPermission,name,theTimeScope);
                            }
                        }
                    });
                    ll_list.addView(view);
                }
                break;
            case 4://文章
                tv_type.setText(context.getResources().getString(R.string.thematic_studyType4));

                // Articles show the first paper's stem name as the theme and add no rows, so the
                // list stays empty after the clear above.
                tv_theme.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
                List<ThematicStudyListBean.paperBean> paperList = dataListBean.getPaper();
                // Only the first paper is used; an empty paper list throws
                // IndexOutOfBoundsException here.
                tv_theme.setText(paperList.get(0).getPaperStemName());
                final String paperLink = paperList.get(0).getPaperStemName();
                final long paperId = paperList.get(0).getPaperStemId();
                paperList.get(0).getPassStatus();

                final long studyId = dataListBean.getStudyId();
                final int status = beanStatus;

               // The click goes on the whole background view. It is cleared on every bind before
               // this switch.
               ll_bgImg.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                   if (mListener != null) {
                       mListener.onArticleItemClick(paperId,status);
                   }
               }
               });

                break;
            case 5://问卷

                tv_type.setText(context.getResources().getString(R.string.thematic_studyType5));
                List<ThematicStudyListBean.questionBean> question = dataListBean.getQuestion();
                for (int i = 0; i < question.size(); i++) {
                    final String name = question.get(i).getQuestionsName();
                    final boolean isPartQuestion = question.get(i).isPartQuestion();
                    final long questionsId = question.get(i).getQuestionsId();
                    String statusStr ;
                    // The same isPartQuestion flag picks the status text here and is handed to the
                    // listener on tap.
                    if(isPartQuestion){
                        statusStr=context.getResources().getString(R.string.thematic_diaoyanstatus1);
                    }else {
                        statusStr=context.getResources().getString(R.string.thematic_diaoyanstatus2);
                    }

                    final int fatherBeanStatus = beanStatus;
                    View view = addView(name, statusStr);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onDiaoChaItemClick(name, questionsId, fatherBeanStatus, isPartQuestion);
                            }
                        }
                    });
                    ll_list.addView(view);
                }
                break;
        }


    }

    /**
     * Builds one child row from the item layout; the caller sets its click and adds it to ll_list.
     * Inflating with no parent drops the root's layout_ attributes, so the row takes ll_list's
     * default layout params when added.
     */
    private View addView(String titleName, String status) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_thematic_stage_addview, null);
        LinearLayout layout = view.findViewById(R.id.ll_itemview);
        TextView tv_title_itemview = view.findViewById(R.id.tv_title_itemview);
        TextView tv_status_itemview = view.findViewById(R.id.tv_status_itemview);
        tv_title_itemview.setText(titleName);
        // A null or empty status makes the view INVISIBLE rather than GONE, so the status slot
        // keeps its space.
        if (!TextUtils.isEmpty(status)) {
            tv_status_itemview.setText(status);
            tv_status_itemview.setVisibility(View.VISIBLE);
        } else {
            tv_status_itemview.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * Replaces any earlier listener; passing null turns every click into a no-op.
     */
    public void setOnItemClickListener(OnViewItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each method receives the stage status as 1 (not started), 2 (in progress) or 3 (ended),
     * fixed at bind time, plus the tapped item's own fields.
     */
    public interface OnViewItemClickListener {
        /**
         * 学习条目的点击
         */
        void onStudyItemClick(long courseId, int status);

        /**
         * 考试条目的点击
         *
         */
        void onKaoShiItemClick(String examName, long examId, boolean isPartExam, int partExamTimes, int examAllowTimes,
                               int examScore, int status, long start, long end);

        /**
         * 调查条目的点击
         */
        void onDiaoChaItemClick(String title, long questionsId, int status, boolean isPartQuestion);

        /**
         * 人脸识别条目的点击
         */
        void onFaceItemClick(long applyId, int status, int statusApply,boolean hasPermission,String name,boolean theTimeScope);

        /**
         * 文章条目的点击
         */
        void onArticleItemClick(long paperId, int status);
    }

}
