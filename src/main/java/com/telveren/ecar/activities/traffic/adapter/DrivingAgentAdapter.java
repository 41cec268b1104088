/*
 * Backs a list of driving-agent service providers: addItems appends beans and refreshes, and
 * getView fills a reused simple_list row with a provider's name and description. getView also
 * attaches a DrivingAgentClickListener to three parts of each row. The item list and host activity
 * are package-visible so that listener can read the bean at its position and start screens from
 * the activity. Each row bind also rewrites the activity's foot_widget title with the result-count
 * label followed by the total number of items.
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
import com.telveren.elive.http.bean.DrivingAgentServiceProviderBean;
import com.telveren.elive.ui.FootView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代驾服务商adapter.
 */
public final class DrivingAgentAdapter extends BaseAdapter {

    /**
     * Host activity, used to find the footer view and, through the click listener, as the context
     * for starting the contact screen.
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
     * 结果数.
     */
    private FootView footWidget;

    /**
     * 构造函数.
     * @param parent 所属Activity
     */
    public DrivingAgentAdapter(final Activity parent) {
        /**
         * LayoutInflater 是用来找res/layout/下的xml布局文件 并且实例化.
         */
        inflater = LayoutInflater.from(parent);
        this.activity = parent;
    }
    
    /**
     * 添加条目.
     * @param serviceProviderBeans 代驾服务商bean
     */
    public void addItems(List serviceProviderBeans) {
        // Appends rather than replaces, so repeated calls (for example one per loaded page)
        // accumulate; an empty list still triggers a refresh.
        items.addAll(serviceProviderBeans);
        // 通知数据刷新
        notifyDataSetChanged();
    }

    /**
     * 取条目的个数.
     * @return 条目个数
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取元素.
     * @param position 元素位置
     * @return position位置的元素
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取元素id.
     * @param position 元素位置
     * @return position
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 取得元素的view.
     * @param position 位置
     * @param convertView 元素
     * @param parent 父view
     * @return 元素view
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 查找控件
        if (convertView == null) {
            // Inflates only when the list offers no recycled row; a recycled row already has the
            // same child views, and those are re-bound below.
            convertView = inflater.inflate(R.layout.simple_list, null);
        }

        View timeLayout = convertView.findViewById(R.id.time_layout);
        
        TextView name = (TextView) convertView.findViewById(R.id.time_txt);
        // The cast requires every element to be a DrivingAgentServiceProviderBean; any other type
        // throws ClassCastException here.
        name.setText(((DrivingAgentServiceProviderBean) items.get(position)).getName());
        
        TextView desc = (TextView) convertView.findViewById(R.id.addr_txt);
        desc.setText(((DrivingAgentServiceProviderBean) items.get(position)).getDesc());
        
        Button detailButton = (Button) convertView.findViewById(R.id.detail_btn);

        // New listeners replace any left on a recycled row, so a click always carries the position
        // being bound now, not the row's earlier one.
        desc.setOnClickListener(new DrivingAgentClickListener(this, position));
        detailButton.setOnClickListener(new DrivingAgentClickListener(this, position));
        timeLayout.setOnClickListener(new DrivingAgentClickListener(this, position));
        
        // 绑定数据
        footWidget = (FootView) activity.findViewById(R.id.foot_widget);
        // Looked up from the activity on every bind; with 3 items the title becomes the
        // result_count string followed by "3".
        footWidget.setTitle(activity.getResources().getString(R.string.result_count) +
                items.size());
        return convertView;
    }

    /**
     * 此对象的view是否可以点击.
     * @param position 点击位置
     * @return true/false
     * @see android.widget.Adapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the list ignore taps on whole rows; only the
        // listeners on the row's children react.
        return false;
    }
}
