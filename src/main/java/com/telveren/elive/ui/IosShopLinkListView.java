/*
 * Two-pane province and city picker shown inside a dialog. The constructor loads every province
 * from the local database, restores the province chosen last time from the session and lists its
 * cities; tapping a province reloads the right pane through showCities, and tapping a city runs
 * selectCity. provinces, cities and firstSelected are shared between these calls: selectCity reads
 * the city by its position in the current cities list and the province by firstSelected, so
 * showCities must have run for the province that is on screen.
 */
package com.telveren.elive.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telveren.ecar.dao.LocalDataSource;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边查询的城市选择：左边为省份，右边为该省份下的城市。选中城市后把"省份 城市"写到传入的文本控件，
 * 保存到会话的周边城市中并关闭对话框。
 */
public class IosShopLinkListView extends LinearLayout {
	private Context context;
	private AlertDialog dialog;
	private TextView cityText;
	private ListView firstList;
	private ListView secondList;
	private List<Map<String, String>> provinces;
	private List<Map<String, String>> cities;
	private int firstSelected;
	private String city;

	public IosShopLinkListView(Context context, AlertDialog dialog, TextView cityText) {
		super(context);
		this.context = context;
		this.dialog = dialog;
		this.cityText = cityText;
		View view = LayoutInflater.from(context).inflate(R.layout.link_list_view, null);
		firstList = (ListView) view.findViewById(R.id.first_list);
		secondList = (ListView) view.findViewById(R.id.second_list);

		LocalDataSource dataSource = new LocalDataSource(context);
		// rows reads the whole cursor before the data source is closed on the next line.
		provinces = rows(dataSource.queryAll(), "name", "alias");
		dataSource.close();
		// The saved index may come from a longer province list, so an index past the end falls
		// back to the first province.
		firstSelected = SessionStore.getSession(context).getNearbyCity().getFirstSelected();
		if (firstSelected >= provinces.size()) {
			firstSelected = 0;
		}
		firstList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		firstList.setAdapter(new SimpleAdapter(context, provinces, android.R.layout.simple_list_item_single_choice,
				new String[] { "name" }, new int[] { android.R.id.text1 }));
		firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				showCities(position);
			}
		});
		secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectCity(position);
			}
		});
		// With no provinces there is no row to show cities for, and provinces.get would fail.
		if (!provinces.isEmpty()) {
			showCities(firstSelected);
		}
		addView(view);
	}

	/** 选中城市所对应的城市全称（vio_city 的 city 列），未选择时为 null */
	public String getCity() {
		return city;
	}

	final void showCities(int position) {
		// Recording the position here keeps the province used by selectCity in step with the
		// cities shown.
		firstSelected = position;
		firstList.setItemChecked(position, true);
		LocalDataSource dataSource = new LocalDataSource(context);
		// Cities are looked up by the province's alias column; each row keeps the display name and
		// the full city name.
		cities = rows(dataSource.queryByName(provinces.get(position).get("alias")), "name", "city");
		dataSource.close();
		secondList.setAdapter(new SimpleAdapter(context, cities, android.R.layout.simple_list_item_1,
				new String[] { "name" }, new int[] { android.R.id.text1 }));
	}

	final void selectCity(int position) {
		String name = cities.get(position).get("name");
		city = cities.get(position).get("city");
		// The text joins the province and city names with a space, so province "A" and city "B"
		// give "A B".
		cityText.setText(provinces.get(firstSelected).get("name") + " " + name);
		SessionBean session = SessionStore.getSession(context);
		// Both indexes and the city name are saved so the next picker opens on the same province.
		session.getNearbyCity().setFirstSelected(firstSelected);
		session.getNearbyCity().setSecondSelected(position);
		session.getNearbyCity().setServiceCity(name);
		SessionStore.saveSession(context, session);
		dialog.dismiss();
	}

	private static List<Map<String, String>> rows(Cursor cursor, String... columns) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// A null cursor gives an empty list; otherwise each row becomes a map of the requested
		// columns, getColumnIndexOrThrow fails on a missing column, and the cursor is closed after
		// reading.
		if (cursor == null) {
			return rows;
		}
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			for (String column : columns) {
				row.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}
}
