/*
 * Shows the details of one violation record, which arrives in the launching Intent under "data",
 * and offers two ways to leave. onResume fills the text views from that record. goBack reuses the
 * same Intent and points it at the offline or the online result list, depending on the "flag"
 * extra. showOnMap points that Intent at the map screen and adds the record and a city name looked
 * up from the "code" extra. Both exits read fields that onResume sets, and their buttons are only
 * wired up there.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.dbHelper.ViolationDatabase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.RecordNewData;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.TeachViewHelper;

public class DetailTrafficActivity extends ActivityBase {
    private HeadView headView;
    private Button backButton;
    private Button localButton;

    /**
     * The record on screen. It is re-read from the "data" extra on every resume and handed on to
     * the map screen.
     */
    RecordNewData recordData;
    /**
     * Copy of the "isBack" extra, defaulting to false. It is forwarded only when returning to the
     * offline list.
     */
    private boolean isBack;
    /**
     * Taken from the boolean "flag" extra. When true, the back target is the offline list and the
     * map button is hidden.
     */
    private boolean isOffLine;
    private TextView carNumberView;
    private TextView violationTimeView;
    private TextView locationView;
    private TextView violationStringView;
    private TextView dealStatusView;
    private TextView payStatusView;
    private TextView violationIdView;
    private TextView fineView;
    private TextView penaltyView;
    private TextView officerView;
    /**
     * Opened only for the city lookup in showOnMap and closed straight after it.
     */
    ViolationDatabase dbHelper;

    /**
     * getIntent() returns the Intent this screen was started with, and setClass changes that same
     * object. The next screen therefore receives every extra given to this one, plus "carNo".
     * finish() removes this screen so it is not left below the list it opens.
     */
    @Override
    protected final void goBack() {
        Intent intent = null;
        if (this.isOffLine) {
            intent = getIntent().setClass(this, OffLineTrafficInfoActivity.class);
            intent.putExtra("isBack", this.isBack);
        } else {
            intent = getIntent().setClass(this, ResultTrafficInfoActivity.class);
        }
        intent.putExtra("carNo", recordData.getCar_number());
        ActivityStarter.startZoom(this, intent);
        finish();
    }

    /**
     * 在地图上显示违章地点所在城市
     */
    void showOnMap() {
        // The database is opened for this single lookup and closed before the map screen starts,
        // so no handle stays open.
        dbHelper = new ViolationDatabase(this);
        String city = dbHelper.getCityName(getIntent().getStringExtra("code"));
        dbHelper.close();
        // This is the same Intent reuse as in goBack, so the map screen also gets every incoming
        // extra. Note that "flag", a boolean on the way in, is replaced here by the string
        // "traffic".
        Intent intent = getIntent().setClass(this, ECarMapActivity.class);
        intent.putExtra("flag", "traffic");
        intent.putExtra("data", recordData);
        intent.putExtra("city", city);
        ActivityStarter.start(this, intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.detail_traffic);
    }

    /**
     * Back hides the teach overlay if it is showing, and otherwise leaves via goBack. Only in the
     * second case is the key passed on to the default handling afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TeachViewHelper.isShowing()) {
                TeachViewHelper.hide();
                return true;
            } else {
                goBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Extras and views are read here rather than in onCreate, so each return to this screen
     * re-reads the Intent and refreshes every field. super.onResume is called only after the
     * screen is filled.
     */
    protected void onResume() {
        ActivityNameStore.saveActivityName(this);
        TeachViewHelper.showOnVersionChange(this,
                R.drawable.teach_traffic_detail, "detailTrafficActivity");
        recordData = (RecordNewData) getIntent().getSerializableExtra("data");
        isBack = getIntent().getBooleanExtra("isBack", false);
        isOffLine = getIntent().getBooleanExtra("flag", false);
        headView = (HeadView) findViewById(R.id.head_widget);
        headView.removeAddBtn();
        headView.removeRefresh();
        backButton = (Button) findViewById(R.id.head_btn_back);
        localButton = (Button) findViewById(R.id.local_btn);
        carNumberView = (TextView) findViewById(R.id.car_number);
        violationTimeView = (TextView) findViewById(R.id.violation_time);
        locationView = (TextView) findViewById(R.id.violation_location);
        violationStringView = (TextView) findViewById(R.id.violation_string);
        violationIdView = (TextView) findViewById(R.id.violation_id);
        dealStatusView = (TextView) findViewById(R.id.dealStatus);
        payStatusView = (TextView) findViewById(R.id.payStatus);
        fineView = (TextView) findViewById(R.id.fine);
        penaltyView = (TextView) findViewById(R.id.penalty);
        officerView = (TextView) findViewById(R.id.officer);
        carNumberView.setText(recordData.getCar_number());
        violationTimeView.setText(recordData.getViolation_time());
        locationView.setText(recordData.getViolation_location());
        violationStringView.setText(recordData.getViolation_string());
        violationIdView.setText(recordData.getRecord_id());
        dealStatusView.setText(recordData.getDealStatus());
        payStatusView.setText(recordData.getPayStatus());
        // Fine and penalty get a unit string from resources appended. For example, a fine of 200
        // is shown as 200 followed by the yuan string.
        fineView.setText(recordData.getFine()
                + getResources().getString(R.string.yuan));
        penaltyView.setText(recordData.getPenalty()
                + getResources().getString(R.string.fen));
        officerView.setText(recordData.getOfficer());
        // network starts as true. It is cleared when the connectivity service is missing or when
        // there is no active network, and either case shows the same error toast.
        boolean network = true;
        ConnectivityManager connectMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectMgr) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
            network = false;
        } else {
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (null == info) {
                Toast.makeText(this, R.string.network_error,
                        Toast.LENGTH_SHORT).show();
                network = false;
            }
        }
        // 没有网络的修改
        if (!network)
            this.localButton.setVisibility(View.GONE);
        // Offline mode hides the map button whatever the connectivity. The button therefore stays
        // visible only when the screen is online and a network is active.
        if (isOffLine) {
            this.localButton.setVisibility(View.GONE);
        }
        headView.setAppText(recordData.getCar_number());
        backButton.setOnClickListener(new ButtonOnClickListener());
        localButton.setOnClickListener(new ButtonOnClickListener());
        super.onResume();
    }

    /**
     * One listener class serves both buttons and dispatches on the clicked view's id. Clicks from
     * any other id fall through the switch and do nothing.
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.head_btn_back:
                goBack();
                break;

            case R.id.local_btn:
                showOnMap();
                break;
            }
        }
    }

}
