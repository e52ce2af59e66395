/*
 * Shows a paged, searchable list of knowledge items, filtered by a category picked in
 * TypeActivity, and opens each item in a PDF, courseware or video viewer. Search text, category
 * and the inherited page counter are shared state that getData reads. Every reload path calls
 * getData: first load, search, pull-to-refresh and a category result clear the list and reset the
 * page to 1, while load-more increments the page instead. Server pages are appended to the list
 * the adapter displays. A broadcast receiver, registered in initData and unregistered in
 * onDestroy, writes download progress into matching rows, and a long-press deletes a downloaded
 * copy.
 */
package com.pelnevo.ccfa.knowledge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.CoursewareActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识列表页面
 */

public class KnowledgeListActivity extends TemplateActivity{


    /**
     * Filled in by KnowledgeListActivity_ViewBinding from the R.id.listview view, and set back to
     * null by its unbind.
     */
    @BindView(R.id.listview)
    PullLoadMoreRecyclerView listview;
    @BindView(R.id.searchview)
    SearchView searchview;
    /**
     * The adapter is built once in initData over this list instance. Every reload mutates the same
     * list and then notifies the adapter, so the field must not be reassigned.
     */
    MyKnowledgeListAdapter adapter;
    List<KnowledgeListBean.Data> list = new ArrayList<>();
    /**
     * Request code for the category picker; onActivityResult reacts only to this code combined
     * with RESULT_OK.
     */
    public static final int FOR_TYPE_CODE = 9999;
    /**
     * An empty value means no name filter, and getData then leaves out the knowledgeName
     * parameter.
     */
    private String searchName = "";
    /**
     * Sent as categoryId. "-1" is also the id TypeActivity returns for its top-level "全部" entry,
     * so the first load and that choice ask for the same category.
     */
    private String searchType = "-1";

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_knowledge_list;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initPullLoadMoreRecyclerView(listview);
        listview.setPullLoadMoreCompleted();
        initToolBar("知识");
        // The right toolbar icon opens the category picker, and its choice comes back through
        // onActivityResult.
        initToolBarRight(R.mipmap.icon_fenlei, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TypeActivity.class);
                startActivityForResult(intent, FOR_TYPE_CODE);
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new MyKnowledgeListAdapter(activity, R.layout.item_myknowledge, list);
        listview.setAdapter(adapter);
        listview.setHasMore(true);
        // The adapter must already be attached here, because the request callback only calls
        // notifyDataSetChanged on it.
        getData(searchType);
        setReceiver();
    }

    @Override
    protected void initAction() {
        adapter.setItemOnClickIdListener(new MyKnowledgeListAdapter.ItemOnClickIdListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the shared list directly, so it must match the adapter's
                // current rows.
                if (list != null && list.size() > 0) {
                    KnowledgeListBean.Data data = list.get(position);
                    String fileUrl = data.getPlayer();
                    Intent intent = new Intent();
                    boolean isOffline = false;
                    // When the adapter finds a downloaded copy, a local path replaces the remote
                    // player URL. The path is CCFA_FILE_PATH, then the knowledge id, then the last
                    // segment of the download URL; for example, id 42 and ".../files/intro.mp4"
                    // give CCFA_FILE_PATH + "42intro.mp4".
                    if (adapter.isHasFile(data.getDownloadUrl(), data.getKnowledge_id())) {
                        String urlName = data.getDownloadUrl().substring(data.getDownloadUrl().lastIndexOf("/") + 1, data.getDownloadUrl().length());
                        fileUrl = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + urlName;
                        isOffline = true;
                    }
                    // Type 2 opens a PDF or courseware viewer, and types 3 and 4 open the video
                    // player, type 3 only when status is 1. Any other type opens nothing and sends
                    // no selectById.
                    switch (data.getWare_type()) {
                        case 2:
                            // Extension taken from the last dot, e.g. "Intro.PDF" gives ".PDF"; a
                            // name with no dot gives an empty type.
                            String type = data.getFile_name().lastIndexOf(".") < 0 ? "" : data.getFile_name().substring(data.getFile_name().lastIndexOf("."), data.getFile_name().length());
                            // A PDF goes to PdfDocumentActivity with the name minus its extension
                            // ("Intro.PDF" gives "Intro") and a URL built from the configured
                            // host, fileUrl and a "/contents" suffix. Other documents go to
                            // CoursewareActivity with fileUrl unchanged.
                            if (ignoreCaseEquals(type, ".pdf")) {
                                intent.setClass(activity, PdfDocumentActivity.class);
                                intent.putExtra("filename", data.getFile_name().substring(0, data.getFile_name().lastIndexOf(".")));
                                intent.putExtra("isOffline", isOffline);
                                intent.putExtra("url", MyConfig.host("http://learning.example") + fileUrl + "/contents");
                            } else {
                                intent.setClass(activity, CoursewareActivity.class);
                                intent.putExtra("url", fileUrl);
                                intent.putExtra("title", data.getFile_name());
                            }
                            startActivity(intent);
                            // The opened item is reported to the server only after its viewer has
                            // been started.
                            selectById(data.getKnowledge_id());
                            break;
                        case 3:
                            if (data.getStatus() == 1) {
                                intent.setClass(activity, JZVideoPlayerActivity.class);
                                intent.putExtra("fileUrl", fileUrl);
                                // The video player receives true when there is no local copy and
                                // false when it plays the downloaded file.
                                intent.putExtra("isOffline", isOffline?false:true);
                                intent.putExtra("name", data.getFile_name());
                                startActivity(intent);
                                selectById(data.getKnowledge_id());
                            }
                            break;
                        case 4:
                            intent.setClass(activity, JZVideoPlayerActivity.class);
                            intent.putExtra("fileUrl", fileUrl);
                            intent.putExtra("isOffline", isOffline?false:true);
                            intent.putExtra("name", data.getFile_name());
                            startActivity(intent);
                            selectById(data.getKnowledge_id());
                            break;
                    }
                }
            }
        });

        adapter.setItemOnLongClickIdListener(new MyKnowledgeListAdapter.ItemOnLongClickIdListener() {
            @Override
            public void onLongClick(View view, int position) {
                if (list != null && list.size() > 0) {
                    KnowledgeListBean.Data data = list.get(position);
                    // A long-press acts only on items with a downloaded copy. It removes the file
                    // and a sibling path named like the file without its extension, for example
                    // "42intro.pdf" and "42intro".
                    if (adapter.isHasFile(data.getDownloadUrl(), data.getKnowledge_id())) {
                        String urlName = data.getDownloadUrl().substring(data.getDownloadUrl().lastIndexOf("/") + 1, data.getDownloadUrl().length());
                        String fileName = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + urlName;
                        String filePath = MyKnowledgeListAdapter.CCFA_FILE_PATH + data.getKnowledge_id() + urlName.substring(0, urlName.lastIndexOf("."));

                        File savefile = new File(fileName);
                        // The toast reports only whether this file was deleted. On success the
                        // rows are redrawn so the item's downloaded state can change.
                        if (savefile.delete()) {
                            Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        File file = new File(filePath);
                        // The directory is emptied one level deep first, because File.delete
                        // removes only empty directories.
                        if(file.isDirectory()){
                            File[] files = file.listFiles();
                            for(int i=0;i<files.length;i++){
                                files[i].delete();
                            }
                            file.delete();
                        }else if (file.exists()){
                            file.delete();
                        }
                    }
                }
            }
        });

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is read from the view, not from the argument. An empty query leaves
                // the current results in place.
                searchName = searchview.getQuery().toString();
                if (!TextUtils.isEmpty(searchName)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    getData(searchType);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text triggers a reload, and that reload drops the name filter.
                // Typing by itself never queries the server.
                if (TextUtils.isEmpty(newText)) {
                    searchName = "";
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                    getData(searchType);
                }
                return false;
            }
        });

        listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request makes the new first page replace the old rows
                // instead of being appended to them.
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData(searchType);
                // Ends the pull indicator at once, because getData runs its request later; the
                // request callback calls it again when the response arrives.
                listview.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                listview.setRefreshing(false);
                // Incremented before the request; a failed page is rolled back, so the next
                // load-more asks for it again.
                pageIndex++;
                getData(searchType);
                listview.setPullLoadMoreCompleted();
            }
        });

    }

    /**
     * Posts the request after the inherited refreshTime delay. pageIndex, pageSize and searchName
     * are therefore read when the Runnable runs, not when getData is called, and results are
     * always appended to list.
     */
    private void getData(final String type) {
        listview.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page", pageIndex + "");
                params.put("pageSize", pageSize + "");
                if (!TextUtils.isEmpty(searchName)) {
                    params.put("knowledgeName", searchName);
                }
                params.put("categoryId", type);
                params.put("nodeType","3");
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.knowledgeList, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        listview.setRefreshing(false);
                        try {
                            KnowledgeListBean bean = new Gson().fromJson(object.toString(), new TypeToken<KnowledgeListBean>() {
                            }.getType());
                            // A result of 1 means success. A successful but empty page adds no
                            // rows and still notifies the adapter.
                            if (bean.getResult() == 1) {
                                List<KnowledgeListBean.Data> data = bean.getData();
                                if (data != null && data.size() > 0) {
                                    list.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A server refusal, a parse failure and a network error each roll
                                // back the load-more increment, but never below page 1.
                                if (pageIndex > 1) pageIndex--;
                                Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            if (pageIndex > 1) pageIndex--;
                            e.printStackTrace();
                        }
                        // Runs after success, after a server refusal and after a caught parse
                        // exception.
                        listview.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void postError() {
                        if (pageIndex > 1) pageIndex--;
                        listview.setPullLoadMoreCompleted();
                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked category replaces searchType and the list reloads from page 1. The search
        // text is kept, so both filters apply together.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FOR_TYPE_CODE) {
                searchType = data.getStringExtra("CategoryId");
                list.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData(searchType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    private KnowledgeReceiver knowledgeReceiver;

    /**
     * The null check means the receiver is registered only once. unRegisterReceiver clears the
     * field, so a later call here would register a new receiver.
     */
    private void setReceiver() {
        if (knowledgeReceiver == null) {
            knowledgeReceiver = new KnowledgeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MyConfig.download_knowledge);
            activity.registerReceiver(knowledgeReceiver, filter);
        }
    }

    public class KnowledgeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(MyConfig.download_knowledge)) {
                    // A missing knowledgeId gives -1 and the broadcast is ignored. A missing state
                    // defaults to 1 and a missing progress to 0.
                    int knowledgeId = intent.getIntExtra("knowledgeId", -1);
                    int state = intent.getIntExtra("state", 1);
                    int progress = intent.getIntExtra("progress", 0);
                    if (knowledgeId != -1) {
                        if (list != null && list.size() > 0) {
                            // Every row with a matching id is updated, and the adapter is notified
                            // once per match. Each matching item's getInfo() must return a
                            // non-null object.
                            for (int i=0;i<list.size();i++) {
                                if (knowledgeId == list.get(i).getKnowledge_id()) {
                                    list.get(i).getInfo().setProgress(progress);
                                    list.get(i).getInfo().setState(state);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no receiver is registered, so it can be called more than once.
     */
    public void unRegisterReceiver() {
        if (knowledgeReceiver != null) {
            activity.unregisterReceiver(knowledgeReceiver);
            knowledgeReceiver = null;
        }

    }

    /**
     * Two nulls compare equal and a null on only one side gives false. Otherwise case is ignored,
     * so (".PDF", ".pdf") gives true.
     */
    public static boolean ignoreCaseEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    /**
     * 按id请求该知识，返回结果不处理
     */
    private void selectById(int id) {
        // Both callbacks are empty, so the outcome of this request never affects this screen.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.knowledgeSelectById, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {

            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }
}
