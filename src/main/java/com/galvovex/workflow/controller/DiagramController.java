package com.galvovex.workflow.controller;

import com.galvovex.framework.annotation.RestfulAnnotation;
import com.galvovex.framework.base.controller.BaseController;
import com.galvovex.workflow.service.inteface.JProcessManageService;
import com.galvovex.workflow.util.WfUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/diagram")
public class DiagramController extends BaseController{

	@Autowired
	private JProcessManageService processManageService;
	@Autowired
	protected RepositoryService repositoryService;
	
	/**
	 * 发布流程
	 * @return
	 */
	@RequestMapping("/deploy/{name}")
	@RestfulAnnotation(serverId="12")
	public @ResponseBody String deploy(@PathVariable String name) throws IOException{
		// The archive is looked up on the classpath as the name plus ".zip"; for example, "leave"
		// reads leave.zip. The archive is closed once deployed.
		InputStream zipStream = this.getClass().getClassLoader().getResourceAsStream(name+".zip");
		String id;
		try (ZipInputStream zip = new ZipInputStream(zipStream)) {
			id = repositoryService.createDeployment().addZipInputStream(zip).deploy().getId();
		}
		// The number reported is the deployment id returned by the engine.
		return "发布成功，版本号为："+id;
	}
	
	@RequestMapping("/destroy/{name}")
	@RestfulAnnotation(serverId="12")
	public @ResponseBody String destroy(@PathVariable String name){
		processManageService.deleteDeployment(name);
		return "ok";
	}
	
	
	
	/**
	 * 查看流程 
	 * @return
	 */
	@RequestMapping("/diagram/manage")
	public ModelAndView showDiagramView(){
		return new ModelAndView("zdrygl/diagram/viewModelDiagram");
	}
	/**
	 * 根据流程定义key获取最新部署的流程图片
	 * @param key	流程定义key
	 * @param response
	 */
	@RequestMapping("/diagram/{key}")
	public void getWorkflowDiagram(@PathVariable String key,HttpServletResponse response){
		// Deployments are sorted newest first, so get(0) is the latest deployment for this key. If
		// there are none, get(0) throws IndexOutOfBoundsException.
		Deployment deployment = repositoryService.createDeploymentQuery()
		   								.processDefinitionKey(key).orderByDeploymenTime()
		   								.desc()
		   								.list().get(0);
        // singleResult expects one definition in the deployment. It returns null for none and
        // throws for several.
        ProcessDefinition pd = repositoryService.createProcessDefinitionQuery().deploymentId(deployment.getId()).singleResult();
        System.out.println("Id ===> " + deployment.getId() + " : deployment time ---> "
                + deployment.getDeploymentTime() + " | png name= " + pd.getDiagramResourceName());
        // The stream is closed on every path.
        try (InputStream in = repositoryService.getResourceAsStream(deployment.getId(), pd.getDiagramResourceName())) {
	          response.reset();
	          response.setContentType("image/png");
	          ServletOutputStream outputStream = response.getOutputStream();
	          byte[] b = new byte[1024];
	          int len = -1;
	          // Copies the diagram in 1 KB chunks until read returns -1.
	          while ((len = in.read(b)) != -1) {
	              outputStream.write(b, 0, len);
	          }
	          outputStream.flush();
        } catch (IOException e) {
        	// An IOException is only printed, and whatever was already written stays in the
        	// response.
        	e.printStackTrace();
        }
    }
	
	/**
	 * 流程配置图片-直接显示
	 * @param procDefId 流程编码
	 * @param procIstid 流程ins表示
	 * @return
	 */
	@RequestMapping("showImage/{procDefId}/{procIstid}")
	public ModelAndView showImage(@PathVariable String procDefId,@PathVariable String procIstid) {
		ModelAndView mv = new ModelAndView("zdrygl/diagram/viewWfProgress");
		// If getProcessMap throws, the error is passed on rather than the view rendered without
		// its three attributes.
		try {
			//获取流程大流程图
			ActivityImpl wfLeaveImag = WfUtil.getProcessMap(procDefId, procIstid);
			//装配图片参数
			mv.addObject("wfLeaveImag",wfLeaveImag);
			mv.addObject("procDefId",procDefId);
			mv.addObject("procIstid",procIstid);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return mv;
	}
	
	/**
	 * 流程配置图片-直接显示
	 * @param procDefId 流程编码
	 * @param response
	 */
	@RequestMapping("findPic/{procDefId}")
	public void findPic(@PathVariable String procDefId,HttpServletResponse response) {
		try (InputStream pic = WfUtil.findProcessPic(procDefId)) {
			// No content type is set here. Bytes are copied as they are read, the picture stream is
			// closed, and any failure is only printed.
			byte[] b = new byte[1024];
			int len = -1;
			while((len=pic.read(b,0,b.length))!=-1){
				response.getOutputStream().write(b,0,len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
