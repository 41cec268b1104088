/*
 * Base activity that gives each screen a window without a title bar, a shared static session, a
 * screen orientation taken from that session and a common options menu. onCreate loads the session
 * only while it is still null. onResume reloads the session, sets isVisitor and creates the
 * GestureDetector that dispatchTouchEvent and onTouch feed. The feedback entry builds a dialog and
 * keeps its contact and version fields in instance fields, which submitFeedback reads later. The
 * gesture callbacks consume nothing, so any gesture handling is left to overriding subclasses.
 */
package com.telveren.ecar.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.telveren.ecar.activities.traffic.CarListActivity;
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
 * ClassName: ActivityBase
 * 
 * @Description: Activity的基类 所有都该类继承
 * 
 */
public class ActivityBase extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener
{
	private Log logger = LogFactory.getLog(ActivityBase.class);

	/**
	 * Holds the menu the system passes to onCreateOptionsMenu, so it stays null until the options
	 * menu is first created.
	 */
	protected Menu menu = null;
	protected boolean isVisitor = false;

	/**
	 * Static, so every ActivityBase instance shares one session. onCreate fills it only while it
	 * is null, and onResume replaces it on each resume so that changes saved through SessionStore
	 * are picked up.
	 */
	public static SessionBean session = null;
	public String defaultName = "name";
	String feedbackContent;
	private Long questionType = new Long(
			CommonConstants.questionTypeFeedback);
	ResponseHeader feedbackResponse = null;
	public int defaultHeight = 200;
	public int defaultWidth = 200;
	public int spinMode = 0;
	/**
	 * Assigned only when the feedback dialog is built in onOptionsItemSelected. submitFeedback
	 * reads this field and versionInput, so that menu entry must have been opened before any
	 * submission.
	 */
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
	/**
	 * Created with this activity as owner, so result toasts appear on it. It binds to the looper
	 * of the thread that constructs the activity.
	 */
	Handler feedbackHandler = new FeedbackHandler(this);
	Thread feedbackThread;

	private GestureDetector gestureDetector;

	/**
	 * Builds a request from msg and posts it as the "commitAdvice" service with the session's
	 * common request data. msg must not be null, because its length is read first. The title is at
	 * most the first 20 characters: a 35-character message gets characters 0 to 19 as its title,
	 * while a 12-character one is used whole. Blank contact or version input is replaced by the
	 * placeholder "暂无".
	 */
	ResponseHeader submitFeedback(String msg) 
	{
		FeedbackRequest request = new FeedbackRequest();

		FeedbackResponse response = new FeedbackResponse();

		final int length = msg.length();
		final int titleLength;
		if (length > 20)
			titleLength = 20;
		else
			titleLength = length;
		request.setQuestion_title(msg.substring(0, titleLength));
		request.setQuestion_content(msg);
		request.setQuestion_type(this.questionType);
		String contact = "".equals(contactInput.getText().toString().trim()) ? "暂无" : contactInput.getText().toString().trim();
		String version = "".equals(versionInput.getText().toString().trim()) ? "暂无" : versionInput.getText().toString().trim();
		request.setContact(contact);
		request.setVersion(version);

		// Any exception from creating or running the service, including a null session, is logged
		// with its message and becomes a null return, so callers must treat null as failure.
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

	// 去掉首尾空白后是否还有内容
	static boolean isNotBlank(String text)
	{
		// Whitespace-only text such as "  \t" gives false, and a null text throws
		// NullPointerException from trim.
		return text.trim().length() != 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Every event reaches the detector before normal dispatch, so gesture callbacks see
		// touches even when a child view consumes them. The detector is created in onResume, which
		// must have run first.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	protected void closeScreen(){
		  ActivityBase.this.finish();
	}

	/** 滑动切换页面的最小距离、最小速度与最大偏移 */
	protected int swipeMinDistance = 120;
	protected int swipeThresholdVelocity = 200;
	protected int swipeMaxOffPath = 250;

	/** 返回上一界面，子类按需覆盖 */
	protected void goBack() {
		closeScreen();
	}

	/** 退出程序，子类按需覆盖 */
	protected void exitApp() {
		closeScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, so subclasses have to
		// call super.onCreate before setContentView.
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
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Most entries act, then break and return false. Only about and exit return true, and
		// unknown ids return false so the framework can handle them.
		switch (item.getItemId())
		{
			// 登录
			case R.id.menu_login:
				AccountUtils.startActivityOptionalFinish(this, LoginActivity.class, false);
				break;
			// 注册
			case R.id.menu_register:
				AccountUtils.startActivityOptionalFinish(this, RegisterActivity.class, false);
				break;
			// 档案
			case R.id.menu_archives:
				AccountUtils.startActivityOptionalFinish(this, ArchivesActivity.class, false);
				break;
			// 退出登陆
			case R.id.menu_logout:
				/*
				 * 1.清空session 2.重新生成sessionBean 3.执行默认登录操作
				 */
				
				session.setArchives(new ArchivesBean());
				// Logout clears the archives and visitor login data, saves the emptied session,
				// and then starts a default login with account type 4 in a LoginTask. Next it
				// opens CarListActivity, passing true as the last argument where the other
				// navigation entries pass false.
				session.setVisitor(new S_LoginResponse());
				SessionStore.saveSession(this, session);

				final LoginSetting setting = new LoginSetting();
				setting.setAccountType(4);
				setting.setLoginType(LoginModes.loginModeDefault);
				new LoginTask(this, session, setting).execute();
				AccountUtils.startActivityOptionalFinish(this, CarListActivity.class, true);
				ToastAndMessage.showToast(this, "已退出登录");
				break;
			// 分享
			case R.id.menu_share:
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
				// The same share text goes into both MediaStore.EXTRA_OUTPUT and EXTRA_TEXT, and
				// the chooser offers apps that accept plain text.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareMessage());
				intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent,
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
						new BaseDialogDismissListener(
								this));
				builder.show();
				return true;
			// 意见反馈
			case R.id.menu_feedback:
				inflater = LayoutInflater.from(this);

				dialogView = inflater.inflate(R.layout.user_opinion, null);

				final EditText content = (EditText) dialogView
						.findViewById(R.id.feedback_content);
				contactInput = (EditText) dialogView.findViewById(R.id.contact);
				versionInput = (EditText) dialogView.findViewById(R.id.version);

				// The version field is prefilled from the "software_ver" property and made
				// unfocusable so the user cannot type into it; submitFeedback still reads its
				// text.
				versionInput.setText(PropertyAccessor.getProperty("software_ver"));
				versionInput.setFocusable(false);

				// The send button's listener is given the content field, which it reads the
				// message from.
				dialogBuilder = new AlertDialog.Builder(this)
						.setPositiveButton(R.string.user_opinion_sent,
								new BaseInputListener(this, content))
						.setNegativeButton(R.string.user_opinion_exit,
								new BaseDialogShowListener(this));

				feedbackDialog = dialogBuilder.create();
				feedbackDialog.setTitle(R.string.user_opinion);
				feedbackDialog.setView(dialogView);
				feedbackDialog.show();
				break;
			// 设置
			case R.id.menu_setting:
				// putExtra modifies this activity's own intent, so the "optionalMenu" extra stays
				// on it after the settings screen is started.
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
						new BaseExitListener(this)).setNegativeButton(
						R.string.cancel, new BaseExitListener(this)).create()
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

		// A user whose type is 0 counts as a visitor. The null checks keep missing visitor or user
		// info from throwing, and this method only ever sets the flag and never clears it.
		if ((this.session.getVisitor() != null)
				&& (this.session.getVisitor().getU_info() != null)
				&& (this.session.getVisitor().getU_info().getType()
						.intValue() == 0))
		{
			this.isVisitor = true;
		}

		gestureDetector = new GestureDetector(this);

		// A spin of 1 forces landscape and 2 forces portrait. Any other value leaves the requested
		// orientation as it was.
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
		return gestureDetector.onTouchEvent(event);
	}

}
