/*
 * Implements JFormService on top of the Activiti FormService. Rendered start and task forms are
 * returned as the engine produces them. Task form properties are flattened into a map from
 * property id to current value.
 */
package com.galvovex.workflow.service.activiti;

import com.galvovex.workflow.service.inteface.JFormService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.FormService;
import org.activiti.engine.form.FormProperty;
import org.activiti.engine.form.TaskFormData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivitiFormService implements JFormService {
	
	@Autowired
    protected FormService formService;

	@Override
	public Object getRenderedTaskForm(String taskId) {
		return formService.getRenderedTaskForm(taskId);
	}

	@Override
	public Map<String, Object> getTaskFormProperties(String taskId) {
		TaskFormData formData = formService.getTaskFormData(taskId);
		return transform(formData.getFormProperties());
	}

	private Map<String, Object> transform(List<FormProperty> formProperties) {
		Map<String, Object> resMap = new HashMap<String, Object>();
		// A null or empty property list gives an empty map rather than null.
		if(formProperties == null || formProperties.size() == 0)
			return resMap;
		for(FormProperty fp : formProperties) {
			// If a property id repeats, the later value overwrites the earlier one.
			resMap.put(fp.getId(), fp.getValue());
		}
		return resMap;
	}

	@Override
	public Object getRenderedStartForm(String processDefinitionId) {
		return formService.getRenderedStartForm(processDefinitionId);
	}
	
}
