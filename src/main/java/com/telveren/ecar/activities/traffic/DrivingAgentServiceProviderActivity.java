/*
 * Lists driving-agent service providers one page at a time. onCreate attaches the adapter and
 * starts a CarShopListTask for page 1, six items per page. After that, the scroll listener starts
 * a task for the next page each time scrolling stops with the last row visible. The currentPage
 * counter is shared by both calls and only ever grows. Back, from the header or the key, opens the
 * special-service screen and finishes this one.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.traffic.adapter.DrivingAgentAdapter;
import com.telveren.ecar.activities.traffic.task.CarShopListTask;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class DrivingAgentServiceProviderActivity extends ActivityBase {
    private ListView listView;

    /**
     * Page number of the latest request. It starts at 1 and is pre-incremented before each request
     * triggered by scrolling.
     */
    int currentPage;
    int totalPages;
    /**
     * Items per page, passed to every task.
     */
    int pageSize = 6;
    boolean hasMore;
    int lastTotalItemCount;
    private HeadView headView;

    DrivingAgentAdapter adapter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_provider_activity);
        headView = (HeadView) findViewById(R.id.title_bar);
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        headView.removeRefresh();
        headView.setAppText(R.string.driving_agents_title);

        listView = (ListView) findViewById(android.R.id.list);
        adapter = new DrivingAgentAdapter(this);
        listView.setAdapter(adapter);
        ListAnimations.applyFadeSlideLayout(listView);
        currentPage = 1;
        // The first page is requested as soon as the screen is created, using the session
        // inherited from ActivityBase.
        new CarShopListTask(this,
                session, adapter, currentPage, pageSize).execute();
        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loading does not depend on the first visible row, so a list that fits on
                    // one screen still requests more pages.
                    if (listView.getLastVisiblePosition() == listView
                            .getCount() - 1) {
                        // Example: with six rows loaded, getCount() is 6, so the request fires
                        // when position 5 is the last visible row. The first such stop asks for
                        // page 2. Each later stop at the end asks for one page more.
                        new CarShopListTask(
                                DrivingAgentServiceProviderActivity.this, session, adapter,
                                ++currentPage, pageSize).execute();
                    }
                }
            }

            // Required by the interface but empty, because loading is driven only by the idle
            // state.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
        // Back always opens SpecialServiceActivity in a new Intent, whichever screen started this
        // one.
        headView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.startZoom(DrivingAgentServiceProviderActivity.this,
                        new Intent(DrivingAgentServiceProviderActivity.this, SpecialServiceActivity.class));
                finish();
            }
        });
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed. Other keys return false without calling super.
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStarter.startZoom(this, new Intent(this, SpecialServiceActivity.class));
            finish();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected void onResume() {
        ActivityNameStore.saveActivityName(this);
        super.onResume();
    }
}
