/*
 * Lists the answer options of a duel question, one row per option, with a letter taken from
 * SystemUtil.ItemNos by row position and the option text. A checked option gets the highlight
 * colour and the selected state. The list is shared by reference with its callers, who change the
 * checked flags in place and then redraw. Rows keep their views in a ViewHolder stored in the tag.
 */
package com.pelnevo.ccfa.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.pk.bean.PKProblemBean;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.List;

/**
 * PK答题选项列表：每行显示选项字母和选项内容，选中的行高亮
 */
public class PKProblemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held, not copied: callers change this list in place and then call notifyDataSetChanged.
     */
    private List<PKProblemBean> dataList;

    public PKProblemAdapter(Context context, List<PKProblemBean> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Only swaps the reference, with no redraw; the caller must call notifyDataSetChanged.
     */
    public void setDataList(List<PKProblemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PKProblemBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The first time a row is built its two views are looked up and stored in the tag;
            // recycled rows reuse them.
            convertView = mInflater.inflate(R.layout.item_pk_problem, null);
            holder = new ViewHolder();
            holder.problemNo = (TextView) convertView.findViewById(R.id.problem_no);
            holder.problemContent = (TextView) convertView.findViewById(R.id.problem_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PKProblemBean bean = getItem(position);
        // The letter follows the row position, the same letters the answer screens submit.
        holder.problemNo.setText(SystemUtil.ItemNos[position]);
        holder.problemContent.setText(bean.getContent());
        // Both states are set on every bind because rows are recycled.
        convertView.setSelected(bean.isChecked());
        if (bean.isChecked()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.appColorPrimary));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * Holds the letter and content views so each row looks them up only once.
     */
    static class ViewHolder {
        TextView problemNo;
        TextView problemContent;
    }
}
