/*
 * Finishes the provider list. Unless the launching intent set "flag" to false, it first opens
 * SpecialServiceActivity with the zoom transition; a missing extra counts as true.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.animation.ActivityStarter;

final class IllegalProviderClickListener
  implements View.OnClickListener
{
  final IllegalAgentServiceProviderActivity activity;

  IllegalProviderClickListener(IllegalAgentServiceProviderActivity paramIllegalAgentServiceProviderActivity)
  {
    this.activity = paramIllegalAgentServiceProviderActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.getIntent().getBooleanExtra("flag", true))
    {
      Intent localIntent = new Intent(this.activity, SpecialServiceActivity.class);
      ActivityStarter.startZoom(this.activity, localIntent);
    }
    this.activity.finish();
  }
}
