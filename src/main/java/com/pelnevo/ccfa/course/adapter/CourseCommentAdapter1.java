/*
 * Shows a course's comments in a RecyclerView, with avatar, name, relative time, text, an optional
 * star score and the replies for each row. Reply rows are built as views during each bind. The
 * viewing user's own comments and replies get delete buttons. A delete opens a confirmation
 * dialog, then sends an asynchronous request through FerrisAsyncTask. When the response has result
 * 1, the entry is removed from the shared list in place and the adapter is notified; any other
 * outcome shows a toast. userId decides which items count as the viewer's own, and mode 1 hides
 * all scores.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.bumptech.glide.Glide;
import com.example.libray.UI.LoadMore;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseCommentItem;
import com.pelnevo.ccfa.course.bean.CourseCommentReplyBean;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.mlearning.app.util.ui.CircularImage;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课程评论的适配器
 */
public class CourseCommentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used for inflation, image loading, dialogs, toasts and building reply views.
     */
    Context mContext;
    /**
     * Sent as the courseId parameter of both delete requests.
     */
    int courseId;
    /**
     * When 1, score text and rating bar are hidden on every row regardless of the comment's score.
     */
    int mode;
    /**
     * Shared with the delete callbacks, which remove entries from it directly; may be null, giving
     * a count of 0.
     */
    private List<CourseCommentItem> comments;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //Type for footer view
    /**
     * Created lazily by getFooterView and then reused as a single instance.
     */
    private LoadMore footer;
    /**
     * Handed to each holder when it is created, so holders made before setOnItemClickListener keep
     * the earlier value.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Compared with each comment's and reply's user id to decide where delete buttons appear.
     */
    private int userId;

    public CourseCommentAdapter1(Context c, List<CourseCommentItem> comments, int userId, int courseId, int mode) {
        this.mContext = c;
        this.comments = comments;
        this.userId = userId;
        this.courseId = courseId;
        this.mode = mode;
    }

    /**
     * Swaps the reference only; callers must notify the adapter for the rows to change.
     */
    public void updateComment(List<CourseCommentItem> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is inflated from the comment item layout and receives the listener current
        // at creation time.
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_comment_item, parent, false),
                mItemClickListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // The avatar URL is MyConfig.photoUrl followed by the comment's photo path; the
            // placeholder shows until loading finishes.
            Glide.with(mContext).load(MyConfig.photoUrl + comments.get(position).getPhoto())
                    .placeholder(R.mipmap.user_moren).crossFade().into(((MyViewHolder) holder).course_comment_head);
            ((MyViewHolder) holder).course_comment_name.setText(comments.get(position).getUserName());
            ((MyViewHolder) holder).course_comment_time.setText("" + DateUtil.getDiffTime(comments.get(position).getCommentTime(), mContext));
            ((MyViewHolder) holder).course_comment_content.setText(comments.get(position).getComment());
            if(mode == 1){
                ((MyViewHolder) holder).txt_start_number.setVisibility(View.GONE);
                ((MyViewHolder) holder).rating.setVisibility(View.GONE);
            }else {
                // A score of 0 or less hides both widgets; e.g. score 4 shows the text "4.0" and a
                // rating of 4.
                if (comments.get(position).getCommentScore() > 0) {
                    ((MyViewHolder) holder).txt_start_number.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).rating.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).txt_start_number.setText(comments.get(position).getCommentScore() + ".0");
                    ((MyViewHolder) holder).rating.setRating(comments.get(position).getCommentScore());
                }else {
                    ((MyViewHolder) holder).txt_start_number.setVisibility(View.GONE);
                    ((MyViewHolder) holder).rating.setVisibility(View.GONE);
                }
            }
            // The container is cleared before rebuilding because a recycled holder still carries
            // reply views from an earlier bind.
            final List<CourseCommentReplyBean> beans = comments.get(position).getReplyList();
            if(beans != null && beans.size() > 0){
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.VISIBLE);
                // Exactly one child view is added per reply, in list order, so child index i
                // matches reply index i; DeleteCommentReply relies on this when it removes a view
                // by index.
                for(int i = 0; i < beans.size(); i++){
                    if(beans.get(i).getUserId() == userId){
                        // The viewer's own reply gets a delete button pinned to the right, with
                        // its text laid out to the left of it.
                        final Button btn = new Button(mContext);
                        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(
                                DensityUtil.dp2px(mContext, 80), DensityUtil.dp2px(mContext, 30));
                        btnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        btnlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        btnlp.rightMargin = DensityUtil.dp2px(mContext,5);
                        // The button's id is the reply id so that the LEFT_OF rule on the text can
                        // refer to it.
                        btn.setId(beans.get(i).getReplyId());
                        btn.setBackgroundResource(R.drawable.btn_train_selector1);
                        btn.setText(mContext.getResources().getString(R.string.delete));
                        btn.setAllCaps(false);
                        btn.setTextColor(mContext.getResources().getColor(R.color.white));
                        // Copied into a final local because the listener cannot read the changing
                        // loop index.
                        final int replyId = beans.get(i).getReplyId();
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 // The reply index is looked up again at click time through the
                                 // adapter's two-argument getPosition, so earlier deletions in the
                                 // same list do not leave it stale; -1 means not found and the
                                 // click does nothing.
                                 int childposition = getPosition(comments.get(position).getCommentId(),replyId);
                                 if(childposition != -1) {
                                     showDelteCommentReply(courseId, comments.get(position).getCommentId(), replyId, position, childposition, ((MyViewHolder) holder).course_comment_add_ll);
                                 }
                            }
                        });
                        final TextView tv = new TextView(mContext);
                        // Replies are rendered as HTML made by convertString, which escapes the
                        // name and content before inserting them into markup.
                        tv.setText(Html.fromHtml(convertString(beans.get(i).getUserName(),beans.get(i).getReplyContent())));
                        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tvlp.addRule(RelativeLayout.LEFT_OF,beans.get(i).getReplyId());
                        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The later addView(tv, tvlp) replaces these params on the text view, so
                        // in this branch lp ends up governing only the RelativeLayout row.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext,5),DensityUtils.dip2px(mContext,2),DensityUtils.dip2px(mContext,2)
                                ,DensityUtils.dip2px(mContext,5));
                        tv.setLayoutParams(lp);
                        final RelativeLayout rl = new RelativeLayout(mContext);
                        rl.addView(btn, btnlp);
                        rl.addView(tv, tvlp);
                        rl.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(rl);
                    }else {
                        // Replies by other users are shown as plain text with no delete control.
                        TextView tv = new TextView(mContext);
                        tv.setText(Html.fromHtml(convertString(beans.get(i).getUserName(),beans.get(i).getReplyContent())));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext,5),DensityUtils.dip2px(mContext,2),DensityUtils.dip2px(mContext,2)
                                ,DensityUtils.dip2px(mContext,5));
                        tv.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(tv);
                    }
                }
            }else {
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.GONE);
            }
            // The delete button is visible only on the viewer's own comment; the listener is set
            // either way but can only be reached while the button is visible.
            if(comments.get(position).getUserId() == userId){
                ((MyViewHolder) holder).btn_delete.setVisibility(View.VISIBLE);
            }else {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position captured at bind time, which DeleteComment later
                    // removes from the list.
                    showDelteComment(courseId,comments.get(position).getCommentId(),position);
                }
            });
        } else {
            ((MyViewFooterHolder) holder).course_detail_footer_ll.removeAllViews();
            ((MyViewFooterHolder) holder).course_detail_footer_ll.addView(getFooterView(mContext));
            // getFooterView returns the same cached instance that was just added, so this call
            // makes that footer visible.
            getFooterView(mContext).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans every comment whose id matches and returns the index of the reply within that
     * comment's reply list. For example, reply ids [10, 12, 15] with replyId 12 give 1. If several
     * match, the last one wins, and -1 is returned when none does.
     */
    private int getPosition(int commentId,int replyId){
        int position = -1;
        for(int i = 0; i < comments.size(); i++){
            if(comments.get(i).getCommentId() == commentId){
                List<CourseCommentReplyBean> replyBeanList = comments.get(i).getReplyList();
                if(replyBeanList != null && replyBeanList.size() >  0){
                    for(int j = 0; j< replyBeanList.size(); j++) {
                        if (replyBeanList.get(j).getReplyId() == replyId) {
                            position = j;
                        }
                    }
                }
            }
        }
        return position;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    /**
     * The whole item view is clickable, and its taps are forwarded to MyItemClickListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CircularImage course_comment_head;
        TextView course_comment_name;
        TextView course_comment_content;
        TextView course_comment_time;
        LinearLayout course_comment_add_ll;
        RatingView rating;
        TextView txt_start_number;
        Button btn_delete;
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            course_comment_head = (CircularImage) view.findViewById(R.id.course_comment_head);
            course_comment_name = (TextView) view.findViewById(R.id.course_comment_name);
            course_comment_content = (TextView) view.findViewById(R.id.course_comment_content);
            course_comment_time = (TextView) view.findViewById(R.id.course_comment_time);
            course_comment_add_ll = (LinearLayout) view.findViewById(R.id.course_comment_add_ll);
            txt_start_number = (TextView) view.findViewById(R.id.txt_start_number);
            rating = (RatingView) view.findViewById(R.id.rating);
            btn_delete = (Button) view.findViewById(R.id.btn_delete);
            mListener = listener;
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // This is RecyclerView.ViewHolder's own getPosition, not the adapter's
                // two-argument reply lookup.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Holds the container into which the shared LoadMore footer is placed.
     */
    class MyViewFooterHolder extends RecyclerView.ViewHolder {
        LinearLayout course_detail_footer_ll;

        public MyViewFooterHolder(View view) {
            super(view);
            course_detail_footer_ll = (LinearLayout) view.findViewById(R.id.course_detail_footer_ll);
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * The footer is built once with the first context passed in, and contexts passed on later
     * calls are ignored.
     */
    public LoadMore getFooterView(Context context){
        if(footer == null){
            footer = new LoadMore(context);
        }
        return footer;
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    private String convertString(String name, String content){
        // Both parts are HTML-escaped after String.valueOf, which turns a null into the text
        // "null"; e.g. content "a<b" is inserted as "a&lt;b", after the name and a colon in a
        // different colour.
        String s = "<font color='#b6002a'>"+ TextUtils.htmlEncode(String.valueOf(name)) +":</font><font color= '#333333'>" +
                TextUtils.htmlEncode(String.valueOf(content))+"</font>";
        return s;
    }

    /**
     * 删除评论
     * @param courseId
     * @param commentId
     */
    private void showDelteComment(final int courseId, final int commentId, final int position){
        // The dialog cannot be dismissed by tapping outside, so only the two buttons close it;
        // only the positive button starts the deletion.
        new MaterialDialog.Builder(mContext).limitIconToDefaultSize().cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title))
                .titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete))
                .positiveText(mContext.getResources().getString(R.string.confirm))
                .negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request is started before the dialog closes, and its result arrives
                        // later through the listener.
                        DeleteComment(courseId, commentId, position);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Carries the comment's list position, the reply's index and the reply container so the
     * success handler can update both the data and the views directly.
     */
    private void showDelteCommentReply(final int courseId, final int  commentId, final int replyId, final int groupposition, final int position, final LinearLayout course_comment_add_ll){
        new MaterialDialog.Builder(mContext).limitIconToDefaultSize().cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title))
                .titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete))
                .positiveText(mContext.getResources().getString(R.string.confirm))
                .negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteCommentReply(courseId , commentId, replyId, groupposition, position, course_comment_add_ll);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除评论
     */
    private void DeleteComment(int courseId, int commentId, final int position){
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));
        params.put("commentId", commentId+"");
        // All parameter values are sent as strings, and platformType is a fixed value.
        params.put("platformType", "3");

        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteCourseComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    // Only a result of 1 counts as success; any other value, an unparsable
                    // response or any exception in this block shows the delete_error toast.
                    if (object1.getInt("result") == 1) {
                        // Removes the entry at the position captured when the row was bound, then
                        // rebinds every row.
                        comments.remove(position);
                        CourseCommentAdapter1.this.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError() {
                Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 删除回复评论
     */
    private void DeleteCommentReply(int courseId, int commentId,final  int replyId, final int groupposition, final int position, final LinearLayout course_comment_add_ll){
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(courseId));
        params.put("commentId", commentId+"");
        params.put("replyId", replyId+"");

        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteCourseCommentReply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    if (object1.getInt("result") == 1) {
                        // The reply is removed from the data and the child view at the same index
                        // is removed, which relies on the one-view-per-reply order set up during
                        // bind. The container is hidden once it has no children left, and all rows
                        // are then rebound anyway.
                        comments.get(groupposition).getReplyList().remove(position);
                        if(course_comment_add_ll != null){
                            course_comment_add_ll.removeViewAt(position);
                            if(course_comment_add_ll.getChildCount() <= 0){
                                course_comment_add_ll.setVisibility(View.GONE);
                            }
                        }
                        CourseCommentAdapter1.this.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError() {
                // A request failure shows the same toast as a rejected delete and leaves the data
                // unchanged.
                Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }
}
