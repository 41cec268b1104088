/*
 * Checkbox listener that writes the auto-launch choice into the shared SettingActivity session's
 * platform setting. It then saves the whole session through SessionStore after a 20 ms pause.
 */
package com.telveren.ecar.setting.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class AutoLaunchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    AutoLaunchListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true){
            SettingActivity.session.getPlatformSetting().setAutoLaunchStatus(true);
        }else{
            SettingActivity.session.getPlatformSetting().setAutoLaunchStatus(false);
        }
        try {
            // The sleep blocks the delivering thread. An interrupt is only printed, and saving
            // still follows.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SessionStore.saveSession(this.activity, SettingActivity.session);
    }
    
    
}
