/*
 * Shows the list of downloadable skins: onCreate builds a titleless screen, wires the header's
 * refresh button, loads the theme records from the repository once and hands them to a
 * ThemeAdapter, whose rows then drive downloading, installing and selecting skins.
 */
package com.telveren.ecar.skin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.dao.ThemeRepository;
import com.telveren.ecar.skin.download.ThemeAdapter;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

import java.util.List;

public class ThemeManageActivity extends ActivityBase{
	private HeadView headView;
	private ListView themeList;
	private Button backButton;
	private Button refreshButton;
	
	private List themes;
	private ThemeAdapter adapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Content is set only after the no-title request, because window features cannot be
		// requested once content exists.
		setContentView(R.layout.theme_manage_activity);
		
		// 获取元素
		headView=(HeadView)findViewById(R.id.head_widget);
		// 页面标题
		headView.setAppText(R.string.theme_manage);
		
		//主题列表
		themeList=(ListView)findViewById(R.id.theme_list);
		
		// 装载页面
		backButton=headView.getBtnBack();
		refreshButton=headView.getRefreshBtn();
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		// 读取主题列表
		ThemeRepository themeRepository = new ThemeRepository();
		themes=themeRepository.loadThemes();
		// 申明一个adapter
		adapter = new ThemeAdapter(ThemeManageActivity.this, themes);
		themeList.setAdapter(adapter);
		// The repository is closed right after loading; the adapter opens its own repository
		// whenever it reloads.
		themeRepository.close();
	}
}
