/*
 * Builds the courseware rows of the course detail page from download_item rows. Each bind maps the
 * numeric ware type to a label, shows the learning percentage only after setOrder(true), and
 * decides whether a download icon appears. Clicks on the row and on the icon go to two separate
 * listeners, each with the adapter position, so the screen decides what to open or download.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CoursewareItem;

import java.util.List;

/**
 * Courseware list of the course detail page: name, type and, for a bought course, the learning
 * progress of each courseware. Videos, db packages and documents ending in "/contents" get a
 * download icon. A row tap goes to the item listener (set only for a bought course), a tap on the
 * icon to the download listener.
 */
public class CourseDetialWareAdapter extends RecyclerView.Adapter<CourseDetialWareAdapter.MyViewHolder> {
    private Context mContext;
    private List<CoursewareItem> coursewares;
    /**
     * Bought state; it controls the progress text and is read on each bind.
     */
    private boolean isOrder;
    private OnItemClickListener onItemClickListener;
    private OnDownloadClickListener downloadClickListener;

    public CourseDetialWareAdapter(Context context, List<CoursewareItem> coursewares) {
        this.mContext = context;
        this.coursewares = coursewares;
    }

    public void setOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDownloadClickListener(OnDownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CoursewareItem item = coursewares.get(position);
        holder.download_courseware_name.setText(item.getWareName());
        // The colour is set on every bind because recycled rows keep their earlier state.
        holder.courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
        // Type codes 1 to 5 each have a label; any other value clears the label so a recycled row
        // shows no stale type.
        switch (item.getType()) {
            case 1://标准课件
                holder.courseware_type_tv.setText(R.string.standard_couseware);
                break;
            case 2://普通课件
                holder.courseware_type_tv.setText(R.string.common_courseware);
                break;
            case 3://视频课件
                holder.courseware_type_tv.setText(R.string.video_courseware);
                break;
            case 4://音频课件
                holder.courseware_type_tv.setText(R.string.audio_courseware);
                break;
            case 5://db课件
                holder.courseware_type_tv.setText(R.string.db_courseware);
                break;
            default:
                holder.courseware_type_tv.setText("");
                break;
        }
        if (isOrder) {
            holder.courseware_learn_progress.setVisibility(View.VISIBLE);
            // E.g. a learnProcess of 40 shows the course_finish text followed by 40%.
            holder.courseware_learn_progress.setText(mContext.getResources().getString(R.string.course_finish)
                    + item.getLearnProcess() + "%");
        } else {
            holder.courseware_learn_progress.setVisibility(View.GONE);
        }
        // The saved-to-local label of the shared layout is always hidden here.
        holder.my_download_local_tv.setVisibility(View.GONE);
        // Download is offered for types 3 and 5, and for type 2 only when the player path ends in
        // /contents; the null check keeps a missing player from throwing. Type 4 gets no icon.
        boolean canDownload = item.getType() == 3 || item.getType() == 5
                || (item.getType() == 2 && item.getPlayer() != null && item.getPlayer().endsWith("/contents"));
        holder.my_download_img.setVisibility(canDownload ? View.VISIBLE : View.GONE);
        // The listener is attached even when the icon is hidden; a GONE view receives no clicks,
        // so it fires only on a visible icon.
        holder.my_download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadClickListener != null) {
                    // Passes the icon view along with the position read at click time.
                    downloadClickListener.onDownload(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return coursewares == null ? 0 : coursewares.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDownloadClickListener {
        void onDownload(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView download_courseware_name;//课件名称
        TextView courseware_type_tv;//课件类型
        TextView courseware_learn_progress;//课件学习进度
        TextView my_download_local_tv;//保存到本地文字
        ImageView my_download_img;//下载图标

        public MyViewHolder(View view) {
            super(view);
            download_courseware_name = (TextView) view.findViewById(R.id.download_courseware_name);
            courseware_type_tv = (TextView) view.findViewById(R.id.courseware_type_tv);
            courseware_learn_progress = (TextView) view.findViewById(R.id.courseware_learn_progress);
            my_download_local_tv = (TextView) view.findViewById(R.id.my_download_local_tv);
            my_download_img = (ImageView) view.findViewById(R.id.my_download_img);
        }
    }
}
