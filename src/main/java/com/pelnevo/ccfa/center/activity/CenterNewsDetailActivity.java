/*
 * Shows one message in detail. The toolbar title comes from the comeFrom extra, and initData reads
 * messageId and requests the message detail. The response callback fills the name, send time and
 * content views. A loading dialog covers the request and is dismissed on both success and error.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息详情：按启动时传入的 messageId 读取一条消息，显示标题、发送时间和内容；
 * comeFrom（消息来源，如“考试”）作为页面标题。
 */
public class CenterNewsDetailActivity extends TemplateActivity {

    @BindView(R.id.new_time)
    TextView newTime;
    @BindView(R.id.new_content)
    TextView newContent;
    @BindView(R.id.new_name)
    TextView newName;

    /**
     * Read from the "messageId" extra. It is 0 when the extra is absent, and that 0 is still sent
     * in the request.
     */
    private int messageId;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_news_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        String comeFrom = getIntent().getStringExtra("comeFrom");
        initToolBar(comeFrom != null ? comeFrom : "");
    }

    @Override
    protected void initData() {
        messageId = getIntent().getIntExtra("messageId", 0);
        getData();
    }

    @Override
    protected void initAction() {

    }

    /**
     * 读取消息详情，result 为 1 时把 resultData 中的 name、sendTime、content 显示出来。
     */
    private void getData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Request parameters are strings, so the int id is converted with String.valueOf.
        params.put("messageId", String.valueOf(messageId));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterMessageDetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // Any result other than 1 leaves the views unfilled with no notice. A
                    // malformed response throws inside the try and is only logged.
                    if (obj.getInt("result") == 1) {
                        JSONObject data = obj.getJSONObject("resultData");
                        newName.setText(data.optString("name"));
                        // optLong yields 0 when sendTime is absent, so DateUtil then receives 0.
                        newTime.setText(DateUtil.getDateToString(data.optLong("sendTime")));
                        newContent.setText(data.optString("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the dialog is dismissed even when parsing fails.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
