/*
 * Shows the user's profile page: the avatar, real name and learning score, a message badge, and a
 * grid of shortcuts that each open another screen. The uid and real name are read from preferences
 * in onCreateView. onViewCreated then finds the views, wires up the grid and requests the score.
 * The score request goes through InternetUtils, and its reply is handled by handlerthread, which
 * writes the score into the header. The avatar and score are fetched again through initData, or
 * when the fragment becomes visible to the user, but only once the views exist.
 */
package com.pelnevo.mlearning.app.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libray.Fragment.BaseFragment;
import com.example.libray.UI.CircularImage;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.activity.CourseCollectActivity;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.message.MessageActivity;
import com.pelnevo.mlearning.app.person.activity.MyDownloadActivity;
import com.pelnevo.mlearning.app.person.activity.MyExamActivity;
import com.pelnevo.mlearning.app.person.activity.MyExerciseActivity;
import com.pelnevo.mlearning.app.person.activity.MyExerciseSettingActivity;
import com.pelnevo.mlearning.app.person.activity.MyQuestionActivity;
import com.pelnevo.mlearning.app.person.activity.MyScoreActivity;
import com.pelnevo.mlearning.app.person.activity.MySurveryActivity;
import com.pelnevo.mlearning.app.person.activity.MyWrongActivity;
import com.pelnevo.mlearning.app.person.activity.PersonActivity;
import com.pelnevo.mlearning.app.person.activity.SettingActivity;
import com.pelnevo.mlearning.app.person.adapter.MyGridAdapter;
import com.pelnevo.mlearning.app.person.bean.ScoreObject;
import com.pelnevo.mlearning.app.util.ui.MyGridView;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import okhttp3.FormBody;

public class PersonFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initView looks up every child view in it, so it must be
     * inflated first.
     */
    private View view;
    /**
     * 帶圖標和文字的grid
     */
    private MyGridView my_grid;
    private CircularImage user_head;
    private TextView username_tv;
    private TextView message_count;
    // 头像url
    private String head;
    private TextView username_score_tv;
    // 用戶id
    private String uid;
    private String Readname;
    // 适配器
    private MyGridAdapter myGridAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, container, false);
        // Missing preferences fall back to an empty string, so uid and the shown name are empty
        // rather than null when nothing is stored.
        uid = PreferenceUtils.getPrefString(getActivity(), "uid", "");
        Readname = PreferenceUtils.getPrefString(getActivity(), "Realname", "");
        return view;
    }

    /**
     * Must run after onCreateView has set view, which is why it is called from onViewCreated.
     */
    private void initView() {
        my_grid = (MyGridView) view.findViewById(R.id.my_grid);
        user_head = (CircularImage) view.findViewById(R.id.user_head);
        username_tv = (TextView) view.findViewById(R.id.username_tv);
        message_count = (TextView) view.findViewById(R.id.message_count);
        // The message badge in the header opens the system messages.
        message_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        username_score_tv = (TextView) view.findViewById(R.id.username_score_tv);
        // The name comes from the value cached in onCreateView and is not read again, so a change
        // only shows once the view is recreated.
        username_tv.setText(Readname);
        myGridAdapter = new MyGridAdapter(getActivity());
        my_grid.setAdapter(myGridAdapter);
        // 监听点击事件
        my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Screens are chosen by grid position, so the order of cells the adapter shows
                // must stay in step with these cases; positions outside 0 to 10 open nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CourseCollectActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent_download = new Intent();
                        intent_download.setClass(getActivity(), MyDownloadActivity.class);
                        startActivity(intent_download);

                        break;
                    case 2:
                        // 成绩
                        Intent intent_score = new Intent();
                        intent_score.setClass(getActivity(), MyScoreActivity.class);
                        startActivity(intent_score);
                        break;
                    case 3:
                        // 练习
                        Intent intent_exer = new Intent();
                        intent_exer.setClass(getActivity(), MyExerciseActivity.class);
                        // Only this entry starts its screen for a result, with request code 2;
                        // every other entry starts its screen without expecting a reply.
                        startActivityForResult(intent_exer, 2);
                        break;
                    case 4:
                        // 考试
                        Intent intent_exam = new Intent();
                        intent_exam.setClass(getActivity(), MyExamActivity.class);
                        startActivity(intent_exam);
                        break;
                    case 5:
                        // 错题
                        Intent intent_wrong = new Intent();
                        intent_wrong.setClass(getActivity(), MyWrongActivity.class);
                        // The extra "type" is set to 0 for the opened screen to read.
                        intent_wrong.putExtra("type", 0);
                        startActivity(intent_wrong);
                        break;
                    case 6:
                        // 我的问卷
                        Intent intent_ask = new Intent();
                        intent_ask.setClass(getActivity(), MySurveryActivity.class);
                        startActivity(intent_ask);
                        break;
                    case 7:
                        // 我的问答
                        Intent intent_my_qa = new Intent();
                        intent_my_qa.setClass(getActivity(), MyQuestionActivity.class);
                        startActivity(intent_my_qa);
                        break;
                    case 8:
                        Intent intent_my_exer_setting = new Intent();
                        intent_my_exer_setting.setClass(getActivity(), MyExerciseSettingActivity.class);
                        startActivity(intent_my_exer_setting);
                        break;

                    case 9:
                        // 我的信息
                        Intent intent_person = new Intent();
                        intent_person.setClass(getActivity(), PersonActivity.class);
                        startActivity(intent_person);
                        break;
                    case 10:
                        // 设置
                        Intent intent_setting = new Intent();
                        intent_setting.setClass(getActivity(), SettingActivity.class);
                        startActivity(intent_setting);
                        break;


                }

            }
        });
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
        // The views are found before getScore runs, so the score view already exists when the
        // reply is handled.
        initView();
        getScore();
    }

    /**
     * Does nothing until initView has run, which is checked through user_head; after that it
     * reloads the photo URL from preferences and fetches the score again.
     */
    public void initData(Context context) {
        if (user_head != null) {
            head = PreferenceUtils.getPrefString(context, "Photo", "");
            // The default avatar is shown while the image loads; an empty stored URL is passed to
            // Glide as is.
            Glide.with(context).load(head).placeholder(R.drawable.my_user_default_avatar).crossFade().into(user_head);
            getScore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && user_head != null) {
            Log.e("@@@", "相当于Fragment的onResume");
            head = PreferenceUtils.getPrefString(getActivity(), "Photo", "");
            Glide.with(getActivity()).load(head).placeholder(R.drawable.my_user_default_avatar).crossFade().into(user_head);
            getScore();
        }
    }

    /**
     * Created along with the fragment, so it already exists when getScore first passes it to
     * InternetUtils.
     */
    InternetHandler handlerthread = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 获取分数
                case 1:
                    ScoreObject result = (ScoreObject) msg.obj;
                    // Skips the update if the score view has not been found yet.
                    if (username_score_tv != null) {
                        // The unit text is read from the score view's own resources.
                        username_score_tv.setText(result.getUserLearnScore()
                                + username_score_tv.getResources().getString(R.string.fen));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Public so that initData and setUserVisibleHint can refresh the score; nothing is returned
     * here, and the reply is handled in handlerthread's case 1.
     */
    public void getScore() {

        // Asks for the first page of ten records for this uid; only the user's total learning
        // score is read from the reply.
        FormBody.Builder body = new FormBody.Builder().add("uid", uid)
                .add("pageSize", "10")
                .add("pageIndex", "1");
        InternetUtils.getMyScore("GetAllLearnScores", handlerthread, body);

    }

}
