/*
 * Lists category beans in rows that show each name and a delete icon. Row views are reused through
 * a ViewHolder kept in the view's tag. The icon's visibility follows isShowDelete, which starts
 * false, and a click on the icon removes that bean from the list passed in and redraws.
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
import com.pelnevo.ccfa.wenwen.bean.WenwenTypeBean;

import java.util.List;

/**
 * Shows the chosen question categories, each with a delete icon that is shown while delete mode
 * is on.
 */
public class WenwenTypeAdapter extends BaseAdapter {
    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.type_delete)
    ImageView typeDelete;
    private List<WenwenTypeBean> typeList;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isShowDelete;

    public WenwenTypeAdapter(List<WenwenTypeBean> typeList, Context context) {
        // The list is kept by reference, so removals made by the delete icon change the caller's
        // list too.
        this.typeList = typeList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Redraws all rows so the delete icons follow the new mode.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public WenwenTypeBean getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a delete every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent and then cached with its holder, so later binds
            // skip findViewById.
            convertView = mInflater.inflate(R.layout.item_wenwen_type, null);
            holder = new ViewHolder();
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
            holder.typeDelete = (ImageView) convertView.findViewById(R.id.type_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeName.setText(getItem(position).getCategoryName());
        holder.typeDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because a recycled row may have served another
        // position.
        holder.typeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows the 1-based row: deleting position 0 fills the delete2 text with
                // "1".
                Toast.makeText(mContext, String.format(mContext.getString(R.string.delete2), String.valueOf(position + 1)), Toast.LENGTH_SHORT).show();
                typeList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private TextView typeName;
        private ImageView typeDelete;
    }
}
