/*
 * Closes DateModifyActivity when the view is clicked; unlike the confirm listener, it calls no
 * setResult first.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class DateModifyFinishListener implements View.OnClickListener{
    
    final DateModifyActivity activity;
    
    DateModifyFinishListener(DateModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg){
        activity.finish();
    }
}
