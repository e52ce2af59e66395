/*
 * Fills one group row with the group name and member count from the inherited dataList, using the
 * view fields marked with @BindView.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.GroupListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;

import java.util.List;

public class MyGroupListAdapter extends TemplateAdapter<GroupListBean.DataListBean> {
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_type)
    TextView groupType;

    @BindView(R.id.group_number)
    TextView groupNumber;

    public MyGroupListAdapter(Context context, int layoutId, List<GroupListBean.DataListBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        groupTitle.setText(dataList.get(position).getGroupName());
        // The count is turned into a String so that setText shows the number instead of looking it
        // up as a resource id.
        groupNumber.setText(String.valueOf(dataList.get(position).getMemberCount()));
    }
}
