/*
 * Presents the login form, with account and password fields and the remember-account,
 * remember-password and auto-login boxes, and restores their state from the session's platform and
 * login settings. initView builds the whole screen and runs from both onCreate and onResume.
 * Coming back to the screen therefore re-inflates the layout, applies the saved settings again and
 * replaces every listener. The getters hand out the current widgets, so after onResume they return
 * the newly inflated views.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class LoginActivity extends ActivityBase  {
	private AutoCompleteTextView accountInput;
	public final AutoCompleteTextView getAccountInput() {
		return accountInput;
	}
	public final EditText getPasswordInput() {
		return passwordInput;
	}
	public final CheckBox getRememberAccountBox() {
		return rememberAccountBox;
	}
	public final CheckBox getRememberPasswordBox() {
		return rememberPasswordBox;
	}
	public final CheckBox getAutoLoginBox() {
		return autoLoginBox;
	}
	private EditText passwordInput;
	CheckBox rememberAccountBox;
	CheckBox rememberPasswordBox;
	CheckBox autoLoginBox;
	private Button loginButton;
	private HeadView titleBar;
	private final int loginType = 2;

	public static int getLoginType() {
		return 2;
	}

	// Builds the login screen, restores the remembered settings and wires the listeners.
	private void initView(){
		setContentView(R.layout.login_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.register_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		
		accountInput =(AutoCompleteTextView)findViewById(R.id.account);
		passwordInput =(EditText)findViewById(R.id.password);
		rememberAccountBox=(CheckBox)findViewById(R.id.remember_account);
		rememberPasswordBox=(CheckBox)findViewById(R.id.remember_password);
		autoLoginBox=(CheckBox)findViewById(R.id.auto_login);
		
		if(session.getPlatformSetting().isRemeberAccountStatus()){
			accountInput.setText(session.getLoginSetting().getAccount());
			rememberAccountBox.setChecked(true);
		}
		// The settings build on each other: remembering the password also checks remember-account,
		// and auto-login checks all three boxes. For example, with auto-login on and both remember
		// flags off, all three boxes still end up checked.
		if(session.getPlatformSetting().isRememberPasswordStatus()){
			passwordInput.setText(session.getLoginSetting().getPassword());
			rememberAccountBox.setChecked(true);
			rememberPasswordBox.setChecked(true);
		}
		if(session.getPlatformSetting().isAutoLoginStatus()){
			rememberAccountBox.setChecked(true);
			rememberPasswordBox.setChecked(true);
			autoLoginBox.setChecked(true);
		}
		autoLoginBox=(CheckBox)findViewById(R.id.auto_login);
		loginButton=(Button)findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		// These listeners are attached after the boxes have been checked, and each pass uses
		// freshly inflated boxes, so restoring the settings does not trigger them.
		rememberAccountBox.setOnCheckedChangeListener(new RememberAccountChangeListener(this));
		rememberPasswordBox.setOnCheckedChangeListener(new RememberPasswordChangeListener(this));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginChangeListener(this));
		accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		titleBar.getRefreshBtn().setOnClickListener(new OpenRegisterListener(this));
		titleBar.getBtnBack().setOnClickListener(new LoginCancelListener(this));
		// INVISIBLE keeps the auto-login box's layout space, and its checked state is still
		// restored above.
		autoLoginBox.setVisibility(View.INVISIBLE);
	}
	

	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume also runs right after onCreate on first launch, so the screen is built twice
		// then, and text typed before a pause is lost when the layout is inflated again.
		initView();
	}
	
}
