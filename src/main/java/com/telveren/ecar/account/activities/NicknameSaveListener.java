/*
 * Returns the trimmed nickname to the caller as the extra nickname with result code 3, then closes
 * the screen. No validation is done, so a blank field comes back as an empty string.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class NicknameSaveListener implements View.OnClickListener {
    final NicknameModifyActivity activity;

    NicknameSaveListener(NicknameModifyActivity nicknameModifyActivity) {
        activity = nicknameModifyActivity;
    }

    @Override
    public void onClick(View view) {
        String nickname = activity.getNickNameInput().getText().toString().trim();
        Intent intent = new Intent(activity, ArchivesAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        intent.putExtras(bundle);
        activity.setResult(3, intent);
        activity.finish();
    }
}
