/*
 * Lists the user's earned certificates in a pull-to-refresh, load-more list and lets each row be
 * shared or turned into a paper-certificate request. initCenter creates the Tencent and WXShare
 * clients, initData builds the adapter and the WeChat result listener, and initAction wires the
 * adapter callbacks and the pull listener and then fetches page 1; each step uses objects made by
 * the one before, so they must run in that order. getData sends one page request, and its callback
 * either replaces or appends rows. WeChat shares go straight from the image URL on a background
 * thread. QQ shares first download the image to external storage, and the result comes back
 * through onActivityResult to qqShareListener.
 */
package com.pelnevo.ccfa.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.certificate.bean.MyCertificateBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.WXShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCertificateActivity extends TemplateActivity {

    @BindView(R.id.listview)
    PullLoadMoreRecyclerView listview;


    /**
     * Rows shown by the adapter and read by the share handler; a fresh load reassigns it to the
     * fetched list.
     */
    List<MyCertificateBean.Data> list = new ArrayList<>();

    MyCertificateListAdapetr adapetr;

    /**
     * Thumbnail width in pixels, a third of the display width, handed to the adapter, which
     * derives the height from it.
     */
    int width = 0;
    /**
     * Holds the tips dialog currently shown so its own button listeners can dismiss it.
     */
    CertificateTipsDialog mDialog;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Needed both for shareToQQ and for forwarding activity results back to qqShareListener.
        mTencent = Tencent.createInstance(MyApplication.QQAPP_ID, getApplicationContext());
        wxShare = new WXShare(this);

        initPullLoadMoreRecyclerView(listview);
        // Clears any refresh or load-more indicator before the first request runs.
        listview.setPullLoadMoreCompleted();
    }

    @Override
    protected void initData() {

        initToolBar("我的已获证书", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Integer division, e.g. a 1080 px display gives 360, and the adapter then makes rows 360
        // × 225.
        width = wm.getDefaultDisplay().getWidth() / 3;

        adapetr = new MyCertificateListAdapetr(activity, R.layout.item_my_certificate_list, list, width);

        listview.setAdapter(adapetr);

        // Allows load-more to fire before the first response says whether more pages exist.
        listview.setHasMore(true);

        // Reports only WeChat share outcomes; QQ outcomes go through qqShareListener.
        wxShare.setListener(new WXShare.OnResponseListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initAction() {

        adapetr.setShareClickListener(new MyCertificateListAdapetr.OnShareClickListener() {
            @Override
            public void OnShare(int position) {
                // position comes from the tapped row, so it indexes the same list the adapter
                // shows.
                if (list != null && list.size() > 0) {
                    MyCertificateBean.Data data = list.get(position);
                    final String content = data.getCertificateName();
                    // The same absolute image URL is used for WeChat and, after download, for QQ.
                    final String imgUrl = MyConfig.photoUrl + "/" + data.getImgPathSecret();

                    shareDialog = new ShareDialog.Builder(activity)
                            .setOnFriendsListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The share call runs on its own thread, and the dialog is
                                    // dismissed at once without waiting for it; true selects the
                                    // friends target here and false the moments target below.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            wxShare.share(content, true, imgUrl);
                                        }
                                    }).start();

                                    shareDialog.dismiss();
                                }
                            })
                            .setOnCircleListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            wxShare.share(content, false, imgUrl);
                                        }
                                    }).start();
                                    shareDialog.dismiss();
                                }
                            }).setOnQQShareListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // QQ sharing here needs a local file path, so the image is
                                    // downloaded first and shared from the download callback.
                                    downloadSharePic(imgUrl);
                                    shareDialog.dismiss();
                                }
                            }).create();

                    shareDialog.show();

                }
            }
        });

        adapetr.setApplyListener(new MyCertificateListAdapetr.OnClickApplyListener() {
            @Override
            public void apply(final MyCertificateBean.Data data) {

                // A certificate not yet applied for gets a two-button postage prompt; an applied
                // one only gets a status message.
                if (!data.isApplyPaper()) {
                    mDialog = new CertificateTipsDialog.Builder(activity)
                            .setMessage("申请纸质证书需要支付邮费20.00￥，确定申请吗？").setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the payment screen with buyType 2 and a fixed price of
                                    // 20.0, matching the prompt's amount; the extra keys must
                                    // match what BuyCourseActivity reads.
                                    Intent i = new Intent(activity, BuyCourseActivity.class);
                                    i.putExtra("buyType", 2);
                                    i.putExtra("frontImg", data.getImgPath());
                                    i.putExtra("price", Double.parseDouble("20.00"));
                                    i.putExtra("certificateId", data.getCertificateId());
                                    i.putExtra("certificateName", data.getCertificateName());

                                    startActivity(i);
                                    mDialog.dismiss();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            }).createTwoButtonDialog();
                    mDialog.show();
                } else {
                    String msg = "";
                    // isSend picks between showing the courier name and tracking number and a
                    // message that pickup is still pending.
                    if (data.isSend()) {
                        msg = "纸质证书已寄出，请注意查收！\n快递公司：" + data.getExpressName() + "\n快递单号：" + data.getExpressNumber();
                    } else {
                        msg = "快递公司正在揽件！";
                    }
                    mDialog = new CertificateTipsDialog.Builder(activity)
                            .setMessage(msg)
                            .setSingleButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            }).createSingleButtonDialog();
                    mDialog.show();
                }

            }
        });

        listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resets load-more, empties the visible list and returns to page 1 before fetching
                // with loadType 0, so the refreshed page replaces rather than adds.
                listview.setHasMore(true);
                listview.setRefreshing(true);
                list.clear();
                adapetr.notifyDataSetChanged();
                pageIndex = 1;
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load-more steps pageIndex
                // back, so the next load-more asks for the same page again.
                pageIndex++;
                getData(1);
            }
        });

        getData(0);

    }

    /**
     * loadType 0 replaces the rows with the response and 1 appends them; the page and size sent
     * come from pageIndex and pageSize, and name is always sent empty.
     */
    private void getData(final int loadType) {
        Map<String, String> param = new HashMap<>();
        param.put("page", pageIndex + "");
        param.put("pageSize", pageSize + "");
        param.put("name", "");

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.mycertificate, param, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                // Stops the pull indicators first, so they end whatever the response holds.
                listview.setPullLoadMoreCompleted();
                try {
                    MyCertificateBean beans = new Gson().fromJson(object.toString(), new TypeToken<MyCertificateBean>() {
                    }.getType());

                    // Only result 1 counts as success; any other value shows the server's msg in a
                    // toast.
                    if (beans.getResult() == 1) {
                        //成功
                        if (loadType == 0) {
                            listview.setHasMore(true);
                            // A null data array becomes an empty list, so the adapter and the list
                            // field never hold null after a refresh.
                            adapetr.setData(list = beans.getData() != null ? beans.getData() : new ArrayList<MyCertificateBean.Data>());
                        } else {
                            adapetr.appendData(beans.getData());
                        }

                        // An empty or missing page turns load-more off, e.g. page 3 returning []
                        // stops further load-more requests; a refresh turns it back on.
                        if (beans.getData() != null && beans.getData().size() > 0) {
                            adapetr.notifyDataSetChanged();
                        } else {
                            listview.setHasMore(false);
                        }
                    } else {
                        //失败
                        if (loadType == 1 && pageIndex > 1) pageIndex--;
                        Toast.makeText(activity, beans.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed response is logged; the list keeps its previous contents.
                    if (loadType == 1 && pageIndex > 1) pageIndex--;
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
                // On a network error, load-more steps the page back as on a failed response, and
                // the indicators are stopped.
                if (loadType == 1 && pageIndex > 1) pageIndex--;
                listview.setPullLoadMoreCompleted();
            }
        });

        FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
        // The request runs asynchronously, and the callbacks above fire when it finishes.
        task.startTask();
    }


    ShareDialog shareDialog;

    Tencent mTencent;

    private WXShare wxShare;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tencent delivers the QQ share result through this activity result, and it reaches the toasts
     * in qqShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The WeChat response listener is registered on every start and unregistered only in
        // onDestroy.
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    /**
     * QQ分享监听
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {

            // Reached through onActivityResult after shareToQQ returns control to this activity.
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {

            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * QQ分享
     */
    private void qqShare(String url) {

        final Bundle params = new Bundle();
        //5表示分享纯图
        params.putInt("req_type", 5);
        //本地图片路径
        params.putString("imageLocalUrl", url);
        //分享消息来源应用名称
        params.putString("appName", activity.getString(R.string.appname));
        //分享动作标志
        params.putInt("cflag", 2);
        // The result is delivered later through onActivityResult, not by this call's return.
        mTencent.shareToQQ(activity, params, qqShareListener);

    }

    /**
     * 下载分享图片到SD并分享
     */
    private void downloadSharePic(String url) {

        String urlTemp = url;
        final String savePath;

        // Takes the text after the last slash as the file name, e.g. ".../cert/abc.png" gives
        // "abc.png"; the URL built for sharing always contains a slash.
        final String picName = urlTemp.substring(urlTemp.lastIndexOf("/") + 1, urlTemp.length());
        // Saved under a CCFAcertificate folder at the root of external storage, so a name already
        // downloaded goes to the same path.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "CCFAcertificate/" + picName;

        RequestCallBack<File> callBack = new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Shares the path computed above rather than the file in responseInfo; they name
                // the same target.
                qqShare(savePath);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        };
        // Uses the application-wide HttpUtils, and the callback runs once the download ends or
        // fails.
        MyApplication.getHttpUtils().download(urlTemp, savePath, callBack);
    }

}
