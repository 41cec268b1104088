/*
 * Lazily created singleton that turns the theme package name stored in ThemeRepository into a
 * Context created for that installed package, returning null when the package cannot be found.
 */
package com.telveren.ecar.skin.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telveren.ecar.dao.ThemeRepository;

public final class ThemeContextProvider {
	private Context context;
	
	private static ThemeContextProvider instance;
	
	private ThemeContextProvider(Context context){
		this.context=context;
	}
	
	public static ThemeContextProvider getInstance(Context context){
		// Only the first caller's context is kept; later calls return that instance and ignore
		// their argument.
		if(instance==null)
			instance=new ThemeContextProvider(context);
		return instance;
	}
	
	public final Context getThemeContext(){
		// 获取主题
		ThemeRepository themeRepository = new ThemeRepository();
		// 获取主题的包名
		String packageName = themeRepository.loadThemePageName();
		themeRepository.close();
		Context context = this.context;
		Context themeContext = null;
		try {
			themeContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			// 没有找到当前的主题
			e.printStackTrace();
		}
		// 没有找到主题时返回null
		return themeContext;
	}
	
}
