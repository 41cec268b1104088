/*
 * Handles taps on one theme row's progress bar according to the theme's current status: status 1
 * enables or installs the skin through ThemeInstaller, status 2 starts a DownloadTask, and other
 * statuses do nothing.
 */
package com.telveren.ecar.skin.download;

import android.view.View;

import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.database.bean.ThemeObject;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.ui.ThemeProgress;

import java.io.File;

final class ThemeItemClickListener implements android.view.View.OnClickListener {
	final ThemeAdapter adapter;
	private int position;
	private ThemeProgress progressView;
	public ThemeItemClickListener(ThemeAdapter adapter,int position, ThemeProgress progressView){
		this.adapter=adapter;
		this.position=position;
		this.progressView=progressView;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.theme_progress:
			switch(((ThemeObject)adapter.themes.get(position)).getThemeStatus()){
				case 1:
					// 已下载未使用：启用或安装皮肤
					adapter.selectedThemeId=((ThemeObject)adapter.themes.get(position)).getThemeID();
					// The package and file name here are fixed values, the same ones given to the
					// download below, so the installer looks for the file the download writes.
					adapter.selectedPackage="cn.can.ios";
					File apkFile = new File(PathBean.skinFile + File.separator + "blue.apk");
					ThemeInstaller.installTheme(adapter.context, apkFile,position,((ThemeObject)adapter.themes.get(position)).getThemeID(),"cn.can.ios",adapter);
					break;
				case 2:
					// 未下载：开始下载皮肤
					DownloadTask downloadTask = new DownloadTask(adapter.context,progressView,position,((ThemeObject)adapter.themes.get(position)).getThemeID(),"cn.can.ios",adapter);
					// The URL comes from the skin_download_url property, and the second element
					// names the saved file.
					downloadTask.execute(new String[]{PropertyAccessor.getProperty("skin_download_url"), "blue.apk"});
					break;
			}
		default:
			break;
		}
	}
}
