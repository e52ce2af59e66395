/*
 * Shows one question's detail together with its paged answers, and lets the user post an answer,
 * reply or follow-up from an input bar. On start it reads the question id and display flags from
 * the intent and sends two independent delayed requests, one for the question detail and one for a
 * page of answers; whichever response arrives second attaches the detail to the answer list and
 * hands it to the adapter. Answer pages build up in a temporary list, and the adapter is given the
 * whole list so far. Tapping an adapter item opens the input bar with that item's reply target; a
 * successful send reloads everything from page one, as do pull-to-refresh and some activity
 * results.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.UserInfoBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.adapter.WenwenDetailAdapter;
import com.pelnevo.ccfa.wenwen.bean.WenwenAnswerListBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenCommonBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenDetailBean;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WenwenDetailActivity extends TemplateActivity {

    /**
     * Mode strings the adapter passes on item clicks; they pick the input length cap in initInput
     * and, when sending, whether answerId and isAsked are sent and which URL is used.
     */
    public static final String ADDQUESTION = "addquestion";
    public static final String REPLYASK = "replyask";
    public static final String ADDASK = "addtoask";
    public static final String REPLY = "reply";

    /**
     * Answers currently handed to the adapter; each answer response clears and rebuilds it.
     */
    public ArrayList<WenwenAnswerListBean.AnswerListBean> answerListBeanList = new ArrayList<>();
    /**
     * Every answer loaded since the last page-1 response; load-more pages are appended here.
     */
    public ArrayList<WenwenAnswerListBean.AnswerListBean> answerListBeanTempList = new ArrayList<>();
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.input_ll)
    LinearLayout input_ll;
    @BindView(R.id.input_ed)
    EditText input_ed;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.wewen_rl)
    RelativeLayout wewen_rl;
    /**
     * Answers per request, also the divisor used to derive maxPage.
     */
    int pageSize = 10;
    @BindView(R.id.wenwenReplyPullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView wenwenReplyPullLoadMoreRecyclerView;
    FerrisAsyncTask ferrisAsyncTask;
    WenwenDetailAdapter adapter;
    /**
     * Set once a detail response has been parsed; the answer response checks it before attaching
     * the detail.
     */
    boolean wenwenDetailFinished = false;
    private LoadingProgressDialog progressDialog;
    private Context context = this;
    private UserEntity userEntity;
    /**
     * Question id from the intent, 0 when the extra is missing; sent with both the detail and
     * answer requests.
     */
    int questionId;
    private WenwenDetailBean wenwenDetailBean;
    private WenwenAnswerListBean wenwenAnswerList;
    /**
     * Reply target stored by initInput from the last item click and read by
     * replyAskOrAddAskOrReply when sending.
     */
    private String mode;
    private String mQuestionId;
    private String isHideName;
    private String answerId;
    private String isAsked;

    /**
     * Static, so every instance shares it and each initCenter overwrites it; passed to the adapter
     * with questionStatus and answerStatus.
     */
    public static int fromWhere;

    public static int questionStatus;
    public static int answerStatus;
    /**
     * Any touch on the list closes the keyboard and discards the unsent input text.
     */
    PullLoadMoreRecyclerView.TouchListener mTouchListener = new PullLoadMoreRecyclerView.TouchListener() {

        @Override
        public void Touch() {
            Utils.closeInputKeyBoard((Activity) context);
            input_ed.setText("");
            input_ll.setVisibility(View.GONE);

        }
    };
    /**
     * 输入框 记录 focus 的 position
     */
    private int mPosition;
    /**
     * 当前输入框焦点所在的 item
     */
    private int currentPosition;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 软件盘弹起后所占的高度阀值
     */
    private int keyHeight;
    /**
     * Opens the input bar for the tapped item, stores its reply target, then opens the keyboard
     * after a delay.
     */
    private WenwenDetailAdapter.ClickListen mItemClickListener = new WenwenDetailAdapter.ClickListen() {
        @Override
        public void click(final int position, String mode, String questionId, String isAsked, String answerId, String isHideName) {
            input_ll.setVisibility(View.VISIBLE);
            initInput(mode, questionId, isAsked, answerId, isHideName);
            input_ed.requestFocus();
            // A new Timer per click; the task runs once on the Timer's thread 500 ms after the
            // focus request, and only then is mPosition updated.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Utils.openInputKeyBoard((Activity) context);
                    mPosition = position;
                }
            };
            timer.schedule(task, 500);

        }
    };

    /**
     * Takes the scroll position from msg.obj; an obj that is not an Integer throws
     * ClassCastException here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPosition = (Integer) msg.obj;
        }
    };

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_wenwen_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Any exception in setup is swallowed, so a failure partway leaves later steps, such as
        // the keyHeight calculation, undone.
        try {
            Intent intent = getIntent();
            fromWhere = intent.getIntExtra("fromWhere", 0);
            questionStatus = intent.getIntExtra("questionStatus", 0);
            answerStatus = intent.getIntExtra("answerStatus", 0);
            // fromWhere 0 gets the handled-question title, 1 to 3 the detail title; any other
            // value leaves the layout's title as is.
            if (fromWhere == 0) {
                toolbarTitle.setText(R.string.wenwen_title_questionhandled);
            } else if (fromWhere == 1 || fromWhere == 2 || fromWhere == 3) {
                toolbarTitle.setText(R.string.wenwen_title_questiondetail);
            }
            initPullLoadMoreRecyclerView(wenwenReplyPullLoadMoreRecyclerView);
            // Load-more starts enabled; the first answer response turns it off when there are no
            // further pages.
            wenwenReplyPullLoadMoreRecyclerView.setHasMore(true);
            wenwenReplyPullLoadMoreRecyclerView.setmTouchListener(mTouchListener);

            questionId = intent.getIntExtra("questionId", 0);
            initImageLoader();
            // The two requests run independently, so either response may arrive first.
            getWenwenDetailData();
            getAnswerData();
            //获取屏幕高度
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
            // A bottom edge that moves by more than a third of the screen height counts as the
            // keyboard opening or closing, e.g. 1920 px gives a 640 px threshold.
            keyHeight = screenHeight / 3;
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {

        // The stored user JSON is parsed only when it passes StringUtil.isString; otherwise
        // userEntity stays null.
        String userinfo = String.valueOf(SPUtil.getParam(this, "UserEntity", ""));
        if (StringUtil.isString(userinfo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<UserEntity>() {
            }.getType();
            userEntity = gson.fromJson(userinfo, type);
        }
    }

    @Override
    protected void initAction() {
        initToolBarLeft(R.mipmap.ic_launcher, true, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input is ignored: no dialog and no request.
                if (input_ed.getText().toString().trim().equals("")) {

                } else {
                    startProgressDialog();
                    replyAskOrAddAskOrReply();
                }
            }
        });
        wenwenReplyPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh also updates the stored photo URL, then restData reloads detail and
                // answers from page one.
                getDate();
                restData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is bumped before the request; a failed load rolls it back, so the
                // next load-more asks for the same page.
                pageIndex++;
                // The current answer list and the shown list are emptied before the next page is
                // requested; answerListBeanTempList keeps the earlier pages so the response can
                // append to them.
                if (wenwenAnswerList != null) {
                    List<WenwenAnswerListBean.AnswerListBean> answerList = wenwenAnswerList.getDataList();
                    if (answerList != null) {
                        answerList.clear();
                    }
                    wenwenAnswerList = null;
                }

                answerListBeanList.clear();
                getAnswerData();
            }
        });
        wenwenReplyPullLoadMoreRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom rising by more than keyHeight is taken as the keyboard
                // opening, and the list is scrolled with mPosition as the first argument of
                // scrollTo.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    wenwenReplyPullLoadMoreRecyclerView.scrollTo(mPosition, 10);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                }
            }
        });
    }

    public void getDate() {
        // Fetches the user's profile and, when the result is 1, stores its photo under
        // "photo_url"; a response that fails to parse is only printed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterUserInfo, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserInfoBean>() {
                            }.getType();
                            UserInfoBean userInfoBean = gson.fromJson(object.toString(), type);
                            if (userInfoBean.getResult() == 1) {
                                PreferenceUtils.setPrefString(activity, "photo_url", "" + userInfoBean.getResultData().getPhoto());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {
                    }
                });
                FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                ferrisAsyncTask.startTask();
            }
        });
    }

    private void getWenwenDetailData() {

        try {
            // The request is sent after the inherited refreshTime delay, on the Handler of the
            // calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("questionId", String.valueOf(questionId));
                    RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenQuestionDetail, params, new FerrisTaskListener() {
                        @Override
                        public void updata(Object object) {
                            stopProgressDialog();
                            Gson gson = new Gson();
                            Type type = new TypeToken<WenwenDetailBean>() {
                            }.getType();
                            if (wenwenDetailBean != null) {
                                wenwenDetailBean = null;
                            }
                            wenwenDetailBean = gson.fromJson(object.toString(), type);
                            // If the answer list is already shown, the new detail is attached and
                            // the adapter is reset here; otherwise the answer response attaches it
                            // when it arrives.
                            wenwenDetailFinished = true;
                            if (wenwenAnswerList != null && adapter != null) {
                                wenwenAnswerList.setWenwenDetailBean(wenwenDetailBean);
                                adapter.restAllData(wenwenAnswerList);
                            }
                        }

                        @Override
                        public void postError() {
                            stopProgressDialog();
                        }
                    });
                    FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                    ferrisAsyncTask.startTask();
                }
            }, refreshTime);
        } catch (Exception e) {
        }
    }

    private void getAnswerData() {
        try {
            // Requests the page held in the inherited pageIndex, delayed by refreshTime like the
            // detail request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("questionId", String.valueOf(questionId));
                    params.put("pageIndex", String.valueOf(pageIndex));
                    params.put("pageSize", String.valueOf(pageSize));
                    RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenAnswerList, params, new FerrisTaskListener() {
                        @Override
                        public void updata(Object object) {
                            stopProgressDialog();
                            Gson gson = new Gson();
                            Type type = new TypeToken<WenwenAnswerListBean>() {
                            }.getType();

                            // Each response rebuilds the shown list; the accumulated pages are
                            // cleared only when the first page is loaded, so load-more appends.
                            if (wenwenAnswerList != null) {
                                List<WenwenAnswerListBean.AnswerListBean> answerList = wenwenAnswerList.getDataList();
                                if (answerList != null) {
                                    answerList.clear();
                                }
                                wenwenAnswerList = null;
                            }
                            // The accumulated list resets only on page 1, so a refresh starts over
                            // while a load-more adds to the earlier pages.
                            if (answerListBeanTempList != null && pageIndex == 1) {
                                answerListBeanTempList.clear();
                            }
                            if (answerListBeanList != null) {
                                answerListBeanList.clear();
                            }
                            wenwenAnswerList = gson.fromJson(object.toString(), type);
                            String msg = wenwenAnswerList.getMsg();
                            int result = wenwenAnswerList.getResult();
                            if (result == 1) {
                                List<WenwenAnswerListBean.AnswerListBean> answerListBeanListTemp;
                                // When the message equals the no-reply text, the parsed data list
                                // is kept as it came and neither local list is filled.
                                if (!getResources().getString(R.string.wenwen_text_noaskreply).equals(msg)) {

                                    answerListBeanListTemp = wenwenAnswerList.getDataList();
                                    // An empty accumulated list means this is the first page since
                                    // a reset: the page is copied to both lists. Otherwise the
                                    // page is appended to the accumulated list and the whole of it
                                    // is shown, e.g. 10 answers on page 1, then 5 on page 2, shows
                                    // 15.
                                    if (answerListBeanTempList.size() == 0) {
                                        if (answerListBeanListTemp != null && answerListBeanListTemp.size() >= 0) {
                                            answerListBeanList.addAll(answerListBeanListTemp);
                                            answerListBeanTempList.addAll(answerListBeanListTemp);
                                        }
                                    } else {
                                        if (answerListBeanListTemp != null && answerListBeanListTemp.size() >= 0) {
                                            answerListBeanTempList.addAll(answerListBeanListTemp);
                                        }
                                        answerListBeanList.addAll(answerListBeanTempList);
                                    }
                                    // The adapter receives the list of all pages so far, not just
                                    // the page that was fetched.
                                    wenwenAnswerList.setDataList(answerListBeanList);
                                }

                                int i = 0;
                                int limit = 100;
                                // This loop does not wait: it never yields, so
                                // wenwenDetailFinished cannot change during it. A detail that
                                // arrives later is attached by the detail response itself.
                                if (wenwenDetailBean == null) {
                                    do {
                                        if (wenwenDetailFinished) {
                                            wenwenAnswerList.setWenwenDetailBean(wenwenDetailBean);

                                            break;
                                        }
                                        i++;
                                    } while (i <= limit);
                                } else {
                                    // The detail already arrived, so it is attached right away.
                                    wenwenAnswerList.setWenwenDetailBean(wenwenDetailBean);
                                }
                                if (adapter == null) {
                                    // A missing stored uid falls back to "0", as in the adapter.
                                    long uid = Long.parseLong(PreferenceUtils.getPrefString(activity, "uid", "0"));
                                    // The adapter is created once, with the stored uid and the
                                    // static display flags; later responses only reset its data.
                                    adapter = new WenwenDetailAdapter(WenwenDetailActivity.this, wenwenAnswerList, uid, fromWhere, questionStatus, answerStatus, mItemClickListener);
                                    wenwenReplyPullLoadMoreRecyclerView.setAdapter(adapter);
                                } else {
                                    adapter.restAllData(wenwenAnswerList);
                                }

                                // maxPage is a ceiling division computed only while it is still 0,
                                // e.g. 23 answers at 10 per page gives 2 plus 1 for the remainder,
                                // so 3 pages.
                                int totalCount = wenwenAnswerList.getTotalCount();
                                wenwenReplyPullLoadMoreRecyclerView.setHasMore(true);
                                if (maxPage == 0) {
                                    maxPage = totalCount / pageSize;
                                    if (totalCount % pageSize != 0) {
                                        maxPage++;
                                    }
                                }
                                // Load-more is disabled when there are no answers or the current
                                // page is the last one; otherwise it stays on from the line above.
                                if (totalCount == 0 || maxPage == pageIndex) {
                                    wenwenReplyPullLoadMoreRecyclerView.setHasMore(false);
                                }
                            } else {
                                // A non-1 result only shows the server message; the lists were
                                // already cleared above.
                                SystemUtil.showToastShort(activity, msg);
                            }
                            // Ends the refresh or load-more spinner on both success and non-1
                            // results.
                            wenwenReplyPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }

                        @Override
                        public void postError() {
                            stopProgressDialog();
                            // The rollback never takes pageIndex below 1.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            wenwenReplyPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    });
                    FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                    ferrisAsyncTask.startTask();
                }
            }, refreshTime);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "" + requestCode);
        Log.e("resultCode", "" + resultCode);
        // Only request codes 22, 23 and 24 returning RESULT_OK reload the page.
        if ((requestCode == 22 || requestCode == 24 || requestCode == 23) && resultCode == RESULT_OK) {
            restData();
        }
    }

    public void restData() {
        // pageIndex 1 makes the next answer response clear the accumulated pages before adding new
        // ones.
        pageIndex = 1;
        getWenwenDetailData();
        getAnswerData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the home and volume keys are reported as handled here; all other keys go to the
        // superclass.
        boolean handled = true;
        // Back first closes an open input bar and drops its text; only a second back returns
        // RESULT_OK and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (input_ll.getVisibility() == View.VISIBLE) {
                input_ed.setText("");
                input_ll.setVisibility(View.GONE);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void initImageLoader() {
        // Configures the shared ImageLoader: thread priority 3, one cached size per image in
        // memory, MD5-named disk files, and LIFO order so the most recently requested images load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(3)
                //线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initInput(String mode, String questionId, String isAsked, String answerId, String isHideName) {
        this.mode = mode;
        this.mQuestionId = questionId;
        this.isHideName = isHideName;
        this.answerId = answerId;
        this.isAsked = isAsked;

        // The length filter caps input per mode (2000, 1000, 1000, 10000 characters); an unknown
        // mode keeps whatever filters are already set.
        if (ADDQUESTION.equals(mode)) {
            input_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        } else if (REPLYASK.equals(mode)) {
            input_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        } else if (ADDASK.equals(mode)) {
            input_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        } else if (REPLY.equals(mode)) {
            input_ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000)});
        }
        // The watcher captures this call's mode parameter, and every call to initInput adds
        // another watcher to the same field.
        input_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The toast fires on every change once the text reaches the mode's cap, e.g. at
                // the 2000th character in ADDQUESTION mode, since the filter stops further input
                // there.
                if (ADDQUESTION.equals(mode)) {
                    if (s.length() >= 2000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength2000), Toast.LENGTH_SHORT).show();
                    }
                } else if (REPLYASK.equals(mode)) {
                    if (s.length() >= 1000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength1000), Toast.LENGTH_SHORT).show();
                    }
                } else if (ADDASK.equals(mode)) {
                    if (s.length() >= 1000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength1000), Toast.LENGTH_SHORT).show();
                    }
                } else if (REPLY.equals(mode)) {
                    if (s.length() >= 10000) {
                        Toast.makeText(activity, getResources().getString(R.string.textMaxLength10000), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private int maxSize = 200;

    private void startProgressDialog() {

        // The dialog is created once and made non-cancelable, so the user cannot dismiss it while
        // a request runs.
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createDialog(context);
            progressDialog.setMessage(context.getResources().getString(
                    R.string.loading));
            progressDialog.setCancelable(false);
        }
        try {
            // 只有当 Activity 尚未结束时才弹出对话框
            if (!(((Activity) context).isFinishing())) {
                progressDialog.show();
            }
        } catch (Exception e) {
            // Dropping the reference makes the next call create a fresh dialog.
            progressDialog = null;
        }
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            try {
                // The dialog is dismissed and released only while the activity is not finishing,
                // so the next start builds a new one.
                if (!(((Activity) context).isFinishing())) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    private void replyAskOrAddAskOrReply() {

        Map<String, String> params = new HashMap<>();
        params.put("questionId", mQuestionId);
        params.put("isHideName", isHideName);
        // answerId and isAsked are sent only for replies and follow-ups to an answer; ADDQUESTION
        // and REPLY send question id, hide-name flag and content.
        if (REPLYASK.equals(mode) || ADDASK.equals(mode)) {
            params.put("answerId", answerId);
            params.put("isAsked", isAsked);
        }
        params.put("content", String.valueOf(input_ed.getText().toString().trim()));
        // Replies and follow-ups go to the reply-answer URL; the other modes go to the
        // answer-question URL.
        String url = REPLYASK.equals(mode) || ADDASK.equals(mode) ? RequestUrl.wenwenReplyAnswer : RequestUrl.wewenAnswerQuestion;
        RequestVo requestVo = new RequestVo(activity, 1, url, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                stopProgressDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<WenwenCommonBean>() {
                }.getType();

                WenwenCommonBean wenwenCommonBean = gson.fromJson(object.toString(), type);

                int status = wenwenCommonBean.getResult();

                // Result 1 reloads detail and answers from page one so the new post shows up.
                if (status == 1) {
                    restData();
                    // The input is cleared and hidden only after an accepted send.
                    input_ed.setText("");
                    input_ll.setVisibility(View.GONE);
                } else {

                    // On a non-1 result the text stays in the input bar, so the user can edit and
                    // send again.
                    SystemUtil.showToastShort(WenwenDetailActivity.this, wenwenCommonBean.getMsg());
                    ferrisAsyncTask = null;
                }

            }

            @Override
            public void postError() {
                // A failed request discards the typed text and closes the input bar.
                ferrisAsyncTask = null;
                stopProgressDialog();
                input_ed.setText("");
                input_ll.setVisibility(View.GONE);
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

}
