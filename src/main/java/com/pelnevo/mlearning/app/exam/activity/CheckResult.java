/*
 * Displays the outcome of a handed-in exercise and lets the user leave, open the marked paper or
 * try again. onCreate reads every extra into fields first, and initView then fills the labels from
 * those fields, so the reads must come before initView. The continue path starts no screen itself:
 * it broadcasts and finishes, and the screen that receives the broadcast decides what happens
 * next.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseResultObject;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;

/**
 * 练习结果
 * <p>
 * Shown after a course or training exercise is handed in: the score, whether it passed and the
 * attempts left. "Detail" opens the marked paper; "continue" asks the course or training screen
 * (through the MyConfig.RECIVER_CONTINUE_EXAM broadcast, extras "euid" and "title") to start the
 * exercise again, which checks the attempts left.
 * <p>
 * Extras: "result" (ExerciseResultObject), "testId" (int, the exam id of the paper),
 * "continueTestId" (String, the course test id), "title", "isTrainExercise" (1 training).
 */
public class CheckResult extends Activity implements View.OnClickListener {

    private ExerciseResultObject mResult;
    private int mExamId;
    private String mContinueTestId;
    private String mTitle;
    private int mIsTrainExercise;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with MyContextWrapper.wrapChosen before anything else uses it,
        // the same way the other exam screens do.
        super.attachBaseContext(MyContextWrapper.wrapChosen(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        Intent intent = getIntent();
        mResult = (ExerciseResultObject) intent.getSerializableExtra("result");
        // Defaults to 0 when missing, and that value is then passed on as the examId of the detail
        // screen.
        mExamId = intent.getIntExtra("testId", 0);
        mContinueTestId = intent.getStringExtra("continueTestId");
        mTitle = intent.getStringExtra("title");
        // A missing extra reads as 0, which the detail button treats as a course exercise.
        mIsTrainExercise = intent.getIntExtra("isTrainExercise", 0);
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.check_result_title);
        TextView score = (TextView) findViewById(R.id.check_result_score);
        TextView pass = (TextView) findViewById(R.id.check_result_pass);
        TextView times = (TextView) findViewById(R.id.check_result_times);
        title.setText(mTitle == null ? "" : mTitle);
        // Without a result object, the score, pass and times labels keep their layout text, while
        // the buttons still work.
        if (mResult != null) {
            score.setText(mResult.getUserScore() + getString(R.string.score));
            pass.setText(mResult.getIsPass() ? R.string.check_result_passed : R.string.check_result_not_passed);
            // The check_result_times string takes the attempts left as its format argument; for
            // example, 2 attempts left fills it with 2.
            times.setText(String.format(getString(R.string.check_result_times), mResult.getOverplusTestTimes()));
        }
        findViewById(R.id.check_result_back).setOnClickListener(this);
        findViewById(R.id.check_result_detail).setOnClickListener(this);
        findViewById(R.id.check_result_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_result_back) {
            finish();
        } else if (id == R.id.check_result_detail) {
            Intent intent = new Intent(this, CourseExamResult.class);
            intent.putExtra("examId", mExamId);
            // 0 is a course exercise, 1 a training exercise.
            intent.putExtra("isFromTrain", mIsTrainExercise == 1 ? 1 : 0);
            intent.putExtra("title", mTitle);
            startActivity(intent);
        } else if (id == R.id.check_result_continue) {
            // The broadcast reaches only what is registered for MyConfig.RECIVER_CONTINUE_EXAM. If
            // nothing is registered, no new attempt starts, but this screen still closes.
            Intent intent = new Intent(MyConfig.RECIVER_CONTINUE_EXAM);
            intent.putExtra("euid", mContinueTestId);
            intent.putExtra("title", mTitle);
            sendBroadcast(intent);
            finish();
        }
    }
}
