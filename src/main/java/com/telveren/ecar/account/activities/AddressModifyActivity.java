/*
 * Shows an editable address field, filled from the session's archives, and turns the title bar's
 * refresh button into a store button. The save and cancel listeners are both built with this
 * activity. getAddressInput returns null until onCreate has set the field.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class AddressModifyActivity extends ActivityBase {
	private EditText addressInput;
	public final EditText getAddressInput() {
		return addressInput;
	}
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.address_modify_title));
		addressInput=(EditText)findViewById(R.id.address);
		// A null stored address is shown as an empty field, so setText never receives null.
		addressInput.setText(session.getArchives().getAddress()==null?"":session.getArchives().getAddress());
		titleBar.getRefreshBtn().setOnClickListener(new AddressSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new AddressCancelListener(this));
	}


}
