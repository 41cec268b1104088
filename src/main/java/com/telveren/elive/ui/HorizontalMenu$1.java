package com.telveren.elive.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telveren.elive.common.ToastAndMessage;

class HorizontalMenu$1 implements AdapterView.OnItemClickListener {
    final HorizontalMenu menu;

    HorizontalMenu$1(HorizontalMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes mlist, whose order must match the rows built in reload.
        HorizontalMenu$MenuBean menubean = (HorizontalMenu$MenuBean)menu.mlist.get(position);
        // Passes both the bean and its position to the handler.
        ToastAndMessage.sendResult(menu.handler, menubean, Integer.valueOf(position));
    }
}
