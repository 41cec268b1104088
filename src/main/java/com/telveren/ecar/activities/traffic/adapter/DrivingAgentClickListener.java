/*
 * Opens the driving-agent contact screen for one row. The adapter creates one instance per
 * clickable child view, holding the row's position. onClick fetches the bean at that position from
 * the adapter's list, puts it in the intent under "drivingAgentServiceProviderBean" and starts
 * DrivingAgentContactActivity through ActivityStarter. The three handled view ids all do the same
 * thing.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.activities.traffic.DrivingAgentContactActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.Serializable;

/**
 * 代驾服务商点击事件监听.
 */
final class DrivingAgentClickListener implements View.OnClickListener {

    /** 当前类所依附的适配器. */
    final DrivingAgentAdapter adapter;
    
    /** item的位置. */
    private int position;
    
    /**
     * 代驾服务商点击事件监听.
     * @param a 适配器。
     * @param p 位置
     */
    public DrivingAgentClickListener(final DrivingAgentAdapter a,
            final int p) {
        // The position is fixed when the row is bound; getView replaces a row's listeners on each
        // bind.
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.detail_btn:
            // The item is read when the click happens, so the list must still hold this index; the
            // cast requires the bean class to implement Serializable.
            intent.putExtra("drivingAgentServiceProviderBean", (Serializable) adapter.items
                    .get(position));
            intent.setClass(adapter.activity, DrivingAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;
            
        case R.id.addr_txt:
            intent.putExtra("drivingAgentServiceProviderBean", (Serializable) adapter.items
                    .get(position));
            intent.setClass(adapter.activity, DrivingAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;

        case R.id.time_layout:
            intent.putExtra("drivingAgentServiceProviderBean", (Serializable) adapter.items
                    .get(position));
            intent.setClass(adapter.activity, DrivingAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;

        // A view with any other id starts nothing.
        default:
            break;
        }
        
    }

}
