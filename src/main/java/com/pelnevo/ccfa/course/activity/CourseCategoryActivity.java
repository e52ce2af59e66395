/*
 * Shows course categories fetched from the server and returns the user's choice to the caller
 * through setResult with result code 1 and the extras "id" and "name". getData() sends a request
 * to RequestUrl.courseCategory, and its listener parses the reply with Gson into
 * courseCategoryObjects, which backs the list adapter. Each of the five exits shown builds the
 * same kind of intent before finish(): a list row, the adapter callback, the "all" row, the
 * toolbar back icon and the system back key. The two back exits send id 0 with an empty name, and
 * the "all" row sends id 1.
 */
package com.pelnevo.ccfa.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.adapter.CourseCategoryAdapter;
import com.pelnevo.ccfa.course.bean.CourseCategoryBean;
import com.pelnevo.ccfa.course.bean.CourseCategoryItem;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程分类界面
 */
public class CourseCategoryActivity extends TemplateActivity {

    private Context context = this;

    @BindView(R.id.course_category_listView)
    ListView course_category_listView;
    @BindView(R.id.course_all_rl)
    RelativeLayout course_all_rl;
    /**
     * Row positions in onItemClick index straight into this list, and the same instance is handed
     * to the adapter and to updateCourses, so it has to stay in the order the rows are shown.
     */
    private List<CourseCategoryBean.Data> courseCategoryObjects = new ArrayList<CourseCategoryBean.Data>();
    private CourseCategoryAdapter mAdapter;
    /**
     * Because this field is static, the last chosen id outlives a single instance of the activity.
     * Every exit overwrites it before building its result.
     */
    private static int mCateId = 0;
    private String cateName = "";
    /**
     * getData() is started before this is assigned in initData. The adapter receives whatever
     * value the field holds at the moment the reply is handled.
     */
    private CourseCategoryAdapter.CallBackI mCallBackIl;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_course_category_layout;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initToolBar(getResources().getString(R.string.course_category));
        getData();
        // Adapter callback path: it returns the title and cateId passed in by the adapter. If
        // building the result throws, the activity still closes.
        mCallBackIl = new CourseCategoryAdapter.CallBackI() {
            @Override
            public void content(String title, int cateId) {
                try {
                    mCateId = cateId;
                    cateName = title;
                    Intent intent = new Intent();
                    intent.putExtra("id", mCateId);
                    intent.putExtra("name", cateName);
                    setResult(1, intent);
                    finish();

                } catch (Exception e) {
                    finish();
                }
            }
        };
    }

    @Override
    protected void initAction() {
        course_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" row sends id 1 with the course_all string, while the back paths send
                // id 0 and an empty name, so the two outcomes carry different extras.
                mCateId = 1;
                cateName = getResources().getString(R.string.course_all);
                Intent intent = new Intent();
                intent.putExtra("id", mCateId);
                intent.putExtra("name", cateName);
                setResult(1, intent);
                finish();
            }
        });
        // The toolbar back icon reports the same id 0 and empty name as onBackPressed, still under
        // result code 1.
        initToolBarLeft(R.mipmap.icon_back, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCateId = 0;
                cateName = "";
                Intent intent = new Intent();
                intent.putExtra("id", mCateId);
                intent.putExtra("name", cateName);
                setResult(1, intent);
                finish();
            }
        });
        course_category_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes courseCategoryObjects directly. If the lookup throws, for
                    // example position 5 with only 3 entries, the catch sends id 0 with the
                    // course_all name instead.
                    mCateId = courseCategoryObjects.get(position).getCategoryId();
                    cateName = courseCategoryObjects.get(position).getCategoryName();
                    Intent intent = new Intent();
                    intent.putExtra("id", mCateId);
                    intent.putExtra("name", cateName);
                    setResult(1, intent);
                    finish();
                } catch (Exception e) {
                    mCateId = 0;
                    cateName = getResources().getString(R.string.course_all);
                    Intent intent = new Intent();
                    intent.putExtra("id", mCateId);
                    intent.putExtra("name", cateName);
                    setResult(1, intent);
                    finish();
                }

            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map, and the listener below handles the reply.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseCategory, params,
                new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Log.e("@@@","obj:"+object.toString());
                            Gson gson = new Gson();
                            // The whole reply is parsed into CourseCategoryBean. A parse failure
                            // or a null flag lands in the catch below and leaves both the list and
                            // the adapter as they were.
                            CourseCategoryBean courseCategoryBean = gson.fromJson(object.toString(), new TypeToken<CourseCategoryBean>() {}.getType());
                            if (courseCategoryBean.getFlag().equals("1")) {
                                // A flag of "1" with null or empty data keeps the previous entries
                                // rather than clearing them. On the first load, an empty adapter
                                // is still created.
                                if (courseCategoryBean.getData() != null && courseCategoryBean.getData().size() > 0) {
                                    courseCategoryObjects.clear();
                                    courseCategoryObjects.addAll(courseCategoryBean.getData());
                                }
                                // The first successful reply creates and attaches the adapter.
                                // Later replies reuse it and only push the refreshed list.
                                if (mAdapter == null) {
                                    mAdapter = new CourseCategoryAdapter(activity, courseCategoryObjects, mCallBackIl);
                                    course_category_listView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.updateCourses(courseCategoryObjects);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
        new FerrisAsyncTask(requestVo).startTask();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The system back key sends id 0 and an empty name with result code 1, matching the toolbar
     * icon, so the caller gets an intent even when nothing was chosen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("id", 0);
        intent.putExtra("name", "");
        setResult(1, intent);
        finish();
    }

    private void parseCategory(String categorys) {
        try {
            JSONObject jsonObject = new JSONObject(categorys);
            JSONArray data = jsonObject.getJSONArray("data");
            if (data != null && data.length() > 0) {
                courseCategoryObjects.removeAll(courseCategoryObjects);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json_item = data.getJSONObject(i);
                    CourseCategoryItem item;
                    item = new CourseCategoryItem();
                    item.setCategoryName(json_item.getString("categoryName"));
                    item.setCategoryId(json_item.getInt("categoryId"));
                    JSONArray jsonArray = json_item.getJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<CourseCategoryItem> items = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json_item_child = jsonArray.getJSONObject(j);
                            CourseCategoryItem item_child;
                            item_child = new CourseCategoryItem();
                            item_child.setCategoryName(json_item_child.getString("categoryName"));
                            item_child.setCategoryId(json_item_child.getInt("categoryId"));
                            items.add(item_child);
                        }
                        item.setItems(items);
                    }

                }
            }
        } catch (Exception e) {

        }


    }
}
