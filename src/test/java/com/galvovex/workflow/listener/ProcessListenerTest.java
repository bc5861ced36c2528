/*
 * Checks the leave process's listeners and the WorkflowDelegate base: the state variable chosen by
 * assignee, printed output when a task completes, setVariable staying on its own execution while
 * two executions run at once, and engine events reaching a registered listener. Printed output is
 * captured through printedBy.
 */
package com.galvovex.workflow.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.workflow.WorkflowTestBase;
import com.galvovex.workflow.bean.BaseWorkFlowBean;
import com.galvovex.workflow.bean.JProcessInstance;
import com.galvovex.workflow.service.activiti.lisener.WorkflowDelegate;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.activiti.engine.delegate.DelegateExecution;

import org.activiti.engine.task.Task;
import org.junit.Before;
import org.junit.Test;

public class ProcessListenerTest extends WorkflowTestBase {

	@Before
	public void setUp() {
		// Deploys leave before each test so that starting by key works even on an empty database.
		deployLeave();
	}

	private Object state(String processInstanceId) {
		// Reads from history, so it still works after the instance has ended, as in the case
		// without an assignee.
		return historyService.createHistoricVariableInstanceQuery().processInstanceId(processInstanceId)
				.variableName("state").singleResult().getValue();
	}

	@Test
	public void demoTaskSetsStateByAssignee() {
		JProcessInstance waiting = startLeave(uid("u"));
		// With an assignee, state is 1 and the instance waits at approve; without one, state is 0
		// and the instance has already ended.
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
		// Looks for the run of hash signs followed by this instance's id, which ties the printed
		// line to this instance.
		assertTrue(printed, printed.contains("#############################" + instance.getId()));
		assertTrue(processDefinitionService.isEndProcessInstance(instance.getId()));
	}

	/** 只记录 getId 和 setVariable 的执行对象 */
	private static DelegateExecution execution(final String id, final Map<String, Object> variables) {
		// A JDK dynamic proxy: setVariable calls write into the given map, getId answers the fixed
		// id, and every other method returns null.
		return (DelegateExecution) Proxy.newProxyInstance(DelegateExecution.class.getClassLoader(),
				new Class<?>[] { DelegateExecution.class }, (proxy, method, args) -> {
					if (method.getName().equals("setVariable")) {
						variables.put((String) args[0], args[1]);
					}
					return method.getName().equals("getId") ? id : null;
				});
	}

	@Test
	public void concurrentDelegateSetsVariablesOnItsOwnExecution() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch resume = new CountDownLatch(1);
		final WorkflowDelegate delegate = new WorkflowDelegate() {
			public void doBusiness(BaseWorkFlowBean bwf) {
				// Only execution a blocks, after counting down started, while b runs to
				// completion; a's later setVariable must still land on a's own map, which the
				// asserts check.
				if (bwf.getId().equals("a")) {
					started.countDown();
					try {
						resume.await();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
				setVariable("who", bwf.getId());
			}

			public void sendMsgByType(BaseWorkFlowBean bwf, String msgType) {
			}
		};
		final Map<String, Object> a = new HashMap<String, Object>();
		Map<String, Object> b = new HashMap<String, Object>();
		Thread first = new Thread(() -> {
			try {
				delegate.execute(execution("a", a));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		first.start();
		// Waits until a is inside doBusiness, then runs b on this thread.
		started.await();
		delegate.execute(execution("b", b));
		resume.countDown();
		// join makes a's write visible before the asserts. An exception in that thread is not
		// rethrown here, so it shows up only as a missing entry in a.
		first.join();
		assertEquals(vars("who", "a"), a);
		assertEquals(vars("who", "b"), b);
	}

	@Test
	public void engineEventsReachTheRegisteredListener() {
		String printed = printedBy(new Runnable() {
			public void run() {
				startLeave(null);
			}
		});
		// Starting an instance that ends at once is enough to make the registered listener print
		// this sentence.
		assertTrue(printed, printed.contains("When completing the job right, do some persistence job."));
	}
}
