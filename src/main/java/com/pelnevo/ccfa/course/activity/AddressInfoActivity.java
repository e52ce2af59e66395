/*
 * Collects a recipient name, an 11-character phone number and a two-part address, and returns them
 * to the calling activity as a result. Name and phone are prefilled from saved preferences in
 * initData. The toolbar's right button runs back(), which checks every field and finishes only
 * when all of them pass.
 */
package com.pelnevo.ccfa.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

public class AddressInfoActivity extends TemplateActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.address_detail)
    EditText address_detail;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_address_info;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("设置地址");
        // The right toolbar button is the only submit path, and pressing it runs the checks in
        // back() rather than closing the screen at once.
        initToolBarRight(R.string.complete, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initData() {
        // Prefills from the preference keys "realname" and "phone", with empty defaults so a
        // first-time user sees blank fields. The two address fields are never prefilled.
        name.setText(PreferenceUtils.getPrefString(activity, "realname", ""));
        number.setText(PreferenceUtils.getPrefString(activity, "phone", ""));

    }

    @Override
    protected void initAction() {

    }

    /**
     * Checks the fields in the order name, phone, region, detail and shows only the first failing
     * message, so the screen stays open until all four pass.
     */
    private void back(){
       String strName = name.getText().toString().trim();
       String strNumber = number.getText().toString().trim();
       String strAddress= address.getText().toString().trim();
       String strAddressDetail = address_detail.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            Toast.makeText(activity, "姓名不能为空！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strNumber)||strNumber.length()!=11) {
            Toast.makeText(activity, "手机号码不能为空（格式不对）", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strAddress)) {
            Toast.makeText(activity, "所在地区不能为空！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strAddressDetail)) {
            Toast.makeText(activity, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent=new Intent();
            intent.putExtra("name",strName);
            intent.putExtra("number",strNumber);
            // Region and detail are joined with no separator, so "AreaX" and "Road 5" become
            // "AreaXRoad 5" in the single "address" extra.
            intent.putExtra("address",strAddress+strAddressDetail);
            activity.setResult(RESULT_OK,intent);
            finish();
        }

    }
}
