/*
 * Runs one player's side of a timed head-to-head quiz inside PKProblemActivity, which must supply
 * the question JSON, the contestant JSON and the pk id before setup reads them. Setup finds the
 * local user by the stored "uid" preference, starts a countdown for the remaining time and a
 * one-second elapsed-time ticker, and shows the first question. getData renders question number
 * start into the WebView and the option list, item clicks collect chosen letters, submit turns
 * them into option ids and posts them, and nextProblem advances start. Handing in the paper (by
 * button or when time runs out) goes through getResult, which opens the result screen at once or
 * waits until opponentSubmit reports the other side finished.
 */
package com.pelnevo.ccfa.pk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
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
import com.pelnevo.ccfa.pk.bean.Options;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.bean.PKUserBean;
import com.pelnevo.ccfa.pk.event.PKProblemEvent;
import com.pelnevo.ccfa.pk.util.ComparatorList;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.exam.view.ExamVideoPlayer;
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

public class FragmentPKInfo extends TemplateFragment {

    private int pkId;

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    @BindView(R.id.tv_face)
    CircularImageView tvFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.wv_title)
    WebView wv_title;
    @BindView(R.id.mlistview)
    ExpandListView mlistview;
    @BindView(R.id.btn_other)
    Button btnOther;
    @BindView(R.id.tv_totaltime)
    TextView tvTotaltime;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.progressbar)
    TextProgressBar progressbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Milliseconds the local user has already spent, taken from the contestant record and clamped
     * to zero.
     */
    private long mPkTime;//当前PK已过时间
    /**
     * Remaining countdown in milliseconds, despite the name; it is handed straight to TimeCount as
     * millisInFuture.
     */
    private long maxSecond;//最大倒计时
    private int pageIndex = 1;
    private PKProblemAdapter pkProblemAdapter;
    /**
     * Shared by reference with pkProblemAdapter, so refilling it and calling notifyDataSetChanged
     * is enough to redraw the options.
     */
    private List<PKProblemBean> dataList = new ArrayList<>();
    /**
     * Chosen letters kept sorted, used only to build display text.
     */
    private List<String> resultList = new ArrayList<>();//选项结果
    /**
     * Chosen letters in click order; submit maps these to option ids.
     */
    private List<String> answerList = new ArrayList<>();//上传选项结果
    private int mode;// 0单选 1 多选
    private String problemTitle = "模拟问题";
    private String question; // 问题
    private List<PKQuestionBean> pkQuestionBeenlist;
    private String userDataList;
    private List<PKUserBean> pkUserBeenlist;

    /**
     * One-based index of the question on screen; end is the question count, and start - 1 indexes
     * pkQuestionBeenlist.
     */
    private int start; //当前请求页面 请求下一页+1
    private int end;//总页数
    private Timer timer = new Timer();
    public boolean isPost = false;
    /**
     * Set once the opponent has handed in; afterwards the opponent button only shows a toast.
     */
    private boolean btnIsSubmit = false;//对手是否交卷
    /**
     * Last question id the opponent reported, -1 until the first progress broadcast.
     */
    private int opponentQuestionId = -1;//对手答题
    private TimeCount timeCount;
    private long curSecond;
    protected OnDataEventLitener onDataEventLitener;
    /**
     * True after our own hand-in came back with isOver 0, so a later opponentSubmit opens the
     * result screen.
     */
    private boolean isWait = false;//是否收到交卷广播
    private MaterialDialog pkdialog;
    private String questionPkid;
    private Timer timerPKTime = new Timer();
    /**
     * Elapsed seconds, seeded from mPkTime / 1000 and incremented by taskPKtime; it is multiplied
     * by 1000 when sent as wasteTime.
     */
    private long pkTime;
    /**
     * Runs on the main thread, so the Timer thread posts messages here instead of touching the
     * view itself.
     */
    Handler mhandlerPKtime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tvTotaltime.setText(getResources().getString(R.string.pk_info_yhs) + getTimeFromInt(pkTime));
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Executes on the Timer's background thread once per second after scheduling in initCenter.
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
    private int minute;
    private int second;
    /**
     * Stays true until the first opponent progress update arrives, and is passed to
     * PKOtherActivity.
     */
    private boolean ispk = true;
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String str = String.format("%ss", maxSecond);
                tvTime.setText(str);
                maxSecond--;
                if (maxSecond == 0) {
                }
            }
            super.handleMessage(msg);
        }
    };
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            mhandler.sendMessage(message);
        }
    };

    public FragmentPKInfo() {
    }

    public void setOnDataEventLitener(OnDataEventLitener dataEventLitener) {
        onDataEventLitener = dataEventLitener;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_pk_problem;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Question text is HTML, possibly with images; JavaScript and zoom let it render and be
        // enlarged inside the small title area.
        wv_title.getSettings().setJavaScriptEnabled(true);
        wv_title.getSettings().setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        wv_title.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        wv_title.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小,缩放至屏幕的大小
        wv_title.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        wv_title.getSettings().setLoadWithOverviewMode(true);
        float systemScaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        wv_title.getSettings().setTextZoom(150);  //文字放大到150%

        // The host must be PKProblemActivity; both strings are JSON arrays parsed below with Gson.
        question = ((PKProblemActivity)getActivity()).getQuestion();
        userDataList = ((PKProblemActivity)getActivity()).getCurrent();
        Log.e("FragmentPKInfo","参赛者："+userDataList+"   问题："+question);
        //参赛人员
        if (!TextUtils.isEmpty(userDataList)) {
            pkUserBeenlist = new Gson().fromJson(userDataList, new TypeToken<List<PKUserBean>>() {
            }.getType());
            if (pkUserBeenlist != null && pkUserBeenlist.size() > 0) {
                for (int i = 0; i < pkUserBeenlist.size(); i++) {
                    // The uid preference must hold an integer string, since Integer.valueOf throws
                    // on an empty or non-numeric value.
                    if (pkUserBeenlist.get(i).getUserId() == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
                        mPkTime = pkUserBeenlist.get(i).getPkTime();
                        if (mPkTime < 0)
                            mPkTime = 0;
                            // Only the zero clamp sits under the if; this subtraction runs for the
                            // matching user in every case. Example: total 300000 ms minus 60000 ms
                            // spent gives a 240000 ms countdown.
                            maxSecond = pkUserBeenlist.get(i).getTotalTime() - mPkTime;
                            Log.e("PK_maxSecond", maxSecond + "=====");
                        timeCount = new TimeCount(maxSecond, 1000);//设置倒计时间：如TimeCount（10000，1000），前者为总时间，后者为间隔时间。
                        timeCount.start();//必须调用的方法，启动倒计时
                        // Converts spent milliseconds to whole seconds, e.g. 65000 becomes 65,
                        // shown as 0:01:05.
                        pkTime = mPkTime / 1000;
                        Log.e("PK_TIME", pkTime+"=====");
                        tvTotaltime.setVisibility(View.VISIBLE);
                        tvTotaltime.setText(getResources().getString(R.string.pk_info_yhs) + getTimeFromInt(pkTime));
                        // Starts the elapsed-time ticker one second from now, firing every second
                        // until the Timer is cancelled.
                        timerPKTime.schedule(taskPKtime, 1000, 1000);

                    }
                }
            }
        }
        //pk问题
        if (!TextUtils.isEmpty(question)) {
            Log.e("fragment+question",""+question);
            pkQuestionBeenlist = new Gson().fromJson(question, new TypeToken<List<PKQuestionBean>>() {
            }.getType());
            // Always opens on the first question; onActivityCreated may move start forward when
            // resuming.
            start = 1;
            end = pkQuestionBeenlist.size();
            tvTotal.setText("" + pkQuestionBeenlist.size());
            progressbar.setMax(end);
            progressbar.setProgress(start);
            // Type 1 is single choice, 2 multiple choice, 3 true/false; any other type leaves mode
            // and the label untouched here.
            int type = pkQuestionBeenlist.get(start - 1).getQuestionType();
            if (type == 1) {
                mode = 0;
                tvType.setText(R.string.pk_info_sdxt);
            } else if (type == 2) {
                mode = 1;
                tvType.setText(R.string.pk_info_mdxt);
            } else if (type == 3) {
                mode = 0;
                tvType.setText(R.string.pk_info_pdt);
            }
        }
        chronometer.setVisibility(View.GONE);
        // This pk id, not the pkId field, is what submit, getResult and the result screen receive.
        questionPkid = ((PKProblemActivity) getActivity()).getPkId();
        bindUserData();
    }

    /**
     * Fills the header with the local user's name, win rate and avatar, the avatar loaded from
     * MyConfig.photoUrl plus "/" plus the photo path.
     */
    private void bindUserData() {
        //参赛者数据
        if (pkUserBeenlist != null && pkUserBeenlist.size() > 0) {
            for (int i = 0; i < pkUserBeenlist.size(); i++) {
                if (pkUserBeenlist.get(i).getUserId() == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
                    tvName.setText(""+pkUserBeenlist.get(i).getUserName());
                    tvWin.setText(pkUserBeenlist.get(i).getWinningGrate() + "%");
                    Glide.with(activity).load(MyConfig.photoUrl + "/" + pkUserBeenlist.get(i).getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(tvFace);

                }
            }
        }
    }
    /**
     * 广播
     */
    // 我方已经答到第几题, 对方也答到多少题
    public void opponentData(int id, int curretQuestionId) {
        //id不等于我方id时才是对手的答题进度
        if (id != Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
            // Only progress from the other contestant is stored, because the local uid is filtered
            // out above.
            opponentQuestionId = curretQuestionId;

            ispk = false;
            // Broadcast with action "other" so an open opponent view can update its progress mark.
            Intent mIntent = new Intent("other");
            mIntent.putExtra("opponentQuestionId", opponentQuestionId);
            getActivity().sendBroadcast(mIntent);
        }
    }
    // 对手已经提交试卷做题
    public void opponentSubmit(int id) {
        if (id != Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
            // Recorded even when we are still answering, so the opponent button switches to a
            // toast.
            btnIsSubmit = true;
            // Only when our own hand-in already came back unfinished do we leave here; otherwise
            // our own getResult call handles the result screen.
            if (isWait) {
                try {

                    // Pauses the calling thread for two seconds before moving to the result
                    // screen.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, PKResultActivity.class);
                intent.putExtra("pkid", questionPkid);
                intent.putExtra("isLock","0");
                startActivity(intent);
                activity.finish();
            }

        }
    }


    @Override
    protected void initData() {
        // The adapter reads dataList directly, so it must exist before getData fills the list.
        pkProblemAdapter = new PKProblemAdapter(activity, dataList);
        mlistview.setAdapter(pkProblemAdapter);
        // getData renders from pkQuestionBeenlist and start; if the list is still null it only
        // clears the options and loads the default title.
        getData();

        // Built once and shown by getResult while waiting for the opponent: the positive button
        // leaves the screen, the negative button only dismisses and keeps waiting.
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
                        activity.finish();

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                    }
                });
        pkdialog = wiatBuilder.build();
    }

    /**
     * pk信息下的方法都可以在这个生命周期方法里调 ：因为在pk信息这个生命周期里面。pk问题的activity里面的getextra等方法都可以调得了
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Resumes an interrupted match: finds the question the local user last answered and moves
        // to the one after it. Example with 5 questions: a match at j = 1 sets start 2, and
        // nextProblem shows question 3. A match at j = 4 sets start 5, which equals the size, so
        // start drops to 4 and nextProblem shows question 5 again and fires the last-question
        // event.
        if (pkUserBeenlist != null && pkUserBeenlist.size() > 0) {
            for (int i = 0; i < pkUserBeenlist.size(); i++) {
                if (pkUserBeenlist.get(i).getUserId() == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
                    if (pkUserBeenlist.get(i).getCurretQuestionId() != 0) {
                        for (int j = 0; j < pkQuestionBeenlist.size(); j++) {
                            if (pkUserBeenlist.get(i).getCurretQuestionId() == pkQuestionBeenlist.get(j).getQuestionId()) {
                                start = j + 1;
                                if (start == pkQuestionBeenlist.size()) {
                                    start = j;
                                }
                                nextProblem();
                            }
                        }
                    }
                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the fragment goes away would leak its window, so it is
        // dismissed first.
        if (pkdialog != null) {
            if (pkdialog.isShowing()) {
                pkdialog.dismiss();
            }
        }
        // Cancelling both timers stops ticks that would otherwise keep updating views after
        // destroy.
        if (timerPKTime != null)
            timerPKTime.cancel();
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void initAction() {
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the opponent has handed in there is nothing to watch, so only a toast is
                // shown.
                if (btnIsSubmit) {
                    Toast.makeText(activity, getResources().getString(R.string.pk_opponent_complete), Toast.LENGTH_SHORT).show();
                } else {
                    String name = "";
                    String win = "";
                    String photo = "";
                    if (!TextUtils.isEmpty(userDataList)) {
                        // Re-parses the contestant list into a local copy; the last entry whose id
                        // differs from the local uid is taken as the opponent.
                        List<PKUserBean> pkUserBeenlist = new Gson().fromJson(userDataList, new TypeToken<List<PKUserBean>>() {

                        }.getType());
                        for (int i = 0; i < pkUserBeenlist.size(); i++) {
                            if (pkUserBeenlist.get(i).getUserId() != Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
                                name = pkUserBeenlist.get(i).getUserName();
                                win = pkUserBeenlist.get(i).getWinningGrate() + "%";
                                photo = pkUserBeenlist.get(i).getPhoto();
                            }
                        }
                    }

                    Intent intent = new Intent(activity, PKOtherActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("win", win);
                    intent.putExtra("photo", photo);
                    intent.putExtra("question", question);
                    intent.putExtra("opponentQuestionId", opponentQuestionId);
                    intent.putExtra("ispk", ispk);
                    startActivity(intent);
                }
            }
        });
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pkProblemBean is the same object as dataList.get(position), so after the toggle
                // below its isChecked already holds the new state.
                PKProblemBean pkProblemBean = dataList.get(position);
                //单选
                if (mode == 0) {

                    // In single-choice mode every earlier selection is cleared first, leaving at
                    // most one checked option and one letter in each list.
                    resultList.clear();
                    answerList.clear();
                    for (PKProblemBean pkbean : dataList) {
                        pkbean.setChecked(false);
                    }
                }
                dataList.get(position).setChecked(!dataList.get(position).isChecked());
                // 最后更新适配器
                pkProblemAdapter.notifyDataSetChanged();
                if (pkProblemBean.isChecked()) {
                    // The letter comes from SystemUtil.ItemNos by list position; submit later maps
                    // letters A to G back to option positions 0 to 6.
                    resultList.add(SystemUtil.ItemNos[position]);
                    answerList.add(SystemUtil.ItemNos[position]);
                } else {
                    // remove(Object) drops the matching letter, since the lists hold Strings
                    // rather than indexes.
                    resultList.remove(SystemUtil.ItemNos[position]);
                    answerList.remove(SystemUtil.ItemNos[position]);
                }
                // Replaced by ComparatorList.sort's result; answerList is not sorted and keeps
                // click order.
                resultList = ComparatorList.sort(resultList);
                String content = String.format("%s、%s (%s)", start, problemTitle, StringUtil.listToString(resultList));
            }
        });
    }

    public void getData() {
        // Every question starts with no selections and curSecond reset.
        resultList.clear();
        answerList.clear();
        dataList.clear();
        curSecond = 0;
        if (pkQuestionBeenlist != null && pkQuestionBeenlist.size() > 0) {
            problemTitle = pkQuestionBeenlist.get   (start - 1).getQuestionContent();
            // True/false questions get two fixed options, correct at position 0 and wrong at
            // position 1, which submit sends as "0" and "1".
            if (pkQuestionBeenlist.get(start - 1).getQuestionType() == 3) {
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_correct)));
                dataList.add(new PKProblemBean(getResources().getString(R.string.pk_info_error)));
            } else {
                if (pkQuestionBeenlist.get(start - 1).getOptions() != null && pkQuestionBeenlist.get(start - 1).getOptions().size() > 0) {
                    for (int i = 0; i < pkQuestionBeenlist.get(start - 1).getOptions().size(); i++) {
                        dataList.add(new PKProblemBean(pkQuestionBeenlist.get(start - 1).getOptions().get(i).getOptionContent()));
                    }
                }
            }
        }
        //webview 加载替换路径，有的是static,有的是static/
        if (problemTitle.indexOf("/server/static") != -1) {
            // replaceAll treats its first argument as a regex. "/server/static/img/a.png" becomes
            // photoUrl + "img/a.png"; "/server/static" without a trailing slash passes the check
            // but is not replaced.
            problemTitle  = problemTitle.replaceAll("/server/static/", MyConfig.photoUrl);
        }
        //视频在webview 内无法播放，需要单独加载，而且里面包含embed
        if (problemTitle.indexOf("<embed") > -1 && problemTitle.lastIndexOf(".mp4\"") > problemTitle.indexOf("<embed")) {
            // The substring runs from the first "<embed" up to the last occurrence of .mp4
            // followed by a quote, which excludes the extension itself. Titles without such an
            // .mp4" after "<embed" are skipped here.
            String tmpChar = problemTitle.substring(problemTitle.indexOf("<embed"), problemTitle.lastIndexOf(".mp4\""));
            //取src="之后到.mp4之前的路径，再补上.mp4
            final String url =  tmpChar.substring(tmpChar.indexOf("src=\"") + "src=\"".length()) + ".mp4";
            // With a title holding <embed src="v/a.mp4"> the url above becomes v/a.mp4, and the
            // title view becomes a link that plays it in ExamVideoPlayer.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExamVideoPlayer.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            });
        }

        // Passing the data through loadDataWithBaseURL with the UTF-8 encoding lets non-ASCII
        // question text display correctly.
        wv_title.loadDataWithBaseURL(null, problemTitle, "text/html", "UTF-8", null);//这种写法可以正确解码

        // The option list was refilled in place, so the adapter must be told to redraw it.
        pkProblemAdapter.notifyDataSetChanged();
    }

    /**
     * 把秒数转化成时分秒
     */
    public String getTimeFromInt(long time) {
        // Zero or negative seconds show as all zeros.
        if (time <= 0) {
            return "00:00:00";
        }
        long tempTime = time;
        // Example: 3725 seconds gives second 5, then 62 minutes gives minute 2 and hour 1,
        // returning "1:02:05"; minutes and seconds are padded to two digits, hours are not.
        long second = time % 60;
        tempTime = tempTime / 60;
        long minute = tempTime % 60;
        tempTime = tempTime / 60;
        long hour = tempTime;
        String sho = "";
        if (minute >= 10) {
            sho += String.valueOf(minute);
        } else {
            sho += "0" + String.valueOf(minute);
        }
        String hou = String.valueOf(hour);
        String seo = "";
        if (second >= 10) {
            seo += String.valueOf(second);
        } else {
            seo += "0" + String.valueOf(second);
        }
        return hou + ":" + sho + ":" + seo;

    }

    public void submitProblem(){
        // Posts the current question's answer only when the host supplied a pk id.
        if (!TextUtils.isEmpty(questionPkid))
            submit(questionPkid);    }

    public void nextProblem() {
        // Advances first, then re-renders only while start is still within the question count.
        start = start + 1;
        if (start <= end) {
            // Unlike initCenter, every type other than 1 or 2 gets the true/false label and
            // single-choice mode here.
            int type = pkQuestionBeenlist.get(start - 1).getQuestionType();
            if (type == 1) {
                mode = 0;
                tvType.setText(R.string.pk_info_sdxt);
            } else if (type == 2) {
                mode = 1;
                tvType.setText(R.string.pk_info_mdxt);
            } else {
                mode = 0;
                tvType.setText(R.string.pk_info_pdt);
            }
            progressbar.setProgress(start);
            getData();
        }
        // Reaching the last question tells the listener with PKProblemEvent(false).
        if (start == end) {
            if (onDataEventLitener != null) {
                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
            }
        } else {
            // Keeps start pinned at the last question. Example with end 5: start 5 becomes 6,
            // nothing renders, 6 is not equal to 5 so no event fires, and start returns to 5.
            if (start > end)
                start = end;

        }
    }

    public void postProblem() {
        // The countdown is stopped only when the paper is handed in; choosing cancel leaves it
        // running.
        new MaterialDialog.Builder(activity)
                .limitIconToDefaultSize()
                .title(R.string.info_title)
                .cancelable(false)
                .content(start == end ? getResources().getString(R.string.pk_info_confirm) : generateCenterSpannableText())
                .positiveText(R.string.pk_info_pkjj)
                .negativeText(R.string.button_cancel)
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The current answer is posted before the paper is handed in, and the host
                        // button stays disabled until onResultFailed re-enables it.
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
                        // Cancelling on the last question still sends the last-question event to
                        // the listener.
                        if (start ==end) {//最后一题时 提交事件
                            if (onDataEventLitener != null)
                                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
                        }

                    }
                })
                .show();
    }

    private SpannableString generateCenterSpannableText() {

        // The span covers characters 3 to 4, or 3 to 5 when the remaining count has two digits
        // (e.g. 12), so it lines up with the number only if the formatted count begins at index 3.
        int length = (end - start) > 9 ? 1 : 0;

        SpannableString s = new SpannableString(String.format(getResources().getString(R.string.pk_info_confirm1), (end - start)));
        s.setSpan(new RelativeSizeSpan(1.5f), 3, 4 + length, 0);
        s.setSpan(new ForegroundColorSpan(Color.RED), 3, 4 + length, 0);
        return s;
    }


    public void submit(String pkid) {
        String optionsId = "";
        try {
            // With option ids 11, 12, 13 and answers [A, C], the loop builds "11,13," and the
            // trailing comma is cut below, giving "11,13"; for true/false, A and B become "0" and
            // "1".
            if (answerList != null && answerList.size() > 0) {
                for (int i = 0; i < answerList.size(); i++) {

                    if ( pkQuestionBeenlist.get(start - 1).getQuestionType() == 3) {// 判断题
                        if (answerList.get(i).equals("A")) {
                            optionsId += "0" + ",";
                        } else if (answerList.get(i).equals("B")) {
                            optionsId += "1" + ",";
                        }
                    }else { // 单选 多选
                        if (answerList.get(i).equals("A")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(0).getOptionId() + ",";
                        } else if (answerList.get(i).equals("B")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(1).getOptionId() + ",";
                        } else if (answerList.get(i).equals("C")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(2).getOptionId() + ",";
                        } else if (answerList.get(i).equals("D")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(3).getOptionId() + ",";
                        } else if (answerList.get(i).equals("E")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(4).getOptionId() + ",";
                        } else if (answerList.get(i).equals("F")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(5).getOptionId() + ",";
                        } else if (answerList.get(i).equals("G")) {
                            optionsId += pkQuestionBeenlist.get(start - 1).getOptions().get(6).getOptionId() + ",";
                        }
                    }



                }
                optionsId = optionsId.substring(0, optionsId.length() - 1);
            }
            // Sent even with no selection, in which case the answer content is an empty string;
            // wasteTime is elapsed seconds times 1000.
            submit_answers(pkid, pkTime*1000 + "", pkQuestionBeenlist.get(start - 1).getQuestionId() + "", optionsId, pkQuestionBeenlist.get(start - 1).getQuestionType() + "");
        } catch (Exception e) {
        }
    }

    private void submit_answers(String pkId, final String time, String questionId, final String content, String qType) {
        // The answer goes as a one-element JSON array built by json_answer.
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("wasteTime", "" + time);
        params.put("answer", json_answer(questionId, content, qType));

        Log.e("PKpostAnswer_params:", "" + params.toString());
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKpostAnswer, params, new FerrisTaskListener() {
            @Override
            public void updata(Object response) {

                try {
                    final JSONObject jsonObject = new JSONObject(response.toString());
                    int flag = jsonObject.getInt("flag");
                    // The server's flag decides the toast: 1 means the answer was right, anything
                    // else wrong.
                    Toast.makeText(activity, flag == 1 ? getResources().getString(R.string.pk_correct) : getResources().getString(R.string.pk_error), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {

                }

            }

            @Override
            public void postError() {

            }

        });
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    private String json_answer(
            String questionId,
            String content,
            String qType) {
        // Example result: [{"questionId":"7","content":"11,13","qType":"2","questionIndex":"3"}],
        // every value a string and questionIndex the one-based start.
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();   //创建一个 JSONObject
        try {
            json.put("questionId", questionId);
            json.put("content", content);
            json.put("qType", qType);
            json.put("questionIndex", "" + start);
        } catch (JSONException e) {
        }
        jsonArray.put(json);
        return jsonArray.toString();
    }

    //做完了 交卷
    private void getResult(String pkId) {
        // Marked before the request is sent, so isPost is true even if the hand-in then fails.
        isPost = true;
        long time = pkTime*1000;
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        Log.e("@@@", "wasteTime" + time);
        params.put("wasteTime", time + "");

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKresult, params, new FerrisTaskListener() {
            @Override
            public void updata(Object response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("交卷结果:PKresult", response.toString());
                    // result 1 is success; isOver then says whether both sides are finished (1) or
                    // the opponent is still answering (0).
                    if (jsonObject.getInt("result") == 1) {

                        int isOver =jsonObject.getInt("isOver");//0没有考完  1已经考完
                        if (isOver == 1){
                            Intent intent = new Intent(activity, PKResultActivity.class);
                            intent.putExtra("pkid", questionPkid);
                            intent.putExtra("isLock","0");
                            startActivity(intent);
                            activity.finish();
                        }else{
                            // Waiting for the opponent: both timers stop and the wait dialog
                            // shows, and opponentSubmit later opens the result screen.
                            isWait = true;
                            chronometer.stop();
                            if (timerPKTime != null)
                                timerPKTime.cancel();
                            if (timeCount != null)
                                timeCount.cancel();
                            pkdialog.show();
                        }
                    } else {
                        // A non-success result, unparsable JSON and a transport error all end in
                        // onResultFailed, which re-enables the host button.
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
        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        task.startTask();
    }

    private void onResultFailed() {
        // Skips the UI work when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            ((PKProblemActivity) getActivity()).setBtnClickable(true);
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down the remaining match time in one-second ticks, showing it as h:mm:ss and opening
     * the time-up dialog at zero.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTime.setText("00:00:00");

            MaterialDialog.Builder pksGraterBuilder = new MaterialDialog.Builder(activity)
                    .limitIconToDefaultSize()
                    .title(R.string.info_title)
                    .content(R.string.pk_info_sjda2)
                    .positiveText(R.string.pk_info_pkjj)
                    .negativeText(R.string.pk_info_lzby)
                    .stackingBehavior(StackingBehavior.ADAPTIVE)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Time is up: posts the current answer and hands in the paper, without
                            // disabling the host button as postProblem does.
                            submitProblem();
                            getResult(questionPkid);
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Declining to hand in locks the option list so no further answers can
                            // be chosen, then tells the listener.
                            mlistview.setEnabled(false);
                            if (onDataEventLitener != null) {
                                onDataEventLitener.onDataEvent(new PKProblemEvent(false));
                            }
                        }
                    });
            MaterialDialog dialog = pksGraterBuilder.build();
            dialog.show();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Remaining milliseconds at this tick; getData resets it to zero on each new question.
            curSecond = millisUntilFinished;
            String str = getTimeFromInt(millisUntilFinished / 1000);
            tvTime.setText(str);
        }
    }

    /**
     * Lets the host react with PKProblemEvent(false) when the last question is reached, when
     * cancel is pressed on the last question, or when the time-up dialog is declined.
     */
    public interface OnDataEventLitener {
        public void onDataEvent(PKProblemEvent event);
    }
}
