/*
 * Validates the revise-order form in a fixed order and calls submitRevision only if every check
 * passes. Checking stops at the first failure, which is reported in a toast. The order is: driver
 * phone, order number, goods name, consignor and phone, loading address, consignee and phone,
 * receiving address, then arrival date.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.Toast;

import com.dalrera.jyt.util.AppUtil;

class ReviseOrderSubmitClickListener  implements View.OnClickListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderSubmitClickListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        // Text is compared with "" without trimming, so input made only of spaces passes the empty
        // checks.
        if ("".equals(this.reviseOrderActivity.driverPhoneView.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "请选择司机", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.orderNoEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "运单编号不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.goodNameEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "货物名称不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.consignorEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "发货人不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.consignorTelEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "发货人电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidPhone(this.reviseOrderActivity.consignorTelEdit.getText().toString()) && !AppUtil.isValidMobile(this.reviseOrderActivity.consignorTelEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "请输入正确的发货人电话号码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.loadCodeView.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "装货地址不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.consigneeEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "收货人不能为空", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.consigneeTelEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "收货人电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidPhone(this.reviseOrderActivity.consigneeTelEdit.getText().toString()) && !AppUtil.isValidMobile(this.reviseOrderActivity.consigneeTelEdit.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "请输入正确的收货人电话号码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(this.reviseOrderActivity.receiveCodeView.getText().toString())) {
            Toast.makeText(this.reviseOrderActivity, "收货地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (!"".equals(this.reviseOrderActivity.arriveDateView.getText().toString())) {
            if (!this.reviseOrderActivity.isNotPastDate(this.reviseOrderActivity.arriveDateView.getText().toString())) {
                // Duration 1 is Toast.LENGTH_LONG, unlike the short toasts above.
                Toast.makeText(this.reviseOrderActivity, "请选择不低于当天的日期", 1).show();
            } else {
                this.reviseOrderActivity.submitRevision();
            }
        } else {
            this.reviseOrderActivity.submitRevision();
        }
    }
}
