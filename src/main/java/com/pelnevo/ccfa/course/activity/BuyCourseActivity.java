/*
 * Lets the user pay for one of four kinds of item, picked by the "buyType" extra: a course, a
 * theme, a paper certificate application or a time-limited card. initCenter registers a receiver
 * that closes the screen when a payment succeeds. It then loads the point rules, and after them
 * the user's point balance; together these set the deduction text, the reward text and the shown
 * payable amount. The pay button checks the identity or delivery data the kind needs, reads the
 * payable amount back out of the pay_price text, and sends one of four order requests whose reply
 * starts payment through goAlipay or goWXpay. For the certificate kind, a cropped photo must first
 * be uploaded so that its server path can be sent with the order.
 */
package com.pelnevo.ccfa.course.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.alipay.AliPayUtils;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.EditUserInfoDialog;
import com.pelnevo.ccfa.course.bean.WXPayResult;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.AESUtils;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.FileUtils;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.WXPayUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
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

public class BuyCourseActivity extends TemplateActivity {
    /**
     * Action the PayBrodcast receiver listens for. A broadcast with this action whose "pay_state"
     * extra equals "success" finishes this screen.
     */
    public static final String PAY_ACTION = "ccfaPay";
    /**
     * Only the id that matches buyType is read from the intent. The others keep their defaults (0,
     * or -1 for certificateId after initData) and are never sent.
     */
    private int courseId;
    private int themeId;
    private int certificateId;
    private String certificateName;
    private String courseName;
    private String themeName;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_identity_num)
    EditText et_identity_num;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.linearlayout_apply)
    LinearLayout linearlayout_apply;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.apply_name)
    TextView apply_name;
    @BindView(R.id.apply_phone)
    TextView apply_phone;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.course_content)
    TextView course_content;
    @BindView(R.id.rl_coure_content)
    RelativeLayout rl_coure_content;
    @BindView(R.id.rl_apply_info)
    RelativeLayout rl_apply_info;
    @BindView(R.id.cb_wechat)
    CheckBox cb_wechat;
    @BindView(R.id.cb_ali)
    CheckBox cb_ali;
    @BindView(R.id.cb_integral)
    CheckBox cb_integral;
    @BindView(R.id.the_rules)
    TextView the_rules;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_get_integral)
    TextView tv_get_integral;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.ll_integral)
    LinearLayout ll_integral;
    @BindView(R.id.pay)
    TextView pay;
    /**
     * Created on the first pay tap that finds identity data missing, then reused, so its confirm
     * listener is attached only once.
     */
    private EditUserInfoDialog editUserInfoDialog;
    /**
     * Relative path that is appended to MyConfig.photoUrl to load the cover image. It is not used
     * when buyType is 3.
     */
    private String frontImg;
    /**
     * Full price from the intent, never changed afterwards. Every deduction is recomputed from it
     * into the pay_price text, and that text is what the pay logic reads back.
     */
    private double price;
    private Context context = this;

    /**
     * These three values are filled by selectUserInfo or by the edit dialog. While any of them is
     * empty, the pay button for buyType 1 and 2 opens the dialog instead of ordering.
     */
    private String phone = "";
    private String ID_card = "";//身份证
    private String realname = "";

    /**
     * Divisor that turns points into yuan. selectScoreConfigure sets it from the response's
     * "deductible" field; it stays 0 until that reply arrives.
     */
    int reward = 0;//多少积分抵扣1元
    /**
     * Set from the response's "reward" field. The payable amount divided by it and floored gives
     * the points promised as reward; for example 7.9 / 5 gives 1 point.
     */
    int deductible = 0;//每多少元奖励1积分

    /**
     * Point balance from getUserScore. It stays 0 until that reply arrives, so deductions computed
     * earlier come out as 0.
     */
    float useIntegral = 0f;//用户积分
    private boolean vip = false;
    /**
     * Sent as "true" or "false" with course, theme and card orders. It follows cb_integral and is
     * also forced to true in getUserScore.
     */
    private boolean integralDeductible = false;//是否使用积分
    /**
     * 1 while cb_wechat is checked, 0 while cb_ali is checked, -1 when neither is. The two
     * checkbox listeners keep at most one of the boxes checked.
     */
    int payType = -1;
    private int buyType = 0;//0 课程    1专题     2纸质证书    3职业年卡
    /**
     * Camera output file. It is deleted once a cropped image is uploaded, or when a capture, pick
     * or crop fails.
     */
    private File tempFile;
    /**
     * Crop output target set by crop() just before the crop activity starts, and read back in the
     * CROP_CODE branch of onActivityResult.
     */
    private Uri uritempFile;
    private static final int CAMERA_CODE = 1;//相机
    private static final int ALBUM_CODE = 2;//相册
    private static final int CROP_CODE = 3;//裁剪
    /**
     * Request codes passed with the camera and storage permission prompts in selectPhotoDialog.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS = 0x0A;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0x0B;
    /**
     * Server path of the uploaded photo, set by photoUpload's response callback.
     * updateTemplateApply refuses to order while it is empty.
     */
    private String uploadImage = "";
    /**
     * Delivery name, phone and address returned by AddressInfoActivity. updateTemplateApply
     * requires all three.
     */
    private String applyName = "";
    private String applyPhone = "";
    private String applyAddress = "";


    /**
     * Always two decimals, so 9.9 becomes "9.90". The pay button and the order callbacks parse
     * this text back, so the amount must stay a plain number between "：" and "元".
     */
    private DecimalFormat decimalFormatPrice = new DecimalFormat("0.00");
    /**
     * No decimals; used for reward points after they have already been floored.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###");
    private DecimalFormat deductionDecimalFormat = new DecimalFormat("###");
    /**
     * Rebuilt on every uploadPhoto call as a one-element JSON array string holding the bitmap's
     * base64 text.
     */
    StringBuffer picturesBase64SizeBuffer = null;
    /**
     * Request code for AddressInfoActivity; its result fills the apply* fields.
     */
    public static final int ADDRESS_INFO_CODE = 10001;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_buy_course;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Kept in a field so that onDestroy unregisters the same instance that was registered
        // here.
        payReceiver = new PayBrodcast();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_ACTION);
        registerReceiver(payReceiver, intentFilter);

        // Starts the score chain. Its reply calls getUserScore, so reward and deductible are set
        // before a nonzero balance is ever divided.
        selectScoreConfigure();

    }

    private PayBrodcast payReceiver;

    /**
     * Non-static inner receiver, so it can reach the enclosing activity and finish it.
     */
    public class PayBrodcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(BuyCourseActivity.PAY_ACTION)) {
                    String pay_state = intent.getStringExtra("pay_state");

                    // Any other pay_state value leaves the screen open.
                    if (pay_state.equals("success")) {
                        activity.finish();
                    }
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only once initCenter has run, hence the null guard.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    protected void initData() {
        // The back-button handler is attached here once. Each buyType branch below calls
        // initToolBar again with only its own title.
        initToolBar("购买微课", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frontImg = getIntent().getStringExtra("frontImg");//课程封皮
        price = getIntent().getDoubleExtra("price", 0);

        // Picks which sections are shown and which order request the pay button sends. A value
        // outside 0 to 3 leaves the layout's defaults and matches no order case.
        buyType = getIntent().getIntExtra("buyType", 0);//购买类型

        // Course: point deduction and reward text are shown; identity, delivery and tips are
        // hidden.
        if (buyType == 0) {
            courseId = getIntent().getIntExtra("courseId", 0);
            courseName = getIntent().getStringExtra("courseName");
            vip = getIntent().getBooleanExtra("vip", false);
            course_content.setText(courseName);
            initToolBar("购买微课");
            ll_integral.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.GONE);
            linearlayout_apply.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            tv_get_integral.setVisibility(View.VISIBLE);
        } else if (buyType == 1) {
            initToolBar("购买证书课程");
            themeId = getIntent().getIntExtra("themeId", 0);
            themeName = getIntent().getStringExtra("themeName");
            course_content.setText(themeName);
            ll_user_info.setVisibility(View.VISIBLE);
            ll_integral.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            linearlayout_apply.setVisibility(View.GONE);
            tv_get_integral.setVisibility(View.VISIBLE);
            selectUserInfo();
        } else if (buyType == 2) {
            certificateId = getIntent().getIntExtra("certificateId", -1);
            certificateName = getIntent().getStringExtra("certificateName");
            course_content.setText(certificateName);
            initToolBar("纸质证书申请");
            ll_user_info.setVisibility(View.VISIBLE);
            ll_integral.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);

            linearlayout_apply.setVisibility(View.VISIBLE);
            tv_get_integral.setVisibility(View.GONE);
            selectUserInfo();
        } else if (buyType == 3) {
            initToolBar("年卡购买");
            int timeId = getIntent().getIntExtra("timeId", -1);

            String vipTime = "一年";
            course_content.setText("面值：" + getIntent().getIntExtra("vipVal", -1));
            tv_date.setVisibility(View.VISIBLE);
            // timeId 1, 2 and 3 give one month, three months and half a year. Any other value,
            // including the -1 default, shows one year.
            switch (timeId) {
                case 1:
                    vipTime = "一个月";
                    break;
                case 2:
                    vipTime = "三个月";
                    break;
                case 3:
                    vipTime = "半年";
                    break;
                default:
                    vipTime = "一年";
                    break;
            }
            tv_date.setText("有效期：" + vipTime + "（从购买之日起计时）");
            tips.setVisibility(View.VISIBLE);
            tips.setText("购买年卡后，可以在有效时间内免费购买年卡微课哦");
            ll_integral.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.GONE);
            linearlayout_apply.setVisibility(View.GONE);
            tv_get_integral.setVisibility(View.VISIBLE);
        }

        if (buyType != 3) {
            Glide.with(context).load(MyConfig.photoUrl + frontImg)
                    .placeholder(R.mipmap.course_default).crossFade()
                    .into(iv_img);
        } else {
            Glide.with(context).load(R.mipmap.vip)
                    .placeholder(R.mipmap.vip).crossFade()
                    .into(iv_img);
        }

        // Starts with the full price. getUserScore later rewrites pay_price with the deduction
        // applied.
        tv_price.setText("" + decimalFormatPrice.format(price));
        // Html.fromHtml drops the font tag, so the visible text is "实际支付：  9.90元". The leading
        // spaces do not break the later parse, because Double.parseDouble trims whitespace.
        String priceStr = "实际支付：<font color=\"#FF0200\">  " + decimalFormatPrice.format(price) + "</font>元";
        pay_price.setText(Html.fromHtml(priceStr));
    }

    @Override
    protected void initAction() {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoDialog();
            }
        });

        // The chosen delivery data comes back through onActivityResult under ADDRESS_INFO_CODE.
        rl_apply_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddressInfoActivity.class);
                startActivityForResult(intent, ADDRESS_INFO_CODE);
            }
        });

        // Unchecking cb_ali fires its listener, which sets payType to -1. payType is assigned only
        // after that call, so the final value is 1.
        cb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_ali.setChecked(false);
                    payType = 1;
                } else {
                    payType = -1;
                }
            }
        });
        // Mirror of the cb_wechat listener. Here too payType is set after the other box is
        // unchecked, so the other listener cannot reset it.
        cb_ali.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_wechat.setChecked(false);
                    payType = 0;
                } else {
                    payType = -1;
                }
            }
        });
        // Recomputes both texts from the full price on every toggle, so toggling repeatedly never
        // stacks deductions.
        cb_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                integralDeductible = b;
                if (b) {
                    //去扣
                    Float deductionPrice = useIntegral / (float) reward;
                    // The deduction is floored to whole yuan, formatted with "###" and parsed back
                    // to an int. Example: 250 points with reward 100 gives 2.5, floored to 2, so
                    // 9.9 becomes 7.9.
                    Double actualPrice = price - Integer.parseInt(deductionDecimalFormat.format(Math.floor(deductionPrice > 0 ? deductionPrice : 0)));

                    // A deduction larger than the price shows 0.00; for example price 1 with a
                    // deduction of 2. A payable amount of 0 lets the pay button order without a
                    // payment method.
                    String priceStr = "实际支付：<font color=\"#FF0200\">" + decimalFormatPrice.format(actualPrice > 0 ? actualPrice : 0) + "</font>元";

                    pay_price.setText(Html.fromHtml(priceStr));
                    // Reward points come from the reduced amount: floor(7.9 / 5) = 1. A negative
                    // amount is clamped to 0 points.
                    tv_get_integral.setText("积分奖励：支付成功后，可以获得" + decimalFormat.format(Math.floor(actualPrice / (double) deductible) > 0 ? Math.floor(actualPrice / (double) deductible) : 0) + "积分。");

                } else {
                    // Without deduction the full price is shown again, and the reward is based on
                    // it.
                    String priceStr = "实际支付：<font color=\"#FF0200\">" + decimalFormatPrice.format(price) + "</font>元";
                    pay_price.setText(Html.fromHtml(priceStr));
                    tv_get_integral.setText("积分奖励：支付成功后，可以获得" + decimalFormat.format(Math.floor(price / (double) deductible)) + "积分。");

                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the theme and certificate kinds need real name, phone and ID number.
                if (buyType != 0 && buyType != 3) {
                    if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(ID_card)) {
                        // Prefilled with whatever selectUserInfo already loaded, so the user only
                        // completes the missing parts.
                        if (editUserInfoDialog == null) {
                            editUserInfoDialog = new EditUserInfoDialog(activity, R.style.Dialog);
                            editUserInfoDialog.setMyName(realname);
                            editUserInfoDialog.setMyIdNum(ID_card);
                            editUserInfoDialog.setMyPhone(phone);
                            editUserInfoDialog.setOnConfirmListener(new EditUserInfoDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(String name, String idNum, String phones) {
                                    //保存提交
                                    et_name.setText(name);
                                    et_identity_num.setText(idNum);
                                    et_phone.setText(phones);

                                    realname = name;//真实姓名
                                    ID_card = idNum;//身份证
                                    phone = phones;

                                    // An empty headPath is left out of the request by
                                    // saveUserInfo. Confirming only stores the data; the user must
                                    // tap pay again to order.
                                    saveUserInfo(name, idNum, "");
                                    editUserInfoDialog.dismiss();
                                }
                            });
                        }
                        if (!editUserInfoDialog.isShowing()) {
                            editUserInfoDialog.show();

                        }
                        // Stops this tap before any price parsing or order request.
                        return;
                    }
                }

                String priceStr = pay_price.getText().toString().trim();

                // Takes the text between the first "：" and the last "元", so "实际支付：7.90元" parses to
                // 7.9. Any other text format makes this throw.
                double realPrice = Double.parseDouble(priceStr.substring(priceStr.indexOf("：") + 1, priceStr.lastIndexOf("元")));

                // A payment method is needed only when something is left to pay, so fully deducted
                // orders can proceed without one.
                if (payType == -1 && realPrice > 0) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();

                } else {
                    switch (buyType) {
                        case 0:
                            coursePay();
                            break;
                        case 1:
                            themePay();
                            break;
                        case 2:
                            updateTemplateApply();
                            break;
                        case 3:
                            getVip();
                            break;
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //动态设置图片的大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(iv_img.getLayoutParams());
        lp_img.width = (dm.widthPixels - DensityUtil.dp2px(activity, 30)) / 3;
        lp_img.height = (lp_img.width * 9) / 16;
        iv_img.setLayoutParams(lp_img);

        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(rl_coure_content.getLayoutParams());
        lp_rl.height = lp_img.height;
        lp_rl.leftMargin = DensityUtil.dp2px(activity, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is checked only for the address result. The photo branches below rely on file
        // and data checks instead.
        if (requestCode == ADDRESS_INFO_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                applyName = data.getStringExtra("name");
                applyPhone = data.getStringExtra("number");
                applyAddress = data.getStringExtra("address");

                apply_name.setText(applyName);
                apply_phone.setText(applyPhone);
                address_info.setText(applyAddress);
            }
        }

        // Any exception in the photo steps, such as a failed decode or stream open, only deletes
        // the camera file.
        try {
            // A zero-length capture file is deleted instead of cropped; an existing capture goes
            // to crop.
            if (requestCode == CAMERA_CODE) {//拍照操作
                if (tempFile != null) {
                    if (tempFile.length() > 0) {
                        crop(Uri.fromFile(tempFile));//裁剪图片
                    } else {
                        tempFile.delete();
                    }
                }
            } else if (requestCode == ALBUM_CODE) {//相册操作
                // A picker reply without data removes any leftover camera file instead of
                // cropping.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    crop(selectedImage);//裁剪图片
                } else {
                    if (tempFile != null && tempFile.length() > 0) {
                        tempFile.delete();
                        tempFile = null;
                    }
                }
            } else if (requestCode == CROP_CODE) {//裁剪操作

                // crop() always sets uritempFile before starting, so after a crop this usually
                // decodes the fixed small.jpg output rather than the returned data.
                if (data == null && uritempFile == null) {//没有已裁剪拍照的图片
                    if (tempFile != null && tempFile.length() > 0) {
                        tempFile.delete();
                        tempFile = null;
                    }
                } else {//获取已裁剪拍照的图片
                    // If decoding yields null, the compress call throws and the outer catch cleans
                    // up tempFile.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG bytes are used only for the local Glide preview; uploadPhoto receives
                    // the bitmap itself.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    byte[] bytes = baos.toByteArray();
                    uploadPhoto(bitmap);
                    Glide.with(context).load(bytes)
                            .into(photo);
                }
            }
        } catch (Exception e) {
            if (tempFile != null && tempFile.length() > 0) {
                tempFile.delete();
                tempFile = null;
            }
        }
    }

    /**
     * Sends integralDeductible, courseId and vip. When no method is chosen, paymentType goes as
     * "0"; the pay button allows that only when the payable amount is 0.
     */
    private void coursePay() {
        //进行支付
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("integralDeductible", "" + integralDeductible);
        params.put("courseId", "" + courseId);
        params.put("vip", "" + vip);
        if (payType == -1) {
            params.put("paymentType", "0");
        } else {
            params.put("paymentType", "" + payType);
        }

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.courseOrder, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    if (jsonObject.getString("flag").equals("1")) {

                        String priceStr = pay_price.getText().toString().trim();

                        // Reads the payable amount from the on-screen text again. A value of 0
                        // means the order is complete without a payment step, and the screen
                        // closes.
                        double realPrice = Double.parseDouble(priceStr.substring(priceStr.indexOf("：") + 1, priceStr.lastIndexOf("元")));

                        if (realPrice == 0) {
                            Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // payType 0 passes the "aliPayResult" string to goAlipay. payType 1
                            // maps "wxPayResult" into a WXPayResult for goWXpay. Any other value
                            // starts nothing.
                            switch (payType) {
                                case 0:
                                    String aliPayResult = jsonObject.getString("aliPayResult");
                                    aliPayResult.replace("+", "%20");
                                    goAlipay(aliPayResult);
                                    break;
                                case 1:
                                    WXPayResult wxPayResult = new Gson().fromJson(jsonObject.getString("wxPayResult"), new TypeToken<WXPayResult>() {
                                    }.getType());
                                    goWXpay(wxPayResult);
                                    break;
                            }
                        }

                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success, server error and caught exceptions alike, because the
                // catch block does not return.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();

    }

    /**
     * Set from "serialNum" in the certificate order reply.
     */
    private String num;


    /**
     * Same flow as coursePay, but the order carries themeId and success is judged by "result" == 1
     * instead of "flag".
     */
    private void themePay() {
        //进行支付
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("integralDeductible", "" + integralDeductible);
        params.put("themeId", "" + themeId);

        if (payType == -1) {
            params.put("paymentType", "0");
        } else {
            params.put("paymentType", "" + payType);
        }


        // The pay_price text is read again here, so a payable amount of 0 finishes the screen
        // without a payment step.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themeOrder, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String flag = jsonObject.getString("flag");

                    if (jsonObject.getInt("result") == 1) {

                        String priceStr = pay_price.getText().toString().trim();

                        double realPrice = Double.parseDouble(priceStr.substring(priceStr.indexOf("：") + 1, priceStr.lastIndexOf("元")));

                        String aliPayResult = "";
                        if (realPrice == 0) {
                            Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            switch (payType) {
                                case 0:
                                    aliPayResult = jsonObject.getString("aliPayResult");
                                    aliPayResult.replace("+", "%20");
                                    goAlipay(aliPayResult);

                                    break;

                                case 1:
                                    WXPayResult wxPayResult = new Gson().fromJson(jsonObject.getString("wxPayResult"), new TypeToken<WXPayResult>() {
                                    }.getType());
                                    goWXpay(wxPayResult);

                                    break;
                            }
                        }

                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();

    }

    /**
     * Needs all three delivery values and an uploaded photo path first. Each missing item shows a
     * toast and sends nothing.
     */
    private void updateTemplateApply() {

        if (TextUtils.isEmpty(applyName) || TextUtils.isEmpty(applyPhone) || TextUtils.isEmpty(applyAddress)) {
            Toast.makeText(activity, "姓名、电话、详细地址不能未空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(uploadImage)) {
            Toast.makeText(activity, "头像不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("address", "" + et_name.getText());
        params.put("expressName", "" + applyName);
        params.put("headPath", "" + uploadImage);
        params.put("id", "" + certificateId);
        params.put("location", "" + applyAddress);
        // payType is sent unchanged, so -1 reaches the server when no method is chosen.
        params.put("payType", "" + payType);
        params.put("phone", "" + applyPhone);

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.updateTemplateApply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String flag = jsonObject.getString("flag");

                    if (jsonObject.getInt("result") == 1) {
                        num = jsonObject.getString("serialNum");

                        String aliPayResult = "";
                        // This path has no payable-zero shortcut. Payment starts only for payType
                        // 0 or 1, and the WXPayResult is read from "payResult" rather than
                        // "wxPayResult".
                        switch (payType) {
                            case 0:
                                aliPayResult = jsonObject.getString("aliPayResult");
                                aliPayResult.replace("+", "%20");
                                goAlipay(aliPayResult);

                                break;

                            case 1:
                                WXPayResult wxPayResult = new Gson().fromJson(jsonObject.getString("payResult"), new TypeToken<WXPayResult>() {
                                }.getType());
                                goWXpay(wxPayResult);
                                break;
                        }

                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    /**
     * Sends only the deduction flag and paymentType unchanged; -1 is possible when the payable
     * amount is 0. The reply is handled like coursePay's.
     */
    private void getVip() {
        //进行支付
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("integralDeductible", "" + integralDeductible);
        params.put("paymentType", "" + payType);

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.orderVip, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    if (jsonObject.getString("flag").equals("1")) {

                        String priceStr = pay_price.getText().toString().trim();

                        // As in coursePay, a payable amount of 0 means the purchase is finished
                        // and the screen closes.
                        double realPrice = Double.parseDouble(priceStr.substring(priceStr.indexOf("：") + 1, priceStr.lastIndexOf("元")));

                        if (realPrice == 0) {
                            Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            switch (payType) {
                                case 0:
                                    String aliPayResult = jsonObject.getString("aliPayResult");
                                    aliPayResult.replace("+", "%20");
                                    goAlipay(aliPayResult);
                                    break;
                                case 1:
                                    WXPayResult wxPayResult = new Gson().fromJson(jsonObject.getString("wxPayResult"), new TypeToken<WXPayResult>() {
                                    }.getType());
                                    goWXpay(wxPayResult);
                                    break;
                            }
                        }

                    } else {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    /**
     * Called only from selectScoreConfigure's reply, so reward is already set when the balance is
     * divided.
     */
    private void getUserScore() {
        showLoadingDialog();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.selectUserScore, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    if (jsonObject.getString("flag").equals("1")) {
                        int userScore = jsonObject.getInt("userScore");
                        // The int balance is converted to float through its decimal string.
                        useIntegral = Float.parseFloat(userScore + "");

                        //用户积分可以抵扣多少元
                        Float deductionPrice = useIntegral / (float) reward;
                        // Example: 250 points with reward 100 reads as 250 points, at most 2 yuan
                        // off.
                        String integralStr = "您的积分<font color=\"#FF7800\">" + deductionDecimalFormat.format(useIntegral) + "</font>分，最多抵扣<font color=\"#FF7800\">" + deductionDecimalFormat.format(Math.floor(deductionPrice > 0 ? deductionPrice : 0)) + "</font>元。";
                        tv_integral.setText(Html.fromHtml(integralStr));
                        integralDeductible = true;//默认积分抵扣
                        // setChecked fires the cb_integral listener only if the box was unchecked.
                        // That listener writes the same texts, which the lines below then
                        // overwrite.
                        cb_integral.setChecked(true);

                        //用户积分可以抵扣多少元
                        Float deductionPrice2 = useIntegral / (float) reward;
                        // Same floor-and-parse deduction as the cb_integral listener, recomputed
                        // from the full price.
                        Double actualPrice = price - Integer.parseInt(deductionDecimalFormat.format(Math.floor(deductionPrice2 > 0 ? deductionPrice2 : 0)));

                        String priceStr = "实际支付：<font color=\"#FF0200\">" + decimalFormatPrice.format(actualPrice > 0 ? actualPrice : 0) + "</font>元";

                        // The certificate kind has no point deduction, so its payable amount stays
                        // the full price.
                        if (buyType == 2) {
                            priceStr = "实际支付：<font color=\"#FF0200\">" + (decimalFormatPrice.format(price)) + "</font>元";

                        }
                        // Written after setChecked, so this text is the one the pay button later
                        // parses.
                        pay_price.setText(Html.fromHtml(priceStr));

                        tv_get_integral.setText("积分奖励：支付成功后，可以获得" + decimalFormat.format(Math.floor(actualPrice / (double) deductible) > 0 ? Math.floor(actualPrice / (double) deductible) : 0) + "积分。");
                        payType = 1;
                        // Pre-selects cb_wechat. Its listener unchecks cb_ali and sets payType to
                        // 1 again.
                        cb_wechat.setChecked(true);

                    } else {

                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    //选择头像或照片
    private void selectPhotoDialog() {
        // Each sheet item checks its permission first. If the permission is missing, that tap only
        // shows the system prompt and does not open the camera or picker.
        new ActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(getResources().getString(R.string.photoUpload),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS);
                        } else {
                            changePhoto();
                        }
                    }
                }).addSheetItem(getResources().getString(R.string.selectLocalImg),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        } else {
                            openAlbum();
                        }
                    }
                }).show();
    }

    private void changePhoto() {
        // The capture file lives in external storage, so a missing card shows a toast instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Fixed file name, so each capture overwrites the previous temp.jpg.
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, CAMERA_CODE);
        } else {
            Utils.MyToast(getResources().getString(R.string.notFoundSDCard));
        }
    }

    private void openAlbum() {
        // Picks one image from external media. The result arrives under ALBUM_CODE and is cropped
        // from there.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_CODE);
    }

    //创建裁剪机构图片
    private void crop(Uri uri) {
        // Crop requested at a 10:16 ratio and an output of 110×150 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 16);
        intent.putExtra("outputX", 110);
        intent.putExtra("outputY", 150);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // Fixed output file in external storage, read back in the CROP_CODE branch of
        // onActivityResult.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CODE);
    }

    /**
     * 上传图片
     *
     * @param path 图片
     */
    private void uploadPhoto(Bitmap path) {
        // The camera file is no longer needed once the cropped bitmap is in memory.
        if (tempFile != null && tempFile.length() > 0) {
            tempFile.delete();
            tempFile = null;
        }
        // The loading dialog is dismissed in photoUpload's response callbacks.
        showLoadingDialog();
        picturesBase64SizeBuffer = new StringBuffer("[\"");

        //图片转成base64
        String bitToStr = StringUtil.bitmaptoString(path);
        picturesBase64SizeBuffer.append(bitToStr);
        picturesBase64SizeBuffer.append("\"");
        picturesBase64SizeBuffer.append("]");

        String picturesBase64Size = picturesBase64SizeBuffer.toString();
        try {
            // Writes the bitmap to a file and uploads by path. A save failure is only printed, and
            // no upload starts.
            String fileurl = FileUtils.saveBitmap(activity, path);
            photoUpload(fileurl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void photoUpload(String imgContent) {
        // Runs refreshTime milliseconds later on a Handler created on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                Map<String, String> params = new HashMap<>();
                params.put("imgContent", imgContent);
                String url = MyConfig.host("http://portal.example") + "/" + RequestUrl.uploadPhoto;
                if (params != null && params.size() > 0) {
                    Gson gson = new Gson();
                    String jsonParams = gson.toJson(params);

                }
                // Re-opens the file that uploadPhoto saved. The part is sent as a form file named
                // head_image.jpg.
                File file = new File(imgContent);

                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", "head_image.jpg", fileBody)
                        .addFormDataPart("name", "head_image.jpg")
                        .addFormDataPart("imagetype", "multipart/form-data")

                        .build();


                // A new client with 20-second connect, write and read timeouts is built for every
                // upload.
                OkHttpClient mOkHttpClient = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                        .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                        .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                        .build();

                MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
                // Adds the stored "token" preference (empty if none) and AESUtils.encrypt() as
                // headers.
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .addHeader("token", PreferenceUtils.getPrefString(activity, "token", ""))
                        .addHeader("key", AESUtils.encrypt())
                        .build();

                // enqueue returns at once; OkHttp runs these callbacks on a worker thread, which
                // is why the failure toast is posted through runOnUiThread.
                mOkHttpClient.newCall(request).enqueue(new Callback() {

                                                           @Override
                                                           public void onFailure(Call call, final IOException e) {
                                                               dismissLoadingDialog();
                                                           }


                                                           @Override
                                                           public void onResponse(Call call, Response response) throws IOException {

                                                               boolean bool = response.isSuccessful();

                                                               if (bool) {

                                                                   String strResponse = response.body().string();
                                                                   Log.e("photoPic", strResponse);
                                                                   String filePath = "";
                                                                   try {
                                                                       JSONObject obj = new JSONObject(strResponse);
                                                                       int result = obj.getInt("result");
                                                                       String msg = obj.getString("msg");
                                                                       // Only result == 1 yields a path: the first element
                                                                       // of "fileUrl". Any parse failure leaves filePath
                                                                       // empty.
                                                                       if (result == 1) {
                                                                           //获取上传后的图片地址
                                                                           filePath = obj.getJSONArray("fileUrl").get(0).toString();
                                                                       }
                                                                   } catch (Exception e) {
                                                                       e.printStackTrace();
                                                                   }

                                                                   // A reply without a path keeps any earlier
                                                                   // uploadImage, so a failed re-upload does not clear
                                                                   // a previous photo.
                                                                   if (!TextUtils.isEmpty(filePath)) {
                                                                       uploadImage = filePath;

                                                                   }

                                                               } else {
                                                                   dismissLoadingDialog();
                                                                   //回调不在主线程，提示需切回主线程
                                                                   runOnUiThread(new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           Toast.makeText(activity, "证件照上传失败", Toast.LENGTH_SHORT).show();
                                                                       }
                                                                   });
                                                               }

                                                               dismissLoadingDialog();
                                                           }

                                                       }

                );

            }
        }, refreshTime);

    }

    /**
     * Loads the saved real name, phone and ID number into fields and inputs. If result is not 1,
     * the fields stay empty and the pay button will open the edit dialog.
     */
    private void selectUserInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.selectUserInfo, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        String resultData = jsonObject.getString("resultData");

                        JSONObject resultObject = new JSONObject(resultData);

                        phone = resultObject.getString("phone");
                        et_phone.setText(phone);
                        realname = resultObject.getString("realname");
                        et_name.setText(realname);
                        ID_card = resultObject.getString("ID_card");
                        et_identity_num.setText(ID_card);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    /**
     * Adds only non-empty values. The reply is not inspected; it only closes the loading dialog.
     */
    private void saveUserInfo(String name, String idCard, String headPath) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("realname", name);
        }
        if (!TextUtils.isEmpty(idCard)) {
            params.put("IDCard", idCard);
        }
        if (!TextUtils.isEmpty(headPath)) {
            params.put("headPath", headPath);
        }

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.saveUserInfo, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    /**
     * Fetches the point rules. Note the crossing: the response's "reward" field fills deductible
     * and its "deductible" field fills reward.
     */
    private void selectScoreConfigure() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.selectScoreConfigure, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    deductible = Integer.parseInt(jsonObject.getString("reward"));
                    reward = Integer.parseInt(jsonObject.getString("deductible"));//多少积分抵扣1元
                    the_rules.setText("抵扣规则 ：" + reward + "分 抵扣1元。");
                    // Reward text is based on the full price, before any deduction is known.
                    tv_get_integral.setText("积分奖励：支付成功后，可以获得" + decimalFormat.format(Math.floor(price / (double) deductible)) + "积分。");

                    //用户积分可以抵扣多少元
                    Float deductionPrice = useIntegral / (float) reward;
                    // useIntegral is normally still 0 here, so this shows 0 yuan until
                    // getUserScore replies. The balance is printed unformatted, for example "0.0".
                    String integralStr = "您的积分<font color=\"#FF7800\">" + useIntegral + "</font>分，最多抵扣<font color=\"#FF7800\">" + deductionDecimalFormat.format(Math.floor(deductionPrice > 0 ? deductionPrice : 0)) + "</font>元。";
                    tv_integral.setText(Html.fromHtml(integralStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
                // Also runs when parsing above failed, because the catch does not return. It does
                // not run after postError.
                getUserScore();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    private void goAlipay(String aliPayResult) {
        // Hands the server-built order string to AliPayUtils.payV2.
        AliPayUtils aliPayUtils = new AliPayUtils(activity, aliPayResult);
        aliPayUtils.payV2();
    }

    private void goWXpay(WXPayResult wxPayResult) {

        // Copies each field of the server reply into the builder unchanged, including its sign,
        // then starts payment with the same app id.
        WXPayUtils.WXPayBuilder builderNo = new WXPayUtils.WXPayBuilder();
        builderNo.setAppId(wxPayResult.getAppId())
                .setPartnerId(wxPayResult.getPartnerId())
                .setPrepayId(wxPayResult.getPrepayId())
                .setPackageValue(wxPayResult.getPackageValue())
                .setNonceStr(wxPayResult.getNonceStr())
                .setTimeStamp(wxPayResult.getTimeStamp())
                .setSign(wxPayResult.getSign())
                .build().toWXPayNotSign(activity, wxPayResult.getAppId());


    }

    /**
     * 获取交易流水
     *
     * @param num
     */
    public void getTransactionFlowRecord(String num) {
        // Does nothing for an empty number. Otherwise it sends num, finishes the screen when
        // result is 1 and shows an error toast otherwise. The loading dialog is closed on every
        // path.
        if (!TextUtils.isEmpty(num)) {
            showLoadingDialog();
            Map<String, String> params = new HashMap<>();
            params.put("num", num);
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getTransactionFlowRecord, params, new FerrisTaskListener() {
                @Override
                public void updata(Object object) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int result = jsonObject.getInt("result");
                        if (result == 1) {
                            activity.finish();
                        } else {
                            Toast.makeText(activity, "完成订单时出错", Toast.LENGTH_SHORT).show();
                        }
                        dismissLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void postError() {
                    dismissLoadingDialog();
                }
            });
            FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
            ferrisAsyncTask.startTask();
        }

    }


}
