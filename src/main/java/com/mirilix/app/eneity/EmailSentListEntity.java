/*
 * Holds the summary of one sent email: id, recipient display text, title and send time.
 */
package com.mirilix.app.eneity;

public class EmailSentListEntity extends BaseBean {
    private String objId;
    private String receiverDisp;//收件人
    private String mailTitle;//邮件标题
    private String sendTime;//发送时间


    /**
     * Declared explicitly because adding the four-argument constructor removes the implicit
     * default. Callers and Gson can still create an empty instance and fill it through setters or
     * by field name.
     */
    public EmailSentListEntity(){

    }
    
    public EmailSentListEntity(String objId,String receiverDisp,String mailTitle,String sendTime){
    	this.objId=objId;
    	this.receiverDisp=receiverDisp;
    	this.mailTitle=mailTitle;
    	this.sendTime=sendTime;
    }
    
    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getReceiverDisp() {
        return receiverDisp;
    }

    public void setReceiverDisp(String receiverDisp) {
        this.receiverDisp = receiverDisp;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
