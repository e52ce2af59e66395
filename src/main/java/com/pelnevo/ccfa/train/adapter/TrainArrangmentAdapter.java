/*
 * Shows a RecyclerView list of training arrangements, one inflated row per entry, with title, time
 * span, address, lecturer and position lines. Each labelled line is built as a small HTML string,
 * with a grey label and a darker value, and rendered through Html.fromHtml. Row clicks go from the
 * holder to the MyItemClickListener handed over when the holder is created. setDataList only
 * replaces the list reference, so callers must notify the adapter themselves afterwards.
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

public class TrainArrangmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TrainArrangeList> dataList;
    private MyItemClickListener mItemClickListener;

    public TrainArrangmentAdapter(Context context, List<TrainArrangeList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // mItemClickListener is read at this moment, so each holder keeps whatever listener was
        // set when it was created.
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_train_arrangment, parent, false), mItemClickListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).itemTitle.setText(dataList.get(position).getDetailTitle());
            // The start carries date and time while the end carries only hours and minutes. The
            // time line therefore reads as one start moment followed by an end clock time such as
            // -11:30.
            String start_time = DateUtil.formatGMTUnixTime(dataList.get(position).getStartTime(), "yyyy-MM-dd HH:mm");
            String end_time = DateUtil.formatGMTUnixTime(dataList.get(position).getEndtime(), "HH:mm");
            String sj = String.format("%s%s-%s",context.getResources().getString(R.string.train_info_sj),start_time,end_time);

            ((MyViewHolder) holder).itemTime.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_sj),start_time+"-"+end_time)));
            ((MyViewHolder) holder).itemAddress.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_dd),dataList.get(position).getAddress())));
            ((MyViewHolder) holder).itemBegin.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_js),dataList.get(position).getLecture())));
            ((MyViewHolder) holder).item_zhiwu.setText(Html.fromHtml(convertString(context.getResources().getString(R.string.train_info_dwzw),dataList.get(position).getPositionName())));
        }
    }

    @Override
    public long getItemId(int i) {
        // Item ids are simply the adapter positions.
        return i;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null here, unlike the advert adapter, which tolerates null.
        return dataList.size();
    }

    /**
     * Wraps the label in a #999999 font tag and the value in a #333333 font tag. Every caller
     * passes the result to Html.fromHtml.
     */
    private String convertString(String title, String content){
        String pStr = "<font color='#999999'>"+title+"</font>"+"<font color= '#333333'>"+content+"</font>";
        return pStr;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyItemClickListener mListener;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_begin)
        TextView itemBegin; //讲师
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_zhiwu)
        TextView item_zhiwu;


        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            // The whole inflated row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the click is ignored. Otherwise the holder's position from
            // getPosition is reported.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public List<TrainArrangeList> getDataList() {
        return dataList;
    }

    public void setDataList(List<TrainArrangeList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Callback receiving the clicked row view and its position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
