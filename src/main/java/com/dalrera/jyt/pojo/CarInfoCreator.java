/*
 * Rebuilds CarInfo objects from a Parcel for Android's Parcelable machinery, reading the fields in
 * the order CarInfo.writeToParcel writes them, and allocates typed arrays for parcelled lists.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class CarInfoCreator implements Parcelable.Creator {
	/**
	 * Each read consumes the next value in the parcel, so the calls must match the writer's
	 * sequence exactly, including readInt for the seat count and two readByte calls for the flags.
	 */
	public CarInfo readCarInfo(Parcel parcel) {
		CarInfo carInfo = new CarInfo();
		carInfo.setPlateNo(parcel.readString());
		carInfo.setVin(parcel.readString());
		carInfo.setFrameNo(parcel.readString());
		carInfo.setBrand(parcel.readString());
		carInfo.setColor(parcel.readString());
		carInfo.setType(parcel.readString());
		carInfo.setEngineNo(parcel.readString());
		carInfo.setOwner(parcel.readString());
		carInfo.setSeatCount(parcel.readInt());
		carInfo.setDriverName(parcel.readString());
		carInfo.setLicenseDate(parcel.readString());
		carInfo.setRegisterDate(parcel.readString());
		carInfo.setInsureDate(parcel.readString());
		carInfo.setRemark(parcel.readString());
		carInfo.setVerified(parcel.readByte() != 0);
		carInfo.setDefaultCar(parcel.readByte() != 0);
		carInfo.setPhotoUrl(parcel.readString());
		carInfo.setPhotoBack(parcel.readString());
		carInfo.setInsuranceUrl(parcel.readString());
		carInfo.setLicenseUrl(parcel.readString());
		carInfo.setDrivingUrl(parcel.readString());
		carInfo.setExtraUrl(parcel.readString());
		carInfo.setUpdateTime(parcel.readString());
		carInfo.setCreateTime(parcel.readString());
		return carInfo;
	}

	public CarInfo[] newCarInfoArray(int length) {
		return new CarInfo[length];
	}

	@Override
	public Object createFromParcel(Parcel arg0) {
		return readCarInfo(arg0);
	}

	@Override
	public Object[] newArray(int raw) {
		return newCarInfoArray(raw);
	}

}
