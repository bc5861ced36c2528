/*
 * Plain holder for a process definition's identity, version, deployment and the names of its
 * resource files, each with a FieldDesc label.
 */
package com.galvovex.workflow.bean;

import com.galvovex.framework.annotation.FieldDesc;

/**
 * 流程定义
 *
 */
public class JProcessDefinition {
	/**
	 * The id and key are separate values: the tests look definitions up by key with latestVersion,
	 * so one key can have several ids across versions.
	 */
	@FieldDesc(value = "流程定义ID")
	private String id; // 流程定义ID

	@FieldDesc(value = "流程定义Key")
	private String key; // 流程定义Key

	@FieldDesc(value = "流程定义名称")
	private String name; // 流程定义名称

	/**
	 * Primitive int, so a bean whose version was never set reads 0, not null.
	 */
	@FieldDesc(value = "版本号")
	private int version; // 版本号

	@FieldDesc(value = "部署ID")
	private String deploymentId; // 部署ID

	/**
	 * Only the file names are kept; the process file and the picture contents are not loaded by
	 * this class.
	 */
	@FieldDesc(value = "流程文件名称")
	private String resourceName; // 流程文件名称

	@FieldDesc(value = "流程图片名称")
	private String diagramResourceName; // 流程图片名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public void setDeploymentId(String deploymentId) {
		this.deploymentId = deploymentId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDiagramResourceName() {
		return diagramResourceName;
	}

	public void setDiagramResourceName(String diagramResourceName) {
		this.diagramResourceName = diagramResourceName;
	}
}
