package com.galvovex.workflow.service.wrapper;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JHistoricTaskInstance;
import com.galvovex.workflow.service.inteface.JHistoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 历史表单实现
 *
 */
public abstract class JHistoryWrapper implements JHistoryService {

	/**
	 * Template method: the subclass returns raw engine objects under HistoricTaskInstanceLIST.
	 * This method converts them to JHistoricTaskInstance and copies the total count unchanged.
	 */
	@Override
	public Map<String, Object> findJFinishedTaskInstanceByAssigneeAndFilrers(
			String assignee, int location, int pageSize,
			Map<String, Object> filrers) {
		Map<String, Object> model = new HashMap<String, Object>();
		// The query hook runs once, so the list and the count come from the same run. If the list
		// key is missing, transformList throws NullPointerException.
		Map<String, Object> result = findFinishedTaskInstanceByAssigneeAndFilrers(assignee, location, pageSize, filrers);
		List<?> historicTaskInstances = (List<?>) result.get("HistoricTaskInstanceLIST");
		model.put("HistoricTaskInstanceTOTALCOUNT", 
		result.get("HistoricTaskInstanceTOTALCOUNT"));
		model.put("HistoricTaskInstanceLIST", transformList(historicTaskInstances));
		return model;
	}

	@Override
	public Map<String, Object> findJFinishedTasksByUser(SessionBean user, int location, int pageSize,
			Map<String, Object> filrers) {
		Map<String, Object> model = new HashMap<String, Object>();
		// One run of the query gives both the list and the count.
		Map<String, Object> result = findFinishedTasksByUser(user, location, pageSize, filrers);
		List<?> historicTaskInstances =(List<?>) result.get("HistoricTaskInstanceLIST");
		model.put("HistoricTaskInstanceTOTALCOUNT", result.get("HistoricTaskInstanceTOTALCOUNT"));
		model.put("HistoricTaskInstanceLIST", transformList(historicTaskInstances));
		return model;
	}

	@Override
	public Map<String, Object> getJHistoricVariable(String processInstanceId) {
		// Passed through without conversion, unlike the task lists.
		return getHistoricVariable(processInstanceId);
	}
	
	/**
	 * 历史表单实例集合
	 * @param assignee	签收用户Id
	 * @param location	当前页
	 * @param pageSize	每页大小
	 * @param filrers	过滤条件
	 * @return
	 */
	protected abstract Map<String, Object> findFinishedTaskInstanceByAssigneeAndFilrers(
			String assignee, int location, int pageSize,
			Map<String, Object> filrers);
	
	/**
	 * 根据用户信息和过滤条件查询历史的表单实例列表集合
	 * @param user 用户信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @param filrers 过滤条件信息
	 * @return
	 */
	protected abstract Map<String, Object> findFinishedTasksByUser(SessionBean user, int location, int pageSize,
			Map<String, Object> filrers);
	
	/**
	 * 获取历史的流程实例的变量
	 * @param processInstanceId	流程实例Id
	 * @return
	 */
	protected abstract Map<String, Object> getHistoricVariable(String processInstanceId);
	
	
	/**
	 * 历史流程实例对象转化
	 * @param historicTaskInstance 历史流程实例对象
	 * @return
	 */
	protected abstract JHistoricTaskInstance transformHistoricTaskInstance(Object historicTaskInstance);
	
	/**
	 * 历史流程实例集合转化
	 * @param historicTaskInstances	 历史流程实例集合
	 * @return
	 */
	private List<JHistoricTaskInstance> transformList(
			List<?> historicTaskInstances) {
		// Keeps the input order. An empty list gives an empty list, and each element goes through
		// the subclass converter.
		List<JHistoricTaskInstance> lists = new ArrayList<JHistoricTaskInstance>();
		for (Iterator<?> iterator = historicTaskInstances.iterator(); iterator
				.hasNext();) {
			Object historicTaskInstance = iterator.next();
			lists.add(transformHistoricTaskInstance(historicTaskInstance));
		}
		return lists;
	}
}
