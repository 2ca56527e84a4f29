package com.mirilix.app.eneity;

import java.util.List;

/**
 * One group of the recipient picker (userList): groupname and its users. hide (group expanded) and
 * gchoose (whole group ticked) are list state only.
 */
public class EmailAddRecipienEntity extends BaseBean {
	private String groupname;
	private boolean hide;
	private List<EmailAddRecipientUserEntity> userList;
	private boolean gchoose;

	public EmailAddRecipienEntity() {
	}

	public EmailAddRecipienEntity(String groupname, boolean hide, List<EmailAddRecipientUserEntity> userList, boolean gchoose) {
		this.groupname = groupname;
		this.hide = hide;
		this.userList = userList;
		this.gchoose = gchoose;
	}

	public String getGroupname() {
		return groupname;
	}

	public List<EmailAddRecipientUserEntity> getUserList() {
		return userList;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public boolean isGchoose() {
		return gchoose;
	}

	public void setGchoose(boolean gchoose) {
		this.gchoose = gchoose;
	}
}
