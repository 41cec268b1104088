package com.telveren.elive.ui;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

// 按钮监听类
	class HeadView$BtnOnClickListener implements View.OnClickListener {
		final HeadView headView;

		HeadView$BtnOnClickListener(HeadView headView) {
			this.headView = headView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the local button reacts; the back button also uses this listener but falls
			// through to default and does nothing here.
			case R.id.head_local_btn: {
				headView.showLocalList();
			}
				break;
			default:
				break;
			}
		}
	}
