/*
 * Shows one vote and lets the user vote for its options. initData sets up a two-column VoteAdapter
 * grid over optionsList and reads the voteId extra. Every onResume calls getData, which fetches
 * the vote, fills the header views and refills optionsList in place. A tap on an option goes to
 * postVote, and a successful vote calls getData again. Both requests open the loading dialog first
 * and dismiss it on every outcome.
 */
package com.pelnevo.ccfa.vote;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VoteActivity extends TemplateActivity {
    @BindView(R.id.bg_img)
    ImageView bg_img;

    @BindView(R.id.vote_title)
    TextView vote_title;

    @BindView(R.id.vote_date)
    TextView vote_date;

    @BindView(R.id.vote_tips)
    TextView vote_tips;

    @BindView(R.id.vote_content)
    TextView vote_content;


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Screen width in pixels, set in initCenter; it sizes the header image and is also passed to
     * VoteAdapter.
     */
    int     width;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced,
     * before the adapter is notified.
     */
    List<VoteBean.Options> optionsList = new ArrayList<>();

    VoteAdapter adapter;

    /**
     * Stays -1 until initData reads the voteId extra, which also falls back to -1.
     */
    private int voteId = -1;

    @Override protected int centerLayoutId() {
        return R.layout.activity_vote;
    }

    @Override protected void initCenter(Bundle savedInstances) {
        initToolBar("投票详情");

        WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bg_img.getLayoutParams());
        // Keeps the header at 16:9 of the screen width: a 1080 px screen gives 1080*9/16 = 607 px,
        // because integer division drops the .5.
        layoutParams.height = width * 9 / 16;
        bg_img.setLayoutParams(layoutParams);

    }

    @Override protected void initData() {
        adapter = new VoteAdapter(activity, optionsList, width);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(adapter);
        adapter.setVoteOnClickListener(new VoteAdapter.VoteOnClickListener() {
            @Override
            public void voteClick(VoteBean.Options options, View v, int position) {
                postVote(options.getId());
            }
        });
        voteId = getIntent().getIntExtra("voteId", -1);
    }

    @Override protected void initAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the vote and its options every time the screen returns to the front, including
        // the loading dialog.
        getData();
    }

    private void getData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", voteId + "");

        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.voteGetById, params, new FerrisTaskListener() {

            @Override
            public void updata(Object object) {
                try {
                    // Gson maps the whole response onto VoteBean. A parse error or a null
                    // dereference below lands in the catch, which only logs and closes the dialog.
                    VoteBean bean = new Gson().fromJson(object.toString(), new TypeToken<VoteBean>() {}.getType());

                    if (bean.getResult() == 1) {
                        if (bean.getVote() != null) {
                            Glide.with((Activity) activity).load(MyConfig.photoUrl + bean.getVote().getPicUrl()).placeholder(R.mipmap.course_default).crossFade().into(bg_img);
                            vote_title.setText(bean.getVote().getName());
                            // The getTime() value of getEndtime is formatted by DateUtil for the
                            // deadline line.
                            vote_date.setText("截止日期：" + DateUtil.getDateToString(bean.getVote().getEndtime().getTime()));
                            // getIsRepeat() == 0 selects the first wording and any other value the
                            // second; getMaxTimes() fills in the per-person limit.
                            vote_tips.setText("【每人最多投" + bean.getVote().getMaxTimes() + "票，" + (bean.getVote().getIsRepeat() == 0 ? "不可" : "可以") + "重复投票】");
                            vote_content.setText(bean.getVote().getExplain());
                        }

                        // A missing or empty options list leaves the previously shown options in
                        // place instead of clearing them.
                        if (bean.getOptions() != null && bean.getOptions().size() > 0) {
                            optionsList.clear();
                            optionsList.addAll(bean.getOptions());
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    dismissLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();

                }

            }

            @Override
            public void postError() {
                dismissLoadingDialog();

            }

        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * Sends the chosen option's id as the id parameter, not voteId.
     */
    private void postVote(int id) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");

        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.voteVote, params, new FerrisTaskListener() {

            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // getInt and getString throw when result or msg is absent, and the catch turns
                    // that into a silent dismissal of the dialog.
                    int result = jsonObject.getInt("result");
                    String msg = jsonObject.getString("msg");
                    if (result == 1) {
                        Toast.makeText(activity, "投票成功", Toast.LENGTH_SHORT).show();
                        // A successful vote reloads the vote and options so the screen shows the
                        // new state.
                        getData();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                    }
                    dismissLoadingDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();

                }

            }

            @Override
            public void postError() {
                dismissLoadingDialog();

            }

        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
