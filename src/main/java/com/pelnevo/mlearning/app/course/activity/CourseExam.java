/*
 * Runs a course exercise exam on top of ExamDetail. It reads the test id, title and training flag
 * from the launching intent, fetches the paper, and rewrites each question before the inherited
 * adapter and timer show it. Both submit paths build the same parameter map from the fetched
 * detail and the collected answers. A normal submit passes the reply straight to getSubmitResult,
 * while a timeout submit first shows a dialog and handles the reply only when its button is
 * tapped. getSubmitResult opens CheckResult on success and otherwise shows a dialog that closes
 * the screen; the submit paths and getUserRemainingTime read mObj, which the fetch handler sets.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.example.libray.Internet.BaseHandler;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseDetalBean;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseResultObject;
import com.pelnevo.mlearning.app.bean.exercisebean.Testpaper;
import com.pelnevo.mlearning.app.exam.ExamSubmitUtils;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exam.activity.CheckResult;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程练习答题界面
 */
public class CourseExam extends ExamDetail {


    /**
     * Sent as testId when fetching and submitting, and passed to CheckResult as continueTestId.
     */
    private String mTestId;
    /**
     * Exam id copied from the fetched detail, passed to CheckResult under the "testId" extra; it
     * stays 0 when the paper has no questions, because only the loop assigns it.
     */
    private int mExamId;
    /**
     * Fetched detail; its test base, mobile exam token and sender id feed both submit calls.
     */
    private ExerciseDetalBean mObj;
    private boolean isFinish;
    /**
     * Training flag from the intent, defaulting to 0, forwarded to the fetch, both submits and
     * CheckResult.
     */
    private int mIsTrainExercise;

    @Override
    public void initTestId() {
        // A missing extra leaves mTestId null, which getData then sends as the testId value and
        // logs as "null".
        mTestId = getIntent().getStringExtra("testId");
        mTitle = getIntent().getStringExtra("title");
        mIsTrainExercise = getIntent().getIntExtra("isTrainExercise", 0);
    }

    @Override
    protected void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("testId", mTestId);
        Log.d("TestId", "" + mTestId);
        // dealData runs on the parsed bean before the result reaches handleMessage, so the
        // questions are already rewritten when the adapter gets them.
        InternetUtils.getCourseExamDetail(new BaseHandler<ExerciseDetalBean, ExerciseDetalBean>() {

            @Override
            public ExerciseDetalBean dealData(ExerciseDetalBean exerciseDetalBean) {
                // For each question the steps run in order: the server type is saved as oldQtype
                // before setQType overwrites qType, any stored answer is cleared, and the content
                // gets a leading paragraph tag.
                for (int i = 0; i < exerciseDetalBean.getTestpaper().size(); i++) {
                    mExamId = exerciseDetalBean.getExamId();
                    Testpaper testpaper = exerciseDetalBean.getTestpaper().get(i);
                    testpaper.setOldQtype(testpaper.getqType());
                    setQType(testpaper);
                    setUserAnswer(testpaper);
                    dealQuestionContent(testpaper);
                }
                ExamPaperUtils utils = new ExamPaperUtils(exerciseDetalBean.getTestpaper(), CourseExam.this);
                // Exceptions from ExamPaperUtils are printed and swallowed, so the paper is still
                // returned and shown.
                try {
                    utils.setAnswer(CourseExam.this);
                    utils.dealData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.dealData(exerciseDetalBean);
            }

            @Override
            public void handleMessage(Message msg) {
                // what 1 with at least one question fills papers, refreshes the adapter, selects
                // index 0 and starts the time display; a null bean, an empty list or what 0 shows
                // the failure dialog.
                switch (msg.what) {
                    case 1:
                        mObj = (ExerciseDetalBean) msg.obj;
                        if (mObj != null && mObj.getTestpaper().size() > 0) {
                            papers = mObj.getTestpaper();
                            adapter.updateList(papers);
                            setTopType(0);
                            showTime();
                        } else {
                            noExerciseDetail();
                        }
                        break;
                    case 0:
                        noExerciseDetail();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }, params, PreferenceUtils.getPrefString(CourseExam.this, "token", ""), mIsTrainExercise);
    }

    /**
     * Example: "What is 2+2?" becomes "<p>What is 2+2?", while content already starting with "<p>"
     * is left unchanged.
     */
    private void dealQuestionContent(Testpaper testpaper) {
        String content = testpaper.getQuestionContent();
        if (!content.startsWith("<p>")) {
            content = "<p>" + content;
            testpaper.setQuestionContent(content);
        }
    }

    /**
     * Drops any answer sent by the server, so every question starts unanswered.
     */
    private void setUserAnswer(Testpaper testpaper) {
        if (testpaper.getUserAnswer() != null) {
            testpaper.setUserAnswer(null);
        }
    }

    /**
     * Server codes 1 to 4 become single choice, multiple choice, judge and fill; codes 5, 6, 7 and
     * 8 all become subjective; any other code keeps its value.
     */
    private void setQType(Testpaper testpaper) {
        switch (testpaper.getqType()) {
            case 1:
                testpaper.setqType(ExamType.SINGLE_CHOOSE.getType());
                break;
            case 2:
                testpaper.setqType(ExamType.MULTI_CHOOSE.getType());
                break;
            case 3:
                testpaper.setqType(ExamType.JUDGE.getType());
                break;
            case 4:
                testpaper.setqType(ExamType.FILL.getType());
                break;
            case 5:
                testpaper.setqType(ExamType.SUBJECTIVE.getType());
                break;
            case 6:
                testpaper.setqType(ExamType.SUBJECTIVE.getType());
                break;
            case 7:
                testpaper.setqType(ExamType.SUBJECTIVE.getType());
                break;
            case 8:
                testpaper.setqType(ExamType.SUBJECTIVE.getType());
                break;
        }
    }

    /**
     * The dialog's button stops the timer before closing the screen, so the countdown does not
     * keep running.
     */
    private void noExerciseDetail() {
        showDialogExam(getString(R.string.course_join_failue), getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTime();
                finish();
            }
        }, false);
    }


    @Override
    protected int getUserRemainingTime() {
        // Reads the fetched test base, so it needs mObj to be set by a successful fetch.
        return mObj.getTestbase().getUserRemainingTime();
    }

    @Override
    public void InternetSubmit() {
        // examTimes and leaveTimes are always "0", while startTime and passScore come from the
        // fetched test base; the stored token defaults to an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("testId", mTestId + "");
        params.put("answer", examSubmitUtils.getExamSubmitJson().toString());
        params.put("userRemainingTime", remainingTime + "");
        params.put("startTime", mObj.getTestbase().getTestStartTime() + "");
        params.put("examTimes", "0");
        params.put("passScore", mObj.getTestbase().getPassScore() + "");
        params.put("leaveTimes", "0");
        params.put("mobileExamToken", mObj.getMobileExamToken());
        params.put("examSenduserId", mObj.getExamSenduserId());
        InternetUtils.SubmitCourseExerciseAnswer(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The base handler runs first, then the reply goes straight to getSubmitResult.
                getSubmitResult(msg);
            }
        }, params, "token", PreferenceUtils.getPrefString(this, "token", ""), mIsTrainExercise);
    }

    @Override
    public void InternetSubmitBack() {
        // With no papers there is nothing to submit, so the screen just closes.
        if (isNullPapers()) {
            finish();
        } else {
            // Creates the answer collector over papers when none exists yet, so the timeout path
            // can build the answer JSON.
            if (examSubmitUtils == null) {
                examSubmitUtils = new ExamSubmitUtils<>(papers);
            }
            Map<String, String> params = new HashMap<>();
            params.put("testId", mTestId + "");
            params.put("answer", examSubmitUtils.getExamSubmitJson().toString());
            params.put("userRemainingTime", remainingTime + "");
            params.put("startTime", mObj.getTestbase().getTestStartTime() + "");
            params.put("examTimes", "0");
            params.put("passScore", mObj.getTestbase().getPassScore() + "");
            params.put("leaveTimes", "0");
            params.put("mobileExamToken", mObj.getMobileExamToken());
            params.put("examSenduserId", mObj.getExamSenduserId());
            InternetUtils.SubmitCourseExerciseAnswer(new BaseHandler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The reply is used later, when the user taps the dialog button, so it is
                    // copied first; Android may recycle a dispatched Message once handleMessage
                    // returns.
                    final Message msgT = new Message();
                    msgT.copyFrom(msg);
                    showDialogExam(getString(R.string.time_out_offer_practice), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result is handled before the dialog is dismissed, so a success
                            // opens CheckResult and a failure replaces this dialog with another.
                            getSubmitResult(msgT);
                            disMiss();
                        }
                    }, false);
                }
            }, params, "token", PreferenceUtils.getPrefString(this, "token", ""), mIsTrainExercise);
        }
    }

    @Override
    public void TimeOutDo() {
        // isFinish is set right after the timeout submission starts, not after the reply arrives.
        InternetSubmitBack();
        isFinish = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer restarts on resume only when the base class has turned on isShowTime.
        if (isShowTime)
            startTime();
    }

    /**
     * 提交结果
     */
    @Override
    public void getSubmitResult(Message msg) {
        // A null reply object does nothing at all, not even stopping the timer.
        if (msg.obj != null) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        final ExerciseResultObject object = (ExerciseResultObject) msg.obj;
                        // Result 1 opens CheckResult with the result, both ids, the title and the
                        // training flag, then closes this screen.
                        if (object.getResult() == 1) {
                            Intent intent = new Intent(CourseExam.this, CheckResult.class);
                            intent.putExtra("result", object);
                            intent.putExtra("testId", mExamId);
                            intent.putExtra("continueTestId", mTestId);
                            intent.putExtra("title", mTitle);
                            intent.putExtra("isTrainExercise", mIsTrainExercise);
                            startActivity(intent);
                            finish();
                        } else if (object.getResult() == -38) {
                            showDialogExam(getString(R.string.exam_submit_failue_repeat),
                                    getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }, false);
                        } else {
                            showDialogExam(getString(R.string.exam_submit_failue),
                                    getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }, false);
                        }
                    } else {
                        showDialogExam(getString(R.string.exam_submit_failue),
                                getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }, false);
                    }
                    break;
                // what 0 shows the generic failure dialog; any other what value shows no dialog,
                // but the timer still stops below.
                case 0:
                    showDialogExam(getString(R.string.exam_submit_failue),
                            getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, false);
                    break;
            }
            // Runs for every non-null reply, whether it shows success or failure.
            stopTime();
        }
    }

}
