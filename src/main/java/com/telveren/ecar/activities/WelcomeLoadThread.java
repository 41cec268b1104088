/*
 * Startup work for the welcome screen, run as its own thread. When the network is up, it fetches
 * the server's software version and cached-variable list and downloads the car database variable
 * if offered. It then logs in (automatic or guest), reports the device's cell location, and merges
 * the server data into the session and saves it. Finally it posts 262 to start an update or 261 to
 * open the start page, with each stage posting a 258 hint and percentage to the welcome handler.
 * Without network it either replays progress from a saved session or posts 259 to show the error.
 */
package com.telveren.ecar.activities;

import android.os.Environment;
import android.util.Log;

import cn.melvono.log.LogFactory;
import cn.melvono.net.NetworkChecker;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.account.bean.S_LoginRequest;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.ecar.activities.update.UpdateLog;
import com.telveren.ecar.dao.ShopTypeRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.CellInfo;
import com.telveren.elive.common.DeviceInfo;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.ResponseChecker;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.PathBean;
import com.telveren.elive.http.bean.SettingBean;
import com.telveren.elive.http.bean.SoftVerAndCacheVarReqc;
import com.telveren.elive.http.bean.SoftVerAndCacheVarRespc;
import com.telveren.elive.http.bean.UserMobileLocationReqc;
import com.telveren.elive.http.bean.UserMobileLocationRespc;
import com.telveren.elive.http.bean.VarCont;
import com.telveren.elive.http.bean.VarInfo;
import com.telveren.elive.http.bean.helper.PhoneInfoHelper;
import com.telveren.elive.http.bean.helper.SpReqCommon;
import com.telveren.elive.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loading thread of the welcome screen */
public final class WelcomeLoadThread extends Thread {

	/**
	 * Supplies the context, handler, logger and session bean; the session bean is changed and
	 * saved from this thread.
	 */
	final ActivityWelcome welcome;

	public WelcomeLoadThread(ActivityWelcome welcome) {

		this.welcome = welcome;
	}

	/**
	 * Online stages post progress 10, 30, 40, 60, 70, 80 and 90. The final 261 or 262 makes the
	 * handler set the bar to its maximum.
	 */
	@Override
	public final void run() {

		try {

			// ////////////////////////////////////////
			// check network connection
			// ////////////////////////////////////////
			if (NetworkUtil.isNetworkAvailable(welcome)) {

				// enable button
				ToastAndMessage.sendWhat(welcome.handler, 257);

				// hint: step 1
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(0), 10);

				// hint: step 2
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(1), 30);

				// ////////////////////////////////////////
				// retrieve server software version
				// ////////////////////////////////////////
				SoftVerAndCacheVarRespc serverVer = fetchSoftVerAndCacheVar();

				// stop here if there is error
				if (serverVer == null) {

					// fetchSoftVerAndCacheVar has already posted 259 with the error text, so
					// returning leaves the screen in its error state.
					return;
				}

				// ////////////////////////////////////////
				// check and download new cached variables
				// ////////////////////////////////////////
				welcome.log.debug("Checking cached variables...");
				// Each variable the server sends is opened in turn, but only the one whose name
				// equals the car_db property is written to disk. Once it is stored the loop
				// breaks, so later variables are not opened.
				if (serverVer.getVar_cont() != null
						&& serverVer.getVar_cont().getVar_info() != null
						&& serverVer.getVar_cont().getVar_info().length != 0) {

					// varible array
					VarInfo[] varInfos = serverVer.getVar_cont().getVar_info();

					for (int i = 0; i < varInfos.length; i++) {


						try {

							HttpURLConnection conn = null;

							// check if in intranet
							if (NetworkChecker.isIntranet(welcome)) {

								String varValueIntra = varInfos[i]
										.getVar_value();

								String host = PropertyAccessor
										.getProperty("url_host");
								String hostIntra = "10.0.0.172";
								String var_value_intranet = varValueIntra
										.replaceAll(host, hostIntra);
								conn = (HttpURLConnection) (new URL(
										var_value_intranet).openConnection());
								conn.setRequestProperty("X-Online-Host", host);
							}
							// if not, get extranet address
							else {

								String varValue = varInfos[i].getVar_value();
								conn = (HttpURLConnection) (new URL(varValue)
										.openConnection());
							}

							// The finally block below closes the stream and disconnects for every
							// variable, whether its body was read or not.
							InputStream is = conn.getInputStream();
							try {

							if (PropertyAccessor.getProperty("car_db").equals(
									varInfos[i].getVar_name())) {

								File f = null;
								// Without mounted external storage, PathBean.database is created
								// if absent and the data goes to ecarDatabase. Otherwise
								// databaseFile is created if absent and the data goes to
								// databasePath.
								if (!Environment.MEDIA_MOUNTED
										.equals(Environment
												.getExternalStorageState())) {

									f = new File(PathBean.database);
									if (!f.exists()) {

										f.mkdirs();
									}
									f = new File(PathBean.ecarDatabase);
								} else {

									f = new File(PathBean.databaseFile);
									if (!f.exists()) {

										f.mkdirs();
									}
									f = new File(PathBean.databasePath);
								}
								// The response is copied in 4096-byte chunks until read returns
								// -1; an existing file is overwritten.
								FileOutputStream fos = new FileOutputStream(f);
								try {
								byte[] b = new byte[4096];
								int len = 0;
								while ((len = is.read(b)) != -1) {

									fos.write(b, 0, len);
								}
								} finally {
									fos.close();
								}
								is.close();

								// The new database is read at once to refresh the session's shop
								// types. The repository is then cleared and the session saved.
								ShopTypeRepository repository = new ShopTypeRepository(
										welcome);
								welcome.sessionBean.setTypeList(repository
										.loadShopTypes());
								repository.clear();
								SessionStore.saveSession(welcome,
										welcome.sessionBean);
								break;
							}

							} finally {
								is.close();
								conn.disconnect();
							}

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// hint: step 3
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(2), 40);

				// ////////////////////////////////////////
				// login if necessary
				// ////////////////////////////////////////

				// check if f_code exists
				{
					SpReqCommon reqCommon = welcome.sessionBean.getReqCommon();

					// Login runs only when the session has no f_code; a session that already holds
					// one skips straight on.
					if (reqCommon == null || reqCommon.getF_code() == null
							|| reqCommon.getF_code().length() == 0) {

						// clear residual f_code cache
						welcome.sessionBean.setVisitor(null);
						// Visitor and request common are reset first, so no stale login data goes
						// into the login request.
						welcome.sessionBean.setReqCommon(new SpReqCommon());

						// try automatic login
						if (welcome.sessionBean.getLoginSetting() != null
								&& welcome.sessionBean.getLoginSetting()
										.getAutoLogin() != null
								&& welcome.sessionBean.getLoginSetting()
										.getAutoLogin()) {

							// A missing login type falls back to the default mode, which
							// loginWithType treats as guest login.
							Integer loginMode = welcome.sessionBean
									.getLoginSetting().getLoginType() == null ? LoginModes.loginModeDefault
									: welcome.sessionBean.getLoginSetting()
											.getLoginType();

							// A failed automatic login shows a toast (260) and retries as guest.
							// If that also fails, 259 shows the error and the thread stops before
							// any later step.
							if (!loginWithType(loginMode)) {

								ToastAndMessage
										.sendWhatWithText(
												welcome.handler,
												260,
												"自动登录失败，现在以游客身份登录。");
								if (!loginWithType(LoginModes.loginModeDefault)) {

									ToastAndMessage
											.sendWhatWithText(
													welcome.handler,
													259,
													"登入失败，请稍后再试，谢谢!");
									return;
								}
							}
						} else {

							// Without auto-login, guest mode is used directly, and a failure ends
							// the thread the same way.
							if (!loginWithType(LoginModes.loginModeDefault)) {

								ToastAndMessage
										.sendWhatWithText(
												welcome.handler,
												259,
												"登入失败，请稍后再试，谢谢!");
								return;
							}
						}
					}

				}

				welcome.sessionBean.getPlatformSetting().isMessageRemindStatus();

				// hint: step 4
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(3), 60);

				// ////////////////////////////////////////
				// create setting bean if necessary
				// ////////////////////////////////////////
				{
					// A session without a setting bean gets an empty one, which is saved right
					// away.
					if (welcome.sessionBean.getSetBean() != null) {

						welcome.sessionBean.getSetBean().getCity_id();
					} else {

						welcome.sessionBean.setSetBean(new SettingBean());
						SessionStore.saveSession(welcome, welcome.sessionBean);
					}
				}

				// hint: step 4
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(3), 70);

				// request current location
				UserMobileLocationReqc mapReqc = new UserMobileLocationReqc();
				UserMobileLocationRespc mapRespc = new UserMobileLocationRespc();
				// The labelled block lets a failure to read cell information skip the whole
				// location query while startup continues.
				locationQuery: {
					int curCid;
					int curLac;
					String curNop;

					try {
						curCid = CellInfo.getCellId(welcome);
						curLac = CellInfo.getLocationAreaCode(welcome);
						curNop = CellInfo.getNetworkOperatorCode(welcome);
					} catch (Exception e) {
						e.printStackTrace();
						// skip the location query without cell info
						break locationQuery;
					}

					mapReqc.setCid(curCid + "");
					mapReqc.setLac(curLac + "");
					mapReqc.setNetworkoperator(curNop);

					// Any failure reaching the user name, such as no visitor, sends the name
					// "anonymous" instead.
					try {
						String userName = welcome.sessionBean.getVisitor()
								.getU_info().getU_name();
						mapReqc.setUsername(userName);
					} catch (Exception e) {

						mapReqc.setUsername("anonymous");
					}

					// The location response is checked but not kept afterwards; any error is only
					// printed.
					try {
						ResponseChecker.checkResponseHeader(HttpServiceFactory
								.createService(welcome).requestService(
										"queryUserMobileLocation", mapReqc,
										mapRespc,
										welcome.sessionBean.getReqCommon()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// hint: step 5
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(4), 80);

				// ////////////////////////////////////////
				// fill in serverVer to session and save
				// ////////////////////////////////////////
				welcome.sessionBean
						.setSoftVerAndCacheVar(SessionStore
								.mergeSoftVerAndCacheVar(serverVer,
										welcome.sessionBean));
				// This save happens only after a successful login, because both login-failure
				// paths return before it.
				SessionStore.saveSession(welcome, welcome.sessionBean);

				// hint: step 6
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(5), 90);

				// ////////////////////////////////////////
				// check if need update
				// ////////////////////////////////////////
				welcome.log.debug("Checking software update switch ...");
				// A non-zero update flag routes to the update screen (262). Missing software
				// content or a zero flag opens the start page (261).
				if ((serverVer.getSoftware_cont() != null && serverVer
						.getSoftware_cont().getUpdate_flag().intValue() != 0)) {

					// message: soft update switch: on
					ToastAndMessage.sendWhat(welcome.handler, 262);

				} else {

					// message: soft update switch: off
					ToastAndMessage.sendWhat(welcome.handler, 261);
				}
				welcome.log.debug("Check software update switch done!");

			} else {

				// ////////////////////////////////////////
				// Simulate loading thread
				// ////////////////////////////////////////
				if (welcome.sessionBean != null
						&& welcome.sessionBean.getSoftVerAndCacheVar() != null) {

					// With no network but saved version data, progress runs from 0 to 100 in steps
					// of 20, 200 ms apart (six messages, about 1.2 s in all), then the start page
					// opens.
					for (int i = 0; i <= 100; i += 20) {

						ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
								258, getWelcomeText(2), i);
						sleep(200);
					}

					ToastAndMessage.sendWhat(welcome.handler, 261);
					// Returning here skips the no-network error path below.
					return;
				}

				// show that network connection is not available
				// delay by a short span
				sleep(200);

				// hint: no network connection
				ToastAndMessage.sendWhatWithTextAndArg(welcome.handler,
						258, getWelcomeText(0), 10);

				// close progress bar
				ToastAndMessage.sendWhat(welcome.handler, 259);
			}

		} catch (InterruptedException ie) {

			// Only the offline branch sleeps, so only it reaches this; the thread ends without
			// posting further messages.
			ie.printStackTrace();
		}
	}

	/*
	 * retrieve server side software version
	 */
	private SoftVerAndCacheVarRespc fetchSoftVerAndCacheVar() {

		// Builds a version request for this software id and version with both update flags set to
		// 1, adds the locally cached variables, and calls getSoftVerAndCacheVar. Returns the
		// filled response, or returns null after posting 259 with the error text.
		welcome.log.debug("Retrieving SoftVerAndCacheVar ...");

		// request and response object
		SoftVerAndCacheVarReqc softVerAndCacheVarReqc = new SoftVerAndCacheVarReqc();
		SoftVerAndCacheVarRespc softVerAndCacheVarRespc = new SoftVerAndCacheVarRespc();

		softVerAndCacheVarReqc.setSoftware_id(PropertyAccessor
				.getIntegerProperty("software_id"));
		String softVer = PropertyAccessor.getProperty("software_ver");
		softVerAndCacheVarReqc.setSoftware_ver(softVer);

		softVerAndCacheVarReqc.setUpdate_var_flag(1);
		softVerAndCacheVarReqc.setUpdate_ver_flag(1);

		welcome.log.debug(softVerAndCacheVarReqc.toString());

		// send names and versions of the cached variables
		if (welcome.sessionBean.getSoftVerAndCacheVar() != null
				&& welcome.sessionBean.getSoftVerAndCacheVar().getVar_cont() != null
				&& welcome.sessionBean.getSoftVerAndCacheVar().getVar_cont() != null
				&& welcome.sessionBean.getSoftVerAndCacheVar().getVar_cont()
						.getVar_info() != null
				&& welcome.sessionBean.getSoftVerAndCacheVar().getVar_cont()
						.getVar_info().length != 0) {

			// Only name and version are copied into new VarInfo objects, so saved variable values
			// are not sent back.
			VarCont varCont = new VarCont();
			VarInfo[] vis = new VarInfo[welcome.sessionBean
					.getSoftVerAndCacheVar().getVar_cont().getVar_info().length];
			for (int i = 0; i < welcome.sessionBean.getSoftVerAndCacheVar()
					.getVar_cont().getVar_info().length; i++) {
				vis[i] = new VarInfo();
				VarInfo vi = welcome.sessionBean.getSoftVerAndCacheVar()
						.getVar_cont().getVar_info()[i];
				vis[i].setVar_name(vi.getVar_name());
				vis[i].setVar_ver(vi.getVar_ver());
			}
			varCont.setVar_info(vis);
			softVerAndCacheVarReqc.setVar_cont(varCont);
		}

		try {

			// In debug mode p_id is cleared before this call; loginWithType later sets it to
			// "s_login" under the same property.
			if (PropertyAccessor.getBooleanProperty("debug")) {

				welcome.sessionBean.getReqCommon().setP_id(null);
			}

			// Any exception from creating the service, sending the request or checking the header
			// is caught below.
			ResponseChecker.checkResponseHeader(HttpServiceFactory
					.createService(welcome).requestService("getSoftVerAndCacheVar",
							softVerAndCacheVarReqc, softVerAndCacheVarRespc,
							welcome.sessionBean.getReqCommon()));

		} catch (Exception e) {

			// log for debug
			welcome.log.error("HTTP_ERROR: " + e.getMessage());

			// show error
			ToastAndMessage.sendWhatWithText(welcome.handler, 259,
					e.getMessage());
			return null;
		}

		welcome.log.debug("Retrieving SoftVerAndCacheVar done");

		return softVerAndCacheVarRespc;
	}

	private String getWelcomeText(int id) {

		// Hint texts come from the core_welcome_text array. Callers use ids 0 to 5, and an id past
		// the array's end throws ArrayIndexOutOfBoundsException.
		String[] ss = welcome.getResources().getStringArray(
				R.array.core_welcome_text);
		return ss[id];
	}

	private boolean loginWithType(Integer loginType) {

		// Builds an s_login request in guest or member form and sends it with the session's
		// request common. On success it copies the response into the request common and the
		// visitor. Returns true on success, or false after logging any exception.
		S_LoginRequest sLoginReqc = new S_LoginRequest();
		S_LoginResponse sLoginRespc = new S_LoginResponse();

		// real phone info
		sLoginReqc.setPhone(PhoneInfoHelper.buildPhone(welcome));

		// request
		if (loginType.equals(LoginModes.loginModeDefault)) {

			// message
			UpdateLog.log(ActivityWelcome.class, "Trying guest login ...",
					ActivityWelcome.loaded);

			// try with default login
			// assemble request if default
			sLoginReqc.setUsername(DeviceInfo.getPhoneNumber(welcome));
			// Guest login sends the phone number as user name, username type 4, a password from
			// resources and the phone info's serial as IMEI.
			sLoginReqc.setUsernameType(4);
			sLoginReqc.setPassword(welcome.getResources().getString(
					R.string.login_try_password));
			sLoginReqc.setType(LoginModes.loginModeDefault);
			sLoginReqc.setSoftware_id(PropertyAccessor.getIntegerProperty(
					"software_id").longValue());

			// online status
			sLoginReqc.setOnline_status(1L);
			sLoginReqc.setImei(sLoginReqc.getPhone().getP_serial());

		} else {

			// message
			UpdateLog.log(ActivityWelcome.class, "Trying Member login ...",
					ActivityWelcome.loaded);

			// member login
			// try using local login setting
			// assemble request if user login exists
			sLoginReqc.setUsername(welcome.sessionBean.getLoginSetting()
					.getAccount());
			// Member login reads account, type and password from the stored login setting and
			// sends type loginModeNone. The setting is non-null here because this path is reached
			// only from the auto-login branch that checked it.
			sLoginReqc.setUsernameType(welcome.sessionBean.getLoginSetting()
					.getAccountType());
			sLoginReqc.setPassword(welcome.sessionBean.getLoginSetting()
					.getPassword());
			sLoginReqc.setType(LoginModes.loginModeNone);
			sLoginReqc.setSoftware_id(PropertyAccessor.getIntegerProperty(
					"software_id").longValue());

			// online status
			sLoginReqc.setOnline_status(1L);
			sLoginReqc.setImei(sLoginReqc.getPhone().getP_serial());

			// in debug mode set p_id to the s_login method
			if (PropertyAccessor.getBooleanProperty("debug")) {

				welcome.sessionBean.getReqCommon().setP_id("s_login");
			}

		}

		// invoke login
		boolean loggedIn = false;
		try {

			// message
			UpdateLog.log(ActivityWelcome.class,
					"auto login user: " + sLoginReqc.getUsername(),
					ActivityWelcome.loaded);

			// s_ver is set on the shared request common before every login attempt.
			welcome.sessionBean.getReqCommon().setS_ver(
					PropertyAccessor.getProperty("s_ver"));
			ResponseChecker.checkResponseHeader(HttpServiceFactory.createService(welcome).requestService("s_login",
					sLoginReqc, sLoginRespc, welcome.sessionBean.getReqCommon()));

			// message
			UpdateLog.log(ActivityWelcome.class, "auto login user: "
					+ sLoginReqc.getUsername() + " OK", ActivityWelcome.loaded);

			// The request common and visitor are updated only after the header check passes, so a
			// failed login leaves them as the caller reset them.
			SessionStore.fillReqCommon(welcome.sessionBean.getReqCommon(), sLoginRespc);

			welcome.sessionBean.setVisitor(sLoginRespc);

			// fill in login setting to the session
			if (welcome.sessionBean.getLoginSetting() == null) {

				LoginSetting loginSetting = new LoginSetting();
				loginSetting.setAccount(sLoginReqc.getUsername());
				loginSetting.setPassword(sLoginReqc.getPassword());
				loginSetting.setLoginType(sLoginReqc.getType());
				welcome.sessionBean.setLoginSetting(loginSetting);
			}

			loggedIn = true;

		} catch (Exception e) {

			String infoString = "auto login failed：" + e.getMessage();
			// Before the welcome screen has loaded, errors go through the LogFactory logger
			// instead of android Log.
			if (ActivityWelcome.loaded) {

				Log.e(ActivityWelcome.class.getName(), infoString);

			} else {

				cn.melvono.log.Log log = LogFactory
						.getLog(ActivityWelcome.class);
				log.error(infoString);
			}
			loggedIn = false;
		}

		return loggedIn;
	}
}
