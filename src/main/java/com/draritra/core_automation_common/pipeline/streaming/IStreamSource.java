/*
 * Contract for a component that hands out an InputStream, with failures reported through the three
 * automation exception types rather than IOException.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.core_automation_common.pipeline.IComponent;

import java.io.InputStream;

public interface IStreamSource extends IComponent {
	
	/**
	 * The AStreamSource default throws InvalidOperationException here.
	 */
	InputStream getDataStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException;
	
}
