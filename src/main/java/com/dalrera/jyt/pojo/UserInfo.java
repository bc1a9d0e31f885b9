/*
 * Holds a user's attributes in one string-keyed map behind many getter and setter names that share
 * a smaller set of keys, so writing through one name changes what every other name on that key
 * reads. An instance is built empty or from a stored map, filled by setters, and passed between
 * components as a Parcel whose layout UserInfoCreator must match.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user. Values are kept under the keys that UserInfoStore saves them with, so a
 * stored user is read back whole; the several names that screens use for one value share its key.
 * A value that was never set reads as "".
 */
public class UserInfo implements Parcelable {
	/**
	 * Android finds this field by name when reading a UserInfo from a Parcel; its reader and
	 * writeToParcel form one contract.
	 */
	public static final Creator CREATOR = new UserInfoCreator();
	/**
	 * Values are Objects, because the map constructor can store non-strings; get() turns them into
	 * text and getLocateFrequency reads them as Integer, while every setter stores a String.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();
	/**
	 * carInfo lives outside values, so only the Parcel carries it; the map constructor never sets
	 * it.
	 */
	private CarInfo carInfo;

	public UserInfo() {
	}

	/**
	 * The entries are copied here, so later changes to the passed map don't reach this object.
	 */
	public UserInfo(Map<String, ?> map) {
		values.putAll(map);
	}

	/**
	 * Every String getter goes through here. A stored null also reads as "", and a non-String
	 * value, e.g. an Integer 5 from the map constructor, reads as "5".
	 */
	private String get(String key) {
		Object value = values.get(key);
		return value == null ? "" : value.toString();
	}

	public String getUserId() {
		return get("userid");
	}

	public void setUserId(String value) {
		values.put("userid", value);
	}

	public String getUserCode() {
		return get("userCode");
	}

	public void setUserCode(String value) {
		values.put("userCode", value);
	}

	public String getAccount() {
		return get("userCode");
	}

	public String getUserName() {
		return get("userName");
	}

	public void setUserName(String value) {
		values.put("userName", value);
	}

	public String getName() {
		return get("userName");
	}

	public String getRealName() {
		return get("userName");
	}

	/**
	 * setRealName and setNickName both overwrite userName, so whichever is called last wins, and
	 * every name getter reads that value.
	 */
	public void setRealName(String value) {
		values.put("userName", value);
	}

	public String getNickName() {
		return get("userName");
	}

	public void setNickName(String value) {
		values.put("userName", value);
	}

	public String getContactor() {
		return get("userName");
	}

	public String getPwd() {
		return get("pwd");
	}

	public void setPwd(String value) {
		values.put("pwd", value);
	}

	public String getPassword() {
		return get("pwd");
	}

	public void setPassword(String value) {
		values.put("pwd", value);
	}

	public String getIdno() {
		return get("idno");
	}

	public void setIdNo(String value) {
		values.put("idno", value);
	}

	public void setIdCard(String value) {
		values.put("idno", value);
	}

	public String getAddr() {
		return get("addr");
	}

	public void setAddr(String value) {
		values.put("addr", value);
	}

	public String getAddress() {
		return get("addr");
	}

	public void setAddress(String value) {
		values.put("addr", value);
	}

	public void setConAddr(String value) {
		values.put("addr", value);
	}

	public void setIdCardAddress(String value) {
		values.put("addr", value);
	}

	/**
	 * setCertInfo writes the same addr key as setAddr, so certificate info and address can't be
	 * held at once; getDistrict reads this value too.
	 */
	public void setCertInfo(String value) {
		values.put("addr", value);
	}

	public String getTel() {
		return get("tel");
	}

	public void setTel(String value) {
		values.put("tel", value);
	}

	public String getPhone() {
		return get("tel");
	}

	public void setPhone(String value) {
		values.put("tel", value);
	}

	public void setMobile(String value) {
		values.put("tel", value);
	}

	public String getContactTel() {
		return get("tel");
	}

	public String getContactPhone() {
		return get("tel");
	}

	/**
	 * setCertExtra, setMobile and setUserCall all overwrite tel, the value that every phone and
	 * contact getter returns.
	 */
	public void setCertExtra(String value) {
		values.put("tel", value);
	}

	public String getPicUrl() {
		return get("picUrl");
	}

	public void setPicUrl(String value) {
		values.put("picUrl", value);
	}

	public void setPicPath(String value) {
		values.put("picUrl", value);
	}

	public String getPhotoUrl() {
		return get("picUrl");
	}

	public void setPhotoUrl(String value) {
		values.put("picUrl", value);
	}

	public void setHeadUrl(String value) {
		values.put("picUrl", value);
	}

	public String getLogoUrl() {
		return get("picUrl");
	}

	public String getAuthStatus() {
		return get("authStatus");
	}

	public void setAuthStatus(String value) {
		values.put("authStatus", value);
	}

	public void setUserAuthStatus(String value) {
		values.put("authStatus", value);
	}

	public void setPersonalAuthStatus(String value) {
		values.put("authStatus", value);
	}

	public void setAuthState(String value) {
		values.put("authStatus", value);
	}

	public String getPersonalCertStatus() {
		return get("authStatus");
	}

	public void setPersonalCertStatus(String value) {
		values.put("authStatus", value);
	}

	public void setPersonalCertState(String value) {
		values.put("authStatus", value);
	}

	public String getRealNameStatus() {
		return get("authStatus");
	}

	public String getIsPass() {
		return get("authStatus");
	}

	/**
	 * setIsPass writes authStatus like six other status setters, so getIsPass returns the status
	 * text, not a separate flag.
	 */
	public void setIsPass(String value) {
		values.put("authStatus", value);
	}

	public String getCompanyAuthStatus() {
		return get("companyAuthStatus");
	}

	public void setCompanyAuthStatus(String value) {
		values.put("companyAuthStatus", value);
	}

	public void setCompanyCertState(String value) {
		values.put("companyAuthStatus", value);
	}

	public String getCompanyCertStatus() {
		return get("companyAuthStatus");
	}

	/**
	 * setCertStatus writes the company status, not the personal authStatus.
	 */
	public void setCertStatus(String value) {
		values.put("companyAuthStatus", value);
	}

	public String getCompany() {
		return get("company");
	}

	public void setCompany(String value) {
		values.put("company", value);
	}

	public String getCompanyName() {
		return get("company");
	}

	public void setCompanyName(String value) {
		values.put("company", value);
	}

	public String getTempName() {
		return get("tempName");
	}

	public String getPendingCompany() {
		return get("tempName");
	}

	public String getTempAddr() {
		return get("tempAddr");
	}

	public String getPendingCertInfo() {
		return get("tempAddr");
	}

	/**
	 * setCardAddr and setCardTel fill tempAddr and tempTel, which are kept apart from addr and
	 * tel. No setter in this class writes tempName, so only the map constructor can supply it.
	 */
	public void setCardAddr(String value) {
		values.put("tempAddr", value);
	}

	public String getTempTel() {
		return get("tempTel");
	}

	public String getPendingCertExtra() {
		return get("tempTel");
	}

	public void setCardTel(String value) {
		values.put("tempTel", value);
	}

	public String getCreateDate() {
		return get("createDate");
	}

	public void setCreateDate(String value) {
		values.put("createDate", value);
	}

	public void setCreateTime(String value) {
		values.put("createDate", value);
	}

	public String getUserFlag() {
		return get("isPrivate");
	}

	/**
	 * setStatusFlag writes isPrivate, the value that both getUserFlag and getIsPrivate read.
	 */
	public void setStatusFlag(String value) {
		values.put("isPrivate", value);
	}

	/** The shipper screens' token names the user who logged in: its user id. */
	public String getToken() {
		return get("userid");
	}

	public void setToken(String value) {
		values.put("userid", value);
	}

	public String getUserCall() {
		return get("tel");
	}

	public void setUserCall(String value) {
		values.put("tel", value);
	}

	public String getDeviceMark() {
		return get("deviceMark");
	}

	public void setDeviceMark(String value) {
		values.put("deviceMark", value);
	}

	public String getUserType() {
		return get("userType");
	}

	public void setUserType(String value) {
		values.put("userType", value);
	}

	public String getEffect() {
		return get("effect");
	}

	public void setEffect(String value) {
		values.put("effect", value);
	}

	public String getIsPrivate() {
		return get("isPrivate");
	}

	public void setIsPrivate(String value) {
		values.put("isPrivate", value);
	}

	public String getDistrict() {
		return get("addr");
	}

	/**
	 * No setter writes bottomImageFlag; it has a value only when the map constructor supplied one,
	 * else it reads "".
	 */
	public String getBottomImageFlag() {
		return get("bottomImageFlag");
	}

	public void setValidateKey(String value) {
		values.put("validateKey", value);
	}

	/**
	 * This value and the ones set below have no public getter; writeToParcel reads them through
	 * get(), so they matter only when the object is parcelled.
	 */
	public void setEmail(String value) {
		values.put("email", value);
	}

	public void setSex(String value) {
		values.put("sex", value);
	}

	public void setBirthday(String value) {
		values.put("birthday", value);
	}

	public void setCity(String value) {
		values.put("city", value);
	}

	public void setProvince(String value) {
		values.put("province", value);
	}

	public void setUpdateTime(String value) {
		values.put("updateTime", value);
	}

	public void setBalance(String value) {
		values.put("balance", value);
	}

	public void setScore(String value) {
		values.put("score", value);
	}

	/**
	 * The int overload stores text, e.g. 3 as "3", so getUserType and the parcel's digit check see
	 * the same form as from the String setter.
	 */
	public void setUserType(int userType) {
		values.put("userType", String.valueOf(userType));
	}

	public int getLocateFrequency() {
		Object value = values.get("locateFrequency");
		// Only an Integer stored through the map constructor counts. A String such as "30" or a
		// Long reads as 0, since no setter writes this key.
		return value instanceof Integer ? (Integer) value : 0;
	}

	public void setCarInfo(CarInfo carInfo) {
		this.carInfo = carInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order that UserInfoCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getUserId());
		dest.writeString(getUserName());
		// userName is written three times, as user name, nick name and real name, since those
		// getters share one key.
		dest.writeString(getNickName());
		dest.writeString(getRealName());
		dest.writeString(getTel());
		dest.writeString(get("email"));
		dest.writeString(get("sex"));
		dest.writeString(get("birthday"));
		String userType = getUserType();
		// A userType that isn't all digits, including the "" of an unset type, is written as 0;
		// e.g. "2" writes 2 and "2a" writes 0. A digit string beyond int range makes parseInt
		// throw.
		dest.writeInt(userType.matches("\\d+") ? Integer.parseInt(userType) : 0);
		dest.writeString(getIdno());
		dest.writeString(getAddress());
		dest.writeString(getPicUrl());
		dest.writeString(get("city"));
		dest.writeString(get("province"));
		dest.writeString(getCompany());
		dest.writeString(getCreateDate());
		dest.writeString(get("updateTime"));
		dest.writeString(getToken());
		dest.writeString(get("balance"));
		dest.writeString(get("score"));
		// carInfo goes last and is null when setCarInfo was never called.
		dest.writeParcelable(carInfo, flags);
	}
}
