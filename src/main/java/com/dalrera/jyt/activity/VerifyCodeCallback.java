/*
 * Continues a phone change after the verification code is accepted by calling submitPhone with the
 * view saved by VerifyCodeClickListener; any other result shows a failure toast with the server's
 * info text.
 */
package com.dalrera.jyt.activity;

import android.widget.Toast;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class VerifyCodeCallback implements ResultCallback {

    private final VerifyCodeClickListener parent;

    VerifyCodeCallback(VerifyCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final HttpResult result) {
        if ("1".equals(result.getResult())) {
            parent.activity.submitPhone(parent.activity.rootView);
        } else {
            Toast.makeText(parent.activity.context, "修改失败，" + result.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

}
