/*
 * Runs a practice round on the exam screen inherited from ExamDetail. getData loads the question
 * sorts and showSorts lets the user pick one. generate then asks the server for a random paper of
 * that sort, and showPaper prepares the paper and hands it to the inherited adapter. When no paper
 * comes, the sort list opens again. InternetSubmit sends the answers with the paper id kept by
 * showPaper, and getSubmitResult shows the score in a dialog that closes the screen.
 */
package com.pelnevo.mlearning.app.exercise.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseObject;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseResult;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseTypeObject;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.exercise.DealExerciseObject;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 分类练习
 * <p>
 * Free practice: the user picks a question sort (GetQuestionSorts), a random paper of that sort is
 * generated (GetRandomGenerateTest, with the numbers of easy, middle and hard questions set in the
 * exercise settings) and answered on the exam screen without a timer; handing in (SubmitTestAnswer)
 * shows the score.
 */
public class ExerciseType extends ExamDetail {

    /**
     * Read once in initTestId and sent with every request of this screen.
     */
    private String uid;
    private List<ExerciseTypeObject> mSorts;
    /**
     * Id of the paper now shown. It is set in showPaper and sent with the answers, so a submit
     * depends on a paper having been loaded.
     */
    private int mPaperId;

    @Override
    public void initTestId() {
        uid = PreferenceUtils.getPrefString(this, "uid", "");
        mTitle = getString(R.string.exercise);
    }

    @Override
    protected void getData() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid);
        InternetUtils.GetQuestionSorts(new InternetHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is read only when what is 1, and an empty list counts as a failure too.
                List<ExerciseTypeObject> sorts = msg.what == 1 ? (List<ExerciseTypeObject>) msg.obj : null;
                if (sorts != null && !sorts.isEmpty()) {
                    mSorts = sorts;
                    showSorts();
                } else {
                    // With no sort to practise, the screen closes straight away.
                    Toast.makeText(ExerciseType.this, R.string.exercise_no_sort, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, body);
    }

    /**
     * Lets the user pick the sort to practise; closing the list closes the screen.
     */
    private void showSorts() {
        List<String> names = new ArrayList<String>();
        for (ExerciseTypeObject sort : mSorts) {
            names.add(sort.getSortName());
        }
        new MaterialDialog.Builder(this)
                .title(R.string.exercise_choose_sort)
                .items(names)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The chosen sort's name becomes the screen title before the paper loads.
                        mTitle = text.toString();
                        // names was built from mSorts in the same order, so position picks the
                        // matching sort.
                        generate(mSorts.get(position));
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the sort list ends the practice screen.
                        finish();
                    }
                })
                .show();
    }

    private void generate(ExerciseTypeObject sort) {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("sortId", "" + sort.getSortId());
        InternetUtils.GetRandomGenerateTest(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ExerciseObject object = msg.what == 1 ? (ExerciseObject) msg.obj : null;
                if (object != null && object.getQuestionList() != null && !object.getQuestionList().isEmpty()) {
                    showPaper(object);
                } else {
                    // An empty or failed paper shows the server's msg, or a fixed text, and
                    // reopens the sort list so the user can pick again.
                    Toast.makeText(ExerciseType.this, object != null && object.getMsg() != null
                            ? object.getMsg() : getString(R.string.exercise_no_question), Toast.LENGTH_SHORT).show();
                    showSorts();
                }
            }
        }, body);
    }

    private void showPaper(ExerciseObject object) {
        mPaperId = object.getPaperId();
        new DealExerciseObject<ExerciseOfExam>(object, this).deal();
        List<ExerciseOfExam> list = object.getExerciseOfExams();
        for (ExerciseOfExam paper : list) {
            // A null question text is set to empty before ExamPaperUtils processes the list.
            if (paper.getQuestionContent() == null) {
                paper.setQuestionContent("");
            }
        }
        ExamPaperUtils<ExerciseOfExam> utils = new ExamPaperUtils<ExerciseOfExam>(list, this);
        utils.setAnswer(this);
        // A failure in dealData is printed and passed over, so the paper is still shown.
        try {
            utils.dealData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fields inherited from ExamDetail take the list only after dealData has run, so the
        // pages are built from the prepared questions.
        papers = list;
        adapter.updateList(papers);
        setTopType(0);
    }

    /**
     * Practice is not timed.
     */
    @Override
    protected void showTime() {
    }

    /**
     * The answers come from the inherited examSubmitUtils as JSON text and are posted with the
     * user id and the current paper's id.
     */
    @Override
    public void InternetSubmit() {
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("paperId", "" + mPaperId)
                .add("answer", examSubmitUtils.getExamSubmitJson().toString());
        InternetUtils.SubmitTestAnswer(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getSubmitResult(msg);
            }
        }, body);
    }

    @Override
    public void getSubmitResult(Message msg) {
        // Only a reply with what 1 and result 1 counts; anything else shows the failure dialog.
        ExerciseResult result = msg.what == 1 ? (ExerciseResult) msg.obj : null;
        if (result != null && result.getResult() == 1) {
            showDialogExam(String.format(getString(R.string.exercise_result_score), result.getUserScore()),
                    getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the score closes the dialog and then the screen, which
                            // ends the practice.
                            disMiss();
                            finish();
                        }
                    }, false);
        } else {
            // The failure dialog's button is handled by this activity's own onClick, and the
            // screen is not finished, so the paper stays open.
            showDialogExam(getString(R.string.exam_submit_failue), getString(R.string.ok), this, true);
        }
    }
}
