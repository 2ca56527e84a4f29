/*
 * Groups a list of workflow start items under one business type name. The only constructor needs
 * both values and stores the given list reference without copying it.
 */
package com.mirilix.app.eneity;

import java.util.List;

public class WorkingNewAffairEntity extends BaseBean{

	private String businessTypeName;
	private List<WorkingNewAffairItemEntity> sublist;

	public String getBusinessTypeName() {
		return businessTypeName;
	}

	public void setBusinessTypeName(String businessTypeName) {
		this.businessTypeName = businessTypeName;
	}

	public List<WorkingNewAffairItemEntity> getSublist() {
		return sublist;
	}

	public void setSublist(List<WorkingNewAffairItemEntity> sublist) {
		this.sublist = sublist;
	}

	public WorkingNewAffairEntity(String businessTypeName, List<WorkingNewAffairItemEntity> sublist) {
		this.businessTypeName = businessTypeName;
		this.sublist = sublist;
	}
}
