/*
 * Shows a theme's stages in a RecyclerView, one row per ThematicArrangeListBean. onBindViewHolder
 * numbers each stage from its position and formats its period. It picks a status from the stage's
 * openCloseStatus, or failing that from systime, then loads the image and installs a click
 * handler. The holder finds its views once. systime and the listener are adapter state that can
 * change after construction; systime is read at bind time and the listener at click time.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.thematic.bean.ThematicArrangeListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stage plan of a theme: one row per stage with its number, name, period, status and image. A tap
 * reports the stage's phaseId and its position.
 */
public class ThematicArrangeAdapter extends RecyclerView.Adapter<ThematicArrangeAdapter.MyViewHolder> {

    private Context context;
    private int layoutId;
    private List<ThematicArrangeListBean> dataList;
    /**
     * Time that decides not started, running or ended; the caller first passes the device time,
     * then the server time.
     */
    private long systime;
    private OnItemClickListener onItemClickListener;

    public ThematicArrangeAdapter(Context context, int layoutId, List<ThematicArrangeListBean> dataList, long systime) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.systime = systime;
    }

    /**
     * Affects only rows bound after the call; rows already shown keep their old status until
     * rebound.
     */
    public void setSystime(long systime) {
        this.systime = systime;
    }

    /**
     * Can be set after rows are bound, because the handler reads this field only when a tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the layoutId passed in and attachToRoot false, since RecyclerView attaches
        // the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ThematicArrangeListBean bean = dataList.get(position);
        // Stage numbers are 1-based: position 0 shows stage 1.
        holder.tv_stage.setText(String.format(context.getResources().getString(R.string.thematic_stage), position + 1));
        holder.tv_stage_name.setText(bean.getName());

        // A new formatter is made per bind and uses the device locale and time zone; new Date
        // takes the stage times as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startStr = sdf.format(new Date(bean.getPhaseStartTime()));
        String endStr = sdf.format(new Date(bean.getPhaseEndTime()));
        holder.tv_stage_time.setText(context.getResources().getString(R.string.thematic_time) + startStr + " - " + endStr);

        // openCloseStatus 1 forces running and 2 forces ended, whatever the dates say; otherwise
        // the stage period is compared with systime (start inclusive, end exclusive).
        String status;
        // For example, openCloseStatus 0 with start 100, end 200 and systime 150 gives running;
        // openCloseStatus 2 gives ended even at 150.
        if (bean.getOpenCloseStatus() == 1) {
            status = context.getResources().getString(R.string.thematic_stutas2);
        } else if (bean.getOpenCloseStatus() == 2) {
            status = context.getResources().getString(R.string.thematic_stutas3);
        } else if (systime < bean.getPhaseStartTime()) {
            status = context.getResources().getString(R.string.thematic_stutas1);
        } else if (systime < bean.getPhaseEndTime()) {
            status = context.getResources().getString(R.string.thematic_stutas2);
        } else {
            status = context.getResources().getString(R.string.thematic_stutas3);
        }
        holder.tv_stage_status.setText(context.getResources().getString(R.string.thematic_state) + status);

        // Centre-cropped stage image from MyConfig.photoUrl plus the bean's path, with a default
        // shown meanwhile.
        Glide.with(context).load(MyConfig.photoUrl + bean.getImage()).asBitmap()
                .placeholder(R.mipmap.course_default).centerCrop().into(holder.iv_stage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    // position is the value captured when the row was bound; if items move without
                    // a rebind, it no longer matches the row's place.
                    onItemClickListener.onItemClick(bean.getPhaseId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stage;
        TextView tv_stage_name;
        TextView tv_stage_time;
        TextView tv_stage_status;
        ImageView iv_stage;

        /**
         * Looks up the five views once per holder, so later binds reuse them without searching
         * again.
         */
        MyViewHolder(View view) {
            super(view);
            tv_stage = (TextView) view.findViewById(R.id.tv_stage);
            tv_stage_name = (TextView) view.findViewById(R.id.tv_stage_name);
            tv_stage_time = (TextView) view.findViewById(R.id.tv_stage_time);
            tv_stage_status = (TextView) view.findViewById(R.id.tv_stage_status);
            iv_stage = (ImageView) view.findViewById(R.id.iv_stage);
        }
    }

    /**
     * Told the stage's phaseId and its zero-based position when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(long id, int position);
    }
}
