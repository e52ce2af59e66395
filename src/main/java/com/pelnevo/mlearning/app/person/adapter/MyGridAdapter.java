/*
 * Supplies the fixed cells of the personal home grid from two parallel resource arrays, a title
 * string and an icon for each cell, with no data list behind them. The cell count comes from the
 * icon array. Position 11 is reported as a separate view type, so it uses its own layout and is
 * never handed a recycled title cell.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;

import java.util.List;

/**
 * @ClassName: MyGridAdapter
 * @Description:我的首页小格子
 */
public class MyGridAdapter extends BaseAdapter {
	Context mContext;
	private List<CourseItem> courses;
	/**
	 * Holds 11 title ids for positions 0 to 10. getView never reads this array for position 11.
	 */
	private int[] titles={R.string.my_collect,R.string.my_download,R.string.my_score,R.string.my_exercise,R.string.my_exam,R.string.my_wrongs,
			R.string.my_asktion,R.string.my_qa,R.string.my_exercise_set,
			R.string.my_person,R.string.my_setting};
	/**
	 * Holds 12 icon ids, so getCount returns 12 and the grid shows positions 0 to 11.
	 */
	private int[] imgs={R.drawable.my_icon_collect,R.drawable.my_icon_download,R.drawable.my_icon_xuefen,R.drawable.my_icon_exercise,R.drawable.my_icon_test,R.drawable.my_icon_wrong,
			R.drawable.my_icon_wenjuan,R.drawable.my_icon_qa,R.drawable.my_icon_peizhi,
			R.drawable.my_icon_user,R.drawable.my_icon_shezhi,R.drawable.my_icon_logo};

	
	public MyGridAdapter(Context context) {
		this.mContext=context;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon resource id at that position, boxed as an Integer.
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types give the grid separate recycle pools for the title cells and the final
		// cell.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only index 11, the twelfth cell, is type 1. This must agree with the branch test in
		// getView.
		return position==11 ? 1 : 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// the last cell shows only the logo, without a title
		if(position!=11)
		{
			ViewHolderBottom holder_bottom;
			if(convertView==null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_grid_item, parent, false);
				
				holder_bottom=new ViewHolderBottom();
				
				holder_bottom.grid_tv=(TextView)convertView.findViewById(R.id.grid_tv);
				holder_bottom.grid_icon=(ImageView)convertView.findViewById(R.id.grid_icon);
				convertView.setTag(holder_bottom);
			}
			else{
				holder_bottom=(ViewHolderBottom)convertView.getTag();
			}
		
			holder_bottom.grid_icon.setImageResource(imgs[position]);
			// The title is made visible on each bind.
			holder_bottom.grid_tv.setVisibility(View.VISIBLE);
			holder_bottom.grid_tv.setText(titles[position]);
		}
		else 
		{
			// Because of the view-type split, any convertView that arrives here was inflated from
			// my_grid_item1. It is returned as it is, without rebinding.
			if(convertView==null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_grid_item1, parent, false);
				
				ViewHolderBottom holder_bottom=new ViewHolderBottom();
				
				holder_bottom.grid_icon=(ImageView)convertView.findViewById(R.id.grid_icon);
				convertView.setTag(holder_bottom);
			}
		}
			
		return convertView;
	}
	public class ViewHolderBottom
	{
		TextView grid_tv;
		ImageView grid_icon;
	}

	
}
