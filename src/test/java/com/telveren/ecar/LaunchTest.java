/*
 * Checks that the package's launch intent resolves to the welcome screen and that launching it
 * shows a progress bar with a maximum of 100 and the version text.
 */
package com.telveren.ecar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telveren.ecar.activities.ActivityWelcome;
import com.telveren.ecar.zhejiang2hangzhou.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherActivityShowsTheWelcomeLayout() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent comes from the package manager, so this check follows whichever
		// activity the manifest marks as the launcher.
		assertEquals(ActivityWelcome.class.getName(), launcher.getComponent().getClassName());

		Activity welcome = launch(launcher);
		assertEquals(100, ((ProgressBar) welcome.findViewById(R.id.core_welcome_bar)).getMax());
		assertEquals("1.0.0 for Android", ((TextView) welcome.findViewById(R.id.version_text)).getText().toString());
	}
}
