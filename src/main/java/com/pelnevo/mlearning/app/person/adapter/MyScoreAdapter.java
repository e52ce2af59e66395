/*
 * Binds learning-score ranking rows from RankObject entries, each showing an avatar, a name, a
 * score and a rank badge. Rows are recycled through a holder stored in the view tag. Ranks 1 to 3
 * each get their own badge and score colour, and every other rank shares a fourth badge.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libray.UI.CircularImage;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.RankObject;

import java.util.List;

/**
 * 我的积分适配器
 */
public class MyScoreAdapter extends BaseAdapter
{
	Context mContext;
	private List<RankObject> comments;
	private boolean isHead;

	public MyScoreAdapter(Context context, List<RankObject> comments,boolean isHead)
	{
		this.mContext = context;
		this.comments = comments;
		this.isHead=isHead;
	}

	public void updateComment(List<RankObject> comments)
	{
		this.comments = comments;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero rows.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolderBottom holder_bottom;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.score_rank_item, parent, false);

			holder_bottom = new ViewHolderBottom();

			holder_bottom.score_item_score_tv = (TextView) convertView.findViewById(R.id.score_item_score_tv);
			holder_bottom.score_rank_name = (TextView) convertView.findViewById(R.id.score_rank_name);
			holder_bottom.rank_img = (TextView) convertView.findViewById(R.id.rank_img);
			holder_bottom.score_head_img = (CircularImage) convertView.findViewById(R.id.score_head_img);
			convertView.setTag(holder_bottom);
		} else {

			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}

		final RankObject rank = comments.get(position);
		// The default avatar stays in place until the photo loads into this row's image view.
		Glide.with(mContext).load(rank.getPhotoUrl()).placeholder(R.drawable.my_user_default_avatar)
		.crossFade().into(holder_bottom.score_head_img);
		// Concatenating an empty string turns the score value into text before it is shown.
		holder_bottom.score_item_score_tv.setText(rank.getLearnScore()+"");
		holder_bottom.score_rank_name.setText(rank.getRealname());
		int rank_index= rank.getLearnScoreRank();
		
		// The rank number is written as the badge's text. For example, rank 7 shows "7" over the
		// fourth badge.
		holder_bottom.rank_img.setText(rank_index+"");
		// Rank 1 is red, 2 is orange and 3 is green. Any other value, including 0 or a negative
		// number, is black_dark. Every branch sets both the badge and the colour, so a recycled
		// row never keeps another rank's style.
		if(rank_index==1)
 		{
			holder_bottom.rank_img.setBackgroundResource(R.drawable.my_xuefen_no1);
 			holder_bottom.score_item_score_tv.setTextColor(mContext.getResources().getColor(R.color.red));
 		}
 		else if(rank_index==2)
 		{
 			holder_bottom.rank_img.setBackgroundResource(R.drawable.my_xuefen_no2);
 			holder_bottom.score_item_score_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
 		}
 		else if(rank_index==3)
 		{
 			holder_bottom.score_item_score_tv.setTextColor(mContext.getResources().getColor(R.color.green));
 			holder_bottom.rank_img.setBackgroundResource(R.drawable.my_xuefen_no3);
 		}
 		else 
 		{
 			holder_bottom.score_item_score_tv.setTextColor(mContext.getResources().getColor(R.color.black_dark));
 			holder_bottom.rank_img.setBackgroundResource(R.drawable.my_xuefen_no4);
 		}
		
		return convertView;
	}

	public class ViewHolderBottom
	{
		TextView rank_img;
		CircularImage score_head_img;
		TextView score_item_score_tv;
		TextView score_rank_name;
	}

}
