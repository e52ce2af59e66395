/*
 * Fills a group member row with the member's name and photo. Glide loads the photo from
 * MyConfig.photoUrl and shows a default avatar as a placeholder. The two view fields are set by
 * GroupListAdapter_ViewBinding and read by doBindViewHolder.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.GrouMemberBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;

import java.util.List;

/**
 * 圈子成员列表：每行显示成员头像和姓名。
 */
public class GroupListAdapter extends TemplateAdapter<GrouMemberBean.DataListBean> {
    @BindView(R.id.group_member_photo)
    ImageView groupMemberPhoto;

    @BindView(R.id.group_member_name)
    TextView groupMemberName;

    public GroupListAdapter(Context context, int layoutId, List<GrouMemberBean.DataListBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        groupMemberName.setText(dataList.get(position).getUserName());
        // The photo path is appended after a "/" separator, unlike the certificate list, which
        // joins photoUrl and the cover path directly.
        Glide.with(context).load(MyConfig.photoUrl + "/" + dataList.get(position).getPhoto()).placeholder(R.mipmap.user_moren).into(groupMemberPhoto);
    }
}
