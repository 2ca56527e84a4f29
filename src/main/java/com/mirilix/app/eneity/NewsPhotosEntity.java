package com.mirilix.app.eneity;

/**
 * One news item of a news list: title, writer, issuetime, contentfileid (text news body), informId
 * (image news id) and imgFileId (picture path under the server root).
 */
public class NewsPhotosEntity extends BaseBean {
	private String title;
	private String imgFileId;
	private String contentfileid;
	private String writer;
	private String issuetime;
	private String informId;

	public String getTitle() {
		return title;
	}

	public String getImgFileId() {
		return imgFileId;
	}

	public String getContentfileid() {
		return contentfileid;
	}

	public String getWriter() {
		return writer;
	}

	public String getIssuetime() {
		return issuetime;
	}

	public String getInformId() {
		return informId;
	}
}
