/*
 * Shows the registration agreement and wires its confirm button to AgreementConfirmListener. That
 * listener returns result 1 with confirm true to RegisterActivity and closes this screen.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.Button;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;

public class RegisterAgressmentActivity extends ActivityBase {
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_agressment_activity);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new AgreementConfirmListener(this));
    }
}
