/*
 * Keeps one selection of city and vehicle details, together with the input hints and length rules
 * that go with it, starting from a fixed default set in the constructor. Every field is read and
 * replaced through plain getters and setters. Nothing here checks that the values agree with one
 * another, so a caller that changes the city must also update the matching hints and lengths.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

/**保存每个列表中选中的城市
 *
 */
public class SelectedCity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Display text for the chosen province and city; the default puts spaces between the two
	 * parts.
	 */
	private String selectedCity;
	
	private String cityCode;  //城市缩写代码，比如杭州“浙A”,北京“京B”
	private String province;  //省
	private String name;  //城市名称
	private String carType;  //当前选择的车辆类型名称
	private String carTypeValue; //当前选择的车辆类型的值
	private String carLocation;  //当前选择车辆类型的车牌归属地
	/**
	 * Defaults to 0; nothing in this class reads it, it is only stored for callers.
	 */
	private int firstPosition;
	/**
	 * Hint texts for the input fields, returned exactly as set.
	 */
	private String carNumHint;
	private String carIdNoHint;
	private String idCardHint;
	private String engineNoHint;
	private String regcardNoHint;
	private String serviceCoce;
	
	private int carIdLen; //车架号所需长度
	private int engineLen; //发动机号所需长度
	
	/**
	 * The defaults describe one complete selection, so a new instance can be used before any
	 * setter runs. The car frame length of 6 matches the default hint asking for the last six
	 * digits, and the engine number length of 0 goes with the empty engine hint.
	 */
	public SelectedCity() {
		selectedCity =  "浙江省   杭州市";
		cityCode = "浙A";
		province = "浙";
		name = "zhejiang2hangzhou";
		carType = "小型汽车";
		carTypeValue = "小型汽车";
		carLocation = "浙江省区域";  //车牌归属地
		firstPosition = 0;
		carNumHint = "车牌号";
		carIdNoHint = "车架号后六位！";
		idCardHint = "完整身份证号";
		engineNoHint = "";
		regcardNoHint = "登记证号";
		// serviceCoce starts with the same one-character province abbreviation as province.
		serviceCoce = "浙";
		carIdLen = 6;  //车架号长度
		engineLen = 0; //发动机号长度
	}
	
	public String getSelectedCity() {
		return selectedCity;
	}

	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
	}

	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public String getCarLocation() {
		return carLocation;
	}

	public void setCarLocation(String carLocation) {
		this.carLocation = carLocation;
	}

	public int getFirstPosition() {
		return firstPosition;
	}

	public void setFirstPosition(int firstPosition) {
		this.firstPosition = firstPosition;
	}
	
	public String getCarNumHint() {
		return carNumHint;
	}

	public void setCarNumHint(String carNumHint) {
		this.carNumHint = carNumHint;
	}
	
	public String getCarIdNoHint() {
		return carIdNoHint;
	}

	public void setCarIdNoHint(String carIdNoHint) {
		this.carIdNoHint = carIdNoHint;
	}

	public String getIdCardHint() {
		return idCardHint;
	}

	public void setIdCardHint(String idCardHint) {
		this.idCardHint = idCardHint;
	}

	public String getEngineNoHint() {
		return engineNoHint;
	}

	public void setEngineNoHint(String engineNoHint) {
		this.engineNoHint = engineNoHint;
	}

	public String getRegcardNoHint() {
		return regcardNoHint;
	}

	public void setRegcardNoHint(String regcardNoHint) {
		this.regcardNoHint = regcardNoHint;
	}

	public String getServiceCoce() {
		return serviceCoce;
	}

	public void setServiceCoce(String serviceCoce) {
		this.serviceCoce = serviceCoce;
	}

	public int getCarIdLen() {
		return carIdLen;
	}

	public void setCarIdLen(int carIdLen) {
		this.carIdLen = carIdLen;
	}

	public int getEngineLen() {
		return engineLen;
	}

	public void setEngineLen(int engineLen) {
		this.engineLen = engineLen;
	}

	/**
	 * Static accessor for the serialization version constant; it returns 1 whichever instance
	 * asks.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
