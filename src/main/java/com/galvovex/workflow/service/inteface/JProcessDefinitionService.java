package com.galvovex.workflow.service.inteface;

import com.galvovex.workflow.bean.JActivityInstance;
import com.galvovex.workflow.bean.JProcessDefinition;
import com.galvovex.workflow.bean.JProcessInstance;

import java.util.List;
import java.util.Map;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;

/**
 * 流程的定义
 *
 */
public interface JProcessDefinitionService{
	
	/**
	 * 查找流程定义
	 * @param processInstanceId 流程实例ID
	 * @return
	 */
	public JProcessDefinition findJProcessDefinitionByPid(String processInstanceId);
	
	/**
	 * 查找流程定义
	 * @param processDefinitionId 流程定义ID
	 * @return
	 */
	public JProcessDefinition findJProcessDefinition(String processDefinitionId);
	
	/**
	 * 启动流程实例
	 * @param authenticatedUserId 流程启动人ID
	 * @param piKey 流程定义Key
	 * @param businessKey 业务主键
	 * @param variables 流程变量
	 * @return
	 */
	public JProcessInstance startProcessInstance(String authenticatedUserId,String piKey,String businessKey,Map<String, Object> variables);
	
	/**
	 * 启动流程实例
	 * @param authenticatedUserId 流程启动人ID
	 * @param piKey 流程定义Key
	 * @param businessKey 业务主键
	 * @return
	 */
	public JProcessInstance startProcessInstance(String authenticatedUserId,String piKey,String businessKey);
	
	/**
	 * 启动流程实例
	 * @param authenticatedUserId 流程启动人ID
	 * @param piKey 流程定义Key
	 * @return
	 */
	public JProcessInstance startProcessInstance(String authenticatedUserId,String piKey);
	
	/**
	 * 判断流程实例是否结束
	 * @param processInstanceId 流程实例ID
	 * @return
	 */
	public boolean isEndProcessInstance(String processInstanceId);
	/**
	 * 获取指定流程实例下的所有变量
	 * @param executionId 流程实例ID
	 * @return
	 */
    public Map<String, Object> getVariables(String executionId);
    
    /**
     * 获取指定流程实例下的所有局部变量
     * @param executionId 流程实例ID
     * @return
     */
    public Map<String, Object> getLocalVariables(String executionId);
    
    /**
     * 根据流程实例ID获取相关运行到的节点
     * @param processInstanceId  流程实例ID
     * @return
     */
    public List<JActivityInstance> findJActivityByProcessInstanceId(String processInstanceId);
    
    /**
     * 根据流程实例ID查看流程实例是否存在
     * @param executionId	流程实例ID
     * @return
     */
    ExecutionEntity find(String executionId);
    
    /**
     * 重新获取一个RepositoryService
     * @return
     */
    RepositoryService getRepositoryService();
    
	/**
	 * 根据流程定义Id获取流程定义的Key
	 * @param processDefinitionId 流程定义Id
	 * @return
	 */
	public String getProcessDefinitionKey(String processDefinitionId);

}
