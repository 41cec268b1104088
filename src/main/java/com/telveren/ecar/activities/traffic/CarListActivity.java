/*
 * Lets the user enter a car plate plus whichever extra identifiers the selected city asks for,
 * registers that car with a remote traffic service, and lists the cars stored on the device. The
 * network methods bindCar and queryBoundCars report progress and outcome by posting numeric codes
 * in Message.arg1 to a CarListHandler. Results are written through CarInfoRepository, and the list
 * is then reloaded on a new CarListLoadThread started by startLoading. The shared fields province,
 * cityChar and carNumber are filled by validateInput or onListItemClick and then read by the
 * request and navigation code. The form rows that showCarFields makes visible decide both what is
 * validated and what buildAdditionalData sends.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.log.LogManager;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.dbHelper.ViolationDatabase;
import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.service.ServiceChecker;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.BindCarInfoReqNew;
import com.telveren.elive.http.bean.BindCarInfoRespNew;
import com.telveren.elive.http.bean.CarDataNew;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.QueryBindCarInfoReqNew;
import com.telveren.elive.http.bean.QueryBindCarInfoRespNew;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.bean.ViolationParam;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.IosListView;
import com.telveren.elive.util.CarNoAdapter;
import com.telveren.elive.util.SingleLineCursorAdapter;
import com.telveren.elive.util.TeachViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarListActivity extends ListActivityBase {

	private HeadView headView;
	private RelativeLayout layout;
	private Button queryButton;
	private EditText carNumberInput, carIdInput, engineNoInput, idCardInput,
			regCardInput;
	private ImageButton showCarTypeButton;
	private String carType, carId, engineNo;
	Button addButton;
	private Button refreshButton;
	TextView localDescText;
	TextView cityNoText;
	TextView carTypeText;
	/**
	 * Rows of the list, each a Map read by position in onListItemClick with the keys car_number,
	 * city_char, province and car_location.
	 */
	List cars;
	CheckBox saveDataCheckBox;
	String province;
	String cityChar;
	/**
	 * Set by the first back press; while true, the next back press calls exitApp.
	 */
	boolean exitPending;
	String carNumber;
	String carLocation;
	AlertDialog dialog;
	private Timer exitTimer;
	/**
	 * Once true, onKeyDown builds a fresh exitTask instead of rescheduling the old one.
	 */
	boolean timerStopped;
	String[] cityNumbers;
	/**
	 * Sent as bind_op; on a result_id of 0, the value 0 stores the car and opens the result
	 * screen, while 1 only posts code 12.
	 */
	int bindOp;
	List cachedCars;
	ProgressDialog progressDialog;
	boolean clickFromResult;
	String resultDetail;
	private BroadcastReceiver receiver;
	View carNoLayout;
	View carFormLayout;
	View carTypeLayout;
	View engineNoLayout;
	View idCardLayout;
	View regIdLayout;
	Log log = LogFactory.getLog(CarListActivity.class);
	CarNoAdapter carAdapter;
	CarDataNew[] carDataArray;
	SessionBean session;
	/**
	 * Whether the add-car form is open; toggleCarForm flips it and onResume resets it from the
	 * intent.
	 */
	boolean expanded;
	private boolean enabled = true;
	private int counter = 0;

	/**
	 * Required lengths copied from the session city by validateInput; 0 turns the length check
	 * off.
	 */
	private int carIdLength, engineLength;

	/**
	 * Receives the arg1 status codes posted throughout this class; what each code does is decided
	 * by CarListHandler.
	 */
	Handler handler = new CarListHandler(this);

	/**
	 * Shows the network error toast and returns false when there is no connectivity service or no
	 * active network.
	 */
	boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null || manager.getActiveNetworkInfo() == null) {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * validateInput runs first because it refreshes session, province, cityChar and carNumber,
	 * which the request below reads.
	 */
	void bindCar() {
		if (!validateInput()) {
			return;
		}
		// Code 24 is posted before the request, and code 25 is posted on every path that gets past
		// it, including success.
		Message msg = handler.obtainMessage();
		msg.arg1 = 24;
		handler.sendMessage(msg);
		BindCarInfoReqNew request = new BindCarInfoReqNew();
		BindCarInfoRespNew response = new BindCarInfoRespNew();
		request.setCar_number(carNumber);
		request.setCity_char(cityChar);
		request.setProvince(province);
		request.setBind_op(bindOp);
		AdditionalData[] additionals = buildAdditionalData();
		request.setAdditional_data(additionals);
		ResponseHeader header;
		try {
			header = HttpServiceFactory.createService(this).requestService(
					"TRAFFIC_bindCarInfoNew", request, response,
					session.getReqCommon());
		} catch (Exception e) {
			log.error("HTTP_ERROR: " + e.getMessage());
			msg = handler.obtainMessage();
			msg.arg1 = 25;
			handler.sendMessage(msg);
			return;
		}
		ResponseInfo[] respInfo = header.getResp_info();
		if (respInfo == null || respInfo.length == 0) {
			msg = handler.obtainMessage();
			msg.arg1 = 25;
			handler.sendMessage(msg);
			return;
		}
		// Only the first response entry is read; any others are ignored.
		BindCarInfoRespNew content = (BindCarInfoRespNew) respInfo[0]
				.getContent();
		if (content == null) {
			msg = handler.obtainMessage();
			msg.arg1 = 25;
			handler.sendMessage(msg);
			return;
		}
		msg = handler.obtainMessage();
		msg.arg1 = 25;
		handler.sendMessage(msg);
		// Result 1 posts code 18, keeps the server's detail text and reloads the list as expired.
		// The other branches need result 0 and also depend on bindOp.
		if (content.getResult_id() == 1) {
			msg = handler.obtainMessage();
			msg.arg1 = 18;
			handler.sendMessage(msg);
			resultDetail = content.getResult_detail();
			startLoading(true);
		} else if (content.getResult_id() == 0 && bindOp == 0) {
			// The local record is keyed by province + cityChar + carNumber. For example, "P", "A"
			// and "12345" give the key "PA12345".
			CarInfo carInfo = new CarInfo();
			carInfo.setCarLocal(session.getCity().getCarLocation());
			carInfo.setCarNo(carNumber);
			carInfo.setCityChar(cityChar);
			carInfo.setCarNum(province + cityChar + carNumber);
			carInfo.setCarType(session.getCity().getCarType());
			carInfo.setDatas(buildAdditionalData());
			carInfo.setProvince(province);
			carInfo.setCarLocation(carLocation);
			CarInfoRepository repo = new CarInfoRepository();
			// Deleting before saving replaces any record with the same key rather than adding a
			// duplicate.
			repo.deleteCar(carInfo.getCarNum());
			repo.saveCar(carInfo);
			repo.clearAll();
			// Hands the same extra data to the result screen with step 2, then finishes this
			// activity so Back does not return to the form.
			Intent intent = new Intent(CarListActivity.this,
					ResultTrafficInfoActivity.class);
			CarDataNew carDataBean = new CarDataNew();
			carDataBean.setAdditional_data(additionals);
			carDataBean.setCar_number(carNumber);
			carDataBean.setCity_char(cityChar);
			carDataBean.setProvince(province);
			intent.putExtra("carData", carDataBean);
			intent.putExtra("isClick", clickFromResult);
			intent.putExtra("step", 2);
			ActivityStarter.start(CarListActivity.this, intent);
			finish();
		} else if (content.getResult_id() == 0 && bindOp == 1) {
			msg = handler.obtainMessage();
			msg.arg1 = 12;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The query always asks for one fixed province and city character, whatever city is in the
	 * session.
	 */
	void queryBoundCars() {
		Message msg = handler.obtainMessage();
		msg.arg1 = 24;
		handler.sendMessage(msg);
		QueryBindCarInfoReqNew request = new QueryBindCarInfoReqNew();
		QueryBindCarInfoRespNew response = new QueryBindCarInfoRespNew();
		request.setProvince("\u6d59");
		request.setCity_char("A");
		ResponseHeader header;
		try {
			header = HttpServiceFactory.createService(this).requestService(
					"TRAFFIC_queryCarInfoNew", request, response,
					SessionStore.getSession(this).getReqCommon());
		} catch (Exception e) {
			log.error("HTTP_ERROR: " + e.getMessage());
			msg = handler.obtainMessage();
			msg.arg1 = 25;
			handler.sendMessage(msg);
			return;
		}
		ResponseInfo[] respInfo = header.getResp_info();
		// An empty resp_info posts code 14 here, where bindCar posts 25 for the same case.
		if (respInfo == null || respInfo.length == 0) {
			msg = handler.obtainMessage();
			msg.arg1 = 14;
			handler.sendMessage(msg);
			return;
		}
		QueryBindCarInfoRespNew content = (QueryBindCarInfoRespNew) respInfo[0]
				.getContent();
		if (content == null) {
			msg = handler.obtainMessage();
			msg.arg1 = 25;
			handler.sendMessage(msg);
			return;
		}
		carDataArray = content.getCar_data();
		// When the server returns cars, saveCars writes them and posts 25. Otherwise an empty
		// adapter is installed and codes 8 and 23 are posted.
		if (carDataArray != null && carDataArray.length != 0) {
			saveCars(carDataArray);
		} else {
			carAdapter = new CarNoAdapter(this, new ArrayList(),
					new ArrayList(), true);
			msg = handler.obtainMessage();
			msg.arg1 = 8;
			handler.sendMessage(msg);
			msg = handler.obtainMessage();
			msg.arg1 = 23;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns the value of the additional data entry with the given name, or
	 * null if there is none.
	 */
	private static String getAdditionalValue(String key,
			AdditionalData[] additionals) {
		// Linear scan in array order, so the first entry with a matching name wins. A null array,
		// or an entry with a null name, throws NullPointerException.
		for (AdditionalData addition : additionals) {
			if (addition.getData_name().equals(key)) {
				return addition.getData_value();
			}
		}
		return null;
	}

	/**
	 * Every call starts a separate loader thread. isExpired is passed through unchanged: true
	 * after a bind, false for ordinary refreshes.
	 */
	private void startLoading(boolean isExpired) {
		CarListLoadThread loadCars = new CarListLoadThread(CarListActivity.this,
				isExpired);
		loadCars.start();
	}

	/**
	 * Works in two passes: remove local cars the server no longer lists, then insert or update
	 * each car it does list. The list is reloaded at the end.
	 */
	private void saveCars(CarDataNew[] carDataBeans) {
		CarInfoRepository repo = new CarInfoRepository();
		// Drop local cars that are no longer bound on the server
		List<CarInfo> existCars = repo.getAllCars();
		// Comparison uses the same province + city + number key as bindCar, costing local count
		// times server count string checks.
		for (CarInfo car : existCars) {
			boolean inDataArray = false;
			for (CarDataNew carDataBean : carDataBeans) {
				String carNum = carDataBean.getProvince()
						+ carDataBean.getCity_char()
						+ carDataBean.getCar_number();
				if (car.getCarNum().equals(carNum)) {
					inDataArray = true;
					break;
				}
			}
			if (!inDataArray) {
				repo.deleteCar(car.getCarNum());
			}
		}
		repo.clearAll();
		// Each server car gets its own repository and violation database, both closed at the end
		// of the iteration.
		for (CarDataNew carDataBean : carDataBeans) {
			CarInfoRepository tmpRepo = new CarInfoRepository();
			ViolationDatabase vioDb = new ViolationDatabase(
					CarListActivity.this);
			// If the violation database cannot be opened, this car is skipped and keeps whatever
			// was stored before.
			if (vioDb.getDatabase() == null) {
				continue;
			}

			String carNum = carDataBean.getProvince()
					+ carDataBean.getCity_char() + carDataBean.getCar_number();
			CarInfo carInfo = tmpRepo.getCar(carNum);
			boolean saveCar = false;
			// A record whose car number comes back empty is treated as not stored yet, so it is
			// inserted rather than updated.
			if (carInfo.getCarNum().equals("")) {
				saveCar = true;
			}
			String cityCode = carDataBean.getProvince()
					+ carDataBean.getCity_char();
			String areaName = vioDb.getCityArea(cityCode);
			carInfo.setCarLocal(areaName);
			carInfo.setCarNum(carNum);
			carInfo.setCarNo(carDataBean.getCar_number());
			// The car type text is looked up from the city code and the numberType value. Without
			// a numberType entry, the stored type is left as it was.
			String carTypeKey = getAdditionalValue("numberType",
					carDataBean.getAdditional_data());
			if (carTypeKey != null) {
				String carTypeString = vioDb.getMapValue(
						(carDataBean.getProvince() + carDataBean.getCity_char())
								.toString(), carTypeKey);
				carInfo.setCarType(carTypeString);
			}
			carInfo.setProvince(carDataBean.getProvince());
			carInfo.setCityChar(carDataBean.getCity_char());
			carInfo.setDatas(carDataBean.getAdditional_data());
			if (saveCar) {
				tmpRepo.saveCar(carInfo);
			} else {

				tmpRepo.updateCar(carNum, carInfo);
			}
			vioDb.close();
			tmpRepo.clearAll();
		}
		startLoading(false);
		Message msg = handler.obtainMessage();
		msg.arg1 = 25;
		handler.sendMessage(msg);
	}

	/**
	 * Reads the per-city configuration rows (data_key/data_value) for the session city and shows
	 * only the form rows that city defines.
	 */
	private void showCarFields() {
		ViolationDatabase vioDb = new ViolationDatabase(CarListActivity.this);
		if (vioDb.getDatabase() == null) {
			return;
		}
		Cursor vioCur = vioDb.queryVioData(session.getCity().getName());
		Cursor carCur = vioDb.queryNumTypes(session.getCity().getName());
		ViolationParam violationParam = new ViolationParam();
		// The car-type row is hidden when the city has no number types.
		if (!carCur.moveToFirst()) {
			carTypeLayout.setVisibility(View.GONE);
		}
		// With no configuration rows, every row keeps its layout visibility. Any other key is
		// ignored.
		if (vioCur.moveToFirst()) {
			while (!vioCur.isAfterLast()) {
				String name = vioCur.getString(vioCur
						.getColumnIndex("data_key"));
				if (name.equals("carIdNo")) {
					violationParam.setCarIdNo(vioCur.getString(vioCur
							.getColumnIndex("data_value")));
				} else if (name.equals("carIdNoLen")) {
					// Integer.parseInt throws NumberFormatException if a length value is not
					// numeric.
					violationParam.setCarIdLength(Integer.parseInt(vioCur
							.getString(vioCur
									.getColumnIndex("data_value"))));
				} else if (name.equals("engineNo")) {
					violationParam.setEngineNo(vioCur.getString(vioCur
							.getColumnIndex("data_value")));
				} else if (name.equals("engineNoLen")) {
					violationParam.setEngineNoLength(Integer.parseInt(vioCur
							.getString(vioCur
									.getColumnIndex("data_value"))));
				} else if (name.equals("idcardNo")) {
					violationParam.setIdcardNo(vioCur.getString(vioCur
							.getColumnIndex("data_value")));
				} else if (name.equals("regcardNo")) {
					violationParam.setRegcardNo(vioCur.getString(vioCur
							.getColumnIndex("data_value")));
				}
				vioCur.moveToNext();
			}
			if (violationParam.getCarIdNo() == null) {
				carNoLayout.setVisibility(View.GONE);
			} else {
				carNoLayout.setVisibility(View.VISIBLE);
				carIdInput.setHint(violationParam.getCarIdNo());
				// Lengths are saved into the persisted session because validateInput reloads the
				// session and reads them from there.
				session.getCity().setCarIdLen(violationParam.getCarIdLength());
				SessionStore.saveSession(this, session);
			}
			if (violationParam.getEngineNo() == null) {
				engineNoLayout.setVisibility(View.GONE);
			} else {
				engineNoLayout.setVisibility(View.VISIBLE);
				engineNoInput.setHint(violationParam.getEngineNo());
				session.getCity().setEngineLen(
						violationParam.getEngineNoLength());
				SessionStore.saveSession(this, session);
			}
			if (violationParam.getIdcardNo() == null) {
				idCardLayout.setVisibility(View.GONE);
			} else {
				idCardLayout.setVisibility(View.VISIBLE);
				idCardInput.setHint(violationParam.getIdcardNo());
			}
			if (violationParam.getRegcardNo() == null) {
				regIdLayout.setVisibility(View.GONE);
			} else {
				regIdLayout.setVisibility(View.VISIBLE);
				regCardInput.setHint(violationParam.getRegcardNo());
			}
		}
		vioCur.close();
		carCur.close();
		vioDb.close();
	}

	/**
	 * Reloads the session and recomputes the shared request fields on every call. Checks run in
	 * order, and the first failure posts its code and returns false.
	 */
	final boolean validateInput() {
		boolean validate = false;
		Message msg;
		session = SessionStore.getSession(this);
		province = session.getCity().getProvince();
		// The city character is the city code with the province removed, upper-cased. For example,
		// city code "Pa" with province "P" gives "A".
		cityChar = session.getCity().getCityCode().replace(province, "")
				.toUpperCase();
		carNumber = carNumberInput.getText().toString().toUpperCase();
		carType = session.getCity().getCarType();
		carId = carIdInput.getText().toString().toUpperCase();
		engineNo = engineNoInput.getText().toString().toUpperCase();
		carIdLength = session.getCity().getCarIdLen();
		engineLength = session.getCity().getEngineLen();
		// Empty plate posts 20. Empty car id or engine number posts 19 or 29, but only when their
		// rows are visible.
		if (carNumber == null || carNumber.equals("")) {
			msg = handler.obtainMessage();
			msg.arg1 = 20;
			handler.sendMessage(msg);
		} else if (carNoLayout.getVisibility() == View.VISIBLE
				&& (carId == null || carId.equals(""))) {
			msg = handler.obtainMessage();
			msg.arg1 = 19;
			handler.sendMessage(msg);
		} else if (engineNoLayout.getVisibility() == View.VISIBLE
				&& (engineNo == null || engineNo.equals(""))) {
			msg = handler.obtainMessage();
			msg.arg1 = 29;
			handler.sendMessage(msg);
		} else {
			// The plate must be 4 or 5 characters from A–Z, digits or underscore. "AB123" and
			// "AB12" pass, "AB1" and "AB-12" fail; input was already upper-cased above.
			Pattern p = Pattern.compile("^[A-Z_0-9]{4,5}+$");
			Matcher m = p.matcher(carNumber);
			if (!m.matches()) {
				msg = handler.obtainMessage();
				msg.arg1 = 21;
				handler.sendMessage(msg);
			} else if (carNoLayout.getVisibility() == View.VISIBLE
					&& carIdLength != 0
					&& carIdLength < 10
					&& !Pattern.compile("^\\w{" + carIdLength + "}$").matcher(
							carId).matches()) {
				msg = handler.obtainMessage();
				msg.arg1 = 22;
				handler.sendMessage(msg);
			} else if (engineNoLayout.getVisibility() == View.VISIBLE
					&& engineLength != 0
					&& engineLength < 10
					&& !Pattern.compile("^\\w{" + engineLength + "}$").matcher(
							engineNo).matches()) {
				msg = handler.obtainMessage();
				msg.arg1 = 33;
				handler.sendMessage(msg);
			} else {
				validate = true;
			}
		}
		return validate;
	}

	/**
	 * Save is handled by CarListResetClickListener and Don't Save by CarListResultClickListener.
	 */
	void showSaveWarnDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.warn_title)
				.setMessage(getResources().getString(R.string.save_warn))
				.setPositiveButton(R.string.save,
						new CarListResetClickListener(this))
				.setNegativeButton(R.string.unsave,
						new CarListResultClickListener(this)).show();
	}

	/**
	 * Entries are added in the order car id, number type, engine number, id card. Each is included
	 * only if its row is visible, so the array holds 0 to 4 entries.
	 */
	final AdditionalData[] buildAdditionalData() {
		List<AdditionalData> adds = new ArrayList<AdditionalData>();
		if (carNoLayout.getVisibility() == View.VISIBLE) {
			AdditionalData carId = new AdditionalData();
			carId.setData_name("carIdNo");
			carId.setData_value(carIdInput.getText().toString());
			adds.add(carId);
		}
		if (carTypeLayout.getVisibility() == View.VISIBLE) {
			AdditionalData carType = new AdditionalData();
			// The number type value comes from the persisted session city, not from this form's
			// fields.
			session = SessionStore.getSession(this);
			carType.setData_name("numberType");
			carType.setData_value(session.getCity().getCarTypeValue());
			adds.add(carType);
		}
		if (engineNoLayout.getVisibility() == View.VISIBLE) {
			AdditionalData engineNo = new AdditionalData();
			engineNo.setData_name("engineNo");
			engineNo.setData_value(engineNoInput.getText().toString());
			adds.add(engineNo);
		}
		if (idCardLayout.getVisibility() == View.VISIBLE) {
			AdditionalData idcardNo = new AdditionalData();
			idcardNo.setData_name("idcardNo");
			idcardNo.setData_value(idCardInput.getText().toString());
			adds.add(idcardNo);
		}
		AdditionalData[] additionals = new AdditionalData[adds.size()];
		for (int i = 0; i < adds.size(); i++) {
			additionals[i] = adds.get(i);
		}
		return additionals;
	}

	void startRequestThread() {
		new CarRequestThread(this).start();
	}

	void clearExpanded() {
		expanded = false;
	}

	/**
	 * Opens or closes the add-car form, switching the header button between plus and minus to
	 * match.
	 */
	void toggleCarForm() {
		if (expanded) {
			addButton.setBackgroundResource(R.drawable.button_plus);
			expanded = false;
			carFormLayout.setVisibility(View.GONE);
		} else {
			carFormLayout.setVisibility(View.VISIBLE);
			addButton.setBackgroundResource(R.drawable.button_subtract);
			expanded = true;
		}
	}

	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(
				R.string.query_bind));
		// A spinner with cancel allowed. Any exception from show() is printed and otherwise
		// ignored.
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setCancelable(true);
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void clearExitPending() {
		exitPending = false;
	}

	void markTimerStopped() {
		timerStopped = true;
	}

	/**
	 * Loads the city number array fresh on each call and prefixes every entry with a fixed string
	 * resource before listing them.
	 */
	void showCityDialog() {
		cityNumbers = getResources().getStringArray(R.array.city_num);
		for (int i = 0; i < cityNumbers.length; i++) {
			System.out.println(cityNumbers[0]);
			cityNumbers[i] = getResources().getString(R.string.fujian)
					+ cityNumbers[i];
		}
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.choise_city)
				.setItems(cityNumbers, new CarTypeSelectListener(this)).show();
	}

	void showCarTypeDialog() {
		ViolationDatabase vioDb = new ViolationDatabase(this);
		session = SessionStore.getSession(this);
		if (vioDb.getDatabase() == null) {
			return;
		}
		// The cursor goes to both the adapter and the item listener, so it stays open after this
		// method returns.
		Cursor typeCur = vioDb.queryNumTypes(session.getCity().getName());
		dialog = new AlertDialog.Builder(this).create();
		SingleLineCursorAdapter adapter = new SingleLineCursorAdapter(this, typeCur,
				new String[] { "map_value" },
				new int[] { android.R.id.text1 });
		IosListView listView = new IosListView(this, adapter,
				new CityItemClickListener(this, typeCur));
		dialog.setView(listView, 0, 0, 0, 0);
		vioDb.close();
		dialog.show();
	}

	void reloadCars() {
		startLoading(true);
	}

	/**
	 * Field initialisers run in declaration order during construction, so this task exists before
	 * any key event arrives.
	 */
	TimerTask exitTask = new CarListRefreshTask(this);

	@Override
	protected final void exitApp() {
		ActivityNameStore
				.clearActivityName(CarListActivity.this);
		LogManager.shutdown();
		if (ServiceChecker.isServiceRunning(CarListActivity.this,
				LocationBean.OriService)) {
			Intent service = new Intent(CarListActivity.this, OriService.class);
			stopService(service);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_list);
		// The session is loaded before the views, because several texts below are filled from the
		// session city.
		session = SessionStore.getSession(this);
		exitTimer = new Timer();
		TeachViewHelper.showOnVersionChange(CarListActivity.this,
				R.drawable.teach_car_list, "carListActivity");
		// Listens for the six actions below through CarActionReceiver; a registration failure is
		// printed and onCreate continues.
		IntentFilter filter = new IntentFilter();
		filter.addAction("SUC_DEL");
		filter.addAction("FAIL_DEL");
		filter.addAction("DATA_NULL");
		filter.addAction("DATA_CHANGE");
		filter.addAction("START_DEL");
		filter.addAction("new_msg");
		receiver = new CarActionReceiver(CarListActivity.this, (byte) 0);
		try {
			registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		carFormLayout = findViewById(R.id.car_form);
		layout = (RelativeLayout) findViewById(R.id.layout_carlist);
		headView = (HeadView) findViewById(R.id.head_widget);
		headView.setAppText(R.string.traffic_title);

		headView.removeBtnBack();
		headView.showAddBtn();
		addButton = headView.getAddBtn();
		refreshButton = headView.getRefreshBtn();
		headView.removeRefresh();
		localDescText = (TextView) findViewById(R.id.local_desc);
		localDescText.setText(session.getCity().getSelectedCity());
		carTypeLayout = findViewById(R.id.car_type_layout);
		carNoLayout = findViewById(R.id.car_no_layout);
		engineNoLayout = findViewById(R.id.engine_no_layout);
		idCardLayout = findViewById(R.id.id_card_layout);
		regIdLayout = findViewById(R.id.reg_id_layout);
		engineNoInput = (EditText) findViewById(R.id.engine_no_desc);
		engineNoInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		idCardInput = (EditText) findViewById(R.id.id_card_desc);
		regCardInput = (EditText) findViewById(R.id.reg_id_desc);

		// These intent extras prefill the shared fields, but validateInput overwrites them from
		// the inputs before any bind.
		cityChar = getIntent().getStringExtra("city_char");
		carNumber = getIntent().getStringExtra("car_number");
		carType = getIntent().getStringExtra("car_type");
		carId = getIntent().getStringExtra("car_id");
		province = getIntent().getStringExtra("province");
		cityNoText = (TextView) findViewById(R.id.city_no);
		queryButton = (Button) findViewById(R.id.query_car);
		saveDataCheckBox = (CheckBox) findViewById(R.id.is_save_data);
		carNumberInput = (EditText) findViewById(R.id.car_id);
		carNumberInput
				.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		carTypeText = (TextView) findViewById(R.id.car_type_desc);
		carTypeText.setText(session.getCity().getCarType());
		carIdInput = (EditText) findViewById(R.id.car_no_desc);
		carIdInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		cityNoText.setText(session.getCity().getCityCode());
		showCarTypeButton = (ImageButton) findViewById(R.id.show_car_type);
		// All six clickable views share the same kind of CarListClickListener, which tells them
		// apart.
		showCarTypeButton
				.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));
		carTypeText.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));
		queryButton.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));
		addButton.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));
		refreshButton.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));
		localDescText.setOnClickListener(new CarListClickListener(CarListActivity.this, (byte) 0));

		getListView().setOnItemLongClickListener(this);
		// Called after every row and input has been looked up, because it changes their visibility
		// and hints.
		showCarFields();
		Timer timer = new Timer();
		// Runs CarListStatusTask once, one second after creation, on its own timer.
		timer.schedule(new CarListStatusTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the call is guarded.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cancelling the exit timer stops a pending exitTask from running after the activity is
		// gone.
		exitTimer.cancel();
		super.onDestroy();
	}

	// Swipe gestures are recognised but trigger no action
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only flings that start more than 100 pixels above the bottom of the screen are examined.
		if (e1.getY() < (getWindowManager().getDefaultDisplay().getHeight() - 100)) {
			if (e2.getX() - e1.getX() > minDistance
					&& Math.abs(velocityX) > minVelocity
					&& Math.abs(e2.getY() - e1.getY()) < maxOffset) {
			} else if (e1.getX() - e2.getX() > minDistance
					&& Math.abs(velocityX) > minVelocity
					&& Math.abs(e1.getY() - e2.getY()) < maxOffset) {
			}
		}

		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Reveals the row's delete button and highlights it. Returning true consumes the long
		// press, so no ordinary click follows.
		Button delBtn = (Button) view.findViewById(R.id.btn_del);
		delBtn.setVisibility(View.VISIBLE);
		view.setBackgroundResource(R.drawable.line_bg_select);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press arms exit and schedules exitTask for 2000 ms; another press while
		// exitPending is still set calls exitApp. An open teaching overlay is closed first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TeachViewHelper.isShowing()) {
				TeachViewHelper.hide();
			} else if (!exitPending) {
				exitPending = true;
				// A TimerTask instance can be scheduled only once, and scheduling exitTask again
				// throws IllegalStateException. Once timerStopped is set, a new task replaces it.
				if (timerStopped)
					exitTask = new CarListRefreshTask(this);
				exitTimer.schedule(exitTask, 2000);
				Toast
						.makeText(this, R.string.again_exit,
								1000).show();
			} else {
				exitApp();
			}
		}

		// Returns false even after handling Back, so the base class gets no signal that the key
		// was consumed.
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Button delBtn = (Button) v.findViewById(R.id.btn_del);
		// Tapping a row whose delete button is showing only hides it again; otherwise the tap
		// opens that car's results.
		if (delBtn.getVisibility() == View.VISIBLE) {
			v.setBackgroundResource(R.drawable.line_bg_normal);
			delBtn.setVisibility(View.INVISIBLE);
		} else {
			Map map = (Map) cars.get(position);
			carNumber = (String) map.get("car_number");
			cityChar = (String) map.get("city_char");
			province = (String) map.get("province");
			carLocation = (String) map.get("car_location");

			Intent intent = new Intent(CarListActivity.this,
					ResultTrafficInfoActivity.class);

			CarDataNew carDataBean = new CarDataNew();
			CarInfoRepository repo = new CarInfoRepository();
			CarInfo carInfo = repo.getCar(province + cityChar + carNumber);
			repo.clearAll();
			// Without a stored record or extra data, a two-slot array of null entries is sent.
			if (carInfo != null && carInfo.getDatas() != null) {
				carDataBean.setAdditional_data(carInfo.getDatas());
			} else {
				carDataBean.setAdditional_data(new AdditionalData[2]);
			}
			carDataBean.setCar_number(carNumber);
			carDataBean.setCity_char(cityChar);
			carDataBean.setProvince(province);
			intent.putExtra("carData", carDataBean);
			// The result screen gets the combined plate key along with refresh and click flags,
			// and this activity finishes after starting it.
			intent.putExtra("carNo", province + cityChar + carNumber);
			intent.putExtra("refresh", true);
			intent.putExtra("isClick", true);

			ActivityStarter.start(CarListActivity.this, intent);
			finish();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sets the header button icon from expanded when the activity comes back to the
		// foreground.
		if (expanded) {
			addButton.setBackgroundResource(R.drawable.button_plus);
		} else {
			addButton.setBackgroundResource(R.drawable.button_subtract);
		}
	}

	@Override
	protected void onResume() {
		ActivityNameStore
				.saveActivityName(CarListActivity.this);
		// The list is reloaded on every resume, and the form's open state is reset from the
		// isVisiable extra, defaulting to closed.
		startLoading(false);
		getIntent();
		expanded = getIntent().getBooleanExtra("isVisiable", false);
		if (expanded) {
			carFormLayout.setVisibility(View.VISIBLE);
			addButton.setBackgroundResource(R.drawable.button_subtract);
		} else {
			carFormLayout.setVisibility(View.GONE);
			addButton.setBackgroundResource(R.drawable.button_plus);
		}
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
}
