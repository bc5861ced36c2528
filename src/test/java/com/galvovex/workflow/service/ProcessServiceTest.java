/*
 * Tests deployment and process-definition services against Activiti's own repository, runtime and
 * history services from the base class. Deployment is covered from a classpath resource, a stream
 * and a zip, together with deletion by process key. Other tests cover definition lookups, starting
 * instances with and without a business key, and detecting when an instance has ended. They also
 * check local variables against inherited ones, the activity trail with its variables, and an
 * older ProcessDefinitionService that returns engine types.
 */
package com.galvovex.workflow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvovex.workflow.WorkflowTestBase;
import com.galvovex.workflow.bean.JActivityInstance;
import com.galvovex.workflow.bean.JDeployment;
import com.galvovex.workflow.bean.JProcessInstance;
import com.galvovex.workflow.bean.JProcessInstanceExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.ProcessInstance;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProcessServiceTest extends WorkflowTestBase {

	/**
	 * This field is used only by olderServiceStartsFindsAndListsExecutions.
	 */
	@Autowired
	private ProcessDefinitionService oldService;

	@Test
	public void deploysFromClasspathStreamAndZip() {
		List<JDeployment> deployments = new ArrayList<JDeployment>();
		deployments.add(processManageService.deploymentByClasspathResource("flow.bpmn20.xml"));
		// The name keeps the .bpmn20.xml suffix, which Activiti uses to recognise a resource as a
		// process definition.
		deployments.add(processManageService.deploymentByInputStream("flow.bpmn20.xml",
				getClass().getClassLoader().getResourceAsStream("flow.bpmn20.xml")));
		deployments.add(processManageService.deploymentByZipInputStream(
				new ZipInputStream(getClass().getClassLoader().getResourceAsStream("leave.zip"))));
		for (JDeployment deployment : deployments) {
			assertNotNull(deployment.getDeploymentTime());
			// Each deployment, including the zip, must yield exactly one process definition.
			assertEquals(1, repositoryService.createProcessDefinitionQuery().deploymentId(deployment.getId()).count());
		}
	}

	@Test
	public void deleteDeploymentRemovesAllVersionsOfTheKey() {
		deployFlow();
		deployFlow();
		// The argument is the process key, not a deployment id, and both deployments of flow must
		// be removed.
		processManageService.deleteDeployment("flow");
		assertEquals(0, repositoryService.createDeploymentQuery().processDefinitionKey("flow").count());
	}

	@Test
	public void looksUpDefinitionsByIdAndInstance() {
		deployLeave();
		JProcessInstance instance = startLeave(uid("u"));
		String definitionId = instance.getProcessDefinitionId();
		assertEquals("leave", processDefinitionService.findJProcessDefinition(definitionId).getKey());
		// This lookup takes a process instance id and resolves the definition that the instance
		// runs.
		assertEquals(definitionId, processDefinitionService.findJProcessDefinitionByPid(instance.getId()).getId());
		assertEquals("leave", processDefinitionService.getProcessDefinitionKey(definitionId));
		// The same engine service instance is exposed, not a wrapper.
		assertSame(repositoryService, processDefinitionService.getRepositoryService());
	}

	@Test
	public void startRecordsTheStarterInEveryForm() {
		deployLeave();
		String user = uid("starter");
		// The full, keyed and plain overloads all take the starter. Because uid gives a fresh
		// user, startedBy counts only these three instances.
		JProcessInstance full = processDefinitionService.startProcessInstance(user, "leave", "bk1", vars("assignee", user));
		JProcessInstance keyed = processDefinitionService.startProcessInstance(user, "leave", "bk2");
		JProcessInstance plain = processDefinitionService.startProcessInstance(user, "leave");
		assertEquals("bk1", full.getBusinessKey());
		assertEquals("bk2", keyed.getBusinessKey());
		assertNotNull(plain.getId());
		assertEquals(3, historyService.createHistoricProcessInstanceQuery().startedBy(user).count());
	}

	@Test
	public void isEndOnlyOnceTheInstanceHasEnded() {
		deployLeave();
		JProcessInstance waiting = startLeave(uid("u"));
		// Before the only task is completed the instance is running, so it is not ended and find
		// returns it.
		assertFalse(processDefinitionService.isEndProcessInstance(waiting.getId()));
		assertNotNull(processDefinitionService.find(waiting.getId()));
		taskServiceJ.completeTask(taskOf(waiting.getId()).getId());
		assertTrue(processDefinitionService.isEndProcessInstance(waiting.getId()));
		// Once the instance has ended, find returns null.
		assertNull(processDefinitionService.find(waiting.getId()));
	}

	@Test
	public void localVariablesLeaveOutTheParents() {
		deployFlow();
		ProcessInstance instance = runtimeService.startProcessInstanceByKey("flow", vars("assignee", uid("u")));
		// Two completions move the flow to third.
		taskService.complete(taskOf(instance.getId()).getId());
		taskService.complete(taskOf(instance.getId()).getId());
		// third 位于子流程中，由子执行承载
		Execution child = runtimeService.createExecutionQuery().processInstanceId(instance.getId()).activityId("third").singleResult();
		runtimeService.setVariableLocal(child.getId(), "note", "local");
		// The local variables hold only what was set on the child execution.
		assertEquals(vars("note", "local"), processDefinitionService.getLocalVariables(child.getId()));
		Map<String, Object> all = processDefinitionService.getVariables(child.getId());
		// The full variable set merges the parent's assignee with the local note, giving a size of
		// 2.
		assertEquals(2, all.size());
		assertEquals("local", all.get("note"));
	}

	@Test
	public void activityTrailCarriesTheVariables() {
		deployLeave();
		String user = uid("u");
		JProcessInstance instance = startLeave(user);
		List<String> activities = new ArrayList<String>();
		// Each activity instance must carry the process's assignee variable.
		for (JActivityInstance activity : processDefinitionService.findJActivityByProcessInstanceId(instance.getId())) {
			activities.add(activity.getActivityId());
			assertEquals(user, activity.getVariables().get("assignee"));
		}
		// Because containsAll is used, extra activities are allowed, and on failure the message
		// shows the actual list.
		assertTrue(activities.toString(), activities.containsAll(Arrays.asList("start", "demoTask", "stateGateway", "approve")));
		// 流程结束后变量取自历史
		taskServiceJ.completeTask(taskOf(instance.getId()).getId());
		for (JActivityInstance activity : processDefinitionService.findJActivityByProcessInstanceId(instance.getId())) {
			assertEquals(user, activity.getVariables().get("assignee"));
		}
	}

	@Test
	public void olderServiceStartsFindsAndListsExecutions() {
		deployLeave();
		String user = uid("u");
		// The older service returns an engine ProcessInstance and accepts a null business key.
		ProcessInstance instance = oldService.startProcessInstance("starter", "leave", null, vars("assignee", user));
		assertEquals(instance.getId(), oldService.findProcessInstanceById(instance.getId()).getId());
		assertFalse(oldService.isEndProcessInstance(instance.getId()));
		assertEquals(user, oldService.getVariables(instance.getId()).get("assignee"));
		assertNotNull(oldService.find(instance.getId()));
		// While waiting, the instance has a single execution at approve, and the assignee is the
		// user rather than the starter.
		List<JProcessInstanceExecution> executions = oldService.getProcessInstanceExecutions(instance.getId());
		assertEquals(1, executions.size());
		assertEquals("approve", executions.get(0).getActivityId());
		assertEquals(user, executions.get(0).getAssignee());
		assertEquals("bk", oldService.startProcessInstance(user, "leave", "bk").getBusinessKey());
	}
}
