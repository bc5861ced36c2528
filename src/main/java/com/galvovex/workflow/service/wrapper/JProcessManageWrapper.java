/*
 * Adapts engine-specific deployment results to JDeployment. Each public deploy method calls its
 * underscore-suffixed abstract hook, which returns a raw engine object, then passes that object
 * through transformJDeployment. Subclasses supply only the hooks and the conversion. Deletion
 * forwards the key to its hook with no conversion.
 */
package com.galvovex.workflow.service.wrapper;

import com.galvovex.workflow.bean.JDeployment;
import com.galvovex.workflow.service.inteface.JProcessManageService;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public abstract class JProcessManageWrapper implements
		JProcessManageService {
	
	/**
	 * Receives whatever each of the three deployment hooks returns, so it must handle every object
	 * type those hooks produce.
	 */
	protected abstract JDeployment transformJDeployment(Object deployment) ;

	@Override
	public JDeployment deploymentByClasspathResource(String processDefinitionClasspath) {
		return transformJDeployment(deploymentByClasspathResource_(processDefinitionClasspath));
	}
	
	protected abstract Object deploymentByClasspathResource_(String processDefinitionClasspath) ;
	

	@Override
	public JDeployment deploymentByInputStream(String resourceName, InputStream inputstream) {
		return transformJDeployment(deploymentByInputStream_(resourceName, inputstream));
	}
	
	protected abstract Object deploymentByInputStream_(String resourceName, InputStream inputstream) ;
	
	
	@Override
	public JDeployment deploymentByZipInputStream(ZipInputStream zipInputStream) {
		return transformJDeployment(deploymentByZipInputStream_(zipInputStream));
	}
	
	protected abstract Object deploymentByZipInputStream_(ZipInputStream zipInputStream) ;
	
	@Override
	public void deleteDeployment(String processDefinitionKey) {
		deleteDeployment_(processDefinitionKey);
	}
	protected abstract void deleteDeployment_(String processDefinitionKey);
}
