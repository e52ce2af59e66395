/*
 * Runs one survey screen on top of the exam detail screen. The paperState extra picks the mode: 0
 * lets the user fill in the survey and 1 shows a saved submission. getData starts the load for the
 * chosen mode, and answer mode also logs a visit whose returned uuid is kept for outData. Each
 * load reshapes the server questions in dealData (type mapping, an added Other option, answer
 * cleanup, an HTML prefix). handleMessage then hands the list to the inherited adapter on what 1,
 * or shows a toast and closes on what 0. Submitting checks required questions, asks for
 * confirmation, then posts the answers as JSON.
 */
package com.pelnevo.ccfa.survery.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.example.libray.Internet.BaseHandler;
import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveryExamDetail;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveryQuestionAnswer;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exam.activity.ExamCard;
import com.pelnevo.mlearning.app.exam.activity.ExamDetail;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 调查问卷
 */
public class SurveryExam extends ExamDetail {
    /**
     * Survey id read from the researchId extra (0 if missing). It is sent as researchId when
     * loading and submitting, and as entityId in the visit log.
     */
    private int mResearchId;
    /**
     * Paper delivered by the last successful load. showDialog reads its questions, so a load must
     * have succeeded before the commit check runs.
     */
    private SurveryExamDetail mObj;
    private String mTestId;
    private int mIsGoin;
    private boolean isFinish;
    /**
     * Visit id taken from the result field of the saveData reply and sent by outData.
     * String.valueOf turns a value that was never set into the text null.
     */
    private String uuid;

    /**
     * Screen mode from the paperState extra: 0 (the default) answers the survey, 1 views a saved
     * result and hides submitting.
     */
    private int mPaperState;


    @Override
    protected void setQuestionCard() {
        // The question card is only set up in answer mode; view mode skips the base setup.
        if (mPaperState == 0) {
            super.setQuestionCard();
        }
    }
    @Override
    public void initTestId() {
        // Each missing extra falls back to 0, which for paperState means answer mode.
        mResearchId = getIntent().getIntExtra("researchId", 0);
        mIsGoin = getIntent().getIntExtra("isGoin", 0);
        mPaperState = getIntent().getIntExtra("paperState", 0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (mPaperState == 1) {
            // View mode hides the commit button after the base listeners are attached.
            mExam_commit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("researchId", "" + mResearchId);

        // Answer mode starts the paper load and also logs the visit. View mode only loads the
        // saved answers, so uuid is never set there.
        if (mPaperState == 0) {
            getSurveryExam(params);
            saveData();
        }else {
            getSurveryResult(params);
        }
    }

    /**
     * 查看调查 -》获取结果
     * @param params
     */
    private void getSurveryResult(Map<String, String> params) {
        InternetUtils.getSurveryResult(new BaseHandler<SurveryExamDetail,SurveryExamDetail>(){
            @Override
            public SurveryExamDetail dealData(SurveryExamDetail data) {
                // Order matters. The separator cleanup runs first because it tests the raw server
                // code 1, before dealSurveryQuestionAnswerQType rewrites qType to an ExamType
                // value. The Other option added next then takes the mapped type.
                dealLocalUserAnswer(data);
                dealSurveryQuestionAnswerQType(data);
                dealSurveryOtherAnswer(data);
                dealOtherAnswer(data);
                dealQuestionContent(data);
                /**
                 * 解析试卷，获得答案
                 */
                ExamPaperUtils utils = new ExamPaperUtils(data.getQuestionnairepaper(), SurveryExam.this);
                // Parse failures are only printed, so the data still goes on to super.dealData and
                // the handler.
                try {
                    utils.setAnswer(SurveryExam.this);
                    // 初始化试卷信息
                    utils.dealData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.dealData(data);
            }

            @Override
            public void handleMessage(Message msg) {
                // what 0 means the load failed, so a toast is shown and the screen closes. what 1
                // carries the reshaped paper in msg.obj.
                switch (msg.what) {
                    case 0:
                        surveryLoadingFailue();
                        break;
                    case 1:
                        mObj = (SurveryExamDetail) msg.obj;
                        if (mObj != null) {
                            // papers is inherited; it is reassigned to the loaded list before the
                            // adapter is refreshed.
                            papers = mObj.getQuestionnairepaper();
                            adapter.setSurveryEnable(true);
                            adapter.updateList(papers);
                            setTopType(0);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }, params, PreferenceUtils.getPrefString(this, "token", ""));
    }

    /**
     * Prefixes <p> to each question text that lacks it: 'Your age?' becomes '<p>Your age?', while
     * '<p>Your age?' stays as it is. Every question text must be non-null, since startsWith is
     * called on it.
     */
    private void dealQuestionContent(SurveryExamDetail data) {
        for (SurveryQuestionAnswer surveryQuestionAnswer : data.getQuestionnairepaper()) {
            String questionContent = surveryQuestionAnswer.getQuestionContent();
            if (!questionContent.startsWith("<p>")){
                surveryQuestionAnswer.setQuestionContent("<p>"+questionContent);
            }
        }
    }

    /**
     * Copies the server's answerOther text into anotherAnswer for each question that has one;
     * questions with a null answerOther are left unchanged.
     */
    private void dealOtherAnswer(SurveryExamDetail data) {
        List<SurveryQuestionAnswer> questionnairepaper = data.getQuestionnairepaper();
        for (SurveryQuestionAnswer answer : questionnairepaper) {
            if (answer.getAnswerOther() != null) {
                answer.setAnotherAnswer(answer.getAnswerOther());
            }
        }
    }

    /**
     * 调查加载失败
     */
    private void surveryLoadingFailue(){
        // Used for a failed load in either mode; the screen closes right after the toast.
        Utils.MyToast(getString(R.string.survery_join_failue));
        finish();
    }

    /**
     * 获取调查试卷
     * @param params
     */
    private void getSurveryExam(Map<String, String> params) {
        InternetUtils.getSurveryExamDetail(new BaseHandler<SurveryExamDetail,SurveryExamDetail>(){
            @Override
            public SurveryExamDetail dealData(SurveryExamDetail data) {
                // No separator cleanup here. dealUserAnswer clears every saved answer instead, so
                // each attempt starts blank.
                dealSurveryQuestionAnswerQType(data);
                dealSurveryOtherAnswer(data);
                dealUserAnswer(data);
                dealQuestionContent(data);
                /**
                 * 解析试卷，获得答案
                 */
                ExamPaperUtils utils = new ExamPaperUtils(data.getQuestionnairepaper(), SurveryExam.this);
                try {
                    utils.setAnswer(SurveryExam.this);
                    // 初始化试卷信息
                    utils.dealData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.dealData(data);
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        surveryLoadingFailue();
                        break;
                    case 1:
                        mObj = (SurveryExamDetail) msg.obj;
                        if (mObj != null) {
                            papers = mObj.getQuestionnairepaper();
                            adapter.updateList(papers);
                            setTopType(0);
                            // showTime is empty in this class, so this call has no effect here.
                            showTime();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }, params, PreferenceUtils.getPrefString(this, "token", ""));
    }

    private void dealUserAnswer(SurveryExamDetail data) {
        List<SurveryQuestionAnswer> list = data.getQuestionnairepaper();
        for (SurveryQuestionAnswer surveryQuestionAnswer : list) {
            if (surveryQuestionAnswer.getUserAnswer()!=null){
                   surveryQuestionAnswer.setUserAnswer(null);
            }
        }
    }

    /**
     * 为允许补充答案的题目自动添加一项“其他“
     *
     */
    private void dealSurveryOtherAnswer(SurveryExamDetail data) {
        // Only questions whose isAddOther is 1 get the extra option. It is appended last, with
        // optionId 0 and the question's current qType as answerType. Each call appends another
        // one, so it must run once per loaded paper.
        List<SurveryQuestionAnswer> questionnairepaper = data.getQuestionnairepaper();
        for (int i = 0; i < questionnairepaper.size(); i++) {

            if (questionnairepaper.get(i).getIsAddOther() ==1) {
                List<QuestionAnswer> list = questionnairepaper.get(i).getList();
                QuestionAnswer questionAnswer = new QuestionAnswer();
                questionAnswer.setAnswerContent(getString(R.string.others));
                questionAnswer.setOptionId(0);
                questionAnswer.setAnswerType(questionnairepaper.get(i).getqType());
                list.add(questionAnswer);

            }
        }
    }

    /**
     * 处理多选答案中的分隔符
     * @param data
     */
    private void dealLocalUserAnswer(SurveryExamDetail data) {
        // A null paper is skipped and only questions with raw qType 1 are touched. For example,
        // 'A-,.-,.-B' becomes 'A,B'.
        if (data != null) {
            for (int i = 0; i<data.getQuestionnairepaper().size(); i++){
                SurveryQuestionAnswer currQuestionAnswer = (SurveryQuestionAnswer) data.getQuestionnairepaper().get(i);
                if (currQuestionAnswer.getqType() == 1) {
                    String userAnswer = currQuestionAnswer.getUserAnswer();
                    // An answer joined with the separator is joined with commas, as the
                    // multi-choice view splits it; unanswered (null) and comma answers stay.
                    if (userAnswer != null && userAnswer.contains("-,.-,.-")) {
                        userAnswer = userAnswer.replace("-,.-,.-", ",");
                    }
                    currQuestionAnswer.setUserAnswer(userAnswer);
                }
            }
        }
    }

    /**
     * 修改调查问卷 问题类型
     * 
     * @param data
     */
    private void dealSurveryQuestionAnswerQType(SurveryExamDetail data) {
        if (data != null) {
            for (int i = 0; i < data.getQuestionnairepaper().size(); i++) {
                SurveryQuestionAnswer currQuestionAnswer = (SurveryQuestionAnswer) data.getQuestionnairepaper().get(i);
                if (currQuestionAnswer != null) {
                    // Hands the raw option list to setQuestionAnswer before the type is mapped.
                    if (currQuestionAnswer != null && currQuestionAnswer.getList() != null)
                        currQuestionAnswer.setQuestionAnswer(currQuestionAnswer.getList());
                }

                // Maps server codes to exam types: 0 single choice, 1 multiple choice, 2
                // subjective, 3 star. Any other code is left unchanged.
                switch (currQuestionAnswer.getqType()) {
                    case 0:
                        currQuestionAnswer.setqType(ExamType.SINGLE_CHOOSE.getType());
                        break;
                    case 1:
                        currQuestionAnswer.setqType(ExamType.MULTI_CHOOSE.getType());
                        break;
                    case 2:
                        currQuestionAnswer.setqType(ExamType.SUBJECTIVE.getType());
                        break;
                    case 3:
                        currQuestionAnswer.setqType(ExamType.STAR.getType());
                        break;
                }
            }
        }
    }

    @Override
    protected void showTime() {

    }

    @Override
    public void InternetSubmit() {
        // Sends the same researchId parameter as loading, plus the answer JSON built by the
        // inherited examSubmitUtils.
        Map<String, String> params = new HashMap<String, String>();
        params.put("researchId", "" + mResearchId);
        params.put("answer", examSubmitUtils.getSurveySubmitJson().toString());
        Log.d("tag",examSubmitUtils.getSurveySubmitJson().toString());
        InternetUtils.SubmitSurveryAnswer(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getSubmitResult(msg);
            }
        }, params, "token", PreferenceUtils.getPrefString(this, "token", ""));
        // The screen closes as soon as the request is started. getSubmitResult shows the outcome
        // toast when the handler runs later, and calls finish again.
        finish();
    }

    @Override
    public void TimeOutDo() {
        super.TimeOutDo();
        isFinish = true;
    }

    @Override
    public void onBackPressed() {
        // View mode sends the exit record and closes at once; answer mode asks for confirmation
        // first.
        if (mPaperState == 1) {
            outData();
            finish();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The dialog is not cancelable, so only its buttons close it. Confirm closes the screen
        // without sending the exit record; cancel just hides the dialog.
        new MaterialDialog.Builder(this)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(R.string.info_title).titleColor(getResources().getColor(R.color.colorPrimary))
                .content(getResources().getString(R.string.sure_to_exit_survey))
                .positiveText(getResources().getString(R.string.confirm))
                .negativeText(R.string.button_cancel)
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        })

                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the inherited timer on each return to the screen, but only when the base class
        // has marked time as shown.
        if (isShowTime) {
            startTime();
        }
    }

    @Override
    public void getSubmitResult(Message msg) {
        // what 0 is a failed request; what 1 counts as success only with a non-null msg.obj. Every
        // outcome, including other what values, stops the timer and closes the screen.
        switch (msg.what) {
            case 0:
                Utils.MyToast(getString(R.string.survery_commit_failue));
                break;
            case 1:
                if (msg.obj != null) {
                    Utils.MyToast(getString(R.string.survery_commit_complete));
                } else {
                    Utils.MyToast(getString(R.string.survery_commit_failue));
                }
                break;
        }
        stopTime();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The commit button runs isSurvery. The top-left button acts like back-press, except that
        // view mode closes without calling outData. Both dialog buttons only dismiss.
        int id = v.getId();
        if (id == R.id.right_text) {
            goToQuestionCard(ExamCard.class, 3);
        } else if (id == R.id.btn_exam_detail_commit) {
            isSurvery();
        } else if (id == R.id.lift_button) {
            if (mPaperState == 1) {
                finish();
            } else {
                showExitDialog();
            }
        } else if (id == R.id.btn_neg) {
            disMiss();
        } else if (id == R.id.btn_pos) {
            disMiss();
        }
    }

    @Override
    protected void showDialog() {
        String subStr;

        // Walks the questions in order and stops at the first unanswered required one; index 2,
        // for example, gives a prompt for question 3. The submit confirmation is shown only when
        // the loop reaches the last question without returning.
        for (int i = 0; i < mObj.getQuestionnairepaper().size(); i++) {
            SurveryQuestionAnswer surveryQuestionAnswer = (SurveryQuestionAnswer) mObj.getQuestionnairepaper().get(i);
            if (surveryQuestionAnswer.getMustBeAnswer()==1 
                    && surveryQuestionAnswer.getLocalUserAnswer().length() <= 0) {
                String format = String.format(getString(R.string.survery_must_answer), i + 1);
                showDialog(format, getString(R.string.confirm), getString(R.string.button_cancel), this, true);
                return;
            }
            try {
               // A question whose qType is 1 and whose first local answer is the empty string also
               // gets the prompt. Any exception in this block, such as get(0) on an empty answer
               // collection, is swallowed and the loop moves on.
               if (surveryQuestionAnswer.getqType() == 1 && surveryQuestionAnswer.getLocalUserAnswer().get(0).equals("")){
                   String format = String.format(getString(R.string.survery_must_answer), i + 1);
                   showDialog(format, getString(R.string.confirm), getString(R.string.button_cancel), this, true);
                   return;
               }
                if (i == mObj.getQuestionnairepaper().size() - 1) {
                    subStr = getResources().getString(R.string.exam_submit_if);
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming sends the exit record and then submits; cancel only
                            // closes the dialog.
                            if (v.getId() == R.id.btn_neg) {
                                disMiss();
                            } else if (v.getId() == R.id.btn_pos) {
                                disMiss();
                                outData();
                                submit();
                            }

                        }
                    };
                    showDialog(subStr, getString(R.string.confirm), getString(R.string.button_cancel), listener, true);

                }
            } catch (Exception e) {
            }

        }

    }

    private void isSurvery() {
        // Answer mode checks and confirms before submitting. View mode has nothing to submit, so
        // it sends the exit record and closes.
        if (mPaperState == 0) {
            showDialog();
        } else {
                outData();
                finish();
        }
    }

    //退出接口
    public void outData() {
        // Fire-and-forget exit record: both the reply and any error are ignored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", String.valueOf(uuid));
        RequestVo vo = new RequestVo(SurveryExam.this, 1, RequestUrl.outData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }

            @Override
            public void postError() {

            }

        });
        new FerrisAsyncTask(vo).startTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //保存数据
    public void saveData() {
        // Logs a visit to this survey's detail page; the fixed module, page, platform and URL
        // values are sent as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("entityId", String.valueOf(mResearchId));
        params.put("belongtoModule", "我的调查");
        params.put("pageName", "调查详情页");
        params.put("platformType", "3");
        params.put("visitUrl", "/mobile/questionnaire/myQuest/goin");
        RequestVo vo = new RequestVo(SurveryExam.this, 1, RequestUrl.SaveData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject Json = new JSONObject(object.toString());
                    // uuid is only replaced when the reply has a non-null result field. A reply
                    // that is not JSON is printed and leaves uuid as it was.
                    if (Json.has("result") && !Json.isNull("result")) {
                        uuid = Json.getString("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }

        });
        FerrisAsyncTask task = new FerrisAsyncTask(vo);
        task.startTask();
    }

    @Override
    public void doIfAppOnBack() {
        // Calls showDialog directly, without the paperState check that isSurvery makes. The
        // required-answer check and the submit prompt run whenever the base class calls this hook.
        showDialog();
    }
}
