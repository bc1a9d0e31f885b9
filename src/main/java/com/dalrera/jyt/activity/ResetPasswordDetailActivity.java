/*
 * Runs the second step of password recovery. It receives the phone number from the "phone" extra
 * and checks that the new password matches its confirmation. It then posts "freight.resetPwd" with
 * an MD5 hash of the password and the phone number. onResetSuccess and showErrorDialog are the two
 * outcomes a caller can show, and back or home returns to LoginActivity.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.PhoneUtils;

import java.util.HashMap;

public class ResetPasswordDetailActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout submitLayout;
    private EditText passwordEdit, confirmEdit;
    /**
     * Hold the values of the most recent submit attempt, overwritten on each tap.
     */
    private String newPassword, confirmPassword;
    private String phone;

    /**
     * Modal alert with a single confirm button; the listener passed for it is
     * NoOpDialogClickListener.
     */
    void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title_error);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_confirm, new NoOpDialogClickListener(this));
        builder.show();
    }

    private void initViews(){
        passwordEdit = (EditText)findViewById(R.id.edt_pwd);
        confirmEdit = (EditText)findViewById(R.id.edt_repwd);
        submitLayout = (LinearLayout)findViewById(R.id.ll_reset_submit);
        titleView.setText(getResources().getString(R.string.btn_reset_password));
        backView.setOnClickListener(new ResetPasswordDetailLoginClickListener(this));
        submitLayout.setOnClickListener(this);
        // Read once in initViews; if the extra is missing, phone stays null and is sent as null in
        // the reset request.
        phone = getIntent().getStringExtra("phone");

    }

    /**
     * Starts LoginActivity and then finishes this screen, so back does not return to the reset
     * form.
     */
    final void onResetSuccess(){
        AppUtil.showToast(this, "重置密码成功");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Checks run in order (empty, format, empty confirmation, mismatch), and each failure returns
     * after its toast, so nothing is sent.
     */
    public void submitReset(){
        newPassword = passwordEdit.getText().toString();
        confirmPassword = confirmEdit.getText().toString();
        if(AppUtil.isEmpty(newPassword)){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if(!PhoneUtils.isValidPassword(newPassword)){
            Toast.makeText(this,"密码开头不能为下划线，长度为6-16位",Toast.LENGTH_SHORT).show();
            return;
        }else if(AppUtil.isEmpty(confirmPassword)){
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }else if(!newPassword.equals(confirmPassword)){
            Toast.makeText(this, "两次输入的密码不同，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }else{
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("phone", phone);
            paramsMap.put("pwd", AppUtil.md5(newPassword));
            // Only the hash leaves the device; the plain password stays in newPassword.
            HttpUtil.sendAsync(this, "freight.resetPwd", paramsMap, new ResetPasswordDetailCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch(id){
            case R.id.ll_reset_submit:
                submitReset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_detail);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);       //跳转
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);       //跳转
        startActivity(intent);
        finish();
    }
}
