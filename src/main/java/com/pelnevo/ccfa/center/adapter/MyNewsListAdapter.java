/*
 * Lists message items. Each row shows the name, a label picked from the numeric type, a time
 * relative to a reference timestamp held by the adapter, and an unread marker. The reference time
 * is given at construction and can be replaced with setTime. Rows only pick up a new value when
 * they are bound again.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyMessageListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyNewsListAdapter extends TemplateAdapter<MyMessageListBean.Items> {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.iv_rec_status)
    ImageView iv_rec_status;
    private long time;

    public MyNewsListAdapter(Context context, int layoutId, List<MyMessageListBean.Items> datas, long time) {

        super(context, layoutId, datas);
        this.time = time;

    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        txtTitle.setText(dataList.get(position).getName());
        // Types 1 to 7 each map to a fixed label. Any other value sets nothing, so txtType keeps
        // whatever text it already had.
        switch (dataList.get(position).getType()) {
            case 1:
                txtType.setText("考试");
                break;
            case 2:
                txtType.setText("课程");

                break;
            case 3:
                txtType.setText("互动问答");

                break;
            case 4:
                txtType.setText("调查问卷");

                break;
            case 5:
                txtType.setText("咨询");

                break;
            case 6:
                txtType.setText("专题学习");
                break;
            case 7:
                txtType.setText("pk");
                break;
        }
        // The adapter's stored time is the second argument, so every row is measured against the
        // same reference.
        txtTime.setText(DateUtil.getDiffTime(dataList.get(position).getSendTime(),time, context));
        // readStatus 0 shows iv_rec_status. Any other value makes it INVISIBLE, which keeps its
        // space in the row.
        if (dataList.get(position).getReadStatus() == 0) {
            iv_rec_status.setVisibility(View.VISIBLE);
        } else {
            iv_rec_status.setVisibility(View.INVISIBLE);
        }
    }
}
