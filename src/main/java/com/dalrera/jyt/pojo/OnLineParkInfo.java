/*
 * Carries one parking lot's details, all as strings, and passes them between Android components as
 * a Parcelable. writeToParcel writes the nine fields in a fixed order, and OnLineParkInfoCreator,
 * reached through CREATOR, reads them back in that same order. The parcel order differs from the
 * declaration order, so the writer and the reader must be kept in step with each other, not with
 * the field list.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class OnLineParkInfo implements Parcelable {
	public static final Creator<OnLineParkInfo> CREATOR = new OnLineParkInfoCreator();
	private String parkType;
	private String region;
	private String parkName;
	private String address;
	private String parkId;
	private String rate;
	private String spaceCount;
	private String openTime;
	private String closeTime;

	public OnLineParkInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSpaceCount(String spaceCount) {
		this.spaceCount = spaceCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is parcel order, not declaration order: openTime and spaceCount are written before
		// address.
		dest.writeString(this.parkType);
		dest.writeString(this.region);
		dest.writeString(this.parkName);
		dest.writeString(this.openTime);
		dest.writeString(this.spaceCount);
		dest.writeString(this.address);
		dest.writeString(this.parkId);
		dest.writeString(this.rate);
		dest.writeString(this.closeTime);
	}

}
