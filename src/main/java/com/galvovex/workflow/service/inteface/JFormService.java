package com.galvovex.workflow.service.inteface;

import java.util.Map;

/**
 * Rendered forms are returned untyped as Object; callers must cast them.
 */
public interface JFormService {


	/**
	 * 获取开始任务的表单
	 * @param taskId
	 * @return
	 */
    Object getRenderedTaskForm(String taskId);
    
    /**
     * 获取为开始任务的表单
     * @param taskId
     * @return
     */
    Map<String, Object> getTaskFormProperties(String taskId);

    /**
     * 获取开始流程实例的表单
     * @param processDefinitionId
     * @return
     */
    Object  getRenderedStartForm(String processDefinitionId);

    
    
    
}
