package com.mirilix.app.eneity;

/**
 * One row of a popup choice list: the text shown and the id the click handler acts on.
 */
public class PopEntity {
	private String name;
	private String id;

	public PopEntity(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
