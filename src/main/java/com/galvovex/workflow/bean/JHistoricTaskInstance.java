/*
 * Holds one historic workflow task for display, adding claim, start and end times, a delete reason
 * and two durations to the fields it inherits from JTask. ActivitiHistoryService fills it by
 * copying like-named bean properties from an engine HistoricTaskInstance. The two string constants
 * are the keys under which that service's finders put the total count and the page of results.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class JHistoricTaskInstance extends JTask{
	private static final long serialVersionUID = 3183091748660354436L;

	/**
	 * Key for the total number of matches in the maps ActivitiHistoryService returns; the value is
	 * a long from the typed query and an int from the native SQL query.
	 */
	public static final String HistoricTaskInstanceTOTALCOUNT = "HistoricTaskInstanceTOTALCOUNT" ;
	
	/**
	 * Key for the current page in the same maps; that list holds engine task objects, not
	 * instances of this class.
	 */
	public static final String HistoricTaskInstanceLIST	 = "HistoricTaskInstanceLIST" ;
	
	/**
	 * The pattern applies when Spring binds or formats this field, so text input needs a date plus
	 * hours and minutes, and seconds are dropped.
	 */
	@FieldDesc(value = "任务时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm")
	private Date claimTime; // 任务签订时间
	
	@FieldDesc(value = "删除原因")
	private String deleteReason; // 删除原因
	
	/**
	 * A wrapper type, so it stays null when no value was copied in.
	 */
	@FieldDesc(value = "以毫秒为单位 endtime()和 starttime()之间的差异")
	private Long durationInMillis; // 以毫秒为单位 endtime()和 starttime()之间的差异
	
	@FieldDesc(value = "任务完成时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm")
	private Date endTime; // 任务完成时间
	
	@FieldDesc(value = "任务开始时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm")
	private Date startTime; // 任务开始时间
	
	/**
	 * Also a wrapper, so it is null when no value was copied in.
	 */
	@FieldDesc(value = "以毫秒为单位 endtime()和 claimtime()之间的差异")
	private Long workTimeInMillis; // 以毫秒为单位 endtime()和 claimtime()之间的差异

	
	
	public Date getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public Long getDurationInMillis() {
		return durationInMillis;
	}

	public void setDurationInMillis(Long durationInMillis) {
		this.durationInMillis = durationInMillis;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Long getWorkTimeInMillis() {
		return workTimeInMillis;
	}

	public void setWorkTimeInMillis(Long workTimeInMillis) {
		this.workTimeInMillis = workTimeInMillis;
	}
	
	
	
}
