/*
 * Keeps auto-login and remember-password consistent. Checking auto-login also sets
 * remember-password in the session and ticks the screen's remember-password box. Unchecking it
 * clears the login setting's auto-login flag. The session is then saved after a 10 ms pause.
 */
package com.telveren.ecar.setting.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class AutoLoginListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    AutoLoginListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked == true){
            SettingActivity.session.getPlatformSetting().setAutoLoginStatus(true);
            SettingActivity.session.getPlatformSetting().setRememberPasswordStatus(true);
            // If the box was unchecked, this fires RememberPasswordListener, which saves the
            // session again with remember-password true.
            this.activity.rememberPasswordBox.setChecked(true);
        }else{
            SettingActivity.session.getPlatformSetting().setAutoLoginStatus(false);
            // Turning auto-login off still leaves remember-password set to true.
            SettingActivity.session.getPlatformSetting().setRememberPasswordStatus(true);
            SettingActivity.session.getLoginSetting().setAutoLogin(false);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SessionStore.saveSession(this.activity, SettingActivity.session);
        
    }
    
    
}
