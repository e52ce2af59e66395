/*
 * Renders certificate stages in a RecyclerView, one row per stage. Each row shows the stage's name
 * with its getStudys value and its date range, then builds one child view per study item inside
 * ll_child. onBindViewHolder walks the stage's study entries and, by study type, picks a label
 * prefix, status text and click listener for each freshly inflated child, stacking them in list
 * order. The applyStatus given to the constructor gates all status text and click handling. Clicks
 * go to five optional listener fields, which are read at click time, so listeners may be set
 * before or after binding.
 */
package com.pelnevo.ccfa.certificate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.certificate.bean.StageBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class CertificateDetailContentAdapter extends RecyclerView.Adapter<CertificateDetailContentAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount and
     * onBindViewHolder read it directly; later changes to it show only after the adapter is
     * notified.
     */
    private List<StageBean> list;
    private Context context;

    /**
     * Each listener may be null; the child click handlers check for null when clicked and then do
     * nothing.
     */
    private OnCourseItemClickListener onCourseItemClickListener;
    private OnExamItemClickListener onExamItemClickListener;
    private OnTrainItemClickListener onTrainItemClickListener;
    private OnPaperItemClickListener onPaperItemClickListener;
    private OnQuestionItemClickListener onQuestionItemClickListener;
    /**
     * Zero hides every child's status and leaves children unclickable, while any other value shows
     * statuses and wires clicks; only the constructor assigns it.
     */
    private int applyStatus;
    /**
     * Setters may be called after rows are bound, since the click handlers read the listener field
     * when clicked, not when bound.
     */
    public void setOnCourseItemClickListener(OnCourseItemClickListener onCourseItemClickListener) {
        this.onCourseItemClickListener = onCourseItemClickListener;
    }

    public void setOnExamItemClickListener(OnExamItemClickListener onExamItemClickListener) {
        this.onExamItemClickListener = onExamItemClickListener;
    }

    public void setOnTrainItemClickListener(OnTrainItemClickListener onTrainItemClickListener) {
        this.onTrainItemClickListener = onTrainItemClickListener;
    }

    public void setOnPaperItemClickListener(OnPaperItemClickListener onPaperItemClickListener) {
        this.onPaperItemClickListener = onPaperItemClickListener;
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener onQuestionItemClickListener) {
        this.onQuestionItemClickListener = onQuestionItemClickListener;
    }

    public CertificateDetailContentAdapter(Context context, List<StageBean> list,int applyStatus) {
        this.context = context;
        this.list = list;
        this.applyStatus = applyStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row XML's layout params
        // while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_content, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StageBean bean = list.get(position);
        // Name and getStudys value are joined by one space.
        holder.stage_name.setText(bean.getName() + " " + bean.getStudys());
        // Stage range is the formatted phase start, then 至, then the formatted phase stop.
        holder.stage_time.setText(DateUtil.getDateToString(bean.getPhaseStartTime()) + "至" +  DateUtil.getDateToString(bean.getPhaseStopTime()));
        // Holders are recycled, so children from the previously bound stage must be removed first;
        // without this each rebind would append to the old rows.
        holder.ll_child.removeAllViews();
        // A null or empty study list leaves only the header. Example: entries [type 1 with 3
        // courses, type 5 with 2 questions] produce 5 children, the courses first.
        if (bean.getStudyList() != null && bean.getStudyList().size()>0) {
            for (int i = 0;i<bean.getStudyList().size();i++){
                long startTime =bean.getStudyList().get(i).getStudyStartTime();//学习开始时间
                long stopTime =bean.getStudyList().get(i).getStudyStopTime();//学习结束时间
                // The range is formatted once per study entry, so every child of that entry shows
                // the entry's dates rather than per-item dates.
                String startT = DateUtil.getDateToString(startTime);
                String stopT = DateUtil.getDateToString(stopTime);
                // Type picks which list of the entry is read and which label prefix is used;
                // unknown types fall to default and add nothing.
                switch (bean.getStudyList().get(i).getStudyType()){
                    case 1://线上学习
                        // Unlike the study list, this list is not null-checked, so it must be
                        // non-null for type 1 entries; the same holds for each type's list below.
                        final List<StageBean.Course> listCourse = bean.getStudyList().get(i).getCourse();
                        for (int j = 0; j < listCourse.size(); j++) {
                            final StageBean.Course courseItem = listCourse.get(j);
                            // Inflated with no parent, so layout attributes on the child's root
                            // are not applied, and addView later gives it ll_child's default
                            // layout params.
                            View view_child = LayoutInflater.from(context).inflate(R.layout.item_certificate_content_child, null);
                            TextView name = (TextView) view_child.findViewById(R.id.name);
                            TextView time = (TextView) view_child.findViewById(R.id.time);
                            TextView state = (TextView) view_child.findViewById(R.id.state);
                            // The label is wrapped in a font tag and joined before the course
                            // name; Html.fromHtml parses the whole string, so the name is read as
                            // HTML too.
                            String names = "<font color='#048a35'>【在线学习】</font>";
                            name.setText(Html.fromHtml(names+listCourse.get(j).getCourseName()));
                            time.setText(startT+"至"+stopT);
                            // INVISIBLE keeps the status view's space in the layout, and in this
                            // branch no click listener is set.
                            if (applyStatus == 0){
                                state.setVisibility(View.INVISIBLE);
                            }else {
                                state.setVisibility(View.VISIBLE);
                                // Progress 0 shows 未完成 in red_dark, 1 shows 进行中 in colorPrimary,
                                // and any other value, such as 2 or -1, shows 已完成 in gray.
                                int process = listCourse.get(j).getCourseLearnProcess();
                                if (process == 0){
                                    state.setText("未完成");
                                    state.setTextColor(context.getResources().getColor(R.color. red_dark));
                                }else if(process == 1) {
                                    state.setText("进行中");
                                    state.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                }else {
                                    state.setText("已完成");
                                    state.setTextColor(context.getResources().getColor(R.color.gray));
                                }
                                // courseItem is a final local per child, so each row reports its
                                // own course.
                                view_child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onCourseItemClickListener!=null){
                                            onCourseItemClickListener.onCourse(courseItem);
                                        }
                                    }
                                });
                            }
                            // Children are appended in loop order, so on-screen order follows the
                            // list order.
                            holder.ll_child.addView(view_child);
                        }
                        break;
                    case 2://在线考试
                        final List<StageBean.Exam> listExam = bean.getStudyList().get(i).getExam();
                        // The enclosing entry is captured so the exam listener also receives the
                        // study entry the exam came from.
                        final StageBean.StudyList studyList = bean.getStudyList().get(i);
                        for (int j = 0; j < listExam.size(); j++) {
                            final StageBean.Exam examItem = listExam.get(j);
                            View view_child = LayoutInflater.from(context).inflate(R.layout.item_certificate_content_child, null);
                            TextView name = (TextView) view_child.findViewById(R.id.name);
                            TextView time = (TextView) view_child.findViewById(R.id.time);
                            TextView state = (TextView) view_child.findViewById(R.id.state);
                            String names = "<font color='#048a35'>【在线考试】</font>";
                            name.setText(Html.fromHtml(names+listExam.get(j).getExamName()));
                            time.setText(startT+"至"+stopT);
                            if (applyStatus == 0){
                                state.setVisibility(View.INVISIBLE);
                            }else {
                                state.setVisibility(View.VISIBLE);
                                // isPartExam true shows 已参与 in gray; false shows 未参与 in red_dark.
                                if (examItem.isPartExam()){
                                    state.setText("已参与");
                                    state.setTextColor(context.getResources().getColor(R.color.gray));
                                }else {
                                    state.setText("未参与");
                                    state.setTextColor(context.getResources().getColor(R.color. red_dark));
                                }
                                view_child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onExamItemClickListener!=null){
                                            onExamItemClickListener.onExam(examItem,studyList);
                                        }
                                    }
                                });
                            }
                            holder.ll_child.addView(view_child);
                        }
                        break;
                    case 3://面授培训
                        // Training status below comes from each train item's own apply status,
                        // separate from the adapter's applyStatus.
                        final List<StageBean.Train> listTrain = bean.getStudyList().get(i).getTrain();
                        for (int j = 0; j < listTrain.size(); j++) {
                            final StageBean.Train trainItem = listTrain.get(j);
                            View view_child = LayoutInflater.from(context).inflate(R.layout.item_certificate_content_child, null);
                            TextView name = (TextView) view_child.findViewById(R.id.name);
                            TextView time = (TextView) view_child.findViewById(R.id.time);
                            TextView state = (TextView) view_child.findViewById(R.id.state);
                            String names = "<font color='#048a35'>【面授培训】</font>";
                            name.setText(Html.fromHtml(names+listTrain.get(j).getTrainName()));
                            time.setText(startT+"至"+stopT);
                            if (applyStatus == 0){
                                state.setVisibility(View.INVISIBLE);
                            }else {
                                state.setVisibility(View.VISIBLE);
                                // Statuses 0 and 2 both show 未完成 in red_dark and 3 shows 报名成功 in
                                // colorPrimary; 1 shows 待审批 with no color set, so it keeps the
                                // inflated default, and any other value leaves the status as
                                // inflated.
                                if (trainItem.getApplyStatus()==0) {
                                    state.setText("未完成");
                                    state.setTextColor(context.getResources().getColor(R.color. red_dark));
                                }else if (trainItem.getApplyStatus()==1) {
                                    state.setText("待审批");
                                }else if (trainItem.getApplyStatus()==2) {
                                    state.setText("未完成");
                                    state.setTextColor(context.getResources().getColor(R.color. red_dark));
                                }else if (trainItem.getApplyStatus()==3) {
                                    state.setText("报名成功");
                                    state.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                }
                                view_child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onTrainItemClickListener!=null){
                                            onTrainItemClickListener.onTrain(trainItem);
                                        }
                                    }
                                });
                            }
                            holder.ll_child.addView(view_child);
                        }
                        break;
                    case 4://实践案例
                        // Only the first Paper element is read, so the list must hold at least
                        // one; its attachment list drives the loop, one child per attachment.
                        List<StageBean.Paper> listPaper = bean.getStudyList().get(i).getPaper();
                        for (int j = 0; j < listPaper.get(0).getAttachmentList().size(); j++) {
                            final StageBean.Attachment paperItem = listPaper.get(0).getAttachmentList().get(j);
                            View view_child = LayoutInflater.from(context).inflate(R.layout.item_certificate_content_child, null);
                            TextView name = (TextView) view_child.findViewById(R.id.name);
                            TextView time = (TextView) view_child.findViewById(R.id.time);
                            TextView state = (TextView) view_child.findViewById(R.id.state);
                            String names = "<font color='#048a35'>【实践案例】</font>";
                            name.setText(Html.fromHtml(names+paperItem.getAttachmentName()));
                            time.setText(startT+"至"+stopT);
                            if (applyStatus == 0){
                                state.setVisibility(View.INVISIBLE);
                            }else {
                                // Attachments never show a status; applyStatus only decides
                                // whether the click listener is attached.
                                state.setVisibility(View.INVISIBLE);
                                view_child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onPaperItemClickListener!=null){
                                            onPaperItemClickListener.onPaper(paperItem);
                                        }
                                    }
                                });
                            }
                            holder.ll_child.addView(view_child);
                        }
                        break;
                    case 5://调研评估
                        final List<StageBean.Question> listQuestion = bean.getStudyList().get(i).getQuestion();
                        for (int j = 0; j < listQuestion.size(); j++) {
                            final StageBean.Question questionItem = listQuestion.get(j);
                            View view_child = LayoutInflater.from(context).inflate(R.layout.item_certificate_content_child, null);
                            TextView name = (TextView) view_child.findViewById(R.id.name);
                            TextView time = (TextView) view_child.findViewById(R.id.time);
                            TextView state = (TextView) view_child.findViewById(R.id.state);
                            String names = "<font color='#048a35'>【调研评估】</font>";
                            name.setText(Html.fromHtml(names+listQuestion.get(j).getQuestionsName()));
                            time.setText(startT+"至"+stopT);
                            if (applyStatus == 0){
                                state.setVisibility(View.INVISIBLE);
                            }else {
                                state.setVisibility(View.VISIBLE);
                                // Same two-state display as exams: isPartQuestion true gives 已参与
                                // in gray, false gives 未参与 in red_dark.
                                if (questionItem.isPartQuestion()){
                                    state.setText("已参与");
                                    state.setTextColor(context.getResources().getColor(R.color.gray));
                                }else {
                                    state.setText("未参与");
                                    state.setTextColor(context.getResources().getColor(R.color. red_dark));
                                }
                                view_child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onQuestionItemClickListener!=null){
                                            onQuestionItemClickListener.onQuestion(questionItem);
                                        }
                                    }
                                });
                            }
                            holder.ll_child.addView(view_child);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts stages only; the child views built inside a row are not items.
        return list.size();
    }

    /**
     * Inner class whose three fields are filled by ButterKnife.bind in the constructor and cleared
     * by the binding's unbind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_child)
        LinearLayout ll_child;
        @BindView(R.id.stage_name)
        TextView stage_name;
        @BindView(R.id.stage_time)
        TextView stage_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCourseItemClickListener{
        void onCourse(StageBean.Course course);
    }

    public interface OnExamItemClickListener{
        /**
         * Receives both the clicked exam and the study entry it belongs to.
         */
        void onExam(StageBean.Exam exam,StageBean.StudyList studyList);
    }
    public interface OnTrainItemClickListener{
        void onTrain(StageBean.Train train);
    }
    public interface OnPaperItemClickListener{
        /**
         * Receives one attachment of the first paper, not the Paper itself.
         */
        void onPaper(StageBean.Attachment attachment);
    }
    public interface OnQuestionItemClickListener{
        void onQuestion(StageBean.Question question);
    }
}
