/*
 * Reads the date chosen in DateModifyActivity's picker and returns it as a birthday in two string
 * forms, then closes the picker screen.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DateModifyConfirmListener implements View.OnClickListener{

    final DateModifyActivity activity; 
    
    DateModifyConfirmListener(DateModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        String year = String.valueOf(activity.getDatePicker().getYear());
        // The picker's month starts at zero, so one is added, and the month and day are padded to
        // two digits; for example, year 2001, month index 2 and day 7 give "20010307" and
        // "2001-03-07".
        String month = String.valueOf(activity.getDatePicker().getMonth()+1).length() == 1 ? 
                "0" + String.valueOf(activity.getDatePicker().getMonth()+1) : 
                String.valueOf(activity.getDatePicker().getMonth()+1);
        String day = String.valueOf(activity.getDatePicker().getDayOfMonth()).length() == 1 ? 
                "0" + String.valueOf(activity.getDatePicker().getDayOfMonth()) : 
                String.valueOf(activity.getDatePicker().getDayOfMonth());
        String compactBirthday = year + month + day;
        String dashedBirthday = year + "-" + month + "-" + day;
        Intent backIntent = new Intent(activity, ArchivesBasicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("birthday", dashedBirthday);
        bundle.putString("birthdayStr", compactBirthday);
        backIntent.putExtras(bundle);
        // Result code 3 is set before finish so that it and both birthday extras go back to the
        // opener.
        activity.setResult(3, backIntent);
        activity.finish();
    }
}
