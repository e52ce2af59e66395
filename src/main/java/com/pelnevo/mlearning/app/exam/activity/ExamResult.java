/*
 * Shows the graded result of one exam attempt, which the "euid" extra identifies. onCreate binds
 * the header views and the list, then getData posts the uid from prefs and the euid to
 * GetExamResultDetail. When the reply arrives, its handler either fills the screen through
 * showResult or shows a toast. The adapter starts empty, so the per-type table stays blank until a
 * good reply comes. The detail button opens the same euid on CourseExamResult as a paper that
 * cannot be handed in.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamResultObject;
import com.pelnevo.mlearning.app.bean.exambean.statistics;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;
import com.pelnevo.mlearning.app.exam.adapter.ExamResultAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import okhttp3.FormBody;

/**
 * 考试成绩
 * <p>
 * Score of an exam whose score is published on hand-in: the score, the pass mark, whether it
 * passed, the attempts made and a table of right, wrong and unanswered questions per question
 * type. "Detail" opens the marked paper.
 * <p>
 * Extra: "euid" (String), the exam user id.
 */
public class ExamResult extends Activity implements View.OnClickListener {

    /**
     * Exam user id read from the intent in onCreate. It is sent with the request and passed on to
     * the detail screen, so it must be set before getData runs.
     */
    private String mEuid;
    private ExamResultAdapter mAdapter;
    private TextView mTitle;
    private TextView mScore;
    private TextView mPass;
    private TextView mInfo;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through MyContextWrapper.wrapChosen before it is attached, so the
        // strings and layouts this screen loads come from the context that call returns.
        super.attachBaseContext(MyContextWrapper.wrapChosen(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        mEuid = getIntent().getStringExtra("euid");
        mTitle = (TextView) findViewById(R.id.exam_result_title);
        mScore = (TextView) findViewById(R.id.exam_result_score);
        mPass = (TextView) findViewById(R.id.exam_result_pass);
        mInfo = (TextView) findViewById(R.id.exam_result_info);
        ListView list = (ListView) findViewById(R.id.exam_result_list);
        // Created empty and attached before the request goes out, so showResult only has to hand
        // it the list.
        mAdapter = new ExamResultAdapter(this);
        list.setAdapter(mAdapter);
        findViewById(R.id.exam_result_back).setOnClickListener(this);
        findViewById(R.id.exam_result_detail).setOnClickListener(this);
        // Runs last, after every view field is set, because the reply handler writes into those
        // fields.
        getData();
    }

    private void getData() {
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", PreferenceUtils.getPrefString(this, "uid", ""))
                .add("euid", "" + mEuid);
        InternetUtils.GetExamResultDetail(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast only when what is 1; any other code is treated like a missing
                // reply.
                ExamResultObject object = msg.what == 1 ? (ExamResultObject) msg.obj : null;
                // A result other than 1, or missing statistics, falls to the toast. The toast
                // prefers the server's msg and otherwise uses the generic unknown-exam text.
                if (object != null && object.getResult() == 1 && object.getStatistics() != null) {
                    showResult(object);
                } else {
                    Toast.makeText(ExamResult.this, object != null && object.getMsg() != null
                            ? object.getMsg() : getString(R.string.unknow_exam_info), Toast.LENGTH_SHORT).show();
                }
            }
        }, body);
    }

    private void showResult(ExamResultObject object) {
        statistics statistics = object.getStatistics();
        mTitle.setText(statistics.getExamTitle());
        // The format string gets the user score first and the total score second.
        mScore.setText(String.format(getString(R.string.exam_result_score), statistics.getUserScore(), statistics.getTotalScore()));
        // isPassed is compared with 1, so any other value, including 0, shows the not-passed text.
        mPass.setText(statistics.getIsPassed() == 1 ? R.string.check_result_passed : R.string.check_result_not_passed);
        // The pass mark, the hand-in time and the attempt count fill exam_result_info in that
        // order. The attempt count comes from the reply object, not from the statistics.
        mInfo.setText(String.format(getString(R.string.exam_result_info), statistics.getPassScore(),
                statistics.getSubmitTime(), object.getUserTestTimes()));
        mAdapter.setList(statistics.getQuestionTypeDetail());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exam_result_back) {
            finish();
        } else if (id == R.id.exam_result_detail) {
            // Opening the paper does not finish this screen, so Back from it returns here.
            Intent intent = new Intent(this, CourseExamResult.class);
            intent.putExtra("euid", mEuid);
            intent.putExtra("isAllowToSubmit", false);
            intent.putExtra("addWrong", true);
            startActivity(intent);
        }
    }
}
