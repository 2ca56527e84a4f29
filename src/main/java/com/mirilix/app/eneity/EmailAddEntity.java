package com.mirilix.app.eneity;

/**
 * A mail account to save (saveMailAccount): EmailAddActivity fills it and sends BaseBean.toJson of it
 * as "mailaccount", so the field names are the JSON keys. userAccount and id come from the account
 * record it extends.
 */
public class EmailAddEntity extends WorkingEmailSettingEntity {
	private String protocol;//收件协议，如 pop3
	private String host;//收件服务器
	private String port;//收件端口
	private String smtpHost;
	private String smtpPort;
	private String passWord;
	private String transferUserIds;//转发用户id
	private String status;
	private boolean sslFlag;

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setTransferUserIds(String transferUserIds) {
		this.transferUserIds = transferUserIds;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSslFlag(boolean sslFlag) {
		this.sslFlag = sslFlag;
	}
}
