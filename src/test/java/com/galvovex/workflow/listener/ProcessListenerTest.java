package com.galvovex.workflow.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.workflow.WorkflowTestBase;
import com.galvovex.workflow.bean.JProcessInstance;

import org.activiti.engine.task.Task;
import org.junit.Before;
import org.junit.Test;

public class ProcessListenerTest extends WorkflowTestBase {

	@Before
	public void setUp() {
		deployLeave();
	}

	private Object state(String processInstanceId) {
		return historyService.createHistoricVariableInstanceQuery().processInstanceId(processInstanceId)
				.variableName("state").singleResult().getValue();
	}

	@Test
	public void demoTaskSetsStateByAssignee() {
		JProcessInstance waiting = startLeave(uid("u"));
		assertEquals(1, state(waiting.getId()));
		assertEquals("approve", taskOf(waiting.getId()).getTaskDefinitionKey());
		JProcessInstance ended = startLeave(null);
		assertEquals(0, state(ended.getId()));
		assertTrue(processDefinitionService.isEndProcessInstance(ended.getId()));
	}

	@Test
	public void workflowDelegateRunsOnCompletion() {
		JProcessInstance instance = startLeave(uid("u"));
		final Task task = taskOf(instance.getId());
		String printed = printedBy(new Runnable() {
			public void run() {
				taskServiceJ.completeTask(task.getId());
			}
		});
		assertTrue(printed, printed.contains("#############################" + instance.getId()));
		assertTrue(processDefinitionService.isEndProcessInstance(instance.getId()));
	}

	@Test
	public void engineEventsReachTheRegisteredListener() {
		String printed = printedBy(new Runnable() {
			public void run() {
				startLeave(null);
			}
		});
		assertTrue(printed, printed.contains("When completing the job right, do some persistence job."));
	}
}
