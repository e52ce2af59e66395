/*
 * Shows the course categories fetched from the server and hands the chosen category's id and name
 * back to the calling screen. onCreate reads the stored uid, and getData posts it to the
 * "GetCourseCategorys" request. When the reply arrives, handlerthread takes the "children" array
 * of the first element, turns it into items and installs the adapter. Every exit path sets cateId
 * and cateName and then calls finish: the back button, the all-courses row, a list row, getID and
 * the back key. The overridden finish packs both values into the result intent.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libray.Internet.Json.JsonParser;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseCategoryItem;
import com.pelnevo.mlearning.app.course.adapter.CourseCategoryAdapter;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

public class CourseCategoryActivity  extends FragmentActivity implements View.OnClickListener {
	
	private ImageView back;
	/**
	 * Refers to the activity itself, which is why initView can cast it back to
	 * CourseCategoryActivity.
	 */
	private Context context = this;
	private TextView title;
	private RelativeLayout course_all_rl;
	private ListView course_category_listView;
	private List<CourseCategoryItem> courseCategoryObjects;
	private CourseCategoryAdapter mAdapter;
	/**
	 * Starts empty; each shown exit path overwrites it before finish reads it.
	 */
	private String cateId = "";
	private String cateName = "";
	private String uid;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.course_category_layout);
    	back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        course_all_rl = (RelativeLayout) findViewById(R.id.course_all_rl);
        course_category_listView = (ListView) findViewById(R.id.course_category_listView);
        
        back.setOnClickListener(this);
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        
        initTitle();
        initListener();
        getData();
    }
    
    private void initTitle(){
    	title.setText(R.string.course_category);
    }
    
    /**
     * Builds a new adapter on every call and hands it the activity itself together with the parsed
     * items.
     */
    private void initView(List<CourseCategoryItem> courseCategoryObject){
		mAdapter = new CourseCategoryAdapter((CourseCategoryActivity) context,
				courseCategoryObject);
		course_category_listView.setAdapter(mAdapter);
    }

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.back) {
			// The back button returns the literal string "null" as the id, while the all-courses
			// row returns "0", so callers can tell the two apart.
			cateId = "null";
			cateName = "\u5168\u90e8\u8bfe\u7a0b";
			finish();
		} 
	}

	private void initListener(){
		course_all_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cateId = "0";
				cateName = "\u5168\u90e8\u8bfe\u7a0b";
				finish();
			}
		});
		
		course_category_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row can only be clicked once an adapter exists, and the adapter is set only
				// after courseCategoryObjects is filled, so the position indexes a loaded list.
				cateId = courseCategoryObjects.get(position).getId();
				cateName = courseCategoryObjects.get(position).getText();
				finish();
			}
		});
	}
	
	/**
	 * 刷新页面
	 */
	InternetHandler handlerthread = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String courseCategoryObject = (String) msg.obj;
				try {
					// Expects a JSON array whose first object holds a "children" array; any parse
					// or shape error is swallowed, leaving the list without an adapter.
					JSONArray array1 = new JSONArray(courseCategoryObject).getJSONObject(0).getJSONArray("children");
					courseCategoryObjects = JsonParser.toArrayList(
							array1, CourseCategoryItem.class);
					initView(courseCategoryObjects);
				} catch (Exception e)
				{}
				break;
			}
		}
	};
	
	private void getData(){
		FormBody.Builder body = new FormBody.Builder()
		.add("uid", uid);
		InternetUtils.getCourseCategory("GetCourseCategorys", handlerthread,body);
	}
	
	@Override
	public void finish() {
		// Result code 1 is set on every exit, whichever path chose the values.
		Intent intent = new Intent();  
        intent.putExtra("cateId", cateId);
        intent.putExtra("cateName", cateName);
        this.setResult(1, intent);  
        super.finish();
	}
	
	/**
	 * 设置所选分类并返回
	 */
	public void getID(String id, String name){
		cateId = id;
		cateName = name;
		finish();
	}
	
	@Override
	public void onBackPressed() {
		cateId = "null";
		cateName = "\u5168\u90e8\u8bfe\u7a0b";
		finish();
	}
	
}
