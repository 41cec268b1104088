/*
 * On click, closes the gender screen. When the male option is checked, it first sets result 2 with
 * the gender extra for the caller to apply.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telveren.elive.common.AccountTypes;

/**
 * Returns result 2 with gender AccountTypes.genderMale only when the male option is checked.
 */
final class GenderSaveListener implements View.OnClickListener {
    final GenderModifyActivity activity;

    GenderSaveListener(GenderModifyActivity genderModifyActivity) {
        activity = genderModifyActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the female save path, this makes no comparison with the session's current gender,
        // so a checked male option is returned even if it is already stored.
        if (activity.getMaleOption().isChecked()) {
            Intent intent = new Intent(activity, ArchivesBasicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("gender", AccountTypes.genderMale);
            intent.putExtras(bundle);
            activity.setResult(2, intent);
        }
        // Runs whether or not a result was set.
        activity.finish();
    }
}
