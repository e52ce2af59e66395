/*
 * Displays a news item passed in through intent extras: its HTML content, a title and a time. The
 * content is rendered with the question-rendering classes from the pk package. initData wraps the
 * content in one PKQuestionBean and prefixes "<p>" when it is missing. It then runs
 * PkInfoUtils.dealData, builds a PkQContent view from the processed bean, and adds that view to
 * html_q_content. The back key finishes the activity.
 */
package com.pelnevo.ccfa.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.util.PkInfoUtils;
import com.pelnevo.ccfa.pk.view.PkQContent;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HtmlActivity1 extends TemplateActivity {
    @BindView(R.id.note_detail_title)
    TextView note_detail_title;
    @BindView(R.id.note_detail_time)
    TextView note_detail_time;
    @BindView(R.id.html_q_content)
    LinearLayout mHtml_q_content;

    private String content;

    @Override
    protected int centerLayoutId() {
        return R.layout.html_layout1;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.new_zixun));
    }

    @Override
    protected void initData() {
        // getExtras() must return a bundle, or this line throws. A null "content" fails later, at
        // startsWith.
        content = getIntent().getExtras().getString("content");
        note_detail_title.setText(getIntent().getExtras().getString("newTitle"));
        note_detail_time.setText(getIntent().getExtras().getString("time"));
        Log.e("@@@@", "content:" + content);

        long pk_time = System.currentTimeMillis()
                - PreferenceUtils.getPrefLong(activity, "html_time", System.currentTimeMillis()) - 3000;
        PKQuestionBean questionBean = new PKQuestionBean();
        questionBean.setQuestionContent(content);
        List<PKQuestionBean> qbs = new ArrayList<PKQuestionBean>();
        qbs.add(questionBean);
        // Processing must come before building the view, because PkQContent reads the bean as
        // dealQuestionContent left it.
        dealQuestionContent(qbs);
        setQuestionContent(qbs);

    }

    @Override
    protected void initAction() {

    }

    /**
     * Only the first bean is rendered, so the list must hold at least one.
     */
    private void setQuestionContent(List<PKQuestionBean> qs) {
        LinearLayout.LayoutParams qcContentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        PkQContent mPkQContent = new PkQContent(this, qs.get(0));
        View mPkQContentView = mPkQContent.getQuestionView();
        mPkQContentView.setPadding(10, 5, 5, 5);
        mHtml_q_content.addView(mPkQContentView, qcContentParams);

    }

    private void dealQuestionContent(List<PKQuestionBean> qs) {
        for (PKQuestionBean q : qs) {
            String questionContent = q.getQuestionContent();
            // For example, "Hello" becomes "<p>Hello", while content that already begins with
            // "<p>" is left unchanged.
            if (!questionContent.startsWith("<p>")) {
                q.setQuestionContent("<p>" + questionContent);
            }
        }

        PkInfoUtils pkInfoUtils = new PkInfoUtils(qs, this);
        pkInfoUtils.dealData();
    }

    private void showError() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so true is returned and the activity finishes. Every other key goes to
        // the superclass, and its result is returned.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
