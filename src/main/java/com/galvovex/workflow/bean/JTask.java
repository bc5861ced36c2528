/*
 * Serializable holder for one user task: its identity, name, description, priority, owner and
 * assignee, times, the key of the activity it came from, and the ids of its execution, instance
 * and definition. Each field has a FieldDesc label. The test helper ids() casts list entries to
 * this type and reads getId.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务
 *
 */
public class JTask implements Serializable {
	/**
	 * Every field is a String, int or Date, all of which are serializable, so the whole bean can
	 * be serialized with this fixed version id.
	 */
	private static final long serialVersionUID = 1L;

	@FieldDesc(value = "任务ID")
	private String id; // 任务ID

	@FieldDesc(value = "任务名称")
	private String name; // 任务名称

	@FieldDesc(value = "任务描述")
	private String description; // 任务描述

	/**
	 * Primitive int, so a priority that was never set reads 0.
	 */
	@FieldDesc(value = "优先级")
	private int priority; // 优先级

	/**
	 * Owner and assignee are separate fields; the delegation test checks a delegated task by
	 * querying its owner, not its assignee.
	 */
	@FieldDesc(value = "任务拥有人")
	private String owner; // 任务拥有人

	@FieldDesc(value = "任务办理人")
	private String assignee; // 任务办理人

	/**
	 * Both Dates are stored by reference, so changing the passed Date later also changes what the
	 * getter returns.
	 */
	@FieldDesc(value = "任务创建时间")
	private Date createTime; // 任务创建时间

	@FieldDesc(value = "任务到期时间")
	private Date dueDate; // 任务到期时间

	/**
	 * Differs from id: id identifies one task instance, while this key names the activity in the
	 * definition, so many tasks can share it; for the waiting leave task the tests expect approve.
	 */
	@FieldDesc(value = "任务定义Key")
	private String taskDefinitionKey; // 任务定义Key

	@FieldDesc(value = "执行ID")
	private String executionId; // 执行ID

	@FieldDesc(value = "流程实例ID")
	private String processInstanceId; // 流程实例ID

	@FieldDesc(value = "流程定义ID")
	private String processDefinitionId; // 流程定义ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getTaskDefinitionKey() {
		return taskDefinitionKey;
	}

	public void setTaskDefinitionKey(String taskDefinitionKey) {
		this.taskDefinitionKey = taskDefinitionKey;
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
}
