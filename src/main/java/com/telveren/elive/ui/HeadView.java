/*
 * Header bar widget: inflates the head_view layout into this RelativeLayout and exposes its title
 * text and its back, add, refresh and location buttons through getters plus show and hide methods.
 * Tapping the location button goes through BtnOnClickListener to showLocalList, which opens an
 * AlertDialog holding an IosShopLinkListView. DialogListener handles a pick from that list. It
 * reads the row from list, saves the city id and name into the session through SessionStore,
 * relabels the location button and dismisses dialog. The nested listeners reach the shared fields
 * because those fields are package-visible. sendBroadcast announces city_id separately.
 */
package com.telveren.elive.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telveren.ecar.skin.download.ThemeContextProvider;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.City;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.SettingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头部控件
 */
 public class HeadView extends RelativeLayout{
	private View view;
	private Button btnBack;//返回按钮
	private TextView appView; //头部主显示文本
	Button localBtn;//定位
	private Button addBtn;//添加
	private Button refreshBtn;//刷新
	Context context;
	/**
	 * Latest dialog built by showLocalList; DialogListener dismisses it, so a pick must follow
	 * that call.
	 */
	AlertDialog dialog;
	
    /**
     * Rows read by DialogListener by click position; each is a Map holding "city_id" and
     * "city_name" strings.
     */
    List list = new ArrayList();
    /**
     * Null until the one-argument constructor or showLocalSpinner loads it; DialogListener writes
     * the chosen city into it, so it must be loaded before a pick.
     */
    SessionBean sessionBean = null;
    int city_id;
    String city_name;
	public HeadView(Context c){
		super(c);
		this.context = c;
		
		view = LayoutInflater.from(context).inflate(
				R.layout.head_view, null);
		// 使用代码控制设置layout的样式
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setBackgroundResource(R.drawable.search_bg_backup);
		view.setLayoutParams(lps);
		this.addView(view);
				
		appView = (TextView)view.findViewById(R.id.head_app_txt);		
		localBtn = (Button)view.findViewById(R.id.head_local_btn);
		btnBack = (Button)view.findViewById(R.id.head_btn_back);
		
		// Looked up on this view rather than on view, which still works because findViewById
		// searches descendants and view was added just above, so this must stay after addView.
		addBtn = (Button)findViewById(R.id.add_btn);
		refreshBtn = (Button)view.findViewById(R.id.refresh_btn);
		// 头部监听
		localBtn.setOnClickListener(new BtnOnClickListener(this));
		btnBack.setOnClickListener(new BtnOnClickListener(this));

		// sessionBean starts null, so the stored session is always loaded here; the label below is
		// its saved city name, or "自动" when none is saved.
		if (sessionBean == null) {
			sessionBean = SessionStore.getSession(context);
		}
		if (sessionBean.getSetBean().getCity_name() == null) {
			localBtn.setText("自动");
		} else {
			localBtn.setText(sessionBean.getSetBean().getCity_name());
		}
	}
	/**
	 * Unlike the one-argument constructor, this one never loads the session or sets the location
	 * label, so sessionBean stays null until showLocalSpinner loads it in its locating or failed
	 * branch.
	 */
	public HeadView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		
		view = LayoutInflater.from(context).inflate(R.layout.head_view,
				null);
		// 使用代码控制设置layout的样式
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setBackgroundResource(R.drawable.search_bg_backup);
		view.setLayoutParams(lps);
		this.addView(view);
				
		appView = (TextView)view.findViewById(R.id.head_app_txt);
		localBtn = (Button)view.findViewById(R.id.head_local_btn);
		addBtn = (Button)findViewById(R.id.add_btn);
		refreshBtn = (Button)view.findViewById(R.id.refresh_btn);
		btnBack = (Button)view.findViewById(R.id.head_btn_back);
		// 头部监听
		localBtn.setOnClickListener(new BtnOnClickListener(this));
		btnBack.setOnClickListener(new BtnOnClickListener(this));
	}
	/** 将会话中的城市列表转换为 Map 列表 */
	private List createList() {
		List citylist = new ArrayList();
		
		List city_list = sessionBean.getCityList()
				.getList();
		
		if (city_list != null) {
			for (int i=0;i<city_list.size();i++) {
				Map map = new HashMap();	
				City city = (City)city_list.get(i);
				
				map.put("city_id", city.getId() + "");
				if (city.getName() == null || city.getName().equals("")) {
					map.put("city_name", city.getFirstWord());
				} else {
					map.put("city_name", city.getName());
				}
				citylist.add(map);
			}
			return citylist;
		} else
			return citylist;
		
		
	}
	
	private void initTheme() {
		Context context = ThemeContextProvider.getInstance(this.context)
				.getThemeContext();
		view.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.search_bg_backup));
		localBtn.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.button_local));
		addBtn.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.button_plus));
		refreshBtn.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.button_refresh));
	}
	
	/**
	 * 获得添加按钮
	 */
	public Button getAddBtn() {
		return addBtn;
	}

	/**
	 * 得到头部文本
	 */
	public String getAppText() {
		return appView.getText().toString();
	}

	/**
	 * 得到返回按钮实例
	 */
	public Button getBtnBack() {
		return btnBack;
	}
	/**
	 * 得到刷新按钮
	 */
	public Button getRefreshBtn() {
		return refreshBtn;
	}
	
	/**
	 * 隐藏添加按钮
	 */
	public void removeAddBtn() {
		addBtn.setVisibility(View.GONE);
	}

	/**
	 * 隐藏返回按钮
	 */
	public void removeBtnBack() {
		// INVISIBLE keeps the back button's space in the layout, whereas the other remove methods
		// use GONE and free it.
		btnBack.setVisibility(View.INVISIBLE);
	}


	/**
	 * 隐藏本地按钮
	 */
	public void removeLocalSpinner(){
		localBtn.setVisibility(View.GONE);
	}
	/**
	 * 隐藏刷新按钮
	 */
	public void removeRefresh() {
		refreshBtn.setVisibility(View.GONE);
	}
	/**
	 * 当城市改变的时候，发送广播，应用
	 */
	public void sendBroadcast(){
		
		// Receivers of the action "city.change" get city_id under the extra "cityId"; it is 0
		// until DialogListener sets it, and a pick does not call this by itself.
		Intent intent = new Intent();
		
		intent.setAction("city.change");
		intent.putExtra("cityId",city_id);
		context.sendBroadcast(intent);
		
		
	}

	private void saveLocal(){
		showLocalList();
	}
	 /** 弹出定位城市选择对话框 */
	final void showLocalList() {
		// A new dialog is built only when none exists or the last one is no longer showing, so a
		// second tap while the list is open does nothing.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = new AlertDialog.Builder(context).create();
			IosShopLinkListView mIosLinkPopView = new IosShopLinkListView(
					context, dialog, localBtn);

			dialog.setView(mIosLinkPopView, 0, 0, 0, 0);
			dialog.show();
		}
	}
	
	/**
	 * 头部的字体
	 * 
	 * @param s 设置文本
	 */
	public void setAppText(CharSequence s) {
		appView.setText(s);
	}

	/**
	 * 设置文本内容
	 */
	public void setAppText(int resourcedStr) {
		appView.setText(resourcedStr);
	}

	/**
	 * Only replaces the field: the new button is not added to the layout and gets no click
	 * listener, but showBtnBack and removeBtnBack act on it afterwards.
	 */
	public void setBtnBack(Button btnBack) {
		this.btnBack = btnBack;
	}
	public void setLocal(String str){
		localBtn.setText(str);
	}
	/**
	 * 显示添加按钮
	 */
	public void showAddBtn() {
		addBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示返回按钮
	 */
	public void showBtnBack() {
		btnBack.setVisibility(View.VISIBLE);
	}


	/**
	 * Label follows LocationBean's status: ORI_SUC shows the located city; ORI_ING or ORI_FAIL
	 * shows a toast, reloads sessionBean and uses its nearby city's service city; any other status
	 * leaves the text unchanged.
	 */
	public void showLocalSpinner(){
		localBtn.setVisibility(View.VISIBLE);
		if(LocationBean.getOri_status()==LocationBean.ORI_SUC){
		localBtn.setText(LocationBean.getCity());
		}else if(LocationBean.getOri_status()==LocationBean.ORI_ING){
			Toast toast = Toast.makeText(context, R.string.ing_ori, 1000);
			toast.show();
			sessionBean = SessionStore.getSession(context);
			localBtn.setText(sessionBean.getNearbyCity()
					.getServiceCity());
		}else if(LocationBean.getOri_status()==LocationBean.ORI_FAIL){
			Toast toast = Toast.makeText(context, R.string.fail_ori, 1000);
			toast.show();
			sessionBean = SessionStore.getSession(context);
			localBtn.setText(sessionBean.getNearbyCity()
					.getServiceCity());
		}
	}
	/**
	 * 显示刷新按钮
	 */
	public void showRefresh() {
		refreshBtn.setVisibility(View.VISIBLE);
	}

	// 按钮监听类
	static class BtnOnClickListener implements View.OnClickListener {
		final HeadView headView;

		BtnOnClickListener(HeadView headView) {
			this.headView = headView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_local_btn: {
				headView.showLocalList();
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 城市列表点击监听，保存所选城市
	 */
	public static class DialogListener implements AdapterView.OnItemClickListener {
		final HeadView headView;

		public DialogListener(HeadView headView) {
			this.headView = headView;
		}
		@Override
		public void onItemClick(AdapterView parent, View itemView, int position,
				long rowId) {
			String id = (String)((Map)headView.list.get(position)).get("city_id");
			headView.city_name = (String)((Map)headView.list.get(position)).get(
			"city_name");
			if(id.equals("")||id==null){
				headView.city_id =0;
			}else
			headView.city_id=Integer.parseInt(id);


			// A fresh SettingBean holding just this id and name replaces the session's setting
			// before the session is saved.
			SettingBean setBean = new SettingBean();
			setBean.setCity_id(headView.city_id);
			setBean.setCity_name(headView.city_name);

			headView.sessionBean.setSetBean(setBean);
			SessionStore.saveSession(headView.context, headView.sessionBean);


				headView.localBtn.setText(headView.city_name);
				headView.dialog.dismiss();
		}

	}
}
