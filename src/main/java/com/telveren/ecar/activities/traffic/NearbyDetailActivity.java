/*
 * Shows the details of one car shop, taken from the local ShopRepository when activity_type is
 * "search" or fetched from the server when it is "result". In the result path, startLoading sends
 * arg1 9 to the handler and starts NearbyDetailThread. queryShopDetail then replaces shop and
 * reports arg1 10 on success or 6 on failure, and showShopDetail fills the views from shop. The
 * star button toggles local storage through addSaved and removeSaved, which keep the saved flag
 * and star icon in step, while updateSaveStar sets both from the repository. buildFeedbackText
 * prefills the feedback dialog, and sendFeedback posts its text as a commitAdvice request.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.dao.ShopRepository;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.FeedbackRequest;
import com.telveren.elive.http.bean.FeedbackResponse;
import com.telveren.elive.http.bean.InsResultBean;
import com.telveren.elive.http.bean.NearbyBean;
import com.telveren.elive.http.bean.QueryCarShopDetailReqc;
import com.telveren.elive.http.bean.QueryCarShopDetailResp;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.util.ShopInfoAdapter;
import com.telveren.elive.util.TeachViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: NearbyDetailActivity.java<br/>
 * Description: 附近网点-查询结果详细页面
 * 
 */
public class NearbyDetailActivity extends ActivityBase
{
	TextView														shopNameView;
	TextView														addressView;
	TextView														phoneView;
	private ListView											attrListView;
	TextView														aroundBuildingView;

	private Button												refreshButton;
	private Button												backButton;
	private Button												localButton;
	private RelativeLayout								localLayout;
	Button																saveButton;
	private Button												feedbackButton;
	HeadView															headView;

	ProgressDialog												progressDialog;
	/**
	 * The shop being shown. Most methods here dereference it, so it must be set, from the
	 * repository or the server reply, before they run.
	 */
	CarShop																shop;
	private List														attrItems;
	private Thread														loadThread;
	Handler																handler	= new NearbyDetailHandler(this);

	String																activityType;
	String																questionTitle;
	EditText															contentEdit;
	EditText															contactEdit;
	EditText															versionEdit;
	/**
	 * Mirrors whether the shop is stored locally. It is set only by updateSaveStar, addSaved and
	 * removeSaved.
	 */
	boolean																saved		= false;

	/**
	 * Looks the shop up by id in the repository; a null result means it is not stored. Every
	 * repository use in this class ends with clearAll.
	 */
	final void updateSaveStar()
	{
		ShopRepository dao = new ShopRepository();
		CarShop carShop = dao.loadShop(shop.getCar_shop_id());
		dao.clearAll();
		if (carShop == null)
		{// 未收藏状态
			saveButton.setBackgroundResource(R.drawable.star_unsave);
			saved = false;
		}
		else
		{// 收藏状态
			saveButton.setBackgroundResource(R.drawable.star_save);
			saved = true;
		}
	}

	/**
	 * Builds a cancelable spinner with the waiting_search text. An exception from show is caught
	 * and printed, so a failed dialog does not reach the caller.
	 */
	static void showProgressDialog(NearbyDetailActivity activity)
	{
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.waiting_search));
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setMax(100);
		activity.progressDialog.setProgress(1);
		activity.progressDialog.setCancelable(true);
		try
		{
			activity.progressDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inflates the user_opinion form. The version field is prefilled from the software_ver
	 * property and made non-focusable, and the content field gets the given text at 10 lines and
	 * 15 dip. The send button is handled by FeedbackDialogClickListener and the exit button by
	 * DialogShowingClickListener.
	 */
	static void showFeedbackDialog(NearbyDetailActivity activity, Spanned content)
	{
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.user_opinion, null);
		activity.contactEdit = (EditText) layout.findViewById(R.id.contact);
		activity.versionEdit = (EditText) layout.findViewById(R.id.version);
		activity.versionEdit.setText(PropertyAccessor.getProperty("software_ver"));
		activity.versionEdit.setFocusable(false);
		activity.contentEdit = (EditText) layout.findViewById(R.id.feedback_content);
		activity.contentEdit.setLines(10);
		activity.contentEdit.setText(content);
		activity.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.shop_feedback_title));
		builder.setView(layout);
		builder.setPositiveButton(R.string.user_opinion_sent, new FeedbackDialogClickListener(activity));
		builder.setNegativeButton(R.string.user_opinion_exit, new DialogShowingClickListener(activity));
		builder.show();
	}

	/**
	 * Posts feedback synchronously on the calling thread. A null response header or any exception
	 * shows feedback_fail; a non-null header shows feedback_suc.
	 */
	static void sendFeedback(NearbyDetailActivity activity, String content, Long questionType)
	{
		FeedbackRequest request = new FeedbackRequest();
		FeedbackResponse response = new FeedbackResponse();
		// 标题取反馈内容的前10个字符
		activity.questionTitle = activity.contentEdit.getText().toString().trim().replaceAll("-", "");
		// The title is the trimmed content with hyphens removed. Example: "Wrong-phone number"
		// becomes "Wrongphone number" (17 chars) and is cut to "Wrongphone...". Because the test
		// is >=, a title of exactly 10 chars also gets the "..." suffix.
		if (activity.questionTitle.length() >= 10)
		{
			activity.questionTitle = activity.questionTitle.substring(0, 10) + "...";
		}
		request.setQuestion_title(activity.questionTitle);
		request.setQuestion_content(content);
		request.setQuestion_type(questionType);
		// An empty contact or version is sent as the placeholder "暂无" rather than as an empty
		// string.
		request.setContact("".equals(activity.contactEdit.getText().toString().trim()) ? "暂无" : activity.contactEdit.getText().toString().trim());
		request.setVersion("".equals(activity.versionEdit.getText().toString().trim()) ? "暂无" : activity.versionEdit.getText().toString().trim());
		try
		{
			if (HttpServiceFactory.createService(activity).requestService("commitAdvice", request, response, session.getReqCommon()) == null)
			{
				Toast.makeText(activity, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(activity, R.string.feedback_suc, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			Toast.makeText(activity, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The arg1 9 message is queued before the thread starts, so the handler receives it ahead of
	 * any result message the thread sends through the same handler.
	 */
	final void startLoading()
	{
		Message msg = handler.obtainMessage();
		msg.arg1 = 9;
		handler.sendMessage(msg);
		loadThread = new NearbyDetailThread(this);
		loadThread.start();
	}

	/**
	 * Flattens the nested attributes into name/value rows. Each attribute gives one header row
	 * labelled shop_serve_type with its type, followed by one row per info entry. Example: two
	 * attributes with 3 and 0 infos give 1+3+1 = 5 rows. On null or empty attributes, attrItems is
	 * left empty and the list adapter is not replaced.
	 */
	final void populateAttributes()
	{
		attrItems = new ArrayList();
		// 属性项做解析
		if (shop.getCar_shop_attr() == null || shop.getCar_shop_attr().length == 0)
		{
			return;
		}
		for (int i = 0; i < shop.getCar_shop_attr().length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// The label is a CharSequence from resources, which is why this map holds Object
			// values while the info rows hold Strings.
			map.put("name", getResources().getText(R.string.shop_serve_type));
			map.put("value", shop.getCar_shop_attr()[i].getCar_shop_type());
			attrItems.add(map);
			if (shop.getCar_shop_attr()[i].getCar_shop_attr_info() != null && shop.getCar_shop_attr()[i].getCar_shop_attr_info().length != 0)
			{
				for (int j = 0; j < shop.getCar_shop_attr()[i].getCar_shop_attr_info().length; j++)
				{
					Map<String, String> infos = new HashMap<String, String>();
					infos.put("name", shop.getCar_shop_attr()[i].getCar_shop_attr_info()[j].getCar_shop_typeattr_name());
					infos.put("value", shop.getCar_shop_attr()[i].getCar_shop_attr_info()[j].getCar_shop_typearrt_value());
					attrItems.add(infos);
				}
			}
		}
		ShopInfoAdapter adapter1 = new ShopInfoAdapter(this, attrItems);
		attrListView.setAdapter(adapter1);
	}

	/**
	 * Fills the views from the shop the server returned. An empty phone string is shown as the
	 * still_null text.
	 */
	static void showShopDetail(NearbyDetailActivity activity)
	{
		activity.shopNameView.setText(activity.shop.getCar_shop_name());
		activity.headView.setAppText(activity.shop.getCar_shop_name());
		activity.phoneView.setText(activity.shop.getPhone().equals("") ? activity.getString(R.string.still_null) : activity.shop.getPhone());
		activity.addressView.setText(activity.shop.getAddress());
		activity.aroundBuildingView.setText(activity.shop.getAround_building());
		activity.populateAttributes();
	}

	/**
	 * Passes the shop to the map screen as a one-entry InsResultBean with flag "nearby". Latitude
	 * goes into local_x and longitude into local_y.
	 */
	static void showOnMap(NearbyDetailActivity activity)
	{
		Intent intent = new Intent(activity, ECarMapActivity.class);
		intent.putExtra("flag", "nearby");
		InsResultBean resultBean = new InsResultBean();
		NearbyBean nearbyBean = new NearbyBean();
		nearbyBean.setAddress(activity.shop.getAddress());
		nearbyBean.setName(activity.shop.getCar_shop_name());
		nearbyBean.setLocal_x(activity.shop.getLatitude());
		nearbyBean.setLocal_y(activity.shop.getLongitude());
		resultBean.add(nearbyBean);
		intent.putExtra("resultBean", resultBean);
		ActivityStarter.start(activity, intent);
	}

	/**
	 * Deletes the shop by id, then sets saved to false and shows the unsave star. The button is
	 * disabled only for the length of the repository call.
	 */
	static void removeSaved(NearbyDetailActivity activity)
	{
		activity.saveButton.setEnabled(false);
		ShopRepository dao = new ShopRepository();
		dao.deleteShop(activity.shop.getCar_shop_id());
		dao.clearAll();
		activity.saveButton.setEnabled(true);
		activity.saved = false;
		Toast.makeText(activity, R.string.del_save, 1000).show();
		activity.saveButton.setBackgroundResource(R.drawable.star_unsave);
	}

	/**
	 * Mirror of removeSaved: stores the whole shop, then sets saved to true and shows the saved
	 * star.
	 */
	static void addSaved(NearbyDetailActivity activity)
	{
		activity.saveButton.setEnabled(false);
		ShopRepository dao = new ShopRepository();
		dao.saveShop(activity.shop);
		dao.clearAll();
		activity.saveButton.setEnabled(true);
		activity.saved = true;
		Toast.makeText(activity, R.string.saved, 1000).show();
		activity.saveButton.setBackgroundResource(R.drawable.star_save);
	}

	/**
	 * Builds an HTML block that starts with a separator and a bold memo, followed by id, name,
	 * address, phone and nearby-building lines, each with a bold label. It returns empty text when
	 * shop is null.
	 */
	static Spanned buildFeedbackText(NearbyDetailActivity activity)
	{
		return Html.fromHtml(activity.shop != null
				? "<br/><br/>" + activity.getString(R.string.shop_qtn_division) + "<br/><B>"
						+ activity.getString(R.string.shop_feedback_memo) + "</B><br/><STRONG>"
						+ activity.getString(R.string.shop_id_label) + ":</STRONG>" + activity.shop.getCar_shop_id()
						+ "<br/><STRONG>" + activity.getString(R.string.shop_name) + "：</STRONG>"
						+ activity.shop.getCar_shop_name() + "<br/><STRONG>" + activity.getString(R.string.shop_addr)
						+ "：</STRONG>" + activity.shop.getAddress() + "<br/><STRONG>"
						+ activity.getString(R.string.shop_phone) + "：</STRONG>" + activity.shop.getPhone() + "<br/><STRONG>"
						+ activity.getString(R.string.around_building) + "：</STRONG>" + activity.shop.getAround_building()
						+ "<br/>"
				: "");
	}

	/**
	 * The shop id comes from the current shop on the search path and from the int extra shopId
	 * (default 0) on the result path; other types leave it unset. An exception, a null header,
	 * null content or a null shop sends arg1 6, and a shop sends arg1 10. When resp_info is null
	 * or empty, no message is sent at all.
	 */
	static void queryShopDetail(NearbyDetailActivity activity)
	{
		QueryCarShopDetailReqc reqc = new QueryCarShopDetailReqc();
		QueryCarShopDetailResp resp = new QueryCarShopDetailResp();
		if (activity.activityType.equals("search"))
		{
			reqc.setCar_shop_id(activity.shop.getCar_shop_id());
		}
		else if (activity.activityType.equals("result"))
		{
			// This path reads shopId as an int extra, while onCreate's search path reads it as a
			// string and parses it.
			reqc.setCar_shop_id(activity.getIntent().getIntExtra("shopId", 0));
		}
		ResponseHeader header;
		try
		{
			header = HttpServiceFactory.createService(activity).requestService("CAR_queryCarShopDetail", reqc, resp, session.getReqCommon());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// obtainMessage(0, 6, 0) sets what 0 and arg1 6, the same failure code the other
			// branches send.
			activity.handler.sendMessage(activity.handler.obtainMessage(0, 6, 0));
			return;
		}
		if (header == null)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(0, 6, 0));
			return;
		}
		ResponseInfo[] respInfo = header.getResp_info();
		if (respInfo != null && respInfo.length != 0)
		{
			QueryCarShopDetailResp content = (QueryCarShopDetailResp) respInfo[0].getContent();
			if (content == null)
			{
				Message msg = activity.handler.obtainMessage();
				msg.arg1 = 6;
				activity.handler.sendMessage(msg);
			}
			else
			{
				// shop is replaced before the null check, so a reply without a shop clears the
				// previously shown one.
				activity.shop = content.getCar_shop();
				if (activity.shop != null)
				{
					Message msg = activity.handler.obtainMessage();
					msg.arg1 = 10;
					activity.handler.sendMessage(msg);
				}
				else
				{
					Message msg = activity.handler.obtainMessage();
					msg.arg1 = 6;
					activity.handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	protected final void goBack()
	{
		// Back from a saved shop reopens the search screen. Any other type just finishes, which uncovers
		// the result list this screen was opened from.
		if (activityType.equals("search"))
			ActivityStarter.startZoom(this, new Intent(this, NearbySearchActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 取消系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置视图内容
		setContentView(R.layout.nearby_detail);
		// 获取活动类型
		activityType = getIntent().getStringExtra("activity_type");
		// session
		if (session == null)
			session = SessionStore.getSession(this);
		// 初始化
		headView = (HeadView) findViewById(R.id.head_widget);
		headView.removeAddBtn();
		headView.setAppText(R.string.shop_detail);
		refreshButton = headView.getRefreshBtn();
		backButton = (Button) findViewById(R.id.head_btn_back);
		localButton = (Button) findViewById(R.id.local_btn);
		localLayout = (RelativeLayout) findViewById(R.id.vlocal_layout);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		phoneView = (TextView) findViewById(R.id.shop_phone);
		addressView = (TextView) findViewById(R.id.shop_addr);
		saveButton = (Button) findViewById(R.id.shop_save);
		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		aroundBuildingView = (TextView) findViewById(R.id.around_building);
		attrListView = (ListView) findViewById(R.id.list_view_shop_info_list);
		// 设置按钮点击事件监听
		backButton.setOnClickListener(new NearbyDetailButtonListener(this, (byte) 0));
		localButton.setOnClickListener(new NearbyDetailButtonListener(this, (byte) 0));
		localLayout.setOnClickListener(new NearbyDetailButtonListener(this, (byte) 0));
		refreshButton.setOnClickListener(new NearbyDetailButtonListener(this, (byte) 0));
		saveButton.setOnClickListener(new NearbyDetailButtonListener(this, (byte) 0));
		feedbackButton.setOnClickListener(new NearbyDetailMapClickListener(this));
		// 判断界面入口
		if (activityType.equals("search"))
		{// 判断有无网络，做相应操作
			// Any non-null active network info counts as connected; its connection state is not
			// examined.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean connected = false;
			if (connectivityManager != null)
			{
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null)
				{
					connected = true;
				}
			}
			// 没有网络时隐藏定位、刷新和反馈按钮
			if (!connected)
			{
				localButton.setVisibility(View.GONE);
				refreshButton.setVisibility(View.GONE);
				feedbackButton.setVisibility(View.GONE);
			}
			else
			{
				localButton.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
				feedbackButton.setVisibility(View.VISIBLE);
			}
			// The new CarShop is replaced at once by the repository result. shopId arrives as a
			// string here, so a non-numeric value throws NumberFormatException.
			shop = new CarShop();
			ShopRepository dao = new ShopRepository();
			shop = dao.loadShop(Integer.parseInt(getIntent().getStringExtra("shopId")));
			dao.clearAll();
			// Both calls read shop, so they must follow the load above.
			populateAttributes();
			updateSaveStar();
			headView.setAppText(shop.getCar_shop_name());
			shopNameView.setText(shop.getCar_shop_name());
			addressView.setText(shop.getAddress());
			// 电话
			if (shop.getPhone() == null || shop.getPhone().equals(""))
			{
				phoneView.setText("暂无");
			}
			else
			{
				phoneView.setText(shop.getPhone());
			}
			aroundBuildingView.setText(shop.getAround_building());
		}
		else if (activityType.equals("result"))
		{
			// On the result path the views stay empty until the handler reacts to the loading
			// thread's message.
			startLoading();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The first Back press closes the guide overlay when one is showing, and leaves the
			// activity only when none is. The key is handed to super.onKeyDown only when no overlay is showing.
			if (TeachViewHelper.isShowing())
			{
				// 关闭新手引导的半透明框
				TeachViewHelper.hide();
				return true;
			}
			else
			{
				goBack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		// 用来保存当前Activity信息
		ActivityNameStore.saveActivityName(this);
		super.onResume();
	}
}
