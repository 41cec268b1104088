/*
 * Handles a tap in the shop-type dialog: it writes the chosen name from shopTypeNames into the
 * static keywordText, stores that type's shop id in the static shopId, then closes the dialog.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

import com.telveren.elive.http.bean.CarShopType;

final class NearbyShopTypeItemClickListener implements
        AdapterView.OnItemClickListener {
    final NearbySearchActivity activity;

    NearbyShopTypeItemClickListener(final NearbySearchActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        NearbySearchActivity.keywordText
                .setText(NearbySearchActivity.shopTypeNames[position]);
        // typeList.getTypes() and shopTypeNames are indexed by the same position, so both must
        // list the types in the same order.
        NearbySearchActivity.shopId = ((CarShopType) NearbySearchActivity.typeList.getTypes().get(position)).getShopId();

        try {
            activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
