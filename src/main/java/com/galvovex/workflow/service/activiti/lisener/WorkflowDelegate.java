package com.galvovex.workflow.service.activiti.lisener;

import com.galvovex.workflow.bean.BaseWorkFlowBean;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.JavaDelegate;

/**
 * Each entry point (execute, executeExpression, sendMsg) stores the execution for the calling
 * thread, builds a BaseWorkFlowBean from it, then passes that bean to a subclass hook. The bean is
 * a shared singleton, so each thread keeps its own execution.
 */
public abstract class WorkflowDelegate implements JavaDelegate {

	private ThreadLocal<DelegateExecution> de = new ThreadLocal<DelegateExecution>();
	
	/**
	 * 工作流服务任务执行入口方法，请在XML的activiti:class属性指向该方法
	 */
	public void execute(DelegateExecution execution) throws Exception {
		this.de.set(execution);

		BaseWorkFlowBean bwf = initialize(execution);

		doBusiness(bwf);

	}
	/**
	 * 业务自行处理入口方法
	 */
	public void executeExpression(DelegateExecution execution,String ResultType) {
		
		this.de.set(execution);

		BaseWorkFlowBean bwf = initialize(execution);

		doResult(bwf,ResultType);

	}
	/**
	 * 发送消息处理入口方法
	 */
	public void sendMsg(DelegateExecution execution, String MsgType){
		
		this.de.set(execution);

		BaseWorkFlowBean bwf = initialize(execution);

		sendMsgByType(bwf, MsgType);
		
	}
	
	/**
	 * 执行流程中的任务
	 */
	public abstract void doBusiness(BaseWorkFlowBean bwf);
	/**
	 * 判断执行
	 */
	public void doResult(BaseWorkFlowBean bwf , String ResultType){
		System.out.println("需要子类重写该发方法，以实现具体业务需求");
	}
	
	public abstract void sendMsgByType(BaseWorkFlowBean bwf, String MsgType);
	
	/**
	 * 为当前流程实例的顶级变量设置属性
	 * 当运行并行任务时，任务执行的顺序不定将会取当前顶级变量的属性值
	 * 为避免上述不一致问题，请使用setLocalVariable方法
	 * @param variableName 属性名
	 * @param value 属性值
	 */
	public void setVariable(String variableName, Object value) {
		// Acts on the execution stored by the latest entry-point call on this thread. Before any
		// such call there is none, so this throws NullPointerException.
		de.get().setVariable(variableName, value);
	}

	/**
	 * 为当前流程实例的局部变量设置属性
	 * @param variableName 属性名
	 * @param value 属性值
	 */
	public void setLocalVariable(String variableName, Object value) {
		de.get().setVariableLocal(variableName, value);
	}

	/**
	 * 转化执行对象为业务实体
	 * @param execution     执行实体
	 * @return BaseWorkFlowBean
	 */
	protected BaseWorkFlowBean initialize(DelegateExecution execution) {
		// Also stored here, so a subclass calling initialize directly can still use setVariable
		// and setLocalVariable.
		this.de.set(execution);

		BaseWorkFlowBean bwf = new BaseWorkFlowBean();

		bwf.setId(execution.getId());
		bwf.setCurrentActivityId(execution.getCurrentActivityId());
		bwf.setCurrentActivityName(execution.getCurrentActivityName());

		bwf.setParentId(execution.getParentId());
		bwf.setProcessBusinessKey(execution.getBusinessKey());
		bwf.setProcessDefinitionId(execution.getProcessDefinitionId());
		bwf.setProcessInstanceId(execution.getProcessInstanceId());
		bwf.setTenantId(execution.getTenantId());

		// 获取流程变量
		// getVariables also returns variables inherited from parent scopes, not only local ones.
		bwf.setProcessVariables(execution.getVariables());

		return bwf;
	}

}
