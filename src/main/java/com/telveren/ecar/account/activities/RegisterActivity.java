/*
 * Registration screen. It finds the mobile, password and confirmation fields, the show-password
 * and agreement boxes and the two buttons. It then hands each control to a listener in this
 * package, and those listeners read the fields back through the getters and package fields here.
 * The agreement box is also ticked from the result of the agreement screen, which is opened with
 * request code 1.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class RegisterActivity extends ActivityBase {
    private HeadView headView;
    private EditText mobileInput;
    /**
     * Package-private so ShowPasswordListener can switch the input type of both password fields
     * directly.
     */
    EditText passwordInput;
    EditText confirmPasswordInput;
    private CheckBox displayPasswordCheckBox;
    private CheckBox confirmCheckBox;
    private Button agreementButton;
    private Button submitButton;

    /**
     * Dispatches on resultCode rather than requestCode. Code 1 comes from AgreementConfirmListener
     * with the extra confirm set to true. Any other code, including the default cancelled return
     * with no data, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                getConfirmCheckBox().setChecked((data.getExtras().getBoolean("confirm")));
                break;
        }
    }

    public final CheckBox getConfirmCheckBox() {
        return confirmCheckBox;
    }

    public final EditText getMobileInput() {
        return mobileInput;
    }

    public final EditText getPasswordInput() {
        return passwordInput;
    }

    public final EditText getConfirmPasswordInput() {
        return confirmPasswordInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_acitivity);
        headView = (HeadView) this.findViewById(R.id.title_bar);
        // The title bar's refresh button is reused as a login button: it is relabelled and
        // restyled here, and later wired to OpenLoginListener.
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        headView.showRefresh();
        headView.getRefreshBtn().setText(getString(R.string.login_label));
        headView.getRefreshBtn().setBackgroundResource(R.drawable.button_local);

        mobileInput = (EditText) findViewById(R.id.mobile);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        displayPasswordCheckBox = (CheckBox) findViewById(R.id.display_password);
        confirmCheckBox = (CheckBox) findViewById(R.id.confirm);
        agreementButton = (Button) findViewById(R.id.agreement);
        submitButton = (Button) findViewById(R.id.submit);

        // Each listener holds this activity and reads its views when fired, so all fields must be
        // assigned above before any click can arrive.
        submitButton.setOnClickListener(new RegisterSubmitListener(this));
        agreementButton.setOnClickListener(new OpenAgreementListener(this));
        displayPasswordCheckBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
        headView.getRefreshBtn().setOnClickListener(new OpenLoginListener(this));
        headView.getBtnBack().setOnClickListener(new RegisterBackListener(this));
    }
}
