package com.mirilix.app.eneity;

/**
 * One mail account of the user (listMyMailAccount): id and userAccount (the address).
 */
public class WorkingEmailSettingEntity extends BaseBean {
	private String id;
	private String userAccount;

	public WorkingEmailSettingEntity() {
	}

	public WorkingEmailSettingEntity(String userAccount, String id) {
		this.userAccount = userAccount;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
}
