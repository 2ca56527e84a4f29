package com.mirilix.app.eneity;

/**
 * The logged-in user, from the "List" array of the login reply (BaseBean.parseLogin). Also the parse
 * class of modifybaseinfo/modifypic, whose callers read only the Result.
 */
public class UserEntity extends BaseBean {
	private String userId;
	private String userName;
	private String acctName;
	private String passwd;
	private String sex;
	private String mobile;
	private String workPhone;
	private String homePhone;
	private String fax;
	private String email;
	private String qq;
	private String address;
	private String hash;
	private String icon;//头像附件id
	private String alias;//极光推送别名
	private String birthday;//LoginActivity parses it with new Date(String), e.g. "1990/01/15"
	private String shortCode;//短号

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAcctName() {
		return acctName;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getQq() {
		return qq;
	}

	public String getAddress() {
		return address;
	}

	public String getHash() {
		return hash;
	}

	public String getIcon() {
		return icon;
	}

	public String getAlias() {
		return alias;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getShortCode() {
		return shortCode;
	}
}
