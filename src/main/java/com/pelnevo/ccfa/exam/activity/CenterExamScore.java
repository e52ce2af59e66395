/*
 * Shows the score sheet of one exam. The exam id, title and two flags arrive as intent extras, and
 * a delayed request then fetches the score JSON. A successful reply is parsed, its question types
 * are remapped, and its scores are bound to the list. The request goes to the training score
 * method when isFromTrain is 3 and to the plain exam score path otherwise. A modal progress dialog
 * covers the wait and is dismissed on each reply path. A failed request or an empty score list
 * ends in a non-cancelable dialog whose OK closes the screen, and the button opens the detailed
 * result screen with the same id and flags.
 */
package com.pelnevo.ccfa.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.exam.adapter.ExamScoreAdapter;
import com.pelnevo.ccfa.exam.bean.ExamScoreDetail;
import com.pelnevo.ccfa.exam.bean.ExamScoreQuestionTypeBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;
import com.pelnevo.mlearning.app.internet.Mothed;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试查看成绩
 */
public class CenterExamScore extends TemplateActivity {
    @BindView(R.id.activity_exam_score_myscore)
    TextView mActivityExamScoreMyscore;
    @BindView(R.id.activity_exam_score_total_score)
    TextView mActivityExamScoreTotalScore;
    @BindView(R.id.activity_exam_score_lv)
    ListView mActivityExamScoreLv;
    @BindView(R.id.btn_activity_exam_score)
    Button mBtnActivityExamScore;
    @BindView(R.id.activity_nodata_image)
    RelativeLayout mActivityNodataImage;
    /**
     * Parsed server reply; set in updata and read by the later setup steps and by the button's
     * click handler.
     */
    private ExamScoreDetail mExamScoreDetail;
    /**
     * Defaults to 0 when the launching intent has no "examId".
     */
    private int mExamId;
    private String mTitle;
    /**
     * Created lazily by startProgressDialog and set back to null after a dismiss, so the next call
     * builds a new one.
     */
    private LoadingProgressDialog mLoadingProgressDialog;
    private ExamScoreAdapter mAdapter;
    private Context context = this;
    /**
     * 3 picks the training score endpoint; 3 and 2 are the only values passed on to the result
     * screen.
     */
    private int mIsFromTrain;
    /**
     * Passed through unchanged to the result screen.
     */
    private int mIsOpenAnswer;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_exam_score;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Extras must be read first because the toolbar title comes from mTitle.
        initIntentExtra();
        initToolBar(mTitle);
    }

    private void initIntentExtra() {
        mExamId = getIntent().getIntExtra("examId", 0);
        mTitle = getIntent().getStringExtra("title");
        mIsFromTrain = getIntent().getIntExtra("isFromTrain", 0);
        mIsOpenAnswer = getIntent().getIntExtra("isOpenAnswer", 0);
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initData() {

        try {
            // The dialog appears before the delay, so progress shows for the whole wait, the delay
            // included.
            startProgressDialog();
            // The request starts refreshTime milliseconds later, on a Handler tied to the calling
            // thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    // The id is sent as a string, e.g. 42 becomes "42".
                    params.put("examId", mExamId + "");
                    RequestVo requestVo = new RequestVo(activity, 1,
                            mIsFromTrain == 3 ? Mothed.getExamTrainingScore.getName() : "/mobile/exam/score", params, new FerrisTaskListener() {
                        @Override
                        public void updata(Object object) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<ExamScoreDetail>() {
                            }.getType();
                            mExamScoreDetail = gson.fromJson(object.toString(), type);
                            // Success needs both result code 1 and a non-null data list; anything
                            // else only hides the progress dialog and leaves the screen without
                            // scores.
                            if (mExamScoreDetail.getResult() == 1 && mExamScoreDetail.getDataList() != null) {
                                // Runs before initAdapter, so the remapped types are in place when
                                // the adapter receives the score list.
                                setQtype();
                                stopProgressdialog();
                                initAdapter();
                                initView();
                            } else {
                                stopProgressdialog();
                            }

                        }

                        @Override
                        public void postError() {
                            stopProgressdialog();
                            new MaterialDialog.Builder(activity)
                                    .limitIconToDefaultSize()
                                    .cancelable(false)
                                    .title(R.string.info_title)
                                    .titleColor(activity.getResources().getColor(R.color.colorPrimary))
                                    .content(R.string.unknow_exam_info)
                                    .positiveText(R.string.button_ok)
                                    .positiveColor(activity.getResources().getColor(R.color.colorPrimary))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    });

                    FerrisAsyncTask fat = new FerrisAsyncTask(requestVo);
                    fat.startTask();
                }
            }, refreshTime);


        } catch (Exception ex) {

        }

    }

    //设置题目类型
    private void setQtype() {
        // Rewrites each entry's server type code in place into an ExamType value; e.g. an entry
        // with type 7 gets ExamType.SUBJECTIVE.getType(). Codes 5 to 8 all collapse to the
        // subjective type, and codes outside 1 to 8 stay as they are.
        List<ExamScoreQuestionTypeBean> mlist = mExamScoreDetail.getDataList().getScoreData();
        // A null or empty list leaves nothing to remap.
        if (mlist != null && mlist.size() > 0) {

            for (int i = 0; i < mlist.size(); i++) {
                ExamScoreQuestionTypeBean p = mlist.get(i);
                switch (p.getQuestionType()) {
                    case 1:
                        p.setQuestionType(ExamType.SINGLE_CHOOSE.getType());//单选题
                        break;
                    case 2:
                        p.setQuestionType(ExamType.MULTI_CHOOSE.getType());//多选题
                        break;
                    case 3:
                        p.setQuestionType(ExamType.JUDGE.getType());//判断题
                        break;
                    case 4:
                        p.setQuestionType(ExamType.FILL.getType());//填空题
                        break;
                    case 5:
                        p.setQuestionType(ExamType.SUBJECTIVE.getType());//主观题
                        break;
                    case 6:
                        p.setQuestionType(ExamType.SUBJECTIVE.getType());//主观题
                        break;
                    case 7:
                        p.setQuestionType(ExamType.SUBJECTIVE.getType());//主观题
                        break;
                    case 8:
                        p.setQuestionType(ExamType.SUBJECTIVE.getType());//主观题
                        break;
                }
            }
        }
    }

    private void initAdapter() {
        // Built from the parsed score list; initView attaches it to the ListView.
        mAdapter = new ExamScoreAdapter(CenterExamScore.this, mExamScoreDetail.getDataList().getScoreData());
    }

    private void initView() {
        // Appending "" turns the numeric score into text.
        mActivityExamScoreMyscore.setText(mExamScoreDetail.getDataList().getUserScore() + "");
        // The total score is substituted into the activity_exam_score format string.
        mActivityExamScoreTotalScore.setText(String.format(getResources().getString(R.string.activity_exam_score), mExamScoreDetail.getDataList().getTotalScore()));

        View rootView = View.inflate(CenterExamScore.this, R.layout.activity_exam_score_lv_item, null);
        // The header is added before setAdapter below, an order that ListView required on older
        // Android releases.
        mActivityExamScoreLv.addHeaderView(rootView);
        mBtnActivityExamScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty score list gets a toast instead of opening the result screen.
                if (mExamScoreDetail.getDataList().getScoreData() != null && mExamScoreDetail.getDataList().getScoreData().size() > 0) {
                    Intent intent = new Intent(CenterExamScore.this, CourseExamResult.class);
                    intent.putExtra("examId", mExamId);
                    // Only 3 or 2 are forwarded; any other value sends no isFromTrain extra.
                    if (mIsFromTrain == 3) {
                        intent.putExtra("isFromTrain", 3);
                    }
                    if (mIsFromTrain == 2) {
                        intent.putExtra("isFromTrain", 2);
                    }
                    intent.putExtra("isOpenAnswer", mIsOpenAnswer);
                    // addWrong is always true from this screen.
                    intent.putExtra("addWrong", true);
                    startActivity(intent);

                } else {
                    Toast.makeText(CenterExamScore.this, R.string.unknow_exam_info, Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Null only if initAdapter has not run; the success path in updata always runs it before
        // initView.
        if (mAdapter != null) {
            mActivityExamScoreLv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // Hides the no-data view before the data check; the dialog below handles the empty case.
        mActivityNodataImage.setVisibility(View.GONE);
        List<ExamScoreQuestionTypeBean> scoreData = mExamScoreDetail.getDataList().getScoreData();
        // An empty score list ends the screen: the dialog cannot be cancelled, and its OK finishes
        // the activity.
        if (scoreData == null || scoreData.size() == 0) {
            new MaterialDialog.Builder(context)
                    .limitIconToDefaultSize()
                    .cancelable(false)
                    .title(R.string.info_title)
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .content(context.getResources().getString(R.string.unknow_exam_info))
                    .positiveText(R.string.button_ok)
                    .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                    .negativeColor(context.getResources().getColor(R.color.colorPrimary))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the five @BindView fields through CenterExamScore_ViewBinding; a missing required
        // view makes the binding throw.
        ButterKnife.bind(this);

    }

    public void startProgressDialog() {
        // Built once and reused until a dismiss or a failed show clears the reference.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = LoadingProgressDialog.createDialog(activity);
            mLoadingProgressDialog.setMessage(getString(R.string.progress_dialog));
            mLoadingProgressDialog.setCancelable(false);
        }
        try {
            // Nothing is shown while the activity is finishing; an exception from show drops the
            // dialog, so a later call builds a fresh one.
            if (!activity.isFinishing())
                mLoadingProgressDialog.show();
        } catch (Exception e) {
            mLoadingProgressDialog = null;
        }
    }

    public void stopProgressdialog() {
        if (mLoadingProgressDialog != null) {
            try {
                // While the activity is finishing, the dialog is neither dismissed nor cleared.
                if (!activity.isFinishing()) {
                    mLoadingProgressDialog.dismiss();
                    mLoadingProgressDialog = null;
                }
            } catch (Exception e) {
                // After an exception the reference is dropped, so startProgressDialog creates a
                // new dialog.
                mLoadingProgressDialog = null;
            }
        }
    }
}
