/*
 * Adapts the Activiti task engine to the JTaskWrapper contract: completing, claiming, delegating,
 * jumping and deleting tasks, and listing tasks for a user. Most methods pass straight to the
 * injected TaskService, and engine Task objects are turned into JTask beans through
 * transformObject. findTasksByUser builds a native SQL query over ACT_RU_TASK from the session's
 * user, organisation and positions, plus optional process-variable filters. findTasksByAssignee
 * uses the fluent query API for a single assignee. Both paged finders return a map holding the
 * total count under TASKTOTALCOUNT and the requested page under TASKLIST.
 */
package com.galvovex.workflow.service;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JTask;
import com.galvovex.workflow.service.wrapper.JTaskWrapper;
import com.galvovex.workflow.util.JumpTaskCmd;
import com.galvovex.workflow.util.ctrl.TaskFlowControlServiceFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.TaskServiceImpl;
import org.activiti.engine.task.NativeTaskQuery;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jTaskService") 
public  class ActivitiTaskService extends JTaskWrapper{
	
	@Autowired
	private ProcessEngine _processEngine;
	
	@Autowired
    protected TaskService taskService;
	
	@Resource(name = "TaskFlowControlServiceFactory")
	TaskFlowControlServiceFactory _taskFlowControlServiceFactory;
	
	@Override
	public void completeTask(String taskId, Map<String, Object> variables) {
		taskService.complete(taskId, variables);

	}

	@Override
	public void completeTask(String taskId) {
		taskService.complete(taskId);
	}

	@Override
	public void claimTask(String taskId, String userId) {
		taskService.claim(taskId, userId);
	}

	@Override
	public void jumpTask(String executionId, String activityId) {
		// Delegates to jumpTaskByActIdAndExeId, so both entry points run the same engine command.
		this.jumpTaskByActIdAndExeId(executionId, activityId);
	}

	@Override
	protected JTask transformObject(Object task) {
		Task aTask = (Task)task;
		JTask jTask = new JTask();
		// Copies each property whose name and type match on both the engine Task and JTask; JTask
		// fields with no counterpart keep their defaults.
		BeanUtils.copyProperties(aTask, jTask);
		return jTask;
	}

	@Override
	protected List<?> findTasks(String candidateOrAssigned) {
		return taskService.createTaskQuery().taskCandidateOrAssigned(candidateOrAssigned)  // 候选或已分配的任务
				.active() // 可用状态的任务
		        .list();
	}
	 

	@Override
	protected Map<String, Object> findTasksByAssignee(String assignee,int firstResult,int maxResults, Map<String, Object> filrers) {
		TaskQuery taskQuery = taskService.createTaskQuery().taskAssignee(assignee);
		       
		// The filter map must not be null; an empty map leaves only the assignee condition.
		if(!filrers.isEmpty()){
			 Iterator<Map.Entry<String, Object>> iterator  = filrers.entrySet().iterator();   
			 while(iterator.hasNext()){   
				 Map.Entry<String, Object> entry = iterator.next();
				 // Each entry adds another equality condition on a process variable, so a task is
				 // kept only if its process matches every key and value.
				 taskQuery = taskQuery.processVariableValueEquals(entry.getKey(), entry.getValue());
			 }
		 }

		Map<String, Object> model = new HashMap<String, Object>();
		// The count ignores paging, while listPage returns at most maxResults tasks starting at
		// firstResult; for example, 0 and 10 give the first ten.
		model.put("TASKTOTALCOUNT",  taskQuery.count());
		model.put("TASKLIST", taskQuery.listPage(firstResult, maxResults));
        
		return model; 
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> findTasksByUser(SessionBean sessionBean,int firstResult,int maxResults, Map<String, Object> filrers) {
		
		 // The session's position ids arrive as one comma-separated string; "A,B" yields two
		 // positions.
		 String[] PositionId = sessionBean.getPositionId().split(",");
		 Map<String, Object> parameters = new HashMap<String, Object>();

		//assignee除人员外，还匹配“机构代码_岗位”形式的办理人
		 String assignee = " TASK.ASSIGNEE_ = #{userId}"; 
		 parameters.put("userId", sessionBean.getUserId());
		 parameters.put("orgCode", sessionBean.getUserOrgCode());
		 if(PositionId.length>0){
			 for(int i=0;i<PositionId.length;i++){
				 // Example: org code ORG and positions A,B bind position0=ORG_A and
				 // position1=ORG_B, and each is matched against ASSIGNEE_ by its own OR term.
				 assignee+="  or  TASK.ASSIGNEE_ ="
				+"#{position"+i+"}";
				 parameters.put("position" + i, sessionBean.getUserOrgCode()+"_"+PositionId[i]);
				//兼容旧版本的办理人格式：取'_'之前的机构代码进行比较
				assignee+=" or (CASE WHEN INSTR(TASK.ASSIGNEE_, '_', 1, 1) > 0 THEN SUBSTR(TASK.ASSIGNEE_, 1, INSTR(TASK.ASSIGNEE_, '_', 1, 1) - 1) ELSE TASK.ASSIGNEE_ END )"
						+"  =#{orgCode}";
				} 
		 }
		
		
		       
		String filrer = "";
		if(!filrers.isEmpty()){
			
			 String andString = "";
			 // Filters compare the variable's Name_ and TEXT_ columns, so only values stored as
			 // text can match.
			 filrer = " and TASK.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_RU_VARIABLE  where " ;

			 int n = 0;
			 for (Map.Entry<String, Object> entry : filrers.entrySet()){
				 // Filter values must be Strings; any other value type fails this cast with
				 // ClassCastException.
				 String strkey = entry.getKey();   
		         String strval = (String)entry.getValue(); 
		         // Example: filters {a=x, b=y} produce two subqueries joined by and, binding
		         // filterKey0=a, filterValue0=x, filterKey1=b and filterValue1=y; the first pair
		         // gets an empty connector.
		         filrer = filrer + " " +andString + " " + "Name_=#{filterKey"+n+"}"+" And TEXT_=#{filterValue"+n+"}";
		         parameters.put("filterKey" + n, strkey);
		         parameters.put("filterValue" + n, strval);
		         n++;
		         // Each further pair opens its own subquery, so the process must match every filter.
		         andString = ") and TASK.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_RU_VARIABLE  where ";
			}
			 
			// Closes the last open subquery; each earlier one is closed by the connector string
			// that follows it.
			filrer = filrer  + " ) ";
			
		}

		// Newest tasks come first. The assignee terms are bracketed so the filter applies to all of them.
		String sql = "select  distinct TASK.* from ACT_RU_TASK TASK " 
				+ " WHERE (" + assignee + ")"
				+ filrer + " order by  TASK.Create_Time_ desc";


		// Every value taken from the session or the filters is bound here as a named parameter
		// under the same key used in its #{...} marker in the SQL.
		NativeTaskQuery nativeTaskQuery = taskService.createNativeTaskQuery().sql(sql);
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			nativeTaskQuery = nativeTaskQuery.parameter(parameter.getKey(), parameter.getValue());
		}
		
		Map<String, Object> model = new HashMap<String, Object>();
		// The total is the size of the full unpaged result, so the query runs once for the count
		// and again for the page.
		model.put("TASKTOTALCOUNT",  nativeTaskQuery.list().size()); 
		model.put("TASKLIST", nativeTaskQuery.listPage(firstResult, maxResults));
       
		return model; 
	}

	@Override
	public JTask findTaskbyTaskId(String taskId) {
		// singleResult returns null when no task has this id.
		Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
		return transformObject(task);
	}

	@Override
	public List<Task> findTasksByProcessDefinitionName( String processDefinitionName) {
		return taskService.createTaskQuery()
				.processDefinitionName(processDefinitionName)
				.list();
	}
	
	@Deprecated
	@Override
	public void jumpTaskByActIdAndExeId(String executionId,String activityId) {
		 // The cast reaches the engine's command executor, so JumpTaskCmd runs inside the engine's
		 // own command context.
		 TaskServiceImpl taskServiceImpl = (TaskServiceImpl) taskService;		
	     taskServiceImpl.getCommandExecutor().execute(new JumpTaskCmd(executionId,activityId)); 			
	}
	
	/**
	 * 委托任务至某人去处理
	 * @param taskId
	 * @param userId
	 */
	@Override
	public void delegateTask2Owner(String taskId, String userId) {
		// Sets the task's owner field through the engine.
		taskService.setOwner(taskId, userId);
	}

	@Override
	public void delegateTask2Owner(String userId, String[] taskIds) {
		// A missing or blank user id, or a missing or empty id array, does nothing; the argument
		// order here is the reverse of the single-task overload.
		if (taskIds == null || userId == null || userId.trim().equals("")
				|| taskIds.length == 0)
			return;
		for (String taskId : taskIds) {
			this.delegateTask2Owner(taskId, userId);
		}
	}

	@Override
	public boolean deleteTask(String taskId) throws Exception {
		JTask tsk = this.findTaskbyTaskId(taskId);
		// The task is looked up first to get its process instance and definition ids, which the
		// factory needs to build the flow-control service that performs the deletion; the method
		// returns true whenever no exception is thrown.
		_taskFlowControlServiceFactory.create(tsk.getProcessInstanceId(), tsk.getProcessDefinitionId()).deleteTask();
		return true;
	}
}
