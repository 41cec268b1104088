/*
 * Lets the user rearrange grid cells by dragging. On a press, onInterceptTouchEvent records the
 * cell under the finger and snapshots it into a bitmap. startDrag then floats that bitmap in a
 * separate window. onTouchEvent moves the image on ACTION_MOVE and removes it on ACTION_CANCEL. On
 * ACTION_UP it removes the image and onDrop asks the adapter, which must be a GridAdapter, to swap
 * the two positions. The positions and offsets are set on the press and read until the release.
 */
package com.telveren.elive.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {

	/**
	 * Set by startDrag and nulled by stopDrag; onTouchEvent acts only while it is non-null.
	 */
	private ImageView dragImageView;
	/**
	 * Touch point relative to the pressed cell's top-left corner.
	 */
	private int dragPointX;
	private int dragPointY;
	/**
	 * Screen (raw) coordinate minus grid coordinate, used to place the floating window in screen
	 * space.
	 */
	private int dragOffsetX;
	private int dragOffsetY;
	private int dragPosition;
	private int dropPosition;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	public DragGridView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	private void onDrag(int x, int y) {
		if ( dragImageView != null) {
			windowParams.alpha = 0.6f;
			// Keeps the finger at the same spot in the image. With dragPointX 30 and dragOffsetX
			// 20, a move to x 200 puts the image at 200 - 30 + 20 = 190.
			windowParams.x = (x - dragPointX + dragOffsetX);
			windowParams.y = (y - dragPointY + dragOffsetY);
			windowManager.updateViewLayout(dragImageView, windowParams);
		}
	}

	private void onDrop(int x, int y) {
		// A release outside every cell leaves dropPosition at its ACTION_DOWN value, which equals
		// dragPosition, so nothing is exchanged.
		int tempPosition = pointToPosition(x, y);
		if (tempPosition != INVALID_POSITION) {
			dropPosition = tempPosition;
		}
		// GridAdapter.exchange also saves the new order to the session.
		if (dropPosition != dragPosition) {
			System.out.println("dragPosition: " + dragPosition + " dropPosition: " + dropPosition);
			//获取数据转换器
			GridAdapter dataAdapter = (GridAdapter) getAdapter();
			//将被拖动对象放到指定的位置上
			dataAdapter.exchange(dragPosition, dropPosition);
		}
	}

	private void startDrag(Bitmap bm, int x, int y) {
		// Removes any image left from an earlier drag, through the earlier window manager, before
		// these fields are replaced.
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		System.out.println("X: " + x + " dragPointX: " + dragPointX + " dragOffsetX: " + dragOffsetX);
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;// 左上角对齐
		windowParams.x = x - dragPointX + dragOffsetX;
		windowParams.y = y - dragPointY + dragOffsetY;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高、宽
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep reaching the grid underneath instead of
		// the image.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;// 设置透明
		windowParams.windowAnimations = 0;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService("window");
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}

	private void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();//获取x坐标
			int y = (int) event.getY();//获取y坐标
			// 根据坐标获取被拖动对象位置
			dragPosition = dropPosition = pointToPosition(x, y);
			System.out.println(dragPosition);
			// dragPosition为－1，未处于本GridView中
			if (dragPosition == INVALID_POSITION) {
				return super.onInterceptTouchEvent(event);
			}
			// 获取被按下的item视图
			ViewGroup itemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
			// 按下位置相对于item的偏移，以及屏幕坐标与控件坐标的差值
			dragPointX = x - itemView.getLeft();
			dragPointY = y - itemView.getTop();
			// For example, rawX 150 with x 130 gives an offset of 20.
			dragOffsetX = (int) (event.getRawX() - x);
			dragOffsetY = (int) (event.getRawY() - y);
			// 此为系统方法，设置缓存bitmap为可用状态
			itemView.destroyDrawingCache();
			itemView.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
			startDrag(bm, x, y);
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event still reaches the superclass, so the GridView's own touch handling runs as
		// well.
		if (dragImageView != null && dragPosition != INVALID_POSITION) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				stopDrag();
				onDrop(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				onDrag(x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
