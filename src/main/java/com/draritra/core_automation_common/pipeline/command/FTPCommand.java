/*
 * Holds the shared parameter handling for FTP commands that act on one remote path. Subclasses put
 * string entries such as "source", "path", "port" and "passive" into the inherited fParameters
 * map. validateParameters rejects a map that lacks a host or a path, and init copies the entries
 * into typed fields, parsing port and passive from text. Filter optimization and raw command
 * execution are refused for every FTP command by throwing InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.InvalidComponentParameterException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;
import com.draritra.core_automation_common.pipeline.PipelineConstants;

public abstract class FTPCommand extends ACommand {
	/**
	 * target file or directory name
	 */
	protected String fPath;
	
	/**
	 * FTP server name
	 */
	protected String fHost;
	
	/**
	 * port no, default value is 21
	 */
	protected int fPort;
	
	/**
	 * passive mode, default value is false
	 */
	protected boolean fPassive;
	
	/**
	 * credentials ID
	 */
	protected String fCredentialID;
	
	/**
	 * credentials tag
	 */
	protected String fCredentialTag;
	
	/**
	 * credential affinity
	 */
	protected String fCredentialAffinity;
	
	/**
	 * ecc probe id
	 */
	protected String fProbeId;
	
	/**
	 * whether to use the credential iterator
	 */
	protected boolean fUseCredIterator;
	
	/**
	 * Validate FTPCommand parameters.
	 * Error will be thrown if parameters haven't been specified.
	 * @exception InvalidComponentParameterException
	 */
	@Override
	protected void validateParameters() throws InvalidComponentParameterException {
		
		// The null check must come first, since both lookups below dereference the map.
		if (fParameters == null)
			throw new InvalidComponentParameterException("Command has no parameters");
		
		String host = fParameters.get("source");
		if (StringUtil.nil(host))
			throw new InvalidComponentParameterException("Unspecified host");
		
		String path = fParameters.get("path");
		if (StringUtil.nil(path))
			throw new InvalidComponentParameterException("Unspecified path");
	}
	
	/**
	 * Fill FTPCommand attributes from parameters
	 * @exception AutomationIOException
	 */
	protected void init() throws AutomationIOException {
		
		// Reads the map without a null check, so init needs a non-null fParameters, which is the
		// condition validateParameters enforces.
		fHost = fParameters.get("source");
		fPath = fParameters.get("path");	
		// Port and passive get their defaults first and are overwritten only when the matching
		// entry is present below.
		fPort = PipelineConstants.FTP_DEFAULT_PORT;
		fPassive = false;
		fCredentialID = fParameters.get("fixed_credential_id");
		fCredentialTag = fParameters.get("credential_tag");
		fCredentialAffinity = fParameters.get("credential_affinity");
		fUseCredIterator = fParameters.getBooleanParameter("user_credential_iterator");
		fProbeId = fParameters.getParameter("filesystem_probe_id");
		String portString = fParameters.get("port");
		// A port entry such as "2121" becomes 2121; text that is not a decimal integer makes
		// Integer.parseInt throw NumberFormatException out of init.
		if (StringUtil.notNil(portString))
			fPort = Integer.parseInt(portString);
		String passiveString = fParameters.get("passive");
		// Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
		// leaves passive false.
		if (StringUtil.notNil(passiveString))
			fPassive = Boolean.parseBoolean(passiveString);
	}
	
	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {
		
		throw new InvalidOperationException("Illegal operation");
	}

	@Override
	public String executeRawCommand() throws AAutomationException {
		
		throw new InvalidOperationException("Illegal operation");
	}
}
