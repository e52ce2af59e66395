/*
 * Shows the opponent's side of a question match. The launching intent supplies the opponent's
 * name, win text and photo file name, the question list as JSON, the elapsed seconds and a
 * countdown length, and initData turns these into header views, a progress bar and the question
 * panel. bindQuestionData rebuilds that panel for the question picked from an opponent question
 * id, both at start and whenever an "other" broadcast arrives. Elapsed time ticks on a
 * java.util.Timer thread that hands each tick to a main-thread Handler, while a CountDownTimer
 * shows the time left; onDestroy stops both and unregisters the receiver.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.common.component.TextProgressBar;
import com.pelnevo.ccfa.pk.adapter.PKProblemAdapter;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.util.PkInfoUtils;
import com.pelnevo.ccfa.pk.view.PkQContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PKOtherActivity extends TemplateActivity {

    @BindView(R.id.tv_totalOther)
    TextView tvTotal;
    @BindView(R.id.tv_face)
    CircularImageView tvFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id._win)
    TextView tvWin;
    @BindView(R.id.progressbar)
    TextProgressBar progressbar;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;
    @BindView(R.id.btn_my)
    Button btn_my;
    /**
     * Choices of the question on screen. This one list object is shared with each adapter built in
     * setProblemList and refilled by bindQuestionData, so it is cleared in place rather than
     * replaced.
     */
    private List<PKProblemBean> dataList = new ArrayList<>();
    private ListView mListView;
    private PKProblemAdapter pkProblemAdapter;
    /**
     * Questions parsed from the "question" extra. It stays null when that extra is empty, and
     * bindQuestionData then does nothing.
     */
    private List<PKQuestionBean> pkQuestionBeanlist;
    private String problemTitle = "";
    /**
     * Elapsed match time in seconds, seeded from the "pkTime" extra and incremented once per
     * second by taskPKtime.
     */
    private long pkTime;
    /**
     * Countdown length from the "maxSecond" extra, passed to TimeCount as its total in
     * milliseconds.
     */
    private long maxSecond;


    private Timer timerPKTime = new Timer();
    /**
     * Runs on the Timer's background thread, so it only bumps the counter and posts a what=1
     * message instead of touching views.
     */
    TimerTask taskPKtime = new TimerTask() {
        @Override
        public void run() {
            pkTime++;
            Message message = new Message();
            message.what = 1;
            mhandlerPKtime.sendMessage(message);
        }
    };

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity (the main thread), where it rewrites the elapsed-time label.
     */
    Handler mhandlerPKtime = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                tv_pktime.setText(getResources().getString(R.string.pk_info_yhs)+getTimeFromInt(pkTime));

            }
            super.handleMessage(msg);
        }
    };

    @BindView(R.id.pk_other_q_content)
    LinearLayout mPkOtherQContent;
    @BindView(R.id.tv_pktime)
    TextView tv_pktime;
    @BindView(R.id.tv_surplustime)
    TextView tv_surplustime;

    private TimeCount timeCount;


    /**
     * Action "other" rebinds the panel to the id in "opponentQuestionId", which is -1 when absent
     * and then means the first question. Action "end" opens PKResultActivity for "questionPkid"
     * with isLock "0" and closes this screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("other")) {
                int questionid = intent.getIntExtra("opponentQuestionId", -1);
                Log.e("@@@", "other reciever:" + questionid);
                bindQuestionData(questionid);
            } else if (action.equals("end")) {
                String  questionPkid = intent.getStringExtra("questionPkid");
                Intent actintent = new Intent(activity, PKResultActivity.class);
                actintent.putExtra("pkid", questionPkid);
                actintent.putExtra("isLock", "0");
                startActivity(actintent);
                activity.finish();
            }
        }
    };
    /**
     * Taken from the "ispk" extra, default true. In bindQuestionData it chooses between showing
     * the matched question (true) and the one after it (false).
     */
    private boolean ispk=true;


    /**
     * Formats a count of seconds as hours:minutes:seconds, with two-digit minutes and seconds but
     * unpadded hours. For example, 3725 gives minute 62, second 5, hour 1 and minute1 2, so
     * "1:02:05". Zero or negative input returns "00:00:00".
     */
    public String getTimeFromInt(long s) {
        String hour = "00";
        String min = "00";
        String sec = "00";
        String str = "00:00:00";
        if(s > 0){
            long minute = s/60;
            long second = s%60;
            long hour1 = minute/60;
            long minute1 = minute%60;
            if(minute1 >= 10l){
                min = String.valueOf(minute1);
            }else{
                min = "0"+String.valueOf(minute1);
            }
            hour = String.valueOf(hour1);
            if(second >= 10l){
                sec = String.valueOf(second);
            }else{
                sec="0"+String.valueOf(second);
            }
            str = hour+":"+min+":"+sec;
        }
        return str;
    }
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_other;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.pk_info_pkjd);
        // Starts the screen scrolled to the top.
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        mScrollView.smoothScrollTo(0, 10);

    }


    @Override
    protected void initData() {
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();
        btn_my.setText(getResources().getString(R.string.pk_info_wdbs));

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String win = intent.getStringExtra("win");
        String photo = intent.getStringExtra("photo");
        String question = intent.getStringExtra("question");
        pkTime = intent.getLongExtra("pkTime",0);
        maxSecond = intent.getLongExtra("maxSecond", 0);
        // The elapsed counter first fires one second after this call, then every second until
        // onDestroy cancels the Timer.
        timerPKTime.schedule(taskPKtime, 1000, 1000);

        timeCount = new TimeCount(maxSecond,1000);//构造CountDownTimer对象
        timeCount.start();
        ispk= intent.getBooleanExtra("ispk",true);
        int opponentQuestionId = intent.getIntExtra("opponentQuestionId", -1);

        tvName.setText(name + "");
        tvWin.setText(win);

        // The photo URL is MyConfig.photoUrl plus "/" plus the photo extra; the default avatar
        // shows until it loads.
        Glide.with(activity)
                .load(MyConfig.photoUrl + "/" + photo)
                .asBitmap()
                .placeholder(R.mipmap.user_moren)
                .centerCrop()
                .into(tvFace);

        if (!TextUtils.isEmpty(question)) {
            Log.e("fragment+question", "" + question);
            Type type = new TypeToken<List<PKQuestionBean>>() {
            }.getType();
            // The TypeToken keeps the List element type, so Gson builds PKQuestionBean objects
            // rather than generic maps.
            pkQuestionBeanlist = new Gson().fromJson(question, type);
            if (pkQuestionBeanlist != null && pkQuestionBeanlist.size() > 0) {
                tvTotal.setText(pkQuestionBeanlist.size() + "");
                progressbar.setMax(pkQuestionBeanlist.size());
                // Progress starts at 1 out of the question count; bindQuestionData moves it for
                // the opponent's question.
                progressbar.setProgress(1);
                dealQuestionContent();
            }
        }

        // Runs even when no questions were parsed, in which case bindQuestionData returns at once.
        // With the default -1 it shows the first question.
        bindQuestionData(opponentQuestionId);
    }

    /**
     * Replaces the whole panel. Old views are removed, then the question view for index i and a
     * fresh option list are added in that order, so the options sit below the question.
     */
    private void setContentAndProblem(int i) {
        mPkOtherQContent.removeAllViews();
        setQuestionContent(pkQuestionBeanlist.get(i));
        setProblemList();
    }

    private void setProblemList() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        // Each call builds a new ExpandListView and adapter. Both wrap the shared dataList, which
        // the caller fills afterwards.
        mListView = new ExpandListView(this);
        mPkOtherQContent.addView(mListView, layoutParams);
        pkProblemAdapter = new PKProblemAdapter(activity, dataList);
        mListView.setAdapter(pkProblemAdapter);
    }


    private void setQuestionContent(PKQuestionBean pkQuestionBean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        PkQContent pkQContent = new PkQContent(this, pkQuestionBean);
        mPkOtherQContent.addView(pkQContent.getQuestionView(), layoutParams);
    }

    private void dealQuestionContent() {
        // Adds a leading "<p>" to any question text lacking one. The parsed beans are edited in
        // place before PkInfoUtils receives the same list.
        for (PKQuestionBean pkq : pkQuestionBeanlist) {
            String questionContent = pkq.getQuestionContent();
            if (!questionContent.startsWith("<p>")) {
                questionContent = "<p>" + questionContent;
                pkq.setQuestionContent(questionContent);
            }
        }
        PkInfoUtils pkInfoUtils = new PkInfoUtils(pkQuestionBeanlist, this);

        pkInfoUtils.dealData();
    }


    @Override
    protected void initAction() {
        btn_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen.
                finish();
            }
        });

    }

    //绑定数据
    public void bindQuestionData(int questionId) {
        // Picks a question and fills dataList with its choices. An id of -1 means index 0;
        // otherwise the loop finds the question whose id matches and shows it (ispk) or the next
        // one, clamped to the last index. Example: with 5 questions, a match at i=4 and ispk
        // false, p=5, progress becomes 6 and is then reset to 5, and p is clamped to 4.
        if (pkQuestionBeanlist != null) {
            if (pkQuestionBeanlist.size() > 0) {
               // Empties the shared list in place, since the adapter holds this same object.
               dataList.removeAll(dataList);
                if (questionId == -1){
                    setContentAndProblem(0);
                    // Question type 3 gets two fixed choices, the correct and error strings,
                    // instead of its own options.
                    if (pkQuestionBeanlist.get(0).getQuestionType() == 3) {

                        dataList.add(new PKProblemBean(getResources()
                                .getString(R.string.pk_info_correct)));
                        dataList.add(new PKProblemBean(getResources()
                                .getString(R.string.pk_info_error)));
                    } else {
                        if (pkQuestionBeanlist.get(0).getOptions() != null && pkQuestionBeanlist.get(0).getOptions().size() > 0) {
                            for (int i = 0; i < pkQuestionBeanlist.get(0).getOptions().size(); i++) {
                                dataList.add(new PKProblemBean(
                                        pkQuestionBeanlist.get(0).getOptions().get(i).getOptionContent()));
                            }
                        }
                    }
                }
                else {

                    for (int i = 0; i < pkQuestionBeanlist.size(); i++) {
                        if (pkQuestionBeanlist.get(i).getQuestionId() == questionId){
                            int p = i + 1;
                            // When ispk is true, p stays on the matched question and progress is
                            // pinned at 1. Otherwise progress becomes i+2, capped at the list
                            // size.
                            if (ispk){
                                p = i;
                                progressbar.setProgress(1);
                            }else{
                                progressbar.setProgress(p + 1);
                                if (i + 1 == pkQuestionBeanlist.size()) {
                                    progressbar.setProgress(pkQuestionBeanlist.size());
                                }
                            }
                            // Only reachable when the match is the last question and ispk is
                            // false.
                            if (p == pkQuestionBeanlist.size()) {
                                p = p - 1;
                            }
                            setContentAndProblem (p);
                            if(pkQuestionBeanlist.get(p).getQuestionType() == 3){
                                dataList.add(new PKProblemBean(
                                        getResources().getString(R.string.pk_info_correct)));
                                dataList.add(new PKProblemBean(
                                        getResources().getString(R.string.pk_info_error)));
                            }else{
                                if(pkQuestionBeanlist.get(p).getOptions()!=null &&
                                        pkQuestionBeanlist.get(p).getOptions().size()>0){
                                    for(int j = 0; j < pkQuestionBeanlist.get(p).getOptions().size(); j++){
                                        dataList.add(new PKProblemBean(
                                                pkQuestionBeanlist.get(p).getOptions().get(j).getOptionContent()));
                                    }
                                }
                            }
                        }
                    }
                }
                // The adapter here is the one built by the latest setContentAndProblem call.
                pkProblemAdapter.setDataList(dataList);
                pkProblemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers mBroadcastReceiver for the "other" action, which drives bindQuestionData.
     */
    private void registerReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction("other");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        timerPKTime.cancel();
        // Drops tick messages already queued so none rewrites tv_pktime after destruction.
        // Timer.cancel alone only stops future runs.
        mhandlerPKtime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the time left in tv_surplustime at every interval.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_surplustime.setText("00:00:00");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Milliseconds are cut to whole seconds: for example, 90500 becomes 90 and shows
            // "0:01:30".
            String time = getTimeFromInt(millisUntilFinished/1000);
            tv_surplustime.setText(time);
        }
    }
}
