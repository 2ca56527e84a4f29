package com.mirilix.app.eneity;

import java.util.List;

/**
 * One day of sign-in records (myDaySignList / myMonthSignList): groupname is the day
 * ("yyyy-MM-dd") and attendList its records.
 */
public class SignStatisticsEntity extends BaseBean {
	private String groupname;
	private List<SingStatisticsEntity> attendList;

	public String getGroupname() {
		return groupname;
	}

	public List<SingStatisticsEntity> getAttendList() {
		return attendList;
	}
}
