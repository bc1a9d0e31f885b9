/*
 * Handles a change on any one of the settings checkboxes, with one listener per box and its own
 * preference key. It first makes the voice and shake boxes depend on the remind box, then saves
 * the changed box's new state under its key.
 */
package com.dalrera.jyt.activity;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class MySettingCheckBoxChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final MySettingActivity activity;

    /**
     * Preference key under which this listener's box state is stored.
     */
    private String prefKey;

    public MySettingCheckBoxChangeListener(MySettingActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the remind box directly rather than isChecked, so the same rule runs whichever box
        // changed. Remind off forces voice and shake unchecked and disabled, and remind on only
        // re-enables them. Unchecking a checked box fires that box's own change listener, if one
        // is set.
        if (!((CheckBox)activity.remindSwitch).isChecked()) {
            ((CheckBox)activity.voiceSwitch).setChecked(false);
            ((CheckBox)activity.shakeSwitch).setChecked(false);
            ((CheckBox)activity.voiceSwitch).setEnabled(false);
            ((CheckBox)activity.shakeSwitch).setEnabled(false);
        } else {
            ((CheckBox)activity.voiceSwitch).setEnabled(true);
            ((CheckBox)activity.shakeSwitch).setEnabled(true);
        }
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean(prefKey, isChecked);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }
}
