/*
 * Supplies rows for a list widget from a list of string maps, one row per map. Each row shows a
 * numbered label taken from SystemUtil.ItemNos by position and the map's "title" value. A row is
 * also marked as chosen, with white label text and a chosen background image, when the map's
 * "selected" value is exactly "true".
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.List;
import java.util.Map;

public class TrainEvalInfoAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> dataList;

	public TrainEvalInfoAdapter(Context context, List<Map<String, String>> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Map<String, String> tMap = dataList.get(i);
		// A new row is inflated on every call and the passed-in view is overwritten. Because no
		// styling carries over from an earlier row, the unselected case needs no reset.
		view = LayoutInflater.from(context).inflate(R.layout.item_pk_pklist,
				null);
		TextView itemNo = (TextView) view.findViewById(R.id.item_no);
		// SystemUtil.ItemNos is indexed by position, so it must hold at least getCount() entries.
		itemNo.setText(SystemUtil.ItemNos[i]);
		TextView itemText = (TextView) view.findViewById(R.id.item_title);
		itemText.setText(tMap.get("title"));
		ImageView itemImage = (ImageView) view.findViewById(R.id.item_image);
		if ("true".equals(tMap.get("selected"))) {
			itemNo.setTextColor(Color.WHITE);
			itemImage
					.setImageResource(R.mipmap.bg_me_exam_chosen);
		}
		return view;
	}

}
