package com.mirilix.app.eneity;

/**
 * One notice of the message tab (imqueeuList). imtype: "1" news, "2" image news, "3" mail, "4" flow;
 * action is the target id (news contentfileid or mail objId); formId, activityInsId and objId open a
 * flow. ischecked and isshowing are list state only (ticked for deletion, check box shown).
 */
public class NoticeEntity extends BaseBean {
	private String id;
	private String imtype;
	private String action;
	private String title;
	private String writer;
	private String sendtime;
	private String msg;
	private String formId;
	private String activityInsId;
	private String objId;
	private boolean ischecked = false;
	private boolean isshowing = false;

	public String getId() {
		return id;
	}

	public String getImtype() {
		return imtype;
	}

	public String getAction() {
		return action;
	}

	public String getTitle() {
		return title;
	}

	public String getWriter() {
		return writer;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getMsg() {
		return msg;
	}

	public String getFormId() {
		return formId;
	}

	public String getActivityInsId() {
		return activityInsId;
	}

	public String getObjId() {
		return objId;
	}

	public boolean ischecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public boolean isshowing() {
		return isshowing;
	}

	public void setIsshowing(boolean isshowing) {
		this.isshowing = isshowing;
	}
}
