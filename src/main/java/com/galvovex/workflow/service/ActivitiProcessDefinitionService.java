/*
 * Adapts Activiti engine services for JProcessDefinitionWrapper: it starts process instances under
 * a given start user, finds process definitions directly or through a process instance's history,
 * reads execution variables and lists historic activities. The methods ending in an underscore
 * return raw engine objects, and the transform methods copy like-named properties of such objects
 * into the J beans. Activity beans also get their variables, read from the runtime while the
 * execution exists or through JHistoryService once it has ended. Each start method sets the
 * engine's per-thread authenticated user just before starting and clears it right after.
 */
package com.galvovex.workflow.service;

import com.galvovex.workflow.bean.JActivityInstance;
import com.galvovex.workflow.bean.JProcessDefinition;
import com.galvovex.workflow.bean.JProcessInstance;
import com.galvovex.workflow.service.inteface.JHistoryService;
import com.galvovex.workflow.service.wrapper.JProcessDefinitionWrapper;

import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class ActivitiProcessDefinitionService extends JProcessDefinitionWrapper{
	protected static Logger   logger = LoggerFactory.getLogger(ActivitiProcessDefinitionService.class);

	@Autowired
	private RuntimeService            runtimeService;
	@Autowired
	protected HistoryService		  historyService;
	@Autowired
	protected RepositoryService       repositoryService;
	@Autowired
	private IdentityService           identityService;
	@Autowired
    protected TaskService  taskService;
	/**
	 * Used only when an activity's execution no longer exists, to read the process instance's
	 * variables from history.
	 */
	@Autowired
	private JHistoryService           jHistoryService;


@Override
	public boolean isEndProcessInstance(String processInstanceId) {
		historyService
        .createHistoricVariableInstanceQuery()
        .processInstanceId("XX")
        .variableValueEquals("aa", "");
        
        historyService
        .createHistoricProcessInstanceQuery()
        .processDefinitionKey("");
        
        
        historyService
            .createHistoricTaskInstanceQuery()
            .taskVariableValueEquals("", "");
		
		// singleResult gives null for an unknown instance id, and the next line then throws a
		// NullPointerException.
		HistoricProcessInstance historicProcessInstance=historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
		// isEmpty on a Date is true only for null, so this returns true once the historic instance
		// has an end time.
		return !StringUtils.isEmpty(historicProcessInstance.getEndTime());
	}

	@Override
	protected JProcessDefinition transformJProcessDefinition(Object object) {
		ProcessDefinition processDefinition = (ProcessDefinition) object;
		JProcessDefinition jProcessDefinition = new JProcessDefinition();
		 BeanUtils.copyProperties(processDefinition, jProcessDefinition);
		return jProcessDefinition;
	}

	@Override
	protected JProcessInstance transformJProcessInstance(Object object) {
		 ProcessInstance processInstance = (ProcessInstance) object;
		 JProcessInstance jProcessInstance = new JProcessInstance();
		 BeanUtils.copyProperties(processInstance, jProcessInstance);
		  return jProcessInstance;
	}

	@Override
	protected Object findProcessDefinitionByPid_(String processInstanceId) {
		// The history table is used so the definition is found for running and ended instances
		// alike; an unknown id gives null and a NullPointerException.
		HistoricProcessInstance historicProcessInstance=historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
	 	String processDefinitionId = historicProcessInstance.getProcessDefinitionId();
	 	return this.findProcessDefinition_(processDefinitionId);
	}

	@Override
	protected Object findProcessDefinition_(String processDefinitionId) {
		// Returns null when no definition has this id.
		return repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId).singleResult();
	}

	
	@Override
	protected Object startProcessInstance_(String authenticatedUserId, String piKey, String businessKey,
			Map<String, Object> variables) {
		// The engine keeps the authenticated user per thread and records it as the start user of
		// the new instance. It is cleared once the instance has started, so later engine calls on
		// the same pooled thread are not recorded under it.
		identityService.setAuthenticatedUserId(authenticatedUserId);
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey, businessKey, variables);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		logger.debug("start process of {key={}, bkey={}, pid={}, variables={}}", new Object[] { piKey,
		                                                                                                 businessKey,
		                                                                                                 processInstanceId,
		                                                                                                 variables });
		return processInstance;
	}

	@Override
	protected Object startProcessInstance_(String authenticatedUserId, String piKey, String businessKey
			) {
		// Same order as the variant with variables: set the start user, start by key with a
		// business key, clear the user.
		identityService.setAuthenticatedUserId(authenticatedUserId);
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey, businessKey);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		logger.debug("start process of {key={}, bkey={}, pid={}}", new Object[] { piKey,
				businessKey,
				processInstanceId
				});
		return processInstance;
	}

	@Override
	protected Object startProcessInstance_(String authenticatedUserId, String piKey
			) {
		identityService.setAuthenticatedUserId(authenticatedUserId);
		// Starts the latest deployed version of the definition with this key, with no business key
		// or variables.
		ProcessInstance processInstance = runtimeService.startProcessInstanceByKey(piKey);
		identityService.setAuthenticatedUserId(null);
		String processInstanceId = processInstance.getId();
		logger.debug("start process of {key={}, pid={}}", new Object[] { piKey,
				processInstanceId
		});
		return processInstance;
	}
	
	
	
	@Override
	protected Map<String, Object> getVariables_(String executionId) {
		// Includes variables visible from parent scopes, not just those set on this execution.
		return runtimeService.getVariables(executionId);
	}

	@Override
	protected Map<String, Object> getLocalVariables_(String executionId) {
		// Only variables set on this execution itself, without those of parent scopes.
		return runtimeService.getVariablesLocal(executionId);
	}

	@Override
	protected List<?> findJActivityByProcessInstanceId_(String processInstanceId) {
		// Every activity the instance has passed or is in, ended or not, as engine objects for
		// transformObject.
		return historyService.createHistoricActivityInstanceQuery().processInstanceId(processInstanceId).list();
	}



	@Override
	protected JActivityInstance transformObject(Object activityInstance) {
		JActivityInstance jActivityInstance = new JActivityInstance();
		HistoricActivityInstance source = (HistoricActivityInstance) activityInstance;
		BeanUtils.copyProperties(source,jActivityInstance);
		// Variables come from the runtime service while the activity's execution exists, and from
		// the process instance's history once it has ended.
		if (runtimeService.createExecutionQuery().executionId(source.getExecutionId()).count() > 0) {
			jActivityInstance.setVariables(runtimeService.getVariables(source.getExecutionId()));
		} else {
			jActivityInstance.setVariables(jHistoryService.getJHistoricVariable(source.getProcessInstanceId()));
		}
		return jActivityInstance;
	}

	@Override
	public ExecutionEntity find(String executionId) {
		// Null when no such execution exists; the cast assumes the engine's query returns its
		// entity class.
		return (ExecutionEntity) runtimeService.createExecutionQuery().executionId(executionId).singleResult();
	}

	@Override
	public RepositoryService getRepositoryService() {
		return this.repositoryService;
	}

    public void setRepositoryService(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }
	@Override
	public String getProcessDefinitionKey(String definitionId) {
        // The key is shared by every deployed version of the definition.
        return repositoryService.getProcessDefinition(definitionId).getKey();
	}
}
