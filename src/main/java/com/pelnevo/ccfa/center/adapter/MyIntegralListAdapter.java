/*
 * Shows one IntegralBean.DataList entry per row: its operation text, its formatted creation time
 * and its change value. Taps on the row container go to an optional listener along with the row's
 * position. The views are adapter fields filled by ButterKnife binding, so doBindViewHolder writes
 * through them rather than through the holder. Those fields must therefore refer to the current
 * row's views when it runs.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.IntegralBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyIntegralListAdapter extends TemplateAdapter<IntegralBean.DataList> {

    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.rl_item_onclick)
    RelativeLayout rl_item_onclick;
    ItemOnClickIdListener itemOnClickIdListener;

    public MyIntegralListAdapter(Context context, int layoutId, List<IntegralBean.DataList> datas) {
        super(context, layoutId, datas);
    }

    public void setItemOnClickIdListener(ItemOnClickIdListener itemOnClickIdListener) {
        this.itemOnClickIdListener = itemOnClickIdListener;

    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        // A new listener is set on each bind. It reports the position captured at bind time and
        // does nothing while no listener is registered.
        rl_item_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemOnClickIdListener!=null){
                    itemOnClickIdListener.onItemClick(view,position);
                }
            }
        });
        source.setText(dataList.get(position).getOperation());
        // createTime is turned into a number with getTime() before DateUtil formats it.
        time.setText(DateUtil.getDateToString(dataList.get(position).getCreateTime().getTime()));
        num.setText(dataList.get(position).getChange());
    }

    public interface ItemOnClickIdListener {
        public void onItemClick(View view, int position);
    }
}
