/*
 * Base for components that hand out a data stream, whose default getDataStream rejects the call
 * with InvalidOperationException instead of returning a stream. AttachmentSource and FileSource
 * inherit this default unchanged, and a subclass that needs other behaviour overrides
 * getDataStream.
 */
package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.AComponent;

import java.io.InputStream;

public abstract class AStreamSource extends AComponent implements IStreamSource {

	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
    @Override
    public InputStream getDataStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
        throw new InvalidOperationException("Illegal operation");
    }
    
}
