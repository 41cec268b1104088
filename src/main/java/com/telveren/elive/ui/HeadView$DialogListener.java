package com.telveren.elive.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.SettingBean;

import java.util.Map;

/**
 * 城市列表点击监听，保存所选城市
 */
public class HeadView$DialogListener implements AdapterView.OnItemClickListener {
		final HeadView headView;

		public HeadView$DialogListener(HeadView headView) {	
			this.headView = headView;
		}
		@Override
		public void onItemClick(AdapterView parent, View itemView, int position,
				long rowId) {
			// position must index headView.list in the same order as the dialog's rows.
			String id = (String)((Map)headView.list.get(position)).get("city_id");
			headView.city_name = (String)((Map)headView.list.get(position)).get(
		    "city_name");
			// An empty id is stored as 0; a non-numeric id makes parseInt throw.
			if(id.equals("")||id==null){
				headView.city_id =0;
			}else
			headView.city_id=Integer.parseInt(id);
			
			
			// A fresh SettingBean replaces the session's one, carrying only city id and name.
			SettingBean setBean = new SettingBean();
			setBean.setCity_id(headView.city_id);
			setBean.setCity_name(headView.city_name);
			
			headView.sessionBean.setSetBean(setBean);
			// Persisted before the button text changes and the dialog closes.
			SessionStore.saveSession(headView.context, headView.sessionBean);
			
		
				headView.localBtn.setText(headView.city_name);			
				headView.dialog.dismiss();
		}

	}
