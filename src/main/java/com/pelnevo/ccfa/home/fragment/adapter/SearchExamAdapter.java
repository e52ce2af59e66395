/*
 * Supplies rows for an AdapterView from a list of SearchExamBean. Each row shows the exam title, a
 * begin-to-end time range and a status label. getView reuses the ViewHolder kept in a recycled
 * view's tag, or inflates a new row and binds one, and then overwrites the texts for the current
 * position.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.home.fragment.bean.SearchExamBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * 搜索考试适配器
 */

public class SearchExamAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SearchExamBean> data;
	private Context context;

	public SearchExamAdapter(Context ctx, List<SearchExamBean> data) {
		this.mInflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.data = data;
	}

	public List<SearchExamBean> getData() {
		return data;
	}

	public void setData(List<SearchExamBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must be non-null. A list passed to setData is used from the next getCount and
		// getView calls onward.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myexam, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchExamBean bean = data.get(position);
		holder.exemTitle.setText(bean.getExamTitle());
		// Both ends of the range are formatted with DateUtil and joined by a hyphen.
		holder.examContent.setText(DateUtil.formatGMTUnixTime(bean.getExamBegintime()) + "-"
				+ DateUtil.formatGMTUnixTime(bean.getExamEndTime()));
		String type = "";
		// Status codes 1 to 5 each pick a localized label. Any other code leaves type empty, so
		// the label is shown blank.
		switch (bean.getStatus()) {
		case 1:
			type = context.getString(R.string.exam_not_start);
			break;
		case 2:
			type = context.getString(R.string.exam_going);
			break;
		case 3:
			type = context.getString(R.string.exam_commit);
			break;
		case 4:
			type = context.getString(R.string.exam_end);
			break;
		case 5:
			type = context.getString(R.string.exam_past);
			break;

		default:
			break;
		}
		holder.examType.setVisibility(View.VISIBLE);
		holder.examType.setText(type);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.exem_title)
		TextView exemTitle;
		@BindView(R.id.exam_content)
		TextView examContent;
		@BindView(R.id.exam_number)
		TextView examNumber;
		@BindView(R.id.exam_type)
		TextView examType;

		ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
