/*
 * Answers history queries for finished tasks and process variables through the Activiti
 * HistoryService, supplying the engine steps that JHistoryWrapper declares. One finder uses the
 * engine's typed query for a single assignee. The other builds native SQL that matches the user's
 * own id or org-code_position identities and filters on historic variables. Both return a map with
 * a total count and one page of engine task objects under the JHistoricTaskInstance keys.
 */
package com.galvovex.workflow.service;

import com.galvovex.framework.base.entity.SessionBean;
import com.galvovex.workflow.bean.JHistoricTaskInstance;
import com.galvovex.workflow.service.wrapper.JHistoryWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.history.HistoricVariableInstance;
import org.activiti.engine.history.NativeHistoricTaskInstanceQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivitiHistoryService extends JHistoryWrapper{

	@Autowired
	protected HistoryService			historyService;
	
	
	

	@Override
	protected JHistoricTaskInstance transformHistoricTaskInstance(Object historicTaskInstance) {
		// The argument must be an engine HistoricTaskInstance or the cast throws; only properties
		// with matching names and compatible types are copied, others stay null.
		HistoricTaskInstance aHistoricTaskInstance = (HistoricTaskInstance) historicTaskInstance;
		JHistoricTaskInstance jHistoricTaskInstance = new JHistoricTaskInstance();
		 BeanUtils.copyProperties(aHistoricTaskInstance, jHistoricTaskInstance);
		return jHistoricTaskInstance;
	}
	
	
	
	@Override
	protected Map<String, Object> findFinishedTaskInstanceByAssigneeAndFilrers(String assignee,
			int firstResult, int maxResults,Map<String, Object> filrers) {
		// Only ended tasks of exactly this assignee match; position identities are not expanded
		// here, unlike findFinishedTasksByUser.
		HistoricTaskInstanceQuery historicTaskInstanceQuery = historyService.createHistoricTaskInstanceQuery().taskAssignee(assignee).finished();
		// Each entry adds a process-variable equality, so all must hold; filrers must not be null,
		// and an empty map leaves the query unfiltered.
		if(!filrers.isEmpty()){
			for (Iterator<Map.Entry<String, Object>> it = filrers.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Object> entry = it.next();
				historicTaskInstanceQuery=historicTaskInstanceQuery.processVariableValueEquals(entry.getKey(), entry.getValue());
        	}
		}
		Map<String, Object> model = new HashMap<String, Object>();
		model.put(JHistoricTaskInstance.HistoricTaskInstanceTOTALCOUNT, historicTaskInstanceQuery.count());
		// listPage returns up to maxResults rows starting at firstResult, so 20 and 10 give the
		// third page of ten, while the count covers every match.
		model.put(JHistoricTaskInstance.HistoricTaskInstanceLIST, historicTaskInstanceQuery.listPage(firstResult, maxResults));
		return model;
	}

	
	
	
	@Override
    protected Map<String, Object> findFinishedTasksByUser(SessionBean sessionBean, int firstResult, int maxResults,Map<String, Object> filrers) {
		// Example: userId u1, org code 0101 and positions "p1,p2" give TASK.ASSIGNEE_ = 'u1' or
		// TASK.ASSIGNEE_ ='0101_p1' or TASK.ASSIGNEE_ ='0101_p2', bracketed in the SQL so the end and
		// filter tests apply to every term. getPositionId must not be null, and an empty string
		// still splits into one element, adding '0101_'.
		String[] PositionId = sessionBean.getPositionId().split(",");// 拆分岗位
    	String assignee=" TASK.ASSIGNEE_ = '"+sessionBean.getUserId()+"'";
    	if(PositionId.length>0){
    		for (int i = 0; i < PositionId.length; i++) {
    			assignee=assignee+"  or  TASK.ASSIGNEE_ ="+"'"+sessionBean.getUserOrgCode()+"_"+PositionId[i]+"'";
			}
    	}
		String filrer="";
		Map<String, Object> filrerParams = new HashMap<String, Object>();
		if(!filrers.isEmpty()){
	    		String andString="";
	    		int index = 0;
	    		filrer=" and PRO.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_HI_VARINST  where " ;
	    		for(Map.Entry<String, Object> entry : filrers.entrySet()){  
	    		    String strkey = entry.getKey();          
	    		    // Values are compared with the TEXT_ column, so each must be a String; any
	    		    // other type makes this cast throw.
	    		    String	strval = (String)entry.getValue();    
	    		    filrer=filrer+" "+andString+" "+"Name_=#{filrerName"+index+"}"+" And TEXT_=#{filrerValue"+index+"}";
	    		    filrerParams.put("filrerName"+index, strkey);
	    		    filrerParams.put("filrerValue"+index, strval);
	    		    index++;
	    		    // Each further pair opens its own subquery, so the process must match every filter.
	    		    andString=") and PRO.PROC_INST_ID_ in ( select PROC_INST_ID_ from ACT_HI_VARINST  where ";
	    		}  
	    		// Closes the last subquery; two filters give two bracketed subqueries using
	    		// filrerName0/filrerValue0 and filrerName1/filrerValue1.
	    		filrer=filrer+" ) ";
		}
		
    	// Only tasks whose process has an end activity, that is a finished process, are returned,
    	// newest process end first.
    	String sql="select  distinct * from  ACT_HI_TASKINST TASK left join  ACT_HI_PROCINST PRO on PRO.Proc_Inst_Id_=TASK.Proc_Inst_Id_  where ("+assignee+") and PRO.End_Act_Id_ is not null "+filrer+" order by  PRO.End_Time_ desc";
    	NativeHistoricTaskInstanceQuery nativeHistoricTaskInstanceQuery = historyService.createNativeHistoricTaskInstanceQuery().sql(sql);
    	// 过滤条件的变量名和值作为查询参数绑定
    	for(Map.Entry<String, Object> param : filrerParams.entrySet()){
    		// The #{...} placeholders in the SQL are resolved from these parameters, so the names
    		// must match those built in the filter loop.
    		nativeHistoricTaskInstanceQuery = nativeHistoricTaskInstanceQuery.parameter(param.getKey(), param.getValue());
    	}
    	Map<String, Object> model = new HashMap<String, Object>();
		// The total loads every matching row and counts it, then listPage runs the query again for
		// one page.
		model.put(JHistoricTaskInstance.HistoricTaskInstanceTOTALCOUNT, nativeHistoricTaskInstanceQuery.list().size());
		model.put(JHistoricTaskInstance.HistoricTaskInstanceLIST, nativeHistoricTaskInstanceQuery.listPage(firstResult, maxResults));
    	return model;
    }
	
	
	@Override
	protected Map<String, Object> getHistoricVariable(String processInstanceId) {
		List<HistoricVariableInstance> historicVariableInstances=historyService.createHistoricVariableInstanceQuery().processInstanceId(processInstanceId).list();
		Map<String, Object> model=new HashMap<String, Object>();
		if(!historicVariableInstances.isEmpty()){
			for (int i = 0; i < historicVariableInstances.size(); i++) {
			
				// When two variables share a name, the later one in the list replaces the earlier
				// in the map; no variables give an empty map.
				model.put(historicVariableInstances.get(i).getVariableName(),historicVariableInstances.get(i).getValue());
			}
		}
		return model;
	}




}
