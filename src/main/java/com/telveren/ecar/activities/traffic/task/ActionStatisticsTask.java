/*
 * Sends one user-action record in the background. The constructor stores the activity, session,
 * action name, type, object id and description. doInBackground then builds a
 * CharacteristicServiceStatisticsReqc from these values and posts it as "userActionStatistics".
 * The task result is the Integer 1 when the response header's result is 0, and 0 when the result
 * is anything else or the request throws.
 */
package com.telveren.ecar.activities.traffic.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.CharacteristicServiceStatisticsReqc;
import com.telveren.elive.http.bean.CharacteristicServiceStatisticsResp;
import com.telveren.elive.http.bean.ResponseHeader;

public final class ActionStatisticsTask extends AsyncTask {
    /**
     * 成功返回的Integer对象.
     */
    private final Integer successResult = 1;

    /**
     * 失败返回的Integer对象.
     */
    private final Integer failureResult = 0;

    /** 当前的上下文对象. */
    private Activity activity;
    
    /**
     * 访问的类型.
     */
    private int type;
    
    /**
     * 对象id.
     */
    private long objId;
    
    /**
     * 描述.
     */
    private String desc;
    
    /**
     * 行为名称.
     */
    private String actionName;
    
    /**
     * 会话对象.
     */
    private SessionBean session;

    @Override
    protected Object doInBackground(Object... args) {
        // The execute arguments are ignored; all inputs come from the constructor.
        return submitStatistics();
    }
    
    /**
     * 行为统计的后台任务.
     * @param a 对应的Activity
     * @param s 会话对象
     * @param action 行为名称
     * @param t 类型
     * @param id 对象id
     * @param d 描述
     */
    public ActionStatisticsTask(Activity a, SessionBean s, String action, int t, long id, String d) {
        activity = a;
        session = s;
        actionName = action;
        type = t;
        objId = id;
        desc = d;
    }
    
    /**
     * 行为统计.
     * @return 是否成功的Integer对象.
     */
    private Integer submitStatistics() {
        CharacteristicServiceStatisticsReqc statisticsReqc = new CharacteristicServiceStatisticsReqc();
        // Passed to the service to be filled in; its contents are not read afterwards.
        CharacteristicServiceStatisticsResp statisticsResp = new CharacteristicServiceStatisticsResp();
        
        statisticsReqc.setActionName(actionName);
        statisticsReqc.setType(type);
        statisticsReqc.setObjId(objId);
        statisticsReqc.setDesc(desc);
        
        ResponseHeader header = null;
        try {
            // Uses the stored activity as the service context and the session's common request
            // fields, so the session must be non-null.
            header = HttpServiceFactory.createService(activity).requestService("userActionStatistics", statisticsReqc,
                    statisticsResp, session.getReqCommon());
        } catch (Exception e) {
            // Any exception, including a null session, becomes the failure result instead of
            // propagating out of the task.
            return failureResult;
        }
        
        // A header result of 0 is the only case reported as success.
        if (header.getResult().intValue() == 0) {
            return successResult;
        } else {
            return failureResult;
        }
    }
    

}
