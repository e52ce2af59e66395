/*
 * Runs the user's personal center screen. It shows a header with the profile fetched from the
 * server, a grid of shortcuts that open other screens, an unread-message badge, and a flow for
 * replacing the avatar. Each onResume fetches the profile and the unread count. The profile reply
 * fills the header, stores a few fields in preferences and calls refreshData, which rebuilds the
 * grid list mCenterBean shared with its adapter. Changing the avatar is a chain of activity
 * results: camera or album, then the system crop screen writing head.jpg, then a multipart upload,
 * then a request saving the returned path, then a fresh profile fetch. The fields tempFile and
 * uritempFile carry the image between those steps, and the upload and save callbacks close
 * progressDialog through stopProgressDialog.
 */
package com.pelnevo.ccfa.center.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.libray.Internet.Internet;
import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.WriteUserInfoActivity;
import com.pelnevo.ccfa.center.activity.CenterDetailActivity;
import com.pelnevo.ccfa.center.activity.MyCreditsActivity;
import com.pelnevo.ccfa.center.activity.MyDownloadActivity;
import com.pelnevo.ccfa.center.activity.MyIntegralActivity;
import com.pelnevo.ccfa.center.activity.MyYearVipActivity;
import com.pelnevo.ccfa.center.adapter.MyGridAdapter1;
import com.pelnevo.ccfa.center.adapter.MyGridAdapter2;
import com.pelnevo.ccfa.center.bean.CenterIconBean;
import com.pelnevo.ccfa.center.bean.HomeInfoBean;
import com.pelnevo.ccfa.center.tool.AppBarStateChangeListener;
import com.pelnevo.ccfa.certificate.MyCertificateActivity;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.activity.LoginActivity;
import com.pelnevo.ccfa.thematic.MyClassActivity;
import com.pelnevo.ccfa.thematic.MyThematicActivity;
import com.pelnevo.ccfa.ui.GlideCenterTransform;
import com.pelnevo.ccfa.ui.MyGridView;
import com.pelnevo.ccfa.util.AESUtils;
import com.pelnevo.ccfa.util.FileUtils;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的：页面调转
 */
public class FragmentCenter extends TemplateFragment {

    @BindView(R.id.fc_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fc_appbarlayout)
    AppBarLayout appbarlayout;

    @BindView(R.id.center_name)
    TextView centerName;
    @BindView(R.id.user_score)
    TextView user_score;
    @BindView(R.id.pk_rank)
    TextView pk_rank;
    @BindView(R.id.score_rank)
    TextView score_rank;
    @BindView(R.id.user_study_score)
    TextView user_study_score;
    @BindView(R.id.tv_year_vip)
    TextView tv_year_vip;
    AppBarLayout fc_appbarlayout;
    @BindView(R.id.my_grid)
    MyGridView my_grid;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.pk_value_tv)
    TextView pk_value_tv;
    @BindView(R.id.pkGradeText)
    TextView pkGradeText;
    @BindView(R.id.pkValueText)
    TextView pkValueText;
    @BindView(R.id.pkValue)
    ProgressBar pkValue;
    /**
     * Badge over the message icon; messageListNumber sets both its text and its visibility.
     */
    @BindView(R.id.item_tips)
    TextView item_tips;
    /**
     * The settings and message icons share one MyOnClickListener, which tells them apart by view
     * id; both icons are also reset when the app bar fully expands.
     */
    @BindView(R.id.SystemSettings)
    ImageView SystemSettings;
    @BindView(R.id.news)
    ImageView news;
    /**
     * Grid items in display order. refreshData edits this list, hands it to myGridAdapter2 and
     * then notifies the adapter.
     */
    private List<CenterIconBean> mCenterBean;
    private MyGridAdapter1 myGridAdapter1;
    private MyGridAdapter2 myGridAdapter2;
    /**
     * Request code for the profile editor opened from the header. onActivityResult has no branch
     * for 9995, so its result is not acted on here.
     */
    public static final int EDIT_USER_INFO = 9995;
    /**
     * Request codes for the avatar chain; onActivityResult tells the camera, album and crop
     * results apart by these values. The grid also uses 3 when launching screens, but those go
     * through getActivity(), so their results are delivered to the host activity's
     * onActivityResult.
     */
    private static final int CAMERA_CODE = 1;
    private static final int ALBUM_CODE = 2;
    private static final int CROP_CODE = 3;
    /**
     * Codes passed to ActivityCompat.requestPermissions on the host activity: 10 for the camera
     * request and 11 for reading storage.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS = 10;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 11;
    /**
     * Built by startProgressDialog and closed by stopProgressDialog; it stays null until the first
     * show.
     */
    private MaterialDialog progressDialog;
    /**
     * Full-size camera picture, set by changePhoto. An empty file after CAMERA_CODE means no photo
     * was written. uploadPhoto deletes it once the crop has produced a bitmap.
     */
    private File tempFile;
    /**
     * The Uri the crop screen is told to write to (head.jpg in external storage); it is set in
     * crop and read back in the CROP_CODE branch.
     */
    private Uri uritempFile;
    /**
     * Rebuilt on each upload as the text from StringUtil.bitmaptoString wrapped in brackets and
     * quotes.
     */
    StringBuffer picturesBase64SizeBuffer = null;
   /**
     * 跳转
     */
    private int[] titles = {R.string.icon_me_mycourse, R.string.icon_me_myexam, R.string.my_teach, R.string.icon_me_myresearch, R.string.icon_me_mypk
            , R.string.my_certificate,R.string.my_credits,R.string.my_integral,R.string.my_year_vip,R.string.offline,R.string.my_QA
            , R.string.icon_me_myclct, R.string.icon_me_mygroup};
    /**
     * titles and imgs are parallel: grid entry i takes titles[i] as its label and imgs[i] as its
     * icon. The click switch decodes positions by this order, so an item added, removed or moved
     * must be changed in both arrays and in the switch together. Both arrays now hold 13 entries.
     */
    private int[] imgs = {R.mipmap.icon_course, R.mipmap.icon_exam, R.mipmap.icon_mianshou_center, R.mipmap.icon_diaocha, R.mipmap.icon_pk_center
            , R.mipmap.icon_zhengshu, R.mipmap.icon_xuefen, R.mipmap.icon_jifen, R.mipmap.icon_nianka, R.mipmap.icon_cache, R.mipmap.icon_wenda
            , R.drawable.btn_myclct, R.drawable.btn_mygroup};

    public static int state;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the default list of 13 grid items and installs myGridAdapter2 on the grid. It must
     * run before refreshData, which uses myGridAdapter2 without a null check.
     */
    @SuppressLint("InlinedApi")
    @Nullable
    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        mCenterBean = new ArrayList<>();
            // Reads imgs[i] for every index of titles, so imgs must be at least as long as titles
            // or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < titles.length; i++) {
                CenterIconBean centerIconBean = new CenterIconBean();
                centerIconBean.setName(titles[i]);
                centerIconBean.setIcon(imgs[i]);
                mCenterBean.add(centerIconBean);
            }


        // Clears the list that was just filled and rebuilds it from the same two arrays, so the
        // grid always starts from the default items, whatever it held before.
        mCenterBean.removeAll(mCenterBean);
        /**
         * 默认
         */

        for (int i = 0; i < titles.length; i++) {
            CenterIconBean centerIconBean = new CenterIconBean();
            centerIconBean.setName(titles[i]);
            centerIconBean.setIcon(imgs[i]);
            mCenterBean.add(centerIconBean);
        }


        // The adapter is created with the same list object that refreshData later edits and passes
        // back in.
        myGridAdapter2 = new MyGridAdapter2(activity, mCenterBean);
        my_grid.setAdapter(myGridAdapter2);
    }

    /**
     * 刷新 变动数据
     */
    public void refreshData() {

        // The "isHasTrain" flag decides the grid contents. When set, a classroom entry is
        // appended, but only while the list holds just the defaults, so repeated refreshes never
        // add it twice. When not set, the list is reset to the defaults.
        if (PreferenceUtils.getPrefBoolean(activity, "isHasTrain", false)) {
            // Worked count: with the 13 defaults, 13 <= 13 passes and the list grows to 14. On the
            // next refresh 14 > 13, so nothing is added.
            if(mCenterBean.size()<=titles.length) {
                CenterIconBean centerIconBean = new CenterIconBean();
                centerIconBean.setIcon(R.drawable.btn_myclass);
                centerIconBean.setName(R.string.my_classroom);
                mCenterBean.add(centerIconBean);
            }
        } else {
            // Clearing and refilling drops an appended classroom entry once the flag turns off,
            // taking the list from 14 items back to 13.
            mCenterBean.removeAll(mCenterBean);
            /**
             * 默认
             */

            for (int i = 0; i < titles.length; i++) {
                CenterIconBean centerIconBean = new CenterIconBean();
                centerIconBean.setName(titles[i]);
                centerIconBean.setIcon(imgs[i]);
                mCenterBean.add(centerIconBean);
            }
        }
        // Runs after both branches, so the grid redraws even when the list did not change.
        myGridAdapter2.setCenterIconBeens(mCenterBean);
        myGridAdapter2.notifyDataSetChanged();

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onResume() {
        // Both loads run every time the fragment resumes, so the header and badge pick up changes
        // made on screens opened from here. Both calls only start async tasks; the catch covers
        // exceptions thrown while starting them.
        super.onResume();
        try {
            //加载用户数据和未读消息数
            getHomeUserInfo();
            messageListNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initAction() {
        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile editor with the extra from=usercenter under request code
                // EDIT_USER_INFO.
                Intent intent = new Intent(activity, WriteUserInfoActivity.class);
                intent.putExtra("from","usercenter");
                startActivityForResult(intent, EDIT_USER_INFO);
            }
        });
        // Reacts to the app bar state reported by AppBarStateChangeListener. On full expansion it
        // sets the expanded message and settings icons and the colorPrimary toolbar background.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout pAppBarLayout, State pState) {
                Log.d("STATE", pState.name());
                if (pState == State.EXPANDED) {
                    news.setBackgroundResource(R.mipmap.icon_me_msg);
                    SystemSettings.setBackgroundResource(R.mipmap.icon_me_setting);
                    toolbar.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                } else if (pState == State.COLLAPSED) {

                }
            }
        });
        // Positions follow mCenterBean's order as shown by the adapter, so position 13 exists only
        // after refreshData has appended the classroom item.
        my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();

                // These positions must match the order of titles and imgs: 0 course, 1 exam, 2
                // thematic, 3 research, 4 PK, 5 certificate, 6 credits, 7 integral, 8 year card, 9
                // offline cache, 10 Q&A, 11 collected courses, 12 study groups, 13 the classroom (class
                // teachers only).
                switch (position) {
                    case 0://我的课程

                        // CenterDetailActivity receives the screen to show in the tag extra; the
                        // cases that open it differ only in this string.
                        intent.putExtra("tag", "Lyout_me_mycourse");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        // Launching through getActivity() makes the host activity receive the
                        // result for request code 3, not this fragment.
                        getActivity().startActivityForResult(intent, 3);

                        break;
                    case 1://我的考试

                        intent.putExtra("tag", "Layout_me_myexam");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);

                        break;
                    case 2://我的专题

                        // Started without a result, unlike the CenterDetailActivity entries.
                        startActivity(new Intent(activity, MyThematicActivity.class));
                        break;

                    case 3://我的调查

                        intent.putExtra("tag", "Lyout_me_myresearch");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);

                        break;
                    case 4://我的PK

                        intent.putExtra("tag", "Layout_me_mypk");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);

                        break;
                    case 5: //我的证书
                       intent.setClass(getActivity(), MyCertificateActivity.class);
                       startActivity(intent);

                        break;
                    case 6: //我的学分

                        intent.setClass(getActivity(), MyCreditsActivity.class);
                        startActivity(intent);

                        break;
                    case 7: //我的积分
                        intent.setClass(getActivity(), MyIntegralActivity.class);
                        startActivity(intent);
                        break;
                    case 8: //我的年卡
                        intent.setClass(getActivity(),MyYearVipActivity.class);
                        startActivity(intent);
                        break;
                    // The offline-cache entry (R.string.offline) opens the download list.
                    case 9:
                        intent.setClass(getActivity(), MyDownloadActivity.class);
                        startActivity(intent);
                        break;
                    case 10: //我的Q&A

                        intent.putExtra("tag", "Layout_me_myqa");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                        break;
                    case 11: //我的收藏
                        intent.putExtra("tag", "Layout_me_myclct");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                        break;
                    case 12: //我的群组
                        intent.putExtra("tag", "Layout_me_mygroup");
                        intent.setClass(getContext(), CenterDetailActivity.class);
                        getActivity().startActivityForResult(intent, 3);
                        break;
                    case 13: //我的课堂, appended after the defaults for a class teacher
                        startActivity(new Intent(activity, MyClassActivity.class));
                        break;
                }
            }

        });

        // One listener instance serves both toolbar icons.
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        SystemSettings.setOnClickListener(myOnClickListener);
        news.setOnClickListener(myOnClickListener);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar offers two sources in a sheet that cannot be cancelled or
                // closed by touching outside; both paths continue in onActivityResult.
                new ActionSheetDialog(activity)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem(getResources().getString(R.string.photoUpload), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // If the camera permission is missing, only the request is
                                        // made, with code 10 on the host activity. changePhoto
                                        // runs only when the permission is already held.
                                        if (ContextCompat.checkSelfPermission(activity,
                                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(activity,
                                                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS);
                                        } else {
                                            changePhoto();
                                        }
                                    }
                                })
                        .addSheetItem(getResources().getString(R.string.selectLocalImg), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same pattern for reading storage, with code 11, before
                                        // the album is opened.
                                        if (ContextCompat.checkSelfPermission(activity,
                                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(activity,
                                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                        } else {
                                            openAlbum();
                                        }
                                    }
                                })
                        .show();
            }
        });

    }

    /**
     * Picks a step of the avatar chain by requestCode alone, since resultCode is not read. A
     * cancelled camera shows up as an empty tempFile and a cancelled pick as null data. Worked
     * path: the camera returns with code 1 and a written temp.jpg, which goes to crop; the crop
     * returns with code 3, and head.jpg is decoded and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == CAMERA_CODE) {
                if (tempFile != null) {

                    // A length of 0 means the camera wrote nothing, so the file is removed instead
                    // of cropped.
                    if (tempFile.length() > 0) {
                        crop(Uri.fromFile(tempFile));
                    } else {
                        tempFile.delete();
                    }

                }
            } else if (requestCode == ALBUM_CODE) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                // The picked content Uri goes straight to the crop screen; tempFile plays no part
                // on this path.
                crop(selectedImage);
                } else {
                    if (tempFile != null && tempFile.length() > 0) {
                        tempFile.delete();
                        tempFile = null;
                    }
                }
            } else if (requestCode == CROP_CODE) { // 从剪切图片返回的数据

                // The bitmap is read from uritempFile, the file the crop screen was asked to
                // write, not from the returned data. This condition holds whenever uritempFile is
                // set, even if data is null.
                if (data != null || uritempFile != null) {
                    //从相机切换到截取
                    Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uritempFile));
                    ByteArrayOutputStream baos = null;
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String base = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    // uploadPhoto receives the decoded bitmap and saves its own copy to a file for
                    // the upload.
                    uploadPhoto(bitmap);

                } else {
                    if (tempFile != null && tempFile.length() > 0) {
                        tempFile.delete();
                        tempFile = null;
                    }
                }
            }

        }catch (Exception e){
            // Any failure above ends here, such as a missing crop output or a null bitmap from a
            // failed decode, and a non-empty temp photo is removed.
            if (tempFile != null && tempFile.length() > 0) {
                tempFile.delete();
                tempFile = null;
            }

        }
    }

    /**
     * 跳转相机选取图片
     */
    private void changePhoto() {

        /*
         * 指定存储路径
         * 如果sd卡存在将图片存到如下目录 即：/storage/emulated/0/
         */
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // The camera writes the full image to temp.jpg at the external storage root through
            // EXTRA_OUTPUT, so onActivityResult checks that file rather than intent data. Every
            // call reuses the same file name.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, CAMERA_CODE);

        } else {
            // Without mounted external storage there is no place for temp.jpg, so only a toast is
            // shown.
            Utils.MyToast(getResources().getString(R.string.notFoundSDCard));
        }
    }

    private void openAlbum() {
        // Lets the user pick from the media-store images; the chosen item's Uri arrives as
        // data.getData() under ALBUM_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_CODE);
    }

    private void crop(Uri uri) {
        // Asks the com.android.camera.action.CROP activity for a crop at aspect 10:16 and 99 by
        // 135 output pixels, written as JPEG to head.jpg in external storage. uritempFile keeps
        // that Uri for the CROP_CODE branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 16);
        intent.putExtra("outputX", 99);
        intent.putExtra("outputY", 135);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "head.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CODE);
    }

    private void uploadPhoto(Bitmap path) {
        // Deletes the camera temp file, which is not needed once a cropped bitmap exists. It then
        // writes the bitmap to a file with FileUtils.saveBitmap and passes that file path to
        // centerPicUpload. If saving throws, the exception is printed and nothing is uploaded.
        if (tempFile != null && tempFile.length() > 0) {
            tempFile.delete();
            tempFile = null;
        }
        String fileurl = "";

        // Wraps the bitmap text in brackets and quotes, so text abc becomes ["abc"].
        picturesBase64SizeBuffer = new StringBuffer("[\"");

        String bitToStr = StringUtil.bitmaptoString(path);
        picturesBase64SizeBuffer.append(bitToStr);

        picturesBase64SizeBuffer.append("\"");
        picturesBase64SizeBuffer.append("]");
        picturesBase64SizeBuffer.toString();
        try {

            fileurl = FileUtils.saveBitmap(activity, path);

            centerPicUpload(fileurl);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void centerPicUpload(String imgContent) {

        // imgContent is a local file path here, not image content; it becomes the multipart file
        // body. The work is posted to a Handler on the calling thread's looper after refreshTime
        // milliseconds, and the HTTP call itself runs asynchronously.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();

                params.put("imgContent", imgContent);
                String url = Internet.BASE_URL + "/" + RequestUrl.uploadUserPic;

                String mString = "";
                if (params != null && params.size() > 0) {
                    mString = new Gson().toJson(params);
                }
                File file = new File(imgContent);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                // Multipart form with the image under field "file" and file name head_image.jpg,
                // plus plain name and imagetype fields. The request also carries the stored token
                // and the AESUtils.encrypt() value as headers.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", "head_image.jpg", fileBody)
                        .addFormDataPart("name", "head_image.jpg")
                        .addFormDataPart("imagetype", "multipart/form-data")
                        .build();
                // 创建OkHttpClient对象。
                OkHttpClient mOkHttpClient = new OkHttpClient()
                        .newBuilder().connectTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS).build();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                //创建一个Request
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .addHeader("token", PreferenceUtils.getPrefString(activity, "token", ""))
                        .addHeader("key", AESUtils.encrypt())
                        .build();
                //new call
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {

                        stopProgressDialog();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 2xx response is parsed, and the body is read once with string().
                        // The JSON must have result == 1, and the uploaded path is the first entry
                        // of fileUrl. For example, {"result":1,"fileUrl":["a.jpg"]} yields a.jpg.
                        boolean isSuccess = response.isSuccessful();

                            if (isSuccess) {

                                String strResponse = response.body().string();
                                Log.e("photoPic", strResponse.toString());

                                String filePath = "";
                                try {

                                   JSONObject  obj = new JSONObject(strResponse);
                                    int result = obj.getInt("result");
                                   String msg = obj.getString("msg");
                                    if (result == 1) {

                                        filePath = obj.getJSONArray("fileUrl").get(0).toString();

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    stopProgressDialog();
                                }

                                // An empty filePath, from a result other than 1 or a parse error,
                                // ends the chain here without the save request.
                                if (!TextUtils.isEmpty(filePath)) {
                                    centerUpdateHeadPic(filePath);
                                }
                            } else {
                                stopProgressDialog();
                            }

                        }

                });
            }
        }, refreshTime);
    }

    private void centerUpdateHeadPic(String filePath) {
        // Second step after the upload: saves the server path as headPath through saveUserInfo. On
        // result 1 it closes the dialog and reloads the profile, which redraws the avatar from the
        // new photo field. Other results, parse errors and network errors only close the dialog.
        Map<String, String> params = new HashMap<>();
            params.put("headPath", filePath);
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.saveUserInfo, params, new FerrisTaskListener() {
                public void updata(Object object) {
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        int result = obj.getInt("result");
                        String msg = obj.getString("msg");
                        if (result == 1) {
                            /*
                             *刷新头像显示
                             * */
                            stopProgressDialog();
                            getHomeUserInfo();

                        } else {
                            stopProgressDialog();

                        }
                    } catch (Exception e) {
                        stopProgressDialog();

                        e.printStackTrace();
                    }
                }

                @Override
                public void postError() {
                    stopProgressDialog();

                }
            });
            new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Asks the server to end the session. Only on result 1 are the stored user entity, login
        // time, uid, token and photo url cleared and isFirst set back to true; then the login
        // screen starts and the host activity finishes. Any other result shows the server's msg,
        // and a network error is ignored.
        Map<String, String> params = new HashMap<>();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.loginout, params, new FerrisTaskListener() {
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    int result = obj.getInt("result");
                    String msg = obj.getString("msg");
                    if (result == 1) {
                        SPUtil.setParam(activity, "UserEntity", "");
                        SPUtil.setParam(activity, "isFirst", true);
                        SPUtil.setParam(activity, "loginTime", "");
                        PreferenceUtils.setPrefString(activity, "uid", "");
                        PreferenceUtils.setPrefString(activity, "token", "");
                        PreferenceUtils.setPrefString(activity, "photo_url", "");
                        startToActivity(LoginActivity.class, null);
                        activity.finish();


                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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

    /**
     * 显示加载框
     */
    public void startProgressDialog() {

        // Indeterminate spinner tinted with colorPrimary that the user cannot cancel. Each call
        // builds a new dialog and replaces progressDialog, so stopProgressDialog reaches only the
        // latest one.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .content(R.string.loading)
                .progress(true, 0)
                .widgetColor(this.getActivity().getResources().getColor(R.color.colorPrimary));


        progressDialog = builder.build();
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    /**
     * 关闭对话框
     */
    private void stopProgressDialog() {
        // Does nothing when no dialog was built or it is already hidden, so failure paths may call
        // it at any point.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the profile for the header. On result 1 it loads the avatar, fills the name, score,
     * rank and PK texts, sets the year-card badge, stores profile fields in preferences and
     * refreshes the grid. Any other result or an exception leaves the header as it was.
     */
    private void getHomeUserInfo() {
        Map<String, String> params = new HashMap<>();

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.homeInfo, params, new FerrisTaskListener() {
            public void updata(Object object) {
                try {


                    HomeInfoBean bean = new Gson().fromJson(object.toString(), new TypeToken<HomeInfoBean>() {
                    }.getType());

                    if (bean.getResult() == 1) {
                        // The avatar URL is MyConfig.photoUrl, a slash, then the photo path from
                        // the reply; the head placeholder shows until the image loads.
                        Glide.with((Activity) activity).load(MyConfig.photoUrl + "/" + bean.getResultData().getPhoto())
                                .placeholder(R.mipmap.head)
                                .transform(new GlideCenterTransform(getActivity(), 1, getActivity().getResources().getColor(R.color.white)))
                                .into(photo);

                        // Falls back to the phone number when the real name is null or empty.
                        if (!TextUtils.isEmpty(bean.getResultData().getRealName())) {
                            centerName.setText(bean.getResultData().getRealName());

                        } else {
                            centerName.setText(bean.getResultData().getPhone());

                        }

                        user_score.setText(getActivity().getResources().getString(R.string.study_tv) + bean.getResultData().getCredits());
                        // A vipTime of 0 hides the year-card badge; any other value shows it.
                        if(bean.getResultData().getVipTime() == 0){
                            tv_year_vip.setVisibility(View.GONE);
                        }else{
                            tv_year_vip.setVisibility(View.VISIBLE);
                        }
                        user_study_score.setText(getActivity().getResources().getString(R.string.score_tv) + bean.getResultData().getPoints());
                        score_rank.setText("排名：" + bean.getResultData().getCreditsRank());
                        pkValueText.setText("PK：" + bean.getResultData().getPk());
                        pk_rank.setText("排名：" + bean.getResultData().getPkRank());


                        /**
                         * 记录
                         */
                        PreferenceUtils.setPrefString(activity, "photo_url", bean.getResultData().getPhoto() + "");
                        // Concatenating "" turns a null field into the text "null" in the stored
                        // value.
                        PreferenceUtils.setPrefString(activity, "username", bean.getResultData().getUserName() + "");
                        PreferenceUtils.setPrefString(activity, "realname", bean.getResultData().getRealName() + "");
                        PreferenceUtils.setPrefString(activity, "phone", bean.getResultData().getPhone() + "");
                        // A class teacher gets the classroom entry in the grid, shown at once.
                        PreferenceUtils.setPrefBoolean(activity, "isHasTrain", bean.getResultData().isHasTrain());
                        refreshData();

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

    /**
     * Fetches the unread message count for the badge; a network error or a result other than 1
     * leaves the badge as it was.
     */
    private void messageListNumber() {
        Map<String, String> params = new HashMap<>();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getMessageNumber, params, new FerrisTaskListener() {
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        int unreadTotal = jsonObject.getInt("unreadTotal");
                        // Caps the badge at two digits: 150 shows 99, 7 shows 7, and 0 or less
                        // hides it.
                        if (unreadTotal > 0) {
                            if (unreadTotal > 99) {
                                item_tips.setText("99");
                            } else {
                                item_tips.setText("" + unreadTotal);
                            }
                            item_tips.setVisibility(View.VISIBLE);
                        } else {
                            item_tips.setVisibility(View.GONE);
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


    /**
     * Opens CenterDetailActivity through the host activity with request code 3, passing
     * SystemSettings or news as the tag according to the clicked view's id. A view with any other
     * id would open it with no tag.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            switch (v.getId()) {
                case R.id.SystemSettings:

                    intent.putExtra("tag", "SystemSettings");

                    break;
                case R.id.news:

                    intent.putExtra("tag", "news");

                    break;
            }

            intent.setClass(getContext(), CenterDetailActivity.class);
            getActivity().startActivityForResult(intent, 3);
        }
    }


}
