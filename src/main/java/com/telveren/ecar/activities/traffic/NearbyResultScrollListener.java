/*
 * Loads the next page of results when the list stops scrolling with its last row visible, unless
 * the activity has reached the last page.
 */
package com.telveren.ecar.activities.traffic;

import android.widget.AbsListView;

/**
 * ListView 滚动监听器
 *
 */
final class NearbyResultScrollListener implements AbsListView.OnScrollListener {
	final NearbyResultActivity activity;

	NearbyResultScrollListener(NearbyResultActivity paramNearbyResultActivity) {
		this.activity = paramNearbyResultActivity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 rows the check passes only when position 19 is the last visible; pageNo is
		// raised before the search starts, so the search sees the new page.
		if ((scrollState == SCROLL_STATE_IDLE)
				&& (view.getLastVisiblePosition() == -1 + view.getCount())) {
			if (!activity.lastPage) {
				activity.pageNo += 1;
				this.activity.startSearch();
			}
		}
	}
}
