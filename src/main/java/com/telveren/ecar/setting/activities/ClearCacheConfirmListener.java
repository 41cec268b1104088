/*
 * Confirm-button handler that starts a new ClearCacheTask for the settings activity, reached
 * through the originating click listener. Each confirmation launches a separate task.
 */
package com.telveren.ecar.setting.activities;

import android.content.DialogInterface;

import com.telveren.ecar.setting.cache.ClearCacheTask;

final class ClearCacheConfirmListener implements
        DialogInterface.OnClickListener { 
    final  ClearCacheClickListener clickListener;

    ClearCacheConfirmListener(ClearCacheClickListener clearCacheClickListener) {
        this.clickListener = clearCacheClickListener;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ClearCacheTask(this.clickListener.activity).execute();
        
    }
    
}
