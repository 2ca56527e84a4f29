/*
 * Holds one phone book row, which is either an organisation or a person; mytpe tells the two apart
 * and decides which fields are filled. The three-value constructor fills only the organisation
 * fields, the eight-value one fills the person fields, and the no-argument one leaves every field
 * null. icon is the only field with a setter, so the avatar id can be added after a row is built.
 */
package com.mirilix.app.eneity;

/**
 * One phone book row. From contactOrgList: orgid, name (an organisation); from contactOrgUserList:
 * usercode, username, orgname, position, mobile, phone, email, icon (a person). mytpe is set locally:
 * "1" organisation row, "2" person row.
 */
public class WorkingTelBookEntity extends BaseBean {
	/**
	 * Row kind, set by the caller rather than read from the server; code that shows the row
	 * decides which getters to use from it.
	 */
	private String mytpe;
	private String orgid;
	private String name;
	private String usercode;
	private String username;
	private String orgname;
	private String position;
	private String mobile;
	private String phone;
	private String email;
	private String icon;//头像附件id

	public WorkingTelBookEntity() {
	}

	public WorkingTelBookEntity(String mytpe, String orgid, String name) {
		this.mytpe = mytpe;
		this.orgid = orgid;
		this.name = name;
	}

	/**
	 * Person row: orgid and name stay null, and icon stays null until setIcon is called. mytpe
	 * comes last here but first in the organisation constructor.
	 */
	public WorkingTelBookEntity(String usercode, String username, String orgname, String position, String mobile, String phone, String email, String mytpe) {
		this.usercode = usercode;
		this.username = username;
		this.orgname = orgname;
		this.position = position;
		this.mobile = mobile;
		this.phone = phone;
		this.email = email;
		this.mytpe = mytpe;
	}

	public String getMytpe() {
		return mytpe;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getName() {
		return name;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getUsername() {
		return username;
	}

	public String getOrgname() {
		return orgname;
	}

	public String getPosition() {
		return position;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * The only mutator, so a person row built without an avatar can get one later.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
