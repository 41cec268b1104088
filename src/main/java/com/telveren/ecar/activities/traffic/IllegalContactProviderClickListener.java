/*
 * Opens IllegalAgentServiceProviderActivity with the zoom transition, then finishes the contact
 * screen, so it does not stay in the back stack behind the provider list.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.animation.ActivityStarter;

final class IllegalContactProviderClickListener
  implements View.OnClickListener
{
  final IllegalAgentContactActivity activity;

  IllegalContactProviderClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity)
  {
    this.activity = paramIllegalAgentContactActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, IllegalAgentServiceProviderActivity.class);
    ActivityStarter.startZoom(this.activity, localIntent);
    this.activity.finish();
  }
}
