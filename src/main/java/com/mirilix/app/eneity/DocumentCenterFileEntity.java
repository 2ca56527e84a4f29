/*
 * Describes one file or folder entry in the document center: identifiers, name, type, size,
 * status, rights and ownership flags, mostly as strings. Gson maps JSON keys onto these fields by
 * name, including the fields declared after the accessors. When the reply passes through
 * BaseBean's literal rewriting, JSON true and false reach these String flags as "1" and "0".
 */
package com.mirilix.app.eneity;

public class DocumentCenterFileEntity extends BaseBean {
	/**
	 * 文档中心文件实体类
	 */
	private String attachFileId;//附件id
	private String fileName;//文件名
	private String fileType;//文件类型
	private String status;//状态
	private String attachType;//附件类型
	private String isDir;
	private String publicRead;//是否公共
	private String canWrite;//是否可写
	/**
	 * These rights are strings rather than booleans, so callers compare text values; a reply whose
	 * booleans were rewritten gives "1" or "0" here.
	 */
	private String editRight;
	private String downloadRight;
	private String readRight;
	private String addRight;
	private String writeFatherRight;
	/**
	 * This is the only boolean field, and its initializer sets it to false. Its accessor pair is
	 * isShowing and setShowing, not the getIs and setIs pattern used by the string flags.
	 */
	private boolean isShowing=false;

	private String isNew;//是否新
	private String isReceiver;//是否接收者
	private String isOwner;//是否拥有者
	private String lastDate;//最后修改时间
	
	public String getAttachFileId() {
		return attachFileId;
	}

	public void setAttachFileId(String attachFileId) {
		this.attachFileId = attachFileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAttachType() {
		return attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public String getIsDir() {
		return isDir;
	}

	public void setIsDir(String isdir) {
		this.isDir = isdir;
	}

	public String getPublicRead() {
		return publicRead;
	}

	public void setPublicRead(String publicRead) {
		this.publicRead = publicRead;
	}

	public String getCanWrite() {
		return canWrite;
	}

	public void setCanWrite(String canWrite) {
		this.canWrite = canWrite;
	}
	
	public String getEditRight() {
		return editRight;
	}

	public void setEditRight(String editRight) {
		this.editRight = editRight;
	}

	public String getDownloadRight() {
		return downloadRight;
	}

	public void setDownloadRight(String downloadRight) {
		this.downloadRight = downloadRight;
	}

	public String getReadRight() {
		return readRight;
	}

	public void setReadRight(String readRight) {
		this.readRight = readRight;
	}

	public String getAddRight() {
		return addRight;
	}

	public void setAddRight(String addRight) {
		this.addRight = addRight;
	}

	public String getWriteFatherRight() {
		return writeFatherRight;
	}

	public void setWriteFatherRight(String writeFatherRight) {
		this.writeFatherRight = writeFatherRight;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setShowing(boolean showing) {
		isShowing = showing;
	}
	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getIsReceiver() {
		return isReceiver;
	}

	public void setIsReceiver(String isReceiver) {
		this.isReceiver = isReceiver;
	}

	public String getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * Declared between accessors, but it belongs to the same instance and is mapped by Gson
	 * exactly like the fields above.
	 */
	private String storeUrl;
	public String getStoreUrl() {
		return storeUrl;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	private String fileSize;//文件大小
	private String verified;//是否校验
	/**
	 * Identifier fields are kept as text, so no numeric range or format is enforced here.
	 */
	private String objId;
	private String docdirId;
	private String userId;

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}


	public String getVerified() {
		return verified;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getDocdirId() {
		return docdirId;
	}

	public void setDocdirId(String docdirId) {
		this.docdirId = docdirId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
