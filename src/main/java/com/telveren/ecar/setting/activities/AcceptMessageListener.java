/*
 * Checkbox listener that copies the accept-message choice into the shared SettingActivity
 * session's platform setting. It then persists the whole session through SessionStore after a 10
 * ms pause.
 */
package com.telveren.ecar.setting.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class AcceptMessageListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    AcceptMessageListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true){
            SettingActivity.session.getPlatformSetting().setAcceptMessageStatus(true);
        }else{
            SettingActivity.session.getPlatformSetting().setAcceptMessageStatus(false);
        }
        try {
            // The pause blocks whichever thread delivers the check change. An interrupt is only
            // printed, and the session is still saved afterwards.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SessionStore.saveSession(this.activity, SettingActivity.session);
    }
    
    
}
