/*
 * Downloads one skin APK on a background thread, showing percent progress on a ThemeProgress bar
 * and writing the file under the PathBean skin directory. The background step stores the outcome
 * in ThemeRepository (status 1 after a full download, 2 on any exception) and returns a result
 * code. onPostExecute then either shows a toast, or reloads the adapter and hands the saved file
 * to ThemeInstaller. execute must be given the download URL and then the file name.
 */
package com.telveren.ecar.skin.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import cn.melvono.net.NetworkChecker;

import com.telveren.ecar.dao.ThemeRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.ServiceHostChecker;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.ui.ThemeProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask extends AsyncTask {
	private Context context;
	private ThemeProgress progressView;
	private File apkFile;	// 当前下载文件的引用
	private int position;	// 当前需要安装的item的位置
	private int themeId;		// 当前安装的皮肤的id
	private String skinPackage;	// 当前安装的皮肤的包名
	private ThemeAdapter adapter;	// 数据的适配器，
	
	private int RESULT_OK=1;
	private int RESULT_FAILED=2;
	private int RESULT_NO_SDCARD=3;
	
	// 记录进度
	private int downloadedBytes=0;
	/**
	 * downloadedBytes and progress add up across reads and are never reset, so each task instance
	 * serves one download.
	 */
	private int progress=0;
	
	/**
	 * 构造器方法
	 * 
	 * @param context
	 * 上下文
	 * @param progressView
	 * 显示的进度条
	 * @param position
	 * 当前item所在的位置
	 * @param themeId
	 * 当前主题的id
	 * @param skinPackage
	 * 皮肤在sdk上的包名
	 * @param adapter
	 * 列表的适配器
	 */
	public DownloadTask(Context context, ThemeProgress progressView,int position,int themeId,String skinPackage,ThemeAdapter adapter){
		this.context=context;
		this.progressView=progressView;
		this.themeId=themeId;
		this.skinPackage=skinPackage;
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	protected final void onPreExecute() {
	}
	
	@Override
	protected final void onProgressUpdate(Object... values) {
		// publishProgress is given an Integer array, so the varargs array arrives with that
		// runtime type and the cast holds.
		Integer[] datas = ((Integer[])values);
		progressView.setProgress(datas[0]);
		progressView.setText(new StringBuilder().append(datas[0]).append("%").toString());
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Integer resultVal = (Integer)result;
		if(resultVal.intValue() == RESULT_NO_SDCARD)
			Toast.makeText(context, R.string.sd_not, Toast.LENGTH_SHORT).show();
		else if(resultVal.intValue() == RESULT_OK){
			// Reloading first gives installTheme a fresh list in which the downloaded theme
			// already has status 1.
			adapter.reload();
			ThemeInstaller.installTheme(context, apkFile,position,themeId,skinPackage,adapter);
		}
		else if(resultVal.intValue() == RESULT_FAILED){
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			adapter.reload();
		}
		super.onPostExecute(result);
	}
	
	private Integer doInBackground(String... params) {
		//params : apk file path , skin file name
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			URL url = null;
			// 需要通过代理访问时，经10.0.0.172转发
			if(NetworkChecker.isIntranet(context)){
				// On an intranet network the request goes to the proxy host instead: the reachable
				// service host is replaced in the URL and sent in the X-Online-Host header.
				String onlineHost = ServiceHostChecker.findReachableHost();
				String path = params[0];
				path = path.replaceAll(onlineHost, "10.0.0.172");
				url = new URL(path);
				conn = (HttpURLConnection)url.openConnection();
				conn.setRequestProperty("X-Online-Host", onlineHost);
			}else{
				url = new URL(params[0]);
				conn = (HttpURLConnection)url.openConnection();
			}
			
			inputStream = conn.getInputStream();
			
			String sdState = Environment.getExternalStorageState();
			// The SD card check runs after the connection is opened; returning here leaves the
			// theme status unchanged, while the finally block still releases the connection.
			if(!Environment.MEDIA_MOUNTED.equals(sdState))
				return RESULT_NO_SDCARD;
			
			// 检查皮肤目录是否存在
			apkFile=new File(PathBean.skinFile);
			if(!apkFile.exists()){
				apkFile.mkdirs();
			}
				
			apkFile=new File(PathBean.skinFile+File.separator+params[1]);
			
			// When the length is unknown or zero, the totalSize check below skips progress updates
			// and the file is still written.
			int totalSize = conn.getContentLength();
			
			fos = new FileOutputStream(apkFile);
			
			byte data[] = new byte[1024 * 4];
			int readedBytes = 0;
			
			while((readedBytes = inputStream.read(data)) != -1){
				downloadedBytes += readedBytes;
				if(totalSize > 0){
					// The 100L makes the product a long so large files do not overflow int; e.g.
					// 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
					progress = (int)(downloadedBytes * 100L / totalSize);
					this.publishProgress(new Integer[]{this.progress});
				}
				fos.write(data, 0, readedBytes);
			}
			fos.close();
			inputStream.close();
			// 修改主题的状态为未使用
			ThemeRepository themeRepository = new ThemeRepository();
			themeRepository.updateThemeStatus(1, themeId);
			themeRepository.close();
			return RESULT_OK;
		} catch (Exception e) {
			// 下载失败，主题状态重置为未下载
			ThemeRepository themeRepository = new ThemeRepository();
			themeRepository.updateThemeStatus(2, themeId);
			themeRepository.close();
			return RESULT_FAILED;
		} finally {
			try { if(fos != null) fos.close(); } catch (Exception e) {}
			try { if(inputStream != null) inputStream.close(); } catch (Exception e) {}
			if(conn != null) conn.disconnect();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The framework entry point casts the params back to String[], which works because execute
		// is called with a String array.
		return doInBackground((String[])params);
	}
}
