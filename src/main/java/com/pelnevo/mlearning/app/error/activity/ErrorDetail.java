/*
 * Loads one wrong-question record by the intent's id and the stored user id, then shows it. The
 * record's type code and content are normalised, then it is passed through ExamPaperUtils and
 * DealCourseResult as a one-item list and drawn by CourseResultView into the content frame. A
 * failed load shows the server message or a generic text and closes the screen. Removal posts the
 * same two fields and closes the screen only on success.
 */
package com.pelnevo.mlearning.app.error.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.errorbean.ErrorOfExam;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.bean.exambean.ExamBase;
import com.pelnevo.mlearning.app.bean.exambean.Result;
import com.pelnevo.mlearning.app.course.DealCourseResult;
import com.pelnevo.mlearning.app.course.view.CourseResultView;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 错题详情
 * <p>
 * One question of the wrong-question book: the question with the answer given, the right answer
 * and the analysis when the exam opens them, and a button that takes the question out of the book.
 * <p>
 * Extra: "wrongId" (String).
 */
public class ErrorDetail extends Activity implements View.OnClickListener {

    private String mWrongId;
    private String uid;
    private FrameLayout mContent;
    private TextView mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_detail);
        mWrongId = getIntent().getStringExtra("wrongId");
        // Empty text when no user id has been stored.
        uid = PreferenceUtils.getPrefString(this, "uid", "");
        mContent = (FrameLayout) findViewById(R.id.error_detail_content);
        mTime = (TextView) findViewById(R.id.error_detail_time);
        findViewById(R.id.error_detail_back).setOnClickListener(this);
        findViewById(R.id.error_detail_remove).setOnClickListener(this);
        getData();
    }

    private void getData() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("wrongId", "" + mWrongId);
        InternetUtils.GetWrongQuestionDetail(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // obj is read as the record only when what is 1; any other what counts as a
                // failure, like a result code other than 1.
                ErrorOfExam error = msg.what == 1 ? (ErrorOfExam) msg.obj : null;
                if (error != null && error.getResult() == 1) {
                    showQuestion(error);
                } else {
                    // Prefers the server's own message, then closes, since there is nothing to
                    // show.
                    Toast.makeText(ErrorDetail.this, error != null && error.getMsg() != null
                            ? error.getMsg() : getString(R.string.unknow_exam_info), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, body);
    }

    private void showQuestion(ErrorOfExam error) {
        // questionType wins when it is non-zero, and the chosen server code becomes the app's
        // type: 6, for example, becomes the subjective type.
        int type = error.getQuestionType() != 0 ? error.getQuestionType() : error.getqType();
        error.setqType(ExamPaperUtilBase.toExamType(type));
        // Falls back to the plain-text content, or to empty text, so the view never gets null
        // content.
        if (error.getQuestionContent() == null) {
            error.setQuestionContent(error.getQuestionContentNoHtml() == null ? "" : error.getQuestionContentNoHtml());
        }
        List<CourseResult> list = new ArrayList<CourseResult>();
        list.add(error);
        // A failure in dealData is only logged; the question is still shown with whatever data it
        // holds.
        try {
            new ExamPaperUtils<CourseResult>(list, this).dealData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DealCourseResult(list, this).dealAll();
        // The view gets the record's open-answer flag through an ExamBase that carries nothing
        // else.
        ExamBase base = new ExamBase();
        base.setIsOpenRightAnswer(error.getIsOpenAnswer());
        CourseResultView<ErrorOfExam> view = new CourseResultView<ErrorOfExam>(this, error, base);
        // Clearing first keeps a single question in the frame, even if the data arrives more than
        // once.
        mContent.removeAllViews();
        mContent.addView(view.getContext());
        mTime.setText(error.getJoinTime() == null ? "" : error.getJoinTime());
    }

    /**
     * Takes the question out of the wrong-question book and closes the screen.
     */
    private void remove() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("wrongId", "" + mWrongId);
        InternetUtils.RemoveWrongQuestion(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Result result = msg.what == 1 ? (Result) msg.obj : null;
                if (result != null && result.getResult() == 1) {
                    Toast.makeText(ErrorDetail.this, R.string.remove_wrong_success, Toast.LENGTH_SHORT).show();
                    // Lets the opening screen learn that the question left the book; on failure
                    // this screen stays open for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ErrorDetail.this, R.string.remove_wrong_failue, Toast.LENGTH_SHORT).show();
                }
            }
        }, body);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.error_detail_back) {
            finish();
        } else if (id == R.id.error_detail_remove) {
            remove();
        }
    }
}
