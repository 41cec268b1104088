/*
 * Shows an editable mobile number, filled from the session archives, and sets up the title bar so
 * its refresh button acts as a store button. The save and cancel listeners are built with this
 * activity. getMobileInput returns the field, which is null until onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class MobileModifyActivity extends ActivityBase {
	
	private EditText mobileInput;
	public final EditText getMobileInput() {
		return mobileInput;
	}
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		mobileInput=(EditText)findViewById(R.id.mobile);
		// A null stored mobile is shown as empty text, so setText never receives null.
		mobileInput.setText(session.getArchives().getMobile()==null?"":session.getArchives().getMobile());
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.mobile_info_title));
		// The listeners are attached last, after the button has its store label and background.
		titleBar.getRefreshBtn().setOnClickListener(new MobileSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new MobileCancelListener(this)); 
		
	}

}
