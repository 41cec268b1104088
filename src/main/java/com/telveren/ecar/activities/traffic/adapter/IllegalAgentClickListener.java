/*
 * Starts IllegalAgentContactActivity when a row's detail button, description text or time layout
 * is clicked. The intent carries the bean at the adapter position, together with the "city" and
 * "flag" extras copied from the host activity's own intent. These are the same extra names
 * ShopTypeClickListener sets when it opens IllegalAgentServiceProviderActivity. Clicks on any
 * other view id start nothing.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.content.Intent;
import android.view.View;

import com.telveren.ecar.activities.traffic.IllegalAgentContactActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.Serializable;

/**
 * 违章代办服务元素点击事件监听.
 */
final class IllegalAgentClickListener implements View.OnClickListener {

    /** 当前类所依附的适配器. */
    final IllegalAgentAdapter adapter;
    
    /** item的位置. */
    private int position;
    
    /**
     * 违章代办服务元素点击事件构造函数.
     * @param a 适配器。
     * @param p 位置
     */
    public IllegalAgentClickListener(final IllegalAgentAdapter a,
            final int p) {
        // Keeps the row position from bind time; the bean is looked up from the adapter only when
        // the click happens.
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        // Created before the switch so the city extra can be added for every view id; it is null
        // when the host intent has no "city".
        Intent intent = new Intent();
        // The contact screen hands the city back to the list it reopens.
        intent.putExtra("city", adapter.activity.getIntent().getStringExtra("city"));
        
        switch (v.getId()) {
        case R.id.detail_btn:
            intent.putExtra("illegalAgentServiceProviderBean",
                    (Serializable) adapter.items.get(position));
            // When the host intent has no "flag" extra, true is passed on.
            intent.putExtra("flag", adapter.activity.getIntent().getBooleanExtra("flag", true));
            
            intent.setClass(adapter.activity, IllegalAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;
            
        case R.id.addr_txt:
            intent.putExtra("illegalAgentServiceProviderBean",
                    (Serializable) adapter.items.get(position));
            intent.putExtra("flag", adapter.activity.getIntent().getBooleanExtra("flag", true));
            
            intent.setClass(adapter.activity, IllegalAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;

        case R.id.time_layout:
            intent.putExtra("illegalAgentServiceProviderBean",
                    (Serializable) adapter.items.get(position));
            intent.putExtra("flag", adapter.activity.getIntent().getBooleanExtra("flag", true));
            
            intent.setClass(adapter.activity, IllegalAgentContactActivity.class);
            
            ActivityStarter.start(adapter.activity, intent);
            break;

        // Unhandled ids leave the prepared intent unused.
        default:
            break;
        }
        
    }

}
