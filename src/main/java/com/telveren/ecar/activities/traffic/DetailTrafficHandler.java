/*
 * Handler bound to DetailTrafficActivity. Its handleMessage only forwards to the base Handler, so
 * messages posted to it trigger nothing here.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;

final class DetailTrafficHandler extends Handler
{
  final DetailTrafficActivity activity;

  DetailTrafficHandler(DetailTrafficActivity paramDetailTrafficActivity)
  {
    this.activity = paramDetailTrafficActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
  }
}
