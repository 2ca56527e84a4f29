/*
 * Holds one mail row in a list: group name, folder id, object id, title, sender name and send
 * time. Each row carries its own group name, which lets rows be grouped under headings by matching
 * it.
 */
package com.mirilix.app.eneity;

public class WorkingEmailListEntity extends BaseBean {
	private String groupname;
	private String imailFolderId;
	private String objId;
	private String mailTitle;
	private String senderName;
	private String sendTime;

	/**
	 * Sets five fields; imailFolderId stays null until setImailFolderId is called, so code that
	 * needs the folder must set it separately.
	 */
	public WorkingEmailListEntity(String groupname, String objId, String mailTitle, String senderName, String sendTime) {
		this.groupname = groupname;
		this.objId = objId;
		this.mailTitle = mailTitle;
		this.senderName = senderName;
		this.sendTime = sendTime;
	}

	/**
	 * Leaves every field null, for filling through setters.
	 */
	public WorkingEmailListEntity() {
	}

	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public String getImailFolderId() {
		return imailFolderId;
	}
	public void setImailFolderId(String imailFolderId) {
		this.imailFolderId = imailFolderId;
	}
	public String getObjId() {
		return objId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public String getMailTitle() {
		return mailTitle;
	}
	public void setMailTitle(String mailTitle) {
		this.mailTitle = mailTitle;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
