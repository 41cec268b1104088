/*
 * Starts the map engine when the application is created and, while autoLoad is false, loads the
 * stored session and starts crash reporting. onCreate publishes the instance through a static
 * field, which MapGeneralListener uses for its context; onTerminate releases the engine.
 */
package com.telveren.ecar.application;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.telveren.ecar.activities.traffic.task.CrashLogUploadTask;
import com.telveren.ecar.crash.CrashHandler;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;

/**
 * 主引擎.<br/>
 * <br/>
 * 它必须在第一个被初始化的activity和service前调用.<br/>
 * 参数: <br/>
 * String key：BMapAPIKey <br/>
 * MKGeneralListener MKGL：用于网络事件通知<br/>
 */
public class MapApplication extends Application {
    /**
     * 应用静态实例.
     */
    public static MapApplication instance;
    /**
     * 权限验证标志.<br/>
     * 默认权限验证通过, 在GeneralListener里面回调设置.
     */
    public static boolean permissionOk = true;
    /**
     * 百度Map注册KEY.
     */
    public String apiKey = "YOUR_BAIDU_MAP_KEY";
    /**
     * 地图引擎管理器.
     */
    public BMapManager mapManager;
    /** session. */
    public static SessionBean session;
    /** 为false时加载session并初始化崩溃日志处理. */
    public boolean autoLoad = false;

    @Override
    public void onCreate() {
        //设置静态实例
        instance = this;
        //获取百度MAP引擎
        mapManager = new BMapManager(this);
        // The engine is initialised with the key field and the listener before super.onCreate is
        // called.
        mapManager.init(apiKey, new MapGeneralListener());
        super.onCreate();
        // autoLoad starts false, so unless it is changed earlier this branch runs: the session is
        // stored in the static field, the crash handler is set up, and then the upload task is
        // started with that session.
        if (!autoLoad) {
            session = SessionStore.getSession(this);
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
            new CrashLogUploadTask(getApplicationContext(), session)
                    .execute();
        }
    }

    @Override
    public void onTerminate() {
        //销毁百度Map
        if (null != mapManager) {
            mapManager.destroy();
            // Nulling the field makes any later call skip destroy.
            mapManager = null;
        }
        super.onTerminate();
    }
}
