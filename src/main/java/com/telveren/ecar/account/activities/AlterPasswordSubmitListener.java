/*
 * Checks the old, new and confirmation password fields of the password change screen. When all
 * three are filled and the confirmation matches the new password, it starts an AlterPasswordTask
 * with both passwords and the session user's id. Otherwise it shows a single toast for the first
 * failed check. Every field is trimmed before each comparison, so surrounding spaces never count
 * as input and are not sent as part of a password.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.task.AlterPasswordTask;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ToastAndMessage;

import java.util.HashMap;

final class AlterPasswordSubmitListener implements View.OnClickListener {
    final AlterPasswordActivity activity;

    AlterPasswordSubmitListener(AlterPasswordActivity alterPasswordActivity) {
        activity = alterPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        // The outer test joins four checks with OR, so any single failure enters this branch. The
        // chain below repeats those checks in the same order, so only the first failure is
        // reported. For example, an empty old password together with mismatched new fields shows
        // only the old-password message.
        if ("".equals(activity.oldPasswordInput.getText().toString().trim()) || "".equals(activity.newPasswordInput.getText().toString().trim()) || "".equals(activity.confirmPasswordInput.getText().toString().trim()) || !activity.confirmPasswordInput.getText().toString().trim().equals(activity.newPasswordInput.getText().toString().trim())) {
            if ("".equals(activity.oldPasswordInput.getText().toString().trim())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.old_password_null_error));
            } else if ("".equals(activity.newPasswordInput.getText().toString().trim())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.new_password_null_error));
            } else if ("".equals(activity.confirmPasswordInput.getText().toString().trim())) {
                ToastAndMessage
                        .showToast(activity,
                                activity.getString(R.string.confirm_password_null_error));
            } else if (!activity.confirmPasswordInput.getText().toString().trim().equals(activity.newPasswordInput.getText().toString().trim())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.password_match_error));
            } else if (!activity.confirmPasswordInput.getText().toString().trim().equals(activity.newPasswordInput.getText().toString().trim())) {
                ToastAndMessage.showToast(activity,
                        activity.getString(R.string.password_match_error));
            } else if (activity.oldPasswordInput.getText().toString().trim().equals(activity.newPasswordInput.getText().toString().trim())) {
                ToastAndMessage
                        .showToast(activity,
                                activity.getString(R.string.alter_password_invalid_error));
            } else {
                ToastAndMessage
                        .showToast(activity,
                                activity.getString(R.string.alter_password_unknown_error));
            }
        } else {
            // The map keys are oldPassword, newPassword and userId. The id is read from the static
            // session's visitor info at click time.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("oldPassword", activity.oldPasswordInput.getText().toString().trim());
            hashMap.put("newPassword", activity.newPasswordInput.getText().toString().trim());
            hashMap.put("userId", AlterPasswordActivity.session.getVisitor().getU_info().getU_id());
            // Each click builds a fresh map and task, so repeated clicks start repeated
            // submissions.
            new AlterPasswordTask(activity, hashMap).execute();
        }
    }
}
