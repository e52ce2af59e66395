/*
 * Pager adapter that builds one SurveyResultExamView per SurveyResultItem and passes each page the
 * isOpen flag current at creation time.
 */
package com.pelnevo.mlearning.app.survey.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultItem;
import com.pelnevo.mlearning.app.exam.adapter.ExamAdapterBase;
import com.pelnevo.mlearning.app.survey.view.SurveyResultExamView;

public class SurveyResultAdapter extends ExamAdapterBase<SurveyResultItem> {
    private boolean isOpen = false;

    public SurveyResultAdapter(Context context) {
        super(context);
    }

    /**
     * isOpen is read only in instantiateItem, so a change affects pages created after this call,
     * not pages already built.
     */
    public void setOpen(boolean b) {
        isOpen = b;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SurveyResultExamView chFragment = new SurveyResultExamView(context,
                list.get(position), isOpen);
        container.addView(chFragment.getContext(), 0);
        return chFragment.getContext();
    }
}
