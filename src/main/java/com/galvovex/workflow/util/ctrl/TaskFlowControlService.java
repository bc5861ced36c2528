/*
 * Bound to one engine and one process instance id. deleteTask passes an anonymous command to the
 * engine's command executor; the command deletes each open task of the instance and signals that
 * task's execution, so the execution leaves the task's activity.
 */
package com.galvovex.workflow.util.ctrl;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.impl.ProcessEngineImpl;
import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;

/**
 * 流程实例的流程控制服务
 *
 */
public class TaskFlowControlService {

	/**
	 * Cast to ProcessEngineImpl in deleteTask, so an engine of any other implementation fails
	 * there with a ClassCastException.
	 */
	private ProcessEngine processEngine;

	private String processInstanceId; // 流程实例ID

	public TaskFlowControlService(ProcessEngine processEngine, String processInstanceId) {
		this.processEngine = processEngine;
		this.processInstanceId = processInstanceId;
	}

	/**
	 * 删除流程实例的当前任务，流程沿节点的出口继续执行
	 */
	public void deleteTask() {
		((ProcessEngineImpl) processEngine).getProcessEngineConfiguration().getCommandExecutor().execute(new Command<Void>() {
			@Override
			public Void execute(CommandContext commandContext) {
				for (TaskEntity task : commandContext.getTaskEntityManager().findTasksByProcessInstanceId(processInstanceId)) {
					// 历史中保留删除原因
					commandContext.getTaskEntityManager().deleteTask(task, "deleted", false);
					ExecutionEntity execution = task.getExecution();
					execution.removeTask(task);
					// The task is removed from the execution before the signal, so the execution
					// no longer holds it. Signalling then moves the execution out along its
					// outgoing path, once for each deleted task it held.
					execution.signal(null, null);
				}
				return null;
			}
		});
	}
}
