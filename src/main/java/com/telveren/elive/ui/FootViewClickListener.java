/*
 * Click listener that keeps its FootView in owner and reads the clicked view's id.
 */
package com.telveren.elive.ui;

import android.view.View;

class FootViewClickListener implements View.OnClickListener{
	final FootView owner;
	FootViewClickListener(FootView footview){
		this.owner = footview;
	}
	
	@Override
	public void onClick(View v){
		v.getId();
	}
}
