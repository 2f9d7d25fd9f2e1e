/*
 * Describes a command carried out by a named Java class against a target. The constructor stores
 * the target, port, class name, protocol, OS type and scope as string parameters, and each getter
 * reads one of them back by the same key. Both optimizeFilter and executeRawCommand throw
 * InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

/**
 * A pipeline command defined by a Java class.
 * 
 * The attribute "java_class" specifies the name of the class itself,
 * the attribute "scope" its scope.
 *
 */
public class ToolkitCommand extends ACommand {
	protected ToolkitCommand() {}
	
	public ToolkitCommand(String target, int port, String javaClass, String protocol, String osType, String scope) {
		fParameters.put("source", target);
		// The port is kept as text and parsed back by getPort, so 22 round-trips through "22".
		fParameters.put("port", String.valueOf(port));
		fParameters.put("java_class", javaClass);
		fParameters.put("protocol", protocol);
		fParameters.put("os_type", osType);
		fParameters.put("scope", scope);
	}
	
	public String getTarget() {
		return fParameters.get("source");
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException if the stored port text is null or is not a
	 * whole number.
	 */
	public int getPort() {
		return Integer.parseInt(fParameters.get("port"));
	}
	
	public String getJavaClass() {
		return fParameters.get("java_class");
	}
	
	public String getProtocol() {
		return fParameters.get("protocol");
	}
	
	public String getOSType() {
		return fParameters.get("os_type");
	}
	
	public String getScope() {
		return fParameters.get("scope");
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
