/*
 * Runs one download for its holder on a worker thread, logging any exception and storing it in the
 * holder's error field.
 */
package com.telveren.ecar.activities.update;

import android.util.Log;

final class UpdateTask implements Runnable
{
	final UpdateStatusHolder owner;
	private final String url;
	UpdateTask(UpdateStatusHolder owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run()
	{
		try
		{
			this.owner.download(this.url);
		}
		catch (Exception e)
		{
			Log.e("AutoUpdate", e.getMessage(), e);
			this.owner.error = e;
		}
	}
}
