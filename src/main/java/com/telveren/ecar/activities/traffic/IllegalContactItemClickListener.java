/*
 * Handles a tap in the call dialog's number list. It dials the entry of activity.phones at the
 * tapped position with ACTION_CALL; then, whether or not that worked, it dismisses callDialog and
 * starts a statistics task with action code 1. The position must be valid in phones as
 * IllegalContactCallClickListener built it.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.traffic.task.ActionStatisticsTask;

final class IllegalContactItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IllegalAgentContactActivity activity;

  private IllegalContactItemClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity)
  {
    this.activity = paramIllegalAgentContactActivity;
  }

  IllegalContactItemClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity, byte paramByte)
  {
    this(paramIllegalAgentContactActivity);
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      Uri localUri = Uri.parse("tel:" + (String)this.activity.phones.get(paramInt));
      Intent localIntent = new Intent("android.intent.action.CALL", localUri);
      ActivityStarter.start(this.activity, localIntent);
      return;
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
      return;
    }
    finally
    {
      try
      {
        // Wrapped on its own so that an exception from dismiss cannot stop the statistics task
        // that follows.
        this.activity.callDialog.dismiss();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      // The label uses the whole mobile field, for example "111|222", rather than the single
      // number that was dialled.
      new ActionStatisticsTask(this.activity, IllegalAgentContactActivity.session, "drive_vio_agency", 1, this.activity.provider.getId(), this.activity.provider.getName() + ":" + this.activity.provider.getMobile()).execute(new Void[0]);
    }
  }
}
