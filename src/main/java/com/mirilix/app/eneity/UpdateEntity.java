/*
 * Pairs one Update per platform, ios and android. Each stays null until set; no parsing happens
 * here.
 */
package com.mirilix.app.eneity;

public class UpdateEntity extends BaseBean{
	private Update ios;
	private Update android;

	public Update getIos() {
		return ios;
	}
	public void setIos(Update ios) {
		this.ios = ios;
	}
	public Update getAndroid() {
		return android;
	}
	public void setAndroid(Update android) {
		this.android = android;
	}
}
