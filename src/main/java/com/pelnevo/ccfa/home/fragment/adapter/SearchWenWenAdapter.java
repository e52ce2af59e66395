/*
 * Builds rows for a list of WenWenBean questions and reuses recycled rows through a ViewHolder
 * tag. Each row shows the title, asker, time, read count and answer count. When setName has stored
 * a non-empty keyword, its first match in the title is colored.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.home.fragment.bean.WenWenBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class SearchWenWenAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context context;
	private List<WenWenBean> data;
	/**
	 * An empty value means no highlighting; a value of null passed to setName would make the
	 * contains check below throw.
	 */
	private String name="";

	public SearchWenWenAdapter(Context context, List<WenWenBean> data) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<WenWenBean> getData() {
		return data;
	}
	
	public void setData(List<WenWenBean> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_wenwen_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WenWenBean bean = data.get(position);
		String title=bean.getTitle();
		if(!"".equals(name)){
			if(title.contains(name)){
				// highlight the first match of the search keyword
				int t=title.indexOf(name);
				String front_str=TextUtils.htmlEncode(title.substring(0,t));
				String center_str=TextUtils.htmlEncode(title.substring(t,t+name.length()));
				String back_str=TextUtils.htmlEncode(title.substring(t+name.length()));
				String s= front_str+"<font color='#fdcd56'>"+ center_str+"</font>"+back_str;
				holder.itemTitle.setText(Html.fromHtml(s));
			}else {
				holder.itemTitle.setText(title);
			}
		}else {
			holder.itemTitle.setText(title);
		}
		holder.itemAsker.setText(bean.getUserName());
		holder.itemTime.setText(DateUtil.getDiffTime(bean.getQuestionTime(),context));
		// String.valueOf is needed because setText with an int would treat the number as a
		// resource id.
		holder.itemReadCount.setText(String.valueOf(bean.getBrowseCount()));
		holder.itemAnswerCount.setText(String.valueOf(bean.getAnswerCount()));
		
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.item_title)
		TextView itemTitle;
		@BindView(R.id.item_asker)
		TextView itemAsker;
		@BindView(R.id.item_time)
		TextView itemTime;
		@BindView(R.id.item_readCount)
		TextView itemReadCount;
		@BindView(R.id.item_answerCount)
		TextView itemAnswerCount;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
