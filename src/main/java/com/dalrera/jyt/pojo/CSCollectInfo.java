/*
 * Holds one cached vehicle-source record, built either empty or from a column-name-to-value map
 * such as a query row. The map constructor puts an empty string in place of each absent or null
 * text column except cid and update_date, which can stay null. The collect flag never comes from
 * the map and is set separately by the caller.
 */
package com.dalrera.jyt.pojo;

import java.util.Map;

public class CSCollectInfo {
	/**
	 * Key used for cache lookups and collect entries; null when the map has no cid entry.
	 */
	private String cid;
	private String carFrom;     // 起运地
	private String carTo;      // 目的地
	private String carLocation;  // 当前位置
	private String carType;      // 车型要求
	private String carLong;     // 车长要求
	private String carLoad;      // 载重
	private String updateDate;    // 更新时间
	private String carUser;      // 发布人
	private String tel;
	/**
	 * Whether the current user has collected this record; it defaults to false and is not part of
	 * any stored row.
	 */
	private boolean collect;

	public CSCollectInfo() {

	}

	/**
	 * Keys must match the column names; for example, a map without carType gives carType "", but a
	 * map without update_date leaves updateDate null.
	 */
	public CSCollectInfo(Map<String, String> map) {
		this.cid = map.get("cid");
		this.carFrom = (map.get("carFrom") == null ? "" : map.get("carFrom"));
		this.carTo = (map.get("carTo") == null ? "" : map.get("carTo"));
		this.carLocation = map.get("carLocation") == null ? "" : map.get("carLocation");
		this.carType = map.get("carType") == null ? "" : map.get("carType");
		this.carLong = map.get("carLong") == null ? "" : map.get("carLong");
		this.carLoad = map.get("carLoad") == null ? "" : map.get("carLoad");
		// The value is read from the underscored key update_date, not from updateDate, so it is
		// filled only when the map uses that name.
		this.updateDate = map.get("update_date");
		this.carUser = map.get("carUser") == null ? "" : map.get("carUser");
		this.tel = map.get("tel") == null ? "" : map.get("tel");
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCarFrom() {
		return carFrom;
	}

	public void setCarFrom(String carFrom) {
		this.carFrom = carFrom;
	}

	public String getCarTo() {
		return carTo;
	}

	public void setCarTo(String carTo) {
		this.carTo = carTo;
	}

	public String getCarLocation() {
		return carLocation;
	}

	public void setCarLocation(String carLocation) {
		this.carLocation = carLocation;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarLong() {
		return carLong;
	}

	public void setCarLong(String carLong) {
		this.carLong = carLong;
	}

	public String getCarLoad() {
		return carLoad;
	}

	public void setCarLoad(String carLoad) {
		this.carLoad = carLoad;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getCarUser() {
		return carUser;
	}

	public void setCarUser(String carUser) {
		this.carUser = carUser;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

}
