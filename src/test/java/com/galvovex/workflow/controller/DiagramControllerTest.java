/*
 * Sends requests to the diagram and task endpoints through MockMvc, built on the real web context,
 * and checks the results against Activiti's own queries. The checks cover the deploy reply,
 * failures for unknown keys, removal of every deployment of a key, view names, PNG bodies, the
 * activity marked on the progress page, and owner delegation.
 */
package com.galvovex.workflow.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.galvovex.workflow.WorkflowTestBase;
import com.galvovex.workflow.bean.JProcessInstance;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.repository.ProcessDefinition;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

public class DiagramControllerTest extends WorkflowTestBase {

	/**
	 * The expected leading bytes; assertPng compares only the first four bytes of a response body
	 * with these.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G' };

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// Rebuilt before each test from the injected web context, so requests go through the
		// application's real controllers and configuration.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private MvcResult call(String url) throws Exception {
		return mvc.perform(get(url)).andReturn();
	}

	private ProcessDefinition latestLeave() {
		return repositoryService.createProcessDefinitionQuery().processDefinitionKey("leave").latestVersion().singleResult();
	}

	private static void assertPng(MvcResult result) {
		// Arrays.copyOf pads a body shorter than four bytes with zeros, so an empty or short body
		// fails the comparison instead of throwing.
		assertArrayEquals(PNG, Arrays.copyOf(result.getResponse().getContentAsByteArray(), 4));
	}

	@Test
	public void deployAnswersWithTheDeploymentIdInUtf8() throws Exception {
		// Decoded explicitly as UTF-8 so that the non-ASCII prefix compares correctly.
		String text = call("/diagram/deploy/leave").getResponse().getContentAsString(StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("发布成功，版本号为："));
		// The rest of the reply after the prefix is used as a deployment id, and that deployment
		// must hold the leave definition.
		String id = text.substring("发布成功，版本号为：".length());
		assertEquals("leave", repositoryService.createProcessDefinitionQuery().deploymentId(id).singleResult().getKey());
	}

	@Test
	public void missingArchiveOrUnknownKeyFails() throws Exception {
		// uid gives names that match no archive or process. Any exception from the request counts
		// as the expected failure, and a normal return reaches fail.
		for (String url : new String[] { "/diagram/deploy/" + uid("none"), "/diagram/diagram/" + uid("none") }) {
			try {
				call(url);
				fail(url);
			} catch (Exception expected) {
				// 无此流程包或流程
			}
		}
	}

	@Test
	public void destroyDeletesEveryDeploymentWithItsInstances() throws Exception {
		deployLeave();
		// Two deployments give two versions, so destroy has to remove more than the latest one.
		deployLeave();
		JProcessInstance instance = startLeave(uid("u"));
		assertEquals("ok", call("/diagram/destroy/leave").getResponse().getContentAsString());
		assertEquals(0, repositoryService.createDeploymentQuery().processDefinitionKey("leave").count());
		// find returning null for the started instance shows that the running instance was removed
		// along with its deployments.
		assertNull(processDefinitionService.find(instance.getId()));
	}

	@Test
	public void managePageIsTheDiagramView() throws Exception {
		assertEquals("zdrygl/diagram/viewModelDiagram", call("/diagram/diagram/manage").getModelAndView().getViewName());
	}

	@Test
	public void latestDiagramIsAPng() throws Exception {
		deployLeave();
		MvcResult result = call("/diagram/diagram/leave");
		assertEquals("image/png", result.getResponse().getContentType());
		assertPng(result);
	}

	@Test
	public void progressPageMarksTheCurrentActivity() throws Exception {
		deployLeave();
		JProcessInstance instance = startLeave(uid("u"));
		MvcResult result = call("/diagram/showImage/" + instance.getProcessDefinitionId() + "/" + instance.getId());
		assertEquals("zdrygl/diagram/viewWfProgress", result.getModelAndView().getViewName());
		ActivityImpl activity = (ActivityImpl) result.getModelAndView().getModel().get("wfLeaveImag");
		assertEquals("approve", activity.getId());
		// Checks the x position carried by the approve node, which comes from the deployed leave
		// diagram.
		assertEquals(350, activity.getX());
	}

	@Test
	public void processPictureIsTheDefinitionDiagram() throws Exception {
		deployLeave();
		// latestLeave picks the highest version, since other tests also deploy leave on the same
		// database.
		assertPng(call("/diagram/findPic/" + latestLeave().getId()));
	}

	@Test
	public void delegationSetsEachOwner() throws Exception {
		deployLeave();
		String first = taskOf(startLeave(uid("u")).getId()).getId();
		String second = taskOf(startLeave(uid("u")).getId()).getId();
		String owner = uid("owner");
		// Both task ids go in one path segment, separated by a comma.
		MvcResult result = call("/jtask/delegation/" + first + "," + second + "/" + owner);
		assertEquals(200, result.getResponse().getStatus());
		// 无视图：不转发到以URL命名的JSP
		assertNull(result.getResponse().getForwardedUrl());
		// The owner id is fresh, so a count of exactly 2 shows that both tasks were changed and
		// that no others match.
		assertEquals(2, taskService.createTaskQuery().taskOwner(owner).count());
	}
}
