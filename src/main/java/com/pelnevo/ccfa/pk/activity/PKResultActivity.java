/*
 * Shows the result of a PK match between the current user and an opponent. initData reads the
 * match id and the lock flag from the launching Intent, shows a loading dialog the user can't
 * cancel, and starts a one-second TimeCount whose finish sends the detail request. The response
 * callback parses the match entries into resultBeenList and calls bindData. bindData fills the
 * slot 1 and slot 2 views, by winner and loser when isLock is "1" and otherwise by own entry and
 * opponent, matching each entry's user id against the "uid" preference. The close and continue
 * buttons both finish the screen, and onDestroy cancels the timer and the dialog so neither
 * outlives it.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.pk.bean.PKResultBean;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * PK结果界面
 */
public class PKResultActivity extends TemplateActivity {
    /**
     * Views bound by ID; fields ending in 1 form the first player slot and those ending in 2 the
     * second, and bindData writes one entry into one slot.
     */
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.img_kind1)
    ImageView imgKind1;
    @BindView(R.id.tv_face1)
    CircularImageView tvFace1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_token1)
    TextView tvToken1;
    @BindView(R.id.tv_win1)
    TextView tvWin1;
    @BindView(R.id.tv_rank1)
    TextView tvRank1;
    @BindView(R.id.tv_fen1)
    TextView tvFen1;
    @BindView(R.id.tv_dj1)
    TextView tvDj1;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_dj2)
    TextView tvDj2;
    @BindView(R.id.img_kind2)
    ImageView imgKind2;
    @BindView(R.id.tv_face2)
    CircularImageView tvFace2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_token2)
    TextView tvToken2;
    @BindView(R.id.tv_win2)
    TextView tvWin2;
    @BindView(R.id.tv_rank2)
    TextView tvRank2;
    @BindView(R.id.tv_fen2)
    TextView tvFen2;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.tv_wasteTime1)
    TextView tv_wasteTime1;
    @BindView(R.id.tv_wasteTime2)
    TextView tv_wasteTime2;
    @BindView(R.id.train_layout)
    LinearLayout train_layout;
    /**
     * Level progress row; every visibility call on it in this class sets GONE.
     */
    @BindView(R.id.ll_dj_progressbar)
    LinearLayout ll_dj_progressbar;
    /**
     * Match id from the "pkid" extra, sent as the pkId request parameter when the timer finishes.
     */
    private String pkId;
    /**
     * Same object as the activity, used for color lookups in bindData.
     */
    private Context context = this;
    /**
     * Lock flag from the "isLock" extra; bindData compares it with "1" to choose between the
     * winner/loser layout and the own/opponent layout.
     */
    private String isLock;
    /**
     * One-shot delay before the detail request, kept in a field so onDestroy can cancel it.
     */
    private TimeCount timeCount;
    /**
     * Created lazily by startProgressDialog and set back to null after a dismiss or after show or
     * dismiss throws.
     */
    private LoadingProgressDialog mLoadingProgressDialog;//蒙版

    public PKResultActivity() {
    }

    /**
     * Builds the dialog only when none is held, so repeated calls reuse one instance, and shows it
     * unless the activity is finishing.
     */
    private void startProgressDialog() {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = LoadingProgressDialog.createDialog(activity);
            mLoadingProgressDialog.setMessage(getString(R.string.exam_progressing));
            mLoadingProgressDialog.setCancelable(false);
        }
        try {
            if (!activity.isFinishing()) mLoadingProgressDialog.show();
        } catch (Exception e) {
            // Dropping a dialog that failed to show makes the next call build a fresh one.
            mLoadingProgressDialog = null;
        }
    }

    /**
     * Dismisses and forgets the dialog while the activity is not finishing; an exception also
     * clears the reference.
     */
    private void stopProgressDialog() {
        if (mLoadingProgressDialog != null) {
            try {
                if (!activity.isFinishing()) {
                    mLoadingProgressDialog.dismiss();
                    mLoadingProgressDialog = null;
                }
            } catch (Exception e) {
                mLoadingProgressDialog = null;
            }
        }
    }


    /**
     * Layout resource the TemplateActivity base uses for this screen's content.
     */
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_result;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.pk_result_pk);
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from sending the detail request after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        stopProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        try {

            // The level row starts hidden, and no later step in this class shows it.
            ll_dj_progressbar.setVisibility(View.GONE);
            Intent intent = getIntent();
            pkId = intent.getStringExtra("pkid");
            isLock = intent.getStringExtra("isLock");
            // The dialog stays up until the response callback stops it or onDestroy does.
            startProgressDialog();
            //延时1秒后获取pk结果
            timeCount = new TimeCount(1 * 1000, 1 * 1000);
            // Total and interval are both 1000 ms, so onFinish runs once about one second after
            // start.
            timeCount.start();
        } catch (Exception e) {
        }
    }

    /**
     * Entries of the finished match, set from the response's dataList; null until then, which the
     * continue button checks for.
     */
    List<PKResultBean> resultBeenList;

    /**
     * Fills both player slots from resultBeenList and runs only after the response callback has
     * set the list. The entry whose user id equals the "uid" preference also sets the headline
     * result and the points line.
     */
    private void bindData() {
        // Locked mode: winners go to slot 1 and losers to slot 2, whoever the current user is.
        if (isLock.equals("1")) {
            if (resultBeenList != null && resultBeenList.size() > 0) {
                for (int i = 0; i < resultBeenList.size(); i++) {
                    //自己的数据
                    if (resultBeenList.get(i).getUserId()
                            == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {

                        // Builds HTML so that the points value shows in red between the two label
                        // strings; for 20 points it reads label, then a red "20 ", then the points
                        // label.
                        String tvinfo = getResources().getString(R.string.pk_obtain) + " <font color='red'>" + resultBeenList.get(i).getIntegration() + " </font>" + getResources().getString(R.string.pk_integral);
                        tvInfo.setText(Html.fromHtml(tvinfo));
                        // isWin 0 reads as a loss; any other value reads as a win.
                        tvResult.setText(resultBeenList.get(i).getIsWin() == 0 ? getResources().getString(R.string.pk_lost) : getResources().getString(R.string.pk_win));
                    }
                    //失败的人
                    if (resultBeenList.get(i).getIsWin() == 0) {
                        tvName2.setText(resultBeenList.get(i).getUsername());
                        tvWin2.setText(resultBeenList.get(i).getWinningGrate() + "%");
                        tvRank2.setText(resultBeenList.get(i).getLevel());
                        tvFen2.setText(resultBeenList.get(i).getPaperScore() + "");
                        // Photo URL is MyConfig.photoUrl, a slash, then the entry's photo path;
                        // user_moren shows until the image loads.
                        Glide.with(activity)
                                .load(MyConfig.photoUrl + "/" + resultBeenList.get(i).getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.user_moren)
                                .centerCrop()
                                .into(tvFace2);
                        // Shows the wasted time divided by 1000 with an "s" suffix; a quotient of
                        // zero or below shows as "0s".
                        tv_wasteTime2.setText((resultBeenList.get(i).getWasteTime() / 1000) <= 0 ? 0 + "s" : (resultBeenList.get(i).getWasteTime() / 1000) + "s");
                    } else {
                        //胜者
                        tvName1.setText(resultBeenList.get(i).getUsername());
                        tvWin1.setText(resultBeenList.get(i).getWinningGrate() + "%");
                        tvRank1.setText(resultBeenList.get(i).getLevel());
                        tvFen1.setText(resultBeenList.get(i).getPaperScore() + "");
                        Glide.with(activity)
                                .load(MyConfig.photoUrl + "/" + resultBeenList.get(i).getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.user_moren)
                                .centerCrop()
                                .into(tvFace1);
                        tv_wasteTime1.setText((resultBeenList.get(i).getWasteTime() / 1000) <= 0 ? 0 + "s" : (resultBeenList.get(i).getWasteTime() / 1000) + "s");
                        ll_dj_progressbar.setVisibility(View.GONE);
                        // Text reads level:userGain/higherGain, so gains of 30 and 100 show
                        // "<level>:30/100", and the bar gets max 100 and progress 30.
                        tvDj1.setText(resultBeenList.get(i).getLevel() + ":" + resultBeenList.get(i).getUserGain() + "/" + resultBeenList.get(i).getHigherGain());
                        tvDj2.setText(resultBeenList.get(i).getNextLevel());
                        // Max is set before progress because ProgressBar clamps progress to the
                        // current max; with an old max of 100 and gains 150/200, setting progress
                        // first would stop at 100.
                        progressbar.setMax(resultBeenList.get(i).getHigherGain());
                        progressbar.setProgress(resultBeenList.get(i).getUserGain());
                    }
                }
            }
            // This runs after the loop, so in locked mode it replaces the win/lost text set above
            // with the end text and hides the points line and level views. It also runs when the
            // list is null or empty.
            tvInfo.setVisibility(View.GONE);
            tvResult.setText(getResources().getString(R.string.pk_end));
            tvDj1.setVisibility(View.GONE);
            tvDj2.setVisibility(View.GONE);
            ll_dj_progressbar.setVisibility(View.GONE);
            // train_layout is hidden only in locked mode; the unlocked path leaves it as the
            // layout defines it.
            train_layout.setVisibility(View.GONE);
        } else {
            // Unlocked mode: slot 1 holds the current user and slot 2 the opponent, decided by
            // user id, and a badge on each slot shows that side's win or loss.
            if (resultBeenList != null && resultBeenList.size() > 0) {
                for (int i = 0; i < resultBeenList.size(); i++) {
                    //自己的数据
                    if (resultBeenList.get(i).getUserId()
                            == Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {

                        String tvinfo = getResources().getString(R.string.pk_obtain) + " <font color='red'>" + resultBeenList.get(i).getIntegration() + " </font>" + getResources().getString(R.string.pk_integral);
                        tvInfo.setText(Html.fromHtml(tvinfo));
                        tvResult.setText(resultBeenList.get(i).getIsWin() == 0 ? getResources().getString(R.string.pk_lost) : getResources().getString(R.string.pk_win));
                    }
                    // Every entry that does not match the "uid" preference counts as the opponent,
                    // so with more than two entries the last such entry stays in slot 2.
                    if (resultBeenList.get(i).getUserId()  != Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", ""))) {
                        //对手的数据
                        if (resultBeenList.get(i).getIsWin() == 1) {
                            // Win badge: white text on the done background; loss badge: the text
                            // color on the undo background.
                            tvToken2.setText(R.string.pk_info_pkwin);
                            tvToken2.setTextColor(context.getResources().getColor(R.color.white));
                            tvToken2.setBackgroundResource(R.mipmap.btn_me_exam_done);
                        } else {
                            tvToken2.setText(R.string.pk_info_pklost);
                            tvToken2.setTextColor(context.getResources().getColor(R.color.text));
                            tvToken2.setBackgroundResource(R.mipmap.btn_me_exam_undo);
                        }
                        tvName2.setText(resultBeenList.get(i).getUsername());
                        tvWin2.setText(resultBeenList.get(i).getWinningGrate() + "%");
                        tvRank2.setText(resultBeenList.get(i).getLevel());
                        tvFen2.setText(resultBeenList.get(i).getPaperScore() + "");
                        Glide.with(activity)
                                .load(MyConfig.photoUrl + "/" + resultBeenList.get(i).getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.user_moren)
                                .centerCrop()
                                .into(tvFace2);
                        tv_wasteTime2.setText((resultBeenList.get(i).getWasteTime() / 1000) <= 0 ? 0 + "s" : (resultBeenList.get(i).getWasteTime() / 1000) + "s");
                    } else {
                        //自己的数据
                        if (resultBeenList.get(i).getIsWin() == 1) {
                            tvToken1.setText(R.string.pk_info_pkwin);
                            tvToken1.setBackgroundResource(R.mipmap.btn_me_exam_done);
                            tvToken1.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            tvToken1.setText(R.string.pk_info_pklost);
                            tvToken1.setTextColor(context.getResources().getColor(R.color.text));
                            tvToken1.setBackgroundResource(R.mipmap.btn_me_exam_undo);
                        }
                        tvName1.setText(resultBeenList.get(i).getUsername());
                        tvWin1.setText(resultBeenList.get(i).getWinningGrate() + "%");
                        tvRank1.setText(resultBeenList.get(i).getLevel());
                        tvFen1.setText(resultBeenList.get(i).getPaperScore() + "");
                        Glide.with(activity)
                                .load(MyConfig.photoUrl + "/" + resultBeenList.get(i).getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.user_moren)
                                .centerCrop()
                                .into(tvFace1);
                        tv_wasteTime1.setText((resultBeenList.get(i).getWasteTime() / 1000) <= 0 ? 0 + "s" : (resultBeenList.get(i).getWasteTime() / 1000) + "s");
                        ll_dj_progressbar.setVisibility(View.GONE);
                        // Here the level progress comes from the current user's entry, while in
                        // locked mode it comes from the winner's.
                        tvDj1.setText(resultBeenList.get(i).getLevel() + ":" + resultBeenList.get(i).getUserGain() + "/" + resultBeenList.get(i).getHigherGain());
                        tvDj2.setText(resultBeenList.get(i).getNextLevel());
                        progressbar.setMax(resultBeenList.get(i).getHigherGain());
                        progressbar.setProgress(resultBeenList.get(i).getUserGain());
                    }
                }
            }
        }
    }

    @Override
    protected void initAction() {
        // Close only finishes this screen.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PKResultActivity.this.finish();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(activity, PKCategoryActivity.class);
                // Before results load, no sortId extra is sent; otherwise only the first entry's
                // sortId is read.
                if (resultBeenList != null && resultBeenList.size() > 0) {
                    intent2.putExtra("sortId", resultBeenList.get(0).getSortId());
                }
                startActivity(intent2);
                // Finishing after starting PKCategoryActivity takes this result screen off the
                // back stack.
                PKResultActivity.this.finish();
            }
        });
    }


    /**
     * Used only as a delay. onTick is empty, and onFinish requests details for pkId as the field
     * holds it when the timer ends.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            getMyPKdetail(pkId);

        }
    }

    /*
     * PKDetail
     */
    private void getMyPKdetail(String pkid) {
        // Sends the match id under the key "pkId" and handles the reply in the listener; the
        // request runs once FerrisAsyncTask is started at the end.
        Map<String, String> paramsMap = new HashMap<String, String>();//请求参数集合
        paramsMap.put("pkId", pkid);//pk的事物编号
        RequestVo requestVo = new RequestVo(activity, 1,
                RequestUrl.PkMyPkDetail, paramsMap, new FerrisTaskListener() {
            @Override
            public void updata(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    Log.e("交卷结果:PkMyPkDetail", result.toString());
                    stopProgressDialog();
                    // result 1 means success, and only then is isOver read; only isOver 1 carries
                    // entries, and every other case shows the server's msg as a toast.
                    if (jsonObject.getInt("result") == 1) {//数据获取成功
                        int isOver = jsonObject.getInt("isOver");
                        if (isOver == 1) {
                            String dataList = jsonObject.getString("dataList");
                            Gson gson = new Gson();
                            // The TypeToken keeps the List<PKResultBean> element type, which
                            // erasure would drop from a plain List class, so Gson builds
                            // PKResultBean objects.
                            resultBeenList = gson.fromJson(dataList, new TypeToken<List<PKResultBean>>() {
                            }.getType());
                            // The slots are filled only here, right after the list is replaced.
                            bindData();
                        } else {
                            SystemUtil.showToast(activity, jsonObject.getString("msg"));
                        }
                    } else {//数据获取失败
                        SystemUtil.showToast(activity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void postError() {
            }
        });
        // Only TimeCount.onFinish calls getMyPKdetail, so this request goes out once per started
        // timer.
        new FerrisAsyncTask(requestVo).startTask();
    }


}
