/*
 * Builds a mixed RecyclerView list from one flat list of CourseCommonModel items, where each
 * item's getItemType picks one of four row kinds: courseware rows, exercise rows, and a header row
 * for each group. onCreateViewHolder maps the type to a layout and holder class, and
 * onBindViewHolder fills the row by holder class. Courseware rows also query CourseDownloadHelper
 * with a built download URL, the stored uid and the courseId to choose between a saved-locally
 * label and a download icon. Row clicks and long clicks go to an OnItemClickListener, while the
 * download icon reports position -10. updateCourses swaps the list without notifying, so the
 * caller must trigger a refresh.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseCommonModel;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.course.activity.CourseExamResult;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

public class CoursewareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match what CourseCommonModel.getItemType returns, since getItemViewType
     * passes that value straight through as the view type.
     */
    private static final int TYPE_COURSE = 0;//课件
    private static final int TYPE_EXERCISE = 1;//试题
    /**
     * Both header types use MyViewHeadHolder and differ only in the inflated layout.
     */
    private static final int TYPE_HEAD_COURSE = 2;
    private static final int TYPE_HEAD_EXE = 3;
    Context mContext;
    private List<CourseCommonModel> coursewares;
    private boolean isShowCheck;
    private String uid;
    private String courseId;
    private OnItemClickListener onItemClickListener;

    public CoursewareAdapter(Context context, List<CourseCommonModel> coursewares, String courseId) {
        mContext = context;
        this.coursewares = coursewares;
        this.courseId = courseId;
        // Read once at construction; together with courseId it scopes every download-record lookup
        // made while binding.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
    }

    public void updateCourses(List<CourseCommonModel> coursewares) {
        this.coursewares = coursewares;
    }

    public List<CourseCommonModel> getCoursewares() {
        return coursewares;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's item type is used unchanged; it must be one of the four TYPE_ constants,
        // because any other value matches no branch in onCreateViewHolder and no holder is created
        // for it.
        return coursewares.get(position).getItemType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each branch inflates with attachToRoot false, because RecyclerView adds the item view to
        // the parent itself.
        if (viewType == TYPE_COURSE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.download_item, parent, false);
            holder = new MyViewHolder(view);//课件View
        } else if (viewType == TYPE_EXERCISE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.course_detail_exam_item, parent, false);
            holder = new MyViewExamHolder(view);//试题View
        } else if (viewType == TYPE_HEAD_COURSE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.courseware_header, parent, false);
            holder = new MyViewHeadHolder(view);//课件头部View
        } else if (viewType == TYPE_HEAD_EXE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.exer_header, parent, false);
            holder = new MyViewHeadHolder(view);//试题头部View
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding dispatches on the holder class, not on the view type, so any holder that is
        // neither courseware nor exercise is treated as a header.
        if (holder instanceof MyViewHolder) {
            // Types 1 to 5 each set the orange colour and their own label; an unlisted type
            // changes neither, so a recycled row keeps the text and colour from its previous item.
            switch (coursewares.get(position).getType()) {
                case 1://标准课件
                    ((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    ((MyViewHolder) holder).courseware_type_tv.setText(R.string.standard_couseware);
                    break;
                case 2://普通课件
                    ((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    ((MyViewHolder) holder).courseware_type_tv.setText(R.string.common_courseware);
                    break;
                case 3://视频课件
                    ((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    ((MyViewHolder) holder).courseware_type_tv.setText(R.string.video_courseware);
                    break;
                case 4://音频课件
                    ((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    ((MyViewHolder) holder).courseware_type_tv.setText(R.string.audio_courseware);
                    break;
                case 5://db课件
                    ((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    ((MyViewHolder) holder).courseware_type_tv.setText(R.string.db_courseware);
                    break;
            }
            ((MyViewHolder) holder).download_courseware_name.setText(coursewares.get(position).getWareName());
            ((MyViewHolder) holder).courseware_learn_progress.setText(mContext.getResources().getString(R.string.course_finish)
                    + coursewares.get(position).getLearnProcess() + "%");

            // 显示按钮
            if (coursewares.get(position).getType() == 3 || coursewares.get(position).getType() == 5) {// db课件和视频课件显示按钮

                // The key is a fixed host prefix plus the item's relative download path; this
                // string, with uid and courseId, is what the download-record lookup is queried
                // with. The progress line above shows the course_finish text followed by the learn
                // process and a percent sign, e.g. 40 gives "…40%".
                String url = "http://study.learning.example" + coursewares.get(position).getDownloadUrl();
                DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(mContext, url, uid, courseId);
                if (downloadInfo != null) {
                    // Status 0 shows the saved-locally label and hides the icon; any other status,
                    // or no record at all, shows the icon instead. For example, a record with
                    // status 2 leaves the download icon visible.
                    if (downloadInfo.getStatus() == 0) {
                        ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).my_download_img.setVisibility(View.GONE);
                    } else {
                        ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                        ((MyViewHolder) holder).my_download_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                    ((MyViewHolder) holder).my_download_img.setVisibility(View.VISIBLE);
                }
            } else {
                // Type 2 items reach the lookup only when the path ends with "/contents", e.g.
                // "/ware/12/contents"; a path like "/ware/12/index.html" hides both the label and
                // the icon. Types 1, 4 and any other type hide both as well.
                if (coursewares.get(position).getType() == 2) {//普通课件仅在地址以/contents结尾时显示按钮
                    // getDownloadUrl is dereferenced directly here, so a type 2 item needs a
                    // non-null download path.
                    if (coursewares.get(position).getDownloadUrl().endsWith("/contents")) {
                        String url = "http://study.learning.example" + coursewares.get(position).getDownloadUrl();
                        DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(mContext, url, uid, courseId);
                        if (downloadInfo != null) {
                            if (downloadInfo.getStatus() == 0) {
                                ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.VISIBLE);
                                ((MyViewHolder) holder).my_download_img.setVisibility(View.GONE);
                            } else {
                                ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                                ((MyViewHolder) holder).my_download_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                            ((MyViewHolder) holder).my_download_img.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                        ((MyViewHolder) holder).my_download_img.setVisibility(View.GONE);
                    }

                } else {
                    ((MyViewHolder) holder).my_download_img.setVisibility(View.GONE);
                    ((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
                }
            }

            ((MyViewHolder) holder).my_download_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // The icon tap is reported with -10 instead of the row position, so the
                    // listener can tell it apart from a tap on the row itself.
                    onItemClickListener.onItemClick(holder.itemView, -10);
                }
            });

            // Row listeners are attached only if a listener was registered when this row was
            // bound; registering one later affects only rows bound after that.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time rather than taken
                        // from the bind parameter, because the row may have moved since it was
                        // bound.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unhandled, so the view may still
                        // deliver its normal click after the long-click callback.
                        return false;
                    }
                });
            }
        } else if (holder instanceof MyViewExamHolder) {//试题
            ((MyViewExamHolder) holder).course_detail_exam_name.setText(coursewares.get(position).getTestTitle());
            // Only the value 1 shows the passed label; 0 or any other value shows the unpassed
            // one.
            if (coursewares.get(position).getIsPass() == 1) {
                ((MyViewExamHolder) holder).course_detail_exam_ispass.setText(R.string.ispass);
            } else {
                ((MyViewExamHolder) holder).course_detail_exam_ispass.setText(R.string.unpass);
            }
            // Exercise rows get the same click and long-click wiring as courseware rows, with the
            // same rule about when the listener must be registered.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        return false;
                    }
                });
            }
        } else {
            ((MyViewHeadHolder) holder).course_head_title.setText(coursewares.get(position).getWareName());

        }

    }

    @Override
    public int getItemCount() {
        // The list is dereferenced directly, so it must be non-null whenever the RecyclerView asks
        // for a count.
        return coursewares.size();
    }

    /**
     * Must be set before rows are bound, because the row listeners are attached during binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick receives either the row's layout position or -10 for the download icon on
     * courseware rows.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int postion);
    }

    /**
     * Opens CourseExamResult with the test id as a decimal string, e.g. 57 becomes "57" under the
     * key examId, along with isFromTrain set to 2.
     */
    private void GoToResult(Context context, int mTestID) {
        Intent intent = new Intent(context, CourseExamResult.class);

        intent.putExtra("examId", "" + mTestID);
        intent.putExtra("isFromTrain", 2);
        context.startActivity(intent);
    }

    //课件专用ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView download_courseware_name;//课件名称
        TextView courseware_type_tv;//课件类型
        TextView courseware_learn_progress;//课件学习进度
        TextView my_download_local_tv;//保存到本地文字
        ImageView my_download_img;//下载图标

        /**
         * All five views are looked up once, here, so binding only sets their text and visibility.
         */
        public MyViewHolder(View view) {
            super(view);
            download_courseware_name = (TextView) view.findViewById(R.id.download_courseware_name);
            courseware_type_tv = (TextView) view.findViewById(R.id.courseware_type_tv);
            courseware_learn_progress = (TextView) view.findViewById(R.id.courseware_learn_progress);
            my_download_local_tv = (TextView) view.findViewById(R.id.my_download_local_tv);
            my_download_img = (ImageView) view.findViewById(R.id.my_download_img);
        }
    }

    //试题专用ViewHolder
    class MyViewExamHolder extends RecyclerView.ViewHolder {
        TextView course_detail_exam_name;//试题名称
        TextView course_detail_exam_ispass;//是否通过
        TextView item_exer_detail;//查看详情

        public MyViewExamHolder(View view) {
            super(view);
            course_detail_exam_name = (TextView) view.findViewById(R.id.course_detail_exam_name);
            course_detail_exam_ispass = (TextView) view.findViewById(R.id.course_detail_exam_ispass);
            item_exer_detail = (TextView) view.findViewById(R.id.item_exer_detail);
        }
    }

    //课件、试题的头部标题ViewHolder
    class MyViewHeadHolder extends RecyclerView.ViewHolder {
        /**
         * For header rows, onBindViewHolder fills this with the header item's getWareName.
         */
        TextView course_head_title;//标题

        public MyViewHeadHolder(View view) {
            super(view);
            // A header row's only bound view is its title, found once when the holder is created.
            course_head_title = (TextView) view.findViewById(R.id.course_head_title);
        }
    }
}
