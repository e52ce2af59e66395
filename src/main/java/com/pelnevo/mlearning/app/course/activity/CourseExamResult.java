/*
 * Shows the marked result of an exam or exercise one question per page, and lets the user add a
 * wrong question to the wrong-question book. onCreate reads the extras, builds the views and sends
 * the result request. dealData cleans up each question before handleMessage either hands the
 * result to showResult or shows a message and closes. The page listener, showResult and addWrong
 * all end in showPage, which keeps the "n/total" index and the add-wrong button in step with the
 * question on screen. getCurrentPaper, which addWrong uses, returns null until a good result has
 * been stored in mResult.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Internet.BaseHandler;
import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.bean.exambean.CourseResultObject;
import com.pelnevo.mlearning.app.bean.exambean.ExamBase;
import com.pelnevo.mlearning.app.bean.exambean.Result;
import com.pelnevo.mlearning.app.course.DealCourseResult;
import com.pelnevo.mlearning.app.course.adapter.CourseResultAdapter;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 考试/练习结果详情
 * <p>
 * The marked paper of an exam or exercise, one question per page: the user's answer, the points,
 * and the right answer with the analysis when the exam opens them. With "addWrong" a wrong
 * question can be put into the wrong-question book.
 * <p>
 * Extras: "examId" (int or String) or "euid" (String); "isFromTrain" (0 exercise, 1 training
 * exercise, 2 exam - the default, 3 training exam); "isOpenAnswer" (1 shows right answers, when
 * given); "addWrong"; "title".
 */
public class CourseExamResult extends Activity implements View.OnClickListener {

    /**
     * Key sent with the result request and with the add-wrong request; the empty string when
     * neither extra is given.
     */
    private String mExamId;
    private int mIsFromTrain;
    /**
     * -1 means the extra was absent, so the exam's own open-answer setting is kept; any value of 0
     * or more overrides it in showResult.
     */
    private int mIsOpenAnswer = -1;
    /**
     * Without this extra the add-wrong button stays hidden on every page, whatever the marking
     * says.
     */
    private boolean mAddWrong;
    private String mTitle;
    /**
     * Null until a result with result code 1 arrives; getCurrentPaper depends on it.
     */
    private CourseResultObject mResult;
    private CourseResultAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView mTitleView;
    private TextView mIndexView;
    private TextView mScoreView;
    private Button mAddWrongButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrapChosen(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_result);
        Intent intent = getIntent();
        // get rather than getIntExtra, so that an int and a String id are both accepted;
        // String.valueOf then turns 42 into "42".
        Object examId = intent.getExtras() != null ? intent.getExtras().get("examId") : null;
        if (examId == null) {
            examId = intent.getStringExtra("euid");
        }
        mExamId = examId == null ? "" : String.valueOf(examId);
        // The type is passed to the request unchanged; when the extra is absent it is treated as
        // an exam (2).
        mIsFromTrain = intent.getIntExtra("isFromTrain", 2);
        if (intent.hasExtra("isOpenAnswer")) {
            mIsOpenAnswer = intent.getIntExtra("isOpenAnswer", 0);
        }
        mAddWrong = intent.getBooleanExtra("addWrong", false);
        mTitle = intent.getStringExtra("title");
        initView();
        getData();
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.course_exam_result_title);
        mIndexView = (TextView) findViewById(R.id.course_exam_result_index);
        mScoreView = (TextView) findViewById(R.id.course_exam_result_score);
        mViewPager = (ViewPager) findViewById(R.id.course_exam_result_pager);
        mAddWrongButton = (Button) findViewById(R.id.course_exam_result_add_wrong);
        mTitleView.setText(mTitle == null ? "" : mTitle);
        // Hidden until showPage can judge the question that is loaded.
        mAddWrongButton.setVisibility(View.GONE);
        findViewById(R.id.course_exam_result_back).setOnClickListener(this);
        mAddWrongButton.setOnClickListener(this);
        mAdapter = new CourseResultAdapter(this);
        mViewPager.setAdapter(mAdapter);
        // The listener fires only when the page changes, which is why showResult calls showPage
        // itself for the first page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("examId", mExamId);
        InternetUtils.getExamResultDetail(new BaseHandler<CourseResultObject, CourseResultObject>() {
            @Override
            public CourseResultObject dealData(CourseResultObject object) {
                // Each question is normalised before it is shown: the server type is kept in
                // OldQtype and qType is replaced by the app's exam type.
                if (object != null && object.getExampaper() != null) {
                    for (CourseResult paper : object.getExampaper()) {
                        paper.setOldQtype(paper.getqType());
                        paper.setqType(ExamPaperUtilBase.toExamType(paper.getqType()));
                        // A null content becomes "" so that the startsWith check below cannot
                        // fail; any content not already starting with a paragraph tag gets one,
                        // e.g. "Which is..." becomes "<p>Which is...".
                        if (paper.getQuestionContent() == null) {
                            paper.setQuestionContent("");
                        }
                        if (!paper.getQuestionContent().startsWith("<p>")) {
                            paper.setQuestionContent("<p>" + paper.getQuestionContent());
                        }
                    }
                    // A failure here is only logged, so DealCourseResult still runs on the same
                    // list.
                    try {
                        new ExamPaperUtils<CourseResult>(object.getExampaper(), CourseExamResult.this).dealData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new DealCourseResult(object.getExampaper(), CourseExamResult.this).dealAll();
                }
                return super.dealData(object);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message carries the result object only when what is 1.
                CourseResultObject object = msg.what == 1 ? (CourseResultObject) msg.obj : null;
                // Result code 1 and a question list are both required; anything else shows the
                // server message, or a fallback text, and closes the page, since there is nothing
                // to show.
                if (object != null && object.getResult() == 1 && object.getExampaper() != null) {
                    showResult(object);
                } else {
                    Toast.makeText(CourseExamResult.this, object != null && object.getMsg() != null
                            ? object.getMsg() : getString(R.string.unknow_exam_info), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, params, PreferenceUtils.getPrefString(this, "token", ""), mIsFromTrain);
    }

    private void showResult(CourseResultObject object) {
        mResult = object;
        // Only the first exam base is used; when the list is missing or empty it is null, no score
        // is shown, and the adapter gets a null base.
        ExamBase base = object.getExambase() != null && !object.getExambase().isEmpty() ? object.getExambase().get(0) : null;
        if (base != null) {
            if (mIsOpenAnswer >= 0) {
                base.setIsOpenRightAnswer(mIsOpenAnswer);
            }
            // A title given as an extra wins over the exam's own title.
            if (mTitle == null || mTitle.isEmpty()) {
                mTitleView.setText(base.getExamTitle());
            }
            mScoreView.setText(String.format(getString(R.string.course_exam_result_score), base.getExamScore(), base.getTotalScore()));
        }
        mAdapter.setBase(base);
        mAdapter.updateList(object.getExampaper());
        // No page-change event comes for the first page, so the index and button are set here.
        showPage();
    }

    private void showPage() {
        int total = mAdapter.getCount();
        // Positions start at 0, so with 10 questions and item 2 selected the index reads "3/10";
        // an empty list reads "0/0".
        int current = total == 0 ? 0 : mViewPager.getCurrentItem() + 1;
        mIndexView.setText(current + "/" + total);
        CourseResult paper = getCurrentPaper();
        // The button is shown only when the extra allows it, the question is not marked correct
        // (isCorrect other than 1), and it is not yet in the book (flag 0).
        mAddWrongButton.setVisibility(mAddWrong && paper != null && paper.getIsCorrect() != 1
                && paper.getWrongQuestionFlag() == 0 ? View.VISIBLE : View.GONE);
    }

    private CourseResult getCurrentPaper() {
        if (mResult == null || mAdapter.getCount() == 0) {
            return null;
        }
        // This relies on the adapter list being in the same order as the pager pages.
        return mAdapter.getList().get(mViewPager.getCurrentItem());
    }

    /**
     * Puts the question shown into the wrong-question book.
     */
    private void addWrong() {
        // The question is captured here, so a late reply still marks this question even if the
        // user has paged on.
        final CourseResult paper = getCurrentPaper();
        if (paper == null) {
            return;
        }
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", PreferenceUtils.getPrefString(this, "uid", ""))
                .add("examId", mExamId)
                .add("questionId", "" + paper.getQuestionId());
        InternetUtils.AddWrongQuestion(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Result result = msg.what == 1 ? (Result) msg.obj : null;
                if (result != null && result.getResult() == 1) {
                    // Setting the flag to 1 lets showPage hide the button, so the same question
                    // cannot be sent twice.
                    paper.setWrongQuestionFlag(1);
                    showPage();
                    Toast.makeText(CourseExamResult.this, R.string.add_wrong_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CourseExamResult.this, R.string.add_wrong_failue, Toast.LENGTH_SHORT).show();
                }
            }
        }, body);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.course_exam_result_back) {
            finish();
        } else if (id == R.id.course_exam_result_add_wrong) {
            addWrong();
        }
    }
}
