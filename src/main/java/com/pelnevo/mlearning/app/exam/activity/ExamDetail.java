/*
 * Runs a timed online paper from loading to hand-in. onCreate reads the extras, builds the views
 * and calls getData. The reply sets mExamObject and papers, fills the pager and starts the
 * countdown. From then on, a one-second Runnable lowers remainingTime and sends a heartbeat every
 * HEART_PERIOD ticks. The paper is handed in from the commit dialog, when the time reaches zero,
 * when a heartbeat reply ends the exam, or after too many leaves. Every path builds an
 * ExamSubmitUtils over papers and posts the same parameters, and getSubmitResult then decides
 * whether the screen closes.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libray.Internet.BaseHandler;
import com.example.libray.UI.ExamViewPager;
import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamBase;
import com.pelnevo.mlearning.app.bean.exambean.ExamObject;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;
import com.pelnevo.mlearning.app.bean.exambean.Result;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;
import com.pelnevo.mlearning.app.exam.ExamSubmitUtils;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exam.adapter.ExamDetailAdapter;
import com.pelnevo.mlearning.app.exam.bean.ExamHeartBean;
import com.pelnevo.mlearning.app.exam.view.answer;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试答题界面
 * <p>
 * Shows a paper one question per page, with a countdown, the answer card and the hand-in button.
 * This class runs an online exam: it enters the exam with "examId" (or the library's "euid"),
 * keeps the session alive with a heartbeat and hands the paper in when the user commits or the
 * time runs out. Course exercises (CourseExam) and surveys (SurveryExam) reuse the screen and
 * replace the loading, the timer and the hand-in.
 * <p>
 * Extras: "examId" (int) or "euid" (String), "title", "isAllowToSubmit" (default true),
 * "isFromTrain" (5 thematic exam, 3 training exam, otherwise a plain exam), "PlatformType".
 */
public class ExamDetail extends Activity implements View.OnClickListener, answer {

    /** Request code of the answer card. */
    protected static final int REQUEST_QUESTION_CARD = 101;
    /** Seconds between two heartbeats. */
    private static final int HEART_PERIOD = 60;

    /**
     * Starts as the intent title and is replaced by the paper's exam title only when it is empty.
     */
    protected String mTitle;
    /** The questions shown, set once the paper is loaded. */
    protected List<? extends ExamPaper> papers;
    /**
     * Created empty in initView and filled through updateList once the paper arrives.
     */
    protected ExamDetailAdapter adapter;
    /**
     * Stays null until submit or the timed hand-in builds it. getSubmitParams reads it without a
     * check, so it must be set before that call.
     */
    protected ExamSubmitUtils examSubmitUtils;
    /** Seconds left, counted down once per second while the timer runs. */
    protected int remainingTime;
    /** Whether this paper is timed. */
    protected boolean isShowTime;
    protected Button mExam_commit;
    protected ExamViewPager mViewPager;

    private TextView mTitleText;
    private TextView mRightText;
    private TextView mTimeText;
    private TextView mIndexText;
    private View mBackButton;
    private Dialog mDialog;

    /**
     * 0 until initTestId runs. It stays 0 when neither extra holds a number, and 0 is then sent as
     * it is.
     */
    private int mExamId;
    /**
     * Sent when loading and passed to SubmitExamAnswer on every hand-in.
     */
    private int mIsFromTrain;
    private int mPlatformType;
    private boolean isAllowToSubmit = true;
    /**
     * The loaded reply, null until a load succeeds. The heartbeat and the leave check do nothing
     * while it is null.
     */
    private ExamObject mExamObject;
    /** Times the user left the app during the exam. */
    private int mLeaveTimes;
    /**
     * Ticks since the last heartbeat, reset to 0 on each beat.
     */
    private int mHeartCount;
    /**
     * Stops startTime from posting a second tick, and lets a tick that was already queued end
     * quietly after stopTime.
     */
    private boolean isTimerRunning;

    /**
     * Created on the main thread, so ticks run on the UI thread and may touch views directly.
     */
    private final Handler timeHandler = new Handler();
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that was dequeued after stopTime returns here instead of counting further.
            if (!isTimerRunning) {
                return;
            }
            remainingTime--;
            showRemainingTime();
            // Reaching zero clamps the value, stops the timer and hands in. For example, with 1
            // second left, a single tick shows 00:00:00 and submits.
            if (remainingTime <= 0) {
                remainingTime = 0;
                stopTime();
                TimeOutDo();
                return;
            }
            // Counts ticks rather than clock time, so with HEART_PERIOD at 60 a heartbeat goes out
            // about once a minute, and only while the timer runs.
            mHeartCount++;
            if (mHeartCount >= HEART_PERIOD) {
                mHeartCount = 0;
                sendHeart();
            }
            // Re-posted only on the path that did not stop, so exactly one tick is pending at a
            // time.
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrapChosen(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        mTitle = getIntent().getStringExtra("title");
        // The order matters. initTestId must read isAllowToSubmit before initListener hides the
        // button, and initView must find the views that initListener and setQuestionCard use.
        initTestId();
        initView();
        initListener();
        setQuestionCard();
        getData();
    }

    /**
     * Reads which paper to open from the intent.
     */
    public void initTestId() {
        Intent intent = getIntent();
        mExamId = intent.getIntExtra("examId", 0);
        String euid = intent.getStringExtra("euid");
        // euid is used only when examId is missing or 0. For example, " 42 " parses to 42 after
        // trim, while a non-number leaves 0.
        if (mExamId == 0 && euid != null) {
            try {
                mExamId = Integer.parseInt(euid.trim());
            } catch (NumberFormatException e) {
                mExamId = 0;
            }
        }
        isAllowToSubmit = intent.getBooleanExtra("isAllowToSubmit", true);
        // A missing extra gives 2, which by the class rule counts as a plain exam.
        mIsFromTrain = intent.getIntExtra("isFromTrain", 2);
        mPlatformType = intent.getIntExtra("PlatformType", 0);
    }

    protected void initView() {
        mBackButton = findViewById(R.id.lift_button);
        mTitleText = (TextView) findViewById(R.id.exam_detail_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mTimeText = (TextView) findViewById(R.id.exam_detail_time);
        mIndexText = (TextView) findViewById(R.id.exam_detail_index);
        mViewPager = (ExamViewPager) findViewById(R.id.exam_detail_pager);
        mExam_commit = (Button) findViewById(R.id.btn_exam_detail_commit);
        mTitleText.setText(mTitle == null ? "" : mTitle);
        // The card button and the timer start hidden; setQuestionCard and showTime reveal them.
        mRightText.setVisibility(View.GONE);
        mTimeText.setVisibility(View.GONE);
        adapter = new ExamDetailAdapter(this);
        mViewPager.setAdapter(adapter);
    }

    protected void initListener() {
        mBackButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mExam_commit.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // Relies on initTestId having already read the extra.
        if (!isAllowToSubmit) {
            mExam_commit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the button that opens the answer card.
     */
    protected void setQuestionCard() {
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.exam_answer_card);
    }

    /**
     * Loads the paper of the exam.
     */
    protected void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("examId", "" + mExamId);
        // PlatformType is sent only when it was given, so 0 leaves the key out.
        if (mPlatformType != 0) {
            params.put("PlatformType", "" + mPlatformType);
        }
        params.put("isFromTrain", "" + mIsFromTrain);
        InternetUtils.GetExampaperDetail(new BaseHandler<ExamObject, ExamObject>() {
            // Works on the parsed reply before handleMessage sees it. Each question keeps its
            // server qType in oldQtype and gets the type the app uses. Its content is made to
            // start with <p>, so "Name?" becomes "<p>Name?".
            @Override
            public ExamObject dealData(ExamObject examObject) {
                if (examObject != null && examObject.getExampaper() != null) {
                    for (ExamPaper paper : examObject.getExampaper()) {
                        paper.setOldQtype(paper.getqType());
                        paper.setqType(ExamPaperUtilBase.toExamType(paper.getqType()));
                        if (paper.getQuestionContent() == null) {
                            paper.setQuestionContent("");
                        }
                        if (!paper.getQuestionContent().startsWith("<p>")) {
                            paper.setQuestionContent("<p>" + paper.getQuestionContent());
                        }
                    }
                    // ExamPaperUtils then processes the questions, with this activity set through
                    // setAnswer. An exception there is only logged, so the paper still loads.
                    ExamPaperUtils<ExamPaper> utils = new ExamPaperUtils<ExamPaper>(examObject.getExampaper(), ExamDetail.this);
                    try {
                        utils.setAnswer(ExamDetail.this);
                        utils.dealData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.dealData(examObject);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 carries a parsed object; anything else is treated as a failed
                // load.
                ExamObject object = msg.what == 1 ? (ExamObject) msg.obj : null;
                // A usable paper needs result 1 and at least one question.
                if (object != null && object.getResult() == 1 && object.getExampaper() != null
                        && object.getExampaper().size() > 0) {
                    mExamObject = object;
                    // The server title is used only when no title came with the intent.
                    if ((mTitle == null || mTitle.isEmpty()) && object.getExambase() != null) {
                        mTitle = object.getExambase().getExamTitle();
                    }
                    papers = object.getExampaper();
                    adapter.updateList(papers);
                    // Must come after papers is set, because showIndex counts the questions.
                    setTopType(0);
                    // Needs mExamObject set above, because getUserRemainingTime reads it without a
                    // null check.
                    showTime();
                } else {
                    String message = object != null && object.getMsg() != null && !object.getMsg().isEmpty()
                            ? object.getMsg() : getString(R.string.exam_join_failue);
                    // Shows the server message, or a generic text when it has none. The dialog
                    // cannot be cancelled, so OK, which closes the screen, is the only way out.
                    showDialogExam(message, getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disMiss();
                            finish();
                        }
                    }, false);
                }
            }
        }, params, "token", PreferenceUtils.getPrefString(this, "token", ""));
    }

    /**
     * Fills the top bar once the paper is shown. Type 0 is answering: title, question number and
     * answered count.
     */
    protected void setTopType(int type) {
        mTitleText.setText(mTitle == null ? "" : mTitle);
        if (type == 0) {
            mIndexText.setVisibility(View.VISIBLE);
        } else {
            mIndexText.setVisibility(View.GONE);
        }
        showIndex();
    }

    private void showIndex() {
        // Shows the current page counted from 1, the total and the answered count. For example,
        // pager item 2 of 10 questions with 4 answered passes 3, 10 and 4 to the format; with no
        // papers, both page numbers are 0.
        int total = isNullPapers() ? 0 : papers.size();
        int current = total == 0 ? 0 : mViewPager.getCurrentItem() + 1;
        mIndexText.setText(String.format(getString(R.string.exam_detail_index), current, total, getAnsweredCount()));
    }

    private int getAnsweredCount() {
        int count = 0;
        if (!isNullPapers()) {
            for (ExamPaper paper : papers) {
                // A question counts as answered only when it has local answers and ExamAnswerUtil
                // says it is answered.
                if (paper.getLocalUserAnswer() != null && ExamAnswerUtil.getUtil().setExamPaper(paper).isAnswer()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Starts the countdown from the time the user has left. A paper that gives no time left is
     * shown without a countdown.
     */
    protected void showTime() {
        remainingTime = getUserRemainingTime();
        // Zero or less leaves isShowTime false and the time view hidden. No heartbeat runs either,
        // since the heartbeat rides on the timer ticks.
        if (remainingTime <= 0) {
            return;
        }
        isShowTime = true;
        mTimeText.setVisibility(View.VISIBLE);
        showRemainingTime();
        startTime();
    }

    /**
     * Seconds the user has left on this paper.
     */
    protected int getUserRemainingTime() {
        // Called only after a successful load, when mExamObject is set.
        ExamBase base = mExamObject.getExambase();
        return base != null ? base.getUserRemainingTime() : 0;
    }

    private void showRemainingTime() {
        int time = Math.max(remainingTime, 0);
        // Hours, minutes and seconds; for example, 3725 seconds shows as 01:02:05.
        mTimeText.setText(String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
    }

    /**
     * Runs the countdown; calling it while it runs changes nothing.
     */
    protected void startTime() {
        if (isTimerRunning) {
            return;
        }
        isTimerRunning = true;
        // The first tick comes one second later, so the shown time holds until then.
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    protected void stopTime() {
        isTimerRunning = false;
        // Also drops the pending tick. Calling it again changes nothing.
        timeHandler.removeCallbacks(timeRunnable);
    }

    private void sendHeart() {
        // Before the paper has loaded there is no exam token to send.
        if (mExamObject == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("examId", "" + mExamId);
        // Each beat reports the seconds left on the countdown.
        params.put("userRemainingTime", "" + remainingTime);
        params.put("mobileExamToken", "" + mExamObject.getMobileExamToken());
        params.put("examSenduserId", "" + mExamObject.getExamSenduserId());
        InternetUtils.ExamHeart(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a reply that the exam is over ends it; a failed request is retried with
                // the next beat.
                if (msg.what == 1 && msg.obj instanceof ExamHeartBean) {
                    ExamHeartBean bean = (ExamHeartBean) msg.obj;
                    // The isTimerRunning check prevents a second hand-in when the timer was
                    // already stopped by an earlier one.
                    if (bean.getResult() != 1 && isTimerRunning) {
                        stopTime();
                        TimeOutDo();
                    }
                }
            }
        }, params, "token", PreferenceUtils.getPrefString(this, "token", ""));
    }

    public boolean isNullPapers() {
        return papers == null || papers.isEmpty();
    }

    /**
     * Asks before handing in, telling how many questions are still unanswered.
     */
    protected void showDialog() {
        if (isNullPapers()) {
            return;
        }
        // For example, 10 questions with 7 answered reports 3 still open; when all are answered, a
        // plain confirmation is asked instead.
        int notAnswered = papers.size() - getAnsweredCount();
        String message = notAnswered > 0
                ? String.format(getString(R.string.exam_submit_not_finish), notAnswered)
                : getString(R.string.exam_submit_if);
        showDialog(message, getString(R.string.confirm), getString(R.string.button_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
                // Only the confirm button hands in; cancel just closes the dialog.
                if (v.getId() == R.id.btn_pos) {
                    submit();
                }
            }
        }, true);
    }

    /**
     * Collects the answers and hands the paper in.
     */
    protected void submit() {
        if (isNullPapers()) {
            return;
        }
        // The copied list fixes which questions are sent, while the question objects and their
        // answers stay shared with the pages.
        examSubmitUtils = new ExamSubmitUtils<ExamPaper>(new ArrayList<ExamPaper>(papers));
        InternetSubmit();
    }

    /**
     * Sends the answers of the exam.
     */
    public void InternetSubmit() {
        InternetUtils.SubmitExamAnswer(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getSubmitResult(msg);
            }
        }, getSubmitParams(), "token", PreferenceUtils.getPrefString(this, "token", ""), mIsFromTrain);
    }

    /**
     * Hands the paper in because the time is over, then tells the user before showing the outcome.
     */
    public void InternetSubmitBack() {
        // With nothing loaded there is nothing to hand in, so the screen simply closes.
        if (isNullPapers()) {
            finish();
            return;
        }
        // Reuses a sheet built by an earlier submit. getExamSubmitJson reads the answers afresh on
        // every call anyway.
        if (examSubmitUtils == null) {
            examSubmitUtils = new ExamSubmitUtils<ExamPaper>(new ArrayList<ExamPaper>(papers));
        }
        InternetUtils.SubmitExamAnswer(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply is copied because the looper recycles a Message after it is
                // dispatched, while the dialog reads it later.
                final Message msgT = new Message();
                msgT.copyFrom(msg);
                // Every outcome, success or failure, first shows the time-out notice; the result
                // is handled only once the user taps OK.
                showDialogExam(getString(R.string.time_out_offer_exam), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMiss();
                        getSubmitResult(msgT);
                    }
                }, false);
            }
        }, getSubmitParams(), "token", PreferenceUtils.getPrefString(this, "token", ""), mIsFromTrain);
    }

    private Map<String, String> getSubmitParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("examId", "" + mExamId);
        // The answers are read at this moment, so examSubmitUtils must already exist.
        params.put("answer", examSubmitUtils.getExamSubmitJson().toString());
        // The value left on the countdown, which is 0 after a time-out.
        params.put("userRemainingTime", "" + remainingTime);
        // Counted by doIfAppOnBack.
        params.put("leaveTimes", "" + mLeaveTimes);
        // The token and send id are left out when the paper never loaded.
        if (mExamObject != null) {
            params.put("mobileExamToken", "" + mExamObject.getMobileExamToken());
            params.put("examSenduserId", "" + mExamObject.getExamSenduserId());
        }
        return params;
    }

    /**
     * The time is over: the paper is handed in as it is.
     */
    public void TimeOutDo() {
        InternetSubmitBack();
    }

    /**
     * Outcome of handing in: 1 closes the exam, -38 means it was handed in before.
     */
    public void getSubmitResult(Message msg) {
        // A reply that is not a Result, or a what other than 1, counts as a failure.
        Result result = msg.what == 1 && msg.obj instanceof Result ? (Result) msg.obj : null;
        if (result != null && result.getResult() == 1) {
            stopTime();
            Toast.makeText(this, R.string.exam_submit_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if (result != null && result.getResult() == -38) {
            stopTime();
            showDialogExam(getString(R.string.exam_submit_failue_repeat), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disMiss();
                    finish();
                }
            }, false);
        } else {
            // Any other failure leaves the screen and the answers in place and the dialog can be
            // cancelled, so the user can commit again.
            showDialogExam(getString(R.string.exam_submit_failue), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disMiss();
                }
            }, true);
        }
    }

    /**
     * Opens the answer card over the statuses of all questions.
     *
     * @param examType 3 numbers the cells from 0 (surveys), other values show the order as is
     */
    protected void goToQuestionCard(Class<?> cardClass, int examType) {
        if (isNullPapers()) {
            return;
        }
        ArrayList<QuestionStatus> statuses = new ArrayList<QuestionStatus>();
        for (ExamPaper paper : papers) {
            // Questions never touched get NOT_ANSWER first, so every cell has a status to colour.
            if (paper.getStatus() == null) {
                ExamAnswerUtil.getUtil().setExamPaper(paper).setStatus(QStatus.NOT_ANSWER);
            }
            statuses.add(paper.getStatus());
        }
        Intent intent = new Intent(this, cardClass);
        // Without this flag, starting the card would call onUserLeaveHint and count as leaving the
        // app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Sent as one Serializable extra, and ExamCard reads it back under the same key.
        intent.putExtra("statusList", (Serializable) statuses);
        intent.putExtra("examType", examType);
        intent.putExtra("title", mTitle);
        startActivityForResult(intent, REQUEST_QUESTION_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply from the answer card moves the pager.
        if (requestCode == REQUEST_QUESTION_CARD && resultCode == RESULT_OK && data != null && !isNullPapers()) {
            // The card returns a question order, not a page index, so the matching page is found
            // by scanning. An order with no match leaves the page where it is.
            int order = data.getIntExtra("questionOrder", -1);
            for (int i = 0; i < papers.size(); i++) {
                if (papers.get(i).getQuestionOrder() == order) {
                    // false means the pager jumps without the page animation.
                    mViewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Called as the user answers, so the answered count in the top bar stays current.
     */
    @Override
    public void answerStatus(QStatus status, ExamType type) {
        showIndex();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lift_button) {
            onBackPressed();
        } else if (id == R.id.right_text) {
            goToQuestionCard(ExamCard.class, 0);
        } else if (id == R.id.btn_exam_detail_commit) {
            showDialog();
        } else if (id == R.id.btn_neg || id == R.id.btn_pos) {
            disMiss();
        }
    }

    /**
     * Leaving asks first; the answers of a paper left are not handed in.
     */
    @Override
    public void onBackPressed() {
        // With no paper loaded there is nothing to lose, so the screen closes without asking.
        if (isNullPapers()) {
            stopTime();
            finish();
            return;
        }
        showDialog(getString(R.string.exam_sure_to_exit), getString(R.string.confirm), getString(R.string.button_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMiss();
                        if (v.getId() == R.id.btn_pos) {
                            stopTime();
                            finish();
                        }
                    }
                }, true);
    }

    /**
     * The user went to another app during the paper. An exam with anti-cheating on is handed in
     * once the user has left more often than it allows.
     */
    public void doIfAppOnBack() {
        // Leaving before the paper loads is not counted.
        if (mExamObject == null || mExamObject.getExambase() == null) {
            return;
        }
        mLeaveTimes++;
        ExamBase base = mExamObject.getExambase();
        // For example, with 2 leaves allowed, the third leave hands in. The timer condition skips
        // the hand-in for a timed paper whose countdown has already stopped.
        if (base.isAntiCheating() && mLeaveTimes > base.getAllowLeaveTimes() && (isTimerRunning || !isShowTime)) {
            stopTime();
            TimeOutDo();
        }
    }

    /**
     * Android calls this when the user sends the screen to the background, for example with Home.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isNullPapers()) {
            doIfAppOnBack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops only when the screen is closing; an exam that is paused but still alive keeps
        // counting down.
        if (isFinishing()) {
            stopTime();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the ticks and drops the dialog, so neither outlives the activity.
        stopTime();
        disMiss();
        super.onDestroy();
    }

    /**
     * A message with one button.
     */
    protected void showDialogExam(String message, String buttonText, View.OnClickListener listener, boolean cancelable) {
        showDialog(message, buttonText, null, listener, cancelable);
    }

    /**
     * A message with a confirm button (id btn_pos) and, when negText is given, a cancel button
     * (id btn_neg); the listener hears both.
     */
    protected void showDialog(String message, String posText, String negText, View.OnClickListener listener,
                              boolean cancelable) {
        // Only one dialog exists at a time, so any dialog already shown is closed first.
        disMiss();
        // A finishing activity gets no new dialog, for example when a network reply arrives after
        // finish.
        if (isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.exam_dialog_layout, null);
        TextView messageView = (TextView) view.findViewById(R.id.exam_dialog_msg);
        Button pos = (Button) view.findViewById(R.id.btn_pos);
        Button neg = (Button) view.findViewById(R.id.btn_neg);
        messageView.setText(message);
        pos.setText(posText);
        pos.setOnClickListener(listener);
        // One-button dialogs hide the cancel button.
        if (negText == null) {
            neg.setVisibility(View.GONE);
        } else {
            neg.setText(negText);
            neg.setOnClickListener(listener);
        }
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // A cancelable dialog closes with back; a non-cancelable one forces a button choice.
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    /**
     * Closes the dialog shown, if any.
     */
    protected void disMiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when it was not showing, so the next showDialog always builds a new dialog.
        mDialog = null;
    }
}
