/*
 * Panel that inflates the feedback_view layout at full width and exposes the current text of its
 * title and content fields through getTitle and getContent.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telveren.ecar.zhejiang2hangzhou.R;

public class FeedbackView extends LinearLayout{

	private EditText feedTitle;
	private EditText feedContent;
	private Context context;
	
	public FeedbackView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater lif = LayoutInflater.from(context);
		View view = lif.inflate(R.layout.feedback_view, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(view);
		// The lookups run after addView, so they search the inflated child. Moved above addView,
		// they would return null.
		feedTitle = (EditText) findViewById(R.id.feedback_title_txt);
		feedContent = (EditText) findViewById(R.id.feed_content_txt);
	}
	
	public String getContent(){
		return feedContent.getText().toString();
	}
	
	public String getTitle(){
		return feedTitle.getText().toString();
	}
}
