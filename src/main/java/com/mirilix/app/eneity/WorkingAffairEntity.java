/*
 * Holds one workflow item for a list: object, form and activity-instance ids, title and creation
 * time, plus process, applicant and activity names. The three-argument constructor fills only the
 * fields needed for display. The no-argument one leaves everything null for setter-based filling.
 */
package com.mirilix.app.eneity;

public class WorkingAffairEntity extends BaseBean{

	private String objId;
	private String formId;
	private String activityInsId;
	private String title;
	private String foundTime;
	//流程名
	private String processTypeName;
	//申请人
	private String founderName;
	//活动名
	private String activityDefName;


	/**
	 * Sets only founderName, title and foundTime. The ids and the process and activity names stay
	 * null, so code that opens the item from this object gets null ids unless they are set
	 * afterwards.
	 */
	public WorkingAffairEntity(String founderName, String title, String foundTime) {
		this.founderName = founderName;
		this.title = title;
		this.foundTime = foundTime;
	}

	public WorkingAffairEntity() {
	}

	public String getObjId() {
		return objId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getActivityInsId() {
		return activityInsId;
	}
	public void setActivityInsId(String activityInsId) {
		this.activityInsId = activityInsId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFoundTime() {
		return foundTime;
	}
	public void setFoundTime(String foundTime) {
		this.foundTime = foundTime;
	}

	public String getProcessTypeName() {
		return processTypeName;
	}

	public void setProcessTypeName(String processTypeName) {
		this.processTypeName = processTypeName;
	}

	public String getFounderName() {
		return founderName;
	}

	public void setFounderName(String founderName) {
		this.founderName = founderName;
	}

	public String getActivityDefName() {
		return activityDefName;
	}

	public void setActivityDefName(String activityDefName) {
		this.activityDefName = activityDefName;
	}
}
