package com.galvovex.workflow.service.wrapper;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JExecution;
import com.galvovex.workflow.service.inteface.JRuntimeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 流程实例对象可以为ExecutionEntity和Execution
 *
 */
public abstract class JRuntimeWrapper implements JRuntimeService {

	@Override
	public Map<String, Object> findJExecutionsByUser(SessionBean user, int location,
			int pageSize, Map<String, Object> filrers) {
		Map<String, Object> model = new HashMap<String, Object>();
		// The hook runs once, so ExecutionList and ExecutionTotalConut come from the same run. The
		// keys must match exactly what the subclass puts. A missing list throws
		// NullPointerException.
		Map<String, Object> result = findExecutionsByUser(user, location, pageSize, filrers);
		List<?> executions = (List<?>) result.get("ExecutionList");
		model.put("ExecutionTotalConut", result.get("ExecutionTotalConut"));
		model.put("ExecutionList", transformExecutionList(executions));
		return model;
	}
	
	/**
	 * 根据用户获取所有流程任务的分页集合
	 * @param user 用户信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @param filrers 过滤条件
	 * @return
	 */
	protected abstract Map<String, Object> findExecutionsByUser(SessionBean user, int location,
			int pageSize, Map<String, Object> filrers) ;
	/**
	 * 对流程实例对象进行转化
	 * @param execution
	 * @return
	 */
	protected abstract JExecution transformExecution(Object execution);
	
	/**
	 * 对流程实例集合进行转化
	 * @param executions
	 * @return
	 */
	private List<JExecution> transformExecutionList(List<?> executions) {
		// Keeps the input order. Each element, an ExecutionEntity or an Execution, goes through
		// transformExecution.
		List<JExecution> lists = new ArrayList<JExecution>();
		for (Iterator<?> iterator = executions.iterator(); iterator.hasNext();) {
			Object execution = iterator.next();
			lists.add(transformExecution(execution));
		}
		return lists;
	}
}
