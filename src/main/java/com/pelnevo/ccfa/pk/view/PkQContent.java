/*
 * Builds the display view for one question. The constructor inflates the exam_question_normal
 * layout, finds its ListView and gives it a PkQContentAdapter filled with the question's content
 * list, so that list is read at construction time. getQuestionView returns the inflated root.
 */
package com.pelnevo.ccfa.pk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.pk.adapter.PkQContentAdapter;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;

public class PkQContent {
    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mTv_question_content;
    private PKQuestionBean mPKQuestionBean;
    private View mQuestionView;
    public PkQContent(Context context, PKQuestionBean pkQuestionBean) {
        this.mContext = context;
        this.mPKQuestionBean = pkQuestionBean;
        initView();
    }
  private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the returned view is not attached to any container until the
        // caller adds it.
        mQuestionView = mInflater.inflate(R.layout.exam_question_normal, null);
        mTv_question_content = (ListView) mQuestionView.findViewById(R.id.tv_question_content);
        setView();
    }
    private void setView() {
        PkQContentAdapter pkQContentAdapter = new PkQContentAdapter(mContext,mPKQuestionBean);
        pkQContentAdapter.setList(mPKQuestionBean.getContentList());
        mTv_question_content.setAdapter(pkQContentAdapter);
    }

    public View getQuestionView() {
        return mQuestionView;
    }
}
