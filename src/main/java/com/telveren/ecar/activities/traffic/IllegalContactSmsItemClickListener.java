/*
 * Handles a tap in the SMS number list. It opens an SMSTO intent for the entry of activity.phones
 * at the tapped position, prefilled with the sms_default_info text. Afterwards it always dismisses
 * callDialog and starts a statistics task with action code 2. The position must be valid in
 * phones.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.traffic.task.ActionStatisticsTask;
import com.telveren.ecar.zhejiang2hangzhou.R;

final class IllegalContactSmsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IllegalAgentContactActivity activity;

  private IllegalContactSmsItemClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity)
  {
    this.activity = paramIllegalAgentContactActivity;
  }

  IllegalContactSmsItemClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity, byte paramByte)
  {
    this(paramIllegalAgentContactActivity);
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // The tapped position indexes phones directly, so the adapter must show phones in the same
      // order.
      Uri localUri = Uri.parse("smsto:" + (String)this.activity.phones.get(paramInt));
      Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
      localIntent.putExtra("sms_body", this.activity.getString(R.string.sms_default_info));
      ActivityStarter.start(this.activity, localIntent);
      return;
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
      return;
    }
    finally
    {
      try
      {
        // Dismissal has its own try, so if it fails, the statistics task below still starts.
        this.activity.callDialog.dismiss();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      // Code 2 records an SMS. The label is name:mobile from the whole mobile field, not just the
      // number that was tapped.
      new ActionStatisticsTask(this.activity, IllegalAgentContactActivity.session, "drive_vio_agency", 2, this.activity.provider.getId(), this.activity.provider.getName() + ":" + this.activity.provider.getMobile()).execute(new Void[0]);
    }
  }
}
