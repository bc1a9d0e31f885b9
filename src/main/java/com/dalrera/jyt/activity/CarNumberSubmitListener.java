/*
 * Validates the plate colour and number entered on CarNumberActivity and hands them back to the
 * caller as result extras. Colour is checked first, then whether the number is empty, then its
 * format. Each failure shows a short toast and keeps the page open. Only the success branch writes
 * carPlate, sets the result, closes the page and hides the keyboard.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.PhoneUtils;

/**
 * "确定"按钮的点击监听：提交前校验颜色与号码。
 * 流程：①未选车牌颜色（carColor为空）→提示"请选择车牌颜色"；
 * ②号码为空→提示"请填写车牌号码"；
 * ③校验号码格式（PhoneUtils.isValidCarNo），不合法→提示"车牌号码格式不正确"；
 * ④合法→拼接carPlate=颜色+" "+号码，通过RESULT_OK与extras回传给调用者（key为carNumber/carColor/carNo），finish本页并隐藏软键盘。
 */
class CarNumberSubmitListener implements android.view.View.OnClickListener {
    final CarNumberActivity activity;

    CarNumberSubmitListener(CarNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AppUtil.isEmpty(activity.carColor)) {
            Toast.makeText(activity, "请选择车牌颜色", Toast.LENGTH_SHORT).show();
        } else {
            // carNo is written to the activity before it is validated, so it holds the trimmed
            // upper-case text even when a toast rejects it. For example, " ab123 " becomes
            // "AB123".
            activity.carNo = activity.numberEdit.getText().toString().trim().toUpperCase();
            if (activity.carNo != null && !"".equals(activity.numberEdit.getText().toString().trim())) {
                if (PhoneUtils.isValidCarNo(activity.carNo)) {
                    // The colour and number are joined with one space, so colour label X and
                    // number AB123 give "X AB123". The two parts are also sent on their own, so
                    // the caller need not split the string.
                    activity.carPlate = activity.carColor + " " + activity.carNo;
                    Intent intent = new Intent();
                    intent.putExtra("carNumber", activity.carPlate);
                    intent.putExtra("carColor", activity.carColor);
                    intent.putExtra("carNo", activity.carNo);
                    // 如返回数据，调用setResult函数
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                    // The window's decor view may not exist yet, which is why its presence is
                    // checked before its token is used to close the keyboard.
                    View localView = activity.getWindow().peekDecorView();// 拿到最顶端view

                    if (localView != null) {

                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                    }
                } else {
                    Toast.makeText(activity, "车牌号码格式不正确", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, "请填写车牌号码", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
