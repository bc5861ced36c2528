/*
 * Spring component that hands out a TaskFlowControlService bound to the injected engine and the
 * given instance id.
 */
package com.galvovex.workflow.util.ctrl;

import org.activiti.engine.ProcessEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 流程控制服务工厂
 *
 */
@Component("TaskFlowControlServiceFactory")
public class TaskFlowControlServiceFactory {

	@Autowired
	private ProcessEngine processEngine;

	/**
	 * 创建流程实例的流程控制服务
	 * @param processInstanceId 流程实例ID
	 * @param processDefinitionId 流程定义ID，删除当前任务时不需要
	 * @return
	 */
	public TaskFlowControlService create(String processInstanceId, String processDefinitionId) {
		// Each call builds a fresh service; none is cached or reused between calls.
		return new TaskFlowControlService(processEngine, processInstanceId);
	}
}
