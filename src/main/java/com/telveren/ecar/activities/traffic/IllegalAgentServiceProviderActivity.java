/*
 * Lists illegal-agent providers for one city, one page at a time. The city from the "city" extra
 * is passed to every ShopListTask: the first, for page 1, is started in onCreate, and later ones
 * are started by the scroll listener when scrolling stops at the last row. The "flag" extra, true
 * when absent, decides how the screen is left. If true it opens the special-service screen;
 * otherwise it just finishes, returning to whatever lies below.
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
import com.telveren.ecar.activities.traffic.adapter.IllegalAgentAdapter;
import com.telveren.ecar.activities.traffic.task.ShopListTask;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.HeadView;

public class IllegalAgentServiceProviderActivity extends ActivityBase {
    private ListView listView;
    private View emptyView;
    int currentPage;
    int totalPages;
    int pageSize = 6;
    /**
     * Passed as the execute argument of every request. It is null when the extra is missing.
     */
    String city;
    boolean hasMore;
    int lastTotalItemCount;
    private HeadView headView;

    IllegalAgentAdapter adapter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_provider_activity);
        emptyView = findViewById(android.R.id.empty);
        listView = (ListView) findViewById(android.R.id.list);
        headView = (HeadView) findViewById(R.id.title_bar);
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        headView.removeRefresh();
        headView.setAppText(R.string.illegal_agents_title);
        currentPage = 1;
        city = this.getIntent().getStringExtra("city");
        adapter = new IllegalAgentAdapter(this);
        listView.setAdapter(adapter);
        ListAnimations.applyFadeSlideLayout(listView);
        // The page number and page size go to the task's constructor, while the city goes in as
        // its execute parameter.
        new ShopListTask(this, session,
                adapter, currentPage, pageSize).execute(city);

        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The next page is requested when scrolling stops with the last row visible, also
                // when the first row is visible. currentPage is incremented before each request,
                // so the first scroll load asks for page 2.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == listView
                            .getCount() - 1) {
                        new ShopListTask(
                                IllegalAgentServiceProviderActivity.this, session,
                                adapter, ++currentPage, pageSize).execute(city);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
        headView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "flag" is false, this only finishes, so the user lands on the activity
                // below in the back stack instead of a new special-service screen.
                if (getIntent().getBooleanExtra("flag", true))
                    ActivityStarter.startZoom(IllegalAgentServiceProviderActivity.this,
                            new Intent(IllegalAgentServiceProviderActivity.this, SpecialServiceActivity.class));
                finish();
            }
        });
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the header back button. Only Back is consumed, and other keys return false
        // without calling super.
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("flag", true))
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
