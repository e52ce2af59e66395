/*
 * Reuses the exam screen for a survey by overriding ExamDetail's hooks, which ExamDetail calls at
 * its own points. initTestId reads the extras and the stored uid. getData fetches the survey, and
 * showSurvey turns each SurveyItem into a SurveyOfExam. It runs them through ExamPaperUtils and
 * stores them in the inherited papers and adapter, so the inherited paging and answering work
 * unchanged. showDialog blocks hand-in while a must-answer question is empty. InternetSubmit posts
 * the answers that examSubmitUtils has built, as a JSON string in a form field. getSubmitResult
 * closes the screen with RESULT_OK on success and stays open on failure. The timer hook is left
 * empty.
 */
package com.pelnevo.mlearning.app.survey.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.Result;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyItem;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyObject;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyOfExam;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.exercise.DealExamObjectBase;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 调查问卷答题
 * <p>
 * Answers a survey on the exam screen, without a timer: the questions come from GetSurveyDetail,
 * the answers go to SubmitSurvey. Questions marked as must-answer have to be answered before the
 * survey can be handed in.
 * <p>
 * Extras: "surveryId" (String) and "title".
 */
public class SurveyDetail extends ExamDetail {

    private String mSurveyId;
    private String uid;

    @Override
    public void initTestId() {
        // The key is spelled "surveryId"; the caller must use exactly that spelling.
        mSurveyId = getIntent().getStringExtra("surveryId");
        mTitle = getIntent().getStringExtra("title");
        // "" when no uid has been stored; it is sent as it is.
        uid = PreferenceUtils.getPrefString(this, "uid", "");
    }

    @Override
    protected void getData() {
        FormBody.Builder body = new FormBody.Builder().add("uid", uid).add("surveyId", "" + mSurveyId);
        InternetUtils.GetSurveyDetail(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 1 carries a SurveyObject; every other code counts as failure.
                SurveyObject object = msg.what == 1 ? (SurveyObject) msg.obj : null;
                // A null survey, a null question list and an empty one all end in a toast and
                // finish, so an empty paper is never shown.
                if (object != null && object.getQuestions() != null && !object.getQuestions().isEmpty()) {
                    showSurvey(object);
                } else {
                    Toast.makeText(SurveyDetail.this, R.string.survery_join_failue, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, body);
    }

    private void showSurvey(SurveyObject object) {
        DealExamObjectBase deal = new DealExamObjectBase();
        List<SurveyOfExam> list = new ArrayList<SurveyOfExam>();
        // The order of the questions is kept, so page n shows the survey's question n.
        for (SurveyItem item : object.getQuestions()) {
            SurveyOfExam exam = new SurveyOfExam();
            deal.setItem(item, exam);
            // Null content is replaced with "", so later code that reads the content always gets a
            // string.
            if (exam.getQuestionContent() == null) {
                exam.setQuestionContent("");
            }
            list.add(exam);
        }
        // The survey object keeps the converted list as well as the original items.
        object.setList(list);
        ExamPaperUtils<SurveyOfExam> utils = new ExamPaperUtils<SurveyOfExam>(list, this);
        utils.setAnswer(this);
        // A failure in dealData is only logged, and the list is still shown as it is.
        try {
            utils.dealData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A title passed in the extras takes priority; the survey's own title is used only when
        // the extra is missing or empty.
        if (mTitle == null || mTitle.isEmpty()) {
            mTitle = object.getSurveyTitle();
        }
        // papers is assigned before the adapter is updated, so the inherited code and the adapter
        // see the same list.
        papers = list;
        adapter.updateList(papers);
        setTopType(0);
    }

    /**
     * Surveys are not timed.
     */
    @Override
    protected void showTime() {
    }

    /**
     * Stops at the first must-answer question without an answer; otherwise asks before handing in.
     */
    @Override
    protected void showDialog() {
        // When isNullPapers reports no papers, no dialog opens at all.
        if (isNullPapers()) {
            return;
        }
        for (ExamPaper paper : papers) {
            SurveyOfExam exam = (SurveyOfExam) paper;
            // Only IsMust equal to 1 blocks hand-in. Each answer is checked through the shared
            // ExamAnswerUtil, which is pointed at this question first.
            if (exam.getIsMust() == 1 && !ExamAnswerUtil.getUtil().setExamPaper(exam).isAnswer()) {
                // The question's order number is inserted into the message, for example 3 for the
                // third question.
                showDialogExam(String.format(getString(R.string.survery_must_answer), exam.getQuestionOrder()),
                        getString(R.string.confirm), this, true);
                // The check stops at the first unanswered must-answer question, so only one is
                // reported at a time.
                return;
            }
        }
        showDialog(getString(R.string.exam_submit_if), getString(R.string.confirm), getString(R.string.button_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMiss();
                        // Any button closes the dialog first, and only the positive button hands
                        // in.
                        if (v.getId() == R.id.btn_pos) {
                            submit();
                        }
                    }
                }, true);
    }

    @Override
    public void InternetSubmit() {
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", uid)
                .add("surveyId", "" + mSurveyId)
                .add("answer", examSubmitUtils.getSurveySubmitJson().toString());
        InternetUtils.SubmitSurvey(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply is forwarded so that all result handling happens in getSubmitResult.
                getSubmitResult(msg);
            }
        }, body);
    }

    @Override
    public void getSubmitResult(Message msg) {
        Result result = msg.what == 1 ? (Result) msg.obj : null;
        // Success needs both code 1 and a Result whose value is 1. Anything else keeps the screen
        // open with the answers in place, so the user can hand in again.
        if (result != null && result.getResult() == 1) {
            Toast.makeText(this, R.string.survery_commit_complete, Toast.LENGTH_SHORT).show();
            // Lets a caller that started this screen for a result know that the survey was handed
            // in.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.survery_commit_failue, Toast.LENGTH_SHORT).show();
        }
    }
}
