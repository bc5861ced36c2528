/*
 * Lists active executions of processes in which the user, by user id or by org code and position,
 * once held a task but now holds no running task. The list can be limited to processes whose
 * runtime variables match every filter. The SQL text and its parameter map are built together, run
 * as an Activiti native execution query, and returned as a total and one page. transformExecution
 * copies an engine Execution into a JExecution bean with FounderBeanUtils.
 */
package com.galvovex.workflow.service;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JExecution;
import com.galvovex.workflow.service.wrapper.JRuntimeWrapper;
import com.galvovex.workflow.util.FounderBeanUtils;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.Execution;
import org.activiti.engine.runtime.NativeExecutionQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component 
public class ActivitiRuntimeService extends JRuntimeWrapper{
	
	@Autowired
	protected RuntimeService						runtimeService;

	
	@Override
	protected JExecution transformExecution(Object execution){
		// The argument must be an engine Execution or the cast throws.
		Execution aExecution = (Execution) execution;
		JExecution jExecution = new JExecution();
		FounderBeanUtils.copyProperties(aExecution, jExecution);
		return jExecution;
	}
	
	@Override
    protected Map<String, Object> findExecutionsByUser(SessionBean sessionBean, int firstResult, int maxResults,Map<String, Object> filrers) {
    	// getPositionId must not be null; an empty string still splits into one element, adding
    	// orgcode_ as an identity.
    	String[] PositionId = sessionBean.getPositionId().split(",");// 拆分岗位
    	// Identities matched against historic tasks: userId u1, org 0101 and positions p1,p2 give
    	// u1, 0101_p1 and 0101_p2.
    	String assignee=" ART.ASSIGNEE_ = '"+sessionBean.getUserId()+"'";
    	if(PositionId.length>0){
    		for (int i = 0; i < PositionId.length; i++) {
    			assignee=assignee+"  or  ART.ASSIGNEE_ ="+"'"+sessionBean.getUserOrgCode()+"_"+PositionId[i]+"'";
			}
    	}
		// The same identities unqualified, matched against running tasks to drop processes where
		// the user still has an open task.
		String taskString=" ASSIGNEE_ = '"+sessionBean.getUserId()+"'";
		if(PositionId.length>0){
    		for (int i = 0; i < PositionId.length; i++) {
    			taskString=taskString+"  or  ASSIGNEE_ ="+"'"+sessionBean.getUserOrgCode()+"_"+PositionId[i]+"'";
			}
    	}
		
		String filrer="";
		Map<String, Object> filrerParams = new HashMap<String, Object>();
		if(!filrers.isEmpty()){
    		String andString="";
    		int index = 0;
    		filrer=" and RES.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_RU_VARIABLE  where " ;
    		for(Map.Entry<String, Object> entry : filrers.entrySet()){  
    		    String strkey = entry.getKey();          
    		    // Values are compared with the TEXT_ column of runtime variables, so each must be
    		    // a String or this cast throws.
    		    String	strval = (String)entry.getValue();    
    		    filrer=filrer+" "+andString+" "+"Name_=#{filrerName"+index+"}"+" And TEXT_=#{filrerValue"+index+"}";
    		    filrerParams.put("filrerName"+index, strkey);
    		    filrerParams.put("filrerValue"+index, strval);
    		    index++;
    		    // Each further pair opens its own subquery, so the process must match every filter.
    		    andString=") and RES.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_RU_VARIABLE  where ";
    		}  
    		// Closes the last subquery; two filters give two bracketed subqueries with
    		// filrerName0/filrerValue0 and filrerName1/filrerValue1.
    		filrer=filrer+" ) ";
		}
		
    	// The assignee terms are bracketed so the other tests apply to all of them. Grouping by the
    	// execution gives one row however many of its tasks the user handled, the latest first.
    	String sql="select  RES.* from  ACT_RU_EXECUTION RES left join  ACT_HI_TASKINST  ART  on ART.PROC_INST_ID_ = RES.PROC_INST_ID_  where ("+assignee+")"
    	 		+ " and ART.PROC_INST_ID_ not in (select PROC_INST_ID_ from ACT_RU_TASK where "+taskString+" ) "+filrer+" AND ACT_ID_ is not null AND IS_ACTIVE_ = '1' group by RES.ID_ order by max(ART.START_TIME_) desc";
    	// Only executions that sit at an activity and are active are kept.
    	NativeExecutionQuery nativeExecutionQuery = runtimeService.createNativeExecutionQuery().sql(sql);
    	// 过滤条件的变量名和值作为查询参数绑定
    	for(Map.Entry<String, Object> param : filrerParams.entrySet()){
    		// Binds the #{...} placeholders, so the names must match those built in the filter
    		// loop.
    		nativeExecutionQuery = nativeExecutionQuery.parameter(param.getKey(), param.getValue());
    	}
		 
    	Map<String, Object> model = new HashMap<String, Object>();
		// These keys differ from the history service's constants, spelling included, so callers
		// must use them exactly; the total loads and counts every row, then listPage queries
		// again.
		model.put("ExecutionTotalConut", nativeExecutionQuery.list().size());
		model.put("ExecutionList", nativeExecutionQuery.listPage(firstResult, maxResults));
    	return model;
    }
	
	
	
	
	
	
	
	
	
	
	
	
	
}
