/*
 * A two-column picker placed inside an AlertDialog. The left ListView shows rows from a first
 * cursor, and the right ListView shows rows queried by the "alias" column of the current left row.
 * Clicking a left row re-queries the right cursor, swaps in a new right adapter and closes the old
 * cursor. Clicking a right row reads that city's field rules, shows or hides the input views it
 * was given, saves a SelectedCity in the session and cancels the dialog. The field selected is
 * shared by the left click listener and FirstAdapter.bindView to decide which row draws the check
 * mark.
 */
package com.telveren.elive.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telveren.ecar.dao.LocalDataSource;
import com.telveren.ecar.dbHelper.ViolationDatabase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.SelectedCity;
import com.telveren.elive.http.bean.ViolationParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IosLinkListView extends LinearLayout{
	Context context;
	ViolationDatabase dbHelper;
	private LayoutInflater inflater;
	private ListView firstList;
	ListView secondList;
	View carIdNoView;
	View carTypeView;
	View engineNoView;
	View idCardView;
	View regIdView;
	
	TextView cityCode;
	
	TextView carLocal;
	/**
	 * Holds the left row's name followed by two spaces; a right-row click appends the city name,
	 * so the label reads like "Name  City".
	 */
	StringBuffer local;
	/**
	 * Left row name plus the R.string.area text, stored in the saved SelectedCity.
	 */
	String carLocation;
	
	AlertDialog dialog;
	
	FirstAdapter firstAdapter;
	Cursor firstCursor;
	SecondAdapter secondAdapter;
	Cursor secondCursor;
	
	/**
	 * Also compared against each row position in FirstAdapter.bindView, and saved as firstPosition
	 * so the next dialog reopens on the same row.
	 */
	int selected = 0;//记录第一个列表里选择的是哪一个

	/**
	 * Variant fed by LocalDataSource, with click handling supplied by the caller. If the first
	 * query is null or empty, no adapter or listener is set and both lists stay empty. The right
	 * list is filled only when the first row's alias is non-null and its query returns rows.
	 */
	public IosLinkListView(Context context, AlertDialog dialog,
			TextView carLocal, AdapterView.OnItemClickListener one,
			AdapterView.OnItemClickListener two) {
		super(context);
		this.context = context;
		this.carLocal = carLocal;
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.link_list_view, null);
		firstList = (ListView)view.findViewById(R.id.first_list);
		secondList = (ListView)view.findViewById(R.id.second_list);
		LocalDataSource localDS = new LocalDataSource(context);
		firstCursor = localDS.queryAll();//获取首列表的数据源
		if(null != firstCursor && firstCursor.getCount()>0){
		firstAdapter = new FirstAdapter(context, android.R.layout.simple_list_item_single_choice,
				firstCursor, new String[]{"name"}, new int[]{android.R.id.text1});
		// A fresh cursor sits before its first row, so it must be moved before alias can be read.
		firstCursor.moveToFirst();
		String alias = firstCursor.getString(firstCursor.getColumnIndexOrThrow("alias"));
		if(alias!=null){
			secondCursor = localDS.queryByName(alias);
			if(null != secondCursor && secondCursor.getCount()>0){
			secondAdapter = new SecondAdapter(context,
					R.layout.two_word_line, secondCursor, new String[]{"name",
							"code"}, new int[]{R.id.name, R.id.desc});
			}
		}
		}
		
		if(null != firstAdapter){
			firstList.setAdapter(firstAdapter);
			firstList.setOnItemClickListener(one);
		}
		if(null != secondAdapter){
			secondList.setAdapter(secondAdapter);
			secondList.setOnItemClickListener(two);
		}
		addView(view);
	}

	private Map map;
	/**
	 * Returns the keys of map as a list, in the key set's iteration order.
	 */
	private List getFirstListData(){
		List data = new ArrayList();
		Set keys = map.keySet();
		
		for(Iterator it = keys.iterator(); it.hasNext(); ){
			data.add(it.next());
		}
		return data;
	}
	
	/**
	 * Variant backed by ViolationDatabase that installs its own listeners. The five views passed
	 * in are shown or hidden by SecondListItemClickListener. It returns early with no child view
	 * added when the database or the left cursor is null.
	 */
	public IosLinkListView(Context context, AlertDialog dialog,
			TextView carLocal, TextView cityCode, View carTypeView, View carNoView,
			View engineNoView, View idCardView, View regIdView) {
		super(context);
		this.context = context;
		this.carIdNoView = carNoView;
		this.carTypeView = carTypeView;
		this.engineNoView = engineNoView;
		this.idCardView = idCardView;
		this.regIdView = regIdView;
		this.cityCode = cityCode;
		this.carLocal = carLocal;
		this.dialog = dialog;
		// Restores the left-row index saved by an earlier right-row click.
		selected = SessionStore.getSession(context).getCity().getFirstPosition();
			
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.link_list_view, null);
		firstList = (ListView)view.findViewById(R.id.first_list);
		secondList = (ListView)view.findViewById(R.id.second_list);
		dbHelper = new ViolationDatabase(context);
		if(dbHelper.getDatabase() == null)
			return;
		
		firstCursor = dbHelper.queryProvinces();//获取首列表的数据源
		if(firstCursor == null)
			return;
		// Positions on the restored row so its name and alias seed the label and the right list.
		// For example, selected = 3 shows the cities of the fourth left row.
		firstCursor.moveToPosition(selected);
		String s = firstCursor.getString(firstCursor.getColumnIndexOrThrow("name"));
		local = new StringBuffer(s + "  ");
		String area = context.getString(R.string.area);
		carLocation = s + area;
		
		secondCursor = dbHelper.queryCitiesByAlias(firstCursor.getString(
				firstCursor.getColumnIndexOrThrow("alias")));//获取第2列表的数据源
		firstAdapter = new FirstAdapter(context,
				android.R.layout.simple_list_item_single_choice, firstCursor,
				new String[] { "name" }, new int[] { android.R.id.text1 });
		secondAdapter = new SecondAdapter(context, R.layout.two_word_line,
				secondCursor, new String[] { "name", "code" }, new int[] {
						R.id.name, R.id.desc });

		firstList.setAdapter(firstAdapter);
		// Scrolls the left list so the restored row is visible.
		firstList.setSelection(selected);
		firstList.setOnItemClickListener(new FirstListItemClickListener());
		secondList.setAdapter(secondAdapter);
		secondList.setOnItemClickListener(new SecondListItemClickListener());
		addView(view);
	}

	public class FirstListItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Moves the shared cursor to the clicked row so that the bindView call and the alias
			// and name reads below all apply to it.
			firstCursor.moveToPosition(position);
			selected = position;
			// selected already equals position here, so rebinding the clicked view gives it the
			// selected check drawable at once. notifyDataSetChanged below redraws the other rows.
			firstAdapter.bindView(view, context, firstCursor);
			// The old cursor is kept and closed only after the list has its new adapter, so the
			// list is never bound to a closed cursor.
			Cursor oldCursor = secondCursor;
			secondCursor = dbHelper.queryCitiesByAlias
				(firstCursor.getString(
					firstCursor.getColumnIndexOrThrow("alias")));
			
			String s = firstCursor.getString(firstCursor.getColumnIndexOrThrow("name"));
			// Reset here so that a later right-row click appends its city to this left row's name
			// only.
			local = new StringBuffer(s + "  ");
			String area = context.getString(R.string.area);
			carLocation = s + area;
			
			// The SecondAdapter constructor also writes the secondCursor field, keeping it in step
			// with the adapter.
			secondAdapter = new SecondAdapter(context,
					R.layout.two_word_line, secondCursor, new String[]{"name",
							"code"}, new int[]{R.id.name, R.id.desc});
			secondList.setAdapter(secondAdapter);
			
			if (oldCursor != null) {
				oldCursor.close();
			}
			
			firstAdapter.notifyDataSetChanged();
			selected = position; 
		}
		
	}
	
	public class SecondListItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			secondCursor.moveToPosition(position);
			// The "vio_ref" value keys both the violation field rows and the plate-type rows for
			// this city.
			String str = secondCursor.getString(secondCursor.getColumnIndexOrThrow("vio_ref"));
			Cursor vio = dbHelper.queryVioData(str);
			Cursor types = dbHelper.queryNumTypes(str);
			ViolationParam vp = new ViolationParam();
			// Both cursors must be on their first row before the loop below starts and before the
			// first plate type is read.
			vio.moveToFirst();
			types.moveToFirst();
				if(vio.getCount()!=0){//没有违章数据，则显示无支持
					String code = secondCursor.getString(secondCursor.getColumnIndexOrThrow("code"));
					String sn = secondCursor.getString(secondCursor.getColumnIndexOrThrow("name"));
					String alias = secondCursor.getString(secondCursor.getColumnIndexOrThrow("alias"));
					cityCode.setText(code);
					// local already holds "Name  ", so this yields "Name  City" for the label and
					// for the saved SelectedCity.
					local.append(sn);
					carLocal.setText(local);
					SessionBean bean = SessionStore.getSession(context);
					
					SelectedCity city = new SelectedCity();
					city.setSelectedCity(local.toString());
					city.setCityCode(code);
					city.setName(str);
					city.setProvince(alias);
					city.setCarLocation(carLocation);
					city.setFirstPosition(selected);
					
					// Only the first plate-type row is used: map_value is displayed and map_key is
					// stored.
					if (types.getCount() == 0) {
						carTypeView.setVisibility(View.GONE);// 该城市没有设置车牌类型
						city.setCarType("");
						city.setCarTypeValue("");
					} else {
						carTypeView.setVisibility(View.VISIBLE);
						TextView carType = (TextView) carTypeView.findViewById(R.id.car_type_desc);
						String value = types.getString(types.getColumnIndexOrThrow("map_value"));
						city.setCarType(value);
						String typeValue = types.getString(types.getColumnIndexOrThrow("map_key"));
						city.setCarTypeValue(typeValue);

						carType.setText(value);
					}
					// Each row is a data_key/data_value pair, and keys not listed here are
					// ignored. The two length entries go through Integer.parseInt, which throws
					// NumberFormatException if the stored value is not numeric.
					while(!vio.isAfterLast()){
						String key = vio.getString(vio.getColumnIndex("data_key"));
						if(key.equals("carIdNo")){
							vp.setCarIdNo(vio.getString(vio.getColumnIndex("data_value")));
						}
						else if(key.equals("carIdNoLen")){
							vp.setCarIdLength(Integer.parseInt(vio.getString(vio.getColumnIndex("data_value"))));
						}
						else if(key.equals("engineNo")){
							vp.setEngineNo(vio.getString(vio.getColumnIndex("data_value")));
						}
						else if(key.equals("engineNoLen")){
							vp.setEngineNoLength(Integer.parseInt(vio.getString(vio.getColumnIndex("data_value"))));
						}
						else if(key.equals("idcardNo")){
							vp.setIdcardNo(vio.getString(vio.getColumnIndex("data_value")));
						}
						else if(key.equals("regcardNo")){
							vp.setRegcardNo(vio.getString(vio.getColumnIndex("data_value")));
						}
						vio.moveToNext();
					}
					// The same pattern applies to all four fields. When the key is absent, the
					// view is hidden and an empty hint is saved. Otherwise the view is shown, old
					// input is cleared, and the value becomes both the field hint and the saved
					// hint.
					if(vp.getCarIdNo()==null){//没有车牌识别号的城市
						carIdNoView.setVisibility(View.GONE);
						city.setCarIdNoHint("");
					}else{
						carIdNoView.setVisibility(View.VISIBLE);
						EditText carNo = (EditText)carIdNoView.findViewById(R.id.car_no_desc);
						carNo.setText("");
						city.setCarIdNoHint(vp.getCarIdNo());
						city.setCarIdLen(vp.getCarIdLength());
						carNo.setHint(vp.getCarIdNo());
					}
					if(vp.getEngineNo()==null){//没有发动机号的城市
						engineNoView.setVisibility(View.GONE);
						city.setEngineNoHint("");
					}else{
						engineNoView.setVisibility(View.VISIBLE);
						EditText engineNo = (EditText)engineNoView.findViewById(R.id.engine_no_desc);
						engineNo.setText("");
						engineNo.setHint(vp.getEngineNo());
						city.setEngineLen(vp.getEngineNoLength());
						city.setEngineNoHint(vp.getEngineNo());
					}
					if(vp.getIdcardNo()==null){//没有身份证号的城市
						idCardView.setVisibility(View.GONE);
						city.setIdCardHint("");
					}else{
						idCardView.setVisibility(View.VISIBLE);
						EditText idCard = (EditText)idCardView.findViewById(R.id.id_card_desc);
						idCard.setText("");
						idCard.setHint(vp.getIdcardNo());
						city.setIdCardHint(vp.getIdcardNo());
					}
					if(vp.getRegcardNo()==null){//没有登记证号的城市
						regIdView.setVisibility(View.GONE);
						city.setRegcardNoHint("");
					}else{
						regIdView.setVisibility(View.VISIBLE);
						EditText idCard = (EditText)regIdView.findViewById(R.id.reg_id_desc);
						idCard.setText("");
						idCard.setHint(vp.getRegcardNo());
						city.setRegcardNoHint(vp.getRegcardNo());
					}
					// The session is saved before the dialog closes, so firstPosition is available
					// to the next constructor call.
					bean.setCity(city);
					SessionStore.saveSession(context, bean);
					dialog.cancel();
				}else{
					Toast.makeText(context, R.string.still_unsupport, Toast.LENGTH_SHORT).show();
				}
				// Both cursors are closed on the supported and the unsupported path alike.
				vio.close();
				types.close();
		}
		
	}

	/**
	 * Its constructor assigns firstCursor, so the outer class and the adapter share one cursor.
	 */
	class FirstAdapter extends SimpleCursorAdapter {

		public FirstAdapter(Context context,
				int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
			firstCursor = c;
		}

		@Override
		public void bindView(View v, Context context, Cursor c) {
			// The cursor is already at the row being bound, so its position is the row index. For
			// example, with selected = 2, row 2 gets R.drawable.selected and every other row gets
			// R.drawable.ph.
			int position = c.getPosition();
			if (v != null) {
				// The cast relies on the row layout's root being a CheckedTextView, as
				// android.R.layout.simple_list_item_single_choice is.
				CheckedTextView ctv = (CheckedTextView) v;
				ctv.setTextColor(Color.BLACK);
				ctv.setTextSize(17);
				if (position == selected) {
					ctv.setCheckMarkDrawable(R.drawable.selected);
				} else {
					ctv.setCheckMarkDrawable(R.drawable.ph);
				}
				ctv.setSingleLine();
				// Each row is fixed at full width and 75 pixels high.
				ctv.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 75));
			}
			super.bindView(v, context, c);
		}

	}

	/**
	 * Its constructor assigns secondCursor, so the click listener reads the same cursor the right
	 * list displays.
	 */
	class SecondAdapter extends SimpleCursorAdapter {

		public SecondAdapter(Context context,
				int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
			secondCursor = c;
		}

		@Override
		public void bindView(View v, Context context, Cursor c) {
			super.bindView(v, context, c);
		}
	}
}
