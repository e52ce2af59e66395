/*
 * Lets the user write either a comment on a training (mode 0) or a reply to a comment (mode 1) and
 * post it. initCenter reads trainingId, mode and, for replies, commentId from the launching
 * Intent, and caps input at maxSize characters. initAction wires a debounced submit button and a
 * live character counter. submit sends the text to the add or reply endpoint, and the screen
 * closes once the user dismisses the success dialog.
 */
package com.pelnevo.ccfa.train.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评论／课程回复
 */

public class TrainWriteActivity extends TemplateActivity {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private int mode;//0 评论 1 回复
    /**
     * Sets both the LengthFilter cap and the counter's denominator, as in "57/200".
     */
    private int maxSize = 200;
    private int trainingId;
    private int commnetId;

    private Context context = this;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_write;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Expects the Intent to carry extras; trainingId and mode read as 0 when their keys are
        // missing, so a launch without mode opens comment mode.
        trainingId = getIntent().getExtras().getInt("trainingId");
        mode = getIntent().getExtras().getInt("mode");
        if (mode == 1) {
            // Read only for replies; in comment mode commnetId stays 0 and is still sent as
            // commentId "0".
            commnetId = getIntent().getExtras().getInt("commentId");
        }
        initToolBar(mode == 0 ? R.string.train_info_send : R.string.train_info_reply);
        toolbarRight.setPadding(5,10,5,5);
        toolbarRight.setTextSize(18);
        etReply.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)}); //设置允许输入的字符数
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Because the LengthFilter keeps the text at most 200 characters long, this toast
                // appears when an edit leaves it exactly at the limit.
                if (s.length() >= 200) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.textMaxLength200),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void submit() {
        String content = etReply.getText().toString();
        // Nothing is sent unless StringUtil.isString accepts the text.
        if (StringUtil.isString(content)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("trainingId", String.valueOf(trainingId));
            params.put("commentId", String.valueOf(commnetId));
            params.put("content", String.valueOf(content));


            // mode selects the endpoint: 0 posts to trainingcommentadd and any other value to
            // trainingcommentreply; both receive the same three parameters.
            RequestVo requestVo = new RequestVo(activity, 1,
                    mode == 0 ? RequestUrl.trainingcommentadd : RequestUrl.trainingcommentreply,
                    params, new FerrisTaskListener() {
                @Override
                public void updata(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if (jsonObject.getInt("result") == 1) {
                            // The screen closes only from the dialog's button callback, so the
                            // user sees the confirmation first.
                            DialogUtil.showAlert(activity, R.string.train_info_write, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                        } else {
                            //出错弹框
                            String content = String.format(getResources().getString(R.string.request_msg),
                                    jsonObject.getString("msg"));
                            // Any result other than 1 shows the server's msg inserted into
                            // request_msg. A reply that is not valid JSON is only logged, and
                            // postError shows nothing.
                            DialogUtil.showAlert(activity, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void postError() {

                }
            });
            FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
            task.startTask();
        }

    }


    // 防重时间，1s内的点击。
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at 0 means the first tap always passes, since the current time in milliseconds is
     * far larger than 1000.
     */
    private long lastClickTime = 0;

    @Override
    protected void initAction() {
        initToolBarRight(R.string.train_test_submit3, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: after an accepted tap at 5000 ms, a tap at 5600 (gap 600) is ignored
                // and a tap at 6100 (gap 1100) submits. Only accepted taps move lastClickTime, so
                // the window counts from the last submit.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    submit();
                }
            }
        });

        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etReply.getText().toString();
                if (StringUtil.isString(text)) {
                    // Shows used/max, e.g. "57/200"; the counter changes only when
                    // StringUtil.isString accepts the text.
                    tvCount.setText(String.format("%s/%s", text.length(), maxSize));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
