/*
 * Handles a change on any settings switch, with one listener per switch and its own preference
 * key. It keeps the voice and shake switches tied to the remind switch, then saves the changed
 * switch's state.
 */
package com.dalrera.jyt.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Switch;

class MySettingSwitchChangeListener implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key under which this listener's switch state is saved.
     */
    private String prefKey;

    final MySettingActivity activity;

    public MySettingSwitchChangeListener(MySettingActivity activity, String prefKey) {
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Uses the remind switch's state, not isChecked, so the rule holds whichever switch fired.
        // The casts need these views to be Switch instances, otherwise a ClassCastException is
        // thrown. Turning remind off forces voice and shake off and disabled.
        if (!((Switch)activity.remindSwitch).isChecked()) {
            ((Switch)activity.voiceSwitch).setChecked(false);
            ((Switch)activity.shakeSwitch).setChecked(false);
            ((Switch)activity.voiceSwitch).setEnabled(false);
            ((Switch)activity.shakeSwitch).setEnabled(false);
        } else {
            ((Switch)activity.voiceSwitch).setEnabled(true);
            ((Switch)activity.shakeSwitch).setEnabled(true);
        }
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean(prefKey, isChecked);
        // Synchronous write, and its result is ignored.
        editor.commit();
    }

}
