/*
 * Describes one freight listing offered online, with goods, route, vehicle requirements, contact
 * and company data, two verification flags and a list of identification entries. Every value comes
 * in through the one constructor and can be replaced through setters. Nothing is validated or
 * given a default. Being Serializable, an instance can be written whole by Java serialization,
 * provided the list it holds is serializable too.
 */
package com.dalrera.jyt.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * removing fields changes it and earlier serialized forms no longer read back.
 */
public class OnLineGoodInfo implements Serializable {

    /**
     * 货源名称
     */
    private String name;
    /**
     * 出发地
     */
    private String setoff;
    /**
     * 目的地
     */
    private String dest;
    /**
     * 货物大小
     */
    private String goodsize;
    /**
     * 车型
     */
    private String askforCarType;
    /**
     * 车长
     */
    private String askforCarLength;
    /**
     * 日期
     */
    private String publishdate;
    /**
     * 联系人
     */
    private String contactname;
    /**
     * 电话
     */
    private String contactphone;
    /**
     * 公司
     */
    private String companyname;

    /**
     * 是否实名认证
     */
    private boolean isIdentifyVerify;

    /**
     * 是否公司认证
     */
    private boolean isCompanyVerify;

    /**
     * Identification entries shown with the listing; held by reference, and may be null since
     * nothing checks it.
     */
    private List<String> listIdentify;

	public List<String> getListIdentify() {
		return listIdentify;
	}

	public void setListIdentify(List<String> listIdentify) {
		this.listIdentify = listIdentify;
	}

    /**
     * Arguments follow the field order and are stored as given, null included; this is the only
     * constructor, so every instance needs all thirteen values.
     */
    public OnLineGoodInfo(String name, String setoff, String dest, String goodsize, String askforCarType, String askforCarLength, String publishdate,
                          String contactname, String contactphone, String companyname, boolean isIdentifyVerify, boolean isCompanyVerify, List<String> listIdentify) {
        this.name = name;
        this.setoff = setoff;
        this.dest = dest;
        this.goodsize = goodsize;
        this.askforCarType = askforCarType;
        this.askforCarLength = askforCarLength;
        this.publishdate = publishdate;
        this.contactname = contactname;
        this.contactphone = contactphone;
        this.companyname = companyname;
        this.isIdentifyVerify = isIdentifyVerify;
        this.isCompanyVerify = isCompanyVerify;
        // The caller's list is kept itself rather than copied, so later edits to that list change
        // this object.
        this.listIdentify = listIdentify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSetoff() {
        return setoff;
    }

    public void setSetoff(String setoff) {
        this.setoff = setoff;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getGoodsize() {
        return goodsize;
    }

    public void setGoodsize(String goodsize) {
        this.goodsize = goodsize;
    }

    public String getAskforCarType() {
        return askforCarType;
    }

    public void setAskforCarType(String askforCarType) {
        this.askforCarType = askforCarType;
    }

    public String getAskforCarLength() {
        return askforCarLength;
    }

    public void setAskforCarLength(String askforCarLength) {
        this.askforCarLength = askforCarLength;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * The accessor names drop the field's is prefix: isIdentifyVerify and setIdentifyVerify both
     * act on the isIdentifyVerify field.
     */
    public boolean isIdentifyVerify() {
        return isIdentifyVerify;
    }

    public void setIdentifyVerify(boolean isIdentifyVerify) {
        this.isIdentifyVerify = isIdentifyVerify;
    }

    /**
     * The company verification flag follows the same pattern: isCompanyVerify and setCompanyVerify
     * read and write the isCompanyVerify field.
     */
    public boolean isCompanyVerify() {
        return isCompanyVerify;
    }

    public void setCompanyVerify(boolean isCompanyVerify) {
        this.isCompanyVerify = isCompanyVerify;
    }
}
