/*
 * Shows the guide screen. It inflates the guide layout and fills its GuideGallery view with items
 * from a GalleryAdapter created for this activity.
 */
package com.telveren.ecar.setting.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.GuideGallery;
import com.telveren.elive.util.GalleryAdapter;

/**
 * 欢迎界面
 * 
 */
public class GuideActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);

		GuideGallery gallery = (GuideGallery) findViewById(R.id.guide_gallery);

		GalleryAdapter adapter = new GalleryAdapter(this);
		gallery.setAdapter(adapter);
	}

}
