/*
 * Shows an editable nickname field, filled from the session archives, and turns the title bar's
 * refresh button into a store button. The save and cancel listeners are built with this activity.
 * getNickNameInput returns the field, which is null until onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class NicknameModifyActivity extends ActivityBase {
	private EditText nickNameInput;
	public final EditText getNickNameInput() {
		return nickNameInput;
	}
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.nickname_info_title));
		nickNameInput=(EditText)findViewById(R.id.nick_name);
		// A null stored nickname is shown as an empty field rather than passed to setText.
		nickNameInput.setText(session.getArchives().getNickName()==null?"":session.getArchives().getNickName());
		titleBar.getRefreshBtn().setOnClickListener(new NicknameSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new NicknameCancelListener(this));
	}


}
