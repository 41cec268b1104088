/*
 * TextView that builds a CheckBox from its own context and holds it privately.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

public class CheckText extends TextView {

	private CheckBox checkBox;

	public CheckText(Context context) {
		super(context);
		checkBox = new CheckBox(context);
	}
}
