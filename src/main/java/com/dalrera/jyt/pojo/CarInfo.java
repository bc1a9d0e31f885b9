/*
 * Holds one vehicle record as strings, two flags and a seat count, filled through setters and
 * passed between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and CarInfoCreator, reached through CREATOR, reads them back in that same order into an
 * instance built with the no-argument constructor. The two sides share no code, so the order is
 * the only contract between them. Adding, removing or reordering a field on one side but not the
 * other shifts every later read onto the wrong value.
 */
package com.dalrera.jyt.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfo implements Parcelable {
	/**
	 * Android looks this field up by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Creator<CarInfo> CREATOR = new CarInfoCreator();
	private String plateNo;
	private String vin;
	private String frameNo;
	private String brand;
	private String type;
	private boolean verified;
	private boolean defaultCar;
	private String engineNo;
	private String owner;
	private String color;
	private int seatCount;
	private String licenseDate;
	private String insureDate;
	private String remark;
	private String photoUrl;
	private String insuranceUrl;
	private String createTime;
	private String updateTime;
	private String driverName;
	private String registerDate;
	private String photoBack;
	private String licenseUrl;
	private String drivingUrl;
	private String extraUrl;

	/**
	 * The creator builds each instance through this constructor and then fills every field with
	 * the setters.
	 */
	public CarInfo() {
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors; every value written below is a
		// string, an int or a byte.
		return 0;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDefaultCar(boolean defaultCar) {
		this.defaultCar = defaultCar;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDrivingUrl(String drivingUrl) {
		this.drivingUrl = drivingUrl;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setExtraUrl(String extraUrl) {
		this.extraUrl = extraUrl;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public void setInsuranceUrl(String insuranceUrl) {
		this.insuranceUrl = insuranceUrl;
	}

	public void setInsureDate(String insureDate) {
		this.insureDate = insureDate;
	}

	public void setLicenseDate(String licenseDate) {
		this.licenseDate = licenseDate;
	}

	public void setLicenseUrl(String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPhotoBack(String photoBack) {
		this.photoBack = photoBack;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Unset string fields are written as null and read back as null, so they survive the round
		// trip.
		dest.writeString(this.plateNo);
		dest.writeString(this.vin);
		dest.writeString(this.frameNo);
		dest.writeString(this.brand);
		dest.writeString(this.color);
		dest.writeString(this.type);
		dest.writeString(this.engineNo);
		dest.writeString(this.owner);
		// seatCount is the only int, sitting between owner and driverName, so the reader must call
		// readInt at exactly this point.
		dest.writeInt(this.seatCount);
		dest.writeString(this.driverName);
		dest.writeString(this.licenseDate);
		dest.writeString(this.registerDate);
		dest.writeString(this.insureDate);
		dest.writeString(this.remark);
		// Each boolean travels as one byte, 1 or 0, and the reader turns any non-zero byte back
		// into true.
		dest.writeByte((byte) (verified ? 1 : 0));
		dest.writeByte((byte) (defaultCar ? 1 : 0));
		dest.writeString(this.photoUrl);
		dest.writeString(this.photoBack);
		dest.writeString(this.insuranceUrl);
		dest.writeString(this.licenseUrl);
		dest.writeString(this.drivingUrl);
		dest.writeString(this.extraUrl);
		dest.writeString(this.updateTime);
		dest.writeString(this.createTime);
	}

}
