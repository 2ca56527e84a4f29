package com.mirilix.app.eneity;

import java.io.Serializable;

/**
 * One request parameter: the key is the SOAP property name, the value its text. Serializable, since
 * picked users travel as ArrayList<KeyMapBean> in Intent extras (key = user id, value = user name).
 */
public class KeyMapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public KeyMapBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
