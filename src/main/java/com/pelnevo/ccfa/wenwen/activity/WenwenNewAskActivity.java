/*
 * Collects a new question and publishes it. The title is capped at 200 characters with a live
 * counter, and extra text comes back from WenwenCommonActivity. Up to five pictures come from the
 * camera or gallery, and up to five labels and one category are picked in bottom pop-ups filled by
 * a server request started in initCenter. Each picture is saved as a compressed JPEG, and its file
 * URI and string form are appended to two parallel lists. Publishing checks the title and
 * category, then uploads the pictures with OkHttp first or sends the question directly; every
 * finish() empties the uncompressed photo folder.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.component.ExpandGridView;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.AESUtils;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.ImageUtil;
import com.pelnevo.ccfa.util.SDCardUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.util.Utils;
import com.pelnevo.ccfa.wenwen.adapter.WenwenLabelAdapter;
import com.pelnevo.ccfa.wenwen.adapter.WenwenPicturesAdapter;
import com.pelnevo.ccfa.wenwen.adapter.WenwenTypeAdapter;
import com.pelnevo.ccfa.wenwen.bean.WenwenCommonBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenLabelBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenLabelsTypesBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenTypeBean;
import com.pelnevo.ccfa.wenwen.fragment.CategoryPopWindow;
import com.pelnevo.ccfa.wenwen.tool.ImagPagerUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能: 新建问问问题
 */
public class WenwenNewAskActivity extends TemplateActivity implements AbsListView.MultiChoiceModeListener {

    /**
     * Request codes matched in onActivityResult. SUPPLEMENTARY also equals the literal 21 passed
     * by startPhotoZoom, so a crop result falls into the supplementary-text case.
     */
    private static final int ADD_GALLERY = 20;
    private static final int REQUEST_CAMERA = 19;
    private static final int SUPPLEMENTARY = 21;
    private static final int SUPPLEMENTARY_BACK = 25;


    private WenwenSelectLabelTypeAdapter labelSelectAdapter;
    private GridView labelSelectGridView;

    /**
     * Confirm button of whichever pop-up was built last; it is looked up again each time a label
     * or category pop-up is created.
     */
    Button confirmbutton;
    /*弹出框：标签、分类选择*/
    private CategoryPopWindow bottomView;
    private WenwenSelectLabelTypeAdapter typeSelectAdapter;
    private GridView typeSelectGridView;
    /**
     * Chip container inside the category pop-up. It is found by the same id as the label pop-up's
     * container, because both pop-ups are CategoryPopWindow instances.
     */
    private LinearLayout typeSelectLabelViewGroup;

    /**
     * Chip container inside the label pop-up, refilled by selectLabelMyViewGroup each time that
     * pop-up opens.
     */
    private LinearLayout selectLabelViewGroup;
    /**
     * Main-screen area that shows the chosen category, rebuilt by showFenleiChoice.
     */
    private LinearLayout selectTypeViewGroup;
    /**
     * Points value shown in the hint; it stays "0" until the label/category response succeeds and
     * replaces it.
     */
    String myIntegrationTemp = "0";
    @BindView(R.id.myIntegration)
    TextView myIntegration;
    /*问题内容*/
    @BindView(R.id.newquestion)
    EditText newquestion;
    /**
     * Rebuilt from labelBeanSelectedList by showBiaoQianChoice after each label confirm or chip
     * removal.
     */
    private LinearLayout myViewGroup;//问问标签子类layout

    TextView selectcancle;

    /*需要多少积分*/
    @BindView(R.id.needIntegration)
    EditText needIntegration;
    /**
     * Half the screen height in pixels, passed to CategoryPopWindow as its height. On a 1080×1920
     * screen this is 960, while width is 1080. width is the row limit used by every chip-wrapping
     * method.
     */
    private int height;
    private int width;
    @BindView(R.id.supplementaryText)
    TextView supplementaryText;//补充内容
    @BindView(R.id.cancelPublish)
    Button cancelPublish;//取消发布
    @BindView(R.id.publishQuestion)
    Button publishQuestion;//提交发布
    @BindView(R.id.camera)
    ImageView camera;//照相
    @BindView(R.id.gallery)
    ImageView gallery;//本地选照片
    @BindView(R.id.supplementary)
    TextView supplementary;//补充
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;//进度条

    private static String mBtpFileStr;
    /**
     * Compressed JPEGs are written here and their paths feed the preview pager; finish() empties
     * only saveDir, not this folder.
     */
    String compressSaveDir = Environment.getExternalStorageDirectory() + "/ChinaBack/wenwen/compress/";
    /**
     * Camera originals are written here. The value is set again on each camera tap and the folder
     * is emptied by finish().
     */
    String saveDir = Environment.getExternalStorageDirectory() + "/ChinaBack/wenwen/Uncompress/";
    /*保存路径*/
    private String uncompressPictureFilePath;//保存图片路径
    /**
     * Path of the most recent compressed file, set in SaveCompressPictureToSDCard before the
     * bitmap is written to it.
     */
    private String compressPictureFilePath;//压缩后的保存图片路径

    /**
     * Last decoded picture. Each pick overwrites the reference, and onDestroy recycles only the
     * bitmap held here at that moment.
     */
    private Bitmap mBusinessLicenseBtp;

    /*照片*/
    @BindView(R.id.pictures)
    ExpandGridView picturesGridView;

    private WenwenPicturesAdapter wenwenPicturesAdapter;//图片适配器
    /**
     * Delete-mode flag for the picture grid, flipped on every long press and passed to the
     * adapter.
     */
    private boolean isShowDelete_pictures = false;
    /*网络请求使用,上传图片的base64字符串*/
    ArrayList<String> strPicturesBase64Array = new ArrayList<>();

    /*本地用于展示的图片路径list*/
    private List<String> picturesArrayList = new ArrayList<String>();
    /**
     * Set back to null on every publish tap; holds the bracketed, quoted list that becomes
     * imgContent.
     */
    StringBuffer picturesBase64SizeBuffer = null;//用于最后的拼接字符串资源
    /*上传后返回的图片路径*/
    String picturesString = "";

    /*字数统计*/
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.label)
    ExpandGridView labelGridView;//标签

    @BindView(R.id.typeLinearLayout)
    LinearLayout typeLinearLayout;//分类
    @BindView(R.id.labelLinearLayout)
    LinearLayout labelLinearLayout;//标签
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    private WenwenLabelAdapter wenwenLabelAdapter;//标签适配器
    private boolean isShowDelete_label = false;
    /**
     * Every label from every group of the server response, flattened in response order; the label
     * pop-up lists exactly these.
     */
    private List<WenwenLabelBean> labelBeanList = new ArrayList<>();
    /**
     * Labels confirmed in the pop-up, at most five, in labelBeanList order. Both the main-screen
     * chips and the labelIds sent on publish come from this list.
     */
    private List<WenwenLabelBean> labelBeanSelectedList = new ArrayList<>();
    /**
     * Checked state per position, written by onItemCheckedStateChanged and read by
     * WenwenSelectLabelTypeAdapter.getView; a missing key counts as unchecked.
     */
    private Map<Integer, Boolean> labelSelectMap = new HashMap<>();
    /**
     * One flag per labelBeanList entry. It is replaced with all-false flags each time the label
     * pop-up opens and is read by that pop-up's confirm button.
     */
    private List<Boolean> labelSelectList;
    /*分类*/
    @BindView(R.id.type)
    ExpandGridView typeGridView;//分类
    private WenwenTypeAdapter wenwenTypeAdapter;//分类适配器
    private boolean isShowDelete_type = false;
    /**
     * Replaced by the server's sortList reference on success, so clearing that list in ClearObject
     * also empties this one.
     */
    private List<WenwenTypeBean> typeBeanList = new ArrayList<>();
    /**
     * Holds at most one category, because the confirm handler clears the list before adding.
     */
    private List<WenwenTypeBean> typeBeanSelectedList = new ArrayList<>();
    /**
     * Per-position checked state for categories, read by WenwenSelectLabelTypeAdapter.getView; a
     * missing key counts as unchecked.
     */
    private Map<Integer, Boolean> typeSelectMap = new HashMap<>();
    /**
     * One flag per category. Unlike the label flags, it survives between pop-up openings while its
     * size matches typeBeanList, so the last highlighted category stays highlighted.
     */
    private List<Boolean> typelabelSelectList;

    /**
     * Parsed label/category response; ClearObject empties its lists and drops the reference.
     */
    WenwenLabelsTypesBean wenwenLabelsTypesBean; //获取到的数据
    /**
     * Question-submit task. uploadWenwenInfomation starts a new one only while this is null, and
     * the rejection and error paths set it back to null.
     */
    FerrisAsyncTask ferrisAsyncTask = null;//全局变量 ：提交问题
    FerrisAsyncTask picturesUploadferrisAsyncTask = null;//全局变量，图片上传
    /**
     * Kept so stopUpload can cancel the picture upload in flight; a cancelled call's callback
     * returns early on the main thread.
     */
    Call picturesUploadCall = null;//图片上传的请求

    /**
     * Chosen category id. 0 means none and blocks publishing, and it is set back to 0 when the
     * category chip is removed.
     */
    int typeSelectedID;

    /**
     * Request fields filled by the publish handler just before any upload starts.
     */
    String integration, title, content, type;

    /**
     * Joined picture list sent by picUpload; it is only overwritten when at least one picture
     * exists.
     */
    String imgContent = "";
    /**
     * Comma-joined label ids; it keeps its last value when a publish tap finds no selected labels.
     */
    String labelIds = "";
    /**
     * Used both by the input length filter and as the counter's denominator.
     */
    private int maxSize = 200;
    /**
     * The activity itself, used as the Context for chip rows and dp conversions.
     */
    private Context context = this;

    /**
     * Layout id handed to the TemplateActivity base class.
     */
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_wenwen_newask;
    }


    /**
     * Looks up the two chip containers that ButterKnife does not bind, records the screen size,
     * starts the label/category fetch and caps the question at maxSize characters.
     */
    @Override
    protected void initCenter(Bundle savedInstanceState) {
        myViewGroup = (LinearLayout) findViewById(R.id.myViewGroup);
        selectTypeViewGroup = (LinearLayout) findViewById(R.id.selectTypeViewGroup);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels / 2;
        width = dm.widthPixels;

        getLabelsAndTypeData();
        toolbarTitle.setText(R.string.wenwen_title_ask);

        // The LengthFilter drops characters beyond 200, so the counter never shows more than
        // 200/200.
        newquestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    }

    /*
    * 设置屏幕背影透明效果
    * */
    private void backgroundAlpha(float bgAlpah) {
        // Sets the window's alpha attribute to dim the activity (0.3) or restore it (1.0) while a
        // pop-up is open. It also recomputes height as half the screen height, which gives the
        // same value as initCenter unless the display metrics changed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.alpha = bgAlpah; //0.0-1.0
        height = dm.heightPixels / 2;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Hides the right toolbar item, configures the global image loader, then attaches the picture
     * adapter that both camera and gallery results append to.
     */
    @Override
    protected void initData() {
        toolbarRight.setVisibility(View.GONE);
        // 初始化图片加载器
        //配置图片加载参数并且初始化
        initImageLoader();
        wenwenPicturesAdapter = new WenwenPicturesAdapter(this);
        picturesGridView.setAdapter(wenwenPicturesAdapter);
    }

    /**
     * Registers every listener: toolbar back, picture grid taps, long-press delete toggles,
     * camera, gallery, supplementary text, label and category pop-ups, publish, cancel and the
     * character counter.
     */
    @Override
    protected void initAction() {

        // Toolbar back asks for confirmation. On confirm it clears the lists and finishes without
        // calling stopUpload, unlike the back key and the cancel button.
        initToolBarLeft(R.mipmap.ic_launcher, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(WenwenNewAskActivity.this, R.string.wenwen_confirm_quit, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ClearObject();
                        finish();
                    }
                });

            }
        });
        // Tapping a thumbnail opens ImagPagerUtil at the same index in picturesArrayList, which
        // depends on the adapter and the path list being appended in step.
        picturesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(position, WenwenNewAskActivity.this.activity, picturesArrayList);
                imagPagerUtil.show();
            }
        });
        // A long press flips delete mode for the whole grid rather than acting on the pressed
        // item; position and id are ignored.
        picturesGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
                if (isShowDelete_pictures) {
                    isShowDelete_pictures = false;
                } else {
                    isShowDelete_pictures = true;
                }
                wenwenPicturesAdapter.setIsShowDelete(isShowDelete_pictures);
                return true;
            }
        });

        // Same delete-mode toggle for the category grid, applied through wenwenTypeAdapter.
        typeGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (isShowDelete_type) {
                    isShowDelete_type = false;
                } else {
                    isShowDelete_type = true;
                }
                wenwenTypeAdapter.setIsShowDelete(isShowDelete_type);

                return true;
            }
        });

        // Same delete-mode toggle for the label grid, applied through wenwenLabelAdapter.
        labelGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (isShowDelete_label) {
                    isShowDelete_label = false;
                } else {
                    isShowDelete_label = true;
                }
                wenwenLabelAdapter.setIsShowDelete(isShowDelete_label);

                return true;
            }
        });
        //打开相机拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five-picture limit is checked against the adapter count, and only here, when
                // the camera or gallery is about to be opened.
                if (wenwenPicturesAdapter.getCount() == 5) {
                    SystemUtil.showToast(WenwenNewAskActivity.this, getResources().getString(R.string.wenwen_text_fivepicturesmost));
                    return;
                }
                // The directory is created on demand before the camera is told to write into it.
                saveDir = Environment.getExternalStorageDirectory() + "/ChinaBack/wenwen/Uncompress/";
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Timestamped name of the form Uncompress_<millis>.jpg. If a file with that name
                // already exists, it is deleted and recreated empty.
                String filename = "Uncompress_" + String.valueOf((System.currentTimeMillis() + ".jpg"));
                File file = new File(saveDir, filename);
                if (file.exists()) {
                    file.delete();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Stored so the REQUEST_CAMERA branch of onActivityResult can decode the same
                // file, because the camera is given an output URI and the returned data is not
                // read.
                uncompressPictureFilePath = saveDir + filename;

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write the full-size photo into this file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        //打开系统相册
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wenwenPicturesAdapter.getCount() == 5) {
                    SystemUtil.showToast(WenwenNewAskActivity.this, getResources().getString(R.string.wenwen_text_fivepicturesmost));
                    return;
                }
                // Gallery picker over external images; the chosen URI arrives as data.getData() in
                // the ADD_GALLERY branch.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, ADD_GALLERY);
            }
        });
        //补充问题
        supplementary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //弹出编辑框整个页面

                Bundle bundle = new Bundle();
                // The mode extra addquestion is sent to WenwenCommonActivity. The edited text
                // comes back under the extra key addquestion and is handled in the
                // SUPPLEMENTARY_BACK case.
                bundle.putString("mode", "addquestion");
                Intent intent = new Intent(activity, WenwenCommonActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, SUPPLEMENTARY_BACK);
            }
        });

        labelLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new pop-up is built on every tap, and its label chips are laid out from
                // labelBeanList with all flags false.
                bottomView = new CategoryPopWindow(WenwenNewAskActivity.this, height);
                selectLabelViewGroup = (LinearLayout) bottomView.getMenuView().findViewById(R.id.selectLabelViewGroup);
                selectLabelMyViewGroup();
                confirmbutton = (Button) bottomView.getMenuView().findViewById(R.id.confirmbutton);
                confirmbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirm rebuilds the selection from the pop-up flags in labelBeanList
                        // order. It keeps the first five flagged labels and shows a toast for each
                        // extra one, so with seven flagged, labels one to five are kept and two
                        // toasts appear.
                        labelBeanSelectedList.clear();
                        for (int i = 0; i < labelBeanList.size(); i++) {
                            if (labelSelectList.get(i)){
                                WenwenLabelBean wenwenLabelBean = labelBeanList.get(i);
                                if (!labelBeanSelectedList.contains(wenwenLabelBean)) {
                                    if (labelBeanSelectedList.size()<5){
                                        labelBeanSelectedList.add(wenwenLabelBean);
                                    }else {
                                        Toast.makeText(activity, getResources().getString(R.string.at_most_five), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        // The loop above never lets the list grow past five, so this always
                        // redraws the main-screen chips.
                        if (labelBeanSelectedList.size() <= 5){
                            showBiaoQianChoice();
                        }

                        if (wenwenLabelAdapter == null) {
                        }
                        bottomView.dismiss();

                    }
                });
                // Cancel only dismisses the pop-up; its flags are discarded because the next
                // opening recreates them.
                selectcancle = (TextView) bottomView.getMenuView().findViewById(R.id.selectcancle);
                selectcancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        bottomView.dismiss();
                    }
                });
                // Resize mode lets the pop-up's window adjust when the soft keyboard appears.
                bottomView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //使底部弹出来时背影变暗
                bottomView.showAtLocation((View) activity.findViewById(R.id.wenwen_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The dim set here is undone by the dismiss listener below, which runs for
                // confirm, cancel or any other dismissal.
                backgroundAlpha(0.3f);
                //popupWindow隐藏时恢复屏幕正常透明度
                bottomView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
            }
        });
        /*
        * 选择分类
        * */
        typeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The category pop-up uses the same pop-up layout, changing only its title text
                // and filling the shared container with categories.
                bottomView = new CategoryPopWindow(WenwenNewAskActivity.this, height);
                TextView labelOrTypeText = (TextView) bottomView.getMenuView().findViewById(R.id.labelortypeText);
                labelOrTypeText.setText(getResources().getString(R.string.wenwen_text_selecttype));
                typeSelectLabelViewGroup = (LinearLayout) bottomView.getMenuView().findViewById(R.id.selectLabelViewGroup);
                typeSelectLabelMyViewGroup();
                confirmbutton = (Button) bottomView.getMenuView().findViewById(R.id.confirmbutton);
                confirmbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirm takes only the first flagged category. If none is flagged, the
                        // previous choice and typeSelectedID stay and the main-screen chip is
                        // simply redrawn.
                        for (int i = 0; i <typeBeanList.size() ; i++) {
                            if (typelabelSelectList.get(i)){
                            WenwenTypeBean wenwenTypeBean = typeBeanList.get(i);
                                int iid = wenwenTypeBean.getCategoryId();
                                if (!typeBeanSelectedList.contains(wenwenTypeBean)) {
                                    typeBeanSelectedList.clear();
                                    typeBeanSelectedList.add(wenwenTypeBean);
                                }
                                // Set even when the bean was already selected, so after confirm
                                // typeSelectedID always matches the flagged category.
                                typeSelectedID = wenwenTypeBean.getCategoryId();
                                break;
                            }
                        }

                        showFenleiChoice();
                        bottomView.dismiss();
                    }
                });
                selectcancle = (TextView) bottomView.getMenuView().findViewById(R.id.selectcancle);
                selectcancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomView.dismiss();
                    }
                });
                bottomView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //使底部弹出来时背影变暗
                bottomView.showAtLocation((View) activity.findViewById(R.id.wenwen_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                backgroundAlpha(0.3f);
                //popupWindow隐藏时恢复屏幕正常透明度
                bottomView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
            }
        });

        /*
        * 确定选择提交页面
        * */
        publishQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Title and category are the only required inputs; an empty title or a
                // typeSelectedID of 0 shows a toast and stops here.
                title = newquestion.getText().toString().trim();
                if (StringUtil.isEmptyString(title)) {
                    SystemUtil.showToast(WenwenNewAskActivity.this, getResources().getString(R.string.wenwen_text_questionnecessary));
                    return;
                }
                if (typeSelectedID == 0) {
                    SystemUtil.showToast(WenwenNewAskActivity.this, getResources().getString(R.string.wenwen_text_typenecessary));
                    return;
                }

                // Blank points become "0"; any other text is sent as typed, with no check against
                // myIntegrationTemp.
                integration = "".equals(needIntegration.getText().toString().trim()) ? "0" : needIntegration.getText().toString().trim();
                content = supplementaryText.getText().toString().trim();
                //拼接labelIDs
                StringBuffer nameBuffer = null;
                // Selected label ids are joined with commas, so ids 3, 8 and 12 give "3,8,12".
                int labelSize = labelBeanSelectedList.size();
                if (labelSize >= 1) {
                    for (int i = 0; i < labelSize; i++) {
                        if (nameBuffer == null) {
                            nameBuffer = new StringBuffer(String.valueOf(labelBeanSelectedList.get(i).getLabelId()));
                        } else {
                            nameBuffer.append(",");
                            nameBuffer.append(String.valueOf(labelBeanSelectedList.get(i).getLabelId()));
                        }
                    }
                    labelIds = nameBuffer.toString().trim();
                }

                // The category id is sent as its decimal string.
                type = String.valueOf(typeSelectedID);

                //遍历存储在base64的字符串

                int picturesBase64Size = strPicturesBase64Array.size();
                // Reset on each tap so a second publish does not append to the previous list. Two
                // strings A and B yield ["A","B"], and the strings themselves are not escaped.
                picturesBase64SizeBuffer = null;
                if (picturesBase64Size >= 1) {
                    for (int i = 0; i < picturesBase64Size; i++) {
                        if (picturesBase64SizeBuffer == null) {
                            picturesBase64SizeBuffer = new StringBuffer("[\"");
                            picturesBase64SizeBuffer.append(strPicturesBase64Array.get(i));
                            picturesBase64SizeBuffer.append("\"");
                        } else {
                            picturesBase64SizeBuffer.append(",\"");
                            picturesBase64SizeBuffer.append(strPicturesBase64Array.get(i));
                            picturesBase64SizeBuffer.append("\"");
                        }
                    }
                    picturesBase64SizeBuffer.append("]");
                    imgContent = picturesBase64SizeBuffer.toString();
                }


                // With pictures, they are uploaded first and the question is sent from the
                // upload's success path. Without pictures, the question goes out directly and
                // filePath keeps its current value.
                if (picturesBase64Size >= 1) {

                    picUpload(imgContent);
                } else {
                    uploadWenwenInfomation();

                }


            }
        });

        cancelPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops any running upload, clears the lists, then finishes without a
                // confirmation dialog.
                stopUpload();
                ClearObject();
                finish();
            }
        });

        newquestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows length over maxSize, for example 37/200, and is rewritten only
                // when StringUtil.isString accepts the current text.
                String content = newquestion.getText().toString();
                if (StringUtil.isString(content)){
                    tvCount.setText(String.format("%s/%s",content.length(),maxSize));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void picUpload(final String imgContent) {
        // The upload starts after the base class's refreshTime delay, on the Handler of the thread
        // that calls it, unless the screen was closed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A delayed run can arrive after the screen started closing; it then does nothing.
                if (isFinishing()) {
                    return;
                }
                showLoadingDialog();
                Map<String, String> params = new HashMap<>();
                params.put("imgContent", imgContent);

                // The upload URL is the host from MyConfig.host followed by the upload path from
                // RequestUrl.
                String postUrl = com.pelnevo.ccfa.MyConfig.host("https://study.example") + "/" + RequestUrl.personalWenwenUploadPic;

                String jsonParams = "";
                // params always holds one entry here, so the body is always built by Gson as
                // {"imgContent":"..."}.
                if (params != null && params.size() > 0) {
                    Gson gson = new Gson();
                    jsonParams = gson.toJson(params);
                }
                // A new OkHttpClient is made for each upload. The request carries the token
                // preference (with an empty default) and the value from AESUtils.encrypt as
                // headers.
                OkHttpClient mOkHttpClient = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                final Request request = new Request.Builder()
                        .url(postUrl)
                        .post(RequestBody.create(JSON, jsonParams))
                        .addHeader("token", PreferenceUtils.getPrefString(WenwenNewAskActivity.this.activity, "token", ""))
                        .addHeader("key", AESUtils.encrypt())
                        .build();
                Call call = mOkHttpClient.newCall(request);
                // Stored before enqueue so that stopUpload can cancel it.
                picturesUploadCall = call;

                // OkHttp runs enqueue callbacks off the main thread: the body is read there, the
                // screen is changed on the main thread, and not at all once the upload was cancelled.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picturesUploadFailed();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, Response response) throws IOException {
                        // The body is read only for successful HTTP responses. Any other status
                        // ends the upload as a failure.
                        final boolean boo = response.isSuccessful();
                        final String strResponse = boo ? response.body().string() : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (!boo) {
                                    picturesUploadFailed();
                                    return;
                                }
                                // The success body is logged, then parsed as JSON with the keys
                                // result, msg and filePath; a missing key or invalid JSON is
                                // caught and treated as a failed upload.
                                Log.e("photoPic", strResponse);
                                try {
                                    JSONObject object = new JSONObject(strResponse);
                                    int result = object.getInt("result");
                                    String msg = object.getString("msg");
                                    // Result 1 stores the returned path in picturesString, which
                                    // uploadWenwenInfomation then sends as filePath.
                                    if (result == 1) {

                                        picturesString = object.getString("filePath");
                                        Log.e("wenwenPic", picturesString);

                                        uploadWenwenInfomation();

                                    } else {
                                        // Any other result shows the server's msg and re-enables
                                        // publishing.
                                        SystemUtil.showToastShort(activity, msg);
                                        picturesUploadFailed();
                                    }
                                } catch (Exception e) {
                                    picturesUploadFailed();
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                });

            }
        }, refreshTime);

    }

    /**
     * The picture upload failed: the loading state ends and publishing can be tapped again.
     */
    private void picturesUploadFailed() {
        progressBar.setVisibility(View.GONE);
        picturesUploadferrisAsyncTask = null;
        publishQuestion.setClickable(true);
        publishQuestion.setEnabled(true);
        dismissLoadingDialog();
    }

    /**
     * Sends the six form fields as one question-add request through FerrisAsyncTask. On every
     * response the listener hides progress and re-enables publish; only on result 1 does it also
     * show a toast, set RESULT_OK and finish.
     */
    public void uploadWenwenInfomation() {

        // The loading dialog is shown before the task starts, and both listener paths dismiss it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("filePath", picturesString);
        params.put("labelIds", labelIds);
        params.put("integration", integration);
        params.put("type", type);


        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenQuestionAdd, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {

                Gson gson = new Gson();
                Type type = new TypeToken<WenwenCommonBean>() {
                }.getType();
                // The response text is parsed with Gson into WenwenCommonBean, and only its result
                // and msg are read.
                WenwenCommonBean wenwenCommonBean = gson.fromJson(object.toString(), type);
                // fromWhere is set to 1 only on result 1. Only then is it published and the
                // activity finishes with RESULT_OK; otherwise the typed question stays.
                if (wenwenCommonBean.getResult() == 1) {
                    WenwenDetailActivity.fromWhere = 1;
                } else {
                    SystemUtil.showToastShort(activity, wenwenCommonBean.getMsg());
                    // Dropping the task after a rejected submit lets the next publish tap start a
                    // new one.
                    ferrisAsyncTask = null;
                }
                progressBar.setVisibility(View.GONE);
                dismissLoadingDialog();

                publishQuestion.setClickable(true);
                publishQuestion.setEnabled(true);
                if (wenwenCommonBean.getResult() != 1) return;
                SystemUtil.showToast(WenwenNewAskActivity.this, getResources().getString(R.string.wenwen_text_sucesspublishquestion));
                setResult(RESULT_OK);
                finish();

            }


            @Override
            public void postError() {
                progressBar.setVisibility(View.GONE);
                ferrisAsyncTask = null;
                publishQuestion.setClickable(true);
                publishQuestion.setEnabled(true);
                dismissLoadingDialog();
            }
        });
        // A new task starts only while no task is held. If the held task is still running, the
        // publish button is disabled until a listener path re-enables it; a held task that has
        // finished leads to no action.
        if (ferrisAsyncTask == null) {
            ferrisAsyncTask = new FerrisAsyncTask(requestVo);
            ferrisAsyncTask.startTask();
        } else if (ferrisAsyncTask != null && ferrisAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            publishQuestion.setClickable(false);
            publishQuestion.setEnabled(false);
        }
    }

    /*
    * 停止上传
    * */
    public void stopUpload() {
        // cancel(true) is repeated until the task reports it is cancelled or no longer running.
        // The picture upload's request and both tasks are stopped before the activity finishes.
        if (picturesUploadCall != null) {
            // Cancelling the OkHttp call makes its main-thread callback return early through
            // isCanceled.
            picturesUploadCall.cancel();
        }
        while (picturesUploadferrisAsyncTask != null && picturesUploadferrisAsyncTask.getStatus() == AsyncTask.Status.RUNNING && !picturesUploadferrisAsyncTask.isCancelled() ) {
            picturesUploadferrisAsyncTask.cancel(true);
        }

        while (ferrisAsyncTask != null && ferrisAsyncTask.getStatus() == AsyncTask.Status.RUNNING && !ferrisAsyncTask.isCancelled() ) {
            ferrisAsyncTask.cancel(true);
        }
    }
    /**
     * Runs for every finish path, including a successful publish, and empties saveDir before the
     * base finish.
     */
    @Override
    public void finish() {

        Log.e("TRAIN_APPLY", RequestCodeEvent.TRAIN_APPLY + "");
        // 删除未压缩文件夹下的文件
        deleteAllFiles(new File(saveDir));
        super.finish();
    }

    /**
     * 删除此文件夹下以及子文件夹等一切文件
     */
    private void deleteAllFiles(File root) {
        // Recurses into each child and deletes its contents before the entry itself; the root
        // itself stays. A missing root gives a null listing, so nothing happens, and delete
        // failures are ignored.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file, listFiles returns null, so this recursive call does
                        // nothing before the delete.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    /**
     * Starts the platform crop action on uri, writing into an emptied file at
     * uncompressPictureFilePath. It asks for a square ratio, 900×900 JPEG output, no face
     * detection, and return-data false, so the cropped image is read from that file. Its request
     * code 21 equals SUPPLEMENTARY.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // If the target file exists, it is deleted and recreated empty so the crop output replaces
        // the earlier capture.
        File file = new File(uncompressPictureFilePath);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        intent.setDataAndType(uri, "image/*");
        //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可剪裁
        intent.putExtra("crop", "true");
        //这两项为裁剪框的比例.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 900);
        intent.putExtra("outputY", 900);
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        //是否在Intent中返回图片数据
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 21);
    }

    /**
     * Only RESULT_OK results change state; cancelled results for three of the codes just log, and
     * other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case ADD_GALLERY:
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 4 decodes at a quarter of each dimension, so a 4000×3000
                        // photo becomes 1000×750 before it is compressed.
                        options.inSampleSize = 4;
                        mBusinessLicenseBtp = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                                data.getData()), null, options);

                        //压缩本地照片文件
                        SaveCompressPictureToSDCard(mBusinessLicenseBtp);

                        // The compressed file is saved before the adapter add, so the path and
                        // string lists grow together with the grid. If decoding or saving throws,
                        // the catch drops the picture without a message.
                        wenwenPicturesAdapter.addItem(mBusinessLicenseBtp);

                        //选择图片后，刷新图片
                        wenwenPicturesAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                    }

                    break;

                case REQUEST_CAMERA:
                    // The camera wrote to the path stored when it was launched, and that file is
                    // decoded the same way as a gallery picture.
                    File tempFile = new File(uncompressPictureFilePath);

                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        mBusinessLicenseBtp = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(tempFile)), null, options);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    //压缩本地照片文件
                    SaveCompressPictureToSDCard(mBusinessLicenseBtp);

                    wenwenPicturesAdapter.addItem(mBusinessLicenseBtp);
                    //选择图片后，刷新图片
                    wenwenPicturesAdapter.notifyDataSetChanged();

                    break;
                // 与补充问题返回共用处理
                case SUPPLEMENTARY:
                case SUPPLEMENTARY_BACK:
                    // Both codes read the addquestion extra from data, show it below the question
                    // and reopen the keyboard; data and its extras are used without a null check.
                    Bundle extras = data.getExtras();
                    supplementaryText.setVisibility(View.VISIBLE);
                    supplementaryText.setText(extras.getString("addquestion"));
                    Utils.openInputKeyBoard(this);
                    break;

                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case ADD_GALLERY:
                    Log.d("d", "");
                    break;
                case REQUEST_CAMERA:
                    Log.d("d", "");
                    break;
                case SUPPLEMENTARY:
                    Log.d("d", "");
                    break;
            }
        }
    }

    /**
     * Recycles the last decoded bitmap after the base teardown; the isRecycled check skips a
     * second recycle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBusinessLicenseBtp != null) {
            if (!mBusinessLicenseBtp.isRecycled()) {
                mBusinessLicenseBtp.recycle();
            }
        }
    }

    private void handlerCutPic() {

    }

    /**
     * Fetches labels, categories and the user's points after the base refreshTime delay, on the
     * calling thread's Handler. On result 1 it fills labelBeanList and typeBeanList for both
     * pop-ups; otherwise it shows the server's msg. postError is empty, so a failed request leaves
     * both pop-ups empty.
     */
    private void getLabelsAndTypeData() {
        /*
         * 需要在ui线程中进行UI操作
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("", "");

                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenLeabelType, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<WenwenLabelsTypesBean>() {
                        }.getType();
                        wenwenLabelsTypesBean = gson.fromJson(object.toString(), type);
                        String msg = wenwenLabelsTypesBean.getMsg();
                        if (wenwenLabelsTypesBean.getResult() == 1) {

                            // The points value is inserted into a format string inside a colored
                            // font tag and rendered with Html.fromHtml as the field's hint.
                            myIntegrationTemp = wenwenLabelsTypesBean.getMyIntegration();
                            //显示我的积分：Html.fromHtml();
                            String level = String.format(getResources().getString(R.string.wenwen_text_myIntegration), "<font color='#fdcd56'>" + myIntegrationTemp+ "</font>");
                            myIntegration.setHint(Html.fromHtml(level));
                            List<WenwenLabelsTypesBean.LabelsTypesBean> labelsTypesBean = wenwenLabelsTypesBean.getDataList();
                            if (labelsTypesBean != null) {
                                int size = labelsTypesBean.size();
                                for (int i = 0; i < size; i++) {
                                    // Labels from every group are appended into one flat list; a
                                    // second successful response would append them again.
                                    labelBeanList.addAll(labelsTypesBean.get(i).getLabels());
                                }
                            }
                            typeBeanList = wenwenLabelsTypesBean.getSortList();

                        } else {
                            SystemUtil.showToastShort(activity, msg);
                        }

                    }

                    @Override
                    public void postError() {
                    }
                });
                // This local task has the same name as the ferrisAsyncTask field and shadows it,
                // so stopUpload does not see or cancel this fetch.
                FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                ferrisAsyncTask.startTask();
            }
        }, refreshTime);

    }


    /**
     * The action-mode callbacks accept every create, prepare and item click without adding any
     * menu items.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        labelSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Records the new checked state for the position in labelSelectMap and invalidates the mode so
     * it is prepared again.
     */
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        labelSelectMap.put(position, checked);
        mode.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Grid adapter over either labels or categories. A non-empty label list wins for count and
     * items; otherwise the category list is used; otherwise the adapter is empty and getItem
     * returns 0. Checked states come from labelSelectMap and typeSelectMap.
     */
    public class WenwenSelectLabelTypeAdapter extends BaseAdapter {
        private Context mContext;
        private List<WenwenLabelBean> labelBeanList;
        private List<WenwenTypeBean> typeBeanList;

        public WenwenSelectLabelTypeAdapter(Context ctx, List<WenwenLabelBean> labelBeanList, List<WenwenTypeBean> typeBeanList) {

            this.mContext = ctx;
            this.labelBeanList = labelBeanList;
            this.typeBeanList = typeBeanList;

        }

        @Override
        public int getCount() {
            // For example, 4 labels and 6 categories give 4; no labels and 6 categories give 6;
            // null or empty lists on both sides give 0.
            return labelBeanList != null && labelBeanList.size() >= 1 ? labelBeanList.size()
                    : typeBeanList != null && typeBeanList.size() >= 1 ? typeBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return labelBeanList != null && labelBeanList.size() >= 1 ? labelBeanList.get(position)
                    : typeBeanList != null && typeBeanList.size() >= 1 ? typeBeanList.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WenwenDetailLabelTypeActivity item;
            // Recycled cells are reused by casting convertView, so every cell this adapter returns
            // is a WenwenDetailLabelTypeActivity.
            if (convertView == null) {
                item = new WenwenDetailLabelTypeActivity(mContext);
                item.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                item = (WenwenDetailLabelTypeActivity) convertView;
            }
            if (labelBeanList != null && labelBeanList.size() >= 1) {
                item.setItemText(labelBeanList.get(position).getLabelName());
                item.setChecked(labelSelectMap.get(position) == null ? false
                        : labelSelectMap.get(position));
            }
            // When both lists are non-empty, this block runs after the label block and overwrites
            // its text and checked state, while getCount still follows the labels.
            if (typeBeanList != null && typeBeanList.size() >= 1) {
                item.setItemText(typeBeanList.get(position).getCategoryName());
                item.setChecked(typeSelectMap.get(position) == null ? false : typeSelectMap.get(position));
            }
            return item;
        }
    }

    // 压缩文件
    public void SaveCompressPictureToSDCard(Bitmap mBitmap) {

        // Without external storage nothing is saved or recorded, while onActivityResult still adds
        // the bitmap to the grid. The grid can then hold more pictures than picturesArrayList and
        // strPicturesBase64Array.
        if (SDCardUtil.existsSdCard()) {

            File dir = new File(compressSaveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is compress_ plus the current millisecond time; if a file with that name
            // already exists, it is emptied first.
            String filename = "compress_" + String.valueOf((System.currentTimeMillis() + ".jpg"));
            File file = new File(compressSaveDir, filename);
            if (file.exists()) {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            compressPictureFilePath = compressSaveDir + filename;

            picturesArrayList.add("file://" + compressPictureFilePath);


            File fileOutput = new File(compressPictureFilePath);// 在SDCard下建立文件
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(fileOutput);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // Writes JPEG at quality 50 into the new file; the stream is then flushed and closed,
            // and each step catches its own IOException.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);

            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The string sent to the server is made from the compressed file read back from disk
            // rather than from mBitmap, so it reflects the quality-50 JPEG.
            strPicturesBase64Array.add(StringUtil.bitmaptoString(ImageUtil.readBitMap(compressPictureFilePath, 1)));
        }
    }

    private void ClearObject() {

        // Empties the form's lists and drops them. Each call in this class is followed by
        // finish(), and any later use of the nulled fields would throw.
        if (wenwenLabelsTypesBean != null) {

            List<WenwenLabelsTypesBean.LabelsTypesBean> labelsTypesBeanList = wenwenLabelsTypesBean.getDataList();
            if (labelsTypesBeanList != null) {
                labelsTypesBeanList.clear();
            }
            // Inside this block the local typeBeanList shadows the field. When the field was
            // assigned from the same getSortList list, that list is emptied here as well.
            List<WenwenTypeBean> typeBeanList = wenwenLabelsTypesBean.getSortList();
            if (typeBeanList != null) {
                typeBeanList.clear();
            }
            wenwenLabelsTypesBean = null;
        }
        if (strPicturesBase64Array != null) {
            strPicturesBase64Array.clear();
            strPicturesBase64Array = null;
        }
        // labelBeanList is only cleared, not set to null.
        if (labelBeanList != null) {
            labelBeanList.clear();
        }
        if (labelBeanSelectedList != null) {
            labelBeanSelectedList.clear();
            labelBeanSelectedList = null;
        }
        if (labelSelectMap != null) {
            labelSelectMap.clear();
            labelSelectMap = null;
        }
        if (typeBeanList != null) {
            typeBeanList.clear();
            typeBeanList = null;
        }
        if (typeBeanSelectedList != null) {
            typeBeanSelectedList.clear();
            typeBeanSelectedList = null;
        }
    }


    //图片加载
    public void initImageLoader() {
        // Configures the library's global ImageLoader with lower thread priority, one cached size
        // per image in memory, MD5 disk-cache file names, newest-request-first (LIFO) order and
        // debug logging.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /*
   *  按下返回时弹出是否确认退出的提示，屏蔽音量键和Home键
   */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the base class never receives it and the activity leaves
        // only through the dialog.
        boolean flag = true;
        // Back asks for confirmation before leaving. The confirm callback stops the upload, clears
        // the lists and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            DialogUtil.showConfirm(this, R.string.wenwen_confirm_quit, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    stopUpload();
                    ClearObject();
                    finish();
                }
            });
            return flag;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_HOME) {
            // Volume and home keys are reported as handled; every other key goes to the base
            // class.
            return flag;
        }
        flag = super.onKeyDown(keyCode, event);

        return flag;
    }

    /*
    * 显示选择的分类
    * */
    private void showFenleiChoice() {
        // Rebuilds the chosen-category chips on the main screen from typeBeanSelectedList,
        // wrapping them into horizontal rows no wider than the screen.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Old chips are removed first so that a redraw never stacks duplicates.
        selectTypeViewGroup.removeAllViews();
        try {
            if (typeBeanSelectedList != null && typeBeanSelectedList.size() > 0) {
                LinearLayout ll = new LinearLayout(context);
                android.widget.LinearLayout.LayoutParams ll_lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_lp.setMargins(0, DensityUtils.dip2px(context, 3), 0, DensityUtils.dip2px(context, 3));
                ll.setLayoutParams(ll_lp);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                float content_width = 0;
                for (int i = 0; i < typeBeanSelectedList.size(); i++) {

                    View itemView = inflater.inflate(R.layout.item_wenwen_label, null);

                    // 15 sp in pixels, for example 45 px at a scaledDensity of 3; it is used only
                    // to measure text for wrapping.
                    float textSize = getResources().getDisplayMetrics().scaledDensity * 15;//最后一个字体大小15的单位sp
                    TextView labelName = (TextView) itemView.findViewById(R.id.label_name);
                    ImageView labelDelete = (ImageView) itemView.findViewById(R.id.label_delete);
                    labelDelete.setVisibility(View.VISIBLE);

                    labelName.setPadding(DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15),
                            DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), 0);
                    labelName.setLayoutParams(lp);
                    final int tag = i;
                    // String concatenation turns even a null bean into the text null, so this
                    // check always passes and every chip gets a name and a click handler.
                    if (!TextUtils.isEmpty("" + typeBeanSelectedList.get(i) + "")) {
                        labelName.setText(typeBeanSelectedList.get(i).getCategoryName() + "");
                        labelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the chip removes that category and sets typeSelectedID
                                // to 0, so publishing is blocked until a category is chosen again.
                                typeBeanSelectedList.remove(tag);
                                typeSelectedID = 0;

                                showFenleiChoice();
                            }
                        });
                    }

                    TextPaint newPaint = new TextPaint();
                    newPaint.setTextSize(textSize);
                    float newPaintWidth = newPaint.measureText(typeBeanSelectedList.get(i).getCategoryName().toString());

                    // Each chip's width for wrapping is its measured text plus 20 dp.
                    int templewidth = DensityUtils.dip2px(context, 20);
                    newPaintWidth += templewidth;

                    // Wrap rule: with width 1080, a row already at 900 and a chip of 250 reach
                    // 1150. The current row is attached, a new row starts with the chip, and the
                    // running width becomes 250.
                    if (content_width + newPaintWidth < width) {
                        Log.e("@@@", "一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);

                        ll.addView(itemView);
                    } else {
                        Log.e("@@@", "超过一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);
                        content_width = 0;
                        selectTypeViewGroup.addView(ll);

                        ll = new LinearLayout(context);
                        ll.setLayoutParams(ll_lp);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.addView(itemView);

                    }
                    content_width += newPaintWidth;
                }
                // The last row is attached only if its width is under the limit, so a final row
                // holding one chip at least as wide as the screen is not shown.
                if (content_width < width) {
                    selectTypeViewGroup.addView(ll);
                }
            }
        } catch (Exception e) {
        }
    }



    /*
    * 标签选择好，在主界面显示
    * */
    private void showBiaoQianChoice() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same row wrapping as showFenleiChoice for the chosen labels, but adds 50 dp to
        // each measured label.
        myViewGroup.removeAllViews();
        try {
            if (labelBeanSelectedList != null && labelBeanSelectedList.size() > 0) {
                LinearLayout ll = new LinearLayout(context);
                android.widget.LinearLayout.LayoutParams ll_lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_lp.setMargins(0, DensityUtils.dip2px(context, 3), 0, DensityUtils.dip2px(context, 3));
                ll.setLayoutParams(ll_lp);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                float content_width = 0;
                for (int i = 0; i < labelBeanSelectedList.size(); i++) {

                    View itemView = inflater.inflate(R.layout.item_wenwen_label, null);
                    TextView labelName = (TextView) itemView.findViewById(R.id.label_name);
                    float textSize = getResources().getDisplayMetrics().scaledDensity * 15;//最后一个字体大小15的单位sp
                    ImageView labelDelete = (ImageView) itemView.findViewById(R.id.label_delete);
                    labelDelete.setVisibility(View.VISIBLE);


                    labelName.setPadding(DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15),
                            DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), 0);
                    labelName.setLayoutParams(lp);
                    final int tag = i;
                    if (!TextUtils.isEmpty("" + labelBeanSelectedList.get(i) + "")) {
                        labelName.setText(labelBeanSelectedList.get(i).getLabelName() + "");
                        labelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a label chip shows a toast with the delete text and the
                                // label's name, removes the label by index and redraws; the redraw
                                // renumbers the remaining chips' tags.
                                Toast.makeText(activity, getString(R.string.delete) + "："
                                                + labelBeanSelectedList.get(tag).getLabelName() + "", Toast.LENGTH_SHORT)
                                        .show();

                                labelBeanSelectedList.remove(tag);

                                showBiaoQianChoice();
                            }
                        });
                    }

                    TextPaint newPaint = new TextPaint();
                    newPaint.setTextSize(textSize);
                    float newPaintWidth = newPaint.measureText(labelBeanSelectedList.get(i).getLabelName().toString());

                    int templewidth = DensityUtils.dip2px(context, 50);
                    newPaintWidth += templewidth;


                    if (content_width + newPaintWidth < width) {
                        Log.e("@@@", "一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);

                        ll.addView(itemView);
                    } else {
                        Log.e("@@@", "超过一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);
                        content_width = 0;
                        myViewGroup.addView(ll);

                        ll = new LinearLayout(context);
                        ll.setLayoutParams(ll_lp);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.addView(itemView);

                    }
                    content_width += newPaintWidth;
                }
                if (content_width < width) {
                    myViewGroup.addView(ll);
                }
            }
        } catch (Exception e) {
        }
    }


    //标签筛选
    private void selectLabelMyViewGroup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectLabelViewGroup.removeAllViews();

        // The flags restart all false on every opening. Labels already chosen are therefore not
        // highlighted, and they are dropped on confirm unless tapped again.
        labelSelectList = new ArrayList<>();
        labelSelectList.clear();
        for (int i = 0; i < labelBeanList.size(); i++) {
            labelSelectList.add(false);
        }
        try {
            if (labelBeanList != null && labelBeanList.size() > 0) {
                LinearLayout ll = new LinearLayout(context);
                android.widget.LinearLayout.LayoutParams ll_lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_lp.setMargins(0, DensityUtils.dip2px(context, 3), 0, DensityUtils.dip2px(context, 3));
                ll.setLayoutParams(ll_lp);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                float content_width = 0;
                for (int i = 0; i < labelBeanList.size(); i++) {

                    final View itemView = inflater.inflate(R.layout.item_wenwen_label1, null);

                    float textSize = getResources().getDisplayMetrics().scaledDensity * 15;//最后一个字体大小15的单位sp
                    final TextView labelName = (TextView) itemView.findViewById(R.id.label_name);


                    labelName.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5),
                            DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), 0);
                    labelName.setLayoutParams(lp);
                    final int tag = i;
                    if (!TextUtils.isEmpty("" + labelBeanList.get(i) + "")) {
                        labelName.setText(labelBeanList.get(i).getLabelName() + "");
                        labelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            // Each tap toggles the label's flag and switches its background
                            // between bg_tag_d for chosen and bg_tag for not chosen.
                            if (labelSelectList.get(tag) == false) {
                                labelSelectList.set(tag, true);
                                labelName.setBackground(getResources().getDrawable(R.drawable.bg_tag_d));
                            } else {
                                labelSelectList.set(tag, false);
                                labelName.setBackground(getResources().getDrawable(R.drawable.bg_tag));
                            }

                            }
                        });
                    }

                    TextPaint newPaint = new TextPaint();
                    newPaint.setTextSize(textSize);
                    float newPaintWidth = newPaint.measureText(labelBeanList.get(i).getLabelName().toString());


                    // Pop-up label chips add 20 dp to the measured text for wrapping.
                    int templewidth = DensityUtils.dip2px(context, 20);
                    newPaintWidth += templewidth;


                    if (content_width + newPaintWidth < width) {
                        Log.e("@@@", "一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);

                        ll.addView(itemView);
                    } else {
                        Log.e("@@@", "超过一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);
                        content_width = 0;
                        selectLabelViewGroup.addView(ll);

                        ll = new LinearLayout(context);
                        ll.setLayoutParams(ll_lp);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.addView(itemView);

                    }
                    content_width += newPaintWidth;
                }
                if (content_width < width) {
                    selectLabelViewGroup.addView(ll);
                }
            }
        } catch (Exception e) {
        }
    }

    //分类选择
    private void typeSelectLabelMyViewGroup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeSelectLabelViewGroup.removeAllViews();
        // For example, after 6 categories load, the first opening creates 6 false flags and later
        // openings keep them.
        if (typelabelSelectList == null || typelabelSelectList.size() != typeBeanList.size()) {
            typelabelSelectList = new ArrayList<>();
            typelabelSelectList.clear();
            for (int i = 0; i < typeBeanList.size(); i++) {
                typelabelSelectList.add(false);
            }
        }
        try {
            if (typeBeanList != null && typeBeanList.size() > 0) {
                LinearLayout ll = new LinearLayout(context);
                android.widget.LinearLayout.LayoutParams ll_lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_lp.setMargins(0, DensityUtils.dip2px(context, 3), 0, DensityUtils.dip2px(context, 3));
                ll.setLayoutParams(ll_lp);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                float content_width = 0;
                for (int i = 0; i < typeBeanList.size(); i++) {

                    View itemView = inflater.inflate(R.layout.item_wenwen_label1, null);

                    float textSize = getResources().getDisplayMetrics().scaledDensity * 15;//最后一个字体大小15的单位sp
                    final TextView labelName = (TextView) itemView.findViewById(R.id.label_name);


                    labelName.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5),
                            DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 5), 0);
                    labelName.setLayoutParams(lp);
                    final int tag = i;

                    // The background follows the flag, because this method redraws every chip
                    // after each tap.
                    if (typelabelSelectList.get(tag) == true) {
                        labelName.setBackground(getResources().getDrawable(R.drawable.bg_tag_d));
                    }else {
                        labelName.setBackground(getResources().getDrawable(R.drawable.bg_tag));
                    }


                    if (!TextUtils.isEmpty("" + typeBeanList.get(i) + "")) {
                        labelName.setText(typeBeanList.get(i).getCategoryName() + "");
                        labelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Single choice: all flags are cleared, the tapped one is set and
                                // the whole container is rebuilt; the choice takes effect only
                                // when the confirm button is pressed.
                                for (int i = 0; i <typelabelSelectList.size() ; i++) {
                                    typelabelSelectList.set(i, false);
                                }

                                typelabelSelectList.set(tag, true);
                                typeSelectLabelViewGroup.removeAllViews();
                                typeSelectLabelMyViewGroup();
                            }
                        });
                    }

                    TextPaint newPaint = new TextPaint();
                    newPaint.setTextSize(textSize);
                    float newPaintWidth = newPaint.measureText(typeBeanList.get(i).getCategoryName().toString());

                    // Category chips in the pop-up add 10 dp to the measured text.
                    int templewidth = DensityUtils.dip2px(context, 10);
                    newPaintWidth += templewidth;


                    if (content_width + newPaintWidth < width) {
                        Log.e("@@@", "一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);

                        ll.addView(itemView);
                    } else {
                        Log.e("@@@", "超过一行:" + content_width + newPaintWidth + "newPaintWidth:" + newPaintWidth);
                        content_width = 0;
                        typeSelectLabelViewGroup.addView(ll);

                        ll = new LinearLayout(context);
                        ll.setLayoutParams(ll_lp);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.addView(itemView);

                    }
                    content_width += newPaintWidth;
                }
                // Same last-row rule as the other chip layouts.
                if (content_width < width) {
                    typeSelectLabelViewGroup.addView(ll);
                }
            }
        } catch (Exception e) {
        }
    }

}
