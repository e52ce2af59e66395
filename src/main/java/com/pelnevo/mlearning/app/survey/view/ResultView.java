/*
 * Lists the collected answers for one survey question in a ListView. The adapter is chosen once,
 * in initView, from the question's type. Single- and multiple-choice questions list
 * getQuestionAnswer through ResultAdapter. Subjective questions list getOtherAnsers through
 * ResultSubjectAdapter. setDataOnView then asks that adapter to refresh its rows.
 */
package com.pelnevo.mlearning.app.survey.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultItem;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.exam.view.AnswerBase;
import com.pelnevo.mlearning.app.survey.adapter.ResultAdapter;
import com.pelnevo.mlearning.app.survey.adapter.ResultSubjectAdapter;

public class ResultView<T extends SurveyResultItem> extends AnswerBase<T> {
    private ListView listView;
    private BaseAdapter adapter;

    public ResultView(Context context, T examPaperList,
                      boolean answerEnable) {
        super(context, examPaperList, answerEnable);
        initView();
    }

    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.survey_result_view_layout, null);
        listView = (ListView) AnswerView.findViewById(R.id.result_list_view);
        listView.setAdapter(getAdapter());
        setDataOnView();
    }

    private ListAdapter getAdapter() {
        // The type is resolved by ExamAnswerUtil for question index 0 of examPaper, with the type
        // parsed from getqType passed in as the second argument.
        ExamType type = ExamAnswerUtil.getUtil().setExamPaper(examPaper)
                .getType(0,
                        ExamType.getType(examPaper.getqType()));
        // When no type resolves, no adapter is built and the list is given null.
        if (type == null)
            return null;
        // A type not listed here leaves the adapter field unchanged, so the method returns
        // whatever the field already holds.
        switch (type) {
            case SINGLE_CHOOSE:
            case MULTI_CHOOSE:
                adapter = new ResultAdapter(context, examPaper.getQuestionAnswer());
                break;
            case SUBJECTIVE:
                adapter = new ResultSubjectAdapter(context,
                        examPaper.getOtherAnsers());
                break;
        }
        return adapter;
    }

    @Override
    public void setDataOnView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void statusChange(QStatus status) {

    }

}
