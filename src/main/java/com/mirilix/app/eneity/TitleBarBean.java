/*
 * Pairs an id with a display name and an add time for a title bar entry. The two-argument
 * constructor puts its name argument into Informationname and leaves addtime null.
 */
package com.mirilix.app.eneity;

public class TitleBarBean extends BaseBean {

	private String id;
	private String Informationname;
	private String addtime;
	
	public TitleBarBean() {
		super();
	}

	public TitleBarBean(String id, String name) {
		super();
		this.id = id;
		this.Informationname = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInformationname() {
		return Informationname;
	}

	public void setInformationname(String informationname) {
		// No this prefix is needed because the parameter name differs in case from the field.
		Informationname = informationname;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	
	
}
