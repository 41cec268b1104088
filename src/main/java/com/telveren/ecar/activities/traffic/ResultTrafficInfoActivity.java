/*
 * Shows a vehicle's traffic-violation results and, in a second layout, a captcha form for querying
 * them again. onCreate picks the layout from the step extra: step 1 calls initResultView and step
 * 2 calls initImageCodeView. queryViolations fetches a form page from the traffic_site host, posts
 * it back with the captcha text and car fields, and forwards the returned HTML to a remote
 * service. When isClick is set it also stores the parsed result through the repositories, then
 * hands the rows to populateRecords. Progress and outcomes are reported only by Handler messages
 * whose arg1 code selects the reaction, and errorMessage is always assigned before a code-18
 * message is sent.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.activities.base.ListActivityBase;
import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.dao.ViolationRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.database.bean.VioInfo;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.BindCarInfoReqNew;
import com.telveren.elive.http.bean.BindCarInfoRespNew;
import com.telveren.elive.http.bean.CarDataNew;
import com.telveren.elive.http.bean.ImageUrls;
import com.telveren.elive.http.bean.QueryViolationsReqCustomized;
import com.telveren.elive.http.bean.QueryViolationsRespCustomized;
import com.telveren.elive.http.bean.RecordNewData;
import com.telveren.elive.http.bean.ReqData;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.client.HttpRequester;
import com.telveren.elive.ui.FootView;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.TeachViewHelper;
import com.telveren.elive.util.ViolationListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class ResultTrafficInfoActivity extends ListActivityBase {

	FootView footView;
	HeadView headView;
	String title;
	String belowTitle;
	LinearLayout listLayout;
	private Button sendQueryButton;
	EditText imageCodeInput;
	ImageView codeImageView;
	boolean bound;
	Bitmap codeBitmap;
	ProgressDialog progressDialog;
	Log log;
	private BroadcastReceiver detailReceiver;
	CarDataNew carData;
	private Button backButton;
	private Button refreshButton;
	/**
	 * When true, a successful query writes car and violation data to the repositories; read from
	 * the isClick intent extra and forced true in onResume when cached data exists.
	 */
	boolean isClick;
	HttpRequester httpClient;
	/**
	 * 1 for the result layout, 2 for the captcha layout; set from the intent in onCreate and again
	 * by each init method.
	 */
	public int step = 1;
	ViolationListAdapter adapter;
	/**
	 * One Map per violation, keyed by the names used in populateRecords and read back in
	 * showDetail; index i pairs with entry i of imageUrlsList.
	 */
	List dataList;

	/**
	 * Set from the carNo intent extra on each resume; its first two characters are passed to the
	 * detail screen as code.
	 */
	String carNo;
	String carNumber;
	String recordCount;// 违章记录数
	String moneyCount;// 罚款金额
	String pointCount;// 扣分分数
	String upperCarNo;
	List imageUrlsList;
	/**
	 * Text for the next code-18 or code-34 message, assigned just before that message is sent.
	 */
	String errorMessage;

	Handler handler = new ResultTrafficInfoHandler(this);

	/**
	 * Sums each record's fine, counting null as 0, and wraps the total in the money label and unit
	 * strings; fines 200, null and 50 give 250. A null record array gives 0.
	 */
	final String buildMoneyText(QueryViolationsRespCustomized resp) {
		if (resp.getRecord_data() != null) {
			int money = 0;
			RecordNewData[] records = resp.getRecord_data();
			for (RecordNewData data : records) {
				money += (null == data.getFine() ? 0 : data.getFine());
			}
			return getString(R.string.tra_money_count) + money
					+ getString(R.string.yuan);
		} else {
			return getString(R.string.tra_money_count) + 0
					+ getString(R.string.yuan);
		}
	}

	/**
	 * Same pattern as buildMoneyText over penalties: penalties 3, null and 2 give 5 between the
	 * point label and unit; a null array gives 0.
	 */
	private String buildPointText(QueryViolationsRespCustomized resp) {
		if (resp.getRecord_data() != null) {
			int point = 0;
			RecordNewData[] records = resp.getRecord_data();
			for (RecordNewData data : records) {
				point += (null == data.getPenalty() ? 0 : data.getPenalty());
			}
			return getString(R.string.tra_poi_count) + point
					+ getString(R.string.fen);
		} else {
			return getString(R.string.tra_poi_count) + 0
					+ getString(R.string.fen);
		}
	}

	/**
	 * Rebuilds a RecordNewData from the string map at position, parsing fine and penalty back to
	 * ints, and attaches the image URL array at the same index of imageUrlsList. This activity
	 * finishes after starting the detail screen.
	 */
	void showDetail(int position) {
		Intent intent = new Intent(this, DetailTrafficActivity.class);
		Map recordItem = (Map) dataList.get(position);
		RecordNewData data = new RecordNewData();
		data.setCar_number((String) recordItem.get("car_number"));
		// populateRecords stores fine and penalty as "0" when null, so parseInt gets a number for
		// those rows.
		data.setFine(Integer.parseInt((String) recordItem.get("fine")));
		data.setOfficer((String) recordItem.get("officer"));
		data.setPenalty(Integer.parseInt((String) recordItem.get("penalty")));
		data.setRecord_id((String) recordItem.get("record_id"));
		data.setRemark((String) recordItem.get("remark"));
		data.setViolation_id((String) recordItem.get("violation_id"));
		data.setViolation_location((String) recordItem
				.get("violation_location"));
		data.setViolation_string((String) recordItem.get("violation_string"));
		data.setViolation_time((String) recordItem.get("violation_time"));
		data.setDealStatus((String) recordItem.get("dealStatus"));
		data.setPayStatus((String) recordItem.get("payStatus"));
		data.setImage_urls((ImageUrls[]) imageUrlsList.get(position));
		intent.putExtra("carData", carData);
		intent.putExtra("data", data);
		intent.putExtra("flag", false);
		// carNo "AB1234" yields code "AB"; a null carNo yields an empty code. substring requires
		// carNo to have at least two characters.
		intent.putExtra("code", carNo == null ? "" : carNo.substring(0, 2));
		ActivityStarter.start(this, intent);
		finish();
	}

	/**
	 * Sends 24 first. An exception during scraping or the service call sends 25, then 18 with the
	 * network-error text, and returns. Otherwise the first ResponseInfo decides: a nonzero r_code
	 * sends 25 and 18 with its message, null content sends 25 and 18 with the server-error text,
	 * and no ResponseInfo sends only 25. clearOld deletes the cached violations for the plate
	 * before the new ones are saved.
	 */
	void queryViolations(boolean clearOld) {
		Message startMsg = this.handler.obtainMessage();
		startMsg.arg1 = 24;
		this.handler.sendMessage(startMsg);
		QueryViolationsReqCustomized req = new QueryViolationsReqCustomized();
		QueryViolationsRespCustomized resp = new QueryViolationsRespCustomized();
		ReqData reqData = new ReqData();
		ResponseHeader header;
		try {
			String imageCode = imageCodeInput.getText().toString();
			String numberType = null;
			String carIdNo = null;
			// Picks numberType and carIdNo from the car's additional data; a name that is absent
			// leaves its value null, and null is then posted for that field.
			for (AdditionalData item : carData.getAdditional_data()) {
				String name = item.getData_name();
				String value = item.getData_value();
				if (name.equals("numberType")) {
					numberType = value;
				} else if (name.equals("carIdNo")) {
					carIdNo = value;
				}
			}
			// The form page is fetched first so its __EVENTVALIDATION and __VIEWSTATE hidden
			// values can be echoed back in the post below.
			HttpEntity pageEntity = httpClient
					.get(PropertyAccessor.getProperty("traffic_site") + "/service/qry/violation_veh.aspx?pgid=&type=1&node=249");
			Document document = Parser.parse(httpClient.entityToString(pageEntity),
					"");
			String eventValidation = document.select(
					"input[id=__EVENTVALIDATION]").val();
			String viewState = document.select("input[id=__VIEWSTATE]").val();
			Map params = new HashMap();
			params.put("__ASYNCPOST", "true");
			params.put("__EVENTARGUMENT", "");
			params.put("__EVENTTARGET", "");
			params.put("__EVENTVALIDATION", eventValidation);
			params.put("__VIEWSTATE", viewState);
			params.put("ctl00$ContentPlaceHolder1$Button1", "\u67e5\u8be2");
			params.put("ctl00$ContentPlaceHolder1$checkcode", imageCode);
			params.put("ctl00$ContentPlaceHolder1$hpzl", numberType);
			params.put("ctl00$ContentPlaceHolder1$identificationcode", carIdNo);
			// The full plate is sent: province, city letter and number concatenated.
			params.put("ctl00$ContentPlaceHolder1$steelno",
					carData.getProvince() + carData.getCity_char()
							+ carData.getCar_number());
			// Together with __ASYNCPOST and the x-microsoftajax header, this marks the post as an
			// ASP.NET AJAX partial postback triggered by Button1 inside UpdatePanel1.
			params.put("ctl00$ScriptManager1",
					"ctl00$ContentPlaceHolder1$UpdatePanel1|ctl00$ContentPlaceHolder1$Button1");
			Map headers = new HashMap();
			headers.put("Referer",
					PropertyAccessor.getProperty("traffic_site") + "/service/qry/violation_veh.aspx?pgid=&type=1&node=249#");
			headers.put("x-microsoftajax", "Delta=true");
			headers.put(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1) ; .NET CLR 2.0.50727; InfoPath.2)");
			headers.put("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			// The reply body is decoded with the client's charset, which onCreate sets to UTF-8,
			// and passed unparsed to the TRAFFIC_queryViolationsCustomized service along with the
			// session city name.
			String html = EntityUtils.toString(httpClient.post(
					PropertyAccessor.getProperty("traffic_site") + "/service/qry/violation_veh.aspx?pgid=&type=1&node=249",
					params, headers), httpClient.getCharset());
			reqData.setHtml_content(html);
			reqData.setCookies(null);
			reqData.setLocation(session.getCity().getName());
			req.setReq_data(reqData);
			header = HttpServiceFactory.createService(this).requestService(
					"TRAFFIC_queryViolationsCustomized", req, resp,
					session.getReqCommon());
		} catch (Exception e) {
			e.printStackTrace();
			log.error("HTTP_ERROR: " + e.getMessage());
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 25;
			this.handler.sendMessage(msg);
			Message errorMsg = this.handler.obtainMessage();
			errorMsg.arg1 = 18;
			errorMessage = getString(R.string.network_error);
			this.handler.sendMessage(errorMsg);
			return;
		}
		ResponseInfo[] respInfo = header.getResp_info();
		if (respInfo != null && respInfo.length != 0) {
			if (respInfo[0].getR_code().intValue() != 0) {
				Message msg = this.handler.obtainMessage();
				msg.arg1 = 25;
				this.handler.sendMessage(msg);
				errorMessage = respInfo[0].getR_mesg();
				Message errorMsg = this.handler.obtainMessage();
				errorMsg.arg1 = 18;
				this.handler.sendMessage(errorMsg);
			} else {
				QueryViolationsRespCustomized content = (QueryViolationsRespCustomized) respInfo[0]
						.getContent();
				if (content == null) {
					Message msg = this.handler.obtainMessage();
					msg.arg1 = 25;
					this.handler.sendMessage(msg);
					errorMessage = getString(R.string.server_error);
					Message errorMsg = this.handler.obtainMessage();
					errorMsg.arg1 = 18;
					this.handler.sendMessage(errorMsg);
				} else {
					session = SessionStore.getSession(this);
					// result_id 0 is the success path; the checks for 1, 2, 3 and 6 below are
					// separate ifs, not part of this branch.
					if (content.getResult_id().intValue() == 0) {
						recordCount = content.getRecord_count();
						// Strips the R.string.recently text from the server's count string.
						if (recordCount != null) {
							recordCount = recordCount.replace(getResources()
									.getString(R.string.recently), "");
						}
						pointCount = buildPointText(content);
						moneyCount = buildMoneyText(content);
						upperCarNo = content.getCar_no() == null ? null
								: content.getCar_no().toUpperCase();
						carNumber = upperCarNo;
						// Persistence happens only when the reply carried a plate and isClick is
						// set.
						if (upperCarNo != null && isClick) {
							CarInfoRepository carDao = new CarInfoRepository();
							ViolationRepository vioDao = new ViolationRepository();
							CarInfo carInfo = carDao.getCar(upperCarNo);
							VioInfo vioInfo = new VioInfo();
							vioInfo.setRecordCount(recordCount);
							vioInfo.setCarNum(upperCarNo);
							vioInfo.setMoneyCount(moneyCount);
							vioInfo.setPointCount(pointCount);
							vioInfo.setDatas(content.getRecord_data());
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy\u5e74MM\u6708dd\u65e5  HH:mm:ss");
							// The timestamp pattern is combined with the last_refresh label to
							// form the stored refresh line.
							carInfo.setLastRefresh(getString(R.string.last_refresh)
									+ format.format(new Date()));
							carInfo.setRecordCount(recordCount);
							if (content.getRecord_data() != null) {
								// vioCount is the number of records returned, while recordCount
								// keeps the server's own count text.
								carInfo.setVioCount(String.valueOf(content
										.getRecord_data().length));
							} else {
								carInfo.setVioCount("0");
							}
							carDao.updateCar(upperCarNo, carInfo);
							if (clearOld) {
								vioDao.deleteVioInfo(upperCarNo);
							}
							vioDao.saveVioInfo(vioInfo);
							// Each repository is cleared after use, as in bindCar and onResume.
							carDao.clearAll();
							vioDao.clearAll();
						}
						// 25 is sent before populateRecords, which then sends 6 for no rows or 8
						// after building the adapter.
						Message msg = this.handler.obtainMessage();
						msg.arg1 = 25;
						this.handler.sendMessage(msg);
						populateRecords(content.getRecord_data());
					}
					// result_id 1 sends 23 and 2 sends 28; 3 sends 18 and 6 sends 34, both with
					// result_detail as errorMessage. Any other id sends nothing here.
					if (content.getResult_id().intValue() == 1) {
						Message msg = this.handler.obtainMessage();
						msg.arg1 = 23;
						this.handler.sendMessage(msg);
					} else if (content.getResult_id().intValue() == 2) {
						Message msg = this.handler.obtainMessage();
						msg.arg1 = 28;
						this.handler.sendMessage(msg);
					} else if (content.getResult_id().intValue() == 3) {
						errorMessage = content.getResult_detail();
						Message msg = this.handler.obtainMessage();
						msg.arg1 = 18;
						this.handler.sendMessage(msg);
					} else if (content.getResult_id().intValue() == 6) {
						errorMessage = content.getResult_detail();
						Message msg = this.handler.obtainMessage();
						msg.arg1 = 34;
						this.handler.sendMessage(msg);
					}
				}
			}
		} else {
			// With no ResponseInfo only 25 is sent, with no error message.
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 25;
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * A null array is treated as empty. The rows and their image URLs are reversed before
	 * display. An empty result sends 6; otherwise a new adapter is built and 8 is sent.
	 */
	private void populateRecords(RecordNewData[] datas) {
		if (datas == null) {
			datas = new RecordNewData[] {};
		}
		dataList = new ArrayList();
		imageUrlsList = new ArrayList();
		for (RecordNewData data : datas) {
			imageUrlsList.add(data.getImage_urls());
			Map recordItem = new HashMap();

			recordItem.put("record_id", data.getRecord_id());
			// Every row takes carNumber, the plate from the reply or cache, rather than the
			// record's own car_number.
			recordItem.put("car_number", carNumber);
			// violation_time must be non-null, since toString is called on it.
			recordItem.put("violation_time", data.getViolation_time()
					.toString());
			recordItem.put("violation_location", data.getViolation_location());
			recordItem.put("violation_id", data.getViolation_id());
			recordItem.put("violation_string", data.getViolation_string());
			// Penalty and fine are stored as strings, "0" when null, so showDetail can parse them
			// back.
			recordItem.put("penalty", data.getPenalty() == null ? "0" : data
					.getPenalty() + "");
			recordItem.put("fine",
					data.getFine() == null ? "0" : data.getFine() + "");
			recordItem
					.put("officer", data.getOfficer() == null ? "" : data
							.getOfficer() + "");
			recordItem.put("remark", data.getRemark());
			recordItem.put("dealStatus", data.getDealStatus());
			recordItem.put("payStatus", data.getPayStatus());
			dataList.add(recordItem);
		}
		// Both lists are reversed together, so server order [a, b, c] becomes [c, b, a] and index
		// i still pairs a row with its image URLs.
		Collections.reverse(dataList);
		Collections.reverse(imageUrlsList);
		if (dataList == null) {
			dataList = new ArrayList();
		}
		if (dataList.size() <= 0) {
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 6;
			this.handler.sendMessage(msg);
		} else {
			// The adapter binds the time, location and description keys to the three text views of
			// each row.
			adapter = new ViolationListAdapter(this, dataList, new String[] {
					"violation_time", "violation_location",
					"violation_string" }, new int[] { R.id.time_txt,
					R.id.addr_txt, R.id.desc_txt });
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 8;
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * Builds the step-1 layout: footer titles only when title or belowTitle are set, header with a
	 * refresh button, and carData and isClick from the intent. Back and refresh each get a
	 * ResultTrafficInfoClickListener, and refresh is hidden when isNetworkAvailable returns false.
	 */
	final void initResultView() {
		step = 1;
		setContentView(R.layout.result_traffic);

		if (session == null)
			session = SessionStore.getSession(this);

		footView = (FootView) findViewById(R.id.foot_widget);
		backButton = (Button) findViewById(R.id.head_btn_back);
		// log is set only by the two init methods, so queryViolations' error path needs one of
		// them to have run.
		log = LogFactory.getLog(ResultTrafficInfoActivity.class);
		footView.removeDelBtn();
		if (title != null) {
			footView.setTitle(title);
		}
		if (belowTitle != null) {
			footView.setBelowTitle(belowTitle);
		}

		// HeadView
		headView = (HeadView) findViewById(R.id.head_widget);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		headView.setAppText(R.string.traffic_title);
		headView.removeAddBtn();
		refreshButton = headView.getRefreshBtn();
		carData = (CarDataNew) getIntent().getSerializableExtra("carData");
		isClick = getIntent().getBooleanExtra("isClick", false);

		backButton.setOnClickListener(new ResultTrafficInfoClickListener(this));
		refreshButton
				.setOnClickListener(new ResultTrafficInfoClickListener(this));
		if (!isNetworkAvailable()) {
			this.refreshButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts a CaptchaLoadThread given this activity; initImageCodeView ignores the returned
	 * value.
	 */
	final Bitmap loadImageCode() {
		CaptchaLoadThread thread = new CaptchaLoadThread(this);
		thread.start();
		return thread.bitmap;
	}

	/**
	 * Availability means a ConnectivityManager exists and it reports an active NetworkInfo; either
	 * missing shows the network-error toast and returns false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
			return false;
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) {
				Toast.makeText(this, R.string.network_error,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * A new dialog is created on each call; showing it is wrapped so an exception is only printed.
	 * The dialog can be cancelled by the user.
	 */
	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(
				R.string.waiting_search2));
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setCancelable(true);
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty captcha entry sends 36 and returns false; any other text passes.
	 */
	boolean checkImageCode() {
		if (imageCodeInput.getText().toString().length() == 0) {
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 36;
			this.handler.sendMessage(msg);
			return false;
		}
		return true;
	}

	/**
	 * The query runs in ResultTrafficInfoLoadThread, which is given this activity.
	 */
	void startQueryThread() {
		new ResultTrafficInfoLoadThread(this).start();
	}

	/**
	 * Binding runs in ResultTrafficInfoWaitThread, which is given this activity.
	 */
	void startBindThread() {
		new ResultTrafficInfoWaitThread(this).start();
	}

	/**
	 * A null carData sends 14. A failed request sends 25, then 18 with a network error.
	 */
	void bindCar() {
		if (carData == null) {
			Message msg = this.handler.obtainMessage();
			msg.arg1 = 14;
			this.handler.sendMessage(msg);
		} else {
			// bind_op is set to 1 and the car's additional data is sent unchanged.
			BindCarInfoReqNew req = new BindCarInfoReqNew();
			BindCarInfoRespNew resp = new BindCarInfoRespNew();
			req.setCar_number(carData.getCar_number());
			req.setCity_char(carData.getCity_char());
			req.setProvince(carData.getProvince());
			req.setAdditional_data(carData.getAdditional_data());
			req.setBind_op(1);
			ResponseHeader header;
			try {
				header = HttpServiceFactory.createService(this).requestService(
						"TRAFFIC_bindCarInfoNew", req, resp,
						session.getReqCommon());
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = this.handler.obtainMessage();
				msg.arg1 = 25;
				this.handler.sendMessage(msg);
				errorMessage = getString(R.string.network_error);
				Message errorMsg = this.handler.obtainMessage();
				errorMsg.arg1 = 18;
				this.handler.sendMessage(errorMsg);
				return;
			}
			// Only a non-null first content is acted on: it sends 25, and result_id 0 sets bound,
			// removes the car and its violations under the full plate, and sends 12. Other
			// outcomes send no further message.
			ResponseInfo[] respInfo = header.getResp_info();
			if (respInfo != null && respInfo.length != 0) {
				BindCarInfoRespNew content = (BindCarInfoRespNew) respInfo[0]
						.getContent();
				if (content != null) {
					Message msg = this.handler.obtainMessage();
					msg.arg1 = 25;
					this.handler.sendMessage(msg);
					if (content.getResult_id().intValue() == 0) {
						bound = true;
						CarInfoRepository carDao = new CarInfoRepository();
						ViolationRepository vioDao = new ViolationRepository();
						String fullCarNo = carData.getProvince()
								+ carData.getCity_char()
								+ carData.getCar_number();
						carDao.deleteCar(fullCarNo);
						vioDao.deleteVioInfo(fullCarNo);
						carDao.clearAll();
						vioDao.clearAll();
						Message doneMsg = this.handler.obtainMessage();
						doneMsg.arg1 = 12;
						this.handler.sendMessage(doneMsg);
					}
				}
			}
		}
	}

	@Override
	protected final void goToCarList() {
		ActivityStarter.startZoom(this, new Intent(this,
				CarListActivity.class));
		finish();
	}

	/**
	 * Builds the step-2 layout. Unlike initResultView it sets no footer titles and removes the
	 * refresh control from the header, yet still wires a listener to it. The send button and the
	 * captcha image share the click listener, and the captcha is loaded last.
	 */
	public final void initImageCodeView() {
		step = 2;
		setContentView(R.layout.result_traffic_imagecode);
		if (session == null) {
			session = SessionStore.getSession(this);
		}
		footView = (FootView) findViewById(R.id.foot_widget);
		backButton = (Button) findViewById(R.id.head_btn_back);
		log = LogFactory.getLog(ResultTrafficInfoActivity.class);
		footView.removeDelBtn();

		// HeadView
		headView = (HeadView) findViewById(R.id.head_widget);
		headView.setAppText(R.string.traffic_title);
		headView.removeAddBtn();
		refreshButton = headView.getRefreshBtn();
		headView.removeRefresh();
		carData = (CarDataNew) getIntent().getSerializableExtra("carData");
		isClick = getIntent().getBooleanExtra("isClick", false);

		backButton.setOnClickListener(new ResultTrafficInfoClickListener(this));
		refreshButton
				.setOnClickListener(new ResultTrafficInfoClickListener(this));
		if (!isNetworkAvailable()) {
			this.refreshButton.setVisibility(View.GONE);
		}
		sendQueryButton = (Button) findViewById(R.id.send_query_car);
		sendQueryButton
				.setOnClickListener(new ResultTrafficInfoClickListener(this));
		imageCodeInput = (EditText) findViewById(R.id.imagecode_desc);
		codeImageView = (ImageView) findViewById(R.id.request_imageview);
		codeImageView
				.setOnClickListener(new ResultTrafficInfoClickListener(this));
		loadImageCode();
	}

	/**
	 * Confirm is handled by ResultTrafficInfoDialogClickListener and cancel by
	 * ResultTrafficInfoRetryClickListener.
	 */
	public final void showRebindDialog() {
		new AlertDialog.Builder(this)
				.setMessage(this.getString(R.string.rebind))
				.setPositiveButton(R.string.confirm,
						new ResultTrafficInfoDialogClickListener(this))
				.setNegativeButton(R.string.cancel,
						new ResultTrafficInfoRetryClickListener(this)).show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The client is configured before either init method runs, so every later request uses the
		// connect and socket timeouts and UTF-8.
		httpClient = new com.telveren.elive.http.client.HttpRequester();
		httpClient.enableConnectTimeout();
		httpClient.enableSoTimeout();
		httpClient.applyParams();
		httpClient.setCharset("UTF-8");
		// Defaults to 1; any value other than 1 or 2 leaves the activity with no content view.
		step = getIntent().getIntExtra("step", 1);
		switch (step) {
		case 1:
			initResultView();
			break;
		case 2:
			initImageCodeView();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a showing tutorial overlay, otherwise it returns to the car list. The
		// key is passed to super only when no overlay is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TeachViewHelper.isShowing()) {
				TeachViewHelper.hide();
				return true;
			} else {
				goToCarList();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters the receiver that onResume registers, so each resume and pause pair creates
		// and removes one receiver.
		this.unregisterReceiver(this.detailReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityNameStore.saveActivityName(this);
		ViolationRepository dao = new ViolationRepository();
		carNo = this.getIntent().getStringExtra("carNo");
		// The cached VioInfo for carNo is used without a null check; an empty car number in it
		// skips restoring the list.
		VioInfo model = dao.loadVioInfo(carNo);
		dao.clearAll();
		if (!model.getCarNum().equals("")) {
			isClick = true;
			carNumber = model.getCarNum();
			recordCount = model.getRecordCount();
			moneyCount = model.getMoneyCount();
			pointCount = model.getPointCount();
			populateRecords(model.getDatas());
		}
		// "show.detail" broadcasts go to a new ResultTrafficInfoReceiver created on each resume.
		IntentFilter filter = new IntentFilter();
		filter.addAction("show.detail");
		detailReceiver = new ResultTrafficInfoReceiver(this);
		registerReceiver(detailReceiver, filter);
	}
}
