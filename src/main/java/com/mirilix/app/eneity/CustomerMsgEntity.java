package com.mirilix.app.eneity;

/**
 * One customer-area row. Server rows fill by key: customers (name, progress, saleProjectStatus,
 * managerName, lastDate), contacts (contactName, position, custName, phone), sale projects (icon,
 * managerName, lastDate, progress, possibility, custName, saleProjectStatus, start) and follow-up
 * records (userName, type, saleProjectStatus, content, custName). The constructors build the local
 * sample rows; the documentary row is a CustomerDocEntity plus start, the star count.
 */
public class CustomerMsgEntity extends CustomerDocEntity {
	private String name;
	private String zw;//职位
	private String gs;//公司
	private String ys;//预算
	private String dqjd;//当前阶段
	private boolean choose;
	private String start;//星级
	private String progress;
	private String saleProjectStatus;
	private String managerName;
	private String lastDate;
	private String contactName;
	private String position;
	private String custName;
	private String phone;
	private String possibility;
	private String userName;
	private String type;
	private String content;

	public CustomerMsgEntity() {
		super(null, null, null, null, null, null);
	}

	public CustomerMsgEntity(String name, String zw, String gs) {
		super(null, null, null, null, null, null);
		this.name = name;
		this.zw = zw;
		this.gs = gs;
	}

	public CustomerMsgEntity(String pcName, String ys, String dqjd, String fzr, String time, boolean choose) {
		super(null, fzr, time, null, null, pcName);
		this.ys = ys;
		this.dqjd = dqjd;
		this.choose = choose;
	}

	public CustomerMsgEntity(String icon, String fzr, String time, String xsjd, String knx, String pcName, String start) {
		super(icon, fzr, time, xsjd, knx, pcName);
		this.start = start;
	}

	public String getName() {
		return name;
	}

	public String getZw() {
		return zw;
	}

	public String getGs() {
		return gs;
	}

	public String getYs() {
		return ys;
	}

	public String getDqjd() {
		return dqjd;
	}

	public String getStart() {
		return start;
	}

	public String getProgress() {
		return progress;
	}

	public String getSaleProjectStatus() {
		return saleProjectStatus;
	}

	public String getManagerName() {
		return managerName;
	}

	public String getLastDate() {
		return lastDate;
	}

	public String getContactName() {
		return contactName;
	}

	public String getPosition() {
		return position;
	}

	public String getCustName() {
		return custName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPossibility() {
		return possibility;
	}

	public String getUserName() {
		return userName;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
