/*
 * Binds a list of ThemeObject records to rows showing name, size and a ThemeProgress bar whose
 * look depends on each theme's status code. Each row's bar gets a ThemeItemClickListener tied to
 * that position. That listener, ThemeInstaller and DownloadTask read the shared themes list,
 * context and selected fields directly, and call markSelected or reload to change what is shown.
 */
package com.telveren.ecar.skin.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telveren.ecar.dao.ThemeRepository;
import com.telveren.ecar.database.bean.ThemeObject;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.ThemeProgress;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ThemeAdapter extends BaseAdapter{
	List themes;
	private LayoutInflater inflater;	
	Context context;
	public String selectedPackage;
	public int selectedThemeId;
	
	
	/**
	 * 构造器方法
	 * @param context
	 * 上下文本环境
	 * @param themes
	 * 主题集合
	 */
	public ThemeAdapter(Context context,List themes){
		this.context=context;
		this.themes=themes;
		this.inflater=LayoutInflater.from(context);
	}
	
	public final List getThemes() {
		return themes;
	}
	
	/**
	 * 标记选中元素
	 * @param position
	 * 第几个元素被选中
	 */
	public final void markSelected(int position){
		// At most the chosen row ends with status 0: it is set to 0, any other row at 0 drops to
		// 1, and other statuses stay; e.g. statuses [0,2,1] with position 2 become [1,2,0].
		for(int i=0;i<themes.size();i++){
			if(i==position)
				((ThemeObject)themes.get(position)).setThemeStatus(0);
			else if(((ThemeObject)themes.get(i)).getThemeStatus()==0)
				((ThemeObject)themes.get(i)).setThemeStatus(1);
		}
		
	}

	/**
	 * 重新加载数据
	 */
	public final void reload() {
		ThemeRepository themeRepository = new ThemeRepository();
		// The list field is replaced, so a list obtained earlier from getThemes no longer reflects
		// the adapter.
		themes=themeRepository.loadThemes();
		themeRepository.close();
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return themes.size();
	}
	
	@Override
	public final Object getItem(int position) {
		// Returns the position as an Integer rather than the ThemeObject.
		return position;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// Rows are reused when the list recycles them, so the fields below are set again for
			// each position.
			convertView = inflater.inflate(R.layout.theme_manage_list, null);
		}
		
		// 主题图标
		ImageView imgTheme=(ImageView)convertView.findViewById(R.id.img_theme);	
			// 主题名称
		TextView tvThemeName=(TextView)convertView.findViewById(R.id.tv_theme_name);	
		// 主体的大小
		TextView tvThemeSize=(TextView)convertView.findViewById(R.id.tv_theme_size);	
		// 进度条
		ThemeProgress barThemeDownload=(ThemeProgress)convertView.findViewById(R.id.theme_progress);
		
		imgTheme.setBackgroundResource(R.drawable.icon);
		tvThemeName.setText(((ThemeObject)themes.get(position)).getThemeName());
		tvThemeSize.setText(((ThemeObject)themes.get(position)).getThemeSize());

		switch(((ThemeObject)themes.get(position)).getThemeStatus()){
		case 0:
			//主题在使用
			barThemeDownload.setSecondProgress(100);
			barThemeDownload.setProgress(0);
			barThemeDownload.setText(R.string.theme_using);
			break;
		case 1:
			//主题没有在使用中
			barThemeDownload.setProgress(100);			
			barThemeDownload.setText(R.string.theme_unuse);
			break;
		case 2:
			//主题没下载
			barThemeDownload.setProgress(0);
			barThemeDownload.setSecondProgress(0);
			barThemeDownload.setText(R.string.theme_down);
			break;
		case 3:
			//主题安装
			barThemeDownload.setProgress(100);
			barThemeDownload.setText(R.string.theme_install);
			break;
		}
		//点击事件
		ThemeItemClickListener listener = new ThemeItemClickListener(this,position,barThemeDownload);
		// A new listener is attached on every bind, so a recycled bar acts for its current
		// position.
		barThemeDownload.setOnClickListener(listener);
		return convertView;
	}
}
