package com.draritra.core_automation_common.pipeline;

import com.draritra.automation_common.integration.creds.ICredentialsProvider;

/**
 * For components that need a credentials provider to run.
 */
public interface INeedCredentials extends IComponent {
	/**
     * Informs the component of the credentials provider to use.
     * 
     * @param provider the credentials provider
     */
    void setCredentialsProvider(ICredentialsProvider provider);
}
