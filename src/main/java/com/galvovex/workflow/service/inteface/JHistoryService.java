package com.galvovex.workflow.service.inteface;

import com.galvovex.framework.base.entity.SessionBean;

import java.util.Map;

/**
 * JHistoryWrapper returns maps keyed HistoricTaskInstanceLIST, holding converted items, and
 * HistoricTaskInstanceTOTALCOUNT, holding the count unchanged.
 */
public interface JHistoryService {
	
	/**
	 * 根据用户信息和过滤条件查询历史的表单实例列表集合
	 * @param user 用户信息
	 * @param filrers 过滤条件信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @return
	 */
	public Map<String, Object> findJFinishedTasksByUser(
			SessionBean user, int location, int pageSize,
			Map<String, Object> filrers);
	/**
	 * 根据执行人和过滤条件查询所有历史表单实例集合
	 * @param userId    执行人
	 * @param location  当前页
	 * @param pageSize  每页大小
	 * @param filrers   过滤条件
	 * @return
	 */
	public Map<String, Object> findJFinishedTaskInstanceByAssigneeAndFilrers(
			String userId, int location, int pageSize,
			Map<String, Object> filrers) ;
	/**
	 * 获取历史流程实例的变量集
	 * @param processInstanceId
	 * @return
	 */
	public Map<String, Object> getJHistoricVariable(String processInstanceId);
}
