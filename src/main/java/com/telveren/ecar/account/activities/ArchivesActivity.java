/*
 * Builds the archives menu: panes for account, basic info, hobby, food, car and password, plus a
 * cancel button and the title bar's back button. Every clickable view gets its own listener built
 * with this activity. The screen keeps no other state, so what each tap does lives entirely in
 * those listener classes.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class ArchivesActivity extends ActivityBase { 
	private HeadView titleBar;
	private ViewGroup accountPane;
	private ViewGroup basicPane;
	private ViewGroup hobbyPane;
	private ViewGroup deliciousFoodPane;
	private ViewGroup carPane;
	private ViewGroup alterPasswordPane;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archives_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.removeRefresh();
		accountPane=(ViewGroup)this.findViewById(R.id.account_pane);
		basicPane=(ViewGroup)this.findViewById(R.id.basic_pane);
		hobbyPane=(ViewGroup)this.findViewById(R.id.hobby_pane);
		deliciousFoodPane=(ViewGroup)this.findViewById(R.id.delicious_food_pane);
		carPane=(ViewGroup)this.findViewById(R.id.car_pane);
		alterPasswordPane=(ViewGroup)this.findViewById(R.id.alter_password_pane);
		cancelButton=(Button)this.findViewById(R.id.cancel_button);
		
		titleBar.setAppText(getString(R.string.archives_title));
		
		// The cancel button and the title bar's back button use different listener classes, so
		// changing one leaves the other as it is.
		cancelButton.setOnClickListener(new ArchivesFinishListener(this));
		accountPane.setOnClickListener(new ArchivesOpenAccountListener(this));
		basicPane.setOnClickListener(new ArchivesOpenBasicListener(this));
		hobbyPane.setOnClickListener(new ArchivesBlankClickListener(this));
		deliciousFoodPane.setOnClickListener(new ArchivesIdleClickListener(this));
		carPane.setOnClickListener(new ArchivesInertClickListener(this));
		alterPasswordPane.setOnClickListener(new ArchivesOpenPasswordListener(this));
		titleBar.getBtnBack().setOnClickListener(new ArchivesActivityFinishListener(this));
		
	}
	
	
}
