/*
 * A sink that also runs the transfer: execute does the work and returns status text, which
 * AStreamEndpoint builds as "Transfer complete, N bytes transferred".
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;

public interface IStreamEndpoint extends IStreamSink {
	
	String execute() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException;
	
}
