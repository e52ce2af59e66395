/*
 * Fills news rows with a title, a department label and a formatted time through TemplateAdapter.
 * Its three TextView fields sit on the adapter itself and are filled by
 * HomeNewsAdapter_ViewBinding. They must be bound before doBindViewHolder runs, or the setText
 * calls find null.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class HomeNewsAdapter extends TemplateAdapter<NewsBean.DataListBean> {

    private Context context;
    @BindView(R.id.news_title)
    TextView news_title;
    @BindView(R.id.news_punishtime)
    TextView news_punishtime;
    @BindView(R.id.news_org)
    TextView news_org;

    public HomeNewsAdapter(Context context, int layoutId, List<NewsBean.DataListBean> datas) {
        super(context, layoutId, datas);
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder viewHolder, int position) {
        // The org and time rows each join a string resource prefix to the value; the time goes
        // through DateUtil.formatGMTUnixTime with the pattern yyyy-MM-dd HH:mm:ss.
        NewsBean.DataListBean dataListBean = dataList.get(position);
        news_title.setText(dataListBean.getNewTitle());
        news_org.setText(context.getResources().getString(R.string.punish_org)+dataListBean.getDepName());
        news_punishtime.setText(context.getResources().getString(R.string.punish_time)+DateUtil.formatGMTUnixTime(dataListBean.getTime(),"yyyy-MM-dd HH:mm:ss"));
    }
}
