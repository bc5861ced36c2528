/*
 * An Activiti Command, so it has effect only when passed to the engine's command executor, and all
 * its steps then share one command context. The steps run in order: delete the tasks, record the
 * activity end, then execute the target.
 */
package com.galvovex.workflow.util;

import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 任务跳转命令
 * Ends the execution's current tasks and moves the execution into the given activity of its own
 * definition.
 */
public class JumpTaskCmd implements Command<Void> {

	protected String executionId;

	protected String activityId;

	/**
	 * @param executionId 执行ID
	 * @param activityId 目标节点ID
	 */
	public JumpTaskCmd(String executionId, String activityId) {
		this.executionId = executionId;
		this.activityId = activityId;
	}

	@Override
	public Void execute(CommandContext commandContext) {
		ExecutionEntity execution = commandContext.getExecutionEntityManager().findExecutionById(executionId);
		// 结束当前任务，历史中保留跳转原因
		for (TaskEntity task : commandContext.getTaskEntityManager().findTasksByExecutionId(executionId)) {
			// The false flag leaves cascade off. Removing the task from the execution's list as
			// well keeps the execution from still holding the deleted task.
			commandContext.getTaskEntityManager().deleteTask(task, "jump", false);
			execution.removeTask(task);
		}
		// Closes the history record of the activity being left before the execution moves, so
		// history shows that activity as ended.
		commandContext.getHistoryManager().recordActivityEnd(execution);
		// An unknown executionId gives a null execution, which fails no later than this definition
		// lookup. An activityId missing from the definition makes findActivity return null.
		ActivityImpl activity = execution.getProcessDefinition().findActivity(activityId);
		execution.executeActivity(activity);
		return null;
	}
}
