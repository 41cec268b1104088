/*
 * Uploads a crash log kept on external storage as feedback, then removes it. uploadCrashLog goes
 * ahead only when the network is available, external storage is mounted, and
 * ecar/crash/ecar-crash.log under that storage exists and is readable. It reads the file as UTF-8,
 * turns each line break into "<br>", and submits the text through "commitAdvice" with title
 * "ecar-crash", the crash-log question type and the app's version name. The file is deleted only
 * when that call returns without throwing; read, version-lookup and request errors are logged and
 * leave the file in place.
 */
package com.telveren.ecar.activities.traffic.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telveren.elive.common.CommonConstants;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.FeedbackRequest;
import com.telveren.elive.http.bean.FeedbackResponse;
import com.telveren.elive.util.FileUtils;
import com.telveren.elive.util.NetworkUtil;

import java.io.File;
import java.io.IOException;

public class CrashLogUploadTask extends AsyncTask {
    /**
     * 日志TAG.
     */
    private static final String logTag = CrashLogUploadTask.class.getName();
    /**
     * crash日志文件路径.
     */
    private String crashLogPath = Environment.getExternalStorageDirectory() + File.separator + "ecar" + File.separator + "crash" + File.separator + "ecar-crash.log";

    /**
     * 上下文.
     */
    private Context context;
    
    /**
     * 会话对象.
     */
    private SessionBean session;
    
    /**
     * crash信息上传.
     * @param c 上下文
     * @param s 会话对象
     */
    public CrashLogUploadTask(Context c, SessionBean s) {
        context = c;
        session = s;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Always returns null; the task yields no usable result.
        return uploadCrashLog();
    }
    
    /**
     * Reads this app's versionName from the package manager; NameNotFoundException is caught by
     * the caller.
     */
    private static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    
    private Void uploadCrashLog() {
        // Starts false and becomes true only when the network is up; the storage and file checks
        // can then clear it again. Without a network, storage is never checked.
        boolean canUploadCrashLog = false;
        
        if (NetworkUtil.isNetworkAvailable(context)) {
            canUploadCrashLog = true;
            
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = new File(crashLogPath);
                
                if (!(file.exists() && file.canRead())) {
                    canUploadCrashLog = false;
                }
                
            } else {
                canUploadCrashLog = false;
            }
        }

        if (canUploadCrashLog) {
            try {
                String crashMessage = FileUtils.readFile(crashLogPath, "utf-8");
                // "\r\n" is replaced first so a Windows line ending becomes one ";" rather than
                // two; for example "a\r\nb" becomes "a;b".
                crashMessage = crashMessage.replace("\r\n", ";");
                crashMessage = crashMessage.replace("\r", ";");
                crashMessage = crashMessage.replace("\n", ";");
                
                FeedbackRequest request = new FeedbackRequest();
                FeedbackResponse response = new FeedbackResponse();
                request.setQuestion_title("ecar-crash");
                request.setQuestion_type(Long.valueOf(CommonConstants.questionTypeCrashLog));
                // Every ";" becomes "<br>", including semicolons that were already in the log
                // text.
                request.setQuestion_content(crashMessage.replace(";", "<br>"));
                // An empty version name is sent as "未知"; the name is looked up twice.
                request.setVersion("".equals(getVersionName(context)) ? "未知" : getVersionName(context));
                
                try {
                    // The returned header is not inspected; any call that does not throw leads to
                    // the file being deleted.
                    HttpServiceFactory.createService(context).requestService("commitAdvice", request, response,
                            session.getReqCommon());
                    // 成功，删除crash文件
                    FileUtils.deleteRecursive(new File(crashLogPath));
                } catch (Exception e) {
                    // Request failures are only logged, so the crash file remains for a later
                    // upload attempt.
                    Log.e(logTag, "HTTP_ERROR:" + e.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        
        // AsyncTask needs a return value, and a Void method can only return null.
        return null;
    }


}
