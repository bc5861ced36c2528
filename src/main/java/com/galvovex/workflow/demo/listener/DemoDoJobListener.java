/*
 * An engine event listener, registered as a Spring component, that only prints a message for each
 * event it receives.
 */
package com.galvovex.workflow.demo.listener;

import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.springframework.stereotype.Component;

@Component
public class DemoDoJobListener implements ActivitiEventListener {

	@Override
	public void onEvent(ActivitiEvent event) {
		System.out.println("When completing the job right, do some persistence job.");
	}

	@Override
	public boolean isFailOnException() {
		System.out.println("Fail to complete the job for thrown exception.");
		// False tells the engine not to fail the operation when this listener throws; the message
		// prints whenever the engine asks, not on an actual failure.
		return false;
	}

}
