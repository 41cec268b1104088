/*
 * Sends edited archives to the server with updateArchives, then fetches them back with
 * retrieveArchives and stores the fetched copy in the static ActivityBase.session, which is then
 * saved to storage. onPreExecute shows a progress dialog, and doUpdate runs in the background and
 * publishes a status string before the fetch. onPostExecute dismisses the dialog and toasts the
 * outcome message, with no navigation on either outcome. Each request sends the session's
 * request-common data.
 */
package com.telveren.ecar.account.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.bean.RetrieveArchivesRequest;
import com.telveren.ecar.account.bean.RetrieveArchivesResponse;
import com.telveren.ecar.account.bean.UpdateArchivesRequest;
import com.telveren.ecar.account.bean.UpdateArchivesResponse;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.ResponseHeader;

public final class UpdateArchivesTask extends AsyncTask
{
    // logic code
    private final Integer successCode = 1;
    /**
     * Stored in TaskResult as int values; 1 marks a full success and 0 any failure.
     */
    private final Integer failureCode = 0;
    // fields
    private ActivityBase activity;
    private ProgressDialog progressDialog;
    /**
     * Sent as given in the update request; its user id also selects the archives fetched
     * afterwards.
     */
    private ArchivesBean archives;

    public UpdateArchivesTask(final ActivityBase activity, final ArchivesBean archives)
    {
        this.activity = activity;
        this.archives = archives;
    }

    private TaskResult doUpdate()
    {
        TaskResult result = new TaskResult();
        // 组织请求消息体
        UpdateArchivesRequest request = new UpdateArchivesRequest();
        request.setArchives(archives);
        UpdateArchivesResponse response = new UpdateArchivesResponse();
        ResponseHeader responseHeader;
        try
        {
            // An exception here gives the same update_archives_failure message as a header that
            // reports failure without a server message.
            responseHeader = HttpServiceFactory.createService(activity).requestService("updateArchives", request, response, ActivityBase.session.getReqCommon());
        }
        catch (Exception e)
        {
            result.setCode(failureCode);
            result.setMessage(activity.getString(R.string.update_archives_failure));
            return result;
        }
        // Result 0 means the update was accepted, so the stored copy is refreshed from the server
        // rather than taken from the edited bean.
        if (null != responseHeader && responseHeader.getResult().intValue() == 0)
        {

            // 取得用户资料信息
            publishProgress(new String[] { activity.getString(R.string.retrieve_archives_loading) });
            RetrieveArchivesRequest retrieveArchivesRequest = new RetrieveArchivesRequest();
            // The user id is read back from the request, which holds the archives bean passed to
            // the constructor.
            retrieveArchivesRequest.setUserId(request.getArchives().getUserId());
            RetrieveArchivesResponse retrieveArchivesResponse = new RetrieveArchivesResponse();
            ResponseHeader retrieveArchivesRespnseHeader;
            try
            {
                retrieveArchivesRespnseHeader = HttpServiceFactory.createService(activity).requestService("retrieveArchives", retrieveArchivesRequest, retrieveArchivesResponse,
                        ActivityBase.session.getReqCommon());

            }
            catch (Exception e)
            {
                result.setCode(failureCode);
                result.setMessage(activity.getString(R.string.retrieve_archives_exception));
                return result;
            }
            if (null != retrieveArchivesRespnseHeader && retrieveArchivesRespnseHeader.getResult().intValue() == 0)
            {
                // 保存用户资料信息
                ActivityBase.session.setArchives(retrieveArchivesResponse.getArchives());
                // 最后, 保存session信息
                SessionStore.saveSession(activity, ActivityBase.session);

                result.setCode(successCode);
                result.setMessage(activity.getString(R.string.update_archives_success));
            }
            else if (null != retrieveArchivesRespnseHeader && retrieveArchivesRespnseHeader.getResp_info()[0] != null)
            {
                result.setCode(failureCode);
                // When the archives fetch fails and the server sent a first resp_info entry, its
                // message is shown.
                result.setMessage(retrieveArchivesRespnseHeader.getResp_info()[0].getR_mesg());
            }
            else
            {
                result.setCode(failureCode);
                result.setMessage(activity.getString(R.string.retrieve_archives_failure));
            }

        }
        else if (null != responseHeader && responseHeader.getResp_info().length > 0 && responseHeader.getResp_info()[0] != null)
        {
            // This branch checks that resp_info is non-empty before reading entry 0, and shows the
            // server's message for a rejected update.
            result.setCode(failureCode);
            result.setMessage(responseHeader.getResp_info()[0].getR_mesg());
        }
        else
        {
            result.setCode(failureCode);
            // Fallback when the update header is null or has no first resp_info entry.
            result.setMessage(activity.getString(R.string.update_archives_failure));
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object... args)
    {
        return doUpdate();
    }

    @Override
    protected final void onPostExecute(final Object arg0)
    {
        TaskResult result = (TaskResult) arg0;
        super.onPostExecute(result);
        // The dialog is dismissed before the toast on both outcomes.
        progressDialog.dismiss();
        ToastAndMessage.showToast(activity, result.getMessage());
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(null);
        // The first dialog message is a literal string; the later progress message comes from
        // string resources.
        progressDialog.setMessage("用户资料更新中，请等待...");
        progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(final Object... values)
    {
        super.onProgressUpdate((String[]) values);
        // The only publishProgress call in doUpdate passes one string, which replaces the dialog
        // text.
        progressDialog.setMessage(((String[]) values)[0]);
    }
}
