/*
 * Supplies gallery cells from a fixed array of two drawables. getView handles the last position
 * apart from the others: there it finishes the host, so the Context must be an Activity, and it
 * returns a freshly inflated cell with no icon set.
 */
package com.telveren.elive.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telveren.ecar.zhejiang2hangzhou.R;

public final class GalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount is this array's length, so each drawable added here adds a cell.
	 */
	private Integer[] icons = {R.drawable.ic_share, R.drawable.icon};
	
	public GalleryAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return icons.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items are the positions themselves, boxed as Integer.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == icons.length - 1) {
			System.out.println(position);
			((Activity)context).finish();
			convertView = LayoutInflater.from(context).inflate(R.layout.image_item, null);
		} else {
			// Views are reused when given; only a new view gets fill-parent Gallery layout params.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.image_item, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			}
			ImageView image = (ImageView)convertView.findViewById(R.id.gallery_image);
			
			image.setImageResource(icons[position]);
		}
		
		return convertView;
	}

}
