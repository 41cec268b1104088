/*
 * Footer bar inflated from foot_view, with a title line, a line below it, and refresh and delete
 * buttons. The two constructors, one for code and one for XML inflation, build the same content.
 * Both wire the two buttons to a FootViewClickListener. Callers set the texts with the int or
 * String setters, hide the buttons, or fetch them to attach their own handling. Setting a new
 * click listener replaces the one installed here.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;

public class FootView extends LinearLayout{
	private TextView appView;
	private TextView appView1;
	private Button btnRefresh;
	private Button btnDel;
	private Context context;
	
	public FootView(Context context) {
		super(context);
		this.context = context;
		// Inflating with a null parent drops the layout root's own layout params, so the width and
		// height are set explicitly before addView.
		View view = LayoutInflater.from(context).inflate(R.layout.foot_view, null);
		view.setBackgroundResource(R.drawable.search_bg_backup);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(view);
		appView = (TextView) view.findViewById(R.id.foot_app_txt);
		appView1 = (TextView) view.findViewById(R.id.foot_app_txt1);
		btnRefresh = (Button) view.findViewById(R.id.foot_btn_refresh);
		btnDel = (Button) view.findViewById(R.id.foot_del_btn);
		btnRefresh.setOnClickListener(new FootViewClickListener(FootView.this));
		btnDel.setOnClickListener(new FootViewClickListener(FootView.this));
	}
	
	/**
	 * Same steps as the other constructor; a change to one must be repeated in the other.
	 */
	public FootView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.foot_view, null);
		view.setBackgroundResource(R.drawable.search_bg_backup);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(view);
		appView = (TextView) view.findViewById(R.id.foot_app_txt);
		appView1 = (TextView) view.findViewById(R.id.foot_app_txt1);
		btnRefresh = (Button) view.findViewById(R.id.foot_btn_refresh);
		btnDel = (Button) view.findViewById(R.id.foot_del_btn);
		btnRefresh.setOnClickListener(new FootViewClickListener(FootView.this));
		btnDel.setOnClickListener(new FootViewClickListener(FootView.this));
	}
	
	public Button getDelBtn(){
		return btnDel;
	}
	
	public Button getRefreshBtn(){
		return btnRefresh;
	}
	
	/**
	 * INVISIBLE keeps the button's space in the row, so the other views do not shift.
	 */
	public void removeDelBtn(){
		btnDel.setVisibility(View.INVISIBLE);
	}
	
	public void removeRefreshBtn(){
		btnRefresh.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The int overloads take a string resource id, not a number to display. An id with no resource
	 * makes TextView throw Resources.NotFoundException.
	 */
	public void setTitle(int id){
		appView.setText(id);
	}
	public void setBelowTitle(int id){
		appView1.setText(id);
	}
	public void setTitle(String txt){
		appView.setText(txt);
	}
	public void setBelowTitle(String txt){
		appView1.setText(txt);
	}
	
	public void setDelBtnTxt(int id){
		
		btnDel.setText(id);
	}
	public void setDelBtnTxt(String txt){
		btnDel.setText(txt);
	}
	
}
