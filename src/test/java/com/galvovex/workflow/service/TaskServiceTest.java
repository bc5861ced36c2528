/*
 * Tests the task service wrapper using leave and flow instances started through base-class
 * helpers. It covers to-do lists of assigned and candidate tasks, and session-user lists matched
 * by user id, position and org code with paging and variable filters. It also covers lookups by
 * task id and by definition name, claim and complete, delegation to an owner, jumps between
 * activities, and deletion. Results are cross-checked with Activiti's own task, runtime and
 * history services.
 */
package com.galvovex.workflow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.WorkflowTestBase;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.junit.Test;

public class TaskServiceTest extends WorkflowTestBase {

	private String leaveTask(String assignee, Object... pairs) {
		// Returns the id of the single open task of a new leave instance.
		return taskOf(startLeave(assignee, pairs).getId()).getId();
	}

	private ProcessInstance startFlow() {
		// A fresh definition is deployed on each call, and the first task goes to a random
		// assignee.
		deployFlow();
		return runtimeService.startProcessInstanceByKey("flow", vars("assignee", uid("u")));
	}

	@Test
	public void todoListHoldsAssignedAndCandidateTasks() {
		deployLeave();
		String user = uid("u");
		String assigned = leaveTask(user);
		String offered = leaveTask(uid("other"));
		taskService.setAssignee(offered, null);
		// With the assignee cleared and the user added as a candidate, the to-do list must include
		// candidate tasks as well as assigned ones.
		taskService.addCandidateUser(offered, user);
		assertEquals(Set.of(assigned, offered), ids(taskServiceJ.findTodoTasks(user)));
	}

	@Test
	public void sessionUserMatchesIdPositionAndOrgCodeWithPaging() {
		deployLeave();
		// Positions are given as a comma-separated list.
		SessionBean user = session("p1,p2");
		String own = leaveTask(user.getUserId());
		String position = leaveTask(user.getUserOrgCode() + "_p2");
		// An assignee made of the user's org code and a position the user does not hold still
		// matches.
		String org = leaveTask(user.getUserOrgCode() + "_other");
		// The position p1 under another org code must not match.
		leaveTask(uid("org") + "_p1");
		Map<String, Object> all = taskServiceJ.findJTasksByUser(user, 0, 10, vars());
		assertEquals(Set.of(own, position, org), ids(all.get("TASKLIST")));
		Map<String, Object> page = taskServiceJ.findJTasksByUser(user, 0, 2, vars());
		assertEquals(2, ((List<?>) page.get("TASKLIST")).size());
		// A page of two tasks still reports all three matches in the total, as an Integer.
		assertEquals(3, page.get("TASKTOTALCOUNT"));
	}

	@Test
	public void sessionUserFilterKeepsTasksWithTheVariable() {
		deployLeave();
		SessionBean user = session("p1");
		// The bare org code as assignee also counts as the user's task.
		String kept = leaveTask(user.getUserOrgCode(), "kind", "x", "days", "2");
		leaveTask(user.getUserOrgCode(), "kind", "y");
		leaveTask(user.getUserId(), "kind", "y");
		String own = leaveTask(user.getUserId(), "kind", "x", "days", "3");
		Map<String, Object> model = taskServiceJ.findJTasksByUser(user, 0, 10, vars("kind", "x"));
		assertEquals(Set.of(kept, own), ids(model.get("TASKLIST")));
		// 多个过滤条件同时满足
		model = taskServiceJ.findJTasksByUser(user, 0, 10, vars("kind", "x", "days", "2"));
		// The own task has days 3, so only kept passes both filters.
		assertEquals(Set.of(kept), ids(model.get("TASKLIST")));
	}

	@Test
	public void findsOneTaskAndTasksOfADefinition() {
		deployLeave();
		String user = uid("u");
		String taskId = leaveTask(user);
		assertEquals(user, taskServiceJ.findJTaskbyTaskId(taskId).getAssignee());
		boolean found = false;
		// The lookup is by the definition name "Leave", not the key, and other tasks may be
		// returned, so the test searches for the id.
		for (Task task : taskServiceJ.findTasksByProcessDefinitionName("Leave")) {
			found |= task.getId().equals(taskId);
		}
		assertTrue(found);
	}

	@Test
	public void claimThenCompleteMovesTheProcessOn() {
		ProcessInstance instance = startFlow();
		// Variables passed on completion land at process scope, where they are later read as "2".
		taskServiceJ.completeTask(taskOf(instance.getId()).getId(), vars("days", "2"));
		Task second = taskOf(instance.getId());
		assertEquals("second", second.getTaskDefinitionKey());
		String user = uid("u");
		taskServiceJ.claimTask(second.getId(), user);
		assertEquals(user, taskOf(instance.getId()).getAssignee());
		assertEquals("2", runtimeService.getVariable(instance.getId(), "days"));
	}

	@Test
	public void delegateSetsOwnersAndIgnoresBlankInput() {
		deployLeave();
		String taskId = leaveTask(uid("u"));
		// A blank owner and an empty id array must both leave the task unchanged.
		taskServiceJ.delegateTask2Owner(" ", new String[] { taskId });
		taskServiceJ.delegateTask2Owner("nobody", new String[0]);
		assertNull(taskServiceJ.findJTaskbyTaskId(taskId).getOwner());
		String owner = uid("owner");
		taskServiceJ.delegateTask2Owner(owner, new String[] { taskId });
		assertEquals(owner, taskServiceJ.findJTaskbyTaskId(taskId).getOwner());
	}

	@Test
	public void jumpLandsInTheTargetActivity() {
		ProcessInstance instance = startFlow();
		String first = taskOf(instance.getId()).getId();
		// The task being left is ended with the delete reason "jump", as the history check below
		// shows.
		taskServiceJ.jumpTask(instance.getId(), "second");
		assertEquals("second", taskOf(instance.getId()).getTaskDefinitionKey());
		assertEquals("jump", historyService.createHistoricTaskInstanceQuery().taskId(first).singleResult().getDeleteReason());
		// The instance id is passed as the execution id, and the process moves back to first.
		taskServiceJ.jumpTaskByActIdAndExeId(instance.getId(), "first");
		assertEquals("first", taskOf(instance.getId()).getTaskDefinitionKey());
	}

	@Test
	public void deleteTaskMovesTheProcessOn() throws Exception {
		ProcessInstance instance = startFlow();
		String first = taskOf(instance.getId()).getId();
		// The call returns true, and the process goes on to second instead of stopping, with
		// "deleted" recorded as the reason.
		assertTrue(taskServiceJ.deleteTask(first));
		assertEquals("second", taskOf(instance.getId()).getTaskDefinitionKey());
		assertEquals("deleted", historyService.createHistoricTaskInstanceQuery().taskId(first).singleResult().getDeleteReason());
	}
}
