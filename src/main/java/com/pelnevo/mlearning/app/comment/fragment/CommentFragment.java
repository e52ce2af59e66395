/*
 * Shows a pull-to-refresh list of question categories fetched from the server and opens
 * CommentActivity for the row tapped. Once the view exists, the stored uid is read and POSTed to
 * GetQuestionCategorys. The reply reaches commentHandler, which stops the spinner and passes the
 * body to showData. showData rebuilds categoryModels and the adapter. The click listener, the
 * refresh listener and the handler all share categoryModels and the refresh view, so initView has
 * to run before any fetch.
 */
package com.pelnevo.mlearning.app.comment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.libray.Fragment.BaseFragment;
import com.example.libray.Internet.Json.JsonParser;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.adapter.CommentCategoryAdapter;
import com.pelnevo.mlearning.app.comment.bean.CategoryModel;
import com.pelnevo.mlearning.app.comment.fragment.activity.CommentActivity;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment {
    private View view;
    private ListView comment_listView;
    private PulltoRefresh comment_pull_to_refresh;
    /**
     * Backing list for both the adapter and the click listener, so a list row position equals an
     * index here. Index 0 is the extra entry with id "0" that showData puts first.
     */
    private ArrayList<CategoryModel> categoryModels=new ArrayList<CategoryModel>();
    private CommentCategoryAdapter mAdapter;
    /**
     * Read once in onViewCreated from preferences, with an empty-string default. It is sent with
     * every category request, including later pull-down refreshes.
     */
    private String uid;
    InternetHandler handlerthread;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_comment,container,false);
        return view;
    }

    private void initView() {
        comment_listView=(ListView)view.findViewById(R.id.comment_listView);
        comment_pull_to_refresh =(PulltoRefresh)view.findViewById(R.id.comment_pull_to_refresh);
        comment_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past the category count have no model behind them. Instead of opening
                // a screen, such a click shows the spinner and refetches.
                if(position<categoryModels.size()){
                    Intent intent=new Intent();
                    // The chosen category's id and text go to CommentActivity under the keys
                    // sortId and name. Tapping the first row passes id "0".
                    intent.putExtra("sortId",categoryModels.get(position).getId());
                    intent.putExtra("name",categoryModels.get(position).getText());
                    intent.setClass(getActivity(),CommentActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    comment_pull_to_refresh.autoRefresh();
                    getCommentCategory();
                }
            }
        });
        comment_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentCategory();
            }
        });
    }

    @Override
    public void visibleDoing() {

    }

    @Override
    public void invisibleDoing() {
        setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because it binds the list and comment_pull_to_refresh, which
        // autoRefresh and the handler use. uid must also be set before getCommentCategory builds
        // its form.
        initView();
        uid= PreferenceUtils.getPrefString(getActivity(), "uid", "");
        comment_pull_to_refresh.autoRefresh();
        getCommentCategory();
    }
    public static String getTime(Date date) {
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void getCommentCategory() {
        FormBody.Builder body=new FormBody.Builder()
                .add("uid",uid);
        // The request is asynchronous; its result arrives later in commentHandler rather than
        // being returned here.
        InternetUtils.CommonPost("GetQuestionCategorys",commentHandler,body);
    }


    InternetHandler commentHandler=new InternetHandler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the response text in obj, and what 0 only ends the spinner. Any other
            // code is ignored and leaves the spinner running.
            switch (msg.what) {
                case 0:
                    comment_pull_to_refresh.setRefreshing(false);
                    break;
                case 1:
                    String result = (String) msg.obj;
                    showData(result);
                    comment_pull_to_refresh.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the first element of the top-level array is read, and its children array becomes the
     * category list. The list is cleared only after that lookup succeeds, so a reply that fails to
     * parse or lacks children leaves the old list on screen. An empty array also changes nothing.
     */
    private void showData(String result) {
        try {
            JSONArray jsonArray=new JSONArray(result);
            if(jsonArray!=null&&jsonArray.length()>0){
                JSONObject childobject=jsonArray.getJSONObject(0);
                JSONArray childrenobjs=childobject.getJSONArray("children");
                CategoryModel categoryModel=new CategoryModel();
                categoryModel.setId("0");
                categoryModel.setText("全部");
                categoryModels.clear();
                categoryModels.add(categoryModel);
                categoryModels.addAll(JsonParser.toArrayList(childrenobjs,CategoryModel.class));
                // The adapter is built on the first successful reply and reused afterwards through
                // updateComment and notifyDataSetChanged.
                if(mAdapter==null){
                    mAdapter=new CommentCategoryAdapter(getActivity(),categoryModels);
                    comment_listView.setAdapter(mAdapter);
                }else{

                    mAdapter.updateComment(categoryModels);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }
    }

}
