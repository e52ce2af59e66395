/*
 * Fills one ranking row per RankBean.DataListBean with the name, a score with a localized prefix,
 * the rank text, a badge for the top position and an avatar that Glide loads from a URL. The row
 * views are fields of the adapter itself, filled through RankAdapter_ViewBinding. doBindViewHolder
 * writes into those fields using the given position of the inherited dataList.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.RankBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankAdapter extends TemplateAdapter<RankBean.DataListBean> {
    private Context context;
    @BindView(R.id.rank_username)
    TextView rank_username;
    @BindView(R.id.rank_score)
    TextView rank_score;
    @BindView(R.id.rank_level_tv)
    TextView rank_level_tv;
    @BindView(R.id.rank_head_img)
    CircleImageView rank_head_img;
    @BindView(R.id.rank_head_no1)
    ImageView rank_head_no1;

    public RankAdapter(Context context, int layoutId, List<RankBean.DataListBean> dataList) {
        super(context, layoutId, dataList);
        // Kept for string resources and for Glide.with in doBindViewHolder.
        this.context = context;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {

        // Prefixing "" turns the value into text, and a null name shows as "null".
        rank_username.setText("" + dataList.get(position).getName());
        // The score_tv text comes first and the score is appended, so a score of 350 shows as that
        // prefix followed by 350.
        rank_score.setText( context.getResources().getString(R.string.score_tv) + dataList.get(position).getPkScore());
        rank_level_tv.setText("" + dataList.get(position).getPkRank());
        // Only position 0 gets the badge. INVISIBLE keeps the badge's space on other rows, and
        // because both branches set visibility, each bind decides the state regardless of earlier
        // binds.
        if (position==0){
            rank_head_no1.setVisibility(View.VISIBLE);
        }else {
            rank_head_no1.setVisibility(View.INVISIBLE);
        }
        // The URL is MyConfig.photoUrl followed by the user's head path. The user_moren image
        // shows while loading and when the load fails, and the result fades in over 1000 ms.
        Glide.with(context).load(MyConfig.photoUrl+dataList.get(position).getUserHead()).fitCenter().crossFade(1000)
                .placeholder(R.mipmap.user_moren).error(R.mipmap.user_moren).into(rank_head_img);
    }

}
