/*
 * Shows the contact details of one driving-agent provider, taken from the
 * "drivingAgentServiceProviderBean" extra, as a list of name/value rows. The rows are built in a
 * fixed order: the name, then every key/value pair of each map in the provider's other info, then
 * the description. They are shown through a ShopInfoAdapter. Both the header back button and the
 * Back key open the provider list with a fresh Intent, so no extras travel back. The message area
 * is always hidden, and the call area appears only when the provider has a mobile value.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.DrivingAgentServiceProviderBean;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.ShopInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DrivingAgentContactActivity extends ActivityBase {
    private HeadView headView;
    private RelativeLayout messageArea;
    private RelativeLayout callArea;
    DrivingAgentServiceProviderBean provider;
    ListView listView;
    List phones;
    /**
     * Rows for the info list. Each row is a map with a "name" key and a "value" key.
     */
    private List items;
    AlertDialog callDialog;
    private List otherInfo = null;
    private ListView infoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_info_activity);

        messageArea = (RelativeLayout) findViewById(R.id.message_area);
        // The message area is hidden before the provider is even checked, so it stays hidden in
        // every case.
        messageArea.setVisibility(View.GONE);
        headView = (HeadView) findViewById(R.id.head_widget);
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        headView.removeRefresh();
        provider = (DrivingAgentServiceProviderBean) getIntent()
                .getSerializableExtra("drivingAgentServiceProviderBean");

        // With no provider, none of the setup below runs. The header back button then gets no
        // listener here, and only the Back key leaves the screen.
        if (provider != null) {
            headView.setAppText(provider.getName());
            items = new ArrayList<Map<String, String>>();
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "名称");
            item.put("value", provider.getName());
            items.add(item);
            // Each entry of other info is treated as a map: its keys become row names and its
            // values become row values, in that map's iteration order. For example, the maps {a=1}
            // and {b=2} give the rows a then b, between the name row and the description row. A
            // value that is not a String fails the cast.
            if (provider.getOther_info() != null
                    && provider.getOther_info().size() > 0) {
                otherInfo = provider.getOther_info();
                for (int i = 0; i < otherInfo.size(); i++) {
                    Iterator it = ((Map) otherInfo.get(i)).keySet().iterator();
                    while (it.hasNext()) {
                        Map<String, String> temp = new HashMap<String, String>();
                        String key = (String) it.next();
                        temp.put("name", key);
                        temp.put("value", (String) ((Map) provider
                                .getOther_info().get(i)).get(key));
                        items.add(temp);
                    }
                }
            }
            Map<String, String> descItem = new HashMap<String, String>();
            descItem.put("name", "描述");
            descItem.put("value", provider.getDesc());
            items.add(descItem);
            infoListView = (ListView) this.findViewById(R.id.list_shopinfo);
            ShopInfoAdapter adapter = new ShopInfoAdapter(this, items);
            infoListView.setAdapter(adapter);
            ListAnimations.applyFadeSlideLayout(infoListView);
            // Returns to the provider list by starting it again, not by going back in the stack,
            // and finishes this screen.
            headView.getBtnBack().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityStarter.startZoom(DrivingAgentContactActivity.this,
                                    new Intent(DrivingAgentContactActivity.this,
                                            DrivingAgentServiceProviderActivity.class));
                            finish();
                        }
                    });
            callArea = (RelativeLayout) findViewById(R.id.call_area);
            // The call area stays only when a mobile value exists.
            if (provider.getMobile() != null) {
                callArea.setOnClickListener(new DrivingContactCallClickListener(this));
            } else {
                callArea.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Only Back is consumed. Every other key returns false without reaching super, so this screen
     * skips the default handling for those keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStarter.startZoom(this, new Intent(this, DrivingAgentServiceProviderActivity.class));
            finish();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Stores this activity's name before the base class resumes.
     */
    @Override
    protected void onResume() {
        ActivityNameStore.saveActivityName(this);
        super.onResume();
    }
}
