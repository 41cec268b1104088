/*
 * Shows a paged list of shops found either within a radius of the current position or by a typed
 * name, loaded away from the UI thread. onCreate sets up the header and footer buttons, a receiver
 * for the "show.detail" and "show.map" actions and a scroll listener, then startSearch posts arg1
 * 9 to the handler and starts a load thread. loadPage asks the CAR_queryCarShopList service for
 * ten shops at a time, keeps them in carShops and reports its outcome as an arg1 code. addShops
 * turns shops into maps in shopItems, kept in step with carShopList, which back the list adapter.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.Area;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.QueryCarShopListReqc;
import com.telveren.elive.http.bean.QueryCarShopListResp;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.ui.FootView;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.TeachViewHelper;
import com.telveren.elive.util.ViolationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyResultActivity extends ListActivityBase {

    private HeadView headView;
    private Button delButton;
    private Button backButton;
    private Button refreshButton;

    /**
     * Receives status codes through arg1: 9 when a search starts, 8 when the first batch builds
     * the adapter, 10 after a load, 6 for an empty or unusable response and 35 for an exception.
     */
    Handler handler;
    private Log logger;
    private Thread searchThread;
    /**
     * Gets each CarShop in the same order as its map in shopItems, since addShops appends to both
     * together.
     */
    List carShopList = new ArrayList();
    /**
     * Starts at 1; loadPage takes its page as a parameter rather than reading this field.
     */
    int pageNo = 1;
    /**
     * Set by loadPage when a page comes back short and cleared only by resetLastPage.
     */
    boolean lastPage = false;
    /**
     * Holds the most recent page from loadPage; a failed load leaves the previous page in place.
     */
    CarShop carShops[];
    /**
     * Each map has the keys name, address, distance and shopId, all as strings; the list is
     * created on first use in addShops.
     */
    List shopItems;
    LinearLayout listLayout;
    FootView footView;
    ViolationListAdapter adapter;
    private BroadcastReceiver receiver;
    ProgressDialog progressDialog;


    public NearbyResultActivity() {
        // Built in the constructor so the handler exists before onCreate calls startSearch.
        handler = new NearbyResultHandler(this);
    }

    // Opens the detail screen of the shop at the given list position.
    static void showDetail(NearbyResultActivity activity, int position) {
        Intent intent = new Intent(activity, NearbyDetailActivity.class);
        // addShops stores shopId as a string, so it is parsed back to an int here; position must
        // index an existing entry of shopItems.
        intent.putExtra("shopId", Integer.parseInt((String) ((Map) activity.shopItems.get(position)).get("shopId")));
        intent.putExtra("activity_type", "result");
        ActivityStarter.start(activity, intent);
    }

    // Appends the loaded shops to the list; the first call creates the adapter.
    static void addShops(NearbyResultActivity activity, CarShop[] shops) {
        // A null batch leaves both lists, the adapter and the footer untouched.
        if (shops == null) {
            return;
        }
        if (activity.shopItems == null) {
            activity.shopItems = new ArrayList();
        }
        if (activity.carShopList == null) {
            activity.carShopList = new ArrayList();
        }
        for (CarShop shop : shops) {
            Map map = new HashMap();
            map.put("name", shop.getCar_shop_name());
            map.put("address", shop.getAddress());
            // The distance is shown with the metre unit string appended, so 350 becomes "350"
            // followed by that unit.
            map.put("distance", shop.getDistance() + activity.getResources().getString(R.string.metre));
            map.put("shopId", "" + shop.getCar_shop_id());
            activity.shopItems.add(map);
            activity.carShopList.add(shop);
        }
        // The first batch binds name, address and distance to three text views, posts code 8 and
        // returns early, so the footer count is not set on this path.
        if (activity.adapter == null) {
            activity.adapter = new ViolationListAdapter(activity, activity.shopItems,
                    new String[]{"name", "address", "distance"},
                    new int[]{R.id.time_txt, R.id.addr_txt, R.id.desc_txt});
            Message msg = activity.handler.obtainMessage();
            msg.arg1 = 8;
            activity.handler.sendMessage(msg);
            return;
        }
        // Later batches redraw the list and show the running total, for example 20 after two full
        // pages.
        activity.adapter.notifyDataSetChanged();
        activity.footView.setTitle(activity.getResources().getString(R.string.result_count)
                + activity.shopItems.size());
    }

    // Queries one page of shops; the outcome is reported to the handler through arg1.
    static void loadPage(NearbyResultActivity activity, int page) {
        QueryCarShopListReqc reqc = new QueryCarShopListReqc();
        QueryCarShopListResp resp = new QueryCarShopListResp();
        reqc.setPage_no(page);
        // Page size 10 is the same number that the check for a short page below compares against.
        reqc.setPage_size(10);
        // A "location" extra equal to the my_location string means a radius search around the
        // current point; any other value is sent as a shop name.
        if (activity.getIntent().getStringExtra("location").equals(activity.getString(R.string.my_location))) {
            // search around the current position
            Area area = new Area();
            area.setOrigin_latitude(LocationBean.getPoint().getLatitudeE6());
            area.setOrigin_longitude(LocationBean.getPoint().getLongitudeE6());
            // The radius comes from the "distance" extra, which is passed as a string and parsed
            // here.
            area.setArea_radius(Integer.parseInt(activity.getIntent().getStringExtra("distance")));
            reqc.setArea(area);
        } else {
            reqc.setCar_shop_name(activity.getIntent().getStringExtra("location"));
        }
        // The shop type comes from the "keyword" extra and defaults to 11 when absent.
        reqc.setCar_shop_type(new Integer[]{activity.getIntent().getIntExtra("keyword", 11)});
        try {
            ResponseInfo[] respInfo = HttpServiceFactory.createService(activity)
                    .requestService("CAR_queryCarShopList", reqc, resp, session.getReqCommon()).getResp_info();
            // Success needs a non-empty info array with non-null content and a non-null shop
            // array; the shops are read from resp, the object handed to the call.
            if (respInfo != null && respInfo.length != 0 && (QueryCarShopListResp) respInfo[0].getContent() != null
                    && resp.getCar_shop() != null) {
                activity.carShops = resp.getCar_shop();
                // A page with fewer than ten shops, say 7, is treated as the last one.
                if (activity.carShops.length < 10) {
                    activity.lastPage = true;
                }
            } else {
                // Execution goes on after this, so code 10 is also posted below for an unusable
                // response.
                Message msg = activity.handler.obtainMessage();
                msg.arg1 = 6;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Returning here means code 10 is not posted after an exception.
            Message msg = activity.handler.obtainMessage();
            msg.arg1 = 35;
            activity.handler.sendMessage(msg);
            return;
        }
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = 10;
        activity.handler.sendMessage(msg);
    }

    static void showProgressDialog(NearbyResultActivity activity) {
        // No dialog is shown for a missing or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.waiting_search));
            activity.progressDialog.setIndeterminate(false);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setProgress(1);
            activity.progressDialog.setCancelable(true);
            // Any failure to show the dialog is only printed and does not stop the search.
            try {
                activity.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets a fresh search load pages again after a short page ended the previous one.
     */
    static void resetLastPage(NearbyResultActivity activity) {
        activity.lastPage = false;
    }

    static void clearAdapter(NearbyResultActivity activity) {
        // The next addShops then builds a new adapter and posts code 8 again.
        activity.adapter = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result_traffic);

        // Keeps an inherited session that is already set and loads one from SessionStore only when
        // it is null.
        if (session == null) {
            session = SessionStore.getSession(this);
        }

        footView = (FootView)findViewById(R.id.foot_widget);
        backButton = (Button)findViewById(R.id.head_btn_back);
        logger = LogFactory.getLog(NearbyResultActivity.class);

        delButton = footView.getDelBtn();

        headView = (HeadView) findViewById(R.id.head_widget);
        // Keyword 11, 12 or 13 picks the title; any other value, including the default 0 here,
        // leaves the header text as it is.
        switch(getIntent().getIntExtra("keyword", 0)) {
            case 11: headView.setAppText(R.string.car_shop_result_title);
                    break;
            case 12: headView.setAppText(R.string.gas_shop_result_title);
                    break;
            case 13: headView.setAppText(R.string.wash_shop_result_title);
                    break;
        }
        headView.removeAddBtn();

        listLayout = (LinearLayout)findViewById(R.id.list_layout);

        refreshButton = headView.getRefreshBtn();

        // The three buttons each get their own listener instance, built with the same arguments.
        delButton.setOnClickListener(new NearbyResultButtonListener(this,(byte)0));
        backButton.setOnClickListener(new NearbyResultButtonListener(this,(byte)0));
        refreshButton.setOnClickListener(new NearbyResultButtonListener(this,(byte)0));

        IntentFilter filter = new IntentFilter();
        filter.addAction("show.detail");
        filter.addAction("show.map");
        receiver = new NearbyResultBroadcastReceiver(this, (byte)0);
        // Stays registered until onDestroy or goBackToSearch unregisters it.
        this.registerReceiver(receiver, filter);

        getListView().setOnScrollListener(new NearbyResultScrollListener(this));
        // The first search starts as soon as the screen is built.
        startSearch();
    }

    @Override
    protected void onResume() {
        ActivityNameStore.saveActivityName(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field means an unregister already done in goBackToSearch is not repeated
        // here, as unregistering twice throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    final void startSearch() {
        Message msg = handler.obtainMessage();
        // Code 9 is queued before the thread starts, so the handler sees it ahead of any code the
        // load posts.
        msg.arg1 = 9;
        handler.sendMessage(msg);
        searchThread = new NearbyResultLoadThread(this);
        searchThread.start();
    }

    @Override
    protected final void goBackToSearch() {
        Intent intent = new Intent(NearbyResultActivity.this, NearbySearchActivity.class);
        // Opens the search screen with the zoom transition and then finishes this screen.
        ActivityStarter.startZoom(this, intent);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        this.finish();
    }

    public final void showNoResult(
    		final ViewGroup viewGroup,
			final int message) {
        // Each call inflates a new placeholder with an info icon and the given string resource, so
        // repeated calls add further placeholders to viewGroup.
        final ViewGroup noResult = (ViewGroup)ViewGroup.inflate(this, R.layout.query_no_result_component, null);
        ImageView imageViewBg = (ImageView) noResult.findViewById(R.id.no_result_icon);
        TextView textView = (TextView) noResult.findViewById(R.id.no_result_prompt);
        imageViewBg.setBackgroundResource(android.R.drawable.ic_menu_info_details);
        textView.setText(message);
        viewGroup.addView(noResult, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a showing guide overlay; otherwise it leaves for the search screen.
		// The key reaches the base class only when no overlay is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (TeachViewHelper.isShowing()) {
	    		TeachViewHelper.hide();
	    		return true;
	    	} else {
	    		goBackToSearch();
	    	}
		}
    	return super.onKeyDown(keyCode, event);
	}
}
