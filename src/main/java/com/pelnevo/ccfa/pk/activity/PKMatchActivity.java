/*
 * Shows the current user and the matched opponent side by side for five seconds, then opens
 * PKProblemActivity. The two user records and the question list arrive as JSON strings in the
 * intent. initData parses the users with Gson, fills both cards, takes pkId from the current user
 * and starts the countdown. When the countdown ends, the same raw strings and pkId are passed on
 * and this screen finishes.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.pk.bean.PKCategoryBean;
import com.pelnevo.ccfa.pk.bean.PKMatchBean;
import com.pelnevo.ccfa.pk.bean.PKUserBean;

public class PKMatchActivity extends TemplateActivity {
    @BindView(R.id.item_face1)
    CircularImageView itemFace1;
    @BindView(R.id.item_name1)
    TextView itemName1;
    @BindView(R.id.item_win1)
    TextView itemWin1;
    @BindView(R.id.item_rank1)
    TextView itemRank1;
    @BindView(R.id.item_face2)
    CircularImageView itemFace2;
    @BindView(R.id.item_name2)
    TextView itemName2;
    @BindView(R.id.item_win2)
    TextView itemWin2;
    @BindView(R.id.item_rank2)
    TextView itemRank2;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Counts down 5000 ms with a tick every 1000 ms. onFinish then moves on to the questions.
     */
    private TimeCount time = new TimeCount(5000, 1000);//构造CountDownTimer对象
    private String partner; //配对用户数据
    /**
     * Kept only as a raw string to forward. It is not parsed here.
     */
    private String questionList; //题目列表数据
    private PKCategoryBean.DataListBean pkCategoryBean; //PK难度bean
    private PKMatchBean pkMatchBean; //PK配对结果bean
    private String pkId;
    private String current; //当前用户pk数据
    PKUserBean currentBean; //当前用户bean
    PKUserBean parnterBean; //配对用户bean

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_match;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.pk_info_match);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        current = intent.getStringExtra("current");
        partner = intent.getStringExtra("partner");
        questionList = intent.getStringExtra("questionList");
        // The raw strings stay in current and partner for forwarding. The beans are used only to
        // fill the two cards and read pkId.
        currentBean = new Gson().fromJson(current, new TypeToken<PKUserBean>() {
        }.getType());
        parnterBean = new Gson().fromJson(partner, new TypeToken<PKUserBean>() {
        }.getType());
        Glide.with(activity).load(MyConfig.photoUrl + "/" + currentBean.getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(itemFace1);
        itemName1.setText(currentBean.getUserName());
        // Win rate gets a "%" appended, so a value of 60 shows "60%".
        itemWin1.setText(currentBean.getWinningGrate() + "%");
        itemRank1.setText(currentBean.getLevel());
        Glide.with(activity).load(MyConfig.photoUrl + "/" + parnterBean.getPhoto()).asBitmap().placeholder(R.mipmap.user_moren).centerCrop().into(itemFace2);
        itemName2.setText(parnterBean.getUserName());
        itemWin2.setText(parnterBean.getWinningGrate() + "%");
        itemRank2.setText(parnterBean.getLevel());
        // The PK id is read from the current user's record, not the partner's.
        pkId = currentBean.getPkId();
        time.start();
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from opening the next screen after this one is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Shows 0s, then hands the same raw extras and pkId to the question screen. finish()
            // keeps this screen off the back stack.
            btnNext.setText(getResources().getString(R.string.pk_info_djs) + "0s");
            Intent intent = new Intent(activity, PKProblemActivity.class);
            intent.putExtra("questionList", questionList);
            intent.putExtra("current", current);
            intent.putExtra("partner", partner);
            intent.putExtra("pkId", pkId);
            startActivity(intent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Seconds come from integer division of millisUntilFinished by 1000, so 3999 ms shows
            // as 3s.
            String str = String.format("%s%ss", getResources().getString(R.string.pk_info_djs), millisUntilFinished / 1000);
            btnNext.setText(str);
        }
    }
}
