/*
 * A LinearLayout row showing a text label followed by a button drawn with the triangle image. The
 * label and the button each get their own BusinessListClickListener, and both listeners point back
 * at this row.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * 业务汇总父类 ,信息将在这里聚集
 * 
 */
public class BusinessList extends LinearLayout {
	private Button businessList;
	TextView businessName;
	private Context context;

	public BusinessList(Context context, String txt) {
		super(context);
		this.context = context;
		businessName = new TextView(context);
		businessList = new Button(context);
		businessName.setText(txt);
		businessList.setBackgroundResource(R.drawable.triangle);
		businessName.setOnClickListener(new BusinessListClickListener(BusinessList.this));
		businessList.setOnClickListener(new BusinessListClickListener(BusinessList.this));
		addView(businessName);
		addView(businessList);
	}
}
