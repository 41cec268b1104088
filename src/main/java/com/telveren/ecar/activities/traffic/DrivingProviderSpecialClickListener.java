/*
 * Opens SpecialServiceActivity with the zoom transition, then finishes the provider list, so it is
 * removed from the back stack rather than kept beneath the new screen.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.animation.ActivityStarter;

final class DrivingProviderSpecialClickListener
  implements View.OnClickListener
{
  final DrivingAgentServiceProviderActivity activity;

  DrivingProviderSpecialClickListener(DrivingAgentServiceProviderActivity paramDrivingAgentServiceProviderActivity)
  {
    this.activity = paramDrivingAgentServiceProviderActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, SpecialServiceActivity.class);
    ActivityStarter.startZoom(this.activity, localIntent);
    this.activity.finish();
  }
}
