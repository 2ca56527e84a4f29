/*
 * Holds what is needed to start one workflow: form id, activity definition id and process type
 * name, all null until set through setters.
 */
package com.mirilix.app.eneity;

public class WorkingNewAffairItemEntity extends BaseBean {
	private String formId;
	private String activityDefId;
	private String processTypeName;

	public String getProcessTypeName() {
		return processTypeName;
	}

	public void setProcessTypeName(String processTypeName) {
		this.processTypeName = processTypeName;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getActivityDefId() {
		return activityDefId;
	}

	public void setActivityDefId(String activityDefId) {
		this.activityDefId = activityDefId;
	}
}
