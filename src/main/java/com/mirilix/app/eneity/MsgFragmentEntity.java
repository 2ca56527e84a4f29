package com.mirilix.app.eneity;

/**
 * One message row of MsgFragmentAdapter: type badge, issue time and text, plus the list state
 * ischecked (ticked) and isshowing (check box shown).
 */
public class MsgFragmentEntity extends BaseBean {
	private String imtype;
	private String issuetime;
	private String msg;
	private boolean ischecked = false;
	private boolean isshowing = false;

	public String getImtype() {
		return imtype;
	}

	public String getIssuetime() {
		return issuetime;
	}

	public String getMsg() {
		return msg;
	}

	public boolean ischecked() {
		return ischecked;
	}

	public boolean isshowing() {
		return isshowing;
	}
}
