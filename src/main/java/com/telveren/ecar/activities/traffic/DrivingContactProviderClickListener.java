/*
 * Opens DrivingAgentServiceProviderActivity with the zoom transition, then finishes the contact
 * screen, so it is removed from the back stack rather than left under the provider list.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.animation.ActivityStarter;

final class DrivingContactProviderClickListener
  implements View.OnClickListener
{
  final DrivingAgentContactActivity activity;

  DrivingContactProviderClickListener(DrivingAgentContactActivity paramDrivingAgentContactActivity)
  {
    this.activity = paramDrivingAgentContactActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, DrivingAgentServiceProviderActivity.class);
    ActivityStarter.startZoom(this.activity, localIntent);
    this.activity.finish();
  }
}
