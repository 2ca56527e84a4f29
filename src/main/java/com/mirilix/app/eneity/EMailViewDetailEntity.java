/*
 * Holds the full view of one email: recipient and copy ids with their display text, title, sender,
 * send time, content and attachments. parseList builds these from a reply's "Detail" array and
 * stores them in result.Detail.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class EMailViewDetailEntity extends BaseBean {
    /**
     * Paired with receiverDisp: one field holds ids and the other display text for the same
     * recipients, and the two are set independently.
     */
    private String receiverIds;//收件人id
    private String ccIds;
    private String title;//标题
    private String senderName;//发件人
    /**
     * Kept as a string; after BaseBean's literal rewriting, a JSON boolean arrives here as "1" or
     * "0".
     */
    private String smsFlag;
    private String sendTime;//发送时间
    private String receiverDisp;//收件人
    private String ccDisp;//抄送人
    private String content;//内容
    private String externalReceive;//外部收件人
    /**
     * Gson builds this list from a nested "filelist" array. It stays null when the key is absent.
     */
    private List<EmailFileEntity> filelist;

    public String getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public String getReceiverIds() {
        return receiverIds;
    }

    public void setReceiverIds(String receiverIds) {
        this.receiverIds = receiverIds;
    }

    public String getCcIds() {
        return ccIds;
    }

    public void setCcIds(String ccIds) {
        this.ccIds = ccIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getReceiverDisp() {
        return receiverDisp;
    }

    public void setReceiverDisp(String receiverDisp) {
        this.receiverDisp = receiverDisp;
    }

    public String getCcDisp() {
        return ccDisp;
    }

    public void setCcDisp(String ccDisp) {
        this.ccDisp = ccDisp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<EmailFileEntity> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<EmailFileEntity> filelist) {
        this.filelist = filelist;
    }

    public String getExternalReceive() {
        return externalReceive;
    }

    public void setExternalReceive(String externalReceive) {
        this.externalReceive = externalReceive;
    }
}
