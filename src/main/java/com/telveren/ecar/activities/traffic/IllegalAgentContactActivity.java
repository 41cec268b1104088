/*
 * Shows the contact details of one illegal-agent provider from the
 * "illegalAgentServiceProviderBean" extra. The rows follow the same name, other-info, description
 * order. Back, by header button or key, reopens the provider list and passes on the "flag" and
 * "city" extras this screen received, so that list reloads the same city and keeps its own back
 * target. The call area depends on a mobile value existing. The message area also needs at least
 * one entry of that value that AccountUtils accepts as a mobile number.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.IllegalAgentServiceProviderBean;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.ShopInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IllegalAgentContactActivity extends ActivityBase {
    private HeadView headView;
    private RelativeLayout callArea;
    private RelativeLayout messageArea;
    IllegalAgentServiceProviderBean provider;
    ListView listView;
    /**
     * Entries of the provider's mobile string that pass AccountUtils.isValidMobile. It is filled
     * only when a mobile value exists.
     */
    List phones;
    private List items;
    AlertDialog callDialog;
    private List otherInfo = null;
    private ListView infoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_info_activity);
        headView = (HeadView) findViewById(R.id.head_widget);
        headView.removeLocalSpinner();
        headView.removeAddBtn();
        headView.removeRefresh();
        provider = (IllegalAgentServiceProviderBean) getIntent()
                .getSerializableExtra("illegalAgentServiceProviderBean");

        // Without a provider, the title, list, back listener and call area are left as the layout
        // defines them.
        if (provider != null) {
            headView.setAppText(provider.getName());
            items = new ArrayList<Map<String, String>>();
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "名称");
            item.put("value", provider.getName());
            items.add(item);
            // Every key of every other-info map becomes its own row, in map iteration order,
            // placed between the name row and the description row.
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
            headView.getBtnBack().setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // "flag" defaults to true when it is absent. It is forwarded so the
                            // provider list can decide where its own back goes, and "city" is
                            // forwarded unchanged, or null when missing.
                            Intent intent = new Intent(IllegalAgentContactActivity.this,
                                    IllegalAgentServiceProviderActivity.class);
                            intent.putExtra("flag",
                                    getIntent().getBooleanExtra("flag", true));
                            intent.putExtra("city", getIntent().getStringExtra("city"));
                            ActivityStarter.startZoom(IllegalAgentContactActivity.this, intent);
                            finish();
                        }
                    });
            callArea = (RelativeLayout) findViewById(R.id.call_area);
            // Without a mobile value the call area is hidden.
            if (provider.getMobile() != null) {
                callArea.setOnClickListener(new IllegalContactCallClickListener(this));
            } else {
                callArea.setVisibility(View.GONE);
            }

        }
        // The message area is looked up outside the provider check. With no provider or no mobile
        // value it keeps its layout visibility and gets no listener.
        messageArea = (RelativeLayout) findViewById(R.id.message_area);
        if (provider != null && provider.getMobile() != null) {
            callDialog = new AlertDialog.Builder(this).create();
            phones = new ArrayList();
            // split takes a regular expression, so the bar is escaped. For example, "x|y" yields
            // two candidates that are checked separately, and a value without a bar yields one.
            String[] phonStrings = provider.getMobile().split("\\|");
            for (int i = 0; i < phonStrings.length; i++) {
                if (AccountUtils.isValidMobile(phonStrings[i])) {
                    phones.add(phonStrings[i]);
                }
            }
            // When no entry passes, only the message area is hidden. The call area can still be
            // shown for the same mobile value.
            if (phones.size() > 0) {
                messageArea.setOnClickListener(new IllegalContactSmsClickListener(this));
            } else {
                messageArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same target and the same forwarded extras as the header back button. Only Back is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, IllegalAgentServiceProviderActivity.class);
            intent.putExtra("flag",
                    getIntent().getBooleanExtra("flag", true));
            intent.putExtra("city", getIntent().getStringExtra("city"));
            ActivityStarter.startZoom(this, intent);
            finish();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    protected void onResume() {
        ActivityNameStore.saveActivityName(this);
        super.onResume();
    }
}
