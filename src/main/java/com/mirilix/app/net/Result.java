/*
 * Carries what one parse of a server reply yields: public lists filled according to the kind of
 * reply, and private scalar fields read and written through getters and setters. T is both the
 * element type of list and the type of the single object t, so one Result can describe either a
 * list reply or a single-object reply. Only the fields the chosen parse method sets are filled;
 * the others stay null, or 0 for type.
 */
package com.mirilix.app.net;

import com.mirilix.app.eneity.EMailViewDetailEntity;
import com.mirilix.app.eneity.UserEntity;
import com.mirilix.app.eneity.UserSalesmansEntity;

import java.util.List;

/**
 * 服务器应答解析结果 (见 eneity.BaseBean 的各 parse 方法)
 */
public class Result<T> {

	/** parseList / ParseCommonList 的条目 */
	public List<T> list;
	/** parseLogin: "List" 中的用户 */
	public List<UserEntity> users;
	/** parseLogin: "Pact" */
	public List<UserSalesmansEntity> userSalesmans;
	/** parseList: "Detail" */
	public List<EMailViewDetailEntity> Detail;

	private int type;
	private String msg;
	private String hash;
	/**
	 * Single parsed object of type T, kept apart from list so a reply may carry both.
	 */
	private T t;
	private String erro;
	private String totalRecord;
	private String attachFileId;
	private String manager;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}

	public String getAttachFileId() {
		return attachFileId;
	}

	public void setAttachFileId(String attachFileId) {
		this.attachFileId = attachFileId;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}
}
