package com.dalrera.jyt.util;

/**
 * Input checks of the account and truck forms; phone numbers are checked by AppUtil.
 */
public class PhoneUtils {

	/**
	 * 密码开头不能为下划线，长度为6-16位
	 */
	public static boolean isValidPassword(String password) {
		return password.matches("[^_\\s]\\S{5,15}");
	}

	/**
	 * 车牌号码：省份简称 + 字母 + 5到6位字母或数字，如"京A12345"
	 */
	public static boolean isValidCarNo(String carNo) {
		return carNo.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
	}
}
