/*
 * Builds rows for a list of TrainBean items. getView inflates item_teach_center only when there is
 * no row to reuse, and it keeps that row's views in a ViewHolder stored as the tag. On every call
 * it rewrites the title, count, price, deadline, cover and sign-up button from the item at that
 * position. Image sizes come from the constructor's width. Taps on an open sign-up button go to
 * the OnSignClickListener.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.home.fragment.bean.TrainBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SearchTrainAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context context;
	private List<TrainBean> data;
	private int width;
	private int height;
	/**
	 * A value of 1 shows the sign-up count; any other value hides it but keeps its space.
	 */
	private int signQtyShow=1;
	
	public void setSignQtyShow(int signQtyShow) {
		this.signQtyShow = signQtyShow;
	}

	public SearchTrainAdapter(Context context, List<TrainBean> data,int width) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
		this.width=width;
		// The height keeps a 16:10 ratio using integer division, so a width of 320 gives 200 and a
		// width of 100 gives 62.
		height=width*10/16;
	}

	private OnSignClickListener onSignClickListener;
	
	public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
		this.onSignClickListener = onSignClickListener;
	}
	
	public List<TrainBean> getData() {
		return data;
	}

	public void setData(List<TrainBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder is saved as the tag; otherwise the holder stored earlier is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_teach_center, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TrainBean dataListBean = data.get(position);
		holder.itemTitle.setText(dataListBean.getTrainName());
		holder.user_count.setText(dataListBean.getUserCount()+"人已报名");
		holder.tv_money.setText("￥"+dataListBean.getTrainPrice());
		// recycled rows must not keep a sign-up listener from a previous item
		holder.btn_buy.setOnClickListener(null);
		// Statuses 0 and 2 show an open sign-up button with a listener. Statuses 1 and 3 only
		// change the label, so because of the reset above, taps on them do nothing.
		switch (dataListBean.getApplyStatus()) {
		case 0:
			holder.btn_buy.setText("报名");
			holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if (onSignClickListener != null) {
						// The position is captured when the row is bound, but the bean is read
						// from data at tap time, so after setData the index is looked up in the
						// new list.
						onSignClickListener.onSign(v, position, data.get(position));
					}
				}
			});
			break;
		case 1:
			holder.btn_buy.setText("审核中");
			break;
		case 2:
			holder.btn_buy.setText("报名");
			holder.btn_buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onSignClickListener != null) {
						onSignClickListener.onSign(v, position, data.get(position));
					}
				}
			});
			break;
		case 3:
			holder.btn_buy.setText("已报名");
			break;
		}
		
		// The cover gets the adapter's fixed width and height, pinned to the top, with 5 dp on the
		// left and 10 dp on the right.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.TOP;
		lp.leftMargin = DensityUtil.dp2px(context, 5);
		lp.rightMargin = DensityUtil.dp2px(context, 10);
		holder.itemImage.setLayoutParams(lp);
		// The state label starts from its current size values, then takes the image's width and
		// margins and sits at the bottom, so it covers the same horizontal span as the image.
		FrameLayout.LayoutParams lp_text = new FrameLayout.LayoutParams(holder.state_text.getLayoutParams());
		lp_text.width=lp.width;
		lp_text.height=LinearLayout.LayoutParams.WRAP_CONTENT;
		lp_text.gravity=Gravity.BOTTOM;
		lp_text.leftMargin = DensityUtil.dp2px(context, 5);
		lp_text.rightMargin = DensityUtil.dp2px(context, 10);
		holder.state_text.setLayoutParams(lp_text);
		LinearLayout.LayoutParams lp_item=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_item.rightMargin = DensityUtil.dp2px(context, 5);
		lp_item.leftMargin = DensityUtil.dp2px(context, 5);
		holder.train_center_item_ll.setLayoutParams(lp_item);
		
		// The cover loads from MyConfig.photoUrl plus the item's cover path as a center-cropped
		// bitmap, and course_default is shown until the load finishes.
		Glide.with(context)
				.load(MyConfig.photoUrl+ dataListBean.getCoverImg())
				.asBitmap()
				.placeholder(R.mipmap.course_default)
				.centerCrop()
				.into(holder.itemImage);

		String startTime = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
		// This stop date, formatted as year-month-day, is what the row shows as the sign-up
		// deadline.
		String endTime = DateUtil.formatGMTUnixTime(dataListBean.getStopTime(), "yyyy-MM-dd");
		// 时间显示方式
		String dateStr = String.format("%s%s%s%s", context.getResources().getString(R.string.train_info_sj), startTime,
				context.getResources().getString(R.string.train_info_z), endTime);
		if (startTime.equals(endTime)) {
			dateStr = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
		}

		holder.itemDate.setText("报名截止日期："+endTime);

		holder.state_text.setText("报名进行中");
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		// A price of zero or below shows as free. Otherwise two decimals are forced, so 12.5
		// becomes ￥12.50, replacing the plain price set earlier.
		if(dataListBean.getTrainPrice()<=0){
			holder.tv_money.setText("免费");
		}else {
			holder.tv_money.setText("￥" + decimalFormat.format(dataListBean.getTrainPrice()));
		}
		if(signQtyShow==1){
			holder.user_count.setVisibility(View.VISIBLE);
		}else{
			holder.user_count.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.item_image)
		ImageView itemImage;
		@BindView(R.id.item_title)
		TextView itemTitle;
		@BindView(R.id.item_date)
		TextView itemDate;
		@BindView(R.id.train_center_item_ll)
		LinearLayout train_center_item_ll;
		@BindView(R.id.state_text)
		TextView state_text;
		@BindView(R.id.user_count)
		TextView user_count;
		@BindView(R.id.tv_money)
		TextView tv_money;
		@BindView(R.id.btn_buy)
		TextView btn_buy;


		 ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * The listener receives the tapped button, the row position and the bean at that position.
	 */
	public interface OnSignClickListener {
		public void onSign(View view, int position, TrainBean dataListBean);
	}
	
	
}
