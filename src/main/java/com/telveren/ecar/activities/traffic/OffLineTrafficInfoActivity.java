/*
 * Shows the stored offline violation records for one car and opens the detail page for a chosen
 * record. onResume loads the VioInfo for the "carNo" extra, turns each record into a map of
 * strings, and then either builds a ViolationListAdapter and sends listMessage to the handler or
 * shows a no-violation layout. A receiver for the "show.detail" broadcast is registered in
 * onCreate. showDetail converts a row map back into RecordNewData for DetailTrafficActivity. The
 * receiver is unregistered and its field nulled before each finish, so onDestroy only unregisters
 * it when it is still set.
 */
package com.telveren.ecar.activities.traffic;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.dao.ViolationRepository;
import com.telveren.ecar.database.bean.VioInfo;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.RecordNewData;
import com.telveren.elive.ui.FootView;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.ViolationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffLineTrafficInfoActivity extends ListActivityBase {
    /**
     * From the "isBack" extra; decides whether goBack returns to the car list and whether the head
     * back button stays visible.
     */
    boolean fromBack;
    /**
     * Set from the stored VioInfo in onResume, along with pointCount and moneyCount.
     */
    String recordCount;
    private String carNum;
    String pointCount;
    String moneyCount;
    FootView footView;
    private HeadView headView;
    /**
     * One map of strings per violation record, rebuilt in onResume; showDetail reads it back by
     * position.
     */
    List records;
    ViolationListAdapter adapter;
    // message
    int listMessage = 4;
    /**
     * Further arg1 codes for the handler alongside listMessage; onResume sends only listMessage.
     */
    int waitingMessage = 5;
    int searchDoneMessage = 7;
    int dialogMessage = 8;
    private int errorMessage = 6;
    ProgressDialog progressDialog;
    // br receiver when other activity request detail info
    BroadcastReceiver detailReceiver;
    int detailMessage = 9;
    int startMessage = 1;
    int stopMessage = 2;
    int retryMessage = 3;
    String carNo;
    Handler handler = new OffLineTrafficInfoHandler(this);
    private Button backButton;
    private LinearLayout listLayout;

    // open the detail page for the record at the given position
    void showDetail(int position) {
        // Retargets the incoming intent, so its extras, carNo among them, go on to the detail
        // page.
        Intent intent = getIntent().setClass(this,
                DetailTrafficActivity.class);
        // Rebuilds a RecordNewData from the row map that onResume filled.
        Map recordMap = (Map) this.records.get(position);
        RecordNewData data = new RecordNewData();
        data.setCar_number((String) recordMap.get("car_number"));
        // onResume stored fine and penalty as strings by appending "", so they are parsed back
        // here: a fine of 200 becomes "200" and then 200 again.
        data.setFine(Integer.parseInt((String) recordMap.get("fine")));
        data.setOfficer((String) recordMap.get("officer"));
        data.setPenalty(Integer.parseInt((String) recordMap.get("penalty")));
        data.setRecord_id((String) recordMap.get("record_id"));
        data.setRemark((String) recordMap.get("remark"));
        data.setViolation_id((String) recordMap.get("violation_id"));
        data.setViolation_location((String) recordMap
                .get("violation_location"));
        data.setViolation_string((String) recordMap.get("violation_string"));
        data.setViolation_time((String) recordMap.get("violation_time"));
        intent.putExtra("data", data);
        intent.putExtra("flag", true);
        intent.putExtra("isBack", this.fromBack);
        ActivityStarter.start(this, intent);
        // Unregistering and nulling the field before finishing keeps onDestroy from unregistering
        // the same receiver a second time.
        unregisterReceiver(this.detailReceiver);
        this.detailReceiver = null;
        this.finish();
    }

    void showProgressDialog() {
        // Each call makes a new cancelable spinner dialog and keeps it in progressDialog.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(getResources().getString(
                R.string.waiting_search));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(1);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    @Override
    protected final void goBack() {

        // When opened from the car list, go back to it with the zoom transition and carry isBack
        // so the round trip can repeat.
        if (fromBack) {
            Intent intent = getIntent().setClass(this,
                    OffLineCarListActivity.class);
            intent.putExtra("isBack", fromBack);
            ActivityStarter.startZoom(this, intent);
            unregisterReceiver(this.detailReceiver);
            this.detailReceiver = null;
            this.finish();
        } else {
            // Otherwise clear the activity name that onResume saved, then finish.
            ActivityNameStore.clearActivityName(this);

            // 解除注册的广播接收者
            unregisterReceiver(this.detailReceiver);
            this.detailReceiver = null;
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.result_traffic);
        headView = (HeadView) this.findViewById(R.id.head_widget);
        footView = (FootView) this.findViewById(R.id.foot_widget);
        backButton = (Button) findViewById(R.id.head_btn_back);

        headView.setAppText(R.string.traffic_title);
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        footView.removeDelBtn();
        footView.removeRefreshBtn();
        footView.setTitle(recordCount);

        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        // The head back button runs a separate click listener; it is hidden just below when isBack
        // is false.
        backButton.setOnClickListener(new OffLineTrafficInfoClickListener(this));

        fromBack = getIntent().getBooleanExtra("isBack", false);

        if (!fromBack) {
            headView.getBtnBack().setVisibility(View.GONE);
        }
        // 注册对详细信息的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver only listens for the "show.detail" action.
        intentFilter.addAction("show.detail");
        detailReceiver = new OffLineTrafficInfoReceiver(this);
        // Paired with the unregister calls in showDetail, goBack and onDestroy.
        registerReceiver(this.detailReceiver, intentFilter);

        headView = (HeadView) this.findViewById(R.id.head_widget);

        this.headView.removeRefresh();
    }

    @Override
    protected void onDestroy() {
        // The field is already null once showDetail or goBack has unregistered the receiver.
        if (this.detailReceiver != null) {
            unregisterReceiver(this.detailReceiver);
            this.detailReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:

            // Back goes through goBack and is reported as handled with true; other keys return
            // false.
            this.goBack();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {

        ActivityNameStore.saveActivityName(this);
        ViolationRepository violationRepository = new ViolationRepository();
        // carNo is the car number the list page put in the intent, taken from its row's "name"
        // entry.
        VioInfo vioInfo=violationRepository.loadVioInfo(getIntent().getStringExtra("carNo"));
        violationRepository.clearAll();
        this.carNum= vioInfo.getCarNum();
        this.recordCount=vioInfo.getRecordCount();
        this.moneyCount=vioInfo.getMoneyCount();
        this.pointCount=vioInfo.getPointCount();
        // An empty car number keeps the traffic title set in onCreate.
        if (!this.carNum.equals(""))
            this.headView.setAppText(this.carNum);
        RecordNewData[] datas = vioInfo.getDatas();
        // When nothing is stored, an empty array takes its place, so the loop adds nothing and the
        // no-violation view is shown.
        if (datas == null)
            datas = new RecordNewData[0];
        this.records = new ArrayList();
        Map recordMap;
        for (int k = 0, size = datas.length; k < size; k++) {
            RecordNewData data = datas[k];
            recordMap = new HashMap();
            recordMap.put("record_id", data.getRecord_id());
            recordMap.put("car_number", data
                    .getCar_number());
            // violation_time is stored through toString, and showDetail hands that same string
            // back.
            recordMap.put("violation_time", data
                    .getViolation_time().toString());
            recordMap.put("violation_location", data
                    .getViolation_location());
            recordMap.put("violation_id", data
                    .getViolation_id());
            recordMap.put("violation_string", data
                    .getViolation_string());
            recordMap.put("penalty", data
                    .getPenalty()
                    + "");
            recordMap.put("fine", data.getFine()
                    + "");
            // A null officer is stored as "" so the map always holds a string there.
            recordMap.put("officer", data
                    .getOfficer() == null ? "" : data.getOfficer());
            recordMap.put("remark", data
                    .getRemark());
            this.records.add(recordMap);
        }
        if (records == null) {
            records = new ArrayList();
        }
        if (records.size() > 0) {
            // initiate result list adapter
            adapter = new ViolationListAdapter(this, records, new String[] {
                    "violation_time",
                    "violation_location",
                    "violation_string" },
                    new int[] { R.id.time_txt, R.id.addr_txt, R.id.desc_txt });
            // ask the handler to show the list
            Message message = handler.obtainMessage();
            message.arg1 = this.listMessage;
            handler.sendMessage(message);
        } else {
            // Clears the list area and puts the no-violation layout in its place.
            listLayout.removeAllViews();
            View noViolationView = getLayoutInflater().inflate(
                    R.layout.query_no_illegal_component, null);
            listLayout.addView(noViolationView);
            this.headView.removeRefresh();
        }

        super.onResume();
    }

}
