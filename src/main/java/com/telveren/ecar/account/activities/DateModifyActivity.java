/*
 * Shows a date picker set to the stored birthday, and turns the title bar's refresh button into a
 * store button wired to a confirm listener. getDatePicker returns the picker, which is null before
 * onCreate runs.
 */
package com.telveren.ecar.account.activities;

import android.os.Bundle;
import android.widget.DatePicker;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class DateModifyActivity extends ActivityBase {
	private DatePicker datePicker;
	private HeadView titleBar;
	public final DatePicker getDatePicker() {
		return datePicker;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select_activity);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar =(HeadView)findViewById(R.id.title_bar);
		titleBar.removeLocalSpinner();
		titleBar.removeAddBtn();
		titleBar.showRefresh();
		titleBar.getRefreshBtn().setText(getString(R.string.store_label));
		titleBar.getRefreshBtn().setBackgroundResource(R.drawable.button_local);
		titleBar.setAppText(getString(R.string.date_info_title));
		datePicker=(DatePicker)this.findViewById(R.id.date_selector);
		// The stored birthday is read by fixed positions: characters 0-4 give the year, 5-7 the
		// month and 8-10 the day, so it must have the form yyyy-MM-dd. For 1990-07-15 the picker
		// gets 1990, 6, 15, because DatePicker counts months from zero.
		if(session.getArchives().getBirthday()!=null&&!"".equals(session.getArchives().getBirthday())){
			datePicker.init(Integer.parseInt(session.getArchives().getBirthday().substring(0, 4)), 
					        Integer.parseInt(session.getArchives().getBirthday().substring(5, 7))-1, 
					        Integer.parseInt(session.getArchives().getBirthday().substring(8, 10)), null);
		}else{
			datePicker.init(1986, 2,20, null);
		}
		titleBar.getRefreshBtn().setOnClickListener(new DateModifyConfirmListener(this));
		titleBar.getBtnBack().setOnClickListener(new DateModifyFinishListener(this));
	}  
}
