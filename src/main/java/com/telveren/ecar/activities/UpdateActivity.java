/*
 * Shows a software update offer from the stored session and lets the user start or skip the
 * download. The description is loaded into the web widget, with the images folder as base URL.
 * Starting the download sends message 769 to the UpdateHandler and runs a DownloadRunnable on a
 * new thread. The progress bar and text begin hidden. When the session's update flag is 2, the
 * download starts at once, with no button press.
 */
package com.telveren.ecar.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telveren.ecar.activities.update.UpdateStatusHolder;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.ResourceUtil;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.StoragePaths;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.bean.CompanyInfo;
import com.telveren.elive.http.bean.UpdateInfo;
import com.telveren.elive.ui.WebWidget;

import java.io.File;

public class UpdateActivity extends ActivityBase {

	/**进度条*/
	ProgressBar progressBar;
	/**显示下载进度的文本*/
	private TextView updateText;
	/**确定按钮*/
	private Button submitButton;
	/**取消按钮*/
	private Button cancelButton;
	/**确定取消按钮布局*/
	private LinearLayout updateButtonLayout;
	WebWidget descriptionView;
	
	SessionBean sessionBean;
	UpdateInfo updateInfo;
	private CompanyInfo companyInfo;
	UpdateStatusHolder statusHolder;
	
	Handler handler = new UpdateHandler(this,this);
	
	final void startUpdateDownload(){
		// Queued before the thread starts, so this message is ahead of anything the runnable
		// posts.
		ToastAndMessage.sendWhat(this.handler, 769);
		Thread updateThread = new Thread(new DownloadRunnable(this));
		updateThread.start();
	}
	
	public final ProgressBar getProgressBar(){
		return this.progressBar;
	}
	public final void setUpdateText(String text){
		this.updateText.setText(text);
	}
	public final TextView getUpdateText() {
		return updateText;
	}
	public final LinearLayout getUpdateButtonLayout() {
		return updateButtonLayout;
	}
	public final void setDefaultUpdateText(){
		this.updateText.setText(ResourceUtil.getStringArrayItem(this, R.array.core_udpate_text, 1));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_update);
		ActivityNameStore.saveActivityName(this);
		this.sessionBean = SessionStore.getSession(this);
		// A failure anywhere in this session chain is only printed. The later steps read
		// updateInfo and companyInfo and need both to be set.
		try {
			this.updateInfo = this.sessionBean.getSoftVerAndCacheVar().getSoftware_cont().getUpdate_info();
			companyInfo = updateInfo.getCompany_info();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		String baseUrl = null;
		try {
			// Prefixing "file:" and the separator lets relative image references in the
			// description resolve against locally stored images. If the folder lookup throws,
			// onCreate returns early with no views bound.
			baseUrl = "file:"+File.separator + StoragePaths.getImagesFolder(this);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		
		SessionStore.getTypeTwoVarValue(this.sessionBean, companyInfo.getImage_var_name());
		
		descriptionView = (WebWidget) this.findViewById(R.id.webReader);
		descriptionView.loadDataWithBaseURL(baseUrl,this.updateInfo.getUpdate_desc());
		
		this.progressBar = (ProgressBar)findViewById(R.id.core_update_bar);
		this.progressBar.setMax(100);
		// The bar runs from 0 to 100 and, like the text below, stays hidden until a download is
		// under way.
		this.progressBar.setProgress(0);
		this.progressBar.setVisibility(View.GONE);
		this.updateText = (TextView)findViewById(R.id.core_update_text);
		this.updateText.setText(ResourceUtil.getStringArrayItem(this, R.array.core_udpate_text, 0));
		this.updateText.setVisibility(View.GONE);
		this.updateButtonLayout = (LinearLayout)findViewById(R.id.update_button);
		this.submitButton = (Button)findViewById(R.id.submit);
		this.cancelButton = (Button)findViewById(R.id.cancel);
		this.submitButton.setOnClickListener(new UpdateButtonListener(this));
		this.cancelButton.setOnClickListener(new OpenIndexClickListener(this));
		int updateFlag = this.sessionBean.getSoftVerAndCacheVar().getSoftware_cont().getUpdate_flag();
		// A flag of 2 starts the download immediately. Any other value waits for the submit
		// button.
		if(updateFlag == 2){
			this.startUpdateDownload();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;
		// Checking that the repeat count is 0 means a held back key opens the stop-update dialog
		// only once. Other keys, and repeated back presses, go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("提示");
			dialogBuilder.setMessage("是否停止更新？");
			dialogBuilder.setPositiveButton("确定", new DownloadCancelListener(this));
			dialogBuilder.setNegativeButton("取消", new NoopDialogListener(this));
			dialogBuilder.create().show();
			ret = true;
		}
		if (!ret) {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	
	}

}
