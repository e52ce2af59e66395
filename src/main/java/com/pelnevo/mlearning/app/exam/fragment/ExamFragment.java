/*
 * Exam tab screen with four square tiles that open exercises, the wrong-question list, online
 * exams and surveys. onCreateView inflates the layout and reads the screen width first, because
 * initView sizes every tile from that width; initView then sets each tile's size and margins and
 * makes the fragment the click listener for all four. onClick routes by view id to the matching
 * screen, and invisibleDoing hides the fragment through the base class.
 */
package com.pelnevo.mlearning.app.exam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.libray.Fragment.BaseFragment;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exam.activity.ExamActivity;
import com.pelnevo.mlearning.app.exam.activity.SurveryActivity;
import com.pelnevo.mlearning.app.exercise.activity.ExerciseType;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.person.activity.MyWrongActivity;
import com.pelnevo.mlearning.app.utils.DensityUtils;

public class ExamFragment extends BaseFragment implements View.OnClickListener {

    private View view;

    private LinearLayout exam_exer_ll, exam_cuoti_ll, exam_exam_ll, exam_answer_ll;
    private int mScreenWidth, height;
    InternetHandler handlerthread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载考试的页面
        view = inflater.inflate(R.layout.fragment_exam, container, false);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels from the default display; it has to be read before initView, which
        // divides it.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        initView();
        return view;
    }

    private void initView() {
        exam_exer_ll = (LinearLayout) view.findViewById(R.id.exam_exer_ll);
        exam_cuoti_ll = (LinearLayout) view.findViewById(R.id.exam_cuoti_ll);
        exam_exam_ll = (LinearLayout) view.findViewById(R.id.exam_exam_ll);
        exam_answer_ll = (LinearLayout) view.findViewById(R.id.exam_answer_ll);
        // Side of each square tile is half the screen minus dip2px(30); with 15dp left and right
        // margins, two tiles and their margins fill one row. Example: width 1080 with
        // dip2px(30)=90 gives a side of 450, and 45+450+45 twice is 1080.
        height = mScreenWidth / 2 - DensityUtils.dip2px(getActivity(), 30);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(height, height);
        layoutParams1.setMargins(DensityUtils.dip2px(getActivity(), 15), DensityUtils.dip2px(getActivity(), 30), DensityUtils.dip2px(getActivity(), 15), 0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(height, height);
        // The online-exam tile takes the tile side itself as its top margin, so its offset grows
        // with screen width, unlike the fixed 30dp and 20dp top margins of the other three.
        layoutParams2.setMargins(DensityUtils.dip2px(getActivity(), 15), height, DensityUtils.dip2px(getActivity(), 15), 0);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(height, height);
        layoutParams3.setMargins(DensityUtils.dip2px(getActivity(), 15), DensityUtils.dip2px(getActivity(), 20), DensityUtils.dip2px(getActivity(), 15), 0);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(height, height);
        layoutParams4.setMargins(DensityUtils.dip2px(getActivity(), 15), DensityUtils.dip2px(getActivity(), 20), DensityUtils.dip2px(getActivity(), 15), 0);
        exam_exer_ll.setLayoutParams(layoutParams1);
        exam_cuoti_ll.setLayoutParams(layoutParams3);
        exam_exam_ll.setLayoutParams(layoutParams2);
        exam_answer_ll.setLayoutParams(layoutParams4);
        exam_exer_ll.setOnClickListener(this);
        exam_cuoti_ll.setOnClickListener(this);
        exam_exam_ll.setOnClickListener(this);
        exam_answer_ll.setOnClickListener(this);
    }

    @Override
    public void visibleDoing() {

    }

    @Override
    public void invisibleDoing() {
        setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the four tiles falls through every branch and does nothing.
        if (id == R.id.exam_exer_ll) {
            goToExercise();
        } else if (id == R.id.exam_cuoti_ll) {
            Intent intent_wrong = new Intent();
            intent_wrong.setClass(getActivity(), MyWrongActivity.class);
            // Only this screen gets an extra, "type" with value 1; the other three are started
            // with empty intents.
            intent_wrong.putExtra("type", 1);
            startActivity(intent_wrong);
        } else if (id == R.id.exam_exam_ll) {//在线考试
            Intent intent = new Intent();
            intent.setClass(getActivity(), ExamActivity.class);
            startActivity(intent);
        } else if (id == R.id.exam_answer_ll) {//问卷调查
            Intent intent_ask = new Intent();
            intent_ask.setClass(getActivity(), SurveryActivity.class);
            startActivity(intent_ask);
        }
    }

    private void goToExercise() {
        goTo(ExerciseType.class);
    }

}
