/*
 * Lists service types as list_item_component_2 rows that show each CarShopType's shop type label.
 * Each row's component_item layout gets a ShopTypeClickListener for its position, and that
 * listener decides where to go from the type's shop id. Items accumulate through addItems, and
 * rows report themselves disabled so only the inner layout handles taps.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.CarShopType;

import java.util.ArrayList;
import java.util.List;

public final class ShopTypeAdapter extends BaseAdapter{
    
    /**
     * Host activity, used by ShopTypeClickListener as the context for starting the next screen.
     */
    Activity activity;
    /**
     * 服务类型条目列表.
     */
    List items = new ArrayList();

    /**
     * inflater layout - xml layout布局形成具体view.
     */
    private LayoutInflater inflater;

    /**
     * 构造函数.
     * @param a 所属Activity
     */
    public ShopTypeAdapter(Activity a) {
        /**
         * LayoutInflater 是用来找res/layout/下的xml布局文件 并且实例化.
         */
        inflater = LayoutInflater.from(a);
        activity = a;
    }
    
    public void addItems(List carShopTypes) {
        items.addAll(carShopTypes);
        // Refreshes even when the appended list is empty.
        notifyDataSetChanged();
    }

    /**
     * 取条目的个数.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取元素.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取元素id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 取得元素的view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 查找控件
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_component_2, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.component_label);
        // The cast requires every element to be a CarShopType.
        name.setText(((CarShopType) items.get(position)).getShopType());
        
        RelativeLayout componentItem = (RelativeLayout) convertView.findViewById(R.id.component_item);
        
        // A new listener per bind keeps a recycled row tied to its current position.
        componentItem.setOnClickListener(new ShopTypeClickListener(this, position));

        return convertView;
    }

    /**
     * 此对象的view是否可以点击.
     */
    @Override
    public boolean isEnabled(int position) {
        // Disabled rows leave tap handling to the component_item listener.
        return false;
    }
}
