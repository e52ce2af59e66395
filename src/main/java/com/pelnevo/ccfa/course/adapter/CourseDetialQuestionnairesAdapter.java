/*
 * Feeds a RecyclerView with one row per questionnaire of a course, in the shared
 * course_detail_exam_item layout. Only the name is shown and the pass label is hidden. A row click
 * passes the adapter position to the registered listener, which resolves it against its own list;
 * with no listener set, clicks do nothing.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseBean;

import java.util.List;

/**
 * Questionnaire list of the course detail page, one questionnaire name per row. A row tap goes to
 * the item listener with the row's position.
 */
public class CourseDetialQuestionnairesAdapter extends RecyclerView.Adapter<CourseDetialQuestionnairesAdapter.MyViewHolder> {
    private Context mContext;
    private List<CourseBean.QuestionnaireMap> questionnaires;
    private OnItemClickListener onItemClickListener;

    public CourseDetialQuestionnairesAdapter(Context context, List<CourseBean.QuestionnaireMap> questionnaires) {
        this.mContext = context;
        this.questionnaires = questionnaires;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_detail_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Unlike the practice list, there is no bought-state colouring; every row keeps the
        // layout's own text colour.
        holder.course_detail_exam_name.setText(questionnaires.get(position).getQuestionnairesName());
        holder.course_detail_exam_ispass.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the index follows any later
                    // inserts or removals.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questionnaires == null ? 0 : questionnaires.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView course_detail_exam_name;//问卷名称
        TextView course_detail_exam_ispass;

        public MyViewHolder(View view) {
            super(view);
            course_detail_exam_name = (TextView) view.findViewById(R.id.course_detail_exam_name);
            course_detail_exam_ispass = (TextView) view.findViewById(R.id.course_detail_exam_ispass);
        }
    }
}
