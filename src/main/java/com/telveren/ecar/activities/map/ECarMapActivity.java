/*
 * Map screen on the Baidu map SDK that shows traffic and the user's location. The "flag" intent
 * extra decides what else happens. With "nearby" it marks the passed results and asks for a
 * driving route from the current location to the first result. With "traffic" it searches the city
 * for a violation address. Results arrive asynchronously in MapSearchListener, which draws on the
 * package-visible mapView. The BMapManager lives on MapApplication: onCreate builds it once, and
 * onPause and onResume stop and start it.
 */
package com.telveren.ecar.activities.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.telveren.ecar.application.MapApplication;
import com.telveren.ecar.application.MapGeneralListener;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.InsResultBean;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.NearbyBean;
import com.telveren.elive.http.bean.RecordNewData;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.MapPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图显示界面（路况和周边查询）
 * 
 */
public class ECarMapActivity extends MapActivity{

	/**
	 * 地图View
	 */
	MapView mapView = null;
	
	/**
	 * 地图搜索对象
	 */
	private MKSearch mapSearch = null;
	
	/**
	 * View切换动画关闭
	 */
	protected final void closeWithAnimation() {
		// Both the back key and BackClickListener close through here, so both leave with the same
		// zoom animation.
		this.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
		this.finish();
	}

	/**
	 * HeadView
	 */
	private HeadView headView;

	/**
	 * 用于地图搜索和显示
	 */
	private RecordNewData recordData;
	
	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 地图上的气泡View
	 */
	private View popupView;
	
	/**
	 * Enabled in onCreate and onResume, disabled in onPause.
	 */
	private MyLocationOverlay locationOverlay;
	
	private MKLocationManager locationManager;
	
	/**
	 * Value of the "flag" extra: "nearby" or "traffic" picks the search made in onCreate, and any
	 * other value shows only the map.
	 */
	private String searchFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_layout);
		
		searchFlag = getIntent().getStringExtra("flag");
		headView = (HeadView) findViewById(R.id.head_widget);
		headView.setAppText(R.string.traffic_title);
		headView.removeAddBtn();
		headView.removeRefresh();
		
		backButton = (Button) findViewById(R.id.head_btn_back);
		backButton.setOnClickListener(new BackClickListener(this));

		recordData = (RecordNewData) getIntent().getSerializableExtra("data");
		
		MapApplication mapApplication = ((MapApplication)this.getApplication());
		// Kept on the application, so it is built and initialised only the first time any instance
		// gets here.
		if (mapApplication.mapManager == null) {
			mapApplication.mapManager = new BMapManager(getApplication());
			mapApplication.mapManager.init(mapApplication.apiKey,new MapGeneralListener());
		}
		mapApplication.mapManager.start();
		super.initMapActivity(mapApplication.mapManager);	
		//初始化界面
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(100);
		mapView.setTraffic(true);

		// One popup is inflated and kept hidden; MapPopView receives it for the nearby markers.
		popupView = this.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(
				popupView,
				new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.TOP | Gravity.LEFT));
		popupView.setVisibility(View.GONE);
		
		locationManager = mapApplication.mapManager.getLocationManager();
		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		mapView.getOverlays().add(locationOverlay);
		
		// 设置初始化的位置
		if(LocationBean.getPoint() != null){
			// Centres on the stored location only when one exists; otherwise the map keeps its
			// default centre.
			mapView.getController().animateTo(LocationBean.getPoint());
		}
		
		// 实例化地图搜索对象
		mapSearch = new MKSearch();
		// Every search started below reports back through MapSearchListener, not through return
		// values.
		mapSearch.init(mapApplication.mapManager, new MapSearchListener(this));
			
		// 如果当前地图模式是周边查询或者路况查看
		if(this.searchFlag.equals("nearby")) {
			// 获取返回的结果集
			InsResultBean result = (InsResultBean)getIntent().getSerializableExtra("resultBean");
			// 如果查询结果集不为空
			if(result != null) {
				// Each NearbyBean becomes a point-only MKPoiInfo, used just to pick the first
				// position for centring and routing.
				List<NearbyBean> list = ((List<NearbyBean>)result.getList());
				List<MKPoiInfo> points = new ArrayList<MKPoiInfo>();
				// 遍历所有的结果集
				for (NearbyBean bean : list) {
					// 设置当前bean信息的坐标位置
					GeoPoint point = new GeoPoint(bean.getLocal_x(), bean.getLocal_y());
					MKPoiInfo mkPoiInfo = new MKPoiInfo();
					mkPoiInfo.pt = point;
					points.add(mkPoiInfo);
				}
				
				// An empty list adds no overlay and starts no route search.
				if(points.size() > 0) {
					Drawable marker = getResources().getDrawable(R.drawable.local_tag);
					// Bounds match the drawable's own size, since a drawable without bounds draws
					// at zero size.
					marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
					
					// 添加当前位置层
					MapPopView overlay = new MapPopView(marker, this, result, mapView, popupView);
					mapView.getOverlays().add(overlay);
					// 以第一位置为中心位置
					mapView.getController().animateTo(points.get(0).pt);
					// 创建开车规划路线起始点
					MKPlanNode startNode = new MKPlanNode();
					// 设置为当前位置
					startNode.pt = LocationBean.getPoint();
					MKPlanNode endNode = new MKPlanNode();
					// 设置为第一个点
					endNode.pt = points.get(0).pt;
					
					// Both ends use the stored city; onGetDrivingRouteResult draws the route.
					mapSearch.drivingSearch(LocationBean.getCity(), startNode, LocationBean.getCity(), endNode);
				}
			}
		}else{
			if(searchFlag.equals("traffic")) {
				// This branch reads the "data" extra (already in recordData) and the "city" extra.
				String addr = recordData.getViolation_location();
				// 获取城市名字
				String city = getIntent().getStringExtra("city");
				
				mapSearch.poiSearchInCity(city, addr);
			}
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event is still passed to super afterwards.
			closeWithAnimation();;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		MapApplication mapApplication = ((MapApplication)this.getApplication());
		// Stops the shared manager while this screen is hidden; onResume starts it again.
		mapApplication.mapManager.stop();
		locationOverlay.disableMyLocation();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MapApplication mapApplication = ((MapApplication)this.getApplication());
		mapApplication.mapManager.start();
		locationOverlay.enableMyLocation();
		ActivityNameStore.saveActivityName(this);
		super.onResume();
	}
}
