/*
 * Exposes one GET endpoint that hands one or more workflow tasks to another user through the
 * jTaskService bean's delegateTask2Owner.
 */
package com.galvovex.workflow.controller;

import com.galvovex.framework.base.controller.BaseController;
import com.galvovex.workflow.service.ActivitiTaskService;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@RequestMapping("/jtask")
public class TaskEntityController extends BaseController{

	/**
	 * Injected by bean name, so the bean registered as jTaskService is used even if other
	 * ActivitiTaskService beans exist.
	 */
	@Resource(name="jTaskService")
	ActivitiTaskService activitiTaskService;

	/**
	 * 委派任务
	 *	taskId 任务id
	 *  userId 审批人
	 */
	@RequestMapping(value = "/delegation/{taskIds}/{userId}", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	public void setOwner(@PathVariable String userId,@PathVariable("taskIds") String ... taskIds) {
		// Spring splits a comma-separated path segment into the varargs array, so
		// /delegation/t1,t2/u1 passes two task ids for user u1; the reply is 200 with no body.
		activitiTaskService.delegateTask2Owner(userId, taskIds);
	}
}
