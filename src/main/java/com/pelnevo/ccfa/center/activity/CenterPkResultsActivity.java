/*
 * Shows the outcome of one PK match between the current user and an opponent. initCenter reads the
 * match id from the intent. initData posts a request with that id and, when the reply arrives,
 * parses it into bean and calls initDate. initDate works out which of the two dataList entries is
 * the current user, fills the left-side views from that entry and the right-side views from the
 * other, and only does so once the match is over. fromTime and unitFormat turn an elapsed time
 * into an hh:mm:ss string.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.PkResultBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Description 结果展示Activity
 */
public class CenterPkResultsActivity extends TemplateActivity {

    /**
     * Headline text, switched to the lost message when the current user's isWin is 0.
     */
    @BindView(R.id.mypk_results)
    TextView mypkResults;
    @BindView(R.id.mypk_results_info)
    TextView mypkResultsInfo;
    /**
     * Win badge on the left, current-user side; it is hidden when that user lost.
     */
    @BindView(R.id.mypk_results_win1)
    ImageView mypkResultsWin1;
    @BindView(R.id.tv_face1)
    CircularImageView tvFace1;
    @BindView(R.id.mypk_results_name1)
    TextView mypkResultsName1;
    @BindView(R.id.mypk_results_token1)
    TextView mypkResultsToken1;
    @BindView(R.id.mypk_results_win_p1)
    TextView mypkResultsWinP1;
    @BindView(R.id.mypk_results_time1)
    TextView mypkResultsTime1;
    @BindView(R.id.mypk_results_fen1)
    TextView mypkResultsFen1;
    @BindView(R.id.mypk_results_dj1)
    TextView mypkResultsDj1;
    /**
     * Left gain bar, scaled so its max is higherGain and its progress is userGain; the views
     * ending in 2 mirror these for the opponent.
     */
    @BindView(R.id.mypk_results_jy_pb1)
    ProgressBar mypkResultsJyPb1;
    @BindView(R.id.mypk_results_gdj1)
    TextView mypkResultsGdj1;
    @BindView(R.id.mypk_results_win2)
    ImageView mypkResultsWin2;
    @BindView(R.id.tv_face2)
    CircularImageView tvFace2;
    @BindView(R.id.mypk_results_name2)
    TextView mypkResultsName2;
    @BindView(R.id.mypk_results_token2)
    TextView mypkResultsToken2;
    @BindView(R.id.mypk_results_win_p2)
    TextView mypkResultsWinP2;
    @BindView(R.id.mypk_results_time2)
    TextView mypkResultsTime2;
    @BindView(R.id.mypk_results_fen2)
    TextView mypkResultsFen2;
    @BindView(R.id.mypk_results_dj2)
    TextView mypkResultsDj2;
    @BindView(R.id.mypk_results_jy_pb2)
    ProgressBar mypkResultsJyPb2;
    @BindView(R.id.mypk_results_gdj2)
    TextView mypkResultsGdj2;
    /**
     * Labels beside the two gain bars, written as userGain/higherGain.
     */
    @BindView(R.id.mypk_results_jy_tv1)
    TextView mypk_results_jy_tv1;
    @BindView(R.id.mypk_results_jy_tv2)
    TextView mypk_results_jy_tv2;
    /**
     * Match id from the pkId extra, sent as the pkId request parameter.
     */
    String pkid;
    /**
     * Parsed server reply; it is null until a response has been parsed, so initDate may only run
     * after that.
     */
    PkResultBean bean;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_results;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.CenterPkResults);
        // getExtras() must be non-null here; if the pkId extra is absent, pkid stays null and is
        // sent as such.
        Bundle bundle = getIntent().getExtras();
        pkid = bundle.getString("pkId");
    }

    /**
     * User and Otheruser are indexes into bean.getDataList(), starting at 0 and 1, so the list
     * must hold at least two entries.
     */
    public void initDate(){
        int Otheruser = 1;
        int User =0;
        // the current user is always shown on the left side
        String userinfo = String.valueOf(SPUtil.getParam(CenterPkResultsActivity.this, "UserEntity", ""));
        if (StringUtil.isString(userinfo)) {
            Gson gson =new Gson();
            java.lang.reflect.Type type = new TypeToken<UserEntity>() {
            }.getType();
            UserEntity entity = gson.fromJson(userinfo, type);
            if(bean.getDataList().get(0).getUserId()!= Integer.valueOf (PreferenceUtils.getPrefString(activity, "uid", ""))){
                User=1;
                Otheruser =0;
            }
        }
        // If the first entry's userId differs from the uid stored in preferences, the indexes
        // swap; a list of [opponent, me] gives User=1 and Otheruser=0. A stored uid that is empty
        // or not a number makes Integer.valueOf throw NumberFormatException, which ends in the
        // catch inside updata.
        if(bean.getDataList().get(0).getUserId()!= Integer.valueOf (PreferenceUtils.getPrefString(activity, "uid", ""))){
            User=1;
            Otheruser =0;
        }
        // Nothing is filled unless isOver is 1; for any other value the views keep their layout
        // defaults.
        if(bean.getIsOver()==1){
            // The user's integration value is wrapped in a red font tag and inserted into the
            // center_pk_result2 format, and Html.fromHtml renders that markup so only the number
            // shows in red.
            String level= String.format(getResources().getString(R.string.center_pk_result2),"<font color='red'>"+ String.valueOf(bean.getDataList().get(User).getIntegration() )+"</font>");
            mypkResultsInfo.setText(Html.fromHtml(level));
            // With higherGain 100 and userGain 30 the bar is 30% full and the label reads 30/100.
            mypkResultsJyPb1.setMax(bean.getDataList().get(User).getHigherGain());
            mypkResultsJyPb1.setProgress(bean.getDataList().get(User).getUserGain());
            mypk_results_jy_tv1.setText(bean.getDataList().get(User).getUserGain()+"/"+bean.getDataList().get(User).getHigherGain());
            mypkResultsJyPb2.setMax(bean.getDataList().get(Otheruser).getHigherGain());
            mypkResultsJyPb2.setProgress(bean.getDataList().get(Otheruser).getUserGain());
            mypk_results_jy_tv2.setText(bean.getDataList().get(Otheruser).getUserGain()+"/"+bean.getDataList().get(Otheruser).getHigherGain());
            // Avatar URL is MyConfig.photoUrl followed by the entry's photo path; user_moren shows
            // until the bitmap loads.
            Glide.with(activity)
                    .load(MyConfig.photoUrl + bean.getDataList().get(User).getPhoto())
                    .asBitmap()
                    .placeholder(R.mipmap.user_moren)
                    .centerCrop()
                    .into(tvFace1);
            Glide.with(activity)
                    .load(MyConfig.photoUrl + bean.getDataList().get(Otheruser).getPhoto())
                    .asBitmap()
                    .placeholder(R.mipmap.user_moren)
                    .centerCrop()
                    .into(tvFace2);

            mypkResultsName1.setText(bean.getDataList().get(User).getUserName());
            mypkResultsName2.setText(bean.getDataList().get(Otheruser).getUserName());
            mypkResultsDj1.setText(bean.getDataList().get(User).getLevel() );
            mypkResultsDj2.setText(bean.getDataList().get(Otheruser).getLevel() );
            mypkResultsGdj1.setText(bean.getDataList().get(User).getNextLevel() );
            mypkResultsGdj2.setText(bean.getDataList().get(Otheruser).getNextLevel() );
            mypkResultsWinP1.setText(String.valueOf( bean.getDataList().get(User).getWinningGrate())+"%");
            mypkResultsWinP2.setText(String.valueOf( bean.getDataList().get(Otheruser).getWinningGrate())+"%");
            mypkResultsFen1.setText(String.valueOf(bean.getDataList().get(User).getPaperScore()));
            mypkResultsFen2.setText(String.valueOf(bean.getDataList().get(Otheruser).getPaperScore()));
            // Integer division by 1000 drops the remainder, so 125999 becomes 125 and shows as
            // 00:02:05.
            mypkResultsTime1.setText(fromTime(bean.getDataList().get(User).getWasteTime() / 1000));
            mypkResultsTime2.setText(fromTime(bean.getDataList().get(Otheruser).getWasteTime() / 1000));
            // When the current user's isWin is 0, the badge moves to the right and the two tokens
            // get the lost and win texts, colors and backgrounds; for any other value the layout's
            // own state stays.
            if (bean.getDataList().get(User).getIsWin() == 0) {
                mypkResultsWin1.setVisibility(View.GONE);
                mypkResultsWin2.setVisibility(View.VISIBLE);
                mypkResultsName2.setText(bean.getDataList().get(Otheruser).getUserName());
                mypkResults.setText(R.string.pk_info_pklost1);
                mypkResults.setTextColor(activity.getResources().getColor(R.color.text));
                mypkResultsToken1.setText(R.string.pk_info_pklost);
                mypkResultsToken1.setTextColor(activity.getResources().getColor(R.color.text));
                mypkResultsToken1.setBackgroundResource(R.mipmap.btn_me_exam_undo);
                mypkResultsToken2.setText(R.string.pk_info_pkwin);
                mypkResultsToken2.setTextColor(activity.getResources().getColor(R.color.white));
                mypkResultsToken2.setBackgroundResource(R.mipmap.btn_me_exam_done);
            }
        }
    }

    /**
     * Formats whole seconds as hh:mm:ss, with zero or negative input giving 00:00:00. 125 gives
     * minute 2 and second 5, so 00:02:05; 3725 gives hour 1, minute 2 and second 3725-3600-120=5,
     * so 01:02:05. Hours have no cap, so 360000 gives 100:00:00.
     */
    private String fromTime(int secTime) {// 单位:秒
        String time = "00:00:00";
        if (secTime <= 0) {
            time = "00:00:00";
        } else {
            long minute = secTime / 60;
            if (minute < 60) {
                long second = secTime % 60;
                time = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                long hour = minute / 60;
                minute = minute % 60;
                long second = secTime - hour * 3600 - minute * 60;
                time = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return time;
    }

    /**
     * Pads 0 to 9 to two digits (7 becomes 07); 10 and above, and negative values, come back as
     * plain digits.
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * The request is built in a Runnable posted to a Handler on the current thread's looper, so it
     * starts after the current message finishes rather than during this call.
     */
    @Override
    protected void initData() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> postParames = new HashMap<>();
                postParames.put("pkId", pkid);
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PkMyPkDetail, postParames, new FerrisTaskListener() {

                    @Override
                    public void updata(Object object) {
                        // Any exception from parsing or from initDate, such as an index outside
                        // dataList or an unparseable uid, is caught and only logged, leaving the
                        // views on their layout defaults.
                        try {
                            Log.i("lhd", "updata:PkMyPkDetail "+ object.toString());
                            Gson gson = new Gson();
                            Type type = new TypeToken<PkResultBean>() {
                            }.getType();
                             bean = gson.fromJson(object.toString(), type);
                            initDate();

                        }catch (Exception e){
                            Log.i("lhd", "updata: Exception");
                        }
                    }

                    @Override
                    public void postError() {

                    }

                });

                new FerrisAsyncTask(requestVo).startTask();

            }
        });

    }

    /**
     * No listeners are attached; the screen only displays the result.
     */
    @Override
    protected void initAction() {

    }
}
