/*
 * Pager adapter that builds one SurveyExamView page for each SurveyOfExam in the inherited list.
 */
package com.pelnevo.mlearning.app.survey.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnevo.mlearning.app.bean.surveyBean.SurveyOfExam;
import com.pelnevo.mlearning.app.exam.adapter.ExamAdapterBase;
import com.pelnevo.mlearning.app.survey.view.SurveyExamView;

public class SurveyDetailAdapter extends ExamAdapterBase<SurveyOfExam> {

    public SurveyDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Inserts the object returned by the page's getContext() at child index 0, and returns that
     * same object as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SurveyExamView chFragment = new SurveyExamView(context,
                list.get(position));
        container.addView(chFragment.getContext(), 0);
        return chFragment.getContext();
    }
}
