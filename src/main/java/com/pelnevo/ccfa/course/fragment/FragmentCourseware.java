/*
 * Shows a course's courseware as a list and opens the matching player screen when an entry is
 * tapped. initData reads the course id from the arguments, builds the adapter over
 * courseCommonModels and requests the courseware. The response goes to parseCourseware, which
 * rebuilds courseCommonModels with a title row first and fills play_coursewareItems in step, one
 * CoursewareItem per courseware row. A tap on a courseware row goes to play, which turns the list
 * position into an index into play_coursewareItems. play then starts CoursewareActivity or
 * VideoPlayer and passes them the whole item list, so list position p matches courseware index p -
 * 1.
 */
package com.pelnevo.ccfa.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.adapter.CoursewareAdapter;
import com.pelnevo.ccfa.course.bean.CourseCommonModel;
import com.pelnevo.ccfa.course.bean.CoursewareItem;
import com.pelnevo.ccfa.course.bean.ScormItem;
import com.pelnevo.ccfa.course.bean.ScormObject;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.mlearning.app.course.VideoPlayer;
import com.pelnevo.mlearning.app.course.activity.CoursewareActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *
 * 此Fragment为  详情中---课件Fragment
 */

public class FragmentCourseware extends TemplateFragment {


    @BindView(R.id.courseware_list)
    RecyclerView courseware_list;

    /**
     * Read from the "courseId" argument in initData and sent with the request. It is handed to the
     * adapter as a string and put into every player intent.
     */
    private int courseId;
    /**
     * Sent with the courseware request and passed to VideoPlayer. It starts at 0 and nothing in
     * this class assigns it again.
     */
    private int recordId = 0;

    private CoursewareAdapter coursewareAdapter;

    /**
     * Rows shown by the adapter: a title row of item type 2, then one row of item type 0 per
     * courseware. It is handed to the adapter at construction and again through updateCourses, and
     * parseCourseware clears and refills it in place.
     */
    private List<CourseCommonModel> courseCommonModels = new ArrayList<>();

    /**
     * Courseware in the same order as the type 0 rows of courseCommonModels, without the title
     * row. play indexes it and passes the whole list to the player screens; it stays null until
     * the first response is parsed.
     */
    private List<CoursewareItem> play_coursewareItems;

    @Override
    protected int centerLayoutId() {
        return R.layout.layout_course_ware_c;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        courseware_list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {

        // getArguments must be set, or this throws NullPointerException; a missing "courseId" key
        // reads as 0.
        courseId = getArguments().getInt("courseId");

        coursewareAdapter = new CoursewareAdapter(getActivity(), courseCommonModels, courseId + "");

        courseware_list.setAdapter(coursewareAdapter);

        // The adapter shows an empty list until the response arrives and parseCourseware fills it.
        getCourseware(recordId);

    }

    @Override
    protected void initAction() {


        // Uses the adapter created in initData, so initData has to run first. Only rows of item
        // type 0 open a player; the title row has type 2 and falls through the switch.
        coursewareAdapter.setOnItemClickListener(new CoursewareAdapter.OnItemClickListener() {
            public void onItemClick(View view, final int position) {


                int itemType = courseCommonModels.get(position).getItemType();
                switch (itemType) {
                    case 0:
                        play(position);
                        break;
                }
            }

            public void onItemLongClick(View view, int position) {

            }
        });


    }

    /**
     * Sends courseId and recordId as string parameters to the courseware endpoint and passes the
     * response text to parseCourseware. postError does nothing, so a failed request leaves the
     * current list as it was.
     */
    private void getCourseware(int recordId) {

        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("recordId", recordId + "");


        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.CouseWare, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                Log.e("@@@", "data:" + object.toString());

                parseCourseware(object.toString());
            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * Expects a JSON object whose "wareList" array holds one object per courseware. Numeric fields
     * are read with getInt or getLong, so a missing or non-numeric one throws JSONException. The
     * catch below then skips the adapter update, although the list has already been cleared and
     * partly refilled.
     */
    private void parseCourseware(String json) {
        try {

            if (courseCommonModels == null) {
                courseCommonModels = new ArrayList<>();
            }
            play_coursewareItems = new ArrayList<>();

            // Removing every element of the list from itself empties it in place, so the adapter
            // keeps the same list object.
            courseCommonModels.removeAll(courseCommonModels);

            JSONObject data = new JSONObject(json);
            JSONArray datalist = data.getJSONArray("wareList");

            // The title row at position 0 shifts every courseware row down by one, and play takes
            // that one back off.
            CourseCommonModel courseCommonModelware = new CourseCommonModel();

            courseCommonModelware.setItemType(2);
            courseCommonModelware.setWareName("课程");
            courseCommonModels.add(courseCommonModelware);


            for (int i = 0; i < datalist.length(); i++) {
                JSONObject courseware = datalist.getJSONObject(i);

                CourseCommonModel item = new CourseCommonModel();

                CoursewareItem coursewareItem = new CoursewareItem();

                // Each field is copied twice: into item for the adapter row and into
                // coursewareItem for the players. duration, wareName, player and downloadUrl use
                // optString, which yields an empty string when the key is absent.
                item.setWareId(courseware.getInt("wareId"));
                item.setDuration(courseware.optString("duration") + "");
                item.setWareName(courseware.optString("wareName"));
                item.setProgress(courseware.getInt("progress"));
                item.setLearnProcess(courseware.getInt("learnProcess"));
                item.setType(courseware.getInt("type"));
                item.setFileSize(courseware.getInt("fileSize"));
                item.setPackId(courseware.getInt("packId"));
                item.setPlayer(courseware.optString("player"));
                item.setWareType(courseware.getInt("wareType"));
                item.setLastLearnTime(courseware.getLong("lastLearnTime"));

                coursewareItem.setWareId(courseware.getInt("wareId"));
                coursewareItem.setWareName(courseware.optString("wareName"));
                coursewareItem.setProgress(courseware.getInt("progress"));
                coursewareItem.setLearnProcess(courseware.getInt("learnProcess"));
                coursewareItem.setType(courseware.getInt("type"));
                coursewareItem.setFileSize(courseware.getInt("fileSize"));
                coursewareItem.setPackId(courseware.getInt("packId"));
                coursewareItem.setPlayer(courseware.optString("player"));
                coursewareItem.setWareType(courseware.getInt("wareType"));
                coursewareItem.setLastLearnTime(courseware.getLong("lastLearnTime"));

                // Only courseware of type 0 that has an "items" array gets a ScormObject, and each
                // entry must carry "Id", "Href" and "Title" strings. The same ScormObject instance
                // is set on both item and coursewareItem.
                if (courseware.has("items")) {
                    JSONArray array = courseware.getJSONArray("items");

                    int type = item.getType();

                    if (type == 0) {
                        ArrayList<ScormItem> scormItems = new ArrayList<>();

                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsondetail = array.getJSONObject(j);

                            ScormItem scormItem = new ScormItem();
                            scormItem.setId(jsondetail.getString("Id"));
                            scormItem.setHref(jsondetail.getString("Href"));
                            scormItem.setTitle(jsondetail.getString("Title"));
                            scormItems.add(scormItem);
                        }

                        ScormObject scormObject = new ScormObject();

                        scormObject.setDataList(scormItems);
                        item.setScormObject(scormObject);
                        coursewareItem.setScormObject(scormObject);
                    }


                }

                item.setDownloadUrl(courseware.optString("downloadUrl"));
                coursewareItem.setDownloadUrl(courseware.optString("downloadUrl"));

                // Item type 0 marks this as a courseware row, so the click listener sends it to
                // play.
                item.setItemType(0);

                courseCommonModels.add(item);
                play_coursewareItems.add(coursewareItem);
            }

            // Reached only if the whole array parsed without an exception.
            coursewareAdapter.updateCourses(courseCommonModels);
            coursewareAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 2 courseware opens CoursewareActivity with its player URL. Types 3 and 4 open
     * VideoPlayer with progress, ids and the control and offline flags, and any other type does
     * nothing. Both screens get the whole courseware list and lastPosition as the index, and both
     * are started with request code 1.
     */
    private void play(int position) {

        if (position >= 0 && play_coursewareItems != null && play_coursewareItems.size() > 0) {
            // the list has a header row, so list positions are one ahead of the courseware items
            position = position - 1;
            // For example, the first courseware sits at list position 1 and becomes index 0 here,
            // and position 3 becomes index 2.
            int type = play_coursewareItems.get(position).getType();
            switch (type) {
                case 2:
                    String url = play_coursewareItems.get(position).getPlayer();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CoursewareActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", play_coursewareItems.get(position).getWareName());
                    intent.putExtra("coursewareItems", (Serializable) play_coursewareItems);
                    intent.putExtra("lastPosition", position);
                    intent.putExtra("courseId", courseId);

                    startActivityForResult(intent, 1);
                    break;

                case 3:
                case 4:
                    url = play_coursewareItems.get(position).getPlayer();

                    Log.e("@@@", "url:" + url);
                    Intent intentVideo = new Intent();
                    intentVideo.setClass(getActivity(), VideoPlayer.class);
                    intentVideo.putExtra("progress", play_coursewareItems.get(position).getProgress());
                    intentVideo.putExtra("recordId", recordId);

                    intentVideo.putExtra("name", play_coursewareItems.get(position).getWareName());
                    intentVideo.putExtra("WareType", play_coursewareItems.get(position).getWareType());
                    intentVideo.putExtra("wareId", play_coursewareItems.get(position).getWareId());
                    intentVideo.putExtra("url", url);
                    intentVideo.putExtra("courseId", courseId);
                    intentVideo.putExtra("coursewareItems", (Serializable) play_coursewareItems);
                    intentVideo.putExtra("isShowControl", true);
                    intentVideo.putExtra("lastPosition", position);
                    intentVideo.putExtra("isOffline", true);

                    startActivityForResult(intentVideo, 1);
                    break;
            }
        }

    }

}
