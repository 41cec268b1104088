/*
 * Handles NearbyDetailActivity's result codes on the handler's thread. Code 9 shows the progress
 * dialog, 6 closes it with a no-result toast, and 10 closes it, shows the first-run teaching view
 * and fills in the shop detail and save star.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.TeachViewHelper;

/**
 * 商铺详情消息处理类
 *
 */
final class NearbyDetailHandler extends Handler {
	final NearbyDetailActivity activity;

	NearbyDetailHandler(NearbyDetailActivity paramNearbyDetailActivity) {
		this.activity = paramNearbyDetailActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 6:
			// Unlike code 10, this dismiss is not guarded, so progressDialog must exist before
			// code 6 arrives.
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, R.string.no_result, Toast.LENGTH_SHORT).show();
			break;
		case 9:
			NearbyDetailActivity.showProgressDialog(this.activity);
			break;
		case 10:
			try {
				this.activity.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			TeachViewHelper.showOnVersionChange(activity,
					R.drawable.teach_shop_detail, "nearbyDetailActivity");
			NearbyDetailActivity.showShopDetail(activity);
			activity.updateSaveStar();
			break;
		}

	}
}
