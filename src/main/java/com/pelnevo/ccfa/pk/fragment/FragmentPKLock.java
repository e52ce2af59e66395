/*
 * Drives a spectator view of a two-player quiz match. On creation it reads a pk id and key from
 * the hosting PKLockActivity and requests the match's users and questions. Its callback then shows
 * the first question and the first player's profile, and starts a countdown of remaining time and
 * a ticking elapsed-time label. The public setProblem records which question a player has reached
 * and hands a redraw to the main-thread handler, which calls setProblemUI for the player named by
 * questionUserId. postTestPaper marks players as submitted, and once both have submitted it opens
 * the result screen and finishes the host.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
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
import com.pelnevo.ccfa.pk.activity.PKResultActivity;
import com.pelnevo.ccfa.pk.adapter.PKProblemAdapter;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.ccfa.pk.bean.PKUserBean;
import com.pelnevo.mlearning.app.exam.view.ExamVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * PK题目ui查看
 */

public class FragmentPKLock extends TemplateFragment {
    /**
     * Renders each question's HTML content, wrapped in a minimal page by setProblemUI or getData.
     */
    @BindView(R.id.wv_title)
    WebView wv_title;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.mlistview)
    ExpandListView mlistview;
    @BindView(R.id.btn_other)
    Button btnOther;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_face)
    CircularImageView tvFace;
    @BindView(R.id.tv_win)
    TextView tvWin;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    private int pkId;
    private String problemTitle = "模拟问题";
    private PKProblemAdapter pkProblemAdapter;
    /**
     * Option rows shown by the list; it is cleared and refilled in place, so the adapter built in
     * initData keeps seeing the same list instance.
     */
    private List<PKProblemBean> dataList = new ArrayList<PKProblemBean>();

    /**
     * Read from PKLockActivity in initCenter and sent as the pkId and key request parameters.
     */
    private String lockPkId;
    private String lockPkKey;
    /**
     * Ordered questions from the server; a question's index plus one is the position shown on the
     * progress bar.
     */
    private List<PKQuestionBean> questionBeenlist = new ArrayList<PKQuestionBean>();
    /**
     * The players as returned by the server; index 0 is treated as player one and index 1 as
     * player two by postTestPaper, setProblem, setProblemUI and the user-id seeding in the request
     * callback.
     */
    private List<PKUserBean> userBeenlist = new ArrayList<PKUserBean>();

    /**
     * Set true when postTestPaper reports that player one or two submitted; the shown code never
     * resets them, and both must be true before the result screen opens.
     */
    private boolean pkUser1 = false;
    private boolean pkUser2 = false;
    /**
     * User id of the player whose question and profile are currently displayed.
     */
    private int questionUserId;

    private TimeCount timeCount; //计时器
    /**
     * Remaining match time in milliseconds; the default of 1800000 is thirty minutes, replaced by
     * totalTime minus pkTime once data arrives.
     */
    private long recLen = 1800000;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progressbar)
    TextProgressBar progressbar;
    @BindView(R.id.tv_totaltime)
    TextView tvTotaltime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * start is the 1-based position read by getData (start - 1 is the list index) and is set to 1
     * in the request callback; end is the question count.
     */
    private int start;
    private int end;

    /**
     * Elapsed match time in seconds, seeded from the server's millisecond pkTime divided by 1000
     * and increased once per second by task.
     */
    private long pkTime;
    private int second, minute;
    /**
     * Message what == 1 triggers setProblemUI on this handler's looper, so redraws caused by
     * setProblem touch views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setProblemUI();
                    break;
            }
        }
    };
    /**
     * Maps each player's user id to the id of the question last reported for them; both start at
     * the first question.
     */
    private Map<Integer, Integer> pkUserIdAndQuestionId;


    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_pk_problem;
    }


    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // JavaScript, zoom, wide viewport and overview mode let question HTML run scripts and fit
        // the screen; the font size and 200 percent text zoom enlarge the text.
        wv_title.getSettings().setJavaScriptEnabled(true);
        wv_title.getSettings().setSupportZoom(true);
        wv_title.getSettings().setBuiltInZoomControls(true);
        wv_title.getSettings().setUseWideViewPort(true);
        wv_title.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_title.getSettings().setLoadWithOverviewMode(true);
        wv_title.getSettings().setDefaultFontSize(40);
        wv_title.getSettings().setTextZoom(200);

        // Requires the host to be a PKLockActivity; any other host makes this cast throw.
        lockPkKey = ((PKLockActivity) getActivity()).getPkKey();
        lockPkId = ((PKLockActivity) getActivity()).getPkId();

        // Created before the request starts so that the callback and setProblem can write to it.
        pkUserIdAndQuestionId=new HashMap<>();

        // The request runs asynchronously; every view is filled in its callback, not here.
        getQuestionData(lockPkId, lockPkKey);
    }


    @Override
    protected void initData() {
        // The adapter receives dataList itself, which is why later code mutates that list rather
        // than replacing it.
        pkProblemAdapter = new PKProblemAdapter(activity, dataList);
        mlistview.setAdapter(pkProblemAdapter);
    }

    @Override
    protected void initAction() {
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles which of the two players is being watched. It does nothing until
                // getQuestionData has filled userBeenlist with at least two users.
                if (userBeenlist.size() < 2) {
                    return;
                }
                if (questionUserId == userBeenlist.get(0).getUserId()) {
                    questionUserId = userBeenlist.get(1).getUserId();
                } else {
                    questionUserId = userBeenlist.get(0).getUserId();
                }
                bindUserData(questionUserId);

                setProblemUI();

            }
        });

    }


    public void setPkId(int pkId) {
        this.pkId = pkId;

    }

    /**
     * Matches userId against the player list; a match at index 0 sets pkUser1, a match at any
     * other index sets pkUser2, and an unknown id changes nothing.
     */
    public void postTestPaper(int userId) {
        if (userBeenlist != null && userBeenlist.size() > 0) {
            for (int a = 0; a < userBeenlist.size(); a++) {
                if (userId == userBeenlist.get(a).getUserId()) {
                    if (a == 0) {
                        pkUser1 = true;
                    } else {
                        pkUser2 = true;
                    }
                }
            }
        }

        if (pkUser1 && pkUser2) {
            Intent intent = new Intent(activity, PKResultActivity.class);
            // The result screen receives the pk id from the first player record plus an isLock
            // flag of "1".
            intent.putExtra("pkid", userBeenlist.get(0).getPkId());
            intent.putExtra("isLock", "1");
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * True until setProblem first reports for that player; while true, setProblemUI shows the
     * recorded question itself at progress 1 instead of advancing.
     */
    private boolean pk1 = true;
    private boolean pk2 = true;

    /**
     * An id equal to player one's clears pk1, and any other id, known or not, clears pk2; the
     * question is then recorded and a redraw is posted.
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
        // The thread only sends the message; the handler delivers it on its own looper, so
        // setProblemUI runs there whichever thread called setProblem.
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
     * Finds the index a of the watched player's recorded question and shows the next one, b = a +
     * 1, clamped to the last index. For example, with 5 questions, a = 2 shows index 3 at progress
     * 4, and a = 4 stays at index 4 with progress 5. If nothing in the list matches, no view
     * changes.
     */
    private void setProblemUI() {
        if (questionBeenlist != null && questionBeenlist.size() > 0) {
            for (int a = 0; a < questionBeenlist.size(); a++) {
                if (pkUserIdAndQuestionId.get(questionUserId) == questionBeenlist.get(a).getQuestionId()
                        && a <= questionBeenlist.size() - 1) {
                    int b = a + 1;
                    if (b == questionBeenlist.size()) {
                        b = questionBeenlist.size() - 1;
                    }
                    if (pk1 && userBeenlist.get(0).getUserId() == questionUserId) {
                        progressbar.setProgress(1);
                        b = a;
                    } else if (pk2 && userBeenlist.get(1).getUserId() == questionUserId) {
                        progressbar.setProgress(1);
                        b = a;
                    } else {
                        progressbar.setProgress(b + 1);
                    }

                    String questionContent = questionBeenlist.get(b).getQuestionContent();
                    // Rewrites server-relative static paths to the photoUrl prefix so that images
                    // in the HTML resolve.
                    if (questionContent.indexOf("/server/static") != -1) {
                        questionContent = questionContent.replaceAll("/server/static/", MyConfig.photoUrl);
                    }
                    // Takes the text from the first "<embed" up to the last .mp4 quote, then
                    // everything after the first src quote, and appends ".mp4". For example,
                    // <embed src="a/b.mp4"> gives the url a/b.mp4.
                    if (questionContent.indexOf("<embed") > -1
                            && questionContent.lastIndexOf(".mp4\"") > questionContent.indexOf("<embed")) {
                        String str = questionContent.substring(questionContent.indexOf("<embed"), questionContent.lastIndexOf(".mp4\""));
                        final String url = str.substring(str.indexOf("src=\"") + 5) + ".mp4";
                        // The title becomes a visible link that opens ExamVideoPlayer with the
                        // extracted url.
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ExamVideoPlayer.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        });

                    }

                    // Type 1 and type 2 get their own labels; every other value, including 3, gets
                    // the third label.
                    if (questionBeenlist.get(b).getQuestionType() == 1) {
                        tvType.setText(R.string.pk_info_sdxt);
                    } else if (questionBeenlist.get(b).getQuestionType() == 2) {
                        tvType.setText(R.string.pk_info_mdxt);
                    } else {
                        tvType.setText(R.string.pk_info_pdt);
                    }
                    dataList.clear();
                    // Type 3 shows two fixed rows (correct and error) instead of reading the
                    // question's options.
                    if (questionBeenlist.get(b).getQuestionType() == 3) {
                        PKProblemBean pkProblemBean = new PKProblemBean(getResources().getString(R.string.pk_info_correct));
                        dataList.add(pkProblemBean);
                        PKProblemBean pkProblemBean2 = new PKProblemBean(getResources().getString(R.string.pk_info_error));
                        dataList.add(pkProblemBean2);
                    } else {
                        for (int i = 0; i < questionBeenlist.get(b).getOptions().size(); i++) {
                            PKProblemBean pkProblemBean = new PKProblemBean(questionBeenlist.get(b).getOptions().get(i).getOptionContent());
                            dataList.add(pkProblemBean);
                        }
                    }


                    // The adapter is notified only when at least one row was built.
                    if (dataList != null && dataList.size() > 0) {

                        pkProblemAdapter.notifyDataSetChanged();
                    }

                    // Wraps the content in a UTF-8 HTML page and loads it with an empty base URL.
                    StringBuffer sbBuffer = new StringBuffer();
                    sbBuffer.append("<html><head>");
                    sbBuffer.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
                    sbBuffer.append("<title>web</title></head><body>");
                    sbBuffer.append(questionContent);
                    sbBuffer.append("</body></html>");
                    wv_title.loadDataWithBaseURL("", sbBuffer.toString(), "text/html", "utf-8", null);
                }
            }
        }
    }


    /**
     * Shows the matching player's name, photo (photoUrl plus "/" plus the photo path, with a
     * placeholder) and win rate with a percent sign, and makes that player the watched one; an
     * unknown id leaves everything unchanged.
     */
    public void bindUserData(int userId) {
        if (userBeenlist != null && userBeenlist.size() > 0) {
            for (int a = 0; a < userBeenlist.size(); a++) {
                if (userBeenlist.get(a).getUserId() == userId) {
                    tvName.setText(userBeenlist.get(a).getUserName());
                    Glide.with(activity).load(MyConfig.photoUrl + "/" + userBeenlist.get(a).getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(tvFace);
                    tvWin.setText(userBeenlist.get(a).getWinningGrate() + "%");
                    questionUserId = userBeenlist.get(a).getUserId();
                }
            }
        }

    }

    /**
     * Shows the question at index start - 1 with its options for every type, including type 3, and
     * with no video link handling; start must already be at least 1.
     */
    public void getData() {
        dataList.clear();
        if (questionBeenlist != null && questionBeenlist.size() > 0) {
            String questionContent = questionBeenlist.get(start - 1).getQuestionContent();

            if (questionContent.indexOf("/server/static") != -1) {
                questionContent = questionContent.replaceAll("/server/static/", MyConfig.photoUrl);
            }

            if (questionBeenlist.get(start - 1).getQuestionType() == 1) {
                tvType.setText(R.string.pk_info_sdxt);
            } else if (questionBeenlist.get(start - 1).getQuestionType() == 2) {
                tvType.setText(R.string.pk_info_mdxt);
            } else {
                tvType.setText(R.string.pk_info_pdt);
            }
            for (int i = 0; i < questionBeenlist.get(start - 1).getOptions().size(); i++) {
                PKProblemBean pkProblemBean = new PKProblemBean(questionBeenlist.get(start - 1).getOptions().get(i).getOptionContent());
                dataList.add(pkProblemBean);
            }
            if (dataList != null && dataList.size() > 0) {

                pkProblemAdapter.notifyDataSetChanged();
            }

            StringBuffer sbBuffer = new StringBuffer();
            sbBuffer.append("<html><head>");
            sbBuffer.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
            sbBuffer.append("<title>web</title></head><body>");
            sbBuffer.append(questionContent);
            sbBuffer.append("</body></html>");
            wv_title.loadDataWithBaseURL("", sbBuffer.toString(), "text/html", "utf-8", null);

        }
    }

    // 获取问题列表
    private void getQuestionData(String pkId, String pkKey) {
        // Posts pkId and key to the PKwatching endpoint. On success, the callback replaces both
        // lists in place, starts the timers, sets the progress range, seeds both players at the
        // first question and draws player one's view.
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        params.put("key", pkKey);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKwatching, params,
                new FerrisTaskListener() {
                    @Override
                    public void updata(Object result) {
                        try {
                            JSONObject object = new JSONObject(result.toString());

                            Log.e("PKwatching", result.toString());
                            // A result of 1 means success; dataList holds the users and
                            // questionList the questions, both parsed by Gson.
                            if (object.getInt("result") == 1) {
                                String data = object.getString("dataList");
                                String question = object.getString("questionList");
                                Gson gson = new Gson();
                                List<PKUserBean> pkUserBeenlist = gson.fromJson(data, new TypeToken<List<PKUserBean>>() {
                                }.getType());
                                List<PKQuestionBean> pkQuestionBeenlist = gson.fromJson(question, new TypeToken<List<PKQuestionBean>>() {
                                }.getType());
                                userBeenlist.clear();
                                userBeenlist.addAll(pkUserBeenlist);
                                questionBeenlist.clear();
                                questionBeenlist.addAll(pkQuestionBeenlist);
                            } else {
                                // Any other result closes the screen with a chatroom-closed toast.
                                Toast.makeText(activity, getResources().getString(R.string.pk_end_chatroom_close), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        } catch (Exception e) {

                        }
                        // Parse exceptions are swallowed above, so this check decides the outcome:
                        // both lists must be non-empty, or the screen closes with the same toast.
                        if (questionBeenlist != null && questionBeenlist.size() > 0 && userBeenlist != null && userBeenlist.size() > 0) {
                            if (userBeenlist != null && userBeenlist.size() > 0) {
                                // For example, a total of 600000 and an elapsed 120000 leave
                                // 480000 ms, counted down in 1000 ms steps; the countdown starts
                                // only when more than one second remains.
                                recLen = userBeenlist.get(0).getTotalTime() - userBeenlist.get(0).getPkTime();

                                if (recLen > 1000) {
                                    timeCount = new TimeCount(recLen, 1000);
                                    timeCount.start();
                                }

                                pkTime = userBeenlist.get(0).getPkTime() / 1000;
                                // The chronometer is hidden and the elapsed time is shown as text,
                                // refreshed by task through mhandler.
                                chronometer.setVisibility(View.GONE);
                                tvTotaltime.setVisibility(View.VISIBLE);
                                String timestr = getResources().getString(R.string.pk_info_yhs);
                                tvTotaltime.setText(timestr + getTimeFromInt(pkTime));
                                // First tick after one second, then every second on the Timer's
                                // background thread.
                                timer.schedule(task, 1000, 1000);
                            }


                            if (questionBeenlist != null && questionBeenlist.size() > 0) {
                                // Progress runs from 1 to the question count, starting on the
                                // first question.
                                start = 1;
                                end = questionBeenlist.size();
                                tvTotal.setText(end + "");
                                progressbar.setMax(end);
                                progressbar.setProgress(start);
                            }
                            // Both players start at the first question; indexing user 1 needs at
                            // least two players.
                            pkUserIdAndQuestionId.put(userBeenlist.get(0).getUserId(),questionBeenlist.get(0).getQuestionId());
                            pkUserIdAndQuestionId.put(userBeenlist.get(1).getUserId(),questionBeenlist.get(0).getQuestionId());
                            questionUserId = userBeenlist.get(0).getUserId();
                            // Draws the first question, then binds player one's profile, which
                            // also sets questionUserId.
                            getData();
                            bindUserData(questionUserId);
                        } else {
                            Toast.makeText(activity, getResources().getString(R.string.pk_end_chatroom_close), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }


                    }

                    @Override
                    public void postError() {

                    }
                });
        new FerrisAsyncTask(requestVo).startTask();
    }


    /**
     * Counts down the remaining match time, showing it as H:MM:SS on each tick and zeros at the
     * end.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTime.setText("00:00:00");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Milliseconds become whole seconds; for example, 3725999 ms becomes 3725 s, shown as
            // 1:02:05.
            String formatLongToTimeStr = getTimeFromInt(millisUntilFinished / 1000);

            tvTime.setText(formatLongToTimeStr);
        }
    }

    /**
     * Receives timer ticks on the main thread, where views may be updated, and redraws the elapsed
     * label.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                String timestr = getResources().getString(R.string.pk_info_yhs);
                tvTotaltime.setText(timestr + getTimeFromInt(pkTime));
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Runs on the Timer thread: it advances the elapsed seconds and posts a redraw rather than
     * touching views itself.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            pkTime++;
            android.os.Message message = new android.os.Message();
            message.what = 1;
            mhandler.sendMessage(message);
        }
    };
    /**
     * Cancelled in onDestroy, which stops task.
     */
    private Timer timer = new Timer();


    @Override
    public void onDestroy() {
        // Both timers are stopped before destruction so that they stop updating this fragment's
        // views.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    // 秒数格式化为 时:分:秒
    public String getTimeFromInt(long ss) {
        // Formats seconds as hours:minutes:seconds with unpadded hours and two-digit minutes and
        // seconds; zero or negative input gives 00:00:00. For example, 3725 gives 1:02:05 and 45
        // gives 0:00:45.
        String string = "";
        String fmString = "";
        String shString = "";
        String mmString = "";
        if (ss <= 0) {

            fmString = "00";
            shString = "00";
            mmString = "00";

        } else {
            long totalMinutes = ss / 60;
            long seconds = ss % 60;
            // fminute holds whole hours and tsecond the leftover minutes.
            long fminute = totalMinutes / 60;
            long tsecond = totalMinutes % 60;
            if (tsecond >= 10) {
                shString = String.valueOf(tsecond);
            } else {
                shString = "0" + String.valueOf(tsecond);
            }
            fmString = String.valueOf(fminute);
            if (seconds >= 10) {
                mmString = String.valueOf(seconds);
            } else {
                mmString = "0" + String.valueOf(seconds);
            }
        }
        string = fmString + ":" + shString + ":" + mmString;
        return string;
    }
}
