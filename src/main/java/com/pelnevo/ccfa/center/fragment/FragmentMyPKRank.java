/*
 * Shows a PK ranking list together with the user's own rank and score. initCenter prepares the
 * list and loads the avatar from a photo path kept in preferences; initData reads the "type"
 * argument and getData posts it to the rank endpoint. The reply callback parses the JSON into
 * mRankBean, attaches a fresh RankAdapter, and then either fills the rank row or shows the no-rank
 * text.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.RankAdapter;
import com.pelnevo.ccfa.center.bean.RankBean;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * pk排行榜
 *
 */
public class FragmentMyPKRank extends TemplateFragment {

    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.rank_score_tv)
    TextView rank_score_tv;
    @BindView(R.id.rank_tv)
    TextView rank_tv;
    @BindView(R.id.rank_no_tv)
    TextView rank_no_tv;
    @BindView(R.id.rank_ll)
    LinearLayout rank_ll;
    @BindView(R.id.rank_rcyview)
    RecyclerView rank_rcyview;


    /**
     * The "type" argument, sent as the Type request parameter.
     */
    private int type;
    RankAdapter myRankAdapter;
    RankBean mRankBean;
    String head_url;


    @Override
    protected int centerLayoutId() {
        return R.layout.mypk_rank;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView needs a layout manager to show rows, so it is set here before any
        // adapter arrives from the reply.
        rank_rcyview.setLayoutManager(new LinearLayoutManager(activity));

        head_url = PreferenceUtils.getPrefString(activity, "photo_url", "");
        // The stored photo name goes after a slash following MyConfig.photoUrl, so "a.jpg" loads
        // photoUrl + "/a.jpg"; the image is cropped to fill the circle, and the default avatar
        // shows while it loads.
        Glide.with(getActivity()).load(MyConfig.photoUrl + "/" + head_url).asBitmap().centerCrop().placeholder(R.mipmap.user_moren).into(user_head_img);
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        try {
            getData(type);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initAction() {

    }

    private void getData(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", type + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.MyPKRank, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RankBean>() {
                    }.getType();
                    // An exception at any step, such as a reply with no data list, is caught
                    // below; steps already done stay applied and the rest are skipped.
                    mRankBean = gson.fromJson(object.toString(), type);
                    myRankAdapter = new RankAdapter(getActivity(), R.layout.rank_item, mRankBean.getDataList());
                    rank_rcyview.setAdapter(myRankAdapter);
                    myRankAdapter.notifyDataSetChanged();
                    // A rank of 0 or less hides the rank row and shows the no-rank text. For
                    // example, MyRank 5 with MyScore 120 shows "5" and the score label followed by
                    // "120".
                    if (mRankBean.getMyRank()<=0){
                        rank_ll.setVisibility(View.GONE);
                        rank_no_tv.setVisibility(View.VISIBLE);
                    }else {
                        rank_ll.setVisibility(View.VISIBLE);
                        rank_no_tv.setVisibility(View.GONE);
                        rank_score_tv.setText(activity.getResources().getString(R.string.score_tv) + mRankBean.getMyScore());
                        rank_tv.setText(mRankBean.getMyRank() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
