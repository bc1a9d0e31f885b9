package com.dalrera.jyt.pojo;

/**
 * One row of the message list: sender, type code, receive date, text, the source it names (ylid or
 * gid of a recommendation) and the stored row's _id.
 */
public class MessageInfo {
	private String msgUser;
	private String msgType;
	private String date;
	private String msgContent;
	private String relatedId;
	private String messageId;

	public MessageInfo(String msgUser, String msgType, String date, String msgContent, String relatedId, String messageId) {
		this.msgUser = msgUser;
		this.msgType = msgType;
		this.date = date;
		this.msgContent = msgContent;
		this.relatedId = relatedId;
		this.messageId = messageId;
	}

	public String getMsgUser() {
		return msgUser;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getType() {
		return msgType;
	}

	public String getDate() {
		return date;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getContent() {
		return msgContent;
	}

	public String getRelatedId() {
		return relatedId;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getId() {
		return messageId;
	}
}
