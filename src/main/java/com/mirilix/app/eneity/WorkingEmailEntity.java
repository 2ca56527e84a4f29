/*
 * Groups a list of mail items under one group name. The only constructor needs both values and
 * stores the given list reference as it is, so later changes to that list show through
 * getMailList.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class WorkingEmailEntity extends BaseBean{
	private String groupname;

	private List<WorkingEmailListEntity> mailList;

	public WorkingEmailEntity(String groupname, List<WorkingEmailListEntity> mailList) {
		this.groupname = groupname;
		this.mailList = mailList;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<WorkingEmailListEntity> getMailList() {
		return mailList;
	}

	public void setMailList(List<WorkingEmailListEntity> mailList) {
		this.mailList = mailList;
	}
}
