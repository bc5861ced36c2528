/*
 * Plain property holder for one workflow execution: its ids, current activity, business key,
 * tenant and variable map. Each field carries a FieldDesc label, and because that annotation is
 * retained at runtime, reflection can read the labels. Getters and setters store and return values
 * unchanged, with no conversion or validation.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

import java.util.Map;

/**
 * 流程执行转化的业务实体
 *
 */
public class BaseWorkFlowBean {
	/**
	 * An execution id, kept apart from processInstanceId, so the two can hold different values for
	 * the same bean.
	 */
	@FieldDesc(value = "执行ID")
	private String id; // 执行ID

	@FieldDesc(value = "当前节点ID")
	private String currentActivityId; // 当前节点ID

	@FieldDesc(value = "当前节点名称")
	private String currentActivityName; // 当前节点名称

	@FieldDesc(value = "父执行ID")
	private String parentId; // 父执行ID

	@FieldDesc(value = "业务主键")
	private String processBusinessKey; // 业务主键

	@FieldDesc(value = "流程定义ID")
	private String processDefinitionId; // 流程定义ID

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	@FieldDesc(value = "租户ID")
	private String tenantId; // 租户ID

	/**
	 * Held by reference: setProcessVariables stores the caller's map and getProcessVariables
	 * returns that same object, not a copy, so a change made through either side is seen by both;
	 * null stays null.
	 */
	@FieldDesc(value = "流程变量")
	private Map<String, Object> processVariables; // 流程变量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCurrentActivityId() {
		return currentActivityId;
	}

	public void setCurrentActivityId(String currentActivityId) {
		this.currentActivityId = currentActivityId;
	}

	public String getCurrentActivityName() {
		return currentActivityName;
	}

	public void setCurrentActivityName(String currentActivityName) {
		this.currentActivityName = currentActivityName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getProcessBusinessKey() {
		return processBusinessKey;
	}

	public void setProcessBusinessKey(String processBusinessKey) {
		this.processBusinessKey = processBusinessKey;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Map<String, Object> getProcessVariables() {
		return processVariables;
	}

	public void setProcessVariables(Map<String, Object> processVariables) {
		this.processVariables = processVariables;
	}
}
