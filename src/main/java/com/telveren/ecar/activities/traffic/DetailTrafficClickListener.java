/*
 * Routes clicks on the detail screen by view id to DetailTrafficActivity. Only the location button
 * and the header back button are handled.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class DetailTrafficClickListener
  implements View.OnClickListener
{
  final DetailTrafficActivity activity;

  private DetailTrafficClickListener(DetailTrafficActivity paramDetailTrafficActivity)
  {
    this.activity = paramDetailTrafficActivity;
  }

  DetailTrafficClickListener(DetailTrafficActivity paramDetailTrafficActivity, byte paramByte)
  {
    this(paramDetailTrafficActivity);
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.local_btn:
      this.activity.showOnMap();
      return;
    // The header back button calls goBack rather than finish.
    case R.id.head_btn_back:
      this.activity.goBack();
      return;
    // Any other id returns without effect.
    default:
      return;
    }
  }
}
