/*
 * Displays editable labels from a list of WenwenLabelBean, one recycled row each with the label
 * name and a delete icon. setIsShowDelete switches delete mode for every row and redraws. In
 * delete mode, tapping a row's icon shows a toast, removes that label from the list and redraws,
 * so getCount drops by one.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.wenwen.bean.WenwenLabelBean;

import java.util.List;

public class WenwenLabelAdapter extends BaseAdapter {
    @BindView(R.id.label_name)
    TextView labelName;
    @BindView(R.id.label_delete)
    ImageView labelDelete;
    private List<WenwenLabelBean> labelList;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isShowDelete;

    /**
     * The list is kept by reference, so deletions made here change the caller's list too.
     */
    public WenwenLabelAdapter(List<WenwenLabelBean> labelList, Context context) {
        this.labelList = labelList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labelList.size();
    }

    @Override
    public WenwenLabelBean getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wenwen_label, null);
            // This holder is filled by findViewById alone.
            holder = new ViewHolder();
            holder.labelName = convertView.findViewById(R.id.label_name);
            holder.labelDelete = convertView.findViewById(R.id.label_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelName.setText(getItem(position).getLabelName());
        // The icon is set on every bind, so recycled rows follow the current delete mode.
        if (isShowDelete) {
            holder.labelDelete.setVisibility(View.VISIBLE);
        } else {
            holder.labelDelete.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a recycled icon always acts on the position its
        // row currently shows.
        holder.labelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete2 string is formatted with the zero-based position, so tapping the
                // first label reports 0.
                Toast.makeText(mContext, String.format(mContext.getString(R.string.delete2), String.valueOf(position)), Toast.LENGTH_SHORT).show();
                // remove(Object) drops the first element equal to the one at position, which is a
                // different element only if an earlier label compares equal to it.
                labelList.remove(labelList.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private TextView labelName;
        private ImageView labelDelete;
    }
}
