/*
 * Wraps the Activiti runtime, history, repository, identity and task services to start process
 * instances and read their state. Each start method sets the authenticated user on the identity
 * service around the start call, so the engine records who started the instance. Lookups that must
 * also work for ended instances go through history, while live instances, executions and variables
 * are read through the runtime service. getProcessInstanceExecutions pairs each execution with its
 * task, if any, in a JProcessInstanceExecution.
 */
package com.galvovex.workflow.service;

import com.galvovex.workflow.bean.JProcessInstanceExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 
 * TODO:使用工作流的API
 *
 */
@Deprecated
@Service
public class ProcessDefinitionService {
	
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private RuntimeService runtimeService;
	
	@Autowired
    protected HistoryService historyService;
	
	@Autowired
    protected RepositoryService repositoryService;
	
	@Autowired
    private IdentityService identityService;
	
	@Autowired
    protected TaskService taskService;
	

	/**
	 * Goes through history rather than the runtime, so the definition is found even after the
	 * instance has ended; the instance id must exist in history.
	 */
	public ProcessDefinition findProcessDefinitionByPid(String processInstanceId) {

		HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery()
			.processInstanceId(processInstanceId)
			.singleResult();
		
		String processDefinitionId = historicProcessInstance.getProcessDefinitionId();
		return findProcessDefinition(processDefinitionId);
	}
	
	/**
	 * Returns null when no definition has this id.
	 */
	public ProcessDefinition findProcessDefinition(String processDefinitionId) {
		return repositoryService.createProcessDefinitionQuery()
			    .processDefinitionId(processDefinitionId)
			    .singleResult();
	}

	public ProcessInstance startProcessInstance(String authenticatedUserId, String piKey, String businessKey, Map<String, Object> variables) {
		
		// Set before starting so the engine records this user as the starter. The identity service
		// keeps the value for the current thread, so it is cleared once the instance has started.
		identityService.setAuthenticatedUserId(authenticatedUserId);
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey, businessKey, variables);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		
		// The debug line includes the full variable map.
		logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[] { piKey, businessKey, processInstanceId, variables });
		return processInstance;
	}

	public ProcessInstance startProcessInstance(String authenticatedUserId, String piKey, String businessKey) {
		// Follows the same set, start and clear order as the overload above, without start
		// variables.
		identityService.setAuthenticatedUserId(authenticatedUserId);
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey, businessKey);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		
		logger.debug("start process of {key={}, bkey={}, pid={}}", new Object[] { piKey, businessKey, processInstanceId });
		return processInstance;
	}
	
	public ProcessInstance startProcessInstance(String authenticatedUserId, String piKey) {
		identityService.setAuthenticatedUserId(authenticatedUserId);
		// Starting by key alone makes the engine use the latest deployed version of that
		// definition.
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		
		logger.debug("start process of {key={}, pid={}}", new Object[] { piKey, processInstanceId });
		return processInstance;
	}

	public boolean isEndProcessInstance(String processInstanceId) {

		HistoricProcessInstance historicProcessInstance = historyService.createHistoricProcessInstanceQuery()
				.processInstanceId(processInstanceId).singleResult();

		// StringUtils.isEmpty treats a null end time as empty, so an unfinished instance returns
		// false and any recorded end time returns true.
		return !StringUtils.isEmpty(historicProcessInstance.getEndTime());
	}
	
	/**
	 * active() excludes suspended instances, so those return null just like unknown ids.
	 */
	public ProcessInstance findProcessInstanceById(String processInstanceId){
		return runtimeService.createProcessInstanceQuery()
				.processInstanceId(processInstanceId)
								.active()
				.singleResult();
	}
	
	public ExecutionEntity find(String executionId) {
		// The cast exposes the engine's own execution entity type to callers.
		return (ExecutionEntity)runtimeService.createExecutionQuery().executionId(executionId).singleResult();
	}
	
	public  Map<String, Object> getVariables(String processInstanceId){
		return runtimeService.getVariables(processInstanceId);
	}
	
	public List<JProcessInstanceExecution> getProcessInstanceExecutions(String processInstanceId){
		// Lists every execution of the instance, including the execution that represents the
		// process instance itself.
		List<Execution> list = runtimeService.createExecutionQuery().processInstanceId(processInstanceId).list();
		List<JProcessInstanceExecution> result = new ArrayList<JProcessInstanceExecution>();
        for(Iterator<Execution> iterator = list.iterator();iterator.hasNext();){
        	Execution execution = iterator.next();
        	// singleResult expects at most one task per execution and fails if there are more.
        	Task task = taskService.createTaskQuery().executionId(execution.getId()).singleResult();
			JProcessInstanceExecution jpe = new JProcessInstanceExecution();
			jpe.setActivityId(execution.getActivityId());
			// Executions without a task are still added but carry only their activity id.
			if(task != null){
				jpe.setAssignee(task.getAssignee());
				jpe.setDescription(task.getDescription());
				jpe.setName(task.getName());
				jpe.setProcessInstanceId(processInstanceId);
				// Variables are read through the execution, so they include those visible from its
				// scope.
				jpe.setVariables(runtimeService.getVariables(execution.getId()));
			}
			result.add(jpe);
        }
		return result;
	}
}
