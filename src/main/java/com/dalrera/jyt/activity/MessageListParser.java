/*
 * Runnable that converts raw message maps into MessageInfo entries and appends them to the
 * activity's messages list, choosing the text by the type value. For types 1, 3, 5, 6, 7, 9, 11
 * and 12 it adds one entry each. Most types first decode the info field as JSON through JsonUtil.
 * Types matching no branch are skipped.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.MessageInfo;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.List;
import java.util.Map;

/**
 * 消息列表解析
 * 
 */
class MessageListParser implements Runnable {
	final List messages;
	final MessageNotificationActivity activity;

	MessageListParser(MessageNotificationActivity messageactivity, List list) {
		super();
		activity = messageactivity;
		messages = list;
	}

	public void run() {
		for (int i = 0; i < messages.size(); i++) {
			// Each element is read as a Map with String values for type, info, receive_date and
			// _id. A null type makes the first equals call throw NullPointerException and ends the
			// loop.
			Map message = (Map) messages.get(i);
			String info = (String) message.get("info");
			if(((String) message.get("type")).equals("1")){
				// Plain system message: info is shown as is, and _id fills both of the last two
				// arguments.
				MessageInfo cMsg = new MessageInfo("系统消息", "1",
						(String) message.get("receive_date"), info, (String) message.get("_id"),
						(String) message.get("_id"));
				activity.messages.add(cMsg);
			}else if(((String) message.get("type")).equals("2")){
				Map<String, String> msg = JsonUtil.parseMap(info);
				
				String msgInfo = "\n车牌号为["+msg.get("truck")+"("+msg.get("truckColor")+")]"
						+ "已更新了求货信息 \n\n" + " 出发地："+msg.get("source")
						+" \n" + " 目的地："+msg.get("dest")
						+" \n" + " 发布人："+msg.get("pubUser")
						+" \n" + " 发布人联系电话："+msg.get("pubTel")
						+" \n" + " 发布时间："+msg.get("pubDate")
						+" \n" + " 开始日期："+msg.get("startDate")
						+" \n" + " 截止日期："+msg.get("endDate")
						+"\n" + " 备注："+msg.get("remark");
			}else if(((String) message.get("type")).equals("3")){
				Map<String,String> msg = JsonUtil.parseMap(info);
				String count = msg.get("count");
				String ylid = msg.get("ylid");
					// The text embeds the count, so a count of "5" yields a line saying there are
					// 5 recommended goods. ylid from the JSON takes the place of the first _id
					// argument.
					MessageInfo cMsg = new MessageInfo("系统消息", "3",
							(String) message.get("receive_date"), "您有"+count+"条推荐货源,请点击查看", ylid,
							(String) message.get("_id"));
					activity.messages.add(cMsg);
				
			}else if(((String) message.get("type")).equals("4")){
				String content = (String) JsonUtil.parseMap(info)
						.get("content");
				
			}else if(((String) message.get("type")).equals("5")) 
			{
				Map<String, String> msg = JsonUtil.parseMap(info);
				
				String msgInfo = "";
				// ispass "Y" gives the approval text. Any other value, including a missing key,
				// gives the rejection text with remark appended, which reads "null" when remark is
				// absent.
				if("Y".equals(msg.get("ispass")))
				{
					msgInfo = "您的个人认证信息已通过审核。";
				}
				else
				{
					msgInfo = "您的个人认证信息未通过审核。原因："+msg.get("remark");
				}				
				
				MessageInfo cMsg = new MessageInfo("系统消息", "5",
						(String) message.get("receive_date"), msgInfo,
						(String) message.get("_id"), (String) message.get("_id"));
				activity.messages.add(cMsg);	
			}else if(((String) message.get("type")).equals("6")){
				Map<String, String> msg = JsonUtil.parseMap(info);
				
				String msgInfo = "";
				// Same rule as type 5, applied to company certification.
				if("Y".equals(msg.get("ispass")))
				{
					msgInfo = "您的企业认证信息已通过审核。";
				}
				else
				{
					msgInfo = "您的企业认证信息未通过审核。原因："+msg.get("remark");
				}				
				
				MessageInfo cMsg = new MessageInfo("系统消息", "6",
						(String) message.get("receive_date"), msgInfo,
						(String) message.get("_id"), (String) message.get("_id"));
				activity.messages.add(cMsg);	
			}else if(((String) message.get("type")).equals("7")){
				Map<String,String> msg = JsonUtil.parseMap(info);
				String count = msg.get("count");
				String gid = msg.get("gid");
					// Mirrors type 3 for recommended vehicles, with gid from the JSON in place of
					// the first _id.
					MessageInfo cMsg = new MessageInfo("系统消息", "7",
							(String) message.get("receive_date"), "您有" + count + "条推荐车源,请点击查看", gid,
							(String) message.get("_id"));
					activity.messages.add(cMsg);
			}else if(((String) message.get("type")).equals("9")){
				Map<String,String> msg = JsonUtil.parseMap(info);
					// Type 9 is stored with type "1", so later code treats it like a plain system
					// message. Its text is the info key inside the decoded JSON rather than the
					// raw field.
					MessageInfo cMsg = new MessageInfo("系统消息", "1",
							(String) message.get("receive_date"), msg.get("info"), (String) message.get("_id"),
							(String) message.get("_id"));
					activity.messages.add(cMsg);
			}else if(((String) message.get("type")).equals("11")){
				Map<String, String> msg = JsonUtil.parseMap(info);
				// userName and info are joined with no separator.
				String msgInfo = MapValueUtil.getString(msg, "userName") + MapValueUtil.getString(msg, "info");
				// A reason line is added only when the reason lookup is not the empty string.
				if(!"".equals(MapValueUtil.getString(msg, "reason"))){
					msgInfo += "\n拒绝原因:" +MapValueUtil.getString(msg, "reason");
				}
				// The order number and driver phone follow in every type 11 entry, with the phone
				// on its own line.
				msgInfo += "\n单号:"+MapValueUtil.getString(msg, "orderno")+"\n司机电话:\n"+MapValueUtil.getString(msg, "tel");
				
				MessageInfo cMsg = new MessageInfo("系统消息", "11",
						(String) message.get("receive_date"), msgInfo,
						(String) message.get("_id"), (String) message.get("_id"));
				activity.messages.add(cMsg);	
			}
			else if(((String) message.get("type")).equals("12")){
				Map<String, String> msg = JsonUtil.parseMap(info);
				
				String msgInfo = "";
				// Same approval and rejection rule as type 5, applied to vehicle certification.
				if("Y".equals(msg.get("ispass")))
				{
					msgInfo = "您的车辆认证信息已通过审核。";
				}
				else
				{
					msgInfo = "您的车辆认证信息未通过审核。原因："+msg.get("remark");
				}				
				
				MessageInfo cMsg = new MessageInfo("系统消息", "12",
						(String) message.get("receive_date"), msgInfo,
						(String) message.get("_id"), (String) message.get("_id"));
				activity.messages.add(cMsg);	
			}
		}
	}

}
