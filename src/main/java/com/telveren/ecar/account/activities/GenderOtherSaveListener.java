/*
 * On click, closes the gender screen and returns the female choice only when it differs from the
 * gender already in the session archives.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telveren.elive.common.AccountTypes;

/**
 * Returns result 2 with genderFemale only when the female option is checked and the session's
 * gender is not already genderFemale.
 */
final class GenderOtherSaveListener implements View.OnClickListener {
    final GenderModifyActivity activity;

    GenderOtherSaveListener(GenderModifyActivity genderModifyActivity) {
        activity = genderModifyActivity;
    }

    @Override
    public void onClick(View view) {
        // equals is called on the constant, so a null stored gender counts as different and a
        // result is sent. For example, a stored male gender with female checked returns gender
        // genderFemale.
        if (activity.getFemaleOption().isChecked() && !AccountTypes.genderFemale.equals(GenderModifyActivity.session.getArchives().getGender())) {
            Intent intent = new Intent(activity, ArchivesBasicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("gender", AccountTypes.genderFemale);
            intent.putExtras(bundle);
            activity.setResult(2, intent);
        }
        // finish runs on every path; when no result was set, the caller receives the default
        // cancelled result.
        activity.finish();
    }
}
