package com.mirilix.app.eneity;

/**
 * One tile of the work grid, built locally. id is the menu id (e.g. "infoMag"), name the menu name,
 * img a drawable id, num the pending count and menuName the text shown ("name(num)"); menuName is
 * null for the three-value constructor.
 */
public class WorkingGridViewEntity {
	private String id;
	private String name;
	private int img;
	private String num;
	private String menuName;

	public WorkingGridViewEntity(String id, String name, int img) {
		this.id = id;
		this.name = name;
		this.img = img;
	}

	public WorkingGridViewEntity(String id, String name, int img, String num, String menuName) {
		this.id = id;
		this.name = name;
		this.img = img;
		this.num = num;
		this.menuName = menuName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getImg() {
		return img;
	}

	public String getMenuName() {
		return menuName;
	}
}
