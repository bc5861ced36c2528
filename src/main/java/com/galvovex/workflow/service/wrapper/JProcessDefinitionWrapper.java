/*
 * Adapts a workflow engine to JProcessDefinitionService: each public method calls a protected
 * abstract hook ending in an underscore, which returns the engine's native object, then hands that
 * object to a transform hook to build the matching J* bean. Subclasses supply both the hooks and
 * the transforms. Variable maps pass through unchanged, and activity lists are converted one
 * element at a time into a new list.
 */
package com.galvovex.workflow.service.wrapper;

import com.galvovex.workflow.bean.JActivityInstance;
import com.galvovex.workflow.bean.JProcessDefinition;
import com.galvovex.workflow.bean.JProcessInstance;
import com.galvovex.workflow.service.inteface.JProcessDefinitionService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class JProcessDefinitionWrapper implements
		JProcessDefinitionService {

	/**
	 * Receives the raw results of both findProcessDefinitionByPid_ and findProcessDefinition_, so
	 * one implementation must handle what either lookup returns.
	 */
	protected abstract JProcessDefinition transformJProcessDefinition(Object nativeProcess);

	/**
	 * Shared by all three startProcessInstance overloads, so it must accept whatever each
	 * startProcessInstance_ variant returns.
	 */
	protected abstract JProcessInstance transformJProcessInstance(Object nativeInstance);
	
	@Override
	public JProcessDefinition findJProcessDefinitionByPid(String processInstanceId) {
		return transformJProcessDefinition(findProcessDefinitionByPid_(processInstanceId));
	}
	
	protected abstract Object  findProcessDefinitionByPid_(String processInstanceId);

	@Override
	public JProcessDefinition findJProcessDefinition(String processDefinitionId) {
		return transformJProcessDefinition(findProcessDefinition_(processDefinitionId));
	}
	
	protected abstract Object findProcessDefinition_(String processDefinitionId);

	@Override
	public JProcessInstance startProcessInstance(String authenticatedUserId,
			String piKey, String businessKey, Map<String, Object> variables) {
		// The caller's variables map is handed to the hook as the same reference.
		return transformJProcessInstance(startProcessInstance_(authenticatedUserId, piKey, businessKey,
				variables));
	}
	
	protected abstract Object startProcessInstance_(String authenticatedUserId,
			String piKey, String businessKey, Map<String, Object> variables);
	
	@Override
	public JProcessInstance startProcessInstance(String authenticatedUserId,
			String piKey, String businessKey) {
		return transformJProcessInstance(startProcessInstance_(authenticatedUserId, piKey, businessKey));
	}
	
	protected abstract Object startProcessInstance_(String authenticatedUserId,
			String piKey, String businessKey);
	
	@Override
	public JProcessInstance startProcessInstance(String authenticatedUserId,
			String piKey) {
		return transformJProcessInstance(startProcessInstance_(authenticatedUserId, piKey));
	}
	
	protected abstract Object startProcessInstance_(String authenticatedUserId,
			String piKey);

	@Override
	public Map<String, Object> getVariables(String executionId) {
		// Returned exactly as the hook gives it, with no conversion into a bean.
		return getVariables_(executionId);
	}
	
	protected abstract Map<String, Object> getVariables_(String executionId);
	
	@Override
	public Map<String, Object> getLocalVariables(String executionId) {
		return getLocalVariables_(executionId);
	}
	
	protected abstract Map<String, Object> getLocalVariables_(String executionId);

	@Override
	public List<JActivityInstance> findJActivityByProcessInstanceId(String processInstanceId) {
		return transformList(findJActivityByProcessInstanceId_(processInstanceId));
	}
	
	protected abstract List<?> findJActivityByProcessInstanceId_(String processInstanceId);
	
	/**
	 * Called once per element by transformList, in list order.
	 */
	protected abstract JActivityInstance transformObject(Object nativeInstance);
	
	/**
	 * Builds a new ArrayList in the input's order; an empty input gives an empty list, and a null
	 * input throws NullPointerException at iterator().
	 */
	private List<JActivityInstance> transformList(List<?> activityList){
		List<JActivityInstance> lists = new ArrayList<JActivityInstance>();
		for(Iterator<?> iterator = activityList.iterator(); iterator.hasNext(); ) {
			Object activity = iterator.next();
			// Whatever transformObject returns is added, null included, so the output size always
			// equals the input size.
			lists.add(transformObject(activity));
		}
		return lists;		
	}
}
