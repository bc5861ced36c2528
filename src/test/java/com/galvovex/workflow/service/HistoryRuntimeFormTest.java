/*
 * Tests the history, runtime and form service wrappers against deployed leave and flow
 * definitions. Each test deploys a definition, starts and often completes instances through
 * base-class helpers, then checks the map or value the service returns. History queries are
 * checked for filtering by assignee, session user and variables, and for paging. Runtime queries
 * are checked for in-flight processes the user has handled, and form calls for rendered forms and
 * task form properties.
 */
package com.galvovex.workflow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.WorkflowTestBase;
import com.galvovex.workflow.bean.JExecution;
import com.galvovex.workflow.bean.JHistoricTaskInstance;
import com.galvovex.workflow.service.inteface.JFormService;
import com.galvovex.workflow.service.inteface.JHistoryService;
import com.galvovex.workflow.service.inteface.JRuntimeService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.runtime.ProcessInstance;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class HistoryRuntimeFormTest extends WorkflowTestBase {

	/**
	 * The history queries return a map, and these keys pick out the page of task instances and the
	 * total count of matches.
	 */
	private static final String LIST = JHistoricTaskInstance.HistoricTaskInstanceLIST;
	private static final String TOTAL = JHistoricTaskInstance.HistoricTaskInstanceTOTALCOUNT;

	@Autowired
	private JHistoryService historyServiceJ;
	@Autowired
	private JRuntimeService runtimeServiceJ;
	@Autowired
	private JFormService formService;

	/** 启动 leave 并完成其任务，返回任务ID */
	private String finishedLeave(String assignee, Object... pairs) {
		// Completing the single open task moves it into history, which is where the finished-task
		// queries look.
		String taskId = taskOf(startLeave(assignee, pairs).getId()).getId();
		taskServiceJ.completeTask(taskId);
		return taskId;
	}

	@Test
	public void finishedTasksByAssigneeAreFilteredAndPaged() {
		deployLeave();
		String user = uid("u");
		String kept = finishedLeave(user, "kind", "x");
		finishedLeave(user, "kind", "y");
		finishedLeave(user, "kind", "x");
		// Three finished tasks belong to the same user and two of them have kind x. A page of size
		// 1 from offset 0 holds one task, but the total still counts both matches, so the total
		// ignores paging and is returned as a Long.
		Map<String, Object> page = historyServiceJ.findJFinishedTaskInstanceByAssigneeAndFilrers(user, 0, 1, vars("kind", "x"));
		assertEquals(1, ((List<?>) page.get(LIST)).size());
		assertEquals(2L, page.get(TOTAL));
		// A page large enough for every match shows that the first x task is among the results.
		Map<String, Object> all = historyServiceJ.findJFinishedTaskInstanceByAssigneeAndFilrers(user, 0, 10, vars("kind", "x"));
		assertTrue(ids(all.get(LIST)).contains(kept));
	}

	@Test
	public void finishedTasksOfASessionUser() {
		deployLeave();
		SessionBean user = session("p1");
		// A position assignee is the user's org code joined to "_p1", matching the position given
		// to session.
		String position = user.getUserOrgCode() + "_p1";
		String kept = finishedLeave(position, "kind", "x", "days", "2");
		finishedLeave(position, "kind", "y");
		// The instance is started but its task is not completed, so it must be left out even
		// though kind is x.
		startLeave(position, "kind", "x");
		finishedLeave(user.getUserId(), "kind", "y");
		startLeave(user.getUserId(), "kind", "x");
		String own = finishedLeave(user.getUserId(), "kind", "x");
		// Finished tasks under both the position and the plain user id are included, while kind y
		// and unfinished tasks are dropped. Here the total is an Integer, not a Long.
		Map<String, Object> model = historyServiceJ.findJFinishedTasksByUser(user, 0, 10, vars("kind", "x"));
		assertEquals(Set.of(kept, own), ids(model.get(LIST)));
		assertEquals(2, model.get(TOTAL));
		// Filters must all hold, and own has no days variable, so only kept remains.
		model = historyServiceJ.findJFinishedTasksByUser(user, 0, 10, vars("kind", "x", "days", "2"));
		assertEquals(Set.of(kept), ids(model.get(LIST)));
	}

	@Test
	public void historicVariablesByName() {
		deployLeave();
		ProcessInstance instance = runtimeService.startProcessInstanceByKey("leave", vars("days", 3));
		// The returned map also holds state 0, which was not passed in, so it is set while the
		// process runs.
		assertEquals(vars("days", 3, "state", 0), historyServiceJ.getJHistoricVariable(instance.getId()));
	}

	@Test
	public void inFlightProcessesTheUserHandled() {
		deployFlow();
		SessionBean user = session("p1");
		ProcessInstance instance = runtimeService.startProcessInstanceByKey("flow", vars("assignee", user.getUserId(), "kind", "x", "days", "2"));
		// The user handles both the first task and, after claiming it, the second task of the same
		// instance. The expected list still holds this instance only once.
		taskServiceJ.completeTask(taskOf(instance.getId()).getId());
		// 同一流程中办理过两个任务
		taskServiceJ.claimTask(taskOf(instance.getId()).getId(), user.getUserId());
		taskServiceJ.completeTask(taskOf(instance.getId()).getId());
		// 当前仍由该用户办理的流程不在其列
		deployLeave();
		// This leave task is still open under the user.
		startLeave(user.getUserId(), "kind", "x", "days", "2");
		// This instance has no days variable, so the days filter excludes it.
		ProcessInstance other = runtimeService.startProcessInstanceByKey("flow", vars("assignee", user.getUserId(), "kind", "x"));
		taskServiceJ.completeTask(taskOf(other.getId()).getId());
		Map<String, Object> model = runtimeServiceJ.findJExecutionsByUser(user, 0, 10, vars("kind", "x", "days", "2"));
		List<?> executions = (List<?>) model.get("ExecutionList");
		assertEquals(1, executions.size());
		assertEquals(instance.getId(), ((JExecution) executions.get(0)).getProcessInstanceId());
		// The runtime query uses the literal keys "ExecutionList" and "ExecutionTotalConut", and
		// the count is an Integer.
		assertEquals(1, model.get("ExecutionTotalConut"));
	}

	@Test
	public void rendersFormsAndReadsFormProperties() {
		deployFlow();
		ProcessInstance instance = runtimeService.startProcessInstanceByKey("flow", vars("assignee", uid("u"), "days", "3"));
		String taskId = taskOf(instance.getId()).getId();
		// The start form is looked up by definition id, and the task form by task id.
		assertEquals("Start 2", formService.getRenderedStartForm(instance.getProcessDefinitionId()));
		assertEquals("Leave for 3 days", formService.getRenderedTaskForm(taskId));
		// The days property comes back as the string "3", in the same form it was passed.
		assertEquals(vars("days", "3"), formService.getTaskFormProperties(taskId));
	}
}
