/*
 * Shows the user's cars as list rows with plate, city, car type, last refresh time, violation
 * count and a chosen icon. Three lists hold each car at the same position: dataList the shown
 * text, pngList the icon id and plate parts, and additionalDataList the extra data sent when
 * unbinding. Row taps go to CarNoClickListener, which opens either a delete confirmation leading
 * to BindCarThread or an icon picker leading to PngPickListener. The progress and outcome of a
 * delete are sent as broadcasts by broadcastState. Fields such as resultDetail and iconDialog are
 * shared with those helper classes.
 */
package com.telveren.elive.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.CarPngList;
import com.telveren.elive.http.bean.StateBean;
import com.telveren.elive.ui.IosGridView;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class CarNoAdapter extends BaseAdapter {
	/**
	 * These are package-private so the listener, thread and picker classes in this package can
	 * read and change the lists and dialog directly.
	 */
	List dataList;
	List pngList;
	List additionalDataList;
	Context context;
	private boolean showDelete;
	SessionBean sessionBean;
	/**
	 * BindCarThread sets this error text before broadcasting FAIL_DEL, and broadcastState sends it
	 * as the errorMsg extra.
	 */
	String resultDetail;
	IosGridView iconGrid;
	AlertDialog iconDialog;
	/**
	 * These row widgets are fields that are reassigned on every getView call. Each listener keeps
	 * its own position, not these views.
	 */
	private TextView carNoView,localView,countView,carTypeView,timeView;
	private ImageView carPngView;
	private Button deleteButton;
	private LayoutInflater inflater;
	
	public CarNoAdapter(Context carContext, List data, List pngList, List additionalDataList) {
		this.dataList = data;
		this.pngList = pngList;
		this.additionalDataList = additionalDataList;
		this.context = carContext;
		// The four-list form always shows the delete action.
		this.showDelete = true;
		
		sessionBean = SessionStore.getSession(carContext);
		
		inflater = LayoutInflater.from(carContext);
	}
	
	/**
	 * showDelete false leaves the delete button without a listener.
	 */
	public CarNoAdapter(Context carContext, List data, List pngList, boolean showDelete) {
		this.dataList = data;
		this.pngList = pngList;
		this.context = carContext;
		this.showDelete = showDelete;
		
		sessionBean = SessionStore.getSession(carContext);
		
		inflater = LayoutInflater.from(carContext);
	}
	
	@Override
	public final int getCount() {
		return dataList.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// Every row reports id 0; rows are identified by position.
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so no row state carries
		// over between positions.
		View v = inflater.inflate(R.layout.car_no_list, null);
		
		if (v != null) {
			
			
			deleteButton = (Button) v.findViewById(R.id.btn_del);
			carNoView = (TextView) v.findViewById(R.id.car_no);
			localView = (TextView) v.findViewById(R.id.local);
			carPngView = (ImageView) v.findViewById(R.id.car_png);
			carTypeView = (TextView) v.findViewById(R.id.car_type);
			countView = (TextView) v.findViewById(R.id.count);
			
			// pngList rows must hold "car_png" as a decimal string. An id beyond the icon table
			// gets resource 0, which clears the background.
			int pngId = Integer.parseInt((String) ((Map) pngList.get(position)).get("car_png"));
			if (pngId >= CarPngList.getPncList().length) {
				carPngView.setBackgroundResource(0);
			} else {
				carPngView.setBackgroundResource(CarPngList.getPncList()[pngId]);
			}
			
			timeView = (TextView) v.findViewById(R.id.time);
			
			//显示车牌
			carNoView.setText((CharSequence)((Map) dataList.get(position)).get("name"));
			
			//显示城市
			localView.setText((CharSequence)((Map) dataList.get(position)).get("local"));
			
			//显示车型
			carTypeView.setText((CharSequence)((Map) dataList.get(position)).get("carTypeValue"));
			
			//显示上次刷新的时间
			timeView.setText((CharSequence)((Map) dataList.get(position)).get("last_refresh"));
			
			//显示违章数，没有就显示空
			String count = (String)((Map) dataList.get(position)).get("count");
			// A null or empty count hides the view but keeps its space, so rows stay aligned.
			if (count == null || count.length() == 0) {
				countView.setVisibility(View.INVISIBLE);
			} else {
				countView.setText((CharSequence)((Map) dataList.get(position)).get("count"));
			}				

			// Each row gets fresh listeners bound to its position. The icon listener is set
			// whatever showDelete is.
			if (showDelete) {
				deleteButton.setOnClickListener(new CarNoClickListener(this, position));
			}
			carPngView.setOnClickListener(new CarNoClickListener(this, position));
			
		}
		return v;
	}
	
	/**
	 * Maps a StateBean code to a broadcast whose action is the code's name; only FAIL_DEL carries
	 * an extra. Codes not listed send nothing.
	 */
	public final void broadcastState(int state) {
		Intent intent = new Intent();
		
		switch (state) {
		//删除城市列表数据改变
		case StateBean.DATA_CHANGE:
			intent.setAction("DATA_CHANGE");
			context.sendBroadcast(intent);
			break;
		//删除数据时，联网阶段的提示数据
		case StateBean.SUC_DEL:
			intent.setAction("SUC_DEL");
			context.sendBroadcast(intent);
			break;
		//删除数据时，联网阶段的提示数据
		case StateBean.FAIL_DEL:
			intent.setAction("FAIL_DEL");
			intent.putExtra("errorMsg", resultDetail);
			context.sendBroadcast(intent);
			break;
		//要删除的数据为空
		case StateBean.DATA_NULL:
			intent.setAction("DATA_NULL");
			context.sendBroadcast(intent);
			break;
		//删除操作
		case StateBean.START_DEL:
			intent.setAction("START_DEL");
			context.sendBroadcast(intent);
			break;
		//改变图标
		case StateBean.CHANGE_ICON:
			intent.setAction("CHANGE_ICON");
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
}
