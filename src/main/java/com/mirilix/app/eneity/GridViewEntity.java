package com.mirilix.app.eneity;

import android.graphics.Bitmap;

/**
 * One cell of a picture grid, built locally. A cell carries either an image text (a URL or an
 * attachment id, by adapter), a decoded Bitmap, or a drawable id (start, a star icon).
 */
public class GridViewEntity {
	private String id;
	private String img;
	private Bitmap bm;
	private int start;

	public GridViewEntity(int start) {
		this.start = start;
	}

	public GridViewEntity(String id, String img) {
		this.id = id;
		this.img = img;
	}

	public GridViewEntity(String id, Bitmap bm) {
		this.id = id;
		this.bm = bm;
	}

	public String getImg() {
		return img;
	}

	public Bitmap getBm() {
		return bm;
	}

	public int getStart() {
		return start;
	}
}
