/*
 * Lets the user write a reply of up to 200 characters and posts it to the URL passed in the
 * intent, together with a comment id and, unless IsCommentListAct is 1, a theme id. initCenter
 * reads the intent extras, caps the input length and warns when the field is full. initAction
 * wires the toolbar submit button and a live character counter. Submitting builds a parameter map
 * in addComment and runs it on a FerrisAsyncTask, whose listener parses the JSON reply; on success
 * a confirmation dialog appears and, once acknowledged, the screen returns RESULT_OK and finishes.
 */
package com.pelnevo.ccfa.thematic;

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
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.NoDoubleUtils;
import com.pelnevo.ccfa.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：主题培训回复界面
 */
public class ThematicWriteActivity extends TemplateActivity {


    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Hard limit on reply length, used both by the input filter and by the counter text.
     */
    private int maxSize = 200;
    private Context context = this;
    private long themeId;
    private long commentId;
    private String url;
    /**
     * When 1, no theme id is read from the intent or sent with the reply; any other value includes
     * it, including the 0 that Bundle.getInt returns when the extra is missing.
     */
    private int IsCommentListAct;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_write;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // The starting intent must carry extras; if getExtras() returns null, every read here
        // throws.
        commentId=getIntent().getExtras().getLong("commentId");
        IsCommentListAct=getIntent().getExtras().getInt("IsCommentListAct");
       if(IsCommentListAct!=1){
           themeId=getIntent().getExtras().getLong("themeId");
       }
        url=getIntent().getExtras().getString("url");
        initToolBar(R.string.train_info_reply);
        toolbarRight.setPadding(5, 10, 5, 5);
        toolbarRight.setTextSize(18);
        // The filter truncates typed or pasted text, so pasting 250 characters leaves 200 in the
        // field.
        etReply.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Because the filter stops growth at 200, this fires once the field is full and
                // again on each later edit made while it stays full.
                if (s.length() >= 200) {
                    Toast.makeText(context, context.getResources().getString(R.string.textMaxLength200), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {
        initToolBarRight(R.string.train_test_submit3,
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content=etReply.getText().toString();
                        // Text that StringUtil.isString rejects is not submitted.
                        if(StringUtil.isString(content)){
                            // Skips the request when NoDoubleUtils reports a repeated tap, so one
                            // press does not post the reply twice.
                            if(!NoDoubleUtils.isDoubleClick()){
                                addComment(content);
                            }
                        }
                    }
                });

        // A second watcher alongside the one added in initCenter; both run on every change.
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etReply.getText().toString();
                if (StringUtil.isString(content)) {
                    // For example, 37 characters show as "37/200"; when StringUtil.isString
                    // rejects the text, the counter keeps its previous value.
                    tvCount.setText(String.format("%s/%s", content.length(), maxSize));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加评论
     * @param content
     */
    private void addComment(String content) {
        Map<String, String> params = new HashMap<>();
        // Matches the check in initCenter, so themeId is sent only when it was read from the
        // intent.
        if(IsCommentListAct!=1){
            params.put("themeId", String.valueOf(themeId));
        }
        params.put("commentId", String.valueOf(commentId));
        params.put("content", String.valueOf(content));
        // Results are handled in the listener passed here; nothing is sent until startTask is
        // called below.
        RequestVo requestVo = new RequestVo(activity, 1,url, params, new FerrisTaskListener() {
            @Override
            public void updata(Object result) {
                try {
                    JSONObject jsStr = new JSONObject(result.toString());
                    int status = jsStr.getInt("status");
                    int resultCode = jsStr.getInt("result");
                    // Both "result" and "status" must be 1 for success; result 1 with any other
                    // status shows nothing.
                    if (resultCode == 1) {
                        if (status == 1) {
                            DialogUtil.showAlert(activity,R.string.train_info_write, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The caller receives RESULT_OK only after the user closes the
                                    // confirmation dialog.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    } else {
                        // The server's msg is inserted into the request_msg format string.
                        String msg = String.format(getResources().getString(R.string.request_msg), jsStr.getString("msg"));
                        DialogUtil.showAlert(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
