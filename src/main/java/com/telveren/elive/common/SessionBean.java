/*
 * Serializable application session: the selected and nearby cities, the city and car shop type
 * lists, the app info request and response, archives, settings, login setting, phone location,
 * common request data, version and cache data, tool status, the visitor login and a few flags.
 * Many fields start null and are filled in by callers. getLoginSetting and getPlatformSetting
 * instead create their object when it is missing. Serializing an instance needs every non-null
 * field's type to be Serializable.
 */
package com.telveren.elive.common;

import com.telveren.ecar.account.bean.ArchivesBean;
import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.elive.http.bean.AppInfoRequest;
import com.telveren.elive.http.bean.AppInfoResponse;
import com.telveren.elive.http.bean.CarShopTypeList;
import com.telveren.elive.http.bean.CityList;
import com.telveren.elive.http.bean.NearbySelectedCity;
import com.telveren.elive.http.bean.SelectedCity;
import com.telveren.elive.http.bean.SettingBean;
import com.telveren.elive.http.bean.SoftVerAndCacheVarRespc;
import com.telveren.elive.http.bean.ToolStatusBean;
import com.telveren.elive.http.bean.UserMobileLocationRespc;
import com.telveren.elive.http.bean.helper.SpReqCommon;
import cn.melvono.property.PropertyAccessor;

import java.io.Serializable;

/**
 * 应用session
 */

public class SessionBean implements Serializable {

	/**
	 * Changing this value makes sessions serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 4390852314422884167L;
	/** 选中城市 */
	private SelectedCity city = new SelectedCity();
	/** 城市列表 */
	private CityList cityList = null;
	/** 附近选中城市 */
	private NearbySelectedCity nearbyCity = new NearbySelectedCity();
	/** 奔溃信息 */
	private String crashInfo;

	private AppInfoRequest appReq = null;
	/** 应用程序信息响应 */
	private AppInfoResponse appResp = null;
	private ArchivesBean archives = null;
	/**
	 * Read both by getSetting, which can return null, and by getPlatformSetting, which creates a
	 * default first.
	 */
	private PlatformSettingBean setting = null;

	/**
	 * A separate SettingBean, not connected to setting.
	 */
	private SettingBean setBean = null;

	/**
	 * Created by getLoginSetting when null, so after setLoginSetting(null) the next get returns a
	 * fresh default.
	 */
	private LoginSetting loginSetting = null;
	/** 手机位置信息 */
	private UserMobileLocationRespc location = null;

	private boolean isLoadImg = false;

	/** 封装公共请求数据对象 */
	private SpReqCommon reqCommon = null;

	private int screenSpin = 0;
	private SoftVerAndCacheVarRespc softVerAndCacheVar = null;

	/**
	 * Parsed each time a SessionBean is constructed: a null or non-numeric sessionBeanVer property
	 * makes construction throw NumberFormatException. A deserialized instance keeps its stored
	 * value, because field initializers do not run for it.
	 */
	private int sessionVer = Integer.parseInt(PropertyAccessor
			.getProperty("sessionBeanVer"));

	/**
	 * Two accessor pairs, getSystemConfig/setSystemConfig and getSystem_config/setSystem_config,
	 * read and write this same field.
	 */
	private SystemConfig systemConfig = null;

	private ToolStatusBean toolStatus;
	/** 车辆类型列表 */
	private CarShopTypeList typeList = null;
	private S_LoginResponse visitor = null;

	private int wReturn;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public AppInfoRequest getAppReq() {
		return appReq;
	}

	public AppInfoResponse getAppResp() {
		return appResp;
	}

	public ArchivesBean getArchives() {
		return archives;
	}

	public SelectedCity getCity() {
		return city;
	}

	public CityList getCityList() {
		return cityList;
	}

	public String getCrashInfo() {
		return crashInfo;
	}

	public UserMobileLocationRespc getLocation() {
		return location;
	}

	public LoginSetting getLoginSetting() {

		if (null == loginSetting) {
			loginSetting = new LoginSetting();
		}

		return loginSetting;
	}

	public NearbySelectedCity getNearbyCity() {
		return nearbyCity;
	}

	public PlatformSettingBean getPlatformSetting() {

		if (null == setting) {
			setting = new PlatformSettingBean();
		}

		return setting;
	}

	public SpReqCommon getReqCommon() {
		return reqCommon;
	}

	public int getScreenSpin() {
		return screenSpin;
	}

	public int getSessionVer() {
		return sessionVer;
	}

	public SettingBean getSetBean() {
		return setBean;
	}

	public PlatformSettingBean getSetting() {
		return setting;
	}

	public SoftVerAndCacheVarRespc getSoftVerAndCacheVar() {
		return softVerAndCacheVar;
	}

	public SystemConfig getSystemConfig() {
		return systemConfig;
	}

	public SystemConfig getSystem_config() {
		return systemConfig;
	}

	public ToolStatusBean getToolStatus() {
		return toolStatus;
	}

	public CarShopTypeList getTypeList() {
		return typeList;
	}

	public S_LoginResponse getVisitor() {
		return visitor;
	}

	public int getwReturn() {
		return wReturn;
	}

	public boolean isLoadImg() {
		return isLoadImg;
	}

	public void setAppReq(AppInfoRequest appReq) {
		this.appReq = appReq;
	}

	public void setAppResp(AppInfoResponse appResp) {
		this.appResp = appResp;
	}

	public void setArchives(ArchivesBean archives) {
		this.archives = archives;
	}

	/**
	 * city and nearbyCity start as new objects, but their setters accept null, and after that
	 * their getters return null.
	 */
	public void setCity(SelectedCity city) {
		this.city = city;
	}

	public void setCityList(CityList cityList) {
		this.cityList = cityList;
	}

	public void setCrashInfo(String crashInfo) {
		this.crashInfo = crashInfo;
	}

	public void setLoadImg(boolean isLoadImg) {
		this.isLoadImg = isLoadImg;
	}

	public void setLocation(UserMobileLocationRespc location) {
		this.location = location;
	}

	public void setLoginSetting(LoginSetting loginSetting) {
		this.loginSetting = loginSetting;
	}

	public void setNearbyCity(NearbySelectedCity nearbyCity) {
		this.nearbyCity = nearbyCity;
	}

	public void setReqCommon(SpReqCommon reqCommon) {
		this.reqCommon = reqCommon;
	}

	public void setScreenSpin(int screenSpin) {
		this.screenSpin = screenSpin;
	}

	/**
	 * Overrides the value parsed from the property when the instance was built.
	 */
	public void setSessionVer(int sessionVer) {
		this.sessionVer = sessionVer;
	}

	public void setSetBean(SettingBean setBean) {
		this.setBean = setBean;
	}

	public void setSetting(PlatformSettingBean setting) {
		this.setting = setting;
	}

	public void setSoftVerAndCacheVar(SoftVerAndCacheVarRespc softVerAndCacheVar) {
		this.softVerAndCacheVar = softVerAndCacheVar;
	}

	public void setSystemConfig(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	public void setSystem_config(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	public void setToolStatus(ToolStatusBean toolStatus) {
		this.toolStatus = toolStatus;
	}

	public void setTypeList(CarShopTypeList typeList) {
		this.typeList = typeList;
	}

	public void setVisitor(S_LoginResponse visitor) {
		this.visitor = visitor;
	}

	public void setwReturn(int wReturn) {
		this.wReturn = wReturn;
	}
}
