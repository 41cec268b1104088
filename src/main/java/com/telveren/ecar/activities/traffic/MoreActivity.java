/*
 * Shows the more_activity layout without a title bar, and has no other logic.
 */
package com.telveren.ecar.activities.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.telveren.ecar.zhejiang2hangzhou.R;

/*
 * 更多
 */
public class MoreActivity extends Activity{

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which the next line keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_activity);
	}

}
