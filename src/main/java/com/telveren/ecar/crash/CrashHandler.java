/*
 * Takes over uncaught exceptions for the whole process and writes a crash report before the
 * process ends. init records the previous default handler and installs the single instance. On a
 * crash, uncaughtException starts a CrashUploadThread, fills extraInfo through collectPackageInfo,
 * then calls saveCrashInfo, which reads that map, so the order matters. saveCrashInfo compares a
 * flattened trace with the one kept in MapApplication.session and skips a repeat of the last
 * recorded crash. For a non-null exception the process is then killed after a 3 second wait.
 */
package com.telveren.ecar.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.telveren.ecar.application.MapApplication;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 * 
 */
public final class CrashHandler implements UncaughtExceptionHandler {
	
	/** CrashHandler TAG */
    private static final String TAG = "CrashHandler";
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the one handler and its extraInfo map.
     */
    private static CrashHandler instance = new CrashHandler();
    /** UncaughtExceptionHandler defaultCrashHandler */
    private UncaughtExceptionHandler defaultHandler;
    /** program context */
    Context context;
    /** extra information */
    private Map extraInfo = new HashMap();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    /** private constructor, make sure one instance only */
    private CrashHandler() {}

    /**
     * get instance
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * initial, set crash handler and context
     */
    public void init(Context ctx) {
        // Must run before any crash, since collectPackageInfo and SessionStore.saveSession both
        // use context. The previous default handler is read before this one is installed, so it
        // can still be delegated to later.
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * main function when crash
     * 1. collect device info and save the crash log
     * 2. kill the process, or hand over to the default handler when there is no exception
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only a non-null exception gets a report. CrashUploadThread is started first and runs
        // alongside the steps below. collectPackageInfo has to come before saveCrashInfo because
        // saveCrashInfo writes out the extraInfo entries that collectPackageInfo fills.
        if(ex != null) {
            CrashUploadThread uploadThread = new CrashUploadThread(this);
            uploadThread.start();
            collectPackageInfo(context);
            saveCrashInfo(ex);
        }
        // The handler saved by init is called only when ex is null. Any real exception, and a null
        // one when there was no previous handler, takes the branch that ends the process, so the
        // saved handler never sees it.
        if(ex == null && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits 3 s, so the thread started above has at most that long to run before the
                // process is killed; an interrupt only shortens the wait and is logged.
                Thread.sleep(3000);
            } catch(InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // killProcess ends this process by its pid, and System.exit(1) follows with a non-zero
            // status.
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
    
    /**
     * save crash info to local file
     * 
     * @param ex exception info
     * @return file name, or null if the same crash was already recorded
     */
    private String saveCrashInfo(Throwable ex) {
        String name = "ecar-crash";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Walks the cause chain, printing ex and then each getCause() until it returns null. ex is
        // non-null here because uncaughtException checks it before calling.
        Throwable cause = ex;
        do {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        } while(cause != null);
        pw.close();
        String res = sw.toString();
        // Line breaks of all three styles become ';' so the trace fits in one session string, e.g.
        // "E\n\tat A\n" becomes "E;\tat A;". The file body below still uses the unflattened res.
        String info = res.replace("\r\n", ";").replace("\r", ";").replace("\n", ";");
        
        // If this flattened trace equals the last one recorded, nothing is written and null is
        // returned, so a crash that repeats the same trace does not rewrite the log.
        if(info.equals(MapApplication.session.getCrashInfo())) {
            return null;
        }
        
        // The report starts with key=value; pairs from extraInfo in HashMap order, which is not
        // fixed, then the LocationBean status, then the full trace.
        StringBuffer sb = new StringBuffer();
        for(Iterator iterator = extraInfo.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            sb.append(key + "=" + value + ";");
        }
        sb.append("LocationBean.ori_status=" + LocationBean.getOri_status() + ";");
        sb.append(res);
        
        try {
            // The file name is fixed, and a FileOutputStream opened without append truncates the
            // file, so the log holds only the latest distinct crash.
            name = "ecar-crash.log";
            // The file is written only when external storage is mounted. Otherwise that step is
            // skipped, but the session is still updated below and the name is still returned.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + File.separator + "ecar" + File.separator 
                        + "crash" + File.separator;
                path += name;
                FileUtils.createParentDirs(path);
                FileOutputStream fos = new FileOutputStream(path);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            
            // Remembers the flattened trace for the duplicate check above and saves the session,
            // so the value is kept after the process is killed.
            MapApplication.session.setCrashInfo(info);
            SessionStore.saveSession(context, MapApplication.session);
            return name;
        } catch(Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        // Reached only after an exception in the try block. The failure is logged, and the file
        // name set at the top of the try is still returned.
        return name;
    }
    
    /**
     * collect program package info and device build info
     */
    private void collectPackageInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // A null versionName is stored as the text "null". versionCode is turned into a string
            // because saveCrashInfo casts every extraInfo value to String.
            if(pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch(NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Every declared field of Build is read through reflection with a null target, so only
        // static fields yield a value. Each read has its own try, so a field that throws (an
        // instance field, or a null value reaching toString) is logged and skipped without
        // stopping the loop. Repeated calls overwrite the same keys.
        Field[] fields = Build.class.getDeclaredFields();
        for(Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch(Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
    
}
