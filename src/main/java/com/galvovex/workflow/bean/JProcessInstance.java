/*
 * Plain holder for a process instance: its ids, business key, current activity and two status
 * flags, each with a FieldDesc label.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

/**
 * 流程实例
 *
 */
public class JProcessInstance {
	/**
	 * The tests pass getId() as the process instance id, both to task queries and in the
	 * progress-page URL, while processInstanceId is kept in a separate field.
	 */
	@FieldDesc(value = "执行ID")
	private String id; // 执行ID

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	@FieldDesc(value = "流程定义ID")
	private String processDefinitionId; // 流程定义ID

	@FieldDesc(value = "业务主键")
	private String businessKey; // 业务主键

	@FieldDesc(value = "当前节点ID")
	private String activityId; // 当前节点ID

	/**
	 * Both flags are primitive booleans that default to false, so a bean filled without them reads
	 * as not ended and not suspended.
	 */
	@FieldDesc(value = "是否结束")
	private boolean ended; // 是否结束

	@FieldDesc(value = "是否挂起")
	private boolean suspended; // 是否挂起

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

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public boolean isEnded() {
		return ended;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}
}
