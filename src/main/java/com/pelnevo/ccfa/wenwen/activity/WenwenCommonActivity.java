/*
 * Uses one text box for four kinds of posting, chosen by the mode extra of the launching intent: a
 * new question, an answer (reply), a follow-up question (addtoask) and a reply to a follow-up
 * (replyask). For a new question, the trimmed text goes back to the caller in the result intent.
 * The other three modes post the text, with ids and flags taken from the intent extras, to one of
 * two server endpoints through FerrisAsyncTask. A live counter shows the typed length against
 * maxSize. Tapping submit again while a request is still running disables the toolbar button, and
 * a failed request re-enables it.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.bean.WenwenCommonBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 提问、回答写留言
 */

public class WenwenCommonActivity extends TemplateActivity {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_commonwrite)
    EditText etCommonwrite;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    /**
     * Set from the intent extras in initCenter; every later branch compares it with the four mode
     * constants below.
     */
    private String mode;
    private String questionId;
    private String isHideName;
    private String answerId;
    private String isAsked;
    /**
     * Read from the extras and sent back unchanged in the result intent after a successful post.
     */
    private int currentPosition;
    public static final String ADDQUESTION = "addquestion";     //提问
    public static final String REPLYASK = "replyask";
    public static final String ADDASK = "addtoask";
    public static final String REPLY = "reply";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_wenwen_commonpage;
    }

    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        if (ADDQUESTION.equals(mode)) {
            etCommonwrite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        } else if (REPLYASK.equals(mode)) {
            etCommonwrite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        } else if (ADDASK.equals(mode)) {
            etCommonwrite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        } else if (REPLY.equals(mode)) {
            etCommonwrite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000)});
        }
        // Shows a warning toast each time the text length is at or above the mode's threshold
        // (2000, 1000 or 10000). mode is read when the text changes, after the lines below have
        // set it.
        etCommonwrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ADDQUESTION.equals(mode)) {
                    if (s.length() >= 2000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength2000), Toast.LENGTH_SHORT).show();
                    }
                } else if (REPLYASK.equals(mode)) {
                    if (s.length() >= 1000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength1000), Toast.LENGTH_SHORT).show();
                    }
                } else if (ADDASK.equals(mode)) {
                    if (s.length() >= 1000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength1000), Toast.LENGTH_SHORT).show();
                    }
                } else if (REPLY.equals(mode)) {
                    if (s.length() >= 10000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength10000), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The launching intent must carry extras, because getExtras() is used without a null
        // check. The mode string selects the title, the hint and which ids are read below.
        mode = getIntent().getExtras().getString("mode");
        currentPosition = getIntent().getExtras().getInt("currentPosition");
        if (ADDQUESTION.equals(mode)) {
            //提问
            initToolBar(R.string.wenwen_title_addquestion);
            etCommonwrite.setHint(R.string.wenwen_hint_addquestion);
        } else if (REPLYASK.equals(mode)) {
            //回复追问
            questionId = getIntent().getExtras().getString("questionId");
            answerId = getIntent().getExtras().getString("answerId");
            isHideName = getIntent().getExtras().getString("isHideName");
            isAsked = getIntent().getExtras().getString("isAsked");
            initToolBar(R.string.wenwen_title_replyask);
            etCommonwrite.setHint(R.string.wenwen_hint_replyask);
        } else if (ADDASK.equals(mode)) {
            //追问
            questionId = getIntent().getExtras().getString("questionId");
            answerId = getIntent().getExtras().getString("answerId");
            isHideName = getIntent().getExtras().getString("isHideName");
            isAsked = getIntent().getExtras().getString("isAsked");
            initToolBar(R.string.wenwen_title_qreply_addtoask);
            etCommonwrite.setHint(R.string.wenwen_hint_addtoask);
        } else if (REPLY.equals(mode)) {
            //回复
            questionId = getIntent().getExtras().getString("questionId");
            // Reply mode reads only questionId and isHideName, so answerId and isAsked stay null
            // and are never added to the request.
            isHideName = getIntent().getExtras().getString("isHideName");
            initToolBar(R.string.wenwen_title_qreply_reply);
            etCommonwrite.setHint(R.string.wenwen_hint_reply);
        }
        toolbarRight.setPadding(5, 10, 5, 5);
        toolbarRight.setTextSize(18);
        // setFilters replaces the whole filter array, so maxSize is the limit the field enforces.
        // maxSize is already 200 here because it is set when the instance is created, before
        // initCenter runs.
        etCommonwrite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    }

    /**
     * Also the denominator of the length counter, as in "15/200".
     */
    private int maxSize = 200;

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        initToolBarRight(R.string.train_test_submit3, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: it shows a toast (duration 0 is
                // Toast.LENGTH_SHORT) and nothing is submitted.
                if (etCommonwrite.getText().toString().trim().equals("")) {
                    Toast.makeText(WenwenCommonActivity.this, R.string.clear_text, 0).show();
                } else {
                    // For the three posting modes, the result at this point is RESULT_OK with no
                    // data; a successful post later replaces it with an intent carrying
                    // currentPosition.
                    setResult(RESULT_OK);
                    if (!ADDQUESTION.equals(mode)) {
                        //提交数据
                        replyAskOrAddAskOrReply();
                    } else {
                        // A new question is not posted here: the trimmed text is returned under
                        // the "addquestion" extra and the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("addquestion", etCommonwrite.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        etCommonwrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etCommonwrite.getText().toString();
                // The counter changes only when StringUtil.isString accepts the text, and it shows
                // the untrimmed length over maxSize.
                if (StringUtil.isString(text)) {
                    tvCount.setText(String.format("%s/%s", text.length(), maxSize));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Holds the request in flight. Null means a new request may start; it is reset to null when a
     * request fails or the server rejects it.
     */
    FerrisAsyncTask ferrisAsyncTask;

    private void replyAskOrAddAskOrReply() {
        // The request is built after a delay of refreshTime milliseconds, so the text is read from
        // the box when the Runnable runs, not when submit is tapped.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("questionId", questionId);
                params.put("isHideName", isHideName);
                // answerId and isAsked are sent only for a follow-up or a reply to one;
                // questionId, isHideName and content are sent in every mode.
                if (REPLYASK.equals(mode) || ADDASK.equals(mode)) {
                    params.put("answerId", answerId);
                    params.put("isAsked", isAsked);
                }
                params.put("content", String.valueOf(etCommonwrite.getText().toString().trim()));
                String url = null;
                // Both follow-up modes post to wenwenReplyAnswer. Every other mode that reaches
                // this method posts to wewenAnswerQuestion; a new question never reaches it.
                if (REPLYASK.equals(mode) || ADDASK.equals(mode)) {
                    //回复追问
                    url = RequestUrl.wenwenReplyAnswer;
                } else {
                    url = RequestUrl.wewenAnswerQuestion;
                }
                FerrisTaskListener ferrisTaskListener = new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<WenwenCommonBean>() {
                        }.getType();
                        WenwenCommonBean wenwenCommonBean = gson.fromJson(object.toString(), type);
                        // A result of 1 means success: the activity closes and returns
                        // currentPosition. Any other value shows the server's msg and frees the
                        // slot for another try.
                        if (wenwenCommonBean.getResult() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("currentPosition", currentPosition);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            SystemUtil.showToastShort(WenwenCommonActivity.this, wenwenCommonBean.getMsg());
                            ferrisAsyncTask = null;
                            toolbarRight.setClickable(true);
                            toolbarRight.setEnabled(true);
                        }
                    }

                    @Override
                    public void postError() {
                        ferrisAsyncTask = null;
                        toolbarRight.setClickable(true);
                        toolbarRight.setEnabled(true);
                    }
                };
                RequestVo requestVo = new RequestVo(activity, 1, url, params, ferrisTaskListener);
                // A tap while the previous task is still RUNNING disables the submit button
                // instead of starting a second request. A non-null task in any other state starts
                // nothing.
                if (ferrisAsyncTask == null) {
                    ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                    ferrisAsyncTask.startTask();
                } else if (ferrisAsyncTask != null && ferrisAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    toolbarRight.setClickable(false);
                    toolbarRight.setEnabled(false);
                }

            }
        }, refreshTime);
    }

}
