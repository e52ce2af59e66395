/*
 * Lists knowledge search results with name, creation time, view count and download state, and can
 * start a file download from a row. A download goes through the app's shared HTTP utility to a
 * local path under MyKnowledgeListAdapter.CCFA_FILE_PATH. At each stage it sends a broadcast with
 * the item id, a state code and a percentage. The state codes are 0 for done, 1 for failed or
 * cancelled, and 2 for downloading. Rows read the state and progress from each item's info, so
 * they show new progress only when their data changes and the list redraws. Whether a file already
 * exists is decided by MyKnowledgeListAdapter.isHasFile.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyKnowledgeListAdapter;
import com.pelnevo.ccfa.knowledge.KnowledgeListBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.io.File;
import java.util.List;

public class KnowledgeSearchListAdapter  extends BaseAdapter {

    private Context context;
    private List<KnowledgeListBean.Data> list;

    public KnowledgeSearchListAdapter(Context context, List<KnowledgeListBean.Data> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public KnowledgeListBean.Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder reuse: the holder is made once per inflated row and kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myknowledge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final KnowledgeListBean.Data data = list.get(position);

        holder.name.setText(data.getKnowledge_name());
        holder.time.setText(DateUtil.getDateToString(data.getCreate_time(), "yyyy-MM-dd hh:mm"));
        holder.count.setText(data.getLook_count() + "");
        holder.progress.setText(data.getInfo().getProgress() + "%");
        // Only the progress view's visibility from this switch survives, because the file check
        // below always resets the download icon. A state outside 0 to 2 leaves progress as the
        // recycled row had it.
        switch (data.getInfo().getState()) {
            case 0://完成
                holder.download.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
                break;
            case 1://失败
                holder.download.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                break;
            case 2://下载中
                holder.download.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                break;
        }

        // An existing local file hides the download icon with INVISIBLE, keeping its space;
        // otherwise the icon shows whatever the state is.
        if(MyKnowledgeListAdapter.isHasFile(data.getDownloadUrl(),data.getKnowledge_id())){
            holder.download.setVisibility(View.INVISIBLE);
        }else {
            holder.download.setVisibility(View.VISIBLE);
        }
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String url = data.getDownloadUrl();//下载路径
                // The file check is repeated at tap time, so a file saved after binding is not
                // downloaded again.
                if(!MyKnowledgeListAdapter.isHasFile(url,data.getKnowledge_id())){//判断是否有下载的资源
                    downloadFile(url, data.getKnowledge_id());
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.rl_item_onclick)
        RelativeLayout rl_item_onclick;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.download) ImageView download;

        @BindView(R.id.progress)
        TextView progress;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
    //启动下载
    public void downloadFile(String url, final int id) {
        // The file name is the text after the last slash, or the whole url if it has none; so
        // ".../files/doc.pdf" with id 12 saves to CCFA_FILE_PATH + "12doc.pdf".
        String fileUrl = url;
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        String loadingPath = MyKnowledgeListAdapter.CCFA_FILE_PATH + id + fileName;
        Log.i("Xutils_progress", loadingPath);
        // Each callback maps to a broadcast: start sends (2, 0), success (0, 100), failure and
        // cancel (1, 0), and progress (2, percent); success and failure also show a toast.
        RequestCallBack<File> call = new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i("Xutils_progress", "下载开始");
                sendKnowledgeBroadcast(id, 2, 0);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                System.out.println("");
                Log.i("Xutils_progress", "下载成功");
                sendKnowledgeBroadcast(id, 0, 100);
                Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("Xutils_progress", "下载失败");
                sendKnowledgeBroadcast(id, 1, 0);
                Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.i("Xutils_total", String.valueOf(total));
                Log.i("Xutils_current", String.valueOf(current));
                // With a total of 0 the length is not known, so no percentage is reported.
                if (total == 0) {
                    return;
                }
                // The percentage uses long arithmetic before the int cast, so a total of 2000 with
                // 500 received gives 500*100/2000 = 25.
                Log.i("Xutils_progress", String.valueOf(current * 100 / total));
                sendKnowledgeBroadcast(id, 2, (int) (100 * current / total));
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                Log.i("Xutils_progress", "下载取消");
                sendKnowledgeBroadcast(id, 1, 0);
            }
        };
        // The download runs asynchronously; this method returns at once and the callback drives
        // all later updates.
        MyApplication.getHttpUtils().download(fileUrl, loadingPath, call);
    }

    public void sendKnowledgeBroadcast(int knowledgeId, int state, int progress) {
        Intent intent = new Intent(MyConfig.download_knowledge);
        intent.putExtra("state", state);
        intent.putExtra("progress", progress);
        intent.putExtra("knowledgeId", knowledgeId);
        // With a null context the update is only logged and no broadcast is sent.
        if(context==null){
            Utils.Logs("context == null");
        }else {
            context.sendBroadcast(intent);
        }
    }
}
