/*
 * Binds a two-level list of downloaded courses: each group row shows one course entity with its
 * cover, score, learner count and age, and each child row shows one downloaded courseware with its
 * download state. Checkbox taps change no data here; they post messages to the group or child
 * Handler given by the owner and leave any change to isCheck to whoever handles them. The state
 * icon of a child row looks up the stored DownloadInfo for that url and uid and stops or resumes
 * it through the DownloadManager, using a DownloadLearnCallBack prepared by getCallBack. Tapping a
 * finished item opens a video player or a PDF viewer with its progress.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.activity.CourseDetailActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.course.activity.TestVideoPlayer;
import com.pelnevo.ccfa.course.bean.CourseDownloadModel;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.bean.TagObject;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.CourseDownloadFinish;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.ccfa.course.download.DownloadLearnCallBack;
import com.pelnevo.ccfa.course.download.DownloadManager;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.NumberUtils;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Group positions index myDownloadModels, and child positions index that entity's
 * getCourseDownloadModel list, so both levels read straight from the same shared list.
 */
public class MyDownloadAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, resolve resources, load images, start activities and query the
     * download database.
     */
    private Context context;
    /**
     * When true, every group row shows its checkbox; it is read on each bind, so a change only
     * appears once rows are rebound.
     */
    private boolean isParentShowCheck;
    /**
     * Same as isParentShowCheck but for child rows.
     */
    private boolean isChildShowCheck;
    /**
     * screenheight is derived from screenwith in the constructor and sizes the group cover and row
     * container.
     */
    private int screenwith,screenheight;
    /**
     * The group handler receives the group position as an Integer; the child handler receives a
     * "group,child" String.
     */
    private Handler childHander, groupHandler;
    private DownloadManager downloadManager;
    /**
     * Kept as a String but parsed with Integer.valueOf on every database lookup, so it must hold a
     * decimal integer or those lookups throw NumberFormatException.
     */
    private String uid;
    /**
     * Passed as the finish listener to every DownloadLearnCallBack that getCallBack reuses or
     * creates.
     */
    private CourseDownloadFinish courseDownloadFinish;
    private List<CourseItem.CourseEntity> myDownloadModels;


    public MyDownloadAdapter(Context context, List<CourseItem.CourseEntity> myDownloadModels, boolean isParentShowCheck,
                             boolean isChildShowCheck, int screenwith, Handler groupHandler, Handler childHandler, DownloadManager downloadManager, String uid) {
        this.context = context;
        this.myDownloadModels = myDownloadModels;
        this.isParentShowCheck = isParentShowCheck;
        this.isChildShowCheck = isChildShowCheck;
        this.screenwith = screenwith;
        // Integer math gives a 16:10 cover, for example 1080 * 10 / 16 = 675 pixels high.
        screenheight = screenwith * 10 / 16;
        this.childHander = childHandler;
        this.groupHandler = groupHandler;
        this.downloadManager = downloadManager;
        this.uid = uid;
    }

    /**
     * Only swaps the reference; the list is not refreshed here, so the caller has to trigger
     * notifyDataSetChanged for the new data to show.
     */
    public void updateMydownloadModels(List<CourseItem.CourseEntity> myDownloadModels) {
        this.myDownloadModels = myDownloadModels;
    }


    public boolean isParentShowCheck() {
        return isParentShowCheck;
    }

    public void setIsParentShowCheck(boolean isParentShowCheck) {
        this.isParentShowCheck = isParentShowCheck;
    }

    /**
     * Sets both checkbox modes at once; like the single setters it takes effect on the next bind.
     */
    public void updateCheck(boolean isParentShowCheck, boolean isChildShowCheck) {
        this.isParentShowCheck = isParentShowCheck;
        this.isChildShowCheck = isChildShowCheck;
    }

    public boolean isChildShowCheck() {
        return isChildShowCheck;
    }

    public void setIsChildShowCheck(boolean isChildShowCheck) {
        this.isChildShowCheck = isChildShowCheck;
    }


    @Override
    public int getGroupCount() {
        // Throws if no list has been set, since the size is read directly.
        return myDownloadModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null or empty courseware list counts as zero children, so such a course shows as a
        // group with nothing under it.
        return myDownloadModels.get(groupPosition).getCourseDownloadModel() != null && myDownloadModels.get(groupPosition).getCourseDownloadModel().size() > 0 ? myDownloadModels.get(groupPosition).getCourseDownloadModel().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return myDownloadModels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Indexes the child list directly; positions come from the counts that getChildrenCount
        // reported.
        return myDownloadModels.get(groupPosition).getCourseDownloadModel().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child gets id 0; with hasStableIds false the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        final ViewHolderCourse holder_bottom;
        // A new row is inflated only when nothing can be recycled; the holder stored in the tag
        // spares later binds the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_course_d, parent, false);
            holder_bottom = new ViewHolderCourse();
            holder_bottom.txtInfo = (TextView) convertView
                    .findViewById(R.id.txt_info);// 简介
            holder_bottom.txtTitle = (TextView) convertView
                    .findViewById(R.id.txt_title);
            holder_bottom.txtStartNumber = (TextView) convertView.findViewById(R.id.txt_start_number);
            holder_bottom.rating = (RatingView) convertView.findViewById(R.id.rating);
            holder_bottom.txtLearning = (TextView) convertView.findViewById(R.id.txt_learning);
            holder_bottom.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            holder_bottom.img = (ImageView) convertView.findViewById(R.id.img);
            holder_bottom.course_checkbx = (ImageView) convertView.findViewById(R.id.course_checkbx);
            holder_bottom.my_course_item_ll = (LinearLayout) convertView.findViewById(R.id.my_course_item_ll);
            //设置cover的layuot宽高比列：16:10
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenwith, screenheight);
            lp.gravity = Gravity.TOP;
            lp.topMargin = DensityUtil.dp2px(context, 10);
            lp.leftMargin = DensityUtil.dp2px(context, 10);
            lp.bottomMargin = DensityUtil.dp2px(context, 10);
            holder_bottom.img.setLayoutParams(lp);
            LinearLayout.LayoutParams lp_course = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenheight);
            lp_course.topMargin = DensityUtil.dp2px(context, 10);
            lp_course.leftMargin = DensityUtil.dp2px(context, 10);
            lp_course.bottomMargin = DensityUtil.dp2px(context, 5);
            lp_course.rightMargin = DensityUtil.dp2px(context, 10);
            holder_bottom.my_course_item_ll.setLayoutParams(lp_course);
            convertView.setTag(holder_bottom);

        } else {
            holder_bottom = (ViewHolderCourse) convertView.getTag();
        }

        // Visibility and checkbox image are set on every bind because a recycled row still carries
        // the state of the course it showed before.
        if (isParentShowCheck) {
            holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
        } else {
            holder_bottom.course_checkbx.setVisibility(View.GONE);
        }
        if (myDownloadModels.get(groupPosition).isCheck()) {
            holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose);
        } else {
            holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
        }
        holder_bottom.txtTitle.setText(myDownloadModels.get(groupPosition).getCourseName());
        // The raw score drives the stars, while the text shows it kept to one decimal place by
        // NumberUtils.keepPrecision.
        holder_bottom.rating.setRating((float) myDownloadModels.get(groupPosition).getCourseCommentScore());
        holder_bottom.txtStartNumber.setText(NumberUtils.keepPrecision(myDownloadModels.get(groupPosition).getCourseCommentScore(), 1) + "");
        holder_bottom.txtLearning.setText(myDownloadModels.get(groupPosition).getLearnUserCount() + context.getResources().getString(R.string.people_learn));
        // DateUtil.getDiffTime turns the creation time into a relative label; the empty-string
        // concatenation forces a String.
        holder_bottom.txtTime.setText(DateUtil.getDiffTime(myDownloadModels.get(groupPosition).getCreateTime(), context) + "");
        // The cover URL is MyConfig.photoUrl joined with the entity's front image path, and
        // course_default shows until it loads.
        Glide.with(context).load(MyConfig.photoUrl + myDownloadModels.get(groupPosition).getFrontImg()).crossFade().placeholder(R.mipmap.course_default).into(holder_bottom.img);
        // A new listener is set on each bind so that it captures the position this row now shows,
        // not the one it had when it was recycled.
        holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // what is 1 when the course is currently checked and 2 when it is not; the handler
                // decides what to do, and isCheck is not flipped here.
                if (myDownloadModels.get(groupPosition).isCheck()) {

                    Message msg = Message.obtain();

                    msg.what = 1;

                    // groupPosition is boxed to an Integer, so the handler must cast obj back to
                    // Integer.
                    msg.obj = groupPosition;

                    groupHandler.sendMessage(msg);

                } else {

                    Message msg = Message.obtain();

                    msg.what = 2;

                    msg.obj = groupPosition;

                    groupHandler.sendMessage(msg);

                }

            }

        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderCourseware holder_bottom;
        // Same recycling pattern as getGroupView, with the progress bar width fixed once at
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
            holder_bottom = new ViewHolderCourseware();
            holder_bottom.download_courseware_name = (TextView) convertView.findViewById(R.id.download_courseware_name);
            holder_bottom.courseware_type_tv = (TextView) convertView.findViewById(R.id.courseware_type_tv);
            holder_bottom.courseware_learn_progress = (TextView) convertView.findViewById(R.id.courseware_learn_progress);
            holder_bottom.course_checkbx = (ImageView) convertView.findViewById(R.id.course_checkbx);
            holder_bottom.download_progressbar = (ProgressBar) convertView.findViewById(R.id.download_progressbar);
            holder_bottom.download_courseware_rl = (LinearLayout) convertView.findViewById(R.id.download_courseware_rl);
            holder_bottom.download_progress_tv = (TextView) convertView.findViewById(R.id.download_progress_tv);
            holder_bottom.my_download_local_tv = (TextView) convertView.findViewById(R.id.my_download_local_tv);
            holder_bottom.my_download_img = (ImageView) convertView.findViewById(R.id.my_download_img);
            // The bar takes four tenths of the screen width and 12dp of height, for example 1080 *
            // 4 / 10 = 432 pixels wide.
            holder_bottom.download_progressbar.setLayoutParams(new LinearLayout.LayoutParams(screenwith * 4 / 10, DensityUtils.dip2px(context, 12)));
            holder_bottom.download_speed_tv = (TextView) convertView.findViewById(R.id.download_speed_tv);
            holder_bottom.download_more_btn = (TextView) convertView.findViewById(R.id.download_more_btn);
            holder_bottom.download_courseware_isnew = (ImageView) convertView.findViewById(R.id.download_courseware_isnew);

            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderCourseware) convertView.getTag();
        }
        final CourseDownloadModel courseDownloadModel = myDownloadModels.get(groupPosition).getCourseDownloadModel().get(childPosition);
        final CourseItem.CourseEntity courseItem = myDownloadModels.get(groupPosition);
        // status is captured as a final local so the row click listener below acts on the state at
        // bind time, not on any later change.
        final int status = courseDownloadModel.getStatus();
        if (isChildShowCheck) {
            holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
        } else {
            holder_bottom.course_checkbx.setVisibility(View.GONE);
        }
        // The learning progress text is hidden for every child on every bind.
        holder_bottom.courseware_learn_progress.setVisibility(View.GONE);
        if (courseDownloadModel.isCheck()) {
            holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose);
        } else {
            holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
        }
        // Current time in seconds, compared with getTime() as seconds; the new badge shows for
        // 86400 seconds. For example, now 100000 and time 20000 give 80000, so the badge shows.
        long time = System.currentTimeMillis() / 1000;
        if (time - courseDownloadModel.getTime() <= 24 * 60 * 60) {
            holder_bottom.download_courseware_isnew.setVisibility(View.VISIBLE);
        } else {
            holder_bottom.download_courseware_isnew.setVisibility(View.GONE);
        }
        // Each status branch sets the visibility of every view it uses, because recycled rows keep
        // the views shown for whatever they bound before.
        if (status == 0) {
            holder_bottom.my_download_local_tv.setVisibility(View.VISIBLE);
            holder_bottom.download_courseware_rl.setVisibility(View.GONE);
            holder_bottom.my_download_img.setVisibility(View.GONE);
        } else if (status == 1) {//下载中
            holder_bottom.my_download_img.setVisibility(View.VISIBLE);
            holder_bottom.my_download_img.setBackgroundResource(R.drawable.my_download_suspended);
            holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
            // Shows bytes done over total, for example 1536 and 3145728 give "1.5K/3.0M".
            holder_bottom.download_progress_tv.setText(FormetFileSize(courseDownloadModel.getCurrent()) + "/" + FormetFileSize(courseDownloadModel.getTotal()));
            holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
            holder_bottom.download_progressbar.setProgress(courseDownloadModel.getProgress());
            holder_bottom.my_download_local_tv.setVisibility(View.GONE);
            holder_bottom.download_speed_tv.setText(FormetSpeed(courseDownloadModel.getSpeed()));
        } else if (status == 2) {//暂停
            holder_bottom.my_download_img.setBackgroundResource(R.drawable.my_download_download);
            holder_bottom.my_download_img.setVisibility(View.VISIBLE);
            holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
            holder_bottom.download_progress_tv.setText(R.string.pausing);
            holder_bottom.my_download_local_tv.setVisibility(View.GONE);
            holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
            holder_bottom.download_progressbar.setProgress(courseDownloadModel.getProgress());
        } else if (status == 3) {
            holder_bottom.my_download_img.setBackgroundResource(R.drawable.my_download_suspended);
            holder_bottom.my_download_img.setVisibility(View.VISIBLE);
            holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
            holder_bottom.my_download_local_tv.setVisibility(View.GONE);
            holder_bottom.download_progress_tv.setText(R.string.waiting);
            holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
            holder_bottom.download_progressbar.setProgress(courseDownloadModel.getProgress());
        } else {
            holder_bottom.download_courseware_rl.setVisibility(View.GONE);
            holder_bottom.download_progressbar.setVisibility(View.GONE);
            holder_bottom.my_download_img.setVisibility(View.GONE);
            holder_bottom.my_download_local_tv.setVisibility(View.GONE);
        }

        // The colour is reset on each bind; the label then depends on the ware type, with 2, 3 and
        // 5 mapped to the common, video and db courseware strings.
        holder_bottom.courseware_type_tv.setTextColor(context.getResources().getColor(R.color.orange));
        if (courseDownloadModel.getWareType() == 2) {
            holder_bottom.courseware_type_tv.setText(R.string.common_courseware);
        } else if (courseDownloadModel.getWareType() == 3) {
            holder_bottom.courseware_type_tv.setText(R.string.video_courseware);
        } else if (courseDownloadModel.getWareType() == 5) {
            holder_bottom.courseware_type_tv.setText(R.string.db_courseware);
        }
        holder_bottom.download_courseware_name.setText(courseDownloadModel.getName());
        holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Mirrors the group checkbox: what 1 if checked, 2 if not, with obj as
                // "group,child", for example "2,5" for group 2, child 5.
                if (courseDownloadModel.isCheck()) {

                    Message msg = Message.obtain();

                    msg.what = 1;
                    String position = groupPosition + "," + childPosition;
                    msg.obj = position;

                    childHander.sendMessage(msg);
                } else {

                    Message msg = Message.obtain();

                    msg.what = 2;
                    String position = groupPosition + "," + childPosition;
                    msg.obj = position;

                    childHander.sendMessage(msg);

                }

            }

        });

        // 改变下载状态
        holder_bottom.my_download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course id along so that a resumed download's callback tag can record
                // which course it belongs to.
                changeState(courseDownloadModel, courseItem.getCourseId());
            }
        });
        // Runs a database lookup on every bind so that a download already in progress gets the
        // finish listener and a tag holding its url, uid and this course id.
        setCallback(courseDownloadModel.getUrl(), courseItem.getCourseId());

        // Only the last courseware of each course shows the more button, so it appears once at the
        // bottom of every group.
        if (childPosition == courseItem.getCourseDownloadModel().size()-1) {
            holder_bottom.download_more_btn.setVisibility(View.VISIBLE);
        } else {
            holder_bottom.download_more_btn.setVisibility(View.GONE);
        }
        holder_bottom.download_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                int courseId = courseItem.getCourseId();
                courseItem.setCourseId(courseId);
                // CourseDetailActivity receives the course id as a String extra, not as an int.
                intent.putExtra("courseId", courseId + "");
                intent.setClass(context, CourseDetailActivity.class);
                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a row only opens content when its status is 0; rows in other states
                // ignore the tap.
                if (status == 0) {
                    // 视频

                    if (courseDownloadModel.getWareType() == 3) {
                        // The saved local path is sent as both url and fileUrl, so the player
                        // reads the downloaded file.
                        String url = courseDownloadModel.getSavePath();
                        Intent intentVideo = new Intent();
                        intentVideo.setClass(context, TestVideoPlayer.class);// 自带播放器
                        intentVideo.putExtra("progress", courseDownloadModel.getWareprogress());
                        intentVideo.putExtra("recordId", courseItem.getRecordId());
                        intentVideo.putExtra("name", courseDownloadModel.getName());
                        intentVideo.putExtra("WareType", courseDownloadModel.getWareType());
                        intentVideo.putExtra("wareId", courseDownloadModel.getId());
                        intentVideo.putExtra("url", url);
                        intentVideo.putExtra("childPosition", childPosition);
                        intentVideo.putExtra("courseId", courseItem.getCourseId() + "");
                        // The whole child list of this course is passed as one extra; the cast
                        // needs the list implementation to be Serializable or it throws
                        // ClassCastException.
                        intentVideo.putExtra("courseDownloadModels", (Serializable) myDownloadModels.get(groupPosition).getCourseDownloadModel());
                        intentVideo.putExtra("isOffline", false);
                        intentVideo.putExtra("isOffline", false);
                        intentVideo.putExtra("fileUrl", url);
                        intentVideo.putExtra("name", courseDownloadModel.getName());
                        // setClass replaces the class given earlier, so JZVideoPlayerActivity is
                        // the screen that starts.
                        intentVideo.setClass(context, JZVideoPlayerActivity.class);
                        context.startActivity(intentVideo);
                    } else if (courseDownloadModel.getWareType() == 2) {//普通课件
                        // Ordinary courseware opens in PdfDocumentActivity with isOffline true and
                        // its learning progress, so it reads the local file.
                        String url = courseDownloadModel.getSavePath();
                        Intent intentVideo = new Intent();
                        intentVideo.setClass(context, PdfDocumentActivity.class);
                        intentVideo.putExtra("url", url);
                        intentVideo.putExtra("isOffline", true);
                        intentVideo.putExtra("filename", courseDownloadModel.getName());
                        intentVideo.putExtra("progress",courseDownloadModel.getLearnProgress());
                        intentVideo.putExtra("WareType", courseDownloadModel.getWareType());
                        intentVideo.putExtra("wareId", courseDownloadModel.getId());
                        intentVideo.putExtra("courseId", courseItem.getCourseId() + "");
                        intentVideo.putExtra("recordId", courseItem.getRecordId());
                        context.startActivity(intentVideo);
                    } else if (courseDownloadModel.getWareType() == 5) {
                    }

                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, which lets the row click listeners above receive taps.
        return true;
    }

    /**
     * Holds the views of a group row so that recycled rows skip findViewById.
     */
    public class ViewHolderCourse {

        TextView txtTitle, txtInfo, txtStartNumber, txtLearning, txtTime;
        RatingView rating;
        ImageView img, course_checkbx;
        LinearLayout my_course_item_ll;
    }

    /**
     * Holds the views of a child row, stored in the row's tag.
     */
    public class ViewHolderCourseware {
        TextView courseware_learn_progress, download_courseware_name, courseware_type_tv, download_progress_tv, download_speed_tv, download_more_btn, my_download_local_tv;
        ProgressBar download_progressbar;
        LinearLayout download_courseware_rl;
        ImageView course_checkbx, my_download_img, download_courseware_isnew;
    }

    /**
     * Looks up the stored download record by url and the parsed uid; when there is none, nothing
     * happens.
     */
    private void setCallback(String url, int courseId) {
        DownloadInfo downloadInfo = null;
        downloadInfo = CourseDownloadHelper.findByDownLoad(context, url, Integer.valueOf(uid));
        if (downloadInfo != null) {
            getCallBack(downloadInfo, courseId);
        }
    }

    /**
     * Outcomes: an existing DownloadLearnCallBack inside a ManagerCallBack is reused and its tag
     * refreshed; a ManagerCallBack with any other base callback gets a new one; a handler whose
     * callback is not a ManagerCallBack yields null; no handler gets a new callback.
     */
    private RequestCallBack<File> getCallBack(DownloadInfo downloadInfo, int courseId) {
        RequestCallBack<File> callBack = null;
        if (downloadInfo.getHandler() != null) {
            // 随时获取回调的变化，不能每次都new一次
            RequestCallBack<?> _tempCallBack = downloadInfo.getHandler()
                    .getRequestCallBack();
            if (_tempCallBack instanceof DownloadManager.ManagerCallBack) {
                callBack = ((DownloadManager.ManagerCallBack) _tempCallBack)
                        .getBaseCallBack();
                if (null != callBack
                        && callBack instanceof DownloadLearnCallBack) {
                    ((DownloadLearnCallBack) callBack).setLearnDownloadFinish(courseDownloadFinish);
                    // TagObject slots hold the download url, the uid and the course id, in that
                    // order.
                    TagObject tagObject = (TagObject) ((DownloadLearnCallBack) callBack).getUserTag();
                    // An existing tag is updated in place, so whatever else holds that tag sees
                    // the new values.
                    if (tagObject != null) {
                        tagObject.setFirstObject(downloadInfo.getDownloadUrl());
                        tagObject.setSecendObject(downloadInfo.getUid());
                        tagObject.setThirdObject(courseId);
                    } else {
                        TagObject tagObject1 = new TagObject();
                        tagObject1.setFirstObject(downloadInfo.getDownloadUrl());
                        tagObject1.setSecendObject(downloadInfo.getUid());
                        tagObject1.setThirdObject(courseId);
                        ((DownloadLearnCallBack) callBack)
                                .setUserTag(tagObject1);
                    }

                } else {
                    // The cast is unchecked; it compiles because DownloadLearnCallBack is assigned
                    // as a RequestCallBack<File>.
                    callBack = (RequestCallBack<File>) new DownloadLearnCallBack(context);
                    TagObject tagObject = new TagObject();
                    tagObject.setFirstObject(downloadInfo.getDownloadUrl());
                    tagObject.setSecendObject(downloadInfo.getUid());
                    tagObject.setThirdObject(courseId);
                    ((DownloadLearnCallBack) callBack).setUserTag(tagObject);
                    ((DownloadLearnCallBack) callBack).setLearnDownloadFinish(courseDownloadFinish);
                }

            }

        } else {
            // With no handler yet, the tag gets only the url and uid, and its third slot is left
            // unset.
            callBack = (RequestCallBack<File>) new DownloadLearnCallBack(context);
            TagObject tagObject = new TagObject();
            tagObject.setFirstObject(downloadInfo.getDownloadUrl());
            tagObject.setSecendObject(downloadInfo.getUid());
            ((DownloadLearnCallBack) callBack).setUserTag(tagObject);
            ((DownloadLearnCallBack) callBack).setLearnDownloadFinish(courseDownloadFinish);
        }
        return callBack;
    }

    /**
     * Stops every manager entry whose url matches, not just the first; a DbException is printed
     * and the loop moves on to the next entry.
     */
    private void stopDownload(String strUrl, DownloadInfo info) {

        List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();
        for (DownloadInfo downloadInfos : downloadInfoList) {
            // Calls equals on each stored url, so a null url in the manager's list would throw
            // here.
            if (downloadInfos.getDownloadUrl().equals(strUrl)) {
                try {
                    downloadManager.stopDownload(downloadInfos);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    // 继续下载
    private void ResumeDownload(String strUrl, int courseId) {
        // Scans the manager's list and resumes each entry whose url matches, with a callback from
        // getCallBack carrying the course id.
        List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();
        for (DownloadInfo downloadInfo : downloadInfoList) {
            // The log tags trace how far the scan gets: entry visited, url matched, resume
            // attempted.
            Log.e("@@@", "ResumeDownload1");
            if (downloadInfo.getDownloadUrl().equals(strUrl)) {
                Log.e("@@@", "ResumeDownload2");
                if (null != downloadInfo) {
                    try {
                        Log.e("@@@", "ResumeDownload3");
                        RequestCallBack<File> calBack = getCallBack(downloadInfo, courseId);
                        // A DbException from the resume is printed and the scan goes on.
                        downloadManager.resumeDownload(downloadInfo, calBack, context);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /***
     * 更改状态
     */
    private void changeState(CourseDownloadModel course, int courseId) {

        // Logs the url and uid used for the lookup just below.
        Log.e("@@@", "url:" + course.getUrl() + "uid:" + Integer.valueOf(uid));

        DownloadInfo fileInfo = CourseDownloadHelper.findByDownLoad(context,
                course.getUrl(), Integer.valueOf(uid));

        // With no stored record for this url and uid, the tap does nothing.
        if (fileInfo != null) {
            int status = fileInfo.getStatus();
            String strUrl = fileInfo.getDownloadUrl();
            // Statuses 10, 1 and 3 stop the download and status 2 resumes it; any other status is
            // ignored.
            switch (status) {

                case 10:
                    stopDownload(strUrl, fileInfo);
                    break;
                case 1:
                    stopDownload(strUrl, fileInfo);
                    break;
                case 2:
                    ResumeDownload(strUrl, courseId);
                    break;

                case 3:
                    stopDownload(strUrl, fileInfo);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Scales bytes by 1024 steps to B, K, M or G with one decimal, for example 1536 gives 1536 /
     * 1024 = 1.5, so "1.5K". The pattern has no required integer digit, so 0 prints as ".0B".
     */
    public String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Negative input also lands in this branch and prints in bytes.
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * Same scaling as FormetFileSize but with per-second units, for example 2097152 gives 2097152
     * / 1048576 = 2.0, so "2.0MB/s".
     */
    public String FormetSpeed(long fileS) {
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B/s";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB/s";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB/s";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB/s";
        }
        return fileSizeString;
    }
}
