/*
 * Map overlay that draws one shared marker drawable at each NearbyBean's position and shows a
 * popup for a tapped marker. draw and onTap compute the screen rectangle through the same
 * markerBounds, so the hit area matches what was drawn. Every list item must be a NearbyBean, or
 * the casts fail.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.InsResultBean;
import com.telveren.elive.http.bean.NearbyBean;

import java.util.List;

/**
 * 网点标注层：在每个网点的位置画出标注图标，点击标注时在其上方弹出名称和地址。
 */
public class MapPopView extends Overlay {
	private Drawable marker;
	private List list;
	private MapView mapView;
	private View popupView;

	public MapPopView(Drawable marker, Context context, InsResultBean result, MapView mapView, View popupView) {
		this.marker = marker;
		this.list = result.getList();
		this.mapView = mapView;
		this.popupView = popupView;
	}

	private static GeoPoint pointOf(NearbyBean bean) {
		return new GeoPoint(bean.getLocal_x(), bean.getLocal_y());
	}

	/** 标注图标底边中点对准网点位置 */
	private Rect markerBounds(MapView view, NearbyBean bean) {
		Point p = view.getProjection().toPixels(pointOf(bean), null);
		Rect bounds = marker.getBounds();
		// The rectangle keeps the marker's current size with the point at the middle of its bottom
		// edge: a 21 by 30 marker at pixel (100, 200) gets left 90, right 111, top 170 and bottom
		// 200.
		return new Rect(p.x - bounds.width() / 2, p.y - bounds.height(), p.x + bounds.width() - bounds.width() / 2, p.y);
	}

	@Override
	public void draw(Canvas canvas, MapView view, boolean shadow) {
		for (Object item : list) {
			marker.setBounds(markerBounds(view, (NearbyBean) item));
			marker.draw(canvas);
		}
		// The shared drawable is put back to its intrinsic size, which markerBounds reads as the
		// size for the next draw or tap.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
	}

	@Override
	public boolean onTap(GeoPoint point, MapView view) {
		Point tap = view.getProjection().toPixels(point, null);
		for (Object item : list) {
			NearbyBean bean = (NearbyBean) item;
			Rect r = markerBounds(view, bean);
			// Edges count as hits; the first matching item in list order wins, and its popup is
			// anchored bottom-centre at that item's point.
			if (r.left <= tap.x && tap.x <= r.right && r.top <= tap.y && tap.y <= r.bottom) {
				((TextView) popupView.findViewById(R.id.shop_name)).setText(bean.getName());
				((TextView) popupView.findViewById(R.id.shop_addr)).setText(bean.getAddress());
				mapView.updateViewLayout(popupView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, pointOf(bean), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				popupView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		// A tap away from every marker hides the popup and returns false, so the tap is not
		// consumed.
		popupView.setVisibility(View.GONE);
		return false;
	}
}
