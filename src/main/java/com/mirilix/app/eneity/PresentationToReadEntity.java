package com.mirilix.app.eneity;

/**
 * One report waiting to be read (imqueeuList): name, data (date text) and type. show is list state
 * only (row expanded).
 */
public class PresentationToReadEntity extends BaseBean {
	private String name;
	private String data;
	private String type;
	private boolean show = false;

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getType() {
		return type;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
