/*
 * Rebuilds UserInfo objects from a Parcel for Android's Parcelable machinery and allocates typed
 * UserInfo arrays. The user's fields are read as strings in a fixed sequence, with userType as the
 * one int, and a nested CarInfo comes last.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {
	public UserInfo readUserInfo(Parcel parcel) {
		UserInfo user = new UserInfo();
		user.setUserId(parcel.readString());
		user.setUserName(parcel.readString());
		user.setNickName(parcel.readString());
		user.setRealName(parcel.readString());
		user.setMobile(parcel.readString());
		user.setEmail(parcel.readString());
		user.setSex(parcel.readString());
		user.setBirthday(parcel.readString());
		user.setUserType(parcel.readInt());
		user.setIdCard(parcel.readString());
		user.setAddress(parcel.readString());
		user.setHeadUrl(parcel.readString());
		user.setCity(parcel.readString());
		user.setProvince(parcel.readString());
		user.setCompany(parcel.readString());
		user.setCreateTime(parcel.readString());
		user.setUpdateTime(parcel.readString());
		user.setToken(parcel.readString());
		user.setBalance(parcel.readString());
		user.setScore(parcel.readString());
		// The nested car is read last, using CarInfo's class loader so the parcel can build it
		// through CarInfo.CREATOR; if the writer stored null here, null is passed on to
		// setCarInfo.
		CarInfo carInfo = (CarInfo) parcel.readParcelable(CarInfo.class.getClassLoader());
		user.setCarInfo(carInfo);
		return user;
	}

	public UserInfo[] newUserInfoArray(int length) {
		return new UserInfo[length];
	}

	@Override
	public Object createFromParcel(Parcel arg0) {
		return readUserInfo(arg0);
	}

	@Override
	public Object[] newArray(int raw) {
		return newUserInfoArray(raw);
	}

}
