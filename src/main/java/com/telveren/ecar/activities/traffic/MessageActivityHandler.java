package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;

final class MessageActivityHandler extends Handler
{
  final MessageActivity activity;

  MessageActivityHandler(MessageActivity paramMessageActivity)
  {
    this.activity = paramMessageActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.arg1)
    {
    // Message 32 shows footView (0 is View.VISIBLE). Other codes change nothing.
    case 32:
      this.activity.footView.setVisibility(0);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
