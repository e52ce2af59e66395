/*
 * Shows knowledge items with their name, creation time, view count and a download control, and
 * downloads an item's file with xUtils HttpUtils into a StudyLib folder on external storage. Each
 * download broadcasts a state and a percentage on MyConfig.download_knowledge, using the same
 * state codes that the switch in doBindViewHolder reads from data.getInfo(). isHasFile and
 * downloadFile build the local path the same way, so an existing file marks an item as local. Row
 * taps and long presses go to optional listeners together with the row position.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.knowledge.KnowledgeListActivity;
import com.pelnevo.ccfa.knowledge.KnowledgeListBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.io.File;
import java.util.List;

public class MyKnowledgeListAdapter extends TemplateAdapter<KnowledgeListBean.Data> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.rl_item_onclick)
    RelativeLayout rl_item_onclick;
    ItemOnClickIdListener itemOnClickIdListener;
    ItemOnLongClickIdListener itemOnLongClickIdListener;
    /**
     * This is the base folder. A file's full path is this folder, then the knowledge id, then the
     * last URL segment, with no separator between id and name. For example, id 12 with a URL
     * ending in /docs/a.pdf gives .../StudyLib/12a.pdf.
     */
    public static final String CCFA_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"StudyLib/";

    public MyKnowledgeListAdapter(Context context, int layoutId, List<KnowledgeListBean.Data> datas) {
        super(context, layoutId, datas);
    }

    public void setItemOnClickIdListener(ItemOnClickIdListener itemOnClickIdListener) {
        this.itemOnClickIdListener = itemOnClickIdListener;

    }

    public void setItemOnLongClickIdListener(ItemOnLongClickIdListener itemOnLongClickIdListener) {
        this.itemOnLongClickIdListener = itemOnLongClickIdListener;

    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        final KnowledgeListBean.Data data=dataList.get(position);
        name.setText(data.getKnowledge_name());
        time.setText(DateUtil.getDateToString(data.getCreate_time(),"yyyy-MM-dd hh:mm"));
        // String concatenation turns the count into text, so setText takes the CharSequence
        // overload rather than the int resource-id one.
        count.setText(data.getLook_count()+"");
        // This text is set first as a default. State 0 below overwrites it, and the other states
        // only change visibility. For example, progress 40 shows 40%.
        progress.setText(data.getInfo().getProgress()+"%");

        switch (data.getInfo().getState()){
            case 0: // 下载完成
                download.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                progress.setText("本地");
                break;
            case 1://未下载或下载失败
                download.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                break;
            case 2://下载中
                download.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                break;
        }

        // When a download URL exists, this check runs after the switch and overrides it. An
        // existing file hides the download icon. A missing file shows the icon and hides progress,
        // whatever the stored state, including state 2.
        if(data.getDownloadUrl()!=null) {
            if (isHasFile(data.getDownloadUrl(),data.getKnowledge_id())) {
                download.setVisibility(View.GONE);
                // State 1 with progress 0 would leave progress hidden, so an item found on disk in
                // that state gets the same label as state 0.
                if(data.getInfo().getProgress()==0&&data.getInfo().getState()==1){
                    progress.setText("本地");
                    progress.setVisibility(View.VISIBLE);
                }
            } else {
                download.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }

        //其他类型的知识，除了PDF其他的都进行过滤
        if(data.getWare_type()==2&&!KnowledgeListActivity.ignoreCaseEquals(data.getFile_name().substring(Math.max(0, data.getFile_name().lastIndexOf(".")), data.getFile_name().length()), ".pdf")){
            // For ware type 2, only names whose extension matches .pdf under
            // KnowledgeListActivity.ignoreCaseEquals keep the download control. The extension runs
            // from the last dot, or is the whole name when there is no dot, because -1 is clamped
            // to 0. For example, report.pdf gives .pdf and readme gives readme. INVISIBLE keeps
            // the icon's space in the row.
            download.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.GONE);
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = MyConfig.host("http://study.example") + data.getDownloadUrl();
                Log.i("DownloadUrl", url);
                // Ware type 3 needs status 1 before it can be downloaded; otherwise only a toast
                // appears. An item already on disk is not fetched again, and in that case the
                // click does nothing.
                if(data.getWare_type()==3&&data.getStatus()!=1){
                    Toast.makeText(context,"视频类型还未转换完成",Toast.LENGTH_SHORT).show();
                }else if(!MyKnowledgeListAdapter.isHasFile(url,data.getKnowledge_id())) {
                    downloadFile(url,data.getKnowledge_id());
                }
            }
        });

        // Both row listeners report the position captured when the row was bound, and they are
        // skipped while unset.
        rl_item_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemOnClickIdListener!=null){
                    itemOnClickIdListener.onItemClick(view,position);
                }
            }
        });

        rl_item_onclick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(itemOnLongClickIdListener!=null){
                    itemOnLongClickIdListener.onLongClick(view,position);
                }
                // Returning false leaves the long press unconsumed, so Android may still deliver
                // the ordinary click to the listener above when the finger lifts.
                return false;
            }
        });

    }
    public void downloadFile(String url, final int id) {
        // The saved name and path must match the way isHasFile derives them. Otherwise finished
        // files would not be found, and bind would keep offering the download.
        String saveFileName = url.substring(url.lastIndexOf("/")+1, url.length());
        final String savepath = CCFA_FILE_PATH +id+ saveFileName;
        Log.i("Xutils_progress",savepath);
        RequestCallBack<File> callBack = new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i("Xutils_progress", "下载开始");
                // Start reports state 2 at 0%, success reports state 0 at 100%, and failure or
                // cancel report state 1 at 0%. These are the codes the bind switch reads.
                sendKnowledgeBroadcast(id,2,0);
            }
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                System.out.println("");
                Log.i("Xutils_progress", "下载成功");
                sendKnowledgeBroadcast(id,0,100);
                Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("Xutils_progress", "下载失败" + msg);
                sendKnowledgeBroadcast(id,1,0);
                Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.i("Xutils_total",String.valueOf(total));
                Log.i("Xutils_current",String.valueOf(current));
                // total is 0 until the size is known, so progress is only reported once it is positive.
                if (total > 0) {
                    // Long arithmetic keeps current*100 from overflowing before the division. For
                    // example, 500 of 2000 bytes gives 25.
                    Log.i("Xutils_progress",String.valueOf(current*100/total));
                    sendKnowledgeBroadcast(id,2,(int) (current*100/total));
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                Log.i("Xutils_progress", "下载取消");
                sendKnowledgeBroadcast(id,1,0);
            }
        };
        HttpUtils http = MyApplication.getHttpUtils();
        //第一个参数是下载地址
        http.download(url, savepath, callBack);

    }
    /**
     * Returns true only when a file exists at the path downloadFile would write for this url and
     * id. A null url gives false, and the file's size and contents are not checked.
     */
    public static boolean isHasFile(String url,int id) {
        boolean value = false;
        if(url!=null){
            String saveFileName = url.substring(url.lastIndexOf("/")+1, url.length());
            String savepath = CCFA_FILE_PATH +id+saveFileName;
            File file = new File(savepath);
            if (file.exists()) {
                Log.i("Xutils_progress", "文件有了");
                value = true;
            }
        }
        return value;
    }

    /**
     * Sends the state as an intent with the extras state, progress and knowledgeId. Without a
     * context, the update is logged and dropped.
     */
    public void sendKnowledgeBroadcast(int knowledgeId,int state,int progress){
        Intent intent=new Intent(MyConfig.download_knowledge);
        intent.putExtra("state",state);
        intent.putExtra("progress",progress);
        intent.putExtra("knowledgeId",knowledgeId);
        if(context==null){
            Utils.Logs("context == null");
        }else{
            context.sendBroadcast(intent);
        }
    }
    // 点击事件
    public interface ItemOnClickIdListener {
        public void onItemClick(View view, int position);
    }

    // 长按事件
    public interface ItemOnLongClickIdListener {
        public void onLongClick(View view, int position);
    }
}
