package com.galvovex.workflow.service.inteface;

import com.galvovex.workflow.bean.JDeployment;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Deployment operations described in engine-neutral terms. A deployment can come from a classpath
 * path, a named stream or a zip archive, and each is returned as JDeployment.
 */
public interface JProcessManageService {
	/**
	 * 部署最新流程
	 * 
	 * @param bpmnFilePath
	 * @return
	 */
	public JDeployment deploymentByClasspathResource(String bpmnFilePath);

	/**
	 * 部署最新流程
	 * 
	 * @param name
	 * @param inputPathStream
	 * @return
	 */
	public JDeployment deploymentByInputStream(String name,
			InputStream inputPathStream);

	/**
	 * 通过流程压缩包部署
	 * 
	 * @param inputStream
	 * @return
	 */
	public JDeployment deploymentByZipInputStream(ZipInputStream inputStream);

	/**
	 * 删除流程定义
	 * 
	 * @param processDefinitionKey
	 */
	public void deleteDeployment(String processDefinitionKey);

}
