/*
 * Routes clicks on NearbySearchActivity's views to that activity's static helpers by view id. Some
 * ids share an action: show_other and distance_name both open the distance dialog, and show_detail
 * and keyword both open the keyword dialog. The two mode buttons switch between keyword and
 * periphery search, btn_save_shop switches to saved shops, btn_mylocal opens the map, tv_city
 * opens the city picker, and query_btn starts the search. Unknown ids do nothing.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class NearbySearchClickListener implements View.OnClickListener {
    final NearbySearchActivity activity;

    NearbySearchClickListener(NearbySearchActivity activity, byte marker) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {

            case R.id.show_other:
            case R.id.distance_name: {
                NearbySearchActivity.showDistanceDialog(activity);
                break;
            }

            case R.id.btn_keyword_search: {
                NearbySearchActivity.switchToKeywordSearch(activity);
                break;
            }

            case R.id.btn_periphery_search: {
                NearbySearchActivity.switchToPeripherySearch(activity);
                break;
            }

            case R.id.show_detail:
            case R.id.keyword: {
                NearbySearchActivity.showKeywordDialog(activity);
                break;
            }

            case R.id.btn_save_shop: {
                // 设置保存地点/门店
                NearbySearchActivity.switchToSavedShops(activity);
                break;
            }

            case R.id.btn_mylocal: {
                NearbySearchActivity.openMap(activity);
                break;
            }

            case R.id.tv_city: {
                NearbySearchActivity.showCityDialog(activity);
                break;
            }

            case R.id.del_btn: {
                // Resets the location field to the my_location string rather than to empty text.
                activity.locationInput.setText(R.string.my_location);
                break;
            }

            case R.id.orientation_location_name: {
                // The label is shown only in periphery mode; the view is updated, then the mode stays periphery.
                activity.updateSearchMode();
                NearbySearchActivity.setPeripheryMode(activity);
                break;
            }

            case R.id.query_btn: {
                NearbySearchActivity.startSearch(activity);
                break;
            }

            default:
                break;

        }
    }
}
