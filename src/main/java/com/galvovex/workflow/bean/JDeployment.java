/*
 * Plain holder for a deployment's id, name and time, each labelled with FieldDesc.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

/**
 * 流程部署
 *
 */
public class JDeployment {
	@FieldDesc(value = "部署ID")
	private String id; // 部署ID

	@FieldDesc(value = "部署名称")
	private String name; // 部署名称

	/**
	 * The time is a String, so its format is whatever the setter receives; nothing here parses or
	 * checks it.
	 */
	@FieldDesc(value = "部署时间")
	private String deploymentTime; // 部署时间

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

	public String getDeploymentTime() {
		return deploymentTime;
	}

	public void setDeploymentTime(String deploymentTime) {
		this.deploymentTime = deploymentTime;
	}
}
