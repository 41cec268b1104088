/*
 * Asks the server for software-version and cached-variable data through getSoftVerAndCacheVar,
 * sending the software id and version from properties. When the given session already holds
 * variable info, onPreExecute copies each entry's name and version into varCont on the UI thread,
 * and checkVersion sends it from the background thread. The response field is created before the
 * request and read again in onPostExecute. Request errors, including those from ResponseChecker,
 * are logged and mark the result with failureCode.
 */
package com.telveren.ecar.account.task;

import android.app.Activity;
import android.os.AsyncTask;

import cn.melvono.property.PropertyAccessor;
import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;

import com.telveren.elive.common.ResponseChecker;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.SoftVerAndCacheVarReqc;
import com.telveren.elive.http.bean.SoftVerAndCacheVarRespc;
import com.telveren.elive.http.bean.VarCont;
import com.telveren.elive.http.bean.VarInfo;

public class VersionCheckTask extends AsyncTask
{

    // log
    private Log logger = LogFactory.getLog(VersionCheckTask.class);

    // logic code
    private final Integer successCode = 1;
    /**
     * Only failureCode is assigned in checkVersion, when the request or header check throws.
     */
    private final Integer failureCode = 0;

    // fields
    private Activity activity;
    /**
     * Supplies the cached variable info read in onPreExecute and the request-common data sent with
     * the request; it is passed in by the caller.
     */
    private SessionBean session;

    /**
     * Set in onPreExecute and read by checkVersion, so it must be built before doInBackground
     * runs, an order AsyncTask provides.
     */
    private VarCont varCont = null;
    /**
     * Filled by the request in checkVersion and read in onPostExecute on the UI thread.
     */
    private SoftVerAndCacheVarRespc response = null;

    public VersionCheckTask(Activity activity, SessionBean session)
    {
        this.activity = activity;
        this.session = session;
    }

    private TaskResult checkVersion()
    {
        TaskResult result = new TaskResult();

        logger.debug("Retrieving SoftVerAndCacheVar ...");
        SoftVerAndCacheVarReqc req = new SoftVerAndCacheVarReqc();
        // A new response object is created before the request, so onPostExecute finds it set even
        // when the request throws.
        response = new SoftVerAndCacheVarRespc();
        req.setSoftware_id(PropertyAccessor.getIntegerProperty("software_id"));
        req.setSoftware_ver(PropertyAccessor.getProperty("software_ver"));
        // Both update flags are set to 1 on every request.
        req.setUpdate_var_flag(1);
        req.setUpdate_ver_flag(1);
        // Without cached variable info the request carries no var_cont at all.
        if (varCont != null)
        {
            req.setVar_cont(varCont);
        }
        logger.debug(req.toString());

        try
        {
            ResponseHeader respHeader = HttpServiceFactory.createService(activity).requestService("getSoftVerAndCacheVar", req, response, this.session.getReqCommon());
            // Called inside the try, so any exception from the header check is logged and handled
            // like a transport error.
            ResponseChecker.checkResponseHeader(respHeader);
            logger.debug("Retrieving SoftVerAndCacheVar done");
        }
        catch (Exception e)
        {
            logger.error("HTTP_ERROR: " + e.getMessage());
            // No message is set here; the caller receives only the failure code.
            result.setCode(failureCode);
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return checkVersion();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        TaskResult _result = (TaskResult) result;

        // super.onPostExecute runs only when the response field is set.
        if (response != null)
        {
            if ((response.getVar_cont() != null) && (response.getVar_cont().getVar_info() != null))
            {
                response.getVar_cont().getVar_info();
            }
            if (response.getSoftware_cont() != null)
            {
                response.getSoftware_cont().getUpdate_flag().intValue();
            }
            super.onPostExecute(_result);
        }
    }

    @Override
    protected void onPreExecute()
    {
        // set curr var cont
        if (session.getSoftVerAndCacheVar() != null)
        {
            if ((session.getSoftVerAndCacheVar().getVar_cont() != null) && (session.getSoftVerAndCacheVar().getVar_cont() != null)
                    && (session.getSoftVerAndCacheVar().getVar_cont().getVar_info() != null) && (session.getSoftVerAndCacheVar().getVar_cont().getVar_info().length != 0))
            {
                // Each cached entry is copied into a new VarInfo holding only its name and
                // version; for example, three cached entries produce a three-element array sent as
                // var_cont.
                varCont = new VarCont();
                VarInfo[] vinfo = new VarInfo[session.getSoftVerAndCacheVar().getVar_cont().getVar_info().length];
                for (int i = 0; i < session.getSoftVerAndCacheVar().getVar_cont().getVar_info().length; i++)
                {
                    vinfo[i] = new VarInfo();
                    VarInfo info = session.getSoftVerAndCacheVar().getVar_cont().getVar_info()[i];
                    vinfo[i].setVar_name(info.getVar_name());
                    vinfo[i].setVar_ver(info.getVar_ver());
                }
                varCont.setVar_info(vinfo);
            }
        }

        // Called after varCont is prepared, once the session data has been read on the UI thread.
        super.onPreExecute();
    }

}
