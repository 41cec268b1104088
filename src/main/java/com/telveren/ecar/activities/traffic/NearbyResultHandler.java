/*
 * Applies NearbyResultActivity's search outcomes to its screen by code. Empty results replace the
 * list with a per-category message, a timeout returns to the search screen, and loaded shops are
 * appended, bound to the list with an animation and counted in the footer.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.TeachViewHelper;

/**
 * 消息处理类
 *
 */
final class NearbyResultHandler extends Handler {
	final NearbyResultActivity activity;

	NearbyResultHandler(NearbyResultActivity paramNearbyResultActivity) {
		this.activity = paramNearbyResultActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 6:
		// Codes 6 and 30 both show the empty state, and the keyword extra picks its text. With 11,
		// 12 or 13 a message is shown; any other value leaves the layout empty.
		case 30:
			this.activity.listLayout.removeAllViews();
			switch (this.activity.getIntent().getIntExtra("keyword", 0)) {
			case 11:
				this.activity.showNoResult(activity.listLayout,
						R.string.car_shop_no_result);
				break;
			case 12:
				this.activity.showNoResult(activity.listLayout,
						R.string.gas_shop_no_result);
				break;
			case 13:
				this.activity.showNoResult(activity.listLayout,
						R.string.wash_shop_no_result);
				break;
			}
			break;
		case 35:
			Toast.makeText(activity.getBaseContext(), R.string.service_timeout,
					Toast.LENGTH_LONG).show();
			this.activity.goBackToSearch();
			break;
		case 9:
			NearbyResultActivity.showProgressDialog(activity);
			break;
		// The footer shows the result_count text followed by the size of shopItems; with 25 shops
		// it ends in 25.
		case 8:
			TeachViewHelper.showOnVersionChange(activity,
					R.drawable.teach_nearby_result, "nearbyResultActivity");
			this.activity.setListAdapter(this.activity.adapter);
			ListAnimations.applyFadeSlideLayout(this.activity.getListView());
			// 显示搜索结果总条数
			this.activity.footView.setTitle(this.activity.getResources()
					.getString(R.string.result_count)
					+ this.activity.shopItems.size());
			break;
		case 10:
			NearbyResultActivity.addShops(this.activity,
					this.activity.carShops);
			try {
				this.activity.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
