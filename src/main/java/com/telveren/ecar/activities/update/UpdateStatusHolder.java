/*
 * Downloads one file from a URL on a background thread, saves it in the update folder under a
 * "TMP_" name, and then opens it through a viewing intent. Callers set the URL and call
 * startDownload. Another thread may poll getDownloadedBytes and isFinished or call cancel; those
 * fields are read and written under this object's lock. The volatile error field is set by
 * UpdateTask when the download throws.
 */
package com.telveren.ecar.activities.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import com.telveren.elive.common.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class UpdateStatusHolder {
	public Activity activity = null;

	public int versionCode = 0;
	public String versionName = "";

	private String lastUrl = "";
	private String localPath = "";
	private String extension = "";
	private String fileBaseName = "";
	private String url = "http://203.0.113.10:8880/SPHINX_XML/1.apk";
	private ProgressDialog progressDialog = null;
	private String tempPrefix = "TMP_";

	private int totalLength = -1;
	private int downloadedBytes = -1;
	private boolean finished = false;
	private boolean cancelled = false;
	public volatile Exception error = null;

	public UpdateStatusHolder(Activity activity) {
		this.activity = activity;

		try {
			// If this app's package info cannot be found, versionCode stays 0 and versionName
			// stays empty.
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	final void download(String urlPath) throws IOException {

		Log.i("AutoUpdate", "getDataSource()");
		// URLUtil accepts only http and https URLs here; anything else is logged and skipped.
		if (URLUtil.isNetworkUrl(urlPath)) {
			URL url = new URL(urlPath);
			URLConnection cn = url.openConnection();
			cn.connect();

			InputStream stream = cn.getInputStream();
			if (stream == null)
				throw new RuntimeException("stream is null");
			// getContentLength returns -1 when the server sends no length, so the total can remain
			// unknown.
			this.totalLength = cn.getContentLength();
			this.downloadedBytes = 0;

			// A base name of "app" with extension "apk" gives "TMP_app.apk" in the update folder.
			File file = new File(StoragePaths.getUpdateFolder(this.activity) + this.tempPrefix + this.fileBaseName
					+ "." + this.extension);
			this.localPath = file.getAbsolutePath();

			// download data
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					byte buf[] = new byte[128];
					while (true) {
						// A read of -1 at end of stream, or of 0, ends the loop. Each chunk is
						// added to the count under the lock, so polling readers see a consistent
						// total.
						int numread = stream.read(buf);
						if (numread <= 0) {
							break;
						}
						out.write(buf, 0, numread);
						synchronized (this) { this.downloadedBytes += numread; }
						// stop without opening the file once cancelled
						if (isCancelled()) {
							// Stopping here after a cancel keeps the partial file, leaves finished
							// false and starts no intent.
							return;
						}
					}
				} finally {
					out.close();
				}
			} finally {
				stream.close();
			}
			Log.i("AutoUpdate", "getDataSource() Download  ok...");
			if (this.progressDialog != null) {
				this.progressDialog.cancel();
				this.progressDialog.dismiss();
			}
			synchronized (this) { this.finished = true; }
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = "";

			String fName = file.getName();
			String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
			if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
					|| end.equals("wav")) {
				type = "audio";
			} else if (end.equals("3gp") || end.equals("mp4")) {
				type = "video";
			} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")
					|| end.equals("bmp")) {
				type = "image";
			} else if (end.equals("apk")) {
				type = "application/vnd.android.package-archive";
			} else {
				type = "*";
			}
			if (!end.equals("apk")) {
				type += "/*";
			}
			intent.setDataAndType(Uri.fromFile(file), type);
			this.activity.startActivity(intent);
			try {
				stream.close();
			} catch (Exception ex) {
				Log.e("AutoUpdate", "getDataSource() error: " + ex.getMessage(), ex);
			}
		} else {
			Log.i("AutoUpdate", "getDataSource() It's a wrong URL!");
		}
	}

	private synchronized boolean isCancelled() {
		return this.cancelled;
	}

	public final synchronized int getDownloadedBytes() {
		return this.downloadedBytes;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final synchronized boolean isFinished() {
		return this.finished;
	}

	public final synchronized void cancel() {
		this.cancelled = true;
	}

	final public void startDownload() throws IOException {
		String urlStr = this.url;
		// The extension and base name come from the last "." and the last "/" of the URL, so
		// ".../dir/app.apk" gives "apk" and "app". Both are set before the repeat check below.
		this.extension = this.url.substring(this.url.lastIndexOf(".") + 1, this.url.length()).toLowerCase();
		this.fileBaseName = (this.url.substring(this.url.lastIndexOf("/") + 1, this.url.lastIndexOf(".")));
		System.out.println("=======" + this.extension + "  " + this.fileBaseName);
		try {
			// A call with the same URL as the last started one returns without starting another
			// thread.
			if (urlStr.equals(this.lastUrl)) {
				return;
			}

			this.lastUrl = urlStr;

			// The download runs on a new thread, so its failures land in error and are not thrown
			// from this method.
			Runnable downloadTask = new UpdateTask(this, urlStr);
			Thread downloadThread = new Thread(downloadTask);
			downloadThread.start();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
