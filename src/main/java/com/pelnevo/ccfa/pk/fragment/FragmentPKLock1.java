/*
 * Displays a live two-player quiz match. getQuestionData asks the server for the match's players
 * and questions. Its response handler fills userBeenlist and questionBeenlist, starts a countdown
 * and an elapsed-time Timer, puts both players on the first question in pkUserIdAndQuestionId, and
 * draws that question with the first player's profile. After that, setProblem records each
 * player's latest question id and triggers setProblemUI through handler, and the other button
 * switches questionUserId between the two players. Timer ticks and setProblem both hand off to a
 * Handler, so views are changed on the handler's thread rather than on the Timer or worker thread.
 */
package com.pelnevo.ccfa.pk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.common.component.TextProgressBar;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.pk.activity.PKLockActivity;
import com.pelnevo.ccfa.pk.activity.PKProblemActivity;
import com.pelnevo.ccfa.pk.activity.PKResultActivity;
import com.pelnevo.ccfa.pk.adapter.PKProblemAdapter;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.bean.PKUserBean;
import com.pelnevo.ccfa.pk.util.PkInfoUtils;
import com.pelnevo.ccfa.pk.view.PkQContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Must be hosted by PKLockActivity, whose key and id are read in initCenter.
 */
public class FragmentPKLock1 extends TemplateFragment {
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_totaltime)
    TextView tvTotaltime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_other)
    Button btnOther;
    @BindView(R.id.tv_face)
    CircularImageView tvFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.progressbar)
    TextProgressBar progressbar;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.pk_question_list)
    LinearLayout mPkQuestionList;

    private String problemTitle = "模拟问题";
    private List<PKProblemBean> dataList = new ArrayList<>();
    private List<PKQuestionBean> questionBeenlist = new ArrayList<PKQuestionBean>();
    private List<PKUserBean> userBeenlist = new ArrayList<PKUserBean>();
    /**
     * Number of questions, set once the response arrives; shown in tvTotal and used as the
     * progress bar maximum.
     */
    private int end;
    /**
     * 1-based position of the question on screen; setContentAndProblem shows questionBeenlist
     * entry start - 1.
     */
    private int start;

    private PKProblemAdapter pkProblemAdapter;
    private int pkId;

    private boolean pkUser1 = false;
    private boolean pkUser2 = false;
    private TimeCount timeCount;
    /**
     * Elapsed match time in seconds: the first player's pkTime in milliseconds divided by 1000,
     * then one more on each Timer tick.
     */
    private long pkTime;
    private int minute;
    private int second;
    private String lockPkKey;
    private String lockPkId;

    //当前用户正在答题（进度）的id
    private int questionUserId;
    //记录pk用户对应的问题 key:pk用户id  value:问题id
    private Map<Integer, Integer> pkUserIdAndQuestionId;
    private ListView mListView;
    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that builds
     * the fragment; message 1 refreshes the elapsed-time text from pkTime.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:   //消息
                    // Any exception while building or setting the text is dropped, so that tick
                    // leaves the text as it was.
                    try {
                        tvTotaltime.setText(activity.getResources().getString(R.string.pk_info_yhs) + getTimeFromInt(pkTime));
                    } catch (Exception e) {

                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Runs on the Timer's own thread, so it only bumps pkTime and posts message 1 instead of
     * touching views itself.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            pkTime++;
            Message message = new Message();
            message.what = 1;
            mhandler.sendMessage(message);
        }
    };
    private Timer timer = new Timer();

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_pk_problem1;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The casts throw ClassCastException if the fragment sits in any activity other than
        // PKLockActivity.
        lockPkKey = ((PKLockActivity) getActivity()).getPkKey();
        lockPkId = ((PKLockActivity) getActivity()).getPkId();
        pkUserIdAndQuestionId = new HashMap<>();
        // Nothing else is drawn until this request's response arrives.
        getQuestionData(lockPkId, lockPkKey);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {



        // Toggles between the first two players; does nothing until userBeenlist has at least two
        // entries.
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userBeenlist.size() < 2) {
                    return;
                }
                // Any current id other than the first player's, including one matching neither
                // player, switches to the first player.
                if (questionUserId == userBeenlist.get(0).getUserId()) {
                    questionUserId = userBeenlist.get(1).getUserId();
                } else {
                    questionUserId = userBeenlist.get(0).getUserId();
                }

                // setProblemUI reads questionUserId, so this shows the question recorded for the
                // newly chosen player.
                bindUserData(questionUserId);
                setProblemUI();
            }
        });
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    /**
     * Opens the result screen with the match id taken from the first player and isLock set to "1",
     * then closes the host activity.
     */
    public void postTestPaper(int userId) {

        Intent intent = new Intent(activity, PKResultActivity.class);
        intent.putExtra("pkid", userBeenlist.get(0).getPkId());
        intent.putExtra("isLock", "1");
        // The finish action is also broadcast on its own intent, so listeners close before this
        // activity finishes.
        intent.setAction(PKProblemActivity.finishAction);
        startActivity(intent);
        getActivity().sendBroadcast(new Intent(PKProblemActivity.finishAction));
        getActivity().finish();
    }


    /**
     * Records that a player has reached questionId and requests a redraw. The first report for
     * each player clears pk1 or pk2, and from then on setProblemUI shows the question after the
     * recorded one. Any userId other than the first player's clears pk2.
     */
    public void setProblem(int userId, int questionId) {

        if (userBeenlist != null && userBeenlist.size() > 0) {
            if (userId == userBeenlist.get(0).getUserId()) {
                pk1 = false;
            } else {
                pk2 = false;
            }
        }
        pkUserIdAndQuestionId.put(userId, questionId);

        // The redraw is posted to handler from a new thread, so setProblemUI runs on handler's
        // thread rather than on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 改变问题UI
     */
    private void setProblemUI(){
        // Finds the index i of the question recorded for questionUserId and shows the next
        // question, clamped to the last one. While that player's pk flag is still true, it shows
        // question i itself with progress 1. Example with 5 questions: recorded index 2 gives
        // position 3, progress 4 and start 4, so index 3 is shown. Recorded index 4 clamps
        // position to 4, giving progress 5.
        if (questionBeenlist != null && questionBeenlist.size() > 0) {
        for (int i = 0; i < questionBeenlist.size(); i++) {
            // The map value is unboxed for this comparison, so questionUserId needs an entry in
            // pkUserIdAndQuestionId.
            if(pkUserIdAndQuestionId.get(questionUserId) == questionBeenlist.get(i).getQuestionId()){


                if (i <= (questionBeenlist.size() - 1)) {
                    int position = i + 1;
                    if(position == questionBeenlist.size()){
                        position = questionBeenlist.size() - 1;
                    }
                    if (pk1 && userBeenlist.get(0).getUserId() == questionUserId) {
                        progressbar.setProgress(1);
                        position = i;
                    } else if (pk2 && userBeenlist.get(1).getUserId() == questionUserId) {
                        progressbar.setProgress(1);
                        position =  i;
                    }else {
                        progressbar.setProgress(position + 1);
                    }

                    start = position + 1;
                    // dataList is emptied before the views are rebuilt and refilled afterwards.
                    // The adapter that setContentAndProblem creates is notified only once the
                    // options are in.
                    dataList.clear();
                    setContentAndProblem();
                    // Type 3 gets two fixed choices from string resources; every other type lists
                    // the question's own options.
                    if (questionBeenlist.get(position).getQuestionType() == 3) {
                        dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_correct)));
                        dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_error)));
                    } else {
                        for (int i2 = 0; i2 < questionBeenlist.get(position).getOptions().size(); i2++) {
                            dataList.add(new PKProblemBean(questionBeenlist.get(position).getOptions().get(i2).getOptionContent()));
                        }
                    }
                    if (dataList != null && dataList.size() > 0) {
                        pkProblemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        }
    }

    /**
     * True until setProblem first reports the matching player; while true, setProblemUI shows that
     * player's recorded question itself with progress 1.
     */
    private boolean pk1 = true;
    private boolean pk2 = true;
    /**
     * Message 1, posted by setProblem, redraws the current player's question.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setProblemUI();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 绑定个人信息
     *
     * @param userId
     */
    public void bindUserData(int userId) {
        // Shows the name, photo and win rate of the player with userId and makes that player
        // current. An id not in the list changes nothing.
        if (userBeenlist != null && userBeenlist.size() > 0) {
            for (int i = 0; i < userBeenlist.size(); i++) {
                if (userBeenlist.get(i).getUserId() == userId) {
                    tvName.setText(userBeenlist.get(i).getUserName());
                    // The photo file name is appended to MyConfig.photoUrl, and the placeholder
                    // shows until Glide has loaded the bitmap.
                    Glide.with(activity).load(MyConfig.photoUrl + "/" + userBeenlist.get(i).getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(tvFace);
                    tvWin.setText(userBeenlist.get(i).getWinningGrate() + "%");
                    questionUserId = userBeenlist.get(i).getUserId();
                }
            }
        }
    }

    /**
     * Prefixes "<p>" to any question content that lacks it, then passes the whole list to
     * PkInfoUtils.dealData. The startsWith check keeps repeated calls from adding the prefix
     * twice.
     */
    private void dealQuestionContent() {

        for (PKQuestionBean bean :
                questionBeenlist) {
            String htmlContent = bean.getQuestionContent();
            if (!htmlContent.startsWith("<p>")) {
                htmlContent = "<p>" + htmlContent;
                bean.setQuestionContent(htmlContent);
            }
        }

        PkInfoUtils utils = new PkInfoUtils<PKQuestionBean>(questionBeenlist, getActivity());
        utils.dealData();
    }

    /**
     * Wraps one question in a PkQContent and appends its view to mPkQuestionList with 5-pixel
     * margins.
     */
    private void setQuestionContent(PKQuestionBean bean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        PkQContent pkQContent = new PkQContent(getActivity(), bean);
        mPkQuestionList.addView(pkQContent.getQuestionView(), layoutParams);
    }

    /**
     * Appends a new ExpandListView below the question and gives it a fresh PKProblemAdapter over
     * dataList, replacing pkProblemAdapter each time.
     */
    private void setProblemList() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        mListView = new ExpandListView(getActivity());
        mPkQuestionList.addView(mListView, layoutParams);
        pkProblemAdapter = new PKProblemAdapter(activity, dataList);
        mListView.setAdapter(pkProblemAdapter);
    }

    /**
     * Clearing mPkQuestionList first leaves exactly one question view and one option list. Entry
     * start - 1 is shown, so start must be between 1 and the question count.
     */
    private void setContentAndProblem() {
        mPkQuestionList.removeAllViews();
        setQuestionContent(questionBeenlist.get(start - 1));
        setProblemList();
    }

    /**
     * 获取问题
     */
    public void getData() {
        // Draws question start for the first time. It normalises the question content, rebuilds
        // the views, then fills dataList and notifies the adapter, in the same order setProblemUI
        // uses. With no questions it only clears dataList.
        dataList.clear();
        if (questionBeenlist != null && questionBeenlist.size() > 0) {
            dealQuestionContent();
            setContentAndProblem();

            if (questionBeenlist.get(start - 1).getQuestionType() == 3) {
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_correct)));
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_error)));
            } else {
                for (int j = 0; j < questionBeenlist.get(start - 1).getOptions().size(); j++) {
                    dataList.add(new PKProblemBean(questionBeenlist.get(start - 1).getOptions().get(j).getOptionContent()));
                }
            }
            if (dataList != null && dataList.size() > 0) {
                pkProblemAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 获取pk问题
     */
    private void getQuestionData(String pkId, String key) {
        // Sends pkId and key to RequestUrl.PKwatching. A result of 1 replaces both lists. Any
        // other result, or either list left empty, shows a toast, broadcasts the finish action and
        // finishes the host activity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkId", pkId);
        params.put("key", key);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKwatching, params,
                new FerrisTaskListener() {

                    @Override
                    public void updata(Object object) {
                        // Parse errors are dropped here; if the lists are still empty afterwards,
                        // the check below closes the screen.
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            Log.e("PKwatching", object.toString());
                            if (obj.getInt("result") == 1) {
                                // The players come from dataList and the questions from
                                // questionList.
                                List<PKUserBean> pkUserBeenlist = new Gson().fromJson(obj.getString("dataList"), new TypeToken<List<PKUserBean>>() {
                                }.getType());
                                List<PKQuestionBean> pkQuestionBeenlist = new Gson().fromJson(obj.getString("questionList"), new TypeToken<List<PKQuestionBean>>() {
                                }.getType());
                                userBeenlist.clear();
                                userBeenlist.addAll(pkUserBeenlist);
                                questionBeenlist.clear();
                                questionBeenlist.addAll(pkQuestionBeenlist);
                            } else {
                                Toast.makeText(activity, getResources().getString(R.string.pk_end_chatroom_close), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setAction(PKProblemActivity.finishAction);
                                getActivity().sendBroadcast(intent);
                                getActivity().finish();
                            }

                        } catch (Exception e) {
                        }
                        if (questionBeenlist == null || questionBeenlist.size() <= 0 || userBeenlist == null || userBeenlist.size() <= 0) {
                            Toast.makeText(activity, getResources().getString(R.string.pk_end_chatroom_close), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction(PKProblemActivity.finishAction);
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                            return;
                        }

                        if (userBeenlist != null && userBeenlist.size() > 0) {
                            // Remaining time in milliseconds is the first player's total time
                            // minus the time already played. Example: 1800000 total and 600000
                            // played give 1200000, a 20-minute countdown ticking each second. A
                            // result of 1000 or less starts no countdown and leaves tvTime
                            // unchanged.
                            recLen = userBeenlist.get(0).getTotalTime() - userBeenlist.get(0).getPkTime();
                            if (recLen > 1000) {
                                timeCount = new TimeCount(recLen, 1000);// 构造CountDownTimer对象
                                timeCount.start();// 开始计时
                            }


                            // Converts played time to seconds for getTimeFromInt; 600000 becomes
                            // 600, shown as "0:10:00".
                            pkTime = userBeenlist.get(0).getPkTime() / 1000;
                            chronometer.setVisibility(View.GONE);
                            tvTotaltime.setVisibility(View.VISIBLE);
                            String timestr = getResources().getString(R.string.pk_info_yhs);
                            tvTotaltime.setText(timestr + getTimeFromInt(pkTime));
                            // The first tick comes after one second and then one every second,
                            // each adding one to pkTime.
                            timer.schedule(task, 1000, 1000);
                        }
                        if (questionBeenlist != null && questionBeenlist.size() > 0) {
                            // Progress starts at question 1 of end.
                            start = 1;
                            end = questionBeenlist.size();
                            tvTotal.setText(end + "");
                            progressbar.setMax(end);
                            progressbar.setProgress(start);
                        }

                        // Both players start on the first question. Index 1 is read, so the
                        // response must list at least two players.
                        pkUserIdAndQuestionId.put(userBeenlist.get(0).getUserId(),
                                questionBeenlist.get(0).getQuestionId());
                        pkUserIdAndQuestionId.put(userBeenlist.get(1).getUserId(),
                                questionBeenlist.get(0).getQuestionId());
                        // The first player is shown first. getData relies on start being set
                        // above, and bindUserData then fills the header.
                        questionUserId = userBeenlist.get(0).getUserId();
                        getData();
                        bindUserData(questionUserId);
                    }

                    @Override
                    public void postError() {

                    }
                });
        new FerrisAsyncTask(requestVo).startTask();
    }

    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown length in milliseconds; the response replaces the 1800000 default before any
     * countdown starts.
     */
    private long recLen = 1800000;

    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Counts down millisInFuture in steps of countDownInterval and writes the remaining time
         * to tvTime.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvTime.setText("00:00:00");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Remaining milliseconds are divided by 1000 because getTimeFromInt takes seconds.
            String text = getTimeFromInt(millisUntilFinished / 1000);
            tvTime.setText(text);
        }
    }

    /**
     * Takes a count of seconds, as both callers pass, and formats it as hours:minutes:seconds.
     * Minutes and seconds are padded to two digits; hours are not. Example: 3725 gives 62 minutes
     * and 5 seconds, then 1 hour and 2 minutes, so "1:02:05". Zero or a negative count gives
     * "00:00:00".
     */
    public String getTimeFromInt(long millisUntilFinished) {
        String text = "";
        String shi;
        String fen;
        if (millisUntilFinished <= 0) {
            text = "00:00:00";
        } else {
            long finu = millisUntilFinished / 60;
            long sec = millisUntilFinished % 60;
            long hour = finu / 60;
            long finu0 = finu % 60;
            String finsec = "";
            if (finu0 >= 10) {
                finsec = String.valueOf(finu0);
            } else {
                finsec = "0" + String.valueOf(finu0);
            }
            shi = String.valueOf(hour);
            fen = finsec;
            String seconds = "";
            if (sec >= 10) {
                seconds = String.valueOf(sec);
            } else {
                seconds = "0" + String.valueOf(sec);
            }
            text = shi + ":" + fen + ":" + seconds;
        }
        return text;
    }

}
