/*
 * Groups WorkingNewsEntity items under one group name. The list is kept in a field named mailList,
 * although it holds news entities.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class WorkingEmailNewsListEntity extends BaseBean {

	private String groupname;

	private List<WorkingNewsEntity> mailList;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<WorkingNewsEntity> getMailList() {
		return mailList;
	}

	public void setMailList(List<WorkingNewsEntity> mailList) {
		this.mailList = mailList;
	}
}
