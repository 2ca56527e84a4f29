/*
 * Holds one document folder's id, name, display order and public-read setting. Order and read
 * setting are kept as Strings, so any numeric or yes/no meaning is left to the code that reads
 * them.
 */
package com.mirilix.app.eneity;

public class FileFragmentEntity extends BaseBean {
	private String docdirId;
	private String dirName;
	private String dispOrder;
	private String publicRead;
	public String getDocdirId() {
		return docdirId;
	}
	public void setDocdirId(String docdirId) {
		this.docdirId = docdirId;
	}
	public String getDirName() {
		return dirName;
	}
	public void setDirName(String dirName) {
		this.dirName = dirName;
	}
	public String getDispOrder() {
		return dispOrder;
	}
	public void setDispOrder(String dispOrder) {
		this.dispOrder = dispOrder;
	}
	public String getPublicRead() {
		return publicRead;
	}
	public void setPublicRead(String publicRead) {
		this.publicRead = publicRead;
	}
}
