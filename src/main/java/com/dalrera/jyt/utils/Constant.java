/*
 * Gathers the app's fixed values as static final fields: server endpoint paths, short key words
 * marked 词, result codes, a location interval, an HTTP timeout, a charset name and date patterns.
 * The class has no methods or state, and other code only reads these fields. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it, and changing a
 * value means recompiling those classes as well.
 */
package com.dalrera.jyt.utils;

/**
 * 常量 Constant
 * 
 */
public class Constant {
	/** PATH **/
	public static final String PIC_PATH = "http://api.example/pic";//图片地址
	/**
	 * Unlike PIC_PATH, which is a full URL, this is a relative path that already carries its own
	 * query string, so any extra parameter must be appended with & rather than ?.
	 */
	public static final String DOWN_PATH = "/d/f?u=sj_update";//APP更新地址

	/**
	 * Registration and user creation are two separate paths, regUser and createUser, so a caller
	 * must pick the one that matches its step of the flow.
	 */
	public static final String USER_REGISTER = "/freight/regUser";//用户注册
	public static final String USER_CREATE = "/freight/createUser";//用户创建
	/**
	 * Each kind of verification code has its own send path (general, registration, forgotten
	 * password, phone change), while SEND_MSG_VERIFY below is the one path for checking a code.
	 */
	public static final String SEND_MSG = "/freight/sendMsg";//发送验证码
	public static final String SEND_REGISTER_MSG = "/freight/sendMsgByReg";//发送注册验证码
	public static final String SEND_FORGETPWD_MSG = "/freight/sendMsgByForgot";//发送忘记密码验证码
	public static final String SEND_PHONE_MSG = "/freight/sendMsgByEditPhone";//发送重置手机号验证码
	public static final String SEND_MSG_VERIFY = "/freight/verifyCode";//校验验证码
	public static final String RESET_PWD = "/freight/resetPwd";//重置登录密码
	public static final String LOGIN_PATH = "/freight/userLogin";//密码登录接口
	public static final String VAGUE_LOCATION = "/freight/opCoarsePosition";//上传位置接口
	public static final String CHECK_NEW_VERSION = "/freight/findVersion";//获取最新版本
	public static final String UPLOAD_USER_PHOTO = "/freight/uploadUserPhoto";//上传头像
	public static final String RESET_MARK_PATH = "/freight/editDriverMark";//重要信息
	public static final String EIDT_USER_INFO_PATH = "/freight/editUser";//修改用户信息
	public static final String CAR_SOURSE = "/freight/getTruckSourceList";//车源列表
	public static final String MY_CAR_SOURSE = "/freight/getMyTruckSourceList";//我的车源列表
	public static final String COLLECT_CAR_SOURSE_LIST = "/freight/collectTruckSourceList";//收藏车源列表
	public static final String CAR_SOURSE_INFO = "/freight/truckSourceInfo";//车源详情
	public static final String MY_CAR_SOURSE_INFO = "/freight/myTruckSourceInfo";//我的车源详情
	public static final String COLLECT_CAR_SOURSE = "/freight/collectTruckSource";//收藏车源
	public static final String CANCLE_COLLECT_CAR_SOURSE = "/freight/unCollectTruckSource";//取消收藏车源
	/**
	 * The two dictionary lookups live under /dict/ rather than /freight/.
	 */
	public static final String GET_GOOD_TYPE = "/dict/getCargoType";//获取货源类型
	public static final String GET_CAR_TYPE = "/dict/getTruckType";//获取车类型
	public static final String PUBLISH_GOOD_SOURSE = "/freight/pubCargo";//发布货源
	public static final String PUBLISH_CAR_SOURSE = "/freight/pubTruckSource";//发布车源
	public static final String GOOD_SOURSE_LIST = "/freight/cargoList";//货源列表
	public static final String MY_GOOD_SOURSE_LIST = "/freight/myCargoList";//我的货源列表
	public static final String COLLECT_GOOD_SOURSE_LIST = "/freight/collectCargoList";//收藏货源列表
	public static final String GOOD_SOURSE_DETAIL = "/freight/cargoSourceInfo";//货源详情
	public static final String COLLECT_GOOD_SOURSE = "/freight/collectCargoSource";//收藏货源
	public static final String UNCOLLECT_GOOD_SOURSE = "/freight/unCollectCargoSource";//取消收藏货源
	public static final String DELETE_GOOD_SOURSE = "/freight/delMyPubCargo";//删除货源
	public static final String DELETE_CAR_SOURSE = "/freight/delTruckSource";//删除车源
	/**
	 * Error reports sit under /driver/, as does CAR_LOCATION_PATH further down.
	 */
	public static final String REPORT_ERROR = "/driver/reportError";//车源货源信息纠错
	/**
	 * The work-order group covers create, list, update and delete here, with terminate and finish
	 * further down.
	 */
	public static final String ADD_WORK = "/freight/addTransportOrder";// 新建工单
	public static final String WORK_ORDER = "/freight/myTransportOrders";// 工单列表
	public static final String REVISE_ARER = "/freight/updateTransportOrder";// 修改工单
	public static final String DEL_WORK = "/freight/delTransportOrder";// 删除工单
	public static final String RECOMMEND_GOODS_LIST = "/freight/recommendCargo";
	public static final String RECOMMEND_CAR_LIST = "/freight/recommendTruck";
	/**
	 * This and the other 词 entries hold bare words with no leading slash, unlike the endpoint
	 * paths around them.
	 */
	public static final String REVISE_ORDER_DEPA = "reviseOrderDepa";//修改始发地(词)
	public static final String REVISE_ORDER_DEST = "reviseOrderDest";//修改目的地(词)
	public static final String TERMINATE_WORK = "/freight/overTransportOrder";// 终止工单
	public static final String TERMINATE_FINISH = "/freight/finishTransportOrder";//完成工单
	public static final String MY_ORDER="myOrder";//我的工单（词）
	public static final String MY_ORDER_DEAL="myOrderDeal";//交易中（词）
	public static final String MY_ORDER_SEARCH="myOrderSearch";//交易中搜索（词）
	public static final String MY_ORDER_FINISH="myOrderFinish";//有效期内（词）
	public static final String MY_ORDER_FINISH_SEARCH="myOrderFinishSearch";//有效期内（词）
	public static final String MY_ORDER_DEPA="myOrderDepa";//始发地（词）
	public static final String MY_ORDER_DEST="myOrderDest";//目的地（词）
	public static final String MY_ORDER_INFO="myOrderInfo";//车货源详情（词）
	public static final String DIAL_PHONE="/freight/callHistory";// 拨打电话后上传
	/**
	 * The search and refresh words come in pairs for CS, GS, MY_GS and MY_CS; within a pair the
	 * values differ only in the search or referch prefix, which keeps all eight distinct.
	 */
	static public final String CS_SEARCH = "searchCS";
	static public final String CS_REFRESH = "referchCS";
	static public final String GS_SEARCH = "searchGS";
	static public final String GS_REFRESH = "referchGS";
	static public final String MY_GS_SEARCH = "searchMyGS";
	static public final String MY_GS_REFRESH = "referchMyGS";
	static public final String MY_CS_SEARCH = "searchMyCS";
	static public final String MY_CS_REFRESH = "referchMyCS";
	public static final String AD_PICTURE="/freight/getAd";
	/**
	 * MYACCOUNT_ACCRED_N and UPLOAD_APPLY_INFO pair lastAppUserAuth with appUserAuth, mirroring
	 * the company pair lastCompanyAuth and appCompanyAuth further down.
	 */
	public static final String MYACCOUNT_ACCRED_N="/freight/lastAppUserAuth";
	public static final String UPLOAD_APPLY_INFO="/freight/appUserAuth";
	public static final String COMPANY_COLLECT = "/freight/collectCompany";//收藏车队
	public static final String COLLECT_TRUCK = "/freight/collectTruck";//收藏车辆
	public static final String UNCOLLECT_TRUCK = "/freight/unCollectTruck";//取消收藏车辆
	public static final String COLLECT_TRUCK_LIST = "/freight/collectTruckList";//收藏车辆列表
	public static final String PARK_LIST="/freight/getParkSourseList";//园区列表
	public static final String PARK_INFO_ADD="/freight/getParkInfo";//园区详细信息
	public static final String COMPANY_INFO_ADD = "/freight/companyInfo";//车队详细信息
	public static final String COMPANY_PAGE_LIST="/freight/companyList";//车队列表
	public static final String PARK_COLLECT_LIST="/freight/collectParkList";//收藏园区列表
	public static final String PARK_COLLECT="/freight/collectPark";//收藏园区
	public static final String PARK_UNCOLLECT="/freight/unCollectPark";//取消收藏园区
	public static final String CAR_LOCATION_PATH = "/driver/carLocation";
	public static final String MYACCOUNT_COMPANY_ACCRED_N="/freight/lastCompanyAuth";
	public static final String UPLOAD_COMPANY_APPLY_INFO="/freight/appCompanyAuth";
	public static final String ADD_SITE_INFORMATION = "/park/addSite";// 上传信息
	/**
	 * A bare word, distinct from PARK_COLLECT, which holds the /freight/collectPark path, so the
	 * two are not interchangeable.
	 */
	public static final String COLLECT_PARK = "collectPark";
	public static final String ADD_SITE_AREA = "/freight/getArea";//获取地址列表
	public static final String CAR_PLATE_AREA = "/freight/getTruckPlateArea";//车牌地址
	public static final String QUERY_TEAM_NAME = "dict/queryTeamName";//查询车队名称
	public static final String ONLINE_TRUCK_DETAIL = "/freight/truckInfo";
	public static final String ONLINE_TRUCK_LIST = "/freight/onlineTruckList";
	public static final String MY_TEAM = "/freight/myTeams";
	public static final String INVITE_JOIN_TEAM = "/freight/joinTeam";
	public static final String SELECT_FLEET = "/freight/queryUserByTeam";
	public static final String DELETE_TEAM_MEMBER = "/freight/removeTeamMember";
	public static final String EDIT_TEAM_NAME = "/freight/editTeamName";
	public static final String MY_FLEET="myFleet";//我的车队
	public static final String MY_TEAM_INFO = "/freight/teamMemberInfo";
	public static final String TEAM_ORDERS_LIST = "/freight/TeamTransportOrders";
	public static final String WORK_ORDE_INFO = "/freight/transportOrderDetail";
	public static final String WORK_ORDE_RECEIPT_DETAIL="/freight/transportOrderReceiptDetail";
	public static final String MY_FLEET_SEARCH="myFleetSearch";//车队搜索
	/**
	 * Holds exactly the same string as RECOMMEND_GOODS_LIST above; the two are separate constants,
	 * so editing one leaves the other unchanged.
	 */
	public static final String GOODS_RECMMEND = "/freight/recommendCargo";//推荐货源
	static public final String OS_SEARCH = "searchOS";
	/**
	 * These two values share a dotted prefix and differ only in the company_ part before the last
	 * word, which keeps the company and personal values distinct.
	 */
	public static final String MSG_COMPANY_AUTH_STATUS = "com.dalrera.jyt.fragment.PersonalCertificateFragment.company_change_status";//车队的状态
	public static final String MSG_AUTH_STATUS = "com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status";//个人的状态
	static public final String MSG_MANAGE = "msgManage";
	static public final String MSG_REFRESH = "msgReferch";
	
	/** CODE **/
	public static final String I_SESSFUL = "1";//成功
	public static final String I_FAULAIE = "2";//失败
	public static final String ACTION_EXIT = "com.wm.activity.exit";//退出
	public static final String COMPANY_UNCOLLECT="/freight/unCollectCompany";//取消收藏车队
	public static final String COMPANY_MANAGE="company_cer";//公司认证
	/** NAME **/
	public static final int DEFAULT_LOCATION_TIMES = 1800000;//1800000(ms) = 30(m)
	public static final String BROADCAST_PARK_CODE="park_code";//园区
	
	/** HTTP_CLIENT **/
	public static final int TIME_OUT = 60;
	/** 默认编码 **/
	public static final String DEFUALT_CHARSET = "UTF-8";// 默认编码
	/** 默认时间格式 **/
	public static final String DEFUALT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * This pattern matches the first 10 characters of DEFUALT_DATE_FORMAT, so cutting a full
	 * timestamp to that prefix gives the day.
	 */
	public static final String DEFUALT_DATE_DAY = "yyyy-MM-dd";

}
