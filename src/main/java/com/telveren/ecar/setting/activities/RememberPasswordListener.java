/*
 * Checkbox listener for remember-password. Checking it only sets the session flag. Unchecking it
 * also unchecks the auto-login box, which fires AutoLoginListener if that box was checked. Either
 * way the session is saved after a 10 ms pause.
 */
package com.telveren.ecar.setting.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    RememberPasswordListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true){
            SettingActivity.session.getPlatformSetting().setRememberPasswordStatus(true);
        }else{
            SettingActivity.session.getPlatformSetting().setRememberPasswordStatus(false);
            // The triggered AutoLoginListener sets remember-password back to true in the session,
            // so the final saved value can differ from this box.
            this.activity.autoLoginBox.setChecked(false);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SessionStore.saveSession(this.activity, SettingActivity.session);
    }
    
    
}
