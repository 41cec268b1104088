/*
 * Each stored message becomes a map of strings (sender id, formatted time, text, a fixed state and
 * message id), and the rows are reversed into a list. That list reaches the UI thread through the
 * pendingRows field, not through the task result, and replaces the adapter's data before the
 * adapter is set on the list. The progress dialog is shown in onPreExecute and dismissed in
 * onPostExecute. The header back button is shown when there are rows and removed when there are
 * none.
 */
package com.telveren.ecar.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.dao.MessageRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads stored messages off the UI thread and binds them to the list. The background result is the
 * adapter to be filled, or null when nothing is stored. The activity must be a MessageActivity because
 * onPostExecute casts it.
 */
public final class MessageLoadTask2 extends AsyncTask {

    private Activity activity;
    private ListView listView;
    private MessageAdapter adapter;
    private ProgressDialog progressDialog;
    private SessionBean session;
    /**
     * Written only in doInBackground and read only in onPostExecute; the framework runs the two in
     * that order, so the field is set before it is read.
     */
    private List pendingRows;

    public MessageLoadTask2(final Activity activity, final ListView listView, final MessageAdapter adapter,
            final ProgressDialog progressDialog) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    protected final Object doInBackground(final Object... arg0) {
        final Activity activity = this.activity;
        final MessageRepository repository = new MessageRepository();
        final List<Message> messages = repository.loadMessages();
        repository.close();
        session = SessionStore.getSession(activity);
        if (messages.size() > 0) {
            // Rows are built here and replaced, not appended, on the UI thread, so running the
            // task again does not duplicate entries.
            final List rows = new ArrayList();
            for (Message message : messages) {
                Map map = new HashMap();
                map.put("id", message.getSender() + "");
                long timestamp = message.getTimestamp();
                Date date = new Date();
                date.setTime(timestamp);
                // The timestamp is read as epoch milliseconds and formatted in the device's
                // default time zone; for example 0 gives 1970年01月01日  00:00:00 in UTC, with two
                // spaces before the time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
                map.put("timestamp", sdf.format(date));
                map.put("msg", message.getMsg_content());
                // Every row gets the same state "1", whatever the stored message holds.
                map.put("state", "1");
                map.put("message_id", message.getMessage_id() + "");
                rows.add(map);
            }
            // Reversing flips the repository's order, so with messages A, B and C the rows become
            // C, B, A.
            Collections.reverse(rows);
            pendingRows = rows;
            return adapter;
        } else {
            return null;
        }
    }

    protected final void onPostExecute(final Object messages) {
        // The result is null only when nothing was stored; otherwise it is the adapter passed to
        // the constructor.
        MessageAdapter adapter = (MessageAdapter) messages;
        if (progressDialog.isShowing()) {
            // A failing dismiss is only printed, so the list is still bound below.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adapter == null) {
            Toast.makeText(activity, R.string.still_no_msg, Toast.LENGTH_SHORT).show();
            ((MessageActivity) activity).getHeadView().removeBtnBack();
        } else {
            ((MessageActivity) activity).getHeadView().showBtnBack();
            adapter.getData().clear();
            adapter.getData().addAll(pendingRows);
            listView.setAdapter(adapter);
            ListAnimations.applyFadeSlideLayout(listView);
            // Selects the last row, which after the reversal holds the first message the
            // repository returned; with 5 rows this selects index 4.
            listView.setSelection(adapter.getCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    protected final void onPreExecute() {
        progressDialog.setMessage(activity.getString(R.string.getting_msg));
        // The dialog may already be on screen; its message is updated above either way.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
