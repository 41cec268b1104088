/*
 * Save handler of the email editor: returns the trimmed email under the key "email" with result
 * code 4, then closes the editor.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Returns the trimmed email with result code 4.
 */
final class EmailSaveListener implements View.OnClickListener {
    final EmailModifyActivity activity;

    EmailSaveListener(EmailModifyActivity emailModifyActivity) {
        activity = emailModifyActivity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.getEmailInput().getText().toString().trim();
        Intent intent = new Intent(activity, ArchivesAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        intent.putExtras(bundle);
        // setResult delivers to whichever activity started this one for a result; the class named
        // in the intent plays no part in that.
        activity.setResult(4, intent);
        activity.finish();
    }
}
