/*
 * Handles the SMS button on the illegal agent contact screen. With more than one entry in
 * activity.phones, it lists them in callDialog and leaves sending to
 * IllegalContactSmsItemClickListener. With one entry, it opens an SMSTO intent prefilled with the
 * sms_default_info text and starts a statistics task with action code 2.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.traffic.adapter.PhoneNumberAdapter;
import com.telveren.ecar.activities.traffic.task.ActionStatisticsTask;
import com.telveren.ecar.zhejiang2hangzhou.R;

final class IllegalContactSmsClickListener
  implements View.OnClickListener
{
  final IllegalAgentContactActivity activity;

  IllegalContactSmsClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity)
  {
    this.activity = paramIllegalAgentContactActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // This method creates neither activity.phones nor activity.callDialog, so both must already
    // hold values. An empty list reaches get(0) below, which throws; the exception is printed, and
    // the task in finally still starts.
    if (this.activity.phones.size() > 1)
    {
      this.activity.listView = new ListView(this.activity);
      PhoneNumberAdapter localPhoneNumberAdapter = new PhoneNumberAdapter(this.activity, this.activity.phones);
      this.activity.listView.setAdapter(localPhoneNumberAdapter);
      this.activity.listView.setOnItemClickListener(new IllegalContactSmsItemClickListener(this.activity, (byte)0));
      this.activity.callDialog.setView(this.activity.listView);
      try
      {
        // A failure to show is printed, and the click ends with no message and no statistics task.
        this.activity.callDialog.show();
        return;
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
        return;
      }
    }
    try
    {
      Uri localUri = Uri.parse("smsto:" + (String)this.activity.phones.get(0));
      Intent localIntent = new Intent("android.intent.action.SENDTO", localUri);
      // sms_body is the extra that messaging apps read as the draft text.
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
      // Code 2 marks an SMS action, where the call listeners pass 1. The task runs in finally, so
      // it starts after both success and a caught failure.
      new ActionStatisticsTask(this.activity, IllegalAgentContactActivity.session, "drive_vio_agency", 2, this.activity.provider.getId(), this.activity.provider.getName() + ":" + this.activity.provider.getMobile()).execute(new Void[0]);
    }
  }
}
