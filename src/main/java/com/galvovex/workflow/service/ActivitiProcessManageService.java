/*
 * Adapts the Activiti repository to the wrapper's deployment hooks: each deploy method builds and
 * deploys through the injected RepositoryService and returns the Activiti Deployment as a plain
 * Object, which transformJDeployment casts and copies into a JDeployment.
 */
package com.galvovex.workflow.service;

import com.galvovex.workflow.bean.JDeployment;
import com.galvovex.workflow.service.wrapper.JProcessManageWrapper;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.springframework.beans.factory.annotation.Autowired;

public class ActivitiProcessManageService extends JProcessManageWrapper {

	@Autowired
	protected RepositoryService repositoryService;

	@Override
	protected JDeployment transformJDeployment(Object obj) {
		JDeployment jd = new JDeployment();
		// The cast throws ClassCastException unless obj is an Activiti Deployment.
		Deployment deployment = (Deployment) obj;
		jd.setId(deployment.getId());
		// Stored as Date.toString() text in the JVM's default time zone; a null deployment time
		// throws here.
		jd.setDeploymentTime(deployment.getDeploymentTime().toString());
		jd.setName(deployment.getName());
		return jd;
	}

	@Override
	protected Object deploymentByClasspathResource_(String path) {
		return this.repositoryService.createDeployment()
				.addClasspathResource(path).deploy();

	}

	@Override
	protected Object deploymentByInputStream_(String resourceName,
			InputStream inputStream) {
		return this.repositoryService.createDeployment()
				.addInputStream(resourceName, inputStream).deploy();
	}

	@Override
	protected Object deploymentByZipInputStream_(ZipInputStream inputStream) {
		return this.repositoryService.createDeployment()
				.addZipInputStream(inputStream).deploy();
	}

	@Override
	protected void deleteDeployment_(String processDefinitionKey) {
		// Matches every deployment holding a definition with this key, so all its versions are
		// removed; an empty list deletes nothing.
		List<Deployment> depList = this.repositoryService
				.createDeploymentQuery()
				.processDefinitionKey(processDefinitionKey).list();
		Iterator<Deployment> iterator = depList.iterator();
		while(iterator.hasNext()){
			Deployment deployment = iterator.next();
			// Passing true cascades the delete to that deployment's process instances and history.
			this.repositoryService .deleteDeployment(deployment.getId(),true);
		}
		
	}

}
