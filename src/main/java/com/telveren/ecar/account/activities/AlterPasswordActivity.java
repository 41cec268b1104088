/*
 * Lays out the change-password form with old, new and confirm fields, and hides the title bar's
 * spinner, add and refresh controls. The submit button and the title bar's back button each get a
 * listener built with this activity. The three password fields are package-private, so code in
 * this package can read them, and they stay null until onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class AlterPasswordActivity extends ActivityBase {
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_password_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.removeRefresh();
		titleBar.setAppText(getString(R.string.alter_password_title));
		oldPasswordInput =(EditText)findViewById(R.id.old_password);
		newPasswordInput =(EditText)findViewById(R.id.new_password);
		confirmPasswordInput =(EditText)findViewById(R.id.confirm_password);
		submitButton = (Button)findViewById(R.id.submit_button);
		
		titleBar.getBtnBack().setOnClickListener(new AlterPasswordCancelListener(this));
		submitButton.setOnClickListener(new AlterPasswordSubmitListener(this));
	}

	private Button submitButton;
}
