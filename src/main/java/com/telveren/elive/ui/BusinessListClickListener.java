/*
 * Click listener that keeps, in owner, the BusinessList it was created for.
 */
package com.telveren.elive.ui;

import android.view.View;

class BusinessListClickListener implements View.OnClickListener {
	final BusinessList owner;

	BusinessListClickListener(BusinessList popover) {
		this.owner = popover;
	}

	@Override
	public void onClick(View v) {
	}
}
