/*
 * Lists the cars stored for offline lookup and opens the violation page for the car the user taps.
 * onResume reads every stored car into carItems, one string-keyed map per car, builds a
 * CarNoAdapter over it and posts a message to the handler. onListItemClick looks up carItems by
 * row position. The back key needs two presses within two seconds: the first schedules exitTask on
 * exitTimer, and the second calls goBack, which resets activity_flag and finishes.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.log.LogManager;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.ToolView;
import com.telveren.elive.util.CarNoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 离线查询中的车牌列表
 * 
 */
public class OffLineCarListActivity extends ListActivityBase {
    /**
     * Read from the "isBack" extra in onCreate and passed unchanged to the violation page when a
     * car is picked.
     */
    private boolean fromBack;
    private View carForm;
    CarNoAdapter adapter;
    private SessionBean session;
    // tool view
    private ToolView footView;
    // head view
    private HeadView headView;
    private String carType;
    private String carId;
    private String carNumber;
    private String city;
    /**
     * One map per stored car, rebuilt on every onResume; onListItemClick uses row positions to
     * index into it, so its order must match the adapter's.
     */
    private List carItems;
    // last exit pressed trigger
    boolean exitPressed;
    // set once the exit timer task has run
    boolean exitLocked;
    // exit reset timer
    private Timer exitTimer;
    private Log log = LogFactory.getLog(OffLineCarListActivity.class);
    /**
     * Value placed in Message.arg1 when onResume asks the handler to refresh, here 4.
     */
    int refreshMessage = 4;
    Handler handler = new OffLineCarListHandler(this);
    private String province;

    @Override
    protected final void goBack() {
        // Resets the flag that onCreate sets to 1, then shuts down logging before finishing.
        PropertyAccessor.setIntegerProperty("activity_flag", 0);
        LogManager.shutdown();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending exitTask from running after the activity is gone.
        if (this.exitTimer != null) {
            this.exitTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.car_list);

        if (this.session == null) {
            this.session = SessionStore.getSession(this);
        }

        ActivityNameStore.saveActivityName(this);
        // timer that resets the exit flag
        this.exitTimer = new Timer();

        carForm = findViewById(R.id.car_form);
        // The car entry form is hidden, so only the stored list is shown.
        carForm.setVisibility(View.GONE);
        LayoutInflater factory = LayoutInflater.from(this);
        factory.inflate(R.layout.car_no_list, null);
        PropertyAccessor.setIntegerProperty("activity_flag", 1);

        // initiate head and foot view
        headView = (HeadView) findViewById(R.id.head_widget);
        footView = (ToolView) findViewById(R.id.foot_widget);

        this.headView.setAppText(R.string.traffic_title);
        // With no back button and no footer, the double back press in onKeyDown is the way out of
        // this page.
        this.headView.getBtnBack().setVisibility(View.GONE);
        this.headView.removeAddBtn();
        this.footView.setVisibility(View.GONE);

        city = getIntent().getStringExtra("city_char");
        carNumber = getIntent().getStringExtra("car_number");
        carType = getIntent().getStringExtra("car_type");
        carId = getIntent().getStringExtra("car_id");
        province = getIntent().getStringExtra("province");

        fromBack = getIntent().getBooleanExtra("isBack", false);

        headView = (HeadView) this.findViewById(R.id.head_widget);
        this.headView.removeRefresh();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            // First press opens the two-second window; exitPressed stays true until exitTask
            // clears it, so a second press inside the window reaches goBack.
            if (!this.exitPressed) {
                this.exitPressed = true;
                // set timer
                if (this.exitLocked) {
                    // A TimerTask cannot be scheduled a second time, so a new one replaces
                    // exitTask once it has run.
                    this.exitTask = new OffLineCarListRefreshTask(this);
                }
                // Example: a press at 0 ms lets the task clear exitPressed at 2000 ms, so a press
                // at 1500 ms exits and a press at 2500 ms starts a new window.
                this.exitTimer.schedule(this.exitTask, 2000L);
                // show hint
                Toast.makeText(this, R.string.again_exit,
                        1000).show();
            } else if (exitPressed) {
                goBack();
            }
        }
        }

        // Every key, back included, gets false from this method.
        return false;
    }

    // reset exit elapse timer
    TimerTask exitTask = new TimerTask() {

        @Override
        public void run() {
            // Runs on the Timer's background thread and clears the press flag, so the next back
            // press starts a new window.
            exitPressed = false;
            // a TimerTask can only be scheduled once
            exitLocked = true;
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // Retargets the intent this activity was started with, so its extras go on to the
        // violation page along with the two added here.
        Intent intent = getIntent().setClass(this,
                OffLineTrafficInfoActivity.class);
        // The "name" entry holds the number from CarInfo.getCarNum, which the violation page uses
        // as its "carNo" lookup key.
        intent.putExtra("carNo", ((Map<String, String>) carItems.get(position))
                .get("name"));
        intent.putExtra("isBack", fromBack);
        ActivityStarter.start(this, intent);
        // Finishing removes the list; the violation page starts it again from goBack when isBack
        // is true.
        this.finish();

    }

    @Override
    protected void onResume() {

        CarInfoRepository carInfoRepository = new CarInfoRepository();
        List carInfos = carInfoRepository.getAllCars();
        carInfoRepository.clearAll();
        // An empty store only shows a hint, and the list is still built, with no rows.
        if (carInfos == null || carInfos.size() == 0) {
            Toast.makeText(this, R.string.no_off_data, Toast.LENGTH_LONG).show();
        }
        Map dataMap = null;
        carItems = new ArrayList<Map>();
        for (Object temp : carInfos) {
            CarInfo carInfo = (CarInfo) temp;
            dataMap = new HashMap();
            // A null entry still adds an empty map, which keeps row positions in line with the
            // stored list.
            if (carInfo != null) {
                dataMap.put("local", carInfo.getCarLocal());
                dataMap.put("carTypeValue", carInfo.getCarType());
                dataMap.put("count", carInfo.getVioCount());
                dataMap.put("last_refresh", carInfo
                        .getLastRefresh());
                dataMap.put("name", carInfo.getCarNum());
                // Appending "" stores the image value as a string.
                dataMap.put("car_png", carInfo.getCar_png() + "");
            }

            carItems.add(dataMap);
        }

        // The adapter is rebuilt on each resume from the fresh carItems, and the handler is then
        // asked to refresh with arg1 = 4.
        adapter = new CarNoAdapter(this, carItems, carItems, false);
        Message message = handler.obtainMessage();
        message.arg1 = this.refreshMessage;
        handler.sendMessage(message);
        super.onResume();

    }

}
