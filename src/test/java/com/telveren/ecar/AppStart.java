package com.telveren.ecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telveren.elive.util.TeachViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (not a test; see the README): starts the manifest's launcher activity
 * against the stand-in back-end, lets the main looper run until the welcome screen opens the main screen, and
 * prints each screen's texts and saves its screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = launch(launcher);
		show(welcome, "welcome");
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 60000);
		Activity main = next(welcome);
		// on a first start the main screen lays its guide picture over itself; the user's tap closes it
		TeachViewHelper.hide();
		show(main, "main");
	}

	private static void show(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		printTexts(decor);
		Bitmap shot = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File("target", "screen-" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
