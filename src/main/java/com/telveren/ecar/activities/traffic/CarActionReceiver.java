/*
 * Turns broadcast intents about car deletion and data state into messages on CarListActivity's
 * handler, so the follow-up work runs on the thread that owns that handler. Each recognized action
 * maps to one arg1 code: SUC_DEL to 12, FAIL_DEL to 18, DATA_NULL to 14, DATA_CHANGE to 15 and
 * START_DEL to 26.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class CarActionReceiver extends BroadcastReceiver
{
  final CarListActivity activity;

  private CarActionReceiver(CarListActivity paramCarListActivity)
  {
    this.activity = paramCarListActivity;
  }

  CarActionReceiver(CarListActivity paramCarListActivity, byte paramByte)
  {
    this(paramCarListActivity);
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Message localMessage;
    if (str.equals("SUC_DEL"))
    {
      // obtainMessage takes a Message already targeted at this handler; only arg1 carries the
      // code, and no other field is set.
      localMessage = this.activity.handler.obtainMessage();
      localMessage.arg1 = 12;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if (str.equals("FAIL_DEL"))
    {
      // resultDetail is stored before message 18 is sent, so the handler can read the error text
      // when it processes the failure. A missing extra leaves it null.
      this.activity.resultDetail = paramIntent.getStringExtra("errorMsg");
      localMessage = this.activity.handler.obtainMessage();
      localMessage.arg1 = 18;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if (str.equals("DATA_NULL"))
    {
      localMessage = this.activity.handler.obtainMessage();
      localMessage.arg1 = 14;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if (str.equals("DATA_CHANGE"))
    {
      localMessage = this.activity.handler.obtainMessage();
      localMessage.arg1 = 15;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if (str.equals("START_DEL"))
    {
      // START_DEL posts message 26 only when a network is available. Otherwise the broadcast is
      // dropped.
      if (this.activity.isNetworkAvailable())
      {
        localMessage = this.activity.handler.obtainMessage();
        localMessage.arg1 = 26;
        this.activity.handler.sendMessage(localMessage);
      }
      return;
    }
    str.equals("new_msg");
  }
}
