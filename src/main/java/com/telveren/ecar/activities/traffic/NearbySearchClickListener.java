package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class NearbySearchClickListener implements View.OnClickListener {
    final NearbySearchActivity activity;

    NearbySearchClickListener(NearbySearchActivity activity) {
        this.activity = activity;
    }

    /**
     * One listener serves every button here; dispatch is by view id, and unlisted ids are ignored.
     */
    public final void onClick(View v) {
        switch (v.getId()) {

            // Both views open the same distance picker.
            case R.id.show_other:
            case R.id.distance_name: {
                activity.showDistanceDialog();
                break;
            }

            case R.id.btn_keyword_search: {
                activity.showKeywordDialog();
                break;
            }

            case R.id.btn_periphery_search: {
                activity.handlerSearchButtonClick();
                break;
            }

            // Both views open the same shop type picker.
            case R.id.show_detail:
            case R.id.keyword: {
                activity.openShopTypeDialog();
                break;
            }

            case R.id.btn_save_shop: {
                // 设置保存地点/门店
                activity.saveShopAsTarget();
                break;
            }

            case R.id.btn_mylocal: {
                activity.sendReLocationRequest();
                break;
            }

            case R.id.tv_city: {
                activity.restartLocation();
                break;
            }

            case R.id.del_btn: {
                // Resets the field to the my_location text rather than emptying it.
                activity.locationInput.setText(R.string.my_location);
                break;
            }

            case R.id.orientation_location_name: {
                // The mode is updated before the view refresh, so the refresh shows the new mode.
                activity.updateSearchMode();
                activity.refreshOrientationView();
                break;
            }

            case R.id.query_btn: {
                activity.delegateSearchQuery();
                break;
            }

            default:
                break;

        }
    }
}
