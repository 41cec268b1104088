/*
 * Returns the trimmed real name to the caller as the extra realname with result code 1, then
 * closes the screen. The name is sent unchecked, so a blank field yields an empty string.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RealnameSaveListener implements View.OnClickListener {
    final RealnameModifyActivity activity;

    RealnameSaveListener(RealnameModifyActivity realnameModifyActivity) {
        activity = realnameModifyActivity;
    }

    @Override
    public void onClick(View view) {
        String realName = activity.getRealNameInput().getText().toString().trim();
        Intent intent = new Intent(activity, ArchivesBasicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("realname", realName);
        intent.putExtras(bundle);
        activity.setResult(1, intent);
        activity.finish();
    }
}
