package com.mirilix.app.eneity;

/**
 * One user of a recipient group: userid, username, mail. choose (ticked) and groupPosition (index
 * of its group in the picker list) are list state only.
 */
public class EmailAddRecipientUserEntity extends BaseBean {
	private String userid;
	private String username;
	private String mail;
	private boolean choose;
	private int groupPosition;

	public EmailAddRecipientUserEntity() {
	}

	public EmailAddRecipientUserEntity(String userid, int groupPosition, boolean choose, String username, String mail) {
		this.userid = userid;
		this.groupPosition = groupPosition;
		this.choose = choose;
		this.username = username;
		this.mail = mail;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getMail() {
		return mail;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public int getGroupPosition() {
		return groupPosition;
	}
}
