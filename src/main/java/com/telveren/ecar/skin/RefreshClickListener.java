/*
 * Click handler for the theme screen's refresh button; it keeps the owning activity and branches
 * on the clicked view's id.
 */
package com.telveren.ecar.skin;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {
	final ThemeManageActivity activity;

	RefreshClickListener(ThemeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		}
	}
}
