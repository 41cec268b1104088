package com.telveren.elive.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键时隐藏网格视图
 */
class IosGridView$1 implements View.OnKeyListener{
	final IosGridView iosGridView;

	IosGridView$1(IosGridView iosGridView) {
		this.iosGridView = iosGridView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back hides only the inflated child; this layout itself stays visible.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			
			iosGridView.view.setVisibility(View.GONE);
		
			
		}
		// Returning true consumes every key, down and up, while focused.
		return true;
	
		
	}

}
