/*
 * Shows phone numbers as a list, one mobile_change row per entry, writing each element of the
 * supplied list into the row's tv_tocall_mobile text view. The list passed in is kept as is and is
 * read on every getCount and getView call.
 */
package com.telveren.ecar.activities.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.util.List;

public final class PhoneNumberAdapter extends BaseAdapter {

    /**
     * 依附到的Activity.
     */
    private Context context;

    /**
     * 多个电话号.
     */
    private List phones;

    /** layoutId. */
    private int layoutId;

    /**
     * 多号码对应的适配器.
     * @param context 依附到的Activity
     * @param phones 多个号码
     */
    public PhoneNumberAdapter(Context context, List phones) {
        this.context = context;
        // Later changes made by the caller to this list show up once the list view redraws.
        this.phones = phones;
        layoutId = R.layout.mobile_change;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position as an Integer, not the phone string; a caller needs the list itself
        // to get the number.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, only when no recycled row is offered.
            view = inflater.inflate(layoutId, null);
        }
        TextView mobile = (TextView) view.findViewById(R.id.tv_tocall_mobile);
        
        // Each element must be a CharSequence such as a String; any other type throws
        // ClassCastException.
        mobile.setText((CharSequence) phones.get(pos));
        return view;
    }

}
