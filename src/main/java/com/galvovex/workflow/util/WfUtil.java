package com.galvovex.workflow.util;

import java.io.InputStream;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngines;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 流程图工具
 * Static, so it reaches the engine that the Spring XML built through the engine registry.
 */
public class WfUtil {

	/**
	 * 获取流程实例当前节点
	 * @param procDefId 流程定义ID
	 * @param procInstId 流程实例ID
	 * @return 当前节点，其坐标和大小用于在流程图上标记
	 */
	public static ActivityImpl getProcessMap(String procDefId, String procInstId) {
		ProcessEngine processEngine = ProcessEngines.getDefaultProcessEngine();
		ProcessDefinitionEntity processDefinition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) processEngine
				.getRepositoryService()).getDeployedProcessDefinition(procDefId);
		String activityId = processEngine.getRuntimeService().getActiveActivityIds(procInstId).get(0);
		return processDefinition.findActivity(activityId);
	}

	/**
	 * 获取流程定义的流程图片
	 * @param procDefId 流程定义ID
	 * @return
	 */
	public static InputStream findProcessPic(String procDefId) {
		return ProcessEngines.getDefaultProcessEngine().getRepositoryService().getProcessDiagram(procDefId);
	}
}
