/*
 * Receives broadcasts for NearbySearchActivity and dispatches on the action string. "show.detail"
 * opens the shop at the given list position, "show.map" opens ECarMapActivity for that one shop,
 * and "new_msg" refreshes the unread count shown in toolView. Positions index into
 * activity.shopList, whose entries are read as maps of string fields. Other actions are ignored.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.message.UnreadCountTask;
import com.telveren.elive.http.bean.InsResultBean;
import com.telveren.elive.http.bean.NearbyBean;
import com.telveren.elive.http.bean.Param;

import java.util.Map;

final class NearbyBroadcastReceiver extends BroadcastReceiver {
    final NearbySearchActivity activity;

    NearbyBroadcastReceiver(NearbySearchActivity activity, byte marker) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("show.detail")) {

            // A missing "position" extra defaults to 0, the first shop.
            int position = intent.getIntExtra("position", 0);

            NearbySearchActivity.openShopDetail(activity, position);


        }

        // 跳转到查看地图
        else if (intent.getAction().equals("show.map")) {
            int position = intent.getIntExtra("position", 0);

            Intent intent2 = new Intent(activity, ECarMapActivity.class);
            intent2.putExtra("flag", "nearby");
            InsResultBean resultBean = new InsResultBean();
            NearbyBean bean = new NearbyBean();
            bean.setAddress((String) ((Map) activity.shopList.get(position)).get("address"));
            bean.setName((String) ((Map) activity.shopList.get(position)).get("name"));
            // x and y are stored as strings and parsed here, so a non-numeric value throws
            // NumberFormatException, which nothing here catches.
            bean.setLocal_x(Integer.parseInt((String) ((Map) activity.shopList.get(position))
                    .get("x")));
            bean.setLocal_y(Integer.parseInt((String) ((Map) activity.shopList.get(position))
                    .get("y")));
            // The result bean holds exactly one shop, the selected one.
            resultBean.add(bean);
            intent2.putExtra("resultBean", resultBean);
            ActivityStarter.start(activity, intent2);

        } else if (intent.getAction().equals("new_msg")) {
            new UnreadCountTask(activity, activity.toolView).execute(new Param[0]);
        }

    }

}
