/*
 * Validates the typed real name before submitting it.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.Toast;

import com.dalrera.jyt.util.AppUtil;

class RealNameCheckClickListener implements View.OnClickListener {

    private final ModifyRealNameActivity activity;

    RealNameCheckClickListener(ModifyRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is stored in activity.name even when empty; only a value that AppUtil.isEmpty
        // rejects as empty is stopped, and any other reaches submitName along with the clicked
        // view.
        activity.name = activity.nameEdit.getText().toString(); // 姓名
        if (AppUtil.isEmpty(activity.name)) {
            Toast.makeText(activity, "真实名字不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.submitName(view);
        }
    }
}
