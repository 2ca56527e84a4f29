/*
 * Holds one menu entry's settings: id, name, icon, display order, permission strings and several
 * yes/no switches, all as Strings. The is-prefixed fields and the rights are compared by the
 * calling code, not here, so their accepted values come from whatever fills the bean.
 */
package com.mirilix.app.eneity;

public class WorkingMenuEntity extends BaseBean{
	//页面上的数字
	private String num;
	private String menuId;
	private String isPublic;
	private String menuName;
	private String isHidden;
	private String isCheck;
	private String isFinally;
	private String icon;
	/**
	 * If entries are sorted by this String directly, the comparison is by text, so "10" comes
	 * before "9".
	 */
	private String dispOrder;
	private String isShortcutMenu;
	private String publishRight;
	private String checkRight;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getIsFinally() {
		return isFinally;
	}

	public void setIsFinally(String isFinally) {
		this.isFinally = isFinally;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDispOrder() {
		return dispOrder;
	}

	public void setDispOrder(String dispOrder) {
		this.dispOrder = dispOrder;
	}

	public String getIsShortcutMenu() {
		return isShortcutMenu;
	}

	public void setIsShortcutMenu(String isShortcutMenu) {
		this.isShortcutMenu = isShortcutMenu;
	}

	public String getPublishRight() {
		return publishRight;
	}

	public void setPublishRight(String publishRight) {
		this.publishRight = publishRight;
	}

	public String getCheckRight() {
		return checkRight;
	}

	public void setCheckRight(String checkRight) {
		this.checkRight = checkRight;
	}
}
