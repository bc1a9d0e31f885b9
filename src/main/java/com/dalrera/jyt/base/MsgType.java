/*
 * Maps numeric push message type codes to constants; getName searches the constants in order by
 * code and returns null for codes with no constant, such as 8 or 10.
 */
package com.dalrera.jyt.base;

enum MsgType {

	TXT(1), YL_UPDATE(2), SOURCE_CARGO(3), UNBINDING_TRUCK(4), USER_AUTH(5), COMP_AUTH(
			6), SOURCE_TRUCK(7), TEAM_MSG(9), MISSION_MSG(11);

	public static String getName(int value) {
		for (MsgType c : MsgType.values()) {
			if (c.getValue() == value) {
				return c.name();
			}
		}
		return null;
	}

	private int value = 0;

	private MsgType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	// 1:文字消息
	// 2:停车场修改通知
	// 3:货源配对消息
	// 4:车辆解绑通知
	// 5:用户认证消息
	// 6:企业认证消息
	// 7:车源配对消息
}
