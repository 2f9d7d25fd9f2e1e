package com.draritra.core_automation_common.pipeline.streaming;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationComponentException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;

import java.io.InputStream;

/**
 * Stream transformer that carries the progress checking interval 
 * and the sys_id of the attachment record whose transfer progress is tracked. <br/> 
 *
 */
public class AttachmentProgressTransformer extends AStreamTransformer {

	/**
	 * No-argument constructor leaves the parameters empty, so both getters depend on values set
	 * later.
	 */
	public AttachmentProgressTransformer() {
	}
	
	/**
	 * Both values are stored as strings in the component parameters; the interval is read back
	 * with getIntParameter.
	 */
	public AttachmentProgressTransformer(int checkingInterval, String sysId) {
		fParameters.put("stream_relay_transfer_progress_interval", Integer.toString(checkingInterval));
		fParameters.put("attachment.table_sys_id", sysId);
	}

	/**
	 * Not supported by this component.
	 * 
	 * @throws InvalidOperationException always
	 */
	@Override
	public InputStream getDataStream() throws AutomationAuthenticationException, AutomationIOException, AutomationComponentException {
		throw new InvalidOperationException("Illegal operation");
	}
	
	public int getCheckingInterval() {
		return fParameters.getIntParameter("stream_relay_transfer_progress_interval");
	}
	
	public String getSysId() {
		return fParameters.getParameter("attachment.table_sys_id");
	}
	
}
