/*
 * A confirm button for an exercise question. Whether it starts enabled comes from the paper's
 * sure-enable flag. A tap runs the paper's callback and then disables the button. Because the flag
 * is stored on the paper, a rebuilt button stays disabled.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;

public class RightButton<T extends ExerciseOfExam> extends ExamAnswer<T> {

    TextView sure;

    public RightButton(T examPaper, Context context) {
        super(examPaper, context);
        initView();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.right_button_layout, null);
        sure = (TextView) AnswerView.findViewById(R.id.sure_answer);
        // Reading the flag here means a rebuilt view keeps the state from an earlier tap.
        sure.setEnabled(examPaper.isSureEnable());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no callback, the tap does nothing and the button stays enabled.
                if (examPaper.getCallBack() != null) {
                    examPaper.getCallBack().doSomething();
                    setEnable();
                }
            }
        });
        setDataOnView();
    }

    /**
     * Both the paper flag and the widget are cleared. The flag is what keeps the button disabled
     * when initView runs again.
     */
    private void setEnable() {
        examPaper.setSureEnable(false);
        sure.setEnabled(false);
    }

    /**
     * 捆绑数据
     */
    @Override
    public void setDataOnView() {


    }
}
