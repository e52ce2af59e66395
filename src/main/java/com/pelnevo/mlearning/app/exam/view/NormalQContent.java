/*
 * Builds a question's content area as a list. The base constructor picks the layout, then this
 * constructor inflates it and binds a ContentAdapter to the paper's content list. showFork is
 * handed to the adapter unchanged. All setup runs in the constructor, so getQuestionContentView is
 * ready right after construction.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.exam.adapter.ContentAdapter;
import com.pelnevo.mlearning.app.exam.adapter.QContentAdapter;

public class NormalQContent extends QuestionBase implements View.OnClickListener {

    protected ListView tv_question_content;
    private boolean showFork;

    /**
     * 初始化数据
     */
    public NormalQContent(Context context, ExamPaper examPaper, boolean showFork) {
        super(context, examPaper);
        // showFork has to be assigned before initView, because setView passes it to the adapter.
        this.showFork = showFork;
        initView();
    }

    @Override
    public void setResLayout() {
        // Called from the base constructor, before this class's own fields are assigned, so it
        // only sets the base field.
        resLayout = R.layout.exam_question_normal;
    }

    @Override
    public void initView() {
        questionView = inflater.inflate(resLayout, null);
        tv_question_content = (ListView) questionView.findViewById(R.id.tv_question_content);
        setView();
    }

    public TextView setView() {
        // A new adapter is built on every call, so calling it again rebinds the list from the
        // paper's current content.
        QContentAdapter adapter = new ContentAdapter(context, examPaper, showFork);
        adapter.setList(examPaper.getContentList());
        tv_question_content.setAdapter(adapter);
        return null;
    }

    private String chageContent(String content) {
        if (content.contains("/upload")) {
            content = content.replaceAll("/upload", "/upload");
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void getPostion() {
    }

}
