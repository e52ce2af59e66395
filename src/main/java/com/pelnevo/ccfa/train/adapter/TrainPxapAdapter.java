/*
 * Shows a list of training arrangements in a RecyclerView, one inflated item_train_pxap row per
 * TrainArrangeList entry. onCreateViewHolder builds a MyViewHolder, which binds its TextViews
 * through ButterKnife and forwards row clicks to the adapter's MyItemClickListener.
 * onBindViewHolder fills the views from the entry at the given position. Most fields are rendered
 * as a grey label followed by a dark value through convertString and Html.fromHtml.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.bean.TrainArrangeList;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class TrainPxapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * changes made through getDataList show up on the next bind.
     */
    private List<TrainArrangeList> dataList;
    private Context context;
    /**
     * Passed to each holder when it is created, so a holder keeps whichever listener was held at
     * that moment.
     */
    private MyItemClickListener mItemClickListener;

    public TrainPxapAdapter(Context context, List<TrainArrangeList> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_pxap, parent, false);
        TrainPxapAdapter.MyViewHolder holder = new TrainPxapAdapter.MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).itemTitle.setText(dataList.get(position).getDetailTitle());
            // The start shows date and time while the end shows only the time, e.g. a start of
            // 2020-05-01 09:00 and an end of 11:30 read "2020-05-01 09:00-11:30".
            String dateTime1 = DateUtil.formatGMTUnixTime( dataList.get(position).getStartTime(),"yyyy-MM-dd HH:mm");
            String dateTime2 = DateUtil.formatGMTUnixTime( dataList.get(position).getEndtime(),"HH:mm");;
            String timeStr = String.format("%s%s-%s", context.getResources().getString(R.string.train_info_sj),
                    dateTime1, dateTime2);
            ((MyViewHolder) holder).itemTime.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_sj),dateTime1+"-"+dateTime2)));
            ((MyViewHolder) holder).itemAddress.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_dd),dataList.get(position).getAddress())));
            ((MyViewHolder) holder).itemBegin.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_js),dataList.get(position).getLecture())));
            ((MyViewHolder) holder).item_zhiwu.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_dwzw),dataList.get(position).getPositionName())));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify a slot in the list rather than a particular entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Wraps the title in a #999999 font and the content in a #333333 font; for title "A" and
     * content "B" it yields "<font color='#999999'>A</font><font color= '#333333'>B</font>". The
     * content is inserted unescaped, so any markup in it is interpreted by Html.fromHtml.
     */
    private String convertString(String title,String content){
        String string= "<font color='#999999'>"+title+"</font><font color= '#333333'>"+content+"</font>";
        return string;
    }

    /**
     * Holds one row's TextViews and reports taps on the whole row view with its position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_begin)
        TextView itemBegin;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_zhiwu)
        TextView item_zhiwu;
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            // Fills the @BindView fields through the generated
            // TrainPxapAdapter$MyViewHolder_ViewBinding; it must run before onBindViewHolder reads
            // those fields.
            ButterKnife.bind(this, view);
            mListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes row taps do nothing.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    public List<TrainArrangeList> getDataList() {
        return dataList;
    }

    /**
     * Only replaces the reference; the adapter is not notified, so the caller must trigger a
     * refresh for the list to redraw.
     */
    public void setDataList(List<TrainArrangeList> dataList) {
        this.dataList = dataList;
    }
}
