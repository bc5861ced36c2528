/*
 * Base for the Spring-backed workflow tests. Subclasses get the application's services and
 * Activiti's services injected, plus helpers that build ids, variable maps and user sessions,
 * deploy the leave and flow processes, start leave instances, fetch an instance's single task and
 * capture standard output.
 */
package com.galvovex.workflow;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JProcessInstance;
import com.galvovex.workflow.bean.JTask;
import com.galvovex.workflow.service.inteface.JProcessDefinitionService;
import com.galvovex.workflow.service.inteface.JProcessManageService;
import com.galvovex.workflow.service.inteface.JTaskService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 测试基类：程序自身的 Spring XML，连接 PostgreSQL。
 * Ids are unique per run, so the tests pass on a database that holds earlier runs.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-workflow.xml")
public abstract class WorkflowTestBase {

	@Autowired
	protected JProcessManageService processManageService;
	@Autowired
	protected JProcessDefinitionService processDefinitionService;
	@Autowired
	protected JTaskService taskServiceJ;
	@Autowired
	protected RepositoryService repositoryService;
	@Autowired
	protected RuntimeService runtimeService;
	@Autowired
	protected TaskService taskService;
	@Autowired
	protected HistoryService historyService;

	protected static String uid(String prefix) {
		// Appends System.nanoTime in base 36: a reading of 1295 would give zz, so uid("u") would
		// be uzz. Distinct ids depend on nanoTime changing between calls.
		return prefix + Long.toString(System.nanoTime(), 36);
	}

	protected static Map<String, Object> vars(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads arguments as key, value, key, value: vars("who", "a") gives {who=a}. A repeated
		// key keeps the later value. An odd count throws ArrayIndexOutOfBoundsException, and a key
		// that is not a String throws ClassCastException.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** 新的登录用户，机构代码每次不同 */
	protected static SessionBean session(String positionId) {
		SessionBean user = new SessionBean();
		// The user id and org code both come from uid, so each session gets its own.
		user.setUserId(uid("u"));
		user.setUserOrgCode(uid("org"));
		user.setPositionId(positionId);
		return user;
	}

	/** 任务列表中的任务ID */
	protected static Set<String> ids(Object tasks) {
		Set<String> ids = new HashSet<String>();
		// Throws ClassCastException unless the argument is a List whose entries are JTask.
		for (Object task : (List<?>) tasks) {
			ids.add(((JTask) task).getId());
		}
		return ids;
	}

	protected void deployLeave() {
		// Deploys the archive again on every call, so repeated calls stack up versions of leave,
		// as the destroy test relies on.
		processManageService.deploymentByZipInputStream(
				new ZipInputStream(getClass().getClassLoader().getResourceAsStream("leave.zip")));
	}

	protected void deployFlow() {
		// Deploys the BPMN file and its two form resources together in one deployment.
		repositoryService.createDeployment().addClasspathResource("flow.bpmn20.xml")
				.addClasspathResource("start.form").addClasspathResource("task.form").deploy();
	}

	/** 启动 leave 流程，assignee 为空时流程直接结束 */
	protected JProcessInstance startLeave(String assignee, Object... pairs) {
		Map<String, Object> variables = vars(pairs);
		// A null assignee leaves the key out of the map instead of mapping it to null, and a
		// non-null one overrides any assignee passed in pairs.
		if (assignee != null) {
			variables.put("assignee", assignee);
		}
		return processDefinitionService.startProcessInstance("starter", "leave", null, variables);
	}

	protected Task taskOf(String processInstanceId) {
		// singleResult returns null when the instance has no task and throws when it has more than
		// one.
		return taskService.createTaskQuery().processInstanceId(processInstanceId).singleResult();
	}

	/** 运行并返回其间打印到标准输出的内容 */
	protected static String printedBy(Runnable runnable) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once. The finally block restores the
		// real stream even if the runnable throws, and bytes.toString decodes with the platform
		// default charset.
		System.setOut(new PrintStream(bytes, true));
		try {
			runnable.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}
}
