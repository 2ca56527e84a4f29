/*
 * Holds one mail being written as a plain mutable bean: draft and folder ids, sender, internal and
 * external recipients, flags, attachments and body. Callers either use the nine-argument
 * constructor for the main send fields and fill the rest with setters, or start empty and set
 * everything. No field is checked or derived from another, so whoever sets the bean must keep ids
 * and their display names in step, such as receiverIds with receiverDisp and ccIds with ccDisp.
 */
package com.mirilix.app.eneity;

public class EmailWriteEntity extends BaseBean{
	//修改已存在草稿箱中的邮件时上传该字段
	private String imailId;
	//邮件所在文件夹的编号
	private String imailFolderId;
	//发送人的帐号名称
	private String sender;
	//邮件大小
	private String mailSize;
	//邮件发送时间
	private String sendTime;
	//即时消息通知
	private Boolean imFlag;
	//发送消息通知
	private Boolean smsFlag;
	//邮件存放的文件路径
	private String contentFileId;
	//邮件附件ids
	private String attachFileIds;
	//邮件的状态
	private String status;
	//外部发件人
	private String externalFrom;
	//外部收件人
	private String externalReceive;
	//外部抄送人
	private String externalCc;
	//外部秘密抄送人
	private String externalBcc;
	//邮件帐号Id
	private String mailAccountId;
	//显示邮箱名字
	private String mailAccountDisp;
	//是否已阅读
	private Boolean readFlag;
	//接收人id
	private String receiverIds;
	//接收人名字
	private String receiverDisp;
	//抄送人id
	private String ccIds;
	//抄送人名字
	private String ccDisp;
	//内容
	private String content;


	/**
	 * Returns the body text as last set. Neither constructor fills it, so it stays null until
	 * setContent is called.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Sets only nine fields: title, sendTime, smsFlag, the three external recipient fields,
	 * mailAccountId, receiverIds and ccIds. Everything else, including imFlag, content, sender and
	 * the display names, stays null. Most parameters are Strings, so swapping two of them, for
	 * example externalCc and externalBcc, still compiles but files the addresses under the wrong
	 * field.
	 */
	public EmailWriteEntity(String title, String sendTime,  Boolean smsFlag, String externalReceive, String externalCc, String externalBcc, String mailAccountId,  String receiverIds, String ccIds) {
		this.title = title;
		this.sendTime = sendTime;
		this.smsFlag = smsFlag;
		this.externalReceive = externalReceive;
		this.externalCc = externalCc;
		this.externalBcc = externalBcc;
		this.mailAccountId = mailAccountId;
		this.receiverIds = receiverIds;
		this.ccIds = ccIds;
	}

	/**
	 * Leaves every field null, for code that fills the bean one setter at a time.
	 */
	public EmailWriteEntity() {
	}
	//邮件主题

	private String title;

	public String getImailId() {
		return imailId;
	}

	public void setImailId(String imailId) {
		this.imailId = imailId;
	}

	public String getImailFolderId() {
		return imailFolderId;
	}

	public void setImailFolderId(String imailFolderId) {
		this.imailFolderId = imailFolderId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMailSize() {
		return mailSize;
	}

	public void setMailSize(String mailSize) {
		this.mailSize = mailSize;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * The flags are Boolean objects, so this returns null when never set. Unboxing that result
	 * into a boolean throws NullPointerException.
	 */
	public Boolean getImFlag() {
		return imFlag;
	}

	public void setImFlag(Boolean imFlag) {
		this.imFlag = imFlag;
	}

	public Boolean getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(Boolean smsFlag) {
		this.smsFlag = smsFlag;
	}

	public String getContentFileId() {
		return contentFileId;
	}

	public void setContentFileId(String contentFileId) {
		this.contentFileId = contentFileId;
	}

	public String getAttachFileIds() {
		return attachFileIds;
	}

	public void setAttachFileIds(String attachFileIds) {
		this.attachFileIds = attachFileIds;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExternalFrom() {
		return externalFrom;
	}

	public void setExternalFrom(String externalFrom) {
		this.externalFrom = externalFrom;
	}

	public String getExternalReceive() {
		return externalReceive;
	}

	public void setExternalReceive(String externalReceive) {
		this.externalReceive = externalReceive;
	}

	public String getExternalCc() {
		return externalCc;
	}

	public void setExternalCc(String externalCc) {
		this.externalCc = externalCc;
	}

	public String getExternalBcc() {
		return externalBcc;
	}

	public void setExternalBcc(String externalBcc) {
		this.externalBcc = externalBcc;
	}

	public String getMailAccountId() {
		return mailAccountId;
	}

	public void setMailAccountId(String mailAccountId) {
		this.mailAccountId = mailAccountId;
	}

	public String getMailAccountDisp() {
		return mailAccountDisp;
	}

	public void setMailAccountDisp(String mailAccountDisp) {
		this.mailAccountDisp = mailAccountDisp;
	}

	/**
	 * Like the other flags, this is null until set.
	 */
	public Boolean getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(Boolean readFlag) {
		this.readFlag = readFlag;
	}

	public String getReceiverIds() {
		return receiverIds;
	}

	public void setReceiverIds(String receiverIds) {
		this.receiverIds = receiverIds;
	}

	public String getReceiverDisp() {
		return receiverDisp;
	}

	public void setReceiverDisp(String receiverDisp) {
		this.receiverDisp = receiverDisp;
	}

	public String getCcIds() {
		return ccIds;
	}

	public void setCcIds(String ccIds) {
		this.ccIds = ccIds;
	}

	public String getCcDisp() {
		return ccDisp;
	}

	public void setCcDisp(String ccDisp) {
		this.ccDisp = ccDisp;
	}
}
