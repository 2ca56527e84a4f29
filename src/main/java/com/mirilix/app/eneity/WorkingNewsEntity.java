package com.mirilix.app.eneity;

/**
 * One news menu item (newsMenuList, inside WorkingEmailNewsListEntity.mailList): menuid, menuname,
 * viewtype ("1".."5") and icon (path under the server root). readImgnewsDetail rows fill imgFileId
 * (image path under the server root).
 */
public class WorkingNewsEntity extends BaseBean {
	private String menuid;
	private String menuname;
	private String viewtype;
	private String icon;
	private String imgFileId;

	public String getMenuid() {
		return menuid;
	}

	public String getMenuname() {
		return menuname;
	}

	public String getViewtype() {
		return viewtype;
	}

	public String getIcon() {
		return icon;
	}

	public String getImgFileId() {
		return imgFileId;
	}
}
