/*
 * Rebuilds OnLineParkInfo objects from a Parcel and allocates typed arrays, following the field
 * sequence that OnLineParkInfo.writeToParcel writes.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class OnLineParkInfoCreator implements Parcelable.Creator {
	/**
	 * Every field is a string, so the reads differ only in their order; swapping two lines would
	 * quietly exchange their values instead of failing.
	 */
	public OnLineParkInfo readOnLineParkInfo(Parcel parcel) {
		OnLineParkInfo onLineParkInfo = new OnLineParkInfo();
		onLineParkInfo.setParkType(parcel.readString());
		onLineParkInfo.setRegion(parcel.readString());
		onLineParkInfo.setParkName(parcel.readString());
		onLineParkInfo.setOpenTime(parcel.readString());
		onLineParkInfo.setSpaceCount(parcel.readString());
		onLineParkInfo.setAddress(parcel.readString());
		onLineParkInfo.setParkId(parcel.readString());
		onLineParkInfo.setRate(parcel.readString());
		onLineParkInfo.setCloseTime(parcel.readString());
		return onLineParkInfo;
	}

	public OnLineParkInfo[] newOnLineParkInfoArray(int raw) {
		return new OnLineParkInfo[raw];
	}

	@Override
	public Object createFromParcel(Parcel arg0) {
		return readOnLineParkInfo(arg0);
	}

	@Override
	public Object[] newArray(int arg0) {
		return newOnLineParkInfoArray(arg0);
	}

}
