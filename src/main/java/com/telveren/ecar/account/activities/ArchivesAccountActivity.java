/*
 * Shows the account id, mobile, nickname and email from the session archives, and tapping the
 * mobile, nickname or email pane opens an editor. Edited values come back through
 * onActivityResult, which writes each changed field into a draft ArchivesBean created on first
 * use. The submit button is visible only while that draft validates. A value that equals the
 * stored one is reset to null in the draft, so undoing an edit removes it again. The account id
 * pane gets no listener.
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
import com.telveren.elive.ui.HeadView;

public class ArchivesAccountActivity  extends ActivityBase{
	
	private HeadView titleBar;
	private ViewGroup accountIdPane;
	private ViewGroup mobilePane;
	private ViewGroup nickNamePane;
	private ViewGroup emailPane;
	private TextView accountIdText;
	private TextView mobileText;
	private TextView nickNameText;
	private TextView emailText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.archives_account_activity);
		
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.removeRefresh();
		titleBar.setAppText(getString(R.string.account_info_title));
		accountIdPane=(ViewGroup)this.findViewById(R.id.account_id_pane);
		mobilePane=(ViewGroup)this.findViewById(R.id.mobile_pane);
		nickNamePane=(ViewGroup)this.findViewById(R.id.nick_name_pane);
		emailPane=(ViewGroup)this.findViewById(R.id.email_pane);
		accountIdText=(TextView)this.findViewById(R.id.account_id);
		accountIdText.setText(session.getArchives().getAccount()==null?"":session.getArchives().getAccount());
		mobileText=(TextView)this.findViewById(R.id.mobile);
		mobileText.setText(session.getArchives().getMobile()==null?"":session.getArchives().getMobile());
		emailText=(TextView)this.findViewById(R.id.email);
		emailText.setText(session.getArchives().getEmail()==null?"":session.getArchives().getEmail());
		nickNameText=(TextView)this.findViewById(R.id.nick_name);
		nickNameText.setText(session.getArchives().getNickName()==null?"":session.getArchives().getNickName());
		submitButton =(Button)this.findViewById(R.id.submit_button);
		// Starts hidden because no draft exists yet, and onActivityResult sets its visibility
		// after each edit.
		submitButton.setVisibility(View.INVISIBLE);
		
		
		submitButton.setOnClickListener(new ArchivesClearListener(this));
		mobilePane.setOnClickListener(new OpenMobileModifyListener(this));
		nickNamePane.setOnClickListener(new ArchivesAccountOpenNicknameListener(this));
		emailPane.setOnClickListener(new ArchivesAccountOpenEmailListener(this));
		titleBar.getBtnBack().setOnClickListener(new ArchivesAccountFinishListener(this));
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		
	}

	Button submitButton;
	/**
	 * Holds only the fields that differ from session.getArchives(), and stays null until the first
	 * result arrives.
	 */
	ArchivesBean archivesDraft;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Created on the first result and stamped with the current user's id, then kept across
		// later results so several edits add up.
		if(archivesDraft==null){
			archivesDraft = new ArchivesBean();
			archivesDraft.setUserId(session.getVisitor().getU_info().getU_id());
		}
		// Result codes: 2 = mobile, 3 = nickname, 4 = email
		switch(resultCode){
		case 2:
			String mobile = data.getExtras().getString("mobile");
			mobileText.setText(mobile);
			// If the editor returns the stored number unchanged, the draft's mobile goes back to
			// null, so a round trip that changes nothing leaves nothing to submit.
			if(!mobile.equals(session.getArchives().getMobile())){
				archivesDraft.setMobile(mobile);
			}else{
				archivesDraft.setMobile(null);
			}
			break;
		case 3:
			String nickName = data.getExtras().getString("nickname");
			nickNameText.setText(nickName);
			if(!nickName.equals(session.getArchives().getNickName())){
				archivesDraft.setNickName(nickName);
			}else{
				archivesDraft.setNickName(null);
			}
			break;
		case 4:
			String email = data.getExtras().getString("email");
			emailText.setText(email);
			if(!email.equals(session.getArchives().getEmail())){
				archivesDraft.setEmail(email);
			}else{
				archivesDraft.setEmail(null);
			}
			break;
	}
			// Result codes outside 2 to 4 skip the switch but still re-check the draft, so the
			// button always reflects every edit made so far.
			if(archivesDraft.validate()){
				submitButton.setVisibility(View.VISIBLE);
			}else{
				submitButton.setVisibility(View.INVISIBLE);
			}
	}


}
