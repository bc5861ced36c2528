/*
 * Plain property holder for one activity instance of a process run: which activity it is, the
 * execution, instance and definition it belongs to, the task and assignee if any, its timing and
 * its variables. Every field has a FieldDesc label retained at runtime, and the accessors do no
 * conversion or validation.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

import java.util.Date;
import java.util.Map;

/**
 * 流程节点实例
 *
 */
public class JActivityInstance {
	@FieldDesc(value = "节点实例ID")
	private String id; // 节点实例ID

	@FieldDesc(value = "节点ID")
	private String activityId; // 节点ID

	@FieldDesc(value = "节点名称")
	private String activityName; // 节点名称

	@FieldDesc(value = "节点类型")
	private String activityType; // 节点类型

	@FieldDesc(value = "执行ID")
	private String executionId; // 执行ID

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	@FieldDesc(value = "流程定义ID")
	private String processDefinitionId; // 流程定义ID

	@FieldDesc(value = "任务ID")
	private String taskId; // 任务ID

	@FieldDesc(value = "办理人")
	private String assignee; // 办理人

	/**
	 * Date objects are mutable and stored by reference, so changing a Date after passing it to
	 * setStartTime or setEndTime also changes what the getter returns.
	 */
	@FieldDesc(value = "开始时间")
	private Date startTime; // 开始时间

	@FieldDesc(value = "结束时间")
	private Date endTime; // 结束时间

	/**
	 * Boxed Long, so it can be null and unboxing a null throws. Nothing here computes it from the
	 * two times; if start is at 1000 ms and end at 3500 ms, the setter must be given 2500 for the
	 * three values to agree.
	 */
	@FieldDesc(value = "以毫秒为单位 endtime()和 starttime()之间的差异")
	private Long durationInMillis; // 以毫秒为单位 endtime()和 starttime()之间的差异

	/**
	 * Stored and returned by reference, like the other map fields in these beans; a null map stays
	 * null, so callers must check it before iterating.
	 */
	@FieldDesc(value = "流程变量")
	private Map<String, Object> variables; // 流程变量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getDurationInMillis() {
		return durationInMillis;
	}

	public void setDurationInMillis(Long durationInMillis) {
		this.durationInMillis = durationInMillis;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
}
