/*
 * Backs the list of traffic-violation agency providers in the same way the driving-agent adapter
 * does, with IllegalAgentServiceProviderBean items and IllegalAgentClickListener on the row's
 * detail button, description and time layout. The main difference is that addItems refreshes only
 * when the list is non-empty. Each bind also rewrites the activity's foot_widget title with the
 * result-count label and the item total.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.IllegalAgentServiceProviderBean;
import com.telveren.elive.ui.FootView;

import java.util.ArrayList;
import java.util.List;

public final class IllegalAgentAdapter extends BaseAdapter {

    /**
     * Host activity; IllegalAgentClickListener reads its intent extras and starts screens from it,
     * and getView finds the footer through it.
     */
    Activity activity;


    /**
     * 服务商条目列表.
     */
    List items = new ArrayList();

    /**
     * inflater layout - xml layout布局形成具体view.
     */
    private LayoutInflater inflater;
    
    /**
     * 结果条数View.
     */
    private FootView footWidget;

    /**
     * 构造函数.
     * @param a 所属Activity
     */
    public IllegalAgentAdapter(Activity a) {
        /**
         * LayoutInflater 是用来找res/layout/下的xml布局文件 并且实例化.
         */
        inflater = LayoutInflater.from(a);
        activity = a;
    }
    
    public void addItems(List serviceProviderBeans) {
        items.addAll(serviceProviderBeans);
        // The check uses the total after appending, so a refresh is skipped only while the list
        // stays empty; appending an empty page to a non-empty list still refreshes.
        if (items.size() > 0) {
            notifyDataSetChanged();
        }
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
            // Inflates only when there is no recycled row to reuse.
            convertView = inflater.inflate(R.layout.simple_list, null);
        }

        View timeLayout = convertView.findViewById(R.id.time_layout);
        
        TextView name = (TextView) convertView.findViewById(R.id.time_txt);
        // The cast requires every element to be an IllegalAgentServiceProviderBean.
        name.setText(((IllegalAgentServiceProviderBean) items.get(position)).getName());

        TextView desc = (TextView) convertView.findViewById(R.id.addr_txt);
        desc.setText(((IllegalAgentServiceProviderBean) items.get(position)).getDesc());
        
        Button detailButton = (Button) convertView.findViewById(R.id.detail_btn);

        // Listeners are replaced on every bind so a recycled row opens the provider at its current
        // position.
        detailButton.setOnClickListener(new IllegalAgentClickListener(this, position));
        desc.setOnClickListener(new IllegalAgentClickListener(this, position));
        timeLayout.setOnClickListener(new IllegalAgentClickListener(this, position));

        // 绑定数据
        footWidget = (FootView) activity.findViewById(R.id.foot_widget);
        // With 5 items the footer reads the result_count string followed by "5".
        footWidget.setTitle(activity.getResources().getString(R.string.result_count) +
                items.size());
        return convertView;
    }

    /**
     * 此对象的view是否可以点击.
     */
    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled as a whole; clicks come only from the three child views given
        // listeners above.
        return false;
    }
}
