/*
 * Shows an editable real-name field, filled from the session archives, and turns the title bar's
 * refresh button into a store button with its own label and background. The save and cancel
 * listeners are built with this activity. getRealNameInput returns the field, which is null until
 * onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class RealnameModifyActivity extends ActivityBase{
	private EditText realNameInput;
	public final EditText getRealNameInput() {
		return realNameInput;
	}
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realname_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.realname_info_title));
		realNameInput=(EditText)findViewById(R.id.real_name);
		// A null stored real name is shown as an empty field rather than passed to setText.
		realNameInput.setText(session.getArchives().getRealName()==null?"":session.getArchives().getRealName());
		titleBar.getRefreshBtn().setOnClickListener(new RealnameSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new RealnameCancelListener(this));
	}


}
