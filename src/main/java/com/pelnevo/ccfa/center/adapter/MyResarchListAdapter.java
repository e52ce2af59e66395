/*
 * Binds survey rows through TemplateAdapter. Each row shows the survey name and, depending on
 * paperState, either a start-time or a stop-time label, with that time formatted as year-month-day
 * hours:minutes:seconds. The views are the adapter's own @BindView fields, filled by
 * MyResarchListAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.ResarchListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyResarchListAdapter extends TemplateAdapter<ResarchListBean.DataListBean> {
    @BindView(R.id.myresarch_time)
    TextView myresarchTime;
    @BindView(R.id.myresarch_title)
    TextView myresarchTitle;
    @BindView(R.id.myresearch_time_type)
    TextView myResearchTimeType;
    /**
     * 0 shows start times and 1 shows stop times; the two-argument constructor leaves it at 0.
     */
    private int paperState;

    public MyResarchListAdapter(Context context, List<ResarchListBean.DataListBean> dataList) {
        super(context, dataList);
    }

    public MyResarchListAdapter(Context context, int layoutId, List<ResarchListBean.DataListBean> dataList, int paperState) {
        super(context, layoutId, dataList);
        this.paperState = paperState;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {

        // Any other paperState, such as 2, writes neither time view, so they keep whatever text
        // they already held.
        if (paperState == 0) {
            myResearchTimeType.setText(context.getString(R.string.survery_list_begin_time));
            myresarchTime.setText(DateUtil.getDateToString(dataList.get(position).getStartTime(),"yyyy-MM-dd HH:mm:ss"));
        } else if (paperState == 1) {
            myResearchTimeType.setText(context.getString(R.string.survery_list_end_time));
            myresarchTime.setText(DateUtil.getDateToString(dataList.get(position).getStopTime(),"yyyy-MM-dd HH:mm:ss"));
        }

        myresarchTitle.setText(dataList.get(position).getResearchName());
    }
}
