/*
 * A Java delegate that reads the process variable assignee and sets the variable state to 0 when
 * it is missing and to 1 otherwise.
 */
package com.galvovex.workflow.demo.listener;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.JavaDelegate;
import org.springframework.stereotype.Component;

@Component
public class DemoListener implements JavaDelegate {

	@Override
	public void execute(DelegateExecution execution) throws Exception {
		// A missing variable yields null and so state 0; a value stored as a non-String makes this
		// cast throw.
		String assignee = (String) execution.getVariable("assignee"); 
		if(assignee==null){
			execution.setVariable("state", 0);
			System.out.println("Assignee is null! ");
		}else{
			execution.setVariable("state", 1);
			System.out.println("assignee:"+assignee);
		}
		
	}

}
