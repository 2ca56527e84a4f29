/*
 * Names one email attachment by id and file name, with an optional send type.
 */
package com.mirilix.app.eneity;

public class EmailFileEntity extends BaseBean {
    private String attachFileId;//附件Id
    private String fileName;//附件名称
    private String sendtype;
    
    /**
     * Leaves sendtype null. Use the three-argument form when the send type is known.
     */
    public EmailFileEntity(String attachFileId,String fileName){
        this.attachFileId=attachFileId;
        this.fileName=fileName;
    }
    public EmailFileEntity(String attachFileId,String fileName,String sendtype){
        this.attachFileId=attachFileId;
        this.fileName=fileName;
        this.sendtype=sendtype;
    }
    public String getSendtype() {
		return sendtype;
	}
	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}
	public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAttachFileId() {
        return attachFileId;
    }

    public void setAttachFileId(String attachFileId) {
        this.attachFileId = attachFileId;
    }
}
