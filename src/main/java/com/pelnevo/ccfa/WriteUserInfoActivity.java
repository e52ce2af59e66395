/*
 * Collects and submits a user's profile: real name, nickname, sex, education, email, identity with
 * unit, and position. The "from" extra picks one of two flows. After registration, the tips row
 * shows and a skip action goes straight to the main screen. Otherwise, the saved profile is
 * fetched and filled in. Both flows fetch the position list, which enables the position picker.
 * Pickers, radio listeners and the unit-query screen write into fields such as sex, highestEdu,
 * userIdentity, depId and standardPosition, and updateInfo validates the inputs in order and posts
 * them.
 */
package com.pelnevo.ccfa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.center.bean.UserInfoBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.PickerViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WriteUserInfoActivity extends TemplateActivity {

    @BindView(R.id.register_tips)
    TextView register_tips;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    /**
     * Sex code sent to the server: 1 for the male button, 2 for the female button. The rg_gender
     * listener and getUserInfo keep it in step with the checked button.
     */
    private int sex = 1;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.form_school)
    EditText form_school;
    /**
     * Education code, where 0 means nothing picked and updateInfo then leaves the key out. Picking
     * the first option gives code 2, and picking the seventh gives code 8.
     */
    private int highestEdu = 0;
    /**
     * Education picker labels. Their order fixes the codes, so reordering or inserting items
     * changes what each saved code means, both when picking and when getUserInfo maps a code back
     * to a label.
     */
    private ArrayList<String> fromSchool = new ArrayList<>();
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.rg_job)
    RadioGroup rg_job;
    @BindView(R.id.rb_employees)
    RadioButton rb_employees;
    @BindView(R.id.rb_teachers)
    RadioButton rb_teachers;
    @BindView(R.id.rb_students)
    RadioButton rb_students;
    @BindView(R.id.rb_other)
    RadioButton rb_other;
    @BindView(R.id.rl_company)
    RelativeLayout rl_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.et_company)
    EditText et_company;
    private int userIdentity = 1;//1、企业员工；2、教师；3、学生；4、其他
    /**
     * Request code that ties the unit-query screen's result back to onActivityResult.
     */
    public static final int QUERY_CODE = 9898;
    /**
     * Unit id, chosen on the query screen or loaded from the profile. For identities 1–3 it must
     * be non-empty before updateInfo will submit.
     */
    private String depId;
    /**
     * Unit name returned by the query screen. It is only shown in tv_company; updateInfo does not
     * send it.
     */
    private String deptName;
    /**
     * Value of the "from" extra. "register" marks the flow that follows sign-up and sends the user
     * to the main screen after saving.
     */
    private String from;
    @BindView(R.id.rl_position)
    RelativeLayout rl_position;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.et_position)
    EditText et_position;
    @BindView(R.id.btn_upload)
    Button btn_upload;
    /**
     * Position code as a string: "-1" for the appended custom entry, another code for a listed
     * position, or null/empty when none is chosen.
     */
    private String standardPosition;
    private String standardPositionName;


    /**
     * listPosition and listPositionName are parallel lists, so picker index i names
     * listPosition.get(i).
     */
    private ArrayList<Data> listPosition = new ArrayList<>(); //职位列表
    private ArrayList<String> listPositionName = new ArrayList<>(); //职位名称列表


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_write_user_info;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Fills the education options before any picker or profile load reads them by index.
        fromSchool.add("本科");
        fromSchool.add("硕士");
        fromSchool.add("博士");
        fromSchool.add("初中");
        fromSchool.add("高中");
        fromSchool.add("中专");
        fromSchool.add("大专");
    }


    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");

        // The register flow shows the tips and a skip action and does not fetch a saved profile.
        // Any other value closes on back and fills the form from the server.
        if (from.equals("register")) {
            initToolBar("个人信息");
            initToolBarRight(R.string.skip, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            });
            register_tips.setVisibility(View.VISIBLE);
        } else {
            initToolBar("个人信息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            register_tips.setVisibility(View.GONE);
            getUserInfo();
        }

        // Runs in both flows. The position row has no click listener until this list arrives.
        getListPosition();
    }

    @Override
    protected void initAction() {
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });

        // Keeps sex in step with the checked button. It also fires when getUserInfo checks a
        // button.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.male:
                        sex = 1;
                        break;
                    case R.id.female:
                        sex = 2;
                        break;
                }
            }
        });
        // Any identity switch drops the chosen unit, so a unit picked for one identity is never
        // submitted under another. Only identity 4 shows the free-text unit field, empty with a
        // hint until the user types a unit.
        rg_job.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_employees:
                        userIdentity = 1;
                        et_company.setVisibility(View.GONE);
                        tv_company.setVisibility(View.VISIBLE);
                        depId = "";
                        deptName = "";
                        tv_company.setText("所属单位");
                        et_company.setHint("请输入所属单位");
                        break;
                    case R.id.rb_teachers:
                        userIdentity = 2;
                        et_company.setVisibility(View.GONE);
                        tv_company.setVisibility(View.VISIBLE);
                        depId = "";
                        deptName = "";
                        tv_company.setText("所属单位");
                        et_company.setHint("请输入所属单位");
                        break;
                    case R.id.rb_students:
                        userIdentity = 3;
                        et_company.setVisibility(View.GONE);
                        tv_company.setVisibility(View.VISIBLE);
                        depId = "";
                        deptName = "";
                        tv_company.setText("所属单位");
                        et_company.setHint("请输入所属单位");
                        break;
                    case R.id.rb_other:
                        userIdentity = 4;
                        et_company.setVisibility(View.VISIBLE);
                        tv_company.setVisibility(View.GONE);
                        depId = "";
                        deptName = "";
                        tv_company.setText("所属单位");
                        et_company.setHint("请输入所属单位");
                        break;
                }
            }
        });
        // Identities 1–3 pick their unit on the query screen, which learns the identity through
        // queryType. Identity 4 types its unit into et_company, so taps here do nothing for it.
        rl_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userIdentity != 4) {
                    Intent intent = new Intent(activity, QueryCompanyActivity.class);
                    intent.putExtra("queryType", userIdentity);
                    startActivityForResult(intent, QUERY_CODE);
                }

            }
        });

        form_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the bottom wheel picker.
                hideKeyboard();
                //进入弹窗
                PickerViewUtils.alertBottomWheelOption(activity, fromSchool, new PickerViewUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        //学历编码 = 选项下标 + 2
                        highestEdu = postion + 2;
                        form_school.setText(fromSchool.get(postion));
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled query, or any result other than RESULT_OK, keeps the previous unit. A
        // successful result carries the unit id as "number" and its name as "name".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QUERY_CODE:
                    depId = data.getStringExtra("number");
                    deptName = data.getStringExtra("name");
                    tv_company.setText(deptName);
                    break;
            }
        }
    }


    /**
     * 获取职位列表
     */
    private void getListPosition() {
        // The loading dialog is dismissed on success, on a parse exception (dismissLoadingDialog
        // sits after the catch) and on a request error.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        final RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getListPosition, params, new FerrisTaskListener() {
            @Override
            public void updata(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The positions sit as a JSON array under "data". Gson maps each element into
                    // a Data by field name.
                    String data = jsonObject.getString("data");
                    List<Data> listData = new Gson().fromJson(data, new TypeToken<List<Data>>() {
                    }.getType());

                    // An empty or missing list leaves the lists and the row without a click
                    // handler, so the picker is not opened with only the custom entry.
                    if (listData != null && listData.size() > 0) {
                        listPosition.clear();
                        listPosition.addAll(listData);
                        // Appends the custom entry last, with code -1. With 3 positions from the
                        // server the list holds 4, and index 3 is the custom entry.
                        listPosition.add(new Data("其他", -1));

                        listPositionName.clear();
                        for (int i = 0; i < listPosition.size(); i++) {
                            listPositionName.add(listPosition.get(i).getPositionName());
                        }

                        rl_position.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideKeyboard();
                                PickerViewUtils.alertBottomWheelOption(activity, listPositionName, new PickerViewUtils.OnWheelViewClick() {
                                    @Override
                                    public void onClick(View view, int postion) {
                                        // Only the last index, the custom entry, shows et_position
                                        // for a typed name. With 4 names, postion 3 gives 3 + 1 ==
                                        // 4.
                                        if (postion + 1 == listPositionName.size()) {
                                            et_position.setVisibility(View.VISIBLE);
                                        } else {
                                            et_position.setVisibility(View.GONE);
                                        }
                                        // Picking the custom entry sets standardPosition to "-1",
                                        // which makes updateInfo require the typed name.
                                        standardPosition = listPosition.get(postion).getStandardPosition() + "";
                                        tv_position.setText(listPosition.get(postion).getPositionName());
                                    }
                                });
                            }
                        });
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
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 更新信息
     */
    private void updateInfo() {
        // Checks run in field order. The first failure shows a toast and returns before any
        // request, so nothing is sent from a partly valid form.
        Map<String, String> params = new HashMap<>();

        String useName = name.getText().toString().trim();
        // The name must be 1–20 characters after trimming, so surrounding spaces do not count.
        if (TextUtils.isEmpty(useName) || useName.length() > 20) {
            Toast.makeText(activity, "姓名不能为空或者超过20个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("realname", useName);

        String useNickname = nickname.getText().toString().trim();
        // The nickname is optional. An empty one is still sent, as an empty string.
        if (TextUtils.isEmpty(useNickname)) {
            params.put("userName", "");
        } else {
            if (useNickname.length() > 20) {
                Toast.makeText(activity, "昵称不能超过20个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("userName", useNickname);
        }

        params.put("sex", sex + "");

        // With no education picked, the key is omitted rather than sent as 0.
        if (highestEdu != 0) {
            params.put("highestEdu", highestEdu + "");
        }

        String useEmail = email.getText().toString().trim();
        if (TextUtils.isEmpty(useEmail) || !useEmail.contains("@") || !useEmail.contains(".")) {
            Toast.makeText(activity, "邮箱不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("email", useEmail);

        params.put("userIdentity", userIdentity + "");
        // Identity 4 sends the typed unit name as deptName. Identities 1–3 send the chosen unit's
        // depId instead, so a request carries one key or the other.
        if (userIdentity == 4) {
            String company = et_company.getText().toString().trim();
            if (TextUtils.isEmpty(company)) {
                Toast.makeText(activity, "请填写所属单位", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("deptName", company);
        } else {
            if (TextUtils.isEmpty(depId)) {
                Toast.makeText(activity, "请选择所属单位", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("depId", depId);
        }

        // The position is optional. Code "-1" needs a typed name of 1–20 characters, a listed code
        // is sent as it is, and no choice sends neither key.
        if ("-1".equals(standardPosition)) {//其他
            String posName = et_position.getText().toString().trim();
            if (TextUtils.isEmpty(posName) || posName.length() > 20) {
                Toast.makeText(activity, "职位不能未空或者超过20个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("standardPositionName", posName);
        } else if (!TextUtils.isEmpty(standardPosition)) {
            params.put("standardPosition", standardPosition);
        }

        showLoadingDialog();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.updateInfo,
                params, new FerrisTaskListener() {

            @Override
            public void updata(Object obj) {
                dismissLoadingDialog();
                // After saving, the register flow goes on to the main screen, while the edit flow
                // only closes. On error the screen stays open with the form intact.
                if (from.equals("register")) {
                    startActivity(new Intent(WriteUserInfoActivity.this, MainActivity.class));
                }
                finish();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();

    }

    public void getUserInfo() {
        // Fetches the saved profile and copies it into the fields and widgets; initData calls it
        // in the non-register flow. A result other than 1 leaves the form unchanged.
        showLoadingDialog();
        Log.e("@@@", "getUserInfo");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.personalcenterUserInfo, new FerrisTaskListener() {
            @Override
            public void updata(Object result) {
                try {
                    UserInfoBean bean = new Gson().fromJson(result.toString(), new TypeToken<UserInfoBean>() {
                    }.getType());
                    if (bean.getResult() == 1) {
                        name.setText(bean.getResultData().getRealname());
                        nickname.setText(bean.getResultData().getUserName());
                        // Any sex value other than 1 checks the female button.
                        sex = bean.getResultData().getSex();
                        if (bean.getResultData().getSex() == 1) {
                            male.setChecked(true);
                            female.setChecked(false);
                        } else {
                            male.setChecked(false);
                            female.setChecked(true);
                        }
                        // highestEdu must parse as an integer; a code below 2 (none chosen) leaves
                        // the field empty. A non-numeric, null or too-large value throws here, and
                        // the catch then skips every field below.
                        highestEdu = Integer.parseInt(bean.getResultData().getHighestEdu());
                        if (highestEdu >= 2) {
                            form_school.setText(fromSchool.get(highestEdu - 2));
                        }
                        email.setText(bean.getResultData().getEmail());
                        userIdentity = bean.getResultData().getUserIdentity();
                        // Checking a radio button here can run the rg_job listener, which clears
                        // depId, so depId is assigned after each check. Identity 4 fills the
                        // free-text unit instead of depId. An identity outside 1–4 is shown as an
                        // employee.
                        switch (bean.getResultData().getUserIdentity()) {
                            case 1:
                                rb_employees.setChecked(true);
                                tv_company.setText(bean.getResultData().getEmploeeStrucName());
                                depId = bean.getResultData().getStrucId();
                                break;
                            case 2:
                                rb_teachers.setChecked(true);
                                tv_company.setText(bean.getResultData().getEmploeeStrucName());
                                depId = bean.getResultData().getStrucId();
                                break;
                            case 3:
                                rb_students.setChecked(true);
                                tv_company.setText(bean.getResultData().getEmploeeStrucName());
                                depId = bean.getResultData().getStrucId();
                                break;
                            case 4:
                                rb_other.setChecked(true);
                                et_company.setText(bean.getResultData().getEmploeeStrucName());
                                break;
                            default:
                                rb_employees.setChecked(true);
                                tv_company.setText(bean.getResultData().getEmploeeStrucName());
                                depId = bean.getResultData().getStrucId();
                                break;
                        }

                        // The saved position is restored as a code string, so submitting without
                        // touching the picker sends it back.
                        standardPosition = bean.getResultData().getStandardPosition() + "";
                        tv_position.setText(bean.getResultData().getPositionName());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }


    /**
     * 隐藏软件盘
     */
    private void hideKeyboard() {
        // Hides the soft keyboard from the focused view's window. With no focused view or no
        // window token there is nothing to hide it from, so the method simply returns.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }


    /**
     * One position: either an entry from the server's list or the custom entry built locally. Gson
     * fills positionName and standardPosition by field name.
     */
    public class Data {
        private String positionName;
        private int standardPosition;

        public Data(String positionName, int standardPosition) {
            this.positionName = positionName;
            this.standardPosition = standardPosition;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getStandardPosition() {
            return standardPosition;
        }

        public void setStandardPosition(int standardPosition) {
            this.standardPosition = standardPosition;
        }
    }


}
