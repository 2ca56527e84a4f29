/*
 * Holds three string permission flags and a list of file entries for one document-center listing.
 * Gson fills these fields by name when a parse method deserializes into this type.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class DocumentCenterEntity extends BaseBean{
	private String canWrite;//是否可写
	private String verify;//是否校验
	private String canAdd;//是否可添加
	/**
	 * Stays null until it is set or filled from JSON; no empty list is created here.
	 */
	private List<DocumentCenterFileEntity> files;
	
	public String getCanWrite() {
		return canWrite;
	}

	public void setCanWrite(String canWrite) {
		this.canWrite = canWrite;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getCanAdd() {
		return canAdd;
	}
	
	public void setCanAdd(String canAdd) {
		this.canAdd = canAdd;
	}
	public List<DocumentCenterFileEntity> getFiles() {
		return files;
	}
	public void setFiles(List<DocumentCenterFileEntity> files) {
		this.files = files;
	}
	
}
