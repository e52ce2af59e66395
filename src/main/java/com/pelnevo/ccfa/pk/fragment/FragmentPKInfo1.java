/*
 * Runs one player's side of a timed head-to-head quiz. It reads the question list, the player and
 * the opponent as JSON from PKProblemActivity, shows one question at a time with tappable options,
 * and posts each answer and then a result request to the server. initCenter sets everything up and
 * ends with nextProblem(), which advances the 1-based position start and rebuilds the question
 * view and its options. Two clocks run side by side: a CountDownTimer for the time left, and a
 * java.util.Timer that counts elapsed seconds into pkTime, which every request sends as
 * milliseconds. Opponent progress arrives through opponentData and opponentSubmit, which relay it
 * by broadcast or close the match once this player is waiting.
 */
package com.pelnevo.ccfa.pk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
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
import com.pelnevo.ccfa.pk.activity.PKOtherActivity;
import com.pelnevo.ccfa.pk.activity.PKProblemActivity;
import com.pelnevo.ccfa.pk.activity.PKResultActivity;
import com.pelnevo.ccfa.pk.adapter.PKProblemAdapter;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.bean.PKUserBean;
import com.pelnevo.ccfa.pk.event.PKProblemEvent;
import com.pelnevo.ccfa.pk.util.ComparatorList;
import com.pelnevo.ccfa.pk.util.PkInfoUtils;
import com.pelnevo.ccfa.pk.view.PkQContent;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose layout holds the player card, a countdown label, an elapsed-time label, a
 * progress bar over the question count and a container that is emptied and refilled for each
 * question.
 */
public class FragmentPKInfo1 extends TemplateFragment {

    @BindView(R.id.btn_other)
    Button btnOther;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_face)
    CircularImageView tvFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_totaltime)
    TextView tvTotaltime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.progressbar)
    TextProgressBar progressbar;
    @BindView(R.id.pk_question_list)
    LinearLayout mPkQuestionList;

    private int minute;
    private int second;
    /**
     * Countdown over the time left in the match, created in initCenter and cancelled on submit, on
     * a waiting result and in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Milliseconds left at the last countdown tick; getData resets it to 0 for each new question.
     */
    private long curSecond;
    private PKUserBean currentBean;
    /**
     * Match id read from the activity as a string and sent as pkId with every answer and result
     * request.
     */
    private String questionPkid;

    private String question;
    private int pkId;
    /**
     * After nextProblem runs, this is the 1-based position of the shown question, so the question
     * itself is pkQuestionBeenlist.get(start - 1).
     */
    private int start;
    /**
     * Number of questions; nextProblem never leaves start above it.
     */
    private int end;
    private String currentData;
    private String partnerData;

    private List<PKQuestionBean>  pkQuestionBeenlist; //问题的list
    private PKProblemAdapter pkProblemAdapter;

    /**
     * 0 means tapping an option clears the others first; 1 lets taps add to the selection.
     */
    private int mode=0;
    private int pageIndex = 1;
    private ListView mListView;
    private List<PKProblemBean> dataList = new ArrayList<>();
    /**
     * Selected option labels, re-sorted after each tap; used only for display text.
     */
    private List<String> resultList = new ArrayList<>();
    /**
     * Selected option labels in tap order; submit() turns these into option ids.
     */
    private List<String> answerList = new ArrayList<>();

    /**
     * Replaced by the current question's content in getData.
     */
    private String problemTitle = "模拟问题";

    private Timer timer=new Timer();
    /**
     * Milliseconds left when the fragment was set up: (totalTime - pkTime) * 1000.
     */
    private long maxSecond;
    /**
     * Seconds the server says this player has already spent, clamped to at least 0.
     */
    private long mPkTime;
    /**
     * Set once the opponent has submitted, either from the partner JSON at setup or from
     * opponentSubmit; blocks the opponent screen button.
     */
    private boolean btnIsSubmit = false;
    private PKUserBean partnerBean;
    /**
     * Question id the opponent is on, or -1 until it is known from the partner JSON or
     * opponentData.
     */
    private int opponentQuestionId=-1;
    /**
     * Elapsed seconds, starting from mPkTime and increased once per second by taskPKtime.
     */
    private long pkTime;

    /**
     * Created on the thread that builds the fragment, so it runs the label update on that thread's
     * looper while the timer thread only sends messages; any exception during the update is
     * ignored.
     */
    Handler mhandlerPKtime=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                try {
                    tvTotaltime.setText(activity.getResources().getString(R.string.pk_info_yhs)+getTimeFromInt(pkTime));
                }catch (Exception e){

                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set when the server accepted this player's result but the match is not over, so the
     * opponent's submit can end it.
     */
    private boolean isWait = false;
    /**
     * Runs on the timer thread every second after a one-second delay; it only increments pkTime
     * and hands the redraw to mhandlerPKtime.
     */
    TimerTask taskPKtime=new TimerTask() {
        @Override
        public void run() {
            pkTime++;
            Message message = new Message();
            message.what =1;
            mhandlerPKtime.sendMessage(message);
        }
    };
    private Timer timerPKTime=new Timer();
    /**
     * Dialog built in initData and shown while this player waits for the opponent to finish.
     */
    private MaterialDialog wiatDialog;
    /**
     * Cleared once the opponent reports a question, and passed to PKOtherActivity.
     */
    private boolean ispk=true;
    /**
     * 倒计时
     */
    Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                String str=String.format("%ss",maxSecond);
                tvTime.setText(str);
                maxSecond--;
                if(maxSecond==0){

                }
            }
            super.handleMessage(msg);
        }
    };
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what =1;
            mhandler.sendMessage(message);
        }
    };
    /**
     * Set when the result request is sent.
     */
    public boolean isPost = false;


    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_pk_problem1;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every step below runs inside one try block, so an exception at any point stops the rest
        // of the setup without any message.
        try {
            question = ((PKProblemActivity)getActivity()).getQuestion();
            currentData = ((PKProblemActivity)getActivity()).getCurrent();
            partnerData = ((PKProblemActivity)getActivity()).getPartner();
            Log.e("FragmentPKInfo","参赛者："+ currentData+"   问题："+ question);
            if(!TextUtils.isEmpty(currentData)){//个人问题的时间
                currentBean = new Gson().fromJson(currentData,new TypeToken<PKUserBean>(){}.getType());
                // 当前PK时间
                mPkTime=currentBean.getPkTime();
                if(mPkTime<0)mPkTime=0;
                //剩余PK时间（毫秒）
                maxSecond= (currentBean.getTotalTime()-mPkTime)*1000;

                Log.e("PK_maxSecond",maxSecond+"=====");
                timeCount = new TimeCount(maxSecond,1000);
                timeCount.start();

                //当前PK时间
                pkTime=mPkTime;
                Log.e("PK_TIME",pkTime+"=====");
                tvTotaltime.setVisibility(View.VISIBLE);
                tvTotaltime.setText(getResources().getString(R.string.pk_info_yhs)+getTimeFromInt(pkTime));
                // Elapsed time resumes from the server value: the label shows pkTime now and the
                // timer adds one second from one second on.
                timerPKTime.schedule(taskPKtime,1000,1000);
            }
            if(!TextUtils.isEmpty(question)){
                Log.e("fragment+question",""+question);
                pkQuestionBeenlist = new Gson().fromJson(question,new TypeToken<List<PKQuestionBean>>(){}.getType());
                start = 0;
                end = pkQuestionBeenlist.size();

                // 如果断了找到某一个值

                if(pkQuestionBeenlist!=null&&pkQuestionBeenlist.size()>0){
                    // Resumes a match: start becomes the index of the player's current question,
                    // and the nextProblem() call at the end turns that into the 1-based position
                    // of that same question.
                    for (int i = 0; i < pkQuestionBeenlist.size(); i++) {

                        if(pkQuestionBeenlist.get(i).getQuestionId()==currentBean.getCurretQuestionId()){
                            start=i;
                            break;
                        }
                    }
                }
                // The progress bar runs from 0 to the question count, and start is its first
                // progress value.
                tvTotal.setText(""+pkQuestionBeenlist.size());
                progressbar.setMax(end);
                progressbar.setProgress(start);
                // Content has to be normalised before any question view is built from it.
                dealQuestionContent();
                setContentAndProblem();
            }
            chronometer.setVisibility(View.GONE);
            questionPkid=((PKProblemActivity)getActivity()).getPkId();
            bindUserData();
            if(!TextUtils.isEmpty(partnerData)){
                partnerBean = new Gson().fromJson(partnerData,new TypeToken<PKUserBean>(){}.getType());
                if(partnerBean.isSubmit()==1){
                    btnIsSubmit =true;
                }
                // The opponent's position at setup; opponentData replaces it later.
                opponentQuestionId = partnerBean.getCurretQuestionId();
            }
            // Moves start from the found index to its 1-based position and draws that question.
            nextProblem();  //  记载好数据了

        }catch (Exception e){

        }
    }

    /**
     *  实现设置问题和问题内容题的
     */
    private void setContentAndProblem(){
        try {
            // Clears the previous question before adding the new content view and then the option
            // list below it, in that order.
            mPkQuestionList.removeAllViews();
            dealQuestionModel(pkQuestionBeenlist.get(start - 1));
            setQuestionContent(pkQuestionBeenlist.get(start-1));
            setProblemList();       //科目数据
        }catch (Exception e){

        }

    }

    /**
     *  科目是多选或者单选
     * @param pkQuestionBean 当前科目
     */
    private void dealQuestionModel(PKQuestionBean pkQuestionBean) {
        // Type 2 is multiple choice. Mode 1 keeps earlier selections when another option is
        // tapped. Mode 0 keeps a single selection. Set for each question.
        if(pkQuestionBean.getQuestionType()==2){           //多选题
            mode=1;
        }else {
            mode=0;
        }
    }


    /**
     * 设置 问题的list
     */
    private void setProblemList() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        //不可滚动的 listview
        mListView = new ExpandListView(getActivity());

        mPkQuestionList.addView(mListView,layoutParams);
        pkProblemAdapter = new PKProblemAdapter(activity, dataList);
        mListView.setAdapter(pkProblemAdapter);
        // The adapter has to exist before getData, because getData ends by notifying it.
        getData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PKProblemBean pkProblemBean = dataList.get(i);
                // Single choice: all flags and both label lists are cleared first. Tapping an
                // option that is already checked therefore clears it and then toggles it back on,
                // so it stays selected.
                if(mode==0){        //单选
                    resultList.clear();
                    answerList.clear();
                    for (PKProblemBean pkbean : dataList) {
                        pkbean.setChecked(false);
                    }
                }
                pkProblemBean.setChecked(!pkProblemBean.isChecked());
                pkProblemAdapter.notifyDataSetChanged();
                if (pkProblemBean.isChecked()) {
                    // The label at the tapped row's index goes into both lists; submit() later
                    // matches labels "A" to "G" back to options by position.
                    resultList.add(SystemUtil.ItemNos[i]);
                    answerList.add(SystemUtil.ItemNos[i]);
                } else {
                    resultList.remove(SystemUtil.ItemNos[i]);
                    answerList.remove(SystemUtil.ItemNos[i]);
                }
                // resultList is replaced by the list that ComparatorList.sort returns, while
                // answerList keeps tap order.
                resultList = ComparatorList.sort(resultList);

                String.format("%s、%s (%s)",start, problemTitle, StringUtil.listToString(resultList));

            }
        });


    }

    /***
     * 处理问题内容
     */
    private void dealQuestionContent(){
        // Adds a leading "<p>" to any content that lacks one, before PkInfoUtils processes the
        // whole list in place.
        for(PKQuestionBean pkQuestionBean : pkQuestionBeenlist){
            String questionContent = pkQuestionBean.getQuestionContent();
            if(!questionContent.startsWith("<p>")){
                pkQuestionBean.setQuestionContent("<p>"+ questionContent);
            }
        }
        PkInfoUtils pkInfoUtils = new PkInfoUtils(pkQuestionBeenlist,getActivity());
        pkInfoUtils.dealData();
    }

    private void setQuestionContent(PKQuestionBean pkQuestionBean){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        // Builds the content view from the question bean and adds it to the container with 5-pixel
        // margins.
        PkQContent pkQContent = new PkQContent(getActivity(),pkQuestionBean);

        mPkQuestionList.addView(pkQContent.getQuestionView(),layoutParams);
    }

    private void bindUserData() {
        // Fills the player card: name, win rate with a percent sign, and a photo loaded from
        // MyConfig.photoUrl plus "/" plus the photo name, with a placeholder until it loads.
        tvName.setText("" + currentBean.getUserName());
        tvWin.setText(currentBean.getWinningGrate() + "%");
        Glide.with(activity)
                .load(MyConfig.photoUrl + "/" + currentBean.getPhoto())
                .asBitmap()
                .placeholder(R.mipmap.user_moren)
                .centerCrop()
                .into(tvFace);
    }


    /**
     * Ignores reports about this player. For the opponent, it stores the question id and
     * broadcasts it with action "other". The "uid" preference must parse as an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    public void opponentData(int userId,int questionId){
        if(userId != Integer.valueOf(PreferenceUtils.getPrefString(activity,"uid",""))){
            opponentQuestionId = questionId;
            ispk = false;
            Intent mIntent = new Intent("other");
            mIntent.putExtra("opponentQuestionId", opponentQuestionId);
            getActivity().sendBroadcast(mIntent);
        }
    }

    /**
     * Marks the opponent as finished. If this player has already submitted and is waiting, it
     * broadcasts "end" with the match id, pauses the calling thread for two seconds, then opens
     * the result screen and closes this one.
     */
    public void opponentSubmit(int userId){
        if(userId != Integer.valueOf(PreferenceUtils.getPrefString(activity,"uid",""))) {

            btnIsSubmit = true;
            if (isWait) {
                Intent mIntent = new Intent("end");
                mIntent.putExtra("questionPkid", questionPkid);
                getActivity().sendBroadcast(mIntent);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, PKResultActivity.class);
                intent.putExtra("pkid", questionPkid);
                intent.putExtra("isLock", "0");
                intent.setAction(PKProblemActivity.finishAction);
                startActivity(intent);
                // The finish action is sent both on the result intent and as its own broadcast,
                // and then this activity finishes.
                getActivity().sendBroadcast(new Intent(PKProblemActivity.finishAction));
                getActivity().finish();
            }
        }
    }

    @Override
    protected void initData() {
        // Built once here and shown only by getResult while waiting: leaving broadcasts the finish
        // action and closes the screen, and waiting only dismisses the dialog so that
        // opponentSubmit can end the match later.
        MaterialDialog.Builder wiatBuilder = new MaterialDialog.Builder(activity)
                .limitIconToDefaultSize()
                .title("")
                .content(getResources().getString(R.string.pk_have_in_hand))
                .positiveText(getResources().getString(R.string.pk_leave))
                .negativeText(getResources().getString(R.string.pk_wait_end))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(PKProblemActivity.finishAction);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        wiatDialog = wiatBuilder.build();
    }


    public void setOnDataEventLitener(
            OnDataEventLitener onDataEventLitener) {
        this.onDataEventLitener = onDataEventLitener;
    }

    protected OnDataEventLitener onDataEventLitener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(wiatDialog!=null&&wiatDialog.isShowing()){
            wiatDialog.dismiss();
        }
        if(timerPKTime!=null){
            timerPKTime.cancel();
        }
        if(timeCount!=null){
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initAction() {
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the opponent has submitted, only a toast is shown; otherwise the opponent's
                // card data, the question JSON, their position, ispk, the elapsed seconds and
                // maxSecond go to PKOtherActivity.
                if(btnIsSubmit){
                    Toast.makeText(activity,getResources().getString(R.string.pk_opponent_complete),Toast.LENGTH_SHORT).show();
                }
                else {
                    String name ="";
                    String win ="";
                    String photo ="";
                    // partnerBean is parsed only when partnerData is non-empty, so with no partner
                    // the name, rate and photo stay empty strings.
                    if(!TextUtils.isEmpty(partnerData)){
                        name = partnerBean.getUserName();
                        win = partnerBean.getWinningGrate()+"%";
                        photo = partnerBean.getPhoto();
                    }
                    Intent intent = new Intent(activity,PKOtherActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("win",win);
                    intent.putExtra("photo",photo);
                    intent.putExtra("question",question);
                    intent.putExtra("opponentQuestionId",opponentQuestionId);
                    intent.putExtra("ispk",ispk);
                    intent.putExtra("pkTime",pkTime);
                    intent.putExtra("maxSecond",maxSecond);
                    startActivity(intent);
                }
            }
        });
    }

    public void setPkId(int pkId){
        this.pkId=pkId;
    }

    /**
     * Rebuilds the option rows for the question at start - 1. True/false questions (type 3) get
     * two fixed rows, while the others get one row per option in server order, or none if options
     * are null or empty.
     */
    public void getData(){
        resultList.clear();
        answerList.clear();
        dataList.clear();
        curSecond=0;
        if(pkQuestionBeenlist!=null&&pkQuestionBeenlist.size()>0){
            problemTitle = pkQuestionBeenlist.get(start-1).getQuestionContent();

            if(pkQuestionBeenlist.get(start-1).getQuestionType()==3){       //判断题
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_correct)));
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_error)));

            }else {
                if(pkQuestionBeenlist.get(start-1).getOptions()!=null&&pkQuestionBeenlist.get(start-1).getOptions().size()>0){
                    for (int i = 0; i < pkQuestionBeenlist.get(start-1).getOptions().size(); i++) 	{        //放问题进去
                        dataList.add(new PKProblemBean(pkQuestionBeenlist.get(start-1).getOptions().get(i).getOptionContent()));
                    }
                }
            }
        }
        pkProblemAdapter.notifyDataSetChanged();
    }

    // 秒数转 00:00:00
    public String getTimeFromInt(long time){
        String s=null;
        if(time<=0){
            s="00:00:00";
        }else {
            long hour=0;
            long secondnd=time;
            long million=time;

            million=secondnd%60;
            secondnd=secondnd/60;
            String f=null;
            hour = secondnd/60;
            secondnd = secondnd%60;
            if(secondnd>=10){
                f=String.valueOf(secondnd);
            }else{
                f="0"+String.valueOf(secondnd);
            }
            String h=String.valueOf(hour);
            s= h+":"+f+":"+(million >= 10 ? String.valueOf(million) : "0"+String.valueOf(million));
        }
        return s;
    }



    /**
     *       提交问题的话数据
     */
    public void submitProblem() {
        if (!TextUtils.isEmpty(questionPkid)) {     //传入问题的PKid
            submit(questionPkid);
        }
    }

    /**
     *   下一条数据的话
     */
    public void nextProblem(){
        start++;
        setContentAndProblem();
        if(start<=end){
            progressbar.setProgress(start);
            // getData runs a second time here after setContentAndProblem has already filled the
            // options; both runs build the same rows.
            getData();
        }
        if (start == end) {
            if (onDataEventLitener != null) {
                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
            }
        } else if (start > end){
            start = end;
        }
    }

    /**
     *   post问题
     */
    public void postProblem(){
        new MaterialDialog.Builder(activity)
                .limitIconToDefaultSize()
                .title(R.string.info_title)
                .cancelable(false)
                .content((start == end ? getResources().getString(R.string.pk_info_confirm) : generateCenterSpannableText()))
                .positiveText(R.string.pk_info_pkjj)
                .negativeText(R.string.button_cancel)
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        timeCount.cancel();
                        submitProblem();
                        ((PKProblemActivity) getActivity()).setBtnClickable(false);
                        getResult(questionPkid);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Cancelling on the last question sends the last-question event again.
                        if (start == end) {
                            if (onDataEventLitener != null) {
                                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
                            }
                        }
                    }
                })
                .show();
    }

    private SpannableString generateCenterSpannableText() {
        if((end-start)>9){
        }

        // The count passed in is end - start: at question 7 of 10 it is 3, the questions after the
        // current one.
        SpannableString s = new SpannableString(String.format(getResources().getString(R.string.pk_info_confirm1),(end-start)));

        return s;
    }

    /**
     * 传入问题的id
     * @param pkid 问题的PkId
     */
    public void submit(String pkid){
        String optionsId = "";
        try {
            if(answerList!=null&&answerList.size()>0){
                for (int i = 0; i < answerList.size(); i++) {
                    if(pkQuestionBeenlist.get(start-1).getQuestionType()==3){       //是判断问题
                        if(answerList.get(i).equals("A")){
                            optionsId += 0+",";
                        }else if(answerList.get(i).equals("B")){
                            optionsId +=1+",";
                        }
                    }else {
                        if(answerList.get(i).equals("A")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(0).getOptionId()+",";
                        }else if(answerList.get(i).equals("B")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(1).getOptionId()+",";
                        }else if(answerList.get(i).equals("C")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(2).getOptionId()+",";
                        }else if(answerList.get(i).equals("D")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(3).getOptionId()+",";
                        }else if(answerList.get(i).equals("E")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(4).getOptionId()+",";
                        }else if(answerList.get(i).equals("F")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(5).getOptionId()+",";
                        }else if(answerList.get(i).equals("G")){
                            optionsId += pkQuestionBeenlist.get(start-1).getOptions().get(6).getOptionId()+",";
                        }
                    }
                }

                optionsId = optionsId.substring(0, optionsId.length()-1);
            }

            // Time is sent in milliseconds, and ids and type are sent as strings.
            submit_answers(pkid,pkTime*1000+"", pkQuestionBeenlist.get(start-1).getQuestionId()+"", optionsId,
                    pkQuestionBeenlist.get(start-1).getQuestionType()+"" );
        }catch (Exception e){

        }

    }

    /**
     * Posts one answer. The reply's flag of 1 shows the correct toast and any other flag shows the
     * error toast. A parse error or a failed request shows nothing.
     */
    private void submit_answers( String pkid, String wasteTime, String questionId, String content, String qType) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId",pkid);
        params.put("wasteTime",wasteTime+"");
        Log.e("@@@","q"+questionId+"c:"+content+"qt:"+qType);
        params.put("answer",json_answer(questionId, content, qType));
        Log.e("PKpostAnswer_params:",""+params.toString());
        RequestVo requestVo = new RequestVo(activity, 1,RequestUrl.PKpostAnswer,params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int flag = jsonObject.getInt("flag");
                    Toast.makeText(activity,flag==1 ? getResources().getString(R.string.pk_correct) : getResources().getString(R.string.pk_error),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
            }

            @Override
            public void postError() {

            }
        });

        FerrisAsyncTask mTask = new FerrisAsyncTask(requestVo);
        mTask.startTask();
    }

    /**
     * Wraps a single answer in a one-element JSON array. questionIndex is the 1-based position
     * start.
     */
    private String json_answer(String questionId, String content, String qType){
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("questionId", questionId);
            json.put("content", content);
            json.put("qType", qType);
            json.put("questionIndex", ""+start+"");//答的是第几道题
        } catch (JSONException e) {
        }
        jsonArray.put(json);

        return jsonArray.toString();
    }

    /**
     * Asks the server for the match result with the elapsed time in milliseconds. With result 1
     * and isOver 1 it opens the result screen. With result 1 and any other isOver it stops both
     * clocks and waits in the dialog. Any other result, an unparsable reply or a failed request
     * goes to onResultFailed.
     */
    private void getResult(String pkid) {
        isPost = true;
        Map<String, String> params = new HashMap<>();
        long wasteTime=pkTime*1000;
        params.put("pkId", pkid);

        Log.e("@@@","wasteTime"+wasteTime);
        params.put("wasteTime",wasteTime+""); //花费时间
        RequestVo requestVo = new RequestVo(activity, 1,RequestUrl.PKresult,params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    Log.e("交卷结果:PKresult",object.toString());
                    int result = jsonObject.getInt("result");
                    if(result==1){
                        int isOver = jsonObject.getInt("isOver");
                        if(isOver==1){//结束
                            Intent intent = new Intent(activity,PKResultActivity.class);
                            intent.putExtra("pkid", questionPkid);
                            intent.putExtra("isLock","0");
                            intent.setAction(PKProblemActivity.finishAction);
                            startActivity(intent);
                            // The finish action also goes out as a broadcast of its own, so that
                            // the listeners close the PK screens.
                            getActivity().sendBroadcast(new Intent(PKProblemActivity.finishAction));
                            getActivity().finish();
                        }else {
                            // isWait lets a later opponentSubmit finish the match. A cancelled
                            // java.util.Timer cannot be scheduled again, so elapsed time stays
                            // frozen from here.
                            isWait = true;
                            chronometer.stop();
                            if(timerPKTime!=null){
                                timerPKTime.cancel();
                            }
                            if(timeCount!=null){
                                timeCount.cancel();
                            }
                            wiatDialog.show();

                        }
                    } else {
                        onResultFailed();
                    }

                } catch (JSONException e) {
                    onResultFailed();
                }
            }
            @Override
            public void postError() {
                onResultFailed();
            }
        });

        FerrisAsyncTask mTask = new FerrisAsyncTask(requestVo);
        mTask.startTask();
    }

    /**
     * Re-enables the activity's button so the player can try again. Nothing happens if the
     * fragment is no longer attached.
     */
    private void onResultFailed() {
        if (getActivity() != null) {
            ((PKProblemActivity) getActivity()).setBtnClickable(true);
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives PKProblemEvent(false) when the last question is reached, when its confirmation is
     * cancelled, or when the player stays after time runs out.
     */
    public interface OnDataEventLitener {
        public void onDataEvent(PKProblemEvent event);
    }

    /**
     * Counts down the remaining match time, shown as H:MM:SS, and on expiry offers to hand in or
     * to stay.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束
            tvTime.setText("00:00:00");
            new MaterialDialog.Builder(activity)
                    .limitIconToDefaultSize()
                    .title(R.string.info_title)
                    .content(R.string.pk_info_sjda2)
                    .positiveText(R.string.pk_info_pkjj)
                    .negativeText(R.string.pk_info_lzby)
                    .stackingBehavior(StackingBehavior.ADAPTIVE)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Handing in after time runs out posts the current answer and requests
                            // the result, without the button change that postProblem makes.
                            submitProblem();
                            getResult(questionPkid);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Staying locks the option list so that no more answers can be chosen.
                            mListView.setEnabled(false);
                            if (onDataEventLitener != null) {
                                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
                            }
                        }
                    })
                    .show();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds shown: 479999 ms remaining gives 479 s, shown as "0:07:59".
            curSecond=millisUntilFinished;
            String str = getTimeFromInt(millisUntilFinished/1000);
            tvTime.setText(str);
        }
    }

}
