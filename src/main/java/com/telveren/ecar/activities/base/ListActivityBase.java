/*
 * Base for list screens with the same setup as the activity base: a title-less window, a static
 * session, orientation from the session, the common options menu, and a feedback dialog whose
 * fields submitFeedback reads. onCreate loads the session only while it is null. onResume reloads
 * it, sets isVisitor and creates the detector used by dispatchTouchEvent and onTouch. The
 * navigation hooks goBack, goToCarList, goBackToSearch and exitApp only finish the screen. The
 * gesture and long-click callbacks consume nothing, leaving that behaviour to subclasses.
 */
package com.telveren.ecar.activities.base;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.account.activities.ArchivesActivity;
import com.telveren.ecar.account.activities.LoginActivity;
import com.telveren.ecar.account.activities.RegisterActivity;
import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.account.task.LoginTask;
import com.telveren.ecar.setting.activities.SettingActivity;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.CommonConstants;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.FeedbackRequest;
import com.telveren.elive.http.bean.FeedbackResponse;
import com.telveren.elive.http.bean.ResponseHeader;

/**
 * ClassName: ListActivityBase
 * 
 * @Description: ListActivity的基类
 * 
 */
public class ListActivityBase extends ListActivity implements GestureDetector.OnGestureListener,
		View.OnTouchListener, AdapterView.OnItemLongClickListener
{
	private Log logger = LogFactory.getLog(ListActivityBase.class);

	private Menu menu = null;


	protected boolean isVisitor = false;
	private int menuSelection = 0;
	/**
	 * Declared separately from ActivityBase.session, so the two base classes each hold their own
	 * static copy. Both are refreshed from SessionStore on resume.
	 */
	public static SessionBean session = null;
	public String defaultName = "name";
	/**
	 * These sizes and defaultSpin are static, so changing one affects every list screen at once.
	 */
	public static int defaultHeight = 200;
	public static int defaultWidth = 200;

	public static int defaultSpin = 0;
	
	private int orientationState = 1;
	
	String feedbackContent;
	ResponseHeader feedbackResponse = null;
	private Long questionType = new Long(
			CommonConstants.questionTypeFeedback);

	private EditText contactInput;
	private EditText versionInput;
	private LayoutInflater inflater = null;
	private View dialogView = null;
	private AlertDialog.Builder dialogBuilder = null;
	AlertDialog feedbackDialog = null;
	private ImageView imageView = null;
	private Button button = null;
	private boolean showingDialog = false;
	private LinearLayout layout = null;
	Handler feedbackHandler = new ListResultHandler(this);
	Thread feedbackThread;

	private GestureDetector gestureDetector;

	// 去掉首尾空白后是否还有内容
	static boolean isNotBlank(String text)
	{
		return text.trim().length() != 0;
	}

	/**
	 * Requires the feedback dialog to have been opened, because it reads the contact and version
	 * fields that dialog assigned. The title is capped at 20 characters: a 50-character message
	 * yields characters 0 to 19, and a 7-character message is used whole. The full text is sent as
	 * the content, and empty contact or version input becomes "暂无".
	 */
	ResponseHeader submitFeedback(String msg) 
	{
		final FeedbackRequest request = new FeedbackRequest();

		final FeedbackResponse response = new FeedbackResponse();

		final int length = msg.length();
		final int titleLength;
		if (length > 20)
		{
			titleLength = 20;
		}
		else
		{
			titleLength = length;
		}
		request.setQuestion_title(msg.substring(0, titleLength));
		request.setQuestion_content(msg);
		request.setQuestion_type(this.questionType);
		String contact = "".equals(contactInput.getText().toString().trim()) ? "暂无" : contactInput.getText().toString().trim();
		String version = "".equals(versionInput.getText().toString().trim()) ? "暂无" : versionInput.getText().toString().trim();
		request.setContact(contact);
		request.setVersion(version);

		// A null session or any failure in the "commitAdvice" call is caught, logged and returned
		// as null.
		try
		{
			return HttpServiceFactory.createService(this).requestService("commitAdvice",
					request, response, session.getReqCommon());
		}
		catch (Exception ex)
		{
			logger.error(new StringBuilder("HTTP_ERROR:").append(ex.getMessage()).toString());
		}
		return null;
	}

	private String getShareMessage()
	{
		return getResources().getString(R.string.share_msg);
	}

	protected void initViews() {
	
	}

	/** 滑动切换页面的最小距离、最小速度与最大偏移 */
	protected int minDistance = 120;
	protected int minVelocity = 200;
	protected int maxOffset = 250;

	/** 返回上一界面，子类按需覆盖 */
	protected void goBack() {
		// Each navigation hook defaults to finishing only this screen.
		finish();
	}

	/** 返回车辆列表，子类按需覆盖 */
	protected void goToCarList() {
		finish();
	}

	/** 返回周边搜索，子类按需覆盖 */
	protected void goBackToSearch() {
		finish();
	}

	/** 退出程序，子类按需覆盖 */
	protected void exitApp() {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The detector sees every event before normal dispatch. It exists only after onResume has
		// created it.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before any setContentView, so subclasses call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (session == null)
		{
			session = SessionStore.getSession(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.menu = menu;
		getMenuInflater().inflate(R.menu.menubase, menu);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id)
	{
		// Returning false leaves the long click unconsumed, so the list's default long-press
		// handling still applies.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// About, feedback and exit return true; the other entries break and fall through to return
		// false.
		switch (item.getItemId())
		{
			// 登录
			case R.id.menu_login:
				AccountUtils.startActivityOptionalFinish(this,
								LoginActivity.class, false);
				break;
			// 注册
			case R.id.menu_register:
				AccountUtils.startActivityOptionalFinish(this,
								RegisterActivity.class, false);
				break;
			// 档案
			case R.id.menu_archives:
				AccountUtils.startActivityOptionalFinish(this,
						ArchivesActivity.class, false);
				break;
			// 退出登陆
			case R.id.menu_logout:
				/*
				 * 1.清空session 2.重新生成sessionBean 3.执行默认登录操作
				 */
				session.setArchives(new ArchivesBean());
				// Logout clears and saves the session and starts the default login with account
				// type 4. Unlike the activity base, it stays on this screen and only shows a
				// toast.
				session.setVisitor(new S_LoginResponse());
				SessionStore.saveSession(this, session);

				final LoginSetting setting = new LoginSetting();
				setting.setAccountType(4);
				setting.setLoginType(LoginModes.loginModeDefault);
				new LoginTask(this, session, setting).execute();
				ToastAndMessage.showToast(this, "已退出登陆");
				break;
			// 分享
			case R.id.menu_share:
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, this.getShareMessage());
				intent.putExtra(Intent.EXTRA_TEXT, this.getShareMessage());

				intent.setType("text/*");
				this.startActivity(Intent.createChooser(intent,
						getText(R.string.share)));
				break;
			// 关于
			case R.id.menu_about:
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				// 设置标题
				builder.setTitle(R.string.app_about);
				// 设置信息
				builder.setMessage(getResources().getString(
						R.string.company_about));
				// 设置确定按钮 关闭
				builder.setPositiveButton(R.string.dialog_confirm,
						new ListDialogDismissListener(this));
				builder.show();
				return true;
			// 意见反馈
			case R.id.menu_feedback:
				this.inflater = LayoutInflater.from(this);

				this.dialogView = this.inflater.inflate(R.layout.user_opinion,
						null);

				final EditText content = (EditText) this.dialogView
						.findViewById(R.id.feedback_content);
				this.contactInput = (EditText) this.dialogView
						.findViewById(R.id.contact);
				versionInput = (EditText) this.dialogView
						.findViewById(R.id.version);

				// Prefilled from the "software_ver" property and made unfocusable so the user
				// cannot edit it.
				versionInput.setText(PropertyAccessor.getProperty("software_ver"));
				versionInput.setFocusable(false);

				// The send listener is given the content field to read the message from; the other
				// button gets its own listener.
				this.dialogBuilder = new AlertDialog.Builder(this)
						.setPositiveButton(R.string.user_opinion_sent,
								new ListInputListener(this,
										content))
						.setNegativeButton(R.string.user_opinion_exit,
								new ListDialogShowListener(this));

				feedbackDialog = this.dialogBuilder.create();
				feedbackDialog.setTitle(R.string.user_opinion);
				feedbackDialog.setView(this.dialogView);
				feedbackDialog.show();
				return true;
			// 设置
			case R.id.menu_setting:
				// The "optionalMenu" extra is written into this activity's own intent, where it
				// remains afterwards.
				AccountUtils.startIntentTo(this, getIntent()
						.putExtra("optionalMenu", true),
						SettingActivity.class);
				break;
			// 退出
			case R.id.menu_exit:
				final AlertDialog.Builder exitBuilder = new AlertDialog.Builder(
						this);
				exitBuilder.setTitle(R.string.dialog_confirm).setMessage(
						R.string.exit_confirm).setPositiveButton(R.string.ok,
						new ListExitListener(this)).setNegativeButton(
						R.string.cancel, new ListExitListener(this)).create()
						.show();

				return true;
			default:
				return false;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		session = SessionStore.getSession(this);

		// Type 0 marks a visitor. The null checks guard against missing login data, and the flag
		// is only ever set here, never cleared.
		if ((this.session.getVisitor() != null)
				&& (this.session.getVisitor().getU_info() != null)
				&& (this.session.getVisitor().getU_info().getType()
						.intValue() == 0))
		{
			this.isVisitor = true;
		}

		gestureDetector = new GestureDetector(this);

		// A spin of 1 requests landscape and 2 requests portrait; other values keep the current
		// request.
		int screenSpin = session.getScreenSpin();
		if (screenSpin == 1)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else if (screenSpin == 2)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Routes events from views that use this activity as their touch listener through the same
		// detector.
		return gestureDetector.onTouchEvent(event);
	}

}
