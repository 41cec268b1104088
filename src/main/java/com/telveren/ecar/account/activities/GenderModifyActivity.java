/*
 * Offers male and female radio buttons and pre-checks the one that matches the stored gender. Each
 * option has its own click listener built with this activity, so a tap is handled straight away
 * with no separate save button. getMaleOption and getFemaleOption return the buttons, which are
 * null before onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.RadioButton;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.AccountTypes;
import com.telveren.elive.ui.HeadView;

public class GenderModifyActivity extends ActivityBase{
	private RadioButton maleOption;
	public final RadioButton getMaleOption() {
		return maleOption;
	}
	public final RadioButton getFemaleOption() {
		return femaleOption;
	}
	private RadioButton femaleOption;
	private HeadView titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender_modify_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.removeRefresh();
		titleBar.setAppText(getString(R.string.gender_info_title));
		maleOption=(RadioButton)findViewById(R.id.male_option);
		femaleOption=(RadioButton)findViewById(R.id.female_option);
		// Only genderMale and genderFemale pre-check an option. Any other stored value
		// leaves both options unchecked.
		if(session.getArchives().getGender().equals(AccountTypes.genderMale)){
			maleOption.setChecked(true);
		}else if(session.getArchives().getGender().equals(AccountTypes.genderFemale)){
			femaleOption.setChecked(true);
		}
		maleOption.setOnClickListener(new GenderSaveListener(this));
		femaleOption.setOnClickListener(new GenderOtherSaveListener(this));
		titleBar.getBtnBack().setOnClickListener(new GenderCancelListener(this)); 
	}	
}
