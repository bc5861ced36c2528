package com.galvovex.workflow.service.inteface;

import com.galvovex.framework.base.entity.SessionBean;

import java.util.Map;

/**
 * 流程实例实现接口
 *
 */
public interface JRuntimeService {

	/**
	 * 根据用户获取所有流程任务的分页集合
	 * @param user 用户信息
	 * @param location 当前页
	 * @param pageSize 每页大小
	 * @param filrers 过滤条件
	 * @return
	 */
	public Map<String, Object> findJExecutionsByUser(SessionBean user, int location,
			int pageSize, Map<String, Object> filrers);
}
