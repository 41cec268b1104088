/*
 * Handles the call button on the illegal agent contact screen, using the provider's mobile field.
 * Several numbers joined by "|" are listed in callDialog, and IllegalContactItemClickListener
 * dials the tapped one. A single number is dialled directly with ACTION_CALL, after which a
 * statistics task with action code 1 is started.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.traffic.adapter.PhoneNumberAdapter;
import com.telveren.ecar.activities.traffic.task.ActionStatisticsTask;

import java.util.ArrayList;

final class IllegalContactCallClickListener
  implements View.OnClickListener
{
  final IllegalAgentContactActivity activity;

  IllegalContactCallClickListener(IllegalAgentContactActivity paramIllegalAgentContactActivity)
  {
    this.activity = paramIllegalAgentContactActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Several numbers separated by "|": let the user pick one from a list
    if (this.activity.provider.getMobile().contains("|"))
    {
      this.activity.callDialog = new AlertDialog.Builder(this.activity).create();
      this.activity.phones = new ArrayList();
      // The bar is escaped because split takes a regular expression. For example, "111|222" gives
      // ["111", "222"], while a trailing bar adds no empty entry.
      String[] arrayOfString = this.activity.provider.getMobile().split("\\|");
      for (int i = 0; i < arrayOfString.length; i++)
        this.activity.phones.add(arrayOfString[i]);
      this.activity.listView = new ListView(this.activity);
      PhoneNumberAdapter localPhoneNumberAdapter = new PhoneNumberAdapter(this.activity, this.activity.phones);
      this.activity.listView.setAdapter(localPhoneNumberAdapter);
      this.activity.listView.setOnItemClickListener(new IllegalContactItemClickListener(this.activity, (byte)0));
      this.activity.callDialog.setView(this.activity.listView);
      try
      {
        // If show throws, the exception is printed and the click ends without a call or a
        // statistics task.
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
      Uri localUri = Uri.parse("tel:" + this.activity.provider.getMobile());
      Intent localIntent = new Intent("android.intent.action.CALL", localUri);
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
      // Being in finally, this starts the task after a successful launch and after a caught
      // failure alike. The multi-number branch has already returned and is recorded by the item
      // listener instead.
      new ActionStatisticsTask(this.activity, IllegalAgentContactActivity.session, "drive_vio_agency", 1, this.activity.provider.getId(), this.activity.provider.getName() + ":" + this.activity.provider.getMobile()).execute(new Void[0]);
    }
  }
}
