/*
 * Handler for MessageActivity that makes footView visible when a message with arg1 32 arrives,
 * then passes every message to the base Handler.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
    // Message 32 shows footView. Other codes change nothing.
    case 32:
      this.activity.footView.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
    // The base call runs for all codes, including 32.
    super.handleMessage(paramMessage);
  }
}
