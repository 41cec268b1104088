/*
 * Shows the outcome of a feedback submission as a short toast on the owning activity.
 */
package com.telveren.ecar.activities.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;

 final class FeedbackHandler extends Handler
{
	final ActivityBase owner;
	FeedbackHandler(ActivityBase owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		// An arg1 of 0 selects the success text; every other value selects the failure text.
		if(msg.arg1 == 0)
		{
			Toast.makeText(this.owner, R.string.feedback_suc, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this.owner, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}
}
