package com.galvovex.workflow.service.inteface;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JTask;

import java.util.List;
import java.util.Map;

import org.activiti.engine.task.Task;

/**
 * The public delegateTask2Owner takes one owner and an array of task ids. JTaskWrapper's protected
 * hook takes one task id and its owner, so subclasses still implement this one. JTaskWrapper
 * returns findJTasksByUser results under the keys TASKLIST and TASKTOTALCOUNT.
 */
public interface JTaskService {

	/**
	 * 根据用户信息获取所有该用户的待办任务
	 * @param assigned
	 * @return
	 */
	public List<JTask> findTodoTasks(String assigned);

	/***
	 * 根据用户信息和过滤条件查询任务列表集合
	 * @param user 用户信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @param filrers 过滤条件
	 * @return Map<String, Object> String:task List<JTask> Obj 任务的总页数
	 */
	public Map<String, Object> findJTasksByUser(SessionBean user, int location,
			int pageSize, Map<String, Object> filrers);

	/**
	 * 根据任务ID完成任务
	 * @param taskId  任务ID
	 * @param variables  任务相关变量
	 */
	public void completeTask(String taskId, Map<String, Object> variables);
	
	/**
	 * 根据任务ID完成任务
	 * @param taskId  任务ID
	 */
	public void completeTask(String taskId);

	/**
	 * 根据任务ID和用户ID签收任务
	 * @param taskId  任务ID
	 * @param userId  用户ID
	 */
	public void claimTask(String taskId, String userId);
	
	/**
	 * 任务跳转
	 * @param executionId 流程的ID
	 * @param activityId 节点ID
	 */
	public void jumpTask(String executionId, String activityId);

	/**
	 *  任务跳转到
	 * @param executionId 流程实例ID
	 * @param activityId 节点ID
	 */
	public void jumpTaskByActIdAndExeId(String executionId,String activityId);
	/**
	 * 根据任务ID，查找相关任务
	 * @param taskId 任务ID
	 * @return
	 */
	public JTask findJTaskbyTaskId(String taskId);
	
	/**
	 * 根据流程定义名称查找相关任务列表集合
	 * @param processDefinitionName	流程定义名称
	 * @return
	 */
    public List<Task> findTasksByProcessDefinitionName(String processDefinitionName);
    
	/**
	 * 委托分配（签收）
	 * @param userId
	 * @param taskIds
	 */
	public void delegateTask2Owner(String userId, String[] taskIds);
	
	/**
	 * 删除指定的任务
	 * @param taskId	任务Id
	 * @return
	 * @throws Exception
	 */
	public boolean deleteTask(String taskId) throws Exception ;
}
