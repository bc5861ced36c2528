/*
 * Spring component that receives the calls WorkflowDelegate routes to its hooks: doBusiness logs
 * the execution id and passes the process instance and definition ids to the injected factory,
 * while the message and result hooks do nothing.
 */
package com.galvovex.workflow.service.activiti.lisener.ln;

import com.galvovex.workflow.bean.BaseWorkFlowBean;
import com.galvovex.workflow.service.activiti.lisener.WorkflowDelegate;
import com.galvovex.workflow.util.ctrl.TaskFlowControlServiceFactory;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class TestListener extends WorkflowDelegate {

	/**
	 * Injected by bean name, so a bean registered under exactly this name must exist in the
	 * context.
	 */
	@Resource(name = "TaskFlowControlServiceFactory")
	TaskFlowControlServiceFactory _taskFlowControlServiceFactory;

	@Override
	public void doBusiness(BaseWorkFlowBean bwf) {
		System.out.println("#############################" + bwf.getId());
		_taskFlowControlServiceFactory.create(bwf.getProcessInstanceId(), bwf.getProcessDefinitionId());
		System.out.println("#############################");
	}

	@Override
	public void sendMsgByType(BaseWorkFlowBean bwf, String MsgType) {
		
	}

	@Override
	public void doResult(BaseWorkFlowBean bwf, String MsgType) {
		
	}

}
