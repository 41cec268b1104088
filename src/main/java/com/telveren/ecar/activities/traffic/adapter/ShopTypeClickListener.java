/*
 * Routes a tap on a service-type row by that type's shop id. Id 14 opens
 * IllegalAgentServiceProviderActivity with the current city from LocationBean and flag set to
 * true. Id 15 opens DrivingAgentServiceProviderActivity through AccountUtils, passing false as the
 * last argument. Any other id does nothing.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.activities.traffic.DrivingAgentServiceProviderActivity;
import com.telveren.ecar.activities.traffic.IllegalAgentServiceProviderActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.elive.http.bean.CarShopType;
import com.telveren.elive.http.bean.LocationBean;

final class ShopTypeClickListener implements View.OnClickListener {
    /** 当前类所依附的适配器. */
    final ShopTypeAdapter adapter;
    
    /** item的位置. */
    private final int position;
    
    ShopTypeClickListener(ShopTypeAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View v) {
        // The shop type is read from the adapter's list when the click happens, not when the row
        // was bound.
        switch (((CarShopType) adapter.items.get(position)).getShopId()) {
        case 14:
            Intent intent2IllegalAgentServiceProvider = new Intent(adapter.activity, IllegalAgentServiceProviderActivity.class);
            intent2IllegalAgentServiceProvider.putExtra("city", LocationBean.getCity());
            intent2IllegalAgentServiceProvider.putExtra("flag", true);
            ActivityStarter.start(adapter.activity, intent2IllegalAgentServiceProvider);
            break;
            
        case 15:
            AccountUtils.startActivityOptionalFinish(adapter.activity, DrivingAgentServiceProviderActivity.class, false);
            break;

        default:
            break;
        }
    }
}
