/*
 * Decides what to do with a theme after download or when it is tapped: if its package is already
 * installed, the theme becomes the selected one and all statuses are saved; otherwise the APK is
 * passed to the system installer, or, when the file is gone, the theme is reset to not downloaded.
 */
package com.telveren.ecar.skin.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.telveren.ecar.dao.ThemeRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.File;

public final class ThemeInstaller {
	/**
	 * 根据apk安装本地文件下载皮肤
	 * 
	 * @param context
	 * 上下文
	 * @param apkFile
	 * 文件
	 * @param position
	 * 位置
	 * @param themeId
	 * 主题的id
	 * @param skinPackage
	 * 皮肤的包名
	 * @param adapter
	 * 适配器
	 */
	public static void installTheme(Context context,File apkFile,int position,int themeId,String skinPackage,ThemeAdapter adapter){
		Context anotherContext = null;
		try {
			// Creating a context for the package only succeeds when that package is installed,
			// which is the test used below.
			anotherContext=context.createPackageContext(skinPackage, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// 皮肤在该sdk下可以访问
		if(anotherContext!=null){
			// 标记选中的主题并保存各主题的状态
			ThemeRepository themeRepository = new ThemeRepository();
			adapter.markSelected(position);
			themeRepository.saveThemeStatuses(adapter.getThemes());
			themeRepository.close();
			adapter.notifyDataSetChanged();
			
		}else{// 皮肤在该sdk下不可以访问，需要安装皮肤
			// 如果相应的皮肤文件存在就开始安装
			if(apkFile.exists()){
				// The installer is started from the given context cast to Activity, so callers
				// must pass an Activity here.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(apkFile);
				String type="application/vnd.android.package-archive";
				intent.setDataAndType(uri, type);
				((Activity)context).startActivity(intent);
			}else{// 皮肤文件不存在,重置主题的状态为未下载
				ThemeRepository themeRepository = new ThemeRepository();
				themeRepository.updateThemeStatus(2, themeId);
				themeRepository.close();
				adapter.reload();
				Toast.makeText(context, R.string.theme_unExist, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
