/*
 * Runs registration as a three-step background chain: register, then log in with the new phone id
 * and password, then fetch the user's archives, where each step runs only if the previous response
 * header's result is 0. onPreExecute shows a progress dialog on the UI thread, and doInBackground
 * calls doRegister, which publishes status strings that onProgressUpdate shows in the dialog.
 * onPostExecute dismisses the dialog, toasts the result message and opens ArchivesActivity on
 * success. Every request sends the request-common data of the static ActivityBase.session, which
 * the chain updates after login and saves to storage once all three steps succeed.
 */
package com.telveren.ecar.account.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.account.activities.ArchivesActivity;
import com.telveren.ecar.account.activities.RegisterActivity;
import com.telveren.ecar.account.bean.RegisterRequest;
import com.telveren.ecar.account.bean.RegisterResponse;
import com.telveren.ecar.account.bean.RegisterUserInfo;
import com.telveren.ecar.account.bean.RetrieveArchivesRequest;
import com.telveren.ecar.account.bean.RetrieveArchivesResponse;
import com.telveren.ecar.account.bean.S_LoginRequest;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.Phone;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.helper.PhoneInfoHelper;

public final class RegisterTask extends AsyncTask
{
    // logic code
    private final Integer successCode = 1;
    /**
     * These codes are stored in TaskResult; onPostExecute compares the int code with successCode,
     * which unboxes it, so the check is a numeric comparison.
     */
    private final Integer failureCode = 0;
    // fields
    private RegisterActivity activity;
    /**
     * Created in onPreExecute, re-labelled by onProgressUpdate and dismissed in onPostExecute, so
     * it exists for every later callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Supplied by the caller with phone id and password; doRegister adds user info and the IMEI,
     * then reuses the phone id and password for the login request and the saved LoginSetting.
     */
    private RegisterRequest request;

    public RegisterTask(final RegisterActivity activity, final RegisterRequest request)
    {
        this.activity = activity;
        this.request = request;
    }

    private TaskResult doRegister()
    {
        TaskResult result = new TaskResult();
        // Register
        RegisterResponse registerResponse = new RegisterResponse();

        // 填充用户信息字段
        RegisterUserInfo userInfo = new RegisterUserInfo();
        // A fresh RegisterUserInfo with privacy setting 1 replaces any user info already on the
        // request.
        userInfo.setPrivacy_setting(1);
        request.setUser_info(userInfo);

        // The phone serial is sent as the IMEI on both the register and the login requests, and
        // the whole Phone object is attached to the login request.
        Phone phone = PhoneInfoHelper.buildPhone(activity);
        request.setImei(phone.getP_serial());
        // 通过HTTP协议传输数据
        ResponseHeader registerRespnseHeader = null;
        try
        {
            // Any exception from the call becomes a failure with the register_exception message
            // and ends the chain before login is tried.
            registerRespnseHeader = HttpServiceFactory.createService(activity).requestService("register", request, registerResponse, ActivityBase.session.getReqCommon());
        }
        catch (Exception exception)
        {
            result.setCode(failureCode);
            result.setMessage(activity.getString(R.string.register_exception));
            return result;
        }
        // Result 0 means registration succeeded and login follows; a null header skips both
        // branches below and yields register_failure.
        if (null != registerRespnseHeader && registerRespnseHeader.getResult().intValue() == 0)
        {
            // 注册成功以后, 登录
            publishProgress(new String[] { activity.getString(R.string.login_loading) });
            S_LoginRequest loginRequest = new S_LoginRequest();
            loginRequest.setUsername(request.getPhone_id());
            // Uses the same username type 2 that is stored as the account type in the LoginSetting
            // saved after a full success.
            loginRequest.setUsernameType(2);
            loginRequest.setPassword(request.getPassword());
            loginRequest.setImei(phone.getP_serial());
            loginRequest.setPhone(phone);
            loginRequest.setType(LoginModes.loginModeNone);
            // The software_id property is read as an Integer and widened to long for the request.
            loginRequest.setSoftware_id((long) PropertyAccessor.getIntegerProperty("software_id").intValue());
            loginRequest.setOnline_status(1L);
            S_LoginResponse loginResponse = new S_LoginResponse();
            ResponseHeader loginRespnseHeader = null;
            try
            {
                loginRespnseHeader = HttpServiceFactory.createService(activity).requestService("s_login", loginRequest, loginResponse, ActivityBase.session.getReqCommon());
            }
            catch (Exception exception)
            {
                result.setCode(failureCode);
                result.setMessage(activity.getString(R.string.login_exception));
                return result;
            }
            if (null != loginRespnseHeader && loginRespnseHeader.getResult().intValue() == 0)
            {
                // 设置session信息, 包括visitor(游客信息), loginSetting(登录选项), archives(用户资料)
                SessionStore.fillReqCommon(ActivityBase.session.getReqCommon(), loginResponse);

                // 取得用户资料信息
                publishProgress(new String[] { activity.getString(R.string.retrieve_archives_loading) });
                RetrieveArchivesRequest retrieveArchivesRequest = new RetrieveArchivesRequest();
                // The archives are requested for the user id that the login response returned.
                retrieveArchivesRequest.setUserId(loginResponse.getU_info().getU_id());
                RetrieveArchivesResponse retrieveArchivesResponse = new RetrieveArchivesResponse();
                ResponseHeader retrieveArchivesRespnseHeader = null;
                try
                {
                    retrieveArchivesRespnseHeader = HttpServiceFactory.createService(activity).requestService("retrieveArchives", retrieveArchivesRequest, retrieveArchivesResponse, ActivityBase.session.getReqCommon());
                }
                catch (Exception exception)
                {
                    result.setCode(failureCode);
                    result.setMessage(activity.getString(R.string.retrieve_archives_exception));
                    return result;
                }
                if (null != retrieveArchivesRespnseHeader && retrieveArchivesRespnseHeader.getResult().intValue() == 0)
                {
                    // 保存取回的用户资料信息
                    publishProgress(new String[] { activity.getString(R.string.login_success) });
                    // Archives, visitor and login setting are all placed in the session first, so
                    // the saveSession call that follows persists all three together.
                    ActivityBase.session.setArchives(retrieveArchivesResponse.getArchives());
                    ActivityBase.session.setVisitor(loginResponse);
                    LoginSetting loginSetting = new LoginSetting();
                    loginSetting.setAccount(request.getPhone_id());
                    loginSetting.setAccountType(2);
                    loginSetting.setPassword(request.getPassword());
                    loginSetting.setLoginType(LoginModes.loginModeNone);
                    ActivityBase.session.setLoginSetting(loginSetting);

                    // 最后, 保存session信息
                    SessionStore.saveSession(activity, ActivityBase.session);

                    result.setCode(successCode);
                    result.setMessage(activity.getString(R.string.register_success));
                }
                else if (null != retrieveArchivesRespnseHeader && retrieveArchivesRespnseHeader.getResp_info()[0] != null)
                {
                    // When the server sent a first resp_info entry, its message is shown instead
                    // of the generic failure text.
                    result.setCode(failureCode);
                    result.setMessage(retrieveArchivesRespnseHeader.getResp_info()[0].getR_mesg());
                }
                else
                {
                    result.setCode(failureCode);
                    // Fallback message when the archives header is null or carries no first
                    // resp_info entry.
                    result.setMessage(activity.getString(R.string.retrieve_archives_failure));
                }
            }
            else if (null != loginRespnseHeader && loginRespnseHeader.getResp_info()[0] != null)
            {
                result.setCode(failureCode);
                result.setMessage(loginRespnseHeader.getResp_info()[0].getR_mesg());
            }
            else
            {
                result.setCode(failureCode);
                result.setMessage(activity.getString(R.string.login_failure));
            }
        }
        else if (null != registerRespnseHeader && registerRespnseHeader.getResp_info()[0] != null)
        {
            // The server's own message for a rejected registration, used when the first resp_info
            // entry exists.
            result.setCode(failureCode);
            result.setMessage(registerRespnseHeader.getResp_info()[0].getR_mesg());
        }
        else
        {
            result.setCode(failureCode);
            result.setMessage(activity.getString(R.string.register_failure));
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object... arg0)
    {
        // Runs off the UI thread; the TaskResult it returns is passed to onPostExecute.
        return doRegister();
    }

    @Override
    protected final void onPostExecute(final Object arg0)
    {
        // doRegister returns a TaskResult on every path, so this cast matches what doInBackground
        // produced.
        TaskResult result = (TaskResult) arg0;
        super.onPostExecute(result);
        // The dialog is dismissed on both outcomes, before the toast shows the result message.
        progressDialog.dismiss();
        ToastAndMessage.showToast(activity, result.getMessage());

        // 如果注册成功, 则跳转资料画面
        if (result.getCode() == successCode)
        {
            // Reached only when every step succeeded; on failure no navigation happens.
            AccountUtils.startActivityOptionalFinish(activity, ArchivesActivity.class, true);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Built on the UI thread before doInBackground starts, so progress updates and the final
        // result always find it set.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(null);
        progressDialog.setMessage(activity.getString(R.string.register_loading));
        progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(final Object... arg0)
    {
        super.onProgressUpdate((String[]) arg0);
        // Every publishProgress call in doRegister passes one string, so element 0 is the new
        // dialog message.
        progressDialog.setMessage(((String[]) arg0)[0]);
    }
}
