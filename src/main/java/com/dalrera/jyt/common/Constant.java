/*
 * Central holder of shared constants. It covers action strings used to tag in-app broadcasts,
 * dotted method names that identify server API calls, result codes, and request, location, charset
 * and date-format settings. Every member is public static final, so callers refer to them as
 * Constant.NAME. Their String and int values are compile-time constants and are inlined into the
 * classes that use them, so a changed value only takes effect once those callers are recompiled.
 */
package com.dalrera.jyt.common;

public class Constant {
	/**
	 * Broadcast tags are matched by exact string, so a sender and its receiver must both use the
	 * same constant. The values mix dotted and plain forms and only need to differ from each
	 * other.
	 */
	public static final String WEIXING_BANGDING = "com.weixing.jyt.bangding";
    public static final String PERSONAL_AUTH_TAG = "hzService.personalauth";//个人认证广播标识
    public static final String REFRESH_AUTH_RESULT = "refresh_auth_result";
    public static final String FEED_AUTH_TAG = "com.dalrera.jyt.feedback";//数据认证广播标识
    public static final String FIRST_LOGIN = "com.dalrera.jyt.firstLogin";
    public static final String REFRESH_BADGE = "refresh_badge";//监听刷新徽章
    public static final String DRIVEROWNER_CHANNELID = "driverowner.channelId";
    public static final String IS_FIRST_HINT = "isset.first.hint.cache";
    public static final String Telephony = "10690000000000";

    public static final String REFRESH_MY = "refresh_my";//刷新 我
    public static final String ADD_MONEY = "add.money";//充值
    public static final String RETURN_YBWALLET = "return_ybwallet";//跳转钱包页面
    public static final String YBWALLET_REFRESH = "ybwallet_refresh";//广播刷新钱包余额


    //userInfo 字段
    public static final String UPDATE_USERINFO = "update_userinfo";//修改userinfo广播标识


    //上传图片
    public static final String UPLOAD_PIC = "yunba.common.v1.upload.image.base64";

    //登录
    public static final String USER_LOGIN = "yunba.shipper.v1.user.login.by.code";
    //自动登录
    public static final String AUTOMATIC_USER_LOGIN = "yunba.shipper.v1.user.login.auto";

    //修改resid，channelId
    public static final String LOGIN_CHANNEL_PATH = "yunba.shipper.v1.user.channel.update";

    //一键优配
    public static final String SUPPLY_HALL_LIST = "yunba.shipper.v1.cargos.list.all.get";
    public static final String REFRESH_SUPPLY_HALL = "refresh_supply_hall";//刷新货物列表广播
    /**
     * Result codes are held as the strings "1" and "2", not ints, so they must be compared with
     * equals against a string value.
     */
    public static final String I_SESSFUL = "1";
    public static final String I_FAULAIE = "2";
    public static final String MESSAGE_OPEN = "message.open";
    public static final String PHOTO_OPEN = "photo.open";
    //我的货物
    public static final String MY_GOODS_LIST = "yunba.shipper.v1.cargos.list.get";
    public static final String MY_GOODS_DETAIL_LIST = "yunba.shipper.v1.cargo.get";
    public static final String DELETE_ONE_GOOD = "yunba.shipper.v1.cargo.delelete";
    public static final String RETRANSMISSION = "yunba.shipper.v1.cargo.stick.update";
    public static final String REFRESH_MY_GOODS = "refresh_my_goods";
    public static final String MY_OPEN = "my_open";
    public static final String ONEKEY_DELIVER_GOOD = "yunba.shipper.v1.cargo.add";
    public static final String DELIVER_GOOD_OPEN = "deliver_good";

    //我的钱包
    public static final String GET_USER_INFO = "yunba.shipper.v1.user.get";//获取用户信息
    public static final String GET_USER_AUTH = "yunba.shipper.v1.user.auth.get";
    public static final String UPDATE_USER_AUTH = "yunba.shipper.v1.user.auth.update";
    public static final String GET_USER_INFO_WALLET = "yunba.shipper.v1.wallet.get";
    public static final String WALLET_WITHDRAW = "yunba.shipper.v1.wallet.withdraw";
    public static final String WALLET_TRANSACTION_RECORD = "yunba.shipper.v1.wallet.transactions.list.get"; //流水记录

    /**
     * Each API constant is a method name sent to the server as is. Its text must stay exactly as
     * the server expects, including spelling and version segment.
     */
    public static final String GET_VERIFICATION = "yunba.shipper.v1.smscode.send";
    public static final String CHECK_VERIFICATION = "yunba.shipper.v1.wallet.password.code.validate";
    public static final String SET_PAY_PASSWORD = "yunba.shipper.v1.account.password.add";
    public static final String CHECK_PAY_PASSWORD = "yunba.shipper.v1.wallet.password.old.validate";
    public static final String RESET_PAY_PASSWORD = "yunba.shipper.v1.wallet.password.update";
    public static final String FORGET_PAY_PASSWORD = "yunba.shipper.v1.wallet.password.reset";

    public static final String ADD_BINGDING_WALLET = "yunba.shipper.v1.wallet.category.add"; //添加绑定第三方账号
    public static final String CHANGE_DEVICE_MARK = "yunba.shipper.v1.device.update";//切换设备标表

    //版本更新
    public static final String CHECK_NEW_VERSION = "yunba.shipper.v1.version.get";

    public static final String ACTION_EXIT = "com.wm.jyt.activity.exit";
    public static final String DID_READ_MESSAGE = "shipper.did_read";
    public static final String AUTH_STATE_RESULT = "shipper.auth.state";

    public static final String GT_GET_CODE = "yunba.common.v1.geetest.register";//请求极验验证码
    public static final String GT_GET_TWO_CODE = "yunba.common.v1.geetest.validate";//极验二次验证

    /**
     * The unit is not part of the value. Unlike DEFAULT_LOCATION_TIMES below, it is a small count,
     * and the code applying it must pair it with its own time unit.
     */
    public static final int TIME_OUT = 15;//请求超时时间
    /**
     * Expressed in milliseconds: 30 minutes × 60 seconds × 1000 ms gives 1800000, which fits
     * easily in an int.
     */
    public static final int DEFAULT_LOCATION_TIMES = 1800000; //30min

    /**
     * A charset name string rather than a Charset object, for APIs that take the name, such as
     * String.getBytes(String), which declares UnsupportedEncodingException.
     */
    public static final String DEFUALT_CHARSET = "UTF-8";
    /**
     * A java.text.SimpleDateFormat pattern. MM is the month, mm is the minute and HH is the 0–23
     * hour, so for four-digit years a formatted value is 19 characters long.
     */
    public static final String DEFUALT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Another broadcast tag. Like the ones at the top, it only has to match between sender and
     * receiver.
     */
    public static final String AUTO_OPEN_AUTH_RESULT = "auto_open_auth_result";//自动开通资金托管交易广播标识
}
