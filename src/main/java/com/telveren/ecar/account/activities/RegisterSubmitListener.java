/*
 * Checks the registration form, then either starts a RegisterTask with the trimmed mobile number
 * and password or shows one toast for the first problem found. Submission needs a valid mobile, a
 * trimmed password of 6 to 19 characters, a matching confirmation and a ticked agreement box. Only
 * after all of these pass is the network checked; without a network, the network error dialog
 * appears instead.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.bean.RegisterRequest;
import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.account.task.RegisterTask;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.util.NetworkUtil;

final class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        // The length bounds are >= 6 and < 20, so a 20-character password fails and a 19-character
        // one passes. The mobile is validated untrimmed here but sent trimmed below.
        if (AccountUtils.isValidMobile(activity.getMobileInput().getText().toString()) && !"".equals(activity.getPasswordInput().getText().toString().trim()) && activity.getConfirmPasswordInput().getText().toString().trim().equals(activity.getPasswordInput().getText().toString().trim()) && activity.getConfirmCheckBox().isChecked() && activity.getPasswordInput().getText().toString().trim().length() >= 6 && activity.getPasswordInput().getText().toString().trim().length() < 20) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setPhone_id(activity.getMobileInput().getText().toString().trim());
                registerRequest.setPassword(activity.getPasswordInput().getText().toString().trim());
                new RegisterTask(activity, registerRequest).execute();
            } else {
                AccountUtils.showNetworkErrorDialog(activity);
            }
        } else if (!"".equals(activity.getPasswordInput().getText().toString()) && !"".equals(activity.getMobileInput().getText().toString()) && !"".equals(activity.getConfirmPasswordInput().getText().toString().trim())) {
            if (activity.getPasswordInput().getText().toString().trim().length() < 6) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.pwd_shorter_error));
            } else if (activity.getPasswordInput().getText().toString().trim().length() >= 20) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.pwd_longer_error));
            } else if (!AccountUtils.isValidMobile(activity.getMobileInput().getText().toString())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.mobile_format_error));
            } else if (!activity.getConfirmPasswordInput().getText().toString().trim().equals(activity.getPasswordInput().getText().toString().trim())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.pwd_no_match_error));
            } else if (!activity.getConfirmCheckBox().isChecked()) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.agreement_no_check_error));
            } else {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.other_input_error));
            }
        } else {
            ToastAndMessage.showToast(activity,
                    activity.getString(R.string.mobile_pwd_null_error));
        }
    }
}
