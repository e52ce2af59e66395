/*
 * Shows one credits record per row, with its operation text, formatted creation time and change
 * value, and passes row taps on to a listener the caller sets. Views come from the adapter fields
 * filled by MyCreditsListAdapter_ViewBinding, and items come from the inherited dataList.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyCreditsBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * 我的积分记录
 */
public class MyCreditsListAdapter  extends TemplateAdapter<MyCreditsBean.DataList>{


    @BindView(R.id.source)
    TextView source;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.rl_item_onclick)
    RelativeLayout rl_item_onclick;

    public MyCreditsListAdapter(Context context, int layoutId, List<MyCreditsBean.DataList> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {

        // A new listener is attached on every bind and captures this position, so a reused row
        // reports the position it was last bound to.
        rl_item_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so it can be set after binding; while
                // none is set, a tap does nothing.
                if(itemOnClickIdListener != null){
                    itemOnClickIdListener.onItemClick(view,position);
                }
            }
        });

        source.setText(dataList.get(position).getOperation());
        // getCreateTime() must return non-null, because getTime() is called on it before
        // DateUtil.getDateToString formats the result.
        time.setText(DateUtil.getDateToString(dataList.get(position).getCreateTime().getTime()));
        num.setText(dataList.get(position).getChange());
    }

    ItemOnClickIdListener itemOnClickIdListener;

    public interface ItemOnClickIdListener{
        void onItemClick(View view,int position);
    }

    public void setItemOnClickIdListener(ItemOnClickIdListener itemOnClickIdListener) {
        this.itemOnClickIdListener = itemOnClickIdListener;
    }



}
