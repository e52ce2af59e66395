/*
 * Shows one pk result per row: a win or lose image picked from result, the category name and the
 * formatted pk time. All of them are written through view fields held on the adapter.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyPkListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyPkListAdapter extends TemplateAdapter<MyPkListBean.DataListBean> {
    @BindView(R.id.pk_detail_type)
    ImageView pkDetailType;
    @BindView(R.id.pk_detail_title)
    TextView pkDetailTitle;
    @BindView(R.id.pk_detail_time)
    TextView pkDetailTime;
    @BindView(R.id.go_pk_detail)
    ImageView goPkDetail;

    public MyPkListAdapter(Context context, int layoutId, List<MyPkListBean.DataListBean> datas) {
        super(context, layoutId, datas);

    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // Result 1 picks img_me_pkwin and 0 picks img_me_pklose. Any other value sets no image, so
        // pkDetailType keeps what it showed before.
        if (dataList.get(position).getResult() == 1) {
            pkDetailType.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_me_pkwin));
        } else if (dataList.get(position).getResult() == 0) {
            pkDetailType.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_me_pklose));

        }
        pkDetailTitle.setText(dataList.get(position).getCateName());
        // getPKTime goes to the one-argument DateUtil.getDateToString, so its format is whatever
        // that overload uses.
        pkDetailTime.setText(DateUtil.getDateToString(dataList.get(position).getPKTime()));
    }
}
