/*
 * Checks the trimmed mobile number with AccountUtils.isValidMobile. A valid number goes back to
 * the caller as the extra mobile with result code 2, and the screen closes. An invalid one shows
 * the format error toast and keeps the screen open for correction.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ToastAndMessage;

final class MobileSaveListener implements View.OnClickListener {
    final MobileModifyActivity activity;

    MobileSaveListener(MobileModifyActivity mobileModifyActivity) {
        activity = mobileModifyActivity;
    }

    @Override
    public void onClick(View view) {
        String mobile = activity.getMobileInput().getText().toString().trim();
        if (AccountUtils.isValidMobile(mobile)) {
            Intent intent = new Intent(activity, ArchivesAccountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            intent.putExtras(bundle);
            // Result code 2 equals the request code OpenMobileModifyListener uses to open this
            // screen.
            activity.setResult(2, intent);
            activity.finish();
        } else {
            ToastAndMessage.showToast(activity, activity.getString(R.string.mobile_format_error));
        }
    }
}
