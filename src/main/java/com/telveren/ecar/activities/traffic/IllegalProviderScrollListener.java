/*
 * Pages the illegal agent provider list for the activity's city. onScroll sets hasMore when the
 * total item count has stayed the same since the last call and a page after the first has been
 * requested; otherwise it stores the new count and clears the flag. When scrolling stops with the
 * flag clear, the next page is requested.
 */
package com.telveren.ecar.activities.traffic;

import android.widget.AbsListView;

import com.telveren.ecar.activities.traffic.task.ShopListTask;

final class IllegalProviderScrollListener
  implements AbsListView.OnScrollListener
{
  final IllegalAgentServiceProviderActivity activity;

  IllegalProviderScrollListener(IllegalAgentServiceProviderActivity paramIllegalAgentServiceProviderActivity)
  {
    this.activity = paramIllegalAgentServiceProviderActivity;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // Example: with currentPage 3 and a total of 30 items both before and after, hasMore becomes
    // true, and stopping the scroll does not request page 4.
    if ((this.activity.lastTotalItemCount > 0) && (this.activity.lastTotalItemCount == paramInt3) && (this.activity.currentPage > 1))
    {
      this.activity.hasMore = true;
      return;
    }
    this.activity.lastTotalItemCount = paramInt3;
    this.activity.hasMore = false;
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Request the next page once scrolling has stopped
    if ((paramInt == SCROLL_STATE_IDLE) && (!this.activity.hasMore))
    {
      // The increment comes first, so the task gets the new page number, for example 2 after page
      // 1.
      this.activity.currentPage++;
      // The activity's city is passed as the task's only argument.
      new ShopListTask(this.activity, IllegalAgentServiceProviderActivity.session, this.activity.adapter, this.activity.currentPage, this.activity.pageSize).execute(new String[] { this.activity.city });
    }
  }
}
