/*
 * Shows a multiple-choice question as a list of options. Options found in the saved answer are
 * pre-checked. The adapter calls back to show, hide or echo a free-text field, which holds an
 * extra answer. That field is one TextView, created lazily and added once to the mLlExamMulit
 * container. Tapping it opens a MaterialDialog input, and what is typed is written to the paper's
 * another-answer. In survey-result mode the field can only be echoed, not edited.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.UI.ExamListView;
import com.example.libray.UI.LinearLayoutNoMove;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.exam.adapter.ExamChooseAdapter;

import java.util.List;

import org.json.JSONException;

/**
 * 多选题
 */
public class MultiChoose extends AnswerBase {

    /**
     * 多选网格
     */
    private ExamListView gridView;
    private boolean mIsCheck = false;
    /**
     * Holds the lazily added free-text TextView; initView must run before any callback that adds
     * to it.
     */
    private LinearLayoutNoMove mLlExamMulit;

    /**
     * 是否为问卷结果展示
     */
    private boolean isSurveryResult;

    public MultiChoose(Context context, ExamPaper examPaperList, boolean answerEnable) {
        super(context, examPaperList, answerEnable);
    }

    /**
     * 用于问卷，区分是否需要显示结果
     */
    public MultiChoose(Context context, ExamPaper examPaperList, boolean answerEnable, boolean isSurveryResult) {
        super(context, examPaperList, answerEnable);
        this.isSurveryResult = isSurveryResult;
    }

    /**
     * 捆绑试题答案
     */
    @Override
    public void setDataOnView() {
        // Each option is checked against the saved answer, and a match marks that option as
        // checked before the adapter receives the list.
        List<QuestionAnswer> answerInfos = examPaper.getQuestionAnswer();
        for (int i = 0; i < answerInfos.size(); i++) {

            try {
                // The first entry of the local user answer is a comma-separated list of option
                // ids. For example, "3,5" checks the options whose ids are 3 and 5. It is re-read
                // for every option. If reading fails, only the stack trace is printed and that
                // option stays as it was.
                String[] answer = String.valueOf(examPaper.getLocalUserAnswer().get(0)).split(",");
                for (int j = 0; j < answer.length; j++) {
                    if (answer[j].equals(answerInfos.get(i).getOptionId() + "")) {
                        answerInfos.get(i).setChecked(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is built in multiple mode (false). The three callbacks let it control the
        // free-text field without knowing about it.
        ExamChooseAdapter adapter = new ExamChooseAdapter(context, false, examPaper, this, new ExamChooseAdapter.SingleChooseCallBack() {
            @Override
            public void showEditText() {
                // In survey-result mode, a request to edit is ignored, so no input dialog opens.
                if (!MultiChoose.this.isSurveryResult) {
                    createOrShowEditText();
                }
            }

            @Override
            public void hideEditText() {
                // A null check is needed because hide can be called before any field has been
                // created.
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void echoEditText() {
                showText();
            }
        });
        // Enabling is set before the list is handed over, so options are built with the right
        // clickability.
        adapter.setEnable(answerEnable);
        gridView.setAdapter(adapter);
        adapter.setList(answerInfos);
    }

    private TextView mTextView;

    /**
     * Echo path: it creates the field if needed, or makes it visible, then fills it with the
     * stored answer. Unlike createEditText, it does not open the dialog right away.
     */
    private void showText() {
        if (mTextView == null) {
            mTextView = new TextView(context);
            mTextView.setBackgroundResource(R.drawable.exam_edittext_back);
            mTextView.setTextSize(15.0F);
            mTextView.setLayoutParams(getLayoutParams(3));
            mTextView.setLineSpacing(0, 1.3F);
            // 问卷结果展示时不可编辑
            if (isSurveryResult) {
                mTextView.setClickable(false);
                mTextView.setEnabled(false);
            }
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInput(context, "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            mTextView.setText(input);
                            saveAnswer(input.toString());
                        }
                    }, examPaper.getAnotherAnswer());
                }
            });
            // The field is added only on first creation. Later calls just toggle visibility, so
            // the container never holds two copies.
            mLlExamMulit.addView(mTextView);
        } else {
            mTextView.setVisibility(View.VISIBLE);
        }
        showOtherAnswer();
    }

    /**
     * Edit path: a new field opens the dialog from inside createEditText. An existing field is
     * shown again, and the dialog reopens pre-filled with the current answer.
     */
    private void createOrShowEditText() {
        if (mTextView == null) {
            createEditText();
        } else {
            mTextView.setVisibility(View.VISIBLE);
            showInput(context, "", new MaterialDialog.InputCallback() {
                @Override
                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    mTextView.setText(input);
                    saveAnswer(input.toString());
                }
            }, examPaper.getAnotherAnswer());
        }
    }

    /**
     * If the paper has no stored extra answer, the field keeps whatever text it already had.
     */
    private void showOtherAnswer() {
        if (examPaper.getAnotherAnswer() != null) {
            mTextView.setText(examPaper.getAnotherAnswer());
        }
    }

    /**
     * It builds the field with the same look as showText. It opens the input dialog at once and
     * also on every later tap.
     */
    private void createEditText() {
        mTextView = new TextView(context);
        mTextView.setBackgroundResource(R.drawable.exam_edittext_back);
        mTextView.setTextSize(15.0F);
        mTextView.setLayoutParams(getLayoutParams(3));
        mTextView.setLineSpacing(0, 1.3F);
        showInput(context, "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                mTextView.setText(input);
                saveAnswer(input.toString());
            }
        }, examPaper.getAnotherAnswer());
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInput(context, "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        mTextView.setText(input);
                        saveAnswer(input.toString());
                    }
                }, examPaper.getAnotherAnswer());
            }
        });
        mLlExamMulit.addView(mTextView);
    }

    /**
     * The most recently built dialog; each showInput call replaces it with a new one.
     */
    MaterialDialog show;

    /**
     * msg becomes the dialog body: a String is used as is, and an Integer is read as a string
     * resource id. Anything else leaves the body empty. The input is then pre-filled with
     * anOtherAnswer.
     */
    public void showInput(Context context, Object msg, MaterialDialog.InputCallback inputCallback, String anOtherAnswer) {

        // Nothing is shown when the context is null or its Activity is finishing.
        if (!checkContext(context)) {
            String text = "";

            if (msg instanceof String) {
                text = msg.toString();
            }
            if (msg instanceof Integer) {
                text = context.getResources().getString(Integer.parseInt(msg.toString()));
            }
            show = new MaterialDialog.Builder(context)
                    .title("")
                    .content(text)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .positiveText(context.getResources().getString(R.string.ok))
                    .alwaysCallInputCallback()
                    .input(0, 0, false, inputCallback)
                    .build();
            if (!show.isShowing()) {
                show.show();
            }
            // Pre-filling happens after show(), once the dialog's input field exists.
            show.getInputEditText().setText(anOtherAnswer);
        }
    }

    /**
     * Returns true when no dialog should be shown. && binds tighter than ||, so the finishing
     * check applies only to Activity contexts.
     */
    private static boolean checkContext(Context context) {
        return context == null || context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * The answer is stored on the paper, so it survives the view being rebuilt and is read back by
     * showOtherAnswer.
     */
    private void saveAnswer(String anwser) {
        examPaper.setAnotherAnswer(anwser);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // Both views must be found before setDataOnView, which sets the adapter and may later add
        // the free-text field.
        AnswerView = inflater.inflate(R.layout.exam_mulit_choose, null);
        gridView = (ExamListView) AnswerView.findViewById(R.id.choice_image_gridview);
        mLlExamMulit = (LinearLayoutNoMove) AnswerView.findViewById(R.id.ll_exam_mulit);

        setDataOnView();
    }

    /**
     * Status changes are only passed to the listener; unlike Judge, nothing is sent to the answer
     * utility.
     */
    @Override
    public void statusChange(QStatus status) {
        callBack(status);
    }


}
