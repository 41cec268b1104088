/*
 * Shows an editable email field, filled from the session archives, and relabels and restyles the
 * title bar's refresh button as a store button. The save and cancel listeners are built with this
 * activity. getEmailInput returns the field, which is null until onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class EmailModifyActivity extends ActivityBase {
	private EditText emailInput;
	public final EditText getEmailInput() {
		return emailInput;
	}
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.email_info_title));
		emailInput=(EditText)findViewById(R.id.email);
		// A null stored email becomes an empty field.
		emailInput.setText(session.getArchives().getEmail()==null?"":session.getArchives().getEmail());
		titleBar.getRefreshBtn().setOnClickListener(new EmailSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new EmailCancelListener(this));
	}


}
