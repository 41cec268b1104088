/*
 * Message-remind checkbox handler that records the choice in the session. Checking it registers
 * the device for push through SettingActivity.registerPushDevice. Unchecking it stops PushService.
 * Either way the session is saved after a 10 ms pause.
 */
package com.telveren.ecar.setting.activities;

import android.widget.CompoundButton;

import com.telveren.ecar.service.PushService;
import com.telveren.elive.common.SessionStore;

final class PushRemindListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushRemindListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true){
            SettingActivity.session.getPlatformSetting().setMessageRemindStatus(true);
            // Stores the current user's id as the push device id and starts PushService before the
            // session is saved.
            this.activity.registerPushDevice();
        }else{
            SettingActivity.session.getPlatformSetting().setMessageRemindStatus(false);
            PushService.stop(activity);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SessionStore.saveSession(this.activity, SettingActivity.session);
        
    }
    
    
}
