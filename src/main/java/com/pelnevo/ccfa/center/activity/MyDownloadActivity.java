/*
 * Shows the signed-in user's downloaded course wares as an expandable list, with one group per
 * course and one child per downloaded item, and lets the user pick items and delete them. Each
 * time the screen resumes, onResume reloads the courses and their download records from the local
 * database into courseItems, which the adapter displays. Two main-thread Handlers take check and
 * uncheck messages from the adapter and keep course and item check flags consistent. A broadcast
 * receiver, registered in initCenter and unregistered in onDestroy, copies download status and
 * playback progress into the same models. The toolbar delete button switches the selection bar on,
 * and that bar's buttons check all items or delete the checked ones.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.libray.UI.ActionSheetDialog;
import com.lidroid.xutils.exception.DbException;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyDownloadAdapter;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.bean.CourseDownloadModel;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.db.CourseHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.ccfa.course.download.DownloadManager;
import com.pelnevo.ccfa.course.download.DownloadService;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:我的下载
 */
public class MyDownloadActivity extends TemplateActivity {
    @BindView(R.id.my_download_listView)
    ExpandableListView my_download_listView;
    @BindView(R.id.no_img)
    ImageView no_img;
    @BindView(R.id.course_download_checkall_tv)
    TextView course_download_checkall_tv;
    @BindView(R.id.course_download_tv)
    TextView course_download_tv;
    @BindView(R.id.course_download_layout)
    RelativeLayout course_download_layout;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;


    private Context context = this;
    /**
     * Course groups shown by the adapter, each holding its list of CourseDownloadModel children.
     * The handlers, the click listeners and the receiver all change this one list and then push it
     * to the adapter again.
     */
    private List<CourseItem.CourseEntity> courseItems = new ArrayList<>();
    private MyDownloadAdapter mAdapter;
    /**
     * User id read from preferences with an empty default. It is parsed with Integer.valueOf for
     * every database query, so an empty or non-numeric value makes those calls throw.
     */
    private String uid;
    /**
     * Chooses what the next tap on the check-all button does: check everything when false, clear
     * everything when true. It flips only when there is at least one course.
     */
    private boolean isCheckAll = false;
    private boolean isDelete = false;//是否显示checkbox
    /**
     * Scratch reference set by the receiver to the child list of the course it is updating. It is
     * not read anywhere else.
     */
    private List<CourseDownloadModel> courseDownloadModels;
    private MyReceiver myReceiver;
    private DownloadManager mDownloadManager;
    /**
     * One third of the default display width, handed to the adapter when it is created; a 1080 px
     * wide display gives 360.
     */
    private int screenWith;
    private int lastItem = -1;

    @Override
    protected int centerLayoutId() {
        // Layout resource that the TemplateActivity base class uses for this screen's central
        // content.
        return R.layout.my_download_layout;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // WindowManager is fetched only to read the display width below.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDownloadManager = DownloadService.getDownloadManager(context);
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        screenWith = wm.getDefaultDisplay().getWidth() / 3;
        // The receiver is registered here and only removed in onDestroy, so download broadcasts
        // keep updating the models while the activity is in the background.
        setReceiver();

        toolbarTitle.setText(R.string.my_download);
        // A null group indicator removes the default expand arrow drawn beside each course row.
        my_download_listView.setGroupIndicator(null);
        // The image is shown whenever the adapter reports no groups, and also before any adapter
        // has been set.
        my_download_listView.setEmptyView(no_img);
    }

    @Override
    protected void initData() {

    }

    private void initView() {
        course_download_layout = (RelativeLayout) findViewById(R.id.course_download_layout);
        course_download_checkall_tv = (TextView) findViewById(R.id.course_download_checkall_tv);
        course_download_tv = (TextView) findViewById(R.id.course_download_tv);
        no_img = (ImageView) findViewById(R.id.no_img);
        my_download_listView = (ExpandableListView) findViewById(R.id.my_download_listView);
        my_download_listView.setGroupIndicator(null);
        my_download_listView.setEmptyView(no_img);
    }

    /**
     * 取消下载
     *
     * @param url
     */
    private void deleteDownload(String url) {
        // Walks the download manager's queue and removes every entry whose URL equals the given
        // one, so duplicate entries for one URL are all removed. The list is fetched again on each
        // pass, so its current size is used.
        for (int i = 0; i < mDownloadManager.getDownloadInfoList().size(); i++) {
            DownloadInfo downloadInfo = mDownloadManager.getDownloadInfoList().get(i);
            if (downloadInfo.getDownloadUrl().equals(url)) {
                try {
                    mDownloadManager.removeDownload(downloadInfo);
                    // Stepping i back makes the next pass look at the same index again, so when
                    // the list shrinks after a removal the entry that moves into this slot is not
                    // skipped.
                    i--;
                } catch (DbException e) {
                    // A failed removal is only logged, and the loop goes on to the remaining
                    // entries.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Data is reloaded on every resume, not only at creation, so downloads added or changed on
     * other screens appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData1();
    }

    /**
     * 从数据库获取数据
     */
    private void initData1() {
        // Integer.valueOf(uid) runs before the query, so an empty or non-numeric uid throws
        // straight into the empty catch at the end, and courseItems and the adapter stay as they
        // were.
        try {
            courseItems = CourseHelper.findAllById(context, CourseItem.CourseEntity.class, Integer.valueOf(uid));
            // With no stored courses the adapter is not created, so the empty view stays shown
            // and the toolbar delete button does nothing; an existing adapter is emptied instead.
            if (courseItems != null && courseItems.size() > 0) {
                for (int i = 0; i < courseItems.size(); i++) {
                    // For each course, loads the download records saved for that course id and
                    // user. A course with no records keeps whatever child list the entity already
                    // had.
                    List<DownloadInfo> downloadInfoModels = CourseDownloadHelper.findAllByDownLoad(context, courseItems.get(i).getCourseId(), Integer.valueOf(uid));
                    if (downloadInfoModels != null && downloadInfoModels.size() > 0) {
                        List<CourseDownloadModel> courseDownloadModels = new ArrayList<>();
                        for (int j = 0; j < downloadInfoModels.size(); j++) {
                            // Copies each DownloadInfo into a view model. The eighth argument is
                            // always 0, and every other value is read from the record.
                            CourseDownloadModel courseDownloadModel = new CourseDownloadModel(downloadInfoModels.get(j).getWareId(), downloadInfoModels.get(j).getLearnProgress(),
                                    downloadInfoModels.get(j).getFileLength(), downloadInfoModels.get(j).getDownloadUrl(), downloadInfoModels.get(j).getStatus(),
                                    downloadInfoModels.get(j).getProgress(), downloadInfoModels.get(j).getWareName(), 0, downloadInfoModels.get(j).getWareprogress(),
                                    downloadInfoModels.get(j).getType(), downloadInfoModels.get(j).getTotal(), downloadInfoModels.get(j).getCurrent(), downloadInfoModels.get(j).getDownloadtime(),
                                    downloadInfoModels.get(j).isScreenWay());
                            // The save path is set separately because the constructor does not
                            // take it. The delete action later uses it to remove the file from
                            // disk.
                            courseDownloadModel.setSavePath(downloadInfoModels.get(j).getFileSavePath());
                            courseDownloadModels.add(courseDownloadModel);
                        }
                        courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
                    }
                }
                // The adapter is created only once, with the handlers it uses to report check
                // changes. Later reloads swap its data and refresh it instead of calling
                // setAdapter again.
                if (mAdapter == null) {
                    mAdapter = new MyDownloadAdapter(context, courseItems, false, false, screenWith, groupHandler, childHandler, mDownloadManager, uid);
                    my_download_listView.setAdapter(mAdapter);
                } else {
                    mAdapter.updateMydownloadModels(courseItems);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (mAdapter != null) {
                // Replaces a null result with an empty list, so the adapter gets a list it can
                // show as empty and the empty view appears.
                if (courseItems == null) {
                    courseItems = new ArrayList<>();
                }
                mAdapter.updateMydownloadModels(courseItems);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles check changes on a whole course group, sent by the adapter. msg.obj is the group
     * position as an Integer. what 1 clears and what 2 sets the check flag on the course and on
     * all its items, then the adapter is refreshed.
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The position is used as an index into courseItems without a range check, so
                    // it must come from the adapter's current data.
                    int position1 = (int) msg.obj;
                    courseItems.get(position1).setIsCheck(false);
                    List<CourseDownloadModel> courseDownloadModels = courseItems.get(position1).getCourseDownloadModel();
                    if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                        for (int i = 0; i < courseDownloadModels.size(); i++) {
                            courseDownloadModels.get(i).setIsCheck(false);
                        }
                        courseItems.get(position1).setCourseDownloadModel(courseDownloadModels);
                    }
                    // Refreshes the view even when the course has no items, so the course's own
                    // flag change is still shown.
                    mAdapter.updateMydownloadModels(courseItems);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    int position2 = (int) msg.obj;
                    courseItems.get(position2).setIsCheck(true);
                    List<CourseDownloadModel> courseDownloadModels1 = courseItems.get(position2).getCourseDownloadModel();
                    if (courseDownloadModels1 != null && courseDownloadModels1.size() > 0) {
                        for (int i = 0; i < courseDownloadModels1.size(); i++) {
                            courseDownloadModels1.get(i).setIsCheck(true);
                        }
                        courseItems.get(position2).setCourseDownloadModel(courseDownloadModels1);
                    }
                    mAdapter.updateMydownloadModels(courseItems);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Handles check changes on a single item. msg.obj is a "group,child" string, for example "2,5"
     * for child 5 of course 2. Each part is parsed with Integer.valueOf and used as an index.
     */
    private Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // what 1 clears the item's flag, and then the course flag is cleared as well,
                    // because at least one child is now unchecked.
                    String[] position1 = ((String) msg.obj).split(",");
                    courseItems.get(Integer.valueOf(position1[0])).getCourseDownloadModel().get(Integer.valueOf(position1[1])).setIsCheck(false);
                    List<CourseDownloadModel> courseDownloadModels = courseItems.get(Integer.valueOf(position1[0])).getCourseDownloadModel();
                    if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                        int count = 0;
                        for (int i = 0; i < courseDownloadModels.size(); i++) {
                            if (!courseDownloadModels.get(i).isCheck()) {
                                count++;
                            }
                        }
                        // Any unchecked child clears the course flag. With 3 children and 1
                        // unchecked, count is 1 and the course becomes unchecked.
                        if (count > 0) {
                            courseItems.get(Integer.valueOf(position1[0])).setIsCheck(false);
                        }
                    }
                    mAdapter.updateMydownloadModels(courseItems);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    String[] position3 = ((String) msg.obj).split(",");
                    // what 2 sets the item's flag. The course flag is set only when every child is
                    // now checked.
                    courseItems.get(Integer.valueOf(position3[0])).getCourseDownloadModel().get(Integer.valueOf(position3[1])).setIsCheck(true);
                    List<CourseDownloadModel> courseDownloadModels1 = courseItems.get(Integer.valueOf(position3[0])).getCourseDownloadModel();
                    if (courseDownloadModels1 != null && courseDownloadModels1.size() > 0) {
                        int count = 0;
                        for (int i = 0; i < courseDownloadModels1.size(); i++) {
                            if (courseDownloadModels1.get(i).isCheck()) {
                                count++;
                            }
                        }
                        // The course is checked only when the count equals the list size. With 3
                        // children and 2 checked, count is 2, which is not 3, so the course flag
                        // is left as it was.
                        if (count == courseDownloadModels1.size()) {
                            courseItems.get(Integer.valueOf(position3[0])).setIsCheck(true);
                        }
                    }
                    mAdapter.updateMydownloadModels(courseItems);
                    mAdapter.notifyDataSetChanged();
                case 3:
                    String[] position2 = ((String) msg.obj).split(",");
            }
        }
    };

    @Override
    protected void initAction() {
        // Only one course can be open at a time: expanding a group collapses all the others.
        my_download_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The count is read from the list's current adapter each time, so it follows
                // reloads and deletions.
                int count = my_download_listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    // 关闭其他分组
                    if (groupPosition != i) {
                        my_download_listView.collapseGroup(i);
                    }
                }
            }
        });

        // The left toolbar button closes the screen.
        initToolBarLeft(R.mipmap.ic_launcher, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDownloadActivity.this.finish();
            }
        });

        initToolBarRight(R.drawable.ic_delete_black, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches delete mode. Entering it needs an adapter with at least one group. It
                // tells the adapter to show check boxes and shows the bottom bar with the
                // check-all and delete buttons.
                if (!isDelete) {
                    if (mAdapter != null && mAdapter.getGroupCount() > 0) {
                        mAdapter.updateCheck(true, true);
                        mAdapter.notifyDataSetChanged();
                        course_download_layout.setVisibility(View.VISIBLE);
                        isDelete = true;
                    }
                } else {
                    // Here mAdapter is not null-checked. isDelete only becomes true in the branch
                    // above, which requires a non-null adapter, and the field is never set back to
                    // null.
                    mAdapter.updateCheck(false, false);
                    mAdapter.notifyDataSetChanged();
                    course_download_layout.setVisibility(View.GONE);
                    isDelete = false;
                }
            }
        });

        course_download_checkall_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets or clears the check flag on every course and every item in one pass, then
                // refreshes the adapter once. With no courses nothing changes and isCheckAll stays
                // as it was.
                if (!isCheckAll) {
                    if (courseItems != null && courseItems.size() > 0) {
                        for (int i = 0; i < courseItems.size(); i++) {
                            courseItems.get(i).setIsCheck(true);
                            List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
                            if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                for (int j = 0; j < courseDownloadModels.size(); j++) {
                                    courseDownloadModels.get(j).setIsCheck(true);
                                }
                            }
                            // The child list is set back even when it is null or empty, unlike the
                            // clearing branch below.
                            courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
                        }
                        mAdapter.updateMydownloadModels(courseItems);
                        mAdapter.notifyDataSetChanged();
                        isCheckAll = true;
                    }
                } else {
                    if (courseItems != null && courseItems.size() > 0) {
                        for (int i = 0; i < courseItems.size(); i++) {
                            courseItems.get(i).setIsCheck(false);
                            List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
                            if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                for (int j = 0; j < courseDownloadModels.size(); j++) {
                                    courseDownloadModels.get(j).setIsCheck(false);
                                }
                                courseItems.get(i).setCourseDownloadModel(courseDownloadModels);
                            }
                        }
                        mAdapter.updateMydownloadModels(courseItems);
                        mAdapter.notifyDataSetChanged();
                        isCheckAll = false;
                    }
                }
            }
        });

        course_download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts checked items across all courses first, so the confirmation sheet appears
                // only when there is something to delete.
                int count = 0;
                if (courseItems != null && courseItems.size() > 0) {
                    for (int i = 0; i < courseItems.size(); i++) {
                        List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
                        if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                            for (int j = 0; j < courseDownloadModels.size(); j++) {
                                CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j);
                                if (courseDownloadModel.isCheck()) {
                                    count++;
                                }
                            }
                        }
                    }
                }
                if (count > 0) {
                    // The sheet can't be dismissed by tapping outside it, so deletion starts only
                    // from its single confirm item.
                    new ActionSheetDialog(MyDownloadActivity.this).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem(context.getResources().getString(R.string.ok),
                                    ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // For each checked item, deletes its database record,
                                            // removes it from the list, takes it off the download
                                            // queue when its status is 1, 2 or 3, and deletes its
                                            // saved file.
                                            if (courseItems != null && courseItems.size() > 0) {
                                                for (int i = 0; i < courseItems.size(); i++) {
                                                    int courseId = courseItems.get(i).getCourseId();
                                                    List<CourseDownloadModel> courseDownloadModels = courseItems.get(i).getCourseDownloadModel();
                                                    if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                                        for (int j = 0; j < courseDownloadModels.size(); j++) {
                                                            CourseDownloadModel courseDownloadModel = courseDownloadModels.get(j);
                                                            if (courseDownloadModel.isCheck()) {
                                                                // The database record is keyed by the item id, the
                                                                // user id and the course id.
                                                                CourseDownloadHelper.deleteDownloadInfo(context, courseDownloadModel.getId(),uid,courseId);
                                                                courseItems.get(i).getCourseDownloadModel().remove(j);
                                                                // courseDownloadModels is the same list the item was
                                                                // just removed from, so j is stepped back to look at
                                                                // the index again. With checked items at 1 and 2 of
                                                                // 3, j=1 removes the first, drops back to 0, then
                                                                // moves up to 1, which now holds the second.
                                                                j--;
                                                                //状态为1、2、3时同时从下载队列中移除
                                                                if (courseDownloadModel.getStatus() == 1 ||
                                                                        courseDownloadModel.getStatus() == 2 ||
                                                                        courseDownloadModel.getStatus() == 3) {
                                                                    // The URL is used to find the matching entries in
                                                                    // the download manager's queue.
                                                                    deleteDownload(courseDownloadModel.getUrl());
                                                                }
                                                                courseDownloadModel.setIsCheck(false);
                                                                String FileName = courseDownloadModel.getSavePath();
                                                                FileUtils.deleteFile(FileName);
                                                                String FileTemp = courseDownloadModel.getSavePath().substring(
                                                                        0, courseDownloadModel.getSavePath().lastIndexOf(".") - 1);
                                                                FileUtils.deleteFile(FileTemp);
                                                            }
                                                        }
                                                        // A course left with no items is deleted from the
                                                        // database and removed from courseItems, and i is
                                                        // stepped back so that the course moving into its
                                                        // index is still visited.
                                                        if (courseItems.get(i).getCourseDownloadModel().size() == 0) {
                                                            CourseHelper.deleteOne(context, courseItems.get(i).getCourseId(), Integer.valueOf(uid));
                                                            courseItems.remove(i);
                                                            i--;
                                                        }
                                                        // The adapter is refreshed after each course that
                                                        // has items, so the list is redrawn once per course.
                                                        mAdapter.updateMydownloadModels(courseItems);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }).show();
                } else {
                    // With nothing checked, a short toast is shown instead of the confirmation
                    // sheet.
                    Toast.makeText(context, R.string.un_check, Toast.LENGTH_SHORT).show();
                }
            }
        });
        my_download_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, final int childPosition, long id) {
                // Returning true marks every child click as handled, and no action is taken for
                // it.
                return true;
            }
        });
    }

    /**
     * 注册下载状态和视频进度广播
     */
    private void setReceiver() {
        // The null check makes registration happen once. The same instance takes both download
        // status and video progress actions.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(MyConfig.download_action);
            filter1.addAction(MyConfig.video_action);
            context.registerReceiver(myReceiver, filter1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initCenter, so the receiver does not
        // outlive the activity.
        unRegisterReceiver();
    }

    public void unRegisterReceiver() {
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
            // Clearing the field makes a second call do nothing instead of unregistering the same
            // receiver twice.
            myReceiver = null;
        }
    }

    /**
     * Updates the shown models from broadcasts. registerReceiver was called without a Handler, so
     * onReceive runs on the main thread and can change courseItems and the adapter directly.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download broadcasts carry an int "status" and a serialized DownloadInfo. The status
            // picks which fields are copied into the matching item.
            if (intent != null && MyConfig.download_action.equals(intent.getAction())) {
                int type;
                DownloadInfo downloadInfoModel;
                try {
                    // A missing status gives -1, which matches no case below, so the broadcast is
                    // ignored.
                    type = intent.getIntExtra("status", -1);
                    Object extra = intent.getSerializableExtra("downloadInfoModel");
                    downloadInfoModel = extra instanceof DownloadInfo ? (DownloadInfo) extra : null;
                } catch (RuntimeException e) {
                    return;
                }
                // Broadcasts that arrive before any data or adapter exists, or that have no usable
                // DownloadInfo, are dropped.
                if (downloadInfoModel == null || courseItems == null || mAdapter == null) {
                    return;
                }
                // Every case finds the item in two steps, first by course id and then by matching
                // the model id to the record's ware id. Each case writes its own status value into
                // the model.
                switch (type) {
                    case 1:
                        // Status 1 also copies speed, progress, total and current, so the adapter
                        // can show live transfer values. A missing speed extra gives 0.
                        long speed = intent.getLongExtra("speed", 0);
                        for (int j = 0; j < courseItems.size(); j++) {
                            int courseId = courseItems.get(j).getCourseId();
                            Log.e("@@@", j+"courseId:" + courseId);
                            Log.e("@@@", j+"downloadInfoModelcourseId:" + downloadInfoModel.getCourseId());
                            // Only the inner loop is exited when a match is found, so any other
                            // course with the same id is searched too.
                            if (courseId == downloadInfoModel.getCourseId()) {
                                courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
                                if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                    for (int i = 0; i < courseDownloadModels.size(); i++) {
                                        if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
                                            courseDownloadModels.get(i).setStatus(1);
                                            courseDownloadModels.get(i).setProgress(downloadInfoModel.getProgress());
                                            courseDownloadModels.get(i).setSpeed(speed);
                                            courseDownloadModels.get(i).setTotal(downloadInfoModel.getTotal());
                                            courseDownloadModels.get(i).setCurrent(downloadInfoModel.getCurrent());
                                            courseItems.get(j).setCourseDownloadModel(courseDownloadModels);
                                            mAdapter.updateMydownloadModels(courseItems);
                                            mAdapter.notifyDataSetChanged();
                                            // Stops after the first item with that id within this
                                            // course.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // The other cases copy only the status value from the case label.
                    case 2:
                        for (int j = 0; j < courseItems.size(); j++) {
                            int courseId = courseItems.get(j).getCourseId();
                            if (courseId == downloadInfoModel.getCourseId()) {
                                courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
                                // Unlike the other cases, this one skips a null child list with
                                // continue. An empty list just runs the inner loop zero times.
                                if (courseDownloadModels == null) {
                                    continue;
                                }
                                for (int i = 0; i < courseDownloadModels.size(); i++) {
                                    if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
                                        courseDownloadModels.get(i).setStatus(2);
                                        courseItems.get(j).setCourseDownloadModel(courseDownloadModels);
                                        mAdapter.updateMydownloadModels(courseItems);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    // Sets status 3 on the matching item.
                    case 3:
                        for (int j = 0; j < courseItems.size(); j++) {
                            int courseId = courseItems.get(j).getCourseId();
                            if (courseId == downloadInfoModel.getCourseId()) {
                                courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
                                if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                    for (int i = 0; i < courseDownloadModels.size(); i++) {
                                        if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
                                            courseDownloadModels.get(i).setStatus(3);
                                            courseItems.get(j).setCourseDownloadModel(courseDownloadModels);
                                            mAdapter.updateMydownloadModels(courseItems);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Sets status 10 on the matching item.
                    case 10:
                        for (int j = 0; j < courseItems.size(); j++) {
                            int courseId = courseItems.get(j).getCourseId();
                            if (courseId == downloadInfoModel.getCourseId()) {
                                courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
                                if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                    for (int i = 0; i < courseDownloadModels.size(); i++) {
                                        if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
                                            courseDownloadModels.get(i).setStatus(10);
                                            courseItems.get(j).setCourseDownloadModel(courseDownloadModels);
                                            mAdapter.updateMydownloadModels(courseItems);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Sets status 0 on the matching item.
                    case 0:
                        for (int j = 0; j < courseItems.size(); j++) {
                            int courseId = courseItems.get(j).getCourseId();
                            if (courseId == downloadInfoModel.getCourseId()) {
                                courseDownloadModels = courseItems.get(j).getCourseDownloadModel();
                                if (courseDownloadModels != null && courseDownloadModels.size() > 0) {
                                    for (int i = 0; i < courseDownloadModels.size(); i++) {
                                        if (courseDownloadModels.get(i).getId() == downloadInfoModel.getWareId()) {
                                            courseDownloadModels.get(i).setStatus(0);
                                            courseItems.get(j).setCourseDownloadModel(courseDownloadModels);
                                            mAdapter.updateMydownloadModels(courseItems);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            } else if (intent != null && MyConfig.video_action.equals(intent.getAction())) {
                int childPosition;
                int groupPosition;
                int progress;
                try {
                    // Video broadcasts give group and child positions plus a progress value, each
                    // defaulting to 0 when missing.
                    childPosition = intent.getIntExtra("childPosition", 0);
                    groupPosition = intent.getIntExtra("groupPosition", 0);
                    progress = intent.getIntExtra("progress", 0);
                } catch (RuntimeException e) {
                    return;
                }
                // Both positions are range-checked before use, so a broadcast about a course or
                // item that is no longer in the list, for example after a deletion, is ignored.
                if (courseItems == null || mAdapter == null
                        || groupPosition < 0 || groupPosition >= courseItems.size()) {
                    return;
                }
                List<CourseDownloadModel> groupModels = courseItems.get(groupPosition).getCourseDownloadModel();
                if (groupModels == null || childPosition < 0 || childPosition >= groupModels.size()) {
                    return;
                }
                // Stores the playback progress on the item and refreshes the list. For example,
                // group 1, child 0 and progress 40 set 40 on the first item of the second course.
                groupModels.get(childPosition).setWareprogress(progress);
                mAdapter.updateMydownloadModels(courseItems);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
