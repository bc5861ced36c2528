package com.galvovex.workflow.service.wrapper;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JTask;
import com.galvovex.workflow.service.inteface.JTaskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 可以为Task和TaskEntity
 *
 */
public abstract class JTaskWrapper implements JTaskService {

	/**
	 * Unpaged. If findTasks returns null, transformList throws NullPointerException.
	 */
	@Override
	public List<JTask> findTodoTasks(String assigned) {
		return transformList(findTasks(assigned));
	}

	@Override
	public Map<String, Object> findJTasksByUser(SessionBean user, int location, int pageSize,
			Map<String, Object> filrers) {
		Map<String, Object> model = new HashMap<String, Object>();
		// The hook runs once, so TASKLIST and TASKTOTALCOUNT come from the same run. A missing
		// list key throws NullPointerException.
		Map<String, Object> result = findTasksByUser(user, location, pageSize, filrers);
		List<?> tasks = (List<?>) result.get("TASKLIST");
		model.put("TASKTOTALCOUNT", result.get("TASKTOTALCOUNT"));
		model.put("TASKLIST",  transformList(tasks));
		return model;
	}

	
	@Override
	public JTask findJTaskbyTaskId(String taskId) {
		// Returned as is, because the subclass hook already builds the JTask and no
		// transformObject step is applied.
		return findTaskbyTaskId(taskId);
	}
	/**
	 * 根据任务ID，查找相关任务
	 * @param taskId 任务ID
	 * @return
	 */
	protected abstract JTask findTaskbyTaskId(String taskId);
	/**
	 * 根据用户查询所有待办的任务
	 * @param assigned
	 * @return
	 */
	protected abstract List<?> findTasks(String assigned);

	/**
	 * 委托分配（签收）
	 * @param taskId
	 * @param owner
	 */
	protected abstract void delegateTask2Owner(String taskId, String owner);
	
	/**
	 * 根据登录用户Id所有待办的任务集合
	 * @param assignee	登录用户Id
	 * @param location	当前页
	 * @param pageSize	每页大小
	 * @param filrers	过滤条件
	 * @return
	 */
	protected abstract Map<String, Object> findTasksByAssignee(String assignee,
			int location, int pageSize, Map<String, Object> filrers);

	/**
	 * 根据用户信息和过滤条件查询任务列表集合
	 * @param user 用户信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @param filrers 过滤条件
	 * @return Map<String, Object> String:task List<JTask> Obj 任务的总页数
	 */
	protected abstract Map<String, Object> findTasksByUser(SessionBean user, int location, int pageSize,
			Map<String, Object> filrers);
	/**
	 * 任务与JTask转化
	 * @param task
	 * @return
	 */
	protected abstract JTask transformObject(Object task);
	
	/**
	 * List<Task>转化List<JTask>
	 * @param tasks
	 * @return List<JTask>
	 */
	private List<JTask> transformList(List<?> tasks) {
	
		// Keeps the input order. An empty list gives an empty list, and each Task or TaskEntity
		// goes through transformObject.
		List<JTask> lists = new ArrayList<JTask>();
		for (Iterator<?> iterator = tasks.iterator(); iterator.hasNext();) {
			Object task = iterator.next();
			lists.add(transformObject(task));
		}
		return lists;
	}
}
