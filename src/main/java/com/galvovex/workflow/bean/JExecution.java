/*
 * Plain holder for one execution: its id, its instance, its parent execution and the activity it
 * is at. Each field has a FieldDesc label, and the accessors store values unchanged.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

/**
 * 流程执行
 *
 */
public class JExecution {
	@FieldDesc(value = "执行ID")
	private String id; // 执行ID

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	/**
	 * Stored as an id string, not as an object link, so reaching the parent execution needs a
	 * separate lookup.
	 */
	@FieldDesc(value = "父执行ID")
	private String parentId; // 父执行ID

	@FieldDesc(value = "当前节点ID")
	private String activityId; // 当前节点ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
}
