/*
 * A dialog that shows name, identity number and phone prefilled from setters, checks them on OK,
 * and passes the trimmed values to OnConfirmListener. The setters must be called before the first
 * show, because onCreate copies the values into the fields. The phone field is disabled, so the
 * phone always comes from setMyPhone. Confirming does not dismiss the dialog; the listener must do
 * that.
 */
package com.pelnevo.ccfa.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.ExcelCreateUserAction;

public class EditUserInfoDialog extends Dialog {

    private OnConfirmListener onConfirmListener;
    Button btn_ok;
    EditText et_identity_num, et_name, et_phone;
    /**
     * Empty defaults let onCreate call setText even when a setter was never called.
     */
    private String myName = "";
    private String myIdNum = "";
    private String myPhone = "";
    private Context context;
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * @param context    上下文
     * @param themeResId 主题
     */
    public EditUserInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setMyIdNum(String myIdNum) {
        this.myIdNum = myIdNum;
    }

    public void setMyPhone(String myPhone) {
        this.myPhone = myPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.user_info_layout_dialog, null);
        setContentView(view);
        et_name = (EditText) findViewById(R.id.et_name);
        et_identity_num = (EditText) findViewById(R.id.et_identity_num);
        et_phone = (EditText) findViewById(R.id.et_phone);

        et_name.setText(myName);
        et_identity_num.setText(myIdNum);
        et_phone.setText(myPhone);

        et_name.setEnabled(true);
        et_identity_num.setEnabled(true);
        et_phone.setEnabled(false);

        btn_ok = (Button) findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and returns: name not
                // empty, name at most 20 characters, id not empty, validator, phone not empty.
                String name = et_name.getText().toString().trim();
                String idnum = et_identity_num.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (name.length() > 20){
                    Toast.makeText(context, "姓名不能超过20个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idnum)){
                    Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the exact success string counts as valid; if the validator throws, the
                // trace is printed and the checks go on to the phone as if the id had passed.
                try {
                    String isValid = ExcelCreateUserAction.IDCardValidate(idnum);
                    if (!isValid.equals("该身份证有效")){
                        Toast.makeText(context, "身份证号无效", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Since the field cannot be edited, this fails only when the prefilled phone was
                // empty or never set.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(name, idnum, phone);
                }
            }
        });
    }


    public interface OnConfirmListener {
        void onConfirm(String name, String idNum, String phone);
    }
}
