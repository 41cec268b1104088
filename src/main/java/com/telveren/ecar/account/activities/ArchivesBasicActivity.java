/*
 * Shows the real name, gender, birthday and address from the session archives, and opens an editor
 * when one of their panes is tapped. Each editor's result arrives through onActivityResult, keyed
 * by result code. That method updates the visible text and puts into a draft ArchivesBean, created
 * on first use, only the fields that differ from the stored archives. The submit button starts
 * hidden and is visible exactly while the draft validates, so it tracks all edits made since the
 * screen opened.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.AccountTypes;
import com.telveren.elive.ui.HeadView;

public class ArchivesBasicActivity extends ActivityBase{
	private HeadView titleBar;
	private ViewGroup realNamePane;
	private ViewGroup genderPane;
	private ViewGroup birthdayPane;
	private ViewGroup addressPane;
	private TextView realNameText;
	private TextView genderText;
	private TextView birthdayText;
	private TextView addressText;
	Button submitButton;
	ArchivesBean archivesDraft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archives_basic_activity);

		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.removeRefresh();
		titleBar.setAppText(getString(R.string.basic_info_title));
		realNamePane=(ViewGroup)this.findViewById(R.id.real_name_pane);
		genderPane=(ViewGroup)this.findViewById(R.id.gender_pane);
		birthdayPane=(ViewGroup)this.findViewById(R.id.birthday_pane);
		addressPane=(ViewGroup)this.findViewById(R.id.address_pane);
		realNameText=(TextView)this.findViewById(R.id.real_name);
		realNameText.setText(session.getArchives().getRealName()==null?"":session.getArchives().getRealName());
		genderText=(TextView)this.findViewById(R.id.gender);
		// A null or 0 gender leaves the text empty, 1 shows male, and any other non-zero value
		// shows female; for example, a stored 2 shows the female label.
		if(session.getArchives().getGender()!=null&&!session.getArchives().getGender().equals(0)){
			genderText.setText(session.getArchives().getGender().equals(1)?getString(R.string.male):getString(R.string.female));
		}
		birthdayText=(TextView)this.findViewById(R.id.birthday);
		birthdayText.setText(session.getArchives().getBirthday()==null?"":session.getArchives().getBirthday());
		addressText=(TextView)this.findViewById(R.id.address);
		addressText.setText(session.getArchives().getAddress()==null?"":session.getArchives().getAddress());
		submitButton =(Button)this.findViewById(R.id.submit_button);
		submitButton.setVisibility(View.INVISIBLE);
		submitButton.setOnClickListener(new ArchivesBasicDismissListener(this));
		realNamePane.setOnClickListener(new ArchivesBasicOpenRealnameListener(this));
		genderPane.setOnClickListener(new ArchivesBasicOpenGenderListener(this));
		birthdayPane.setOnClickListener(new ArchivesBasicOpenDateListener(this));
		addressPane.setOnClickListener(new ArchivesBasicOpenAddressListener(this));
		titleBar.getBtnBack().setOnClickListener(new ArchivesBasicFinishListener(this)); 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Built on the first returned result with the current user's id, and later results keep
		// adding to the same draft.
		if(archivesDraft==null){
			archivesDraft = new ArchivesBean();
			archivesDraft.setUserId(session.getVisitor().getU_info().getU_id());
		}
		// Result codes: 1 = real name, 2 = gender, 3 = birthday, 4 = address
		switch(resultCode){
		case 1:
			String realName = data.getExtras().getString("realname");
			realNameText.setText(realName);
			if(!realName.equals(session.getArchives().getRealName())){
				archivesDraft.setRealName(realName);
			}else{
				archivesDraft.setRealName(null);
			}
			break;
		case 2:
			// getInt gives 0 when the extra is absent, and the value is boxed so it can be
			// compared with the stored Integer through equals.
			Integer gender = data.getExtras().getInt("gender");
			// Only AccountTypes.genderMale maps to male, so 0 or any other value shows female.
			String genderTextValue=gender!=null?
					    (gender.equals(AccountTypes.genderMale)?
					    getString(R.string.male):getString(R.string.female))
					    :"";
			genderText.setText(genderTextValue);
			// equals on the boxed values compares them by number; if the returned and stored
			// genders are both 1, the draft's gender is cleared to null.
			if(!gender.equals(session.getArchives().getGender())){
				archivesDraft.setGender(gender);
			}else{
				archivesDraft.setGender(null);
			}
			break;
		case 3:
			Bundle b = data.getExtras();
			String birthday = b.getString("birthday");
			birthdayText.setText(birthday);
			// The label and this comparison use the birthday extra, but the draft stores the
			// separate birthdayStr extra instead.
			if(!birthday.equals(session.getArchives().getBirthday())){
				archivesDraft.setBirthday(b.getString("birthdayStr"));
			}else{
				archivesDraft.setBirthday(null);
			}
			break;
		case 4:
			String address = data.getExtras().getString("address");
			addressText.setText(address);
			// An address equal to the stored one clears the draft's address, so an undone edit is
			// not submitted.
			if(!address.equals(session.getArchives().getAddress())){
				archivesDraft.setAddress(address);
			}else{
				archivesDraft.setAddress(null);
			}
			break;
	}
			// Runs for every result code, including codes outside 1 to 4, so the button is
			// re-checked even when no field changed.
			if(archivesDraft.validate()){
				submitButton.setVisibility(View.VISIBLE);
			}else{
				submitButton.setVisibility(View.INVISIBLE);
			}
	}

}
