package com.mirilix.app.eneity;

/**
 * One month row of the report lists, built locally: data is the month text ("2016-01"), edit
 * whether a report was written for it.
 */
public class PresentationBgEntity {
	private String data;
	private boolean edit;

	public PresentationBgEntity(String data, boolean edit) {
		this.data = data;
		this.edit = edit;
	}

	public String getData() {
		return data;
	}

	public boolean isEdit() {
		return edit;
	}
}
