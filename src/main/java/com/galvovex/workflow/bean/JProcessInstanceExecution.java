/*
 * Plain holder that pairs a process instance's current activity with task details (name,
 * description, assignee) and a variable map. Each field is labelled with FieldDesc, and the
 * accessors store values as given.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

import java.util.Map;

/**
 * 流程实例的执行
 *
 */
public class JProcessInstanceExecution {
	@FieldDesc(value = "当前节点ID")
	private String activityId; // 当前节点ID

	/**
	 * A plain string; nothing here checks it against any user or position.
	 */
	@FieldDesc(value = "办理人")
	private String assignee; // 办理人

	@FieldDesc(value = "任务描述")
	private String description; // 任务描述

	@FieldDesc(value = "任务名称")
	private String name; // 任务名称

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	/**
	 * Stored and returned by reference, not copied; a null map stays null, so callers must check
	 * it before iterating.
	 */
	@FieldDesc(value = "流程变量")
	private Map<String, Object> variables; // 流程变量

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
}
